/*
 * Carries one order line item, covering prices, sold and returned quantities, amounts, tax, cost,
 * promotion links, audit fields and flags. Each getter and setter stores or returns its value
 * unchanged. No method derives one field from another, so totals such as Amount or TaxAmount are
 * only what a caller last set. It is Serializable. Unset numbers read as zero, unset booleans as
 * false and unset strings as null.
 */
package com.evralix.b9p.android.refund.vo;

import java.io.Serializable;

/**
 * @Description 订单产品
 *
 */
public class RefundProductVo implements Serializable
{
	
	/**
	 * Serialization stamp for this class; keep it unchanged unless earlier serialized forms should
	 * be rejected.
	 */
	private static final long serialVersionUID = 2581549102184055487L;
	
	/**商品item唯一ID*/
	private long OrderItemID;
	
	/**订单编号*/
	private String OrderCode;
	
	/**
	 * An int, unlike the long identifiers around it, so it tops out at 2147483647.
	 */
	private int ItemIndex;
	
	private long ProductVariantID;
	
	private String ProductCode;
	
	private String VariantName;
	
	private String TypeName;
	
	/**
	 * Like the other long IDs here, it reads 0 until set, and the class cannot tell 0 apart from a
	 * value never assigned.
	 */
	private long ProductBatchWarehouseMapID;
	
	/**零售单价*/
	private double RetailUnitPrice;
	
	/**销售单价*/
	private double UnitPrice;

	/**销售数量*/
	private double Qty;
	
	/**退货数量*/
	private double RefoundQty;
	
	/**商品实际销售总额*/
	private double Amount;
	
	/**需支付*/
	private double AmountDue;
	
	/**已支付*/
	private double AmountPaid;
	
	/**税率*/
	private double TaxRate;
	
	/**成本价*/
	private double UnitCost;
	
	/**成本金额*/
	private double CostAmount;
	
	/**毛利*/
	private double  GrossProfit;
	
	/**成本*/
	private double  GuidCost;
	
	/**税额*/
	private double  TaxAmount;
	
	/**抹零*/
	private double  WipingZero;
	
	/**
	 * The three promotion IDs are independent longs; setting one does not affect or check the
	 * others.
	 */
	private long PromotionID;
	
	private long PromotionItemID;
	
	private long PromotionGiftItemID;
	
	/**
	 * A primitive boolean, so it reads false until set and cannot be null.
	 */
	private boolean PromotionGiftItemIncluded;
	
	/**
	 * Null until set; nothing links it to PromotionGiftItemIncluded.
	 */
	private String ReasonForNotIncludeGiftItem;

	private long CreatedBy;
	/**
	 * Dates are plain strings; nothing here parses or validates their format.
	 */
	private String CreatedDate;
	
	private long UpdatedBy;
	
	private String UpdatedDate;
	
	/**
	 * Reads 0 until set; the class never increments it itself.
	 */
	private int Version;
	
	private boolean IsSecurityCode;
	
	private boolean IsForceSecurityCodeInSale;
	
	private boolean IsReturn;

	
	public long getOrderItemID() {
		return OrderItemID;
	}

	public void setOrderItemID(long orderItemID) {
		OrderItemID = orderItemID;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public int getItemIndex() {
		return ItemIndex;
	}

	public void setItemIndex(int itemIndex) {
		ItemIndex = itemIndex;
	}

	public long getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getVariantName() {
		return VariantName;
	}

	public void setVariantName(String variantName) {
		VariantName = variantName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public long getProductBatchWarehouseMapID() {
		return ProductBatchWarehouseMapID;
	}

	public void setProductBatchWarehouseMapID(long productBatchWarehouseMapID) {
		ProductBatchWarehouseMapID = productBatchWarehouseMapID;
	}

	public double getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}

	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}

	/**
	 * Quantities are doubles, so fractional values such as 1.5 are accepted.
	 */
	public double getQty() {
		return Qty;
	}

	public void setQty(double qty) {
		Qty = qty;
	}

