/*
 * Shows one delivery order, loaded by order code and shipping ID, and lets the user sign for it,
 * re-ship it or cancel it. onCreate requests GetOrderConfirmInfo and stores the response in the
 * shared mapOrderInfo map; showData and showPaymentMethod then fill the screen and, in confirm
 * mode, listPaymentMethod. Confirming takes one of two routes. Point orders, and orders with a
 * positive online line, capture a signature in SignDialog, upload it on a worker thread and submit
 * through the handler; every other order goes to PaymentSignActivity, and this screen finishes
 * when it returns. The title-bar button opens PaymentMethodActivity, whose result code 4 rewrites
 * tenders, items, amounts and the wipe-zero discount in mapOrderInfo before submitOrder sends the
 * MyDeliveryPaymentVo built from that map. Quantity edits through ChangeQtyDialog recompute the
 * totals and collapse the payment into a single cash line.
 */
package com.evralix.b9p.android.delivery.shipping.handler;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentSignActivity;
import com.evralix.b9p.android.common.paymentmethod.util.PaymentUtils;
import com.evralix.b9p.android.common.paymentmethod.vo.JumpPageEnum;
import com.evralix.b9p.android.common.paymentmethod.vo.MyDeliveryPaymentVo;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.delivery.order.vo.Order;
import com.evralix.b9p.android.delivery.shipping.service.ShippingService;
import com.evralix.b9p.android.delivery.shipping.service.UploadService;
import com.evralix.b9p.android.delivery.shipping.view.OrderConfirmAdapter;
import com.evralix.b9p.android.delivery.shipping.vo.OrderItem;
import com.evralix.b9p.android.delivery.shipping.vo.PaymentMethod;
import com.evralix.b9p.android.delivery.util.JsonUtil;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.StringUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class OrderConfirmActivity extends BaseB9PActivity {
	/**
	 * Request code for PaymentSignActivity. onActivityResult checks it before the result code, so
	 * any return with this code finishes this screen, a cancel included.
	 */
	private final static  int Payment_request_code = 3001;


	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;

	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;

	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	@ViewInject(R.id.listItem)
	private ListView listView;

	@ViewInject(R.id.txtOrderCode)
	private TextView txtOrderCode;

	@ViewInject(R.id.confirm_txtBankCard)
	private TextView txtbankCard;

	@ViewInject(R.id.confirm_txtCash)
	private TextView txtCash;

	@ViewInject(R.id.confirm_txtMemberCard)
	private TextView txtMemberCard;

	@ViewInject(R.id.confirm_txtNet)
	private TextView txtNet;

	@ViewInject(R.id.confirm_txtWechat)
	private TextView txtWechat;

	@ViewInject(R.id.confirm_txtWechat_app)
	private TextView txtWechatApp;
	@ViewInject(R.id.confirm_txtWechat_wap)
	private TextView txtWechatWap;
	@ViewInject(R.id.confirm_txtWechat_web)
	private TextView txtWechatWeb;
	
	@ViewInject(R.id.confirm_txtVoucher)
	private TextView txtVoucher;

	@ViewInject(R.id.confirm_txtPhone)
	private TextView txtPhone;

	@ViewInject(R.id.confirm_txtCustomerName)
	private TextView txtCustomerName;

	@ViewInject(R.id.confirm_lay)
	private View layConfirm;


	@ViewInject(R.id.confirm_txtMemberCardCode)
	private TextView txtMemberCardCode;

	@ViewInject(R.id.confirm_txtCustomerGrade)
	private TextView txtCustomerGrade;
	
	@ViewInject(R.id.confirm_txtPoint)
	private TextView txtPoint;

	@ViewInject(R.id.confirm_txtAlipay)
	private TextView txtAlipay;
	@ViewInject(R.id.confirm_txtAlipay_app)
	private TextView txtAlipayApp;
	@ViewInject(R.id.confirm_txtAlipay_wap)
	private TextView txtAlipayWap;
	@ViewInject(R.id.confirm_txtAlipay_web)
	private TextView txtAlipayWeb;

	@ViewInject(R.id.confirm_txtupop_app) //银联app
	private TextView txtUpopApp;
	@ViewInject(R.id.confirm_txtupop_wap) //银联wap
	private TextView txtUpopWap;
	@ViewInject(R.id.confirm_txtupop_web) //银联web
	private TextView txtUpopWeb;
  
	
	@ViewInject(R.id.confirm_txtAmountDue)
	private TextView txtAmountDue;

	@ViewInject(R.id.confirm_2)
	private View confirm_2;

	@ViewInject(R.id.confirm_3)
	private View confirm_3;

	/**
	 * For point orders in confirm mode this is made INVISIBLE rather than GONE, so it keeps its
	 * space in the layout.
	 */
	@ViewInject(R.id.confirm_4)
	private View confirm_4;

	/**
	 * ShippingService used for submitOrder, reship and cancelOrder. The first load in onCreate
	 * uses a separate local service variable that shadows this name.
	 */
	private ShippingService service;
	/**
	 * Order state shared by every method. The server response fills it, and the payment-screen
	 * result and quantity edits overwrite parts of it. buildMyDeliveryPaymentVo and buildOrderInfo
	 * then read it. Member fields are compared with the text "null", and the builders read numeric
	 * fields equal to "" as 0.
	 */
	private Map<String, Object> mapOrderInfo;
	private String orderCode;
	private String orderShippingID;
	/**
	 * Signature reference sent with the order. After submit's upload it must split on commas into
	 * exactly two parts. On the result-code-4 path it is taken from the returned extras instead.
	 */
	private String filepath;
	private List<OrderItem> listItem;
	/**
	 * Dereferenced without a null check, so the launching intent must supply it. Only "confirm"
	 * shows the action layout and lets showPaymentMethod collect PaymentMethod lines.
	 */
	private String viewType = "";
	/**
	 * Taken from the result-code-4 extras. Only "1" makes onActivityResult replace the item list,
	 * the amounts and the member details.
	 */
	private String checkMemberFlag = "0";
	/**
	 * Checked by showData: "failure" or "net_exception" shows an error toast instead of the order.
	 * In this class only submit's upload thread sets it, and only to "net_exception".
	 */
	private String result = "";
	/**
	 * Shown on screen, forwarded to the payment screen and placed in the payment VO. It stays ""
	 * while the server or the result reports "null".
	 */
	private String memberCode = "";
	/**
	 * Wipe-zero amount returned by the payment screen. It is sent back on the next launch and
	 * becomes the VO's delay make-up amount.
	 */
	private Float discountMoney = 0.0f;
	/**
	 * Parsed from the result-code-4 extras and passed back to the payment screen on the next
	 * launch.
	 */
	private Float deposit = 0.0f;
	
	private int IsPointOrder=0;//是否是积分订单
	/**
	 * Becomes the point payment line whenever the map holds no non-zero "point" value.
	 */
	private double PointAmount=0.0;//积分订单需要支付的数量

	@ViewInject(R.id.confirm_sum_ll)
	private LinearLayout confirm_sum_ll;

	@ViewInject(R.id.confirm_txtPromotionDisCount)
	private TextView txtPromotionDisCount;
	
	@ViewInject(R.id.confirm_sumRetailUnitPrice)
	private TextView txtRetailUnitPrice;

	@ViewInject(R.id.confirm_sumDiscount)
	private TextView txtSumDiscount;

	@ViewInject(R.id.txtAntiFakeLockCode)
	private TextView txtAntiFakeLockCode;

	private OrderConfirmAdapter adapter;

	/**
	 * Replaced at each network step. The matching callback, or the handler after an upload,
	 * dismisses the latest instance.
	 */
	private ProgressDialog progressDialog;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipping_order_confirm);
		// Binds the @ViewInject fields and the @OnClick methods. It must run after setContentView
		// so the views exist.
		ViewUtils.inject(this);

		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setText("签收");
		service = new ShippingService(this, new TypeToken<String>() {
		}.getType());
		// Both identifiers are read as Serializable strings and are both sent in the load request.
		orderCode = (String) getIntent().getSerializableExtra("OrderCode");
		orderShippingID = (String) getIntent().getSerializableExtra("OrderShippingID");
		viewType = (String) getIntent().getSerializableExtra("viewType");
		// PointAmount is only read when IsPointOrder is present; otherwise the defaults 0 and 0.0
		// stay.
		if(getIntent().hasExtra("IsPointOrder")){//是否为积分订单
			IsPointOrder = getIntent().getIntExtra("IsPointOrder", 0);
			PointAmount = getIntent().getDoubleExtra("PointAmount", 0.0);
		}
		mHandler = new Handler();
		progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		// Hidden here, and shown again only in confirm mode.
		btnRight.setVisibility(View.GONE);
		txtOrderCode.setText("订单编号:" + orderCode);
		txtTitle.setText("订单详情");
		// Confirm mode shows the sign button and the action layout. Non-point orders also get the
		// quantity-edit listener, while point orders hide the price summary instead.
		if (viewType.equals("confirm")) {
			btnRight.setVisibility(View.VISIBLE);
			layConfirm.setVisibility(View.VISIBLE);
			if(IsPointOrder!=1){
				txtTitle.setText("订单确认");
				listView.setOnItemClickListener(changeQtyClickListener);	
			}else{
				confirm_sum_ll.setVisibility(View.GONE);
				confirm_4.setVisibility(View.INVISIBLE);
			}
			

		} else {
			// Outside confirm mode the action layout is hidden, so the screen is read-only. Point
			// orders still hide the price summary.
			layConfirm.setVisibility(View.GONE);
			if(IsPointOrder==1){
				confirm_sum_ll.setVisibility(View.GONE);
			}
		}

		// 加载订单确认信息
		BaseB9PService service = new BaseB9PService(this,
				new TypeToken<ResponseVO<String>>() {
				}.getType());
		// On success the raw response text is converted into mapOrderInfo before showData runs.
		// showData expects the items under "list" and reads several keys without null checks.
		service.setCallBack(new ServiceCallBackListener() {
			@Override
			public void onSuccess(ResponseVO response) {
				progressDialog.dismiss();
				// 将json转换为Map
				mapOrderInfo = JsonUtil.orderInfoView(response.getData()
						.toString(), orderCode, OrderItem.class);

				showData();

			}

			@Override
			public void onFailure(ServiceException e) {
				// On failure only the server message is toasted and mapOrderInfo stays null, so,
				// for example, the phone click does nothing.
				progressDialog.dismiss();
				Toast.makeText(OrderConfirmActivity.this, e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		});

		// The request is a Method name plus a Param JSON string holding both identifiers.
		JSONObject param = new JSONObject();
		try {
			param.put("OrderCode", orderCode);
			param.put("OrderShippingID", orderShippingID);
		} catch (JSONException e1) {

		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetOrderConfirmInfo"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getDataNoConvert(parameters);

	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		this.onBackPressed();

	}

	@OnClick(R.id.confirm_txtPhone)
	public void txtPhone(View v) {
		// Ignores clicks made before the order has loaded or when no phone key is present.
		if (mapOrderInfo != null
				&& mapOrderInfo.containsKey("ReceiverCustomerPhone")) {
			ApplConst.callMobile(this, mapOrderInfo.get("ReceiverCustomerPhone")
					.toString());
		}
	}

	/**
	 * 获取列表数据完成
	 * */
	private void showData() {
		// result is "" during the first load, so the else branch renders the order. The two error
		// texts apply only when result was set to one of them.
		if (result.equals("failure")) {
			Toast.makeText(OrderConfirmActivity.this, "数据读取失败,服务器异常",
					Toast.LENGTH_LONG).show();
		} else if (result.equals("net_exception")) {
			Toast.makeText(OrderConfirmActivity.this, "数据读取失败,网络异常",
					Toast.LENGTH_LONG).show();
		} else {
			// Reset before showPaymentMethod appends to it, so a repeated render never duplicates
			// lines.
			listPaymentMethod = new ArrayList<PaymentMethod>();
			listItem = (List<OrderItem>) mapOrderInfo.get("list");
			txtCustomerName.setText("姓名:"
					+ mapOrderInfo.get("ReceiverCustomerName").toString());
			txtPhone.setText("电话:"
					+ mapOrderInfo.get("ReceiverCustomerPhone").toString());

			// A code equal to the text "null" is neither shown nor kept; any other value is shown
			// and stored in memberCode for later requests.
			if (!mapOrderInfo.get("MemberCode").toString().equals("null")) {
				txtMemberCardCode.setText("会员号:"
						+ mapOrderInfo.get("MemberCode").toString());
				memberCode = mapOrderInfo.get("MemberCode").toString();
			}
			if (!mapOrderInfo.get("CustomerGrade").toString().equals("null")) {
				txtCustomerGrade.setText("会员级别:"
						+ mapOrderInfo.get("CustomerGrade").toString());
			}

			// 处理支付方式
			txtAmountDue.setText("应收:"+ NumberUtil.moneyFormat(mapOrderInfo.get("AmountPaid").toString()));
			// Shown first; showPaymentMethod hides it again when the cash amount is missing or
			// zero.
			txtCash.setVisibility(View.VISIBLE);
			// The server map supplies the tender amounts under the same keys ("cash", "bank",
			// "member" and so on) that payment() later forwards.
			showPaymentMethod(mapOrderInfo, true);

			// Both totals are optional keys; when a key is absent its label is left unchanged.
			if (mapOrderInfo.containsKey("RetailUnitPrice")) {
				txtRetailUnitPrice.setText("合计:"+
						NumberUtil.moneyFormat(mapOrderInfo.get("RetailUnitPrice").toString()));
			}

			if (mapOrderInfo.containsKey("sumDiscount")) {
				txtSumDiscount.setText("节省:"+ NumberUtil.moneyFormat(mapOrderInfo.get("sumDiscount").toString()));
			}
			// 商品列表
			adapter = new OrderConfirmAdapter(listItem, this);
			listView.setAdapter(adapter);

			// PromotionDisCount must be present because toString is called on it. A value that
			// StringUtil.isBlank reports blank hides the discount line.
			String promotionDisCount = mapOrderInfo.get("PromotionDisCount").toString();
			if (StringUtil.isBlank(promotionDisCount)) {
				txtPromotionDisCount.setVisibility(View.GONE);
			}else {
				txtPromotionDisCount.setVisibility(View.VISIBLE);
				txtPromotionDisCount.setText("下单立减:"+ NumberUtil.moneyFormat(promotionDisCount));
			}

			String antiFakeLockCode = mapOrderInfo.get("AntiFakeLockCode").toString();
			// An empty value and the text "null" both count as having no anti-fake lock code.
			if (TextUtils.isEmpty(antiFakeLockCode) || "null".equals(antiFakeLockCode)) {
				txtAntiFakeLockCode.setVisibility(View.GONE);
			}else {
				txtAntiFakeLockCode.setVisibility(View.VISIBLE);
				txtAntiFakeLockCode.setText("防伪锁编码:"+ antiFakeLockCode);
			}
		}
	}

	// 是否包含金额大于0的在线支付（支付宝/微信/银联的App、Wap、Web）
	private boolean isAtMallOnlinePay(){
		// Scans listPaymentMethod, so it only sees lines collected in confirm mode. It returns
		// true when any of the nine App, Wap or Web IDs has an amount above 0. For example, an
		// upopWap line of 20 gives true, while a list holding only cash gives false.
		boolean isNet = false;

		for (PaymentMethod method : listPaymentMethod) {

			if( (method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_ALIPAY_App_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_ALIPAY_Wap_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_ALIPAY_Web_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_WECHAT_App_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_WECHAT_Wap_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_WECHAT_Web_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_UPOP_App_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_UPOP_Wap_ID
					|| method.getPaymentMethodID() == ApplConst.PAYMENT_METHOD_UPOP_Web_ID) && method.getPaymentAmount() > 0){
				isNet = true;
			}
		}

		return isNet;
	}

	@OnClick(R.id.confirm)
	public void confirm(View v) {
		/**
		 * 积分订单
		 */
		if(IsPointOrder==1){
			// Point orders always sign here. submit casts the object that SignDialog hands back to
			// a Bitmap, uploads it and then submits.
			new SignDialog(this, new SignDialogListener() {
				@Override
				public void refreshActivity(Object object) {
					submit(object);

				}

			}).show();
		}else if(isAtMallOnlinePay()){
			// Orders with a positive online line take the same signature path instead of going to
			// PaymentSignActivity.
			new SignDialog(this, new SignDialogListener() {
				@Override
				public void refreshActivity(Object object) {
					submit(object);

				}

			}).show();
		}else{
			// Every other order goes to PaymentSignActivity. Its VO is built with isIntent true,
			// so it carries no filepath and no payment list.
			Intent intent = new Intent(this,PaymentSignActivity.class);
			//添加跳转页面标识
			intent.putExtra("jumpPage", JumpPageEnum.MyDelivery.toString());

			//vo设置值
			MyDeliveryPaymentVo paymentVo = buildMyDeliveryPaymentVo(true);

			Bundle bundle = new Bundle();
			bundle.putSerializable("mydeliverPaymentVo", paymentVo);

			intent.putExtras(bundle);

			// An empty-string discount counts as 0, and only a positive value is added as an
			// extra. For example, "5" adds 5.0, and "0" adds nothing.
			double promotionDiscount="".equals(mapOrderInfo.get("PromotionDisCount"))?0:Double.parseDouble(mapOrderInfo.get("PromotionDisCount").toString());
			if(promotionDiscount>0){
				intent.putExtra("PromotionDisCount", promotionDiscount);
			}

			// Whatever this activity returns, onActivityResult finishes the screen for this
			// request code.
			startActivityForResult(intent, Payment_request_code);
		}
	}

	private void submit(Object object) {
		final Bitmap mSignBitmap = (Bitmap) object;
		// Cleared first so that, if this upload fails, a path from an earlier upload cannot pass
		// the handler's check.
		filepath = "";
		progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");

		// The bitmap is written to a file and uploaded off the main thread. The handler message
		// then moves the rest back to the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String signImgPath = PaymentUtils.createFile(mSignBitmap);

				try {
					UploadService uploadService = new UploadService();
					filepath = uploadService.uploadSignImg(new File(signImgPath));
				} catch (Exception e) {
					// filepath stays "", which the handler reports as a failed signature upload.
					result = "net_exception";
				}

				// what = 1 is the only case the handler acts on.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

		}).start();
	}

	private void submitOrder() {
		// Called from the handler after a signature upload, and from the result-code-4 path with
		// the filepath taken from the extras.
		progressDialog = new ProgressDialog(OrderConfirmActivity.this);
		progressDialog = ProgressDialog.show(OrderConfirmActivity.this, "数据加载",
				"数据加载中，请稍后..");

		try {
			// isIntent false makes the VO carry filepath and listPaymentMethod to the server along
			// with the order.
			MyDeliveryPaymentVo myDeliveryPaymentVo = buildMyDeliveryPaymentVo(false);

			service.myDeliverySubmitOrder(myDeliveryPaymentVo);

			service.setCallBack(new ServiceCallBackListener() {
				@Override
				public void onSuccess(ResponseVO response) {
					progressDialog.dismiss();

					// Success means the data reads TRUE in any letter case. Null data or any other
					// text shows the retry message and keeps the screen open.
					if (response != null && response.getData() != null
							&& response.getData().toString().toUpperCase().equals("TRUE")) {
						Toast.makeText(OrderConfirmActivity.this, "订单提交成功",
								Toast.LENGTH_LONG).show();
						OrderConfirmActivity.this.finish();

					} else {
						Toast.makeText(OrderConfirmActivity.this, "订单提交失败,请刷新后再试",
								Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onFailure(ServiceException e) {
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 编辑订单
	 * @param v
	 */
	@OnClick(R.id.confirm_0)
	public void editOrder(View v) {

	}

	/**
	 * The title bar's 签收 button splits the amount on PaymentMethodActivity, which answers with
	 * result code 4 (see onActivityResult).
	 */
	@OnClick(R.id.cmn_title_right)
	public void payment(View v) {
		// Keys missing from mapOrderInfo are skipped rather than sent as null, and every value
		// travels as a string.
		Intent intent = new Intent(this, PaymentMethodActivity.class);
		for (String key : new String[] { "AmountPaid", "customerId", "PayeeChainUnitID", "PromotionCouponCode",
				"cash", "bank", "member", "voucher", "net", "alipay", "wechat" }) {
			if (mapOrderInfo.get(key) != null) {
				intent.putExtra(key, mapOrderInfo.get(key).toString());
			}
		}
		intent.putExtra("OrderCode", orderCode);
		intent.putExtra("memberCode", memberCode);
		// discountMoney and deposit go as Float extras and the items as an Object[]. listItem must
		// already be loaded by showData.
		intent.putExtra("discountMoney", discountMoney);
		intent.putExtra("deposit", deposit);
		intent.putExtra("itemList", listItem.toArray());
		startActivityForResult(intent, 4);
	}

	@OnClick(R.id.confirm_1)
	public void reship(View v) {
		// Asks for confirmation first; only the positive button calls reship().
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认重新配送?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				reship();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void reship() {
		progressDialog = new ProgressDialog(OrderConfirmActivity.this);
		progressDialog = ProgressDialog.show(OrderConfirmActivity.this, "数据加载",
				"数据加载中，请稍后..");
		// customerId must parse as a long and the phone key must be present, or this throws before
		// any request is sent. The user's branch ID is used both as the corporation ID and as the
		// branch argument.
		String phoneNum = mapOrderInfo.get("ReceiverCustomerPhone").toString();
		Long customerId = Long.parseLong(mapOrderInfo.get("customerId")
				.toString());
		Long CorperationId = Long.parseLong(app.getUser_2().getBranchID()
				.toString());
		// Re-shipping goes through cancelOrder with the action "reSend" and the customer details.
		// Success uses the same TRUE rule as submitOrder and closes the screen.
		service.cancelOrder(orderCode, app.getUser_2().getUserID(), "reSend",
				CorperationId, phoneNum, customerId, app.getUser_2()
						.getBranchID(), mapOrderInfo
						.get("OrderShippingID").toString());
		service.setCallBack(new ServiceCallBackListener() {
			@Override
			public void onSuccess(ResponseVO response) {
				progressDialog.dismiss();
				if (response != null
						&& response.getData() != null
						&& response.getData().toString().toUpperCase()
								.equals("TRUE")) {

					Toast.makeText(OrderConfirmActivity.this, "重新配送成功!",
							Toast.LENGTH_LONG).show();
					OrderConfirmActivity.this.finish();
				} else {
					Toast.makeText(OrderConfirmActivity.this, "重新配送失败!",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 订单撤销
	private void cancelOrder() {
		progressDialog = new ProgressDialog(OrderConfirmActivity.this);
		progressDialog = ProgressDialog.show(OrderConfirmActivity.this, "数据加载",
				"数据加载中，请稍后..");
		// Cancelling uses the same call with the action "cancel" and null for the corporation,
		// phone and customer arguments.
		service.cancelOrder(orderCode, app.getUser_2().getUserID(), "cancel",
				null, null, null, app.getUser_2().getBranchID(), mapOrderInfo
						.get("OrderShippingID").toString());
		service.setCallBack(new ServiceCallBackListener() {
			@Override
			public void onSuccess(ResponseVO response) {
				progressDialog.dismiss();
				if (response != null
						&& response.getData() != null
						&& response.getData().toString().toUpperCase()
								.equals("TRUE")) {
					Toast.makeText(OrderConfirmActivity.this, "订单撤销成功!",
							Toast.LENGTH_LONG).show();
					OrderConfirmActivity.this.finish();
				} else {
					Toast.makeText(OrderConfirmActivity.this, "订单撤销失败!",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@OnClick(R.id.confirm_2)
	public void cancelOrder(View v) {
		// Asks for confirmation first; only the positive button calls the private cancelOrder().
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认撤销订单?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelOrder();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is checked first, so a cancelled PaymentSignActivity still finishes the
		// screen. For any other request, RESULT_CANCELED is ignored.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == Payment_request_code) {
			finish();
		} else if (resultCode == RESULT_CANCELED) {

		} else {
			// Result code 4 carries the split amounts. deposit and discountMoney are read with
			// Float.parseFloat, so they must be numeric strings.
			if (resultCode == 4) {
				Bundle bundle = data.getExtras();
				checkMemberFlag = bundle.getString("checkMember");
				deposit = Float.parseFloat(bundle
						.getString("deposit"));
				// Reset before showPaymentMethod rebuilds it from only the seven keys put below.
				// Any App, Wap or Web line from the server is dropped and its view hidden, while
				// point orders keep a point line from PointAmount.
				listPaymentMethod = new ArrayList<PaymentMethod>();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("cash", bundle.getString("cash"));
				map.put("bank", bundle.getString("bank"));
				map.put("member", bundle.getString("member"));
				map.put("voucher", bundle.getString("voucher"));
				map.put("net", bundle.getString("net"));
				map.put("alipay", bundle.getString("alipay"));
				map.put("wechat", bundle.getString("wechat"));
				showPaymentMethod(map, false);

				//判断是否做了改价
				if (checkMemberFlag.equals("1")) {
					// The items arrive as an Object[] under "listItem". They are copied into a new
					// list that also replaces "list" in mapOrderInfo, so the VO sends the changed
					// items.
					listItem = new ArrayList<OrderItem>();
					Object[] items = (Object[]) bundle.getSerializable("listItem");
					for (int i = 0; i < items.length; i++) {
						OrderItem item = (OrderItem) items[i];
						listItem.add(item);
					}
					// AmountDue and AmountPaid both take the returned amount, which buildOrderInfo
					// and the VO then use.
					mapOrderInfo.put("AmountDue", bundle.getString("amount"));
					mapOrderInfo.put("AmountPaid", bundle.getString("amount"));
					mapOrderInfo.put("list", listItem);
					mapOrderInfo.put("customerId",
							bundle.getString("customerId").toString());

					adapter = new OrderConfirmAdapter(listItem, this);
					listView.setAdapter(adapter);

					txtCustomerName.setText("姓名:"
							+ mapOrderInfo.get("ReceiverCustomerName").toString());
					txtPhone.setText("电话:"
							+ mapOrderInfo.get("ReceiverCustomerPhone").toString());

					// Member code and grade follow the same "null" text rule as showData.
					if (!bundle.getString("memberCode").toString().equals("null")) {
						txtMemberCardCode.setText("会员号:"
								+ bundle.getString("memberCode").toString());
					}
					if (!bundle.getString("memberCode").toString().equals("null")) {
						memberCode = bundle.getString("memberCode").toString();
					}
					if (!bundle.getString("customerGrade").toString()
							.equals("null")) {
						txtCustomerGrade.setText("会员级别:"
								+ bundle.getString("customerGrade").toString());
					}
					txtAmountDue.setText("应收:"+ NumberUtil.moneyFormat(mapOrderInfo.get("AmountDue").toString()));
					discountMoney = Float.parseFloat(bundle
							.getString("discountMoney"));
					// RetailUnitPrice minus the new amount due minus the wiped amount. For
					// example, 100 − 85 − 2 gives 13.
					Float sumDiscount = Float.parseFloat(mapOrderInfo.get(
							"RetailUnitPrice").toString())
							- Float.parseFloat(mapOrderInfo.get("AmountDue").toString())
							- discountMoney;

					mapOrderInfo.put("sumDiscount", sumDiscount);
					txtSumDiscount.setText("节省:" + NumberUtil.moneyFormat(sumDiscount+""));
				}
				// Stored on every result-code-4 return, whether or not the item list changed.
				mapOrderInfo.put("promotionCode",
						bundle.getString("promotionCode"));

				// Read again here because the price-change block above runs only when
				// checkMemberFlag is "1".
				discountMoney = Float.parseFloat(bundle
						.getString("discountMoney"));

				//此处判断，是不是抹零
				if (discountMoney>0) {
					// A positive wiped amount becomes WipingZero for buildOrderInfo and sets
					// AmountDue and Amount to the returned amount.
					mapOrderInfo.put("WipingZero", discountMoney);
					mapOrderInfo.put("AmountDue", bundle.getString("amount").toString());
					mapOrderInfo.put("Amount", bundle.getString("amount").toString());

					// sumDiscount may hold a Float or a String at this point, so it is parsed
					// through its text. A missing value counts as 0.
					Float sumDiscount = Float.parseFloat(mapOrderInfo.get("sumDiscount") == null ? "0" : mapOrderInfo.get("sumDiscount")+"");

					// The wiped amount is added only on the first such return. With 13 and 2 this
					// gives 15; because isMolinged is never cleared, later returns do not add it
					// again.
					if(isMolinged){
						//如果已经抹零过
					}else{
						sumDiscount=sumDiscount+discountMoney;
					}
					mapOrderInfo.put("sumDiscount", sumDiscount.toString());

					txtSumDiscount.setText("节省:" + NumberUtil.moneyFormat(sumDiscount+""));
					txtAmountDue.setText("应收:"+ NumberUtil.moneyFormat(mapOrderInfo.get("AmountDue").toString()));
					isMolinged = true;
				}

				// The signature reference comes from the result, so this path submits at once,
				// with no SignDialog and no upload.
				filepath = bundle.getString("filepath").toString();
				submitOrder();
			}
		}
	}

	private void refresh() {
		finish();
		Intent intent = new Intent(this, OrderConfirmActivity.class);
		intent.putExtra("OrderCode", orderCode);
		intent.putExtra("viewType", viewType);
		startActivity(intent);

	}
	//是否已经抹零
	boolean isMolinged=false;
	/**
	 * Turns each non-zero tender amount in map into a visible text line and, in confirm mode, into
	 * a PaymentMethod appended to listPaymentMethod. Callers must create that list first. Amounts
	 * are parsed with Float.parseFloat, so any present value must be numeric; only voucher treats
	 * a blank value as absent.
	 */
	private void showPaymentMethod(Map<String, Object> map, boolean isFirst) {
		PaymentMethod pm;
		try {
			Long.valueOf(mapOrderInfo.get("PaymentMethodID").toString())
					.longValue();
		} catch (Exception e) {
		}

		// Every tender follows this pattern. For example, cash "12.5" adds a CASH line of 12.5 and
		// shows it, while "0" or a missing key hides the view.
		if (map.get("cash") != null
				&& Float.parseFloat(map.get("cash").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("cash").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_CASH_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtCash.setText("现金:" + NumberUtil.moneyFormat(map.get("cash").toString()));
			txtCash.setVisibility(View.VISIBLE);
		} else {
			txtCash.setVisibility(View.GONE);
		}

		if (map.get("bank") != null
				&& Float.parseFloat(map.get("bank").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("bank").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_BANKCARD_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtbankCard.setText("银行卡:"
					+ NumberUtil.moneyFormat(map.get("bank").toString()));
			txtbankCard.setVisibility(View.VISIBLE);
		} else {
			txtbankCard.setVisibility(View.GONE);
		}
		if (map.get("member") != null
				&& Float.parseFloat(map.get("member").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("member").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_MemberCard__ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtMemberCard.setText("储值卡:"
					+ NumberUtil.moneyFormat(map.get("member").toString()));
			txtMemberCard.setVisibility(View.VISIBLE);
		} else {
			txtMemberCard.setVisibility(View.GONE);
		}

		// Voucher alone is checked for blank text first, so "" hides it instead of failing to
		// parse.
		if (map.get("voucher") != null
				&& !StringUtil.isBlank(map.get("voucher").toString())
				&& Float.parseFloat(map.get("voucher").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("voucher").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtVoucher.setText("代金券:"
					+ NumberUtil.moneyFormat(map.get("voucher").toString()));
			txtVoucher.setVisibility(View.VISIBLE);
		} else {
			txtVoucher.setVisibility(View.GONE);
		}

		if (map.get("net") != null
				&& Float.parseFloat(map.get("net").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("net").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_NET_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtNet.setText("网上支付:"
					+ NumberUtil.moneyFormat(map.get("net").toString()));
			txtNet.setVisibility(View.VISIBLE);
		} else {
			txtNet.setVisibility(View.GONE);
		}

		// The result-code-4 map never holds a "point" key, so on that path a point order always
		// falls through to the PointAmount branch.
		if (map.get("point") != null
				&& Float.parseFloat(map.get("point").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("point").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_POINT_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtPoint.setText("积分:"
					+ NumberUtil.moneyFormat(map.get("point").toString()));
			txtPoint.setVisibility(View.VISIBLE);
		} else if(IsPointOrder==1){
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(PointAmount+""));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_POINT_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtPoint.setText("积分:"
					+ NumberUtil.moneyFormat(PointAmount + ""));
			txtPoint.setVisibility(View.VISIBLE);
		}else {
			txtPoint.setVisibility(View.GONE);
		}

		if (map.get("alipay") != null
				&& Float.parseFloat(map.get("alipay").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("alipay").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_ALIPAY_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtAlipay.setText("支付宝面对面:"
					+ NumberUtil.moneyFormat(map.get("alipay").toString()));
			txtAlipay.setVisibility(View.VISIBLE);
		} else {
			txtAlipay.setVisibility(View.GONE);
		}

		// Of the two callers, only the server map passed by showData can hold the keys for the
		// App, Wap and Web variants below.
		if (map.get("alipayApp") != null
				&& Float.parseFloat(map.get("alipayApp").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("alipayApp").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_ALIPAY_App_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtAlipayApp.setText("支付宝App:"
					+ NumberUtil.moneyFormat(map.get("alipayApp").toString()));
			txtAlipayApp.setVisibility(View.VISIBLE);
		} else {
			txtAlipayApp.setVisibility(View.GONE);
		}

		if (map.get("alipayWap") != null
				&& Float.parseFloat(map.get("alipayWap").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("alipayWap").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_ALIPAY_Wap_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtAlipayWap.setText("支付宝Wap:"
					+ NumberUtil.moneyFormat(map.get("alipayWap").toString()));
			txtAlipayWap.setVisibility(View.VISIBLE);
		} else {
			txtAlipayWap.setVisibility(View.GONE);
		}

		if (map.get("alipayWeb") != null
				&& Float.parseFloat(map.get("alipayWeb").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("alipayWeb").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_ALIPAY_Web_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtAlipayWeb.setText("支付宝Web:"
					+ NumberUtil.moneyFormat(map.get("alipayWeb").toString()));
			txtAlipayWeb.setVisibility(View.VISIBLE);
		} else {
			txtAlipayWeb.setVisibility(View.GONE);
		}
		
		if (map.get("wechat") != null
				&& Float.parseFloat(map.get("wechat").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("wechat").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_WECHAT_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtWechat.setText("微信面对面:"
					+ NumberUtil.moneyFormat(map.get("wechat").toString()));
			txtWechat.setVisibility(View.VISIBLE);
		} else {
			txtWechat.setVisibility(View.GONE);
		}
		
		if (map.get("wechatApp") != null
				&& Float.parseFloat(map.get("wechatApp").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("wechatApp").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_WECHAT_App_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtWechatApp.setText("微信App:"
					+ NumberUtil.moneyFormat(map.get("wechatApp").toString()));
			txtWechatApp.setVisibility(View.VISIBLE);
		} else {
			txtWechatApp.setVisibility(View.GONE);
		}
		
		if (map.get("wechatWap") != null
				&& Float.parseFloat(map.get("wechatWap").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("wechatWap").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_WECHAT_Wap_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtWechatWap.setText("微信Wap:"
					+ NumberUtil.moneyFormat(map.get("wechatWap").toString()));
			txtWechatWap.setVisibility(View.VISIBLE);
		} else {
			txtWechatWap.setVisibility(View.GONE);
		}
		
		if (map.get("wechatWeb") != null
				&& Float.parseFloat(map.get("wechatWeb").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("wechatWeb").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_WECHAT_Web_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtWechatWeb.setText("微信Web:"
					+ NumberUtil.moneyFormat(map.get("wechatWeb").toString()));
			txtWechatWeb.setVisibility(View.VISIBLE);
		} else {
			txtWechatWeb.setVisibility(View.GONE);
		}
		
		if (map.get("upopApp") != null
				&& Float.parseFloat(map.get("upopApp").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("upopApp").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_UPOP_App_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtUpopApp.setText("银联App:"
					+ NumberUtil.moneyFormat(map.get("upopApp").toString()));
			txtUpopApp.setVisibility(View.VISIBLE);
		} else {
			txtUpopApp.setVisibility(View.GONE);
		}	
		
		if (map.get("upopWap") != null
				&& Float.parseFloat(map.get("upopWap").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("upopWap").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_UPOP_Wap_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtUpopWap.setText("银联Wap:"
					+ NumberUtil.moneyFormat(map.get("upopWap").toString()));
			txtUpopWap.setVisibility(View.VISIBLE);
		} else {
			txtUpopWap.setVisibility(View.GONE);
		}	

		if (map.get("upopWeb") != null
				&& Float.parseFloat(map.get("upopWeb").toString()) != 0) {
			pm = new PaymentMethod();
			pm.setOrderCode(orderCode);
			pm.setDescription("");
			pm.setPaymentAmount(Float.parseFloat(map.get("upopWeb").toString()));
			pm.setPostID(null);
			pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_UPOP_Web_ID);
			if (viewType.equals("confirm")) {
				listPaymentMethod.add(pm);
			}
			txtUpopWeb.setText("银联Web:"
					+ NumberUtil.moneyFormat(map.get("upopWeb").toString()));
			txtUpopWeb.setVisibility(View.VISIBLE);
		} else {
			txtUpopWeb.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Payment lines sent by submitOrder and scanned by isAtMallOnlinePay. showData, the
	 * result-code-4 path and quantity edits each recreate the list.
	 */
	private List<PaymentMethod> listPaymentMethod;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can touch
	 * views once the upload thread has finished.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					progressDialog.dismiss();
					// 签名上传结果
					if (TextUtils.isEmpty(filepath)) {
						Toast.makeText(OrderConfirmActivity.this, "签名上传失败",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						// A usable reference splits on commas into exactly two parts. For example,
						// "a,b" passes, while "a" or "a,b,c" counts as a failed upload.
						String[] imgInfo = filepath.split(",");
						if (imgInfo.length != 2) {
							Toast.makeText(OrderConfirmActivity.this, "签名上传失败",
									Toast.LENGTH_LONG).show();
							return;
						}
					}

					// Only reached with a two-part filepath, and submitOrder sends that filepath
					// with the order.
					submitOrder();
					break;

			}
		}
	};

	/**
	 * 改价界面
	 */
	public AdapterView.OnItemClickListener changeQtyClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Edits are allowed only for non-point orders with no positive online line, and the
			// check runs on each click.
			Boolean isLastOne = false;
			//判断该订单项是否可以改数量
			//非在线支付，且非积分订单
			if(IsPointOrder!=1 && !isAtMallOnlinePay()){
				// isLastOne tells ChangeQtyDialog when the order holds a single item.
				if(listItem.size()==1){
					isLastOne=true;
				}
				OrderItem orderItem = (OrderItem) listView
						.getItemAtPosition(position);
				//如果是活动商品，则不可改价
				Long pid = orderItem.getPromotionItemID();
				Long pgid = orderItem.getPromotionGiftItemID();
				// Promotion and gift items, with either ID above 0, cannot be edited, so the click
				// is ignored.
				if((pid != null && pid > 0) || (pgid != null && pgid > 0)){
					return;
				}

				//非在线支付，且非积分订单，才可以改数量
				ChangeQtyDialog changeQtyDialog = new ChangeQtyDialog(OrderConfirmActivity.this,
						new ChangeQtyDialogListener() {
							@Override
							public void refreshActivity(Object object,Float price) {
								try {
									OrderItem item = (OrderItem) object;
									// The edited item is matched by order item ID, removed, and
									// appended at the end. The loop then meets it again at the
									// last index and appends it there again, so the list keeps one
									// copy, now in last place.
									for (int i=0;i< listItem.size();i++) {
										if ((listItem.get(i).getOrderItemID())==(item.getOrderItemID())) {
											listItem.remove(i);
                                            listItem.add(item);
                                        }
                                    }
									// Each line is rounded to 2 places before summing. For
									// example, unit price 9.5 × qty 2 plus 3 × 1 gives amountNew
									// 22, and retail prices 12 × 2 plus 4 × 1 give sumPrice 28, so
									// the saving is 6.
									Float amountNew = 0f;
									Float sumPrice = 0f;
									for (int i = 0; i < listItem.size(); i++) {
										amountNew += Arith.roundFloat(listItem.get(i)
												.getUnitPrice()
												* listItem.get(i).getQty(), 2);
										sumPrice += Arith.roundFloat(listItem.get(
												i).getRetailUnitPrice()
												* listItem.get(i).getQty(), 2);
									}
									// AmountPaid and amount take the new payable sum; AmountDue
									// and RetailUnitPrice take the retail sum.
									mapOrderInfo.put("AmountPaid",amountNew);
									mapOrderInfo.put("AmountDue", sumPrice);
									mapOrderInfo.put("amount", amountNew);
									
									txtAmountDue.setText("应收:"+ amountNew.toString());
									txtRetailUnitPrice.setText("合计:"+ sumPrice); 
									mapOrderInfo.put("RetailUnitPrice", sumPrice);
									mapOrderInfo.put("sumDiscount",sumPrice - amountNew);

									// Coupon, voucher and promotion discount are cleared, so
									// buildOrderInfo then records paid and receivable as the new
									// sum alone.
									mapOrderInfo.put("PromotionCouponCode", "");
                                    mapOrderInfo.put("voucher", "0");
                                    mapOrderInfo.put("PromotionDisCount", "0");

									txtSumDiscount.setText("节省:"+NumberUtil.moneyFormat(sumPrice.floatValue()-amountNew.floatValue()+""));

									//更新支付方式
									listPaymentMethod = new ArrayList<PaymentMethod>();
									PaymentMethod pm = new PaymentMethod();
									pm.setOrderCode(orderCode);
									pm.setDescription("");
									pm.setPaymentAmount(amountNew.floatValue());
									pm.setPostID(null);
									pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_CASH_ID);
									listPaymentMethod.add(pm);
									txtCash.setText("现金:" + NumberUtil.moneyFormat(amountNew+""));
									txtCash.setVisibility(View.VISIBLE);
									txtbankCard.setVisibility(View.GONE);
									txtMemberCard.setVisibility(View.GONE);
									txtVoucher.setVisibility(View.GONE);
									txtNet.setVisibility(View.GONE);
									txtPoint.setVisibility(View.GONE);
									txtAlipay.setVisibility(View.GONE);
									txtWechat.setVisibility(View.GONE);

									mapOrderInfo.put("list", listItem);
									adapter = new OrderConfirmAdapter(listItem, OrderConfirmActivity.this);
									listView.setAdapter(adapter);
									Toast.makeText(OrderConfirmActivity.this, "信息更新成功!",Toast.LENGTH_LONG).show();
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(OrderConfirmActivity.this, "信息更新失败!",Toast.LENGTH_LONG).show();
								}
							}
						}, orderItem, isLastOne);
				changeQtyDialog.show();
			}
		}
	};

	/**
	 * Copies mapOrderInfo and the logged-in user into the VO. customerId, PayeeChainUnitID,
	 * OrderShippingID and AmountPaid must be present, because toString is called on each of them.
	 */
	private MyDeliveryPaymentVo buildMyDeliveryPaymentVo(boolean isIntent){

		MyDeliveryPaymentVo paymentVo = new MyDeliveryPaymentVo();

		//如果不是跳转到支付页面的情况下，则判断设置filepath和listPaymentMethod
		if(!isIntent){

			//设置filepath
			paymentVo.setFilepath(filepath);

			//设置支付信息
			if(listPaymentMethod != null){
				// When the list is null, the VO's payment list is left unset.
				paymentVo.setListPaymentMethod(listPaymentMethod);
			}
		}

		//设置userid
		paymentVo.setUserID(app.getUser_2().getUserID());

		//设置customerId
		paymentVo.setCustomerID(mapOrderInfo.get("customerId").toString());

		//设置departmentId
		paymentVo.setDepartmentID(mapOrderInfo.get("PayeeChainUnitID").toString());

		//设置OrderShippingID
		paymentVo.setOrderShippingID(mapOrderInfo.get("OrderShippingID").toString());

		//设置应收金额
		float amount = "".equals(mapOrderInfo.get("AmountPaid")) ? 0 : Float.parseFloat(mapOrderInfo.get("AmountPaid").toString());
		// An empty-string AmountPaid becomes 0. A Float stored by a quantity edit is parsed
		// through its text.
		paymentVo.setAmount(amount);

		//设置抹零金额
		paymentVo.setDelayMakeUpAmount(discountMoney);

		//设置代金券号
		String promotionCouponCode = "";
		// A missing coupon code is sent as "", which a quantity edit also stores.
		if (mapOrderInfo.containsKey("PromotionCouponCode")) {
			promotionCouponCode = mapOrderInfo.get("PromotionCouponCode")
					.toString();
		}
		paymentVo.setPromotionCouponCode(promotionCouponCode);

		//设置代金券面额
		double promotionCouponValue = 0;
		// A voucher of "" counts as 0, and a missing key also leaves 0. For example, "0" set by a
		// quantity edit parses to 0.
		if (mapOrderInfo.containsKey("voucher")) {
			promotionCouponValue = "".equals(mapOrderInfo.get("voucher")) ? 0 : Double.parseDouble(mapOrderInfo.get("voucher")
					.toString());
		}
		paymentVo.setPromotionCouponValue(promotionCouponValue);

		//设置会员号
		paymentVo.setMemberCode(memberCode);

		//设置订单信息，包括Order，OrderItems
		Order order = buildOrderInfo();
		paymentVo.setOrder(order);
		// The items come from "list", which the result-code-4 path and quantity edits replace.
		paymentVo.setOrderItems((List<OrderItem>) mapOrderInfo.get("list"));

		//设置flag
		paymentVo.setFlag(false);

		//设置prePaidCardCustomerId
		paymentVo.setPrepaidCardCustomerID(0L);

		return paymentVo;
	}
	/**
	 * Each numeric field follows the same rule: an empty string means 0, and any other value is
	 * parsed and must be numeric. The logged-in employee is recorded as both cashier and sales
	 * employee.
	 */
	private Order buildOrderInfo(){
		Order order = new Order();
		order.setOrderCode(orderCode);
		order.setCasherEmployeeID(Long.valueOf(app.getUser_2().getEmployeeID()));
		order.setPayeeChainUnitID(Long.parseLong(app.getUser_2().getDepartmentID()));

		//实际为当前登录用户的Id
		order.setSalesEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));

		//销售渠道
		order.setSaleChannelID(mapOrderInfo.get("SaleChannelID").toString());
		order.setDiscountCardID(0l);
		order.setDiscountAmount(0);

		//实际为返回数据中的customerId
		if(mapOrderInfo.get("customerId") != null)
			order.setCustomerID("".equals(mapOrderInfo.get("customerId")) ? 0 : Long.parseLong(mapOrderInfo.get("customerId").toString()));

		//返回数据中的应收金额
		order.setAmountDue("".equals(mapOrderInfo.get("AmountDue")) ? 0 : Double.parseDouble(mapOrderInfo.get("AmountDue").toString()));

		// CreatedByChainUnitID, SaleProductTypeCount, ItemQty, ChangeFund and Version all follow
		// the empty-string-as-0 rule.
		long CreatedByChainUnitID = "".equals(mapOrderInfo.get("CreatedByChainUnitID")) ? 0 : Long.valueOf(mapOrderInfo.get("CreatedByChainUnitID").toString()).longValue();
		order.setCreatedByChainUnitID(CreatedByChainUnitID);

		// IsHanded must be a Boolean object or "", because it is cast directly.
		Boolean isHanded = "".equals(mapOrderInfo.get("IsHanded")) ? Boolean.FALSE : (Boolean) mapOrderInfo.get("IsHanded");
		order.setIsHanded(isHanded);

		int ProductTypeCount = "".equals(mapOrderInfo.get("SaleProductTypeCount")) ? 0 : Integer.valueOf(mapOrderInfo.get("SaleProductTypeCount").toString()).intValue();
		order.setSaleProductTypeCount(ProductTypeCount);

		float itemQty = "".equals(mapOrderInfo.get("ItemQty")) ? 0 : Float.valueOf(mapOrderInfo.get("ItemQty").toString()).floatValue();
		order.setItemQty(itemQty);

		float changeFund = "".equals(mapOrderInfo.get("ChangeFund")) ? 0 : Float.valueOf(mapOrderInfo.get("ChangeFund").toString()).floatValue();
		order.setChangeFund(changeFund);

		// WipingZero holds the wiped amount stored on the result-code-4 path once discountMoney is
		// positive.
		float WipingZero = "".equals(mapOrderInfo.get("WipingZero")) ? 0 : Float.valueOf(mapOrderInfo.get("WipingZero").toString()).floatValue();
		order.setWipingZero(WipingZero);

		//动态获取，branchId
		long BranchID = "".equals(app.getUser_2().getBranchID()) ? 0 : Long.parseLong(app.getUser_2().getBranchID());
		order.setBranchID(BranchID);

		int Version = "".equals(mapOrderInfo.get("Version")) ? 0 : Integer.parseInt(mapOrderInfo.get("Version").toString());
		order.setVersion(Version);
		
		
		//包括促销金额
		double amountPaid = "".equals(mapOrderInfo.get("AmountPaid"))?0 : Double.parseDouble(mapOrderInfo.get("AmountPaid").toString());
		double promotionDisCount = "".equals(mapOrderInfo.get("PromotionDisCount"))?0:Double.parseDouble(mapOrderInfo.get("PromotionDisCount").toString());
		// Paid and receivable both include the promotion discount. For example, AmountPaid 85 plus
		// PromotionDisCount 5 gives 90 for each.
		order.setAmountPaid(amountPaid+promotionDisCount);//已付款
		order.setAmountReceivables(amountPaid+promotionDisCount);//应收款
		
		
		order.setSaleTypeID(1);
		return order;
	}

}
