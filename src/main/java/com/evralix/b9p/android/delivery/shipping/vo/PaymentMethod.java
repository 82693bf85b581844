/*
 * Holds one payment entry for an order as public fields with plain accessors, and is Serializable.
 * The ids are boxed and may be null, while PaymentAmount is a primitive double that reads 0.0 when
 * unset.
 */
package com.evralix.b9p.android.delivery.shipping.vo;

import java.io.Serializable;

public class PaymentMethod implements Serializable
{
	/**
	 * Fixed serialization version id. Changing it makes earlier serialized PaymentMethod data fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -2267425193396683013L;
	public String OrderCode; //单据编号
	public Long PaymentMethodID; //支付编号
	public Long PostID; //交班ID
	/**
	 * A primitive double cannot be null, so an unset amount cannot be told apart from a real zero
	 * payment.
	 */
	public double PaymentAmount; //支付金额
	public String Description; //支付描述
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public Long getPaymentMethodID() {
		return PaymentMethodID;
	}
	public void setPaymentMethodID(Long paymentMethodID) {
		PaymentMethodID = paymentMethodID;
	}
	public Long getPostID() {
		return PostID;
	}
	public void setPostID(Long postID) {
		PostID = postID;
	}
	public double getPaymentAmount() {
		return PaymentAmount;
	}
	public void setPaymentAmount(double paymentAmount) {
		PaymentAmount = paymentAmount;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	
}
