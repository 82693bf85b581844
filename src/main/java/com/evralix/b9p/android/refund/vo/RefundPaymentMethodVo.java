/*
 * Holds one payment method line of an order as plain fields with getters and setters. Values are
 * stored and returned unchanged, with no checks or conversions. It is Serializable, so instances
 * can be written and restored with Java serialization.
 */
package com.evralix.b9p.android.refund.vo;

import java.io.Serializable;

/**
 * @Description 退货支付方式
 *
 */
public class RefundPaymentMethodVo implements Serializable
{
	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3832607168764984315L;

	private String OrderCode;//订单编号
	
	private int PaymentMethodID;//支付方式ID

	private String PaymentMethod;//支付方式名字
	
	private int PosID;//POS ID
	
	/**
	 * Kept as a double, so amounts are binary fractions and a value like 0.1 is not held exactly.
	 */
	private double PaymentAmount;//支付方式金额
	
	private String Description;//描述
	
	private String CreatedDate;//创建日期

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public int getPaymentMethodID() {
		return PaymentMethodID;
	}

	public void setPaymentMethodID(int paymentMethodID) {
		PaymentMethodID = paymentMethodID;
	}

	public String getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public int getPosID() {
		return PosID;
	}

	public void setPosID(int posID) {
		PosID = posID;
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

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
}
