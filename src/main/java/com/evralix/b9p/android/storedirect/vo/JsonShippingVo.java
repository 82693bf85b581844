package com.evralix.b9p.android.storedirect.vo;

/**
 * Delivery details for an order. The priority, submit time, planned date and planned time are
 * plain Strings, and no format is checked here. Not Serializable.
 */
public class JsonShippingVo {
	
	private String OrderPriorityID;
	private String OrderSubmitTime;
	private String CallingInPhone;
	private String ReceiverCustomerName;
	private String ReceiverCustomerPhone;
	private String CustomerInvoiceHeader;
	private long BusinessID;
	private String AddressAdditionalInfo;
	private boolean IsPlanShipping;
	private String PlanShippingDate;
	private String PlanShippingTime;
	
	/**  
	 * @return  the orderPriorityID  
	 */
	
	public String getOrderPriorityID() {
		// A String here, though most other IDs in these classes are numeric.
		return OrderPriorityID;
	}
	/**  
	 * @param orderPriorityID the orderPriorityID to set  
	 */
	
	public void setOrderPriorityID(String orderPriorityID) {
		OrderPriorityID = orderPriorityID;
	}
	/**  
	 * @return  the orderSubmitTime  
	 */
	
	public String getOrderSubmitTime() {
		return OrderSubmitTime;
	}
	/**  
	 * @param orderSubmitTime the orderSubmitTime to set  
	 */
	
	public void setOrderSubmitTime(String orderSubmitTime) {
		OrderSubmitTime = orderSubmitTime;
	}
	/**  
	 * @return  the callingInPhone  
	 */
	
	public String getCallingInPhone() {
		return CallingInPhone;
	}
	/**  
	 * @param callingInPhone the callingInPhone to set  
	 */
	
	public void setCallingInPhone(String callingInPhone) {
		CallingInPhone = callingInPhone;
	}
	/**  
	 * @return  the receiverCustomerName  
	 */
	
	public String getReceiverCustomerName() {
		return ReceiverCustomerName;
	}
	/**  
	 * @param receiverCustomerName the receiverCustomerName to set  
	 */
	
	public void setReceiverCustomerName(String receiverCustomerName) {
		ReceiverCustomerName = receiverCustomerName;
	}
	/**  
	 * @return  the receiverCustomerPhone  
	 */
	
	public String getReceiverCustomerPhone() {
		return ReceiverCustomerPhone;
	}
	/**  
	 * @param receiverCustomerPhone the receiverCustomerPhone to set  
	 */
	
	public void setReceiverCustomerPhone(String receiverCustomerPhone) {
		ReceiverCustomerPhone = receiverCustomerPhone;
	}
	/**  
	 * @return  the customerInvoiceHeader  
	 */
	
	public String getCustomerInvoiceHeader() {
		return CustomerInvoiceHeader;
	}
	/**  
	 * @param customerInvoiceHeader the customerInvoiceHeader to set  
	 */
	
	public void setCustomerInvoiceHeader(String customerInvoiceHeader) {
		CustomerInvoiceHeader = customerInvoiceHeader;
	}
	/**  
	 * @return  the businessID  
	 */
	
	public long getBusinessID() {
		// Primitive long, so it reads 0 when no store is set. StoreBusinessVo uses the same type
		// for its ID.
		return BusinessID;
	}
	/**  
	 * @param businessID the businessID to set  
	 */
	
	public void setBusinessID(long businessID) {
		BusinessID = businessID;
	}
	/**  
	 * @return  the addressAdditionalInfo  
	 */
	
	public String getAddressAdditionalInfo() {
		return AddressAdditionalInfo;
	}
	/**  
	 * @param addressAdditionalInfo the addressAdditionalInfo to set  
	 */
	
	public void setAddressAdditionalInfo(String addressAdditionalInfo) {
		AddressAdditionalInfo = addressAdditionalInfo;
	}
	/**  
	 * @return  the isPlanShipping  
	 */
	
	public boolean isIsPlanShipping() {
		// The boolean property itself is named IsPlanShipping, so the JavaBean is prefix yields
		// isIsPlanShipping.
		return IsPlanShipping;
	}
	/**  
	 * @param isPlanShipping the isPlanShipping to set  
	 */
	
	public void setIsPlanShipping(boolean isPlanShipping) {
		IsPlanShipping = isPlanShipping;
	}
	/**  
	 * @return  the planShippingDate  
	 */
	
	public String getPlanShippingDate() {
		// The planned date and time are stored as given, even when IsPlanShipping is false.
		return PlanShippingDate;
	}
	/**  
	 * @param planShippingDate the planShippingDate to set  
	 */
	
	public void setPlanShippingDate(String planShippingDate) {
		PlanShippingDate = planShippingDate;
	}
	/**  
	 * @return  the planShippingTime  
	 */
	
	public String getPlanShippingTime() {
		return PlanShippingTime;
	}
	/**  
	 * @param planShippingTime the planShippingTime to set  
	 */
	
	public void setPlanShippingTime(String planShippingTime) {
		PlanShippingTime = planShippingTime;
	}
	
	

}
