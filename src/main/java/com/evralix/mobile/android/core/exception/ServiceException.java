/*
 * Type passed to the onFailure callbacks, labelled ServiceException; errvo must not be null,
 * because BaseException reads it.
 */
package com.evralix.mobile.android.core.exception;

import com.evralix.mobile.android.core.constant.ExceptionType;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

public class ServiceException extends BaseException
{
	private static final long serialVersionUID = 3490791166889626501L;

	public ServiceException(ErrorVO errvo)
	{
		super(ExceptionType.EXCEPTION_SERVICE, errvo);
	}
}
