/*
 * Extends MachineParts with a search string for the part code and one for the part name, a linked
 * PartsInfo record and a public extra-HQL fragment. All of these start null, and addHql, unlike
 * the others, is read and written directly as a public field.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.MachineParts;

/**
 * 电梯对应部件信息实体类
 */
public class MachinePartsInfo extends MachineParts {
	private static final long serialVersionUID = 1L;

	//部件编号查询
	private String searchPartsCode;

	public String getSearchPartsCode() {
		return searchPartsCode;
	}

	public void setSearchPartsCode(String searchPartsCode) {
		this.searchPartsCode = searchPartsCode;
	}

	//部件名称查询
	private String searchPartsName;

	public String getSearchPartsName() {
		return searchPartsName;
	}

	public void setSearchPartsName(String searchPartsName) {
		this.searchPartsName = searchPartsName;
	}

	//关联部件信息
	private PartsInfo partsInfo;

	public PartsInfo getPartsInfo() {
		return partsInfo;
	}

	public void setPartsInfo(PartsInfo partsInfo) {
		this.partsInfo = partsInfo;
	}

	//辅助变量
	public String addHql;
}
