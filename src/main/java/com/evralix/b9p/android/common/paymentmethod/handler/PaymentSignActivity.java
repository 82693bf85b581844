/*
 * Runs a checkout step that sits between an order screen and PaymentMethodToPayActivity, in one of
 * three modes chosen by the "jumpPage" extra: MyDelivery, StoreDirect or Distribution. Each mode
 * loads its own payment object from the intent, fills the order amount, and for StoreDirect also
 * sets up invoice and salesperson choices. The displayed order amount text is the working value:
 * showAmount and goNextPage parse it back after stripping "¥". A typed coupon is checked through
 * paymentService, and the check's callback goes on to goNextPage. A drawn signature is uploaded on
 * a worker thread and reported back through handler.
 */
package com.evralix.b9p.android.common.paymentmethod.handler;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evralix.b9p.android.common.paymentmethod.vo.StoreDirectPaymentVo;
import com.evralix.b9p.android.common.util.NumberUtil;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.delivery.shipping.handler.SignDialog;
import com.evralix.b9p.android.delivery.shipping.handler.SignDialogListener;
import com.evralix.b9p.android.delivery.shipping.service.UploadService;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.handler.StoreDirectInvoiceMaintainActivity;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.StoreEmployeeVo;
import com.evralix.b9p.android.storedirect.vo.StoreInvoiceVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PaymentSignActivity extends BaseB9PActivity {
	/**
	 * Result code sent back to the caller in StoreDirect mode once payment completes; the other
	 * modes send RESULT_OK.
	 */
	private static final int RESULT_FOR_SUBMIT = 2;
	/**
	 * Request code for the value-added invoice picker, matched in onActivityResult.
	 */
	private static final int Invoice_request_code = 1030;
	/**
	 * Request code for PaymentMethodToPayActivity; a RESULT_OK on it ends this screen.
	 */
	private static final int Payment_request_code = 3001;
	private String jumpPage;
	private MyDeliveryPaymentVo deliveryPaymentVo;
	private StoreDirectPaymentVo storeDirectPaymentVo;
	private PaymentService paymentService;
	private DistributionPaymentVo distributionPaymentVo;
	/**
	 * True when the incoming payment object already carries a coupon value, so goPay skips the
	 * server voucher check and keeps that value.
	 */
	private boolean isAlreadyUsedPromotionCoupon;
	private String promotionCouponCode;
	private double promotionCouponValue;
	private ProgressDialog progressDialog;
	/**
	 * Holds the upload result for the signature, written by the worker thread in submit and read
	 * on the main thread by handler and goNextPage. Empty means no successful upload yet.
	 */
	private String filepath ="";

	/**
	 * Discount passed in by the caller, subtracted from the order's paid amount before it is shown
	 * in MyDelivery and Distribution modes.
	 */
	private double PromotionDisCount = 0;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;

	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	@ViewInject(R.id.payment_voucher_lin)
	private LinearLayout payment_voucher_lin;
	@ViewInject(R.id.payment_voucher)
	private EditText payment_voucher;
	@ViewInject(R.id.payment_orderamout)
	private TextView payment_orderamout;
	@ViewInject(R.id.payment_paidamount)
	private TextView payment_paidamount;
	@ViewInject(R.id.payment_online_sing_btn)
	private Button payment_online_sing_btn;
	
	/* 涉及发票的控件 */
	private CustomerVO customerVo;
	private StoredirectService storedirectService;
	private List<StoreEmployeeVo> employeeList;
	private StoreEmployeeVo selectedEmployee;
	private StoreInvoiceVo selectedInvoice;
	private boolean isInvoice;

	@ViewInject(R.id.payment_isinvoice)
	private TextView payment_isinvoice;// 是否有发票
	@ViewInject(R.id.payment_invoice_edit)
	private EditText payment_invoice_edit;// 普通发票输入框
	@ViewInject(R.id.payment_invoice_text)
	private TextView payment_invoice_text;// 增值发票选择
	@ViewInject(R.id.payment_sale_man)
	private TextView payment_sale_man;// 业务员
	@ViewInject(R.id.payment_invoice_header_lin)
	private LinearLayout payment_invoice_header_lin; // 发票抬头布局
	@ViewInject(R.id.payment_invoice_text_rel)
	private RelativeLayout payment_invoice_text_rel;// 增值发票选择 布局
	@ViewInject(R.id.payment_sale_man_rel)
	private RelativeLayout payment_sale_man_rel;// 业务员选择布局
	@ViewInject(R.id.store_isinvoice_linear)
	private RelativeLayout store_isinvoice_linear;
	
	/**
	 * Receives what = 1 from the upload thread in submit so that UI work (dismissing the dialog,
	 * toasts) happens on the main thread.
	 */
	Handler handler = new Handler() {    //创建消息处理器对象
        //在主线程中处理从子线程发送过来的消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
				case 1:
					progressDialog.dismiss();
					// The upload counts as a success only when filepath splits on "," into exactly
					// two parts, for example "a,b". An empty value or any other part count shows
					// the failure toast.
					if (TextUtils.isEmpty(filepath)) {
						Toast.makeText(PaymentSignActivity.this, "签名上传失败", Toast.LENGTH_LONG).show();
					} else {
						// 成功
						String[] imgInfo = filepath.split(",");
						if(imgInfo.length != 2){
							Toast.makeText(PaymentSignActivity.this, "签名上传失败", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(PaymentSignActivity.this, "签名上传成功！", Toast.LENGTH_LONG).show();
						}
					}
					break;
				default:
					break;
			}
        }
    };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set and injected before initView, because every init path writes to
		// the injected views.
		setContentView(R.layout.payment_sign);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("签收");

		// paymentService must exist before initCallBackListener registers the voucher callback on
		// it.
		paymentService = new PaymentServiceImpl();
		initView();
		initCallBackListener();
	}

	private void initView() {
		Intent intent = getIntent();
		// Any value other than the three enum names leaves every payment object null and the
		// amount fields unset.
		jumpPage = intent.getStringExtra("jumpPage");
		if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
			initMyDeliveryData(intent);
		} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			initMyStoreDirectData(intent);
		} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {
			initDistributionData(intent);
		}
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}
	/* 发票的开关键---存贷终端 */
	@OnClick(R.id.payment_isinvoice)
	private void isInvoice(View v) {
		// Toggles whether an invoice is wanted. The header row is shown only while it is on, and
		// goNextPage requires a header only in that state.
		isInvoice = !isInvoice;
		if (isInvoice) {
			payment_isinvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_sel, 0, 0, 0);
			payment_invoice_header_lin.setVisibility(View.VISIBLE); 
		} else {
			payment_isinvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio1_nor, 0, 0, 0);
			payment_invoice_header_lin.setVisibility(View.GONE);
		}
	}

	/*选择增值发票 --存贷*/
	@OnClick(R.id.payment_invoice_text)
	private void selectInvoice(View v) {
		/* 跳转到选择增值发票的列表 */
		Intent intent = new Intent(this, StoreDirectInvoiceMaintainActivity.class);
		// The row holding this view is made visible only when initMyStoreDirectData found a
		// customerVO extra, which is what sets customerVo here.
		intent.putExtra("customerID", customerVo.getCustomerID());
		intent.putExtra("selectedInvoiceVo", selectedInvoice);
		startActivityForResult(intent, Invoice_request_code);
	}

	/*选择业务员 --存贷*/
	@OnClick(R.id.payment_sale_man)
	private void selectSaleMan(View v) {
		// The employee list is fetched once and cached. Later taps show the cached list without
		// calling the service again.
		if (employeeList != null && employeeList.size() > 0) {
			showEmployeeList();
		} else {
			if (employeeList == null) {
				employeeList = new ArrayList<StoreEmployeeVo>();
			}
			progressDialog = new ProgressDialog(this);
			progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");

			// The reply arrives in the callback set up by initStoreDirectCallBack, which dismisses
			// this dialog, fills employeeList and opens the picker.
			storedirectService.getEmployeeSelect(app.getUser_2().getBranchID(), "", 999,app.getUser_2().getDepartmentID());
		}
	}
	
	/**
	 * 在线签收
	 * @param v
	 */
	@OnClick(R.id.payment_online_sing_btn)
	private void onlineSing(View v){
		// The dialog hands back the drawn signature as an Object, which submit casts to a Bitmap
		// and uploads.
		new SignDialog(PaymentSignActivity.this, new SignDialogListener() {

			@Override
			public void refreshActivity(Object object) {
				submit(object);
			}
		}).show();
	}

	@OnClick(R.id.payment_online_paybtn)
	private void goPay(View v) {

		// Skips the server check when the coupon came in with the payment object or when the field
		// is blank. Only a blank field resets the code and value to empty and zero.
		if (isAlreadyUsedPromotionCoupon || TextUtils.isEmpty(payment_voucher.getText().toString().trim())) {

			if (!isAlreadyUsedPromotionCoupon) {
				promotionCouponCode = "";
				promotionCouponValue = 0;
			}
			goNextPage();

		} else {

			// The four arguments for checkVoucher come from whichever payment object the current
			// mode loaded. StoreDirect uses a fixed store channel code.
			String channelCode = "";
			String customerID = "";
			String departmentID = "";
			String jsonSOrderItem = "";
			if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
				channelCode = deliveryPaymentVo.getOrder().getSaleChannelID();
				customerID = deliveryPaymentVo.getCustomerID();
				departmentID = deliveryPaymentVo.getDepartmentID();
				jsonSOrderItem = PaymentUtils.myDeliveryCheckVoucherJson(deliveryPaymentVo.getOrderItems());
			} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
				channelCode = ApplConst.Store_ChannelCode;
				customerID = String.valueOf(storeDirectPaymentVo.getCustomerID());
				departmentID = storeDirectPaymentVo.getDepartmentID();
				jsonSOrderItem = storeDirectPaymentVo.getJsonSOrderItem();
			} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {
				channelCode = distributionPaymentVo.getDistributionOrderInfoVo().getChannelCode();
				customerID = String.valueOf(distributionPaymentVo.getDistributionOrderInfoVo().getCustomerID());
				departmentID = String.valueOf(distributionPaymentVo.getDepartmentID());
				jsonSOrderItem = distributionPaymentVo.getJsonSOrderItemList();
			}

			progressDialog = new ProgressDialog(this);
			progressDialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
			// Asynchronous. On success the callback in initCallBackListener stores the coupon and
			// calls goNextPage, so navigation waits for the check.
			paymentService.checkVoucher(payment_voucher.getText().toString().trim(), channelCode, customerID,
					departmentID, jsonSOrderItem);
		}

	}

	private void goNextPage() {
		Intent intent = new Intent(this, PaymentMethodToPayActivity.class);
		intent.putExtra("jumpPage", jumpPage);
		intent.putExtra("orderAmount",
				Double.parseDouble(payment_orderamout.getText().toString().trim().replace("¥", "")));
		// The paid amount is the order amount less the coupon, clamped at zero. If the coupon is
		// larger than the order, the coupon value itself is cut to the order amount. For example,
		// order 120 and coupon 30 gives 90 to pay; order 80 and coupon 100 gives 0 to pay and a
		// coupon value of 80.
		double paidAmount = Double.parseDouble(payment_orderamout.getText().toString().trim().replace("¥", ""));
		if (promotionCouponValue > 0) {
			if (paidAmount - promotionCouponValue > 0) {
				paidAmount = paidAmount - promotionCouponValue;
			} else {
				promotionCouponValue = paidAmount;
				paidAmount = 0;
			}
		}
		intent.putExtra("paidAmount", paidAmount);

		if (jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {

			deliveryPaymentVo.setPromotionCouponValue(promotionCouponValue);
			deliveryPaymentVo.setPromotionCouponCode(promotionCouponCode);
			// A failed or skipped upload leaves filepath empty, so the delivery object keeps
			// whatever path it already had.
			if(!filepath.equals("")){
				deliveryPaymentVo.setFilepath(filepath);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("mydeliverPaymentVo", deliveryPaymentVo);
			intent.putExtras(bundle);

		} else if (jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
			String invoiceHeader = "";
			if (customerVo != null) {
				// For a member, the header must be picked from the invoice list. Without a member
				// it is typed in. In either case it is required only when the invoice toggle is
				// on, and a missing header returns before navigation.
				if (isInvoice) { // 发票抬头必填项
					if (selectedInvoice == null) {
						Utils.showAlert("请选择发票抬头", PaymentSignActivity.this);
						return;
					}
					invoiceHeader = selectedInvoice.getInvoiceHeader();
				}
			} else {
				invoiceHeader = payment_invoice_edit.getText().toString().trim();
				if (isInvoice && invoiceHeader.equals("")) {
					Utils.showAlert("请填写发票抬头", PaymentSignActivity.this);
					return;
				}
			}

			storeDirectPaymentVo.setInvoiceHeader(invoiceHeader); // 发票抬头
			storeDirectPaymentVo.setPromotionCouponCode(promotionCouponCode);
			storeDirectPaymentVo.setPromotionCouponValue(promotionCouponValue);
			// The chosen salesperson goes into the order. initMyStoreDirectData preselects the
			// logged-in employee, so this stays filled even if the picker is never opened.
			if (selectedEmployee != null) { // 业务员
				storeDirectPaymentVo.getJsonOrderVo().setSalesEmployeeID(selectedEmployee.getEmployeeID());
			} else { // 经手人
				storeDirectPaymentVo.getJsonOrderVo()
						.setSalesEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));
			}
			intent.putExtra("customerVO", customerVo);
			intent.putExtra("storeDirectPaymentVo", storeDirectPaymentVo);
			
		} else if (jumpPage.equals(JumpPageEnum.Distribution.toString())) {

			distributionPaymentVo.setPromotionCouponCode(promotionCouponCode);
			distributionPaymentVo.setPromotionCouponValue(promotionCouponValue);
			intent.putExtra("distributionPaymentVo", distributionPaymentVo);

		}
		// Started for a result, so onActivityResult can pass the payment outcome back to this
		// screen's caller.
		startActivityForResult(intent, Payment_request_code);

	}

	private void initDistributionData(Intent intent) {
		// The coupon row is shown only to users holding the distribution discount-code permission.
		if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusOrderDiscountCode",
				app.getPermissionCodes())) {
			payment_voucher_lin.setVisibility(View.VISIBLE);
		} else {
			payment_voucher_lin.setVisibility(View.GONE);
		}
		if (intent.hasExtra("distributionPaymentVo")) {
			distributionPaymentVo = (DistributionPaymentVo) intent.getSerializableExtra("distributionPaymentVo");
		} else {
			distributionPaymentVo = new DistributionPaymentVo();
		}
		if (intent.hasExtra("PromotionDisCount")) {
			PromotionDisCount = intent.getDoubleExtra("PromotionDisCount", 0);
		}

		// A coupon already applied upstream is shown as a locked amount with an empty code. Its
		// value is copied into promotionCouponValue so showAmount and goNextPage subtract it.
		if (distributionPaymentVo.getPromotionCouponValue() > 0) {
			payment_voucher.setText(
					"¥" + NumberUtil.moneyFormat(String.valueOf(distributionPaymentVo.getPromotionCouponValue())));
			payment_voucher.setEnabled(false);
			isAlreadyUsedPromotionCoupon = true;
			promotionCouponCode = "";
			promotionCouponValue = distributionPaymentVo.getPromotionCouponValue();
		} else {
			isAlreadyUsedPromotionCoupon = false;
		}
		// The shown order amount is the order's paid amount minus PromotionDisCount. For example,
		// 200 minus 20 shows ¥180.
		payment_orderamout.setText("¥" + NumberUtil.moneyFormat(String.valueOf(
				distributionPaymentVo.getDistributionOrderInfoVo().getAmountPaid() - PromotionDisCount)));

		showAmount();

	}

	private void initMyStoreDirectData(Intent intent) {
		if (intent.getSerializableExtra("storeDirectPaymentVo") != null) {
			storeDirectPaymentVo = (StoreDirectPaymentVo) intent.getSerializableExtra("storeDirectPaymentVo");
		} else {
			storeDirectPaymentVo = new StoreDirectPaymentVo();
		}

		// The store service and its employee callback are created only in this mode, which is also
		// the only mode that makes the salesperson row visible.
		storedirectService = new StoredirectServiceImpl();
		initStoreDirectCallBack();// 注册回调方法
		if (PermissionUtils.isHasPermission("B9PsaleStoreRetailDiscountCode", app.getPermissionCodes())) {
			payment_voucher_lin.setVisibility(View.VISIBLE);
		} else {
			payment_voucher_lin.setVisibility(View.GONE);
		}
		// StoreDirect never brings a coupon in, so the coupon state always starts empty and any
		// coupon must pass the server check.
		isAlreadyUsedPromotionCoupon = false;
		promotionCouponCode = "";
		promotionCouponValue = 0;
		// The invoice toggle row appears only with the retail invoice permission. Without it,
		// isInvoice stays false and no header is required.
		if(PermissionUtils.isHasPermission("B9PsaleStoreRetailInvoice",app.getPermissionCodes())){
			//发票配置
			store_isinvoice_linear.setVisibility(View.VISIBLE);
		}
		isInvoice = false;
		payment_sale_man_rel.setVisibility(View.VISIBLE);
		if (intent.hasExtra("customerVO")) {
			// 是否选择会员
			customerVo = (CustomerVO) intent.getSerializableExtra("customerVO");
		}
		// A member customer gets the value-added invoice picker. Otherwise a free-text header
		// field is shown instead.
		if (customerVo != null) {
			payment_invoice_text_rel.setVisibility(View.VISIBLE);
			payment_invoice_edit.setVisibility(View.GONE);
		} else {
			payment_invoice_edit.setVisibility(View.VISIBLE);
			payment_invoice_text_rel.setVisibility(View.GONE);
		}
		selectedEmployee = new StoreEmployeeVo();
		selectedEmployee.setEmployeeID(Long.parseLong(app.getUser_2().getEmployeeID()));
		selectedEmployee.setEmployeeName(app.getUser_2().getEmployeeName());
		payment_sale_man.setText(selectedEmployee.getEmployeeName());

		payment_orderamout
				.setText("¥" + NumberUtil.moneyFormat(String.valueOf(storeDirectPaymentVo.getJsonOrderVo().getAmountPaid())));

		showAmount();
	}

	private void initMyDeliveryData(Intent intent) {
		// The online sign button is shown only in MyDelivery mode, so signature upload and
		// filepath apply only here.
		payment_online_sing_btn.setVisibility(View.VISIBLE);
		
		if (intent.getSerializableExtra("mydeliverPaymentVo") != null) {
			deliveryPaymentVo = (MyDeliveryPaymentVo) intent.getSerializableExtra("mydeliverPaymentVo");

		} else {
			deliveryPaymentVo = new MyDeliveryPaymentVo();
		}

		if (intent.hasExtra("PromotionDisCount")) {
			PromotionDisCount = intent.getDoubleExtra("PromotionDisCount", 0);
		}

		// This follows the same rule as initDistributionData: an upstream coupon locks the field
		// and skips the voucher check in goPay.
		if (deliveryPaymentVo.getPromotionCouponValue() > 0) {
			payment_voucher
					.setText("¥" + NumberUtil.moneyFormat(String.valueOf(deliveryPaymentVo.getPromotionCouponValue())));
			payment_voucher.setEnabled(false);
			isAlreadyUsedPromotionCoupon = true;
			promotionCouponCode = "";
			promotionCouponValue = deliveryPaymentVo.getPromotionCouponValue();
		} else {
			isAlreadyUsedPromotionCoupon = false;
		}

		payment_orderamout.setText("¥" + NumberUtil
				.moneyFormat(String.valueOf(deliveryPaymentVo.getOrder().getAmountPaid().doubleValue() - PromotionDisCount)));

		showAmount();
	}
	private void showAmount() {
		// Reads the amount back from the text the init methods just wrote. The formatted text must
		// therefore stay parseable by Double.parseDouble once "¥" is removed.
		double orderAmout = Double.parseDouble(payment_orderamout.getText().toString().trim().replace("¥", ""));
		double paidAmount = PaymentUtils.getShowPaidAmount(orderAmout, promotionCouponValue);
		payment_paidamount.setText("¥" + NumberUtil.moneyFormat(String.valueOf(paidAmount)));
	}

	private void showEmployeeList() {

		// -1 leaves the single-choice list with nothing checked when the current salesperson's ID
		// is not in the list.
		int checkedItem = -1;
		if (selectedEmployee != null) {
			for (int i = 0; i < employeeList.size(); i++) {
				if (selectedEmployee.getEmployeeID() == employeeList.get(i).getEmployeeID()) {
					checkedItem = i;
					break;
				}
			}
		}
		// Names are added in list order, so the clicked index in the dialog maps directly back
		// into employeeList.
		String[] employArray = new String[employeeList.size()];

		for (int i = 0; i < employeeList.size(); i++) {
			employArray[i] = employeeList.get(i).getEmployeeName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("员工列表");
		builder.setSingleChoiceItems(employArray, checkedItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				selectedEmployee = employeeList.get(arg1);
				payment_sale_man.setText(selectedEmployee.getEmployeeName());
				arg0.dismiss();
			}
		});
		builder.show();
	}
	
	private void submit(Object object) {
		final Bitmap mSignBitmap = (Bitmap) object;
		// Cleared before the upload starts, so a failed upload cannot leave an earlier path in
		// place.
		filepath = "";
		progressDialog = new ProgressDialog(PaymentSignActivity.this);
		progressDialog = ProgressDialog.show(PaymentSignActivity.this, "数据加载", "数据加载中，请稍后..");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// File writing and the network upload both run off the main thread. Only filepath
				// and the handler message cross back to the UI.
				String signImgPath = PaymentUtils.createFile(mSignBitmap);
				try {
					UploadService uploadService = new UploadService();
					filepath = uploadService.uploadSignImg(new File(signImgPath));
				} catch (Exception e) {
					e.printStackTrace();
					System.out.print("数据读取失败,网络异常");
				}
				// Sent even when the upload throws, so the progress dialog is always dismissed and
				// the empty filepath is reported as a failure.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
		
	}

	/*
	 * 校验优惠券 callback
	 */
	private void initCallBackListener() {

		// Handles the reply to checkVoucher from goPay. Every outcome except a success with at
		// least one row ends in an alert or toast and stays on this screen.
		paymentService.setCheckVoucherCallBackListener(new GetCallBackListener() {
			@Override
			public void OnSuccess(ResultVO result) {
				progressDialog.dismiss();

				JsonObject jsonObject = result.getData();

				if (jsonObject != null) {
					JsonArray tableArr = jsonObject.get("Table").getAsJsonArray();// 数据列表
					// The first row of "Table" carries the coupon's value. The trimmed field text
					// becomes the coupon code sent on to the payment page.
					if (tableArr != null && result.isSuccess()) { // 校验成功

						if (tableArr.size() > 0) {
							JsonObject order = tableArr.get(0).getAsJsonObject();
							String voucherAmountStr = order.get("PromotionCouponValue").getAsString();
							promotionCouponCode = payment_voucher.getText().toString().trim();
							promotionCouponValue = Double.parseDouble(voucherAmountStr);
							goNextPage();
						} else {
							Utils.showAlert("该优惠券不存在", PaymentSignActivity.this);
						}
					} else if (tableArr.size() > 0) { // 校验失败
						JsonObject errMsg = tableArr.get(0).getAsJsonObject();
						String msg = errMsg.get("ErrorMessage").getAsString();
						Utils.showAlert(msg, PaymentSignActivity.this);
					} else {
						Utils.showAlert("该优惠券不存在", PaymentSignActivity.this);
					}
				} else {
					Utils.showAlert("该优惠券不存在", PaymentSignActivity.this);
				}

			}

			@Override
			public void OnFailure(ServiceException e) {
				progressDialog.dismiss();
				Toast.makeText(PaymentSignActivity.this, "该优惠券不存在", Toast.LENGTH_LONG).show();
			}
		});
	}

	// 注册CallBack回调接口--存贷
	private void initStoreDirectCallBack() {
		// Handles the reply to getEmployeeSelect from selectSaleMan. A positive code replaces the
		// cached list with the parsed "Table" rows, zero means no employees, and a negative code
		// means failure.
		storedirectService.setGetEmployeeSelectCallBackListner(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				progressDialog.dismiss();
				if (result.getCode() > 0) {
					JsonObject jsonObject = result.getData();// 后台list
					employeeList = ApplConst.GSON.fromJson(jsonObject.get("Table"),
							new TypeToken<List<StoreEmployeeVo>>() {
					}.getType());
					showEmployeeList(); // 选择业务员
				} else if (result.getCode() == 0) {
					Utils.showAlert("尚没有员工信息", PaymentSignActivity.this);
				} else {
					Utils.showAlert("获取员工信息失败", PaymentSignActivity.this);
				}
			}

			@Override
			public void OnFailure(ServiceException e) {
				progressDialog.dismiss();
				Utils.showAlert("获取员工信息失败", PaymentSignActivity.this);
				e.printStackTrace();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as backing out of either child screen, leave this
		// screen unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Invoice_request_code: // 选择增值发票
				// Stores the chosen invoice so goNextPage can take its header, and so the next
				// picker launch receives it as the current selection.
				selectedInvoice = (StoreInvoiceVo) data.getSerializableExtra("selectedInvoiceVo");
				payment_invoice_text.setText(selectedInvoice.getInvoiceHeader());
				break;
			case Payment_request_code: // 提交成功
				// After payment completes, the outcome is passed to the caller and this screen
				// closes. StoreDirect reports RESULT_FOR_SUBMIT, the other modes RESULT_OK, and an
				// unknown mode finishes without setting a result.
				if (jumpPage != null && jumpPage.equals(JumpPageEnum.MyDelivery.toString())) {
					setResult(RESULT_OK);
				} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.StoreDirect.toString())) {
					setResult(RESULT_FOR_SUBMIT);
				} else if (jumpPage != null && jumpPage.equals(JumpPageEnum.Distribution.toString())) {
					setResult(RESULT_OK);
				}
				finish();
				break;
			}
		}
	}
}
