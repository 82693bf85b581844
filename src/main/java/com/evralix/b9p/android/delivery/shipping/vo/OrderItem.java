/*
 * Holds one order line as public fields plus getters and setters that only read or assign, so
 * writing a field directly has the same effect as calling its setter. The class is Serializable,
 * and every field type is serializable. Derived values such as Amount, CostAmount and GrossProfit
 * are stored as given; nothing in the class computes them from Qty or the prices. Most fields are
 * boxed and may be null. The unit-conversion group near the end is primitive, so those fields
 * default to zero instead.
 */
package com.evralix.b9p.android.delivery.shipping.vo;

import java.io.Serializable;
import java.util.Date;

public class OrderItem implements Serializable 
{
	/**
	 * Fixed version id for Java serialization. Changing it makes previously serialized OrderItem
	 * data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2505264898901819411L;
	public String ProductTypeKey;
	public Long OrderItemID;
	public String OrderCode;
	public Integer ItemIndex;
	public Long ProductVariantID;
	public Float UnitPrice;
	public Float RetailUnitPrice; //特价
	public Float Qty;
	public Float RefoundQty;
	/**
	 * Setting Qty or UnitPrice does not update Amount, AmountDue or AmountPaid. Each one keeps
	 * whatever was last assigned.
	 */
	public Float Amount;//总价
	public Float AmountDue;//应付
	public Float AmountPaid;//已付
	public Float UnitCost; //进货价
	public Float CostAmount; //合计进货金额
	/**
	 * GrossProfit is not derived from Amount and CostAmount here. For example, after setting
	 * Amount to 10 and CostAmount to 6, GrossProfit stays at its previous value (null if never
	 * set) rather than becoming 4.
	 */
	public Float GrossProfit; //利润
	public Float GuidCost; //指导成本
	public Float WipingZero;
	public Long PromotionItemID;
	public Long PromotionGiftItemID;
	public Long PayeeChainUnitID;
	public Boolean PromotionGiftItemIncluded;
	public Long CreatedBy;
	public Date CreatedDate;
	/**
	 * Primitive int, so it reads as 0 when never set, unlike the boxed fields above.
	 */
	public int Version;
	public String VariantName;
	public Float DiscountPrice;
	public Float RetailMemberPrice; //优惠价
	
	//补货方案
	public long BasicUnitTypeID;//商品单位
	public long UnitTypeID;//商品规格
	/**
	 * BasicQty is not computed from Qty and UnitRate in this class. It must be set on its own.
	 */
	public double BasicQty;
	/**
	 * Primitive float, unlike the boxed UnitPrice, so it is 0.0 when unset rather than null.
	 */
	public float BasicUnitPrice;
	public double UnitRate;//1:3
	public String UnitTypeName;//包
	public String BasicUnitTypeName;//袋
	
