/*
 * Serializable record for one customer machine with no logic of its own. It holds identity and
 * owning customer, lifecycle and warranty dates, installation and handover data, and configuration
 * options stored as Integer flags or text. Every private field is exposed through a plain JavaBean
 * getter and setter pair that stores or returns the value unchanged, with no validation or
 * defaulting. All fields start null, so readers must expect missing values everywhere, including
 * the Integer flags.
 */
package com.pritator.kba.po;

import java.io.Serializable;
import java.util.Date;

//客户机台
public class CustomerMachine implements Serializable{
	/**
	 * Fixed stream id. While it stays unchanged, serialized instances can still be read after
	 * fields are added or removed. Changing it makes previously serialized objects unreadable.
	 */
	private static final long serialVersionUID = -7716865759785238131L;

	/**
	 * Stays null until setId is called. No default or generated value is applied here.
	 */
	private Integer id;

    /**
     * Kept as a bare Integer id rather than an object reference, so loading this record carries no
     * customer data.
     */
    private Integer customerId;//客户
    private String name;//机台名称
    
    private String machineNum;//机台编号
    private Date accptanceComplete;//验收完成日期
    private Date factoryDate;//出厂日期
    private String feidaNum;//飞达编号
    private String remark;//备注
    /**
     * Audit fields come in pairs (addDate/addBy and modDate/modBy). The By fields hold Integer
     * ids, not names, and nothing here stamps them automatically.
     */
    private Date addDate;//新增日期
    private Integer addBy;//新增者
    private Date modDate;//修改日期
    private Integer modBy;//修改者
    
    private Date drawing;//图纸
    private Date foundationCheck;//地基验收
    private String cifCip;//CIF或CIP
    private Date eta;//ETA
    private Date startDateInstallation;//安装开始日期
    private Date puttingIntoOperation;//投产日期
    private Date customerBoaSignedDate;//签收单日期
    private Date warrantyStart;//保修开始
    private Date warrantyExpiryOfKbaR;//KBAR保修期至
    private Date warrantyExpiryToCustomer;//客户保修到期日
    
    private Integer localCompanyId;//本地伙伴
    /**
     * Integer rather than boolean, so it can be null as well as carry a value. Only isKbaInstall
     * documents its codes in this class.
     */
    private Integer isKba;//是否kba销售的机台
    private String address;//地址
    /**
     * Works together with inDate, but nothing here keeps the two consistent. Setting the flag does
     * not fill the date, and clearing it does not clear the date.
     */
    private Integer isToHand;//是否已经移交
    private Date inDate;//移交日期
    private Date manufactureDate;//制造日期
    private Date shipmentDate;//出货日期
    /**
     * setIsKbaInstall accepts any Integer or null unchanged. otherCompanyInstall is an independent
     * free-text field and is not cleared when this is 1.
     */
    private Integer isKbaInstall;//kba安装    1:是  0:否
    private String otherCompanyInstall;//其它公司安装
    private String format;//幅面
    private String colorGroup;//色组
    /**
     * Series and model ids are stored independently. MachineModel also carries its own
     * machineSeriesId, and nothing here checks that the chosen model belongs to the chosen series.
     */
    private Integer machineSeriesId;//机台系列Id
    private Integer machineModelId;//机台型号Id
    private String config;//配置
    /**
     * Held as text, not a number, so it is neither parsed nor range-checked here.
     */
    private String printQty;//印刷数量
    /**
     * The equipment options from here down are Integer fields with no coded values declared in
     * this class. Each setter stores whatever it is given, including null.
     */
    private Integer glazingGroup;//上光组
    private Integer flip;//反转
    private Integer nv;//N\V
    private Integer coater;//覆膜机
    private Integer uvAndCoolingSystem;//UV和冷却系统
    private Integer uvAndColer;//UV & COLER
    private Integer coolingSystemItc;//冷却系统ITC
    private Integer reverseSystemPerfector;//反转系统(上摄)
    private Integer scanningPlatformDens;//扫描平台(配密度)
    private Integer heighteningRaising;//加高

