/*
 * Declares the order-delivery operations: reading an order's details, products, payment, customer
 * and status options; changing, signing, returning or cancelling an order; and listing or
 * searching orders. As in the delivery-staff service, no method returns a value. Each request
 * method has a setter for the listener that receives its result. The order-status list and the
 * by-status order list use their own listener types, while every other request uses
 * GetCallBackListener.
 */
package com.evralix.b9p.android.distribution.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.distribution.listener.GetOrderStatusListCallBackListener;
import com.evralix.b9p.android.distribution.listener.GetOrdersByStatutCallBackListener;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.OrderSignVO;
import com.evralix.b9p.android.distribution.vo.SearchCriteriaVO;

public interface DistributionService {
    void setOrderInfoCallBackListener(GetCallBackListener l);
    /**
     * orderID is a long here, but a String in printShippingt, orderReturn, getOrderCancel and
     * getShippingTimeTextChanged, so callers convert between the two forms.
     */
    void getOrderInfo(String branchID, long orderID);
    void setOrderProductInfoCallBackListener(GetCallBackListener l);
    void getOrderProductInfo(String branchID, long orderID);
    void setOrderPaymentInfoCallBackListener(GetCallBackListener l);
    void getOrderPaymentInfo(String branchID);
    void setOrderPaymentMethodCallBackListener(GetCallBackListener l);
    void getOrderPaymentMethod(String branchID);
    void setPrintShippingtCallBackListener(GetCallBackListener l);
    void printShippingt(String orderID);
    void setOrderCustomerInfoCallBackListener(GetCallBackListener l);
    void getOrderCustomerInfo(long orderID);
    void setGetShippingTimeTextChangedListener(GetCallBackListener l);
    void getShippingTimeTextChanged(String time, double Interval, String orderID);
    void setOrderStatusUpdateCallBackListener(GetCallBackListener l);
    void orderStatusUpdate(OrderInfoVo order,String orderStatusId,String branchID,long userID);
    void getDictionarySysItem(String dictionaryItem);
    void setGetDictionarySysItemCallBackListener(GetCallBackListener l);
    void setConfigurationValueCallBackListner(GetCallBackListener l);
    void getConfigurationValue(String branchID, String configkey);
    void setOrderStatusListCallBackListener(GetOrderStatusListCallBackListener l);
    void getOrderStatusList();
    void setGetOrderSignCallBackListener(GetCallBackListener l);
    void orderSign(OrderSignVO order);
    /**
     * amount is an int, so any fraction has to be scaled or dropped by the caller before the call.
     */
    void signOnlinePaidOrder(String branchID, String userId, long orderId, int amount, String remarks);
    void setSignOnlinePaidOrderCallBackListener(GetCallBackListener l);
    void setGetOrderReturnCallBackListener(GetCallBackListener l);
    void orderReturn(String orderId,String remarks,int returnType, int status);
    void setGetOrderCancelCallBackListener(GetCallBackListener l);
    void getOrderCancel(String orderId,String remarks,String userId,int cancelType, int status);
    /**
     * Replies go to the GetOrdersByStatutCallBackListener set through
     * setOrdersByStatuCallBackListener, not to a GetCallBackListener.
     */
    void getOrdersByStatus(String status,String branchID,String userID,int pagno,int pageSize);
    void setOrdersByStatuCallBackListener(GetOrdersByStatutCallBackListener l);
    void validateMemberCode(String userID);
    void setValidateMemberCodeListener(GetCallBackListener l);
    /**
     * pagno is a long here but an int in getOrdersByStatus.
     */
    void verificationVouchersCode(String branchID,String goodCode,long pagno,String orderId);
    void setVerificationVouchersListener(GetCallBackListener l);

    void setSearchOrderListCallBackListener(GetCallBackListener getCallBackListener);

    /**
     * The search criteria arrive as a single SearchCriteriaVO, and results go to the listener
     * given to setSearchOrderListCallBackListener.
     */
    void getSearchOrderList(SearchCriteriaVO item);
}
