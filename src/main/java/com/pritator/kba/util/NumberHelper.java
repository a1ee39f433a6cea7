/*
 * Formats a Double as text with exactly two decimals.
 */
package com.pritator.kba.util;

import java.text.DecimalFormat;

public class NumberHelper {
	private static DecimalFormat df = new DecimalFormat("####0.00");

	/**
	 * 格式化Double类型保留2位小数
	 * @param number
	 * @return 
	 */
	public static String parseDoubleToString(Double number){
		if(number == null){
			return "0.00";
		}
		// No grouping, half-even rounding: 3.14159 gives 3.14, 0.5 gives 0.50.
		return df.format(number);
	}
}
