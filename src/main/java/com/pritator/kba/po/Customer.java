/*
 * Serializable holder of a customer's id, full name, short name and address.
 */
package com.pritator.kba.po;

import java.io.Serializable;

/**
 * 客户
 */
public class Customer implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable after compatible field changes,
	 * instead of relying on the computed default.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String name;
	private String shortName;
	private String address;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
