/*
 * Lets the user search the logged-in user's branch for employees by a typed keyword and sign a
 * chosen one on as a temporary deliveryman. onCreate injects the views and then calls initView,
 * which registers two callbacks on the one shared service before any button can send a request. A
 * search, started from the add button or after a successful sign-on, returns rows that are parsed
 * into StoreEmployeeVo objects and shown through a new EmployeeListAdapter. Each row's button
 * sends a sign-on request, and its result comes back through the sign-on callback.
 */
package com.evralix.b9p.android.distribution.handler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.service.DiliverymanService;
import com.evralix.b9p.android.distribution.service.DiliverymanServiceImpl;
import com.evralix.b9p.android.distribution.vo.OnDutyEmployeeVO;
import com.evralix.b9p.android.storedirect.vo.StoreEmployeeVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加临时配送员页面：按条件检索员工并为其签到
 *
 */
public class DiliverymanAddActivity extends BaseB9PActivity {

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;

	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	
	@ViewInject(R.id.edit_text)
	private EditText edit_text;
	
	@ViewInject(R.id.add)
	private Button add;

	@ViewInject(R.id.lv)
	private ListView lv;

	/** 在班配送员列表（实体类） */
	private List<OnDutyEmployeeVO> onDutyEmployeeVO = new ArrayList<OnDutyEmployeeVO>();

	/**
	 * Holds the latest search result and is replaced with a new list on each search response
	 * rather than cleared in place.
	 */
	private List<StoreEmployeeVo> employeeList = new ArrayList<StoreEmployeeVo>();

	/**
	 * This single instance carries both listeners registered in initView, so every request sent
	 * through it reports back to this activity.
	 */
	private DiliverymanService service = new DiliverymanServiceImpl();
	
