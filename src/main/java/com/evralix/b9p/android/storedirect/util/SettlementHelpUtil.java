/*
 * Turns the shopping cart and payment data into JSON array strings for submitting an order: the
 * order header, item rows, payment rows, shipping and invoice header. It also builds the
 * plain-text receipt for the Bluetooth printer, sums the cart, and removes submitted lines from
 * it. The item, receipt, sum and clear methods all read the static lists mCartList,
 * mPromotionProductList and mPromotionGiftList on ProductListActivity. A cart line counts only
 * when it is selected. A promotion line (PromotionID > 0) is expanded into the selected promotion
 * product and gift entries that carry the same PromotionID. clearAlreadySumbitProducts deletes
 * exactly those entries, so the item JSON, the receipt and the sum must be built before it runs.
 */
package com.evralix.b9p.android.storedirect.util;

import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.delivery.util.JsonUtil;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.distribution.vo.PaymentMethodVo;
import com.evralix.b9p.android.print.BluetoothPrintFormatUtil;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.JsonOrderItemVo;
import com.evralix.b9p.android.storedirect.vo.JsonPaymentVo;
import com.evralix.b9p.android.storedirect.vo.JsonSOrderVo;
import com.evralix.b9p.android.storedirect.vo.JsonShippingVo;
import com.evralix.b9p.android.storedirect.vo.PromotModeEnum;
import com.evralix.b9p.android.storedirect.vo.PromotionGiftVO;
import com.evralix.b9p.android.storedirect.vo.PromotionProductVO;
import com.evralix.b9p.android.storedirect.vo.StoreInvoiceVo;
import com.evralix.b9p.android.storedirect.vo.StoreOrderSubmitResultVo;
import com.evralix.mobile.android.core.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettlementHelpUtil {

	/**
	 * 获取sorder json
	 */
	public static String getJsonSorder(JsonSOrderVo jsonVo) {

		// Each builder returns a JSON array string, even when it holds a single object.
		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();

		try {
			json.put("OrderCode", JsonUtil.dealNull(jsonVo.getOrderCode()));
			json.put("ChannelCode", JsonUtil.dealNull(ApplConst.Store_ChannelCode));
			// JSONObject.NULL keeps the key in the output with a JSON null value; in org.json,
			// putting a plain Java null removes the key.
			json.put("PayeeChainUnitID", JSONObject.NULL);
			json.put("CashRegisterID", JSONObject.NULL);
			json.put("CasherEmployeeID", jsonVo.getCasherEmployeeID());
			json.put("SalesEmployeeID", jsonVo.getSalesEmployeeID());
			json.put("IsHanded", JsonUtil.dealNull(false));
			json.put("SaleTypeID", JsonUtil.dealNull(jsonVo.getSaleTypeID()));
			// Discount card and discount amount are always sent as 0.
			json.put("DiscountCardID", JsonUtil.dealNull(0));
			json.put("DiscountAmount", JsonUtil.dealNull(0));
			// convertDouble turns amounts into two-decimal strings such as "12.50", so these go
			// out as strings; AmountReceivables and ChangeFund are passed through without that
			// formatting.
			json.put("AmountDue", convertDouble(JsonUtil.dealNull(jsonVo.getAmountDue()).toString()));
			json.put("AmountPaid", convertDouble(JsonUtil.dealNull(jsonVo.getAmountPaid()).toString()));
			json.put("AmountReceivables", JsonUtil.dealNull(jsonVo.getAmountReceivables()));
			json.put("ChangeFund", JsonUtil.dealNull(jsonVo.getChangeFund()));
			json.put("WipingZero", convertDouble(JsonUtil.dealNull(jsonVo.getWipingZero()).toString()));
			json.put("TicketNo", JSONObject.NULL);
			json.put("ItemQty", JsonUtil.dealNull(0));
			json.put("SaleProductTypeCount", JsonUtil.dealNull(0));
			json.put("CustomerID", JsonUtil.dealNull(jsonVo.getCustomerID()));
			json.put("WorkingShiftID", JSONObject.NULL);
			json.put("CreatedByChainUnitID", JsonUtil.dealNull(jsonVo.getDepartmentID()));
			json.put("IsOrderCancelled", JsonUtil.dealNull(false));
			json.put("IsOrderCancelledBy", JSONObject.NULL);
			json.put("OrderCancelledDate", JSONObject.NULL);
			json.put("CancelledReason", JSONObject.NULL);
			json.put("OrderNote", JsonUtil.dealNull(jsonVo.getOrderNote()));
			json.put("BranchID", JsonUtil.dealNull(jsonVo.getBranchID()));
			json.put("Version", JsonUtil.dealNull(jsonVo.getVersion()));



			// The object is added only if every put succeeded; otherwise the caller receives "[]".
			jsonArray.put(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray.toString();
	}

	/**
	 * 
	 * @param isMember
	 *            是否是会员
	 */
	public static String getJsonOrderItem(boolean isMember) {
		// Works in two passes: first it collects JsonOrderItemVo rows from the selected cart
		// lines, then it serializes each row.
		JSONArray jsonArray = new JSONArray();
		List<JsonOrderItemVo> jsonOrderItems = new ArrayList<JsonOrderItemVo>();
		if (ProductListActivity.mCartList.size() > 0) {
			for (int i = 0; i < ProductListActivity.mCartList.size(); i++) {
				CartVO tempCartVo = ProductListActivity.mCartList.get(i);
				// Unselected cart lines are neither submitted nor cleared later.
				if (tempCartVo.isSelect()) {
					// A promotion cart line is not sent itself; its rows come from the promotion
					// product and gift lists, matched by PromotionID.
					if (tempCartVo.getPromotionID() > 0) {
						// The graded mode uses Count alone as the quantity, while the other modes
						// use Qty * Count; for example Qty 2 and Count 3 give 3 when graded and 6
						// otherwise.
						if (tempCartVo.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
							if (ProductListActivity.mPromotionProductList.size() > 0) {
								for (int j = 0; j < ProductListActivity.mPromotionProductList.size(); j++) {
									PromotionProductVO tempPromotion = ProductListActivity.mPromotionProductList.get(j);
									// An entry must be selected as well as match the PromotionID,
									// so deselected promotion products are left out.
									if (tempPromotion.isSelect()
											&& tempPromotion.getPromotionID() == tempCartVo.getPromotionID()) {
										JsonOrderItemVo jsonVo = new JsonOrderItemVo();
										jsonVo.setProductVariantID(tempPromotion.getProductVariantID());
										jsonVo.setUnitPrice(tempPromotion.getUnitPrice());
										jsonVo.setRetailUnitPrice(tempPromotion.getRetailUnitPrice());
										jsonVo.setQty(tempPromotion.getCount());
										jsonVo.setPromotionItemID(String.valueOf(tempPromotion.getPromotionItemID()));
										// ItemIndex is the cart position i, so every product and
										// gift row from one promotion shares its cart line's
										// index.
										jsonVo.setItemIndex(i);
										jsonOrderItems.add(jsonVo);
									}
								}
							}
						} else {
							if (ProductListActivity.mPromotionProductList.size() > 0) {
								for (int j = 0; j < ProductListActivity.mPromotionProductList.size(); j++) {
									PromotionProductVO tempPromotion = ProductListActivity.mPromotionProductList.get(j);
									if (tempPromotion.isSelect()
											&& tempPromotion.getPromotionID() == tempCartVo.getPromotionID()) {
										JsonOrderItemVo jsonVo = new JsonOrderItemVo();
										jsonVo.setProductVariantID(tempPromotion.getProductVariantID());
										jsonVo.setUnitPrice(tempPromotion.getUnitPrice());
										jsonVo.setRetailUnitPrice(tempPromotion.getRetailUnitPrice());
										jsonVo.setQty(tempPromotion.getQty() * tempPromotion.getCount());
										jsonVo.setPromotionItemID(String.valueOf(tempPromotion.getPromotionItemID()));
										jsonVo.setItemIndex(i);
										jsonOrderItems.add(jsonVo);
									}
								}
							}
						}
						// Gifts are added in both modes, always with Qty * Count, and priced with
						// getPrice rather than a unit price.
						if (ProductListActivity.mPromotionGiftList.size() > 0) {
							for (int k = 0; k < ProductListActivity.mPromotionGiftList.size(); k++) {
								PromotionGiftVO tempGift = ProductListActivity.mPromotionGiftList.get(k);
								if (tempGift.isSelect() && tempGift.getPromotionID() == tempCartVo.getPromotionID()) {
									JsonOrderItemVo jsonVo = new JsonOrderItemVo();
									jsonVo.setProductVariantID(tempGift.getProductVariantID());
									jsonVo.setUnitPrice(tempGift.getPrice());
									jsonVo.setRetailUnitPrice(tempGift.getRetailUnitPrice());
									jsonVo.setQty(tempGift.getQty() * tempGift.getCount());
									// Gift rows set PromotionGiftItemID and product rows set
									// PromotionItemID; plain lines set neither, so the VO's
									// default passes through dealNull.
									jsonVo.setPromotionGiftItemID(String.valueOf(tempGift.getPromotionGiftItemID()));
									jsonVo.setItemIndex(i);
									jsonOrderItems.add(jsonVo);
								}
							}
						}
					} else {
						JsonOrderItemVo jsonVo = new JsonOrderItemVo();
						jsonVo.setProductVariantID(tempCartVo.getProductVariantID());
						// Members pay RetailMemberPrice while RetailUnitPrice keeps the list
						// price, so the gap between AmountDue and AmountPaid carries the member
						// discount.
						if (isMember) {
							jsonVo.setUnitPrice(tempCartVo.getRetailMemberPrice());
						} else {
							jsonVo.setUnitPrice(tempCartVo.getRetailUnitPrice());
						}
						jsonVo.setRetailUnitPrice(tempCartVo.getRetailUnitPrice());
						jsonVo.setQty(tempCartVo.getQty());
						jsonVo.setItemIndex(i);

						jsonOrderItems.add(jsonVo);
					}
				}
			}
		}
		// Second pass: a row that throws JSONException is skipped, and the other rows are still
		// sent.
		for (int i = 0; i < jsonOrderItems.size(); i++) {
			JsonOrderItemVo pm = jsonOrderItems.get(i);
			JSONObject json = new JSONObject();
			try {
				// OrderItemID is 0, OrderCode is empty and Version is 1 on every row; jsonVo's
				// order code is not copied here.
				json.put("OrderItemID", JsonUtil.dealNull(0));
				json.put("OrderCode", JsonUtil.dealNull(""));
				json.put("ItemIndex", JsonUtil.dealNull(pm.getItemIndex()));
				json.put("ProductVariantID", JsonUtil.dealNull(pm.getProductVariantID()));
				json.put("ProductBatchWarehouseMapID", JSONObject.NULL);
				json.put("UnitPrice", convertDouble(JsonUtil.dealNull(pm.getUnitPrice()).toString()));
				json.put("RetailUnitPrice", convertDouble(JsonUtil.dealNull(pm.getRetailUnitPrice()).toString()));
				// Quantities go through HelperUtils.convertQtyDouble, not convertDouble, so they
				// are not forced to two decimals here.
				json.put("Qty", HelperUtils.convertQtyDouble(JsonUtil.dealNull(pm.getQty()).toString()));
				json.put("RefoundQty", HelperUtils.convertQtyDouble(JsonUtil.dealNull(pm.getRefoundQty()).toString()));
				// Amount and AmountPaid are UnitPrice * Qty rounded to 2 places, and AmountDue
				// uses RetailUnitPrice; for example retail 10, member price 8.5 and Qty 3 give
				// AmountDue 30.00 and Amount and AmountPaid 25.50.
				json.put("Amount", convertDouble(JsonUtil.dealNull(Arith.round(pm.getUnitPrice() * pm.getQty(), 2)).toString()));
				json.put("AmountDue",
						convertDouble(JsonUtil.dealNull(Arith.round(pm.getRetailUnitPrice() * pm.getQty(), 2)).toString()));
				json.put("AmountPaid", convertDouble(JsonUtil.dealNull(Arith.round(pm.getUnitPrice() * pm.getQty(), 2)).toString()));
				json.put("TaxRate", JSONObject.NULL);
				json.put("UnitCost", JSONObject.NULL);
				json.put("CostAmount", JSONObject.NULL);
				json.put("TaxAmount", JSONObject.NULL);
				json.put("GrossProfit", JSONObject.NULL);
				json.put("GuidCost", JSONObject.NULL);
				json.put("WipingZero", JSONObject.NULL);
				json.put("PromotionItemID", JsonUtil.dealNull(pm.getPromotionItemID()));
				json.put("PromotionGiftItemID", JsonUtil.dealNull(pm.getPromotionGiftItemID()));
				json.put("PromotionGiftItemIncluded", JsonUtil.dealNull(false));
				json.put("ReasonForNotIncludeGiftItem", JSONObject.NULL);
				json.put("Version", JsonUtil.dealNull(1));



				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonArray.toString();
	}

	public static String getPaymentMethodJson(JsonPaymentVo jsonVo) {
		// Always produces seven rows in this fixed order, zero amounts included; the receipt
		// prints only the positive ones.
		List<PaymentMethodVo> tempList = new ArrayList<PaymentMethodVo>();
		PaymentMethodVo cache = new PaymentMethodVo();
		cache.setPaymentMethodID(ApplConst.PAYMENT_METHOD_CASH_ID);
		cache.setOrderCode(jsonVo.getOrderCode());
		// Cash is recorded net of change: 100 tendered with 12.5 change gives a PaymentAmount of
		// 87.50.
		cache.setPaymentAmount(jsonVo.getCachAmount() - jsonVo.getChangeFund());
		tempList.add(cache);

		PaymentMethodVo bankcard = new PaymentMethodVo();
		bankcard.setPaymentMethodID(ApplConst.PAYMENT_METHOD_BANKCARD_ID);
		bankcard.setOrderCode(jsonVo.getOrderCode());
		bankcard.setPaymentAmount(jsonVo.getBankCardAmount());
		tempList.add(bankcard);

		PaymentMethodVo card = new PaymentMethodVo();
		card.setPaymentMethodID(ApplConst.PAYMENT_METHOD_MemberCard__ID);
		card.setOrderCode(jsonVo.getOrderCode());
		card.setPaymentAmount(jsonVo.getCardAmount());
		tempList.add(card);

		PaymentMethodVo voucher = new PaymentMethodVo();
		voucher.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
		voucher.setOrderCode(jsonVo.getOrderCode());
		voucher.setPaymentAmount(jsonVo.getVoucherAmount());
		tempList.add(voucher);

		PaymentMethodVo onlinePay = new PaymentMethodVo();
		onlinePay.setPaymentMethodID(ApplConst.PAYMENT_METHOD_NET_ID);
		onlinePay.setOrderCode(jsonVo.getOrderCode());
		onlinePay.setPaymentAmount(jsonVo.getOnlineAmount());
		tempList.add(onlinePay);

		PaymentMethodVo alipayPay = new PaymentMethodVo();
		alipayPay.setPaymentMethodID(ApplConst.PAYMENT_METHOD_ALIPAY_ID);
		alipayPay.setOrderCode(jsonVo.getOrderCode());
		alipayPay.setPaymentAmount(jsonVo.getAlipayAmount());
		tempList.add(alipayPay);

		PaymentMethodVo wechatPay = new PaymentMethodVo();
		wechatPay.setPaymentMethodID(ApplConst.PAYMENT_METHOD_WECHAT_ID);
		wechatPay.setOrderCode(jsonVo.getOrderCode());
		wechatPay.setPaymentAmount(jsonVo.getWechatpayAmount());
		tempList.add(wechatPay);

		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < tempList.size(); i++) {
			PaymentMethodVo pm = tempList.get(i);
			JSONObject json = new JSONObject();
			try {
				json.put("OrderCode", JsonUtil.dealNull(pm.getOrderCode()));
				json.put("PaymentMethodID", JsonUtil.dealNull(pm.getPaymentMethodID()));
				json.put("PosID", JSONObject.NULL);
				json.put("PaymentAmount", convertDouble(JsonUtil.dealNull(pm.getPaymentAmount()).toString()));
				json.put("Description", JsonUtil.dealNull(""));
				// The put is inside the try, so a row that fails is dropped and the others remain.
				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonArray.toString();
	}

	public static String getOrderShipping(JsonShippingVo jsonVo) {
		// Only the priority, submit time, phones, receiver, invoice header, business, address and
		// plan-shipping fields come from jsonVo; the rest are fixed values or JSON null.
		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();

		try {
			json.put("OrderShippingID", JsonUtil.dealNull(0));
			// The shipping row does not carry jsonVo's order code; it is sent as an empty string
			// with ID 0.
			json.put("OrderCode", JsonUtil.dealNull(""));
			json.put("DelIndex", JSONObject.NULL);
			json.put("DelChainUnitID", JSONObject.NULL);
			json.put("OrderDelEmployeeID", JSONObject.NULL);
			json.put("OrderShippingPacketID", JSONObject.NULL);
			json.put("OrderDelStatusKey", JSONObject.NULL);
			json.put("OrderPriorityID", JsonUtil.dealNull(jsonVo.getOrderPriorityID()));
			json.put("DelRate", JsonUtil.dealNull(0));
			json.put("DepositAmount", JSONObject.NULL);
			json.put("OrderSubmitTime", JsonUtil.dealNull(jsonVo.getOrderSubmitTime()));
			json.put("OrderDelStartTime", JSONObject.NULL);
			json.put("OrderReceivedTime", JSONObject.NULL);
			json.put("DelEmployeeReturnTime", JSONObject.NULL);
			json.put("PaymentMethodID", JSONObject.NULL);
			json.put("CallingInPhone", JsonUtil.dealNull(jsonVo.getCallingInPhone()));
			json.put("ReceiverCustomerName", JsonUtil.dealNull(jsonVo.getReceiverCustomerName()));
			json.put("ReceiverCustomerPhone", JsonUtil.dealNull(jsonVo.getReceiverCustomerPhone()));
			json.put("CustomerInvoiceHeader", JsonUtil.dealNull(jsonVo.getCustomerInvoiceHeader()));
			json.put("InvoicedProductType", JSONObject.NULL);
			json.put("ReceiverIdentificationNo", JSONObject.NULL);
			json.put("BusinessID", JsonUtil.dealNull(jsonVo.getBusinessID()));
			json.put("AddressAdditionalInfo", JsonUtil.dealNull(jsonVo.getAddressAdditionalInfo()));
			json.put("IsMenuallyAssignedChainUnit", JsonUtil.dealNull(0));
			json.put("HandedAmount", JSONObject.NULL);
			json.put("DelOrderNote", JSONObject.NULL);
			json.put("DelBackNote", JSONObject.NULL);
			json.put("IsPlanShipping", JsonUtil.dealNull(jsonVo.isIsPlanShipping()));
			json.put("PlanShippingDate", JsonUtil.dealNull(jsonVo.getPlanShippingDate()));
			json.put("PlanShippingTime", JsonUtil.dealNull(jsonVo.getPlanShippingTime()));
			json.put("IsDelCancelled", JsonUtil.dealNull(false));
			json.put("CancelledTime", JSONObject.NULL);
			json.put("CancelledReason", JSONObject.NULL);
			json.put("AntiFakeLockCode", JSONObject.NULL);
			json.put("ImageGUID", JSONObject.NULL);
			json.put("Version", JsonUtil.dealNull(1));

			jsonArray.put(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray.toString();
	}

	public static String getInvoiceHeader(StoreInvoiceVo storeInvoiceVo) {
		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();

		try {

			json.put("CustomerInvoiceHeaderID", JsonUtil.dealNull(storeInvoiceVo.getCustomerInvoiceHeaderID()));
			json.put("CustomerID", JsonUtil.dealNull(storeInvoiceVo.getCustomerID()));
			json.put("InvoiceHeader", JsonUtil.dealNull(storeInvoiceVo.getInvoiceHeader()));

			// A non-empty LastUsedDate is cut to its first 10 characters. A non-empty value
			// shorter than that throws StringIndexOutOfBoundsException, which the JSONException
			// catch does not handle.
			if (storeInvoiceVo.getLastUsedDate() != null && !storeInvoiceVo.getLastUsedDate().equals("")) {
				json.put("LastUsedDate", JsonUtil.dealNull(storeInvoiceVo.getLastUsedDate().substring(0, 10)));
			} else {
				json.put("LastUsedDate", JsonUtil.dealNull(""));
			}
			json.put("Version", JsonUtil.dealNull(storeInvoiceVo.getVersion()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the other builders, the object is added outside the try, so a partly filled
		// object is still sent if a put fails.
		jsonArray.put(json);

		return jsonArray.toString();
	}

	/**
	 * Builds the receipt text: a store header, order code and buy time, an optional member block,
	 * two lines per item, the total, a line for each positive payment amount, and a footer.
	 */
	public static String getStorePrintStr(StoreOrderSubmitResultVo resultVo, CustomerVO customerVo,
			JsonPaymentVo jsonPayment, double wipingZero) {
		StringBuffer sb = new StringBuffer();
		// getValue turns null fields into empty text, so missing store data prints as blank rather
		// than "null".
		sb.append(BluetoothPrintFormatUtil.printTitle(getValue(resultVo.getCompanyShortName())) + "\n");
		sb.append(getValue(resultVo.getDelChainUnitName()) + "\n");
		sb.append("电话：" + getValue(resultVo.getDelChainUnitPhone()) + "\n");
		sb.append("地址：" + getValue(resultVo.getDelChainUnitAddress()) + "\n");
		sb.append("-------------------------------\n");
		sb.append("订单编号：" + getValue(resultVo.getOrderCode()) + "\n");
		String buyDate = "";
		// Anything from the first '.' onward (fractional seconds) is dropped before DateUtil
		// parses the value; a '.' at position 0 is not stripped because the check is > 0.
		if (resultVo.getBuyDate() != null && !resultVo.getBuyDate().equals("")) {
			String temp ;
			if(resultVo.getBuyDate().indexOf(".")>0){
				temp = resultVo.getBuyDate().substring(0,resultVo.getBuyDate().indexOf("."));
			}else{
				temp = resultVo.getBuyDate();
			}
			buyDate = DateUtil.parseToYYYYMMDDHHMMSS(DateUtil.parseFromWhenDate(temp));
		}
		sb.append("购买时间：" + buyDate + "\n");

		String memberCode = "";
		// The card number and points lines appear whenever a customer is given, even when
		// isIsMember is false; a null member code prints as blank.
		if (customerVo != null) {
			if (customerVo.getMemberCode() != null) {
				memberCode = customerVo.getMemberCode();
			}
			sb.append("会员卡号：" + memberCode + "\n");
			sb.append("积分：" + resultVo.getEarnedPoints() + "\n");
		}
		sb.append("-------------------------------\n");
		sb.append("商品名称    单价     数量   金额\n");
		// Uses the same selection, matching and quantity rules as getJsonOrderItem, so the printed
		// lines correspond to the submitted rows.
		if(ProductListActivity.mCartList.size()>0){
			for (int i = 0; i < ProductListActivity.mCartList.size(); i++) {
				CartVO tempCartVo = ProductListActivity.mCartList.get(i);
				if (tempCartVo.isSelect()) {
					if (tempCartVo.getPromotionID() > 0) {
						if (tempCartVo.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
							if (ProductListActivity.mPromotionProductList.size() > 0) {
								for (int j = 0; j < ProductListActivity.mPromotionProductList.size(); j++) {
									PromotionProductVO tempPromotion = ProductListActivity.mPromotionProductList.get(j);
									if (tempPromotion.isSelect()
											&& tempPromotion.getPromotionID() == tempCartVo.getPromotionID()) {

										// Each item prints its variant name on one line, then
										// price, quantity and amount columns from printString on
										// the next.
										sb.append(tempPromotion.getVariantName() + "\n");
										// Graded mode: the amount is UnitPrice * Count rounded to
										// 2 places, matching the Qty that getJsonOrderItem sends.
										sb.append(printString(Utils.doubleToString(tempPromotion.getUnitPrice()),
												HelperUtils.isInteger(tempPromotion.getCount()),
												Utils.doubleToString(Arith.round(tempPromotion.getUnitPrice() * tempPromotion.getCount(), 2))) + "\n");
									}
								}
							}
						} else {
							if (ProductListActivity.mPromotionProductList.size() > 0) {
								for (int j = 0; j < ProductListActivity.mPromotionProductList.size(); j++) {
									PromotionProductVO tempPromotion = ProductListActivity.mPromotionProductList.get(j);
									if (tempPromotion.isSelect()
											&& tempPromotion.getPromotionID() == tempCartVo.getPromotionID()) {

										sb.append(tempPromotion.getVariantName() + "\n");
										// Non-graded mode: the quantity is Qty * Count, so 2 * 3
										// at 4.5 prints 6 and 27.
										sb.append(printString(Utils.doubleToString(tempPromotion.getUnitPrice()),
												HelperUtils.isInteger(tempPromotion.getQty() * tempPromotion.getCount()),
												Utils.doubleToString(Arith
														.round(tempPromotion.getUnitPrice() * tempPromotion.getQty() * tempPromotion.getCount(), 2)))
												+ "\n");
									}
								}
							}
						}
						if (ProductListActivity.mPromotionGiftList.size() > 0) {
							for (int k = 0; k < ProductListActivity.mPromotionGiftList.size(); k++) {
								PromotionGiftVO tempGift = ProductListActivity.mPromotionGiftList.get(k);
								if (tempGift.isSelect() && tempGift.getPromotionID() == tempCartVo.getPromotionID()) {

									sb.append(tempGift.getVariantName() + "\n");
									// Gifts print at getPrice, the same price the order JSON sends
									// for them.
									sb.append(printString(Utils.doubleToString(tempGift.getPrice()),
											HelperUtils.isInteger(tempGift.getQty() * tempGift.getCount()),
											Utils.doubleToString(Arith.round(tempGift.getPrice() * tempGift.getQty() * tempGift.getCount(), 2)))
											+ "\n");
								}
							}
						}
					} else {
						sb.append(tempCartVo.getVariantName() + "\n");
						// Here member pricing depends on customerVo.isIsMember(), while
						// getJsonOrderItem takes an isMember argument; the two must agree for the
						// receipt to match the order.
						if (customerVo != null && customerVo.isIsMember()) {
							sb.append(printString(Utils.doubleToString(tempCartVo.getRetailMemberPrice()),
									HelperUtils.isInteger(tempCartVo.getQty()),
									Utils.doubleToString(Arith.round(tempCartVo.getRetailMemberPrice() * tempCartVo.getQty(), 2))) + "\n");
						} else {
							sb.append(printString(Utils.doubleToString(tempCartVo.getRetailUnitPrice()),
									HelperUtils.isInteger(tempCartVo.getQty()),
									Utils.doubleToString(Arith.round(tempCartVo.getRetailUnitPrice() * tempCartVo.getQty(), 2))) + "\n");
						}
					}
				}
			}
		}

		// The total comes from CartCalculateUtil.amount, not from adding the printed lines.
		sb.append("合计：" + Utils.doubleToString(CartCalculateUtil.amount(customerVo)) + "元\n");
		sb.append("-------------------------------\n");
		sb.append("支付方式                支付金额\n");
		// The test uses the tendered cash, but the printed value is cash minus change, as in
		// getPaymentMethodJson.
		if (jsonPayment.getCachAmount() > 0) {
			sb.append(printPaymentString("现金", Utils.doubleToString(jsonPayment.getCachAmount() - jsonPayment.getChangeFund())) + "\n");
		}
		if (jsonPayment.getBankCardAmount() > 0) {
			sb.append(printPaymentString("银行卡", Utils.doubleToString(jsonPayment.getBankCardAmount())) + "\n");
		}
		if (jsonPayment.getCardAmount() > 0) {
			sb.append(printPaymentString("储值卡", Utils.doubleToString(jsonPayment.getCardAmount())) + "\n");
		}
		if (jsonPayment.getVoucherAmount() > 0) {
			sb.append(printPaymentString("代金券", Utils.doubleToString(jsonPayment.getVoucherAmount())) + "\n");
		}
		if (jsonPayment.getOnlineAmount() > 0) {
			sb.append(printPaymentString("网上支付", Utils.doubleToString(jsonPayment.getOnlineAmount())) + "\n");
		}
		if (jsonPayment.getAlipayAmount() > 0) {
			sb.append(printPaymentString("支付宝支付", Utils.doubleToString(jsonPayment.getAlipayAmount())) + "\n");
		}
		if (jsonPayment.getWechatpayAmount() > 0) {
			sb.append(printPaymentString("微信支付", Utils.doubleToString(jsonPayment.getWechatpayAmount())) + "\n");
		}
		// wipingZero is passed in separately and is printed only when positive.
		if (wipingZero > 0) {
			sb.append(printPaymentString("优惠金额", Utils.doubleToString(wipingZero)) + "\n");
		}

		sb.append("-------------------------------\n");
		sb.append("尊敬的客户：即日起一个月内凭小票换取发票。\n");
		sb.append("\n");
		sb.append("\n");
		sb.append("\n");
		return sb.toString();
	}

	private static String printPaymentString(String paymentMethod, String price) {
		StringBuffer str = new StringBuffer();
		// Pads to 32 columns and counts each character of the method name as two columns; "现金"
		// with "87.50" gives 32 - 4 - 5 = 23 spaces. When the result is not positive, no padding
		// is added and the line runs past 32.
		int paceLength = 32 - paymentMethod.length() * 2 - price.length();
		str.append(paymentMethod);
		if (paceLength > 0) {
			for (int i = 0; i < paceLength; i++) {
				str.append(" ");
			}
		}
		str.append(price);
		return str.toString();
	}

	private static String printString(String priceStr, String qtyStr, String sumPriceStr) {
		StringBuffer str = new StringBuffer();
		int priceLength = priceStr.length();
		int qtyLength = qtyStr.length();
		int unitPriceLength = sumPriceStr.length();

		// Right-aligns the price in 17 columns, the quantity in 7 and the amount in 8, 32 in all;
		// for example "8.5", "3" and "25.5" get 14, 6 and 4 leading spaces. Longer values are not
		// cut and push the later columns right.
		int spaceLength = 17 - priceLength;
		if (spaceLength > 0) {
			for (int i = 0; i < spaceLength; i++) {
				str.append(" ");
			}
		}
		str.append(priceStr);

		spaceLength = 7 - qtyLength;
		if (spaceLength > 0) {
			for (int i = 0; i < spaceLength; i++) {
				str.append(" ");
			}
		}
		str.append(qtyStr);

		spaceLength = 8 - unitPriceLength;
		if (spaceLength > 0) {
			for (int i = 0; i < spaceLength; i++) {
				str.append(" ");
			}
		}
		str.append(sumPriceStr);
		return str.toString();
	}

	/**
	 * 清除已选择的商品
	 */
	public static void clearAlreadySumbitProducts() {
		// Call this only after the order JSON, the receipt and any sums are built, because it
		// deletes the entries they read.
		if (ProductListActivity.mCartList.size() > 0) {
			// Walks backwards so that remove(i) shifts only entries already visited; the inner
			// loops do the same for the same reason.
			for (int i = ProductListActivity.mCartList.size() - 1; i >= 0; i--) {
				CartVO tempCartVo = ProductListActivity.mCartList.get(i);
				if (tempCartVo.isSelect()) {
					if (tempCartVo.getPromotionID() > 0) {
						// Promotion entries are removed in every mode, matched by PromotionID and
						// their own select flag, as in the builders.
						if (ProductListActivity.mPromotionProductList.size() > 0) {
							for (int j = ProductListActivity.mPromotionProductList.size() - 1; j >= 0; j--) {
								PromotionProductVO tempPromotion = ProductListActivity.mPromotionProductList.get(j);
								if (tempPromotion.isSelect()
										&& tempPromotion.getPromotionID() == tempCartVo.getPromotionID()) {
									ProductListActivity.mPromotionProductList.remove(j);
								}
							}
						}
						if (ProductListActivity.mPromotionGiftList.size() > 0) {
							for (int k = ProductListActivity.mPromotionGiftList.size() - 1; k >= 0; k--) {
								PromotionGiftVO tempGift = ProductListActivity.mPromotionGiftList.get(k);
								if (tempGift.isSelect() && tempGift.getPromotionID() == tempCartVo.getPromotionID()) {
									ProductListActivity.mPromotionGiftList.remove(k);
								}
							}
						}
					}
					// The cart line goes last, after its PromotionID has been used to clear the
					// matching promotion and gift entries.
					ProductListActivity.mCartList.remove(i);
				}
			}

		}
	}

	private static String getValue(String value) {
		if (value == null) {
			return "";
		} else {
			return value;
		}
	}

	/**
	 * null, or the literal text "null", becomes "0.00"; any other value is parsed and formatted to
	 * two decimals, e.g. "7.5" becomes "7.50". Non-numeric text throws NumberFormatException, and
	 * DecimalFormat uses the default locale's symbols.
	 */
	private static String convertDouble(String value) {
		String s = "0.00";
		if (value != null && !value.equals("null")) {
			double d = Double.valueOf(value);
			DecimalFormat df = new DecimalFormat("0.00");
			s = df.format(d);
		} else {

			s = "0.00";
		}
		return s;
	}

	/**
	 * 获取间隔时间
	 * @param intervalTime 间隔分钟数
     */
	public static Date getAfterIntervalTime(int intervalTime) {
		// The minutes-to-milliseconds product is computed in int: 30 gives 1,800,000 ms, but
		// values above 35791 overflow before they are added. Negative values give a past time.
		Date date = new Date(System.currentTimeMillis() + (intervalTime * 60 * 1000));
		return date;
	}

	/**
	 * 获取购物车实付金额
     */
	public static double getCartRealAmount(){
		// Sums the retail (list) prices of the selected lines, never member prices, using the same
		// expansion as getJsonOrderItem; gifts also count at RetailUnitPrice.
		double sum = 0.0;
		if (ProductListActivity.mCartList.size() > 0) {
			for (int i = 0; i < ProductListActivity.mCartList.size(); i++) {
				CartVO tempCartVo = ProductListActivity.mCartList.get(i);
				if (tempCartVo.isSelect()) {
					if (tempCartVo.getPromotionID() > 0) {
						if (tempCartVo.getPromotModeKey().equals(PromotModeEnum.PromotForGraded.name())) {
							if (ProductListActivity.mPromotionProductList.size() > 0) {
								for (int j = 0; j < ProductListActivity.mPromotionProductList.size(); j++) {
									PromotionProductVO tempPromotion = ProductListActivity.mPromotionProductList.get(j);
									if (tempPromotion.isSelect()
											&& tempPromotion.getPromotionID() == tempCartVo.getPromotionID()) {
										// Each part is rounded to 2 places before it is added,
										// e.g. Count 2 at 9.99 adds 19.98; the final sum is not
										// rounded again.
										sum += Arith.round(tempPromotion.getRetailUnitPrice() * tempPromotion.getCount(), 2);

									}
								}
							}
						} else {
							if (ProductListActivity.mPromotionProductList.size() > 0) {
								for (int j = 0; j < ProductListActivity.mPromotionProductList.size(); j++) {
									PromotionProductVO tempPromotion = ProductListActivity.mPromotionProductList.get(j);
									if (tempPromotion.isSelect()
											&& tempPromotion.getPromotionID() == tempCartVo.getPromotionID()) {
										sum += Arith.round(tempPromotion.getRetailUnitPrice() * tempPromotion.getQty() * tempPromotion.getCount(), 2);
									}
								}
							}
						}
						if (ProductListActivity.mPromotionGiftList.size() > 0) {
							for (int k = 0; k < ProductListActivity.mPromotionGiftList.size(); k++) {
								PromotionGiftVO tempGift = ProductListActivity.mPromotionGiftList.get(k);
								if (tempGift.isSelect() && tempGift.getPromotionID() == tempCartVo.getPromotionID()) {

									sum += Arith.round(tempGift.getRetailUnitPrice() * tempGift.getQty() * tempGift.getCount(), 2);
								}
							}
						}
					} else {
						// A plain line adds RetailUnitPrice * Qty, so 3 at 10 adds 30 even for a
						// member customer.
						sum += Arith.round(tempCartVo.getRetailUnitPrice() * tempCartVo.getQty(), 2);
					}
				}
			}
		}

		return sum;
	}
}
