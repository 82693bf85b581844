/*
 * Holds one payment request as plain fields, each with a getter and a setter, so the screens can
 * fill it step by step and read it back later. Nothing here checks or derives a value. Every
 * getter returns the stored reference itself, so a caller that changes a returned list changes the
 * VO's own list. Being Serializable, it is written and rebuilt as a whole, so every field value
 * must itself be serializable.
 */
package com.evralix.b9p.android.common.paymentmethod.vo;

import com.evralix.b9p.android.delivery.order.vo.Order;
import com.evralix.b9p.android.delivery.shipping.vo.OrderItem;
import com.evralix.b9p.android.delivery.shipping.vo.PaymentMethod;

import java.io.Serializable;
import java.util.List;

/**
 * Payment request for the my-delivery flow: the order confirmed on OrderConfirmActivity, carried
 * through the payment screens and sent by PaymentUtils.myDeliveryJsonStr. Order, OrderItem and
 * PaymentMethod are serializable too, so the whole VO travels as one Intent extra.
 */
public class MyDeliveryPaymentVo implements Serializable {

	/**
	 * Fixed so that serialized copies of this class read back; changing it makes copies written
	 * with the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3816229457041398105L;
	/**
	 * The signature upload result, "ImageName,ImagePath".
	 */
	private String filepath;
	private List<PaymentMethod> listPaymentMethod;
	private String userID;
	private String customerID;
	private String departmentID;
	private String orderShippingID;
	private float amount;
	/**
	 * A boxed Float, unlike amount, so it can be null when no delayed make-up amount is set;
	 * unboxing it into a float while it is null throws NullPointerException.
	 */
	private Float delayMakeUpAmount;
	private String promotionCouponCode;
	/**
	 * Kept as a double while amount is a float, so any code that combines the two works in double
	 * precision.
	 */
	private double promotionCouponValue;
	private String memberCode;
	private Order order;
	private List<OrderItem> orderItems;
	private boolean flag;
	/**
	 * The field name starts with a capital letter, but the accessors still follow the usual
	 * getPrepaidCardCustomerID / setPrepaidCardCustomerID pattern. Being a primitive long, it
	 * reads 0 until it is set and is never null.
	 */
	private long PrepaidCardCustomerID;

	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public List<PaymentMethod> getListPaymentMethod() {
		return listPaymentMethod;
	}
	public void setListPaymentMethod(List<PaymentMethod> listPaymentMethod) {
		this.listPaymentMethod = listPaymentMethod;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public String getDepartmentID() {
		return departmentID;
	}
	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}
	public String getOrderShippingID() {
		return orderShippingID;
	}
	public void setOrderShippingID(String orderShippingID) {
		this.orderShippingID = orderShippingID;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public Float getDelayMakeUpAmount() {
		return delayMakeUpAmount;
	}
	public void setDelayMakeUpAmount(Float delayMakeUpAmount) {
		this.delayMakeUpAmount = delayMakeUpAmount;
	}
	public String getPromotionCouponCode() {
		return promotionCouponCode;
	}
	public void setPromotionCouponCode(String promotionCouponCode) {
		this.promotionCouponCode = promotionCouponCode;
	}
	public double getPromotionCouponValue() {
		return promotionCouponValue;
	}
	public void setPromotionCouponValue(double promotionCouponValue) {
		this.promotionCouponValue = promotionCouponValue;
	}
	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
	public Order getOrder() {
		return order;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
	public List<OrderItem> getOrderItems() {
		return orderItems;
	}
	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public long getPrepaidCardCustomerID() {
		return PrepaidCardCustomerID;
	}
	/**
	 * Assigns without "this." because the parameter's name differs from the field's only in case.
	 */
	public void setPrepaidCardCustomerID(long prepaidCardCustomerID) {
		PrepaidCardCustomerID = prepaidCardCustomerID;
	}
}
