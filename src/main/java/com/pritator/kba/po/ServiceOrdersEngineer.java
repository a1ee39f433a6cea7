/*
 * Serializable link row that ties an engineer to a service order by their ids, with a start date
 * and an end date.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务工单 - 工程师 关系档
 */
public class ServiceOrdersEngineer implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer serviceOrdersId;
	private Integer engineerId;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changing a Date after
	 * setting it also changes this record.
	 */
	private Date startsDate;
	private Date endDate;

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

	public Integer getEngineerId() {
		return engineerId;
	}

	public void setEngineerId(Integer engineerId) {
		this.engineerId = engineerId;
	}

	public Date getStartsDate() {
		return startsDate;
	}

	public void setStartsDate(Date startsDate) {
		this.startsDate = startsDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
