/*
 * Wraps the store-retail web endpoints in one service object. Each request method builds form
 * parameters and posts them through a new AjaxUtilImpl. It then hands the server's ResultVO, or a
 * ServiceException, to a listener the caller registered earlier through the matching setter. Each
 * request method has its own listener field, which is read only when the reply comes back, so the
 * listener must be in place by then. Several lookups fill branch, department or corporation IDs
 * from the logged-in data held by BestApplication rather than from their arguments. An exception
 * thrown inside a listener's success handler is turned into a failure sent to that same listener.
 */
package com.evralix.b9p.android.storedirect.service;

import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtil;
import com.evralix.b9p.android.common.service.AjaxUtilCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtilImpl;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.listener.GetGeographicInfosCallBackListener;
import com.evralix.b9p.android.storedirect.listener.GetOrderRoadsCallBackListener;
import com.evralix.b9p.android.storedirect.vo.StoreUpdateMemberVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps no per-request state apart from the listener fields. Every call makes its own
 * AjaxUtilImpl, so two requests to the same endpoint can be in flight together. Both still report
 * to the same listener field, so the caller must tell the replies apart from the ResultVO itself,
 * or, for geographic and road lookups, from the extra type string handed back with the result.
 */
public class StoredirectServiceImpl implements StoredirectService {

    /**
     * The endpoints are compile-time constants sharing one host and port, so pointing the app at
     * another server means editing every one of them. Each request method below posts exactly
     * once, to one of these constants.
     */
    private static final String urlGetOrderSearch = "http://b9.retail-api.example:1003";
     private static final String urlGetProductCategoryList =
     "http://b9.retail-api.example:1003/StoreRetail/GetSaleProductCategory.ashx";
    private static final String urlGetProductList =
         "http://b9.retail-api.example:1003/StoreRetail/GetSaleProductVariant.ashx";
     private static final String urlGetPromotionList =
     "http://b9.retail-api.example:1003/StoreRetail/GetSalePromotion.ashx";
    private static final String urlGetPromotionDetail =
         "http://b9.retail-api.example:1003/StoreRetail/GetSalePromotionDetail.ashx";
     private static final String urlGetMemberUpdate =
     "http://b9.retail-api.example:1003/StoreRetail/CustomerSaveOrUpdate.ashx";
     private static final String urlGetOrderOrderInfo =
     "http://b9.retail-api.example:1003/StoreRetail/GetSOrderOrderInfo.ashx";
     private static final String urlGetOrderPaymentInfo =
     "http://b9.retail-api.example:1003/StoreRetail/GetSOrderPaymentInfo.ashx";
     /**
      * Posted to by both getOldCustomerInfo and getOrderCustomerInfo. The two differ in where
      * branchID comes from and in which listener field receives the answer.
      */
     private static final String urlGetOrderCustomerInfo =
     "http://b9.retail-api.example:1003/StoreRetail/GetSOrderCustomerInfo.ashx";
     private static final String urlGetOrderProductInfo =
     "http://b9.retail-api.example:1003/StoreRetail/GetSOrderProductInfo.ashx";
    private static final String urlUpdatePaymentMethod =
         "http://b9.retail-api.example:1003/StoreRetail/SOrderPaymentMethodUdpate.ashx";
    private static final String urlGetOrderList =
         "http://b9.retail-api.example:1003/StoreRetail/GetSOrderList.ashx";
    private static final String urlGetEmployeeSelect =
         "http://b9.retail-api.example:1003/StoreRetail/EmployeeSelect.ashx";
    private static final String urlGetCustomerinfoByPhone =
         "http://b9.retail-api.example:1003/StoreRetail/GetCustomerInfoByPhone.ashx";
     private static final String urlGetGeographicInfo =
     "http://b9.retail-api.example:1003/StoreRetail/GetGeographicInfosHandler.ashx";
    private static final String urlValidatePromotionCoupon =
         "http://b9.retail-api.example:1003/StoreRetail/GetPromotionCouponValue.ashx";
    private static final String urlGetCustomerInvoiceHeader =
         "http://b9.retail-api.example:1003/StoreRetail/GetInvoiceHeadersHandler.ashx";
    private static final String urlGetUpdateinvoiceHeader =
         "http://b9.retail-api.example:1003/StoreRetail/InvoiceHeaderAddOrDelete.ashx";
    private static final String urlGetAddCustomerAddress =
         "http://b9.retail-api.example:1003/StoreRetail/CustomerAddressAdd.ashx";
    /**
     * Target of sorderInsert, which receives the order, its items and its payments as ready-made
     * JSON strings and posts them unchanged.
     */
    private static final String urlSOrderInsert =
         "http://b9.retail-api.example:1003/StoreRetail/SOrderInsertStoreDirect.ashx";
    private static final String urlGetBusiness =
         "http://b9.retail-api.example:1003/StoreRetail/GetBusinesses.ashx";
    private static final String urlGetRoads =
         "http://b9.retail-api.example:1003/StoreRetail/GetRoads.ashx";
    /**
     * Target of insertStorePhone, which posts road, business and shipping data beside the JSON
     * order and item strings.
     */
    private static final String urlInsertStorePhone =
         "http://b9.retail-api.example:1003/StoreRetail/SOrderInsertStorePhone.ashx";
     private static final String urlGetStoreDirectOrderCode =
     "http://b9.retail-api.example:1003/StoreRetail/GetOrderCode.ashx";
    private static final String urlGetCustomerInfo =
         "http://b9.retail-api.example:1003/StoreRetail/GetSOrderCustomerInfo.ashx";

