/*
 * Extends ServiceOrdersParts with a public extra-HQL string and the MachinePartsInfo for the
 * linked elevator part.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceOrdersParts;

public class ServiceOrdersPartsInfo extends ServiceOrdersParts {
	private static final long serialVersionUID = 1L;

	//辅助变量
	public String addHql;

	//关联电梯部件信息
	private MachinePartsInfo machinePartsInfo;

	public MachinePartsInfo getMachinePartsInfo() {
		return machinePartsInfo;
	}

	public void setMachinePartsInfo(MachinePartsInfo machinePartsInfo) {
		this.machinePartsInfo = machinePartsInfo;
	}

}
