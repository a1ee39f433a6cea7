/*
 * Extends ServiceReportWork with fields for searching work records and summarising hours: a
 * report-number search string, a month held as a String, an exact customer id, an Integer flag and
 * a public extra-HQL fragment.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceReportWork;

public class ServiceReportWorkInfo extends ServiceReportWork {
	private static final long serialVersionUID = 1L;

	//服务报告号（查询条件）
	private String searchSRCode;

	public String getSearchSRCode() {
		return searchSRCode;
	}

	public void setSearchSRCode(String searchSRCode) {
		this.searchSRCode = searchSRCode;
	}

	//某月（查询工时汇总时用到）
	private String month;

	public String getMonth() {
		return month;
	}

	/**
	 * The month is kept as free text and this class checks no format, so its writers and readers
	 * must agree on one.
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	//关联对应的客户（查询工时汇总时要显示出具体电梯）
	private Integer eqCustomerId;

	public Integer getEqCustomerId() {
		return eqCustomerId;
	}

	public void setEqCustomerId(Integer eqCustomerId) {
		this.eqCustomerId = eqCustomerId;
	}

	//用于判断是否是追加客户的电梯
	private Integer flag;

	/**
	 * Like the other flags here, this Integer is stored without any check on its value.
	 */
	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	//辅助变量
	public String addHql;
}
