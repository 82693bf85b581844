/*
 * Splits an order's amount due across seven payment fields (cash, bank, member, voucher, net,
 * Alipay, WeChat) and hands the split back to the screen that opened it. The amount and any
 * earlier split arrive as intent extras. Leaving a field runs resetPaymentMethod, which keeps that
 * field's value while the other fields give up any excess, or the next field takes up a shortfall.
 * Wiping small change, a coupon check and a member check each change the amount due or the fields.
 * Confirming returns through setValue once the fields add up; an Alipay or WeChat payment first
 * needs a QR scan, and its success callback then calls setValue.
 */
package com.evralix.b9p.android.delivery.shipping.handler;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.paymentmethod.service.PaymentService;
import com.evralix.b9p.android.common.paymentmethod.service.PaymentServiceImpl;
import com.evralix.b9p.android.common.paymentmethod.util.PaymentUtils;
import com.evralix.b9p.android.common.util.MPermissionUtils;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.delivery.members.handler.MemberSearchActivity;
import com.evralix.b9p.android.delivery.shipping.service.ShippingService;
import com.evralix.b9p.android.delivery.shipping.service.UploadService;
import com.evralix.b9p.android.delivery.shipping.vo.MemberListVO;
import com.evralix.b9p.android.delivery.shipping.vo.MemberVO;
import com.evralix.b9p.android.delivery.shipping.vo.OrderItem;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.zxing.activity.CaptureActivity;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.StringUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate, so no view may
 * be touched before that call.
 */
public class PaymentMethodActivity extends BaseB9PActivity {


    /**
     * The seven amount fields (cash, bank, member, voucher, net, alipay, wechat) map to indexes 0
     * to 6 of resetPaymentMethod. Their text is parsed as a number there and in setValue, and
     * empty text counts as zero.
     */
    @ViewInject(R.id.payment_editCash)
    private EditText editCash;
    @ViewInject(R.id.payment_editBank)
    private EditText editBank;
    @ViewInject(R.id.payment_editMember)
    private EditText editMember;
    @ViewInject(R.id.payment_editVoucher)
    private EditText editVoucher;
    @ViewInject(R.id.payment_net)
    private EditText editNet;
    @ViewInject(R.id.payment_txtAmount)
    private TextView txtAmount;
    @ViewInject(R.id.txtDiscountInfo)
    private TextView txtDiscountInfo;
    /**
     * Member code, typed, picked through searchMember or passed in. When it is passed in, it is
     * locked and the check button is hidden.
     */
    @ViewInject(R.id.payement_editMemberCode)
    private EditText editMemberCode;
    @ViewInject(R.id.payment_checkMember)
    private Button btnCheckMember;
    /**
     * First row from the last successful checkMember. Its customer ID, member code and grade are
     * copied into the fields that setValue returns.
     */
    private MemberVO memberVO;

    @ViewInject(R.id.payement_editPromotionCode)
    private EditText edtPromotionCode;

    @ViewInject(R.id.btnElectronicSignature)
    private Button btnElectronicSignature;
    @ViewInject(R.id.payment_btnGetDelayDiscount)
    private Button btnGetDelayDiscountRate;

    /**
     * Wipe button; onCreate hides it when a discount already arrives in the intent.
     */
    @ViewInject(R.id.payment_zero_btn)
    private Button payment_zero_btn;

    /**
     * Shows the wiped amount. A successful member check clears it.
     */
    @ViewInject(R.id.payment_zero_txt)
    private TextView txtZero;
    @ViewInject(R.id.payment_alipay)
    private EditText editAlipay;
    @ViewInject(R.id.payment_wechat)
    private EditText editWechat;
    /**
     * The Alipay and WeChat rows are shown or hidden in onCreate according to the user's Alipay
     * and WeChat flags.
     */
    @ViewInject(R.id.payment_alipay_ll)
    private LinearLayout payment_alipay_ll;
    @ViewInject(R.id.payment_wechat_ll)
    private LinearLayout payment_wechat_ll;


    /**
     * "0" turns wiping off, "0.1" drops everything below the first decimal, and "1" drops
     * everything below the whole unit. onCreate replaces this initial value with getWipingZeroBase
     * from the logged-in user.
     */
    private String molingPramValue = "0.1";
    @ViewInject(R.id.payment_txtDeposit)
    private TextView txtDeposit;
    @ViewInject(R.id.cmn_title_left)
    private View btnLeft;
    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;
    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;
    /**
     * Amount due, which the seven fields must add up to. It is set from the AmountPaid extra,
     * lowered by a passed-in discount or by wiping, and rebuilt from item prices by a member
     * check.
     */
    private Float amount;
    private ShippingService shippingService;
    /**
     * Order items from the itemList extra. checkMember reprices these same objects in place.
     */
    private List<OrderItem> listItem;
    /**
     * Stays "0" until a member check succeeds, then becomes "1". setValue sends member data and
     * repriced items only when it is "1".
     */
    private String checkMemberFlag = "0";
    private String customerId = "";
    private String PayeeChainUnitID = "";
    private String memberCode = "";
    private String customerGrade = "";
    private String orderCode = "";
    /**
     * Wiped amount. setValue sends it only while isMolinged is true; otherwise it sends "0".
     */
    private Float discountMoney = 0f;
    /**
     * Taken from the deposit extra, shown when above zero and passed back unchanged.
     */
    private Float deposit = 0f;
    /**
     * Holds "alipay" or "wechat", set by confirm just before a scan. onActivityResult reads it to
     * pick the amount field and the channel passed to getPayHandler.
     */
    private String payType = "";
    private StoredirectService service = new StoredirectServiceImpl();
    /**
     * Its pay callback is registered once in onCreate through getPayCall, before any scan can
     * start a payment.
     */
    private PaymentService paymentService = new PaymentServiceImpl();

