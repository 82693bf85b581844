/*
 * Shows the existing customer record that blocks adding a new member for a given phone number, and
 * lets the user hand a non-member record back to the calling screen. On start it reads the phone
 * from the intent, registers a lookup callback on the service, shows a progress dialog and
 * requests the customers for that phone in the user's branch. The callback picks the record to
 * show: the single match, the first member among several, or one the user chooses in a dialog.
 * initCustomerInfo then fills the views from storeCustomerVo, and the add button returns that
 * record as the activity result.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.vo.StoreCustomerVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class StoreDirectMemberAddFailActivity extends BaseB9PActivity {
	
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	
	@ViewInject(R.id.store_phone)
	private TextView store_phone;
	
	@ViewInject(R.id.store_name)
	private TextView store_name;

	@ViewInject(R.id.store_is_member)
	private TextView store_is_member;

	@ViewInject(R.id.store_create_date)
	private TextView store_create_date;

	@ViewInject(R.id.store_last_use_date)
	private TextView store_last_use_date;
	
	@ViewInject(R.id.store_create_man)
	private TextView store_create_man;
	
	@ViewInject(R.id.store_create_department)
	private TextView store_create_department;
	
	@ViewInject(R.id.store_create_company)
	private TextView store_create_company;
	
	@ViewInject(R.id.store_fail_reason)
	private TextView store_fail_reason;
	
	//确定按钮
	@ViewInject(R.id.btn_add)
	private Button btn_add;
	
	/**
	 * Phone number from the "mobilePhone" intent extra; it is both the lookup key and the value
	 * shown in store_phone.
	 */
	private String mobilePhone;
	private StoredirectService storedirectService;
	private ProgressDialog dialog;
	
	/**
	 * Record currently displayed and returned by btnSave; it stays null until a lookup yields at
	 * least one row or the user picks one.
	 */
	private StoreCustomerVo storeCustomerVo;//前台选中一个客户
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_member_add_fail);
		// Binds the @ViewInject fields and @OnClick methods, so it must run before any injected
		// view is used below.
		ViewUtils.inject(this);
		
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("添加会员");
		initView();
	}
	
	private void initView() {
		mobilePhone = getIntent().getStringExtra("mobilePhone");
		storedirectService = new StoredirectServiceImpl();
		// The listener is set before the request at the end of this method is issued, so the
		// response has a handler.
		storedirectService.setGetCustomerInfoByPhoneCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				// A code of zero or less, or an empty Table, leaves the views untouched and shows
				// no message.
				if(result.getCode() > 0) {
					List<StoreCustomerVo> tempList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreCustomerVo>>(){}.getType());
					//如果只有一条数据
					if(tempList.size() == 1){
						storeCustomerVo = tempList.get(0);
						initCustomerInfo();
					}else if(tempList.size() > 1){//如果有多条数据
						//遍历是否存在会员
						boolean isHasMember = false;
						// With several rows the first member in list order wins; for rows
						// [non-member A, member B, member C], B is displayed and no chooser opens.
						for(StoreCustomerVo temp : tempList) {
							if(temp.isIsMember()) {//如果有会员，则用会员的数据填充
								isHasMember = true;
								storeCustomerVo = temp;
								initCustomerInfo();
								break;
							}
						}
						if(!isHasMember) {//如果没有会员，让用户自己选客户
							showCustomerList(tempList);
						}
					}
				}
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
				Toast.makeText(StoreDirectMemberAddFailActivity.this, "数据加载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
				// With no data loaded there is nothing to return, so the add button is disabled
				// and greyed.
				btn_add.setEnabled(false);
				btn_add.setBackgroundResource(R.drawable.button_fill_grey);
			}
		});
		//显示加载框
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		// The branch ID comes from the logged-in user held by the base activity's app object.
		storedirectService.getCustomerinfoByPhone(mobilePhone, super.app.getUser_2().getBranchID());
	}
	
	/**
	 * 选客户的对话框
	 * @param tempList
	 */
	private void showCustomerList(final List<StoreCustomerVo> tempList) {
		// A value of -1 opens the chooser with no row preselected.
		int checkedItem = -1;
		// Each name sits at the same index as its record, so the clicked position maps straight
		// back into tempList.
		String[] customerArray = new String[tempList.size()];
		for(int i = 0; i < tempList.size(); i++){
			customerArray[i] = tempList.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("客户列表");
		builder.setSingleChoiceItems(customerArray, checkedItem, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking a row displays it at once and closes the dialog; there is no separate
				// confirm step.
				storeCustomerVo = tempList.get(which);
				initCustomerInfo();
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}
	
	/**
	 * Returns the shown record to the caller under the "StoreCustomerVo" extra with RESULT_OK. The
	 * button is disabled once a member is displayed and after a failed lookup, so a member record
	 * is not returned this way.
	 */
	@OnClick(R.id.btn_add)
	private void btnSave(View v) {
		Intent intent = new Intent(this, StoreDirectMemberAddActivity.class);
		intent.putExtra("StoreCustomerVo", storeCustomerVo);
		setResult(RESULT_OK, intent);
		onBackPressed();
	}
	
	private void initCustomerInfo() {
		// The displayed phone is the one passed in, not a field of the record.
		store_phone.setText(mobilePhone);
		if (storeCustomerVo.getName() != null){
			store_name.setText(storeCustomerVo.getName());
		} else {
			store_name.setText("");
		}
		
		// A member cannot be added again, so the add button is disabled; nothing in this activity
		// enables it again.
		if (storeCustomerVo.isIsMember()) {
			store_is_member.setText("是");
			//禁用新增按钮
			btn_add.setEnabled(false);
			btn_add.setBackgroundResource(R.drawable.button_fill_grey);
		} else {
			store_is_member.setText("否");
		}
		
		// Dates are formatted by Utils.changeDateToNormal; a missing value becomes blank text
		// rather than keeping the layout default.
		if (storeCustomerVo.getCreatedDate() != null){
			store_create_date.setText(Utils.changeDateToNormal(storeCustomerVo.getCreatedDate()));
		}else{
			store_create_date.setText("");
		}
		if (storeCustomerVo.getLastUsedDate() != null){
			store_last_use_date.setText(Utils.changeDateToNormal(storeCustomerVo.getLastUsedDate()));
		}else{
			store_last_use_date.setText("");
		}
		if (storeCustomerVo.getCreatedEmployeeName() != null){
			store_create_man.setText(storeCustomerVo.getCreatedEmployeeName());
		}else{
			store_create_man.setText("");
		}
		if (storeCustomerVo.getDepartmentName() != null){
			store_create_department.setText(storeCustomerVo.getDepartmentName());
		}else{
			store_create_department.setText("");
		}
		if (storeCustomerVo.getCompanyName() != null){
			store_create_company.setText(storeCustomerVo.getCompanyName());
		}else{
			store_create_company.setText("");
		}
		
		store_fail_reason.setText("此电话或会员号已被占用，如果显示是会员请联系客户，如果显示非会员可以添加该客户填充到添加页面进行编辑，也可以将其手机号改为非主要号码");
			
	}
	
}
