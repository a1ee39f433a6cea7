/*
 * Extends ServiceReportParts with query and mail fields: a search report number and an exact-match
 * report number, the email recipients, body and copy recipients, the linked MachinePartsInfo, an
 * Integer flag and a public extra-HQL fragment. All of them start null.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.ServiceReportParts;

public class ServiceReportPartsInfo extends ServiceReportParts {
	private static final long serialVersionUID = 1L;

	//服务报告号（查询条件）
	private String searchSRCode;

	public String getSearchSRCode() {
		return searchSRCode;
	}

	public void setSearchSRCode(String searchSRCode) {
		this.searchSRCode = searchSRCode;
	}

	//服务报告号（精确查询）
	private String eqSRCode;

	public String getEqSRCode() {
		return eqSRCode;
	}

	public void setEqSRCode(String eqSRCode) {
		this.eqSRCode = eqSRCode;
	}

	//邮件	
	private String emails;

	/**
	 * Recipients are held as one string, not a list, and the same holds for the copy recipients.
	 * How several addresses are separated is left to the code that reads these values.
	 */
	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	//邮件内容
	private String emailBody;

	public String getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	//抄送
	private String ccEmails;

	public String getCcEmails() {
		return ccEmails;
	}

	public void setCcEmails(String ccEmails) {
		this.ccEmails = ccEmails;
	}

	//关联部件信息
	private MachinePartsInfo machinePartsInfo;

	public MachinePartsInfo getMachinePartsInfo() {
		return machinePartsInfo;
	}

	public void setMachinePartsInfo(MachinePartsInfo machinePartsInfo) {
		this.machinePartsInfo = machinePartsInfo;
	}

	//标识
	private Integer flag;

	/**
	 * An Integer flag whose values this class never checks or limits.
	 */
	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	//辅助变量
	public String addHql;
}
