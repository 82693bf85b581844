/*
 * Sends HTTP POST requests for delivery-order work and hands each reply to a listener the caller
 * registered. The work covers listing and searching orders, order details, status changes, cancel,
 * return, sign-off, member and voucher checks, and configuration lookup. Each request method
 * builds a fresh AjaxUtil and attaches an anonymous AjaxUtilCallBackListener. It then fills form
 * pairs from its arguments, and for some operations from the current user held by BestApplication,
 * and posts them to a fixed endpoint. The only shared state is one listener field per operation,
 * set by a matching setter and read when the reply comes back, not when the request is sent.
 * Transport failures reach the listener's OnFailure unchanged, while an exception thrown inside
 * OnSuccess is wrapped as a "CommonException" ServiceException and passed to the same listener's
 * OnFailure.
 */
package com.evralix.b9p.android.distribution.service;

import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtil;
import com.evralix.b9p.android.common.service.AjaxUtilCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtilImpl;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.listener.GetOrderStatusListCallBackListener;
import com.evralix.b9p.android.distribution.listener.GetOrdersByStatutCallBackListener;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.OrderSignVO;
import com.evralix.b9p.android.distribution.vo.SearchCriteriaVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no per-request state, only the listener fields, so one instance can issue many requests;
 * replies to concurrent calls of the same operation all land on that operation's single listener.
 */
public class DistributionServiceImpl implements DistributionService {

	/**
	 * All nineteen endpoint constants share one host and port, and each is used by exactly one
	 * request method, so moving the server means editing every line in this block.
	 */
	private static final String urlGetOrderStatusList="http://api.example:1003/Delivery/GetOrderDelStatusKey.ashx";
	private static final String urlGetOrdersByStatus="http://api.example:1003/Delivery/SearchOrderList.ashx";
	private static final String urlGetOrderInfo="http://api.example:1003/Delivery/GetSOrderInfo.ashx";
	private static final String urlGetOrderStatusUpdate="http://api.example:1003/Delivery/GetOrderStatusUpdate.ashx";
	private static final String urlGetOrderProductInfo="http://api.example:1003/Delivery/GetSOrderItem.ashx";
	private static final String urlGetOrderPaymentInfo="http://api.example:1003/Delivery/GetSOrderPaymentInfo.ashx";
	private static final String urlGetOrderPaymentMehtodInfo="http://api.example:1003/Delivery/GetConvertPaymentmethodMap.ashx";
	private static final String urlGetOrderCustomerInfo="http://api.example:1003/Delivery/GetCustomerInfo.ashx";
	private static final String urlSearchOrderListBySearch="http://api.example:1003/Delivery/SearchOrderListBySearch.ashx";
	private static final String urlGetOrderCancel="http://api.example:1003/Delivery/GetOrderCancel.ashx";
	private static final String urlGetDictionarySysItem="http://api.example:1003/Delivery/GetDictionarySysItem.ashx";
	private static final String urlGetOrderReturn="http://api.example:1003/Delivery/GetOrderReturn.ashx";
	private static final String urlGetOrderSign="http://api.example:1003/Delivery/GetSign.ashx";
	private static final String urlGetShippingTimeTextChanged="http://api.example:1003/Delivery/GetShippingTimeTextChanged.ashx";
	private static final String urlGetPrintShippingt="http://api.example:1003/Delivery/GetPrintShippingt.ashx";
	private static final String urlGetValidateMemberCode="http://api.example:1003/Delivery/SearchCustomerInfoByMemberCode.ashx";
	private static final String urlGetVerificationVouchersCode="http://api.example:1003/CommonHandler/GetPromotionCouponValue.ashx";
	private static final String urlGetConfiguration="http://api.example:1003/CommonHandler/GetConfigurationValue.ashx";  //获取参数配置值
	private static final String urlSignOnlinePaidOrder="http://api.example:1003/Delivery/SignOnlinePaidOrder.ashx";  //确认已支付通知
	/**
	 * Every listener field starts null, and each handler checks for null, so a request sent before
	 * its setter is called still goes out but its reply, success or failure, is silently dropped.
	 */
	GetOrderStatusListCallBackListener orderStatusListCallBackListener=null;
	GetOrdersByStatutCallBackListener ordersByStatutCallBackListener=null;
	/**
	 * Operations other than the first two use the generic GetCallBackListener, so the caller must
	 * know which ResultVO shape each endpoint returns.
	 */
	GetCallBackListener orderInfoCallBackListener=null;
	GetCallBackListener orderStatusUpdateCallBackListener=null;
	GetCallBackListener orderProductInfoCallBackListener=null;
	GetCallBackListener orderPaymentInfoCallBackListener=null;
	GetCallBackListener orderPaymentMethodCallBackListener=null;
	GetCallBackListener orderCustomerInfoCallListener=null;
	GetCallBackListener searchOrderListBySearchCallListener=null;
	GetCallBackListener orderCancelCallBackListener=null;
	GetCallBackListener dictionarySysItemCallBackListener=null;
	GetCallBackListener orderReturnCallBackListener=null;
	GetCallBackListener orderSignCallBackListener=null;
	GetCallBackListener signOnlinePaidOrderCallBackListener=null;
	GetCallBackListener shippingTimeTextChangedListener=null;
	GetCallBackListener printShippingtCallBackListener=null;
	GetCallBackListener validateMemberCodeListener=null; //校验会员卡监听
	GetCallBackListener verificationVouchersCodeListener=null;  //校验代金券监听
	GetCallBackListener getConfigurateionCallBackListenrer=null; //获取系统配置值监听
	/**
	 * Nothing is set up here; listeners are attached later through the setters, in any order.
	 */
	public DistributionServiceImpl(){
	}
	
