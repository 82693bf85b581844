/*
 * Plain data holder for one order line used in printing: item identifiers, name, original and
 * discounted unit price, quantity, paid amount, storage area and points deduction.
 */
package com.evralix.b9p.android.print;

public class PrintOrderProductVO {

    /**
     * Fields are package-private, so classes in this package can read them directly as well as
     * through the getters.
     */
    long ProductVariantID;	  //变体ID     
    long OrderItemID;	  //订单项ID  
    String VariantName;   // 商品名称
    double RetailUnitPrice;	//商品原价
    double UnitPrice;	//折扣后单价
    /**
     * Quantity is a double, so fractional amounts can be stored. All money values here are doubles
     * too.
     */
    double Qty;      // 购买数量
    double AmountPaid; // 商品总金额
   
    String StoreAreaCode;	//商品所在库存区域
    double PointAmount; //积分抵扣
    
	public long getProductVariantID() {
		return ProductVariantID;
	}
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}
	public long getOrderItemID() {
		return OrderItemID;
	}
	public void setOrderItemID(long orderItemID) {
		OrderItemID = orderItemID;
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
	public double getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}
	public double getQty() {
		return Qty;
	}
	public void setQty(double qty) {
		Qty = qty;
	}
	public double getAmountPaid() {
		return AmountPaid;
	}
	public void setAmountPaid(double amountPaid) {
		AmountPaid = amountPaid;
	}
	public String getStoreAreaCode() {
		return StoreAreaCode;
	}
	public void setStoreAreaCode(String storeAreaCode) {
		StoreAreaCode = storeAreaCode;
	}
	public double getPointAmount() {
		return PointAmount;
	}
	public void setPointAmount(double pointAmount) {
		PointAmount = pointAmount;
	}
    
}
