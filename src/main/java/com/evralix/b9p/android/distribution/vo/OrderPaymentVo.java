/*
 * Holds an order's payment figures: amounts, discount, wiping and point deductions, and two int
 * flags, each behind a plain getter and setter with no arithmetic between them. Unlike the sibling
 * order beans it does not implement Serializable, so it cannot be passed where a Serializable is
 * required.
 */
package com.evralix.b9p.android.distribution.vo;

public class OrderPaymentVo {
	/** 订单应付金额 **/
	private double OrderAmount;
	/** 优惠金额 **/
	private double PromotionDisCount;
	/** 已付金额 **/
	private double AmountPaid;
	/** 需付金额 **/
	private double PaymentAmount;
	/** 订单是否完成 **/
	private int IsFinish;
	/** 抹零金额 **/
	private double WipingZero;
	/** 积分抵扣金额 **/
	private double PointAmount = 0;
	/** 是否积分兑换和积分支付订单 **/
	private int IsPointOrder;
	
	
	public double getOrderAmount() {
		return OrderAmount;
	}
	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}
	public double getPromotionDisCount() {
		return PromotionDisCount;
	}
	public void setPromotionDisCount(double promotionDisCount) {
		PromotionDisCount = promotionDisCount;
	}
	public double getAmountPaid() {
		return AmountPaid;
	}
	public void setAmountPaid(double amountPaid) {
		AmountPaid = amountPaid;
	}
	public double getPaymentAmount() {
		return PaymentAmount;
	}
	public void setPaymentAmount(double paymentAmount) {
		PaymentAmount = paymentAmount;
	}
	/**
	 * IsFinish and IsPointOrder are ints read as flags. Both start at 0 and accept any value.
	 */
	public int getIsFinish() {
		return IsFinish;
	}
	public void setIsFinish(int isFinish) {
		IsFinish = isFinish;
	}
	public double getWipingZero() {
		return WipingZero;
	}
	public void setWipingZero(double wipingZero) {
		WipingZero = wipingZero;
	}
	/**
	 * PointAmount's explicit 0 initializer matches Java's default. The value is only stored and
	 * never subtracted from PaymentAmount here.
	 */
	public double getPointAmount() {
		return PointAmount;
	}
	public void setPointAmount(double pointAmount) {
		PointAmount = pointAmount;
	}
	public int getIsPointOrder() {
		return IsPointOrder;
	}
	public void setIsPointOrder(int isPointOrder) {
		IsPointOrder = isPointOrder;
	}
	
	
	
}
