/*
 * Drives the sign-off screen for one delivery order, which arrives as the "orderInfoVo" intent
 * extra. On start it fills the header fields: customer phone, order time, delivery start, a finish
 * time of now, and the minutes between order and finish. It then runs a chained load through
 * DistributionService. The product callback stores the order items and then requests payment
 * methods, and the payment-method callback takes the voucher amount and dismisses the progress
 * dialog. The product detail screen can return an edited item list, which clears the voucher
 * amount and the promotion. The sign button packs order totals and per-item JSON into a
 * DistributionPaymentVo and opens PaymentSignActivity, and a successful return from that screen
 * closes this one.
 */
package com.evralix.b9p.android.distribution.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentSignActivity;
import com.evralix.b9p.android.common.paymentmethod.vo.DistributionOrderInfoVo;
import com.evralix.b9p.android.common.paymentmethod.vo.DistributionPaymentVo;
import com.evralix.b9p.android.common.paymentmethod.vo.JumpPageEnum;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.DateTimePickerDialog;
import com.evralix.b9p.android.common.view.LeftAdapter;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.delivery.util.JsonUtil;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.OrderProductVo;
import com.evralix.b9p.android.distribution.vo.PaymentMethodVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送签收订单界面.
 */
public class DistributionOrderSignActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener {

    //左侧listview数据
    private List<String> leftList;
    //左侧适配器
    private LeftAdapter leftAdapter;
    //左侧选中下标
    private int leftIndex;
    @ViewInject(R.id.listView_left)
    private ListView listView_left;
    //配送接口
    private DistributionService distributionService;
    //顾客电话
    @ViewInject(R.id.sing_member_phone)
    private TextView sing_member_phone;
    //下单时间
    @ViewInject(R.id.sing_order_time)
    private TextView sing_order_time;
    //配送时间
    @ViewInject(R.id.sing_delivery_time)
    private TextView sing_delivery_time;
    /**
     * Shows the minute count from getHour, which is the span from the order time to the finish
     * time.
     */
    @ViewInject(R.id.sing_delivery_hour)
    private TextView sing_delivery_hour;
    //完成时间
    @ViewInject(R.id.sing_finish_time)
    private TextView sing_finish_time;
    /**
     * Panel made visible by refreshRightView when the first left entry is selected.
     */
    @ViewInject(R.id.sign_order)
    private LinearLayout sign_order;

    @ViewInject(R.id.btn_sing)
    private Button btn_sing;//签收订单

    /**
     * Shown in initView while the order data loads, and dismissed by the payment-method callbacks
     * or the product failure callback.
     */
    private ProgressDialog dialog;

    // 促销券金额
    private double promotionCouponValue;

    /**
     * Payment methods already recorded for the order, filled by the payment-method callback and
     * scanned for the voucher entry whose amount becomes promotionCouponValue.
     */
    private List<PaymentMethodVo> paymentMethodList;
    //抵用券实体
    private PaymentMethodVo voucherMethod;
    /**
     * Supplies the header fields, the service keys and most fields of both built VOs; its
     * promotion ID and discount are zeroed when the product list comes back edited.
     */
    private OrderInfoVo orderInfoVo;
    //商品集合
    private List<OrderProductVo> orderProduts;
    //去支付activity的requestcode
    private static final int Payment_request_code = 3001;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    /**
     * 返回上一界面
     *
     * @param view
     */
    @OnClick(R.id.cmn_title_left)
    public void back(View view) {
        this.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.distribution_order_sign);
        ViewUtils.inject(this);

        // 显示返回按钮
        btnLeft.setVisibility(View.VISIBLE);

        // 设置content的标题
        txtTitle.setText("签收订单");
        // 隐藏右上方配置按钮
        btnRight.setVisibility(View.INVISIBLE);

