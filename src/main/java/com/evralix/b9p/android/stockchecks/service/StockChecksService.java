package com.evralix.b9p.android.stockchecks.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;

/**
 * Results come back through the listener set for each operation, not as return values. Set the
 * listener before calling the request method.
 */
public interface StockChecksService {
	/**
	 * 获取发货单列表的回调函数
	 * @param sendgoodsListLinstener
	 */
	public void setSendGoodsListCallBackListener(GetCallBackListener sendgoodsListLinstener);
	
	/**
	 * 获取发货单列表
	 * @param BranchId
	 * @param StatusKey
	 * @param BeginDate
	 * @param EndDate
	 * @param PageIndex
	 * @param PageSize
	 */
	void getSendGoodsList(String BranchId, String StatusKey, String BeginDate, String EndDate, int PageIndex, int PageSize);
	/**
	 * 获取商品列表的回调函数
	 * @param productListLinstener
	 */
	public void setProductListCallBackListener(GetCallBackListener productListLinstener);
	
	/**
	 * 获取商品列表
	 * @param StockDistributionCode
	 */
	void getProductList(String StockDistributionCode);
	
	/**
	 * 收货的回调函数
	 * @param stockDistributionReceiverListener
	 */
	public void setProductsReceiveCallBackListener(GetCallBackListener stockDistributionReceiverListener);
	
	/**
	 * 收货
	 * @param UserID
	 * @param DepartmentID
	 * @param BranchID
	 * @param Version
	 * @param BillCode
	 * @param ReceiveDate
	 */
	void stockDistributionReceive(String UserID, String DepartmentID, String BranchID, int Version, String BillCode,String ReceiveDate);

}
