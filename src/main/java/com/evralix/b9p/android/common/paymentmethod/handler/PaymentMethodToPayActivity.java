/*
 * Lets the operator settle an order that comes from one of three flows (delivery, store-direct
 * retail or wholesale distribution), chosen by the jumpPage extra, and submits it to that flow's
 * service. Cash submits at once. Alipay and WeChat first scan the customer's code with
 * CaptureActivity and send it to PaymentService, and submit the order with that method's ID only
 * after a positive pay result. Bank, online, card and UnionPay choices hand the order to a
 * separate payment page and close this one when it returns OK. Each flow keeps its own order VO
 * and service, and paidAmount, which the wipe-zero button can lower once, is the amount recorded
 * in every path. Service outcomes arrive on listeners registered in onCreate and the flow init
 * methods; they dismiss the shared progressDialog and end the activity with RESULT_OK on success.
 */
package com.evralix.b9p.android.common.paymentmethod.handler;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.evralix.b9p.android.common.paymentmethod.vo.MyDeliveryPaymentVo;
import com.evralix.b9p.android.common.paymentmethod.vo.PayTypeEnum;
import com.evralix.b9p.android.common.paymentmethod.vo.StoreDirectPaymentVo;
import com.evralix.b9p.android.common.util.MPermissionUtils;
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
import com.evralix.b9p.android.zxing.activity.CaptureActivity;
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

public class PaymentMethodToPayActivity extends BaseB9PActivity {
	/**
	 * Custom result code, not a request code: onActivityResult treats it, when it comes back from
	 * the Bluetooth print page, as a finished submission.
	 */
	private static final int RESULT_FOR_SUBMIT = 2;
	/**
	 * Request code for the barcode scanner; the scanned text comes back in the "result" extra.
	 */
	private static final int REQUEST_ZXING = 1001;
	/**
	 * Request code for BluetoothActivity, which is started only from the print choice after a
	 * store-direct order is submitted.
	 */
	private static final int REQUEST_TO_BLUETOOTH = 8;
	
	@ViewInject(R.id.payment_method_gopay_btn)
	private Button payment_method_gopay_btn;//确认支付按钮
	@ViewInject(R.id.payment_alipay_lin)
	private LinearLayout payment_alipay_lin;
	@ViewInject(R.id.payment_online_lin)
	private LinearLayout payment_online_lin;
	@ViewInject(R.id.payment_wechat_lin)
	private LinearLayout payment_wechat_lin;
	@ViewInject(R.id.payment_card_lin)
	private LinearLayout payment_card_lin;
	@ViewInject(R.id.payment_bank_lin)
	private LinearLayout payment_bank_lin;
	@ViewInject(R.id.payment_union_lin)
	private LinearLayout payment_union_lin;
	@ViewInject(R.id.payment_method_orderamout)
	private TextView payment_method_orderamout;//订单金额
	@ViewInject(R.id.payment_method_paidamount)
	private TextView payment_method_paidamount;//应付金额
	@ViewInject(R.id.payment_method_cash)
	private TextView payment_method_cash;//现金支付
	@ViewInject(R.id.payment_moling_get)
	private Button payment_moling_get;//处理抹零
	
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;// 头部标题
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;// 头部左侧按钮
	
	/**
	 * Must match one of the JumpPageEnum names, since every dispatch in this class compares it
	 * with equals; a value that matches none leaves all flow VOs and services unset.
	 */
	private String jumpPage;//从哪跳过来
	private String scanCode;//扫描条形码结果
	private double orderAmount;//订单金额
	/**
	 * Starts as the intent's paidAmount and is lowered at most once by handleMoling; it is the
	 * amount shown, sent to the gateway and written into each submitted payment record.
	 */
	private double paidAmount;//实付金额
	/**
	 * Wipe-zero granularity read from the user profile; only "0.1" and "1" enable wiping.
	 */
	private String molingPramValue = "0";//抹零参数值
	private float molingVlaue;//抹零值
	/**
	 * Set after the first wipe so that repeated taps cannot lower paidAmount again.
	 */
	boolean isMolinged;//判断是否抹零
	
	private MyDeliveryPaymentVo deliveryPaymentVo;
	private ShippingService myDeliveryService;//我要送货
	
	private StoredirectService storedirectService;//直销商城
	private JsonPaymentVo storeDirectjsonPayment;
	private StoreDirectPaymentVo storeDirectPaymentVo;
	private CustomerVO customerVo;
	
	private DistributionService distributionService;//批发商城
	private DistributionPaymentVo distributionPaymentVo;
	
