/*
 * Holds the labels that BaseException and its subclasses store as their exception type and print
 * in formatted messages.
 */
package com.evralix.mobile.android.core.constant;

public final class ExceptionType
{
	public static final String EXCEPTION_CORE = "CoreException";
	public static final String EXCEPTION_SERVICE = "ServiceException";
	public static final String EXCEPTION_HANDLER = "HandlerException";
	public static final String EXCEPTION_COMMON = "CommonException";
	/**
	 * Assigned by the no-argument BaseException constructor; the string is stored exactly as
	 * written.
	 */
	public static final String EXCEPTION_BESE ="BeseException";
}
