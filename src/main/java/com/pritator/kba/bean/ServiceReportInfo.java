/*
 * Extends ServiceReport into an aggregate for one service report. It holds a report-number search
 * code, a public extra-HQL fragment and three child lists for work-time entries, instrument
 * records and parts. Each list starts as an empty ArrayList and its getter returns that same list,
 * so additions made through a getter land in this report.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceReport;

import java.util.ArrayList;
import java.util.List;

public class ServiceReportInfo extends ServiceReport {
	private static final long serialVersionUID = 1L;

	//查询服务报告服务报告号
	public String searchCode;

	/**
	 * searchCode is also a public field, so code can read or change it directly without this
	 * getter or its setter.
	 */
	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	//辅助变量
	public String addHql;

	//服务报告对应的工作时间集合
	private List<ServiceReportWorkInfo> serviceReportWorkInfos = new ArrayList<>();

	public List<ServiceReportWorkInfo> getServiceReportWorkInfos() {
		return serviceReportWorkInfos;
	}

	public void setServiceReportWorkInfos(List<ServiceReportWorkInfo> serviceReportWorkInfos) {
		this.serviceReportWorkInfos = serviceReportWorkInfos;
	}

	//服务报告对应的仪器集合
	private List<ServiceReportMfdrInfo> serviceReportMfdrInfos = new ArrayList<>();

	public List<ServiceReportMfdrInfo> getServiceReportMfdrInfos() {
		return serviceReportMfdrInfos;
	}

	public void setServiceReportMfdrInfos(List<ServiceReportMfdrInfo> serviceReportMfdrInfos) {
		this.serviceReportMfdrInfos = serviceReportMfdrInfos;
	}

	//服务报告对应的部件集合
	private List<ServiceReportPartsInfo> serviceReportPartsInfos = new ArrayList<>();

	public List<ServiceReportPartsInfo> getServiceReportPartsInfos() {
		return serviceReportPartsInfos;
	}

	public void setServiceReportPartsInfos(List<ServiceReportPartsInfo> serviceReportPartsInfos) {
		this.serviceReportPartsInfos = serviceReportPartsInfos;
	}

}
