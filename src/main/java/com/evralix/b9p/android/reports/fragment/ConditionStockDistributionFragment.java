/*
 * Collects the conditions for a stock distribution report and either passes them to a registered
 * listener or starts StockDistributionActivity with them. The conditions are a date range, one of
 * three order types, a status, a department under the current branch, and free search text.
 * Defaults are set in onCreate, and fragment arguments can override them using the same keys that
 * search writes. Creating the view fills the text fields, then requests the status and department
 * lists; the replies fill the lists that the picker dialogs show. Changing the type reloads the
 * statuses, and changing the branch resets the department and reloads the departments.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.handler.StockDistributionActivity;
import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.DepartmentItemList;
import com.evralix.b9p.android.reports.vo.DistributionStatusItem;
import com.evralix.b9p.android.reports.vo.DistributionStatusItemList;
import com.evralix.b9p.android.reports.vo.StatusKeyItem;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.DateUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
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

public class ConditionStockDistributionFragment extends BaseCondition {

	/**
	 * When null, search starts StockDistributionActivity itself; when set, search hands the
	 * conditions to it and starts nothing.
	 */
	private OnStockDistributionSearch listener;

	@ViewInject(R.id.condition_end_date)
	private TextView txtEnd;

	@ViewInject(R.id.condition_start_date)
	private TextView txtStart;

	@ViewInject(R.id.condition_status)
	private TextView txtStatus;

	@ViewInject(R.id.condition_stock)
	private TextView txtStock;

	@ViewInject(R.id.condition_searchby)
	private EditText edtSearchby;

	@ViewInject(R.id.condition_type)
	private TextView txtType;

	@ViewInject(R.id.condition_company_name)
	protected TextView txtBranchName;

	/**
	 * The pickers change only the year, month and day, so the time of day stays as it was when the
	 * Calendar was created or restored from arguments, and search passes the full millisecond
	 * values.
	 */
	private Calendar pStart, pEnd;
	/**
	 * Used both to show the dates and to read them back in the pickers, which split the shown text
	 * on '-' and expect three parts; a different pattern makes the pickers open on today instead.
	 */
	private SimpleDateFormat format;

	/**
	 * Fixed to three entries in onCreate; a key of "1" or "2" selects the distribution status list
	 * in getStatus, and any other key selects the application status list.
	 */
	private List<StatusKeyItem> types;
	/**
	 * Filled only by service replies. Each dialog builds its rows from its list in order and maps
	 * a clicked position straight back into that list.
	 */
	private List<DistributionStatusItem> statuses;
	private List<DepartmentItem> departs;

	/**
	 * Current selections; search stops with a warning while any of them is null.
	 */
	private StatusKeyItem type;
	private DistributionStatusItem status;
	private DepartmentItem depart;

	/**
	 * Only seeds the search box from arguments; search reads the box itself, not this field.
	 */
	private String keySearchby;

	public void setOnSearchListener(OnStockDistributionSearch listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		pStart = Calendar.getInstance();
		pEnd = Calendar.getInstance();
		// End becomes yesterday and start becomes the first day of yesterday's month. On the 15th
		// the range runs from the 1st to the 14th; on the 1st of a month it covers the whole
		// previous month.
		pEnd.add(Calendar.DATE, -1);
		pStart.add(Calendar.DATE, -1);

		pStart.set(Calendar.DATE, 1);

		types = new ArrayList<StatusKeyItem>();
		types.add(new StatusKeyItem("1", "派货单查询"));
		types.add(new StatusKeyItem("2", "退货单查询"));
		types.add(new StatusKeyItem("3", "请货单查询"));
		type = types.get(0);

		statuses = new ArrayList<DistributionStatusItem>();

		departs = new ArrayList<DepartmentItem>();

		// Every field read here is overwritten, so a missing serializable key leaves that
		// selection null rather than at its default.
		if (getArguments() != null) {
			branchId = this.getArguments().getString("branchId");
			pStart.setTimeInMillis(this.getArguments().getLong("start"));
			pEnd.setTimeInMillis(this.getArguments().getLong("end"));
			keySearchby = this.getArguments().getString("searchby");
			status = (DistributionStatusItem) this.getArguments().getSerializable("status");
			type = (StatusKeyItem) this.getArguments().getSerializable("type");
			depart = (DepartmentItem) this.getArguments().getSerializable("depart");
		}
	}

	@OnClick(R.id.condition_sel_gongsi)
	public void selectGongsi(View v) {
		selectBranch();
	}

	@Override
	void setBranchText(String companyName) {
		// Skips the update when the view has not been injected yet.
		if (txtBranchName != null) {
			txtBranchName.setText(companyName);
		}
	}

	/**
	 * Requests the departments of the current branch with Method GetDepartments and a JSON Param
	 * holding BranchID, and keeps the reply in departs.
	 */
	private void getStocks() {
		// This local Type shadows the type field, giving the service the generic response type to
		// parse into; getStatus reads the field through this.type for that reason.
		Type type = new TypeToken<ResponseVO<DepartmentItemList>>() {
		}.getType();

		BaseB9PService service = new BaseB9PService(getActivity(), type);
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO data) {
				// Cleared first so that a repeated request, as after a branch change, replaces the
				// list instead of appending to it.
				departs.clear();

				@SuppressWarnings("unchecked")
				DepartmentItemList departmentList = (DepartmentItemList) data.getData();
				if (departmentList != null && departmentList.getTable() != null) {
					departs.addAll(departmentList.getTable());
				}
				// Picks the first department only when none is chosen, so a department from
				// arguments or the all-departments placeholder is kept.
				if (departs.size() > 0 && depart == null) {
					depart = departs.get(0);
				}

				if (depart != null) {
					txtStock.setText(depart.getDepartmentName());
				}
			}

			@Override
			public void onFailure(ServiceException exception) {
				// The callback can arrive after the fragment is detached, when getActivity returns
				// null and no toast can be shown.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), String.valueOf(exception.getMessage()), Toast.LENGTH_SHORT).show();
				}
			}
		});

		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("BranchID", branchId);

		} catch (JSONException e) {
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Method", "GetDepartments"));
		params.add(new BasicNameValuePair("Param", jsonParam.toString()));

		service.getData(params);
	}

	/**
	 * Requests the status list for the current type with Method GetDistributionStatus and keeps
	 * the reply in statuses.
	 */
	private void getStatus() {
		Type type = new TypeToken<ResponseVO<DistributionStatusItemList>>() {
		}.getType();

		BaseB9PService service = new BaseB9PService(getActivity(), type);
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO data) {
				statuses.clear();

				@SuppressWarnings("unchecked")
				DistributionStatusItemList statusList = (DistributionStatusItemList) data.getData();
				statuses.addAll(statusList.getTable());

				// As with departments, a status from arguments is kept, and the first one becomes
				// the default only when none is chosen.
				if (statuses.size() > 0 && status == null) {
					status = statuses.get(0);
				}

				if (status != null) {
					txtStatus.setText(status.getStatus());
				}
			}

			@Override
			public void onFailure(ServiceException exception) {

			}
		});

		JSONObject jsonParam = new JSONObject();
		// Types "1" and "2" ask for StockDistributionStatus; type "3" keeps
		// StockApplicationStatus.
		String key = "StockApplicationStatus";

		if ("1".equals(this.type.getStatusKey()) || "2".equals(this.type.getStatusKey())) {
			key = "StockDistributionStatus";
		}

		try {
			jsonParam.put("StatusName", key);
			
		} catch (JSONException e) {
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Method", "GetDistributionStatus"));
		params.add(new BasicNameValuePair("Param", jsonParam.toString()));

		service.getData(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_condition_stock_distribution, container, false);
		// Views must be injected before any of the setText calls below, and before the two
		// requests whose replies write to txtStatus and txtStock.
		ViewUtils.inject(this, v);
		txtBranchName.setText(super.getBranchName());
		txtStart.setText(format.format(pStart.getTime()));
		txtEnd.setText(format.format(pEnd.getTime()));
		edtSearchby.setText(keySearchby);
		txtType.setText(type.getStatusName());

		if (status != null) {
			txtStatus.setText(status.getStatus());
		}

		if (type != null) {
			txtType.setText(type.getStatusName());
		}

		// With no department from arguments, a placeholder with ID 0 named all departments is
		// used. It is not added to departs, so the stock dialog does not list it.
		if (depart == null) {
			depart = new DepartmentItem();
			depart.setDepartmentID(0L);
			depart.setDepartmentName("所有部门");
		}
		txtStock.setText(depart.getDepartmentName());

		// Each reply touches only its own list, selection and text view, so the order in which the
		// two arrive does not matter.
		getStatus();
		getStocks();

		return v;
	}

	@Override
	void onBranchSelected() {
		// A new branch has its own departments, so the selection returns to all departments and
		// the list is fetched again.
		super.onBranchSelected();
		depart = new DepartmentItem();
		depart.setDepartmentID(0L);
		depart.setDepartmentName("所有部门");
		txtStock.setText(depart.getDepartmentName());
		getStocks();
	}

	/**
	 * Opens a date picker on the shown start date and writes the chosen day into pStart.
	 */
	@OnClick(R.id.condition_sel_start_date)
	public void selectStartDate(View v) {
		Calendar dateAndTime = Calendar.getInstance();
		String startDate = txtStart.getText().toString().trim();
		int year;
		int month;
		int day;
		// Falls back to today when the text is empty or does not split into three parts. Otherwise
		// it parses the parts; the month has 1 subtracted because the picker counts months from
		// zero, so text ending in "-03-15" opens on month index 2, day 15.
		if (startDate.equals("") || startDate.split("-").length != 3) {
			year = dateAndTime.get(Calendar.YEAR);
			month = dateAndTime.get(Calendar.MONTH);
			day = dateAndTime.get(Calendar.DAY_OF_MONTH);
		} else {
			year = Integer.parseInt(startDate.split("-")[0]);
			month = Integer.parseInt(startDate.split("-")[1]) - 1;
			day = Integer.parseInt(startDate.split("-")[2]);
		}
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				pStart.set(Calendar.YEAR, year);
				pStart.set(Calendar.MONTH, monthOfYear);
				pStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				txtStart.setText(format.format(pStart.getTime()));
			}
		};
		DatePickerDialog startDialog = new DatePickerDialog(getActivity(), listener, year, month, day);
		startDialog.setTitle(R.string.selct_start_date);
		startDialog.show();
	}

	/**
	 * Mirrors selectStartDate for the end date and pEnd.
	 */
	@OnClick(R.id.condition_sel_end_date)
	public void selectEndDate(View v) {
		Calendar dateAndTime = Calendar.getInstance();
		String endDate = txtEnd.getText().toString().trim();
		int year;
		int month;
		int day;
		if (endDate.equals("") || endDate.split("-").length != 3) {
			year = dateAndTime.get(Calendar.YEAR);
			month = dateAndTime.get(Calendar.MONTH);
			day = dateAndTime.get(Calendar.DAY_OF_MONTH);
		} else {
			year = Integer.parseInt(endDate.split("-")[0]);
			month = Integer.parseInt(endDate.split("-")[1]) - 1;
			day = Integer.parseInt(endDate.split("-")[2]);
		}
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				pEnd.set(Calendar.YEAR, year);
				pEnd.set(Calendar.MONTH, monthOfYear);
				pEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				txtEnd.setText(format.format(pEnd.getTime()));
			}
		};
		DatePickerDialog endDialog = new DatePickerDialog(getActivity(), listener, year, month, day);
		endDialog.setTitle(R.string.selct_end_date);
		endDialog.show();
	}

	@OnClick(R.id.condition_sel_type)
	public void selectType(View v) {
		// Shows the three fixed types in a list dialog; tapping a row selects it, and the cancel
		// button or a touch outside closes the dialog without a change.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (StatusKeyItem key : types) {
			Map<String, String> temp = new HashMap<String, String>();
			temp.put("name", key.getStatusName());
			list.add(temp);
		}

		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[] { "name" },
				new int[] { R.id.item_simple_name });
		listView.setAdapter(adapter);

		Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_order_type).setView(view)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				type = types.get(position);
				txtType.setText(type.getStatusName());
				dialog.cancel();
				// The status list depends on the type, so the old status is dropped and the list
				// is fetched again. Until a reply with at least one entry arrives, status stays
				// null and search refuses to run.
				status = null;
				getStatus();
			}
		});
	}

	@OnClick(R.id.condition_sel_status)
	public void selectStatus(View v) {
		// Shows the statuses from the last reply; if no reply has filled the list yet, the dialog
		// has no rows to pick.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (DistributionStatusItem key : statuses) {
			Map<String, String> temp = new HashMap<String, String>();
			temp.put("name", key.getStatus());
			list.add(temp);
		}

		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[] { "name" },
				new int[] { R.id.item_simple_name });
		listView.setAdapter(adapter);

		Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_status).setView(view)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				status = statuses.get(position);
				txtStatus.setText(status.getStatus());
				dialog.cancel();
			}
		});
	}

	@OnClick(R.id.condition_sel_stock)
	public void selectStock(View v) {
		// Shows the departments from the last GetDepartments reply and makes the tapped one the
		// selection.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (DepartmentItem key : departs) {
			Map<String, String> temp = new HashMap<String, String>();
			temp.put("name", key.getDepartmentName());
			list.add(temp);
		}

		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_simple, new String[] { "name" },
				new int[] { R.id.item_simple_name });
		listView.setAdapter(adapter);

		Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_stock).setView(view)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				depart = departs.get(position);
				txtStock.setText(depart.getDepartmentName());
				dialog.cancel();
			}
		});
	}

	@OnClick(R.id.condition_search)
	public void search(View v) {
		// The checks run in order and the first one that fails shows its warning and ends the
		// search; only when all pass are the conditions sent on.
		if (DateUtil.compareDate(Calendar.getInstance().getTime(), pEnd.getTime())) {
			Toast.makeText(getActivity(), R.string.warn_end_cant_after_today, Toast.LENGTH_SHORT).show();
		} else if (DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
			Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
		} else if (status == null) {
			Toast.makeText(getActivity(), R.string.warn_report_status_null, Toast.LENGTH_SHORT).show();
		} else if (type == null) {
			Toast.makeText(getActivity(), R.string.warn_report_type_null, Toast.LENGTH_SHORT).show();
		} else if (depart == null) {
			Toast.makeText(getActivity(), R.string.warn_stock_null, Toast.LENGTH_SHORT).show();
		} else {
			
			// These bundle keys are the ones onCreate reads from its arguments, so a fragment
			// created with this bundle starts with the same conditions; renaming a key on one side
			// alone loses that value.
			if (listener == null) {
				Intent intent = new Intent(getActivity(), StockDistributionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("branchId", branchId);
				bundle.putLong("start", pStart.getTimeInMillis());
				bundle.putLong("end", pEnd.getTimeInMillis());
				bundle.putSerializable("status", status);
				bundle.putSerializable("type", type);
				bundle.putSerializable("depart", depart);
				bundle.putString("searchby", edtSearchby.getText().toString());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// The listener gets the same values as the bundle, with the search text read from
				// the box at the moment of the click.
				listener.doSearch(pStart.getTimeInMillis(), pEnd.getTimeInMillis(), branchId, status, type, depart,
						edtSearchby.getText().toString());
			}
		}
	}
}
