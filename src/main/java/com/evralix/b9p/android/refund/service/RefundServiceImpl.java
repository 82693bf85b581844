/*
 * Sends three kinds of refund requests as form POSTs: a search by order code, a refund save built
 * from a RefundSaveVo, and a lookup of return reasons by dictionary key. Each outcome goes to the
 * listener set by the matching setter. Every request method builds a fresh AjaxUtilImpl, attaches
 * an anonymous callback, fills name/value pairs and posts them to a fixed endpoint. The callbacks
 * read the listener field when they run, so whichever listener is current at that moment is
 * notified. Every failure a listener sees is a new ServiceException whose ErrorVO holds only a
 * message and the type CommonException.
 */
package com.evralix.b9p.android.refund.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtil;
import com.evralix.b9p.android.common.service.AjaxUtilCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtilImpl;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.refund.vo.RefundSaveVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description 退款服务层具体操作
 *
 */
public class RefundServiceImpl implements RefundService
{
	/**
	 * 退货原因的地址
	 */
	private static final String urlRefundReason = "http://api.example:1003/Delivery/GetDictionarySysItem.ashx";
	
	/**
	 * 通过订单号查找退货订单的地址
	 */
	private static final String urlsearchRefundOrderBycode = "http://api.example:1003/OrderReturn/GetSOrderReturnList.ashx";
	
	/**
	 * 退货保存操作的地址
	 */
	private static final String urlRefundSave = "http://api.example:1003/OrderReturn/OrderReturnSave.ashx";
	
	//查找退款订单回调监听器
	GetCallBackListener searchRefundOrderByCodeListner = null;
	//退款保存回调监听器
	GetCallBackListener refundSaveListener = null;
	//退货原因回调监听器
	GetCallBackListener resundReasonlistener = null;
	
	@Override
	public void setSearchRefundListListener(GetCallBackListener getSearchRefundListListener) 
	{
		// Replaces any earlier listener. The field is shared by every search request, so all of
		// them report to whichever listener is set when their callback runs, and null makes later
		// results go unreported.
		searchRefundOrderByCodeListner = getSearchRefundListListener;
	}
	
	/**
	 * Posts OrderCode, departmentID and DepartmentTypeID. The keys are sent exactly as written,
	 * mixed case included, so renaming one changes the request the server receives.
	 */
	@Override
	public void getSearchRefundList(String strOrderCode, String departmentID,
			long departmentTypeID) 
	{
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(
				new AjaxUtilCallBackListener(){

				@Override
				public void onSuccess(ResultVO result) {
					if (searchRefundOrderByCodeListner != null) {
						// An exception thrown inside the listener's own OnSuccess, for example
						// while it reads the result, is caught here and reported through OnFailure
						// of the same listener, so one response can reach both methods.
						try {
							searchRefundOrderByCodeListner
									.OnSuccess(result);
						} catch (Exception e) {
							e.printStackTrace();
							// 服务器返回回来数据解析过程中出现的异常
							ErrorVO evo = new ErrorVO();
							evo.setErrormessage(e.getMessage());
							// Every error is tagged CommonException whatever its cause; only the
							// message of the original exception survives.
							evo.setExceptiontype("CommonException");
							searchRefundOrderByCodeListner
									.OnFailure(new ServiceException(
											evo));
						}
					}
				}

				@Override
				public void onFailure(ServiceException e) {
					// The trace is printed before the null check, so failures are logged even when
					// no listener is set.
					e.printStackTrace();

					if (searchRefundOrderByCodeListner != null) {

						// The incoming ServiceException is not passed on; a new one is built from
						// its message alone, dropping anything else it carried.
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						searchRefundOrderByCodeListner
								.OnFailure(new ServiceException(
										evo));
					}
				}
				
			});
		
		//设置post传递的数据
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// String.valueOf on a null String yields the text "null", so a missing order code is
		// posted as that word rather than omitted.
		nvps.add(new BasicNameValuePair("OrderCode", String.valueOf(strOrderCode)));
		nvps.add(new BasicNameValuePair("departmentID", String.valueOf(departmentID)));
		// The long is sent as decimal text; 3 becomes "3".
		nvps.add(new BasicNameValuePair("DepartmentTypeID", String.valueOf(departmentTypeID)));
		// The method returns nothing; results arrive only through the callback registered above.
		ajax.post(urlsearchRefundOrderBycode, nvps);
	}

	@Override
	public void setRefundSaveListener(GetCallBackListener getRefundSaveListener) 
	{
		this.refundSaveListener = getRefundSaveListener;
		
	}

