/*
 * Serializable record linking one part to one machine with quantities, a local partner id,
 * details, audit fields, and a guarantee flag. Accessors pass values through unchanged with no
 * validation. isGuarantee is the only field with a default; all others start null.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

//机台配件
public class MachineParts implements Serializable {

	private static final long serialVersionUID = 1L;
    
	private Integer id;

    /**
     * machineId and partsId are plain Integer ids, so this record holds no machine or part
     * objects.
     */
    private Integer machineId;

    private Integer partsId;

    /**
     * The three quantities are nullable Doubles. Nothing here enforces a relation between them,
     * such as useQty not exceeding maxQty, and fractional amounts are allowed.
     */
    private Double qty;

    private Double useQty;
    private Double maxQty;
    private Date addDate;//新增日期
    private Integer addBy;//新增者
    private Date modDate;//修改日期
    private Integer modBy;//修改者
    private String details;//明细
    
    private Integer localCompanyId;//本地伙伴

    /**
     * Starts at 0, the non-guarantee code, so a new object reads 0 rather than null.
     * setIsGuarantee still accepts null or any other Integer and overrides this default.
     */
    private Integer isGuarantee = 0;//是否需要保修  1 :保修配件单  0：非保修
    

	public Integer getMachineId() {
		return machineId;
	}

	public void setMachineId(Integer machineId) {
		this.machineId = machineId;
	}

	public Integer getPartsId() {
		return partsId;
	}

	public void setPartsId(Integer partsId) {
		this.partsId = partsId;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Double getUseQty() {
		return useQty;
	}

	public void setUseQty(Double useQty) {
		this.useQty = useQty;
	}

	public Double getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(Double maxQty) {
		this.maxQty = maxQty;
	}

	public Integer getId() {
		return id;
	}

	public Integer getLocalCompanyId() {
		return localCompanyId;
	}

	public void setLocalCompanyId(Integer localCompanyId) {
		this.localCompanyId = localCompanyId;
	}

	public Date getAddDate() {
		return addDate;
	}

	public void setAddDate(Date addDate) {
		this.addDate = addDate;
	}

	public Integer getAddBy() {
		return addBy;
	}

	public void setAddBy(Integer addBy) {
		this.addBy = addBy;
	}

	public Date getModDate() {
		return modDate;
	}

	public void setModDate(Date modDate) {
		this.modDate = modDate;
	}

	public Integer getModBy() {
		return modBy;
	}

	public void setModBy(Integer modBy) {
		this.modBy = modBy;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public Integer getIsGuarantee() {
		return isGuarantee;
	}

	public void setIsGuarantee(Integer isGuarantee) {
		this.isGuarantee = isGuarantee;
	}
    
}
