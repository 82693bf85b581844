package com.evralix.b9p.android.storedirect.vo;

/**
 * One order line. Unlike JsonSOrderVo, this class is not Serializable.
 */
public class JsonOrderItemVo{	
	private long ProductVariantID;
	private double UnitPrice;
	private double RetailUnitPrice;
	/**
	 * Qty is a double while RefoundQty is an int, so a refunded quantity holds whole units only.
	 */
	private double Qty;
	private int RefoundQty;
	/**
	 * Held as a String here, while PromotionProductVO and PromotionGiftVO keep the matching IDs as
	 * long. Copying between them needs a conversion.
	 */
	private String PromotionItemID;
	private String PromotionGiftItemID;
	/**
	 * Reads 0 until it is set.
	 */
	private int ItemIndex;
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
	 * @return  the refoundQty  
	 */
	
	public int getRefoundQty() {
		return RefoundQty;
	}
	/**  
	 * @param refoundQty the refoundQty to set  
	 */
	
	public void setRefoundQty(int refoundQty) {
		RefoundQty = refoundQty;
	}
	/**  
	 * @return  the promotionItemID  
	 */
	public String getPromotionItemID() {
		return PromotionItemID;
	}
	/**  
	 * @param promotionItemID the promotionItemID to set  
	 */
	public void setPromotionItemID(String promotionItemID) {
		PromotionItemID = promotionItemID;
	}
	/**  
	 * @return  the promotionGiftItemID  
	 */
	public String getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}
	/**  
	 * @param promotionGiftItemID the promotionGiftItemID to set  
	 */
	public void setPromotionGiftItemID(String promotionGiftItemID) {
		PromotionGiftItemID = promotionGiftItemID;
	}
	/**  
	 * @return  the itemIndex  
	 */
	public int getItemIndex() {
		return ItemIndex;
	}
	/**  
	 * @param itemIndex the itemIndex to set  
	 */
	public void setItemIndex(int itemIndex) {
		ItemIndex = itemIndex;
	}
	
	
	
  
}
