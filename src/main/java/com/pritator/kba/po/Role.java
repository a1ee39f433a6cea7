/*
 * Serializable holder of one url string; UserInfo keeps a list of these.
 */
package com.pritator.kba.po;

import java.io.Serializable;

/**
 * 角色：url 为权限标识，如 AppApplication
 */
public class Role implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
