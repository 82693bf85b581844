/*
 * Shows a sales report broken down by department. Search conditions live in a left-hand fragment,
 * and the result list with its bar charts lives in the right-hand view. search() sends the branch,
 * end date, period type and day count to the remote "GetDepartmentSale" method, and the reply is
 * copied into the one list that DepartmentSaleAdapter reads. ACTIVITED_TAB picks which three
 * fields each row shows: plain amounts, the *_LastYear ratios or the *_Last ratios. It also picks
 * the field a header click sorts by. Bars are scaled against the largest absolute value of the
 * same field across the list, so the adapter is notified after every reload, sort or tab switch.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionDepartmentSaleFragment;
import com.evralix.b9p.android.reports.fragment.OnDepartmentSaleSearchListener;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.DepartmentSaleVO;
import com.evralix.b9p.android.reports.vo.DepartmentSaleVOList;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.util.DeviceUtil;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * branchId, txtTitle, app, showToast and expand() come from BaseReportResultActivity. This class
 * supplies the left pane through inflateLeft and the result view through inflateRight.
 */
public class DepartmentSaleActivity extends BaseReportResultActivity implements
		View.OnClickListener {

	/**
	 * Selected tab, set only to 1, 2 or 3 in onClick; it starts at 1, the amounts view. getView
	 * and getSortType both branch on it.
	 */
	private int ACTIVITED_TAB = 1;
	private TextView report_deparment_sale_tab1, report_deparment_sale_tab2,
			report_deparment_sale_tab3;
	private TextView item_title2, item_title3, item_title4;

	private ListView report_department_sale_list;

	/**
	 * Condition pane created in inflateLeft. It reports each new search back through the listener
	 * set there.
	 */
	ConditionDepartmentSaleFragment fragment;
	/**
	 * Formats the request's end date. Locale.US keeps the digits ASCII whatever the device locale
	 * is.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Start conditions read from the intent in onCreate. They seed the first search and the
	 * fragment's arguments. Later searches pass their own values straight to search() and do not
	 * update these fields.
	 */
	long dateEnd;
	String periodType, periodTypeText;
	/**
	 * Day count sent as "Days"; it is 0 when the intent does not carry it.
	 */
	int days;

	// rounds bar widths to whole numbers
	DecimalFormat decimalFormat;

	/**
	 * Backing list shared by reference with departmentSaleAdapter. retriveData and SortList change
	 * it in place, so the adapter sees every change without being rebuilt.
	 */
	List<DepartmentSaleVO> listDepartmentSaleVO;
	/**
	 * Created in inflateRight together with the list it reads.
	 */
	DepartmentSaleAdapter departmentSaleAdapter;

	/**
	 * Dialog of the most recent search. onSuccess compares its own dialog against this one to drop
	 * replies from searches that have since been replaced.
	 */
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		txtTitle.setText(R.string.report_DepartmentSale);
		decimalFormat = new DecimalFormat("0");

		// The starting intent must carry these extras. A missing long or int reads back as 0 and a
		// missing string as null.
		Bundle bundle = getIntent().getExtras();
		branchId = bundle.getString("branchId");
		dateEnd = bundle.getLong("dateEnd");
		periodType = bundle.getString("periodType");
		periodTypeText = bundle.getString("periodTypeText");
		days = bundle.getInt("days");

		// The fragment's arguments are built from the fields just read, so this must follow the
		// reads. search() then sends the first request with the same values.
		inflateLeft();
		search(dateEnd, periodType, days);
	}

	@Override
	protected void inflateLeft() {
		fragment = new ConditionDepartmentSaleFragment();
		// branchId is stored on the activity before searching because search() reads it from the
		// field, not from a parameter. The fragment's other values go straight into the call.
		// expand() runs after the request has been sent.
		fragment.setOnSearchListener(new OnDepartmentSaleSearchListener() {

			@Override
			public void doSearch(String branchId, long dateEnd,
					String enumCircleType, int days) {
				DepartmentSaleActivity.this.branchId = branchId;
				search(dateEnd, enumCircleType, days);
				expand();
			}
		});
		// Gives the fragment the same starting conditions the first search used.
		Bundle args = new Bundle();
		args.putString("branchId", branchId);
		args.putLong("dateEnd", dateEnd);
		args.putString("branchId", this.branchId);
		args.putInt("days", days);
		args.putString("periodType", periodType);
		args.putString("periodTypeText", periodTypeText);
		fragment.setArguments(args);
		// replace() removes any fragment already in the container, so this pane holds a single
		// condition fragment.
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.report_base_left_container, fragment);
		t.commit();
	}

	@Override
	protected View inflateRight() {

		// Builds the result pane: three sortable column headers, three tabs and the list.
		View view = View.inflate(this, R.layout.report_department_sale, null);

		item_title2 = (TextView) view.findViewById(R.id.item_title2);
		item_title3 = (TextView) view.findViewById(R.id.item_title3);
		item_title4 = (TextView) view.findViewById(R.id.item_title4);

		report_deparment_sale_tab1 = (TextView) view
				.findViewById(R.id.report_deparment_sale_tab1);
		report_deparment_sale_tab2 = (TextView) view
				.findViewById(R.id.report_deparment_sale_tab2);
		report_deparment_sale_tab3 = (TextView) view
				.findViewById(R.id.report_deparment_sale_tab3);

		report_department_sale_list = (ListView) view
				.findViewById(R.id.report_department_sale_list);

		// Header and tab clicks all go to onClick.
		item_title2.setOnClickListener(this);
		item_title3.setOnClickListener(this);
		item_title4.setOnClickListener(this);

		report_deparment_sale_tab1.setOnClickListener(this);
		report_deparment_sale_tab2.setOnClickListener(this);
		report_deparment_sale_tab3.setOnClickListener(this);

		// The list starts empty and is handed to the adapter here. retriveData later fills this
		// same instance, so that method depends on this one having run.
		listDepartmentSaleVO = new ArrayList<DepartmentSaleVO>();
		departmentSaleAdapter = new DepartmentSaleAdapter(listDepartmentSaleVO);
		report_department_sale_list.setAdapter(departmentSaleAdapter);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// getSortType maps the header to a field for the current tab, and the list is sorted in
		// place before redrawing. Clicking the same field again reverses the order (see SortList).
		case R.id.item_title2:
			SortList(listDepartmentSaleVO, getSortType(1));
			departmentSaleAdapter.notifyDataSetChanged();
			break;
		case R.id.item_title3:
			SortList(listDepartmentSaleVO, getSortType(2));
			departmentSaleAdapter.notifyDataSetChanged();
			break;
		case R.id.item_title4:
			SortList(listDepartmentSaleVO, getSortType(3));
			departmentSaleAdapter.notifyDataSetChanged();
			break;
		// Each tab case sets all three backgrounds and text colours, not only the chosen tab's, so
		// the previous selection is always cleared.
		case R.id.report_deparment_sale_tab1:
			report_deparment_sale_tab1.setBackgroundResource(R.drawable.bg_tab_left_selected);
			report_deparment_sale_tab2.setBackgroundResource(R.drawable.bg_tab_middle_normal);
			report_deparment_sale_tab3.setBackgroundResource(R.drawable.bg_tab_right_normal);
			report_deparment_sale_tab1.setTextColor(getResources().getColor(
					R.color.white));
			report_deparment_sale_tab2.setTextColor(getResources().getColor(
					R.color.gray));
			report_deparment_sale_tab3.setTextColor(getResources().getColor(
					R.color.gray));
			// Switching tabs does not reorder the list. Rows keep the last sort while the bars and
			// texts switch to other fields.
			ACTIVITED_TAB = 1;
			departmentSaleAdapter.notifyDataSetChanged();
			break;
		case R.id.report_deparment_sale_tab2:
			report_deparment_sale_tab1.setBackgroundResource(R.drawable.bg_tab_left_normal);
			report_deparment_sale_tab2.setBackgroundResource(R.drawable.bg_tab_middle_selected);
			report_deparment_sale_tab3.setBackgroundResource(R.drawable.bg_tab_right_normal);
			report_deparment_sale_tab1.setTextColor(getResources().getColor(
					R.color.gray));
			report_deparment_sale_tab2.setTextColor(getResources().getColor(
					R.color.white));
			report_deparment_sale_tab3.setTextColor(getResources().getColor(
					R.color.gray));
			ACTIVITED_TAB = 2;
			departmentSaleAdapter.notifyDataSetChanged();
			break;
		case R.id.report_deparment_sale_tab3:
			report_deparment_sale_tab1.setBackgroundResource(R.drawable.bg_tab_left_normal);
			report_deparment_sale_tab2.setBackgroundResource(R.drawable.bg_tab_middle_normal);
			report_deparment_sale_tab3.setBackgroundResource(R.drawable.bg_tab_right_selected);
			report_deparment_sale_tab1.setTextColor(getResources().getColor(
					R.color.gray));
			report_deparment_sale_tab2.setTextColor(getResources().getColor(
					R.color.gray));
			report_deparment_sale_tab3.setTextColor(getResources().getColor(
					R.color.white));
			ACTIVITED_TAB = 3;
			departmentSaleAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a header column, 1 to 3, to the field constant that the same column shows under the
	 * current tab. Go by the values, not the local names. Tab 1 gives 3, 0, 6 (SaleAmount,
	 * ReceivableAmount, TotalGrossProfit), tab 2 gives 5, 2, 8, and tab 3 gives 4, 1, 7. These
	 * match the getters getView uses for each column.
	 */
	private int getSortType(int columnIndex) {
		final int SortTypeSale = 3;
		final int SortTypeSale_Last = 4;
		final int SortTypeSale_LastYear = 0;
		final int SortTypeLivel = 5;
		final int SortTypeLivel_Last = 1;
		final int SortTypeLivel_LastYear = 2;
		final int SortTypeProfit = 6;
		final int SortTypeProfit_Last = 7;
		final int SortTypeProfit_LastYear = 8;
		// Any other column or tab leaves 0, which is ReceivableAmount.
		int sort = 0;
		switch (ACTIVITED_TAB) {
		case 1:
			if (columnIndex == 1)
				sort = SortTypeSale;
			else if (columnIndex == 2)
				sort = SortTypeSale_LastYear;
			else if (columnIndex == 3)
				sort = SortTypeProfit;
			break;
		case 2:
			if (columnIndex == 1)
				sort = SortTypeLivel;
			else if (columnIndex == 2)
				sort = SortTypeLivel_LastYear;
			else if (columnIndex == 3)
				sort = SortTypeProfit_LastYear;
			break;
		case 3:
			if (columnIndex == 1)
				sort = SortTypeSale_Last;
			else if (columnIndex == 2)
				sort = SortTypeLivel_Last;
			else if (columnIndex == 3)
				sort = SortTypeProfit_Last;
			break;
		default:
			break;
		}

		return sort;
	}

	/**
	 * Returns the largest absolute value of the chosen field over the list, so negative ratios
	 * count by their size. An empty list or an unknown TYPE gives 0. Example: values -0.4, 0.1 and
	 * 0.25 give 0.4.
	 */
	private double getMax(List<DepartmentSaleVO> list, int TYPE) {
		double max = 0;
		double target = 0;
		for (DepartmentSaleVO departmentSaleVO : list) {
			// Reset for each item, so an unknown TYPE counts as 0 rather than reusing the previous
			// item's value.
			target = 0;
			switch (TYPE) {
			case ReceivableAmount:
				target = departmentSaleVO.getReceivableAmount();
				break;
			case ReceivableAmountIncrease_Last:
				target = departmentSaleVO.getReceivableAmountIncrease_Last();
				break;
			case ReceivableAmountIncrease_LastYear:
				target = departmentSaleVO.getReceivableAmountIncrease_LastYear();
				break;
			case SaleAmount:
				target = departmentSaleVO.getSaleAmount();
				break;
			case SaleAmountIncrease_Last:
				target = departmentSaleVO.getSaleAmountIncrease_Last();
				break;
			case asSaleAmountIncrease_LastYear:
				target = departmentSaleVO.getAsSaleAmountIncrease_LastYear();
				break;
			case TotalGrossProfit:
				target = departmentSaleVO.getTotalGrossProfit();
				break;
			case TotalGrossProfit_Last:
				target = departmentSaleVO.getTotalGrossProfit_Last();
				break;
			case TotalGrossProfit_LastYear:
				target = departmentSaleVO.getTotalGrossProfit_LastYear();
				break;
			default:
				break;
			}
			if (max < Math.abs(target))
				max = Math.abs(target);
		}
		return max;
	}

	/**
	 * Turns one item's field into a bar length: parentWidth × |value| / max over the list, rounded
	 * by decimalFormat and parsed back to int. Example: parentWidth 67, value -0.1 and max 0.4
	 * give 16.75, formatted "17", so the width is 17. The row with the largest magnitude gets the
	 * full parentWidth.
	 */
	private int getWidth(int parentWidth, DepartmentSaleVO departmentSaleVO,
			List<DepartmentSaleVO> list, int TYPE) {
		int ret = 0;
		double target = 0;
		switch (TYPE) {
		case ReceivableAmount:
			target = departmentSaleVO.getReceivableAmount();
			break;
		case ReceivableAmountIncrease_Last:
			target = departmentSaleVO.getReceivableAmountIncrease_Last();
			break;
		case ReceivableAmountIncrease_LastYear:
			target = departmentSaleVO.getReceivableAmountIncrease_LastYear();
			break;
		case SaleAmount:
			target = departmentSaleVO.getSaleAmount();
			break;
		case SaleAmountIncrease_Last:
			target = departmentSaleVO.getSaleAmountIncrease_Last();
			break;
		case asSaleAmountIncrease_LastYear:
			target = departmentSaleVO.getAsSaleAmountIncrease_LastYear();
			break;
		case TotalGrossProfit:
			target = departmentSaleVO.getTotalGrossProfit();
			break;
		case TotalGrossProfit_Last:
			target = departmentSaleVO.getTotalGrossProfit_Last();
			break;
		case TotalGrossProfit_LastYear:
			target = departmentSaleVO.getTotalGrossProfit_LastYear();
			break;
		default:
			break;
		}

		// The maximum is recomputed on every call, so each bar scans the whole list and drawing
		// one row costs three full passes.
		double max = getMax(list, TYPE);

		// If every value of the field is zero, or the list is empty, dividing would give NaN or
		// infinity, which parseInt cannot read. The 0 result is then raised to 1 below.
		if (max == 0) {
			ret = 0;
		} else {
			ret = Integer.parseInt(decimalFormat.format(parentWidth
					* Math.abs(target) / max));
		}

		// A bar is never narrower than 1, so a zero or tiny value still draws a sliver.
		if (ret == 0) {
			ret = 1;
		}
		return ret;
	}

	/**
	 * Replaces the contents of the shared list with the reply's rows while keeping the object the
	 * adapter holds. The list must already exist, which means inflateRight must have run. Rows
	 * arrive in reply order; no sort is reapplied, and the per-field direction flags keep their
	 * state.
	 */
	private void retriveData(List<DepartmentSaleVO> list) {

		if (listDepartmentSaleVO != null) {
			listDepartmentSaleVO.clear();
		}
		for (DepartmentSaleVO departmentSaleVO : list) {
			listDepartmentSaleVO.add(departmentSaleVO);
		}
		departmentSaleAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the activity's shared list and its state (ACTIVITED_TAB and the width helpers)
	 * directly; it keeps no copy of the data.
	 */
	private class DepartmentSaleAdapter extends BaseAdapter {
		List<DepartmentSaleVO> list;

		DepartmentSaleAdapter(List<DepartmentSaleVO> listDepartmentSaleVO) {
			this.list = listDepartmentSaleVO;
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so a reused convertView may still carry another tab's visibility
			// and widths. That is why each tab case below sets the visibility of every bar again.
			if (convertView == null) {
				convertView = LayoutInflater.from(DepartmentSaleActivity.this)
						.inflate(R.layout.item_department_sale_report, null);
			}

			DepartmentSaleVO departmentSaleVO = list.get(position);

			TextView item_department_name;
			TextView item_department_color_sale;
			LinearLayout item_department_color_sale_negative_lay;
			TextView item_department_color_sale_negative;
			LinearLayout item_department_color_sale_positive_lay;
			TextView item_department_color_sale_positive;
			TextView item_department_sale;
			TextView item_department_color_turnover;
			LinearLayout item_department_color_turnover_negative_lay;
			TextView item_department_color_turnover_negative;
			LinearLayout item_department_color_turnover_positive_lay;
			TextView item_department_color_turnover_positive;
			TextView item_department_turnover;
			TextView item_department_color_profit;
			LinearLayout item_department_color_profit_negative_lay;
			TextView item_department_color_profit_negative;
			LinearLayout item_department_color_profit_positive_lay;
			TextView item_department_color_profit_positive;
			TextView item_department_profit;

			// Views are looked up on every bind; no holder is cached on the row.
			item_department_name = (TextView) convertView
					.findViewById(R.id.item_department_name);
			item_department_color_sale = (TextView) convertView
					.findViewById(R.id.item_department_color_sale);
			item_department_color_sale_negative_lay = (LinearLayout) convertView
					.findViewById(R.id.item_department_color_sale_negative_lay);
			item_department_color_sale_negative = (TextView) convertView
					.findViewById(R.id.item_department_color_sale_negative);
			item_department_color_sale_positive_lay = (LinearLayout) convertView
					.findViewById(R.id.item_department_color_sale_positive_lay);
			item_department_color_sale_positive = (TextView) convertView
					.findViewById(R.id.item_department_color_sale_positive);
			item_department_sale = (TextView) convertView
					.findViewById(R.id.item_department_sale);
			item_department_color_turnover = (TextView) convertView
					.findViewById(R.id.item_department_color_turnover);
			item_department_color_turnover_negative_lay = (LinearLayout) convertView
					.findViewById(R.id.item_department_color_turnover_negative_lay);
			item_department_color_turnover_negative = (TextView) convertView
					.findViewById(R.id.item_department_color_turnover_negative);
			item_department_color_turnover_positive_lay = (LinearLayout) convertView
					.findViewById(R.id.item_department_color_turnover_positive_lay);
			item_department_color_turnover_positive = (TextView) convertView
					.findViewById(R.id.item_department_color_turnover_positive);
			item_department_turnover = (TextView) convertView
					.findViewById(R.id.item_department_turnover);
			item_department_color_profit = (TextView) convertView
					.findViewById(R.id.item_department_color_profit);
			item_department_color_profit_negative_lay = (LinearLayout) convertView
					.findViewById(R.id.item_department_color_profit_negative_lay);
			item_department_color_profit_negative = (TextView) convertView
					.findViewById(R.id.item_department_color_profit_negative);
			item_department_color_profit_positive_lay = (LinearLayout) convertView
					.findViewById(R.id.item_department_color_profit_positive_lay);
			item_department_color_profit_positive = (TextView) convertView
					.findViewById(R.id.item_department_color_profit_positive);
			item_department_profit = (TextView) convertView
					.findViewById(R.id.item_department_profit);

			// 设置部门名字
			item_department_name.setText(departmentSaleVO.getDepartmentName());

			// 最大显示长度
			int maxLen = DeviceUtil.getScreenWidth(DepartmentSaleActivity.this)
					/ 8;
			// maxLen is one eighth of the screen width, for example 1080 / 8 = 135. Single bars on
			// the first tab scale to 135, and each half of a split bar on the other tabs scales to
			// 135 / 2 = 67 by integer division.
			switch (ACTIVITED_TAB) {

			// 金额
			case 1:

				// Amounts tab: only the single bars show, and the split negative/positive layouts
				// are GONE so they take no space.
				item_department_color_sale.setVisibility(View.VISIBLE);
				item_department_color_turnover.setVisibility(View.VISIBLE);
				item_department_color_profit.setVisibility(View.VISIBLE);

				item_department_color_sale_negative_lay
						.setVisibility(View.GONE);
				item_department_color_sale_positive_lay
						.setVisibility(View.GONE);

				item_department_color_turnover_negative_lay
						.setVisibility(View.GONE);
				item_department_color_turnover_positive_lay
						.setVisibility(View.GONE);

				item_department_color_profit_negative_lay
						.setVisibility(View.GONE);
				item_department_color_profit_positive_lay
						.setVisibility(View.GONE);

				item_department_sale.setText(ValueHelper
						.formatToString(departmentSaleVO.getSaleAmount()));
				item_department_turnover.setText(ValueHelper
						.formatToString(departmentSaleVO.getReceivableAmount()));
				item_department_profit.setText(ValueHelper
						.formatToString(departmentSaleVO.getTotalGrossProfit()));

				// Each bar is scaled against the same field across all rows, so bars compare
				// within a column but not between columns.
				item_department_color_sale
						.setWidth(getWidth(maxLen, departmentSaleVO, list,
								SaleAmount));
				item_department_color_turnover.setWidth(getWidth(maxLen,
						departmentSaleVO, list, ReceivableAmount));
				item_department_color_profit.setWidth(getWidth(maxLen,
						departmentSaleVO, list, TotalGrossProfit));

				break;

			// 同比
			case 2:
				// Ratio view for the *_LastYear fields: the single bars are hidden and both the
				// negative and the positive layout of each split bar are shown.
				item_department_color_sale.setVisibility(View.GONE);
				item_department_color_turnover.setVisibility(View.GONE);
				item_department_color_profit.setVisibility(View.GONE);

				item_department_color_sale_negative_lay
						.setVisibility(View.VISIBLE);
				item_department_color_sale_positive_lay
						.setVisibility(View.VISIBLE);

				item_department_color_turnover_negative_lay
						.setVisibility(View.VISIBLE);
				item_department_color_turnover_positive_lay
						.setVisibility(View.VISIBLE);

				item_department_color_profit_negative_lay
						.setVisibility(View.VISIBLE);
				item_department_color_profit_positive_lay
						.setVisibility(View.VISIBLE);

				// Ratios are multiplied by 100 before formatting and get a % suffix, so 0.125 is
				// formatted from 12.5.
				item_department_sale.setText(ValueHelper
						.formatToString(departmentSaleVO
								.getAsSaleAmountIncrease_LastYear() * 100)
						+ "%");
				item_department_turnover
						.setText(ValueHelper
								.formatToString(departmentSaleVO
										.getReceivableAmountIncrease_LastYear() * 100)
								+ "%");
				item_department_profit.setText(ValueHelper
						.formatToString(departmentSaleVO
								.getTotalGrossProfit_LastYear() * 100)
						+ "%");

				// A negative ratio draws on the negative side; zero or above draws on the positive
				// side. The unused side is INVISIBLE rather than GONE, so it keeps its space in
				// the layout. Each side gets maxLen / 2, so the largest magnitude fills one half.
				if (departmentSaleVO.getAsSaleAmountIncrease_LastYear() < 0) {
					item_department_color_sale_positive.setVisibility(View.INVISIBLE);
					item_department_color_sale_negative.setVisibility(View.VISIBLE);
					item_department_color_sale_negative.setWidth(getWidth(maxLen / 2,
							departmentSaleVO, list,
							asSaleAmountIncrease_LastYear));
				} else {
					item_department_color_sale_negative.setVisibility(View.INVISIBLE);
					item_department_color_sale_positive.setVisibility(View.VISIBLE);
					item_department_color_sale_positive.setWidth(getWidth(maxLen / 2,
							departmentSaleVO, list,
							asSaleAmountIncrease_LastYear));
				}

				if (departmentSaleVO.getReceivableAmountIncrease_LastYear() < 0) {
					item_department_color_turnover_positive.setVisibility(View.INVISIBLE);
					item_department_color_turnover_negative.setVisibility(View.VISIBLE);
					item_department_color_turnover_negative.setWidth(getWidth(
							maxLen / 2, departmentSaleVO, list,
							ReceivableAmountIncrease_LastYear));
				} else {
					item_department_color_turnover_positive.setVisibility(View.VISIBLE);
					item_department_color_turnover_negative.setVisibility(View.INVISIBLE);
					item_department_color_turnover_positive.setWidth(getWidth(
							maxLen / 2, departmentSaleVO, list,
							ReceivableAmountIncrease_LastYear));
				}

				// getWidth uses the absolute value, so the width is the same on either side and
				// can be worked out once before the side is chosen.
				int TotalGrossProfit_LastYearWidth = getWidth(maxLen / 2,
						departmentSaleVO, list,
						TotalGrossProfit_LastYear);
				if (departmentSaleVO.getTotalGrossProfit_LastYear() < 0) {
					item_department_color_profit_positive.setVisibility(View.INVISIBLE);
					item_department_color_profit_negative.setVisibility(View.VISIBLE);
					item_department_color_profit_negative
							.setWidth(TotalGrossProfit_LastYearWidth);
				} else {
					item_department_color_profit_positive.setVisibility(View.VISIBLE);
					item_department_color_profit_negative.setVisibility(View.INVISIBLE);
					item_department_color_profit_positive
							.setWidth(TotalGrossProfit_LastYearWidth);
				}

				break;

			// 环比
			case 3:
				// Same layout as the previous case but fed from the *_Last fields.
				item_department_color_sale.setVisibility(View.GONE);
				item_department_color_turnover.setVisibility(View.GONE);
				item_department_color_profit.setVisibility(View.GONE);

				item_department_color_sale_negative_lay
						.setVisibility(View.VISIBLE);
				item_department_color_sale_positive_lay
						.setVisibility(View.VISIBLE);

				item_department_color_turnover_negative_lay
						.setVisibility(View.VISIBLE);
				item_department_color_turnover_positive_lay
						.setVisibility(View.VISIBLE);

				item_department_color_profit_negative_lay
						.setVisibility(View.VISIBLE);
				item_department_color_profit_positive_lay
						.setVisibility(View.VISIBLE);

				item_department_sale.setText(ValueHelper
						.formatToString(departmentSaleVO
								.getSaleAmountIncrease_Last() * 100)
						+ "%");
				item_department_turnover
						.setText(ValueHelper
								.formatToString(departmentSaleVO
										.getReceivableAmountIncrease_Last() * 100)
								+ "%");
				item_department_profit.setText(ValueHelper
						.formatToString(departmentSaleVO
								.getTotalGrossProfit_Last() * 100)
						+ "%");

				// The sign picks the side. Zero counts as positive and still gets the 1-pixel
				// minimum bar.
				if (departmentSaleVO.getSaleAmountIncrease_Last() < 0) {
					item_department_color_sale_positive.setVisibility(View.INVISIBLE);
					item_department_color_sale_negative.setVisibility(View.VISIBLE);
					item_department_color_sale_negative.setWidth(getWidth(maxLen / 2,
							departmentSaleVO, list,
							SaleAmountIncrease_Last));
				} else {
					item_department_color_sale_negative.setVisibility(View.INVISIBLE);
					item_department_color_sale_positive.setVisibility(View.VISIBLE);
					item_department_color_sale_positive.setWidth(getWidth(maxLen / 2,
							departmentSaleVO, list,
							SaleAmountIncrease_Last));
				}

				if (departmentSaleVO.getReceivableAmountIncrease_Last() < 0) {
					item_department_color_turnover_positive.setVisibility(View.INVISIBLE);
					item_department_color_turnover_negative.setVisibility(View.VISIBLE);
					item_department_color_turnover_negative.setWidth(getWidth(
							maxLen / 2, departmentSaleVO, list,
							ReceivableAmountIncrease_Last));
				} else {
					item_department_color_turnover_positive.setVisibility(View.VISIBLE);
					item_department_color_turnover_negative.setVisibility(View.INVISIBLE);
					item_department_color_turnover_positive.setWidth(getWidth(
							maxLen / 2, departmentSaleVO, list,
							ReceivableAmountIncrease_Last));
				}

				if (departmentSaleVO.getTotalGrossProfit_Last() < 0) {
					item_department_color_profit_positive.setVisibility(View.INVISIBLE);
					item_department_color_profit_negative.setVisibility(View.VISIBLE);
					item_department_color_profit_negative.setWidth(getWidth(
							maxLen / 2, departmentSaleVO, list,
							TotalGrossProfit_Last));
				} else {
					item_department_color_profit_positive.setVisibility(View.VISIBLE);
					item_department_color_profit_negative.setVisibility(View.INVISIBLE);
					item_department_color_profit_positive.setWidth(getWidth(
							maxLen / 2, departmentSaleVO, list,
							TotalGrossProfit_Last));
				}

				break;

			}
			// There is no default case, so a tab value outside 1 to 3 would return the row with
			// only its name updated.
			return convertView;
		}
	}

	/**
	 * Orders rows by one field, chosen with the same constants that getMax uses. Double.compare
	 * works on the signed values, not the absolute ones used for bar widths. AscDesc true gives
	 * ascending order and false descending. An unknown type makes every pair equal, and because
	 * Collections.sort is stable the order is then left as it was.
	 */
	public class ComparatorDepartmentSaleVO implements
			Comparator<DepartmentSaleVO> {
		int type = 0;
		boolean AscDesc;

		ComparatorDepartmentSaleVO(int Type, boolean enumAscDesc) {
			this.type = Type;
			AscDesc = enumAscDesc;
		}

		@Override
		public int compare(DepartmentSaleVO a, DepartmentSaleVO b) {
			double targeta = 0, targetb = 0;
			switch (type) {
			case ReceivableAmount:
				targeta = a.getReceivableAmount();
				targetb = b.getReceivableAmount();
				break;
			case ReceivableAmountIncrease_Last:
				targeta = a.getReceivableAmountIncrease_Last();
				targetb = b.getReceivableAmountIncrease_Last();
				break;
			case ReceivableAmountIncrease_LastYear:
				targeta = a.getReceivableAmountIncrease_LastYear();
				targetb = b.getReceivableAmountIncrease_LastYear();
				break;
			case SaleAmount:
				targeta = a.getSaleAmount();
				targetb = b.getSaleAmount();
				break;
			case SaleAmountIncrease_Last:
				targeta = a.getSaleAmountIncrease_Last();
				targetb = b.getSaleAmountIncrease_Last();
				break;
			case asSaleAmountIncrease_LastYear:
				targeta = a.getAsSaleAmountIncrease_LastYear();
				targetb = b.getAsSaleAmountIncrease_LastYear();
				break;
			case TotalGrossProfit:
				targeta = a.getTotalGrossProfit();
				targetb = b.getTotalGrossProfit();
				break;
			case TotalGrossProfit_Last:
				targeta = a.getTotalGrossProfit_Last();
				targetb = b.getTotalGrossProfit_Last();
				break;
			case TotalGrossProfit_LastYear:
				targeta = a.getTotalGrossProfit_LastYear();
				targetb = b.getTotalGrossProfit_LastYear();
				break;
			default:
				break;
			}

			return AscDesc ? Double.compare(targeta, targetb)
					: Double.compare(targetb, targeta);
		}
	}
	/**
	 * Field identifiers shared by getSortType, getMax, getWidth, the comparator and SortList. They
	 * can serve as switch labels because they are final with constant initializers, and they must
	 * stay distinct.
	 */
	private final int ReceivableAmount = 0;
	private final int ReceivableAmountIncrease_Last = 1;
	private final int ReceivableAmountIncrease_LastYear = 2;
	private final int SaleAmount = 3;
	private final int SaleAmountIncrease_Last = 4;
	private final int asSaleAmountIncrease_LastYear = 5;
	private final int TotalGrossProfit = 6;
	private final int TotalGrossProfit_Last = 7;
	private final int TotalGrossProfit_LastYear = 8;

	/**
	 * Next direction for each field: true sorts ascending, then the flag flips. The first click on
	 * a field ascends and the second descends. Each field has its own flag, so every column keeps
	 * its place in the cycle across tab switches and reloads.
	 */
	private boolean ReceivableAmountSort = true;
	private boolean ReceivableAmountIncrease_LastSort = true;
	private boolean ReceivableAmountIncrease_LastYearSort = true;
	private boolean SaleAmountSort = true;
	private boolean SaleAmountIncrease_LastSort = true;
	private boolean asSaleAmountIncrease_LastYearSort = true;
	private boolean TotalGrossProfitSort = true;
	private boolean TotalGrossProfit_LastSort = true;
	private boolean TotalGrossProfit_LastYearSort = true;

	/**
	 * Sorts the given list in place and returns the same reference. onClick ignores the return
	 * value and relies on the in-place change.
	 */
	private List<DepartmentSaleVO> SortList(
			List<DepartmentSaleVO> listDepartmentSaleVO, int SortBy) {
		ComparatorDepartmentSaleVO ComparatorDepartmentSaleVOAsc = new ComparatorDepartmentSaleVO(
				SortBy, true);
		ComparatorDepartmentSaleVO ComparatorDepartmentSaleVODesc = new ComparatorDepartmentSaleVO(
				SortBy, false);

		switch (SortBy) {
		case ReceivableAmount:
			if (ReceivableAmountSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			ReceivableAmountSort = !ReceivableAmountSort;
			break;
		case ReceivableAmountIncrease_Last:
			if (ReceivableAmountIncrease_LastSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			ReceivableAmountIncrease_LastSort = !ReceivableAmountIncrease_LastSort;
			break;
		case ReceivableAmountIncrease_LastYear:
			if (ReceivableAmountIncrease_LastYearSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			ReceivableAmountIncrease_LastYearSort = !ReceivableAmountIncrease_LastYearSort;
			break;
		case SaleAmount:
			if (SaleAmountSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			SaleAmountSort = !SaleAmountSort;
			break;
		case SaleAmountIncrease_Last:
			if (SaleAmountIncrease_LastSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			SaleAmountIncrease_LastSort = !SaleAmountIncrease_LastSort;
			break;
		case asSaleAmountIncrease_LastYear:
			if (asSaleAmountIncrease_LastYearSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			asSaleAmountIncrease_LastYearSort = !asSaleAmountIncrease_LastYearSort;
			break;
		case TotalGrossProfit:
			if (TotalGrossProfitSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			TotalGrossProfitSort = !TotalGrossProfitSort;
			break;
		case TotalGrossProfit_Last:
			if (TotalGrossProfit_LastSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			TotalGrossProfit_LastSort = !TotalGrossProfit_LastSort;
			break;
		case TotalGrossProfit_LastYear:
			if (TotalGrossProfit_LastYearSort)
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVOAsc);
			else
				Collections.sort(listDepartmentSaleVO,
						ComparatorDepartmentSaleVODesc);
			TotalGrossProfit_LastYearSort = !TotalGrossProfit_LastYearSort;
			break;
		// An unknown SortBy leaves the list and all flags unchanged.
		default:
			break;
		}
		return listDepartmentSaleVO;
	}

	/**
	 * Sends one request whose reply arrives later through the callback. The dialog check in
	 * onSuccess handles a reply that arrives after a newer search has started.
	 */
	private void search(long dateEnd, String enumCircleType, int days) {
		dialog = new ProgressDialog(this);
		// current belongs to this call, while the dialog field always points at the latest
		// search's dialog. Comparing the two in onSuccess tells an old reply from the newest one.
		final ProgressDialog current = ProgressDialog.show(DepartmentSaleActivity.this,
				getString(R.string.pdialog_title),
				getString(R.string.pdialog_content));
		dialog = current;
		// Back dismisses only the dialog. The request goes on, and its reply is still applied as
		// long as no newer search has replaced dialog.
		dialog.setCancelable(true);
		// The anonymous TypeToken subclass captures the full generic type, so the reply's data can
		// be cast to DepartmentSaleVOList below.
		BaseB9PService service = new BaseB9PService(this,
				new TypeToken<ResponseVO<DepartmentSaleVOList>>() {
				}.getType());

		service.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO t) {
				// The dialog is dismissed first, so a stale reply still closes its own dialog. The
				// method then returns without touching the list when a newer search owns dialog.
				current.dismiss();
				if (current != dialog)
					return;
				DepartmentSaleVOList departmentSaleVOList = (DepartmentSaleVOList) t
						.getData();
				// The rows in getTable() are copied into the shared list by retriveData.
				List<DepartmentSaleVO> list = departmentSaleVOList.getTable();
				retriveData(list);
			}

			@Override
			public void onFailure(ServiceException e) {
				// Failure does not check whether the search is stale, and it leaves the current
				// list unchanged.
				showToast(e.getMessage());
				current.dismiss();
			}
		});

		JSONObject param = new JSONObject();
		try {
			// dateEnd is epoch milliseconds, formatted as yyyy-MM-dd in the device's default time
			// zone.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(dateEnd);
			// BranchID comes from the field, which doSearch sets before calling here.
			param.put("BranchID", branchId);
			param.put("CorporationID", app.getUser_2().getCorporationID());
			param.put("EndDate", dateFormat.format(c.getTime()));
			// PeriodType is sent as the raw string the caller passed in, either from the intent or
			// from the fragment.
			param.put("PeriodType", enumCircleType);
			param.put("Days", days);
		} catch (JSONException e) {
		}

		// Sent as two form pairs: the remote method name, and the whole parameter set as a single
		// JSON string.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetDepartmentSale"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));

		service.getData(parameters);
	}
}
