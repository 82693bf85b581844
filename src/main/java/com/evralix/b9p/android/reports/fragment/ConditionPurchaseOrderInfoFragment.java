/*
 * Collects the criteria for a purchase order report: branch, a date range, free search text and an
 * order status. onCreate sets a default range and then lets fragment arguments override every
 * field. onCreateView fills the views and starts a remote fetch of status keys, which fills
 * statusKeys and picks the first status when none is set yet. Clicks open date pickers and a
 * status list dialog. search checks the input, then either passes the criteria to the listener or
 * starts PurchaseOrderReportActivity with the same Bundle keys that onCreate reads.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.handler.PurchaseOrderReportActivity;
import com.evralix.b9p.android.reports.vo.StatusKeyItem;
import com.evralix.b9p.android.reports.vo.StatusKeyItemList;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.DateUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionPurchaseOrderInfoFragment extends BaseCondition {
	/**
	 * Initial search text, taken from arguments and shown in edtSearchBy; search reads the edit
	 * text, not this field.
	 */
	private String searchBy;
	/**
	 * Selected status. It stays null until arguments, the fetch callback or the status dialog set
	 * it, and search refuses to run while it is null.
	 */
	private StatusKeyItem status;
	
	/**
	 * The date pickers change only year, month and day in place, so the time of day stays as
	 * Calendar.getInstance gave it.
	 */
	private Calendar pStart;
	private Calendar pEnd;
	/**
	 * Locale.US keeps the digits ASCII. The date pickers split this text on "-" to seed
	 * themselves, so this pattern and that parsing must change together.
	 */
	private SimpleDateFormat format;
	
	/**
	 * When null, search starts a new activity instead of calling back.
	 */
	private OnPurchaseOrderSearchListener listener;
	
	/**
	 * Filled by the asynchronous fetch. Positions in the status dialog index straight into this
	 * list, so its order is the dialog's order.
	 */
	private List<StatusKeyItem> statusKeys;
	
	public void setOnSearchListener(OnPurchaseOrderSearchListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusKeys = new ArrayList<StatusKeyItem>();
		format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Default range: first day of yesterday's month up to yesterday
		pStart = Calendar.getInstance();
		pEnd = Calendar.getInstance();
		pEnd.add(Calendar.DATE, -1);
		// Stepping back a day before setting the day to 1 picks yesterday's month. On the 1st of a
		// month, pEnd is the last day of the previous month and pStart is that month's first day.
		pStart.add(Calendar.DATE, -1);
		pStart.set(Calendar.DATE, 1);
		
		// A missing "start" or "end" key reads as 0 from getLong, which sets that Calendar to the
		// epoch rather than keeping the default.
		if(getArguments() != null) {
			branchId = getArguments().getString("branchId");
			pStart.setTimeInMillis(getArguments().getLong("start"));
			pEnd.setTimeInMillis(getArguments().getLong("end"));
			searchBy = getArguments().getString("searchBy");
			status = (StatusKeyItem)getArguments().getSerializable("status");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_condition_purchase_order_info, container, false);
		// Must run before any injected view is touched; the @ViewInject fields are null until
		// then.
		ViewUtils.inject(this, v);
		
		txtBranchName.setText(getBranchName());
		txtStart.setText(format.format(pStart.getTime()));
		txtEnd.setText(format.format(pEnd.getTime()));
		edtSearchBy.setText(searchBy);
		
		// A status restored from arguments shows at once; otherwise the fetch callback fills the
		// text later.
		if(status != null) {
			txtStatus.setText(status.getStatusName());
		}
		
		searchPurchaseOrderStatusKey();
		return v;
	}

	@Override
	void setBranchText(String companyName) {
		// Can be called before onCreateView has injected the view, hence the null check.
		if(txtBranchName != null) {
			txtBranchName.setText(companyName);
		}
	}

	
	private void searchPurchaseOrderStatusKey() {
		// Cleared first because this runs on every onCreateView, and the callback appends.
		statusKeys.clear();		
		
		BaseB9PService service = new BaseB9PService(getActivity(), new TypeToken<ResponseVO<StatusKeyItemList>>() {
		}.getType());
		service.setCallBack(new ServiceCallBackListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseVO t) {
				if(t != null && t.getData() != null) {
					StatusKeyItemList data = (StatusKeyItemList)t.getData();
					
					if(data.getTable() != null && data.getTable().size() > 0) {
						statusKeys.addAll(data.getTable());
					}
				}
				
				// Only the first key is auto-selected, and only when nothing is chosen, so a
				// restored or user-picked status is kept.
				if(statusKeys.size() > 0 && status == null) {
					status = statusKeys.get(0);
				}
				
				if(status != null) {
					txtStatus.setText(status.getStatusName());
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
			}

		});
		
		JSONObject param = new JSONObject();
		try {
			// Asks the service's GetOneTable method for one dictionary table, naming the code and
			// name columns. Since every value is a String, the caught JSONException is not
			// expected.
			param.put("DictionaryTableKey", "PurchaseOrderStatusKey");
			param.put("DictionaryCloumnCode", "StatusKey");
			param.put("DictionaryCloumnName", "StatusName");
			param.put("IsShowDefault", "0");
		} catch (JSONException e) {
		}

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetOneTable"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}
	
	@OnClick(R.id.condition_company_name)
	public void selectGongsi(View v) {
		selectBranch();
	}
	
	@OnClick(R.id.condition_start_date)
	public void selectStartDate(View v) {
		Calendar now = Calendar.getInstance();
		String defaultDate = txtStart.getText().toString().trim();
		int year;
		int month;
		int day;
		
		// Falls back to today when the field is empty or does not split into exactly three parts.
		if(defaultDate.equals("") || defaultDate.split("-").length != 3){
			year = now.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH);
			day = now.get(Calendar.DATE);
		}else{			
			year = Integer.parseInt(defaultDate.split("-")[0]);
			// Calendar months are zero-based, so a month part of 03 becomes 2, and the picker's
			// month is passed back unchanged into pStart.
			month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
			day = Integer.parseInt(defaultDate.split("-")[2]);
		}
				
		
		DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				pStart.set(Calendar.YEAR, year);
				pStart.set(Calendar.MONTH, month);
				pStart.set(Calendar.DATE, dayOfMonth);
				// Reformats from pStart so the text always matches the stored Calendar.
				txtStart.setText(format.format(pStart.getTime()));
			}
		}, year, month, day);
		d.setTitle(R.string.selct_start_date);
		d.show();
	}
	
	@OnClick(R.id.condition_end_date)
	public void selectEndDate(View v) {
		Calendar now = Calendar.getInstance();
		String defaultDate = txtEnd.getText().toString().trim();
		int year;
		int month;
		int day;

		// Same seeding rule as selectStartDate, applied to the end date text.
		if (defaultDate.equals("")|| defaultDate.split("-").length != 3) {
			year = now.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH);
			day = now.get(Calendar.DATE);
		} else {
			year = Integer.parseInt(defaultDate.split("-")[0]);
			month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
			day = Integer.parseInt(defaultDate.split("-")[2]);
		}
		
		DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				pEnd.set(Calendar.YEAR, year);
				pEnd.set(Calendar.MONTH, month);
				pEnd.set(Calendar.DATE, dayOfMonth);
				txtEnd.setText(format.format(pEnd.getTime()));
			}
		}, year, month, day);
		d.setTitle(R.string.selct_end_date);
		d.show();
	}
	
	@OnClick(R.id.condition_status_name)
	public void selectStatus(View v) {		
		// Each row shows only a status name; a row's position is its index in statusKeys.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
		ListView listView = (ListView)view.findViewById(R.id.dialog_list);
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		for(StatusKeyItem key : statusKeys) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("name", key.getStatusName());
			list.add(m);
		}
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[]{"name"}, new int[]{R.id.item_simple_name});
		listView.setAdapter(adapter);
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_order_status).setView(view).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).create();
		// Cancelling by touching outside or by the negative button leaves status unchanged.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the clicked position and maps directly to statusKeys because the list
				// was built from it in order.
				status = statusKeys.get(arg2);
				txtStatus.setText(status.getStatusName());		
				dialog.cancel();
			}
		});
	}
	
	@OnClick(R.id.condition_btn_search)
	public void search(View v) {
		// Checks run in order, and the first that fails shows its warning and stops the search:
		// the end date against today, then the start date against the end, then a missing status.
		if(DateUtil.compareDate(Calendar.getInstance().getTime(), pEnd.getTime())){
			Toast.makeText(getActivity(), R.string.warn_end_cant_after_today, Toast.LENGTH_SHORT).show();
		}else if(DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
			Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
		}else if(status == null) {
			Toast.makeText(getActivity(), R.string.warn_order_staus_null, Toast.LENGTH_SHORT).show();
		}else if(listener == null) {
			// With no listener, the criteria are passed in a Bundle under the same keys onCreate
			// restores from.
			Intent intent = new Intent(getActivity(), PurchaseOrderReportActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("branchId", branchId);
			bundle.putLong("start", pStart
					.getTimeInMillis());
			bundle.putLong("end", pEnd
					.getTimeInMillis());
			bundle.putString("searchBy", edtSearchBy.getText().toString());
			bundle.putSerializable("status", status);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// With a listener, the fragment stays in place and hands the criteria over directly.
			listener.doSearch(pStart.getTimeInMillis(), pEnd.getTimeInMillis(), branchId, edtSearchBy.getText().toString(), status);
		}
	}
	
	/**
	 * Set by ViewUtils.inject in onCreateView; null before it.
	 */
	@ViewInject(R.id.condition_start_date)
	private TextView txtStart;
	@ViewInject(R.id.condition_end_date)
	private TextView txtEnd;
	@ViewInject(R.id.condition_status_name)
	private TextView txtStatus;	
	/**
	 * Protected, unlike the other views, and written by setBranchText.
	 */
	@ViewInject(R.id.condition_company_name)
	protected TextView txtBranchName;
	@ViewInject(R.id.condition_searchby)
	private EditText edtSearchBy;
}
