/*
 * Extends ServiceOrdersMfd with a public extra-HQL string and a MachineFaultDetailInfo that holds
 * the linked fault record, read and set through its accessors.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceOrdersMfd;

public class ServiceOrdersMfdInfo extends ServiceOrdersMfd {
	private static final long serialVersionUID = 1L;

	//辅助变量
	public String addHql;

	//关联的故障信息
	private MachineFaultDetailInfo machineFaultDetailInfo;

	public MachineFaultDetailInfo getMachineFaultDetailInfo() {
		return machineFaultDetailInfo;
	}

	public void setMachineFaultDetailInfo(MachineFaultDetailInfo machineFaultDetailInfo) {
		this.machineFaultDetailInfo = machineFaultDetailInfo;
	}
}
