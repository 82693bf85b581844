/*
 * Declares three remote calls: a paged order list, one order's product list, and receiving an
 * order. Each is paired with a setter for the listener that receives its result.
 */
package com.evralix.b9p.android.sendgoods.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;

public interface SendGoodsService {
	/*
	 * 获取派单列表
	 */
	public void getSendGoodsList(String BranchID,String StatusKey,String BeginDate,String EndDate,int PageIndex,int PageSize);
	
	public void setSendGoodsListCallBackListener(GetCallBackListener listener);
	/*
	 * 派单详情
	 */
	public void getProductList(String StockDistributionCode);
	
	public void setProductListCallBackListener(GetCallBackListener listener);
	/*
	 * 接收派送单据
	 */
	public void stockDistributionReceive(String UserID,String DepartmentID,String BranchID,int Version,String BillCode,String ReceiveDate);
	
	public void setProductsReceiveCallBackListener(GetCallBackListener listener);
}
