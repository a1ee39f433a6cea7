/*
 * Names the local database tables and their columns: a Config table with id, name and value
 * columns plus the constants ServiceIP, UserId, UserName and Language, and a Message table with
 * id, status, title, addDate and message columns.
 */
package com.pritator.kba.define;

public class TableDefine {
	// Config table. Save config data.
	public static final String TABLES_CONFIG = "Config";
	public static final String CONFIG_ID = "id";
	public static final String CONFIG_NAME = "name";
	public static final String CONFIG_VALUE = "value";

	public static final String SERVICE_IP = "ServiceIP";
	public static final String USERID = "UserId";
	public static final String USERNAME = "UserName";
	public static final String LOCAL_LANGUAGE = "Language";
	
	/**
	 * 消息表
	 */
	public static final String TABLES_MESSAGE = "Message";
	public static final String MESSAGE_ID = "id";
	public static final String MESSAGE_STATUS = "status";
	public static final String MESSAGE_TITLE = "title";
	public static final String MESSAGE_ADDDATE = "addDate";
	public static final String MESSAGE_MESSAGE = "message";
}
