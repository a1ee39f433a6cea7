/*
 * Holds one record linking a service order to a machine part: which order, machine and part, how
 * much was used and returned, who added and last changed it and when, plus several text flags.
 * Every field is a nullable wrapper, String or Date with a plain getter and setter. No method
 * checks or relates values, so callers own all validation. Implementing Serializable with a fixed
 * serialVersionUID lets instances be written and read back by Java serialization.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

public class ServiceOrdersParts implements Serializable {
	/**
	 * Kept fixed so that streams written before a compatible field change still deserialize;
	 * changing it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id; // 主鍵
	private Integer serviceOrdersId; // 服務故障單ID
	private Integer machineId; // KBA機台ID
	private Integer machinePartsId; // 零件ID
	/**
	 * Double allows fractional quantities. On a fresh instance this is null, so unboxing it, as in
	 * double q = getPartsQty(), throws NullPointerException.
	 */
	private Double partsQty; // 零件數量
	private Integer addBy; // 新增人員
	private Date addDate; // 新增時間
	private Integer modBy; // 異動人員
	private Date modDate;// 異動時間
	private Integer localCompanyId;
	private Date solvedDate;
	private String godownReceipt;
	private Integer engineerId;
	/**
	 * Not checked against partsQty, so a returned quantity larger than the used quantity is stored
	 * as given.
	 */
	private Double returnPartsQty;
	/**
	 * These three flags are free Strings; no set of allowed values is enforced here.
	 */
	private String isSubPartsStandardApply;
	private String isPartsCorrect;
	private String isFirstReply;

	public Integer getLocalCompanyId() {
		return localCompanyId;
	}

	public void setLocalCompanyId(Integer localCompanyId) {
		this.localCompanyId = localCompanyId;
	}

	public ServiceOrdersParts() {
	}

	/**
	 * Sets only the eight listed fields; id, localCompanyId, solvedDate, godownReceipt,
	 * engineerId, returnPartsQty and the three flags stay null until their setters run.
	 */
	public ServiceOrdersParts(Integer serviceOrdersId, Integer machineId,
			Integer machinePartsId, Double partsQty, Integer addBy, Date addDate,
			Integer modBy, Date modDate) {
		this.serviceOrdersId = serviceOrdersId;
		this.machineId = machineId;
		this.machinePartsId = machinePartsId;
		this.partsQty = partsQty;
		this.addBy = addBy;
		this.addDate = addDate;
		this.modBy = modBy;
		this.modDate = modDate;
	}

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

	public Integer getMachineId() {
		return machineId;
	}

	public void setMachineId(Integer machineId) {
		this.machineId = machineId;
	}

	public Integer getMachinePartsId() {
		return machinePartsId;
	}

	public void setMachinePartsId(Integer machinePartsId) {
		this.machinePartsId = machinePartsId;
	}

	public Double getPartsQty() {
		return partsQty;
	}

	public void setPartsQty(Double partsQty) {
		this.partsQty = partsQty;
	}

	public Integer getAddBy() {
		return addBy;
	}

	public void setAddBy(Integer addBy) {
		this.addBy = addBy;
	}

	public Date getAddDate() {
		return addDate;
	}

	public void setAddDate(Date addDate) {
		this.addDate = addDate;
	}

	public Integer getModBy() {
		return modBy;
	}

	public void setModBy(Integer modBy) {
		this.modBy = modBy;
	}

	public Date getModDate() {
		return modDate;
	}

	public void setModDate(Date modDate) {
		this.modDate = modDate;
	}

	public Date getSolvedDate() {
		return solvedDate;
	}

	public void setSolvedDate(Date solvedDate) {
		this.solvedDate = solvedDate;
	}

	public String getGodownReceipt() {
		return godownReceipt;
	}

	public void setGodownReceipt(String godownReceipt) {
		this.godownReceipt = godownReceipt;
	}

	public Integer getEngineerId() {
		return engineerId;
	}

	public void setEngineerId(Integer engineerId) {
		this.engineerId = engineerId;
	}

	public Double getReturnPartsQty() {
		return returnPartsQty;
	}

	public void setReturnPartsQty(Double returnPartsQty) {
		this.returnPartsQty = returnPartsQty;
	}

	public String getIsSubPartsStandardApply() {
		return isSubPartsStandardApply;
	}

	public void setIsSubPartsStandardApply(String isSubPartsStandardApply) {
		this.isSubPartsStandardApply = isSubPartsStandardApply;
	}

	public String getIsPartsCorrect() {
		return isPartsCorrect;
	}

	public void setIsPartsCorrect(String isPartsCorrect) {
		this.isPartsCorrect = isPartsCorrect;
	}

	public String getIsFirstReply() {
		return isFirstReply;
	}

	public void setIsFirstReply(String isFirstReply) {
		this.isFirstReply = isFirstReply;
	}

}
