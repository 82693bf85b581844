/*
 * Tags a failure with the CoreException label; errvo must not be null, because BaseException reads
 * its message.
 */
package com.evralix.mobile.android.core.exception;

import com.evralix.mobile.android.core.constant.ExceptionType;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

public class CoreException extends BaseException
{
	private static final long serialVersionUID = 3490791166889626501L;

	public CoreException(ErrorVO errvo)
	{
		super(ExceptionType.EXCEPTION_CORE, errvo);
	}
}
