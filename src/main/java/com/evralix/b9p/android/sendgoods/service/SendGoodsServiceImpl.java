/*
 * Implements the three calls the same way. Each call creates its own AjaxUtilImpl, attaches an
 * AjaxUtilCallBackListener that forwards to the matching listener field, and posts name/value
 * parameters to a fixed endpoint. The listener fields are read only when a response arrives, so
 * one instance serves one listener per call kind, and a later setter call replaces the earlier
 * listener. If the listener's OnSuccess throws, the exception is passed to the same listener's
 * OnFailure. Transport failures are rewrapped as a ServiceException with type CommonException.
 * When no listener is set, the result is dropped.
 */
package com.evralix.b9p.android.sendgoods.service;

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

public class SendGoodsServiceImpl implements SendGoodsService {
	/**
	 * The endpoints are fixed constants; none of the methods takes an address.
	 */
	private final static String urlsendgoodslist= "http://api.example:1003/StoreInventory/GetStockDistributionList.ashx";
	private final static String urlSendgoodsDetail = "http://api.example:1003/StoreInventory/GetStockDistributionItemList.ashx";
	private final static String urlStockDistributionReceiveUrl = "http://api.example:1003/StoreInventory/StockDistributionReceive.ashx";
	
	@Override
	public void setSendGoodsListCallBackListener(
			GetCallBackListener listener) {
		// Replaces any earlier listener for the order list.
		sendgoodsListLinstener = listener;
	}
	@Override
	public void getSendGoodsList(String BranchID, String StatusKey,
			String BeginDate, String EndDate, int PageIndex, int PageSize) {
		// A fresh AjaxUtil per call keeps each request's callback separate from requests still in
		// flight.
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				if (sendgoodsListLinstener != null) {
                    try {
                        // Any exception thrown by the caller's success handler is caught here and
                        // reported as a failure to the same listener.
                        sendgoodsListLinstener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(e.getMessage());
                        evo.setExceptiontype("CommonException");
                        // Only the message of the caught exception is kept; its original type is
                        // replaced by CommonException.
                        sendgoodsListLinstener.OnFailure(new ServiceException(evo));
                    }
                }
			}

			@Override
			public void onFailure(ServiceException e) {
				// The original exception is logged before being rewrapped, because only its
				// message reaches the listener.
				e.printStackTrace();
				if (sendgoodsListLinstener != null) {
                    ErrorVO evo = new ErrorVO();
                    evo.setErrormessage(e.getMessage());
                    evo.setExceptiontype("CommonException");
                    sendgoodsListLinstener.OnFailure(new ServiceException(evo));
                }
			}
		});
		// String.valueOf on a null String argument gives the text "null", so null parameters are
		// posted as that literal text.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("StatusKey", String.valueOf(StatusKey)));
    	nvps.add(new BasicNameValuePair("BeginDate", String.valueOf(BeginDate)));
    	nvps.add(new BasicNameValuePair("EndDate", String.valueOf(EndDate)));
    	nvps.add(new BasicNameValuePair("PageSize", String.valueOf(PageSize)));
    	nvps.add(new BasicNameValuePair("PageIndex", String.valueOf(PageIndex)));
    	nvps.add(new BasicNameValuePair("BranchID", String.valueOf(BranchID)));
    	ajax.post(urlsendgoodslist, nvps);
	}
	
	/**
	 * These fields start null, and each remains null until its setter runs; while null, the
	 * matching callbacks skip delivery.
	 */
	GetCallBackListener sendgoodsListLinstener = null;
	GetCallBackListener productListLinstener = null;
	GetCallBackListener stockDistributionReceiverListener = null;
	/*
	 * 获取派单详情
	 */
	@Override
	public void setProductListCallBackListener(
			GetCallBackListener listener) {
		// Replaces any earlier listener for the product list; SendGoodsProducts sets it before
		// calling getProductList.
		productListLinstener = listener;
	}
	@Override
	public void getProductList(String StockDistributionCode) {
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if (productListLinstener != null) {
                    try {
                    	// SendGoodsProducts parses the result's "Table" and "Table1" entries in
                    	// this handler; an exception thrown there reaches OnFailure below.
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
                    // Transport failures reach the caller with the same CommonException wrapping
                    // as the other calls.
                    productListLinstener.OnFailure(new ServiceException(evo));
                }
			}
		});
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The order is identified by its distribution code alone.
		nvps.add(new BasicNameValuePair("StockDistributionCode", String.valueOf(StockDistributionCode)));
		ajax.post(urlSendgoodsDetail, nvps);
	}
	/*
	 * 商品接收
	 */
	@Override
	public void setProductsReceiveCallBackListener(
			GetCallBackListener listener) {
		// Replaces any earlier listener for receiving an order.
		stockDistributionReceiverListener = listener;
	}
	@Override
	public void stockDistributionReceive(String UserID, String DepartmentID,
			String BranchID, int Version, String BillCode, String ReceiveDate) {
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if (stockDistributionReceiverListener != null) {
                    try {
                    	// The caller decides success from the result code; this layer passes on
                    	// every result that arrives.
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
                    // The listener receives only the message of the original failure.
                    stockDistributionReceiverListener.OnFailure(new ServiceException(evo));
                }
			}
		});
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("UserID", String.valueOf(UserID)));
		nvps.add(new BasicNameValuePair("DepartmentID", String.valueOf(DepartmentID)));
		nvps.add(new BasicNameValuePair("BranchID", String.valueOf(BranchID)));
		// Version is an int and is posted as its decimal text.
		nvps.add(new BasicNameValuePair("Version", String.valueOf(Version)));
		// The distribution code is posted under the name BillCode.
		nvps.add(new BasicNameValuePair("BillCode", String.valueOf(BillCode)));
		// The receive date is posted exactly as the caller passed it; SendGoodsProducts passes the
		// yyyy-MM-dd text shown on screen.
		nvps.add(new BasicNameValuePair("ReceiveDate", String.valueOf(ReceiveDate)));
		ajax.post(urlStockDistributionReceiveUrl, nvps);
	}
}
