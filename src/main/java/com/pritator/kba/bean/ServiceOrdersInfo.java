/*
 * Extends ServiceOrders into an aggregate for one service order. It holds a search code, a public
 * extra-HQL fragment, the bound ServiceReportInfo, the customer and the elevator as
 * CustomerMachineInfo. It also holds three child lists for the linked faults, the engineers and
 * the consumed parts. The lists start as empty ArrayLists, so callers can add to them without a
 * null check unless a setter has replaced one with null.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceOrders;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrdersInfo extends ServiceOrders {
	private static final long serialVersionUID = 1L;

	public ServiceOrdersInfo() {
	}

	/**
	 * Sets only the inherited id and leaves the other fields and the three lists at their
	 * defaults.
	 */
	public ServiceOrdersInfo(Integer id) {
		super.setId(id);
	}

	//查询服务工单号
	private String searchCode;

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	//辅助变量
	public String addHql;

	//服务工单绑定的服务报告
	private ServiceReportInfo serviceReportInfo;

	public ServiceReportInfo getServiceReportInfo() {
		return serviceReportInfo;
	}

	public void setServiceReportInfo(ServiceReportInfo serviceReportInfo) {
		this.serviceReportInfo = serviceReportInfo;
	}

	//关联的客户
	private CustomerInfo customerInfo;

	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	//电梯信息
	private CustomerMachineInfo customerMachineInfo;

	public CustomerMachineInfo getCustomerMachineInfo() {
		return customerMachineInfo;
	}

	public void setCustomerMachineInfo(CustomerMachineInfo customerMachineInfo) {
		this.customerMachineInfo = customerMachineInfo;
	}

	//服务工单对应的故障信息集合
	private List<ServiceOrdersMfdInfo> serviceOrdersMfdInfos = new ArrayList<>();

	/**
	 * Returns the list itself, not a copy, so adding to the result changes this order's contents.
	 */
	public List<ServiceOrdersMfdInfo> getServiceOrdersMfdInfos() {
		return serviceOrdersMfdInfos;
	}

	/**
	 * Stores the given reference as it is, so the caller's list and this order share later
	 * changes.
	 */
	public void setServiceOrdersMfdInfos(List<ServiceOrdersMfdInfo> serviceOrdersMfdInfos) {
		this.serviceOrdersMfdInfos = serviceOrdersMfdInfos;
	}

	//服务工单对应的工程师集合
	private List<ServiceOrdersEngineerInfo> serviceOrdersEngineerInfos = new ArrayList<>();

	public List<ServiceOrdersEngineerInfo> getServiceOrdersEngineerInfos() {
		return serviceOrdersEngineerInfos;
	}

	public void setServiceOrdersEngineerInfos(List<ServiceOrdersEngineerInfo> serviceOrdersEngineerInfos) {
		this.serviceOrdersEngineerInfos = serviceOrdersEngineerInfos;
	}

	//服务工单对应的部件消耗集合
	private List<ServiceOrdersPartsInfo> serviceOrdersPartseInfos = new ArrayList<>();

	/**
	 * Like the other two list getters, this returns the live list, and the property name is
	 * spelled Partse.
	 */
	public List<ServiceOrdersPartsInfo> getServiceOrdersPartseInfos() {
		return serviceOrdersPartseInfos;
	}

	public void setServiceOrdersPartseInfos(List<ServiceOrdersPartsInfo> serviceOrdersPartseInfos) {
		this.serviceOrdersPartseInfos = serviceOrdersPartseInfos;
	}

}
