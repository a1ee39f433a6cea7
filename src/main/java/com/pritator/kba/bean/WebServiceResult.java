/*
 * Pairs an Integer status with an untyped payload; callers convert obj themselves, as
 * UpdateManager does with toString and Double.parseDouble.
 */
package com.pritator.kba.bean;

/**
 * 服务器返回结果：{"status":…,"obj":…}，status 见 WebServiceStatusDefine
 */
public class WebServiceResult {
	private Integer status;
	private Object obj;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
