/*
 * Collects how an order's payable amount is to be paid and submits the order through one of three
 * flows: delivery, store direct sale or distribution sign-off. The "jumpPage" extra picks the
 * flow, and "jumpType" picks the input mode: "union" splits the amount over cash, bank card and
 * stored-value card, while "cardonly" charges the whole amount to the card. A card payment first
 * looks up the card by phone number and then requests an SMS code; both answers arrive in
 * callbacks that set memberCardVo and validateCode. Submission then goes to the flow's service,
 * whose callback dismisses the shared progress dialog and closes the screen on success.
 */
package com.evralix.b9p.android.common.paymentmethod.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.paymentmethod.service.PaymentService;
import com.evralix.b9p.android.common.paymentmethod.service.PaymentServiceImpl;
import com.evralix.b9p.android.common.paymentmethod.util.PaymentUtils;
import com.evralix.b9p.android.common.paymentmethod.vo.DistributionPaymentVo;
import com.evralix.b9p.android.common.paymentmethod.vo.JumpPageEnum;
import com.evralix.b9p.android.common.paymentmethod.vo.MemberCardVo;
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Uses app from the base activity for the logged-in user's branch, department and user IDs and for
 * permission codes. The title and left button fields are declared at the end of the class.
 */
public class PaymentUnionActivity extends BaseB9PActivity {

    //配送
    private MyDeliveryPaymentVo deliveryPaymentVo;
    //门店直销
    private StoreDirectPaymentVo storeDirectPaymentVo;
    //分销
    private DistributionPaymentVo distributionPaymentVo;

    /**
     * One dialog is shared by every request. Each request replaces it just before the call, and
     * the matching callback dismisses it, so only one request should be in flight at a time.
     */
    private ProgressDialog progressDialog;
    /**
     * Both strings come from the launching intent in initView. jumpType is set only when the extra
     * is present, yet surePay and initView dereference it directly.
     */
    private String jumpPage;
    private String jumpType;
    /**
     * orderAmount is only displayed. paidAmount is the total the union split must match, and the
     * full card charge in "cardonly" mode.
     */
    private double orderAmount;
    private double paidAmount;
    private CustomerVO customerVo;
    /**
     * Stays null until the card lookup callback finds at least one card; validMemberCard refuses
     * card payment while it is null.
     */
    private MemberCardVo memberCardVo;
    /**
     * Set from the "Code" field of the send-code response and compared as plain text with what the
     * user types.
     */
    private String validateCode;
    private PaymentService paymentService;
    private StoredirectService storedirectService;
    /**
     * Kept as a field rather than a local, because orderSumbitOK later passes the same payment
     * object to the print string builder.
     */
    private JsonPaymentVo storeDirectjsonPayment;

    /**
     * The Bluetooth print screen is started with request code 8. onActivityResult closes this
     * screen only when that screen answers with result code 2.
     */
    private final static int REQUEST_TO_BLUETOOTH = 8;
    private static final int RESULT_FOR_SUBMIT = 2;

    /**
     * Only the service for the chosen jumpPage is created, in its init method; the other two stay
     * null.
     */
    private ShippingService myDeliveryService;
    private DistributionService distributionService;

    @ViewInject(R.id.payment_method_orderamout)
    private TextView payment_method_orderamout;

    @ViewInject(R.id.payment_method_paidamount)
    private TextView payment_method_paidamount;

    @ViewInject(R.id.payment_method_cash_lin)
    private LinearLayout payment_method_cash_lin;

    @ViewInject(R.id.payment_method_cash)
    private EditText payment_method_cash;

    @ViewInject(R.id.payment_method_bank_lin)
    private LinearLayout payment_method_bank_lin;

    @ViewInject(R.id.payment_method_bank)
    private EditText payment_method_bank;

    @ViewInject(R.id.payment_method_card_lin)
    private LinearLayout payment_method_card_lin;

    @ViewInject(R.id.payment_method_card_lin_all)
    private LinearLayout payment_method_card_lin_all;

    @ViewInject(R.id.payment_card_payamount)
    private EditText payment_card_payamount;

    @ViewInject(R.id.payment_phone)
    private EditText payment_phone;

    @ViewInject(R.id.payment_member_code)
    private TextView payment_member_code;

