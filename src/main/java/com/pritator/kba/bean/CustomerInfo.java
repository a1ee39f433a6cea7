/*
 * Extends the Customer persistent class with fields that Customer lacks: a search name, a list of
 * related customers of this same type, a public extra-query string that starts empty rather than
 * null, and the customer name reported when an Excel import fails.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.Customer;

import java.util.List;

/**
 * 客户信息实体类
 */
public class CustomerInfo extends Customer {
	private static final long serialVersionUID = 1L;

	public CustomerInfo() {
	}

	/**
	 * Sets only the inherited id and leaves every other field unset.
	 */
	public CustomerInfo(Integer id) {
		super.setId(id);
	}

	//查询名称
	private String searchName;

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	//关联的客户
	private List<CustomerInfo> relationCustomerInfos;

	/**
	 * Returns the stored list itself, which stays null until a setter supplies one.
	 */
	public List<CustomerInfo> getRelationCustomerInfos() {
		return relationCustomerInfos;
	}

	public void setRelationCustomerInfos(List<CustomerInfo> relationCustomerInfos) {
		this.relationCustomerInfos = relationCustomerInfos;
	}

	//辅助变量
	public String addHql = "";

	//excel导入时，出现错误的客户名称，用于提示
	private String importExcelCustomerName;

	public String getImportExcelCustomerName() {
		return importExcelCustomerName;
	}

	public void setImportExcelCustomerName(String importExcelCustomerName) {
		this.importExcelCustomerName = importExcelCustomerName;
	}
}
