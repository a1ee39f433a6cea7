/*
 * Holds one row relating a service report to a service problem by their IDs, with the customer's
 * fault text, a second text field mfdReportEn, the owning local company and audit data for adds
 * and changes. All members are plain getters and setters over nullable fields with no checks.
 * Serializable with a fixed serialVersionUID allows Java serialization.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 服務問題回報單 - 服務問題 關係檔
 *
 */
public class ServiceReportMfdr implements Serializable {
	/**
	 * Fixed value; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id; // 主鍵
	private Integer serviceReportId; // 服務問題回報單ID
	private Integer mfdId; // 服務問題ID
	private String mfdReport; // 客戶機台故障問題描述
	private Integer addBy; // 新增人員
	private Date addDate; // 新增時間
	private Integer modBy; // 異動人員
	private Date modDate;// 異動時間
	private Integer localCompanyId;
	/**
	 * Separate from mfdReport and never filled by the constructor; the two texts are stored
	 * independently and nothing keeps them in step.
	 */
	private String mfdReportEn;

	public Integer getLocalCompanyId() {
		return localCompanyId;
	}

	public void setLocalCompanyId(Integer localCompanyId) {
		this.localCompanyId = localCompanyId;
	}

	public ServiceReportMfdr() {
	}

	/**
	 * Fills the seven listed fields; id, localCompanyId and mfdReportEn remain null until their
	 * setters are called.
	 */
	public ServiceReportMfdr(Integer serviceReportId, Integer mfdId,
			String mfdReport, Integer addBy, Date addDate, Integer modBy,
			Date modDate) {
		this.serviceReportId = serviceReportId;
		this.mfdId = mfdId;
		this.mfdReport = mfdReport;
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

	public Integer getServiceReportId() {
		return serviceReportId;
	}

	public void setServiceReportId(Integer serviceReportId) {
		this.serviceReportId = serviceReportId;
	}

	public Integer getMfdId() {
		return mfdId;
	}

	public void setMfdId(Integer mfdId) {
		this.mfdId = mfdId;
	}

	public String getMfdReport() {
		return mfdReport;
	}

	public void setMfdReport(String mfdReport) {
		this.mfdReport = mfdReport;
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

	public String getMfdReportEn() {
		return mfdReportEn;
	}

	public void setMfdReportEn(String mfdReportEn) {
		this.mfdReportEn = mfdReportEn;
	}

	public void setModDate(Date modDate) {
		this.modDate = modDate;
	}

}
