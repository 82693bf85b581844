/*
 * A dialog that returns an order with a reason. On creation it asks the dictionary service for the
 * reason list. When the result has a non-negative code, or the request fails, showReasons adds 其他
 * and binds the list. Tapping the cause label toggles the list, and picking a row copies its name
 * into cause. The 其他 row also shows the free-text field. Confirm sends orderReturn for the stored
 * order. Its callback re-enables the button, shows a toast, finishes the host
 * DistributionOrderInfoActivity on success and dismisses the dialog. Both service listeners are
 * set before any request is sent.
 */
package com.evralix.b9p.android.distribution.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.handler.DistributionOrderInfoActivity;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.vo.DictionarySysItemEnum;
import com.evralix.b9p.android.distribution.vo.OrderInfoVo;
import com.evralix.b9p.android.distribution.vo.SingleReasonVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ReorderDialog extends Dialog implements AdapterView.OnItemClickListener{
	private Context context;
	private ListView lv;
	private TextView cause;
	private Button btn_sure;
	private Button btn_cancle;
	private EditText other_cause;
	private ReorderListAdapter adapter;
	private LinearLayout lv_ll;
	private DialogInterface.OnClickListener positiveButtonClickListener;
	private List<SingleReasonVO> singleReasonlist = new ArrayList<>();
	private DistributionService distributionService = new DistributionServiceImpl();
	/**
	 * The constructor replaces this default with the order it is given.
	 */
	private OrderInfoVo orderInfoVo = new OrderInfoVo();
	
	public ReorderDialog(Context context, OrderInfoVo orderInfoVo) {
		super(context, R.style.Dialog);
		this.context = context;
		this.orderInfoVo = orderInfoVo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the dialog do not close it.
		this.setCanceledOnTouchOutside(false);
		setContentView(R.layout.reorder_dialog);
		// setupView must run first, because initView attaches listeners to the views that
		// setupView looks up.
		setupView();
		initView();
	}

	private void setupView() {

		lv_ll = (LinearLayout) findViewById(R.id.lv_ll);
		lv = (ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(this);
		cause = (TextView) findViewById(R.id.cause);
		other_cause = (EditText) findViewById(R.id.other_cause);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
	}

	private void initView() {

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				

				ReorderDialog.this.dismiss();

			}
		});

		cause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (lv_ll.getVisibility() == View.GONE) {
					lv_ll.setVisibility(View.VISIBLE);
				}
				else {
					lv_ll.setVisibility(View.GONE);
				}
			}
		});
		distributionService.setGetOrderReturnCallBackListener(new GetCallBackListener() {
			@Override
			public void OnSuccess(ResultVO result) {
				btn_sure.setEnabled(true);
				// A non-negative code counts as success. The host activity is finished only when
				// the dialog was opened from DistributionOrderInfoActivity. The dialog is
				// dismissed either way.
				if (result.getCode() >= 0) {
					Toast.makeText(getContext(), "返单成功！", Toast.LENGTH_LONG).show();
					if (context instanceof DistributionOrderInfoActivity) {
						DistributionOrderInfoActivity activity = (DistributionOrderInfoActivity)context;
						activity.finish();
					}
				}
				else {
					Toast.makeText(getContext(), "返单失败！", Toast.LENGTH_LONG).show();
				}
				ReorderDialog.this.dismiss();
			}

			@Override
			public void OnFailure(ServiceException e) {
				btn_sure.setEnabled(true);
				e.printStackTrace();
				Toast.makeText(getContext(), "返单失败！", Toast.LENGTH_LONG).show();
				ReorderDialog.this.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button stays disabled while a request is in flight, so repeated taps do not
				// send a second return. Each callback, and the empty-reason path below, enables it
				// again.
				btn_sure.setEnabled(false);
				String cause_str;
				// When 其他 is chosen, the typed text is the reason. For example, choosing 其他 and
				// leaving the field blank gives "", which shows a toast and sends nothing.
				if (cause.getText().toString().equals("其他")) {
					cause_str = other_cause.getText().toString();
				}
				else {
					cause_str = cause.getText().toString();
				}
				if (cause_str.equals("")) {
					Toast.makeText(getContext(), "请选择返单原因！", Toast.LENGTH_LONG).show();
					btn_sure.setEnabled(true);
				}
				else {
					// Sends the order code and the chosen reason together with the order's version
					// and shipping version.
					distributionService.orderReturn(orderInfoVo.getOrderCode(), cause_str, orderInfoVo.getVersion(), orderInfoVo.getShippingVersion());
				}

			}
		});
		distributionService.setGetDictionarySysItemCallBackListener(new GetCallBackListener() {
			@Override
			public void OnSuccess(ResultVO result) {
				if (result.getCode() >= 0) {
					// Parses the "Table" entry of the result data as a list of SingleReasonVO with
					// Gson. A null list adds nothing before 其他 is appended.
					List<SingleReasonVO> list = ApplConst.GSON.fromJson(result.getData().get("Table"),
							new TypeToken<List<SingleReasonVO>>() {
					}.getType());
					if (list != null) {
						for (SingleReasonVO singleReasonVO : list) {
							singleReasonlist.add(singleReasonVO);
						}
					}
					// 其他 is always appended after the loaded reasons. It is added even when the list
					// is null.
					showReasons();
				}
			}

			@Override
			public void OnFailure(ServiceException e) {
				e.printStackTrace();
				// After a failure the list still opens with only 其他, so the user can still type a
				// reason.
				showReasons();
				Toast.makeText(getContext(), "返单原因加载失败！", Toast.LENGTH_LONG).show();
			}
		});
		// This request goes out only after both callback listeners are in place, so its response
		// reaches the listener set above.
		distributionService.getDictionarySysItem(DictionarySysItemEnum.SingleReasonKey.name()); //返单原因
	}

	/**
	 * Appends 其他, with only its name set, and shows the reasons.
	 */
	private void showReasons() {
		SingleReasonVO mSingleReasonVO = new SingleReasonVO();
		mSingleReasonVO.setItemName("其他");
		singleReasonlist.add(mSingleReasonVO);
		// The adapter is built once and holds singleReasonlist itself, so it shows the entries
		// added before this call.
		if (adapter == null) {
			adapter = new ReorderListAdapter(singleReasonlist);
			lv.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through ReorderListAdapter.getItem, so it returns the
		// SingleReasonVO for that row.
		SingleReasonVO singleReasonVO = (SingleReasonVO)parent.getItemAtPosition(position);
		if (singleReasonVO != null) {
			cause.setText(singleReasonVO.getItemName());
			if (singleReasonVO.getItemName().equals("其他")) {
				other_cause.setVisibility(View.VISIBLE);
			}
			else {
				other_cause.setVisibility(View.GONE);
			}
		}
		// Any tap collapses the list, even if no item was read.
		lv_ll.setVisibility(View.GONE);
	}

	/**
	 * Keeps the dialog's reason list as the same object, so it reflects anything added to that
	 * list later.
	 */
	public class ReorderListAdapter extends BaseAdapter{
		List<SingleReasonVO> arrayList;


		public ReorderListAdapter(List<SingleReasonVO> list) {
			arrayList = list;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder v = null;
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				row = inflater.inflate(R.layout.distribution_category_item, null);
				v = new ViewHolder();

				v.singleReasonName = (TextView) row.findViewById(R.id.category_name);


				row.setTag(v);
			} else {
				v = (ViewHolder) row.getTag();
			}
			SingleReasonVO model = arrayList.get(position);
			v.singleReasonName.setText(model.getItemName());
			v.singleReasonName.setTextSize(14);
			// The text colour is set from R.color.black on every bind, using the dialog's context
			// resources.
			v.singleReasonName.setTextColor(getContext().getResources().getColor(R.color.black));
			return row;
		}


		private class ViewHolder {
			private TextView singleReasonName;

		}
	}

}
