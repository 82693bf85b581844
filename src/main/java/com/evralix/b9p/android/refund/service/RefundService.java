package com.evralix.b9p.android.refund.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.refund.vo.RefundSaveVo;

/**
 * @Description 退款服务层接口
 *
 */
public interface RefundService 
{
	
	/**
	 * 
	 * 方法描述：设置查找退款订单回调监听器
	 */
	public void setSearchRefundListListener(GetCallBackListener getSearchRefundListListener);
	
	/**
	 * 
	 * 方法描述 : 获取退款列表
	 */
	public void getSearchRefundList(String strOrderCode, String departmentID, long departmentTypeID);
	
	/**
	 * 
	 * 方法描述：设置获取退款结果监听器
	 */
	public void setRefundSaveListener(GetCallBackListener getRefundSaveListener);
	
	/**
	 * 
	 * 方法描述 : 获取退款结果
	 */
	public void getRefundSaveResult(RefundSaveVo refundSaveVo);
	
	/**
	 * 
	 * 方法描述：设置退货原因监听器
	 */
	public void setRefundReasonListener(GetCallBackListener getRefundReasonListener);
	
	/**
	 * 
	 * 方法描述：退货原因
	 */
	public void getRedundReason(String dictionaryTableKey);
}
