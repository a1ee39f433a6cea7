/*
 * Serializable service report tied to a service order and a customer by id, with report and
 * invoice codes and an Integer status.
 */
package com.pritator.kba.po;

import java.io.Serializable;

/**
 * 服务报告
 */
public class ServiceReport implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer serviceOrdersId;
	private Integer customerId;
	private String code;
	private String invoiceCode;
	/**
	 * Held as text rather than as a number, so callers parse it themselves, and an unparsable or
	 * null value reaches them unchanged.
	 */
	private String totalPrintQty;
	private Integer status;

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

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}

	public String getTotalPrintQty() {
		return totalPrintQty;
	}

	public void setTotalPrintQty(String totalPrintQty) {
		this.totalPrintQty = totalPrintQty;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