    @ViewInject(R.id.payment_member_name)
    private TextView payment_member_name;

    @ViewInject(R.id.payment_card_amount)
    private TextView payment_card_amount;

    @ViewInject(R.id.payment_pay_pwd)
    private EditText payment_pay_pwd;

    //提交订单按钮
    @ViewInject(R.id.payment_method_gopay_btn)
    private Button payment_method_gopay_btn;

    @OnClick(R.id.payment_return_btn)
    public void back(View v) {
        this.onBackPressed();
    }

    /**
     * Looks up the stored-value card for the typed phone number. An empty number only shows a
     * toast. Otherwise the lookup callback in initCallBack dismisses the dialog and, if a card is
     * found, requests an SMS code.
     */
    @OnClick(R.id.payment_get_valida_btn)
    private void memberValidate(View v) {
        String memberNo = payment_phone.getText().toString().trim();
        if (memberNo.equals("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
            // The lookup is scoped to the current user's branch.
            paymentService.checkMembersCard(memberNo, app.getUser_2().getBranchID());
        }
    }

    /**
     * Checks the entered amounts before anything is sent. Union mode needs the three tenders to
     * add up to paidAmount, and any card use passes the card checks and then the SMS code check.
     * Card-only mode skips the sum check because its card field is locked to paidAmount.
     */
    @OnClick(R.id.payment_method_gopay_btn)
    private void surePay(View v) {
        if (jumpType.equals("union")) {
            // Blank fields count as 0.00, so a user may fill only the tenders actually used.
            double cashVal = 0.00, bankVal = 0.00, cardVal = 0.00;
            if (!payment_method_cash.getText().toString().trim().equals("")) {
                cashVal = Double.parseDouble(payment_method_cash.getText().toString().trim());
            }
            if (!payment_method_bank.getText().toString().trim().equals("")) {
                bankVal = Double.parseDouble(payment_method_bank.getText().toString().trim());
            }
            if (!payment_card_payamount.getText().toString().trim().equals("")) {
                cardVal = Double.parseDouble(payment_card_payamount.getText().toString().trim());
            }
            // Compares whole cents so that floating-point noise cannot fail a correct split. For
            // example, cash 30.10 + bank 20.00 + card 49.90 may add up to 99.99999999999999; times
            // 100 this rounds to 10000, the same as Math.round(100.00 * 100).
            if (Math.round((cashVal + bankVal + cardVal) * 100) != Math.round(paidAmount * 100)) {
                Toast.makeText(this, "金额不正确", Toast.LENGTH_LONG).show();
            } else {
                // Without a card share, no card or SMS check is needed and the order goes straight
                // to submission.
                if (cardVal > 0) {
                    //储值卡支付 验证
                    if (validMemberCard(cardVal)) {
                        validValidateCode();
                    }
                } else {
                    subimtOrder();
                }
            }
        } else if (jumpType.equals("cardonly")) {
            //储值卡支付 验证
            if (validMemberCard(paidAmount)) {
                validValidateCode();
            }
        }
    }

    /**
     * Runs only after validMemberCard has confirmed the typed code is not blank. An empty
     * validateCode means no code has been received yet, so the user is asked to fetch one first.
     */
    private void validValidateCode() {
        String phoneCode = payment_pay_pwd.getText().toString().trim();
        if (validateCode != null && !validateCode.equals("")) {
            if (!phoneCode.equals(validateCode)) {
                Toast.makeText(this, "验证码输入不正确", Toast.LENGTH_LONG).show();
            } else {
                subimtOrder();
            }
        } else {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches on the same jumpPage value initView used to create the service and payment VO. An
     * unrecognised or null jumpPage submits nothing.
     */
    private void subimtOrder() {
        if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
            submitMyDeliveryOrder();
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
            storeDirectSingOrder();
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {
            distributionSingOrder();
        }
    }

    /**
     * 分销提交支付订单
     **/
    private void distributionSingOrder() {

        // Builds one PaymentMethod per tender for the distribution sign request; every entry
        // carries the order code from the distribution order info.
        List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();

        // Re-reads the fields that surePay already checked, and adds only tenders above zero. For
        // example, cash 60 and card 40 with bank left blank give two entries: cash 60 and member
        // card 40.
        if (jumpType.equals("union")) {
            double cashVal = 0.00, bankVal = 0.00, cardVal = 0.00;
            if (!payment_method_cash.getText().toString().trim().equals("")) {
                cashVal = Double.parseDouble(payment_method_cash.getText().toString().trim());
            }
            if (!payment_method_bank.getText().toString().trim().equals("")) {
                bankVal = Double.parseDouble(payment_method_bank.getText().toString().trim());
            }
            if (!payment_card_payamount.getText().toString().trim().equals("")) {
                cardVal = Double.parseDouble(payment_card_payamount.getText().toString().trim());
            }
            //现金支付
            if (cashVal > 0) {
                PaymentMethod cashPm = new PaymentMethod();
                cashPm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
                cashPm.setDescription("");
                cashPm.setPaymentAmount(cashVal);
                cashPm.setPostID(null);
                cashPm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_CASH_ID);
                listPaymentMethod.add(cashPm);
            }
            //银行卡支付
            if (bankVal > 0) {
                PaymentMethod bankPm = new PaymentMethod();
                bankPm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
                bankPm.setDescription("");
                bankPm.setPaymentAmount(bankVal);
                bankPm.setPostID(null);
                bankPm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_BANKCARD_ID);
                listPaymentMethod.add(bankPm);
            }
            //储值卡支付
            if (cardVal > 0) {
                PaymentMethod cardPm = new PaymentMethod();
                cardPm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
                cardPm.setDescription("");
                cardPm.setPaymentAmount(cardVal);
                cardPm.setPostID(null);
                cardPm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_MemberCard__ID);
                listPaymentMethod.add(cardPm);
            }
        } else {
            //储值卡支付
            PaymentMethod pm = new PaymentMethod();
            // Card-only mode sends a single member-card entry for the whole paidAmount.
            pm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
            pm.setDescription("");
            pm.setPaymentAmount(paidAmount);
            pm.setPostID(null);
            pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_MemberCard__ID);
            listPaymentMethod.add(pm);
        }
        //是否有优惠券抵扣
        if (distributionPaymentVo.getPromotionCouponValue() > 0) {
            // The coupon value is added as its own voucher entry on top of the tenders. After
            // surePay's check, the list then totals paidAmount plus the coupon value.
            PaymentMethod couponValuepm = new PaymentMethod();
            couponValuepm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
            couponValuepm.setDescription("");
            couponValuepm.setPaymentAmount(distributionPaymentVo.getPromotionCouponValue());
            couponValuepm.setPostID(null);
            couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
            listPaymentMethod.add(couponValuepm);
        }
        // Copies the sign-off header fields unchanged from the VO passed in by the caller,
        // including its version and changed flag.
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
        // If building the JSON throws a JSONException, it is only printed; execution still reaches
        // the orderSign call below with whatever fields were set before the exception.
        try {
            orderSingVo.setJsonSOrder(PaymentUtils.distributionOrderInfoJson(distributionPaymentVo.getDistributionOrderInfoVo()));
            orderSingVo.setJsonSOrderItemList(distributionPaymentVo.getJsonSOrderItemList());
            orderSingVo.setJsonPaymemtMethodList(PaymentUtils.distributionPaymentMethodJson(listPaymentMethod));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        // The call returns before the answer arrives; the listener registered in
        // initDistributionCallBack dismisses the dialog and handles the result code.
        distributionService.orderSign(orderSingVo);
    }

