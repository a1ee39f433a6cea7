/*
 * Checked exception with no extra state, so callers must catch or declare it.
 */
package com.pritator.kba.exception;

public class NetworkBrokenException extends Exception{
	/**
	 *网络错误异常
	 */
	private static final long serialVersionUID = 1L;
}
