/*
 * Serializable record of one service order: its id, code and status, the customer and machine it
 * refers to by id, the machine's name and number as text, and a remark. Every field is boxed or a
 * string and starts null, so any of them can be absent.
 */
package com.pritator.kba.po;

import java.io.Serializable;

/**
 * 服务工单
 */
public class ServiceOrders implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String code;
	/**
	 * An Integer code; this class gives no meaning to its values.
	 */
	private Integer status;
	private Integer customerId;
	private Integer machineId;
	private String machineName;
	private String machineNo;
	private String remark;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public Integer getMachineId() {
		return machineId;
	}

	public void setMachineId(Integer machineId) {
		this.machineId = machineId;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getMachineNo() {
		return machineNo;
	}

	public void setMachineNo(String machineNo) {
		this.machineNo = machineNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