	/**
	 * No check ties this to Qty: a RefoundQty of 5 can be stored against a Qty of 2, so callers
	 * that need a limit check it themselves.
	 */
	public double getRefoundQty() {
		return RefoundQty;
	}

	public void setRefoundQty(double refoundQty) {
		RefoundQty = refoundQty;
	}

	/**
	 * Returns whatever was stored and is not recomputed from UnitPrice and Qty; a unit price of
	 * 10.0 with Qty 2 gives 20.0 here only if a caller set 20.0.
	 */
	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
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

	public double getTaxRate() {
		return TaxRate;
	}

	public void setTaxRate(double taxRate) {
		TaxRate = taxRate;
	}

	public double getUnitCost() {
		return UnitCost;
	}

	public void setUnitCost(double unitCost) {
		UnitCost = unitCost;
	}

	public double getCostAmount() {
		return CostAmount;
	}

	public void setCostAmount(double costAmount) {
		CostAmount = costAmount;
	}

	/**
	 * Stored separately from TaxRate; changing the rate leaves this amount as it was.
	 */
	public double getTaxAmount() {
		return TaxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		TaxAmount = taxAmount;
	}

	/**
	 * Not derived from Amount and CostAmount; it holds only the last value set.
	 */
	public double getGrossProfit() {
		return GrossProfit;
	}

	public void setGrossProfit(double grossProfit) {
		GrossProfit = grossProfit;
	}

	public double getGuidCost() {
		return GuidCost;
	}

	public void setGuidCost(double guidCost) {
		GuidCost = guidCost;
	}

	public double getWipingZero() {
		return WipingZero;
	}

	public void setWipingZero(double wipingZero) {
		WipingZero = wipingZero;
	}

	public long getPromotionItemID() {
		return PromotionItemID;
	}

	public void setPromotionItemID(long promotionItemID) {
		PromotionItemID = promotionItemID;
	}

	public long getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}

	public void setPromotionGiftItemID(long promotionGiftItemID) {
		PromotionGiftItemID = promotionGiftItemID;
	}

	public boolean isPromotionGiftItemIncluded() {
		return PromotionGiftItemIncluded;
	}

	public void setPromotionGiftItemIncluded(boolean promotionGiftItemIncluded) {
		PromotionGiftItemIncluded = promotionGiftItemIncluded;
	}

	public String getReasonForNotIncludeGiftItem() {
		return ReasonForNotIncludeGiftItem;
	}

	public void setReasonForNotIncludeGiftItem(String reasonForNotIncludeGiftItem) {
		ReasonForNotIncludeGiftItem = reasonForNotIncludeGiftItem;
	}

	public long getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(long createdBy) {
		CreatedBy = createdBy;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public long getUpdatedBy() {
		return UpdatedBy;
	}

	public void setUpdatedBy(long updatedBy) {
		UpdatedBy = updatedBy;
	}

	public String getUpdatedDate() {
		return UpdatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		UpdatedDate = updatedDate;
	}

	public int getVersion() {
		return Version;
	}

	public void setVersion(int version) {
		Version = version;
	}

	/**
	 * The getter keeps the doubled "isIs" prefix that comes from the field name, so callers use
	 * isIsSecurityCode().
	 */
	public boolean isIsSecurityCode() {
		return IsSecurityCode;
	}

	public void setIsSecurityCode(boolean isSecurityCode) {
		IsSecurityCode = isSecurityCode;
	}

	public boolean isIsForceSecurityCodeInSale() {
		return IsForceSecurityCodeInSale;
	}

	public void setIsForceSecurityCodeInSale(boolean isForceSecurityCodeInSale) {
		IsForceSecurityCodeInSale = isForceSecurityCodeInSale;
	}

	public boolean isIsReturn() {
		return IsReturn;
	}

	public void setIsReturn(boolean isReturn) {
		IsReturn = isReturn;
	}

	public long getPromotionID() {
		return PromotionID;
	}

	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}
}
