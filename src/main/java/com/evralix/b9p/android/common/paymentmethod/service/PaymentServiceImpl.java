/*
 * Each request method builds a fresh AjaxUtilImpl, attaches an anonymous callback, packs its
 * string arguments into form name/value pairs and posts them to a fixed endpoint. Results come
 * back through one GetCallBackListener field per request kind, which callers set through the
 * matching setter. That field is read when the reply arrives, not when the request starts. A
 * success passes the ResultVO on unchanged, and an exception thrown by the listener's own
 * OnSuccess is turned into an OnFailure call on the same listener. If no listener is set, replies
 * of that kind are dropped.
 */
package com.evralix.b9p.android.common.paymentmethod.service;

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

public class PaymentServiceImpl implements PaymentService {
	/**
	 * Fixed endpoint per request kind. Each request method posts to exactly one of these five, so
	 * a host or port change means editing all of them.
	 */
	private static final String urlB9PayHandler = "http://retail-api.example:1003/B9Pay/B9PayHandler.ashx";
	private static final String urlCheckVoucher = "http://retail-api.example:1003/StoreRetail/GetPromotionCouponValue.ashx";
	private static final String urlCheckMemberCard = "http://retail-api.example:1003/StoreRetail/GetQueryMembersInfHandler.ashx";
	private static final String urlChekcDelayTime = "http://retail-api.example:1003/StoreRetail/GetDelayTimeMakeupAmountHandler.ashx";
    private static final String urlSendValidateCode = "http://retail-api.example:1003/CommonHandler/SendVerificationCode.ashx";

	/**
	 * One listener per request kind, shared by every call of that kind on this instance. Replacing
	 * a listener while a request is pending sends that reply to the new one, and a null field
	 * means replies of that kind are ignored.
	 */
	GetCallBackListener checkVoucherCallBackListener = null;
	GetCallBackListener checkMemberCardCallBackListener = null;
	GetCallBackListener checkDelayTimeMackUpCallBackListener = null;
	GetCallBackListener getB9PayHandlerCallBackListener = null;
    GetCallBackListener getSendValidateCodeCallBackListener = null;
	
	// 查询代金劵
	@Override
	public void setCheckVoucherCallBackListener(GetCallBackListener callBackListener) {
		this.checkVoucherCallBackListener = callBackListener;
	}

	@Override
	public void checkVoucher(String promotionCouponCode, String channelCode, String customerID,
							 String departmentID, String jsonSOrderItem) {
		// A new AjaxUtilImpl per call gives each request its own callback, so overlapping requests
		// of different kinds do not replace each other's handler on the AjaxUtil side.
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(checkVoucherCallBackListener != null){
					// An exception from the caller's OnSuccess does not escape into AjaxUtil. It
					// is reported to the same listener as a ServiceException whose ErrorVO holds
					// the message and the type CommonException.
					try {
						checkVoucherCallBackListener.OnSuccess(result);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						checkVoucherCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				// Transport failures are logged and rewrapped. Only the incoming exception's
				// message is carried into a new ErrorVO typed CommonException.
				e.printStackTrace();
				if(checkVoucherCallBackListener != null){
					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(e.getMessage());
					evo.setExceptiontype("CommonException");
					checkVoucherCallBackListener.OnFailure(new ServiceException(evo));
				}
			}
		});
		