    /**
     * Request code for the scanner. Member search uses 99, and both are handled in
     * onActivityResult.
     */
    private static final int REQUEST_ZXING = 1001;
    /**
     * Shown by submit and dismissed by the handler, so it is only non-null once a signature upload
     * has started.
     */
    private ProgressDialog progressDialog;
    /**
     * Result of the signature upload. submit's worker thread writes it; the handler and setValue
     * read it on the main thread. A value that splits into exactly two comma-separated parts
     * counts as a successful upload.
     */
    private String filepath = "";

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's Looper and its messages run there. The upload thread posts what 1 here
     * because views and toasts must be touched on the main thread.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    // Example: "a,b" splits into two parts and reports success; an empty path, "a"
                    // or "a,b,c" all report failure. Every case dismisses the dialog first.
                    if (!TextUtils.isEmpty(filepath)) {
                        String[] imgInfo = filepath.split(",");
                        if (imgInfo.length == 2) {
                            Toast.makeText(PaymentMethodActivity.this, "签名上传成功！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PaymentMethodActivity.this, "签名上传失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(PaymentMethodActivity.this, "签名上传失败", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };


    /**
     * Taking focus onto the button first removes focus from any amount field being edited. That
     * field's focus-loss listener then formats and rebalances it before the amount is rounded.
     */
    @OnClick(R.id.payment_zero_btn)
    public void moling( View v ) {
        payment_zero_btn.setFocusable(true);
        payment_zero_btn.setFocusableInTouchMode(true);
        payment_zero_btn.requestFocus();
        payment_zero_btn.requestFocusFromTouch();
        // Runs only once. isMolinged is set at the end here and when a discount arrives in the
        // intent, and only checkPromotion and checkMember clear it.
        if( ! isMolinged ) {
            float dis = 0;
            if( molingPramValue.equals( "0" ) ) {
                Log.d("PaymentMethodActivity", "该公司未启用抹零功能");
            } else {
                // Keeps one decimal place. Example: amount 123.45 gives temp 1234.5 and floor
                // 1234, so dis is (1234.5 - 1234) / 10 = 0.05 and amount becomes 123.4.
                if( molingPramValue.equals( "0.1" ) ) {
                    double temp = Double.parseDouble( "" + amount );
                    temp = temp * 10;//已支付金额的１０倍
                    double tempFloor = Math.floor( temp );
                    dis = (float)(( temp - tempFloor ) / 10 );//最终抹掉的金额
                    amount = (float)tempFloor / 10;//剩余应收金额
                    amount = NumberUtil.formatDigits( amount, 2 );
                } else if( molingPramValue.equals( "1" ) ) {
                    double temp = Double.parseDouble( "" + amount );
                    double tempFloor = Math.floor( temp );
                    dis = (float)( temp - tempFloor );
                    amount = (float)tempFloor;
                    amount = NumberUtil.formatDigits( amount, 2 );
                }
                // Any other setting leaves dis at 0. The fields are still reset below and
                // isMolinged becomes true, with nothing wiped.
                dis = NumberUtil.formatDigits( dis, 2 );
                if( dis >= 1 ) {
                    Toast.makeText( this, "抹零金额不正确！", Toast.LENGTH_LONG).show();
                } else {
                    // The whole rounded amount moves to cash and every other field is zeroed,
                    // replacing any split entered before.
                    discountMoney = dis;
                    txtZero.setText("抹零：" + NumberUtil.moneyFormat("" + dis));
                    editCash.setText(String.format("%#.2f", amount));
                    editBank.setText("0.00");
                    editMember.setText("0.00");
                    editVoucher.setText("0.00");
                    editNet.setText("0.00");
                    editAlipay.setText("0.00");
                    editWechat.setText("0.00");
                    isMolinged = true;
                }
            }
        }
    }

    /**
     * True once small change has been wiped or a discount came in the intent. It blocks further
     * wiping and decides whether setValue reports discountMoney.
     */
    boolean isMolinged = false;
    /**
     * Coupon code, kept only after checkPromotion accepts it. It is cleared when the server
     * returns an error message, and setValue returns it.
     */
    private String promotionCode = "";

    /**
     * Reads the intent extras, sets up fields and focus listeners, registers the pay callback and
     * checks any coupon passed in. The AmountPaid and OrderCode extras go through toString without
     * a null check, so both must be present, and AmountPaid must parse as a float.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shipping_payment);
        ViewUtils.inject(PaymentMethodActivity.this);
        btnLeft.setVisibility(View.VISIBLE);
        txtTitle.setText("支付方式");
        btnRight.setText("确定");


        Type type = new TypeToken<String>() {
        }.getType();
        shippingService = new ShippingService(this, type);
        edtPromotionCode.setText(this.getIntent().getStringExtra("PromotionCouponCode"));
        amount = Float.parseFloat(this.getIntent().getSerializableExtra("AmountPaid").toString());
        orderCode = this.getIntent().getSerializableExtra("OrderCode").toString();
        customerId = this.getIntent().getStringExtra("customerId");
        PayeeChainUnitID = this.getIntent().getStringExtra("PayeeChainUnitID");
        txtAmount.setText("总金额:" + NumberUtil.moneyFormat(amount.toString()));//AmountPaid

        // Each prefilled amount extra replaces the field's text only when it is present. A method
        // with no extra keeps the layout's default text.
        if (this.getIntent().getSerializableExtra("cash") != null) {
            editCash.setText(this.getIntent().getSerializableExtra("cash").toString());
        }
        if (this.getIntent().getSerializableExtra("bank") != null) {
            editBank.setText(this.getIntent().getSerializableExtra("bank").toString());
        }
        if (this.getIntent().getSerializableExtra("member") != null) {
            editMember.setText(this.getIntent().getSerializableExtra("member").toString());
        }
        if (this.getIntent().getSerializableExtra("voucher") != null) {
            editVoucher.setText(this.getIntent().getSerializableExtra("voucher").toString());
        }
        if (this.getIntent().getSerializableExtra("net") != null) {
            editNet.setText(this.getIntent().getSerializableExtra("net").toString());
        }
        if (this.getIntent().getSerializableExtra("alipay") != null) {
            editAlipay.setText(this.getIntent().getSerializableExtra("alipay").toString());
        }
        if (this.getIntent().getSerializableExtra("wechat") != null) {
            editWechat.setText(this.getIntent().getSerializableExtra("wechat").toString());
        }
        if (this.getIntent().getSerializableExtra("deposit") != null) {
            deposit = Float.parseFloat(this.getIntent().getSerializableExtra("deposit").toString());
        }

        // A member code that is already known is locked, and the check button is hidden, so no
        // other member can be checked on this page.
        memberCode = this.getIntent().getStringExtra("memberCode");
        if (!TextUtils.isEmpty(memberCode)) {
            editMemberCode.setText(this.getIntent().getSerializableExtra("memberCode").toString());
            editMemberCode.setEnabled(false);
            btnCheckMember.setVisibility(View.INVISIBLE);
        }

        if (app.getUser_2().isAliPayB9PEnabled()) {
            payment_alipay_ll.setVisibility(View.VISIBLE);
        } else {
            payment_alipay_ll.setVisibility(View.GONE);
        }
        if (app.getUser_2().isWeChatPayB9PEnabled()) {
            payment_wechat_ll.setVisibility(View.VISIBLE);
        } else {
            payment_wechat_ll.setVisibility(View.GONE);
        }

        // A positive discountMoney extra counts as already wiped: it is shown, the wipe button is
        // hidden and isMolinged is set. The amount is lowered only when no member code came in.
        // Example: amount 100.00 and discount 0.50 with no member code give 99.50.
        if (this.getIntent().getSerializableExtra("discountMoney") != null) {
            float dis = Float.parseFloat(this.getIntent().getSerializableExtra("discountMoney").toString());
            if( dis > 0 ) {
                dis = NumberUtil.formatDigits( dis, 2 );
                discountMoney = dis;
                txtZero.setText("抹零:" + NumberUtil.moneyFormat( "" + dis ) );
                if( TextUtils.isEmpty( memberCode ) ) {
                    amount = amount - dis;
                }
                isMolinged = true;
                payment_zero_btn.setVisibility(View.INVISIBLE);
            }
         }
        // Read after the discount block. Wiping uses this value only when the button is pressed
        // later.
        molingPramValue = app.getUser_2().getWipingZeroBase();

        if (deposit > 0) {
            txtDeposit.setText("存入金额:" + deposit.toString());
        }

        // itemList arrives as an Object array, and each element is cast to OrderItem, so any other
        // element type throws ClassCastException here.
        listItem = new ArrayList<OrderItem>();
        Object[] items = (Object[]) this.getIntent().getSerializableExtra("itemList");
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                OrderItem item = (OrderItem) items[i];
                listItem.add(item);
            }
        }


        // All seven focus listeners follow one pattern. On focus, "0.00" is cleared so the user
        // types over it. On leaving, empty text becomes "0.00"; otherwise resetPaymentMethod runs
        // with the field's index, and every field except cash is formatted first. Any exception,
        // such as text that does not parse as a number, sets the field back to "0.00".
        editCash.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        if (editCash.getText().toString().equals("0.00"))
                            editCash.setText("");
                    } else {
                        if (editCash.getText() == null
                                || editCash.getText().toString().equals("")) {
                            editCash.setText("0.00");
                        } else {
                            resetPaymentMethod(0);
                        }
                    }
                } catch (Exception e) {
                    editCash.setText("0.00");
                }
            }
        });

        // Index 1: the bank amount stays as typed while the other fields adjust.
        editBank.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!editBank.hasFocus()) {
                        if (editBank.getText() == null
                                || editBank.getText().toString().equals("")) {
                            editBank.setText("0.00");
                        } else {
                            editBank.setText(NumberUtil.moneyFormat(editBank
                                    .getText().toString()));
                            resetPaymentMethod(1);
                        }
                    } else {
                        if (editBank.getText().toString().equals("0.00")) {
                            editBank.setText("");
                        }
                    }
                } catch (Exception e) {
                    editBank.setText("0.00");
                }
            }
        });
        // Index 2: the member amount stays as typed while the other fields adjust.
        editMember.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!editMember.hasFocus()) {
                        if (editMember.getText() == null
                                || editMember.getText().toString().equals("")) {
                            editMember.setText("0.00");
                        } else {
                            editMember.setText(NumberUtil.moneyFormat(editMember
                                    .getText().toString()));
                            resetPaymentMethod(2);
                        }
                    } else {
                        if (editMember.getText().toString().equals("0.00")) {
                            editMember.setText("");
                        }
                    }
                } catch (Exception e) {
                    editMember.setText("0.00");
                }
            }
        });
        // Index 3, the same index checkPromotion uses after writing a coupon value into this
        // field.
        editVoucher.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!editVoucher.hasFocus()) {
                        if (editVoucher.getText() == null
                                || editVoucher.getText().toString().equals("")) {
                            editVoucher.setText("0.00");
                        } else {
                            editVoucher.setText(NumberUtil
                                    .moneyFormat(editVoucher.getText()
                                            .toString()));
                            resetPaymentMethod(3);
                        }
                    } else {
                        if (editVoucher.getText().toString().equals("0.00")) {
                            editVoucher.setText("");
                        }
                    }
                } catch (Exception e) {
                    editVoucher.setText("0.00");
                }
            }
        });
        // Index 4: the net amount stays as typed while the other fields adjust.
        editNet.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!editNet.hasFocus()) {
                        if (editNet.getText() == null
                                || editNet.getText().toString().equals("")) {
                            editNet.setText("0.00");
                        } else {
                            editNet.setText(NumberUtil.moneyFormat(editNet
                                    .getText().toString()));
                            resetPaymentMethod(4);
                        }
                    } else {
                        if (editNet.getText().toString().equals("0.00")) {
                            editNet.setText("");
                        }
                    }
                } catch (Exception e) {
                    editNet.setText("0.00");
                }
            }
        });

        // Index 5: the Alipay amount stays as typed; a shortfall goes to WeChat.
        editAlipay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!editAlipay.hasFocus()) {
                        if (editAlipay.getText() == null
                                || editAlipay.getText().toString().equals("")) {
                            editAlipay.setText("0.00");
                        } else {
                            editAlipay.setText(NumberUtil.moneyFormat(editAlipay
                                    .getText().toString()));
                            resetPaymentMethod(5);
                        }
                    } else {
                        if (editAlipay.getText().toString().equals("0.00")) {
                            editAlipay.setText("");
                        }
                    }
                } catch (Exception e) {
                    editAlipay.setText("0.00");
                }
            }
        });

        // Index 6: a shortfall after editing this field goes back to cash, closing the cycle in
        // resetPaymentMethod.
        editWechat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!editWechat.hasFocus()) {
                        if (editWechat.getText() == null
                                || editWechat.getText().toString().equals("")) {
                            editWechat.setText("0.00");
                        } else {
                            editWechat.setText(NumberUtil.moneyFormat(editWechat
                                    .getText().toString()));
                            resetPaymentMethod(6);
                        }
                    } else {
                        if (editWechat.getText().toString().equals("0.00")) {
                            editWechat.setText("");
                        }
                    }
                } catch (Exception e) {
                    editWechat.setText("0.00");
                }
            }
        });

        //监听扫码支付成功与否
        getPayCall();

        // A coupon code passed in through PromotionCouponCode is validated at once, as if the
        // check button had been pressed.
        if (!StringUtil.isBlank(edtPromotionCode.getText().toString())) {
            checkPromotion();
        }

    }

    /**
     * Behaves like the system back key. No result is set here, so none of the amounts on this page
     * go back.
     */
    @OnClick(R.id.cmn_title_left)
    public void back(View v) {
        onBackPressed();
    }

    /**
     * On Marshmallow or later the camera permission is requested at run time, and the scanner
     * opens only once it is granted. On older versions the scanner opens at once. Either way the
     * scanned code returns under REQUEST_ZXING.
     */
    private void ScanQRcode() {
        if (MPermissionUtils.isOverMarshmallow()){
             MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Log.i("PaymentMethodActivity", "访问相机授权成功!");
                    Intent intent = new Intent(PaymentMethodActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_ZXING);
                }

                @Override
                public void onPermissionDenied() {
                    MPermissionUtils.showTipsDialog(PaymentMethodActivity.this);
                }
            });
        }else {
            Intent intent = new Intent(PaymentMethodActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_ZXING);
        }
    }

