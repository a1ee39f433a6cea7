/*
 * Serializable record for a machine model belonging to a machine series, with a code, details, an
 * active flag, and audit fields. Accessors pass values through unchanged, except setActivate,
 * which replaces null with true. The flag is still null on a fresh object until setActivate is
 * called.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

//机台型号
public class MachineModel implements Serializable{
	private static final long serialVersionUID = 1L;
    
	private Integer id;

    private Integer machineSeriesId;//机台系列ID
    
    private String code;//编码

    private Boolean activate;//是否启用
    
    private String details;//明细

    private Date addDate;//新增日期
    private Integer addBy;//新增者
    private Date modDate;//修改日期
    private Integer modBy;//修改者

	public Integer getMachineSeriesId() {
		return machineSeriesId;
	}

	public void setMachineSeriesId(Integer machineSeriesId) {
		this.machineSeriesId = machineSeriesId;
	}

	public Integer getId() {
		return id;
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getActivate() {
		return activate;
	}

	/**
	 * Null input is stored as true, so setActivate(null) leaves getActivate() returning true. Only
	 * an explicit false deactivates the model.
	 */
	public void setActivate(Boolean activate) {
		this.activate = activate==null?true:activate;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

}
