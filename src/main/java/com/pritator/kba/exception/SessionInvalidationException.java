/*
 * Checked exception with no fields beyond Exception's, so callers must catch or declare it.
 */
package com.pritator.kba.exception;

/**
 * 会话失效异常
 */
public class SessionInvalidationException extends Exception{
	private static final long serialVersionUID = 1L;

}
