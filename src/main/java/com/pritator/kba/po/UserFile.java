/*
 * Serializable holder of a single alias string and nothing else.
 */
package com.pritator.kba.po;

import java.io.Serializable;

/**
 * 上传文件：alias 为服务器上的文件别名
 */
public class UserFile implements Serializable {
	private static final long serialVersionUID = 1L;
	private String alias;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
