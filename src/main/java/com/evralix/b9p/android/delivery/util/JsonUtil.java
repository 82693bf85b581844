/*
 * Turns JSON text that holds rows under keys such as "Table", "Table1" or "data" into plain
 * objects, lists and maps for the delivery code, and writes an object back out as a JSON-like
 * string. json2Object and json2List use reflection: they match each declared field name to a JSON
 * key and convert the value by the field's type. The order, member and delay-rule readers instead
 * pick fixed keys from the first row of fixed tables. All methods are static and share no state.
 * Parse failures are mostly caught and printed, so the caller gets whatever was built before the
 * failure.
 */
package com.evralix.b9p.android.delivery.util;

import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.delivery.shipping.vo.DelayMakeupRule;
import com.evralix.b9p.android.delivery.shipping.vo.OrderItem;
import com.evralix.mobile.android.core.util.DateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	/**
	 * Turns a Java null into JSONObject.NULL, so a JSONObject put keeps the key with a JSON null
	 * value; with org.json, putting a plain null removes the key.
	 */
	public static Object dealNull(Object value) {
		return (null == value) ? JSONObject.NULL : value;
	}
	
	/***
	 * JSON串转化为对象，pojo的字段名与JSON的键名一致，且是一条记录
	 * @param json,json串
	 * @param pojo,pojo
	 * @return 对象
	 */
	public static Object json2Object(String json,Class<?> pojo,String method){
		// Stays null if the class cannot be instantiated; otherwise the instance is returned even
		// if mapping stops partway through.
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getDeclaredFields returns only the fields declared in pojo itself, so inherited
			// fields are never filled.
			Field f[] = pojo.getDeclaredFields();
			// Requires an accessible no-argument constructor; otherwise InstantiationException or
			// IllegalAccessException is caught below and null is returned.
			obj=pojo.newInstance();
			for (Field field : f) {
				// Needed so that private fields can be written with field.set.
				field.setAccessible(true);
				String key=field.getName();
				try {
					// get throws JSONException when the key is absent; catching it here skips
					// fields that have no matching key, instead of letting the outer catch end the
					// whole mapping.
					jsonObject.get(key);
				} catch (Exception e) {
					continue;
				}
				// Empty-string values are skipped, so the field keeps its default value.
				if(jsonObject.get(key)==null ||"".equals(jsonObject.getString(key))){
					continue;
				}
				// Only Long/long, String, Double/double, Integer/int and Date fields are filled;
				// fields of any other type are left untouched. Numbers are parsed from the value's
				// text: "12" into an int field gives 12, while "12.5" throws
				// NumberFormatException. That exception is caught by the outer try, so the
				// remaining fields stay unset.
				if(field.getType().equals(Long.class) || field.getType().equals(long.class)){
					field.set(obj,Long.parseLong(jsonObject.getString(key)));
				}else if(field.getType().equals(String.class)){
					field.set(obj,jsonObject.getString(key));
				}else if(field.getType().equals(Double.class) || field.getType().equals(double.class)){
					field.set(obj,Double.parseDouble(jsonObject.getString(key)));
				}else if(field.getType().equals(Integer.class) || field.getType().equals(int.class)){
					field.set(obj,Integer.parseInt(jsonObject.getString(key)));
				}else if(field.getType().equals(Date.class)){ 
					// Date fields expect the "/Date(ms+offset)/" text handled by
					// parseMsTimestampToDate.
					field.set(obj,parseMsTimestampToDate(jsonObject.getString(key)));
				}	 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e){
			e.printStackTrace();
		} catch (IllegalArgumentException e){
			e.printStackTrace();
		} catch (IllegalAccessException e){
			e.printStackTrace();
		} catch (InstantiationException e){
			e.printStackTrace();
		}  
		return obj;  
	}
	/**
	 * JSON串转化为List<Object>对象， table是一个列表
	 * @param json
	 * @param pojo
	 * @return
	 */
	public static List<Object> json2List(String json,Class<?> pojo){
		List<Object> list = new ArrayList<Object>();
		try {
			// The input must be an object whose "Table" key holds an array of rows; each row
			// becomes one new pojo instance.
			JSONArray jsonArrayRows = new JSONObject(json).getJSONArray("Table");
			Field f[] = pojo.getDeclaredFields(); 
			/**取出所有字段**/ 
			for (int i = 0; i < jsonArrayRows.length(); i++) {
				JSONObject jsonObjFields = jsonArrayRows.getJSONObject(i);
				Object obj=pojo.newInstance();
				for (Field field : f) {
					field.setAccessible(true); 
					String key=field.getName();
					// has() skips absent keys without using an exception, unlike json2Object.
					if(!jsonObjFields.has(key)){
						continue;
					}
					// toString on JSONObject.NULL gives "null", so the next check skips JSON
					// nulls, the literal text "null" and empty strings alike.
					String value = jsonObjFields.get(key).toString();
					if( value.equals("null") || "".equals(value)){
						continue;
					}
					 
					if(field.getType().equals(Long.class) || field.getType().equals(long.class)){
						field.set(obj,Long.parseLong(value));
					}else if(field.getType().equals(String.class)){
						field.set(obj,value);
					}else if(field.getType().equals(Double.class) || field.getType().equals(double.class)){
						field.set(obj,Double.parseDouble(value));
					}else if(field.getType().equals(Integer.class) || field.getType().equals(int.class)){
						field.set(obj,Integer.parseInt(value));
					}else if(field.getType().equals(Date.class)){				 
						// Date values here use the "yyyy-MM-dd'T'HH:mm:ss" layout, not the
						// /Date(...)/ form read by json2Object.
						SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
						// A 23-character value carries three fractional-second digits after the
						// seconds (".SSS"). Cutting it to its first 19 characters drops them so it
						// fits the pattern. Values of any other length are passed on unchanged.
						value = value.toString().length()==23?value.substring(0, 19):value;
						field.set(obj,DateUtil.parseStringToDate(value.toString(),f1));
					}
				}
				// A row is added even when none of its keys matched a field, so the list length
				// always equals the number of rows processed.
				list.add(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e){
			e.printStackTrace();
		} catch (InstantiationException e){
			e.printStackTrace();
		} catch (IllegalArgumentException e){
			e.printStackTrace();
		}  
		return list;
	}
	/**
	 * pojo转为json格式
	 * @param object
	 * @return jsonStr
	 */
	public static String pojo2Json(Object object){
		String JsonStr = "";
        //获取对象的属性列表
        Field fields[] = object.getClass().getDeclaredFields();
        // Output starts as {"SimpleName":{" and already carries the opening quote of the first
        // key.
        JsonStr = "{\"" + object.getClass().getSimpleName()+"\":{\"";
        try {
            for (int i = 0; i < fields.length; i++) {
                //借用反射，获取属性对应的get方法
                Method method = object.getClass().getMethod("get"+ fields[i].getName());
				// Fields whose getter returns null are left out entirely.
				if(method.invoke(object) == null){
					continue;
				}
				if(1==i){   //下标为1的元素不添加逗号
					JsonStr += fields[i].getName()+"\":\""+method.invoke(object)+"\"";
				} else {
					JsonStr += ",\""+fields[i].getName()+"\":\""+ method.invoke(object)+"\"";
				}
            }
		    // The closing braces are added only when the loop finishes; after a caught exception
		    // the unclosed partial string is returned.
		    JsonStr += "}}";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
	    return JsonStr; 
		
	}
	/**
	 * Returns "" both when the key is absent and when the value's text is "null", so callers can
	 * test for blank with a single check.
	 */
	private  static String  getStringValue(JSONObject json,String key) throws JSONException{
		String s = "";
		if (json.has(key)) {
			s = json.get(key).toString();
			if ("null".equals(s)) {
				s = "";
			}
		}
		return s;
	}

	/****
	 * 获取订单详情
	 * @param json
	 * @param pojo,OrderItem
	 * @return
	 */
	public static Map<String, Object> orderInfoView(String json,String orderCode,Class<?> pojo) {

		// Collects header fields, payment amounts per method name, the anti-fake code, the
		// per-item OrderItem list under "list", and two totals.
		Map<String, Object> map = new HashMap<String, Object>();
		List<OrderItem> list = new ArrayList<OrderItem>();
		// Only sumRetailUnitPrice reaches the map; sumUnitPrice adds each unit price without
		// multiplying by quantity.
		Float sumUnitPrice = 0f;               //单品单价总额
		Float sumRetailUnitPrice = 0f;         //单品原价总额
		try {
			// Expects {"data":{"Table":[header], "Table1":[items], "Table2":[payments],
			// "Table3":[...]}}; the header and Table3 use only their first row.
			JSONObject jsonObjFields = new JSONObject(json).getJSONObject("data");
			JSONObject json0=jsonObjFields.getJSONArray("Table").getJSONObject(0);

			//会员相关信息

			map.put("ReceiverCustomerName", getStringValue(json0, "ReceiverCustomerName"));//客户
			map.put("ReceiverCustomerPhone",getStringValue(json0, "ReceiverCustomerPhone")); //手机
			map.put("customerId",getStringValue(json0, "customerid"));      //会员ID
			map.put("MemberCode",getStringValue(json0, "MemberCardCode"));  //会员卡号
			map.put("CustomerGrade",getStringValue(json0, "CustomerGrade"));//会员等级,Text
			map.put("AmountDue",getStringValue(json0, "AmountDue"));//整单优惠后总额
			map.put("AmountPaid",getStringValue(json0, "AmountPaid"));//整单实付金额
			// Blank AmountPaid makes parseFloat throw NumberFormatException. It is a subclass of
			// IllegalArgumentException, so the catch near the end takes it and the map keeps only
			// the header entries written so far, plus an empty "list".
			Float amountPaid=Float.parseFloat(getStringValue(json0, "AmountPaid"));
			map.put("OrderShippingID", getStringValue(json0, "OrderShippingID"));  //VOrderShipping.OrderShippingID
			map.put("SaleChannelID", getStringValue(json0, "SaleChannelID"));      //OrderShipping.SaleChannelID
			map.put("PayeeChainUnitID", getStringValue(json0, "PayeeChainUnitID"));//OrderShipping.PayeeChainUnitID
			map.put("Version", getStringValue(json0, "Version"));                  //OrderShipping.Version
			map.put("SaleProductTypeCount", getStringValue(json0, "SaleProductTypeCount"));//销售商品种类数量


			// Boolean.valueOf is true only for the text "true", ignoring case; "", "1" or a
			// missing key give false.
			map.put("IsHanded",Boolean.valueOf(getStringValue(json0, "IsHanded"))); //是否手工开单
			map.put("CreatedByChainUnitID",getStringValue(json0, "CreatedByChainUnitID"));
			map.put("ItemQty",getStringValue(json0, "ItemQty"));             //商品数量
			map.put("ChangeFund",getStringValue(json0, "ChangeFund"));       //备用金
			map.put("WipingZero",getStringValue(json0, "WipingZero"));       //抹零

			map.put("PaymentMethodID", getStringValue(json0, "PaymentMethodID")); //支付方式
			map.put("PromotionCouponCode",getStringValue(json0, "PromotionCouponCode")); //券号
			map.put("voucher",getStringValue(json0, "PromotionCouponRealUseAmount")); //券支付金额
			map.put("PromotionDisCount", getStringValue(json0, "PromotionDisCount")); //整单优惠金额

			JSONArray json2=jsonObjFields.getJSONArray("Table2");
			// Each payment row is stored under its method name with the amount as text; for
			// example, a cash row with amount "50" gives "cash" -> "50". Rows with the same method
			// overwrite earlier ones, and unknown IDs land under the key "null".
			if(json2.length()!=0){
				for (int i = 0; i < json2.length(); i++) {
					JSONObject json2Index=json2.getJSONObject(i);
					String PaymentMethodID=replacePayMethodName(Long.parseLong(getStringValue(json2Index,"PaymentMethodID")));//支付方式
					map.put(PaymentMethodID, getStringValue(json2Index, "PaymentAmount")); //实际支付金额
				}
			}else {
				// With no payment rows, the whole paid amount is recorded as cash.
				map.put("cash", map.get("AmountPaid"));
			}
			
			JSONObject json3=jsonObjFields.getJSONArray("Table3").getJSONObject(0);
			// get throws JSONException if AntiFakeLockCode is missing, which skips the item list
			// entirely.
			map.put("AntiFakeLockCode", json3.get("AntiFakeLockCode").toString());    //防伪码
			
			JSONArray jsonArrayRows = jsonObjFields.getJSONArray("Table1");
			/**取出所有字段**/			
			for (int i = 0; i < jsonArrayRows.length(); i++) {
				JSONObject jsonOrder = jsonArrayRows.getJSONObject(i);
				OrderItem obj = new OrderItem();
				obj.setOrderCode(orderCode);
				obj.setOrderItemID(jsonOrder.getLong("OrderItemID"));      //OrderItem.orderItemID

				obj.setVersion(jsonOrder.getInt("Version"));           		//OrderItem.Version

				obj.setVariantName(jsonOrder.getString("VariantName"));    //OrderItem.variantName
				obj.setQty(Float.parseFloat(jsonOrder.getString("Qty")));                    //OrderItem.qty
				float unitprice = Float.parseFloat(jsonOrder.getString("UnitPrice"));
				obj.setUnitPrice(unitprice);                                //OrderItem.unitPrice 单价
				sumUnitPrice = sumUnitPrice + unitprice;
				float retailUnitPrice =  Float.parseFloat(jsonOrder.getString("RetailUnitPrice"));
				obj.setRetailUnitPrice(retailUnitPrice);        //OrderItem.retailUnitPrice
				// Retail total is quantity times retail price; for example, items 2 × 10 and 1 × 5
				// give 25.
				sumRetailUnitPrice = sumRetailUnitPrice + obj.getQty()*retailUnitPrice;
				// A member price that reads as the text "null" is stored as 0.
				if (jsonOrder.getString("RetailMemberPrice").equals("null")){
					obj.setRetailMemberPrice(Float.parseFloat("0"));         //OrderItem.retailMemberPrice
				} else if (jsonOrder.getString("RetailMemberPrice")==null){
					obj.setRetailMemberPrice(Float.parseFloat("0"));
				} else {
					obj.setRetailMemberPrice(Float.parseFloat(jsonOrder.getString("RetailMemberPrice")));
				}
				float due = Float.parseFloat(jsonOrder.getString("AmountDue"));
				obj.setAmountDue(due);               //OrderItem.amountDue    商品小计（折扣后的总金额）
				// amountPaid is recomputed as quantity × unit price, e.g. 3 × 2.5 = 7.5, while
				// amountDue and amount both take the row's AmountDue.
				obj.setAmountPaid(obj.getQty()*unitprice);                                  //OrderItem.amountPaid   数量乘单价
				obj.setAmount(due);                                             // 商品小计（折扣后的总金额）
				obj.setItemIndex(jsonOrder.getInt("ItemIndex"));                   //OrderItem.ItemIndex
				String promotionId = jsonOrder.getString("PromotionItemID");
				// Promotion IDs that read as "null" are left unset on the item.
				if (!promotionId.equals("null")){
					obj.setPromotionItemID(Long.parseLong(promotionId));//OrderItem.PromotionItemID
				}

				String promotionGiftItemID = jsonOrder.getString("PromotionGiftItemID");
				if (!promotionGiftItemID.equals("null")){
					obj.setPromotionGiftItemID(Long.parseLong(promotionGiftItemID)); //OrderItem.PromotionGiftItemID
				}
				obj.setProductTypeKey(jsonOrder.getString("ProductTypeKey"));     //OrderItem.ProductTypeKey
				String itemIndex = getStringValue(jsonOrder, "ItemIndex");
				String wipingZero = getStringValue(jsonOrder, "WipingZero"); //抹零
				obj.setRefoundQty(0f);  //退货的数量
				// Overwrites the ItemIndex set above with the same key's value, using 0 when it is
				// blank.
				obj.setItemIndex(Integer.valueOf("".equals(itemIndex) ? "0" : itemIndex));
				obj.setWipingZero(Float.valueOf("".equals(wipingZero) ? "0" : wipingZero));
				String productVariantID = getStringValue(jsonOrder, "ProductVariantID");  //产品变体Id
				String promotionGiftItemIncluded = getStringValue(jsonOrder, "PromotionGiftItemIncluded");
				obj.setProductVariantID(Long.valueOf("".equals(productVariantID) ? "0" : productVariantID));
				// True only for the exact text "1"; a JSON true reads as "true" and gives false.
				obj.setPromotionGiftItemIncluded("1".equals(promotionGiftItemIncluded));

				// The unit fields below default to 0, or "" for names, when their value reads as
				// "null"; the key itself must exist, or getString throws.
				if(!jsonOrder.getString("BasicUnitTypeID").equals("null") && jsonOrder.getString("BasicUnitTypeID")!=null){
					obj.setBasicUnitTypeID(jsonOrder.getLong("BasicUnitTypeID"));   //OrderItem.BasicUnitTypeID
				}else {
					obj.setBasicUnitTypeID(Long.valueOf("0"));
				}

				if(!jsonOrder.getString("UnitTypeID").equals("null") && jsonOrder.getString("UnitTypeID")!=null){
					obj.setUnitTypeID(jsonOrder.getLong("UnitTypeID"));
				}else {obj.setUnitTypeID(Long.valueOf("0"));}

				//基本数量，值为null时置0
				if(!jsonOrder.getString("BasicQty").equals("null") && jsonOrder.getString("BasicQty")!=null){
					obj.setBasicQty(jsonOrder.getDouble("BasicQty")); //OrderItem.BasicQty  基本数量
				}else {
					obj.setBasicQty(Double.valueOf("0"));
				}
				//基本单位价格，值为null或空时置0
				if(!jsonOrder.getString("BasicUnitPrice").equals("null") && !jsonOrder.getString("BasicUnitPrice").equals("")&& jsonOrder.getString("BasicUnitPrice")!=null){
					float BasicUnitPrice = Float.parseFloat(jsonOrder.getString("BasicUnitPrice"));
					obj.setBasicUnitPrice(BasicUnitPrice);   //OrderItem.BasicUnitPrice
				}else {
					obj.setBasicUnitPrice(Float.valueOf("0"));
				}
				//单位比率，值为null时置0
				if(!jsonOrder.getString("UnitRate").equals("null")&& jsonOrder.getString("UnitRate")!=null){
					obj.setUnitRate(jsonOrder.getDouble("UnitRate"));   //OrderItem.UnitRate  单位比率

				}else {
					obj.setUnitRate(Double.valueOf("0"));
				}
				//单位名称，值为null时置空
				if(!jsonOrder.getString("UnitTypeName").equals("null")&& jsonOrder.getString("UnitTypeName")!=null){
					obj.setUnitTypeName(jsonOrder.getString("UnitTypeName"));   //OrderItem.UnitTypeName  单位名称

				}else {
					obj.setUnitTypeName("");
				}
				//基本单位名称，值为null时置空
				if(!jsonOrder.getString("BasicUnitTypeName").equals("null")&& jsonOrder.getString("BasicUnitTypeName")!=null){
					obj.setBasicUnitTypeName(jsonOrder.getString("BasicUnitTypeName"));   //OrderItem.BasicUnitTypeName  基本单位名称

				}else {

					obj.setBasicUnitTypeName("");
				}
				list.add(obj);
			}
			// RetailUnitPrice holds the quantity-weighted retail total; sumDiscount is that total
			// minus AmountPaid, e.g. 25 - 22.5 = 2.5, passed to NumberUtil.formatDigits with 2.
			map.put("RetailUnitPrice", sumRetailUnitPrice);
			map.put("sumDiscount", NumberUtil.formatDigits(sumRetailUnitPrice-amountPaid,2));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e){
			e.printStackTrace();
		}
		// Put after the try, so the returned map always has a "list" entry, possibly empty or
		// partial.
		map.put("list", list);
		return map;
	}

    //支付方式ID转为支付方式名称
	public static String replacePayMethodName(long PayMethodCode){
		// IDs that match no constant give the text "null"; the first constant equal to the code
		// wins.
		String PayMethodName = "null";
		if(PayMethodCode == ApplConst.PAYMENT_METHOD_CASH_ID){
			PayMethodName = "cash";               //现金
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_BANKCARD_ID){
			PayMethodName = "bank";               //刷卡
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_MemberCard__ID){
			PayMethodName = "member";             //会员
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_VOUCHER_ID){
			PayMethodName = "voucher";            //现金券
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_NET_ID){
			PayMethodName = "net";                //网络
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_POINT_ID){
			PayMethodName = "point";              //积分
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_ALIPAY_ID){
			PayMethodName = "alipay";             //支付宝
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_ALIPAY_App_ID){
			PayMethodName = "alipayApp";
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_ALIPAY_Wap_ID){
			PayMethodName = "alipayWap";
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_ALIPAY_Web_ID){
			PayMethodName = "alipayWeb";
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_WECHAT_ID){
			PayMethodName = "wechat";             //微信
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_WECHAT_App_ID){
			PayMethodName = "wechatApp";
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_WECHAT_Wap_ID){
			PayMethodName = "wechatWap";
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_WECHAT_Web_ID){
			PayMethodName = "wechatWeb";
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_UPOP_App_ID){
			PayMethodName = "upopApp";           //银联支付
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_UPOP_Wap_ID){
			PayMethodName = "upopWap";
		}else if(PayMethodCode == ApplConst.PAYMENT_METHOD_UPOP_Web_ID){
			PayMethodName = "upopWeb";
		}
		return PayMethodName;
	}


	/****
	 * 获取会员相关信息
	 * @param json 输入串
	 * @return
	 */
	public static Map<String, String> getMemberInfoJson(String json) {
		Map<String, String> map = new HashMap<String, String>();
		
		try {
			JSONObject jsonObjFields = new JSONObject(json);
			JSONArray tableObj=jsonObjFields.getJSONArray("Table");
			// Reads only the first row of "Table"; get throws on a missing key, so every entry
			// after it is left out of the map.
			JSONObject table=tableObj.getJSONObject(0);

			//Customer
			map.put("CustomerId", table.get("CustomerId").toString());
			map.put("MemberCode", table.get("MemberCode").toString());
			map.put("MemberCardCode", table.get("MemberCardCode").toString());
			map.put("CustomerGrade", table.get("CustomerGrade").toString());
			map.put("CustomerMemberGradeID", table.get("CustomerMemberGradeID").toString());
			map.put("PrepaidBalance", table.get("PrepaidBalance").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return map;
	}

    /*
     * 获取推迟提货腾挪规则
     *
     */
	public static DelayMakeupRule getDelayMakeupRuleByJson(String json) {
        // Values are read as text and parsed, so numbers sent as strings are accepted too.
        DelayMakeupRule delayRule = new DelayMakeupRule();
		try {
			JSONObject jsonObjFields = new JSONObject(json);
            JSONObject jsonObjRows = jsonObjFields.getJSONArray("Table").getJSONObject(0);
			delayRule.setDelayMakeupRuleID(Long.parseLong(jsonObjRows.get("DelayMakeupRuleID").toString()));
			delayRule.setDelayLevel(Integer.parseInt(jsonObjRows.get("DelayLevel").toString()));
			delayRule.setDelayTimeMin(Integer.parseInt(jsonObjRows.get("DelayTimeMin").toString()));
			delayRule.setDelayTimeMax(Integer.parseInt(jsonObjRows.get("DelayTimeMax").toString()));
			delayRule.setDiscountRate(Float.parseFloat(jsonObjRows.get("DiscountRate").toString()));
			delayRule.setMinAmount(Float.parseFloat(jsonObjRows.get("MinAmount").toString()));
			delayRule.setMaxAmount(Float.parseFloat(jsonObjRows.get("MaxAmount").toString()));
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException, such as a missing key or an empty "Table", makes the method return
			// null rather than a half-filled rule.
			delayRule = null;
		}
		return delayRule;
	}

	    /**
     * "/Date(1409902513000+0800)/"转为Date对象
     * @param msJsonDateTime
     * @return
     * */
    public static Date parseMsTimestampToDate(String msJsonDateTime) { 
    	   // A null input gives null.
    	   if(null == msJsonDateTime){
    	    return null; 
    	   }
    	   Date date;
    	   // The number is taken from index 6, just past "/Date(", up to the first '+'. For
    	   // example, "/Date(1000+0000)/" gives 1000 ms after the epoch. The offset digits are
    	   // ignored, and text without a '+' makes substring throw
    	   // StringIndexOutOfBoundsException.
    	   int index = msJsonDateTime.indexOf("+");
    	   String date1 = msJsonDateTime.substring(6,index);
    	   date = new Date(Long.valueOf(date1)); 
        		
    	   return date; 
    	}

	
}
