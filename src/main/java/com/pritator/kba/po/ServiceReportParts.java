/*
 * Holds one part line of a service report: the report it belongs to, which part and how many, a
 * remark, an email flag, descriptive text about the part's position and fault, five dates, the
 * local company and audit data for adds and changes. The class has only the implicit no-argument
 * constructor, so every field starts null and is filled one setter at a time. No method validates,
 * converts or relates fields. Serializable with a fixed serialVersionUID lets instances pass
 * through Java serialization.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 服務問題回報單 - 零件 關係檔
 *
 */
public class ServiceReportParts implements Serializable {
	/**
	 * Fixed; changing it breaks reading instances serialized earlier, while keeping it across
	 * incompatible field changes can make those reads fail or lose data.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null on a new instance because no constructor sets it.
	 */
	private Integer id; // 主鍵 
	private Integer serviceReportId; // 服務問題回報單ID
	/**
	 * Double permits fractional quantities. Unboxing a null value, as on an instance whose setter
	 * was never called, throws NullPointerException.
	 */
	private Double partsQty; // 零件數量
	private Integer machinePartsId; // 零件ID
	private String remark; // 備註
	private Integer addBy; // 新增人員 
	private Date addDate; // 新增時間 
	private Integer modBy; // 異動人員 
	private Date modDate;// 異動時間 
	/**
	 * Integer rather than boolean, so it can hold null as well as any number; the class attaches
	 * no meaning to particular values.
	 */
	private Integer sendEmail;
	/**
	 * From here down to pictures the fields are free Strings; no length limit or allowed-value
	 * check is applied in this class, so nothing here rejects any value.
	 */
	private String position;
	private String pu;
	private String subPosition;
	private String partsDescription;
	private String wasOrWere;
	private String defectiveOrDamaged;
	private String errorInfo;
	private String furtherExplanation;
	private String deliveryTerm;
	private String shortShip;
	/**
	 * Stored as one String; the class neither splits nor parses it.
	 */
	private String pictures;
	private String outOfOrderSometimes;
	/**
	 * These five dates are independent; nothing checks their order, so a delivery date earlier
	 * than the order date is accepted.
	 */
	private Date kbaRMGOrderDate;
	private Date kbaRMGDeliveryDate;
	private Date kbaHKDeliveryDate;
	private Date arrivalDateDg;
	private Date dgTwDeliveryDate;
	private Integer localCompanyId;

	public Integer getLocalCompanyId() {
		return localCompanyId;
	}

	public void setLocalCompanyId(Integer localCompanyId) {
		this.localCompanyId = localCompanyId;
	}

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

	public Double getPartsQty() {
		return partsQty;
	}

	public void setPartsQty(Double partsQty) {
		this.partsQty = partsQty;
	}

	public Integer getMachinePartsId() {
		return machinePartsId;
	}

	public void setMachinePartsId(Integer machinePartsId) {
		this.machinePartsId = machinePartsId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public Integer getSendEmail() {
		return sendEmail;
	}

	public void setSendEmail(Integer sendEmail) {
		this.sendEmail = sendEmail;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPu() {
		return pu;
	}

	public void setPu(String pu) {
		this.pu = pu;
	}

	public String getSubPosition() {
		return subPosition;
	}

	public void setSubPosition(String subPosition) {
		this.subPosition = subPosition;
	}

	public String getPartsDescription() {
		return partsDescription;
	}

	public void setPartsDescription(String partsDescription) {
		this.partsDescription = partsDescription;
	}

	public String getWasOrWere() {
		return wasOrWere;
	}

	public void setWasOrWere(String wasOrWere) {
		this.wasOrWere = wasOrWere;
	}

	public String getDefectiveOrDamaged() {
		return defectiveOrDamaged;
	}

	public void setDefectiveOrDamaged(String defectiveOrDamaged) {
		this.defectiveOrDamaged = defectiveOrDamaged;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getFurtherExplanation() {
		return furtherExplanation;
	}

	public void setFurtherExplanation(String furtherExplanation) {
		this.furtherExplanation = furtherExplanation;
	}

	public String getDeliveryTerm() {
		return deliveryTerm;
	}

	public void setDeliveryTerm(String deliveryTerm) {
		this.deliveryTerm = deliveryTerm;
	}

	public String getShortShip() {
		return shortShip;
	}

	public void setShortShip(String shortShip) {
		this.shortShip = shortShip;
	}

	public String getOutOfOrderSometimes() {
		return outOfOrderSometimes;
	}

	public void setOutOfOrderSometimes(String outOfOrderSometimes) {
		this.outOfOrderSometimes = outOfOrderSometimes;
	}

	/**
	 * Returns the stored String unchanged, or null if setPictures was never called.
	 */
	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public Date getKbaRMGOrderDate() {
		return kbaRMGOrderDate;
	}

	public void setKbaRMGOrderDate(Date kbaRMGOrderDate) {
		this.kbaRMGOrderDate = kbaRMGOrderDate;
	}

	public Date getKbaRMGDeliveryDate() {
		return kbaRMGDeliveryDate;
	}

	public void setKbaRMGDeliveryDate(Date kbaRMGDeliveryDate) {
		this.kbaRMGDeliveryDate = kbaRMGDeliveryDate;
	}

	public Date getKbaHKDeliveryDate() {
		return kbaHKDeliveryDate;
	}

	public void setKbaHKDeliveryDate(Date kbaHKDeliveryDate) {
		this.kbaHKDeliveryDate = kbaHKDeliveryDate;
	}

	public Date getArrivalDateDg() {
		return arrivalDateDg;
	}

	public void setArrivalDateDg(Date arrivalDateDg) {
		this.arrivalDateDg = arrivalDateDg;
	}

	public Date getDgTwDeliveryDate() {
		return dgTwDeliveryDate;
	}

	public void setDgTwDeliveryDate(Date dgTwDeliveryDate) {
		this.dgTwDeliveryDate = dgTwDeliveryDate;
	}
}
