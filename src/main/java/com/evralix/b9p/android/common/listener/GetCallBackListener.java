package com.evralix.b9p.android.common.listener;

import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;

public interface GetCallBackListener {
	
	/**
	 * 回调方法成功
	 * 
	 * @param vo
	 *            ResultVO
	 */
	public void OnSuccess(final ResultVO vo);

	/**
	 * 回调方法失败
	 * 
	 * @param ex
	 *            ServiceException
	 */
	public void OnFailure(final ServiceException ex);
}
