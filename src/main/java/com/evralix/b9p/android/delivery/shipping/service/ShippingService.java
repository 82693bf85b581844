/*
 * Sends two order requests through BaseB9PService. Each builds a Method/Param pair list and passes
 * it to getDataNoConvert.
 */
package com.evralix.b9p.android.delivery.shipping.service;

import android.app.Activity;

import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.paymentmethod.util.PaymentUtils;
import com.evralix.b9p.android.common.paymentmethod.vo.MyDeliveryPaymentVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * ShippingService 该类用来封装Order操作相关的一些业务逻辑
 */
public class ShippingService extends BaseB9PService {

    public ShippingService(Activity context, Type type){
         super(context, type);
    }

    /**
     * Param is the JSON string PaymentUtils builds from the payment VO. A JSONException thrown
     * while building it reaches the caller before any request is sent.
     */
    public void myDeliverySubmitOrder(MyDeliveryPaymentVo deliveryPaymentVo) throws JSONException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("Param", PaymentUtils.myDeliveryJsonStr(deliveryPaymentVo)));
        parameters.add(new BasicNameValuePair("Method", "SubmitOrderConfirmWithCheckMember"));
        this.getDataNoConvert(parameters);
    }
	public void cancelOrder(String orderCode,String userID,String type,Long CorporationId,String phoneNum,Long ReceiverId,String branchId,String shippingId){
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// Param is eight values joined by commas in a fixed order: order code, user ID, type,
		// corporation ID, phone, receiver ID, branch ID, shipping ID. For example
		// "A1,U2,T,5,139,7,B3,9". A null argument turns into the text "null" through string
		// concatenation.
		parameters.add(new BasicNameValuePair("Param",orderCode+","+userID+","+type+","+CorporationId+","+phoneNum+","+ReceiverId+","+branchId+","+shippingId));
		parameters.add(new BasicNameValuePair("Method", "CancelOrder"));
       this.getDataNoConvert(parameters);
	}
}
