/*
 * Maps service report status codes 10, 20, 30 and 90 to localized descriptions:
 * getServiceReportDesc returns null for a null or unrecognized code and otherwise loads the
 * matching string resource through the application instance.
 */
package com.pritator.kba.define;

import com.pritator.kba.R;
import com.pritator.kba.util.FunctionApplication;

/**
 * service report Define class.
 */
public class ServiceReportDefine {

	/**
	 * 1.10 服务单未保存2.20 提交服务报告到我司3.30
	 * 服务单已提交客户等待客户确认或客户已经确认按保养处理。4.90 取消填写服务报告
	 */
	public enum Status {
		/**
		 * Per the note above: 10 unsaved, 20 submitted to the company, 30 submitted to the
		 * customer and awaiting or given confirmation as maintenance, 90 report filling cancelled.
		 */
		status_10(10), status_20(20), status_30(30), status_90(90);

		private Integer status;

		private Status(int status) {
			this.status = status;
		}

		public int toInteger() {
			return status;
		}
	};

	public static String getServiceReportDesc(Integer status) {
		// Checked first because the comparisons below unbox the argument.
		if (status == null) {
			return null;
		}
		if (Status.status_10.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_report_status_10);
		} else if (Status.status_20.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_report_status_20);
		} else if (Status.status_30.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_report_status_30);
		} else if (Status.status_90.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_report_status_90);
		} else
			return null;
	}
}
