/*
 * Runs the store sales hub screen: onCreate picks the title, and initView shows or hides each
 * entry row by comparing ApplConst.Store_ChannelCode with the StoreDirect enum name and checking
 * the user's permission codes. A click on the search field sends the phone or keyword to
 * StoredirectService. The listener registered in initCallBackListener handles the answer: it fills
 * the shared customerVO field and shows the customer rows, or shows the add-member area. From
 * there go_buy and the add-customer or add-member buttons open the product list or the member
 * form, and onActivityResult chains or resets that flow by request code.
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
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.view.CustomerListDialog;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class StoreDirectManageActivity extends BaseB9PActivity {
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.customer_buy)
	private TextView customer_buy;
	@ViewInject(R.id.member_buy)
	private TextView member_buy;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.integral)
	private TextView integral;
	@ViewInject(R.id.sale_order)
	private TextView sale_order;
	@ViewInject(R.id.add_member)
	private TextView add_member;
	@ViewInject(R.id.add_member_linearlayout)
	private LinearLayout add_member_linearlayout;
	@ViewInject(R.id.search_edt)
	private EditText search_edt;
	@ViewInject(R.id.search_no_result)
	private TextView search_no_result;
	@ViewInject(R.id.add_member_linear)
	private LinearLayout add_member_linear;
	@ViewInject(R.id.name_linear)
	private LinearLayout name_linear;
	@ViewInject(R.id.integral_linear)
	private LinearLayout integral_linear;
	@ViewInject(R.id.customer_buy_linear)
	private LinearLayout customer_buy_linear;
	@ViewInject(R.id.member_buy_linear)
	private LinearLayout member_buy_linear;
	@ViewInject(R.id.sale_order_linear)
	private LinearLayout sale_order_linear;
	@ViewInject(R.id.sotre_phone_linear)
	private LinearLayout sotre_phone_linear;
	@ViewInject(R.id.go_buy_linear)
	private LinearLayout go_buy_linear;
	@ViewInject(R.id.btn_add_member)
	private Button btn_add_member;
	@ViewInject(R.id.btn_add_customer)
	private Button btn_add_customer;
	// 选择产品的requesTcode
	private final static int REQUEST_TO_PRODUCTS = 0;
	/**
	 * Result code that the product flow returns after an order is submitted. It differs from
	 * Android's RESULT_OK (-1) and RESULT_CANCELED (0), so onActivityResult can tell a finished
	 * sale from an ordinary return.
	 */
	private final static int RESULT_FOR_SUBMIT=2;
	/**
	 * Created in initView. It must exist before initCallBackListener registers the search listener
	 * on it.
	 */
	private StoredirectService storedirectService;
	/**
	 * Progress dialog shared by search, which shows it, and the search callbacks, which dismiss it
	 * when the answer arrives.
	 */
	ProgressDialog dialog;
	/**
	 * Customer chosen by the last search, or null. It is set by the callbacks, sent by go_buy to
	 * the product list, and cleared by a new search or a submitted order.
	 */
	private CustomerVO customerVO = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_manage);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		// Any channel code other than the StoreDirect name is treated as phone sales, both here
		// and in initView.
		if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())){
			txtTitle.setText("门店销售");
		}else{
			txtTitle.setText("门店电话销售");
		}
		// initView must run before initCallBackListener, because it creates storedirectService and
		// the listener is then set on that object.
		initView();
		initCallBackListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the hardware back key through onBackPressed, the same path as the title back
		// button. Returning true marks the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		// Each entry row is shown only when its permission code is present. Rows that belong to
		// the other channel are always hidden, so in the direct channel the phone row is gone, and
		// in the phone channel both buy rows are gone.
		storedirectService = new StoredirectServiceImpl();
		// 按渠道类型和权限显示功能入口
		if (ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name())) {
			if (PermissionUtils.isHasPermission(
					"B9PsaleStoreRetailOldCustomerBuy",
					app.getPermissionCodes())) {
				member_buy_linear.setVisibility(View.VISIBLE);
			} else {
				member_buy_linear.setVisibility(View.GONE);
			}
			if (PermissionUtils.isHasPermission(
					"B9PsaleStoreRetailNotCustomerBuy", app.getPermissionCodes())) {
				customer_buy_linear.setVisibility(View.VISIBLE);
			} else {
				customer_buy_linear.setVisibility(View.GONE);
			}
			if (PermissionUtils.isHasPermission("B9PsaleStoreRetailOrders",
					app.getPermissionCodes())) {
				sale_order_linear.setVisibility(View.VISIBLE);
			} else {
				sale_order_linear.setVisibility(View.GONE);
			}
			if (PermissionUtils.isHasPermission(
					"B9PsaleStoreRetailUpdateMember", app.getPermissionCodes())) {
				add_member_linearlayout.setVisibility(View.VISIBLE);
			} else {
				add_member_linearlayout.setVisibility(View.GONE);
			}
			sotre_phone_linear.setVisibility(View.GONE);
		} else {
			if (PermissionUtils.isHasPermission("B9PsaleCallCenterBuy",
					app.getPermissionCodes())) {
				sotre_phone_linear.setVisibility(View.VISIBLE);
			} else {
				sotre_phone_linear.setVisibility(View.GONE);
			}
			if (PermissionUtils.isHasPermission("B9PsaleCallCenterOrders",
					app.getPermissionCodes())) {
				sale_order_linear.setVisibility(View.VISIBLE);
			} else {
				sale_order_linear.setVisibility(View.GONE);
			}
			if (PermissionUtils.isHasPermission(
					"B9PsaleCallCenterUpdateMember", app.getPermissionCodes())) {
				add_member_linearlayout.setVisibility(View.VISIBLE);
			} else {
				add_member_linearlayout.setVisibility(View.GONE);
			}
			member_buy_linear.setVisibility(View.GONE);
			customer_buy_linear.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}

	/**
	 * 跳转老顾客电话下单
	 * 
	 * @param v
	 */
	@OnClick(R.id.member_buy)
	public void member_buy(View v) {

		// Request code REQUEST_TO_PRODUCTS lets onActivityResult see RESULT_FOR_SUBMIT when an
		// order from this path is submitted.
		Intent intent = new Intent(this, OldCustomerBuyActivity.class);

		startActivityForResult(intent, REQUEST_TO_PRODUCTS);
	}

	/**
	 * 跳转非老顾客电话下单
	 * 
	 * @param v
	 */
	@OnClick(R.id.customer_buy)
	public void customer_buy(View v) {
		// Opens the product list with no customerVO extra, which is the purchase path for a
		// shopper who is not a known customer.
		Intent intent = new Intent(this, ProductListActivity.class);

		startActivityForResult(intent, REQUEST_TO_PRODUCTS);
	}

	/*
	 * （老顾客电话下单）查询老顾客信息
	 */
	@OnClick(R.id.search_edt)
	private void search(View v) {
		String searchKey = search_edt.getText().toString().trim();
		if (searchKey.equals("")) {
			Utils.showAlert("请先输入查询内容", this);
		} else {
			// The previous customer and its rows are cleared before a new request, so go_buy cannot
			// carry the old customer if the new search finds nothing.
			customerVO = null;
			name_linear.setVisibility(View.GONE);
			integral_linear.setVisibility(View.GONE);
			go_buy_linear.setVisibility(View.GONE);
			dialog = new ProgressDialog(this);
			dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
			// The call returns no data here. The result arrives later in the OnSuccess or
			// OnFailure listener, which also dismisses the progress dialog.
			storedirectService.getOldCustomerInfo(0L, searchKey);
		}
	}

	/**
	 * 跳转到新建购物车页面
	 */
	@OnClick(R.id.go_buy)
	private void go_buy(View v) {
		// The go_buy row is made visible only after a customer has been set, so normally a
		// non-null customer is passed to the product list.
		Intent intent = new Intent(this, ProductListActivity.class);
		intent.putExtra("customerVO", customerVO);
		startActivityForResult(intent, REQUEST_TO_PRODUCTS);
	}

	/**
	 * 收银系统新增
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_add_customer)
	private void addCustomer(View v) {
		// The trimmed search text is sent as the phone number, so the form starts with what was
		// just searched. Request code 1300 makes onActivityResult open the cart for the new
		// customer.
		String searchKey = search_edt.getText().toString().trim();
		Intent intent = new Intent(this, StoreDirectMemberAddActivity.class);
		intent.putExtra("isAddMmeber", false); // FALSE:添加顾客
		intent.putExtra("phoneNumber", searchKey); // 手机号
		intent.putExtra("isSucGoCart", true); // 添加成功后是否进入购物车
		startActivityForResult(intent, 1300);
	}

	/**
	 * 零售系统添加会员
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_add_member)
	private void addMember(View v) {
		String searchKey = search_edt.getText().toString().trim();
		Intent intent = new Intent(this, StoreDirectMemberAddActivity.class);
		intent.putExtra("isAddMmeber", true); // TRUE:会员
		intent.putExtra("phoneNumber", searchKey); // 手机号
		intent.putExtra("isSucGoCart", true); // 添加成功后是否进入购物车
		// Request code 1301 marks the member path. onActivityResult sends a successful add
		// straight to the product list with the returned Customer.
		startActivityForResult(intent, 1301);
	}

	/**
	 * 跳转销售单列表
	 * 
	 * @param v
	 */
	@OnClick(R.id.sale_order)
	public void sale_order(View v) {

		Intent intent = new Intent(this, StoreDirectOrderListActivity.class);

		// Uses plain startActivity, so no result comes back and the search state is kept.
		startActivity(intent);
	}

	/**
	 * 跳转新建会员页面
	 * 
	 * @param v
	 */
	@OnClick(R.id.add_member)
	public void add_member(View v) {

		Intent intent = new Intent(this, StoreDirectMemberAddActivity.class);
		intent.putExtra("isAddMmeber", true); // TRUE:会员
		// Unlike addMember, no phone number, no cart flag and no request code are sent, so a
		// member added from this row does not lead into the cart.
		startActivity(intent);
	}

	@SuppressWarnings("serial")
	private void initCallBackListener() {
		storedirectService
				.setOldCustomerInfoCallbackListener(new GetCallBackListener() {
					@Override
					public void OnSuccess(ResultVO result) {
						dialog.dismiss();
						if (result.isSuccess()) {
							List<CustomerVO> list = ApplConst.GSON.fromJson(
									result.getData().get("Table"),
									new TypeToken<List<CustomerVO>>() {
									}.getType());
							// 搜索到多个顾客，弹出顾客列表
							if (list != null) {
								if (list.size() > 1) {
									final CustomerListDialog.Builder customerListDialog = new CustomerListDialog.Builder(
											StoreDirectManageActivity.this);
									customerListDialog.setTitle("搜索到多个顾客");
									// 查询所有顾客成功后
									customerListDialog.setList(list);
									customerListDialog.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												// This dialog parameter shadows the ProgressDialog
												// field, so the dismiss at the end closes the
												// picker. If the picker returns no customer, the
												// no-result message and the add area are shown.
												public void onClick(
														DialogInterface dialog,
														int which) {
													customerVO = customerListDialog
															.getCustomerVO();
													if (customerVO != null) {
														name.setText(customerVO
																.getName() == null ? ""
																: customerVO
																		.getName());
														name_linear
																.setVisibility(View.VISIBLE);
														// Points are shown only for members, and string
														// concatenation turns them into text: 120 earned
														// points becomes "120". For non-members the points
														// are cleared and the row is hidden.
														if (customerVO
																.isIsMember()) {
															integral.setText(customerVO
																	.getEarnedPoints()
																	+ "");
															integral_linear
																	.setVisibility(View.VISIBLE);
														} else {
															integral.setText("");
															integral_linear
																	.setVisibility(View.GONE);
														}
														search_no_result
																.setVisibility(View.GONE);
														go_buy_linear
																.setVisibility(View.VISIBLE);
														add_member_linear
																.setVisibility(View.GONE);
													} else {
														name_linear
																.setVisibility(View.GONE);
														integral_linear
																.setVisibility(View.GONE);
														search_no_result
																.setVisibility(View.VISIBLE);
														go_buy_linear
																.setVisibility(View.GONE);
														add_member_linear
																.setVisibility(View.VISIBLE);
													}
													dialog.dismiss();
												}
											});
									customerListDialog.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Cancel only closes the picker, so customerVO stays
													// null from the search and the customer rows stay
													// hidden.
													dialog.dismiss();
												}
											});
									customerListDialog.create().show();
								} else if (list.size() > 0) {
									// Takes the single match without asking the user. If the entry
									// itself is null, the same no-result layout as the picker is
									// shown.
									customerVO = list.get(0);
									if (customerVO != null) {
										name.setText(customerVO.getName() == null ? ""
												: customerVO.getName());
										name_linear
												.setVisibility(View.VISIBLE);
										if (customerVO.isIsMember()) {
											integral.setText(customerVO
													.getEarnedPoints() + "");
											integral_linear
													.setVisibility(View.VISIBLE);
										} else {
											integral.setText("");
											integral_linear
													.setVisibility(View.GONE);
										}
										search_no_result
												.setVisibility(View.GONE);
										go_buy_linear
												.setVisibility(View.VISIBLE);
										add_member_linear
												.setVisibility(View.GONE);
									} else {
										name_linear.setVisibility(View.GONE);
										integral_linear
												.setVisibility(View.GONE);
										search_no_result
												.setVisibility(View.VISIBLE);
										go_buy_linear.setVisibility(View.GONE);
										add_member_linear
												.setVisibility(View.VISIBLE);
									}
								} else {
									getCustomerOrMemberFail();
								}
							} else {
								getCustomerOrMemberFail();
							}

						}
					}

					@Override
					public void OnFailure(ServiceException e) {
						// Closes the progress dialog, then shows the service error message in a
						// long toast. The customer rows stay hidden as search left them.
						dialog.dismiss();
						ErrorVO evo = e.getErrorVO();
						Toast.makeText(StoreDirectManageActivity.this,
								evo.getErrormessage(), Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * 获取顾客或者会员失败
	 */
	private void getCustomerOrMemberFail() {
		// Hides the customer rows and shows the no-result message. Which add buttons appear
		// depends on the call-center permission codes, whatever the channel. For example, with
		// only B9PsaleCallCenterAddCustomer the add area appears with just the add-customer
		// button, and with neither code the whole area stays hidden.
		name_linear.setVisibility(View.GONE);
		integral_linear.setVisibility(View.GONE);
		search_no_result.setVisibility(View.VISIBLE);
		go_buy_linear.setVisibility(View.GONE);

		boolean isCanAddMmeber = PermissionUtils.isHasPermission(
				"B9PsaleCallCenterUpdateMember", app.getPermissionCodes());
		boolean isCanAddCustomer = PermissionUtils.isHasPermission(
				"B9PsaleCallCenterAddCustomer", app.getPermissionCodes());

		if (isCanAddMmeber || isCanAddCustomer) {
			add_member_linear.setVisibility(View.VISIBLE);// 如果有一个有权限就显示下面布局
			if (isCanAddMmeber && isCanAddCustomer) {
				btn_add_customer.setVisibility(View.VISIBLE); // 新增顾客
				btn_add_member.setVisibility(View.VISIBLE); // 新增会员
			} else if (isCanAddCustomer) {
				btn_add_customer.setVisibility(View.VISIBLE); // 新增顾客
				btn_add_member.setVisibility(View.GONE);
			} else if (isCanAddMmeber) {
				btn_add_customer.setVisibility(View.GONE);
				btn_add_member.setVisibility(View.VISIBLE); // 新增会员
			} else {
				btn_add_customer.setVisibility(View.GONE);
				btn_add_member.setVisibility(View.GONE);
			}
		} else {
			add_member_linear.setVisibility(View.GONE);
		}
	}

	/**
	 * 接收新增顾客/会员及产品列表页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful add (1300 or 1301), the returned Customer extra is forwarded to the
		// product list under REQUEST_TO_PRODUCTS. That chains the new customer straight into a
		// purchase whose submission comes back here as RESULT_FOR_SUBMIT.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1301: // 零售系统新增
				Intent intent = new Intent(this, ProductListActivity.class);
				CustomerVO temp = (CustomerVO) data.getSerializableExtra("Customer");
				intent.putExtra("customerVO", temp);
				startActivityForResult(intent, REQUEST_TO_PRODUCTS);
				break;
			case 1300: // 收银系统新增
				intent = new Intent(this, ProductListActivity.class);
				temp = (CustomerVO) data.getSerializableExtra("Customer");
				intent.putExtra("customerVO", temp);
				startActivityForResult(intent, REQUEST_TO_PRODUCTS);
				break;
			}
		}else if(resultCode==RESULT_FOR_SUBMIT){
			switch(requestCode){
			case REQUEST_TO_PRODUCTS://会员电话下单结算
				// A submitted order drops the chosen customer in every channel. Only the phone
				// channel also clears the search text and hides all result rows, so the next
				// caller starts from an empty search.
				customerVO=null;
				if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StorePhone.name())){
					search_edt.setText("");
					search_no_result.setVisibility(View.GONE);
					name_linear.setVisibility(View.GONE);
					integral_linear.setVisibility(View.GONE);
					go_buy_linear.setVisibility(View.GONE);
					add_member_linear.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
}
