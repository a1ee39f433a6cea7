/*
 * Standalone holder that extends no persistent class. It pairs a service password string with the
 * Date it takes effect, and both start null.
 */
package com.pritator.kba.bean;

import java.util.Date;

/**
 * 服务密码对象
 */
public class ServicePasswordInfo {
	private String servicePassword;

	public String getServicePassword() {
		return servicePassword;
	}

	public void setServicePassword(String servicePassword) {
		this.servicePassword = servicePassword;
	}

	private Date effectiveDate;

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

}
