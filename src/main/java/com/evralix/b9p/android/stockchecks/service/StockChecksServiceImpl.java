/*
 * Implements the stock-check service by posting form parameters to three server endpoints and
 * reporting each reply to a listener registered through the matching setter. Each request method
 * builds a new AjaxUtilImpl, attaches an anonymous callback, adds its name–value pairs and posts.
 * The reply comes later through that callback, which reads the listener field only then, so the
 * setter may run before or after the request but must run before the reply to see it. On success
 * the ResultVO goes to the listener's OnSuccess. An exception thrown there, or a transport
 * failure, becomes a ServiceException carrying only the message and the type CommonException and
 * is sent to OnFailure. With no listener set, the reply is dropped.
 */
package com.evralix.b9p.android.stockchecks.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtil;
import com.evralix.b9p.android.common.service.AjaxUtilCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtilImpl;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StockChecksServiceImpl implements StockChecksService {
	
	/**
	 * Base of all three endpoint URLs; each path below is appended to it.
	 */
	private static final String ROOT_URL = "http://b9.example:1003/";
	// 获取商品的url
	private static final String urlSendgoodsDetail = ROOT_URL + "StoreInventory/GetStockDistributionItemList.ashx";
	// 获取发货单的url
	private static final String urlsendgoodslist = ROOT_URL + "StoreInventory/GetStockDistributionList.ashx";
	// 获取收货的url
	private static final String urlStockDistributionReceiveUrl = ROOT_URL + "StoreInventory/StockDistributionReceive.ashx";
	
	/**
	 * 获取发货单列表的回调函数
	 */
	GetCallBackListener sendgoodsListLinstener = null;

	/**
	 * 获取发货单列表的回调函数
	 */
	public void setSendGoodsListCallBackListener(GetCallBackListener sendgoodsListLinstener) {
		this.sendgoodsListLinstener = sendgoodsListLinstener;
	}

	/**
	 * Every argument goes through String.valueOf, so a null string is sent as the text "null"
	 * rather than left out. The page ints go as decimal text, e.g. PageIndex 2 becomes "2".
	 */
	public void getSendGoodsList(final String BranchID, String StatusKey, String BeginDate, String EndDate, int PageIndex, int PageSize) {
		AjaxUtil ajax = new AjaxUtilImpl();
		String url = urlsendgoodslist;
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if (sendgoodsListLinstener != null) {
					try {
						sendgoodsListLinstener.OnSuccess(result);
					} catch (Exception e) {
						// The caught exception is reduced to its message, so its type and stack
						// survive only in the printed trace; if OnFailure itself throws, nothing
						// here catches it.
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						sendgoodsListLinstener.OnFailure(new ServiceException(evo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				// The trace is printed whether or not a listener is set, and the rewrapped error
				// keeps only e.getMessage().
				e.printStackTrace();
				if (sendgoodsListLinstener != null) {
					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(e.getMessage());
					evo.setExceptiontype("CommonException");
					sendgoodsListLinstener.OnFailure(new ServiceException(evo));
				}
			}
		});

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("StatusKey", String.valueOf(StatusKey)));
		nvps.add(new BasicNameValuePair("BeginDate", String.valueOf(BeginDate)));
		nvps.add(new BasicNameValuePair("EndDate", String.valueOf(EndDate)));
		nvps.add(new BasicNameValuePair("PageSize", String.valueOf(PageSize)));// 每页多少个
		nvps.add(new BasicNameValuePair("PageIndex", String.valueOf(PageIndex))); // 第几页
		nvps.add(new BasicNameValuePair("BranchID", String.valueOf(BranchID)));

		ajax.post(url, nvps);

	}

	/**
	 * 获取商品列表的回调函数
	 */
	GetCallBackListener productListLinstener = null;

	/**
	 * 获取商品列表的回调函数
	 */
	public void setProductListCallBackListener(GetCallBackListener productListLinstener) {
		this.productListLinstener = productListLinstener;
	}

	/**
	 * Sends only StockDistributionCode, and the reply goes to productListLinstener.
	 */
	public void getProductList(String StockDistributionCode) {
		AjaxUtil ajax = new AjaxUtilImpl();
		String url = urlSendgoodsDetail;
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if (productListLinstener != null) {
					try {
						productListLinstener.OnSuccess(result);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						productListLinstener.OnFailure(new ServiceException(evo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				e.printStackTrace();
				if (productListLinstener != null) {
					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(e.getMessage());
					evo.setExceptiontype("CommonException");
					productListLinstener.OnFailure(new ServiceException(evo));
				}
			}
		});

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("StockDistributionCode", String.valueOf(StockDistributionCode)));// 收货单编号

		ajax.post(url, nvps);
	}

	
	/**
	 * 收货的回调函数
	 */
	GetCallBackListener stockDistributionReceiverListener = null;
	
	/**
	 * Replaces any earlier listener; a receive already in flight reports to whichever listener is
	 * set when its reply arrives.
	 */
	public void setProductsReceiveCallBackListener(GetCallBackListener stockDistributionReceiverListener){
		this.stockDistributionReceiverListener = stockDistributionReceiverListener;
	}
	
	/**
	 * Version is sent as decimal text along with the bill code and receive date, and all six
	 * values are posted together to the receive endpoint.
	 */
	public void stockDistributionReceive(String UserID, String DepartmentID, String BranchID, int Version, String BillCode, String ReceiveDate){
		AjaxUtil ajax = new AjaxUtilImpl();
		String url = urlStockDistributionReceiveUrl;
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if (stockDistributionReceiverListener != null) {
					try {
						stockDistributionReceiverListener.OnSuccess(result);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						stockDistributionReceiverListener.OnFailure(new ServiceException(evo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				e.printStackTrace();
				if (stockDistributionReceiverListener != null) {
					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(e.getMessage());
					evo.setExceptiontype("CommonException");
					stockDistributionReceiverListener.OnFailure(new ServiceException(evo));
				}
			}
		});

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("UserID", String.valueOf(UserID)));
		nvps.add(new BasicNameValuePair("DepartmentID", String.valueOf(DepartmentID)));
		nvps.add(new BasicNameValuePair("BranchID", String.valueOf(BranchID)));
		nvps.add(new BasicNameValuePair("Version", String.valueOf(Version))); 
		nvps.add(new BasicNameValuePair("BillCode", String.valueOf(BillCode))); 
		nvps.add(new BasicNameValuePair("ReceiveDate", String.valueOf(ReceiveDate))); 

		ajax.post(url, nvps);
	}
	
	
}
