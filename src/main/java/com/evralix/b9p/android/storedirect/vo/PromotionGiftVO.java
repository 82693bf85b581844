package com.evralix.b9p.android.storedirect.vo;

/**
 * Gift item offered by a promotion. Unlike PromotionProductVO and CartVO, isSelect starts false,
 * so a gift stays unselected until set.
 */
public class PromotionGiftVO {	
	long PromotionID;
	/**
	 * Held as long here, while JsonOrderItemVo carries PromotionGiftItemID as a String.
	 */
	long PromotionGiftItemID;
	long ProductVariantID;
	String  VariantName;
	double Qty;
	double Price;
	double RetailUnitPrice;
	int Choice;
	int Grade;
	double ReturnAmount;
	/**
	 * Count is a double alongside the int Choice and Grade. All three start at 0.
	 */
	double Count;
	boolean isSelect;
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
	 * @return  the promotionGiftItemID  
	 */
	public long getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}
	/**  
	 * @param promotionGiftItemID the promotionGiftItemID to set  
	 */
	public void setPromotionGiftItemID(long promotionGiftItemID) {
		PromotionGiftItemID = promotionGiftItemID;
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
	 * @return  the price  
	 */
	public double getPrice() {
		return Price;
	}
	/**  
	 * @param price the price to set  
	 */
	public void setPrice(double price) {
		Price = price;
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
	 * @return  the choice  
	 */
	public int getChoice() {
		return Choice;
	}
	/**  
	 * @param choice the choice to set  
	 */
	public void setChoice(int choice) {
		Choice = choice;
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
	 * @return  the returnAmount  
	 */
	public double getReturnAmount() {
		return ReturnAmount;
	}
	/**  
	 * @param returnAmount the returnAmount to set  
	 */
	public void setReturnAmount(double returnAmount) {
		ReturnAmount = returnAmount;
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
		// this. is needed because the parameter shadows the field.
		this.isSelect = isSelect;
	}	

}
