/*
 * Declares the store-direct remote operations. Every request method returns void, so its result
 * has to come back through a listener registered with one of the setters at the end.
 * StoreDirectPromotionListActivity shows the pattern: it calls setPromotionListCallBackListener
 * once and then getPromotionList for each page. Most setters take the shared GetCallBackListener,
 * while geographic info and roads use their own listener types, whose OnSuccess also receives a
 * title key.
 */
package com.evralix.b9p.android.storedirect.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.storedirect.listener.GetGeographicInfosCallBackListener;
import com.evralix.b9p.android.storedirect.listener.GetOrderRoadsCallBackListener;
import com.evralix.b9p.android.storedirect.vo.StoreUpdateMemberVo;

/**
 * Requests take plain values, except updateMember, which takes a StoreUpdateMemberVo. Paging
 * differs by call: getPromotionList and getRoads take an int page index, getBusinesses takes a
 * String page index with a long page size, and getOrderList takes a skip count with a page size.
 * Phone numbers are a long in getOldCustomerInfo but a String in getCustomerinfoByPhone.
 */
public interface StoredirectService
{

    // 获取地理信息
    void getGeographicInfos(String ChannelCode, String ParentCode);


    // 获取当前导购员所属信息
    void getEmployeeSelect(String ChannelCode, String TryCode, int IsDimission, String CustomerCode);

    // 通过手机号获取老顾客
    void getOldCustomerInfo(long PhoneNumber, String ChannelCode);

    // 通过手机号查询会员信息
    void getCustomerinfoByPhone(String PhoneNumber, String ChannelCode);

    // 查询门店信息
    void getBusinesses(int IsDimission, int CustomerCode, String KeyWord, long StoreId, long PageSize, String PageIndex, String ChannelCode);

    // 查询商品分类目录
    void getProductCategoryList();

    // 获取商品集合
    void getProductList(long CategoryID, String StoreCode, String TryCode, int IsDimission, long CustomerCode);

    // 查询商品促销活动列表
    void getPromotionList(String StoreCode, int PageIndex, long ProductID);

    // 查询促销活动详情
    void getPromotionDetail(long PromoterID);


    // 添加商品
    void insertStorePhone(String ProductCode, long ProductID, String ChannelCode, long CustomerID, long Quantity, String InvoiceModeCode, String CouiponCode,
            String TicketInfo, String OrderCode, String EmployeeID);

    // 更新发票
    void updateInvoiceHeader(String OrderCode, long DeliveryMethodKey, long InvoiceModeKey, String InvoicePrintway);

    // 更新会员信息
    void updateMember(StoreUpdateMemberVo memberVo);

    // 获取门店销售订单号
    void getStoreDirectOrderCode();

    // 保存订单
    void sorderInsert(String StoreCode, long ProductID, String OrderCode, String ProductCode, String OrderType, String EmployeeID, long Quantity, String BatchNumber, String CouiponCode,
            String OwnToStoreCode);

    // 验证促销券
    void validatePromotionCoupon(String ConpouCode, long CouponCodeID, String ProductCode, String CartKey, String PromotKey);

    // 获取订单列表
    void getOrderList(String OrderCode, String ChannelCode, String EmployeeID, int SkipCount, int PageSize, String OrderStatusKey);

    /**
     * Unlike the order lookups keyed by an order code, this search takes a free keyword plus a
     * channel and a customer number.
     */
    void getOrderSearchResult(String Keyword, String ChannelCode, String CustomerNo);


    // 更新订单支付方式
    void updatePaymentMehtod(String OrderNo, double PaidCash, double PaidBankCard, double PaidWechat, double PaidAlipay, double PaidWechatCard, double PaidAlipayCard, String PaymentMethodKey,
            String ChannelCode);

    // 获取订单基本信息
    void getOrderOrderInfo(String OrderCode);

    // 获取订单客户信息
    void getOrderCustomerInfo(String OrderCodeNo, String ChannelCode, String CustomerCode);

    // 获取订单商品信息
    void getOrderProductInfo(String OrderCodeNo, String ChannelCode);

    // 获取订单支付信息
    void getOrderPaymentInfo(String OrderNo);


    // 获取顾客发票抬头
    void getCustomerInvoiceHeaders(String CustomerCode);



    // 增加顾客地址信息
    void addCustomerAddress(String ProductCode, String ContractName, String ContractPhone, String ChannelCode, long AcceptAddressRegionID, String AcceptAddressDetail);

    // 根据城市ID查询道路
    void getRoads(int PageIndex, int PageSize, long CityID, String KeyWord, String ChanneCode, String CountryCode);

    /**
     * The promotion list screen registers this once in initView, so this one listener receives the
     * first page, every refresh and every load-more reply.
     */
    void setPromotionListCallBackListener(GetCallBackListener listener);

    void setOrderListCallBackListener(GetCallBackListener listener);

    /**
     * Takes GetGeographicInfosCallBackListener, whose OnSuccess also carries a title key, rather
     * than the shared GetCallBackListener.
     */
    void setGetGetGeographicInfosCallBackListener(GetGeographicInfosCallBackListener listener);

    void setProductCategoryListCallBackListener(GetCallBackListener listener);

    void setGetCustomerInfoByPhoneCallBackListener(GetCallBackListener listener);

    void setGetEmployeeSelectCallBackListner(GetCallBackListener listener);

    void setOldCustomerInfoCallbackListener(GetCallBackListener listener);

    void setGetBusinessCallBackListener(GetCallBackListener listener);

    void setProductListCallBackListener(GetCallBackListener listener);

    void setPromotionDetailCallBackListener(GetCallBackListener listener);

    void setGetinsertStorePhoneCallBackListener(GetCallBackListener listener);

    void setGetInvoiceHeaderCallBackListener(GetCallBackListener listener);

    void setGetInvoiceHeaderUpdateCallBackListener(GetCallBackListener listener);

    // 设置添加顾客地址回调
    void setGetAddCustomerAddressCallBackListener(GetCallBackListener listener);

    /**
     * Takes GetOrderRoadsCallBackListener, whose OnSuccess also carries a title key, rather than
     * the shared GetCallBackListener.
     */
    void setGetRoadsCallBackListener(GetOrderRoadsCallBackListener listener);

    void setGetSorderInsertCallBackListener(GetCallBackListener listener);

    void setGetUpdatePaymentMethodCallBackListener(GetCallBackListener listener);

    void setGetValidatePromotionCouponCallBackListener(GetCallBackListener listener);

    void setGetOrderOrderInfoCallBackListener(GetCallBackListener listener);

    void setGetOrderPaymentInfoCallBackListener(GetCallBackListener listener);

    void setGetOrderCustomerInfoCallBackListener(GetCallBackListener listener);

    void setGetOrderProductInfoCallBackListener(GetCallBackListener listener);

    /**
     * Takes a listener like the other setters, though its name lacks the CallBackListener suffix.
     */
    void setGetStoreDirectOrderCode(GetCallBackListener listener);

    void setUpdateMemberCallBackListener(GetCallBackListener listener);

    void setOrderSearchCallBackListener(GetCallBackListener listener);

}
