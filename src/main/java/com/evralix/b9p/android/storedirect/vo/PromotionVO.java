package com.evralix.b9p.android.storedirect.vo;

/**
 * Promotion header. Unlike CartVO it has no PromotGiftModeKey field, and it is not Serializable.
 */
public class PromotionVO {
	long PromotionID;
	String PromotionName;
	double Price;
	int PromotSaleModeID;
	String PromotModeKey;
	int PromotGiftModeID;
	/**
	 * The limit fields are primitive ints and read 0 until set.
	 */
	int MaxQtyPerOrder;
	int MaxTotalOrderCount;
	int MaxOrderCount;
	int MaxOrderCountPerDay;
	/**
	 * qty is an int, while CartVO, PromotionProductVO and PromotionGiftVO keep quantity as double.
	 * Copying a fractional quantity here needs a cast that drops the fraction, so 2.5 becomes 2.
	 */
	int qty;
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
	 * @return  the promotionName  
	 */
	public String getPromotionName() {
		return PromotionName;
	}
	/**  
	 * @param promotionName the promotionName to set  
	 */
	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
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
	 * @return  the promotSaleModeID  
	 */
	public int getPromotSaleModeID() {
		return PromotSaleModeID;
	}
	/**  
	 * @param promotSaleModeID the promotSaleModeID to set  
	 */
	public void setPromotSaleModeID(int promotSaleModeID) {
		PromotSaleModeID = promotSaleModeID;
	}
	/**  
	 * @return  the promotModeKey  
	 */
	public String getPromotModeKey() {
		return PromotModeKey;
	}
	/**  
	 * @param promotModeKey the promotModeKey to set  
	 */
	public void setPromotModeKey(String promotModeKey) {
		PromotModeKey = promotModeKey;
	}
	/**  
	 * @return  the promotGiftModeID  
	 */
	public int getPromotGiftModeID() {
		return PromotGiftModeID;
	}
	/**  
	 * @param promotGiftModeID the promotGiftModeID to set  
	 */
	public void setPromotGiftModeID(int promotGiftModeID) {
		PromotGiftModeID = promotGiftModeID;
	}
	/**  
	 * @return  the maxQtyPerOrder  
	 */
	public int getMaxQtyPerOrder() {
		return MaxQtyPerOrder;
	}
	/**  
	 * @param maxQtyPerOrder the maxQtyPerOrder to set  
	 */
	public void setMaxQtyPerOrder(int maxQtyPerOrder) {
		MaxQtyPerOrder = maxQtyPerOrder;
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
	 * @return  the maxOrderCount  
	 */
	public int getMaxOrderCount() {
		return MaxOrderCount;
	}
	/**  
	 * @param maxOrderCount the maxOrderCount to set  
	 */
	public void setMaxOrderCount(int maxOrderCount) {
		MaxOrderCount = maxOrderCount;
	}
	/**  
	 * @return  the maxOrderCountPerDay  
	 */
	public int getMaxOrderCountPerDay() {
		return MaxOrderCountPerDay;
	}
	/**  
	 * @param maxOrderCountPerDay the maxOrderCountPerDay to set  
	 */
	public void setMaxOrderCountPerDay(int maxOrderCountPerDay) {
		MaxOrderCountPerDay = maxOrderCountPerDay;
	}
	/**  
	 * @return  the qty  
	 */
	public int getQty() {
		return qty;
	}
	/**  
	 * @param qty the qty to set  
	 */
	public void setQty(int qty) {
		// this. is needed because the parameter shadows the lowercase field.
		this.qty = qty;
	}	

}
