/*
 * Collects the conditions for a goods sales report: a branch, a start and end date, a department,
 * a product category and a product keyword. onCreate sets default dates and restores earlier
 * choices from the arguments. onCreateView shows those choices and sends two service requests,
 * whose callbacks fill the department and category lists and update the labels. Click handlers
 * open date pickers or list dialogs that overwrite the chosen fields. search checks the dates and
 * choices, then either passes them to the registered listener or starts GoodsSaleReportActivity
 * with a bundle that uses the same keys onCreate reads.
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
import com.evralix.b9p.android.reports.handler.GoodsSaleReportActivity;
import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.DepartmentItemList;
import com.evralix.b9p.android.reports.vo.ProductCatagoryItem;
import com.evralix.b9p.android.reports.vo.ProductCatagoryItemList;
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

/**
 * 商品销售（按部门、按品类）的查询条件Fragment
 */
public class ConditionGoodsSaleFragment extends BaseCondition {
	@ViewInject(R.id.condition_company_name)
	private TextView txtBranch;
	@ViewInject(R.id.condition_start_date)
	private TextView txtStart;
	@ViewInject(R.id.condition_end_date)
	private TextView txtEnd;
	@ViewInject(R.id.condition_stock)
	private TextView txtStock;
	@ViewInject(R.id.condition_catagory_name)
	private TextView txtCatagory;
	@ViewInject(R.id.condition_company_name)
	protected TextView txtBranchName;
	@ViewInject(R.id.condition_searchby_product)
	private EditText edtProduct;
	/**
	 * When set, search passes the conditions to this listener instead of starting the report
	 * activity.
	 */
	private OnGoodsSaleSearchListener listener;
	private SimpleDateFormat format;
	/**
	 * The report range. The pickers change only year, month and day, so the time of day set when
	 * these Calendars were created stays as it is.
	 */
	private Calendar pStart;
	private Calendar pEnd;
	/**
	 * The chosen department. When no department has been chosen, it holds an item with ID 0
	 * labelled 所有部门.
	 */
	private DepartmentItem depart;
	private List<DepartmentItem> departs;
	private List<ProductCatagoryItem> catagoryItems;
	/**
	 * Product keyword from the arguments. It is only copied into edtProduct, and search reads the
	 * edit box instead of this field.
	 */
	private String keyProduct;
	private ProductCatagoryItem pCatagory;

	/**
	 * 设置事件监听
	 * @param l 监听事件
	 */
	public void setOnSearchListener(OnGoodsSaleSearchListener l) {
		this.listener = l;
	}

	/**
	 * 初始化传入的参数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locale.US keeps the digits ASCII, so the date pickers can split the label on '-' and
		// parse each part back into a number.
		format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		pStart = Calendar.getInstance();
		pEnd = Calendar.getInstance();
		pEnd = Calendar.getInstance();
		// Defaults: the end is yesterday and the start is the 1st of yesterday's month. On the
		// 15th the range is the 1st to the 14th. On the 1st it covers the whole previous month.
		pEnd.add(Calendar.DAY_OF_MONTH, -1);
		pStart.add(Calendar.DAY_OF_MONTH, -1);
		pStart.set(Calendar.DAY_OF_MONTH, 1);
		departs = new ArrayList<DepartmentItem>();
		catagoryItems = new ArrayList<ProductCatagoryItem>();
		// Reads the same keys that search writes into its bundle. Bundle.getLong returns 0 for a
		// missing key, so "start" and "end" are expected whenever arguments are present.
		if (getArguments() != null){
			branchId = getArguments().getString("branchId");
			pStart.setTimeInMillis(getArguments().getLong("start"));
			pEnd.setTimeInMillis(getArguments().getLong("end"));
			depart = (DepartmentItem) getArguments().getSerializable("depart");
			pCatagory = (ProductCatagoryItem) getArguments().getSerializable("catagory");
			keyProduct = getArguments().getString("product");
		}
	}

	/**
	 * 构建layout 初始化控件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_condition_goods_sale, container, false);
		ViewUtils.inject(this, v);
		txtBranchName.setText(getBranchName());
		txtStart.setText(format.format(pStart.getTime()));
		txtEnd.setText(format.format(pEnd.getTime()));
		// With no department in the arguments, the placeholder with ID 0 is shown and sent.
		if (depart == null) {
			depart = new DepartmentItem();
			depart.setDepartmentID(0l);
			depart.setDepartmentName("所有部门");
		}
		txtStock.setText(depart.getDepartmentName());
		if (pCatagory != null) {
			txtCatagory.setText(pCatagory.getCategoryName());
		}
		// Both requests go out after ViewUtils.inject, because their callbacks write to
		// txtCatagory and txtStock.
		searchProductCatagory();
		getStocks();
		edtProduct.setText(keyProduct);
		return v;
	}

	/**
	 * 设置选择的公司文字
	 */
	@Override
	void setBranchText(String companyName) {
		if (txtBranchName != null) {
			txtBranchName.setText(companyName);
		}
	}

