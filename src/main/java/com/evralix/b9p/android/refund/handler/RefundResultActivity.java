/*
 * Lets the user split an order's refund across five amount fields (cash, bank card, stored-value
 * card, voucher, online) plus an optional molingValue deduction, then submits it. initView reads
 * the intent extras, fills the fields and registers the save callback and the focus listeners.
 * After each edit, resetPaymentMethod rebalances the other fields so that all five plus
 * molingValue add up to refundAmount. btnRefund checks that total, builds a RefundSaveVo with two
 * JSON strings and calls RefundService, whose listener closes the progress dialog and unlocks the
 * inputs. The field texts are the working state: every calculation parses them again instead of
 * keeping separate numbers.
 */
package com.evralix.b9p.android.refund.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.delivery.util.JsonUtil;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.distribution.vo.PaymentMethodVo;
import com.evralix.b9p.android.refund.service.RefundService;
import com.evralix.b9p.android.refund.service.RefundServiceImpl;
import com.evralix.b9p.android.refund.vo.RefundPaymentMethodVo;
import com.evralix.b9p.android.refund.vo.RefundProductVo;
import com.evralix.b9p.android.refund.vo.RefundSaveVo;
import com.evralix.b9p.android.refund.vo.RefundVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundResultActivity extends BaseB9PActivity {

	/**
	 * Result code for the back arrow, so the caller can tell it apart from the RESULT_OK sent
	 * after a successful save.
	 */
	private static final int Refund_goBack = 100;

	@ViewInject(R.id.refund_cach)
	private EditText refund_cach;

	@ViewInject(R.id.refund_bank_card)
	private EditText refund_bank_card;

	@ViewInject(R.id.refund_card)
	private EditText refund_card;

	@ViewInject(R.id.refund_voucher)
	private EditText refund_voucher;

	@ViewInject(R.id.refund_online)
	private EditText refund_online;

	@ViewInject(R.id.refund_wipzero)
	private TextView refund_wipzero;

	@ViewInject(R.id.refund_order_amount)
	private TextView refund_order_amount;

	@ViewInject(R.id.refund_refund_amount)
	private TextView refund_refund_amount;

	@ViewInject(R.id.cmn_title_left)
	private ImageView cmn_title_left;// 返回按钮

	@ViewInject(R.id.cmn_title)
	private TextView cmn_title;// 标题

	@ViewInject(R.id.btn_refund)
	private Button btn_refund;// 退款按钮

	/**
	 * Read only by getJsonReturnData, which iterates it when building the returned-item rows.
	 */
	private List<RefundProductVo> refundProductVos;

	/**
	 * Only used in initView, to prefill the voucher field from the entry whose payment method ID
	 * is 4.
	 */
	private List<RefundPaymentMethodVo> refundPaymentMethodVos;

	private RefundVo refundVo;

	private String returnReasonKey;

	private String orderNote;

	private double orderAmount;

	/**
	 * Held rounded to two decimals, so it can be compared exactly against sums that are rounded
	 * the same way.
	 */
	private double refundAmount;

	/**
	 * Amount deducted by handlerMoling. It is part of every sum check and is sent as WipingZero,
	 * and it stays 0.00 until that deduction is applied.
	 */
	private double molingValue;

	/**
	 * Set once a deduction is applied and never cleared, so btnZero applies it only once per
	 * screen.
	 */
	private boolean isMoling;

	/**
	 * Company setting from the logged-in user, and handlerMoling recognizes only "0", "0.1" and
	 * "1". It is replaced in initView.
	 */
	private String molingPramValue = "";

	private RefundService refundService;

	/** 数字格式化 */
	NumberFormat amountFormater = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

	/**
	 * Created only in btnRefund's submit branch, and both service callbacks dismiss it.
	 */
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_result);
		// Fills the @ViewInject fields and binds the @OnClick methods, so it must run before
		// anything below touches a view.
		ViewUtils.inject(this);
		cmn_title_left.setVisibility(View.VISIBLE);
		cmn_title.setText("确定退款");
		initView();
	}

	private void initView() {
		refundVo = (RefundVo) getIntent().getSerializableExtra("refundVo");
		returnReasonKey = getIntent().getStringExtra("returnReasonKey");
		orderNote = getIntent().getStringExtra("orderNote");
		// A missing extra gives 0.00 rather than failing.
		orderAmount = getIntent().getDoubleExtra("originalAmount", 0.00);
		refundAmount = getIntent().getDoubleExtra("refundAmount", 0.00);
		// Round-trips through the Locale.US formatter to round to two decimals, e.g. 19.999
		// becomes "20.00" and then 20.0. The US locale keeps '.' as the separator so
		// Double.parseDouble can read the text back.
		refundAmount = Double.parseDouble(amountFormater.format(refundAmount));
		refundProductVos = (List<RefundProductVo>) getIntent().getSerializableExtra("refundProductVos");
		refundPaymentMethodVos = (List<RefundPaymentMethodVo>) getIntent().getSerializableExtra("refundPayments");
		molingValue = 0.00;

		refund_order_amount.setText(amountFormater.format(orderAmount));
		refund_refund_amount.setText(amountFormater.format(refundAmount));

		// The whole refund starts in cash and the other fields start at zero, so the fields
		// already add up to refundAmount.
		refund_cach.setText(amountFormater.format(refundAmount));
		refund_bank_card.setText("0.00");
		refund_card.setText("0.00");
		refund_voucher.setText("0.00");
		refund_online.setText("0.00");
		refund_wipzero.setText("0.00");

		// Moves the amount of the last entry with ID 4 from cash into voucher, but only if the
		// refund covers it. For example, refund 50.00 with a 20.00 entry gives cash 30.00 and
		// voucher 20.00. With no such entry, amount stays 0 and cash keeps the full refund.
		if (refundPaymentMethodVos != null) {
			double amount = 0.00;
			for (RefundPaymentMethodVo refundPaymentMethodVo : refundPaymentMethodVos) {
				if (refundPaymentMethodVo.getPaymentMethodID() == 4) {
					amount = refundPaymentMethodVo.getPaymentAmount();
				}
			}
			if (refundAmount >= amount) {
				refund_voucher.setText(amountFormater.format(amount));
				refund_cach.setText(amountFormater.format(refundAmount - amount));
			}
		}

		molingPramValue = app.getUser_2().getWipingZeroBase();
		refundService = new RefundServiceImpl();
		// Both callbacks undo what btnRefund locked: they dismiss the progress dialog, re-enable
		// the button and make the fields touch-focusable again.
		refundService.setRefundSaveListener(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				btn_refund.setEnabled(true);
				setAmountsEditable();
				// A positive result code counts as success. Confirming then returns RESULT_OK and
				// leaves the screen.
				if (result.getCode() > 0) {
					new MessageDialog.Builder(RefundResultActivity.this).setIcon(MessageDialog.ICON_SUCCESS).setMessage("操作成功")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									setResult(RESULT_OK);
									onBackPressed();
									dialogInterface.dismiss();
								}
							}).create().show();
				} else {
					Utils.showAlert("操作失败", RefundResultActivity.this);
				}
			}

			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
				btn_refund.setEnabled(true);
				setAmountsEditable();
				Utils.showAlert("操作失败", RefundResultActivity.this);
			}
		});

		// Registered after the initial setText calls above, so filling the fields does not trigger
		// any rebalancing.
		setEdittextFocusChangeListener();

	}

	@OnClick(R.id.cmn_title_left)
	private void goBackReason(View view) {
		// Hands Refund_goBack to the caller instead of RESULT_OK, then closes the screen.
		setResult(Refund_goBack);
		onBackPressed();
	}

	@OnClick(R.id.refund_wipzero)
	private void btnZero(View view) {
		// Acts only when refundAmount has a fractional part and no deduction has been applied yet.
		if (isNeedMoling() && !isMoling) {
			handlerMoling();
		}
	}

	@OnClick(R.id.btn_refund)
	private void btnRefund(View view) {
		// Disables the button and touch focus so the fields can't be edited or submitted twice
		// while checking or saving. Every path that does not submit restores both right away.
		btn_refund.setEnabled(false);

		if (refund_cach.isFocusable()) {
			refund_cach.setFocusableInTouchMode(false);
		}

		if (refund_bank_card.isFocusable()) {
			refund_bank_card.setFocusableInTouchMode(false);
		}

		if (refund_card.isFocusable()) {
			refund_card.setFocusableInTouchMode(false);
		}

		if (refund_voucher.isFocusable()) {
			refund_voucher.setFocusableInTouchMode(false);
		}

		if (refund_online.isFocusable()) {
			refund_online.setFocusableInTouchMode(false);
		}

		// Parsing depends on each field holding a number. The focus listeners replace blank text,
		// or text starting with '.', with "0.00".
		double cachAmount = Double.parseDouble(refund_cach.getText().toString().trim());
		double bankCardAmount = Double.parseDouble(refund_bank_card.getText().toString().trim());
		double cardAmount = Double.parseDouble(refund_card.getText().toString().trim());
		double voucherAmount = Double.parseDouble(refund_voucher.getText().toString().trim());
		double onlineAmount = Double.parseDouble(refund_online.getText().toString().trim());
		// The total includes molingValue and is rounded to two decimals before the exact
		// comparison. For example, refund 20.00 with cash 15.00 and voucher 5.00 passes, while any
		// one-cent gap shows the alert.
		double sum = cachAmount + bankCardAmount + cardAmount + voucherAmount + onlineAmount + molingValue;
		sum = Double.parseDouble(amountFormater.format(sum));
		if (sum != refundAmount) {
			Utils.showAlert("金额不正确", this);
			btn_refund.setEnabled(true);
			setAmountsEditable();
		} else {
			RefundSaveVo refundSaveVo = new RefundSaveVo();
			refundSaveVo.setOrderCode(refundVo.getOrderCode());
			refundSaveVo.setDepartmentID(app.getUser_2().getDepartmentID());
			refundSaveVo.setEmployeeID(app.getUser_2().getEmployeeID());
			refundSaveVo.setBranchID(app.getUser_2().getBranchID());
			refundSaveVo.setUserID(app.getUser_2().getUserID());
			// Business date is the device's current local time in this fixed pattern.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			refundSaveVo.setBusinessDate(dateFormat.format(new Date()));
			refundSaveVo.setReturnReasonKey(returnReasonKey);
			refundSaveVo.setWipingZero(molingValue);
			refundSaveVo.setNote(orderNote);
			refundSaveVo.setSecurityCodes("");

			refundSaveVo.setJsonPaymentMethodMap(getJsonPaymentMethodMap());
			refundSaveVo.setJsonReturnData(getJsonReturnData());

			dialog = new ProgressDialog(this);
			// Shown before the asynchronous call, because the listener's callbacks are what
			// dismiss it.
			dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");

			// The outcome arrives through the listener registered in initView, not as a return
			// value.
			refundService.getRefundSaveResult(refundSaveVo);
		}
	}

	/**
	 * Lets the amount fields take focus in touch mode again.
	 */
	private void setAmountsEditable() {
		for (EditText amount : new EditText[] { refund_cach, refund_bank_card, refund_card, refund_voucher, refund_online }) {
			// Fields that are not focusable at all are left as they are.
			if (amount.isFocusable()) {
				amount.setFocusableInTouchMode(true);
			}
		}
	}

	/**
	 * 是否需要抹零 存在小数为正时则要抹零
	 */
	private boolean isNeedMoling() {
		// For example, 12.30 gives 12.30 - 12.0 > 0, which is true, and 12.00 gives false.
		double temp = refundAmount;
		double tempFloor = Math.floor(temp);
		return temp - tempFloor > 0;
	}

	/**
	 * Setting "0" only shows an alert and leaves isMoling false, so the user can tap again. An
	 * unrecognized setting keeps molingValue as it was. In every case molingRefundAmount then runs
	 * with the current molingValue.
	 */
	private void handlerMoling() {
		if (molingPramValue.equals("0")) {
			Utils.showAlert("该公司未启用抹零功能", this);
		} else if (molingPramValue.equals("0.1")) {
			isMoling = true;
			// 抹去角以下的部分
			double temp = refundAmount;
			// For example, 12.34 becomes 123.4, floor 123, and (0.4)/10 is about 0.04. The float
			// residue disappears when formatted to two decimals.
			temp *= 10;
			double tempFloor = Math.floor(temp);
			molingValue = (temp - tempFloor) / 10;
		} else if (molingPramValue.equals("1")) {
			isMoling = true;
			// 抹去元以下的部分
			double temp = refundAmount;
			double tempFloor = Math.floor(temp);
			// For example, 12.34 minus floor 12 gives about 0.34, so the whole fractional part is
			// deducted.
			molingValue = temp - tempFloor;
		}

		molingRefundAmount();

	}

	/**
	 * Takes molingValue out of the fields in the order cash, bank card, stored-value card,
	 * voucher, online, zeroing each earlier field that can't cover it alone. For example, cash
	 * 0.20, bank 10.14 and value 0.34 give cash 0.00 and bank 10.00.
	 */
	private void molingRefundAmount() {
		double cachAmount = Double.parseDouble(refund_cach.getText().toString().trim());
		double bankCardAmount = Double.parseDouble(refund_bank_card.getText().toString().trim());
		double cardAmount = Double.parseDouble(refund_card.getText().toString().trim());
		double voucherAmount = Double.parseDouble(refund_voucher.getText().toString().trim());
		double onlineAmount = Double.parseDouble(refund_online.getText().toString().trim());

		if (cachAmount >= molingValue) {
			cachAmount -= molingValue;
		} else if ((cachAmount + bankCardAmount) >= molingValue) {
			bankCardAmount -= (molingValue - cachAmount);
			cachAmount = 0;
		} else if ((cachAmount + bankCardAmount + cardAmount) >= molingValue) {
			cardAmount -= (molingValue - cachAmount - bankCardAmount);
			cachAmount = 0;
			bankCardAmount = 0;
		} else if ((cachAmount + bankCardAmount + cardAmount + voucherAmount) >= molingValue) {
			voucherAmount -= (molingValue - cachAmount - bankCardAmount - cardAmount);
			cachAmount = 0;
			bankCardAmount = 0;
			cardAmount = 0;
		} else if ((cachAmount + bankCardAmount + cardAmount + voucherAmount + onlineAmount) >= molingValue) {
			onlineAmount -= (molingValue - cachAmount - bankCardAmount - cardAmount - voucherAmount);
			cachAmount = 0;
			bankCardAmount = 0;
			cardAmount = 0;
			voucherAmount = 0;
		} else {
			// The fields are not rewritten here, but molingValue and isMoling keep the values
			// handlerMoling already set.
			Utils.showAlert("金额不正确", this);
			return;
		}

		// Written back in two-decimal form, so later parses see rounded values, and the deduction
		// is shown in refund_wipzero.
		refund_cach.setText(amountFormater.format(cachAmount));
		refund_bank_card.setText(amountFormater.format(bankCardAmount));
		refund_card.setText(amountFormater.format(cardAmount));
		refund_voucher.setText(amountFormater.format(voucherAmount));
		refund_online.setText(amountFormater.format(onlineAmount));
		refund_wipzero.setText(amountFormater.format(molingValue));

	}

	/**
	 * 将各支付方式的金额构建为 json 数组
	 */
	private String getJsonPaymentMethodMap() {
		double cachAmount = Double.parseDouble(refund_cach.getText().toString().trim());
		double bankCardAmount = Double.parseDouble(refund_bank_card.getText().toString().trim());
		double cardAmount = Double.parseDouble(refund_card.getText().toString().trim());
		double voucherAmount = Double.parseDouble(refund_voucher.getText().toString().trim());
		double onlineAmount = Double.parseDouble(refund_online.getText().toString().trim());

		List<PaymentMethodVo> tempList = new ArrayList<PaymentMethodVo>();

		PaymentMethodVo cache = new PaymentMethodVo();
		cache.setPaymentMethodID(ApplConst.PAYMENT_METHOD_CASH_ID);
		cache.setOrderCode(refundVo.getOrderCode());
		cache.setPaymentAmount(cachAmount);
		tempList.add(cache);

		PaymentMethodVo bankcard = new PaymentMethodVo();
		bankcard.setPaymentMethodID(ApplConst.PAYMENT_METHOD_BANKCARD_ID);
		bankcard.setOrderCode(refundVo.getOrderCode());
		bankcard.setPaymentAmount(bankCardAmount);
		tempList.add(bankcard);

		PaymentMethodVo card = new PaymentMethodVo();
		card.setPaymentMethodID(ApplConst.PAYMENT_METHOD_MemberCard__ID);
		card.setOrderCode(refundVo.getOrderCode());
		card.setPaymentAmount(cardAmount);
		tempList.add(card);

		PaymentMethodVo voucher = new PaymentMethodVo();
		voucher.setPaymentMethodID(ApplConst.PAYMENT_METHOD_VOUCHER_ID);
		voucher.setOrderCode(refundVo.getOrderCode());
		voucher.setPaymentAmount(voucherAmount);
		tempList.add(voucher);

		PaymentMethodVo onlinePay = new PaymentMethodVo();
		onlinePay.setPaymentMethodID(ApplConst.PAYMENT_METHOD_NET_ID);
		onlinePay.setOrderCode(refundVo.getOrderCode());
		onlinePay.setPaymentAmount(onlineAmount);
		tempList.add(onlinePay);

		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < tempList.size(); i++) {
			PaymentMethodVo pm = tempList.get(i);
			JSONObject json = new JSONObject();
			try {
				json.put("OrderCode", JsonUtil.dealNull(pm.getOrderCode()));
				json.put("PaymentMethodID", JsonUtil.dealNull(pm.getPaymentMethodID()));
				json.put("PosID", JSONObject.NULL);
				// PaymentAmount is sent as a "0.00"-style string built by convertDouble, not as a
				// JSON number.
				json.put("PaymentAmount", convertDouble(JsonUtil.dealNull(pm.getPaymentAmount()).toString()));
				json.put("Description", JsonUtil.dealNull(""));
				// Placed inside the try, so an entry whose put fails is left out of the array.
				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}

	/**
	 * Builds one row per returned product. ReturnQty comes from getRefoundQty and ReturnPrice is
	 * the unit price.
	 */
	private String getJsonReturnData() {

		JSONArray jsonArray = new JSONArray();
		// 遍历退货商品列表
		for (int i = 0; i < refundProductVos.size(); i++) {
			RefundProductVo temp = refundProductVos.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				// 0 is sent for ReturnedOrderItemID and JSON null for BarCode on every row.
				jsonObject.put("ReturnedOrderItemID", 0);
				jsonObject.put("ReturnedOrderCode", refundVo.getOrderCode());
				jsonObject.put("OrderItemID", temp.getOrderItemID());
				jsonObject.put("ProductVariantID", temp.getProductVariantID());
				jsonObject.put("BarCode", JSONObject.NULL);
				jsonObject.put("ReturnQty", temp.getRefoundQty());
				jsonObject.put("ReturnPrice", temp.getUnitPrice());
				jsonObject.put("Note", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Outside the try, so a row is added even if one of its puts failed part way through.
			jsonArray.put(jsonObject);
		}
		return jsonArray.toString();
	}

	/** 将金额格式化为 0.00 */
	private static String convertDouble(String value) {
		String s;
		// Treats the text "null" like a real null, giving "0.00". Otherwise a value such as "12.5"
		// becomes "12.50".
		if (value == null || value.equals("null")) {
			s = "0.00";
		} else {
			double d = Double.valueOf(value);
			DecimalFormat df = new DecimalFormat("0.00");
			s = df.format(d);
		}
		return s;
	}

	/** edittext 值校验监听事件集合 */
	private void setEdittextFocusChangeListener() {

		// Acts only on losing focus. Blank text, or text starting with '.', is replaced with
		// "0.00", then the fields are rebalanced. The index passed is the field's position: 0 cash
		// up to 4 online.
		refund_cach.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = refund_cach.getText().toString();
				if (!hasFocus) {
					if (text.trim().equals("") || text.trim().startsWith(".")) {
						refund_cach.setText("0.00");
					}
					// Passes 0 so that cash keeps the value just entered and the other fields
					// absorb the difference.
					resetPaymentMethod(0);
				}
			}
		});

		refund_bank_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = refund_bank_card.getText().toString();
				if (!hasFocus) {
					if (text.trim().equals("") || text.trim().startsWith(".")) {
						refund_bank_card.setText("0.00");
					}
					// Index 1: bank card keeps its entered value.
					resetPaymentMethod(1);
				}
			}
		});

		refund_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = refund_card.getText().toString();
				if (!hasFocus) {
					if (text.trim().equals("") || text.trim().startsWith(".")) {
						refund_card.setText("0.00");
					}
					// Index 2: stored-value card keeps its entered value.
					resetPaymentMethod(2);
				}
			}
		});

		refund_voucher.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = refund_voucher.getText().toString();
				if (!hasFocus) {
					if (text.trim().equals("") || text.trim().startsWith(".")) {
						refund_voucher.setText("0.00");
					}
					// Index 3: voucher keeps its entered value.
					resetPaymentMethod(3);
				}
			}
		});

		refund_online.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = refund_online.getText().toString();
				if (!hasFocus) {
					if (text.trim().equals("") || text.trim().startsWith(".")) {
						refund_online.setText("0.00");
					}
					// Index 4: online keeps its entered value, so a shortfall wraps around to
					// cash.
					resetPaymentMethod(4);
				}
			}
		});
	}

	/**
	 * 重置支付方式金额，index 为刚修改的输入框：0 现金 1 银行卡 2 储值卡 3 代金券 4 在线支付
	 */
	private void resetPaymentMethod(int index) {
		// The edited field keeps its value. gapPrice is how far the rounded total, including
		// molingValue, is from refundAmount, and only the other fields change.
		double cachAmount = Double.parseDouble(refund_cach.getText().toString().trim());
		double bankCardAmount = Double.parseDouble(refund_bank_card.getText().toString().trim());
		double cardAmount = Double.parseDouble(refund_card.getText().toString().trim());
		double voucherAmount = Double.parseDouble(refund_voucher.getText().toString().trim());
		double onlineAmount = Double.parseDouble(refund_online.getText().toString().trim());

		double sum = cachAmount + bankCardAmount + cardAmount + voucherAmount + onlineAmount + molingValue;
		sum = Double.parseDouble(amountFormater.format(sum));
		double gapPrice = sum - refundAmount;

		// 大于零时从其他支付方式中扣除差额
		if (gapPrice > 0) {
			if (index == 0) {
				if (bankCardAmount >= gapPrice) {
					bankCardAmount = bankCardAmount - gapPrice;
				} else if ((bankCardAmount + cardAmount) >= gapPrice) {
					cardAmount = cardAmount - (gapPrice - bankCardAmount);
					bankCardAmount = 0;
				} else if ((bankCardAmount + cardAmount + voucherAmount) >= gapPrice) {
					voucherAmount = voucherAmount - (gapPrice - bankCardAmount - cardAmount);
					bankCardAmount = 0;
					cardAmount = 0;
				} else if ((bankCardAmount + cardAmount + voucherAmount + onlineAmount) >= gapPrice) {
					onlineAmount = onlineAmount - (gapPrice - bankCardAmount - cardAmount - voucherAmount);
					bankCardAmount = 0;
					cardAmount = 0;
					voucherAmount = 0;
				} else {
					// Reached when the other fields together can't absorb the excess. Returning
					// here leaves every field as typed, so the total no longer matches and
					// btnRefund will show its alert.
					String msg = "金额不正确，现金最大金额只能为" + Utils.doubleToString(refundAmount);
					Utils.showAlert(msg, this);
					return;
				}
			} else if (1 == index) {
				if (cachAmount >= gapPrice) {
					cachAmount = cachAmount - gapPrice;
				} else if ((cachAmount + cardAmount) >= gapPrice) {
					cardAmount = cardAmount - (gapPrice - cachAmount);
					cachAmount = 0;
				} else if ((cachAmount + cardAmount + voucherAmount) >= gapPrice) {
					voucherAmount = voucherAmount - (gapPrice - cachAmount - cardAmount);
					cachAmount = 0;
					cardAmount = 0;
				} else if ((cachAmount + cardAmount + voucherAmount + onlineAmount) >= gapPrice) {
					onlineAmount = onlineAmount - (gapPrice - cachAmount - cardAmount - voucherAmount);
					cachAmount = 0;
					cardAmount = 0;
					voucherAmount = 0;
				} else {
					String msg = "金额不正确，银行卡最大金额只能为" + Utils.doubleToString(refundAmount);
					Utils.showAlert(msg, this);
					return;
				}
			} else if (2 == index) {
				if (cachAmount >= gapPrice) {
					cachAmount = cachAmount - gapPrice;
				} else if ((cachAmount + bankCardAmount) >= gapPrice) {
					bankCardAmount = bankCardAmount - (gapPrice - cachAmount);
					cachAmount = 0;
				} else if ((cachAmount + bankCardAmount + voucherAmount) >= gapPrice) {
					voucherAmount = voucherAmount - (gapPrice - cachAmount - bankCardAmount);
					cachAmount = 0;
					bankCardAmount = 0;
				} else if ((cachAmount + bankCardAmount + voucherAmount + onlineAmount) >= gapPrice) {
					onlineAmount = onlineAmount - (gapPrice - cachAmount - bankCardAmount - voucherAmount);
					cachAmount = 0;
					bankCardAmount = 0;
					voucherAmount = 0;
				} else {
					String msg = "金额不正确，储值卡最大金额只能为" + Utils.doubleToString(refundAmount);
					Utils.showAlert(msg, this);
					return;
				}
			} else if (3 == index) {
				if (cachAmount >= gapPrice) {
					cachAmount = cachAmount - gapPrice;
				} else if ((cachAmount + bankCardAmount) >= gapPrice) {
					bankCardAmount = bankCardAmount - (gapPrice - cachAmount);
					cachAmount = 0;
				} else if ((cachAmount + bankCardAmount + cardAmount) >= gapPrice) {
					cardAmount = cardAmount - (gapPrice - cachAmount - bankCardAmount);
					cachAmount = 0;
					bankCardAmount = 0;
				} else if ((cachAmount + bankCardAmount + cardAmount + onlineAmount) >= gapPrice) {
					onlineAmount = onlineAmount - (gapPrice - cachAmount - bankCardAmount - cardAmount);
					cachAmount = 0;
					bankCardAmount = 0;
					cardAmount = 0;
				} else {
					String msg = "金额不正确，代金券最大金额只能为" + Utils.doubleToString(refundAmount);
					Utils.showAlert(msg, this);
					return;
				}
			} else if (4 == index) {
				if (cachAmount >= gapPrice) {
					cachAmount = cachAmount - gapPrice;
				} else if ((cachAmount + bankCardAmount) >= gapPrice) {
					bankCardAmount = bankCardAmount - (gapPrice - cachAmount);
					cachAmount = 0;
				} else if ((cachAmount + bankCardAmount + cardAmount) >= gapPrice) {
					cardAmount = cardAmount - (gapPrice - cachAmount - bankCardAmount);
					cachAmount = 0;
					bankCardAmount = 0;
				} else if ((cachAmount + bankCardAmount + cardAmount + voucherAmount) >= gapPrice) {
					voucherAmount = voucherAmount - (gapPrice - cachAmount - bankCardAmount - cardAmount);
					cachAmount = 0;
					bankCardAmount = 0;
					cardAmount = 0;
				} else {
					String msg = "金额不正确，在线支付最大金额只能为" + Utils.doubleToString(refundAmount);
					Utils.showAlert(msg, this);
					return;
				}
			}
			// 否则将差额补到下一个支付方式
		} else {
			// A shortfall (negative gap) is added to the next field in the cycle: cash to bank
			// card to stored-value card to voucher to online and back to cash. For example, refund
			// 100.00 with cash lowered to 70.00 gives a gap of -30.00, and bank card gains 30.00.
			// A zero gap only reformats.
			if (index == 0) {
				bankCardAmount = bankCardAmount - gapPrice;
			} else if (1 == index) {
				cardAmount = cardAmount - gapPrice;
			} else if (2 == index) {
				voucherAmount = voucherAmount - gapPrice;
			} else if (3 == index) {
				onlineAmount = onlineAmount - gapPrice;
			} else if (4 == index) {
				cachAmount = cachAmount - gapPrice;
			}
		}

		// All fields are rewritten in two-decimal form so that the next parse and sum use rounded
		// values.
		refund_cach.setText(amountFormater.format(cachAmount));
		refund_bank_card.setText(amountFormater.format(bankCardAmount));
		refund_card.setText(amountFormater.format(cardAmount));
		refund_voucher.setText(amountFormater.format(voucherAmount));
		refund_online.setText(amountFormater.format(onlineAmount));
		refund_wipzero.setText(amountFormater.format(molingValue));
	}
}