		// String.valueOf turns a null argument into the text "null". For example,
		// checkVoucher(null, ...) posts promotionCouponCode=null instead of leaving the parameter
		// out.
		List<NameValuePair> nvps = new  ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("promotionCouponCode", String.valueOf(promotionCouponCode)));

		nvps.add(new BasicNameValuePair("customerID", String.valueOf(customerID)));

		nvps.add(new BasicNameValuePair("channelCode", String.valueOf(channelCode)));

		nvps.add(new BasicNameValuePair("departmentID", String.valueOf(departmentID)));

		nvps.add(new BasicNameValuePair("jsonSOrderItem", String.valueOf(jsonSOrderItem)));

		// The callback is attached before post is called. This method returns nothing, so the
		// result reaches the caller only through checkVoucherCallBackListener.
		ajax.post(urlCheckVoucher, nvps);
	}
	
	// 查询会员卡
	@Override
	public void setCheckMembersCardCallBackListener(GetCallBackListener callBackListener) {
		this.checkMemberCardCallBackListener = callBackListener;
	}

	@Override
	public void checkMembersCard(String QueryNo, String BranchID) {
		// Same flow as checkVoucher, but with two parameters posted under the keys QueryNo and
		// BranchID.
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(checkMemberCardCallBackListener != null){
					try {
						checkMemberCardCallBackListener.OnSuccess(result);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						checkMemberCardCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				e.printStackTrace();
				if(checkMemberCardCallBackListener != null){
					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(e.getMessage());
					evo.setExceptiontype("CommonException");
					checkMemberCardCallBackListener.OnFailure(new ServiceException(evo));
				}
			}
		});
		List<NameValuePair> nvps = new  ArrayList<NameValuePair>();
		// Keys are sent exactly as written. BranchID here starts with a capital, while
		// checkDelayTimeMakeUp and getPayHandler send branchID.
		nvps.add(new BasicNameValuePair("QueryNo", String.valueOf(QueryNo)));
		nvps.add(new BasicNameValuePair("BranchID", String.valueOf(BranchID)));
		ajax.post(urlCheckMemberCard, nvps);
	}
	//延时加价
	@Override
	public void setCheckDelayTimeMakeUpCallBackListener(
			GetCallBackListener callBackListener) {
		this.checkDelayTimeMackUpCallBackListener = callBackListener;
	}
	@Override
	public void checkDelayTimeMakeUp(String branchID, String shippingTime, String amountPaid,
			String orderCode) {
		// Same flow again. Here the failure path also logs the transport exception and passes only
		// its message on, wrapped as CommonException.
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(checkDelayTimeMackUpCallBackListener != null){
					try {
						checkDelayTimeMackUpCallBackListener.OnSuccess(result);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						checkDelayTimeMackUpCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				e.printStackTrace();
				if(checkDelayTimeMackUpCallBackListener != null){
					ErrorVO evo = new ErrorVO();
					evo.setErrormessage(e.getMessage());
					evo.setExceptiontype("CommonException");
					checkDelayTimeMackUpCallBackListener.OnFailure(new ServiceException(evo));
				}
			}
		});
		
		List<NameValuePair> nvps = new  ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("branchID", String.valueOf(branchID)));

		nvps.add(new BasicNameValuePair("shippingTime", String.valueOf(shippingTime)));

		// amountPaid is forwarded as text without parsing, so a value such as "12.50" is posted
		// exactly as given.
		nvps.add(new BasicNameValuePair("amountPaid", String.valueOf(amountPaid)));

		nvps.add(new BasicNameValuePair("orderCode", String.valueOf(orderCode)));

		ajax.post(urlChekcDelayTime, nvps);
	}
	//获取B9支付handler
	@Override
	public void setPayHandlerCallBackListener(GetCallBackListener listener) {
		this.getB9PayHandlerCallBackListener = listener;
	}

	@Override
	public void getPayHandler(String PayType, String OrderCode, String OrderDescription,
							  String PayAmount, String CustomerPayCode, String corporationID, String branchID) {
		// Same success handling as the lookups above. Failure handling differs from them, as the
		// branch below shows.
		AjaxUtil ajax = new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(getB9PayHandlerCallBackListener != null){
					try {
						getB9PayHandlerCallBackListener.OnSuccess(result);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						getB9PayHandlerCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				// A transport failure is forwarded as the original ServiceException, without
				// logging or rewrapping, so the listener sees the exception exactly as AjaxUtil
				// produced it.
				if(getB9PayHandlerCallBackListener != null){
					getB9PayHandlerCallBackListener.OnFailure(e);
				}
			}
		});

		// Seven fields are posted in the order they are added. corporationID and branchID begin
		// lowercase while the other keys begin uppercase, and the keys must stay as written.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("PayType", String.valueOf(PayType)));

		nvps.add(new BasicNameValuePair("OrderCode", String.valueOf(OrderCode)));

		nvps.add(new BasicNameValuePair("OrderDescription", String.valueOf(OrderDescription)));

		nvps.add(new BasicNameValuePair("PayAmount", String.valueOf(PayAmount)));

		nvps.add(new BasicNameValuePair("CustomerPayCode", String.valueOf(CustomerPayCode)));

		nvps.add(new BasicNameValuePair("corporationID", String.valueOf(corporationID)));

		nvps.add(new BasicNameValuePair("branchID", String.valueOf(branchID)));

		ajax.post(urlB9PayHandler, nvps);
	}

    @Override
    public void setSendValidateCodeCallBack(GetCallBackListener callBackListener) {
        // The setter name lacks the Listener suffix used by the other setters, but it fills
        // getSendValidateCodeCallBackListener in the same way.
        this.getSendValidateCodeCallBackListener = callBackListener;
    }

    //发送验证码
    @Override
    public void sendValidateCode(String BranchID,String Phone, String SourceCode) {
        // Follows the getPayHandler pattern. An exception from the listener's OnSuccess is
        // rewrapped as CommonException, and a transport failure is passed through unchanged.
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if(getSendValidateCodeCallBackListener != null){
                    try {
                        getSendValidateCodeCallBackListener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(e.getMessage());
                        evo.setExceptiontype("CommonException");
                        getSendValidateCodeCallBackListener.OnFailure(new ServiceException(evo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                // The transport failure goes to the listener as received, with no stack trace
                // printed here, unlike the three lookup methods.
                if(getSendValidateCodeCallBackListener != null){
                    getSendValidateCodeCallBackListener.OnFailure(e);
                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Three fields go out as text. As elsewhere, a null BranchID, Phone or SourceCode is
        // posted as the string "null".
        nvps.add(new BasicNameValuePair("BranchID", String.valueOf(BranchID)));
        
        nvps.add(new BasicNameValuePair("Phone", String.valueOf(Phone)));

        nvps.add(new BasicNameValuePair("SourceCode", String.valueOf(SourceCode)));

        // post is the last step, so the listener in effect when the reply arrives decides who
        // receives it.
        ajax.post(urlSendValidateCode, nvps);
    }

}
