/*
 * Defines the integer result codes of web service calls; the values are not consecutive.
 */
package com.pritator.kba.define;

public class WebServiceStatusDefine {

	public final static int SUCCESS = 0;

	public final static int FAIL = 1;
	
	public final static int EXPIRE = 4;

	public final static int EXCEPTION = 5;
	
	public final static int CANNOT_FIND_DATA = 10;
	
}
