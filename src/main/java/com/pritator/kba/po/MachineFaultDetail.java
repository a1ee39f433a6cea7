/*
 * Serializable record for one detail entry of a machine fault. It carries the fault classification
 * and charge ids, the requested service window, contacts, priority and marking, send and
 * machine-stop timestamps, and links to a customer and a customer machine. It contains only fields
 * with plain getter and setter pairs that store and return values unchanged. Every field starts
 * null, and no pairing rule between related fields is enforced, so callers keep flags and their
 * timestamps in step themselves.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

//机台故障明细
public class MachineFaultDetail implements Serializable {

	/**
	 * Fixed stream id. Keeping it unchanged lets serialized instances be read after field changes.
	 */
	private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer machineFaultId;//故障Id
    
    /**
     * Ids end with a trailing comma per the stated format. For example, classifications 3 and 7
     * are stored as "3,7,", so consumers must tolerate the empty piece after the last comma.
     */
    private String faultClassificationIds;//故障分类ID格式：ID,ID,
    
    /**
     * machineModel and machineNo are free text held apart from customerMachineId. Nothing here
     * ties them to that id.
     */
    private String machineModel;//机型
    
    private String machineNo;//机台编号

    private Date hopeServiceDate;//希望服务日期
    /**
     * The preferred start and end times are plain strings next to hopeServiceDate. Nothing here
     * parses them or checks that the start precedes the end.
     */
    private String hopeServiceDateStartTime;//希望服务开始时间
    private String hopeServiceDateEndTime;//希望服务结束时间

    /**
     * setChargeTypeId does not restrict the value to 0 or 1. Any Integer, or null, is stored as
     * given.
     */
    private Integer chargeTypeId;//收费类型:收费方式(0:免费 1:收费)

    private String finalContacts;//最终联系人
    private String finalContactsTel;//最终联系人电话

    /**
     * The same charge ids exist in two forms, this array and faultChargeIds. Neither setter
     * updates the other, so code that fills one must fill the other itself if both will be read.
     */
    private String[] faultChargeIdArray;//故障收费ID
    
    /**
     * Uses the same trailing-comma format as faultClassificationIds. For example, ids 2 and 5 are
     * stored as "2,5,".
     */
    private String faultChargeIds;//故障收费格式：ID,ID,
    private String faultDesc;//故障描述

    private String remark;//备注

    private Integer priority;//优先级

    /**
     * The mark flag and its reason text are independent fields. Clearing isMark leaves
     * markerSolveRemark untouched.
     */
    private Integer isMark;//标记
    private String markerSolveRemark;//标记者的解决方法(标记原因)
    
    /**
     * Setting isSend to 1 does not stamp sendTime, so both must be set together by the caller.
     */
    private Integer isSend;//发送 1:发送
    private Date sendTime;//发送时间

    private Integer status;//状态
    
    /**
     * The stop flag does not fill stopSendTime or stopFinishSendTime. Those timestamps are set
     * separately and may stay null while the flag is 1.
     */
    private Integer isMachineStop;//机台是否停机 0:否  1:是
    
    private Date stopSendTime;//停机发送时间
    private Date stopFinishSendTime;//停机完成发送时间

    private Date addDate;//新增日期
    private Integer addBy;//新增者

    private Date modDate;//修改日期
    private Integer modBy;//修改者
    
    /**
     * Plain Integer ids rather than object references, so reading this record loads neither the
     * customer nor the machine.
     */
    private Integer customerId;//客户ID
    private Integer customerMachineId;//客户机台id
    
    private String files;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getStopSendTime() {
		return stopSendTime;
	}

	public void setStopSendTime(Date stopSendTime) {
		this.stopSendTime = stopSendTime;
	}

	public Integer getMachineFaultId() {
		return machineFaultId;
	}

	public void setMachineFaultId(Integer machineFaultId) {
		this.machineFaultId = machineFaultId;
	}

	public String getFaultClassificationIds() {
		return faultClassificationIds;
	}

	public void setFaultClassificationIds(String faultClassificationIds) {
		this.faultClassificationIds = faultClassificationIds;
	}

	public String getMachineModel() {
		return machineModel;
	}

	public void setMachineModel(String machineModel) {
		this.machineModel = machineModel;
	}

	public String getMachineNo() {
		return machineNo;
	}

	public void setMachineNo(String machineNo) {
		this.machineNo = machineNo;
	}

	public Date getHopeServiceDate() {
		return hopeServiceDate;
	}

	public void setHopeServiceDate(Date hopeServiceDate) {
		this.hopeServiceDate = hopeServiceDate;
	}

	public Integer getChargeTypeId() {
		return chargeTypeId;
	}

	public void setChargeTypeId(Integer chargeTypeId) {
		this.chargeTypeId = chargeTypeId;
	}

	public String getFinalContacts() {
		return finalContacts;
	}

	public void setFinalContacts(String finalContacts) {
		this.finalContacts = finalContacts;
	}

	/**
	 * Returns the stored array itself. Writing into its elements changes this object's charge ids.
	 */
	public String[] getFaultChargeIdArray() {
		return faultChargeIdArray;
	}

	public void setFaultChargeIdArray(String[] faultChargeIdArray) {
		this.faultChargeIdArray = faultChargeIdArray;
	}

	public String getFaultChargeIds() {
		return faultChargeIds;
	}

	public void setFaultChargeIds(String faultChargeIds) {
		this.faultChargeIds = faultChargeIds;
	}

	public String getFaultDesc() {
		return faultDesc;
	}

	public void setFaultDesc(String faultDesc) {
		this.faultDesc = faultDesc;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Integer getIsMark() {
		return isMark;
	}

	public void setIsMark(Integer isMark) {
		this.isMark = isMark;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getHopeServiceDateStartTime() {
		return hopeServiceDateStartTime;
	}

	public void setHopeServiceDateStartTime(String hopeServiceDateStartTime) {
		this.hopeServiceDateStartTime = hopeServiceDateStartTime;
	}

	public String getHopeServiceDateEndTime() {
		return hopeServiceDateEndTime;
	}

	public void setHopeServiceDateEndTime(String hopeServiceDateEndTime) {
		this.hopeServiceDateEndTime = hopeServiceDateEndTime;
	}

	public String getFinalContactsTel() {
		return finalContactsTel;
	}

	public void setFinalContactsTel(String finalContactsTel) {
		this.finalContactsTel = finalContactsTel;
	}

	public Integer getIsMachineStop() {
		return isMachineStop;
	}

	public void setIsMachineStop(Integer isMachineStop) {
		this.isMachineStop = isMachineStop;
	}

	public Integer getIsSend() {
		return isSend;
	}

	public void setIsSend(Integer isSend) {
		this.isSend = isSend;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public Integer getCustomerMachineId() {
		return customerMachineId;
	}

	public void setCustomerMachineId(Integer customerMachineId) {
		this.customerMachineId = customerMachineId;
	}

	public String getMarkerSolveRemark() {
		return markerSolveRemark;
	}

	public void setMarkerSolveRemark(String markerSolveRemark) {
		this.markerSolveRemark = markerSolveRemark;
	}

	public Date getStopFinishSendTime() {
		return stopFinishSendTime;
	}

	public void setStopFinishSendTime(Date stopFinishSendTime) {
		this.stopFinishSendTime = stopFinishSendTime;
	}

   
}
