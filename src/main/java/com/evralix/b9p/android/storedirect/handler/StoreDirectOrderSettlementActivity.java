/*
 * Settles a store direct-sale cart. initView takes the amount due from CartCalculateUtil and
 * prefills the cash field with all of it. The user can then spread that amount over seven payment
 * fields, apply a coupon code, apply moling, set an invoice header and choose a salesperson. When
 * a field loses focus, or after moling or a coupon, resetPaymentMethod or resetShouldPayAmount
 * rebalance the fields. On confirm, SettlementSure checks the totals. With no alipay or wechat
 * amount it calls submitOrder directly; otherwise the chain is QR scan, then onActivityResult,
 * then an order-code request, then PaymentService, and submitOrder last. Replies arrive through
 * the listeners registered in initCallBackListener; each failure path re-enables btn_store_sure
 * and dismisses the shared dialog.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.paymentmethod.service.PaymentService;
import com.evralix.b9p.android.common.paymentmethod.service.PaymentServiceImpl;
import com.evralix.b9p.android.common.util.MPermissionUtils;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.distribution.vo.PromotionCouponVo;
import com.evralix.b9p.android.print.BluetoothActivity;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.CartCalculateUtil;
import com.evralix.b9p.android.storedirect.util.SettlementHelpUtil;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.JsonPaymentVo;
import com.evralix.b9p.android.storedirect.vo.JsonSOrderVo;
import com.evralix.b9p.android.storedirect.vo.StoreEmployeeVo;
import com.evralix.b9p.android.storedirect.vo.StoreInvoiceVo;
import com.evralix.b9p.android.storedirect.vo.StoreOrderSubmitResultVo;
import com.evralix.b9p.android.zxing.activity.CaptureActivity;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 门店直售结算
 */
public class StoreDirectOrderSettlementActivity extends BaseB9PActivity
{

    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;

    @ViewInject(R.id.store_name)
    private EditText store_name;

    @ViewInject(R.id.store_mobile)
    private EditText store_mobile;

    /**
     * Shown only when the user holds the discount-code permission; see initPermission.
     */
    @ViewInject(R.id.store_discount_linear)
    private LinearLayout store_discount_linear;

    @ViewInject(R.id.store_discount)
    private EditText store_discount;

    /**
     * Disabled and greyed in initPermission unless moling is permitted and the configured base is
     * "0.1" or "1".
     */
    @ViewInject(R.id.store_moline)
    private Button store_moline;

    /**
     * Shows the current molingValue; initPayment sets it and resetShouldPayAmount updates it.
     */
    @ViewInject(R.id.store_moline_vavlue)
    private TextView store_moline_vavlue;

    /**
     * Row that toggles isInvoice; hidden when the invoice permission is absent.
     */
    @ViewInject(R.id.store_isinvoice_linear)
    private RelativeLayout store_isinvoice_linear;

    @ViewInject(R.id.store_isinvoice)
    private TextView store_isinvoice;

    /**
     * Visible only while isInvoice is true; clickIsInvoice flips it.
     */
    @ViewInject(R.id.delivery_invoice_linear)
    private RelativeLayout delivery_invoice_linear;

    @ViewInject(R.id.below_invoice_view)
    private TextView below_invoice_view;

    /**
     * Used for a known customer: the header is picked from StoreDirectInvoiceMaintainActivity and
     * shown here.
     */
    @ViewInject(R.id.store_invoice_text_linear)
    private RelativeLayout store_invoice_text_linear;

    @ViewInject(R.id.store_invoice_text)
    private TextView store_invoice_text;

    /**
     * Used for a walk-in customer: the invoice header is typed here instead of picked.
     */
    @ViewInject(R.id.store_invoice)
    private EditText store_invoice;

    /**
     * Holds productsAmount as plain digits with no currency sign; isNeedMoling and handlerMoling
     * parse this text with Double.parseDouble.
     */
    @ViewInject(R.id.store_should_income)
    private TextView store_should_income;

    /**
     * Each payment field is parsed with Double.parseDouble on every recalculation. Focus listeners
     * and SettlementSure replace empty text or text starting with '.' by "0.00" before parsing.
     */
    @ViewInject(R.id.store_cach_pay)
    private EditText store_cach_pay;

    @ViewInject(R.id.store_bank_card_pay)
    private EditText store_bank_card_pay;

    @ViewInject(R.id.store_card_pay)
    private EditText store_card_pay;

    @ViewInject(R.id.store_voucher_pay)
    private EditText store_voucher_pay;

    @ViewInject(R.id.store_onlinepay)
    private EditText store_onlinepay;

    @ViewInject(R.id.store_alipay)
    private EditText store_alipay;

    @ViewInject(R.id.store_wechatpay)
    private EditText store_wechatpay;

    /**
     * Excess of the payment total over the amount due, as computed by resetPaymentMethod;
     * resetShouldPayAmount sets it back to "0.00". SettlementSure subtracts it and submitOrder
     * sends it as the change fund.
     */
    @ViewInject(R.id.store_zhaoling_value)
    private TextView store_zhaoling_value;

    /**
     * Sum of the seven payment fields; initPayment writes it with a "¥" prefix, later writers
     * write the bare number.
     */
    @ViewInject(R.id.store_realamount)
    private TextView store_realamount;

    @ViewInject(R.id.store_sale_man)
    private TextView store_sale_man;

    @ViewInject(R.id.store_note)
    private EditText store_note;

    @ViewInject(R.id.btn_store_sure)
    private Button btn_store_sure;

    /**
     * Hidden for a walk-in customer, since there is no name or phone to show.
     */
    @ViewInject(R.id.name_phone_linear)
    private LinearLayout name_phone_linear;

    /**
     * Read from the "customerVO" intent extra; null means a walk-in sale, with customer ID 0 and
     * an empty member code.
     */
    private CustomerVO customerVo;

    /**
     * Passed to SettlementHelpUtil.getJsonOrderItem whenever item JSON is built, for both coupon
     * validation and order insert.
     */
    private boolean isMember;
    /**
     * True exactly when a customerVO extra was present; decides how the invoice header is obtained
     * and which customer ID is validated with a coupon.
     */
    private boolean isOld;
    private boolean isInvoice;

    /**
     * Cart total rounded to two decimals in initView and never changed afterwards. Moling and
     * coupons change how the payment fields must add up, not this value.
     */
    private double productsAmount;

    /**
     * Set to true only by handlerMoling; molingValue is the fractional part it removes, and it
     * counts only while this flag is true and the value is positive.
     */
    private boolean isMoling;
    private double molingValue;
    /**
     * Wiping-zero base from the user profile, "0.1" or "1". It is assigned only when the moling
     * button is enabled.
     */
    private String molingPramValue;

    private boolean isPromotionCoupon;// 是否使用了全单折扣
    private PromotionCouponVo promotionCouponVo;
    /**
     * Coupon value capped by resetShouldPayAmount at the amount due after moling. SettlementSure
     * rejects a voucher field below it.
     */
    private double promotionCouponRealValue;// 优惠券实际使用金额
    private String promotionCode;// 优惠券代码

    /**
     * Locale.US makes the decimal separator always '.', so the formatted text can be read back
     * with Double.parseDouble on any device locale; for example 12.3456 formats as "12.35".
     */
    NumberFormat amountFormater = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * One loading dialog shared by all asynchronous requests; each request replaces it and each
     * callback dismisses it.
     */
    private ProgressDialog dialog;

