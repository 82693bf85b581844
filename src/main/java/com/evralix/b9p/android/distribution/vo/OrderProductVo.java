/*
 * Serializable bean for one order line. It holds product and variant identifiers, quantities,
 * several unit prices, security-code flags and promotion links, each behind a plain getter and
 * setter. No price is computed from another and no quantity is checked, so any relation among
 * these values holds only if callers set it. All fields are primitives or Strings, so default
 * serialization covers the whole object.
 */
package com.evralix.b9p.android.distribution.vo;

import java.io.Serializable;

/**
 * @ClassName: OrderProductVo
 * @Description: 代表订单产品VO
 */
public class OrderProductVo implements Serializable {

	/**
	 * The fixed id keeps previously serialized lines readable after compatible field changes.
	 * Changing the number breaks reading them back.
	 */
	private static final long serialVersionUID = -7662419306006113679L;
	/** 产品库存ID **/
	private long ProductVariantID;
	/** 退货数量 **/
	private double RefoundQty;
	/** 数量 **/
	private double Qty;
	private String ProductCode;
	/**
	 * OrderCode links the line to an order through the same string field OrderInfoVo uses. Nothing
	 * here checks that the two match.
	 */
	private String OrderCode;
	/**
	 * This line id is a long that reads 0 when unset, so 0 cannot be told apart from a missing id.
	 */
	private long OrderItemID;
	/** 产品名称 **/
	private String TypeName;
	/** 零售价 **/
	private double RetailUnitPrice;
	/** 零售价减促销价 **/
	private double UnitPrice;
	/** 零售价减促销价 **/
	private double UnitPrice1;
	/** 产品货前缀 **/
	private String VariantName;
	/** 子实体类型 **/
	private String ItemType;
	/** 防伪标签 **/
	private String AntiFakeLabel;
	/** 单品条形码 **/
	private String PackageUnitCode;
	/** 是否启用防伪码 **/
	private boolean IsSecurityCode;
	/** 是否在销售单中强制使用防伪码 **/
	private boolean IsForceSecurityCodeInSale;

	/** 促销订单ID **/
	private long PromotionItemID;
	/** 促销组合产品ID **/
	private long PromotionGiftItemID;
	/** 后台价 **/
	private double MemberUnitSalePrice;
	/** 产品序号 **/
	private int ItemIndex;


	public String getVariantName() {
		return VariantName;
	}

	public void setVariantName(String variantName) {
		VariantName = variantName;
	}

	public long getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	/**
	 * Quantities are doubles, so fractional amounts such as 1.5 are accepted. No check keeps
	 * RefoundQty at or below Qty, or above zero.
	 */
	public double getQty() {
		return Qty;
	}

	public void setQty(double qty) {
		Qty = qty;
	}

	public double getRefoundQty() {
		return RefoundQty;
	}

	public void setRefoundQty(double refoundQty) {
		RefoundQty = refoundQty;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public long getOrderItemID() {
		return OrderItemID;
	}

	public void setOrderItemID(long orderItemID) {
		OrderItemID = orderItemID;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}

	/**
	 * UnitPrice and UnitPrice1 are separate fields with identical descriptions. Setting one leaves
	 * the other unchanged.
	 */
	public double getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}

	public double getUnitPrice1() {
		return UnitPrice1;
	}

	public void setUnitPrice1(double unitPrice1) {
		UnitPrice1 = unitPrice1;
	}

	public String getItemType() {
		return ItemType;
	}

	public void setItemType(String itemType) {
		ItemType = itemType;
	}

	public String getAntiFakeLabel() {
		return AntiFakeLabel;
	}

	public void setAntiFakeLabel(String antiFakeLabel) {
		AntiFakeLabel = antiFakeLabel;
	}

	public String getPackageUnitCode() {
		return PackageUnitCode;
	}

	public void setPackageUnitCode(String packageUnitCode) {
		PackageUnitCode = packageUnitCode;
	}

	/**
	 * The two security-code flags are stored independently. Both read false until set, and no rule
	 * here links one to the other.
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

	public long getPromotionItemID() {
		return PromotionItemID;
	}

	public void setPromotionItemID(long promotionItemID) {
		PromotionItemID = promotionItemID;
	}

	/**
	 * PromotionItemID and PromotionGiftItemID read 0 when unset, and neither is checked against
	 * the other.
	 */
	public long getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}

	public void setPromotionGiftItemID(long promotionGiftItemID) {
		PromotionGiftItemID = promotionGiftItemID;
	}

	public double getMemberUnitSalePrice() {
		return MemberUnitSalePrice;
	}

	public void setMemberUnitSalePrice(double memberUnitSalePrice) {
		MemberUnitSalePrice = memberUnitSalePrice;
	}

	/**
	 * ItemIndex reads 0 until set, and nothing enforces uniqueness or order among lines.
	 */
	public int getItemIndex() {
		return ItemIndex;
	}

	public void setItemIndex(int itemIndex) {
		ItemIndex = itemIndex;
	}


}
