/*
 * Extends LocalCompany with a public extra-HQL string and an array of shipping addresses. The
 * array starts empty, so the getter returns a non-null array until a caller sets null.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.LocalCompany;

public class LocalCompanyInfo extends LocalCompany {
	private static final long serialVersionUID = 1L;

	//辅助变量
	public String addHql;

	//存放公司对应的发货地址
	private String[] shippingAddressEs = new String[] {};

	public String[] getShippingAddressEs() {
		return shippingAddressEs;
	}

	public void setShippingAddressEs(String[] shippingAddressEs) {
		this.shippingAddressEs = shippingAddressEs;
	}
}