    /**
     * One listener slot per request method, null until its setter runs. The anonymous callbacks
     * read these fields when the response arrives, not when the request is sent. Replacing a
     * listener between a call and its reply therefore routes that reply to the new listener, and
     * clearing it to null makes the reply be dropped without notice.
     */
    GetCallBackListener getOldCustomerInfoCallBackListener = null;
    GetCallBackListener getOrderListCallBackListener = null;
    GetCallBackListener getOrderSearchResultCallBackListener = null;
    GetCallBackListener getProductCategoryListCallBackListener = null;
    GetCallBackListener getProductListCallBackListener = null;
    GetCallBackListener getPromotionListCallBackListener = null;
    GetCallBackListener getPromotionDetailCallBackListener = null;
    GetCallBackListener getMemberUpdateCallBackListener = null;
    GetCallBackListener getOrderOrderInfoCallBackListener = null;
    GetCallBackListener getOrderPaymentInfoCallBackListener = null;
    GetCallBackListener getOrderCustomerInfoCallBackListener = null;
    GetCallBackListener getOrderProductInfoCallBackListener = null;
    GetCallBackListener getUpdatePaymentMethodCallBackListener = null;
    GetCallBackListener getEmployeeSelectCallBackListener = null;
    GetCallBackListener getCustomreInfoByPhoneCallBackListener = null;
    /**
     * Typed differently from its neighbours because its success callback also receives the type
     * string that getGeographicInfos was called with.
     */
    GetGeographicInfosCallBackListener getGeographicInfoCallBackListener = null;
    GetCallBackListener getValidatePromotionCouponCallBackListener = null;
    GetCallBackListener getCustomerInvoiceHeaderCallBackListener = null;
    GetCallBackListener getUpdateInvoiceHeaderCallBackListener = null;
    GetCallBackListener getAddCustomerAddressCallBackListener = null;
    GetCallBackListener getSorderInsertCallBackListener = null;
    /**
     * Same arrangement as the geographic listener: its success callback gets the roadType passed
     * to getRoads alongside the result.
     */
    GetOrderRoadsCallBackListener getRoadsCallBackListener = null;
    GetCallBackListener getBusinessCallBackListener = null;
    GetCallBackListener getInsertStorePhoneCallBackListener = null;
    GetCallBackListener getStoreDirectOrderCodeCallBackListener = null;

    /*
     * Get Customer Information Based On Phone Number
     */

    @Override
    public void setOldCustomerInfoCallbackListener(
            GetCallBackListener getCallBackListener) {

        // Stored as is, with no null check. A null listener means later replies to
        // getOldCustomerInfo are received and discarded, because both callbacks test for null
        // before using it.
        getOldCustomerInfoCallBackListener = getCallBackListener;

    }

    /**
     * Looks up a customer by ID and mobile phone through the order-customer endpoint, adding the
     * current user's branch ID. It returns at once, and the outcome reaches only the listener set
     * through setOldCustomerInfoCallbackListener.
     */
    @Override
    public void getOldCustomerInfo(long customerID, String mobilePhone) {
        // The callback is attached here, before post is called at the end of the method, so a
        // handler is in place before the request goes out.
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

                    @Override
                    public void onSuccess(ResultVO rvo) {
                        // Tested on every reply because the listener is optional and may have been
                        // cleared after the request was sent.
                        if (getOldCustomerInfoCallBackListener != null) {

                            // An exception thrown by the listener's own success handler is caught
                            // here and replayed to the same listener as a failure. A listener can
                            // therefore see OnFailure after its OnSuccess has partly run. Only the
                            // message is carried over; the original stack trace is printed, not
                            // passed on.
                            try {
                                getOldCustomerInfoCallBackListener.OnSuccess(rvo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ErrorVO evo = new ErrorVO();
                                evo.setErrormessage(ex.getMessage());
                                // Every failure built in this class carries the type name
                                // CommonException, whatever the class of the exception that caused
                                // it.
                                evo.setExceptiontype("CommonException");
                                ServiceException se = new ServiceException(evo);
                                getOldCustomerInfoCallBackListener.OnFailure(se);
                            }


                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        // Prints the incoming exception and sends a fresh ServiceException holding
                        // only its message, unlike the methods that forward the original object.
                        // The original's class, cause and trace are not seen by the listener.
                        e.printStackTrace();
                        if (getOldCustomerInfoCallBackListener != null) {
                            ErrorVO evo = new ErrorVO();
                            evo.setErrormessage(e.getMessage());
                            evo.setExceptiontype("CommonException");
                            ServiceException se = new ServiceException(evo);
                            getOldCustomerInfoCallBackListener.OnFailure(se);
                        }

                    }

                });

        // Keys are sent exactly as spelled. customerID goes as its decimal text, for example 1024
        // becomes "1024".
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("customerID", String.valueOf(
                customerID)));
        // branchID is read from the application's current getUser_2() object at call time, not
        // passed in, so it follows whoever is logged in when the request is made. If getUser_2()
        // returns null, the dereference throws before anything is posted.
        nvps.add(new BasicNameValuePair("branchID", BestApplication.getInstance
                ().getUser_2().getBranchID()));
        // mobilePhone is passed without String.valueOf, so a null argument reaches
        // BasicNameValuePair as a null value rather than as the text null.
        nvps.add(new BasicNameValuePair("mobilePhone", mobilePhone));

