/*
 * Serializable bean holding one order's combined details: identifiers, delivery status and
 * assignment, receiver contact, member codes, several money amounts, two version counters, channel
 * and timestamps. Every field has only a plain getter and setter, with no validation, no defaults
 * beyond Java's and no derived values. Related values therefore stay consistent only when callers
 * set them that way. Every field is a primitive or a String, so default Java serialization writes
 * the whole object without custom code. Times are kept as unparsed text.
 */
package com.evralix.b9p.android.distribution.vo;

import java.io.Serializable;

/**
 * 接收服务端返回的订单信息
 */
public class OrderInfoVo implements Serializable {
	/**
	 * The explicit id keeps earlier serialized copies readable after compatible field changes.
	 * Altering the number makes those copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8764110359602055738L;
	/** 订单编号 **/
	private String OrderCode;
	/** 配送源ID **/
	private long OrderShippingID;
	/** 防伪码 **/
	private String AntiFakeLockCode;
	/**
	 * This is a free string kept apart from DelStatus. Nothing in this class ties either one to
	 * the other or to OrderStatusEnum.
	 */
	private String OrderDelStatusKey;
	/** 配送员ID **/
	private long OrderDelEmployeeID;
	/** 配送状态 **/
	private String DelStatus;
	/** 是否计划配送 **/
	private boolean IsPlanShipping;
	/** 配送员名称 **/
	private String DelEmployee;
	/** 优先级 **/
	private String DelPriority;
	/** 计划配送时间 **/
	private String DelDate;
	/** 配送备注 **/
	private String DelOrderNote;
	/** 联系人名称 **/
	private String ReceiverCustomerName;
	/** 顾客ID **/
	private long CustomerID;
	/** 联系人电话 **/
	private String ReceiverCustomerPhone;
	/** 呼叫来源号码 **/
	private String CallingInPhone;
    /** 会员编码 **/
    private String MemberCode;
    /** 会员卡编码 **/
    private String MemberCardCode;
    /** 配送门店 **/
    private long DelChainUnitID;
    /** 支付方式 **/
	private String PaymentMethod;
	/** 发票抬头 **/
	private String CustomerInvoiceHeader;
	
	
	
	
	

	/** 送货详细地址 **/
	private String AddressDescription;
	/** 订单应付金额 **/
	private double OrderAmount;
	/** 已付金额 **/
	private double AmountPaid;
	/** 订单版本号 **/
	private int Version;
	/** 配送版本号 **/
	private int ShippingVersion;
	
	/** 促销ID **/
	private long PromotionID;
	/** 折扣后的促销金额 **/
	private double PromotionDisCount;
	/** 创建门店ID **/
	private long CreatedByChainUnitID;
	/** 订单是否已作废 **/
	private boolean IsOrderCancelled;
	
	/** 需付金额 **/
	private double PaymentAmount;
	
	 /** 订单通道
	  * 1.Initial:初始
	  * 2.Web
	  * 3.StorePhone：通过小店电话
	  * 4.CallCenterPhone：CallCenter电话
	  * 5.WholeSale：批发
	  * 6.StoreDirect：通过小店内的定单扫描
	  * 7.Android：安卓手机
	  * 8.IOS：IOS手机
	  * 9.Wap：微信下单 
	  */
    private String ChannelCode;
    /** 创建时间 **/
    private String CreatedDate;
    
    /** 送货开始时间 **/
    private String OrderDelStartTime;
    /** 订单备注 **/
    private String OrderNote;
    
	/** 欠款金额 **/
	private double AmountDue;
	
	
	
	/** 订单是否完成 **/
	private int IsFinish;
	
	/** 是否可以切换签收类型 **/
	private boolean EnableChangeSign;
	
	
    /**
     * Reads false until set.
     */
    public boolean isEnableChangeSign() {
		return EnableChangeSign;
	}

