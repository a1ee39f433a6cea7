/*
 * Extends ServiceReportMfdr with a public extra-HQL string. The Integer constructor presets only
 * the inherited service report id.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceReportMfdr;

public class ServiceReportMfdrInfo extends ServiceReportMfdr {
	private static final long serialVersionUID = 1L;

	public ServiceReportMfdrInfo() {
	}

	public ServiceReportMfdrInfo(Integer serviceReportId) {
		super.setServiceReportId(serviceReportId);
	}

	//辅助变量
	public String addHql;
}