    private void getPayCall() {
        // Registered in onCreate so the result of getPayHandler reaches this page. A code above 0
        // counts as paid and returns the split through setValue. A failure of the call itself is
        // shown as a toast.
        paymentService.setPayHandlerCallBackListener(new GetCallBackListener() {
            @Override
            public void OnSuccess(ResultVO result) {
                if (result.getCode() > 0) {
                    Log.d("PaymentMethodActivty", "支付成功！");
                    Log.d("result", result.toString());

                    setValue();
                } else {
                    Toast.makeText(PaymentMethodActivity.this, "支付失败！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnFailure(ServiceException e) {

                e.printStackTrace();
                Toast.makeText(PaymentMethodActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Acts only on RESULT_OK, so a cancelled scan or member search changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理二维码扫描结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ZXING:
                    // The scanner returns the code under the "result" extra. It goes to
                    // getPayHandler with the chosen channel's amount, the order code and the
                    // user's corporation and branch. The outcome arrives later through the
                    // listener set in getPayCall.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    // When payType is neither "alipay" nor "wechat", "0.00" is sent.
                    String payMoney = "0.00";
                    if (payType.equals("alipay")) {
                        payMoney = editAlipay.getText().toString();
                    } else if (payType.equals("wechat")) {
                        payMoney = editWechat.getText().toString();
                    }
                    paymentService.getPayHandler(payType, orderCode, app.getUser_2().getOrderDescription(), payMoney, result, app.getUser_2().getCorporationID(), app.getUser_2().getBranchID());
                    break;
                case 99:
                    // Only fills in and focuses the code. The member's prices apply after
                    // checkMember runs.
                    editMemberCode.setText(data.getStringExtra("MemberCode"));
                    editMemberCode.requestFocus();
                    break;
            }
        }
    }

    /**
     * Taking focus onto the confirm button ends editing in any amount field, so that field's
     * listener formats and rebalances it before the amounts are read.
     */
    @OnClick(R.id.cmn_title_right)
    public void confirm(View v) {

        btnRight.setFocusable(true);
        btnRight.setFocusableInTouchMode(true);
        btnRight.requestFocus();
        btnRight.requestFocusFromTouch();

        // Empty or blank text counts as 0. Text that is not a number throws NumberFormatException.
        double alipay = Double.parseDouble(editAlipay.getText().toString().trim().equals("") ? "0" : editAlipay.getText().toString().trim());
        double wechat = Double.parseDouble(editWechat.getText().toString().trim().equals("") ? "0" : editWechat.getText().toString().trim());
        // Only one QR channel is allowed per payment. Example: Alipay 20.00 with WeChat 0.00 scans
        // for Alipay, while both at 10.00 are refused.
        if (alipay > 0 && wechat > 0) {

            showToast("支付宝和微信不可同时使用！");
        } else {
            // A non-zero Alipay or WeChat field needs a scan, and setValue then runs only from the
            // pay callback on success. With neither, the split returns at once.
            if (!editAlipay.getText().toString().equals("") && !editAlipay.getText().toString().equals("0.00")) {
                payType = "alipay";
                ScanQRcode();
            } else if (!editWechat.getText().toString().equals("") && !editWechat.getText().toString().equals("0.00")) {
                payType = "wechat";
                ScanQRcode();
            } else {
                setValue();
            }
        }
    }

    /**
     * Sums the fields and refuses a total that differs from amount. Otherwise it returns the split
     * with result code 4 and closes the page.
     */
    private void setValue() {
        //将金额传递到上一个页面
        Intent intent = new Intent();
        // Empty fields are skipped. After the focus listeners have run, fields normally hold
        // "0.00" rather than empty text.
        Float sum = 0f;
        if (!editCash.getText().toString().equals("")) {
            sum = sum + Float.parseFloat(editCash.getText().toString());
        }
        if (!editBank.getText().toString().equals("")) {
            sum = sum + Float.parseFloat(editBank.getText().toString());
        }

        if (!editMember.getText().toString().equals("")) {
            sum = sum + Float.parseFloat(editMember.getText().toString());
        }

        if (!editVoucher.getText().toString().equals("")) {
            sum = sum + Float.parseFloat(editVoucher.getText().toString());
        }

        if (!editNet.getText().toString().equals("")) {
            sum = sum + Float.parseFloat(editNet.getText().toString());
        }

        if (!editAlipay.getText().toString().equals("")) {
            sum = sum + Float.parseFloat(editAlipay.getText().toString());
        }

        if (!editWechat.getText().toString().equals("")) {
            sum = sum + Float.parseFloat(editWechat.getText().toString());
        }

        // Both totals pass through NumberUtil.moneyFormat before the comparison, so they only need
        // to agree in formatted form. Example: amount 100.00 with cash 60.00 and bank 40.00
        // passes; cash 60.00 alone is refused.
        if (!NumberUtil.moneyFormat(amount.toString()).equals(NumberUtil.moneyFormat(sum.toString()))) {
            Toast.makeText(this, "支付金额应等于应收金额", Toast.LENGTH_LONG).show();
        } else {
            Float cash = 0f;
            Float bank = 0f;
            cash = Float.parseFloat(editCash.getText().toString().equals("") ? "0.00" : editCash.getText().toString());
            bank = Float.parseFloat(editBank.getText().toString().equals("") ? "0.00" : editBank.getText().toString());

            // Only methods with a non-zero amount go into the intent. An unused method shows up as
            // a missing extra, which is how onCreate treats absent extras on the way in.
            if( cash != 0 )
                intent.putExtra("cash", NumberUtil.moneyFormat(cash.toString()));
            if( bank != 0 )
                intent.putExtra("bank", NumberUtil.moneyFormat(bank.toString()));
            if (!editMember.getText().toString().equals("") && !editMember.getText().toString().equals("0.00"))
                intent.putExtra("member", NumberUtil.moneyFormat(editMember.getText().toString()));
            if (!editVoucher.getText().toString().equals("") && !editVoucher.getText().toString().equals("0.00"))
                intent.putExtra("voucher", NumberUtil.moneyFormat(editVoucher.getText().toString()));
            if (!editNet.getText().toString().equals("") && !editNet.getText().toString().equals("0.00"))
                intent.putExtra("net", NumberUtil.moneyFormat(editNet.getText().toString()));
            if (!editAlipay.getText().toString().equals("") && !editAlipay.getText().toString().equals("0.00"))
                intent.putExtra("alipay", NumberUtil.moneyFormat(editAlipay.getText().toString()));
            if (!editWechat.getText().toString().equals("") && !editWechat.getText().toString().equals("0.00"))
                intent.putExtra("wechat", NumberUtil.moneyFormat(editWechat.getText().toString()));
            // Member data and repriced items go back only after a successful member check.
            // listItemNew is built in that same step, so it is never null here.
            if (checkMemberFlag.equals("1")) {
                intent.putExtra("listItem", listItemNew.toArray());
                intent.putExtra("customerId", customerId);
                intent.putExtra("memberCode", memberCode);
                intent.putExtra("customerGrade", customerGrade);
            }
            // Sent even when empty, which means no signature was uploaded.
            intent.putExtra("filepath", filepath);
            intent.putExtra("amount", amount.toString());
            intent.putExtra("checkMember", checkMemberFlag);
            // The wiped amount counts only while isMolinged is true. A coupon or member check
            // after wiping clears the flag, and then "0" is sent.
            intent.putExtra("discountMoney", isMolinged ? discountMoney.toString() : "0");
            intent.putExtra("deposit", deposit.toString());
            intent.putExtra("promotionCode", promotionCode);
            intent.setClass(PaymentMethodActivity.this,
                    OrderConfirmActivity.class);

            // Result code 4 and this intent reach the activity that started this one, and finish
            // closes the page.
            PaymentMethodActivity.this.setResult(4, intent);
            this.finish();
        }


    }


    /**
     * Button handler that delegates to the private check, which onCreate also calls.
     */
    @OnClick(R.id.payment_checkPromotion)
    public void checkPromotion(View view) {
        checkPromotion();
    }

    /**
     * 验证优惠券号
     */
    private void checkPromotion() {
        // An empty code stops with a toast, and no request is sent.
        if (TextUtils.isEmpty(edtPromotionCode.getText().toString())) {
            Toast.makeText(this, "请输入促销券NO", Toast.LENGTH_LONG).show();
            return;
        }

        // Built with a MemberListVO type, but the request goes through getDataNoConvert, and the
        // callback reads the data as JSON text through toString.
        BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<MemberListVO>>(){}.getType());

        service.setCallBack(new ServiceCallBackListener(){
            @Override
            public void onSuccess(ResponseVO t) {
                try{
                    // Any successful reply clears the wipe flag. A later setValue then reports
                    // discountMoney as "0", and the wipe button can act again.
                    isMolinged = false;
                    JSONObject json = new JSONObject(t.getData().toString());
                    String jine = json.getString("PromotionCouponValue");
                    String msg = json.getString("ErrorMessage");
                    // An empty ErrorMessage means the coupon is accepted. Its value becomes the
                    // voucher amount, and resetPaymentMethod(3) keeps that amount while cash and
                    // the other fields give up any excess. Example: amount 100 with cash 100 and a
                    // coupon of 30 gives gap 30, so cash drops to 70.
                    if (TextUtils.isEmpty(msg)) {
                            // The value is parsed with Float.valueOf first, so a non-numeric value
                            // throws before the voucher field changes.
                            Float.valueOf(jine);
                            editVoucher.setText(NumberUtil.moneyFormat(jine));
                            promotionCode = edtPromotionCode.getText().toString();
                            Toast.makeText(PaymentMethodActivity.this, "促销券验证成功", Toast.LENGTH_LONG).show();

                            resetPaymentMethod(3);
                    } else {
                        promotionCode = "";
                        Toast.makeText(PaymentMethodActivity.this, msg, Toast.LENGTH_LONG).show();
                    }

                }catch (JSONException e){

                }
            }

            @Override
            public void onFailure(ServiceException e) {
                Toast.makeText(PaymentMethodActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // The coupon is checked against the current customer, order and department. A member check
        // that changes customerId therefore changes what a later coupon check sends.
        JSONObject param = new JSONObject();
        try {
            param.put("PromotionCouponCode", edtPromotionCode.getText().toString());
            param.put("CustomerID", customerId);
            param.put("OrderCode", orderCode);
            param.put("DepartmentID", PayeeChainUnitID);
        } catch (JSONException e) {
        }

        // Method names the server operation and Param carries the JSON. The reply goes to the
        // callback set above.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("Method", "CheckPromotion"));
        parameters.add(new BasicNameValuePair("Param", param.toString()));
        service.getDataNoConvert(parameters);
    }

    /**
     * Items repriced by the last successful checkMember. They are the same objects held in
     * listItem.
     */
    private List<OrderItem> listItemNew;

    /**
     * Picks the member on MemberSearchActivity; its code comes back under request code 99.
     */
    @OnClick(R.id.payment_searchMember)
    public void searchMember(View v) {
        Intent intent = new Intent(this, MemberSearchActivity.class);
        intent.putExtra("canSelect", true);
        startActivityForResult(intent, 99);
    }

    /**
     * Looks up the code on the server. When the member is found, it reprices the order for the
     * member and moves the whole new amount to cash.
     */
    @OnClick(R.id.payment_checkMember)
    public void checkMember(View v) {

        // An empty code stops with a toast, and no request is sent.
        if (editMemberCode.getText().toString().equals("") || editMemberCode.getText() == null) {
            Toast.makeText(this, "请输入会员号", Toast.LENGTH_LONG).show();
            return;
        }

        BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<MemberListVO>>(){}.getType());

        service.setCallBack(new ServiceCallBackListener(){
            @Override
            public void onSuccess(ResponseVO t) {
               MemberListVO vo = (MemberListVO) t.getData();
                // No data, no table or an empty table means there is no such member, and nothing
                // changes.
                if (vo == null || vo.getTable() == null || vo.getTable().size() <= 0) {
                    Toast.makeText(PaymentMethodActivity.this, "无此会员信息，请核实后输入", Toast.LENGTH_LONG).show();
                } else {
                    // Only the first row is used. Wiping is reset because the amount is rebuilt
                    // from item prices below, so no earlier wipe or intent discount still applies.
                    memberVO = vo.getTable().get(0);
                    isMolinged = false;
                    discountMoney = 0f;
                    txtZero.setText("");
                    checkMemberFlag = "1";

                    amount = 0f;
                    listItemNew = new ArrayList<OrderItem>();
                    for (int i = 0; i < listItem.size(); i++) {
                        OrderItem item = listItem.get(i);
                        // Refill and MemberCard items, and items with a promotion or gift ID, keep
                        // their unit price. Every other item takes RetailMemberPrice as its new
                        // unit price. Example: qty 3 at unit 10 with member price 8 gives 24, and
                        // one Refill at 50 gives 50, so amount becomes 74.
                        if( item.ProductTypeKey.equals( "Refill" ) || item.ProductTypeKey.equals( "MemberCard" ) || item.PromotionItemID != null || item.PromotionGiftItemID != null ) {
                            item.setAmount( item.getUnitPrice() * item.getQty() );
                            item.setAmountDue( item.getUnitPrice() * item.getQty() );
                            item.setAmountPaid( item.getUnitPrice() * item.getQty() );
                            listItemNew.add( item );
                            amount = amount + ( item.getUnitPrice() * item.getQty() );
                        } else {
                            item.setUnitPrice( item.getRetailMemberPrice() );
                            item.setAmount( item.getRetailMemberPrice() * item.getQty() );
                            item.setAmountDue( item.getRetailMemberPrice() * item.getQty() );
                            item.setAmountPaid( item.getRetailMemberPrice() * item.getQty() );
                            listItemNew.add( item );
                            amount = amount + ( item.getRetailMemberPrice() * item.getQty() );
                        }
                    }
                    // The new amount goes wholly to cash and the other fields are zeroed,
                    // replacing any split or voucher entered before.
                    txtAmount.setText("总金额:" + NumberUtil.moneyFormat(amount.toString()));
                    editCash.setText(NumberUtil.moneyFormat(amount.toString()));
                    editBank.setText("0.00");
                    editVoucher.setText("0.00");
                    editNet.setText("0.00");
                    editMember.setText("0.00");
                    editAlipay.setText("0.00");
                    editWechat.setText("0.00");
                    // customerId now belongs to the member, so setValue and any later coupon check
                    // use it.
                    customerId = memberVO.getCustomerId();
                    memberCode = memberVO.getMemberCode();
                    customerGrade = memberVO.getCustomerGrade();
                    Toast.makeText(PaymentMethodActivity.this, "会员验证成功", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                Toast.makeText(PaymentMethodActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Sent with Method CheckMember. onSuccess casts the reply data to MemberListVO, matching
        // the TypeToken given to the service above.
        JSONObject param = new JSONObject();
        try {
            param.put("MemberCode", editMemberCode.getText().toString());
            param.put("BranchID", app.getUser_2().getBranchID());
        } catch (JSONException e) {
        }

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("Method", "CheckMember"));
        parameters.add(new BasicNameValuePair("Param", param.toString()));
        service.getData(parameters);
    }

    /**
     * Keeps the field at index fixed (0 cash, 1 bank, 2 member, 3 voucher, 4 net, 5 Alipay, 6
     * WeChat) and adjusts the others so the seven add up to amount. It then writes all seven back
     * through Utils.doubleToString.
     */
    private void resetPaymentMethod(int index) {
        // Empty fields count as 0. Non-numeric text throws NumberFormatException, which the
        // calling focus listener catches by resetting its own field to "0.00".
        double cachDou = Double.parseDouble(editCash.getText().toString()
                .trim().equals("") ? "0" : editCash.getText().toString().trim());
        double bankCartDou = Double
                .parseDouble(editBank.getText().toString().trim().equals("") ? "0"
                        : editBank.getText().toString().trim());
        double cardDou = Double.parseDouble(editMember.getText().toString()
                .trim().equals("") ? "0" : editMember.getText().toString()
                .trim());
        double promotionsDou = Double.parseDouble(editVoucher.getText()
                .toString().trim().equals("") ? "0" : editVoucher.getText()
                .toString().trim());
        double onlineDou = Double.parseDouble(editNet.getText().toString()
                .trim().equals("") ? "0" : editNet.getText().toString().trim());
        double alipayDou = Double.parseDouble(editAlipay.getText().toString()
                .trim().equals("") ? "0" : editAlipay.getText().toString().trim());
        double wechatDou = Double.parseDouble(editWechat.getText().toString()
                .trim().equals("") ? "0" : editWechat.getText().toString().trim());
        // amountGap is the total entered minus the amount due: positive when overpaid, negative
        // when short and zero when balanced. A zero gap still rewrites every field.
        double amountGap = Arith.sub(cachDou + bankCartDou + cardDou
                + promotionsDou + onlineDou + alipayDou + wechatDou, Double.parseDouble("" + amount));
        // Overpaid: the excess is taken from the other fields in a fixed order, draining each to
        // zero until one can cover the rest. If the other fields together cannot cover it, an
        // alert shows and the method returns without writing anything, so the typed value stays.
        if (amountGap > 0) {
            // Cash fixed: the order is bank, member, voucher, net, Alipay, WeChat. Example: amount
            // 100 with cash 80 and bank 50 gives gap 30, so bank becomes 20. With cash 100, bank
            // 10 and member 15, gap 25 drains bank to 0 and member to 0.
            if (index == 0) {
                if (bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - amountGap;
                } else if (bankCartDou + cardDou >= amountGap) {
                    cardDou = cardDou - (amountGap - bankCartDou);
                    bankCartDou = 0;
                } else if (bankCartDou + cardDou + promotionsDou >= amountGap) {
                    promotionsDou = promotionsDou
                            - (amountGap - bankCartDou - cardDou);
                    bankCartDou = 0;
                    cardDou = 0;
                } else if (bankCartDou + cardDou + promotionsDou + onlineDou >= amountGap) {
                    onlineDou = onlineDou
                            - (amountGap - bankCartDou - cardDou - promotionsDou);
                    bankCartDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                }else if(bankCartDou+cardDou+promotionsDou+onlineDou+alipayDou>=amountGap) {
                    alipayDou=alipayDou-(amountGap-bankCartDou-cardDou-promotionsDou-onlineDou);
                    bankCartDou=0;
                    cardDou=0;
                    promotionsDou=0;
                    onlineDou=0;
                }else if(bankCartDou+cardDou+promotionsDou+onlineDou+alipayDou+wechatDou>=amountGap) {
                    wechatDou=wechatDou-(amountGap-bankCartDou-cardDou-promotionsDou-onlineDou-alipayDou);
                    bankCartDou=0;
                    cardDou=0;
                    promotionsDou=0;
                    onlineDou=0;
                    alipayDou=0;
                }else{
                    // Reached when the other six fields sum to less than the gap, which means the
                    // fixed field alone exceeds amount.
                    String msg = "金额不正确，现金最大金额只能为"
                            + Utils.doubleToString(amount.floatValue());
                    Utils.showAlert(msg, this);
                    return;
                }
            } else if (1 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;
                } else if (cachDou + cardDou >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if ((cachDou + cardDou + promotionsDou) >= amountGap) {
                    promotionsDou = promotionsDou
                            - (amountGap - cachDou - cardDou);
                    cachDou = 0;
                    cardDou = 0;
                } else if ((cachDou + cardDou + promotionsDou + onlineDou) >= amountGap) {
                    onlineDou = onlineDou
                            - (amountGap - cachDou - cardDou - promotionsDou);
                    cachDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                } else if ((cachDou + cardDou + promotionsDou + onlineDou + alipayDou) >= amountGap) {
                    alipayDou = alipayDou
                            - (amountGap - cachDou - cardDou - promotionsDou - onlineDou);
                    cachDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                    onlineDou = 0;
                }else if(cachDou+cardDou+promotionsDou+onlineDou+alipayDou+wechatDou>=amountGap) {
                    wechatDou=wechatDou-(amountGap-cachDou-cardDou-promotionsDou-onlineDou-alipayDou);
                    cachDou=0;
                    cardDou=0;
                    promotionsDou=0;
                    onlineDou=0;
                    alipayDou=0;
                } else {
                    String msg = "金额不正确，银行卡最大金额只能为"
                            + Utils.doubleToString(amount.floatValue());
                    Utils.showAlert(msg, this);
                    return;
                }
            } else if (2 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;
                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if ((cachDou + bankCartDou + promotionsDou) >= amountGap) {
                    promotionsDou = promotionsDou
                            - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if ((cachDou + bankCartDou + promotionsDou + onlineDou) >= amountGap) {
                    onlineDou = onlineDou
                            - (amountGap - cachDou - bankCartDou - promotionsDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    promotionsDou = 0;
                } else if ((cachDou + bankCartDou + promotionsDou + onlineDou + alipayDou) >= amountGap) {
                    alipayDou = alipayDou
                            - (amountGap - cachDou - bankCartDou - promotionsDou - onlineDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    promotionsDou = 0;
                    onlineDou = 0;
                }else if(cachDou+bankCartDou+promotionsDou+onlineDou+alipayDou+wechatDou>=amountGap) {
                    wechatDou=wechatDou-(amountGap-cachDou-bankCartDou-promotionsDou-onlineDou-alipayDou);
                    cachDou=0;
                    bankCartDou=0;
                    promotionsDou=0;
                    onlineDou=0;
                    alipayDou=0;
                } else {
                    String msg = "金额不正确，储值卡最大金额只能为"
                            + Utils.doubleToString(amount.floatValue());
                    Utils.showAlert(msg, this);
                    return;
                }
            } else if (3 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;
                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if ((cachDou + bankCartDou + cardDou) >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + onlineDou) >= amountGap) {
                    onlineDou = onlineDou
                            - (amountGap - cachDou - bankCartDou - cardDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + onlineDou + alipayDou) >= amountGap) {
                    alipayDou = alipayDou
                            - (amountGap - cachDou - bankCartDou - cardDou - onlineDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                    onlineDou = 0;
                }else if(cachDou+bankCartDou+cardDou+onlineDou+alipayDou+wechatDou>=amountGap) {
                    wechatDou=wechatDou-(amountGap-cachDou-bankCartDou-cardDou-onlineDou-alipayDou);
                    cachDou=0;
                    bankCartDou=0;
                    cardDou=0;
                    onlineDou=0;
                    alipayDou=0;
                } else {
                    String msg = "金额不正确，代金券最大金额只能为"
                            + Utils.doubleToString(amount.floatValue());
                    Utils.showAlert(msg, this);
                    return;
                }
            } else if (4 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;
                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if ((cachDou + bankCartDou + cardDou) >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + promotionsDou) >= amountGap) {
                    promotionsDou = promotionsDou
                            - (amountGap - cachDou - bankCartDou - cardDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + promotionsDou + alipayDou) >= amountGap) {
                    alipayDou = alipayDou
                            - (amountGap - cachDou - bankCartDou - cardDou - promotionsDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                }else if(cachDou+bankCartDou+cardDou+promotionsDou+alipayDou+wechatDou>=amountGap) {
                    wechatDou=wechatDou-(amountGap-cachDou-bankCartDou-cardDou-promotionsDou-alipayDou);
                    cachDou=0;
                    bankCartDou=0;
                    cardDou=0;
                    promotionsDou=0;
                    alipayDou=0;
                } else {
                    String msg = "金额不正确，在线支付最大金额只能为"
                            + Utils.doubleToString(amount.floatValue());
                    Utils.showAlert(msg, this);
                    return;
                }
            } else if (5 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;
                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if ((cachDou + bankCartDou + cardDou) >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + promotionsDou) >= amountGap) {
                    promotionsDou = promotionsDou
                            - (amountGap - cachDou - bankCartDou - cardDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + promotionsDou + onlineDou) >= amountGap) {
                    onlineDou = onlineDou
                            - (amountGap - cachDou - bankCartDou - cardDou - promotionsDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                }else if(cachDou+bankCartDou+cardDou+promotionsDou+onlineDou+wechatDou>=amountGap) {
                    wechatDou=wechatDou-(amountGap-cachDou-bankCartDou-cardDou-promotionsDou-onlineDou);
                    cachDou=0;
                    bankCartDou=0;
                    cardDou=0;
                    promotionsDou=0;
                    onlineDou=0;
                } else {
                    String msg = "金额不正确，在线支付最大金额只能为"
                            + Utils.doubleToString(amount.floatValue());
                    Utils.showAlert(msg, this);
                    return;
                }
            }else if (6 == index) {
                if (cachDou >= amountGap) {
                    cachDou = cachDou - amountGap;
                } else if (cachDou + bankCartDou >= amountGap) {
                    bankCartDou = bankCartDou - (amountGap - cachDou);
                    cachDou = 0;
                } else if ((cachDou + bankCartDou + cardDou) >= amountGap) {
                    cardDou = cardDou - (amountGap - cachDou - bankCartDou);
                    cachDou = 0;
                    bankCartDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + promotionsDou) >= amountGap) {
                    promotionsDou = promotionsDou
                            - (amountGap - cachDou - bankCartDou - cardDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + promotionsDou + onlineDou) >= amountGap) {
                    onlineDou = onlineDou
                            - (amountGap - cachDou - bankCartDou - cardDou - promotionsDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                } else if ((cachDou + bankCartDou + cardDou + promotionsDou + onlineDou + alipayDou) >= amountGap) {
                    alipayDou = alipayDou
                            - (amountGap - cachDou - bankCartDou - cardDou - promotionsDou - onlineDou);
                    cachDou = 0;
                    bankCartDou = 0;
                    cardDou = 0;
                    promotionsDou = 0;
                    onlineDou = 0;
                } else {
                    String msg = "金额不正确，在线支付最大金额只能为"
                            + Utils.doubleToString(amount.floatValue());
                    Utils.showAlert(msg, this);
                    return;
                }
            }
        } else if (amountGap < 0) {
            //不足的金额补到下一种支付方式
            if(index==0) {
                // Subtracting the negative gap adds the shortfall. Example: amount 100 with cash
                // 70 and every other field 0 gives gap -30, so bank becomes 30.
                bankCartDou=bankCartDou-amountGap;
            }else if(1==index) {
                cardDou=cardDou-amountGap;
            }else if(2==index) {
                promotionsDou=promotionsDou-amountGap;
            }else if(3==index) {
                onlineDou=onlineDou-amountGap;
            }else if(4==index) {
                alipayDou=alipayDou-amountGap;
            }else if(5==index) {
                wechatDou=wechatDou-amountGap;
            }else if(6==index) {
                // After WeChat the cycle wraps back to cash.
                cachDou=cachDou-amountGap;
            }
        }
        // Reached only when the split balances or no adjustment was needed; the alert paths return
        // before this point.
        editCash.setText(Utils.doubleToString(cachDou));
        editBank.setText(Utils.doubleToString(bankCartDou));
        editMember.setText(Utils.doubleToString(cardDou));
        editVoucher.setText(Utils.doubleToString(promotionsDou));
        editNet.setText(Utils.doubleToString(onlineDou));
        editAlipay.setText(Utils.doubleToString(alipayDou));
        editWechat.setText(Utils.doubleToString(wechatDou));
    }


    /**
     * SignDialog passes the drawn signature to refreshActivity, which hands it to submit. submit
     * casts it to Bitmap, so the dialog must deliver a Bitmap.
     */
    @OnClick(R.id.btnElectronicSignature)
    public void btnElectronicSignature(View v) {
        SignDialog signDialog = new SignDialog(PaymentMethodActivity.this,
                new SignDialogListener() {
                    @Override
                    public void refreshActivity(Object object) {
                        submit(object);
                    }
                });
        signDialog.show();
    }

    /**
     * Saves the signature to a file and uploads it on a worker thread. It then posts message 1 so
     * the handler reports the outcome on the main thread.
     */
    private void submit(Object object) {
        final Bitmap mSignBitmap = (Bitmap) object;
        // Cleared first, so a path from an earlier upload cannot be reported or returned if this
        // one fails.
        filepath = "";//把filepath置空
        progressDialog = new ProgressDialog(this);
        // The dialog stays up until the handler receives message 1.
        progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is written and sent on this worker thread, keeping the main thread
                // free.
                String signImgPath = PaymentUtils.createFile(mSignBitmap);
                try {
                    UploadService uploadService = new UploadService();
                    filepath = uploadService.uploadSignImg(new File(signImgPath));
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.print("数据读取失败,网络异常");
                }
                // Sent after the try block, so the message goes out and the dialog is dismissed
                // whether or not the upload succeeded.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);

            }
        }).start();
    }
}
