package com.evralix.b9p.android.common.paymentmethod.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;

public interface PaymentService {
	/** 
	* @Title: setPayHandlerCallBackListener
	* @Description: 支付处理回调接口设置
	* @param listener GetCallBackListener
	*/
	public void setPayHandlerCallBackListener(GetCallBackListener listener);

	public void getPayHandler(String PayType, String OrderCode, String OrderDescription,
			String PayAmount, String CustomerPayCode, String corporationID,
			String branchID);

	public void setSendValidateCodeCallBack(GetCallBackListener callBackListener);

	public void sendValidateCode(String BranchID,String Phone, String SourceCode);
	
	/** 
	* @Title: setCheckVoucherCallBackListener
	* @Description: 查询代金劵回调接口设置
	* @param checkVoucherCallBackListener GetCallBackListener
	*/
	void setCheckVoucherCallBackListener(
			GetCallBackListener checkVoucherCallBackListener);
	
	/** 
	* @Title: checkVoucher
	* @Description: 查询代金劵
	 **/
	void checkVoucher(String promotionCouponCode, String channelCode,
			 String customerID, String departmentID, String jsonSOrderItem);

	/** 
	* @Title: setCheckMembersCardCallBackListener
	* @Description: 会员卡查询回调接口设置
	* @param checkMembersCardCallBackListener GetCallBackListener
	*/
	void setCheckMembersCardCallBackListener(
			GetCallBackListener checkMembersCardCallBackListener);

	/** 
	* @Title: checkMembersCard
	* @Description: 会员卡查询
	* @param QueryNo
	* @param BranchID 
	*/
	void checkMembersCard(String QueryNo,String BranchID);

	/** 
	* @Title: setCheckDelayTimeMakeUpCallBackListener
	* @Description:  获取延时加价回调接口设置
	* @param checkDelayTimeMackUpCallBackListener GetCallBackListener
	*/
	void setCheckDelayTimeMakeUpCallBackListener(
			GetCallBackListener checkDelayTimeMackUpCallBackListener);
	/** 
	* @Title: checkDelayTimeMakeUp
	* @Description: 获取延时加价
	* @param shippingTime 
	*/
	void checkDelayTimeMakeUp(String branchID, String shippingTime, String amountPaid,
			String orderCode);
}
