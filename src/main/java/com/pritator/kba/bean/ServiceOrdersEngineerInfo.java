/*
 * Extends ServiceOrdersEngineer with a public extra-HQL string and an engineer UserInfo, which is
 * public but also has a getter and setter.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceOrdersEngineer;

public class ServiceOrdersEngineerInfo extends ServiceOrdersEngineer {
	private static final long serialVersionUID = 1L;
	//辅助变量
	public String addHql;
	
	public UserInfo engInfo;

	public UserInfo getEngInfo() {
		return engInfo;
	}

	public void setEngInfo(UserInfo engInfo) {
		this.engInfo = engInfo;
	}
	
}
