/*
 * Serializable link row with its own id plus the ids of a service order and a machine fault
 * detail; it holds no other data.
 */
package com.pritator.kba.po;

import java.io.Serializable;

/**
 * 服务工单 - 故障 关系档
 */
public class ServiceOrdersMfd implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer serviceOrdersId;
	private Integer machineFaultDetailId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getServiceOrdersId() {
		return serviceOrdersId;
	}

	public void setServiceOrdersId(Integer serviceOrdersId) {
		this.serviceOrdersId = serviceOrdersId;
	}

	public Integer getMachineFaultDetailId() {
		return machineFaultDetailId;
	}

	public void setMachineFaultDetailId(Integer machineFaultDetailId) {
		this.machineFaultDetailId = machineFaultDetailId;
	}
}