	/**
	 * Uses the same success and failure handling as the search, reporting to refundSaveListener.
	 * The VO must be non-null: its getters run after the callback is attached but before posting,
	 * so a null VO throws NullPointerException and nothing is sent.
	 */
	@Override
	public void getRefundSaveResult(RefundSaveVo refundSaveVo) 
	{
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(
				new AjaxUtilCallBackListener(){

				@Override
				public void onSuccess(ResultVO result) {
					if (refundSaveListener != null) {
						try {
							refundSaveListener
									.OnSuccess(result);
						} catch (Exception e) {
							e.printStackTrace();
							// 服务器返回回来数据解析过程中出现的异常
							ErrorVO evo = new ErrorVO();
							evo.setErrormessage(e.getMessage());
							evo.setExceptiontype("CommonException");
							refundSaveListener
									.OnFailure(new ServiceException(
											evo));
						}
					}
				}

				@Override
				public void onFailure(ServiceException e) {
					e.printStackTrace();

					if (refundSaveListener != null) {

						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						refundSaveListener
								.OnFailure(new ServiceException(
										evo));
					}
				}
			});

		//设置post传递的数据
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		//保存所需要的参数
		nvps.add(new BasicNameValuePair("orderCode", String.valueOf(refundSaveVo.getOrderCode())));
		// The IDs are Strings in RefundSaveVo, so a null one is posted as the text "null".
		nvps.add(new BasicNameValuePair("DepartmentID", String.valueOf(refundSaveVo.getDepartmentID())));
		nvps.add(new BasicNameValuePair("EmployeeID", String.valueOf(refundSaveVo.getEmployeeID())));
		nvps.add(new BasicNameValuePair("BranchID", String.valueOf(refundSaveVo.getBranchID())));
		nvps.add(new BasicNameValuePair("UserID", String.valueOf(refundSaveVo.getUserID())));
		// BusinessDate is the only value added without String.valueOf, so a null date stays a null
		// value instead of becoming the text "null".
		nvps.add(new BasicNameValuePair("BusinessDate",refundSaveVo.getBusinessDate()));
		nvps.add(new BasicNameValuePair("returnReasonKey",String.valueOf(refundSaveVo.getReturnReasonKey())));
		// The double is formatted by String.valueOf: 0 becomes "0.0" and 0.5 becomes "0.5".
		nvps.add(new BasicNameValuePair("wipingZero",String.valueOf(refundSaveVo.getWipingZero())));
		nvps.add(new BasicNameValuePair("note",String.valueOf(refundSaveVo.getNote())));
		nvps.add(new BasicNameValuePair("securityCodes",String.valueOf(refundSaveVo.getSecurityCodes())));
		// Both json values are posted as the raw strings held in the VO; no encoding or checking
		// happens here.
		nvps.add(new BasicNameValuePair("jsonPaymentMethodMap",String.valueOf(refundSaveVo.getJsonPaymentMethodMap())));
		nvps.add(new BasicNameValuePair("jsonReturnData",String.valueOf(refundSaveVo.getJsonReturnData())));
		
		ajax.post(urlRefundSave, nvps);
	}

	@Override
	public void setRefundReasonListener(GetCallBackListener getRefundReasonListener) 
	{
		this.resundReasonlistener = getRefundReasonListener;
	}

	/**
	 * Fetches the reasons stored under one dictionary table key and reports to
	 * resundReasonlistener, with the same error wrapping as the other two requests.
	 */
	@Override
	public void getRedundReason(String dictionaryTableKey) 
	{
		AjaxUtil ajax = new AjaxUtilImpl();
		
		//设置回调监听器
		ajax.setAjaxUtilCallBackListener(
				new AjaxUtilCallBackListener(){

					@Override
					public void onSuccess(ResultVO result) {
						if (resundReasonlistener != null) {
							try {
								resundReasonlistener
										.OnSuccess(result);
							} catch (Exception e) {
								e.printStackTrace();
								// 服务器返回回来数据解析过程中出现的异常
								ErrorVO evo = new ErrorVO();
								evo.setErrormessage(e.getMessage());
								evo.setExceptiontype("CommonException");
								resundReasonlistener
										.OnFailure(new ServiceException(
												evo));
							}
						}
					}

					@Override
					public void onFailure(ServiceException e) {
						e.printStackTrace();

						if (resundReasonlistener != null) {

							ErrorVO evo = new ErrorVO();
							evo.setErrormessage(e.getMessage());
							evo.setExceptiontype("CommonException");
							resundReasonlistener
									.OnFailure(new ServiceException(
											evo));
						}
					}
					
				});
		
		//设置传递的数据
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// A null key is posted as the text "null".
		nvps.add(new BasicNameValuePair("dictionaryTableKey", String.valueOf(dictionaryTableKey)));
		//发送post请求
		ajax.post(urlRefundReason, nvps);
	}

}