        // post returns before the reply arrives. Results come back later only through the callback
        // set above.
        ajax.post(urlGetOrderCustomerInfo, nvps);

    }

    @Override
    public void setOrderListCallBackListener(
            GetCallBackListener getOrderListCallBackListener) {
        // Needs this. because the parameter has the same name as the field; without it the
        // assignment would only change the parameter and the listener would never be stored.
        this.getOrderListCallBackListener = getOrderListCallBackListener;

    }

    /**
     * Fetches one page of orders for a channel and date range, narrowed by an order code, scoped
     * to the current user's branch and department.
     */
    @Override
    public void getOrderList(String channelCode, String startDate,
                             String endDate, int pageIndex, int pageSize, String orderCode) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener((new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO resultVO) {
                // Read at reply time, so a listener set after the call but before the reply still
                // receives this result.
                if (getOrderListCallBackListener != null) {

                    try {
                        getOrderListCallBackListener.OnSuccess(resultVO);
                    } catch (Exception ex) {
                        // Only the message of a listener-side exception survives into the new
                        // ServiceException; its trace is printed here and then lost.
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getOrderListCallBackListener.OnFailure(se);
                    }


                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                // Server and transport failures are forwarded unchanged, so this listener sees the
                // original ServiceException. Only exceptions from its own OnSuccess are rewrapped
                // above.
                if (getOrderListCallBackListener != null) {
                    getOrderListCallBackListener.OnFailure(exception);

                }
            }
        }));

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // getBranchID already yields a String, since getOldCustomerInfo passes it straight to
        // BasicNameValuePair. String.valueOf here therefore only turns a null ID into the text
        // null.
        nvps.add(new BasicNameValuePair("branchID",
                String.valueOf(BestApplication.getInstance().getUser_2()
                        .getBranchID())));
        nvps.add(new BasicNameValuePair("departmentID",
                String.valueOf(BestApplication.getInstance().getUser_2()
                        .getDepartmentID())));
        // String.valueOf with a String argument resolves to valueOf(Object), so a null channel,
        // start date, end date or order code is posted as the four letters null rather than left
        // empty.
        nvps.add(new BasicNameValuePair("channelCode", String
                .valueOf(channelCode)));
        nvps
                .add(new BasicNameValuePair("startDate", String
                        .valueOf(startDate)));
        nvps.add(new BasicNameValuePair("endDate", String.valueOf(endDate)));
        // pageIndex and pageSize are posted as given, with no range check. For example, pageIndex
        // 2 and pageSize 15 post "2" and "15"; how pages are numbered is decided by the server.
        nvps.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        nvps.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        nvps
                .add(new BasicNameValuePair("orderCode", String
                        .valueOf(orderCode)));

        ajax.post(urlGetOrderList, nvps);

    }

    @Override
    public void setOrderSearchCallBackListener(
            GetCallBackListener getOrderSearchResultCallBackListener) {
        this.getOrderSearchResultCallBackListener = getOrderSearchResultCallBackListener;

    }

    /**
     * Reports its outcome only to the listener set by setOrderSearchCallBackListener.
     */
    @Override
    public void getOrderSearchResult(String keywords, String startDate,
                                     String endDate) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

                    @Override
                    public void onSuccess(ResultVO rvo) {

                        if (getOrderSearchResultCallBackListener != null) {

                            try {
                                getOrderSearchResultCallBackListener.OnSuccess(rvo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ErrorVO evo = new ErrorVO();
                                evo.setErrormessage(ex.getMessage());
                                evo.setExceptiontype("CommonException");
                                ServiceException se = new ServiceException(evo);
                                getOrderSearchResultCallBackListener.OnFailure(se);
                            }

                        }
                    }

                    @Override
                    public void onFailure(ServiceException se) {
                        // Forwards the failure object unchanged, as getOrderList does.
                        if (getOrderSearchResultCallBackListener != null) {
                            getOrderSearchResultCallBackListener.OnFailure(se);
                        }
                    }
                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        ajax.post(urlGetOrderSearch, nvps);

    }

    @Override
    public void setProductCategoryListCallBackListener(
            GetCallBackListener getProductCategoryListCallBackListener) {
        // Replaces any earlier listener for category replies; a reply to a request made before the
        // change goes to the new one.
        this.getProductCategoryListCallBackListener = getProductCategoryListCallBackListener;

    }

    @Override
    public void getProductCategoryList() {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

                    @Override
                    public void onSuccess(ResultVO rvo) {
                        // Same success handling as the other methods: listener exceptions are
                        // caught and replayed as a CommonException failure.
                        if (getProductCategoryListCallBackListener != null) {
                            try {
                                getProductCategoryListCallBackListener.OnSuccess(rvo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ErrorVO evo = new ErrorVO();
                                evo.setErrormessage(ex.getMessage());
                                evo.setExceptiontype("CommonException");
                                ServiceException se = new ServiceException(evo);
                                getProductCategoryListCallBackListener.OnFailure(se);
                            }

                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        // Prints and rewraps like getOldCustomerInfo, so the listener gets a
                        // CommonException copy holding only the original message.
                        e.printStackTrace();
                        if (getProductCategoryListCallBackListener != null) {
                            ErrorVO evo = new ErrorVO();
                            evo.setErrormessage(e.getMessage());
                            evo.setExceptiontype("CommonException");
                            ServiceException se = new ServiceException(evo);
                            getProductCategoryListCallBackListener.OnFailure(se);
                        }

                    }

                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Read from getUser_2() at call time. A null user object throws here, after the callback
        // is attached but before any request is posted.
        nvps.add(new BasicNameValuePair("corporationID",
                BestApplication.getInstance().getUser_2().getCorporationID()));
        ajax.post(urlGetProductCategoryList, nvps);

    }

    @Override
    public void setProductListCallBackListener(
            GetCallBackListener getProductListCallBackListener) {
        this.getProductListCallBackListener = getProductListCallBackListener;

    }

    @Override
    public void getProductList(long productCategoryID, String keyword, String channelCode,
                               int PageIndex, long CustomerID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

                    @Override
                    public void onSuccess(ResultVO rvo) {
                        if (getProductListCallBackListener != null) {
                            try {
                                getProductListCallBackListener.OnSuccess(rvo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ErrorVO evo = new ErrorVO();
                                evo.setErrormessage(ex.getMessage());
                                evo.setExceptiontype("CommonException");
                                ServiceException se = new ServiceException(evo);
                                getProductListCallBackListener.OnFailure(se);
                            }

                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        // Prints and rewraps the failure, so only its message reaches the
                        // product-list listener.
                        e.printStackTrace();
                        if (getProductListCallBackListener != null) {
                            ErrorVO evo = new ErrorVO();
                            evo.setErrormessage(e.getMessage());
                            evo.setExceptiontype("CommonException");
                            ServiceException se = new ServiceException(evo);
                            getProductListCallBackListener.OnFailure(se);
                        }

                    }

                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("productCategoryID", String
                .valueOf(productCategoryID)));
        // keyword is passed without String.valueOf, so a null keyword stays a null value in the
        // pair instead of the text null.
        nvps.add(new BasicNameValuePair("keyword", keyword));

        nvps.add(new BasicNameValuePair("corporationID", BestApplication
                .getInstance().getUser_2().getCorporationID()));
        nvps.add(new BasicNameValuePair("branchID", BestApplication
                .getInstance().getUser_2().getBranchID()));
        nvps.add(new BasicNameValuePair("departmentID", BestApplication
                .getInstance().getUser_2().getDepartmentID()));

        // channelCode is also passed without String.valueOf here, unlike getOrderList, which turns
        // a null channel into the text null.
        nvps.add(new BasicNameValuePair("channelCode", channelCode));

        // CustomerID, PageIndex and PageSize use capitalised keys, while getOrderList sends
        // pageIndex and pageSize in lower case. Keys are sent exactly as spelled, so copy them per
        // endpoint rather than across endpoints.
        nvps.add(new BasicNameValuePair("CustomerID", String
                .valueOf(CustomerID)));

        nvps.add(new BasicNameValuePair("PageIndex", String
                .valueOf(PageIndex)));
        // For example, a call with PageIndex 1 posts "1" together with the text of
        // ApplConst.PageSize.
        nvps.add(new BasicNameValuePair("PageSize", String
                .valueOf(ApplConst.PageSize)));
        ajax.post(urlGetProductList, nvps);

    }

    @Override
    public void setPromotionListCallBackListener(
            GetCallBackListener getPromotionListCallBackListener) {
        this.getPromotionListCallBackListener = getPromotionListCallBackListener;

    }

    @Override
    public void getPromotionList(String channelCode, int pageIndex, long productID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getPromotionListCallBackListener != null) {
                    try {
                        getPromotionListCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getPromotionListCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException e) {
                // Prints and rewraps the failure, so the promotion-list listener receives only a
                // message tagged CommonException.
                e.printStackTrace();
                if (getPromotionListCallBackListener != null) {
                    ErrorVO evo = new ErrorVO();
                    evo.setErrormessage(e.getMessage());
                    evo.setExceptiontype("CommonException");
                    ServiceException se = new ServiceException(evo);
                    getPromotionListCallBackListener.OnFailure(se);
                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Both IDs come from getUser_2() at call time and are passed to BasicNameValuePair as they
        // are.
        nvps.add(new BasicNameValuePair("branchID", BestApplication
                .getInstance().getUser_2().getBranchID()));
        nvps.add(new BasicNameValuePair("departmentID", BestApplication
                .getInstance().getUser_2().getDepartmentID()));
        nvps.add(new BasicNameValuePair("channelCode", channelCode));
        nvps
                .add(new BasicNameValuePair("productID", String
                        .valueOf(productID)));
        nvps
                .add(new BasicNameValuePair("PageIndex", String
                        .valueOf(pageIndex)));
        // Page size is fixed at 20 here rather than read from ApplConst.PageSize. For example,
        // pageIndex 3 posts PageIndex "3" and PageSize "20".
        nvps
                .add(new BasicNameValuePair("PageSize", String
                        .valueOf(20)));
        ajax.post(urlGetPromotionList, nvps);

    }

    @Override
    public void setPromotionDetailCallBackListener(
            GetCallBackListener getPromotionDetailCallBackListener) {
        this.getPromotionDetailCallBackListener = getPromotionDetailCallBackListener;

    }

    @Override
    public void getPromotionDetail(long promotionID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

                    @Override
                    public void onSuccess(ResultVO rvo) {
                        if (getPromotionDetailCallBackListener != null) {
                            try {
                                getPromotionDetailCallBackListener.OnSuccess(rvo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ErrorVO evo = new ErrorVO();
                                evo.setErrormessage(ex.getMessage());
                                evo.setExceptiontype("CommonException");
                                ServiceException se = new ServiceException(evo);
                                getPromotionDetailCallBackListener.OnFailure(se);
                            }

                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        // Prints and rewraps, like the other promotion call, so the detail
                        // listener sees only the message.
                        e.printStackTrace();
                        if (getPromotionDetailCallBackListener != null) {
                            ErrorVO evo = new ErrorVO();
                            evo.setErrormessage(e.getMessage());
                            evo.setExceptiontype("CommonException");
                            ServiceException se = new ServiceException(evo);
                            getPromotionDetailCallBackListener.OnFailure(se);
                        }

                    }

                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The key is PromotionID with a capital P; the long is sent as decimal text, for example
        // 57 becomes "57".
        nvps.add(new BasicNameValuePair("PromotionID", String
                .valueOf(promotionID)));

        ajax.post(urlGetPromotionDetail, nvps);

    }

    @Override
    public void setUpdateMemberCallBackListener(
            GetCallBackListener getMemberUpdateCallBackListener) {
        this.getMemberUpdateCallBackListener = getMemberUpdateCallBackListener;
    }

    @Override
    public void updateMember(StoreUpdateMemberVo updatemember) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

                    @Override
                    public void onSuccess(ResultVO rvo) {
                        if (getMemberUpdateCallBackListener != null) {
                            try {
                                // An exception thrown while the listener handles the save result
                                // becomes a CommonException failure on the same listener.
                                getMemberUpdateCallBackListener.OnSuccess(rvo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ErrorVO evo = new ErrorVO();
                                evo.setErrormessage(ex.getMessage());
                                evo.setExceptiontype("CommonException");
                                ServiceException se = new ServiceException(evo);
                                getMemberUpdateCallBackListener.OnFailure(se);
                            }

                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {

                        // Failures pass through unchanged, while exceptions from the success
                        // handler are rewrapped above.
                        if (getMemberUpdateCallBackListener != null) {

                            getMemberUpdateCallBackListener.OnFailure(e);
                        }

                    }

                });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        // Each getter result goes through String.valueOf. Numbers and booleans become their text,
        // and null object fields become the text null, so an unset field is still posted rather
        // than omitted.
        nvps.add(new BasicNameValuePair("mobilePhone", String
                .valueOf(updatemember.getMobilePhone())));
        nvps.add(new BasicNameValuePair("name", String
                .valueOf(updatemember.getName())));
        nvps.add(new BasicNameValuePair("birthYear", String
                .valueOf(updatemember.getBirthYear())));
        nvps.add(new BasicNameValuePair("birthMonth", String
                .valueOf(updatemember.getBirthMonth())));
        nvps.add(new BasicNameValuePair("memberCardCode", String
                .valueOf(updatemember.getMemberCardCode())));
        nvps.add(new BasicNameValuePair("identityNo", String
                .valueOf(updatemember.getIdentityNo())));
        nvps.add(new BasicNameValuePair("sexID", String
                .valueOf(updatemember.getSexID())));
        nvps.add(new BasicNameValuePair("wechat", String
                .valueOf(updatemember.getWechat())));
        nvps.add(new BasicNameValuePair("refereeEmployeeID", String
                .valueOf(updatemember.getRefereeEmployeeID())));
        nvps.add(new BasicNameValuePair("orderCode", String
                .valueOf(updatemember.getOrderCode())));
        nvps.add(new BasicNameValuePair("note", String
                .valueOf(updatemember.getNote())));
        nvps.add(new BasicNameValuePair("version", String
                .valueOf(updatemember.getVersion())));
        // isMember is a boolean, sent as "true" or "false".
        nvps.add(new BasicNameValuePair("isMember", String
                .valueOf(updatemember.isMember())));

        // Unlike the lookup methods, the user, channel, corporation, branch and department IDs
        // here come from the value object, not from BestApplication, so the caller must fill them
        // in.
        nvps.add(new BasicNameValuePair("userID", String
                .valueOf(updatemember.getUserID())));
        nvps.add(new BasicNameValuePair("channelCode", String
                .valueOf(updatemember.getChannelCode())));
        nvps.add(new BasicNameValuePair("corporationID", String
                .valueOf(updatemember.getCorporationID())));
        nvps.add(new BasicNameValuePair("branchID", String
                .valueOf(updatemember.getBranchID())));
        nvps.add(new BasicNameValuePair("departmentID", String
                .valueOf(updatemember.getDepartmentID())));
        nvps.add(new BasicNameValuePair("customerID", String
                .valueOf(updatemember.getCustomerID())));

        // The save request is posted only after all the pairs are built; a getter that throws
        // stops the call before anything is sent.
        ajax.post(urlGetMemberUpdate, nvps);

    }

    @Override
    public void setGetOrderOrderInfoCallBackListener(
            GetCallBackListener getOrderOrderInfoCallBackListener) {
        this.getOrderOrderInfoCallBackListener = getOrderOrderInfoCallBackListener;

    }

    @Override
    public void getOrderOrderInfo(String orderCode) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getOrderOrderInfoCallBackListener != null) {

                    try {

                        // A listener that throws while reading the order header is told through
                        // its own OnFailure, so failure handling must cope with a half-finished
                        // success.
                        getOrderOrderInfoCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getOrderOrderInfoCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getOrderOrderInfoCallBackListener != null) {

                    getOrderOrderInfoCallBackListener.OnFailure(se);

                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // A null orderCode is posted as the text null, because String.valueOf resolves to its
        // Object overload.
        nvps.add(new BasicNameValuePair("orderCode", String
                .valueOf(orderCode)));
        ajax.post(urlGetOrderOrderInfo, nvps);

    }

    @Override
    public void setGetOrderPaymentInfoCallBackListener(
            GetCallBackListener getOrderPaymentInfoCallBackListener) {
        this.getOrderPaymentInfoCallBackListener = getOrderPaymentInfoCallBackListener;

    }

    @Override
    public void getOrderPaymentInfo(String orderCode) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getOrderPaymentInfoCallBackListener != null) {

                    try {
                        getOrderPaymentInfoCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getOrderPaymentInfoCallBackListener.OnFailure(se);
                    }


                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getOrderPaymentInfoCallBackListener != null) {

                    getOrderPaymentInfoCallBackListener.OnFailure(se);

                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("orderCode", String
                .valueOf(orderCode)));
        ajax.post(urlGetOrderPaymentInfo, nvps);

    }

    @Override
    public void setGetOrderCustomerInfoCallBackListener(
            GetCallBackListener getOrderCustomerInfoCallBackListener) {
        this.getOrderCustomerInfoCallBackListener = getOrderCustomerInfoCallBackListener;

    }

    @Override
    public void getOrderCustomerInfo(String customerID, String branchID,
                                     String mobilePhone) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getOrderCustomerInfoCallBackListener != null) {

                    try {
                        getOrderCustomerInfoCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getOrderCustomerInfoCallBackListener.OnFailure(se);
                    }


                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getOrderCustomerInfoCallBackListener != null) {

                    getOrderCustomerInfoCallBackListener.OnFailure(se);

                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // All three values are Strings, and String.valueOf only matters for null: a null
        // customerID, branchID or mobilePhone is sent as the text null.
        nvps.add(new BasicNameValuePair("customerID", String
                .valueOf(customerID)));
        nvps.add(new BasicNameValuePair("branchID", String
                .valueOf(branchID)));
        nvps.add(new BasicNameValuePair("mobilePhone", String
                .valueOf(mobilePhone)));
        ajax.post(urlGetOrderCustomerInfo, nvps);

    }

    @Override
    public void setGetOrderProductInfoCallBackListener(
            GetCallBackListener getOrderProductInfoCallBackListener) {
        this.getOrderProductInfoCallBackListener = getOrderProductInfoCallBackListener;

    }

    @Override
    public void getOrderProductInfo(String orderCode, String corporationID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getOrderProductInfoCallBackListener != null) {

                    try {
                        getOrderProductInfoCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getOrderProductInfoCallBackListener.OnFailure(se);
                    }


                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getOrderProductInfoCallBackListener != null) {

                    getOrderProductInfoCallBackListener.OnFailure(se);

                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("orderCode", String
                .valueOf(orderCode)));
        nvps.add(new BasicNameValuePair("corporationID", String
                .valueOf(corporationID)));

        ajax.post(urlGetOrderProductInfo, nvps);

    }

    @Override
    public void setGetUpdatePaymentMethodCallBackListener(
            GetCallBackListener getUpdatePaymentMethodCallBackListener) {
        this.getUpdatePaymentMethodCallBackListener = getUpdatePaymentMethodCallBackListener;

    }

    @Override
    public void updatePaymentMehtod(String orderCode, double amountPayable,
                                    double cashAmount, double bankCardAmount, double refillCardAmount,
                                    double vouchersAmount, double onlineAmount, String branchID,
                                    String userID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getUpdatePaymentMethodCallBackListener != null) {

                    try {
                        getUpdatePaymentMethodCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getUpdatePaymentMethodCallBackListener.OnFailure(se);
                    }


                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getUpdatePaymentMethodCallBackListener != null) {

                    getUpdatePaymentMethodCallBackListener.OnFailure(se);

                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("orderCode", String
                .valueOf(orderCode)));
        // Doubles go through String.valueOf, which uses Double.toString. For example, 12.5 becomes
        // "12.5", 100 becomes "100.0", and values of ten million or more switch to exponent form
        // such as "1.0E7".
        nvps.add(new BasicNameValuePair("amountPayable", String
                .valueOf(amountPayable)));
        nvps.add(new BasicNameValuePair("cashAmount", String
                .valueOf(cashAmount)));
        nvps.add(new BasicNameValuePair("bankCardAmount", String
                .valueOf(bankCardAmount)));
        nvps.add(new BasicNameValuePair("refillCardAmount", String
                .valueOf(refillCardAmount)));
        nvps.add(new BasicNameValuePair("vouchersAmount", String
                .valueOf(vouchersAmount)));

        nvps.add(new BasicNameValuePair("onlineAmount", String
                .valueOf(onlineAmount)));

        // branchID and userID are taken from the arguments here, not from BestApplication, so the
        // caller decides whose branch and user the change is recorded under.
        nvps.add(new BasicNameValuePair("branchID", String
                .valueOf(branchID)));
        nvps.add(new BasicNameValuePair("userID", String
                .valueOf(userID)));
        ajax.post(urlUpdatePaymentMethod, nvps);

    }

    @Override
    public void setGetEmployeeSelectCallBackListner(
            GetCallBackListener getEmployeeSelectCallBackListener) {
        this.getEmployeeSelectCallBackListener = getEmployeeSelectCallBackListener;

    }

    @Override
    public void getEmployeeSelect(String branchID, String keyword,
                                  int pageSize, String departmentID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getEmployeeSelectCallBackListener != null) {
                    try {
                        getEmployeeSelectCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getEmployeeSelectCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {
                if (getEmployeeSelectCallBackListener != null) {
                    getEmployeeSelectCallBackListener.OnFailure(se);

                }

            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("branchID", String
                .valueOf(branchID)));
        // departmentID is the one value here passed without String.valueOf, so a null department
        // stays a null value rather than the text null.
        nvps.add(new BasicNameValuePair("departmentID", departmentID));
        nvps
                .add(new BasicNameValuePair("keyword", String
                        .valueOf(keyword)));
        nvps.add(new BasicNameValuePair("pageSize", String
                .valueOf(pageSize)));
        ajax.post(urlGetEmployeeSelect, nvps);

    }

    @Override
    public void setGetCustomerInfoByPhoneCallBackListener(
            GetCallBackListener getCustomrInfoByPhoneCallBackListener) {
        // The parameter name differs in spelling from the field it fills; the assignment still
        // goes through this. to the field.
        this.getCustomreInfoByPhoneCallBackListener = getCustomrInfoByPhoneCallBackListener;

    }

    @Override
    public void getCustomerinfoByPhone(String mobile, String branchID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getCustomreInfoByPhoneCallBackListener != null) {

                    try {
                        getCustomreInfoByPhoneCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getCustomreInfoByPhoneCallBackListener.OnFailure(se);
                    }


                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getCustomreInfoByPhoneCallBackListener != null) {

                    getCustomreInfoByPhoneCallBackListener.OnFailure(se);

                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("branchID", String
                .valueOf(branchID)));
        nvps.add(new BasicNameValuePair("mobilePhone", String
                .valueOf(mobile)));
        ajax.post(urlGetCustomerinfoByPhone, nvps);

    }

    @Override
    public void setGetGetGeographicInfosCallBackListener(
            GetGeographicInfosCallBackListener getGeographicInfoCallBackListener) {
        this.getGeographicInfoCallBackListener = getGeographicInfoCallBackListener;

    }

    @Override
    public void getGeographicInfos(final String type, String parentCode) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getGeographicInfoCallBackListener != null) {
                    try {
                        // Only this method and getRoads pass a second argument to OnSuccess. A
                        // listener-side exception still goes to the single-argument OnFailure,
                        // which does not receive the type.
                        getGeographicInfoCallBackListener.OnSuccess(rvo, type);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getGeographicInfoCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getGeographicInfoCallBackListener != null) {

                    getGeographicInfoCallBackListener.OnFailure(se);

                }
            }
        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps
                .add(new BasicNameValuePair("Type", String.valueOf(type)));
        // A null parentCode is posted as the text null; the keys Type and ParentCode are
        // capitalised.
        nvps.add(new BasicNameValuePair("ParentCode", String
                .valueOf(parentCode)));

        ajax.post(urlGetGeographicInfo, nvps);

    }

    /*
     * Validate Promotion Coupon
     */
    @Override
    public void setGetValidatePromotionCouponCallBackListener(
            GetCallBackListener getValidatePromotionCouponCallBackListener) {
        this.getValidatePromotionCouponCallBackListener = getValidatePromotionCouponCallBackListener;

    }

    @Override
    public void validatePromotionCoupon(String PromotionCouponCode,
                                        long customID, String channelCode, String department,
                                        String soiItems) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getValidatePromotionCouponCallBackListener != null) {
                    try {
                        // A listener that throws while applying the coupon result is sent a
                        // CommonException failure carrying the thrown message.
                        getValidatePromotionCouponCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getValidatePromotionCouponCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {
                if (getValidatePromotionCouponCallBackListener != null) {
                    getValidatePromotionCouponCallBackListener.OnFailure(se);
                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("promotionCouponCode", String
                .valueOf(PromotionCouponCode)));
        // The long customID is sent under customerID, and the department argument under
        // departmentID.
        nvps.add(new BasicNameValuePair("customerID", String
                .valueOf(customID)));
        nvps.add(new BasicNameValuePair("channelCode", String
                .valueOf(channelCode)));
        nvps.add(new BasicNameValuePair("departmentID", String
                .valueOf(department)));
        nvps.add(new BasicNameValuePair("jsonSOrderItem", String
                .valueOf(soiItems)));
        ajax.post(urlValidatePromotionCoupon, nvps);

    }

    @Override
    public void setGetInvoiceHeaderCallBackListener(
            GetCallBackListener getCustomerInvoiceHeaderCallBackListener) {
        this.getCustomerInvoiceHeaderCallBackListener = getCustomerInvoiceHeaderCallBackListener;

    }

    @Override
    public void getCustomerInvoiceHeaders(String CustomerID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getCustomerInvoiceHeaderCallBackListener != null) {
                    try {

                        getCustomerInvoiceHeaderCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getCustomerInvoiceHeaderCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {
                if (getCustomerInvoiceHeaderCallBackListener != null) {
                    getCustomerInvoiceHeaderCallBackListener.OnFailure(se);
                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("CustomerID", String
                .valueOf(CustomerID)));

        ajax.post(urlGetCustomerInvoiceHeader, nvps);

    }

    @Override
    public void setGetInvoiceHeaderUpdateCallBackListener(
            GetCallBackListener getUpdateInvoiceHeaderCallBackListener) {
        this.getUpdateInvoiceHeaderCallBackListener = getUpdateInvoiceHeaderCallBackListener;

    }

    @Override
    public void updateInvoiceHeader(String invoiceHeader, long customerID,
                                    long invoiceHeaderID, String userID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getUpdateInvoiceHeaderCallBackListener != null) {
                    try {
                        getUpdateInvoiceHeaderCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getUpdateInvoiceHeaderCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {

                if (getUpdateInvoiceHeaderCallBackListener != null) {
                    getUpdateInvoiceHeaderCallBackListener.OnFailure(se);
                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("InvoiceHeader", String
                .valueOf(invoiceHeader)));
        nvps
                .add(new BasicNameValuePair("CustomerID", String
                        .valueOf(customerID)));
        // The long IDs are sent as decimal text; for example, 0 becomes "0", so a zero ID is still
        // posted rather than omitted.
        nvps.add(new BasicNameValuePair("InvoiceHeaderID", String
                .valueOf(invoiceHeaderID)));
        nvps
                .add(new BasicNameValuePair("UserID", String.valueOf(userID)));

        ajax.post(urlGetUpdateinvoiceHeader, nvps);

    }

    @Override
    public void setGetAddCustomerAddressCallBackListener(
            GetCallBackListener getAddCustomerAddressCallBackListener) {
        this.getAddCustomerAddressCallBackListener = getAddCustomerAddressCallBackListener;

    }

    @Override
    public void addCustomerAddress(String provinceCode, String cityCode,
                                   String districtCountyCode, String streetAddress, long customerID,
                                   String UserID) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {

                if (getAddCustomerAddressCallBackListener != null) {
                    try {
                        getAddCustomerAddressCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getAddCustomerAddressCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {
                if (getAddCustomerAddressCallBackListener != null) {
                    getAddCustomerAddressCallBackListener.OnFailure(se);
                }

            }

        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("ProvinceCode", String
                .valueOf(provinceCode)));
        nvps.add(new BasicNameValuePair("CityCode", String
                .valueOf(cityCode)));
        nvps.add(new BasicNameValuePair("DistrictCountyCode", String
                .valueOf(districtCountyCode)));
        nvps.add(new BasicNameValuePair("Address", String
                .valueOf(streetAddress)));
        // customerID is a long and is always posted; UserID is a String, and a null user is sent
        // as the text null.
        nvps.add(new BasicNameValuePair("CustomerID", String
                .valueOf(customerID)));
        nvps.add(new BasicNameValuePair("UserID", String
                .valueOf(UserID)));
        ajax.post(urlGetAddCustomerAddress, nvps);

    }

    @Override
    public void setGetSorderInsertCallBackListener(
            GetCallBackListener getSorderInsertCallBackListener) {
        this.getSorderInsertCallBackListener = getSorderInsertCallBackListener;

    }

    @Override
    public void sorderInsert(String userID, long customerID,
                             String memberCardCode, String departmentID,
                             String promotionCouponCode, String invoiceHeader,
                             long prepaineCardCustomerID, String jsonorder,
                             String soItemsList, String soPayment) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getSorderInsertCallBackListener != null) {

                    try {

                        // The insert result goes to this listener only. An exception while
                        // handling it is replayed as a CommonException failure, even though the
                        // order request itself already succeeded.
                        getSorderInsertCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getSorderInsertCallBackListener.OnFailure(se);
                    }

                }

            }

            @Override
            public void onFailure(ServiceException se) {

                if (getSorderInsertCallBackListener != null) {

                    getSorderInsertCallBackListener.OnFailure(se);

                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps
                .add(new BasicNameValuePair("userID", String.valueOf(userID)));
        nvps.add(new BasicNameValuePair("customerID", String
                .valueOf(customerID)));
        // memberCardCode is sent under the key memberCode.
        nvps.add(new BasicNameValuePair("memberCode", String
                .valueOf(memberCardCode)));
        nvps.add(new BasicNameValuePair("departmentID", String
                .valueOf(departmentID)));
        nvps.add(new BasicNameValuePair("promotionCouponCode", String
                .valueOf(promotionCouponCode)));
        nvps.add(new BasicNameValuePair("InvoiceHeader", String
                .valueOf(invoiceHeader)));
        // prepaineCardCustomerID is sent under PrepaidCardCustomerID; as a long it is always
        // posted, for example 0 becomes "0".
        nvps.add(new BasicNameValuePair("PrepaidCardCustomerID", String
                .valueOf(prepaineCardCustomerID)));
        // The three JSON arguments are posted as the caller built them; no parsing or checking
        // happens here.
        nvps.add(new BasicNameValuePair("jsonSOrder", String
                .valueOf(jsonorder)));
        nvps.add(new BasicNameValuePair("jsonSOrderItem", String
                .valueOf(soItemsList)));
        nvps.add(new BasicNameValuePair("jsonPayment", String
                .valueOf(soPayment)));
        ajax.post(urlSOrderInsert, nvps);

    }

    /***
     * Get Roads
     */

    @Override
    public void setGetRoadsCallBackListener(
            GetOrderRoadsCallBackListener getRoadsCallBackListener) {
        this.getRoadsCallBackListener = getRoadsCallBackListener;

    }

    @Override
    public void getRoads(int PageIndex, int PageSize, long OtherRoadID,
                         String departmentID, String RoadName, final String roadType) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getRoadsCallBackListener != null) {
                    try {

                        // roadType goes back to the listener with the result, as the geographic
                        // lookup does with its type.
                        getRoadsCallBackListener.OnSuccess(rvo, roadType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getRoadsCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {
                if (getRoadsCallBackListener != null) {
                    getRoadsCallBackListener.OnFailure(se);
                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // PageIndex and PageSize come from the arguments here, with no default; for example, 1 and
        // 10 post "1" and "10".
        nvps.add(new BasicNameValuePair("PageIndex", String
                .valueOf(PageIndex)));
        nvps
                .add(new BasicNameValuePair("PageSize", String
                        .valueOf(PageSize)));
        nvps.add(new BasicNameValuePair("OtherRoadID", String
                .valueOf(OtherRoadID)));
        nvps
                .add(new BasicNameValuePair("departmentID", String
                        .valueOf(departmentID)));
        nvps.add(new BasicNameValuePair("RoadName", String
                .valueOf(RoadName)));

        ajax.post(urlGetRoads, nvps);

    }

    @Override
    public void setGetBusinessCallBackListener(
            GetCallBackListener getBusinessCallBackListener) {
        this.getBusinessCallBackListener = getBusinessCallBackListener;

    }

    @Override
    public void getBusinesses(int PageIndex, int PageSize, String BranchID,
                              long RoadID1, long RoadID2, String departmentID, String BusinessName) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getBusinessCallBackListener != null) {
                    try {

                        getBusinessCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getBusinessCallBackListener.OnFailure(se);
                    }

                }
            }

            @Override
            public void onFailure(ServiceException se) {
                if (getBusinessCallBackListener != null) {
                    getBusinessCallBackListener.OnFailure(se);
                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("PageIndex", String
                .valueOf(PageIndex)));
        nvps
                .add(new BasicNameValuePair("PageSize", String
                        .valueOf(PageSize)));
        nvps.add(new BasicNameValuePair("BranchID", String
                .valueOf(BranchID)));
        // The two road IDs are longs, so they are always posted as decimal text, including zero.
        nvps.add(new BasicNameValuePair("RoadID1", String
                .valueOf(RoadID1)));
        nvps
                .add(new BasicNameValuePair("RoadID2", String
                        .valueOf(RoadID2)));
        nvps
                .add(new BasicNameValuePair("departmentID", String
                        .valueOf(departmentID)));
        nvps.add(new BasicNameValuePair("BusinessName", String
                .valueOf(BusinessName)));

        ajax.post(urlGetBusiness, nvps);

    }

    /*
     * Insert Store Phone
     */

    @Override
    public void setGetinsertStorePhoneCallBackListener(
            GetCallBackListener getInsertStorePhoneCallBackListener) {
        this.getInsertStorePhoneCallBackListener = getInsertStorePhoneCallBackListener;

    }

    @Override
    public void insertStorePhone(String userID, long customerID, String phone,
                                 long roadID1, long roadID2, String businessID, String jsonorder,
                                 String sorderItemList, String orderShipping, String invoiceHeader) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getInsertStorePhoneCallBackListener != null) {

                    try {
                        // An exception while handling the phone-order result is replayed as a
                        // CommonException failure on the same listener.
                        getInsertStorePhoneCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getInsertStorePhoneCallBackListener.OnFailure(se);
                    }


                }
            }

            @Override
            public void onFailure(ServiceException se) {
                if (getInsertStorePhoneCallBackListener != null) {
                    getInsertStorePhoneCallBackListener.OnFailure(se);
                }

            }

        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("userID", String
                .valueOf(userID)));
        nvps.add(new BasicNameValuePair("customerID", String
                .valueOf(customerID)));
        nvps.add(new BasicNameValuePair("phone", String
                .valueOf(phone)));
        nvps.add(new BasicNameValuePair("roadID1", String
                .valueOf(roadID1)));
        nvps.add(new BasicNameValuePair("roadID2", String
                .valueOf(roadID2)));
        nvps.add(new BasicNameValuePair("businessID", String
                .valueOf(businessID)));
        nvps.add(new BasicNameValuePair("jsonSOrder", String
                .valueOf(jsonorder)));
        nvps.add(new BasicNameValuePair("jsonSOrderItem", String
                .valueOf(sorderItemList)));
        nvps.add(new BasicNameValuePair("jsonSOrderShipping", String
                .valueOf(orderShipping)));

        // invoiceHeader goes under jsonInvoiceHeader here, whereas sorderInsert sends its
        // invoiceHeader under InvoiceHeader, so the keys must be kept per endpoint.
        nvps.add(new BasicNameValuePair("jsonInvoiceHeader", String
                .valueOf(invoiceHeader)));

        ajax.post(urlInsertStorePhone, nvps);

    }

    /*
     * Get store Direct Order Code
     */

    @Override
    public void setGetStoreDirectOrderCode(
            GetCallBackListener getStoreDirectOrderCodeCallBackListener) {
        this.getStoreDirectOrderCodeCallBackListener = getStoreDirectOrderCodeCallBackListener;

    }

    @Override
    public void getStoreDirectOrderCode() {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO rvo) {
                if (getStoreDirectOrderCodeCallBackListener != null) {

                    try {

                        // The listener receives the code inside the ResultVO; an exception while
                        // reading it becomes a CommonException failure.
                        getStoreDirectOrderCodeCallBackListener.OnSuccess(rvo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(ex.getMessage());
                        evo.setExceptiontype("CommonException");
                        ServiceException se = new ServiceException(evo);
                        getStoreDirectOrderCodeCallBackListener.OnFailure(se);
                    }

                }

            }

            @Override
            public void onFailure(ServiceException se) {
                if (getStoreDirectOrderCodeCallBackListener != null) {
                    getStoreDirectOrderCodeCallBackListener.OnFailure(se);
                }

            }

        });

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // BranchID is capitalised here, while most other requests send branchID in lower case.
        nvps.add(new BasicNameValuePair("BranchID", BestApplication
                .getInstance().getUser_2().getBranchID()));
        ajax.post(urlGetStoreDirectOrderCode, nvps);

    }


}