	private ProgressDialog progressDialog;
	private PaymentService paymentService;
	/**
	 * Holds the alipay or wechat enum name from before the scan; handlePayBack reads it to choose
	 * the payment method ID, so it must still name the scanned method when the pay result arrives.
	 */
	private String payType="";
	
	/**
	 * Request code shared by the bank, online, card and UnionPay pages; an OK result from any of
	 * them closes this page.
	 */
	private static final int Payment_request_code =3001;//支付方式页面回调编码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_method_to_pay);
		// Injection must run after setContentView so the @ViewInject fields and @OnClick handlers
		// bind to the inflated layout.
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("支付方式");
		
		// Created before initView and setPayCallBack, both of which use it.
		paymentService = new PaymentServiceImpl();
		
		initView();
		// Registers the gateway result listener once; all three flows share it.
		setPayCallBack();
	}
	
	private void initView() {
		Intent intent = this.getIntent();
		jumpPage = intent.getStringExtra("jumpPage");
		orderAmount = intent.getDoubleExtra("orderAmount", 0);//订单金额
		paidAmount = intent.getDoubleExtra("paidAmount", 0);//实付金额
		
		payment_method_orderamout.setText("¥" + NumberUtil.moneyFormat(String.valueOf(orderAmount)));
		payment_method_paidamount.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));
		payment_method_cash.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));
		// The wipe-zero base comes from the signed-in user, not from the intent.
		molingPramValue = app.getUser_2().getWipingZeroBase();//抹零参数值
		
		// The button is shown here, and the store-direct and distribution init methods hide it
		// again when the user lacks the matching wipe-zero permission; the delivery flow applies
		// no permission check.
		if (molingPramValue.equals("0.1") || molingPramValue.equals("1")) {
			payment_moling_get.setVisibility(View.VISIBLE);
		} 
		// Only the matching flow's VO and service are initialised and the others stay null, so
		// every later branch must test the same jumpPage value.
		if (jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
			//初始化我要送货
			initMyDeliveryData(intent);
			
		} else if (jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			//初始化直销商城
			initStoreDirectData(intent);
			
		} else if (jumpPage.equals(JumpPageEnum.Distribution.toString())) {
			//初始化批发商城
			initDistributionData(intent);
			
		}
	}
	
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}
	
	// 处理抹零
	@OnClick(R.id.payment_moling_get)
	private void moling(View v) {
		handleMoling();
	}
	
	// 直接支付
	@OnClick(R.id.payment_method_gopay_btn)
	private void surePay(View v) {
		// Cash path: submits the order right away, with no scan, recording paidAmount as cash.
		if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
			//我要送货
			mydeliverySingOrder(ApplConst.PAYMENT_METHOD_CASH_ID);
			
		} else if (jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			//直销商城
			storeDirectSingOrder(ApplConst.PAYMENT_METHOD_CASH_ID);

		} else if (jumpPage.equals(JumpPageEnum.Distribution.toString())) {
			//批发商城
			distributionSingOrder(ApplConst.PAYMENT_METHOD_CASH_ID);
			
		}
	}
	
	//银行交易
	@OnClick(R.id.payment_bank_lin)
	private void paymentBank(View v) {
		Intent intent = new Intent(this, PaymentBankActivity.class);
		jumpToNextPage(intent);
	}
	
	//在线支付
	@OnClick(R.id.payment_online_lin)
	private void paymentOnline(View v) {
		Intent intent = new Intent(this, PaymentOnlineActivity.class);
		jumpToNextPage(intent);
	}
	
	//纯卡支付
	@OnClick(R.id.payment_card_lin)
	private void paymnetCard(View v) {
		Intent intent = new Intent(this, PaymentUnionActivity.class);
		//银联刷卡或纯卡支付,cardonly表示纯卡支付，union表示支持银联支付
		intent.putExtra("jumpType", "cardonly");
		jumpToNextPage(intent);
	}
	
	//支付宝支付
	@OnClick(R.id.payment_alipay_lin)
	private void paymentAlipay(View v) {
		// The type is stored before scanning because the scan result and the later pay result
		// arrive asynchronously and both read it back.
		payType = PayTypeEnum.alipay.toString();
		ScanQRcode();
	}
	
	//微信支付
	@OnClick(R.id.payment_wechat_lin)
	private void paymentWechat(View v) {
		payType = PayTypeEnum.wechat.toString();
		ScanQRcode();
	}
	
	//银联刷卡
	@OnClick(R.id.payment_union_lin)
	private void paymentUnion(View v) {
		Intent intent = new Intent(this, PaymentUnionActivity.class);
		//银联刷卡或纯卡支付,cardonly表示纯卡支付，union表示支持银联支付
		intent.putExtra("jumpType", "union");
		jumpToNextPage(intent);
	}
	
	private void jumpToNextPage(Intent intent) {
		// Forwards the current, possibly wiped, paidAmount so the next page sees the same amounts
		// as this one.
		intent.putExtra("jumpPage", jumpPage);
		intent.putExtra("orderAmount", orderAmount);
		intent.putExtra("paidAmount", paidAmount);
		if (jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
			//我要送货
			Bundle bundle = new Bundle();
			// The receivable is the coupon value plus what is still to be paid; for example, 90
			// paid with a 10 coupon gives 100. The same rule is applied again before each submit.
			deliveryPaymentVo.getOrder().setAmountReceivables(deliveryPaymentVo.getPromotionCouponValue() + paidAmount);
			bundle.putSerializable("mydeliverPaymentVo", deliveryPaymentVo);
			intent.putExtras(bundle);
			
		} else if (jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			//直销商城
			storeDirectPaymentVo.getJsonOrderVo().setAmountReceivables(storeDirectPaymentVo.getPromotionCouponValue() + paidAmount);
			intent.putExtra("customerVO", customerVo);
			intent.putExtra("storeDirectPaymentVo", storeDirectPaymentVo);
			
		} else if (jumpPage.equals(JumpPageEnum.Distribution.toString())) {
			//批发商城
			distributionPaymentVo.getDistributionOrderInfoVo().setAmountReceivables(distributionPaymentVo.getPromotionCouponValue() + paidAmount);
			intent.putExtra("distributionPaymentVo", distributionPaymentVo);
		}
		// A RESULT_OK from the next page is handled under Payment_request_code by finishing this
		// activity with OK as well.
		startActivityForResult(intent, Payment_request_code);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results other than OK or RESULT_FOR_SUBMIT, such as a cancelled scan, are ignored and
		// leave the page open for another choice.
		if (resultCode == RESULT_OK) {
		    switch (requestCode) {
			case REQUEST_ZXING:
			    scanCode = data.getExtras().getString("result");
			    if (jumpPage .equals(JumpPageEnum.MyDelivery.toString())){
			    	// Delivery reuses the order code already carried in its VO and calls the
			    	// gateway without showing a progress dialog.
			    	paymentService.getPayHandler(payType,deliveryPaymentVo.getOrder().getOrderCode(),app.getUser_2().getOrderDescription(),String.valueOf(paidAmount),scanCode,app.getUser_2().getCorporationID(),app.getUser_2().getBranchID());  
			    }else if (jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			    	// Store direct needs a fresh order code before paying, so the gateway call is
			    	// made in the order-code callback instead; an empty scan result does nothing.
			    	if(!"".equals(scanCode)){
			    		progressDialog = new ProgressDialog(this);
			            // This dialog stays up through the order-code and pay calls; their failure
			            // paths dismiss it, or storeDirectSingOrder does on success.
			            progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
					storedirectService.getStoreDirectOrderCode();
					}

			    }else if (jumpPage.equals(JumpPageEnum.Distribution.toString())){
			    	paymentService.getPayHandler(payType,distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode(),app.getUser_2().getOrderDescription(),String.valueOf(paidAmount),scanCode,app.getUser_2().getCorporationID(),app.getUser_2().getBranchID()); 
			    }
			    break;
			case Payment_request_code: // 支付方式返回回调
				// Passes the sub-page's success on to whoever started this activity.
				setResult(RESULT_OK);
				this.finish();
				break;

			default:
				break;
			}
		} else if (resultCode == RESULT_FOR_SUBMIT) {
			switch (requestCode) {
		    case REQUEST_TO_BLUETOOTH:
			//设置结果返回
		    setResult(RESULT_OK);
			onBackPressed();
		    break;
		    default:break;
		    }
		}
	}
	/**
	 * 初始化批发商城
	 * @param intent
	 */
	private void initDistributionData(Intent intent) {
		// Without this permission, the wipe-zero button shown by initView is hidden for wholesale
		// orders.
		if(!PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusOrderWipingZero", app.getPermissionCodes())){
			payment_moling_get.setVisibility(View.GONE);
    	}
		//支持支付宝
		if (isSupprotAlipay()) {
			payment_alipay_lin.setVisibility(View.VISIBLE);
		} else {
			payment_alipay_lin.setVisibility(View.GONE);
		}
		//微信
		if (isSupportWeChat()) {
			payment_wechat_lin.setVisibility(View.VISIBLE);
		} else {
			payment_wechat_lin.setVisibility(View.GONE);
		}
		//不显示纯卡支付
		payment_card_lin.setVisibility(View.GONE);
		// A missing VO falls back to a new empty one, so the field is never null after this.
		if (intent.hasExtra("distributionPaymentVo")) {
		    distributionPaymentVo = (DistributionPaymentVo) intent.getSerializableExtra("distributionPaymentVo");
		} else {
		    distributionPaymentVo = new DistributionPaymentVo();
		}
		
		// The service must exist before initDistributionCallBack registers its listener on it.
		distributionService = new DistributionServiceImpl();
		initDistributionCallBack();
		
	}
	/**
	 *初始化直销商城 
	 * @param intent
	 */
	private void initStoreDirectData(Intent intent) {
		// Store direct checks its own retail wipe-zero permission code.
		if(!PermissionUtils.isHasPermission("B9PsaleStoreRetailWipingZero", app.getPermissionCodes())){
			payment_moling_get.setVisibility(View.GONE);
    	}
		if (isSupprotAlipay()) {
			payment_alipay_lin.setVisibility(View.VISIBLE);
		} else {
			payment_alipay_lin.setVisibility(View.GONE);
		}
		//微信
		if (isSupportWeChat()) {
			payment_wechat_lin.setVisibility(View.VISIBLE);
		} else {
			payment_wechat_lin.setVisibility(View.GONE);
		}
		
		// Falls back to an empty VO when the extra is absent, so later getters are called on a
		// non-null object.
		if (intent.getSerializableExtra("storeDirectPaymentVo") != null) {
			storeDirectPaymentVo = (StoreDirectPaymentVo) intent.getSerializableExtra("storeDirectPaymentVo");
		} else {
			storeDirectPaymentVo = new StoreDirectPaymentVo();
		}
		
		// customerVo can stay null; storeDirectSingOrder then sends customer ID 0 and an empty
		// member code.
		if (intent.hasExtra("customerVO")) {
			customerVo = (CustomerVO) intent.getSerializableExtra("customerVO");
		} 
		
		storedirectService = new StoredirectServiceImpl();
		initStoreDirectCallBack();
		
	}
	/**
	 *初始化我要送货 
	 * @param intent
	 */
	private void initMyDeliveryData(Intent intent) {
		// Delivery reads isAliPayB9PEnabled and isWeChatPayB9PEnabled directly, while the other
		// two flows go through isSupprotAlipay and isSupportWeChat, which read isAliPayB9Enabled
		// and isWeChatPayB9Enabled.
		if (app.getUser_2().isAliPayB9PEnabled()) {
			payment_alipay_lin.setVisibility(View.VISIBLE);
		} else {
			payment_alipay_lin.setVisibility(View.GONE);
		}
		//微信
		if (app.getUser_2().isWeChatPayB9PEnabled()) {
			payment_wechat_lin.setVisibility(View.VISIBLE);
		} else {
			payment_wechat_lin.setVisibility(View.GONE);
		}
		if (intent.getSerializableExtra("mydeliverPaymentVo") != null) {
			deliveryPaymentVo = (MyDeliveryPaymentVo) intent.getSerializableExtra("mydeliverPaymentVo");
		} else {
			deliveryPaymentVo = new MyDeliveryPaymentVo();
		}
		// Delivery uses ShippingService with a ServiceCallBackListener, unlike the
		// GetCallBackListener style of the other two services.
		myDeliveryService = new ShippingService(this, new TypeToken<String>() {}.getType());
		initMyDeliveryCallBack();
	}
	/**
	 * @title 初始化批发商城回调
	 */
	private void initDistributionCallBack() {
	 distributionService.setGetOrderSignCallBackListener(new GetCallBackListener() {
		@Override
		public void OnSuccess(ResultVO result) {
			// Dismissed first because every branch below ends the wait, whether signing succeeded
			// or not.
			progressDialog.dismiss();
			// Result codes: -9 reports insufficient stock, -1 a stale order, and any positive code
			// success; zero and any other negative code fall to the generic sign-failure alert.
			if (result.getCode() == -9) {
				Utils.showAlert("库存不足，签收失败", PaymentMethodToPayActivity.this);
			} else if (result.getCode() == -1) {
				Utils.showAlert("订单信息不是最新，请刷新数据后重试", PaymentMethodToPayActivity.this);
			} else if (result.getCode() > 0) {
				new MessageDialog.Builder(PaymentMethodToPayActivity.this).setTitle("提醒")
				.setMessage("订单签收成功")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface arg0,int arg1) {
					arg0.dismiss();
					// The activity finishes only after the user confirms the success dialog.
					setResult(RESULT_OK);
					finish();
				     }
				   }).create().show();
			} else {
				Utils.showAlert("订单签收失败", PaymentMethodToPayActivity.this);
			}
		}
		@Override
		public void OnFailure(ServiceException e) {
			progressDialog.dismiss();
			Utils.showAlert("订单签收失败",PaymentMethodToPayActivity.this);
		}
	});
    }
    
	/**
	 * @title 初始化直销商城回调
	 */
	private void initStoreDirectCallBack() {
		storedirectService.setGetSorderInsertCallBackListener(new GetCallBackListener() {
						@Override
						public void OnSuccess(ResultVO result) {
							progressDialog.dismiss();
							if (result.getCode() == -9) {
								Utils.showAlert("库存不足，下单失败", PaymentMethodToPayActivity.this);
								// Re-enabled on each failure so the operator can retry;
								// storeDirectSingOrder disabled it before sending.
								payment_method_gopay_btn.setEnabled(true);
							} else if (result.getCode() > 0) {
							    List<StoreOrderSubmitResultVo> resultList = new ArrayList<StoreOrderSubmitResultVo>();
							    //针对优惠券情况下，返回orderCode数据不同
							    if(!storeDirectPaymentVo.getPromotionCouponCode().equals("")){
							    resultList = ApplConst.GSON.fromJson(result.getData().get("Table1"),new TypeToken<List<StoreOrderSubmitResultVo>>() {}.getType());
							    }else{
							         resultList = ApplConst.GSON.fromJson(result.getData().get("Table"),new TypeToken<List<StoreOrderSubmitResultVo>>() {}.getType());//Table: 代表没有使用优惠券,
							    }
								// An empty list leaves the page as it is, with the submit button
								// still disabled.
								if(resultList.size() > 0){
									 orderSumbitOK(resultList.get(0));
								}
								} else {
								Utils.showAlert("订单提交失败", PaymentMethodToPayActivity.this);
								payment_method_gopay_btn.setEnabled(true);
								}
						}

						@Override
						public void OnFailure(ServiceException e) {
							progressDialog.dismiss();
							Utils.showAlert("订单提交失败", PaymentMethodToPayActivity.this);
							payment_method_gopay_btn.setEnabled(true);
						}
					});
		
		storedirectService.setGetStoreDirectOrderCode(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				// Success needs both a positive code and an ordercode entry in the data.
				if (result.getCode() > 0 && result.getData().get("ordercode") != null) {
					String orderCode = result.getData().get("ordercode").getAsString();
					// The fetched code is stored in the order VO so the later insert uses the same
					// code that was sent to the gateway.
					storeDirectPaymentVo.getJsonOrderVo().setOrderCode(orderCode);
					paymentService.getPayHandler(payType,orderCode,app.getUser_2().getOrderDescription(),String.valueOf(paidAmount),scanCode,app.getUser_2().getCorporationID(),app.getUser_2().getBranchID());  
				} else {
					//请求失败
					progressDialog.dismiss();
					Utils.showAlert("获取订单号信息失败", PaymentMethodToPayActivity.this);
				}
			} 
			@Override
			public void OnFailure(ServiceException e) {
				progressDialog.dismiss();
				Utils.showAlert("获取订单号信息失败", PaymentMethodToPayActivity.this);
				e.printStackTrace();
			}
		});
	}
	
	/**
	 * @title 初始化我要送货回调
	 */
	private void initMyDeliveryCallBack() {
		myDeliveryService.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO response) {
				progressDialog.dismiss();
				// Only a data value whose text reads TRUE, in any letter case, counts as success;
				// anything else keeps the page open for a retry.
				if (response != null && response.getData() != null && response.getData().toString().toUpperCase().equals("TRUE")) {
					Toast.makeText(PaymentMethodToPayActivity.this, "订单提交成功",Toast.LENGTH_LONG).show();
					//支付成功
					setResult(RESULT_OK);
					finish();
					
				} else {
					Toast.makeText(PaymentMethodToPayActivity.this, "订单提交失败,请刷新后再试",Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(
					ServiceException e) {
				progressDialog.dismiss();
				// The service exception's own message is shown to the operator.
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	
	private void ScanQRcode() {
		// On Android 6.0 and later, the camera permission is requested at runtime and the scanner
		// starts only once it is granted; earlier versions grant it at install, so the scanner
		// starts directly.
		if (MPermissionUtils.isOverMarshmallow()) {
			MPermissionUtils.requestPermissionsResult(PaymentMethodToPayActivity.this,
					1, new String[] { Manifest.permission.CAMERA },
					new MPermissionUtils.OnPermissionListener() {
						@Override
						public void onPermissionGranted() {
							Log.i("PaymentMethodActivity", "访问相机授权成功!");
							Intent intent = new Intent(
									PaymentMethodToPayActivity.this, CaptureActivity.class);
							startActivityForResult(intent, REQUEST_ZXING);
						}

						@Override
						public void onPermissionDenied() {
							MPermissionUtils.showTipsDialog(PaymentMethodToPayActivity.this);
						}
					});
		} else {
			Intent intent = new Intent(PaymentMethodToPayActivity.this,
					CaptureActivity.class);
			startActivityForResult(intent, REQUEST_ZXING);
		}
	}
	
	private void setPayCallBack() {
		paymentService.setPayHandlerCallBackListener(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				// A positive code means the gateway charge went through; only then is the order
				// submitted with the matching method.
				if (result.getCode() > 0) {
					 Log.d("PaymentMethodActivty", "支付成功！");
					 Log.d("result", result.toString());
					 handlePayBack();
				}else{
					// progressDialog is null when no dialog has been created yet, as on a first
					// delivery or distribution scan.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(PaymentMethodToPayActivity.this, "支付失败！", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void OnFailure(ServiceException e) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Toast.makeText(PaymentMethodToPayActivity.this, "支付失败！", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		});
		
	}
	
	//支付成功
	private void handlePayBack() {
		// Maps payType to the flow's submit method with the Alipay or WeChat method ID; any other
		// payType submits nothing.
		if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
			if (payType.equals(PayTypeEnum.alipay.toString())) {
				mydeliverySingOrder(ApplConst.PAYMENT_METHOD_ALIPAY_ID);
			} else if (payType.equals(PayTypeEnum.wechat.toString())) {
				mydeliverySingOrder(ApplConst.PAYMENT_METHOD_WECHAT_ID);
			}
			
		} else if (jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			if (payType.equals(PayTypeEnum.alipay.toString())) {
				storeDirectSingOrder(ApplConst.PAYMENT_METHOD_ALIPAY_ID);
			} else if (payType.equals(PayTypeEnum.wechat.toString())) {
				storeDirectSingOrder(ApplConst.PAYMENT_METHOD_WECHAT_ID);
			}
			
		} else if (jumpPage.equals(JumpPageEnum.Distribution.toString())) {
			if (payType.equals(PayTypeEnum.alipay.toString())) {
				distributionSingOrder(ApplConst.PAYMENT_METHOD_ALIPAY_ID);
			} else if (payType.equals(PayTypeEnum.wechat.toString())) {
				distributionSingOrder(ApplConst.PAYMENT_METHOD_WECHAT_ID);
			}
			
		}
	}
	//批发商城签收订单
	private void distributionSingOrder(Long paymentMethodID) {
		// The receivable is recomputed from the coupon value and the current paidAmount, so a wipe
		// done on this page is included.
		distributionPaymentVo.getDistributionOrderInfoVo().setAmountReceivables(distributionPaymentVo.getPromotionCouponValue() + paidAmount);
		// The payment list holds one entry for the chosen method with paidAmount and, when a
		// coupon applies, a second voucher entry for the coupon value; for example, 90 paid with a
		// 10 coupon yields entries of 90 and 10.
		List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
		PaymentMethod pm = new PaymentMethod();
		pm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
		pm.setDescription("");
		pm.setPaymentAmount(paidAmount);
		pm.setPostID(null);
		pm.setPaymentMethodID(paymentMethodID);//支付方式
		listPaymentMethod.add(pm);
		
		if (distributionPaymentVo.getPromotionCouponValue() > 0) {
			//如果有优惠券
			PaymentMethod couponValuepm = new PaymentMethod();
			couponValuepm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo().getOrderCode());
			couponValuepm.setDescription("");
			couponValuepm.setPaymentAmount(distributionPaymentVo.getPromotionCouponValue());
			couponValuepm.setPostID(null);
			couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
			listPaymentMethod.add(couponValuepm);
		}
		
		OrderSignVO orderSingVo = new OrderSignVO();
		// The sign request copies the order's identity, shipping, coupon and version fields from
		// the VO passed in by the caller.
		orderSingVo.setChanged(distributionPaymentVo.isChanged());
		orderSingVo.setUserID(distributionPaymentVo.getUserID());
		orderSingVo.setDepartmentID(distributionPaymentVo.getDepartmentID());
		orderSingVo.setEmployeeID(distributionPaymentVo.getEmployeeID());
		orderSingVo.setMemberCode(distributionPaymentVo.getMemberCode());
		orderSingVo.setOrderShippingID(distributionPaymentVo.getOrderShippingID());
		orderSingVo.setStrVouchersCode(distributionPaymentVo.getPromotionCouponCode());//优惠券编号
		orderSingVo.setShippingTime(distributionPaymentVo.getShippingTime());
		orderSingVo.setMakeup(distributionPaymentVo.isMakeup());
		orderSingVo.setSecurityCodes(distributionPaymentVo.getSecurityCodes());
		orderSingVo.setVersion(distributionPaymentVo.getVersion());
		
		try {
			orderSingVo.setJsonSOrder(PaymentUtils.distributionOrderInfoJson(distributionPaymentVo.getDistributionOrderInfoVo()));
			orderSingVo.setJsonSOrderItemList(distributionPaymentVo.getJsonSOrderItemList());
			orderSingVo.setJsonPaymemtMethodList(PaymentUtils.distributionPaymentMethodJson(listPaymentMethod));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The order-sign listener set in initDistributionCallBack dismisses this dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		distributionService.orderSign(orderSingVo);
	    
	}
	
	//直销商城订单提交
	private void storeDirectSingOrder(Long paymentMethodID) {
		storeDirectPaymentVo.getJsonOrderVo().setAmountReceivables(storeDirectPaymentVo.getPromotionCouponValue() + paidAmount);

		storeDirectjsonPayment = new JsonPaymentVo();
		storeDirectjsonPayment.setOrderCode(storeDirectPaymentVo.getJsonOrderVo().getOrderCode());
		// At most one of the cash, Alipay or WeChat amount fields receives paidAmount, chosen by
		// the method ID; change is always sent as zero.
		if (paymentMethodID == ApplConst.PAYMENT_METHOD_CASH_ID) {
			storeDirectjsonPayment.setCachAmount(paidAmount);
		} else if (paymentMethodID == ApplConst.PAYMENT_METHOD_ALIPAY_ID) {
			storeDirectjsonPayment.setAlipayAmount(paidAmount);
		} else if (paymentMethodID == ApplConst.PAYMENT_METHOD_WECHAT_ID) {
			storeDirectjsonPayment.setWechatpayAmount(paidAmount);
		}
		storeDirectjsonPayment.setChangeFund(0);
		// The voucher amount is set only when the coupon value is positive.
		if (storeDirectPaymentVo.getPromotionCouponValue() > 0) {
			storeDirectjsonPayment.setVoucherAmount(storeDirectPaymentVo.getPromotionCouponValue());
		}
		
		// Disabled before sending so a second tap cannot submit the order twice; the insert
		// listener re-enables it on failure.
		payment_method_gopay_btn.setEnabled(false);
        // Closes any dialog left over from the order-code and pay steps of a scan before showing a
        // new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
        // Without a customer, ID 0 and an empty member code are sent; the insert listener from
        // initStoreDirectCallBack handles the reply.
        storedirectService.sorderInsert(
        		app.getUser_2().getUserID(),
		        customerVo == null ? 0 : customerVo.getCustomerID(),
		        customerVo == null ? "" : customerVo.getMemberCode(),
		        app.getUser_2().getDepartmentID(),
		        storeDirectPaymentVo.getPromotionCouponCode(), 
		        storeDirectPaymentVo.getInvoiceHeader(),
		        storeDirectPaymentVo.getPrepaidCardCustomerID(),
		        SettlementHelpUtil.getJsonSorder(storeDirectPaymentVo.getJsonOrderVo()),
		        SettlementHelpUtil.getJsonOrderItem(storeDirectPaymentVo.isMember()),//是否使用会员价格
		        SettlementHelpUtil.getPaymentMethodJson(storeDirectjsonPayment));
	}
	
	//我要送货提交订单
	private void mydeliverySingOrder(Long paymentMethodID) {
		deliveryPaymentVo.getOrder().setAmountReceivables(deliveryPaymentVo.getPromotionCouponValue() + paidAmount);
		List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
		PaymentMethod pm = new PaymentMethod();
		pm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
		pm.setDescription("");
		pm.setPaymentAmount(paidAmount);
		pm.setPostID(null);
		pm.setPaymentMethodID(paymentMethodID);//支付方式
		listPaymentMethod.add(pm);
		
		if (deliveryPaymentVo.getPromotionCouponValue() > 0) {
			//如果有优惠券
			PaymentMethod couponValuepm = new PaymentMethod();
			couponValuepm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
			couponValuepm.setDescription("");
			couponValuepm.setPaymentAmount(deliveryPaymentVo.getPromotionCouponValue());
			couponValuepm.setPostID(null);
			couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
			listPaymentMethod.add(couponValuepm);
		}
		
		// Unlike the other flows, the payment list is stored on the VO itself, and the VO is then
		// submitted whole.
		deliveryPaymentVo.setListPaymentMethod(listPaymentMethod);
		
		progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		try {
			//提交支付返回的信息
			myDeliveryService.myDeliverySubmitOrder(deliveryPaymentVo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//处理抹零
	private void handleMoling() {
		// Wiping is applied once per page; later taps do nothing.
		if (!isMolinged) {
			if (molingPramValue.equals("0.1")) {
				//角分            molingVlaue实际抹去的钱，eg:56.81.。。。。。。0.01   paidAmount实际支付的金额              
				double temp = Double.parseDouble(paidAmount + "");
				temp *= 10;
				double tempFloor = Math.floor(temp);
				molingVlaue = (float) ((temp - tempFloor) / 10);
				paidAmount = (float) tempFloor / 10;
				
				paidAmount = NumberUtil.fomatDoubleDigits(paidAmount,2);
				
			} else if (molingPramValue.equals("1")) {
				//元角                                  paidAmount是传入过来的
				double temp = Double.parseDouble(paidAmount +"");
				double tempFloor = Math.floor(temp);
				molingVlaue = (float) (temp - tempFloor);
				paidAmount = (float) tempFloor;//最终抹零后实付
				paidAmount = NumberUtil.fomatDoubleDigits(paidAmount, 2);
			}
			
			// The flag is set even when the base matches neither value, so no wiping can happen
			// later.
			isMolinged = true;
			payment_method_paidamount.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));
			payment_method_cash.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));
			
			//向服务器提交的时候填充抹零用
			if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
				deliveryPaymentVo.getOrder().setWipingZero(molingVlaue); //我要送货
				
			} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
				storeDirectPaymentVo.getJsonOrderVo().setWipingZero(molingVlaue);//直销商城
				
			} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {//批发商城模块
				distributionPaymentVo.getDistributionOrderInfoVo().setWipingZero(molingVlaue);
			}
		}
	}
	
	/**
	 * @title 是否支持支付宝支付
	 */
	private boolean isSupprotAlipay() {
		// Used only by the store-direct and distribution flows.
		return app.getUser_2().isAliPayB9Enabled();
	}

	/**
	 * @title 是否支持微信支付
	 */
	private boolean isSupportWeChat() {
		return app.getUser_2().isWeChatPayB9Enabled();
	}
	
	//订单提交成功打印
	private void orderSumbitOK(final StoreOrderSubmitResultVo resultVo) {
		// Users without the print permission get a plain success dialog; the others are offered
		// printing through BluetoothActivity.
		if (!PermissionUtils.isHasPermission("B9PsaleStoreRetailSumbitOrderPrint", app.getPermissionCodes())) {
			new MessageDialog.Builder(this)
					.setIcon(MessageDialog.ICON_SUCCESS).setMessage("订单提交成功")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();

							// Submitted products are cleared on every exit from the success
							// dialogs, whether or not printing is chosen.
							SettlementHelpUtil.clearAlreadySumbitProducts();
							setResult(RESULT_OK);
							PaymentMethodToPayActivity.this.onBackPressed();
						}
					}).create().show();
		} else {
			// 提示打印
			MessageDialog.Builder msgdialog = new MessageDialog.Builder(this);
			msgdialog.setTitle("订单提交成功,是否打印订单");
			msgdialog.setMessage("\n订单编号："+ (resultVo.getOrderCode() == null ? "" :resultVo.getOrderCode()));
			msgdialog.setPositiveButton("打印", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(
						DialogInterface arg0,
						int arg1) {
					//禁用所有的支付按钮
					payment_method_gopay_btn.setEnabled(false);
					// Every payment entry is disabled so the submitted order cannot be paid again
					// while printing.
					payment_bank_lin.setEnabled(false);
					payment_online_lin.setEnabled(false);
					payment_card_lin.setEnabled(false);
					payment_alipay_lin.setEnabled(false);
					payment_wechat_lin.setEnabled(false);
					payment_union_lin.setEnabled(false);
					
					// The receipt uses the payment VO and the wiped amount from the last
					// storeDirectSingOrder call.
					String printStr = SettlementHelpUtil.getStorePrintStr(resultVo, customerVo, storeDirectjsonPayment,
							storeDirectPaymentVo.getJsonOrderVo().getWipingZero());
					
					SettlementHelpUtil.clearAlreadySumbitProducts();
					arg0.dismiss();
					Intent intent = new Intent(PaymentMethodToPayActivity.this, BluetoothActivity.class);
					intent.putExtra("printString",printStr);	
					intent.putExtra("comeFrom", "StoreDirectOrderSettlementActivity");	
					// When the print page returns RESULT_FOR_SUBMIT, onActivityResult closes this
					// activity.
					startActivityForResult(intent,REQUEST_TO_BLUETOOTH);
				}
			});
			msgdialog.setNegativeButton("关闭",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					SettlementHelpUtil.clearAlreadySumbitProducts();
					arg0.dismiss();
					setResult(RESULT_OK);
					PaymentMethodToPayActivity.this.onBackPressed();
				}
			});
			msgdialog.create().show();
		}
		
	}
	
	
}
