/*
 * Extends MachineFaultDetail with state for building queries: a public HQL condition fragment, an
 * order-by fragment and a parameter list. It also adds fields for the service date range, the
 * machine number, a status change and the company id. The string constructor prepares both
 * fragments for the unfinished-fault query, the Status constructor presets the inherited status
 * filter, and the empty constructor leaves everything unset.
 */
package com.pritator.kba.bean;

import com.pritator.kba.define.MachineFaultDetailDefine;
import com.pritator.kba.po.MachineFaultDetail;

import java.util.Date;
import java.util.List;

/**
 * 故障信息表的实体类
 */
public class MachineFaultDetailInfo extends MachineFaultDetail {
	private static final long serialVersionUID = 1L;

	//查询时的辅助hql条件
	public String addHql;

	//查询未完了时的排序hql
	public String addHqlOrderBy;

	//用于普通查询的where的条件
	public List<Object> addHqlParameter;

	/**
	 * Only the exact text "untreated" sets the fragments, and any other value, null included,
	 * leaves both null without throwing. The condition starts with " and" and uses the alias l, so
	 * it must be appended after an existing where clause over that alias. Rows are sorted by fault
	 * id ascending, then by mark descending, then by priority ascending.
	 */
	public MachineFaultDetailInfo(String qt) {
		//未完了的查询
		if ("untreated".equals(qt)) {
			//根据状态筛选出未完了的故障信息
			this.addHql = " and l.status in (" + MachineFaultDetailDefine.Status.status_5.getInteger()
					+ ","
					+ MachineFaultDetailDefine.Status.status_10.getInteger()
					+ ","
					+ MachineFaultDetailDefine.Status.status_20.getInteger()
					+ ")";
			//按故障id升序、标记降序、优先级升序排序
			this.addHqlOrderBy = " order by l.machineFaultId asc,l.isMark desc,l.priority asc";
		}
	}

	/**
	 * Copies the enum's integer code into the inherited status field, so passing a null status
	 * throws a NullPointerException.
	 */
	public MachineFaultDetailInfo(MachineFaultDetailDefine.Status status) {
		super.setStatus(status.getInteger());
	}

	public MachineFaultDetailInfo() {
	}

	//传给前台是的当前公司信息
	private Integer localCompanyId;

	public Integer getLocalCompanyId() {
		return localCompanyId;
	}

	public void setLocalCompanyId(Integer localCompanyId) {
		this.localCompanyId = localCompanyId;
	}

	//期望时间查询（开始~结束时间）
	private Date hopeServiceDateStart;

	public Date getHopeServiceDateStart() {
		return hopeServiceDateStart;
	}

	public void setHopeServiceDateStart(Date hopeServiceDateStart) {
		this.hopeServiceDateStart = hopeServiceDateStart;
	}

	private Date hopeServiceDateEnd;

	public Date getHopeServiceDateEnd() {
		return hopeServiceDateEnd;
	}

	public void setHopeServiceDateEnd(Date hopeServiceDateEnd) {
		this.hopeServiceDateEnd = hopeServiceDateEnd;
	}

	//机号查询
	private String eqMachineNo;

	public String getEqMachineNo() {
		return eqMachineNo;
	}

	public void setEqMachineNo(String eqMachineNo) {
		this.eqMachineNo = eqMachineNo;
	}

	//修改状态
	private Integer changeStatus;

	public Integer getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(Integer changeStatus) {
		this.changeStatus = changeStatus;
	}

}
