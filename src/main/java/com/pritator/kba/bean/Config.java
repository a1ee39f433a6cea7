/*
 * Holds one name/value setting as strings, with an optional Integer id.
 */
package com.pritator.kba.bean;

/**
 * Config 表的一行设置
 */
public class Config {
	private Integer id;
	private String name;
	private String value;

	/**
	 * Leaves id null; the three-argument constructor chains here and then sets it.
	 */
	public Config(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public Config(int id, String name, String value) {
		this(name, value);
		this.id = id;
	}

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
