/*
 * Serializable time entry for a service report: the day as a Date, start and end times as strings,
 * traffic, rest, work and overtime amounts as Double, and two Integer codes.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务报告 - 工作时间
 */
public class ServiceReportWork implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer serviceReportId;
	/**
	 * Only the day is a Date; the times of day beside it are free strings, so nothing here checks
	 * their format or that the end comes after the start.
	 */
	private Date workDate;
	private String startTime;
	private String endTime;
	/**
	 * Boxed Doubles stay null when unset, so unboxing one without a check throws
	 * NullPointerException.
	 */
	private Double trafficTimes;
	private Double restTimes;
	private Double workTimes;
	private Double workOvertimes;
	/**
	 * Plain Integer codes; this class attaches no meaning to their values.
	 */
	private Integer workTimesType;
	private Integer status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getServiceReportId() {
		return serviceReportId;
	}

	public void setServiceReportId(Integer serviceReportId) {
		this.serviceReportId = serviceReportId;
	}

	public Date getWorkDate() {
		return workDate;
	}

	public void setWorkDate(Date workDate) {
		this.workDate = workDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Double getTrafficTimes() {
		return trafficTimes;
	}

	public void setTrafficTimes(Double trafficTimes) {
		this.trafficTimes = trafficTimes;
	}

	public Double getRestTimes() {
		return restTimes;
	}

	public void setRestTimes(Double restTimes) {
		this.restTimes = restTimes;
	}

	public Double getWorkTimes() {
		return workTimes;
	}

	public void setWorkTimes(Double workTimes) {
		this.workTimes = workTimes;
	}

	public Double getWorkOvertimes() {
		return workOvertimes;
	}

	public void setWorkOvertimes(Double workOvertimes) {
		this.workOvertimes = workOvertimes;
	}

	public Integer getWorkTimesType() {
		return workTimesType;
	}

	public void setWorkTimesType(Integer workTimesType) {
		this.workTimesType = workTimesType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
