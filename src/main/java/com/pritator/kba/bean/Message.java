/*
 * Plain holder for one message: title, body text, an Integer status code and the date it was
 * added.
 */
package com.pritator.kba.bean;

import java.util.Date;

/**
 * 消息，status 见 MessageDefine.Status
 */
public class Message {
	private Integer id;
	private String title;
	private String message;
	private Integer status;
	private Date addDate;

	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public Message() {
	}

	/**
	 * Takes a primitive int id and status, which are boxed into the Integer fields, so this form
	 * can never leave them null.
	 */
	public Message(int id, String title, String message, int status, Date addDate) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.status = status;
		this.addDate = addDate;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getAddDate() {
		return addDate;
	}

	public void setAddDate(Date addDate) {
		this.addDate = addDate;
	}
}
