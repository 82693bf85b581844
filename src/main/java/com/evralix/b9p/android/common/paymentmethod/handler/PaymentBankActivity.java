/*
 * Shows a bank-card payment screen for one order and submits it through one of three back-end
 * flows, picked by matching the "jumpPage" intent extra against a JumpPageEnum name. At creation
 * the screen reads the amounts and that flow's payment object from the intent, creates the flow's
 * service and registers its result callback. The pay button then builds that flow's payment
 * request and calls the same service. Each callback dismisses the shared progressDialog, then
 * either reports failure or sets RESULT_OK and closes the screen; the store-direct flow can first
 * open a printer screen, whose result returns through onActivityResult.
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

public class PaymentBankActivity extends BaseB9PActivity {

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	@ViewInject(R.id.payment_method_bank)
	private TextView payment_method_bank;
	@ViewInject(R.id.payment_method_gopay_btn)
	private Button payment_method_gopay_btn;
	@ViewInject(R.id.payment_method_orderamout)
	private TextView payment_method_orderamout;
	@ViewInject(R.id.payment_method_paidamount)
	private TextView payment_method_paidamount;
	/**
	 * Read once in initView and checked again in surePay; a null or unmatched value sets up no
	 * flow, and the pay button then does nothing.
	 */
	private String jumpPage;// 跳转页面
	/**
	 * Only displayed; what is submitted as the bank-card amount is paidAmount.
	 */
	private double orderAmount;// 订单总金额
	private double paidAmount;// 已付金额
	/**
	 * Only the payment object for the active flow is filled; the other two stay null.
	 */
	private MyDeliveryPaymentVo deliveryPaymentVo;
	private StoreDirectPaymentVo storeDirectPaymentVo;
	private DistributionPaymentVo distributionPaymentVo;
	private CustomerVO customerVo;
	/**
	 * Only the service for the active flow is created, in its init method, so a submit method must
	 * run only for the flow that was initialised.
	 */
	private ShippingService myDeliveryService;
	private StoredirectService storedirectService;
	private DistributionService distributionService;
	/**
	 * Created in each submit method and dismissed in each callback, so every callback relies on a
	 * submit having shown it first.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Request code for BluetoothActivity, matched again in onActivityResult.
	 */
	private static final int REQUEST_TO_BLUETOOTH = 8;// 打印界面
	/**
	 * Result code the printer screen must return for this screen to close; any other code leaves
	 * it open.
	 */
	private static final int RESULT_FOR_SUBMIT = 2;// 下单成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_bank);
		// Injection must run before the next lines, since the @ViewInject fields are null until
		// then.
		ViewUtils.inject(this);
		this.btnLeft.setVisibility(View.VISIBLE);
		this.txtTitle.setText("银行卡支付");
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		jumpPage = intent.getStringExtra("jumpPage");
		orderAmount = intent.getDoubleExtra("orderAmount", 0);
		paidAmount = intent.getDoubleExtra("paidAmount", 0);
		// The double goes through String.valueOf before formatting, e.g. 12.5 becomes "12.5" and
		// is then passed to NumberUtil.moneyFormat with a "¥" prefix.
		payment_method_orderamout.setText("¥"+NumberUtil.moneyFormat(String.valueOf(orderAmount)));
		payment_method_paidamount.setText("¥"+NumberUtil.moneyFormat(String.valueOf(paidAmount)));
		// The bank-card line shows paidAmount, the same value sent as the card payment on submit.
		payment_method_bank.setText("¥"+NumberUtil.moneyFormat(String.valueOf(paidAmount)));

		// This chain must match the one in surePay: a flow only works if it is initialised here
		// and dispatched there with the same enum name.
		if (jumpPage != null
				&& jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
			initMyDeliveryData(intent);

		} else if (jumpPage != null
				&& jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			initStoreDirectData(intent);
		} else if (jumpPage != null
				&& jumpPage.equals(JumpPageEnum.Distribution.toString())) {
			initDistributionData(intent);
		}

	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}

	/**
	 * Pay button handler; it starts the submission for whichever flow initView set up.
	 */
	@OnClick(R.id.payment_method_gopay_btn)
	private void surePay(View v) {
		if (jumpPage != null
				&& jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
			mydeliverySingOrder();

		} else if (jumpPage != null
				&& jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			storeDirectSingOrder();
		} else if (jumpPage != null
				&& jumpPage.equals(JumpPageEnum.Distribution.toString())) {
			distributionSingOrder();
		}
	}

	private void initDistributionData(Intent intent) {
		// This flow tests for the key's presence; if the key is missing, an empty
		// DistributionPaymentVo is used instead.
		if (intent.hasExtra("distributionPaymentVo")) {
			distributionPaymentVo = (DistributionPaymentVo) intent
					.getSerializableExtra("distributionPaymentVo");
		} else {
			distributionPaymentVo = new DistributionPaymentVo();
		}
		// The service must exist before the callback is attached to it on the next line.
		distributionService = new DistributionServiceImpl();
		initDistributionCallBack();
	}

	private void initStoreDirectData(Intent intent) {
		// Unlike the distribution flow, this tests the extra's value for null. customerVo stays
		// null when "customerVO" is absent, and storeDirectSingOrder then sends customer ID 0 and
		// an empty member code.
		if (intent.getSerializableExtra("storeDirectPaymentVo") != null) {
			storeDirectPaymentVo = (StoreDirectPaymentVo) intent
					.getSerializableExtra("storeDirectPaymentVo");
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
			deliveryPaymentVo = (MyDeliveryPaymentVo) intent
					.getSerializableExtra("mydeliverPaymentVo");
		} else {
			deliveryPaymentVo = new MyDeliveryPaymentVo();
		}
		// The response type is String, and the callback compares the response data's text with
		// "TRUE".
		myDeliveryService = new ShippingService(this, new TypeToken<String>() {
		}.getType());
		initMyDeliveryCallBack();
	}

	/**
	 * Maps the sign result code to a message: -9 means not enough stock, -1 means the order data
	 * is stale, and any positive code means success. Zero or any other negative code gives a
	 * generic failure. Only the success dialog's OK button sets RESULT_OK and finishes.
	 */
	private void initDistributionCallBack() {
		distributionService
				.setGetOrderSignCallBackListener(new GetCallBackListener() {

					@Override
					public void OnSuccess(ResultVO result) {
						progressDialog.dismiss();
						if (result.getCode() == -9) {
							Utils.showAlert("库存不足，签收失败",
									PaymentBankActivity.this);
						} else if (result.getCode() == -1) {
							Utils.showAlert("订单信息不是最新，请刷新数据后重试",
									PaymentBankActivity.this);
						} else if (result.getCode() > 0) {

							new MessageDialog.Builder(PaymentBankActivity.this)
									.setTitle("提醒").setMessage("订单签收成功")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													arg0.dismiss();
													setResult(RESULT_OK);
													finish();
												}
											}).create().show();
						} else {
							Utils.showAlert("订单签收失败",
									PaymentBankActivity.this);
						}

					}

					@Override
					public void OnFailure(ServiceException e) {
						progressDialog.dismiss();
						Utils.showAlert("订单签收失败",
								PaymentBankActivity.this);
					}
				});

	}

	/**
	 * The pay button, disabled in storeDirectSingOrder, is enabled again on every failure path so
	 * the user can retry. On success it stays disabled while the screen moves on.
	 */
	private void initStoreDirectCallBack() {
		storedirectService
				.setGetSorderInsertCallBackListener(new GetCallBackListener() {

					@Override
					public void OnSuccess(ResultVO result) {
						progressDialog.dismiss();
						if (result.getCode() == -9) {
							Utils.showAlert("库存不足，下单失败",
									PaymentBankActivity.this);
							payment_method_gopay_btn.setEnabled(true);
						} else if (result.getCode() > 0) {
							List<StoreOrderSubmitResultVo> resultList = new ArrayList<StoreOrderSubmitResultVo>();
							// The submit result is read from the "Table1" entry of the data when a
							// coupon code was sent, and from "Table" otherwise.
							if (!storeDirectPaymentVo.getPromotionCouponCode()
									.equals("")) {
								resultList = ApplConst.GSON.fromJson(
										result.getData().get("Table1"),
										new TypeToken<List<StoreOrderSubmitResultVo>>() {
										}.getType());
							} else {
								resultList = ApplConst.GSON.fromJson(result
										.getData().get("Table"),
										new TypeToken<List<StoreOrderSubmitResultVo>>() {
										}.getType());
							}
							// Only the first row is used; if the list is empty, nothing follows
							// and the button stays disabled.
							if (resultList.size() > 0) {
								orderSumbitOK(resultList.get(0));
							}
						} else {
							Utils.showAlert("订单提交失败",
									PaymentBankActivity.this);
							payment_method_gopay_btn.setEnabled(true);
						}

					}

					@Override
					public void OnFailure(ServiceException e) {
						progressDialog.dismiss();
						Utils.showAlert("订单提交失败",
								PaymentBankActivity.this);
						payment_method_gopay_btn.setEnabled(true);
					}
				});
	}

	/**
	 * Success needs the response data, upper-cased, to equal "TRUE", so "true" also counts. Null
	 * data or any other text shows the failure toast and keeps the screen open.
	 */
	private void initMyDeliveryCallBack() {
		myDeliveryService.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO response) {
				progressDialog.dismiss();
				if (response != null && response.getData() != null
						&& response.getData().toString().toUpperCase().equals("TRUE")) {
					Toast.makeText(PaymentBankActivity.this, "订单提交成功", Toast.LENGTH_LONG)
							.show();
					PaymentBankActivity.this.setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(PaymentBankActivity.this,
							"订单提交失败,请刷新后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				progressDialog.dismiss();
				// The toast shows the exception's own message.
				Toast.makeText(PaymentBankActivity.this
						.getApplicationContext(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Builds one bank-card payment line for paidAmount, plus a voucher line when the coupon value
	 * is above zero. For example, paid 80 with coupon 20 gives two lines, card 80 and voucher 20.
	 */
	private void distributionSingOrder() {
		List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
		PaymentMethod pm = new PaymentMethod();
		pm.setOrderCode(distributionPaymentVo.getDistributionOrderInfoVo()
				.getOrderCode());
		pm.setDescription("");
		pm.setPaymentAmount(paidAmount);
		pm.setPostID(null);

		pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_BANKCARD_ID);// 写死
		listPaymentMethod.add(pm);
		if (distributionPaymentVo.getPromotionCouponValue() > 0) {
			PaymentMethod couponValuepm = new PaymentMethod();
			couponValuepm.setOrderCode(distributionPaymentVo
					.getDistributionOrderInfoVo().getOrderCode());
			couponValuepm.setDescription("");
			couponValuepm.setPaymentAmount(distributionPaymentVo
					.getPromotionCouponValue());
			couponValuepm.setPostID(null);
			couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
			listPaymentMethod.add(couponValuepm);
		}
		// Copies the order-sign fields one by one from the distribution payment object; the three
		// JSON fields are filled below.
		OrderSignVO orderSingVo = new OrderSignVO();
		orderSingVo.setChanged(distributionPaymentVo.isChanged());
		orderSingVo.setUserID(distributionPaymentVo.getUserID());
		orderSingVo.setDepartmentID(distributionPaymentVo.getDepartmentID());
		orderSingVo.setEmployeeID(distributionPaymentVo.getEmployeeID());
		orderSingVo.setMemberCode(distributionPaymentVo.getMemberCode());
		orderSingVo.setOrderShippingID(distributionPaymentVo
				.getOrderShippingID());
		orderSingVo.setStrVouchersCode(distributionPaymentVo
				.getPromotionCouponCode());
		orderSingVo.setShippingTime(distributionPaymentVo.getShippingTime());
		orderSingVo.setMakeup(distributionPaymentVo.isMakeup());
		orderSingVo.setSecurityCodes(distributionPaymentVo.getSecurityCodes());
		orderSingVo.setVersion(distributionPaymentVo.getVersion());
		try {
			orderSingVo.setJsonSOrder(PaymentUtils
					.distributionOrderInfoJson(distributionPaymentVo
							.getDistributionOrderInfoVo()));
			orderSingVo.setJsonSOrderItemList(distributionPaymentVo
					.getJsonSOrderItemList());
			orderSingVo.setJsonPaymemtMethodList(PaymentUtils
					.distributionPaymentMethodJson(listPaymentMethod));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The dialog is shown before the call so that the callback always has a dialog to dismiss.
		progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		distributionService.orderSign(orderSingVo);

	}

	private void storeDirectSingOrder() {
		// Kept in a field rather than a local because the print path in orderSumbitOK reuses it to
		// build the receipt text.
		storeDirectjsonPayment = new JsonPaymentVo();
		storeDirectjsonPayment.setOrderCode(storeDirectPaymentVo
				.getJsonOrderVo().getOrderCode());
		storeDirectjsonPayment.setBankCardAmount(paidAmount);
		// No change is given on a card payment, and the voucher amount is set only when a coupon
		// value is above zero.
		storeDirectjsonPayment.setChangeFund(0);
		if (storeDirectPaymentVo.getPromotionCouponValue() > 0) {
			storeDirectjsonPayment.setVoucherAmount(storeDirectPaymentVo
					.getPromotionCouponValue());
		}

		// Blocks a second submit while the request is in flight; the callback enables the button
		// again only on failure.
		payment_method_gopay_btn.setEnabled(false);
		progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		// User and department come from the app's current user, not from the payment object;
		// without a customer, ID 0 and an empty member code are sent.
		storedirectService.sorderInsert(app.getUser_2().getUserID(),
				customerVo == null ? 0 : customerVo.getCustomerID(),
				customerVo == null ? "" : customerVo.getMemberCode(),
				app.getUser_2().getDepartmentID(),
				storeDirectPaymentVo.getPromotionCouponCode(),
				storeDirectPaymentVo.getInvoiceHeader(),
				storeDirectPaymentVo.getPrepaidCardCustomerID(),
				SettlementHelpUtil.getJsonSorder(storeDirectPaymentVo
						.getJsonOrderVo()),
				SettlementHelpUtil.getJsonOrderItem(storeDirectPaymentVo
						.isMember()),
				SettlementHelpUtil.getPaymentMethodJson(storeDirectjsonPayment));

	}

	/**
	 * Builds the same card and voucher lines as the distribution flow, then stores them on
	 * deliveryPaymentVo itself, which is sent as the whole request.
	 */
	private void mydeliverySingOrder() {
		List<PaymentMethod> listPaymentMethod = new ArrayList<PaymentMethod>();
		PaymentMethod pm = new PaymentMethod();
		pm.setOrderCode(deliveryPaymentVo.getOrder().getOrderCode());
		pm.setDescription("");
		pm.setPaymentAmount(paidAmount);
		pm.setPostID(null);

		pm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_BANKCARD_ID);// 写死
		listPaymentMethod.add(pm);
		if (deliveryPaymentVo.getPromotionCouponValue() > 0) {
			PaymentMethod couponValuepm = new PaymentMethod();
			couponValuepm.setOrderCode(deliveryPaymentVo.getOrder()
					.getOrderCode());
			couponValuepm.setDescription("");
			couponValuepm.setPaymentAmount(deliveryPaymentVo
					.getPromotionCouponValue());
			couponValuepm.setPostID(null);
			couponValuepm.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
			listPaymentMethod.add(couponValuepm);
		}
		deliveryPaymentVo.setListPaymentMethod(listPaymentMethod);
		progressDialog = new ProgressDialog(this);
		progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		// A JSON error is only printed, and the progress dialog shown above is then left open,
		// since no callback runs.
		try {
			myDeliveryService.myDeliverySubmitOrder(deliveryPaymentVo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Written in storeDirectSingOrder and read by the print button in orderSumbitOK, so it holds
	 * the payment of the last submitted order.
	 */
	private JsonPaymentVo storeDirectjsonPayment;

	/**
	 * 门店直销下单成功回调处理
	 * 
	 * @param resultVo
	 */
	private void orderSumbitOK(final StoreOrderSubmitResultVo resultVo) {
		// Without the print permission code, a plain success dialog is shown; with it, the user
		// chooses between printing and closing. Every path clears the submitted products before
		// leaving.
		if (!PermissionUtils.isHasPermission(
				"B9PsaleStoreRetailSumbitOrderPrint",
				app.getPermissionCodes())) {
			new MessageDialog.Builder(this)
					.setIcon(MessageDialog.ICON_SUCCESS).setMessage("订单提交成功")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int position) {

							arg0.dismiss();
							// 提交成功后清空已下单的商品
							SettlementHelpUtil.clearAlreadySumbitProducts();
							PaymentBankActivity.this
									.setResult(RESULT_OK);
							// 销毁当前页面
							PaymentBankActivity.this.onBackPressed();

						}
					}).create().show();
		} else {
			MessageDialog.Builder msgdialog = new MessageDialog.Builder(this);
			msgdialog.setTitle("订单提交成功,是否打印订单");
			// Shows the order code, or an empty string if the result has none.
			msgdialog.setMessage("\n订单编号："
					+ (resultVo.getOrderCode() == null ? "" : resultVo
					.getOrderCode()));
			msgdialog.setPositiveButton("打印",
					new DialogInterface.OnClickListener() {
						// The receipt text is built from the result, customer, saved payment and
						// wiping-zero value before the products are cleared and the printer screen
						// is opened.
						public void onClick(DialogInterface arg0, int position) {
							// 跳转到打印页面
							String printStr = SettlementHelpUtil
									.getStorePrintStr(resultVo, customerVo,
											storeDirectjsonPayment,
											storeDirectPaymentVo.getJsonOrderVo().getWipingZero());
							// 提交成功后清空已下单的商品
							SettlementHelpUtil.clearAlreadySumbitProducts();

							arg0.dismiss();
							Intent intent = new Intent(PaymentBankActivity.this,
									BluetoothActivity.class);
							intent.putExtra("printString", printStr);
							intent.putExtra("comeFrom",
									"StoreDirectOrderSettlementActivity");
							// This screen stays open; it closes only when onActivityResult sees
							// the printer screen's result.
							startActivityForResult(intent, REQUEST_TO_BLUETOOTH);

						}
					});
			msgdialog.setNegativeButton("关闭",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int position) {
							// 提交成功后清空已下单的商品
							SettlementHelpUtil.clearAlreadySumbitProducts();
							arg0.dismiss();
							// Sets RESULT_OK before onBackPressed so that the calling screen sees
							// the order as submitted.
							PaymentBankActivity.this
									.setResult(RESULT_OK);
							// 销毁当前页面
							PaymentBankActivity.this.onBackPressed();
						}
					});
			msgdialog.create().show();

		}
	}

	/**
	 * Closes with RESULT_OK only when the printer screen returns RESULT_FOR_SUBMIT for
	 * REQUEST_TO_BLUETOOTH. With any other code the screen stays open, and the products were
	 * already cleared by the print button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_FOR_SUBMIT) {
			return;
		} else {
			switch (requestCode) {
			case REQUEST_TO_BLUETOOTH:
				setResult(RESULT_OK);
				onBackPressed();
				break;
			}
		}
	}

}
