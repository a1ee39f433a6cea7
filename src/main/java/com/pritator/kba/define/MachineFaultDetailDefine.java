/*
 * Maps numeric machine fault status codes to localized descriptions. The Status enum lists the
 * known codes, and getStatusDesc compares the given code against each constant in turn and loads
 * the matching string resource through the application instance, returning null when no code
 * matches.
 */
package com.pritator.kba.define;

import com.pritator.kba.R;
import com.pritator.kba.util.FunctionApplication;

/**
 * machine fault detail Define class.
 */
public class MachineFaultDetailDefine {

	/**
	 * Status
	 */
	public enum Status {
		status_2(2),
		status_5(5),
		status_10(10), 
		status_20(20),
		status_25(25),
		status_30(30),
		status_35(35),
		status_40(40),
		status_50(50),
		status_60(60),
		status_70(70);

		/**
		 * Set only from an int in the constructor, so it is never null; getInteger and toInteger
		 * return the same value.
		 */
		private Integer status;

		private Status(int status) {
			this.status = status;
		}
		
		public int getInteger() {
			return status;
		}

		public int toInteger() {
			return status;
		}
	};
	
	/**
	 * get status description
	 * @param status
	 * @return status description
	 */
	public static String getStatusDesc(Integer status) {
		
		// Each comparison unboxes the Integer argument, so a null argument throws
		// NullPointerException here; for example 25 fails the checks for 2, 5, 10 and 20 and
		// returns the faultStatus_25 string.
		if (Status.status_2.toInteger() == status) {
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_2);
		} else if (Status.status_5.toInteger() == status) {
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_5);
		} else if (Status.status_10.toInteger() == status) { 
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_10);
		} else if (Status.status_20.toInteger() == status) { 
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_20);
		} else if (Status.status_25.toInteger() == status) { 
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_25);
		} else if (Status.status_30.toInteger() == status) { 
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_30);
		} else if (Status.status_35.toInteger() == status) {
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_35);
		} else if (Status.status_40.toInteger() == status) {
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_40);
		} else if (Status.status_50.toInteger() == status) {
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_50);
		} else if (Status.status_60.toInteger() == status) {
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_60);
		} else if (Status.status_70.toInteger() == status) {
			// A code outside the listed set, such as 15, falls through every branch and yields
			// null, so callers must handle a missing description.
			return FunctionApplication.getInstance().getString(R.string.my_service_order_faultStatus_70);
		}else
			return null;
	}
}
