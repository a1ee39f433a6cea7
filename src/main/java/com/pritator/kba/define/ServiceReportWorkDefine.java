/*
 * Holds numeric codes for service report work entries: a Status enum where 10 is unsaved and 20 is
 * saved and valid, and a WorkTimesType enum with codes 10 to 50, each read through toInteger.
 */
package com.pritator.kba.define;

/**
 * service report work Define class.
 */
public class ServiceReportWorkDefine {

	/**
	 * 1.10 报告未保存2.20报告已经保存(有效报告)
	 */
	public enum Status {
		status_10(10), status_20(20);

		private Integer status;

		private Status(int status) {
			this.status = status;
		}

		public int toInteger() {
			return status;
		}
	};

	public enum WorkTimesType {
		workTimesType_10(10), workTimesType_20(20), workTimesType_30(30), workTimesType_40(
				40), workTimesType_50(50);

		private Integer workTimesType;

		private WorkTimesType(int workTimesType) {
			this.workTimesType = workTimesType;
		}

		public int toInteger() {
			return workTimesType;
		}

	}
}
