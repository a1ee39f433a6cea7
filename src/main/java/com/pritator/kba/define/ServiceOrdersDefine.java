/*
 * Maps service order status codes and charge type codes to localized descriptions. Each enum keeps
 * its numeric code, and getServiceOrderDesc and getChargeTypeDesc return null for a null argument,
 * then compare the code with each constant in order and load the matching string resource through
 * the application instance. Any code not listed in the enums also gives null.
 */
package com.pritator.kba.define;

import com.pritator.kba.R;
import com.pritator.kba.util.FunctionApplication;

/**
 * service order Define class.
 */
public class ServiceOrdersDefine {

	/**
	 * Input your status definition
	 * status contains
	 */
	public enum Status {
		status_10(10), // General management
		status_20(20), // Admitted,not complete
		status_25(25), // Check account
		status_30(30), // Service report submitted, not complete
		status_33(33), // Service report reviewed, not completed
		status_34(34), // Service centre reviewed, not completed
		status_36(36), // Customer reviewed, not completed
		status_40(40), // Completed
		status_90(90); // Cancelled

		/**
		 * Set only from an int in the constructor, so never null when toInteger unboxes it.
		 */
		private Integer status;

		private Status(int status) {
			this.status = status;
		}

		public int toInteger() {
			return status;
		}
	};

	/**
	 * ChargeTypeId
	 */
	public enum ChargeTypeId {
		/**
		 * Codes 1 to 4 stand for free maintenance, paid maintenance, free repair and paid repair.
		 */
		chargeTypeId_1(1), // 免费保养
		chargeTypeId_2(2), // 收费保养
		chargeTypeId_3(3), // 免费维修
		chargeTypeId_4(4); // 收费维修

		private Integer chargeTypeId;

		private ChargeTypeId(int chargeTypeId) {
			this.chargeTypeId = chargeTypeId;
		}

		public int toInteger() {
			return chargeTypeId;
		}
	};

	public static String getServiceOrderDesc(Integer status) {
		// Must come first: the comparisons below unbox the argument and would throw
		// NullPointerException on null.
		if (status == null) {
			return null;
		}
		// For example 33 skips the checks for 10, 20, 25 and 30 and returns the status_33 string,
		// while 35 matches no constant and falls through to null.
		if (Status.status_10.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_10);
		} else if (Status.status_20.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_20);
		} else if (Status.status_25.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_25);
		} else if (Status.status_30.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_30);
		} else if (Status.status_33.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_33);
		} else if (Status.status_34.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_34);
		} else if (Status.status_36.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_36);
		} else if (Status.status_40.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_40);
		} else if (Status.status_90.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_status_90);
		} else
			return null;

	}

	/**
	 * Despite the parameter name status, the value is compared against ChargeTypeId codes, so pass
	 * a charge type id here.
	 */
	public static String getChargeTypeDesc(Integer status) {
		if (status == null) {
			return null;
		}
		// An id of 3 returns the chargeTypeId_3 string; 0 or 5 match nothing and return null.
		if (ChargeTypeId.chargeTypeId_1.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_chargeTypeId_1);
		} else if (ChargeTypeId.chargeTypeId_2.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_chargeTypeId_2);
		} else if (ChargeTypeId.chargeTypeId_3.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_chargeTypeId_3);
		} else if (ChargeTypeId.chargeTypeId_4.toInteger() == status) {
			return FunctionApplication.getInstance().getString(
					R.string.my_service_order_chargeTypeId_4);
		} else {
			return null;
		}
	}

}