	/**
	 * Replacing the listener while a request is in flight redirects that request's reply, because
	 * the anonymous handler reads this field when it fires.
	 */
	@Override
	public void setOrderStatusListCallBackListener(
			GetOrderStatusListCallBackListener getOrderStatusListCallBackListener) {
		
		this.orderStatusListCallBackListener=getOrderStatusListCallBackListener;
		
	}


	/**
	 * Posts with no parameters at all, so the reply depends only on the endpoint and not on the
	 * current user.
	 */
	@Override
	public void getOrderStatusList() {
		// A new AjaxUtil per call keeps one request's callback from overwriting another's, since
		// each instance carries its own callback.
		AjaxUtil ajax=new AjaxUtilImpl();
		// The callback is registered before post so the handlers are already in place however soon
		// the reply arrives.
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderStatusListCallBackListener != null) {
					// The try covers only the listener's own OnSuccess code; a failure there is
					// reported back to the same listener instead of escaping into AjaxUtil.
					try {
						orderStatusListCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						// The wrapper keeps only the message of the caught exception, under the
						// fixed type "CommonException", so its class and stack are lost apart from
						// the printed trace. If OnFailure itself throws, nothing catches it here.
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderStatusListCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
				
			}
			
			// Transport or server errors arrive already as ServiceException and are forwarded
			// unchanged, without the CommonException wrapping used for listener errors.
			@Override
			public void onFailure(ServiceException e) {
				if (orderStatusListCallBackListener != null) {
					orderStatusListCallBackListener.OnFailure(e);
				}
				
			}
		});
		// An empty list still produces a POST; the request simply carries no form fields.
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		ajax.post(urlGetOrderStatusList, nvps);
	}


	/**
	 * Stores the listener that receives replies from getOrdersByStatus, which uses its own
	 * listener type.
	 */
	@Override
	public void setOrdersByStatuCallBackListener(
			GetOrdersByStatutCallBackListener getOrdersByStatutCallBackListener) {
		this.ordersByStatutCallBackListener=getOrdersByStatutCallBackListener;
		
	}


	/**
	 * Branch and department come from the logged-in user rather than from arguments; the remaining
	 * values are sent exactly as given, including the key spelled "delStauts".
	 */
	@Override
	public void getOrdersByStatus(String delStauts, String startDate,
			String endDate, int pageindex, int pagesize) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (ordersByStatutCallBackListener != null) {
					try {
						ordersByStatutCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						ordersByStatutCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (ordersByStatutCallBackListener != null) {
					ordersByStatutCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// getUser_2() is queried once per field, at the moment the request is built, so a user
		// change after this call does not affect a request already sent.
		nvps.add(new BasicNameValuePair("branchID", BestApplication.getInstance().getUser_2().getBranchID()));
		nvps.add(new BasicNameValuePair("departmentID", BestApplication.getInstance().getUser_2().getDepartmentID()));
		nvps.add(new BasicNameValuePair("delStauts", delStauts));
		nvps.add(new BasicNameValuePair("startDate", startDate));
		nvps.add(new BasicNameValuePair("endDate", endDate));
		// Page numbers are turned into decimal text, for example pageindex 3 and pagesize 20
		// become "3" and "20"; the server defines whether paging starts at 0 or 1.
		nvps.add(new BasicNameValuePair("pageindex",  String.valueOf(pageindex)));
		nvps.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		ajax.post(urlGetOrdersByStatus, nvps);
		
	}


	/**
	 * Stores the listener for getOrderInfo replies.
	 */
	@Override
	public void setOrderInfoCallBackListener(
			GetCallBackListener getCallBackListener) {
		this.orderInfoCallBackListener=getCallBackListener;
		
	}


	/**
	 * Sends only the two identifiers, with capitalised keys "OrderCode" and "OrderShippingID",
	 * unlike the lower-case keys used by getOrderProductInfo for the same values.
	 */
	@Override
	public void getOrderInfo(String orderCode,long orderShippingId) {
		
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderInfoCallBackListener != null) {
					try {
						orderInfoCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderInfoCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderInfoCallBackListener != null) {
					orderInfoCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("OrderCode", orderCode));
		// A long becomes its plain decimal form, for example 10452 becomes "10452".
		nvps.add(new BasicNameValuePair("OrderShippingID", String.valueOf(orderShippingId)));
		ajax.post(urlGetOrderInfo, nvps);
		
	}


	/**
	 * Stores the listener for orderStatusUpdate replies.
	 */
	@Override
	public void setOrderStatusUpdateCallBackListener(GetCallBackListener getCallBackListener) {
		this.orderStatusUpdateCallBackListener=getCallBackListener;
		
	}


	/**
	 * Moves an order to nextDelStatus, taking the order code, shipping ID and shipping version
	 * from orderInfoVO, which therefore must not be null. The user ID is read from the current
	 * user.
	 */
	@Override
	public void orderStatusUpdate(OrderInfoVo orderInfoVO,String nextDelStatus,String antiFakeLockCode,long onDutyEmployeeID) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
		
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderStatusUpdateCallBackListener != null) {
					try {
						orderStatusUpdateCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderStatusUpdateCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			// Unlike the other operations, this handler prints the stack trace and builds an
			// ErrorVO before forwarding. The listener still receives the original exception e, not
			// a wrapped one.
			@Override
			public void onFailure(ServiceException e) {
				if (orderStatusUpdateCallBackListener != null) {
					e.printStackTrace();
					ErrorVO evo=new ErrorVO();
					evo.setErrormessage(e.getMessage());
					evo.setExceptiontype("CommonException");
					orderStatusUpdateCallBackListener.OnFailure(e);
					
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderCode", orderInfoVO.getOrderCode()));
		nvps.add(new BasicNameValuePair("orderShippingID", String.valueOf(orderInfoVO.getOrderShippingID())));
		// The user comes from BestApplication, not from a parameter, so the status change is
		// recorded against whoever is logged in when this runs.
		nvps.add(new BasicNameValuePair("userID", BestApplication.getInstance().getUser_2().getUserID()));
		nvps.add(new BasicNameValuePair("antiFakeLockCode", antiFakeLockCode));
		nvps.add(new BasicNameValuePair("nextDelStatus", nextDelStatus));
		
		nvps.add(new BasicNameValuePair("onDutyEmployeeID", String.valueOf(onDutyEmployeeID)));
		// securityCodes is always sent as a fixed constant here, never taken from the caller,
		// while orderSign passes its own value under the same key.
		nvps.add(new BasicNameValuePair("securityCodes", ""));
		// The shipping version read from the order is sent as "version"; a stale orderInfoVO sends
		// a stale version.
		nvps.add(new BasicNameValuePair("version", String.valueOf(orderInfoVO.getShippingVersion())));
		ajax.post(urlGetOrderStatusUpdate, nvps);
		
	}

	
	/**
	 * Stores the listener for getOrderProductInfo replies.
	 */
	@Override
	public void setOrderProductInfoCallBackListener(GetCallBackListener getCallBackListener) {
		
		this.orderProductInfoCallBackListener=getCallBackListener;
	}


	/**
	 * Requests the item lines of one shipment of an order; both keys are lower-case here.
	 */
	@Override
	public void getOrderProductInfo(String orderCode,long orderShippingID) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderProductInfoCallBackListener != null) {
					try {
						orderProductInfoCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderProductInfoCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderProductInfoCallBackListener != null) {
					orderProductInfoCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderCode", orderCode));
		nameValuePairs.add(new BasicNameValuePair("orderShippingID", String.valueOf(orderShippingID)));
		ajax.post(urlGetOrderProductInfo, nameValuePairs);
	}

	/**
	 * Stores the listener for getOrderPaymentInfo replies.
	 */
	@Override
	public void setOrderPaymentInfoCallBackListener(GetCallBackListener getCallBackListener) {
		this.orderPaymentInfoCallBackListener=getCallBackListener;
		
	}


	/**
	 * Keyed by order code alone, with no shipping ID or user context.
	 */
	@Override
	public void getOrderPaymentInfo(String orderCode) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderPaymentInfoCallBackListener != null) {
					try {
						orderPaymentInfoCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderPaymentInfoCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderPaymentInfoCallBackListener != null) {
					orderPaymentInfoCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderCode", orderCode));
		ajax.post(urlGetOrderPaymentInfo, nameValuePairs);
	}


	/**
	 * Stores the listener for getOrderPaymentMethod replies.
	 */
	@Override
	public void setOrderPaymentMethodCallBackListener(GetCallBackListener getCallBackListener) {
		this.orderPaymentMethodCallBackListener=getCallBackListener;
		
	}

	/**
	 * Uses the same single orderCode field as getOrderPaymentInfo but posts to a different
	 * endpoint.
	 */
	@Override
	public void getOrderPaymentMethod(String orderCode) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderPaymentMethodCallBackListener != null) {
					try {
						orderPaymentMethodCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderPaymentMethodCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
				
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderPaymentMethodCallBackListener != null) {
					orderPaymentMethodCallBackListener.OnFailure(e);
				}
				
			}
		});
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderCode", orderCode));
		ajax.post(urlGetOrderPaymentMehtodInfo, nameValuePairs);
		
		
	}


	/**
	 * Stores the listener for getOrderCustomerInfo replies.
	 */
	@Override
	public void setOrderCustomerInfoCallBackListener(GetCallBackListener getCallBackListener) {
		this.orderCustomerInfoCallListener=getCallBackListener;
		
	}


	/**
	 * The customer ID goes out as decimal text under "CustomerID", together with the current
	 * user's branch.
	 */
	@Override
	public void getOrderCustomerInfo(long cusotmerID) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
		
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderCustomerInfoCallListener != null) {
					try {
						orderCustomerInfoCallListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderCustomerInfoCallListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderCustomerInfoCallListener != null) {
					orderCustomerInfoCallListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// Branch comes from the logged-in user, so the same customer ID may resolve differently
		// for users of different branches.
		nvps.add(new BasicNameValuePair("branchID", BestApplication.getInstance().getUser_2().getBranchID()));
		nvps.add(new BasicNameValuePair("CustomerID", String.valueOf(cusotmerID)));
		ajax.post(urlGetOrderCustomerInfo, nvps);
		
	}


	/**
	 * Stores the listener for getSearchOrderList replies.
	 */
	@Override
	public void setSearchOrderListCallBackListener(GetCallBackListener getCallBackListener) {
		searchOrderListBySearchCallListener=getCallBackListener;
		
	}


	/**
	 * Unlike getOrdersByStatus, every field, including branch and department, comes from the
	 * criteria object, so the caller chooses the branch. A null criteria object fails before
	 * anything is posted.
	 */
	@Override
	public void getSearchOrderList(SearchCriteriaVO searchCriteriaVO) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (searchOrderListBySearchCallListener != null) {
					try {
						searchOrderListBySearchCallListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						searchOrderListBySearchCallListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (searchOrderListBySearchCallListener != null) {
					searchOrderListBySearchCallListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// The nine fields are added in a fixed order, and the form is sent in that order.
		nvps.add(new BasicNameValuePair("branchID", searchCriteriaVO.getBranchID()));
		nvps.add(new BasicNameValuePair("departmentID", searchCriteriaVO.getDepartmentID()));
		nvps.add(new BasicNameValuePair("delStauts", searchCriteriaVO.getDelStauts()));
		nvps.add(new BasicNameValuePair("startDate", searchCriteriaVO.getStartDate()));
		nvps.add(new BasicNameValuePair("endDate", searchCriteriaVO.getEndDate()));
		nvps.add(new BasicNameValuePair("pageindex", String.valueOf(searchCriteriaVO.getPageindex())));
		nvps.add(new BasicNameValuePair("pagesize", String.valueOf(searchCriteriaVO.getPagesize())));
		nvps.add(new BasicNameValuePair("searchType", searchCriteriaVO.getSearchType()));
		nvps.add(new BasicNameValuePair("searchContent", searchCriteriaVO.getSearchContent()));
		ajax.post(urlSearchOrderListBySearch, nvps);
		
	}


	/**
	 * Stores the listener for getOrderCancel replies.
	 */
	@Override
	public void setGetOrderCancelCallBackListener(GetCallBackListener getCallBackListener) {
		orderCancelCallBackListener=getCallBackListener;
		
	}


	/**
	 * Takes the user ID and both version numbers from the caller instead of from the current user.
	 * Both versions are sent as decimal text, for example orderVersion 2 and shippingVersion 5
	 * become "2" and "5".
	 */
	@Override
	public void getOrderCancel(String orderCode, String userID,String cancelReson, int orderVersion, int shippingVersion) {
		
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderCancelCallBackListener != null) {
					try {
						orderCancelCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderCancelCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderCancelCallBackListener != null) {
					orderCancelCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderCode", orderCode));
		nvps.add(new BasicNameValuePair("userID", userID));
		// The key is spelled "cancelReson" exactly as sent; changing the spelling changes the
		// request.
		nvps.add(new BasicNameValuePair("cancelReson", cancelReson));
		nvps.add(new BasicNameValuePair("orderVersion", String.valueOf(orderVersion)));
		nvps.add(new BasicNameValuePair("shippingVersion", String.valueOf(shippingVersion)));
		ajax.post(urlGetOrderCancel, nvps);
	}


	/**
	 * Stores the listener for getDictionarySysItem replies.
	 */
	@Override
	public void setGetDictionarySysItemCallBackListener(GetCallBackListener getCallBackListener) {
		this.dictionarySysItemCallBackListener=getCallBackListener;
		
	}


	/**
	 * Fetches the entries of one lookup table named by dictionaryTableKey, passed through as is.
	 */
	@Override
	public void getDictionarySysItem(String dictionaryTableKey) {
		
		AjaxUtil ajax=new  AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (dictionarySysItemCallBackListener != null) {
					try {
						dictionarySysItemCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						dictionarySysItemCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (dictionarySysItemCallBackListener != null) {
					dictionarySysItemCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("dictionaryTableKey", dictionaryTableKey));
		ajax.post(urlGetDictionarySysItem, nvps);
	}


	/**
	 * Stores the listener for orderReturn replies.
	 */
	@Override
	public void setGetOrderReturnCallBackListener(GetCallBackListener getCallBackListener) {
		this.orderReturnCallBackListener=getCallBackListener;
		
	}


	/**
	 * Unlike getOrderCancel, the user ID is not a parameter; it is read from the current user when
	 * the request is built.
	 */
	@Override
	public void orderReturn(String orderCode, String ReturnReason, int version, int ShippingVersion) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderReturnCallBackListener != null) {
					try {
						orderReturnCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderReturnCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderReturnCallBackListener != null) {
					orderReturnCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderCode", orderCode));
		nvps.add(new BasicNameValuePair("userID", BestApplication.getInstance().getUser_2().getUserID()));
		nvps.add(new BasicNameValuePair("ReturnReason", ReturnReason));
		nvps.add(new BasicNameValuePair("version", String.valueOf(version)));
		// Keys here are "version" and "ShippingVersion", with case differing from the cancel
		// request, and they are sent exactly as written.
		nvps.add(new BasicNameValuePair("ShippingVersion", String.valueOf(ShippingVersion)));
		ajax.post(urlGetOrderReturn, nvps);
	}


	/**
	 * Stores the listener for orderSign replies.
	 */
	@Override
	public void setGetOrderSignCallBackListener(GetCallBackListener getCallBackListener) {
		this.orderSignCallBackListener=getCallBackListener;
		
	}


	/**
	 * Builds the largest form in this class, fourteen fields. User, department and employee come
	 * from the current user and the rest from orderSignVO. The three json fields must already be
	 * serialised text, because they are passed through untouched.
	 */
	@Override
	public void orderSign(OrderSignVO orderSignVO) {
		AjaxUtil ajax =new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (orderSignCallBackListener != null) {
					try {
						orderSignCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						orderSignCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (orderSignCallBackListener != null) {
					orderSignCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// Booleans become "true" or "false" through String.valueOf.
		nvps.add(new BasicNameValuePair("isChanged", String.valueOf(orderSignVO.isChanged())));
		// String.valueOf turns a null String into the four-letter text "null" rather than failing,
		// so a missing user ID is sent as that text.
		nvps.add(new BasicNameValuePair("userID", String.valueOf(BestApplication.getInstance().getUser_2().getUserID())));
		nvps.add(new BasicNameValuePair("DepartmentID", String.valueOf(BestApplication.getInstance().getUser_2().getDepartmentID())));
		nvps.add(new BasicNameValuePair("EmployeeID", String.valueOf(BestApplication.getInstance().getUser_2().getEmployeeID())));
		nvps.add(new BasicNameValuePair("MemberCode", orderSignVO.getMemberCode()));
		nvps.add(new BasicNameValuePair("OrderShippingID", String.valueOf(orderSignVO.getOrderShippingID())));
		// Because this field also goes through String.valueOf, a null voucher code is sent as the
		// text "null", whereas a null memberCode on the line above is passed as is.
		nvps.add(new BasicNameValuePair("strVouchersCode", String.valueOf(orderSignVO .getStrVouchersCode())));
		nvps.add(new BasicNameValuePair("shippingTime", orderSignVO.getShippingTime()));
		nvps.add(new BasicNameValuePair("isMakeup", String.valueOf(orderSignVO.isMakeup())));
		nvps.add(new BasicNameValuePair("securityCodes", orderSignVO.getSecurityCodes()));
		nvps.add(new BasicNameValuePair("version", String.valueOf(orderSignVO.getVersion())));
		nvps.add(new BasicNameValuePair("jsonSOrder", orderSignVO.getJsonSOrder()));
		nvps.add(new BasicNameValuePair("jsonSOrderItemList", orderSignVO.getJsonSOrderItemList()));
		nvps.add(new BasicNameValuePair("jsonPaymemtMethodList", orderSignVO.getJsonPaymemtMethodList()));
		ajax.post(urlGetOrderSign, nvps);
	}


	/**
	 * Stores the listener for getShippingTimeTextChanged replies.
	 */
	@Override
	public void setGetShippingTimeTextChangedListener(GetCallBackListener getCallBackListener) {
		this.shippingTimeTextChangedListener=getCallBackListener;
		
	}

	/**
	 * Sends the order code, paid amount and new shipping time along with the current user's
	 * branch.
	 */
	@Override
	public void getShippingTimeTextChanged(String orderCode, double AmountPaid, String shippingTime) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (shippingTimeTextChangedListener != null) {
					try {
						shippingTimeTextChangedListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						shippingTimeTextChangedListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (shippingTimeTextChangedListener != null) {
					shippingTimeTextChangedListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderCode",orderCode));
		// A double is formatted by String.valueOf, so 12.5 becomes "12.5" and a whole amount such
		// as 10 becomes "10.0", never "10".
		nvps.add(new BasicNameValuePair("AmountPaid", String.valueOf(AmountPaid)));
		nvps.add(new BasicNameValuePair("shippingTime", shippingTime));
		nvps.add(new BasicNameValuePair("branchID", BestApplication.getInstance().getUser_2().getBranchID()));
		ajax.post(urlGetShippingTimeTextChanged, nvps);


		
	}


	/**
	 * Stores the listener for printShippingt replies.
	 */
	@Override
	public void setPrintShippingtCallBackListener(GetCallBackListener getCallBackListener) {
		this.printShippingtCallBackListener=getCallBackListener;
		
	}
	
	/**
	 * Posts only the order code; whatever is printed is left to the reply and the listener.
	 */
	@Override
	public void printShippingt(String orderCode) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (printShippingtCallBackListener != null) {
					try {
						printShippingtCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						printShippingtCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (printShippingtCallBackListener != null) {
					printShippingtCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderCode", orderCode));
		ajax.post(urlGetPrintShippingt, nvps);
	}


	/**
	 * Stores the listener for validateMemberCode replies.
	 */
	@Override
	public void setValidateMemberCodeListener(GetCallBackListener getCallBackListener) {
		validateMemberCodeListener=getCallBackListener;
		
	}


	/**
	 * Checks a member code against the current user's branch and corporation.
	 */
	@Override
	public void validateMemberCode(String memberCode) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (validateMemberCodeListener != null) {
					try {
						validateMemberCodeListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						validateMemberCodeListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (validateMemberCodeListener != null) {
					validateMemberCodeListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("memberCode", memberCode));
		nvps.add(new BasicNameValuePair("branchID", BestApplication.getInstance().getUser_2().getBranchID()));
		// The corporation ID from the current user is sent under the key "companyID".
		nvps.add(new BasicNameValuePair("companyID", BestApplication.getInstance().getUser_2().getCorporationID()));
		ajax.post(urlGetValidateMemberCode, nvps);
	}


	/**
	 * Stores the listener for verificationVouchersCode replies.
	 */
	@Override
	public void setVerificationVouchersListener(GetCallBackListener getCallBackListener) {
		verificationVouchersCodeListener=getCallBackListener;
		
	}


	/**
	 * Posts to a common handler rather than a delivery one. The customer ID becomes decimal text,
	 * for example 3071 becomes "3071".
	 */
	@Override
	public void verificationVouchersCode(String PromotionCouponCode, String OrderCode, long CustomerID,
			String departmenID) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (verificationVouchersCodeListener != null) {
					try {
						verificationVouchersCodeListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						verificationVouchersCodeListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (verificationVouchersCodeListener != null) {
					verificationVouchersCodeListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("PromotionCouponCode", PromotionCouponCode));
		nvps.add(new BasicNameValuePair("OrderCode", OrderCode));
		nvps.add(new BasicNameValuePair("CustomerID", String.valueOf(CustomerID)));
		// departmenID is already a String, so String.valueOf only matters when it is null, in
		// which case the text "null" is sent.
		nvps.add(new BasicNameValuePair("DepartmentID", String.valueOf(departmenID)));
		ajax.post(urlGetVerificationVouchersCode, nvps);
	}


	/**
	 * Stores the listener for getConfigurationValue replies.
	 */
	@Override
	public void setConfigurationValueCallBackListner(GetCallBackListener getCallBackListener) {
		getConfigurateionCallBackListenrer=getCallBackListener;
		
	}


	/**
	 * Both the key and the branch come from the caller, so a value can be read for a branch other
	 * than the current user's.
	 */
	@Override
	public void getConfigurationValue(String ParamKey, String BranchID) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (getConfigurateionCallBackListenrer != null) {
					try {
						getConfigurateionCallBackListenrer.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						getConfigurateionCallBackListenrer.OnFailure(new ServiceException(evo));
					}
				}
				
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (getConfigurateionCallBackListenrer != null) {
					getConfigurateionCallBackListenrer.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ParamKey",ParamKey));
		nvps.add(new BasicNameValuePair("BranchID", BranchID));
		ajax.post(urlGetConfiguration, nvps);
		
	}


	/**
	 * Stores the listener for signOnlinePaidOrder replies.
	 */
	@Override
	public void setSignOnlinePaidOrderCallBackListener(GetCallBackListener getCallBackListener) {
		signOnlinePaidOrderCallBackListener=getCallBackListener;
		
	}


	/**
	 * Every field comes from the arguments, with none from the current user. ShippingVersion is
	 * sent under the key "Version", for example 4 becomes "4".
	 */
	@Override
	public void signOnlinePaidOrder(String OrderCode, String BranchID, long OrderShippingID, int ShippingVersion,
			String UserID) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO resultVO) {
				if (signOnlinePaidOrderCallBackListener != null) {
					try {
						signOnlinePaidOrderCallBackListener.OnSuccess(resultVO);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO evo=new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						signOnlinePaidOrderCallBackListener.OnFailure(new ServiceException(evo));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (signOnlinePaidOrderCallBackListener != null) {
					signOnlinePaidOrderCallBackListener.OnFailure(e);
				}
			}
		});
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("OrderCode", OrderCode));
			nvps.add(new BasicNameValuePair("BranchID", BranchID));
			nvps.add(new BasicNameValuePair("OrderShippingID", String.valueOf(OrderShippingID)));
			nvps.add(new BasicNameValuePair("Version", String.valueOf(ShippingVersion)));
			nvps.add(new BasicNameValuePair("UserID", UserID));
			ajax.post(urlSignOnlinePaidOrder, nvps);
		
	}  
	

}
