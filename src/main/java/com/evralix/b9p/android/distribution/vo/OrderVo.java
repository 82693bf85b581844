/*
 * Small serializable summary of an order: its code, shipping id, priority, customer id and
 * point-order flag. Each field has a plain getter and setter, with no checks or derived values.
 */
package com.evralix.b9p.android.distribution.vo;

import java.io.Serializable;

/**
 * @ClassName: OrderVo
 * @Description: 代表一个订单内容
 */
public class OrderVo implements Serializable {
	
	private static final long serialVersionUID = 5410382302760084277L;
	/** 订单编号 **/
	private String OrderCode;
	/** 配送源ID **/
	private long OrderShippingID;
	/** 优先级 **/
	private String DelPriority;
	/**  顾客ID **/
    private long CustomerID;
 
    /** 是否积分兑换和积分支付订单 **/
    private int IsPointOrder;
    
	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public String getDelPriority() {
		return DelPriority;
	}

	public void setDelPriority(String delPriority) {
		DelPriority = delPriority;
	}

	public long getOrderShippingID() {
		return OrderShippingID;
	}

	public void setOrderShippingID(long orderShippingID) {
		OrderShippingID = orderShippingID;
	}

	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	/**
	 * An int rather than a boolean, matching OrderPaymentVo's field of the same name. Any value is
	 * stored unchecked.
	 */
	public int getIsPointOrder() {
		return IsPointOrder;
	}

	public void setIsPointOrder(int isPointOrder) {
		IsPointOrder = isPointOrder;
	}
}