    /**
     * Request code for CaptureActivity; its "result" extra holds the scanned payment code.
     */
    private static final int REQUEST_ZXING = 1001;
    /**
     * Request code for BluetoothActivity printing. RESULT_FOR_SUBMIT is the result code it
     * returns, and this activity also sets that code after a successful submission.
     */
    private static final int REQUEST_TO_BLUETOOTH = 8;
    private static final int RESULT_FOR_SUBMIT = 2;

    private StoredirectService storedirectService;
    private PaymentService paymentService;

    /**
     * Fetched on the first salesperson tap and reused afterwards. An empty list is treated like an
     * unloaded one and fetched again.
     */
    private List<StoreEmployeeVo> employeeList;
    /**
     * Defaults to the logged-in employee in initView; showEmployeeList replaces it.
     */
    private StoreEmployeeVo selectedEmployee;
    /**
     * Comes back from the invoice picker under request code 1030.
     */
    private StoreInvoiceVo selectedInvoice;

    /**
     * Set to "alipay" or "wechat" in SettlementSure and read by the order-code callback to choose
     * which field's amount is charged.
     */
    private String payType = "";
    /**
     * Left empty for a sale with no wallet payment. On the wallet path it is filled from the
     * server before the charge, and then sent in both order and payment JSON.
     */
    private String orderCode = "";
    /**
     * Scanned code from CaptureActivity, handed to PaymentService.getPayHandler.
     */
    private String scanCode = "";

