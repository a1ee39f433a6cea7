/*
 * Extends CustomerMachine, an elevator bound to a customer, with values filled in for display:
 * running hours, the owning CustomerInfo, an Integer flag and the MachineModelInfo for its model.
 * All of them start null.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.CustomerMachine;

public class CustomerMachineInfo extends CustomerMachine {
	private static final long serialVersionUID = 2002287767793868117L;

	public CustomerMachineInfo() {
	}

	/**
	 * Sets only the inherited customer id and leaves the machine's own id and other fields unset.
	 */
	public CustomerMachineInfo(Integer customerId) {
		super.setCustomerId(customerId);
	}

	//电梯的运行时间（到前台统一返回）
	private Integer useHours;

	public Integer getUseHours() {
		return useHours;
	}

	public void setUseHours(Integer useHours) {
		this.useHours = useHours;
	}

	//关联客户
	private CustomerInfo customerInfo;

	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	//用于判断是否是子电梯
	private Integer flag;

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	//机型信息（机型的最后的使用时间）
	private MachineModelInfo machineModelInfo;

	public MachineModelInfo getMachineModelInfo() {
		return machineModelInfo;
	}

	public void setMachineModelInfo(MachineModelInfo machineModelInfo) {
		this.machineModelInfo = machineModelInfo;
	}
}
