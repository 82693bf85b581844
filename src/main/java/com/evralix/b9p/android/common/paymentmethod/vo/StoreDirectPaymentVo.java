/*
 * Serializable value object for a store-direct payment: operator, customer and member identifiers,
 * coupon data, an invoice header, an order object, the order items as a JSON string, a payment
 * object, a member flag and the customer behind a prepaid card. It stores values only, and the
 * order and payment types come from the storedirect package. Java serialization of this object
 * succeeds only if JsonSOrderVo and JsonPaymentVo are themselves Serializable whenever those
 * fields are non-null.
 */
package com.evralix.b9p.android.common.paymentmethod.vo;

import com.evralix.b9p.android.storedirect.vo.JsonPaymentVo;
import com.evralix.b9p.android.storedirect.vo.JsonSOrderVo;

import java.io.Serializable;

public class StoreDirectPaymentVo implements Serializable{
	
	private static final long serialVersionUID = -1405205298818771022L;
	/**
	 * userID and departmentID are Strings here, while DistributionPaymentVo holds them as longs.
	 * Values moved between the two objects need converting.
	 */
	private String userID;
	private long customerID;
	private String memberCode;
	private String departmentID;
	private String promotionCouponCode;
	 
	private String InvoiceHeader;
	private JsonSOrderVo jsonOrderVo;
	/**
	 * The items travel as a JSON string beside the parsed order object, and nothing here keeps the
	 * two consistent.
	 */
	private String jsonSOrderItem;
	private JsonPaymentVo jsonPayment;
	private double promotionCouponValue;
	
	/**
	 * isMember and PrepaidCardCustomerID are set independently. Nothing here ties the prepaid
	 * card's customer to customerID.
	 */
	private boolean isMember;
	private long PrepaidCardCustomerID;
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public long getCustomerID() {
		return customerID;
	}
	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}
	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
	public String getDepartmentID() {
		return departmentID;
	}
	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}
	public String getPromotionCouponCode() {
		return promotionCouponCode;
	}
	public void setPromotionCouponCode(String promotionCouponCode) {
		this.promotionCouponCode = promotionCouponCode;
	}
	public String getInvoiceHeader() {
		return InvoiceHeader;
	}
	public void setInvoiceHeader(String invoiceHeader) {
		InvoiceHeader = invoiceHeader;
	}
	public JsonSOrderVo getJsonOrderVo() {
		return jsonOrderVo;
	}
	public void setJsonOrderVo(JsonSOrderVo jsonOrderVo) {
		this.jsonOrderVo = jsonOrderVo;
	}
	
	public String getJsonSOrderItem() {
		return jsonSOrderItem;
	}
	public void setJsonSOrderItem(String jsonSOrderItem) {
		this.jsonSOrderItem = jsonSOrderItem;
	}
	public JsonPaymentVo getJsonPayment() {
		return jsonPayment;
	}
	public void setJsonPayment(JsonPaymentVo jsonPayment) {
		this.jsonPayment = jsonPayment;
	}
	public double getPromotionCouponValue() {
		return promotionCouponValue;
	}
	public void setPromotionCouponValue(double promotionCouponValue) {
		this.promotionCouponValue = promotionCouponValue;
	}
	public boolean isMember() {
		return isMember;
	}
	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}
	public long getPrepaidCardCustomerID() {
		return PrepaidCardCustomerID;
	}
	public void setPrepaidCardCustomerID(long prepaidCardCustomerID) {
		PrepaidCardCustomerID = prepaidCardCustomerID;
	}
	
	
}
