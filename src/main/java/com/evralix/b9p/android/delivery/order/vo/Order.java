/*
 * Holds one order as a serializable record of plain values: branch, staff and customer ids,
 * created and updated audit fields, amounts, cancellation details, codes and quantities. Every
 * field is public and also has a getter and setter that read or write it directly, with no checks
 * or derived values, so both routes always agree. All fields are wrapper types, so any of them may
 * be null, and callers that unbox one must check it first.
 */
package com.evralix.b9p.android.delivery.order.vo;

import java.io.Serializable;
import java.sql.Date;

public class Order implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after recompiling; changing it makes
	 * previously serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3052973589801128772L;

	public Long BranchID;
	public Long SalesEmployeeID;
	public Long CasherEmployeeID;
	/**
	 * The dates are java.sql.Date, a subclass of java.util.Date whose toString prints only the
	 * date part.
	 */
	public Date CreatedDate;
	public Long CreatedBy;
	public Long UpdatedBy;
	public Date UpdatedDate;
	public Short WorkingShiftID;
	public String SaleChannelID;
	public Integer Version;
	/**
	 * The amount totals are Double while DiscountAmount is Integer, so arithmetic that mixes them
	 * has to unbox and convert.
	 */
	public Double AmountReceivables;
	public Double AmountPaid;
	public Double AmountDue;
	public Long CreatedByChainUnitID;
	public Long CustomerID;
	/**
	 * IsOrderCancelled is a Boolean wrapper, while IsOrderCancelledBy holds a Long, not a flag,
	 * despite its Is prefix.
	 */
	public Boolean IsOrderCancelled;
	public Date OrderCancelledDate;
	public String CancelledReason;
	public Long IsOrderCancelledBy;
	public Integer SaleTypeID;
	public Long PayeeChainUnitID;
	public String OrderNote;
	public String OrderCode;
	public String TicketNo;
	public Long CashRegisterID;
	/**
	 * ItemQty, WipingZero and ChangeFund are Float, which has less precision than the Double
	 * amount fields.
	 */
	public Float ItemQty;
	public Integer SaleProductTypeCount;
	public Integer DiscountAmount;
	public Long DiscountCardID;
	public Boolean IsHanded;
	public Float WipingZero;
	public Float ChangeFund;

	/**
	 * The accessors follow bean naming, including getIs prefixes for the Boolean wrappers, and
	 * each maps one-to-one onto the public field of the same name.
	 */
	public Integer getSaleTypeID() {
		return SaleTypeID;
	}
	/**
	 * Setters store whatever they are given, including null.
	 */
	public void setSaleTypeID(Integer saleTypeID) {
		SaleTypeID = saleTypeID;
	}
	public Double getAmountDue() {
		return AmountDue;
	}
	public void setAmountDue(Double amountDue) {
		AmountDue = amountDue;
	}
	public Double getAmountPaid() {
		return AmountPaid;
	}
	public void setAmountPaid(Double amountPaid) {
		AmountPaid = amountPaid;
	}
	public Double getAmountReceivables() {
		return AmountReceivables;
	}
	public void setAmountReceivables(Double amountReceivables) {
		AmountReceivables = amountReceivables;
	}
	public Long getBranchID() {
		return BranchID;
	}
	public void setBranchID(Long branchID) {
		BranchID = branchID;
	}
	public String getCancelledReason() {
		return CancelledReason;
	}
	public void setCancelledReason(String cancelledReason) {
		CancelledReason = cancelledReason;
	}
	public Long getCasherEmployeeID() {
		return CasherEmployeeID;
	}
	public void setCasherEmployeeID(Long casherEmployeeID) {
		CasherEmployeeID = casherEmployeeID;
	}
	public Long getCashRegisterID() {
		return CashRegisterID;
	}
	public void setCashRegisterID(Long cashRegisterID) {
		CashRegisterID = cashRegisterID;
	}
	public Float getChangeFund() {
		return ChangeFund;
	}
	public void setChangeFund(Float changeFund) {
		ChangeFund = changeFund;
	}
	public Long getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(Long createdBy) {
		CreatedBy = createdBy;
	}
	public Long getCreatedByChainUnitID() {
		return CreatedByChainUnitID;
	}
	public void setCreatedByChainUnitID(Long createdByChainUnitID) {
		CreatedByChainUnitID = createdByChainUnitID;
	}
	public Date getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}
	public Long getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(Long customerID) {
		CustomerID = customerID;
	}
	public Integer getDiscountAmount() {
		return DiscountAmount;
	}
	public void setDiscountAmount(Integer discountAmount) {
		DiscountAmount = discountAmount;
	}
	public Long getDiscountCardID() {
		return DiscountCardID;
	}
	public void setDiscountCardID(Long discountCardID) {
		DiscountCardID = discountCardID;
	}
	public Boolean getIsHanded() {
		return IsHanded;
	}
	public void setIsHanded(Boolean isHanded) {
		IsHanded = isHanded;
	}
	public Boolean getIsOrderCancelled() {
		return IsOrderCancelled;
	}
	public void setIsOrderCancelled(Boolean isOrderCancelled) {
		IsOrderCancelled = isOrderCancelled;
	}
	public Long getIsOrderCancelledBy() {
		return IsOrderCancelledBy;
	}
	public void setIsOrderCancelledBy(Long isOrderCancelledBy) {
		IsOrderCancelledBy = isOrderCancelledBy;
	}
	public Float getItemQty() {
		return ItemQty;
	}
	public void setItemQty(Float itemQty) {
		ItemQty = itemQty;
	}
	public Date getOrderCancelledDate() {
		return OrderCancelledDate;
	}
	public void setOrderCancelledDate(Date orderCancelledDate) {
		OrderCancelledDate = orderCancelledDate;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public String getOrderNote() {
		return OrderNote;
	}
	public void setOrderNote(String orderNote) {
		OrderNote = orderNote;
	}
	public Long getPayeeChainUnitID() {
		return PayeeChainUnitID;
	}
	public void setPayeeChainUnitID(Long payeeChainUnitID) {
		PayeeChainUnitID = payeeChainUnitID;
	}
	public String getSaleChannelID() {
		return SaleChannelID;
	}
	public void setSaleChannelID(String saleChannelID) {
		SaleChannelID = saleChannelID;
	}
	public Integer getSaleProductTypeCount() {
		return SaleProductTypeCount;
	}
	public void setSaleProductTypeCount(Integer saleProductTypeCount) {
		SaleProductTypeCount = saleProductTypeCount;
	}
	public Long getSalesEmployeeID() {
		return SalesEmployeeID;
	}
	public void setSalesEmployeeID(Long salesEmployeeID) {
		SalesEmployeeID = salesEmployeeID;
	}
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public Long getUpdatedBy() {
		return UpdatedBy;
	}
	public void setUpdatedBy(Long updatedBy) {
		UpdatedBy = updatedBy;
	}
	public Date getUpdatedDate() {
		return UpdatedDate;
	}
	public void setUpdatedDate(Date updatedDate) {
		UpdatedDate = updatedDate;
	}
	public Integer getVersion() {
		return Version;
	}
	public void setVersion(Integer version) {
		Version = version;
	}
	public Float getWipingZero() {
		return WipingZero;
	}
	public void setWipingZero(Float wipingZero) {
		WipingZero = wipingZero;
	}
	public Short getWorkingShiftID() {
		return WorkingShiftID;
	}
	public void setWorkingShiftID(Short workingShiftID) {
		WorkingShiftID = workingShiftID;
	}
}