    /**
     * Store direct sale puts all tender amounts into one JsonPaymentVo instead of a list of
     * PaymentMethod entries.
     */
    private void storeDirectSingOrder() {

        storeDirectjsonPayment = new JsonPaymentVo();
        // The order code comes from the store-direct order VO, so getJsonOrderVo must be non-null
        // here.
        storeDirectjsonPayment.setOrderCode(storeDirectPaymentVo.getJsonOrderVo().getOrderCode());

        if (jumpType.equals("union")) {
            double cashVal = 0.00, bankVal = 0.00, cardVal = 0.00;
            if (!payment_method_cash.getText().toString().trim().equals("")) {
                cashVal = Double.parseDouble(payment_method_cash.getText().toString().trim());
            }
            if (!payment_method_bank.getText().toString().trim().equals("")) {
                bankVal = Double.parseDouble(payment_method_bank.getText().toString().trim());
            }
            if (!payment_card_payamount.getText().toString().trim().equals("")) {
                cardVal = Double.parseDouble(payment_card_payamount.getText().toString().trim());
            }
            if (cashVal > 0) {
                storeDirectjsonPayment.setCachAmount(cashVal);
            }
            if (bankVal > 0) {
                storeDirectjsonPayment.setBankCardAmount(bankVal);
            }
            if (cardVal > 0) {
                // memberCardVo is non-null here, because validMemberCard rejected card payment
                // without it. The card owner's customer ID is stored on the VO and passed to
                // sorderInsert below.
                storeDirectjsonPayment.setCardAmount(cardVal);
                storeDirectPaymentVo.setPrepaidCardCustomerID(memberCardVo.getCustomerID());
            }
        } else {
            storeDirectjsonPayment.setCardAmount(paidAmount);
            storeDirectPaymentVo.setPrepaidCardCustomerID(memberCardVo.getCustomerID());
        }
        // The change is always sent as zero, since the tenders were checked to equal paidAmount
        // exactly.
        storeDirectjsonPayment.setChangeFund(0.00);
        if (storeDirectPaymentVo.getPromotionCouponValue() > 0) {
            storeDirectjsonPayment.setVoucherAmount(storeDirectPaymentVo.getPromotionCouponValue());
        }
        // Disabled so a second tap cannot submit the order twice. The store-direct callback
        // re-enables it on failure, while success leaves the screen.
        payment_method_gopay_btn.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        // A walk-in sale without customerVo sends customer ID 0 and an empty member code.
        storedirectService.sorderInsert(app.getUser_2().getUserID(),
                customerVo == null ? 0L : customerVo.getCustomerID(),
                customerVo == null ? "" : customerVo.getMemberCode(),
                app.getUser_2().getDepartmentID(), storeDirectPaymentVo.getPromotionCouponCode(),
                storeDirectPaymentVo.getInvoiceHeader(), storeDirectPaymentVo.getPrepaidCardCustomerID(),
                SettlementHelpUtil.getJsonSorder(storeDirectPaymentVo.getJsonOrderVo()),
                SettlementHelpUtil.getJsonOrderItem(storeDirectPaymentVo.isMember()),
                SettlementHelpUtil.getPaymentMethodJson(storeDirectjsonPayment));
    }

