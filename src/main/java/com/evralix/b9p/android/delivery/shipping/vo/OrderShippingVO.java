/*
 * Carries one shipping order as public fields with getters and setters that only read or assign.
 * OrderWaitingAdapter reads the code, receiver name, submit time, address, note and phone from it
 * to fill a list row. Boxed and reference fields may be null. PointAmount and IsPointOrder are
 * primitives and read as zero when unset.
 */
package com.evralix.b9p.android.delivery.shipping.vo;

import java.util.Date;

public class OrderShippingVO {
	public Long OrderShippingID;
	
	public Date OrderDelStartTime;
	/**
	 * In the waiting-orders list, only the time-of-day part of this date is displayed.
	 */
	public Date OrderSubmitTime;
	public String OrderCode;
	public Date CreatedDate;
	public String ReceiverCustomerName;
	public String AddressDescription;
	/**
	 * OrderWaitingAdapter treats a null or empty value here as no phone and places no call.
	 */
	public String ReceiverCustomerPhone;
	public String MemberCardCode;
	public String CustomerGrade;
	public Float AmountDue;
	public String OrderNote;
	/**
	 * Held as a String, and it is also reachable through getOrderDelStatus and setOrderDelStatus,
	 * which read and write this same field.
	 */
	public String OrderDelStatusID;
	public Date CancelledTime;
	public Date OrderReceivedTime;

	/**
	 * Stored independently of OrderDelStatusID. No accessor here keeps the two in step.
	 */
	public String OrderDelStatusKey;
	/**
	 * Primitive double, so an unset value reads as 0.0.
	 */
	public double PointAmount;
	/**
	 * An int rather than a boolean. It is 0 when unset, and the class assigns no meaning to other
	 * values.
	 */
	public int IsPointOrder;
	
	public String getOrderDelStatusKey() {
		return OrderDelStatusKey;
	}
	public void setOrderDelStatusKey(String orderDelStatusKey) {
		OrderDelStatusKey = orderDelStatusKey;
	}
	public Date getCancelledTime() {
		return CancelledTime;
	}
	public void setCancelledTime(Date cancelledTime) {
		CancelledTime = cancelledTime;
	}
	public Date getOrderReceivedTime() {
		return OrderReceivedTime;
	}
	public void setOrderReceivedTime(Date orderReceivedTime) {
		OrderReceivedTime = orderReceivedTime;
	}
	public String getOrderDelStatusID() {
		return OrderDelStatusID;
	}
	public void setOrderDelStatusID(String orderDelStatusID) {
		OrderDelStatusID = orderDelStatusID;
	}
	/**
	 * Alias of getOrderDelStatusID that returns the same field.
	 */
	public String getOrderDelStatus() {
		return OrderDelStatusID;
	}
	/**
	 * Alias of setOrderDelStatusID. Calling either one overwrites the value the other set.
	 */
	public void setOrderDelStatus(String orderDelStatusID) {
		OrderDelStatusID = orderDelStatusID;
	}
	public Date getOrderSubmitTime() {
		return OrderSubmitTime;
	}
	public void setOrderSubmitTime(Date orderSubmitTime) {
		OrderSubmitTime = orderSubmitTime;
	}
	public Long getOrderShippingID() {
		return OrderShippingID;
	}
	public void setOrderShippingID(Long orderShippingID) {
		OrderShippingID = orderShippingID;
	}
	public Date getOrderDelStartTime() {
		return OrderDelStartTime;
	}
	public void setOrderDelStartTime(Date orderDelStartTime) {
		OrderDelStartTime = orderDelStartTime;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}
	public String getReceiverCustomerName() {
		return ReceiverCustomerName;
	}
	public void setReceiverCustomerName(String receiverCustomerName) {
		ReceiverCustomerName = receiverCustomerName;
	}
	public String getAddressDescription() {
		return AddressDescription;
	}
	public void setAddressDescription(String addressDescription) {
		AddressDescription = addressDescription;
	}
	public String getReceiverCustomerPhone() {
		return ReceiverCustomerPhone;
	}
	public void setReceiverCustomerPhone(String receiverCustomerPhone) {
		ReceiverCustomerPhone = receiverCustomerPhone;
	}
	public String getMemberCardCode() {
		return MemberCardCode;
	}
	public void setMemberCardCode(String memberCardCode) {
		MemberCardCode = memberCardCode;
	}
	public String getCustomerGrade() {
		return CustomerGrade;
	}
	public void setCustomerGrade(String customerGrade) {
		CustomerGrade = customerGrade;
	}
	public Float getAmountDue() {
		return AmountDue;
	}
	public void setAmountDue(Float amountDue) {
		AmountDue = amountDue;
	}
	public String getOrderNote() {
		return OrderNote;
	}
	public void setOrderNote(String orderNote) {
		OrderNote = orderNote;
	}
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
