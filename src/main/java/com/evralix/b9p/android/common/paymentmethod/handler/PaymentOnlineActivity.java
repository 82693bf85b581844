/*
 * Shows the order amount and the amount paid for an online payment, then submits the order to one
 * of three back ends chosen by the "jumpPage" extra: distribution, store-direct or my-delivery.
 * initView reads the extras, loads the matching payment object, creates that flow's service and
 * registers its callback once; surePay repeats the same jumpPage test to call the matching submit
 * method, so the setup must happen in onCreate before any click. Each submit method builds an
 * online-payment entry for paidAmount, plus a voucher entry when the coupon value is above zero,
 * then shows progressDialog, which the registered callback dismisses. On success the activity
 * returns RESULT_OK and closes; in the store-direct flow the user may first print the order
 * through BluetoothActivity.
 */
package com.evralix.b9p.android.common.paymentmethod.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.paymentmethod.util.PaymentUtils;
import com.evralix.b9p.android.common.paymentmethod.vo.DistributionPaymentVo;
import com.evralix.b9p.android.common.paymentmethod.vo.JumpPageEnum;
import com.evralix.b9p.android.common.paymentmethod.vo.MyDeliveryPaymentVo;
import com.evralix.b9p.android.common.paymentmethod.vo.StoreDirectPaymentVo;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.delivery.shipping.service.ShippingService;
import com.evralix.b9p.android.delivery.shipping.vo.PaymentMethod;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.distribution.vo.OrderSignVO;
import com.evralix.b9p.android.print.BluetoothActivity;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.SettlementHelpUtil;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.JsonPaymentVo;
import com.evralix.b9p.android.storedirect.vo.StoreOrderSubmitResultVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PaymentOnlineActivity extends BaseB9PActivity {

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    /**
     * Flow selector, compared against the JumpPageEnum names; when it is null or matches none of
     * them, no service is created and the pay button does nothing.
     */
    private String jumpPage;
    @ViewInject(R.id.payment_method_orderamout)
    private TextView payment_method_orderamout;
    @ViewInject(R.id.payment_method_paidamount)
    private TextView payment_method_paidamount;
    @ViewInject(R.id.payment_method_online)
    private TextView payment_method_online;
    @ViewInject(R.id.payment_method_gopay_btn)
    private Button payment_method_gopay_btn;
    /**
     * Read from the intent and defaulting to 0 when the extra is missing; orderAmount is only
     * displayed, while paidAmount is also the amount submitted as the online payment.
     */
    private double orderAmount;
    private double paidAmount;

    /**
     * Only the object for the active flow is set by its init method; the other two stay null.
     */
    private DistributionPaymentVo distributionPaymentVo;
    private MyDeliveryPaymentVo deliveryPaymentVo;
    private StoreDirectPaymentVo storeDirectPaymentVo;
    /**
     * May stay null when no "customerVO" extra is passed; storeDirectSingOrder then sends customer
     * ID 0 and an empty member code.
     */
    private CustomerVO customerVo;
    private DistributionService distributionService;
    private StoredirectService storedirectService;
    private ShippingService myDeliveryService;
    /**
     * Created by each submit method and dismissed by the callbacks, so the callbacks rely on a
     * submit having run first.
     */
    private ProgressDialog progressDialog;

    /**
     * Kept as a field because the print step in orderSumbitOK reuses the same payment object that
     * was submitted.
     */
    private JsonPaymentVo storeDirectjsonPayment;

    /**
     * Request code for the print screen; onActivityResult matches it together with
     * RESULT_FOR_SUBMIT.
     */
    private static final int REQUEST_TO_BLUETOOTH = 8;
    /**
     * Result code from the print screen that makes this activity close with RESULT_OK.
     */
    private static final int RESULT_FOR_SUBMIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_online);

        // Must run after setContentView so the @ViewInject fields are bound and the @OnClick
        // methods are wired; before this call btnLeft and txtTitle are null.
        ViewUtils.inject(this);

        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("其他支付");

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        jumpPage = intent.getStringExtra("jumpPage");
        orderAmount = intent.getDoubleExtra("orderAmount", 0d);
        paidAmount = intent.getDoubleExtra("paidAmount", 0d);

        // The double goes through String.valueOf before formatting, so for example 12.5 reaches
        // moneyFormat as "12.5".
        payment_method_orderamout.setText("¥" + NumberUtil.moneyFormat(String.valueOf(orderAmount)));
        payment_method_paidamount.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));
        // The online-amount row shows paidAmount, the same value as the paid row, because that
        // whole amount is submitted as one online payment entry.
        payment_method_online.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));

        // The null check comes first so that a missing extra skips every branch instead of
        // throwing.
        if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
            initMyDeliveryData(intent);
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
            initStoreDirectData(intent);
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {
            initDistributionData(intent);
        }
    }

    @OnClick(R.id.cmn_title_left)
    public void back(View v) {
        this.onBackPressed();
    }

    /**
     * Dispatches on the same jumpPage test as initView, so the service used here is the one that
     * initView created.
     */
    @OnClick(R.id.payment_method_gopay_btn)
    private void surePay(View v) {
        if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
            mydeliverySingOrder();
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
            storeDirectSingOrder();
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {
            distributionSingOrder();
        }
    }

    private void initDistributionData(Intent intent) {
        // Falls back to an empty payment object when the extra is absent.
        if (intent.hasExtra("distributionPaymentVo"))
            distributionPaymentVo = (DistributionPaymentVo) intent.getSerializableExtra("distributionPaymentVo");
        else {
            distributionPaymentVo = new DistributionPaymentVo();
        }

        distributionService = new DistributionServiceImpl();
        initDistributionCallBack();
    }

    private void initStoreDirectData(Intent intent) {
        // Falls back to an empty payment object when the extra is missing or null.
        if (intent.getSerializableExtra("storeDirectPaymentVo") != null) {
            storeDirectPaymentVo = (StoreDirectPaymentVo) intent.getSerializableExtra("storeDirectPaymentVo");
        } else {
            storeDirectPaymentVo = new StoreDirectPaymentVo();
        }

        if (intent.hasExtra("customerVO")) {
            customerVo = (CustomerVO) intent.getSerializableExtra("customerVO");
        }

        storedirectService = new StoredirectServiceImpl();
        initStoreDirectCallBack();
    }


    private void initMyDeliveryData(Intent intent) {
        if (intent.getSerializableExtra("mydeliverPaymentVo") != null) {
            deliveryPaymentVo = (MyDeliveryPaymentVo) intent.getSerializableExtra("mydeliverPaymentVo");
        }
        else{
            deliveryPaymentVo = new MyDeliveryPaymentVo();
        }

        // The TypeToken tells the service to parse response data as a String, which the callback
        // then compares with "TRUE".
        myDeliveryService = new ShippingService(PaymentOnlineActivity.this, new TypeToken<String>() {
        }.getType());
        initMyDeliveryCallBack();
    }


    private void initDistributionCallBack() {
        // Registered once at setup and invoked after each orderSign call from
        // distributionSingOrder.
        distributionService.setGetOrderSignCallBackListener(new GetCallBackListener() {

            @Override
            public void OnSuccess(ResultVO resultVO) {
                progressDialog.dismiss();

                // The result codes map to alerts: -9 means insufficient stock, -1 means stale
                // order data, any positive code is success, and everything else, including 0, is a
                // general sign failure.
                if (resultVO.getCode() == -9) {
                    Utils.showAlert("库存不足，签收失败", PaymentOnlineActivity.this);
                } else if (resultVO.getCode() == -1) {
                    Utils.showAlert("订单信息不是最新，请刷新数据后重试", PaymentOnlineActivity.this);
                } else if (resultVO.getCode() > 0) {
                    // The result is set and the activity finished only when the user confirms the
                    // success dialog.
                    new MessageDialog.Builder(PaymentOnlineActivity.this).setTitle("提醒").setMessage("订单签收成功")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PaymentOnlineActivity.this.setResult(RESULT_OK);
                                    PaymentOnlineActivity.this.finish();
                                }
                            }).create().show();

                } else {
                    Utils.showAlert("订单签收失败", PaymentOnlineActivity.this);
                }
            }

            @Override
            public void OnFailure(ServiceException serviceException) {
                // This flow never disables the pay button, so nothing needs re-enabling here.
                progressDialog.dismiss();
                Utils.showAlert("订单签收失败", PaymentOnlineActivity.this);
            }
        });
    }

    private void initStoreDirectCallBack() {
        storedirectService.setGetSorderInsertCallBackListener(new GetCallBackListener() {

            @Override
            public void OnSuccess(ResultVO resultVO) {
                progressDialog.dismiss();
                // Code -9 means insufficient stock, a positive code means success, and anything
                // else is a general failure; every failure path re-enables the button that
                // storeDirectSingOrder disabled, so the user can retry.
                if (resultVO.getCode() == -9) {
                    Utils.showAlert("库存不足，下单失败", PaymentOnlineActivity.this);
                    payment_method_gopay_btn.setEnabled(true);
                } else if (resultVO.getCode() > 0) {
                    List<StoreOrderSubmitResultVo> resultList = new ArrayList<StoreOrderSubmitResultVo>();
                    // With a coupon code the result rows are read from "Table1", otherwise from
                    // "Table"; for example, an empty code reads "Table".
                    if (!storeDirectPaymentVo.getPromotionCouponCode().equals("")) {
                        resultList = ApplConst.GSON.fromJson(resultVO.getData().get("Table1"),
                                new TypeToken<List<StoreOrderSubmitResultVo>>() {
                                }.getType());
                    } else {
                        resultList = ApplConst.GSON.fromJson(resultVO.getData().get("Table"),
                                new TypeToken<List<StoreOrderSubmitResultVo>>() {
                                }.getType());
                    }
                    // Only the first row is used; when the list is empty no dialog appears and the
                    // pay button stays disabled.
                    if (resultList.size() > 0) {
                        orderSumbitOK(resultList.get(0));
                    }
                } else {
                    Utils.showAlert("订单提交失败", PaymentOnlineActivity.this);
                    payment_method_gopay_btn.setEnabled(true);
                }
            }

            @Override
            public void OnFailure(ServiceException serviceException) {
                progressDialog.dismiss();
                Utils.showAlert("订单提交失败", PaymentOnlineActivity.this);
                payment_method_gopay_btn.setEnabled(true);
            }
        });
    }

    private void initMyDeliveryCallBack() {
        myDeliveryService.setCallBack(new ServiceCallBackListener() {

            @Override
            public void onSuccess(ResponseVO responseVO) {
                progressDialog.dismiss();
                // Success only when the data, upper-cased, equals "TRUE", so "true" and "True"
                // both pass; a null response or null data counts as failure.
                if (responseVO != null && responseVO.getData() != null
                        && responseVO.getData().toString().toUpperCase().equals("TRUE")) {
                    Toast.makeText(PaymentOnlineActivity.this, "订单提交成功", Toast.LENGTH_LONG).show();
                    PaymentOnlineActivity.this.setResult(RESULT_OK);
                    PaymentOnlineActivity.this.finish();
                } else {
                    Toast.makeText(PaymentOnlineActivity.this, "订单提交失败,请刷新后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                progressDialog.dismiss();
                // The toast shows the exception's own message rather than a fixed text.
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 配送中心签收订单
     */
    private void distributionSingOrder() {
        // Builds the payment list: one online entry for paidAmount and, when a coupon applies, one
        // voucher entry; for example paidAmount 80 with a coupon value of 20 gives two entries, 80
        // online and 20 voucher.
        List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
        PaymentMethod pm = new PaymentMethod();
        pm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
        pm.setDescription("");
        pm.setPaymentAmount(paidAmount);
        pm.setPostID(null);
        pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_NET_ID);

        listPaymentMethod.add(pm);

        // Only a coupon value above zero adds the voucher entry; 0 leaves a single online entry.
        if (distributionPaymentVo.getPromotionCouponValue() > 0d) {
            PaymentMethod couponValuepm = new PaymentMethod();
            couponValuepm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
            couponValuepm.setDescription("");
            couponValuepm.setPaymentAmount(distributionPaymentVo.getPromotionCouponValue());
            couponValuepm.setPostID(null);
            couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);

            listPaymentMethod.add(couponValuepm);
        }


        // Copies the sign-off details from the payment object passed in by the caller into the
        // request object.
        OrderSignVO orderSingVo = new OrderSignVO();
        orderSingVo.setChanged(distributionPaymentVo.isChanged());
        orderSingVo.setUserID(distributionPaymentVo.getUserID());
        orderSingVo.setDepartmentID(distributionPaymentVo.getDepartmentID());
        orderSingVo.setEmployeeID(distributionPaymentVo.getEmployeeID());
        orderSingVo.setMemberCode(distributionPaymentVo.getMemberCode());
        orderSingVo.setOrderShippingID(distributionPaymentVo.getOrderShippingID());
        orderSingVo.setStrVouchersCode(distributionPaymentVo.getPromotionCouponCode());
        orderSingVo.setShippingTime(distributionPaymentVo.getShippingTime());
        orderSingVo.setMakeup(distributionPaymentVo.isMakeup());
        orderSingVo.setSecurityCodes(distributionPaymentVo.getSecurityCodes());
        orderSingVo.setVersion(distributionPaymentVo.getVersion());

        // A JSONException here is only printed, and orderSign below still runs with whichever JSON
        // fields were set before it.
        try {
            orderSingVo.setJsonSOrder(PaymentUtils.distributionOrderInfoJson(distributionPaymentVo
                    .getDistributionOrderInfoVo()));
            orderSingVo.setJsonSOrderItemList(distributionPaymentVo.getJsonSOrderItemList());
            orderSingVo.setJsonPaymemtMethodList(PaymentUtils.distributionPaymentMethodJson(listPaymentMethod));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is shown before the service call so that the callback always has one to
        // dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        distributionService.orderSign(orderSingVo);
    }

    /**
     * 门店直销提交订单
     */
    private void storeDirectSingOrder() {
        // A new payment object is built for each submit and kept in the field for printing.
        storeDirectjsonPayment = new JsonPaymentVo();
        storeDirectjsonPayment.setOrderCode(storeDirectPaymentVo.getJsonOrderVo().getOrderCode());
        storeDirectjsonPayment.setOnlineAmount(paidAmount);
        // No change is recorded; the change fund is fixed at 0.
        storeDirectjsonPayment.setChangeFund(0d);

        // The voucher amount is set only for a coupon value above zero; otherwise it keeps
        // JsonPaymentVo's default.
        if (storeDirectPaymentVo.getPromotionCouponValue() > 0d) {
            storeDirectjsonPayment.setVoucherAmount(storeDirectPaymentVo.getPromotionCouponValue());
        }

        // Disabled while the request is pending; the callback re-enables it on failure.
        payment_method_gopay_btn.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        // The user and department come from the logged-in user in app; the customer ID falls back
        // to 0 and the member code to "" when no customer was passed.
        storedirectService.sorderInsert(
                app.getUser_2().getUserID(),
                customerVo == null ? 0L : customerVo.getCustomerID(),
                customerVo == null ? "" : customerVo.getMemberCode(),
                app.getUser_2().getDepartmentID(),
                storeDirectPaymentVo.getPromotionCouponCode(),
                storeDirectPaymentVo.getInvoiceHeader(),
                storeDirectPaymentVo.getPrepaidCardCustomerID(),
                SettlementHelpUtil.getJsonSorder(storeDirectPaymentVo.getJsonOrderVo()),
                SettlementHelpUtil.getJsonOrderItem(storeDirectPaymentVo.isMember()),
                SettlementHelpUtil.getPaymentMethodJson(storeDirectjsonPayment));
    }

    /**
     * 提交
     */
    private void mydeliverySingOrder() {
        // Builds the same online and voucher entries as the distribution flow, using the delivery
        // order's code.
        List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
        PaymentMethod pm = new PaymentMethod();
        pm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
        pm.setDescription("");
        pm.setPaymentAmount(paidAmount);
        pm.setPostID(null);
        pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_NET_ID);
        listPaymentMethod.add(pm);

        if (deliveryPaymentVo.getPromotionCouponValue() > 0d) {
            PaymentMethod couponValuepm = new PaymentMethod();
            couponValuepm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
            couponValuepm.setDescription("");
            couponValuepm.setPaymentAmount(deliveryPaymentVo.getPromotionCouponValue());
            couponValuepm.setPostID(null);
            couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);

            listPaymentMethod.add(couponValuepm);
        }
        
        // The list is stored on deliveryPaymentVo, which is sent to the service as a whole.
        deliveryPaymentVo.setListPaymentMethod(listPaymentMethod);

        progressDialog = new ProgressDialog(this);
        progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        // A JSONException from the submit is only printed; the progress dialog is already showing
        // at that point.
        try {
            myDeliveryService.myDeliverySubmitOrder(deliveryPaymentVo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 门店直销提交成功提示框
     */
    private void orderSumbitOK(final StoreOrderSubmitResultVo resultVo) {

        // Without the print permission the user gets a plain success dialog; with it, the user
        // chooses between printing and closing.
        if (!PermissionUtils.isHasPermission("B9PsaleStoreRetailSumbitOrderPrint", app.getPermissionCodes())) {
            new MessageDialog.Builder(this)
                    .setIcon(MessageDialog.ICON_SUCCESS)
                    .setMessage("订单提交成功")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The submitted products are cleared before leaving in every branch of
                            // this dialog.
                            SettlementHelpUtil.clearAlreadySumbitProducts();
                            PaymentOnlineActivity.this.setResult(RESULT_OK);
                            // Leaves through onBackPressed after setting RESULT_OK, so the caller
                            // receives that result.
                            PaymentOnlineActivity.this.onBackPressed();
                        }
                    }).create().show();
        } else {
            MessageDialog.Builder msgdialog = new MessageDialog.Builder(this);
            msgdialog.setTitle("订单提交成功,是否打印订单");
            // An order code that is null is shown as an empty string.
            msgdialog.setMessage("\n订单编号：" + (resultVo.getOrderCode() == null ? "" : resultVo.getOrderCode()));
            msgdialog.setPositiveButton("打印", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The print text is built from the submit result, the customer (which may be
                    // null), the payment that was submitted and the order's wiping-zero value.
                    String printStr = SettlementHelpUtil.getStorePrintStr(resultVo, customerVo,
                            storeDirectjsonPayment, storeDirectPaymentVo.getJsonOrderVo().getWipingZero());
                    SettlementHelpUtil.clearAlreadySumbitProducts();
                    dialog.dismiss();
                    Intent intent = new Intent(PaymentOnlineActivity.this, BluetoothActivity.class);
                    intent.putExtra("printString", printStr);
                    intent.putExtra("comeFrom", "StoreDirectOrderSettlementActivity");
                    // Waits for the print screen's result; onActivityResult decides whether to
                    // close.
                    startActivityForResult(intent, REQUEST_TO_BLUETOOTH);
                }
            });
            msgdialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SettlementHelpUtil.clearAlreadySumbitProducts();
                    dialog.dismiss();
                    PaymentOnlineActivity.this.setResult(RESULT_OK);
                    PaymentOnlineActivity.this.onBackPressed();
                }
            });
            msgdialog.create().show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_FOR_SUBMIT coming back from the print request closes this activity with
        // RESULT_OK; any other result leaves it open.
        if (resultCode == RESULT_FOR_SUBMIT) {
            switch (requestCode) {
                case REQUEST_TO_BLUETOOTH:
                    setResult(RESULT_OK);
                    this.onBackPressed();
                    break;
            }
        }
    }

}
