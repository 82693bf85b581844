package com.evralix.b9p.android.storedirect.vo;

/**
 * Product taking part in a promotion. isSelect starts true, as in CartVO.
 */
public class PromotionProductVO {
	long PromotionID;
	/**
	 * long here but a String in JsonOrderItemVo, so copying needs a conversion.
	 */
	long PromotionItemID;
	long ProductVariantID;
	String    VariantName;
	double UnitPrice;
	double RetailUnitPrice;
	double Qty;
	/**
	 * MaxTotalOrderCount is an int count while MaxTotalQty is a double quantity.
	 */
	int MaxTotalOrderCount;
	double MaxTotalQty;
	/**
	 * A float among double prices, and widening keeps the float's error. 0.9f becomes
	 * 0.8999999761581421 as a double, so 100.0 * 0.9f gives about 89.9999976, not 90.0.
	 */
	float DiscountRate;
	int Grade;
	/**
	 * 0f is a float literal widened to 0.0, the same as the default.
	 */
	double Count=0f;
	boolean isSelect = true;
	/**  
	 * @return  the promotionID  
	 */
	public long getPromotionID() {
		return PromotionID;
	}
	/**  
	 * @param promotionID the promotionID to set  
	 */
	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}
	/**  
	 * @return  the promotionItemID  
	 */
	public long getPromotionItemID() {
		return PromotionItemID;
	}
	/**  
	 * @param promotionItemID the promotionItemID to set  
	 */
	public void setPromotionItemID(long promotionItemID) {
		PromotionItemID = promotionItemID;
	}
	/**  
	 * @return  the productVariantID  
	 */
	public long getProductVariantID() {
		return ProductVariantID;
	}
	/**  
	 * @param productVariantID the productVariantID to set  
	 */
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}
	/**  
	 * @return  the variantName  
	 */
	public String getVariantName() {
		return VariantName;
	}
	/**  
	 * @param variantName the variantName to set  
	 */
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}
	/**  
	 * @return  the unitPrice  
	 */
	public double getUnitPrice() {
		return UnitPrice;
	}
	/**  
	 * @param unitPrice the unitPrice to set  
	 */
	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}
	/**  
	 * @return  the retailUnitPrice  
	 */
	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}
	/**  
	 * @param retailUnitPrice the retailUnitPrice to set  
	 */
	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}
	/**  
	 * @return  the qty  
	 */
	public double getQty() {
		return Qty;
	}
	/**  
	 * @param qty the qty to set  
	 */
	public void setQty(double qty) {
		Qty = qty;
	}
	/**  
	 * @return  the maxTotalOrderCount  
	 */
	public int getMaxTotalOrderCount() {
		return MaxTotalOrderCount;
	}
	/**  
	 * @param maxTotalOrderCount the maxTotalOrderCount to set  
	 */
	public void setMaxTotalOrderCount(int maxTotalOrderCount) {
		MaxTotalOrderCount = maxTotalOrderCount;
	}
	/**  
	 * @return  the maxTotalQty  
	 */
	public double getMaxTotalQty() {
		return MaxTotalQty;
	}
	/**  
	 * @param maxTotalQty the maxTotalQty to set  
	 */
	public void setMaxTotalQty(double maxTotalQty) {
		MaxTotalQty = maxTotalQty;
	}
	/**  
	 * @return  the discountRate  
	 */
	public float getDiscountRate() {
		return DiscountRate;
	}
	/**  
	 * @param discountRate the discountRate to set  
	 */
	public void setDiscountRate(float discountRate) {
		DiscountRate = discountRate;
	}
	/**  
	 * @return  the grade  
	 */
	public int getGrade() {
		return Grade;
	}
	/**  
	 * @param grade the grade to set  
	 */
	public void setGrade(int grade) {
		Grade = grade;
	}
	/**  
	 * @return  the count  
	 */
	public double getCount() {
		return Count;
	}
	/**  
	 * @param count the count to set  
	 */
	public void setCount(double count) {
		Count = count;
	}
	/**  
	 * @return  the isSelect  
	 */
	public boolean isSelect() {
		return isSelect;
	}
	/**  
	 * @param isSelect the isSelect to set  
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}	

}
