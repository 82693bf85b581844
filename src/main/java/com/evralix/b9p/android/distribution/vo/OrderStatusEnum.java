package com.evralix.b9p.android.distribution.vo;

/**
 * 对应服务端返回ShippingStatusKey，记录配送单发货状态
 */
public enum OrderStatusEnum {
	/**未配送 状态值是 1*/
	NotDelivery,
	/**配送中 状态值是 2*/
	DeliveryOnTheWay,
	/**已经配送 状态值是 3*/
	Delivered,
	/**不发货作废-手机端 状态值是 4*/
	DeilverCanceledNotInStock,
	/**完成入帐 状态值是 5*/
	FinishInAccount,
	/**待交接 状态值是 6*/
	WaitForTransfer
}
