/*
 * Checked exception that pairs a type label with an ErrorVO of details. The formatting methods
 * flatten the ErrorVO fields into one string. logFormattedExceptionMessage passes that string to a
 * log4j logger, choosing the logger method from a level character. Subclasses only fix the label.
 */
package com.evralix.mobile.android.core.exception;

import com.evralix.mobile.android.core.app.AppConst;
import com.evralix.mobile.android.core.constant.ErrorMessageConst;
import com.evralix.mobile.android.core.constant.ExceptionType;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.evralix.mobile.android.core.util.MessageFormat;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BaseException extends Exception implements Serializable
{

	private static final long serialVersionUID = 3743203851771467234L;
	private static Logger logger = Logger.getLogger(BaseException.class
			.getName());
	private String exceptionType;
	private ErrorVO errorvo;

	/**
	 * errorvo is always null at this point, so this always builds an ErrorVO that has
	 * ERRCODE_DEFAULT and no message.
	 */
	public BaseException()
	{
		super();
		// 如果为error对象为空，则默认创建一个
		exceptionType = ExceptionType.EXCEPTION_BESE;
		if (errorvo == null) {
			errorvo = new ErrorVO();
			errorvo.setCode(ErrorMessageConst.ERRCODE_DEFAULT);
		}
	}

	/**
	 * errvo must not be null because its message is read right away; that message becomes the
	 * Throwable message.
	 */
	public BaseException(String exceptionType, ErrorVO errvo)
	{
		super(errvo.getErrormessage());
		this.exceptionType = exceptionType;
		this.errorvo = errvo;
	}
	/**
	 * Returns an empty string when errorvo is null, for example after setErrorVO(null). Otherwise
	 * it returns something like "client: null; harddriver: null; code: BMA00001; insert to db:
	 * false; ...". Null fields print as "null".
	 */
	public String getFormattedExceptionMessage()
	{
		StringBuilder errorMsg = new StringBuilder();
		if (errorvo != null) {
			errorMsg.append("client: ").append(errorvo.getClient()).append("; ");
			errorMsg.append("harddriver: ").append(errorvo.getHarddriver()).append("; ");
			errorMsg.append("code: ").append(errorvo.getCode()).append("; ");
			errorMsg.append("insert to db: ").append(errorvo.getInserttodb()).append("; ");
			errorMsg.append("exception type: ").append(errorvo.getExceptiontype()).append("; ");
			errorMsg.append("error message : ").append(errorvo.getErrormessage()).append(".");
		}

		return errorMsg.toString();
	}

	/**
	 * Puts the stored label before getFormattedExceptionMessage, for example "Exception Type:
	 * ServiceException; client: ...".
	 */
	public String getFormattedExceptionMessageWithType()
	{
		StringBuilder errorMsg = new StringBuilder();
		errorMsg.append("Exception Type: ").append(exceptionType).append("; ");
		errorMsg.append(getFormattedExceptionMessage());
		return errorMsg.toString();
	}

	public void logFormattedExceptionMessage(char loggingLevel, String className, String methodName)
	{
		// A character that matches no case logs nothing. The info and debug branches leave out
		// exceptionType.
		switch (loggingLevel) {
		case AppConst.LOGGING_LEVEL_FATAL:
			logger.fatal(MessageFormat.errorFormat(className, methodName, exceptionType, getFormattedExceptionMessage()));
			break;
		case AppConst.LOGGING_LEVEL_ERROR:
			logger.error(MessageFormat.errorFormat(className, methodName, exceptionType, getFormattedExceptionMessage()));
			break;
		case AppConst.LOGGING_LEVEL_WARN:
			logger.warn(MessageFormat.errorFormat(className, methodName, exceptionType, getFormattedExceptionMessage()));
			break;
		case AppConst.LOGGING_LEVEL_INFO:
			logger.info(MessageFormat.infoFormat(className,
			 methodName,getFormattedExceptionMessage()));
			break;
		case AppConst.LOGGING_LEVEL_DEBUG:
			logger.debug(MessageFormat.infoFormat(className,
			 methodName,getFormattedExceptionMessage()));
			break;
		}
	}

	public String getExceptionType()
	{
		return exceptionType;
	}

	public void setExceptionType(String exceptionType)
	{
		this.exceptionType = exceptionType;
	}

	public ErrorVO getErrorVO()
	{
		return errorvo;
	}

	public void setErrorVO(ErrorVO errvo)
	{
		this.errorvo = errvo;
	}
}
