/*
 * Checked exception adding no state of its own, so callers must catch or declare it.
 */
package com.pritator.kba.exception;

/**
 * 业务逻辑异常
 */
public class WebServiceException extends Exception{
	private static final long serialVersionUID = 1L;

}