    /**
     * 提交配送订单
     */
    private void submitMyDeliveryOrder() {
        // Builds the tender list in the same way as the distribution flow, but stores it on
        // deliveryPaymentVo and also records the card owner's customer ID whenever the card is
        // used.
        List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
        if (jumpType.equals("union")) {
            double cashVal = 0.00, bankVal = 0.00, cardVal = 0.00;
            if (!payment_method_cash.getText().toString().trim().equals("")) {
                cashVal = Double.parseDouble(payment_method_cash.getText().toString().trim());
            }
            if (!payment_method_bank.getText().toString().trim().equals("")) {
                bankVal = Double.parseDouble(payment_method_bank.getText().toString().trim());
            }
            if (!payment_card_payamount.getText().toString().trim().equals("")) {
                cardVal = Double.parseDouble(payment_card_payamount.getText().toString().trim());
            }

            //现金支付
            if (cashVal > 0) {
                PaymentMethod cashPm = new PaymentMethod();
                cashPm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
                cashPm.setDescription("");
                cashPm.setPaymentAmount(cashVal);
                cashPm.setPostID(null);
                cashPm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_CASH_ID);
                listPaymentMethod.add(cashPm);
            }
            //银行卡支付
            if (bankVal > 0) {
                PaymentMethod bankPm = new PaymentMethod();
                bankPm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
                bankPm.setDescription("");
                bankPm.setPaymentAmount(bankVal);
                bankPm.setPostID(null);
                bankPm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_BANKCARD_ID);
                listPaymentMethod.add(bankPm);
            }
            //储值卡支付
            if (cardVal > 0) {
                PaymentMethod cardPm = new PaymentMethod();
                cardPm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
                cardPm.setDescription("");
                cardPm.setPaymentAmount(cardVal);
                cardPm.setPostID(null);
                cardPm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_MemberCard__ID);
                listPaymentMethod.add(cardPm);
                // The prepaid card customer ID is set only when the card share is above zero, so a
                // cash and bank payment leaves it as received from the caller.
                deliveryPaymentVo.setPrepaidCardCustomerID(memberCardVo.getCustomerID());
            }

        } else {
            //储值卡支付
            PaymentMethod pm = new PaymentMethod();
            pm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
            pm.setDescription("");
            pm.setPaymentAmount(paidAmount);
            pm.setPostID(null);
            pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_MemberCard__ID);
            listPaymentMethod.add(pm);
            deliveryPaymentVo.setPrepaidCardCustomerID(memberCardVo.getCustomerID());
        }
        //是否有优惠券抵扣
        if (deliveryPaymentVo.getPromotionCouponValue() > 0) {
            PaymentMethod couponValuepm = new PaymentMethod();
            couponValuepm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
            couponValuepm.setDescription("");
            couponValuepm.setPaymentAmount(deliveryPaymentVo.getPromotionCouponValue());
            couponValuepm.setPostID(null);
            couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
            listPaymentMethod.add(couponValuepm);
        }

        // The list replaces any list the VO already held; the service sends the whole VO.
        deliveryPaymentVo.setListPaymentMethod(listPaymentMethod);
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
            // The answer arrives in the callback set in initMyDeliveryCallBack. The surrounding
            // catch exists for the JSONException that myDeliverySubmitOrder declares.
            myDeliveryService.myDeliverySubmitOrder(deliveryPaymentVo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the paidAmount field: surePay passes the card share in union mode and
     * the full amount in card-only mode. The checks run in order and only the first failure is
     * shown; for example, with a balance of 50 and a card share of 80, the third message appears.
     * Only a non-blank SMS code is required here, and validValidateCode checks that it matches.
     */
    private boolean validMemberCard(double paidAmount) {
        boolean validResult = false;
        if (memberCardVo == null) {
            Toast.makeText(this, "请先验证储值卡信息", Toast.LENGTH_LONG).show();
        } else if (memberCardVo.getPrepaidBalance() == null) {
            Toast.makeText(this, "该储值卡没有预存金额", Toast.LENGTH_LONG).show();
        } else if (paidAmount > memberCardVo.getPrepaidBalance()) {
            Toast.makeText(this, "储值卡支付的金额不能大于储值卡预存金额", Toast.LENGTH_LONG).show();
        } else if (payment_pay_pwd.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请填写储值卡的短信验证码", Toast.LENGTH_LONG).show();
        } else {
            validResult = true;
        }
        return validResult;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_union);
        // Injection must run before any view field is touched; every view field, including
        // txtTitle and btnLeft, stays null until then.
        ViewUtils.inject(this);

        btnLeft.setVisibility(View.VISIBLE);


        // paymentService must exist before initCallBack registers its listeners, and those
        // listeners must be set before the user can start a lookup.
        paymentService = new PaymentServiceImpl();
        initCallBack();
        initView();
    }

    /**
     * Reads the amounts and modes from the intent, sets up the visible inputs, and then creates
     * the flow-specific VO and service.
     */
    private void initView() {
        Intent intent = getIntent();
        jumpPage = intent.getStringExtra("jumpPage");
        if (intent.hasExtra("jumpType"))
            jumpType = intent.getStringExtra("jumpType");
        orderAmount = intent.getDoubleExtra("orderAmount", 0.00);
        paidAmount = intent.getDoubleExtra("paidAmount", 0.00);

        // Both amounts are shown with a "¥" prefix after NumberUtil.moneyFormat formats their
        // string form.
        payment_method_orderamout.setText("¥" + NumberUtil.moneyFormat(String.valueOf(orderAmount)));
        payment_method_paidamount.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));

        if (jumpType.equals("union")) {
            txtTitle.setText("联合支付");
            payment_method_cash_lin.setVisibility(View.VISIBLE);
            payment_method_bank_lin.setVisibility(View.VISIBLE);
            payment_method_card_lin.setVisibility(View.VISIBLE);
            // Union mode pre-fills cash with the whole paid amount, so submitting unchanged passes
            // the sum check as an all-cash payment.
            payment_method_cash.setText(NumberUtil.moneyFormat(String.valueOf(paidAmount)));
        } else if (jumpType.equals("cardonly")) {
            txtTitle.setText("储值卡支付");
            // Card-only mode fills in and locks the card amount, so the user enters only the phone
            // number and SMS code.
            payment_card_payamount.setText(NumberUtil.moneyFormat(String.valueOf(paidAmount)));
            payment_card_payamount.setEnabled(false);
        }
        // Each branch creates the matching VO and service and registers its callback; subimtOrder
        // relies on this pairing.
        if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
            initMyDeliveryData(intent);
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
            initStoreDirectData(intent);
        } else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {
            initDistributionData(intent);
        }

    }

    /**
     * 初始化 分销 数据
     **/
    private void initDistributionData(Intent intent) {
        // Hides the whole card area for distribution; this flow's tenders are read from the cash,
        // bank and card amount fields.
        payment_method_card_lin_all.setVisibility(View.GONE);
        // Without the extra, an empty VO is used, and its getters are later read during
        // submission.
        if (intent.hasExtra("distributionPaymentVo")) {
            distributionPaymentVo = (DistributionPaymentVo) intent.getSerializableExtra("distributionPaymentVo");
        } else {
            distributionPaymentVo = new DistributionPaymentVo();
        }
        distributionService = new DistributionServiceImpl();
        initDistributionCallBack();
    }

    /**
     * 初始化 门店直销 数据
     **/
    private void initStoreDirectData(Intent intent) {
        // Checks the extra by value rather than with hasExtra; a missing extra also falls back to
        // an empty VO.
        if (intent.getSerializableExtra("storeDirectPaymentVo") != null) {
            storeDirectPaymentVo = (StoreDirectPaymentVo) intent.getSerializableExtra("storeDirectPaymentVo");
        } else {
            storeDirectPaymentVo = new StoreDirectPaymentVo();
        }
        if (intent.hasExtra("customerVO")) {
            // customerVo stays null without this extra; storeDirectSingOrder and the print string
            // builder both receive that null.
            customerVo = (CustomerVO) intent.getSerializableExtra("customerVO");
        }
        storedirectService = new StoredirectServiceImpl();
        initStoreDirectCallBack();
    }

    /**
     * 初始化 配送
     **/
    private void initMyDeliveryData(Intent intent) {
        if (intent.getSerializableExtra("mydeliverPaymentVo") != null) {
            deliveryPaymentVo = (MyDeliveryPaymentVo) intent.getSerializableExtra("mydeliverPaymentVo");
        } else {
            deliveryPaymentVo = new MyDeliveryPaymentVo();
        }

        // The shipping service is built with this activity and a String TypeToken type; its
        // callback later compares the response data as text.
        myDeliveryService = new ShippingService(this, new TypeToken<String>() {
        }.getType());
        initMyDeliveryCallBack();
    }

    /**
     * 重置 储值卡 信息
     **/
    private void rebuildMemberCardView() {
        // Fields that come back null keep whatever text the view had before; a null balance is
        // shown as "¥0.00".
        if (memberCardVo.getMemberCode() != null) {
            payment_member_code.setText(memberCardVo.getMemberCode());
        }
        if (memberCardVo.getName() != null) {
            payment_member_name.setText(memberCardVo.getName());
        }
        if (memberCardVo.getPrepaidBalance() != null) {
            payment_card_amount.setText("¥" + NumberUtil.moneyFormat((memberCardVo.getPrepaidBalance() + "")));
        } else {
            payment_card_amount.setText("¥0.00");
        }
    }

    // 分销签收
    private void initDistributionCallBack() {
        // Result code -9 reports a stock shortage and -1 reports stale order data. Any positive
        // code means success, while 0 and other negative codes fall through to the generic failure
        // alert.
        distributionService.setGetOrderSignCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                progressDialog.dismiss();
                if (result.getCode() == -9) {// 库存不足信息
                    Utils.showAlert("库存不足，签收失败", PaymentUnionActivity.this);
                } else if (result.getCode() == -1) {
                    Utils.showAlert("订单信息不是最新，请刷新数据后重试", PaymentUnionActivity.this);
                } else if (result.getCode() > 0) {
                    new MessageDialog.Builder(PaymentUnionActivity.this).setTitle("提醒")
                            .setMessage("订单签收成功")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The result is set before finish so the caller receives
                                    // RESULT_OK after the user confirms.
                                    setResult(RESULT_OK);
                                    PaymentUnionActivity.this.finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    Utils.showAlert("订单签收失败", PaymentUnionActivity.this);
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                progressDialog.dismiss();
                Utils.showAlert("订单签收失败", PaymentUnionActivity.this);

            }
        });
    }

    private void initStoreDirectCallBack() {
        // Registers the store-direct result handler. Every failure path re-enables the submit
        // button that storeDirectSingOrder disabled.
        storedirectService.setGetSorderInsertCallBackListener(new GetCallBackListener() {
            public void OnSuccess(ResultVO result) {
                progressDialog.dismiss();
                if (result.getCode() == -9) {
                    Utils.showAlert("库存不足，下单失败", PaymentUnionActivity.this);
                    payment_method_gopay_btn.setEnabled(true);
                    return;
                } else if (result.getCode() > 0) {
                    List<StoreOrderSubmitResultVo> resultList = new ArrayList<>();
                    // The order rows are read from "Table1" when a coupon code was used and from
                    // "Table" otherwise, so the coupon code must be non-null here; an empty string
                    // selects "Table".
                    if (!storeDirectPaymentVo.getPromotionCouponCode().equals("")) {
                        resultList = ApplConst.GSON
                                .fromJson(
                                        result.getData().get("Table1"),
                                        new TypeToken<List<StoreOrderSubmitResultVo>>() {
                                        }.getType());
                    } else {
                        resultList = ApplConst.GSON
                                .fromJson(
                                        result.getData().get("Table"),
                                        new TypeToken<List<StoreOrderSubmitResultVo>>() {
                                        }.getType());
                    }
                    // Only the first returned row is used for the success dialog and printing.
                    if (resultList.size() > 0) {
                        orderSumbitOK(resultList.get(0));
                    }
                } else {
                    Utils.showAlert("订单提交失败", PaymentUnionActivity.this);
                    payment_method_gopay_btn.setEnabled(true);
                }
            }

            public void OnFailure(ServiceException e) {
                progressDialog.dismiss();
                Utils.showAlert("订单提交失败", PaymentUnionActivity.this);
                payment_method_gopay_btn.setEnabled(true);
            }

        });
    }

    private void initMyDeliveryCallBack() {
        // Delivery submission counts as successful only when the response data's text equals
        // "TRUE" in any letter case. Any other text shows a toast and keeps the screen open for a
        // retry.
        myDeliveryService.setCallBack(new ServiceCallBackListener() {

            @Override
            public void onSuccess(ResponseVO response) {
                progressDialog.dismiss();
                if (response != null && response.getData() != null
                        && response.getData().toString().toUpperCase().equals("TRUE")) {
                    Toast.makeText(PaymentUnionActivity.this, "订单提交成功", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    PaymentUnionActivity.this.finish();
                } else {
                    Toast.makeText(PaymentUnionActivity.this, "订单提交失败,请刷新后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                progressDialog.dismiss();
                // On failure the service exception's message is shown briefly and the screen stays
                // open.
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wires two chained calls. A successful card lookup triggers the SMS code request, whose
     * answer sets validateCode.
     */
    private void initCallBack() {
        //获取储值卡信息
        paymentService.setCheckMembersCardCallBackListener(new GetCallBackListener() {

            @Override
            public void OnSuccess(ResultVO result) {
                progressDialog.dismiss();
                // Requires both a success flag and a "Table" element; anything else shows the same
                // failure toast as a network failure.
                if (result.isSuccess() && result.getData().get("Table") != null) {

                    List<MemberCardVo> cardVoList = ApplConst.GSON
                            .fromJson(
                                    result.getData().get("Table"),
                                    new TypeToken<List<MemberCardVo>>() {
                                    }.getType());

                    if (cardVoList.size() > 0) {
                        // When several cards match, only the first is kept.
                        memberCardVo = cardVoList.get(0);
                        rebuildMemberCardView();
                        // A new dialog is shown for the code request, because the lookup's dialog
                        // was dismissed above.
                        progressDialog = new ProgressDialog(PaymentUnionActivity.this);
                        progressDialog = ProgressDialog.show(PaymentUnionActivity.this, "数据加载", "数据加载中，请稍后..");
                        //发送验证码
                        paymentService.sendValidateCode(app.getUser_2().getBranchID(),
                                payment_phone.getText().toString().trim(), "RefillCardPay");
                    } else {
                        Toast.makeText(PaymentUnionActivity.this, "未获取到相匹配的储值卡信息，请确认后重试", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(PaymentUnionActivity.this, "获取储值卡信息失败,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnFailure(ServiceException e) {

                progressDialog.dismiss();
                Toast.makeText(PaymentUnionActivity.this, "获取储值卡信息失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });

        //发送验证码
        paymentService.setSendValidateCodeCallBack(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                progressDialog.dismiss();
                if (result.getCode() > 0) {
                    // A positive code without a "Code" field is treated the same as a failed
                    // request, and validateCode keeps its previous value.
                    JsonObject jsonObject = result.getData();
                    if (jsonObject != null && jsonObject.has("Code")) {
                        validateCode = jsonObject.get("Code").getAsString();
                    } else {
                        Toast.makeText(PaymentUnionActivity.this, "获取验证码失败,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(PaymentUnionActivity.this, "获取验证码失败,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                progressDialog.dismiss();
                Toast.makeText(PaymentUnionActivity.this, "获取验证码失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Without the print permission, a plain success dialog closes the screen. With it, the user
     * chooses between printing, which opens the Bluetooth screen, and closing.
     */
    private void orderSumbitOK(StoreOrderSubmitResultVo resultVo) {
        if (!PermissionUtils.isHasPermission("B9PsaleStoreRetailSumbitOrderPrint", app.getPermissionCodes())) {
            new MessageDialog.Builder(PaymentUnionActivity.this)
                    .setIcon(MessageDialog.ICON_SUCCESS)
                    .setMessage("订单提交成功")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The submitted products are cleared before leaving, so the
                                    // caller no longer holds them.
                                    SettlementHelpUtil.clearAlreadySumbitProducts();
                                    setResult(RESULT_OK);
                                    PaymentUnionActivity.this.onBackPressed();
                                }
                            }).create().show();

        } else {
            MessageDialog.Builder msgdialog = new MessageDialog.Builder(
                    PaymentUnionActivity.this);
            msgdialog.setTitle("订单提交成功,是否打印订单");
            msgdialog.setMessage("\n订单编号：" + (resultVo.getOrderCode() == null ? "" : resultVo.getOrderCode()));
            msgdialog.setPositiveButton("打印",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The receipt text is built from the first result row, the customer
                            // (which may be null), the tender amounts sent with the order and the
                            // order's wiping-zero value.
                            String printStr = SettlementHelpUtil.getStorePrintStr(
                                    resultVo,
                                    customerVo,
                                    storeDirectjsonPayment,
                                    storeDirectPaymentVo.getJsonOrderVo().getWipingZero()
                            );
                            SettlementHelpUtil.clearAlreadySumbitProducts();
                            dialog.dismiss();
                            Intent intent = new Intent(PaymentUnionActivity.this,
                                    BluetoothActivity.class);
                            intent.putExtra("printString", printStr);
                            intent.putExtra("comeFrom",
                                    "StoreDirectOrderSettlementActivity");
                            // This screen stays open until the print screen returns;
                            // onActivityResult then closes it.
                            startActivityForResult(intent,
                                    REQUEST_TO_BLUETOOTH);
                        }
                    });
            msgdialog.setNegativeButton("关闭",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettlementHelpUtil.clearAlreadySumbitProducts();
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            PaymentUnionActivity.this.onBackPressed();
                        }
                    });
            msgdialog.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the print screen closes this screen with RESULT_OK; any other
        // result code leaves it open.
        if (resultCode == RESULT_FOR_SUBMIT) {
            switch (requestCode) {
                case REQUEST_TO_BLUETOOTH:
                    setResult(RESULT_OK);
                    this.onBackPressed();
                    break;
            }
        }

    }


    /**
     * These two fields are injected by the same ViewUtils.inject call as the fields above;
     * initView sets the title and onCreate shows the left button.
     */
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
}
