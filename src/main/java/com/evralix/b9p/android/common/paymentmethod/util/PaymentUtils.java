/*
 * Static helpers that turn delivery and payment value objects into JSON strings for request
 * bodies, clamp a shown paid amount at zero, and save a bitmap as a JPEG file. The methods keep no
 * shared state and do not call each other, so each can be used alone and in any order.
 * myDeliveryJsonStr builds one nested object, {"OrderInfo": {...}}, which holds a payment array,
 * an "SOrder" header and an "OrderItem" array. The check-voucher, distribution-order and
 * distribution-payment builders each return a top-level JSON array.
 */
package com.evralix.b9p.android.common.paymentmethod.util;

import android.graphics.Bitmap;

import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.paymentmethod.vo.DistributionOrderInfoVo;
import com.evralix.b9p.android.common.paymentmethod.vo.MyDeliveryPaymentVo;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.delivery.order.vo.Order;
import com.evralix.b9p.android.delivery.shipping.vo.OrderItem;
import com.evralix.b9p.android.delivery.shipping.vo.PaymentMethod;
import com.evralix.b9p.android.delivery.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUtils {
    /**
     * Subtracts the voucher from the amount paid and clamps the result at zero. For example, 100
     * paid with a 30 voucher shows 70, while 50 paid with an 80 voucher shows 0 rather than -30.
     */
    public static double getShowPaidAmount(double amountPaid, double voucher) {
        double showPaidAmount;
        // 实收金额不能为负
        if (amountPaid - voucher < 0) {
            showPaidAmount = 0;
        } else {
            showPaidAmount = amountPaid - voucher;
        }
        return showPaidAmount;
    }



    // 我要配送，下单接口
    public static String myDeliveryJsonStr(MyDeliveryPaymentVo mdpv) throws JSONException {
        // Builds the whole delivery order request under a single "OrderInfo" key. Any
        // JSONException from put reaches the caller. mdpv and mdpv.getOrder() must both be
        // non-null, because both are dereferenced without a check.
        JSONObject jb = new JSONObject();
        JSONObject jb1 = null;
        String ImgName = "";
        String imgPath = "";

        // getFilepath is read as "name,path", and only a split into exactly two parts is used. For
        // example, "a.jpg,/x/y" gives ImageName "a.jpg" and ImagePath "/x/y". Any other part
        // count, or a null or empty value, leaves both fields as empty strings.
        if (mdpv.getFilepath() != null && !mdpv.getFilepath().equals("")) {
            String imgstr[] = mdpv.getFilepath().split(",");
            if (imgstr.length == 2) {
                ImgName = imgstr[0];
                imgPath = imgstr[1];
            }
        }

        jb1 = new JSONObject();
        jb1.put("UserID", JsonUtil.dealNull(mdpv.getUserID()));
        jb1.put("OrderShippingID", JsonUtil.dealNull(mdpv.getOrderShippingID()));
        jb1.put("ImageName", ImgName);
        // Each backslash is doubled in the value itself, and JSONObject escapes it again when the
        // text is written out. A path containing C:\a is therefore stored as C:\\a and appears as
        // C:\\\\a in the final JSON text.
        jb1.put("ImagePath", imgPath.replace("\\", "\\\\"));
        // Flag is sent as the string "1" or "0", not as a JSON boolean.
        jb1.put("Flag", mdpv.isFlag() ? "1" : "0");
        jb1.put("DelayMakeUpAmount", JsonUtil.dealNull(mdpv.getDelayMakeUpAmount()));//预缴定金
        jb1.put("PromotionCouponCode", JsonUtil.dealNull(mdpv.getPromotionCouponCode()));//优惠券号
        jb1.put("MemberCode", JsonUtil.dealNull(mdpv.getMemberCode()));
        jb1.put("Amount", NumberUtil.convertDouble(JsonUtil.dealNull(mdpv.getAmount()).toString()));//储值卡金额
        jb1.put("PrepaidCardCustomerID", JsonUtil.dealNull(mdpv.getPrepaidCardCustomerID()));

        //支付方式
        JSONArray pjb = new JSONArray();
        // A null payment list is replaced by an empty one, so the payment key is always present,
        // as [] when there are no payments.
        List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
        if (mdpv.getListPaymentMethod() != null) {
            listPaymentMethod = mdpv.getListPaymentMethod();
        }
        for (int i = 0; i < listPaymentMethod.size(); i++) {
            PaymentMethod pm = listPaymentMethod.get(i);
            JSONObject pjb1 = new JSONObject();
            pjb1.put("OrderCode", JsonUtil.dealNull(pm.getOrderCode()));
            pjb1.put("PaymentMethodID", JsonUtil.dealNull(pm.getPaymentMethodID()));
            // The JSON key is "PosID" but its value comes from getPostID.
            pjb1.put("PosID", JsonUtil.dealNull(pm.getPostID()));
            pjb1.put("PaymentAmount", NumberUtil.convertDouble(JsonUtil.dealNull(pm.getPaymentAmount()).toString()));
            pjb1.put("Description", JsonUtil.dealNull(pm.getDescription()));
            pjb.put(pjb1);
        }
        // The key is spelled "PaymemtMethod" as it stands. Changing the spelling changes the field
        // name that is sent.
        jb1.put("PaymemtMethod", pjb);

        JSONObject pjb2 = new JSONObject();
        Order order = mdpv.getOrder();
        pjb2.put("OrderCode", JsonUtil.dealNull(order.getOrderCode()));
        pjb2.put("ChannelCode", JsonUtil.dealNull(order.getSaleChannelID()));
        pjb2.put("PayeeChainUnitID", JsonUtil.dealNull(order.getPayeeChainUnitID()));//收款组织ID
        pjb2.put("CashRegisterID", JsonUtil.dealNull(order.getCashRegisterID()));//收银机ID
        pjb2.put("CasherEmployeeID", JsonUtil.dealNull(order.getCasherEmployeeID()));//收银员ID
        pjb2.put("SalesEmployeeID", JsonUtil.dealNull(order.getSalesEmployeeID()));//导购员工ID
        // A null IsHanded is sent as 0 directly instead of going through dealNull, so this field
        // is always a value and never the dealNull result for null.
        pjb2.put("IsHanded", order.getIsHanded() == null ? 0 : order.getIsHanded());//是否手工单据
        pjb2.put("SaleTypeID", JsonUtil.dealNull(order.getSaleTypeID()));//销售类型
        pjb2.put("DiscountCardID", JsonUtil.dealNull(order.getDiscountCardID()));//VIP优惠卡ID
        pjb2.put("DiscountAmount", NumberUtil.convertDouble(JsonUtil.dealNull(order.getDiscountAmount()).toString()));//优惠金额
        pjb2.put("AmountDue", NumberUtil.convertDouble(JsonUtil.dealNull(order.getAmountDue()).toString()));//应收金额
        pjb2.put("AmountPaid", NumberUtil.convertDouble(JsonUtil.dealNull(order.getAmountPaid()).toString()));//实收金额
        pjb2.put("AmountReceivables", NumberUtil.convertDouble(JsonUtil.dealNull(order.getAmountReceivables()).toString()));
        pjb2.put("ChangeFund", NumberUtil.convertDouble(JsonUtil.dealNull(order.getChangeFund()).toString()));//找零
        pjb2.put("WipingZero", NumberUtil.convertDouble(JsonUtil.dealNull(order.getWipingZero()).toString()));//抹零
        pjb2.put("TicketNo", JsonUtil.dealNull(order.getTicketNo()));//小票号
        pjb2.put("ItemQty", JsonUtil.dealNull(order.getItemQty()));//总数
        // A null type count is sent as 0. Otherwise the Number is cut to its int value, so 3.7
        // would be sent as 3.
        pjb2.put("SaleProductTypeCount", order.getSaleProductTypeCount() == null ? 0 : order.getSaleProductTypeCount().intValue());
        pjb2.put("CustomerID", JsonUtil.dealNull(order.getCustomerID()));//VIP客户id
        pjb2.put("WorkingShiftID", JsonUtil.dealNull(order.getWorkingShiftID()));//班号
        pjb2.put("CreatedByChainUnitID", JsonUtil.dealNull(order.getCreatedByChainUnitID()));//下单组织
        // IsOrderCancelled is always 0 here, whatever the order holds. The canceller, date and
        // reason fields below are still copied from the order.
        pjb2.put("IsOrderCancelled", 0);//取消单据
        pjb2.put("IsOrderCancelledBy", JsonUtil.dealNull(order.getIsOrderCancelledBy()));//取消人员
        pjb2.put("OrderCancelledDate", JsonUtil.dealNull(order.getOrderCancelledDate()));//取消时间
        pjb2.put("CancelledReason", JsonUtil.dealNull(order.getCancelledReason()));//取消原因
        pjb2.put("OrderNote", JsonUtil.dealNull(order.getOrderNote()));//单据备注
        pjb2.put("BranchID", JsonUtil.dealNull(order.getBranchID()));//分公司id
        pjb2.put("Version", JsonUtil.dealNull(order.getVersion()));//版本号
        jb1.put("SOrder", pjb2);

        // 订单项
        JSONArray pjb3 = new JSONArray();
        // A null item list is treated the same way as the payment list and becomes an empty
        // "OrderItem" array.
        List<OrderItem> itemList = new ArrayList<OrderItem>();
        if (mdpv.getOrderItems() != null) {
            itemList = mdpv.getOrderItems();
        }
        for (int i = 0; i < itemList.size(); i++) {
            OrderItem orderItem = itemList.get(i);
            JSONObject pjb4 = new JSONObject();
            pjb4.put("OrderItemID", JsonUtil.dealNull(orderItem.getOrderItemID()));
            // Every item takes OrderCode from the parent order, not from the item, so all entries
            // carry the header's code.
            pjb4.put("OrderCode", JsonUtil.dealNull(order.getOrderCode()));
            pjb4.put("ItemIndex", JsonUtil.dealNull(orderItem.getItemIndex()));
            pjb4.put("ProductVariantID", JsonUtil.dealNull(orderItem.getProductVariantID()));
            // JSONObject.NULL makes these keys appear as explicit JSON null values, not absent
            // keys. The same applies to TaxRate, TaxAmount and ReasonForNotIncludeGiftItem.
            pjb4.put("ProductBatchWarehouseMapID", JSONObject.NULL);
            pjb4.put("UnitPrice", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getUnitPrice()).toString()));
            pjb4.put("RetailUnitPrice", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getRetailUnitPrice()).toString()));
            // Quantity fields (Qty, BasicQty, UnitRate) go through HelperUtils.convertQtyDouble,
            // while money fields go through NumberUtil.convertDouble. RefoundQty below is passed
            // through dealNull only, with no conversion.
            pjb4.put("Qty", HelperUtils.convertQtyDouble(JsonUtil.dealNull(orderItem.getQty()).toString()));
            pjb4.put("RefoundQty", JsonUtil.dealNull(orderItem.getRefoundQty()));
            pjb4.put("Amount", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getAmount()).toString()));
            pjb4.put("AmountDue", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getAmountDue()).toString()));
            pjb4.put("AmountPaid", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getAmountPaid()).toString()));
            pjb4.put("TaxRate",JSONObject.NULL);
            pjb4.put("UnitCost", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getUnitCost()).toString()));
            pjb4.put("CostAmount", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getCostAmount()).toString()));
            pjb4.put("TaxAmount",JSONObject.NULL);
            pjb4.put("GrossProfit", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getGrossProfit()).toString()));
            pjb4.put("GuidCost", JsonUtil.dealNull(orderItem.getGuidCost()));
            pjb4.put("WipingZero", JsonUtil.dealNull(orderItem.getWipingZero()));
            pjb4.put("PromotionItemID", JsonUtil.dealNull(orderItem.getPromotionItemID()));
            pjb4.put("PromotionGiftItemID", JsonUtil.dealNull(orderItem.getPromotionGiftItemID()));
            pjb4.put("PromotionGiftItemIncluded", JsonUtil.dealNull(orderItem.getPromotionGiftItemIncluded()));
            pjb4.put("ReasonForNotIncludeGiftItem",JSONObject.NULL);
            pjb4.put("Version", JsonUtil.dealNull(orderItem.getVersion()));
            pjb4.put("BasicUnitTypeID", JsonUtil.dealNull(orderItem.getBasicUnitTypeID()));
            pjb4.put("UnitTypeID", JsonUtil.dealNull(orderItem.getUnitTypeID()));
            pjb4.put("BasicQty", HelperUtils.convertQtyDouble(JsonUtil.dealNull(orderItem.getBasicQty()).toString()));
            pjb4.put("BasicUnitPrice", NumberUtil.convertDouble(JsonUtil.dealNull(orderItem.getBasicUnitPrice()).toString()));
            pjb4.put("UnitRate", HelperUtils.convertQtyDouble(JsonUtil.dealNull(orderItem.getUnitRate()).toString()));
            pjb4.put("UnitTypeName",JsonUtil.dealNull(orderItem.getUnitTypeName()));//单位名称
            pjb4.put("BasicUnitTypeName",JsonUtil.dealNull(orderItem.getBasicUnitTypeName()));//基本单位
            pjb3.put(pjb4);
        }
        jb1.put("OrderItem", pjb3);
        // The assembled body is wrapped once, so callers receive {"OrderInfo": {...}} and not the
        // bare inner object.
        jb.put("OrderInfo", jb1);

        return jb.toString();
    }

    /**
     * Builds one JSON object per order item, in list order. A JSONException is caught for each
     * item separately: the failing item is left out of the array and the loop goes on with the
     * next one. orderItems must be non-null. An empty list gives "[]".
     */
    public static String myDeliveryCheckVoucherJson(List<OrderItem> orderItems) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem pm = orderItems.get(i);
            JSONObject jb = new JSONObject();
            // OrderCode here comes from each item itself, unlike in myDeliveryJsonStr, where the
            // parent order supplies it.
            try {
                jb.put("OrderItemID", JsonUtil.dealNull(pm.getOrderItemID()));
                jb.put("OrderCode", JsonUtil.dealNull(pm.getOrderCode()));
                jb.put("ItemIndex", JsonUtil.dealNull(pm.getItemIndex()));
                jb.put("ProductVariantID", JsonUtil.dealNull(pm.getProductVariantID()));
                jb.put("ProductBatchWarehouseMapID", JSONObject.NULL);
                jb.put("UnitPrice", NumberUtil.convertDouble(JsonUtil.dealNull(pm.getUnitPrice()).toString()));
                jb.put("RetailUnitPrice",NumberUtil.convertDouble(JsonUtil.dealNull(pm.getRetailUnitPrice()).toString()));
                jb.put("Qty", HelperUtils.convertQtyDouble(JsonUtil.dealNull(pm.getQty()).toString()));
                // Unlike the delivery request, RefoundQty here goes through convertQtyDouble like
                // Qty.
                jb.put("RefoundQty", HelperUtils.convertQtyDouble(JsonUtil.dealNull(pm.getRefoundQty()).toString()));
                // Amount, AmountDue and AmountPaid are recomputed from price times quantity
                // instead of read from the item. Each product is taken in float and passed to
                // Arith.round with 2. AmountDue uses the retail unit price, and the other two use
                // the unit price. For example, unit price 12.5, retail 15 and qty 3 give 37.5, 45
                // and 37.5. getUnitPrice, getRetailUnitPrice and getQty must be non-null.
                jb.put("Amount", NumberUtil.convertDouble(JsonUtil.dealNull(Arith.round((pm.getUnitPrice().floatValue() * pm.getQty().floatValue()), 2)).toString()));
                jb.put("AmountDue",NumberUtil.convertDouble(JsonUtil.dealNull(Arith.round((pm.getRetailUnitPrice().floatValue() * pm.getQty().floatValue()), 2)).toString()));
                jb.put("AmountPaid", NumberUtil.convertDouble(JsonUtil.dealNull(Arith.round((pm.getUnitPrice().floatValue() * pm.getQty().floatValue()), 2)).toString()));
                jb.put("TaxRate",JSONObject.NULL);
                // The cost and profit fields pass through dealNull only, with no numeric
                // conversion as in myDeliveryJsonStr.
                jb.put("UnitCost", JsonUtil.dealNull(pm.getUnitCost()));
                jb.put("CostAmount", JsonUtil.dealNull(pm.getCostAmount()));
                jb.put("TaxAmount",JSONObject.NULL );
                jb.put("GrossProfit", JsonUtil.dealNull(pm.getGrossProfit()));
                jb.put("GuidCost", JsonUtil.dealNull(pm.getGuidCost()));
                jb.put("WipingZero",JsonUtil.dealNull(pm.getWipingZero()));
                jb.put("PromotionItemID",JsonUtil.dealNull(pm.getPromotionItemID()));
                jb.put("PromotionGiftItemID",JsonUtil.dealNull(pm.getPromotionGiftItemID()));
                jb.put("PromotionGiftItemIncluded",JsonUtil.dealNull(pm.getPromotionGiftItemIncluded()));
                jb.put("ReasonForNotIncludeGiftItem",JSONObject.NULL);
                jb.put("Version", JsonUtil.dealNull(pm.getVersion()));
                jsonArray.put(jb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }

    /**
     * Wraps a single order header in a one-element JSON array. Only the code, channel, payee,
     * customer, creator, note, branch, version and the amount fields come from the value object.
     * Cashier, register, sales, ticket, shift and cancellation fields are fixed as JSON null.
     * Flags and counts are fixed through dealNull(false) or dealNull(0).
     */
    public static String distributionOrderInfoJson(DistributionOrderInfoVo distributionOrderInfoVo) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        JSONObject jb = new JSONObject();
        jb.put("OrderCode", JsonUtil.dealNull(distributionOrderInfoVo.getOrderCode()));
        jb.put("ChannelCode", JsonUtil.dealNull(distributionOrderInfoVo.getChannelCode()));
        jb.put("PayeeChainUnitID", JsonUtil.dealNull(distributionOrderInfoVo.getPayeeChainUnitID()));//收款组织ID
        jb.put("CashRegisterID",JSONObject.NULL);//收银机ID
        jb.put("CasherEmployeeID",JSONObject.NULL);//收银员ID
        jb.put("SalesEmployeeID",JSONObject.NULL);//导购员工ID
        // IsHanded and IsOrderCancelled are passed as dealNull(false), where myDeliveryJsonStr
        // sends 0, so the value type may differ between the two request bodies.
        jb.put("IsHanded",JsonUtil.dealNull(false));//是否手工单据
        jb.put("SaleTypeID",JsonUtil.dealNull(0));//销售类型
        jb.put("DiscountCardID",JsonUtil.dealNull(0));//VIP优惠卡ID
        jb.put("DiscountAmount",JsonUtil.dealNull(0));//优惠金额
        // Only the five amount fields go through NumberUtil.convertDouble. DiscountAmount above
        // stays the fixed dealNull(0).
        jb.put("AmountDue", NumberUtil.convertDouble(JsonUtil.dealNull(distributionOrderInfoVo.getAmountDue()).toString()));//应收金额
        jb.put("AmountPaid", NumberUtil.convertDouble(JsonUtil.dealNull(distributionOrderInfoVo.getAmountPaid()).toString()));//实收金额
        jb.put("AmountReceivables", NumberUtil.convertDouble(JsonUtil.dealNull(distributionOrderInfoVo.getAmountReceivables()).toString()) );
        jb.put("ChangeFund", NumberUtil.convertDouble(JsonUtil.dealNull(distributionOrderInfoVo.getChangeFund()).toString()));//找零
        jb.put("WipingZero", NumberUtil.convertDouble(JsonUtil.dealNull(distributionOrderInfoVo.getWipingZero()).toString()));//抹零
        jb.put("TicketNo",JSONObject.NULL);//小票号
        jb.put("ItemQty", JsonUtil.dealNull(0));//总数
        jb.put("SaleProductTypeCount",JsonUtil.dealNull(0));
        jb.put("CustomerID", JsonUtil.dealNull(distributionOrderInfoVo.getCustomerID()));//VIP客户id
        jb.put("WorkingShiftID", JSONObject.NULL);//班号
        jb.put("CreatedByChainUnitID", JsonUtil.dealNull(distributionOrderInfoVo.getCreatedByChainUnitID()));//下单组织
        jb.put("IsOrderCancelled",JsonUtil.dealNull(false));//取消单据
        jb.put("IsOrderCancelledBy",JSONObject.NULL);//取消人员
        jb.put("OrderCancelledDate", JSONObject.NULL);//取消时间
        jb.put("CancelledReason", JSONObject.NULL);//取消原因
        jb.put("OrderNote", JsonUtil.dealNull(distributionOrderInfoVo.getOrderNote()));//单据备注
        jb.put("BranchID", JsonUtil.dealNull(distributionOrderInfoVo.getBranchID()));//分公司id
        jb.put("Version", JsonUtil.dealNull(distributionOrderInfoVo.getVersion()));//版本号
        jsonArray.put(jb);
        return jsonArray.toString();
    }


    /**
     * Maps each payment to one array entry, in list order. PosID is always JSON null and
     * Description is always dealNull(""), whatever the PaymentMethod holds. The list must be
     * non-null. An empty list gives "[]", and any JSONException goes to the caller.
     */
    public static String distributionPaymentMethodJson(List<PaymentMethod> listPaymentMethod) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < listPaymentMethod.size(); i++) {
            PaymentMethod pm = listPaymentMethod.get(i);
            JSONObject jb = new JSONObject();
            jb.put("OrderCode",JsonUtil.dealNull(pm.getOrderCode()));
            jb.put("PaymentMethodID",JsonUtil.dealNull(pm.getPaymentMethodID()));
            jb.put("PosID",JSONObject.NULL);
            // Only PaymentAmount is converted numerically. OrderCode and PaymentMethodID pass
            // through dealNull as they are.
            jb.put("PaymentAmount",NumberUtil.convertDouble(JsonUtil.dealNull(pm.getPaymentAmount()).toString()));
            jb.put("Description", JsonUtil.dealNull(""));
            jsonArray.put(jb);
        }

        return jsonArray.toString();
    }

    /**
     * Writes the bitmap as a JPEG under ApplConst.SD_PATH and returns its path; after a caught
     * IOException null is returned instead.
     */
    public static String createFile(Bitmap bm) {
        // path stays null until the target name is built, and it is set back to null on any
        // IOException, so null always signals failure to the caller.
        String path = null;
        ByteArrayOutputStream baos = null;
        try {
            // The folder is created when it is missing. If it cannot be made, opening the
            // FileOutputStream below throws FileNotFoundException, an IOException, and the method
            // returns null.
            File fileDir = new File(ApplConst.SD_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // The timestamp and extension are appended directly to SD_PATH with no separator
            // added, so SD_PATH must already end with one. For example, a value ending in "/" plus
            // 1700 gives ".../1700.jpg".
            path = ApplConst.SD_PATH + System.currentTimeMillis() + ".jpg";
            baos = new ByteArrayOutputStream();
            // 把bitmap100%高质量压缩 到 output对应的ByteArrayOutputStream中
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The JPEG is first compressed fully into memory, and only then is the file opened, so
            // the file is created only after compression has finished.
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    fos.write(photoBytes);
                } finally {
                    // The inner finally closes the file stream even when write throws. That
                    // exception then reaches the outer catch, which returns null.
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing path keeps the caller from receiving a name for a file that may be empty or
            // partly written.
            path = null;
        } finally {
            // baos is null only if an exception was thrown before it was assigned. The close call
            // has its own try so that its IOException cannot escape the method.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the full JPEG path on success, or null after a caught IOException.
        return path;
    }
}