        initView();
    }

    /**
     * 初始化界面，获取数据
     */
    private void initView() {
        distributionService = new DistributionServiceImpl();
        // Read first because initCustomerInfo and the product request below both depend on it.
        orderInfoVo = (OrderInfoVo) getIntent().getSerializableExtra("orderInfoVo");
        leftList = new ArrayList<String>();
        leftList.add("订单信息");
        leftIndex = 0;
        leftAdapter = new LeftAdapter(this, leftList, leftIndex);
        listView_left.setAdapter(leftAdapter);
        listView_left.setOnItemClickListener(this);

        initCustomerInfo();

        // Starts empty so the amount sums and the item JSON still work when the product request
        // fails or returns code <= 0.
        orderProduts = new ArrayList<OrderProductVo>();
        // The listeners are registered before the product request is sent.
        initCallBack();
        dialog = new ProgressDialog(this);
        // ProgressDialog.show creates and displays the dialog at once, and it stays up across both
        // chained requests.
        dialog = ProgressDialog.show(
                DistributionOrderSignActivity.this, "数据加载",
                "数据加载中，请稍后..");
        // First step of the chain: the product callback stores the items and then asks for payment
        // methods.
        distributionService.getOrderProductInfo(orderInfoVo.getOrderCode(), orderInfoVo.getOrderShippingID());
    }

    /**
     * 初始化顾客信息数据
     */
    private void initCustomerInfo() {
        // With no order passed, the header views keep their layout defaults.
        if (orderInfoVo != null) {
            sing_member_phone.setText(orderInfoVo.getReceiverCustomerPhone());//顾客电话

            if (orderInfoVo.getCreatedDate() != null) {
                sing_order_time.setText(Utils.changeDateToNormal(orderInfoVo.getCreatedDate()));
            }
            if (orderInfoVo.getOrderDelStartTime() != null) {
                sing_delivery_time.setText(Utils.changeDateToNormal(orderInfoVo
                        .getOrderDelStartTime()));
            }
            // Finish time defaults to now at minute precision, in the "yyyy-MM-dd HH:mm" text that
            // getHour parses after appending seconds.
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.CHINESE);
            sing_finish_time.setText(dateFormat.format(date));//完成时间

            // Must run after the order and finish times are set, because getHour reads the text of
            // both views.
            sing_delivery_hour.setText(getHour());

        }
    }

    /**
     * 选择完成时间触发点击事件
     *
     * @param view
     * @return void
     */
    @OnClick(R.id.ll_finish_time)
    private void slectFinishTime(View view) {
        // Seeds the picker with the finish time currently shown.
        DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(DistributionOrderSignActivity.this,
                sing_finish_time.getText().toString());
        // Hands the picker the finish, delivery-time and duration views.
        dateTimePicKDialog.dateTimePicKDialog(sing_finish_time, sing_delivery_time, sing_delivery_hour);
    }

    /**
     * 查看商品详情触发点击事件
     *
     * @param view
     * @return void
     */
    @OnClick(R.id.sing_orderProduteDetail)
    private void orderProductDetail(View view) {

        Intent intent = new Intent(DistributionOrderSignActivity.this, DistributionOrderProductActivity.class);
        // Editing is allowed only when the user's permission codes include the product-change
        // code.
        if (PermissionUtils.isHasPermission(
                "B9PsaleStoreChangeOrderStatusOrderProductsChange",
                app.getPermissionCodes())) {
            intent.putExtra("isCanEdit", true);
        } else {
            intent.putExtra("isCanEdit", false);
        }

        intent.putExtra("orderInfoVo", orderInfoVo);
        // Sends the current item list; an edited list comes back in onActivityResult under request
        // 1010.
        intent.putExtra("orderProduts", (Serializable) orderProduts);
        intent.putExtra("isValidateMember", false);
        startActivityForResult(intent, 1010);
    }

    /**
     * 左侧ListView单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the left list is handled, and with its single entry the position is 0.
        switch (parent.getId()) {
            case R.id.listView_left:
                leftIndex = position;
                leftAdapter.setIndex(leftIndex);
                leftAdapter.notifyDataSetChanged();
                refreshRightView();
                break;
            default:
                break;
        }
    }

    /**
     * 根据选中内容用户界面更新
     */
    private void refreshRightView() {
        // Other indexes leave the layout unchanged.
        if (leftIndex == 0) {
            sign_order.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the whole minutes between the order-time text and the finish-time text, followed by
     * the unit "分钟". Example: order 2024-05-01 10:00 and finish 2024-05-01 10:45 give 2,700,000 ms
     * / 60,000 = 45, so the result is "45分钟".
     */
    public String getHour() {
        // ":00" is appended so the minute-precision text matches the pattern that includes
        // seconds.
        String startTime = sing_order_time.getText().toString() + ":00";
        String stopTime = sing_finish_time.getText().toString() + ":00";
        String minute = "分钟";
        Date orderDelStartTime,orderDelEndTime;
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            orderDelStartTime = sdf.parse(startTime);
            orderDelEndTime = sdf.parse(stopTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(orderDelStartTime);
            long time1 = cal.getTimeInMillis();
            cal.setTime(orderDelEndTime);
            long time2 = cal.getTimeInMillis();
            // Integer division drops partial minutes, and the result is negative when the finish
            // time is earlier than the order time.
            long betweenMines = (time2 - time1) / (1000 * 60);
             minute = String.valueOf(betweenMines) + "分钟";


        } catch (ParseException e) {
            // On a parse failure, such as an empty order-time text, the result is just the bare
            // unit with no number.
            e.printStackTrace();
        }
        return minute;


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    // Return from the product detail screen: the edited list replaces the current
                    // one.
                    List<OrderProductVo> templist = (List<OrderProductVo>) data.getSerializableExtra("orderProductList");
                    this.orderProduts = templist;
                    // An edited list clears the voucher amount and the promotion. Because the ID
                    // and discount become 0, singOrder then leaves out the "PromotionDisCount"
                    // extra.
                    promotionCouponValue = 0l;
                    orderInfoVo.setPromotionID(Long.valueOf(0));// 促销ID 0
                    orderInfoVo.setPromotionDisCount(0.00);// 促销折扣0
                    break;
                case Payment_request_code:
                    // A successful payment closes this screen as well.
                    finish();
                    break;
            }
        }
    }

    /**
     * 签收订单
     *
     * @param view
     */
    @OnClick(R.id.btn_sing)
    private void singOrder(View view) {
        Intent intent = new Intent(DistributionOrderSignActivity.this, PaymentSignActivity.class);
        intent.putExtra("jumpPage", JumpPageEnum.Distribution.toString());
        DistributionPaymentVo distributionPaymentVo = buildDistributionPaymentVo();
        Bundle bundle = new Bundle();
        bundle.putSerializable("distributionPaymentVo", distributionPaymentVo);
        intent.putExtras(bundle);
        // The discount is forwarded only when both the promotion ID and the discount are positive;
        // after a product edit both are 0, so the extra is omitted.
        if (orderInfoVo.getPromotionID() > 0 && orderInfoVo.getPromotionDisCount() > 0) {
            intent.putExtra("PromotionDisCount", orderInfoVo.getPromotionDisCount());
        }
        // A RESULT_OK return from this request finishes the activity in onActivityResult.
        startActivityForResult(intent, Payment_request_code);

    }

    /**
     * Assembles the payment request from the signed-in user, the order, the finish time, the item
     * JSON and the voucher amount, and nests the order totals built by
     * buildDistributionOrderInfoVo.
     */
    private DistributionPaymentVo buildDistributionPaymentVo() {
        DistributionPaymentVo distributionPaymentVo = new DistributionPaymentVo();
        distributionPaymentVo.setChanged(true);
        // The user, department and employee IDs are strings parsed by Long.parseLong, which throws
        // NumberFormatException on non-numeric text.
        distributionPaymentVo.setUserID(Long.parseLong(app.getUser_2().getUserID()));// 发货人UserID

        distributionPaymentVo.setDepartmentID(Long.parseLong(app.getUser_2().getDepartmentID()));// 当前部门ID;
        distributionPaymentVo.setEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));// 当前员工ID
        // A null member code and an empty one both send "".
        if (orderInfoVo.getMemberCode() != null && !orderInfoVo.getMemberCode().equals("")) {
            distributionPaymentVo.setMemberCode(orderInfoVo.getMemberCode());// 顾客卡号
        } else {
            distributionPaymentVo.setMemberCode("");// 顾客卡号
        }
        distributionPaymentVo.setOrderShippingID(orderInfoVo.getOrderShippingID());// 配送编号
        distributionPaymentVo.setPromotionCouponCode("");// 促销优惠券编号
        // The arrival time is the finish-time text, which is now unless the picker changed it.
        distributionPaymentVo.setShippingTime(sing_finish_time.getText()
                .toString());// 到货时间
        distributionPaymentVo.setMakeup(false);// 是否补录
        distributionPaymentVo.setSecurityCodes("");// 顾客卡安全码
        // This VO carries the shipping version, while the nested order VO and each item JSON carry
        // the order version.
        distributionPaymentVo.setVersion(orderInfoVo.getShippingVersion());

        DistributionOrderInfoVo distributionOrderInfoVo = buildDistributionOrderInfoVo();
        distributionPaymentVo
                .setDistributionOrderInfoVo(distributionOrderInfoVo);
        // If building the JSON throws, the item list is left unset and the VO is still returned.
        try {
            distributionPaymentVo.setJsonSOrderItemList(getOrderItemJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The voucher amount found by the payment-method callback, or 0 after a product edit; it
        // keeps its default when no voucher entry was found.
        distributionPaymentVo.setPromotionCouponValue(promotionCouponValue);

        return distributionPaymentVo;
    }

    private DistributionOrderInfoVo buildDistributionOrderInfoVo() {
        DistributionOrderInfoVo distributionOrderInfoVo = new DistributionOrderInfoVo();
        distributionOrderInfoVo.setOrderCode(orderInfoVo.getOrderCode()); // 订单号
        distributionOrderInfoVo.setChannelCode(orderInfoVo.getChannelCode());
        distributionOrderInfoVo.setPayeeChainUnitID(app.getUser_2()
                .getDepartmentID());// 收款人所属部门
        // Amount due uses retail prices, while paid and receivable use unit prices. Example: one
        // item with unit 9.90, retail 12.00 and qty 2 gives due 24.00 and paid 19.80.
        distributionOrderInfoVo.setAmountDue(getOrderAmountDue());// 应收金额
        distributionOrderInfoVo.setAmountPaid(getOrderProductsAmount());// 已收金额

        distributionOrderInfoVo.setAmountReceivables(getOrderProductsAmount());
        // No change given and no rounding-off amount applied.
        distributionOrderInfoVo.setChangeFund(0);// 找零
        distributionOrderInfoVo.setWipingZero(0);// 抹零
        distributionOrderInfoVo.setCustomerID(orderInfoVo.getCustomerID());
        distributionOrderInfoVo.setCreatedByChainUnitID(orderInfoVo.getCreatedByChainUnitID());
        distributionOrderInfoVo.setOrderNote(orderInfoVo.getDelOrderNote());// 订单标注
        distributionOrderInfoVo.setBranchID(app.getUser_2().getBranchID());
        distributionOrderInfoVo.setVersion(orderInfoVo.getVersion());
        return distributionOrderInfoVo;
    }

    /**
     * 获取订单商品总金额
     *
     * @return double
     */
    private double getOrderProductsAmount() {
        // Each line, unit price × qty, is rounded to two decimals by Arith.round before it is
        // added, so 3.333 × 3 = 9.999 counts as 10.00. An empty list gives 0.
        double sum = 0;
        for (int i = 0; i < orderProduts.size(); i++) {
            sum = Arith.add(sum, Arith.round(orderProduts.get(i)
                    .getUnitPrice() * orderProduts.get(i).getQty(), 2));

        }
        return sum;
    }

    /**
     * 获取订单应收金额
     *
     * @return double
     */
    private double getOrderAmountDue() {
        // Same line-by-line rounding as getOrderProductsAmount, but based on the retail unit
        // price.
        double amountDue = 0;
        for (int i = 0; i < orderProduts.size(); i++) {
            amountDue = Arith.add(amountDue, Arith.round(orderProduts
                    .get(i).getRetailUnitPrice()
                    * orderProduts.get(i).getQty(), 2));

        }
        return amountDue;
    }

    /**
     * 初始化服务接口回调接口
     *
     * @return void
     */
    private void initCallBack() {
        // Wires the two-step load. Product success or failure both lead to the payment-method
        // request, and the payment-method callbacks close the progress dialog.
        distributionService
                .setOrderPaymentMethodCallBackListener(new GetCallBackListener() {
                    @Override
                    public void OnSuccess(ResultVO resultVO) {
                        // Dismissed first, so the dialog closes even when code <= 0.
                        dialog.dismiss();
                        // resultVO放回code>0是正确返回
                        if (resultVO.getCode() > 0) {
                            paymentMethodList = ApplConst.GSON.fromJson(
                                    resultVO.getData().get("Table"),
                                    new TypeToken<List<PaymentMethodVo>>() {
                                    }.getType());
                        }
                        // When code <= 0 the list keeps its earlier value, which is null on the
                        // first load, and the loop is skipped.
                        if (paymentMethodList != null
                                && paymentMethodList.size() > 0) {
                            // Only the first entry with the voucher method ID counts; if there is
                            // none, promotionCouponValue stays unchanged.
                            for (int i = 0; i < paymentMethodList.size(); i++) {
                                // 支付方式ID为4的是抵用券
                                if (paymentMethodList.get(i).getPaymentMethodID() == ApplConst.PAYMENT_METHOD_VOUCHER_ID) {
                                    voucherMethod = paymentMethodList.get(i);
                                    promotionCouponValue = voucherMethod.getPaymentAmount();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void OnFailure(ServiceException e) {
                        dialog.dismiss();
                    }
                });
        distributionService
                .setOrderProductInfoCallBackListener(new GetCallBackListener() {
                    @Override
                    public void OnSuccess(ResultVO resultVO) {
                        // resultVO放回code>0是正确返回
                        if (resultVO.getCode() > 0) {
                            // On code <= 0 the empty list from initView stays in place.
                            orderProduts = ApplConst.GSON.fromJson(resultVO
                                            .getData().get("Table"),
                                    new TypeToken<List<OrderProductVo>>() {
                                    }.getType());
                        }
                        // Payment methods are requested only after the products have arrived,
                        // which keeps the two calls in order.
                        distributionService.getOrderPaymentMethod(orderInfoVo
                                .getOrderCode());
                    }

                    @Override
                    public void OnFailure(ServiceException e) {
                        // Failure still moves on to the payment-method request, whose callback
                        // dismisses the dialog again.
                        dialog.dismiss();
                        distributionService.getOrderPaymentMethod(orderInfoVo
                                .getOrderCode());

                    }
                });
    }

    /**
     * 封装商品信息的json数据
     */
    private String getOrderItemJson() throws JSONException {
        // Serialises each order item as one JSON object in list order. An empty list gives "[]".
        JSONArray array = new JSONArray();
        for (int i = 0; i < orderProduts.size(); i++) {
            OrderProductVo orderProduct = orderProduts.get(i);
            JSONObject jsonSaleOrderItem = new JSONObject();
            jsonSaleOrderItem.put("OrderItemID",
                    JsonUtil.dealNull(orderProduct.getOrderItemID()));
            jsonSaleOrderItem.put("OrderCode",
                    JsonUtil.dealNull(orderProduct.getOrderCode()));
            jsonSaleOrderItem.put("ItemIndex",
                    JsonUtil.dealNull(orderProduct.getItemIndex()));
            jsonSaleOrderItem.put("ProductVariantID",
                    JsonUtil.dealNull(orderProduct.getProductVariantID()));
            // Fields that OrderProductVo does not supply are sent as JSON null.
            jsonSaleOrderItem.put("ProductBatchWarehouseMapID",
                    JSONObject.NULL);
            jsonSaleOrderItem.put("UnitPrice", NumberUtil
                    .convertDouble(JsonUtil.dealNull(
                            orderProduct.getUnitPrice()).toString()));// 价格(要求保留两位小数)
            jsonSaleOrderItem.put("RetailUnitPrice", NumberUtil
                    .convertDouble(JsonUtil.dealNull(
                            orderProduct.getRetailUnitPrice()).toString()));
            jsonSaleOrderItem.put("Qty", HelperUtils
                    .convertQtyDouble(JsonUtil
                            .dealNull(orderProduct.getQty()).toString()));
            jsonSaleOrderItem.put("RefoundQty",
                    HelperUtils.convertQtyDouble(JsonUtil.dealNull(
                            orderProduct.getRefoundQty()).toString()));
            // 计算该商品应该付款总价(保留两位小数)
            double amount = Arith.round(
                    orderProduct.getUnitPrice() * orderProduct.getQty(), 2);
            // Amount and AmountPaid are both unit price × qty, and AmountDue is retail price ×
            // qty. Example: unit 9.90, retail 12.00, qty 2 give 19.80, 24.00 and 19.80.
            jsonSaleOrderItem.put("Amount", NumberUtil
                    .convertDouble(JsonUtil.dealNull(amount).toString()));
            // 计算该商品应收总价(保留两位小数)
            double amountDue = Arith.round(
                    orderProduct.getRetailUnitPrice() * orderProduct.getQty(),
                    2);
            jsonSaleOrderItem.put("AmountDue", NumberUtil
                    .convertDouble(JsonUtil.dealNull(amountDue).toString()));
            // 计算该商品实收总价(保留两位小数)
            double amountPaid = Arith.round(orderProduct.getUnitPrice()
                    * orderProduct.getQty(), 2);
            jsonSaleOrderItem.put("AmountPaid", NumberUtil
                    .convertDouble(JsonUtil.dealNull(amountPaid).toString()));
            jsonSaleOrderItem.put("TaxRate", JSONObject.NULL);
            jsonSaleOrderItem.put("UnitCost", JSONObject.NULL);
            jsonSaleOrderItem.put("CostAmount", JSONObject.NULL);
            jsonSaleOrderItem.put("TaxAmount", JSONObject.NULL);
            jsonSaleOrderItem.put("GrossProfit", JSONObject.NULL);
            jsonSaleOrderItem.put("GuidCost", JSONObject.NULL);
            jsonSaleOrderItem.put("WipingZero", JSONObject.NULL);
            jsonSaleOrderItem.put("PromotionItemID",
                    JsonUtil.dealNull(orderProduct.getPromotionItemID()));
            jsonSaleOrderItem.put("PromotionGiftItemID",
                    JsonUtil.dealNull(orderProduct.getPromotionGiftItemID()));
            jsonSaleOrderItem.put("PromotionGiftItemIncluded",
                    JsonUtil.dealNull(""));
            jsonSaleOrderItem.put("ReasonForNotIncludeGiftItem",
                    JSONObject.NULL);
            // Every item carries the order's version, not the shipping version.
            jsonSaleOrderItem.put("Version", JsonUtil.dealNull(orderInfoVo
                    .getVersion()));
            array.put(jsonSaleOrderItem);
        }
        return array.toString();
    }
}