    /**
     * The four extension options are separate Integer fields, not one choice. Nothing prevents
     * several from being set at once or all from being left null.
     */
    private Integer noLonger;//无延长
    private Integer longer1_3;//延长1/3
    private Integer longer2_6;//延长2/6
    private Integer longer3_9;//延长3/9
    private String toHandDealers;//交机经销商
    
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMachineNum() {
		return machineNum;
	}

	public void setMachineNum(String machineNum) {
		this.machineNum = machineNum;
	}

	/**
	 * Date getters return the stored object itself, and setters keep the caller's object. A later
	 * change to that Date from either side therefore alters this record too.
	 */
	public Date getFactoryDate() {
		return factoryDate;
	}

	public void setFactoryDate(Date factoryDate) {
		this.factoryDate = factoryDate;
	}

	public String getFeidaNum() {
		return feidaNum;
	}

	public void setFeidaNum(String feidaNum) {
		this.feidaNum = feidaNum;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public Date getDrawing() {
		return drawing;
	}

	public void setDrawing(Date drawing) {
		this.drawing = drawing;
	}

	public Date getFoundationCheck() {
		return foundationCheck;
	}

	public void setFoundationCheck(Date foundationCheck) {
		this.foundationCheck = foundationCheck;
	}

	public String getCifCip() {
		return cifCip;
	}

	public void setCifCip(String cifCip) {
		this.cifCip = cifCip;
	}

	public Date getEta() {
		return eta;
	}

	public void setEta(Date eta) {
		this.eta = eta;
	}

	public Date getStartDateInstallation() {
		return startDateInstallation;
	}

	public void setStartDateInstallation(Date startDateInstallation) {
		this.startDateInstallation = startDateInstallation;
	}

	public Date getPuttingIntoOperation() {
		return puttingIntoOperation;
	}

	public void setPuttingIntoOperation(Date puttingIntoOperation) {
		this.puttingIntoOperation = puttingIntoOperation;
	}

	public Date getCustomerBoaSignedDate() {
		return customerBoaSignedDate;
	}

	public void setCustomerBoaSignedDate(Date customerBoaSignedDate) {
		this.customerBoaSignedDate = customerBoaSignedDate;
	}

	public Date getAccptanceComplete() {
		return accptanceComplete;
	}

	public void setAccptanceComplete(Date accptanceComplete) {
		this.accptanceComplete = accptanceComplete;
	}

	public Date getWarrantyStart() {
		return warrantyStart;
	}

	public void setWarrantyStart(Date warrantyStart) {
		this.warrantyStart = warrantyStart;
	}

	public Date getWarrantyExpiryOfKbaR() {
		return warrantyExpiryOfKbaR;
	}

	public void setWarrantyExpiryOfKbaR(Date warrantyExpiryOfKbaR) {
		this.warrantyExpiryOfKbaR = warrantyExpiryOfKbaR;
	}

	public Date getWarrantyExpiryToCustomer() {
		return warrantyExpiryToCustomer;
	}

	public void setWarrantyExpiryToCustomer(Date warrantyExpiryToCustomer) {
		this.warrantyExpiryToCustomer = warrantyExpiryToCustomer;
	}

	public Integer getLocalCompanyId() {
		return localCompanyId;
	}

	public void setLocalCompanyId(Integer localCompanyId) {
		this.localCompanyId = localCompanyId;
	}

	public Integer getIsKba() {
		return isKba;
	}

	public void setIsKba(Integer isKba) {
		this.isKba = isKba;
	}
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getIsToHand() {
		return isToHand;
	}

	public void setIsToHand(Integer isToHand) {
		this.isToHand = isToHand;
	}

	public Date getInDate() {
		return inDate;
	}

	public void setInDate(Date inDate) {
		this.inDate = inDate;
	}

	public Integer getIsKbaInstall() {
		return isKbaInstall;
	}

	public void setIsKbaInstall(Integer isKbaInstall) {
		this.isKbaInstall = isKbaInstall;
	}

	public String getOtherCompanyInstall() {
		return otherCompanyInstall;
	}

	public void setOtherCompanyInstall(String otherCompanyInstall) {
		this.otherCompanyInstall = otherCompanyInstall;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getColorGroup() {
		return colorGroup;
	}

	public void setColorGroup(String colorGroup) {
		this.colorGroup = colorGroup;
	}

	public Integer getMachineSeriesId() {
		return machineSeriesId;
	}

	public void setMachineSeriesId(Integer machineSeriesId) {
		this.machineSeriesId = machineSeriesId;
	}

	public Integer getMachineModelId() {
		return machineModelId;
	}

	public void setMachineModelId(Integer machineModelId) {
		this.machineModelId = machineModelId;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public Integer getGlazingGroup() {
		return glazingGroup;
	}

	public void setGlazingGroup(Integer glazingGroup) {
		this.glazingGroup = glazingGroup;
	}

	public Integer getFlip() {
		return flip;
	}

	public void setFlip(Integer flip) {
		this.flip = flip;
	}

	public Integer getNv() {
		return nv;
	}

	public void setNv(Integer nv) {
		this.nv = nv;
	}

	public Integer getCoater() {
		return coater;
	}

	public void setCoater(Integer coater) {
		this.coater = coater;
	}

	public Integer getUvAndCoolingSystem() {
		return uvAndCoolingSystem;
	}

	public void setUvAndCoolingSystem(Integer uvAndCoolingSystem) {
		this.uvAndCoolingSystem = uvAndCoolingSystem;
	}

	public Integer getUvAndColer() {
		return uvAndColer;
	}

	public void setUvAndColer(Integer uvAndColer) {
		this.uvAndColer = uvAndColer;
	}

	public Integer getCoolingSystemItc() {
		return coolingSystemItc;
	}

	public void setCoolingSystemItc(Integer coolingSystemItc) {
		this.coolingSystemItc = coolingSystemItc;
	}

	public Integer getReverseSystemPerfector() {
		return reverseSystemPerfector;
	}

	public void setReverseSystemPerfector(Integer reverseSystemPerfector) {
		this.reverseSystemPerfector = reverseSystemPerfector;
	}

	public Integer getScanningPlatformDens() {
		return scanningPlatformDens;
	}

	public void setScanningPlatformDens(Integer scanningPlatformDens) {
		this.scanningPlatformDens = scanningPlatformDens;
	}

	/**
	 * The getter and setter for heighteningRaising are split around the printQty pair. Likewise,
	 * getLonger3_9 and setLonger3_9 sit on either side of the manufacture and shipment date
	 * accessors, so look for a property's accessors separately.
	 */
	public Integer getHeighteningRaising() {
		return heighteningRaising;
	}

	public String getPrintQty() {
		return printQty;
	}

	public void setPrintQty(String printQty) {
		this.printQty = printQty;
	}

	public void setHeighteningRaising(Integer heighteningRaising) {
		this.heighteningRaising = heighteningRaising;
	}

	public Integer getNoLonger() {
		return noLonger;
	}

	public void setNoLonger(Integer noLonger) {
		this.noLonger = noLonger;
	}

	public Integer getLonger1_3() {
		return longer1_3;
	}

	public void setLonger1_3(Integer longer1_3) {
		this.longer1_3 = longer1_3;
	}

	public Integer getLonger2_6() {
		return longer2_6;
	}

	public void setLonger2_6(Integer longer2_6) {
		this.longer2_6 = longer2_6;
	}

	public Integer getLonger3_9() {
		return longer3_9;
	}

	public Date getManufactureDate() {
		return manufactureDate;
	}

	public void setManufactureDate(Date manufactureDate) {
		this.manufactureDate = manufactureDate;
	}

	public Date getShipmentDate() {
		return shipmentDate;
	}

	public void setShipmentDate(Date shipmentDate) {
		this.shipmentDate = shipmentDate;
	}

	public void setLonger3_9(Integer longer3_9) {
		this.longer3_9 = longer3_9;
	}

	public String getToHandDealers() {
		return toHandDealers;
	}

	public void setToHandDealers(String toHandDealers) {
		this.toHandDealers = toHandDealers;
	}


	
	
}