	/**
	 * 选择公司后，刷新部门数据
	 */
	@Override
	void onBranchSelected() {
		// The department list is per branch, so the old choice is replaced by the ID 0 placeholder
		// before the list is fetched again for the new branchId.
		super.onBranchSelected();
		depart = new DepartmentItem();
		depart.setDepartmentID(0l);
		depart.setDepartmentName("所有部门");
		if (txtStock != null) {
			txtStock.setText(depart.getDepartmentName());
		}
		getStocks();
	}

	/**
	 * 查询商品品类列表
	 */
	private void searchProductCatagory() {
		// Clearing first stops a repeated call from adding the same categories twice.
		catagoryItems.clear();
		BaseB9PService service = new BaseB9PService(getActivity(), 
				new TypeToken<ResponseVO<ProductCatagoryItemList>>() {}.getType());
		service.setCallBack(new ServiceCallBackListener() {
			
			@Override
			public void onSuccess(ResponseVO response) {
				if (response != null && response.getData() != null) {
					ProductCatagoryItemList data = (ProductCatagoryItemList) response.getData();
					if (data.getTable() != null && data.getTable().size() > 0) {
						catagoryItems.addAll(data.getTable());
					}
				}
				// The first category is taken only when none came from the arguments, so a
				// restored category is kept.
				if (catagoryItems.size() > 0 && pCatagory == null) {
					pCatagory = catagoryItems.get(0);
				}
				if (pCatagory != null) {
					txtCatagory.setText(pCatagory.getCategoryName());
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
			}
		});

		JSONObject param = new JSONObject();
		try {
			// Asks for level-1 categories of the logged-in user's corporation. The request is sent
			// as a Method name plus a JSON Param string, the same way getStocks sends its request.
			param.put("CorporationID", app.getUser_2().getCorporationID());
			param.put("CategoryLevel", "1");
		} catch (JSONException e) {
		}

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetProductCatagory"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}

	/**
	 * 查询部门列表
	 */
	private void getStocks() {
		BaseB9PService service = new BaseB9PService(getActivity(), 
				new TypeToken<ResponseVO<DepartmentItemList>>() {}.getType());
		service.setCallBack(new ServiceCallBackListener() {
			
			@Override
			public void onSuccess(ResponseVO response) {
				// The list is replaced on each response, so after a branch change it holds that
				// branch's departments. The department choice is reset in onBranchSelected, not here.
				departs.clear();
				if (response != null && response.getData() != null) {
					DepartmentItemList data = (DepartmentItemList) response.getData();
					if (data.getTable() != null) {
						departs.addAll(data.getTable());
					}
				}
				// getStocks is only called after depart has been set, either in onCreateView or
				// onBranchSelected, so the placeholder stays selected after the list loads.
				if (departs.size() > 0 && depart == null) {
					depart = departs.get(0);
				}
				if (depart != null) {
					txtStock.setText(depart.getDepartmentName());
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				// The response can arrive after the fragment has been detached. In that case
				// getActivity is null and no toast is shown. String.valueOf turns a null message
				// into the text "null".
				if (getActivity() != null) {
					Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
				}
			}
		});
		JSONObject param = new JSONObject();
		try {
			// branchId comes from BaseCondition, so the department list matches the currently
			// selected branch.
			param.put("BranchID", branchId);
		} catch (JSONException e) {}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetDepartments"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}

	/**
	 * 选择公司按钮点击事件
	 */
	@OnClick(R.id.sale_select_branch)
	public void selectGongsi(View v) {
		selectBranch();
	}

	/**
	 * 选择开始日期
	 */
	@OnClick(R.id.condition_start_date_select_bnt)
	public void selectStartDate(View v) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		// Opens the picker on the date shown in the label. If the label is empty or does not split
		// into three parts, the picker opens on today.
		String defaultDate = txtStart.getText().toString().trim();
		if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
			year = Integer.parseInt(defaultDate.split("-")[0]);
			// Calendar months start at 0, so the "03" in a yyyy-MM-dd label becomes picker month
			// 2.
			month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
			dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
		}
		DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				// DatePicker months are also 0-based, so they go into the Calendar unchanged and
				// format back to the same label.
				pStart.set(Calendar.YEAR, year);
				pStart.set(Calendar.MONTH, month);
				pStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				txtStart.setText(format.format(pStart.getTime()));
			}
		}, year, month, dayOfMonth);
		d.setTitle(R.string.selct_start_date);
		d.show();
	}

	/**
	 * 选择结束日期
	 */
	@OnClick(R.id.condition_end_date_select_bnt)
	public void selectEndDate(View v) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		String defaultDate = txtEnd.getText().toString().trim();
		if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
			year = Integer.parseInt(defaultDate.split("-")[0]);
			month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
			dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
		}
		DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				pEnd.set(Calendar.YEAR, year);
				pEnd.set(Calendar.MONTH, month);
				pEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				txtEnd.setText(format.format(pEnd.getTime()));
			}
		}, year, month, dayOfMonth);
		d.setTitle(R.string.selct_end_date);
		d.show();
	}

	/**
	 * 选择部门
	 */
	@OnClick(R.id.select_stock)
	public void selectStock(View v) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		// Rows are built in the same order as departs, so the clicked position indexes departs
		// directly.
		for (DepartmentItem department : departs) {
			Map<String,String> row = new HashMap<String,String>();
			row.put("name", department.getDepartmentName());
			list.add(row);
		}
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), 
				list, 
				R.layout.item_simple, 
				new String[]{"name"}, 
				new int[]{R.id.item_simple_name});
		listView.setAdapter(adapter);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.select_stock)
				.setView(view)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is the row index in the adapter built above, which follows the order of
				// departs.
				depart = departs.get(position);
				txtStock.setText(depart.getDepartmentName());
				dialog.cancel();
			}
		});
	}

	/**
	 * 选择商品品类
	 */
	@OnClick(R.id.select_catagory)
	public void selectCatagory(View v) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		// Rows follow the order of catagoryItems, so the position a user clicks is also an index
		// into that list.
		for (ProductCatagoryItem item : catagoryItems) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", item.getCategoryName());
			list.add(row);
		}
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), 
				list, 
				R.layout.item_simple, 
				new String[]{"name"}, 
				new int[]{R.id.item_simple_name});
		listView.setAdapter(adapter);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("选择商品种类")
				.setView(view)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pCatagory = catagoryItems.get(position);
				txtCatagory.setText(pCatagory.getCategoryName());
				dialog.cancel();
			}
		});
	}

	/**
	 * 点击查询事件
	 */
	@OnClick(R.id.condition_search)
	public void search(View v) {
		// Checks run in order, and the first one that fails shows its warning and stops the
		// search. First the end date is compared with yesterday, then the end date with the start
		// date, then the department and category must be present.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {
			Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
			return ;
		}
		if (DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
			Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
			return ;
		}
		if (depart == null) {
			Toast.makeText(getActivity(), R.string.warn_stock_null, Toast.LENGTH_SHORT).show();
			return ;
		}
		if (pCatagory == null) {
			Toast.makeText(getActivity(), R.string.warn_product_catagory_null, Toast.LENGTH_SHORT).show();
			return ;
		}
		// With no listener, the conditions go to GoodsSaleReportActivity as extras. With a
		// listener, the same values go to doSearch and no activity is started.
		if (listener == null) {
			Intent intent = new Intent(getActivity(), GoodsSaleReportActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("branchId", branchId);
			bundle.putLong("start", pStart.getTimeInMillis());
			bundle.putLong("end", pEnd.getTimeInMillis());
			bundle.putSerializable("depart", depart);
			bundle.putSerializable("catagory", pCatagory);
			// The keyword is read from the edit box when the button is clicked, so edits made
			// after the view was created are included.
			bundle.putString("product", edtProduct.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			this.listener.doSearch(pStart.getTimeInMillis(), 
					pEnd.getTimeInMillis(), 
					branchId, 
					depart, 
					pCatagory, 
					edtProduct.getText().toString());
		}
	}
}