	public void setEnableChangeSign(boolean enableChangeSign) {
		EnableChangeSign = enableChangeSign;
	}

	/**
	 * IsFinish is an int, although the other yes/no fields here are boolean. No value is checked,
	 * so any int can be stored.
	 */
	public int getIsFinish() {
		return IsFinish;
	}

	public void setIsFinish(int isFinish) {
		IsFinish = isFinish;
	}

	/**
	 * AmountDue is stored independently. Setting it does not touch OrderAmount, AmountPaid or
	 * PaymentAmount, and none of them recompute it.
	 */
	public double getAmountDue() {
		return AmountDue;
	}

	public void setAmountDue(double amountDue) {
		AmountDue = amountDue;
	}

	public String getOrderNote() {
		return OrderNote;
	}

	public void setOrderNote(String orderNote) {
		OrderNote = orderNote;
	}

	/**
	 * Start and creation times are stored as raw text with no format check, so any conversion to a
	 * date happens in the caller.
	 */
	public String getOrderDelStartTime() {
		return OrderDelStartTime;
	}

	public void setOrderDelStartTime(String orderDelStartTime) {
		OrderDelStartTime = orderDelStartTime;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}


	

	/**
	 * The channel is a string, not an OrderChannelCodeEnum. That enum's valueOf accepts only its
	 * nine exact, case-sensitive names, and throws IllegalArgumentException for any other text
	 * such as Initial.
	 */
	public String getChannelCode() {
		return ChannelCode;
	}

	public void setChannelCode(String channelCode) {
		ChannelCode = channelCode;
	}

	public double getPaymentAmount() {
		return PaymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		PaymentAmount = paymentAmount;
	}

	/**
	 * Reads false until set, so a newly built order counts as not cancelled.
	 */
	public boolean isIsOrderCancelled() {
		return IsOrderCancelled;
	}

	public void setIsOrderCancelled(boolean isOrderCancelled) {
		IsOrderCancelled = isOrderCancelled;
	}

	public long getCreatedByChainUnitID() {
		return CreatedByChainUnitID;
	}

	public void setCreatedByChainUnitID(long createdByChainUnitID) {
		CreatedByChainUnitID = createdByChainUnitID;
	}

	/**
	 * The discount is stored exactly as given. Nothing here subtracts it from OrderAmount or
	 * reflects it in PaymentAmount.
	 */
	public double getPromotionDisCount() {
		return PromotionDisCount;
	}

	public void setPromotionDisCount(double promotionDisCount) {
		PromotionDisCount = promotionDisCount;
	}