	public String getProductTypeKey() {
		return ProductTypeKey;
	}
	public void setProductTypeKey(String productTypeKey) {
		ProductTypeKey = productTypeKey;
	}
	public Float getRetailMemberPrice() {
		return RetailMemberPrice;
	}
	public void setRetailMemberPrice(Float retailMemberPrice) {
		RetailMemberPrice = retailMemberPrice;
	}
	/**
	 * Writes the same DiscountPrice field as setDisconnectPrice further down, so either setter
	 * updates the value returned by getDiscountPrice.
	 */
	public void setDiscountPrice(Float discountPrice) {
		this.DiscountPrice = discountPrice;
	}
	public Long getOrderItemID() {
		return OrderItemID;
	}
	public void setOrderItemID(Long orderItemID) {
		OrderItemID = orderItemID;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public Integer getItemIndex() {
		return ItemIndex;
	}
	public void setItemIndex(Integer itemIndex) {
		ItemIndex = itemIndex;
	}
	public Long getProductVariantID() {
		return ProductVariantID;
	}
	public void setProductVariantID(Long productVariantID) {
		ProductVariantID = productVariantID;
	}
	public Float getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(Float unitPrice) {
		UnitPrice = unitPrice;
	}
	public Float getRetailUnitPrice() {
		return RetailUnitPrice;
	}
	public void setRetailUnitPrice(Float retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}
	public Float getQty() {
		return Qty;
	}
	public void setQty(Float qty) {
		Qty = qty;
	}
	public Float getRefoundQty() {
		return RefoundQty;
	}
	public void setRefoundQty(Float refoundQty) {
		RefoundQty = refoundQty;
	}
	public Float getAmount() {
		return Amount;
	}
	public void setAmount(Float amount) {
		Amount = amount;
	}
	public Float getAmountDue() {
		return AmountDue;
	}
	public void setAmountDue(Float amountDue) {
		AmountDue = amountDue;
	}
	public Float getAmountPaid() {
		return AmountPaid;
	}
	public void setAmountPaid(Float amountPaid) {
		AmountPaid = amountPaid;
	}
	public Float getUnitCost() {
		return UnitCost;
	}
	public void setUnitCost(Float unitCost) {
		UnitCost = unitCost;
	}
	public Float getCostAmount() {
		return CostAmount;
	}
	public void setCostAmount(Float costAmount) {
		CostAmount = costAmount;
	}
	public Float getGrossProfit() {
		return GrossProfit;
	}
	public void setGrossProfit(Float grossProfit) {
		GrossProfit = grossProfit;
	}
	public Float getGuidCost() {
		return GuidCost;
	}
	public void setGuidCost(Float guidCost) {
		GuidCost = guidCost;
	}
	public Float getWipingZero() {
		return WipingZero;
	}
	public void setWipingZero(Float wipingZero) {
		WipingZero = wipingZero;
	}
	public Long getPromotionItemID() {
		return PromotionItemID;
	}
	public void setPromotionItemID(Long promotionItemID) {
		PromotionItemID = promotionItemID;
	}
	public Long getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}
	public void setPromotionGiftItemID(Long promotionGiftItemID) {
		PromotionGiftItemID = promotionGiftItemID;
	}
	public Long getPayeeChainUnitID() {
		return PayeeChainUnitID;
	}
	public void setPayeeChainUnitID(Long payeeChainUnitID) {
		PayeeChainUnitID = payeeChainUnitID;
	}
	public Boolean getPromotionGiftItemIncluded() {
		return PromotionGiftItemIncluded;
	}
	public void setPromotionGiftItemIncluded(Boolean promotionGiftItemIncluded) {
		PromotionGiftItemIncluded = promotionGiftItemIncluded;
	}
	public Long getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(Long createdBy) {
		CreatedBy = createdBy;
	}
	public Date getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}
	/**
	 * Returns a primitive, so an item whose Version was never assigned reports 0.
	 */
	public int getVersion() {
		return Version;
	}
	public void setVersion(int version) {
		Version = version;
	}
	
	public String getVariantName() {
		return VariantName;
	}
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}
	
	public Float getDiscountPrice() {
		return DiscountPrice;
	}
	/**
	 * A second setter for DiscountPrice, identical in effect to setDiscountPrice.
	 */
	public void setDisconnectPrice(Float disconnectPrice) {
		this.DiscountPrice = disconnectPrice;
	}
	
	//补货方案
	public long getBasicUnitTypeID() {
		return BasicUnitTypeID;
	}
	public void setBasicUnitTypeID(long basicUnitTypeID) {
		BasicUnitTypeID = basicUnitTypeID;
	}
	public long getUnitTypeID() {
		return UnitTypeID;
	}
	public void setUnitTypeID(long unitTypeID) {
		UnitTypeID = unitTypeID;
	}
	public double getBasicQty() {
		return BasicQty;
	}
	public void setBasicQty(double basicQty) {
		BasicQty = basicQty;
	}
	public float getBasicUnitPrice() {
		return BasicUnitPrice;
	}
	public void setBasicUnitPrice(float basicUnitPrice) {
		BasicUnitPrice = basicUnitPrice;
	}
	public double getUnitRate() {
		return UnitRate;
	}
	public void setUnitRate(double unitRate) {
		UnitRate = unitRate;
	}
	public String getUnitTypeName() {
		return UnitTypeName;
	}
	public void setUnitTypeName(String unitTypeName) {
		UnitTypeName = unitTypeName;
	}
	public String getBasicUnitTypeName() {
		return BasicUnitTypeName;
	}
	public void setBasicUnitTypeName(String basicUnitTypeName) {
		BasicUnitTypeName = basicUnitTypeName;
	}
}
