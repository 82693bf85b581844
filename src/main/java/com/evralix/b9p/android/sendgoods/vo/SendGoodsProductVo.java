/*
 * A read-only product line: getters without setters, so app code reads it but never changes it;
 * OutQty is a double, which keeps fractional quantities.
 */
package com.evralix.b9p.android.sendgoods.vo;

/**
 * 派货单商品明细 (GetStockDistributionItemList 的 Table 行)
 */
public class SendGoodsProductVo {
	/**
	 * 商品名称
	 */
	private String ProductName;
	/**
	 * 品牌
	 */
	private String BrandName;
	/**
	 * 单位
	 */
	private String TypeName;
	/**
	 * 出库数量
	 */
	private double OutQty;

	public String getProductName() {
		return ProductName;
	}

	public String getBrandName() {
		return BrandName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public double getOutQty() {
		return OutQty;
	}
}