	public long getPromotionID() {
		return PromotionID;
	}

	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}

	/**
	 * Version and ShippingVersion are separate counters. Neither setter changes the other, and
	 * both read 0 until set.
	 */
	public int getVersion() {
		return Version;
	}

	public void setVersion(int version) {
		Version = version;
	}

	public int getShippingVersion() {
		return ShippingVersion;
	}

	public void setShippingVersion(int shippingVersion) {
		ShippingVersion = shippingVersion;
	}

	public double getAmountPaid() {
		return AmountPaid;
	}

	public void setAmountPaid(double amountPaid) {
		AmountPaid = amountPaid;
	}

	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}

	public String getAddressDescription() {
		return AddressDescription;
	}

	public void setAddressDescription(String addressDescription) {
		AddressDescription = addressDescription;
	}

	public String getCustomerInvoiceHeader() {
		return CustomerInvoiceHeader;
	}

	public void setCustomerInvoiceHeader(String customerInvoiceHeader) {
		CustomerInvoiceHeader = customerInvoiceHeader;
	}

	public String getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public long getDelChainUnitID() {
		return DelChainUnitID;
	}

	public void setDelChainUnitID(long delChainUnitID) {
		DelChainUnitID = delChainUnitID;
	}

	public String getMemberCardCode() {
        return MemberCardCode;
    }

    public void setMemberCardCode(String memberCardCode) {
        MemberCardCode = memberCardCode;
    }

    public String getMemberCode() {
        return MemberCode;
    }

    public void setMemberCode(String memberCode) {
        MemberCode = memberCode;
    }

    /**
     * CallingInPhone is held apart from ReceiverCustomerPhone, and neither setter copies into the
     * other.
     */
    public String getCallingInPhone() {
		return CallingInPhone;
	}

	public void setCallingInPhone(String callingInPhone) {
		CallingInPhone = callingInPhone;
	}

	public String getReceiverCustomerPhone() {
		return ReceiverCustomerPhone;
	}

	public void setReceiverCustomerPhone(String receiverCustomerPhone) {
		ReceiverCustomerPhone = receiverCustomerPhone;
	}

	/**
	 * Like every long id in this class, CustomerID reads 0 when never set, so 0 is the only sign
	 * of an absent value.
	 */
	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	public String getReceiverCustomerName() {
		return ReceiverCustomerName;
	}

	public void setReceiverCustomerName(String receiverCustomerName) {
		ReceiverCustomerName = receiverCustomerName;
	}

	public String getDelOrderNote() {
		return DelOrderNote;
	}

	public void setDelOrderNote(String delOrderNote) {
		DelOrderNote = delOrderNote;
	}

	/**
	 * The planned delivery date is also plain text, kept separately from OrderDelStartTime.
	 */
	public String getDelDate() {
		return DelDate;
	}

	public void setDelDate(String delDate) {
		DelDate = delDate;
	}

	public String getDelPriority() {
		return DelPriority;
	}

	public void setDelPriority(String delPriority) {
		DelPriority = delPriority;
	}

	public String getDelEmployee() {
		return DelEmployee;
	}

	public void setDelEmployee(String delEmployee) {
		DelEmployee = delEmployee;
	}

	public boolean isIsPlanShipping() {
		return IsPlanShipping;
	}

	public void setIsPlanShipping(boolean isPlanShipping) {
		IsPlanShipping = isPlanShipping;
	}

	public String getDelStatus() {
		return DelStatus;
	}

	public void setDelStatus(String delStatus) {
		DelStatus = delStatus;
	}

	public long getOrderDelEmployeeID() {
		return OrderDelEmployeeID;
	}

	public void setOrderDelEmployeeID(long orderDelEmployeeID) {
		OrderDelEmployeeID = orderDelEmployeeID;
	}

	/**
	 * @return the orderDelStatusKey
	 */
	public String getOrderDelStatusKey() {
		return OrderDelStatusKey;
	}

	/**
	 * @param orderDelStatusKey
	 *            the orderDelStatusKey to set
	 */
	public void setOrderDelStatusKey(String orderDelStatusKey) {
		OrderDelStatusKey = orderDelStatusKey;
	}

	/**
	 * @return the orderCode
	 */
	public String getOrderCode() {
		// OrderCode is the same kind of string that OrderProductVo and OrderVo carry. Nothing here
		// checks that it is non-null or matches theirs.
		return OrderCode;
	}

	/**
	 * @param orderCode
	 *            the orderCode to set
	 */
	public void setOrderCode(String orderCode) {
		this.OrderCode = orderCode;
	}

	/**
	 * @return the orderShippingID
	 */
	public long getOrderShippingID() {
		return OrderShippingID;
	}

	/**
	 * @param orderShippingID
	 *            the orderShippingID to set
	 */
	public void setOrderShippingID(long orderShippingID) {
		this.OrderShippingID = orderShippingID;
	}

	/**
	 * @return the antiFakeLockCode
	 */
	public String getAntiFakeLockCode() {
		return AntiFakeLockCode;
	}

	/**
	 * @param antiFakeLockCode
	 *            the antiFakeLockCode to set
	 */
	public void setAntiFakeLockCode(String antiFakeLockCode) {
		this.AntiFakeLockCode = antiFakeLockCode;
	}

}
