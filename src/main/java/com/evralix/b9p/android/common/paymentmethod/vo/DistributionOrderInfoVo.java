/*
 * Serializable value object for one distribution order's header: order and channel codes, the
 * payee and creating chain units, five money amounts, the customer, a note, a branch and a version
 * number. It holds no logic. Each field is reached only through its getter and setter, and
 * DistributionPaymentVo holds one of these as its order part.
 */
package com.evralix.b9p.android.common.paymentmethod.vo;

import java.io.Serializable;

/**
 * Serializable, so an instance can be written whole, for example into an Android Bundle. Renaming
 * a field changes the serialized form even though serialVersionUID stays fixed, so data for the
 * old name is no longer read back.
 */
public class DistributionOrderInfoVo implements Serializable{
	
	/**
	 * Fixed value, so adding a member does not change the class identity that is checked when a
	 * serialized instance is read back.
	 */
	private static final long serialVersionUID = 3716257402349229898L;
	
	private String OrderCode;
	private String ChannelCode;
	private String PayeeChainUnitID;
	/**
	 * The five amounts are plain doubles with no rounding or range checks. Any arithmetic between
	 * them, such as due minus paid, is done by callers and carries binary floating-point error.
	 */
	private double AmountDue;
	private double AmountPaid;
	private double AmountReceivables;
	private double ChangeFund;
	private double WipingZero;
	private long CustomerID;
	private long CreatedByChainUnitID;
	private String OrderNote;
	private String BranchID;
	private int Version;
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public String getChannelCode() {
		return ChannelCode;
	}
	public void setChannelCode(String channelCode) {
		ChannelCode = channelCode;
	}
	public String getPayeeChainUnitID() {
		return PayeeChainUnitID;
	}
	public void setPayeeChainUnitID(String payeeChainUnitID) {
		PayeeChainUnitID = payeeChainUnitID;
	}
	public double getAmountDue() {
		return AmountDue;
	}
	public void setAmountDue(double amountDue) {
		AmountDue = amountDue;
	}
	public double getAmountPaid() {
		return AmountPaid;
	}
	public void setAmountPaid(double amountPaid) {
		AmountPaid = amountPaid;
	}
	public double getAmountReceivables() {
		return AmountReceivables;
	}
	public void setAmountReceivables(double amountReceivables) {
		AmountReceivables = amountReceivables;
	}
	public double getChangeFund() {
		return ChangeFund;
	}
	public void setChangeFund(double changeFund) {
		ChangeFund = changeFund;
	}
	public double getWipingZero() {
		return WipingZero;
	}
	public void setWipingZero(double wipingZero) {
		WipingZero = wipingZero;
	}
	public long getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}
	public long getCreatedByChainUnitID() {
		return CreatedByChainUnitID;
	}
	public void setCreatedByChainUnitID(long createdByChainUnitID) {
		CreatedByChainUnitID = createdByChainUnitID;
	}
	public String getOrderNote() {
		return OrderNote;
	}
	public void setOrderNote(String orderNote) {
		OrderNote = orderNote;
	}
	public String getBranchID() {
		return BranchID;
	}
	public void setBranchID(String branchID) {
		BranchID = branchID;
	}
	public int getVersion() {
		return Version;
	}
	public void setVersion(int version) {
		Version = version;
	}
	
}
