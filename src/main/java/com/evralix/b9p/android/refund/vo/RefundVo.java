/*
 * Serializable holder for one order-level refund record. Each field is reached through a getter
 * and setter that store and return it unchanged, and nothing is computed or validated.
 */
package com.evralix.b9p.android.refund.vo;

import java.io.Serializable;

/**
 * @Description 退款类
 *
 */
public class RefundVo implements Serializable
{
	
	/**
	 * Serialization stamp; keep it fixed so records serialized earlier still load.
	 */
	private static final long serialVersionUID = 6549968024783355798L;
	
	/**订单编号*/
	private String OrderCode;
	
	/**PayeeChainUnitID*/
	private long PayeeChainUnitID;
	
	/**客户ID*/
	private long CustomerID;
	
	/**创建日期*/
	private String CreatedDate;
	
	/**
	 * A separate long from PayeeChainUnitID; the two are set independently and nothing keeps them
	 * equal.
	 */
	private long PayeeChainUnitID1;
	
	/**
	 * A double independent of PromotionDisCount; neither value is applied to the other here.
	 */
	private double WipingZero;
	
	/**
	 * 优惠折扣
	 */
	private double PromotionDisCount;
	
	/**
	 *购买人
	 */
	private String Name;
	
	/**
	 * An int, so it reads 0 until set.
	 */
	private int EarnedPoints;
	
	private long Column1;

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public long getPayeeChainUnitID() {
		return PayeeChainUnitID;
	}

	public void setPayeeChainUnitID(long payeeChainUnitID) {
		PayeeChainUnitID = payeeChainUnitID;
	}

	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	/**
	 * Returned as the stored string, with no date parsing or formatting.
	 */
	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public long getPayeeChainUnitID1() {
		return PayeeChainUnitID1;
	}

	public void setPayeeChainUnitID1(long payeeChainUnitID1) {
		PayeeChainUnitID1 = payeeChainUnitID1;
	}

	public double getWipingZero() {
		return WipingZero;
	}

	public void setWipingZero(double wipingZero) {
		WipingZero = wipingZero;
	}

	public double getPromotionDisCount() {
		return PromotionDisCount;
	}

	public void setPromotionDisCount(double promotionDisCount) {
		PromotionDisCount = promotionDisCount;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getEarnedPoints() {
		return EarnedPoints;
	}

	public void setEarnedPoints(int earnedPoints) {
		EarnedPoints = earnedPoints;
	}

	public long getColumn1() {
		return Column1;
	}

	public void setColumn1(long column1) {
		Column1 = column1;
	}
}
