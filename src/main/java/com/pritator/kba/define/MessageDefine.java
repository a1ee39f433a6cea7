/*
 * Defines numeric codes for messages: read state, message type and whether a message was received,
 * each enum keeping its code and returning it through getInteger.
 */
package com.pritator.kba.define;

public class MessageDefine {

	/**
	 * Message Status.
	 */
	public enum Status {
		
		/**
		 * 0 means unread and 1 means read.
		 */
		status_0(0),   //未读
		status_1(1);  //已读状态

		private Integer status;

		private Status(int status) {
			this.status = status;
		}

		public int getInteger() {
			return status;
		}
	};	
	
	/**
	 * Message Type.
	 */
	public enum Type {
		
		/**
		 * 0 is a temporarily saved service report; 1 is a customer service reply to a service
		 * report.
		 */
		type_0(0), //服务报告暂存
		type_1(1);  //客服回复服务报告

		private Integer type;
		private Type(int type) {
			this.type = type;
		}

		public int getInteger() {
			return type;
		}
	};

	/**
	 * Message IsReceived.
	 */
	public enum IsReceived {
		
		IsReceived_0(0),
		IsReceived_1(1);

		private Integer IsReceived;

		private IsReceived(int isReceived) {
			this.IsReceived = isReceived;
		}

		public int getInteger() {
			return IsReceived;
		}
	};	
}
