/*
 * Handles purchases for a returning customer. The search button sends the typed text to
 * StoredirectService, and the listener registered in initView turns the returned "Table" rows into
 * the customer shown on screen. One row is taken directly, and several rows open a
 * CustomerListDialog so the user can pick one. No rows, a null list or an unsuccessful result
 * hides the name and points rows and shows the hint row. The customerVO field is shared by the
 * listener, the dialog and the buy button, which passes it to ProductListActivity and closes this
 * screen when that activity returns RESULT_FOR_SUBMIT.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.view.CustomerListDialog;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class OldCustomerBuyActivity extends BaseB9PActivity{
	/**
	 * Result code that onActivityResult looks for; when it arrives, this activity passes the same
	 * code to its own caller and closes.
	 */
	private static final int RESULT_FOR_SUBMIT = 2 ;
	/**
	 * Request code for the product list; onActivityResult compares only resultCode, not this
	 * value.
	 */
	private static final int OLD_REQUEST_TO_PRODUCTS = 1;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	@ViewInject(R.id.go_buy)
	private Button go_buy;
	@ViewInject(R.id.name_ll)
	private LinearLayout name_ll;
	@ViewInject(R.id.integral_ll)
	private LinearLayout integral_ll;
	@ViewInject(R.id.hint_no)
	private TextView hint_no;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.integral)
	private TextView integral;
	@ViewInject(R.id.search_edt)
	private EditText search_edt;
	@ViewInject(R.id.search)
	private Button search;

	/**
	 * Created with the field, so the listener set in initView is on the same instance that search
	 * later calls.
	 */
	private StoredirectService storedirectService = new StoredirectServiceImpl();
	/**
	 * Assigned only in search and dismissed by both listener callbacks, so those callbacks expect
	 * search to have run first.
	 */
	ProgressDialog dialog;
	/**
	 * Customer from the latest search; search resets it to null and goBuy reads it.
	 */
	private CustomerVO customerVO = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_old_customer_buy);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("老客户购买");
		// Registers the lookup listener once, before the search button can be pressed.
		initView();
	}

	public void initView() {
		storedirectService.setOldCustomerInfoCallbackListener(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				if (result.isSuccess()) {

					// Parses the "Table" entry of the result data as a JSON array of CustomerVO.
					List<CustomerVO> list = ApplConst.GSON.fromJson(result
							.getData().get("Table"),
							new TypeToken<List<CustomerVO>>() {
							}.getType());
					if (list != null) {
						if (list.size() > 1)// 老客户号码查到不止一个
						{
							// With several matches, the name and points rows are filled only when
							// the user confirms a pick; cancelling leaves customerVO at the null
							// set by search.
							final CustomerListDialog.Builder customerListDialog = new CustomerListDialog.Builder(OldCustomerBuyActivity.this);
							customerListDialog.setTitle("搜索到多个顾客");
							customerListDialog.setList(list);
							customerListDialog.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// If the dialog returns no customer, the hint row is
											// shown as if nothing had been found.
											customerVO = customerListDialog.getCustomerVO();
											if (customerVO != null) {
												name.setText(customerVO
														.getName() == null ? ""
														: customerVO.getName());
												name_ll.setVisibility(View.VISIBLE);
												// Points show only for members, so an earned-points
												// value of 120 displays as "120". For a non-member
												// the text is cleared so an earlier member's points
												// do not stay visible.
												if (customerVO.isIsMember()) {
													integral.setText(customerVO
															.getEarnedPoints()
															+ "");
													integral_ll
															.setVisibility(View.VISIBLE);
												} else {
													integral.setText("");
													integral_ll
															.setVisibility(View.GONE);
												}
												hint_no.setVisibility(View.GONE);

											} else {
												name_ll.setVisibility(View.GONE);
												integral_ll
														.setVisibility(View.GONE);
												hint_no.setVisibility(View.VISIBLE);
											}

											// This dialog is the DialogInterface parameter, not
											// the progress dialog field.
											dialog.dismiss();
										}
									});
							customerListDialog.setNegativeButton(
									"取消",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							customerListDialog.create().show();
						} else if (list.size() > 0)
						{
							// Exactly one match is taken without asking the user.
							customerVO=list.get(0);
							if (customerVO != null) {
								name.setText(customerVO.getName() == null ? ""
										: customerVO.getName());
								name_ll.setVisibility(View.VISIBLE);
								if (customerVO.isIsMember()) {
									integral.setText(customerVO
											.getEarnedPoints() + "");
									integral_ll.setVisibility(View.VISIBLE);
								} else {
									integral.setText("");
									integral_ll.setVisibility(View.GONE);
								}
								hint_no.setVisibility(View.GONE);

							} else {
								name_ll.setVisibility(View.GONE);
								integral_ll.setVisibility(View.GONE);
								hint_no.setVisibility(View.VISIBLE);
							}
						} else {
							name_ll.setVisibility(View.GONE);
							integral_ll.setVisibility(View.GONE);
							hint_no.setVisibility(View.VISIBLE);
						}
					}
					else {
						name_ll.setVisibility(View.GONE);
						integral_ll.setVisibility(View.GONE);
						hint_no.setVisibility(View.VISIBLE);
					}
				} else {
					name_ll.setVisibility(View.GONE);
					integral_ll.setVisibility(View.GONE);
					hint_no.setVisibility(View.VISIBLE);
				}
				// The buy button becomes visible after every successful callback, whatever was
				// found, so goBuy may pass a null customer.
				go_buy.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnFailure(ServiceException e) {
				// On failure the customer rows stay as they were; only the progress dialog closes
				// and the error message is shown.
				dialog.dismiss();
				ErrorVO evo = e.getErrorVO();
				Toast.makeText(OldCustomerBuyActivity.this,
						evo.getErrormessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	/** 点击返回键时的操作 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed, the same as the title-bar button, and returning
		// true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View view)
	{
		onBackPressed();
	}

	@OnClick(R.id.search)
	public void search(View view)
	{
		// Cleared before the lookup so a customer from an earlier search is not carried into a
		// purchase when the new search finds nothing.
		customerVO=null;
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(OldCustomerBuyActivity.this, "数据加载",
				"数据加载中，请稍后..");
		// The first argument is fixed at 0, and the search text is sent as typed, even if empty.
		storedirectService.getOldCustomerInfo(0, search_edt
				.getText().toString());
	}

	@OnClick(R.id.go_buy)
	public void goBuy(View view)
	{
		Intent intent = new Intent(OldCustomerBuyActivity.this,
				ProductListActivity.class);
		// customerVO is null when no customer was found or picked.
		intent.putExtra("customerVO", customerVO);
		startActivityForResult(intent, OLD_REQUEST_TO_PRODUCTS);

	}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the result code is checked, so any request that returns RESULT_FOR_SUBMIT also
			// closes this screen.
			if(resultCode ==RESULT_FOR_SUBMIT)
			{
				setResult(RESULT_FOR_SUBMIT);
				onBackPressed();
			}
	 }
}