    /**
     * Worked out in SettlementSure just before submission and read by submitOrder.
     */
    private String invoiceHeader = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storedirect_ordersettlement);
        // Must run before any view field is used, since it binds the @ViewInject fields and the
        // @OnClick handlers.
        ViewUtils.inject(this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("商品结算");

        // Runs before initView so the moling settings and visibility rules are in place when
        // initPayment writes molingValue.
        initPermission();
        initView();
        // Must come after initView, which creates storedirectService and paymentService;
        // registering listeners earlier would dereference null services.
        initCallBackListener();
        initEditTextListener();

    }

    // 控制页面业务权限
    private void initPermission()
    {
        // Visibility of the discount-code row follows the permission code held by the user.
        if (PermissionUtils.isHasPermission("B9PsaleStoreRetailDiscountCode", app.getPermissionCodes()))
        {
            store_discount_linear.setVisibility(View.VISIBLE);
        } else
        {
            store_discount_linear.setVisibility(View.GONE);
        }
        // Moling needs both the permission and a base of exactly "0.1" or "1". Otherwise the
        // button is disabled and molingPramValue remains null.
        if (PermissionUtils.isHasPermission("B9PsaleStoreRetailWipingZero", app.getPermissionCodes())
                && (app.getUser_2().getWipingZeroBase().equals("0.1") || app.getUser_2().getWipingZeroBase()
                        .equals("1")))
        {
            molingPramValue = app.getUser_2().getWipingZeroBase();
        } else
        {
            store_moline.setBackgroundResource(R.drawable.button_border_grey);
            store_moline.setTextColor(getResources().getColor(R.color.button_grey));
            store_moline.setEnabled(false);
        }
        // Starts at zero so the moling display and every sum begin with nothing removed.
        molingValue = 0.00;

        if (PermissionUtils.isHasPermission("B9PsaleStoreRetailInvoice", app.getPermissionCodes()))
        {
            store_isinvoice_linear.setVisibility(View.VISIBLE);
        } else
        {
            // With no invoice permission the toggle row is hidden but below_invoice_view is shown.
            store_isinvoice_linear.setVisibility(View.GONE);
            below_invoice_view.setVisibility(View.VISIBLE);

        }

    }

    // 初始化页面参数
    private void initView()
    {
        // Both services are created here; initCallBackListener registers their listeners right
        // after this method returns.
        storedirectService = new StoredirectServiceImpl();
        paymentService = new PaymentServiceImpl();

        isMoling = false;
        isPromotionCoupon = false;
        promotionCode = "";

        Intent intent = getIntent();
        if (intent.hasExtra("customerVO"))
        {
            // The extra is a serialized CustomerVO; when it is absent, customerVo stays null and
            // the sale is handled as walk-in.
            customerVo = (CustomerVO) intent.getSerializableExtra("customerVO");
        }

        // Known customer: name and phone are prefilled when present, membership comes from the VO,
        // and the invoice header is picked rather than typed.
        if (customerVo != null)
        {
            isOld = true;
            if (customerVo.getName() != null)
            {
                store_name.setText(customerVo.getName());
            }
            if (customerVo.getPhone() != null)
            {
                store_mobile.setText(customerVo.getPhone());
            }
            isMember = customerVo.isIsMember();
            store_invoice_text_linear.setVisibility(View.VISIBLE);
            store_invoice.setVisibility(View.GONE);
        } else
        {
            isOld = false;
            isMember = false;
            name_phone_linear.setVisibility(View.GONE);
            store_invoice.setVisibility(View.VISIBLE);
            store_invoice_text_linear.setVisibility(View.GONE);
        }

        isInvoice = false;
        if (customerVo != null)
        {
            // The cart total is formatted to two decimals and parsed back, so productsAmount holds
            // at most two decimals. SettlementSure formats its own total the same way before
            // comparing exactly.
            productsAmount = Double.parseDouble(amountFormater.format(CartCalculateUtil.amount(customerVo)));
        } else
        {
            productsAmount = Double.parseDouble(amountFormater.format(CartCalculateUtil.amount(null)));
        }

        store_should_income.setText(Utils.doubleToString(productsAmount));

        // Called only after productsAmount is known, because it prefills the cash field with the
        // full amount.
        initPayment();

        selectedEmployee = new StoreEmployeeVo();
        // The logged-in employee is the default salesperson; the employee ID string from the user
        // profile is parsed to long.
        selectedEmployee.setEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));
        selectedEmployee.setEmployeeName(app.getUser_2().getEmployeeName());
        store_sale_man.setText(selectedEmployee.getEmployeeName());
    }

    // 初始化 支付对象
    private void initPayment()
    {
        // All of the amount starts in cash and every other method starts at zero, so the fields
        // already sum to the amount due.
        store_cach_pay.setText(Utils.doubleToString(productsAmount));
        store_bank_card_pay.setText(Utils.doubleToString(0.00));
        store_onlinepay.setText(Utils.doubleToString(0.00));
        store_voucher_pay.setText(Utils.doubleToString(0.00));
        store_card_pay.setText(Utils.doubleToString(0.00));
        store_alipay.setText(Utils.doubleToString(0.00));
        store_wechatpay.setText(Utils.doubleToString(0.00));
        store_moline_vavlue.setText(Utils.doubleToString(molingValue));
        store_zhaoling_value.setText(Utils.doubleToString(0.00));
        store_realamount.setText("¥" + Utils.doubleToString(productsAmount));
    }

    // 返回消息
    @OnClick(R.id.cmn_title_left)
    public void back(View v)
    {
        onBackPressed();
    }

    // 校验全单折扣（实际）
    @OnClick(R.id.store_dirtount_btn)
    private void btnDiscount(View v)
    {
        // With an empty code only an alert is shown and no request is sent.
        String discountStr = store_discount.getText().toString().trim();
        if (discountStr.equals(""))
        {
            Utils.showAlert("请先填写折扣代码", this);
        } else
        {
            dialog = new ProgressDialog(this);
            // ProgressDialog.show builds and shows its own dialog, replacing the instance created
            // one line above.
            dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
            // A walk-in customer is validated with customer ID 0.
            long customerID = 0;
            if (isOld && customerVo != null)
            {
                customerID = customerVo.getCustomerID();
            }
            // Asynchronous; the reply arrives in the validate-coupon listener, which fills
            // promotionCouponVo and rebalances the fields.
            storedirectService.validatePromotionCoupon(discountStr, customerID, ApplConst.Store_ChannelCode, app
                    .getUser_2().getDepartmentID(), SettlementHelpUtil.getJsonOrderItem(isMember));
        }
    }

    // 点击抹零处理
    @OnClick(R.id.store_moline)
    private void btnMoline(View v)
    {
        // Moling runs only when the amount due has a fractional part; 25.00 does nothing and 25.60
        // proceeds.
        if (isNeedMoling())
        {
            handlerMoling();
        }
    }

    // 点击是否需要发票
    @OnClick(R.id.store_isinvoice_linear)
    private void clickIsInvoice(View v)
    {
        // Each tap flips the flag; the invoice details area and the divider view follow the new
        // state.
        isInvoice = !isInvoice;
        if (isInvoice)
        {
            store_isinvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel, 0, 0, 0);
            delivery_invoice_linear.setVisibility(View.VISIBLE);
            below_invoice_view.setVisibility(View.VISIBLE);
        } else
        {
            store_isinvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor, 0, 0, 0);
            delivery_invoice_linear.setVisibility(View.GONE);
            below_invoice_view.setVisibility(View.GONE);
        }

    }

    // 跳转到发票管理
    @OnClick(R.id.store_invoice_text)
    private void invoiceText(View v)
    {
        Intent intent = new Intent(this, StoreDirectInvoiceMaintainActivity.class);
        // Dereferences customerVo. This row is made visible only for a known customer in initView.
        intent.putExtra("customerID", customerVo.getCustomerID());
        // The current selection is passed in; the picker's result comes back in onActivityResult
        // under 1030.
        intent.putExtra("selectedInvoiceVo", selectedInvoice);
        startActivityForResult(intent, 1030);
    }

    // 点击销售员
    @OnClick(R.id.store_sale_man_linear)
    private void clickSaleMan(View v)
    {
        // A cached non-empty list is shown at once; otherwise the list is fetched and the employee
        // listener shows it on success.
        if (employeeList != null && employeeList.size() > 0)
        {
            showEmployeeList();
        } else
        {
            if (employeeList == null)
            {
                employeeList = new ArrayList<StoreEmployeeVo>();
            }
            dialog = new ProgressDialog(this);
            dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
            storedirectService.getEmployeeSelect(app.getUser_2().getBranchID(), "", 999, app
                    .getUser_2().getDepartmentID());
        }
    }

    // 点击结算确定
    @OnClick(R.id.btn_store_sure)
    private void btnSettlementSure(View v)
    {
        // Pulling focus onto the button makes the payment field being edited lose focus, so its
        // listener normalizes and rebalances the fields before validation runs. A button is not
        // focusable in touch mode by default, hence the first two calls.
        btn_store_sure.setFocusable(true);
        btn_store_sure.setFocusableInTouchMode(true);
        btn_store_sure.requestFocus();
        btn_store_sure.requestFocusFromTouch();
        // Disabled to block a second submission while the chain is running; each failure or cancel
        // path below enables it again.
        btn_store_sure.setEnabled(false);
        SettlementSure();
    }

    // 用本地扫描器扫描二维码
    private void ScanQRcode()
    {
        // Runtime camera permission is asked only on Marshmallow and later. The scan result comes
        // back under REQUEST_ZXING.
        if (MPermissionUtils.isOverMarshmallow())
        {
            // Permission request code 1, for the camera only. On grant the scanner starts; on
            // denial the settlement attempt ends.
            MPermissionUtils.requestPermissionsResult(StoreDirectOrderSettlementActivity.this, 1,
                    new String[] { "android.permission.CAMERA" }, new MPermissionUtils.OnPermissionListener()
                    {
                        @Override
                        public void onPermissionGranted()
                        {
                            Log.i("PaymentMethodActivity", "访问相机授权成功!");
                            Intent intent = new Intent(StoreDirectOrderSettlementActivity.this, CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_ZXING);
                        }

                        @Override
                        public void onPermissionDenied()
                        {
                            MPermissionUtils.showTipsDialog(StoreDirectOrderSettlementActivity.this);
                            // The flow stops here, so the confirm button is usable again.
                            btn_store_sure.setEnabled(true);
                        }
                    });
        } else
        {
            Intent intent = new Intent(StoreDirectOrderSettlementActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_ZXING);

        }
    }

    // 点击确认支付
    private void SettlementSure()
    {

        // 先要判断输入框的金额是否正确 和代金券金额是否大于优惠金额

        if ((store_cach_pay.getText().toString().trim().equals(""))
                || (store_cach_pay.getText().toString().trim().startsWith(".")))
        {
            // Each of the seven blocks replaces empty text or text starting with '.' by "0.00", so
            // the parses below read a number from those inputs.
            store_cach_pay.setText("0.00");
        }
        if ((store_bank_card_pay.getText().toString().trim().equals(""))
                || (store_bank_card_pay.getText().toString().trim().startsWith(".")))
        {
            store_bank_card_pay.setText("0.00");
        }
        if ((store_card_pay.getText().toString().trim().equals(""))
                || (store_card_pay.getText().toString().trim().startsWith(".")))
        {
            store_card_pay.setText("0.00");
        }
        if ((store_voucher_pay.getText().toString().trim().equals(""))
                || (store_voucher_pay.getText().toString().trim().startsWith(".")))
        {
            store_voucher_pay.setText("0.00");
        }
        if ((store_onlinepay.getText().toString().trim().equals(""))
                || (store_onlinepay.getText().toString().trim().startsWith(".")))
        {
            store_onlinepay.setText("0.00");
        }
        if ((store_alipay.getText().toString().trim().equals(""))
                || (store_alipay.getText().toString().trim().startsWith(".")))
        {
            store_alipay.setText("0.00");
        }
        if ((store_wechatpay.getText().toString().trim().equals(""))
                || (store_wechatpay.getText().toString().trim().startsWith(".")))
        {
            store_wechatpay.setText("0.00");
        }

        double cachAmount = Double.parseDouble(store_cach_pay.getText().toString().trim());
        double bankCardAmount = Double.parseDouble(store_bank_card_pay.getText().toString().trim());
        double cardAmount = Double.parseDouble(store_card_pay.getText().toString().trim());
        double voucherAmount = Double.parseDouble(store_voucher_pay.getText().toString().trim());
        double onlineAmount = Double.parseDouble(store_onlinepay.getText().toString().trim());
        double alipayAmount = Double.parseDouble(store_alipay.getText().toString().trim());
        double wechatAmount = Double.parseDouble(store_wechatpay.getText().toString().trim());
        // The displayed change amount is read from its label, where resetPaymentMethod or
        // resetShouldPayAmount last wrote it.
        double zhaoling = Double.parseDouble(store_zhaoling_value.getText().toString().trim());

        // Sum of the seven payment fields, built with Arith.add.
        double paymentTotal = Arith.add(
                cachAmount,
                Arith.add(bankCardAmount,
                        Arith.add(cardAmount, Arith.add(voucherAmount, Arith.add(onlineAmount, Arith.add(alipayAmount, wechatAmount))))));

        // Payments only have to cover productsAmount minus molingValue, so molingValue is added
        // back before the comparison. Example: amount 25.60 with base "1" gives molingValue 0.60;
        // payments of 25.00 plus 0.60 give 25.60.
        if (isMoling && molingValue > 0)
        {
            paymentTotal = Arith.add(paymentTotal, molingValue);
        }

        // Change is paid back out of the total. Example: amount 25.60, cash 30.00 and change 4.40
        // give 30.00 minus 4.40, which is 25.60.
        paymentTotal = Arith.sub(paymentTotal, zhaoling);
        // Formatting to two decimals gives the total the same form as productsAmount before the
        // exact != comparison.
        paymentTotal = Double.parseDouble(amountFormater.format(paymentTotal));
        if (paymentTotal != productsAmount)
        {
            Utils.showAlert("订单金额不正确", this);
            btn_store_sure.setEnabled(true);

        } else if (cachAmount < zhaoling)
        {
            Utils.showAlert("现金支付金额不能小于找零金额", this);
            btn_store_sure.setEnabled(true);

        } else if (voucherAmount < promotionCouponRealValue)
        {
            Utils.showAlert("代金券金额不能小于" + Utils.doubleToString(promotionCouponRealValue), this);
            btn_store_sure.setEnabled(true);
        } else
        {
            // For a known customer the header is required only when invoicing, and it comes from
            // the picked StoreInvoiceVo.
            invoiceHeader = "";
            if (isOld)
            {
                if (isInvoice)
                {
                    if (selectedInvoice == null)
                    {
                        Utils.showAlert("请选择发票抬头", this);
                        btn_store_sure.setEnabled(true);
                        return;
                    }
                    invoiceHeader = selectedInvoice.getInvoiceHeader();
                }
            } else
            {
                // For a walk-in the typed header is kept even when isInvoice is false; only an
                // empty header with invoicing on is rejected.
                invoiceHeader = store_invoice.getText().toString().trim();
                if (isInvoice && invoiceHeader.equals(""))
                {
                    Utils.showAlert("请填写发票抬头", this);
                    btn_store_sure.setEnabled(true);
                    return;
                }
            }

            // Only one of the two wallet fields may be positive in a single settlement.
            if (alipayAmount > 0 && wechatAmount > 0)
            {
                Utils.showAlert("支付宝和微信不可同时使用！", this);
                btn_store_sure.setEnabled(true);

            } else
            {
                // Cleared so a sale with no wallet payment submits an empty order code; the wallet
                // path fills it from the server first.
                orderCode = "";
                // A wallet field counts as unused when its text is exactly "" or "0.00". Alipay is
                // checked before wechat.
                if (store_alipay.getText().toString().equals("") || store_alipay.getText().toString().equals("0.00"))
                {
                    if (store_wechatpay.getText().toString().equals("")
                            || store_wechatpay.getText().toString().equals("0.00"))
                    {
                        // No wallet amount, so the order goes straight to sorderInsert.
                        submitOrder();
                    } else
                    {
                        payType = "wechat";
                        // The chain continues in onActivityResult with REQUEST_ZXING, then the
                        // order-code request and the wallet charge, before submitOrder runs.
                        ScanQRcode();
                    }
                } else
                {
                    payType = "alipay";
                    ScanQRcode();
                }
            }
        }
    }

    private void submitOrder()
    {
        double cachAmount = Double.parseDouble(store_cach_pay.getText().toString().trim());
        double bankCardAmount = Double.parseDouble(store_bank_card_pay.getText().toString().trim());
        double cardAmount = Double.parseDouble(store_card_pay.getText().toString().trim());
        double voucherAmount = Double.parseDouble(store_voucher_pay.getText().toString().trim());
        double onlineAmount = Double.parseDouble(store_onlinepay.getText().toString().trim());
        double alipayAmount = Double.parseDouble(store_alipay.getText().toString().trim());
        double wechatAmount = Double.parseDouble(store_wechatpay.getText().toString().trim());
        double zhaoling = Double.parseDouble(store_zhaoling_value.getText().toString().trim());

        // On the wallet path the loading dialog from the order-code and charge steps is still
        // shown, so it is dismissed before a new one is shown.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");

        JsonSOrderVo jsonOrderVo = new JsonSOrderVo();
        jsonOrderVo.setOrderCode(orderCode);
        // The amount due comes from SettlementHelpUtil, the amount paid is productsAmount, and
        // receivables is the raw sum of the seven fields before change is removed.
        jsonOrderVo.setAmountDue(SettlementHelpUtil.getCartRealAmount());
        jsonOrderVo.setAmountPaid(productsAmount);
        jsonOrderVo.setAmountReceivables(Arith.add(
                cachAmount,
                Arith.add(bankCardAmount,
                        Arith.add(cardAmount, Arith.add(voucherAmount, Arith.add(onlineAmount, Arith.add(alipayAmount, wechatAmount)))))));
        jsonOrderVo.setChangeFund(zhaoling);
        // The wiping-zero amount is sent only when moling is active; otherwise 0.00 is sent.
        if (isMoling && molingValue > 0)
        {
            jsonOrderVo.setWipingZero(molingValue);
        } else
        {
            jsonOrderVo.setWipingZero(0.00);
        }

        // Walk-in customers are sent as customer ID 0.
        jsonOrderVo.setCustomerID(customerVo != null ? customerVo.getCustomerID() : 0);
        jsonOrderVo.setOrderNote(store_note.getText().toString().trim());
        jsonOrderVo.setBranchID(app.getUser_2().getBranchID());
        // Falls back to the logged-in employee when no salesperson object is set.
        if (selectedEmployee != null)
        {
            jsonOrderVo.setSalesEmployeeID(selectedEmployee.getEmployeeID());

        } else
        {
            jsonOrderVo.setSalesEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));
        }
        jsonOrderVo.setVersion(0);
        jsonOrderVo.setDepartmentID(app.getUser_2().getDepartmentID());
        jsonOrderVo.setCasherEmployeeID(app.getUser_2().getEmployeeID());
        jsonOrderVo.setSaleTypeID(1);

        JsonPaymentVo jsonPayment = new JsonPaymentVo();
        jsonPayment.setOrderCode(orderCode);
        jsonPayment.setCachAmount(cachAmount);
        jsonPayment.setBankCardAmount(bankCardAmount);
        jsonPayment.setCardAmount(cardAmount);
        jsonPayment.setVoucherAmount(voucherAmount);
        jsonPayment.setOnlineAmount(onlineAmount);
        jsonPayment.setAlipayAmount(alipayAmount);
        jsonPayment.setWechatpayAmount(wechatAmount);
        jsonPayment.setChangeFund(zhaoling);

        // promotionCode is empty unless a coupon was validated, and invoiceHeader comes from
        // SettlementSure. The reply is handled by the sorder-insert listener, which parses the
        // result table or shows an error.
        storedirectService.sorderInsert(app.getUser_2().getUserID(), (customerVo == null ? 0 : customerVo
                .getCustomerID()), (customerVo == null ? "" : customerVo.getMemberCode()), app.getUser_2()
                .getDepartmentID(), promotionCode, invoiceHeader, 0, SettlementHelpUtil.getJsonSorder(jsonOrderVo),
                SettlementHelpUtil.getJsonOrderItem(isMember), SettlementHelpUtil.getPaymentMethodJson(jsonPayment));
    }

    // 判断需不需要抹零
    private boolean isNeedMoling()
    {
        // Reads the displayed amount, which is always productsAmount, so the test does not change
        // after moling is applied.
        String amount = store_should_income.getText().toString().trim();
        double temp = Double.parseDouble(amount);
        double tempFloor = Math.floor(temp);
        // True when the amount has any fractional part: 25.60 gives 0.60 > 0, while 25.00 gives 0.
        return ((temp - tempFloor) > 0) ? true : false;
    }

    // 处理抹零
    private void handlerMoling()
    {
        // Reads the full amount rather than the already reduced one, so tapping again recomputes
        // the same molingValue instead of adding to it.
        String amount = store_should_income.getText().toString().trim();
        if (molingPramValue.equals("0"))
        {
            Utils.showAlert("该公司未启用抹零功能", this);
        } else if (molingPramValue.equals("0.1"))
        {
            // Base "0.1" drops everything below one tenth: 25.67 times 10 is 256.7, its floor is
            // 256, and the remainder 0.7 divided by 10 gives a molingValue of about 0.07.
            isMoling = true;
            double temp = Double.parseDouble(amount);
            temp = temp * 10;
            double tempFloor = Math.floor(temp);
            molingValue = (temp - tempFloor) / 10;

        } else if (molingPramValue.equals("1"))
        {
            // Base "1" drops the whole fraction: 25.67 minus its floor 25 gives about 0.67.
            isMoling = true;
            double temp = Double.parseDouble(amount);
            double tempFloor = Math.floor(temp);
            molingValue = temp - tempFloor;

        }
        // 处理应收金额，并处理各输入框内的金额
        resetShouldPayAmount();
    }

    /**
     * Recomputes the target after moling and coupon changes and trims overpayment from the fields
     * in a fixed priority order. The fields are then written back and the change label is reset to
     * 0.00.
     */
    private void resetShouldPayAmount()
    {
        // The target is productsAmount minus any active moling value.
        double totalAmount = productsAmount;
        if (isMoling && molingValue > 0)
        {
            store_moline_vavlue.setText(Utils.doubleToString(molingValue));
            totalAmount = Arith.sub(totalAmount, molingValue);
        }

        // The coupon counts for its full value, capped at the target. Example: a coupon of 30
        // against a target of 25 counts as 25.
        if (isPromotionCoupon)
        {
            if ((totalAmount - promotionCouponVo.getPromotionCouponValue()) >= 0)
            {
                promotionCouponRealValue = promotionCouponVo.getPromotionCouponValue();
            } else
            {
                promotionCouponRealValue = totalAmount;
            }
        }
        double cachAmount = Double.parseDouble(store_cach_pay.getText().toString().trim());
        double bankCardAmount = Double.parseDouble(store_bank_card_pay.getText().toString().trim());
        double cardAmount = Double.parseDouble(store_card_pay.getText().toString().trim());
        double voucherAmount = Double.parseDouble(store_voucher_pay.getText().toString().trim());
        double onlineAmount = Double.parseDouble(store_onlinepay.getText().toString().trim());
        double alipayAmount = Double.parseDouble(store_alipay.getText().toString().trim());
        double wechatAmount = Double.parseDouble(store_wechatpay.getText().toString().trim());

        double sum = Arith.add(
                cachAmount,
                Arith.add(bankCardAmount,
                        Arith.add(cardAmount, Arith.add(voucherAmount, Arith.add(onlineAmount, Arith.add(alipayAmount, wechatAmount))))));

        // Shows the sum as it stands before the fields are adjusted.
        store_realamount.setText(Utils.doubleToString(sum));

        // Overpayment is removed from cash first, then bank card, card, the voucher above the
        // coupon's counted value, online, and finally one wallet.
        if (sum >= totalAmount)
        {
            double priceGap = Arith.sub(sum, totalAmount);
            // Cash alone covers the excess. Example: target 25.00 after moling 0.60 and cash 25.60
            // give an excess of 0.60, so cash becomes 25.00.
            if (cachAmount >= priceGap)
            {
                cachAmount = Arith.sub(cachAmount, priceGap);

            } else if (Arith.add(cachAmount, bankCardAmount) >= priceGap)
            {
                bankCardAmount = Arith.sub(bankCardAmount, Arith.sub(priceGap, cachAmount));
                cachAmount = 0.00;

            } else if (Arith.add(cachAmount, Arith.add(bankCardAmount, cardAmount)) >= priceGap)
            {
                cardAmount = Arith.sub(cardAmount, Arith.sub(priceGap, Arith.add(cachAmount, bankCardAmount)));
                cachAmount = 0.00;
                bankCardAmount = 0.00;

            } else if (Arith.add(cachAmount,
                    Arith.add(bankCardAmount, Arith.add(cardAmount, Arith.sub(voucherAmount, promotionCouponRealValue)))) >= priceGap)
            {
                voucherAmount = Arith
                        .sub(voucherAmount, Arith.sub(priceGap, Arith.add(cachAmount, Arith.add(bankCardAmount, cardAmount))));
                cachAmount = 0.00;
                bankCardAmount = 0.00;
                cardAmount = 0.00;

            } else if (Arith.add(cachAmount,
                    Arith.add(bankCardAmount, Arith.add(cardAmount, Arith.add(Arith.sub(voucherAmount, promotionCouponRealValue), onlineAmount)))) >= priceGap)
            {
                onlineAmount = Arith.sub(
                        onlineAmount,
                        Arith.sub(priceGap,
                                Arith.add(cachAmount,
                                        Arith.add(bankCardAmount, Arith.add(cardAmount, Arith.sub(voucherAmount, promotionCouponRealValue))))));
                cachAmount = 0.00;
                bankCardAmount = 0.00;
                cardAmount = 0.00;
                voucherAmount = promotionCouponRealValue;

            } else if (app.getUser_2().isAliPayB9PEnabled())
            {
                if (Arith.add(cachAmount,
                        Arith.add(bankCardAmount, Arith.add(cardAmount, Arith.add(Arith.sub(voucherAmount, promotionCouponRealValue), Arith.add(
                                onlineAmount, alipayAmount))))) >= priceGap)
                {
                    alipayAmount = Arith.sub(
                            alipayAmount,
                            Arith.sub(
                                    priceGap,
                                    Arith.add(
                                            cachAmount,
                                            Arith.add(bankCardAmount,
                                                    Arith.add(cardAmount, Arith.add(Arith.sub(voucherAmount, promotionCouponRealValue), onlineAmount))))));
                    cachAmount = 0.00;
                    bankCardAmount = 0.00;
                    cardAmount = 0.00;
                    voucherAmount = promotionCouponRealValue;
                    onlineAmount = 0.00;

                }
            } else if (app.getUser_2().isWeChatPayB9PEnabled())
            {
                if (Arith.add(
                        cachAmount,
                        Arith.add(bankCardAmount,
                                Arith.add(
                                        cardAmount,
                                        Arith.add(Arith.sub(voucherAmount, promotionCouponRealValue),
                                                Arith.add(onlineAmount, Arith.add(alipayAmount, wechatAmount)))))) >= priceGap)
                {
                    wechatAmount = Arith
                            .sub(wechatAmount,
                                    Arith.sub(
                                            priceGap,
                                            Arith.add(
                                                    cachAmount,
                                                    Arith.add(
                                                            bankCardAmount,
                                                            Arith.add(cardAmount, Arith.add(Arith.sub(voucherAmount, promotionCouponRealValue),
                                                                    Arith.add(onlineAmount, alipayAmount)))))));
                    cachAmount = 0.00;
                    bankCardAmount = 0.00;
                    cardAmount = 0.00;
                    voucherAmount = promotionCouponRealValue;
                    onlineAmount = 0.00;
                    alipayAmount = 0.00;

                }
            } else
            {
                // Alert when neither wallet is enabled and the earlier methods cannot absorb the
                // excess.
                Utils.showAlert("金额不正确", this);
            }
        } else
        {
            // Underpayment is added to cash. Example: target 25.00 and sum 20.00 add 5.00 to cash.
            double priceGap = Arith.sub(totalAmount, sum);
            cachAmount = Arith.add(cachAmount, priceGap);
        }

        store_cach_pay.setText(Utils.doubleToString(cachAmount));
        store_bank_card_pay.setText(Utils.doubleToString(bankCardAmount));
        store_card_pay.setText(Utils.doubleToString(cardAmount));
        store_voucher_pay.setText(Utils.doubleToString(voucherAmount));
        store_onlinepay.setText(Utils.doubleToString(onlineAmount));
        store_alipay.setText(Utils.doubleToString(alipayAmount));
        store_wechatpay.setText(Utils.doubleToString(wechatAmount));
        // After rebalancing the fields match the target, so the displayed change is reset to zero.
        store_zhaoling_value.setText("0.00");
        // Recomputed from the adjusted values so the displayed total matches the fields.
        sum = Arith.add(
                cachAmount,
                Arith.add(bankCardAmount,
                        Arith.add(cardAmount, Arith.add(voucherAmount, Arith.add(onlineAmount, Arith.add(alipayAmount, wechatAmount))))));

        store_realamount.setText(Utils.doubleToString(sum));

    }

    // 显示员工列表
    private void showEmployeeList()
    {
        // -1 means no row is preselected; otherwise the row whose employee ID equals the current
        // salesperson's is checked.
        int checkedItem = -1;
        if (selectedEmployee != null)
        {
            for (int i = 0; i < employeeList.size(); i++)
            {
                if (selectedEmployee.getEmployeeID() == employeeList.get(i).getEmployeeID())
                {
                    checkedItem = i;
                    break;
                }
            }
        }

        // Names are listed in the same order as employeeList, so the clicked index maps straight
        // back to the list.
        String[] employArray = new String[employeeList.size()];
        for (int i = 0; i < employeeList.size(); i++)
        {
            employArray[i] = employeeList.get(i).getEmployeeName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("员工列表");
        builder.setSingleChoiceItems(employArray, checkedItem, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                // The chosen entry becomes the salesperson that submitOrder sends.
                selectedEmployee = employeeList.get(arg1);
                store_sale_man.setText(selectedEmployee.getEmployeeName());
                arg0.dismiss();
            }
        });
        builder.show();

    }

    // 针对输入框失去焦点事件的处理
    private void initEditTextListener()
    {

        // Each of the seven fields, on losing focus, replaces empty or leading-'.' text by "0.00"
        // and calls resetPaymentMethod with its position. The positions run 0 to 6: cash, bank
        // card, card, voucher, online, alipay, wechat.
        store_cach_pay.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus)
            {
                String text = store_cach_pay.getText().toString();
                if (!hasFocus)
                {
                    if ((text.trim().equals("")) || (text.trim().startsWith(".")))
                    {
                        store_cach_pay.setText("0.00");
                    }
                    // Rebalancing runs only on focus loss, not on every keystroke, so partial
                    // input is never parsed.
                    resetPaymentMethod(0);

                }

            }
        });
        store_bank_card_pay.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus)
            {
                String text = store_bank_card_pay.getText().toString().trim();
                if (!hasFocus)
                {
                    if ((text.equals("") || (text.startsWith("."))))
                    {
                        store_bank_card_pay.setText("0.00");
                    }
                    resetPaymentMethod(1);
                }
            }
        });
        store_card_pay.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus)
            {
                String text = store_card_pay.getText().toString().trim();
                if (!hasFocus)
                {
                    if ((text.equals("") || (text.startsWith("."))))
                    {
                        store_card_pay.setText("0.00");
                    }
                    resetPaymentMethod(2);
                }
            }
        });
        store_voucher_pay.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus)
            {
                String text = store_voucher_pay.getText().toString().trim();
                if (!hasFocus)
                {
                    if ((text.equals("") || (text.startsWith("."))))
                    {
                        store_voucher_pay.setText("0.00");
                    }
                    resetPaymentMethod(3);
                }
            }
        });
        store_onlinepay.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus)
            {
                String text = store_onlinepay.getText().toString().trim();
                if (!hasFocus)
                {
                    if ((text.equals("") || (text.startsWith("."))))
                    {
                        store_onlinepay.setText("0.00");
                    }
                    resetPaymentMethod(4);
                }
            }
        });
        store_alipay.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus)
            {
                String text = store_alipay.getText().toString().trim();
                if (!hasFocus)
                {
                    if ((text.equals("") || (text.startsWith("."))))
                    {
                        store_alipay.setText("0.00");
                    }
                    resetPaymentMethod(5);
                }
            }
        });
        store_wechatpay.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus)
            {
                String text = store_wechatpay.getText().toString().trim();
                if (!hasFocus)
                {
                    if ((text.equals("") || (text.startsWith("."))))
                    {
                        store_wechatpay.setText("0.00");
                    }
                    resetPaymentMethod(6);
                }
            }
        });

    }

    // 处理支付方式的逻辑
    private void resetPaymentMethod(int index)
    {
        // The target here is productsAmount minus moling; the coupon is not subtracted, because
        // its value already sits in the voucher field.
        double shouldPayAmount = productsAmount;
        if (isMoling && molingValue > 0)
        {
            shouldPayAmount = Arith.sub(shouldPayAmount, molingValue);
        }

        double cachAmount = Double.parseDouble(store_cach_pay.getText().toString().trim());
        double bankCardAmount = Double.parseDouble(store_bank_card_pay.getText().toString().trim());
        double cardAmount = Double.parseDouble(store_card_pay.getText().toString().trim());
        double voucherAmount = Double.parseDouble(store_voucher_pay.getText().toString().trim());
        double onlineAmount = Double.parseDouble(store_onlinepay.getText().toString().trim());
        double alipayAmount = Double.parseDouble(store_alipay.getText().toString().trim());
        double wechatpayAmount = Double.parseDouble(store_wechatpay.getText().toString().trim());
        // Stays 0.00 unless the fields add up to more than the target.
        double zhaoling = 0.00;

        double tempSum = Arith.add(Arith.add(Arith.add(Arith.add(Arith.add(Arith.add(cachAmount, bankCardAmount), cardAmount), voucherAmount),
                onlineAmount), alipayAmount), wechatpayAmount);

        // Overpayment is kept as change rather than trimmed from the fields. Example: target 100
        // and cash 120 give a change of 20. If that change exceeds the cash field, only an alert
        // is shown.
        if (tempSum > shouldPayAmount)
        {
            zhaoling = Arith.sub(tempSum, shouldPayAmount);
            if (zhaoling > cachAmount)
            {
                Utils.showAlert("找零金额不能大于现金金额", this);
            }
        } else if (tempSum < shouldPayAmount)
        {
            double priceGap = Arith.sub(shouldPayAmount, tempSum);
            if (index == 0)
            {
                bankCardAmount = Arith.add(bankCardAmount, priceGap);
            } else if (index == 1)
            {
                cardAmount = Arith.add(cardAmount, priceGap);
            } else if (index == 2)
            {
                voucherAmount = Arith.add(voucherAmount, priceGap);
            } else if (index == 3)
            {
                // After a voucher edit the gap moves to online, unless the voucher is below the
                // coupon's counted value; then only an alert is shown.
                if (voucherAmount < promotionCouponRealValue)
                {
                    Utils.showAlert("代金券金额不能小于" + Utils.doubleToString(promotionCouponRealValue), this);
                } else
                {
                    onlineAmount = Arith.add(onlineAmount, priceGap);
                }
            } else if (index == 4)
            {
                // After an online edit the gap is not moved anywhere and an alert is shown.
                Utils.showAlert("订单金额不正确", this);
            } else if (index == 5)
            {
                // The alipay and wechat positions put the gap back into the same wallet field.
                alipayAmount = Arith.add(alipayAmount, priceGap);
            } else if (index == 6)
            {
                wechatpayAmount = Arith.add(wechatpayAmount, priceGap);
            }
        }

        store_cach_pay.setText(Utils.doubleToString(cachAmount));
        store_bank_card_pay.setText(Utils.doubleToString(bankCardAmount));
        store_card_pay.setText(Utils.doubleToString(cardAmount));
        store_voucher_pay.setText(Utils.doubleToString(voucherAmount));
        store_onlinepay.setText(Utils.doubleToString(onlineAmount));
        store_alipay.setText(Utils.doubleToString(alipayAmount));
        store_wechatpay.setText(Utils.doubleToString(wechatpayAmount));
        // Shows the change computed above, or 0.00 when there was no overpayment.
        store_zhaoling_value.setText(Utils.doubleToString(zhaoling));
        double sum = Arith.add(cachAmount, Arith.add(bankCardAmount, Arith.add(cardAmount, Arith.add(voucherAmount, Arith.add(onlineAmount, Arith.add(alipayAmount, wechatpayAmount))))));
        store_realamount.setText(Utils.doubleToString(sum));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the scanner and the invoice picker; RESULT_FOR_SUBMIT comes from the
        // print activity.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_ZXING:
                    scanCode = data.getExtras().getString("result");
                    // A non-empty scan starts the order-code request, which leads to the wallet
                    // charge. An empty scan ends the attempt and enables the button again.
                    if (!"".equals(scanCode))
                    {
                        dialog = new ProgressDialog(this);
                        dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
                        storedirectService.getStoreDirectOrderCode();

                    } else
                    {
                        btn_store_sure.setEnabled(true);
                    }
                    break;

                case 1030:
                    // Stores the picked invoice, which SettlementSure later reads for the header.
                    selectedInvoice = (StoreInvoiceVo) data.getSerializableExtra("selectedInvoiceVo");
                    store_invoice_text.setText(selectedInvoice.getInvoiceHeader());
                    break;

            }
        } else if (resultCode == RESULT_FOR_SUBMIT)
        {
            switch (requestCode)
            {
                // After printing, the submission result is passed on to this activity's caller and
                // the screen closes.
                case REQUEST_TO_BLUETOOTH:
                    setResult(RESULT_FOR_SUBMIT);
                    onBackPressed();
                    break;
            }
        } else if (requestCode == REQUEST_ZXING)
        {
            btn_store_sure.setEnabled(true);
        }
    }

    private void initCallBackListener()
    {
        storedirectService.setGetSorderInsertCallBackListener(new GetCallBackListener()
        {

            @Override
            public void OnSuccess(ResultVO result)
            {
                dialog.dismiss();
                // Code -9 gets its own stock alert; any other code of zero or below gets the
                // generic failure alert.
                if (result.getCode() == -9)
                {
                    Utils.showAlert("库存不足，下单失败", StoreDirectOrderSettlementActivity.this);
                    btn_store_sure.setEnabled(true);

                } else if (result.getCode() > 0)
                {
                    List<StoreOrderSubmitResultVo> resultList = new ArrayList<StoreOrderSubmitResultVo>();
                    // When a coupon was used, the submit result is read from table "Table1";
                    // otherwise from "Table".
                    if (isPromotionCoupon && promotionCode.length() > 0)
                    {
                        resultList = ApplConst.GSON.fromJson(result.getData().get("Table1"),
                                new TypeToken<List<StoreOrderSubmitResultVo>>() {
                                }.getType());
                    } else
                    {
                        resultList = ApplConst.GSON.fromJson(result.getData().get("Table"),
                                new TypeToken<List<StoreOrderSubmitResultVo>>() {
                                }.getType());
                    }
                    // Only the first row is used; it carries the order code shown and printed by
                    // orderSumbitOK.
                    if (resultList.size() > 0)
                    {
                        // 下单成功
                        orderSumbitOK(resultList.get(0));
                    }

                } else
                {
                    Utils.showAlert("订单提交失败", StoreDirectOrderSettlementActivity.this);
                    btn_store_sure.setEnabled(true);
                }

            }

            @Override
            public void OnFailure(ServiceException e)
            {
                dialog.dismiss();
                Utils.showAlert("订单提交失败", StoreDirectOrderSettlementActivity.this);
                btn_store_sure.setEnabled(true);
            }
        });

        storedirectService.setGetValidatePromotionCouponCallBackListener(new GetCallBackListener()
        {

            @Override
            public void OnSuccess(ResultVO result)
            {
                dialog.dismiss();
                // The first row of "Table" is parsed before the code is checked. On failure its
                // error message is what the alert shows.
                PromotionCouponVo temp = ((List<PromotionCouponVo>) ApplConst.GSON.fromJson(result.getData().get("Table"),
                        new TypeToken<List<PromotionCouponVo>>() {
                        }.getType())).get(0);

                if (result.getCode() >= 0)
                {
                    // 说明校验成功
                    promotionCouponVo = temp;
                    isPromotionCoupon = true;
                    // The code is read from the field when the reply arrives and is later sent
                    // with sorderInsert.
                    promotionCode = store_discount.getText().toString().trim();
                    // 填充在代金券金额，并处理应付金额，支付方式
                    double promotionsDou = Double.parseDouble(store_voucher_pay.getText().toString().trim());
                    // The coupon value is added to whatever the voucher field holds.
                    // resetShouldPayAmount then caps it and trims the overpayment. Example: amount
                    // 100 in cash with a coupon of 20 gives voucher 20, sum 120, excess 20, and
                    // cash 80.
                    promotionsDou = promotionsDou + promotionCouponVo.getPromotionCouponValue();
                    store_voucher_pay.setText(Utils.doubleToString(promotionsDou));
                    resetShouldPayAmount();
                } else
                {
                    Utils.showAlert(temp.getErrorMessage(), StoreDirectOrderSettlementActivity.this);
                }

            }

            @Override
            public void OnFailure(ServiceException e)
            {
                dialog.dismiss();
                Utils.showAlert("校验折扣代码失败", StoreDirectOrderSettlementActivity.this);
            }
        });

        storedirectService.setGetEmployeeSelectCallBackListner(new GetCallBackListener()
        {

            @Override
            public void OnSuccess(ResultVO result)
            {
                dialog.dismiss();
                // A positive code caches and shows the list, zero means there are no employees,
                // and a negative code means the fetch failed.
                if (result.getCode() > 0)
                {
                    employeeList = ApplConst.GSON.fromJson(result.getData().get("Table"),
                            new TypeToken<List<StoreEmployeeVo>>() {
                            }.getType());
                    showEmployeeList();

                } else if (result.getCode() == 0)
                {
                    Utils.showAlert("尚没有员工信息", StoreDirectOrderSettlementActivity.this);
                } else
                {
                    Utils.showAlert("获取员工信息失败", StoreDirectOrderSettlementActivity.this);
                }
            }

            @Override
            public void OnFailure(ServiceException e)
            {
                dialog.dismiss();
                Utils.showAlert("获取员工信息失败", StoreDirectOrderSettlementActivity.this);
                e.printStackTrace();
            }
        });

        storedirectService.setGetStoreDirectOrderCode(new GetCallBackListener()
        {

            @Override
            public void OnSuccess(ResultVO result)
            {
                // On success the loading dialog stays shown while the wallet is charged; the
                // failure paths dismiss it, and submitOrder does before it shows its own.
                if (result.getCode() > 0 && result.getData().get("ordercode") != null)
                {
                    // Stored for submitOrder and used as the order code of the wallet charge.
                    orderCode = result.getData().get("ordercode").getAsString();
                    // The charge amount is the wallet field's text as displayed, chosen by
                    // payType.
                    String payMoney = "0.00";
                    if (payType.equals("alipay"))
                    {
                        payMoney = store_alipay.getText().toString();

                    } else if (payType.equals("wechat"))
                    {
                        payMoney = store_wechatpay.getText().toString();
                    }
                    // Charges the wallet using the scanned code; the reply goes to the pay-handler
                    // listener.
                    paymentService.getPayHandler(payType, orderCode, app.getUser_2().getOrderDescription(),
                            payMoney, scanCode, app.getUser_2().getCorporationID(), app.getUser_2().getBranchID());

                } else
                {
                    dialog.dismiss();
                    Utils.showAlert("获取订单号信息失败", StoreDirectOrderSettlementActivity.this);
                    btn_store_sure.setEnabled(true);
                }

            }

            @Override
            public void OnFailure(ServiceException e)
            {
                dialog.dismiss();
                Utils.showAlert("获取订单号信息失败", StoreDirectOrderSettlementActivity.this);
                btn_store_sure.setEnabled(true);
                e.printStackTrace();

            }
        });

        paymentService.setPayHandlerCallBackListener(new GetCallBackListener()
        {

            @Override
            public void OnSuccess(ResultVO result)
            {

                // A successful charge leads to submitOrder, which dismisses the still-shown dialog
                // before showing its own.
                if (result.getCode() > 0)
                {
                    Log.d("PaymentMethodActivty", "支付成功！");
                    Log.d("result", result.toString());
                    submitOrder();
                } else
                {
                    dialog.dismiss();
                    Utils.showAlert("支付失败！", StoreDirectOrderSettlementActivity.this);
                    btn_store_sure.setEnabled(true);

                }

            }

            @Override
            public void OnFailure(ServiceException e)
            {
                e.printStackTrace();
                dialog.dismiss();
                Utils.showAlert("支付失败！", StoreDirectOrderSettlementActivity.this);
                btn_store_sure.setEnabled(true);
            }
        });

    }

    // 下单成功处理
    private void orderSumbitOK(StoreOrderSubmitResultVo resultVo)
    {

        // With the print permission, the user may print or close. Without it, only a success
        // message is shown before closing. Every branch clears the submitted products first.
        if (PermissionUtils.isHasPermission("B9PsaleStoreRetailSumbitOrderPrint", app.getPermissionCodes()))
        {
            MessageDialog.Builder msgdialog = new MessageDialog.Builder(this);
            msgdialog.setTitle("订单提交成功,是否打印订单");
            msgdialog
                    .setMessage("\n订单编号：" + (resultVo.getOrderCode() == null ? "" : resultVo.getOrderCode()));
            msgdialog.setPositiveButton("打印", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface arg0, int arg1)
                {
                    // The print data is read from the fields as they were at confirm time, because
                    // nothing rewrites them after submission.
                    double cachAmount = Double.parseDouble(store_cach_pay.getText().toString().trim());
                    double bankCardAmount = Double.parseDouble(store_bank_card_pay.getText().toString().trim());
                    double cardAmount = Double.parseDouble(store_card_pay.getText().toString().trim());
                    double voucherAmount = Double.parseDouble(store_voucher_pay.getText().toString().trim());
                    double onlineAmount = Double.parseDouble(store_onlinepay.getText().toString().trim());
                    double alipayAmount = Double.parseDouble(store_alipay.getText().toString().trim());
                    double wechatpayAmount = Double.parseDouble(store_wechatpay.getText().toString().trim());
                    double zhaoling = Double.parseDouble(store_zhaoling_value.getText().toString().trim());

                    JsonPaymentVo jsonPayment = new JsonPaymentVo();
                    jsonPayment.setOrderCode("");
                    jsonPayment.setCachAmount(cachAmount);
                    jsonPayment.setBankCardAmount(bankCardAmount);
                    jsonPayment.setCardAmount(cardAmount);
                    jsonPayment.setVoucherAmount(voucherAmount);
                    jsonPayment.setOnlineAmount(onlineAmount);
                    jsonPayment.setAlipayAmount(alipayAmount);
                    jsonPayment.setWechatpayAmount(wechatpayAmount);
                    jsonPayment.setChangeFund(zhaoling);
                    // Builds the receipt text from the submit result, customer, payment amounts
                    // and molingValue.
                    String printStr = SettlementHelpUtil.getStorePrintStr(resultVo, customerVo, jsonPayment,
                            molingValue);
                    SettlementHelpUtil.clearAlreadySumbitProducts();
                    arg0.dismiss();
                    Intent intent = new Intent(StoreDirectOrderSettlementActivity.this, BluetoothActivity.class);
                    intent.putExtra("printString", printStr);
                    intent.putExtra("comeFrom", "StoreDirectOrderSettlementActivity");
                    // BluetoothActivity returns RESULT_FOR_SUBMIT, which onActivityResult passes
                    // on before closing this screen.
                    startActivityForResult(intent, REQUEST_TO_BLUETOOTH);

                }
            });

            msgdialog.setNegativeButton("关闭", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface arg0, int arg1)
                {
                    SettlementHelpUtil.clearAlreadySumbitProducts();
                    arg0.dismiss();
                    // Tells the caller the order was submitted, then leaves the screen.
                    setResult(RESULT_FOR_SUBMIT);
                    onBackPressed();
                }
            });
            msgdialog.create().show();
        } else
        {
            // Without the print permission only a success message is shown; confirming clears the
            // products, sets RESULT_FOR_SUBMIT and closes.
            new MessageDialog.Builder(this).setIcon(MessageDialog.ICON_SUCCESS).setMessage("订单提交成功").setPositiveButton("确定", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface arg0, int arg1)
                {
                    arg0.dismiss();
                    SettlementHelpUtil.clearAlreadySumbitProducts();
                    setResult(RESULT_FOR_SUBMIT);
                    onBackPressed();

                }
            }).create().show();

        }

    }

}
