/*
 * Holds one cart line as a mutable, serializable bean: product and variant IDs, retail and member
 * prices, quantity, selection state, and the details and per-order limits of any promotion
 * attached to the line. Every getter returns its field unchanged and every setter stores its
 * argument unchanged, with no check or derivation. Ranges, and consistency between fields such as
 * HasPromotion and PromotionID, are therefore left entirely to the callers that fill and read the
 * object.
 */
package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

public class CartVO implements Serializable{
	
	/**
	 * Fixed explicitly so Java serialization accepts instances written by earlier builds of this
	 * class. If it changes, or fields change incompatibly, reading a previously serialized cart
	 * fails with InvalidClassException.
	 */
	private static final long serialVersionUID = -8182752506305214191L;

	/**
	 * These fields have no access modifier, so any class in this package can read or write them
	 * directly, bypassing the accessors below.
	 */
	long ProductID;
	long ProductVariantID;
	String VariantName;
	double RetailUnitPrice;
	double RetailMemberPrice;
	String TypeName;
	boolean HasPromotion;
	/**
	 * Quantity is a double, unlike the int limit fields below, so fractional quantities can be
	 * stored. Nothing in this class compares it with MaxQtyPerOrder.
	 */
	double Qty;
	long PromotionID;
	String PromotionName;
	double Price;
	int PromotSaleModeID;
	String PromotModeKey;
	String PromotGiftModeKey;
	int PromotGiftModeID;
	/**
	 * The limit fields are plain ints that default to 0. The class gives 0 no special meaning, so
	 * whether 0 means unlimited or none is up to the code that reads them.
	 */
	int MaxQtyPerOrder;
	int MaxTotalOrderCount;
	int MaxOrderCount;
	int MaxOrderCountPerDay;
	int ItemsCount;
	int GiftItemsCount;
	boolean GradeCanRepeat;
	boolean GradesAreSamePrice;
	String TargetCustomersCode;
	
	/**
	 * This is the only field with a non-default initial value: a new line starts selected, while
	 * every other field starts at 0, 0.0, false or null.
	 */
	boolean isSelect = true;
	
	public long getProductID() {
		return ProductID;
	}
	public void setProductID(long productID) {
		ProductID = productID;
	}
	public long getProductVariantID() {
		return ProductVariantID;
	}
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}
	public String getVariantName() {
		return VariantName;
	}
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}
	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}
	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}
	public double getRetailMemberPrice() {
		return RetailMemberPrice;
	}
	public void setRetailMemberPrice(double retailMemberPrice) {
		RetailMemberPrice = retailMemberPrice;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	/**
	 * The is-prefix on the getter combined with the Has-prefix on the field gives the JavaBeans
	 * property name hasPromotion.
	 */
	public boolean isHasPromotion() {
		return HasPromotion;
	}
	public void setHasPromotion(boolean hasPromotion) {
		HasPromotion = hasPromotion;
	}
	public double getQty() {
		return Qty;
	}
	public void setQty(double qty) {
		Qty = qty;
	}
	public long getPromotionID() {
		return PromotionID;
	}
	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}
	public String getPromotionName() {
		return PromotionName;
	}
	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public int getPromotSaleModeID() {
		return PromotSaleModeID;
	}
	public void setPromotSaleModeID(int promotSaleModeID) {
		PromotSaleModeID = promotSaleModeID;
	}
	public String getPromotModeKey() {
		return PromotModeKey;
	}
	public void setPromotModeKey(String promotModeKey) {
		PromotModeKey = promotModeKey;
	}
	public String getPromotGiftModeKey() {
		return PromotGiftModeKey;
	}
	public void setPromotGiftModeKey(String promotGiftModeKey) {
		PromotGiftModeKey = promotGiftModeKey;
	}
	public int getPromotGiftModeID() {
		return PromotGiftModeID;
	}
	public void setPromotGiftModeID(int promotGiftModeID) {
		PromotGiftModeID = promotGiftModeID;
	}
	public int getMaxQtyPerOrder() {
		return MaxQtyPerOrder;
	}
	public void setMaxQtyPerOrder(int maxQtyPerOrder) {
		MaxQtyPerOrder = maxQtyPerOrder;
	}
	public int getMaxTotalOrderCount() {
		return MaxTotalOrderCount;
	}
	public void setMaxTotalOrderCount(int maxTotalOrderCount) {
		MaxTotalOrderCount = maxTotalOrderCount;
	}
	public int getMaxOrderCount() {
		return MaxOrderCount;
	}
	public void setMaxOrderCount(int maxOrderCount) {
		MaxOrderCount = maxOrderCount;
	}
	public int getMaxOrderCountPerDay() {
		return MaxOrderCountPerDay;
	}
	public void setMaxOrderCountPerDay(int maxOrderCountPerDay) {
		MaxOrderCountPerDay = maxOrderCountPerDay;
	}
	public int getItemsCount() {
		return ItemsCount;
	}
	public void setItemsCount(int itemsCount) {
		ItemsCount = itemsCount;
	}
	public int getGiftItemsCount() {
		return GiftItemsCount;
	}
	public void setGiftItemsCount(int giftItemsCount) {
		GiftItemsCount = giftItemsCount;
	}
	public boolean isGradeCanRepeat() {
		return GradeCanRepeat;
	}
	public void setGradeCanRepeat(boolean gradeCanRepeat) {
		GradeCanRepeat = gradeCanRepeat;
	}
	public boolean isGradesAreSamePrice() {
		return GradesAreSamePrice;
	}
	public void setGradesAreSamePrice(boolean gradesAreSamePrice) {
		GradesAreSamePrice = gradesAreSamePrice;
	}
	public String getTargetCustomersCode() {
		return TargetCustomersCode;
	}
	public void setTargetCustomersCode(String targetCustomersCode) {
		TargetCustomersCode = targetCustomersCode;
	}
	/**
	 * This pair exposes a JavaBeans property named select while the field is named isSelect, so
	 * field-based and property-based serializers see different names.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}	

}