	/**
	 * Rebuilt and set on lv for each parsed search result, and null until the first one arrives.
	 */
	private EmployeeListAdapter adapter ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diliveryman_add);
		// Must follow setContentView, because the injected views are looked up in the inflated
		// layout; btnLeft and txtTitle are used right after.
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("添加临时配送员");
		initView();
	}

	/**
	 * 点击返回
	 *
	 * @param v
	 */
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		finish();
	}
	
	/**
	 * 查询
	 * @param v
	 */
	@OnClick(R.id.add)
	public void add(View v){
		// Searches within the user's branch using whatever text is typed, which may be empty; the
		// rows arrive later in the employee list callback, not here.
		service.getEmployeeList(app.getUser_2().getBranchID(), edit_text.getText().toString());
	}
	


	private void initView() {

		service.setDiliverymanOnDutyCallbackListener(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				// The callback alone does not mean success: result.isSuccess() decides which
				// message is shown.
				if (result.isSuccess()) {
					Toast.makeText(DiliverymanAddActivity.this, "签到成功！", Toast.LENGTH_LONG).show();
					// Re-runs the search with the current text so the list is reloaded after a
					// sign-on.
					service.getEmployeeList(app.getUser_2().getBranchID(), edit_text.getText().toString());
				} else {
					Toast.makeText(DiliverymanAddActivity.this, "签到失败！", Toast.LENGTH_LONG).show();
				}
			}

			

			@Override
			public void OnFailure(ServiceException e) {
				// The user sees only a fixed failure toast, and the exception details go to the
				// stack trace output.
				e.printStackTrace();
				ErrorVO evo = new ErrorVO();
				evo.setErrormessage(e.getMessage());
				evo.setExceptiontype("CommonException");
				Toast.makeText(DiliverymanAddActivity.this, "签到失败！", Toast.LENGTH_LONG).show();
			}

		});
		service.setEmployeeListCallbackListener(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				// Starts empty for each response, but lv only gets a new adapter when parsing
				// yields a non-null list, so otherwise it keeps the previous rows.
				employeeList = new ArrayList<StoreEmployeeVo>();
				// A negative code takes the else branch and its toast; for example, code 0 with
				// data goes on to parsing.
				if (result.getCode() >= 0) {
					if (result.getData() != null) {
						// Rows are read from the "Table" entry of the data and deserialised by
						// Gson, and the TypeToken keeps the List<StoreEmployeeVo> element type.
						employeeList = ApplConst.GSON.fromJson(result.getData().get("Table"),
								new TypeToken<List<StoreEmployeeVo>>() {
								}.getType());

						if (employeeList != null) {

							adapter = new EmployeeListAdapter(DiliverymanAddActivity.this,employeeList);
							lv.setAdapter(adapter);
							}
						}

					} else {
						Toast.makeText(DiliverymanAddActivity.this, "检索数据为！", Toast.LENGTH_LONG).show();
					}

			}

			@Override
			public void OnFailure(ServiceException e) {
				e.printStackTrace();
				ErrorVO evo = new ErrorVO();
				evo.setErrormessage(e.getMessage());
				evo.setExceptiontype("CommonException");
				Toast.makeText(DiliverymanAddActivity.this, "检索失败！", Toast.LENGTH_LONG).show();
			}

		});
	}


	/**
	 * 在班配送员列表适配器
	 *
	 */
	private class DiliverymanListAdapter extends BaseAdapter {

		/**
		 * getView casts each element to OnDutyEmployeeVO, so this list must hold only that type.
		 */
		List<? extends Object> list;
		LayoutInflater inflater;
		Context context;

		public DiliverymanListAdapter(Context context, List<? extends Object> list) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is allocated on every call but replaced by the tagged one when a recycled
			// view is passed in.
			DiliverymanListAdapter.ViewHolder viewHolder = new DiliverymanListAdapter.ViewHolder();
			if (convertView == null) {

				convertView = this.inflater.inflate(R.layout.diliveryman_add_item, parent, false);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.signin_time = (TextView) convertView.findViewById(R.id.signin_time);
				viewHolder.signout_time = (TextView) convertView.findViewById(R.id.signout_time);
				viewHolder.operate = (Button) convertView.findViewById(R.id.operate);
				convertView.setTag(viewHolder);

			} else {

				viewHolder = (DiliverymanListAdapter.ViewHolder) convertView.getTag();
			}

			// 绑定内容
			final OnDutyEmployeeVO item = (OnDutyEmployeeVO) this.list.get(position);

			// Null fields become empty text, so a recycled row does not keep an earlier row's
			// value.
			viewHolder.name.setText(item.getEmployeeName() == null ? "" : item.getEmployeeName());
			viewHolder.signin_time.setText(item.getStartTime() == null ? "" : item.getStartTime());
			viewHolder.signout_time.setText(item.getStartTime() == null ? "" : item.getStartTime());
			viewHolder.operate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Signs on by the item's on-duty record ID together with the logged-in user's
					// department and user ID, and the outcome arrives through the sign-on callback
					// in initView.
					service.diliverymanOnDuty(item.getOnDutyEmployeeID(), app.getUser_2().getDepartmentID(),
							app.getUser_2().getUserID());
				}
			});
			return convertView;
		}

		protected class ViewHolder {
			TextView name;
			TextView signin_time;
			TextView signout_time;
			Button operate;
		}

	}
	
	private class EmployeeListAdapter extends BaseAdapter {

		/**
		 * getView casts elements to StoreEmployeeVo; the search callback passes employeeList here.
		 */
		List<? extends Object> list;
		LayoutInflater inflater;
		Context context;

		public EmployeeListAdapter(Context context, List<? extends Object> list) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EmployeeListAdapter.ViewHolder viewHolder = new EmployeeListAdapter.ViewHolder();
			if (convertView == null) {

				convertView = this.inflater.inflate(R.layout.diliveryman_add_item, parent, false);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.signin_time = (TextView) convertView.findViewById(R.id.signin_time);
				viewHolder.signout_time = (TextView) convertView.findViewById(R.id.signout_time);
				viewHolder.operate = (Button) convertView.findViewById(R.id.operate);
				convertView.setTag(viewHolder);

			} else {

				viewHolder = (EmployeeListAdapter.ViewHolder) convertView.getTag();
			}
			// 根据 权限 显示隐藏 签到 按钮
			if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatusDeliverymanSignIn",
					app.getPermissionCodes())) {
				// The permission check runs again for every row because views are recycled, and
				// INVISIBLE hides the button while keeping its space in the row.
				viewHolder.operate.setVisibility(View.VISIBLE);
			} else {
				viewHolder.operate.setVisibility(View.INVISIBLE);
			}

			// 绑定内容
			final StoreEmployeeVo item = (StoreEmployeeVo) this.list.get(position);

			// Only the name is bound by this adapter, with null shown as empty text.
			viewHolder.name.setText(item.getEmployeeName() == null ? "" : item.getEmployeeName());

			viewHolder.operate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Signs on using the employee ID from the search result; on success the
					// sign-on callback runs a fresh search.
					service.diliverymanOnDuty(item.getEmployeeID(), app.getUser_2().getDepartmentID(),
							app.getUser_2().getUserID());

				}

			});
			return convertView;
		}

		/**
		 * Holds the row's views and is stored as the view tag, so recycled rows skip findViewById.
		 */
		protected class ViewHolder {
			TextView name;
			TextView signin_time;
			TextView signout_time;
			Button operate;
		}

	}
}
