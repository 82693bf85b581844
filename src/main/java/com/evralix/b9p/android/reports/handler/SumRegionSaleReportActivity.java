/*
 * Shows a regional sales summary report. A query fragment on the left supplies a branch id and an
 * end date, search() posts a GetSumRegionSale request, and a successful reply is stored in datas
 * and drawn by showData(). Users whose corporation id equals their branch id get the company
 * panels: a per-city list and a district chart with day/month tabs. Other users get the branch
 * panels: a district chart with four day/month sale/receivable tabs, a total line and a top-five
 * store list. Both paths also redraw a monthly and a daily trend chart. corpType, branchType and
 * currentCityName are shared state: each refresh method sets them before calling the methods that
 * read them, and all drawing requires datas to be loaded.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionSumRegionSaleFragment;
import com.evralix.b9p.android.reports.fragment.OnSumRegionSaleSearchListener;
import com.evralix.b9p.android.reports.util.ChartHelper;
import com.evralix.b9p.android.reports.util.TabHelper;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.view.RegionSaleAdapter;
import com.evralix.b9p.android.reports.view.RegionSaleTopAdapter;
import com.evralix.b9p.android.reports.vo.PieShowVO;
import com.evralix.b9p.android.reports.vo.SumCityVO;
import com.evralix.b9p.android.reports.vo.SumRegionSale;
import com.evralix.b9p.android.reports.vo.SumRegionSaleCity;
import com.evralix.b9p.android.reports.vo.SumRegionSaleRegion;
import com.evralix.b9p.android.reports.vo.SumRegionSaleTop;
import com.evralix.b9p.android.reports.vo.SumRegionSaleTopCompare;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域销售汇总报表
 */

public class SumRegionSaleReportActivity extends BaseReportResultActivity {

	/**
	 * Built in inflateLeft; its search listener writes back branchId and pEnd before it starts a
	 * new search.
	 */
	private ConditionSumRegionSaleFragment fragment;

	/**
	 * Progress dialog of the newest search; each callback compares its own dialog with this field
	 * to tell whether its request is still the current one.
	 */
	private ProgressDialog dialog;
	private SimpleDateFormat dateFormat;

	/**
	 * Last successful response; every retrive method reads its tables, so none of them may run
	 * before the first onSuccess has set it.
	 */
	private SumRegionSale datas;

	/**
	 * End date of the query, sent in the EndDate parameter in yyyy-MM-dd form and handed to the
	 * fragment as its starting value.
	 */
	private Calendar pEnd;

	private View layCorp1;
	private TextView txtCorp1Title1;
	private TextView txtCorp1Title2;
	private TextView txtCorp1Sale;
	private TextView txtCorp1Receive;
	private ListView lstCorp1;
	private RelativeLayout layChart1;

	private View layCorp2;
	private TextView txtCorp2Day;
	private TextView txtCorp2Month;
	private RelativeLayout layCorp2Chart;

	private View layBranch1;
	private TextView txtBranch1DaySale;
	private TextView txtBranch1DayReceive;
	private TextView txtBranch1MonthSale;
	private TextView txtBranch1MonthReceive;
	private RelativeLayout layBrahch1Chart;
	private TextView txtBranch1Sum;

	private View layBranch2;
	private TextView txtBranch2Bottom;
	private TextView txtBranch2Top;
	private ListView layBrahch2List;

	/**
	 * Backs saleAdapter and is cleared and refilled in place, so the adapter sees the new rows
	 * after notifyDataSetChanged without being replaced.
	 */
	private List<SumCityVO> items1 = new ArrayList<SumCityVO>();
	private RegionSaleAdapter saleAdapter;

	/**
	 * Backs topAdapter in the same way; retriveDataForBranch2 clears and refills it.
	 */
	private List<SumRegionSaleTop> tops = new ArrayList<SumRegionSaleTop>();
	private RegionSaleTopAdapter topAdapter;

	/**
	 * Tab groups: each view's index in its list equals the integer tag it carries, and that index
	 * is what the click handlers and TabHelper.select receive.
	 */
	private List<TextView> viewsCorp1 = new ArrayList<TextView>();
	private List<TextView> viewsCorp2 = new ArrayList<TextView>();

	private List<TextView> viewsBranch1 = new ArrayList<TextView>();
	private List<TextView> viewsBranch2 = new ArrayList<TextView>();

	private RelativeLayout layChart2;

	/**
	 * Read by both trend charts and by retriveDataForCorp2 to choose between sale and receivable
	 * amounts in company mode.
	 */
	private int corpType = 0;// 0，销售，1：营业
	/**
	 * Set by retriveDataForBranch1; it picks both the amount and the date type for the total, the
	 * district chart and the ranking, and it is passed to the ranking comparator and adapter.
	 */
	private int branchType;// 0,今日销售，1：今日营业，2：本月销售，3：本月营业

	/**
	 * An empty string means all cities; the list's all-cities row is mapped back to it, and every
	 * city filter below treats "" as no filter.
	 */
	private String currentCityName = "";// 当前选中的城市

	/**
	 * Reads branchId and the end time from the intent extras, with the end defaulting to now. pEnd
	 * must be set before inflateLeft copies it into the fragment arguments, and dateFormat must
	 * exist before search() formats it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 名称
		txtTitle.setText(R.string.report_SumRegionSale);

		// 隐藏右侧按钮
		btnRight.setVisibility(View.INVISIBLE);

		// 设置查询结束日期
		pEnd = Calendar.getInstance();
		Bundle bundle = this.getIntent().getExtras();
		branchId = bundle.getString("branchId");
		pEnd.setTimeInMillis(bundle.getLong("end", Calendar.getInstance()
				.getTimeInMillis()));

		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		// 查询条件
		inflateLeft();

		// 查询数据
		search();
	}

	@Override
	protected void inflateLeft() {
		// 显示查询条件控件
		fragment = new ConditionSumRegionSaleFragment();
		fragment.setOnSearchListener(new OnSumRegionSaleSearchListener() {

			@Override
			public void doSearch(long end, String branchId) {
				// Both query fields are updated first because search() reads them when it builds
				// the request.
				SumRegionSaleReportActivity.this.branchId = branchId;
				pEnd.setTimeInMillis(end);

				// 查询数据
				search();

				// 展开右侧控件
				expand();
			}
		});

		// The fragment starts from the same branch id and end time that this activity queries
		// with.
		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("end", pEnd.getTimeInMillis());
		fragment.setArguments(bundle);

		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.report_base_left_container, fragment);
		t.commit();
	}

	/**
	 * Inflates the result layout and wires each panel's tabs and list to the refresh methods; the
	 * views kept in fields here are what showData and every retrive method draw into.
	 */
	@Override
	protected View inflateRight() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.report_sum_region_sale, null);

		// 公司，管理城市
		{
			layCorp1 = view.findViewById(R.id.report_sum_region_sale_corp_1);

			txtCorp1Title1 = (TextView) view
					.findViewById(R.id.report_sum_region_sale_corp_1_title1);
			txtCorp1Title2 = (TextView) view
					.findViewById(R.id.report_sum_region_sale_corp_1_title2);

			txtCorp1Sale = (TextView) view
					.findViewById(R.id.report_sum_region_sale_corp_1_sale);
			txtCorp1Receive = (TextView) view
					.findViewById(R.id.report_sum_region_sale_corp_1_receive);

			lstCorp1 = (ListView) view
					.findViewById(R.id.report_sum_region_sale_corp_1_list);

			saleAdapter = new RegionSaleAdapter(this.getApplicationContext(),
					items1);
			lstCorp1.setAdapter(saleAdapter);

			// The click handlers parse these tags back with Integer.valueOf(tag.toString()), so
			// tag 0 selects sale amounts and tag 1 receivable amounts.
			txtCorp1Sale.setTag(0);
			txtCorp1Receive.setTag(1);

			viewsCorp1.add(txtCorp1Sale);
			viewsCorp1.add(txtCorp1Receive);

			// 销售
			txtCorp1Sale.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForCorp1(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
			// 营业
			txtCorp1Receive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					retriveDataForCorp1(Integer.valueOf(arg0.getTag()
							.toString()));
				}
			});

			// Tapping a city highlights it, narrows currentCityName to that city, and redraws the
			// district chart from its day tab and both trend charts; the city list itself is not
			// rebuilt.
			lstCorp1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					saleAdapter.setSelectedPosition(arg2);
					saleAdapter.notifyDataSetChanged();
					
					SumCityVO sale = (SumCityVO) arg0.getItemAtPosition(arg2);

					currentCityName = sale.getCityName();

					// 全部城市
					if (getString(R.string.all_city).equals(currentCityName)) {
						currentCityName = "";
					}

					retriveDataForCorp2(0);
					retriveDataForChart1();
					retriveDataForChart2();
				}
			});
		}

		// 城市商会
		{
			layCorp2 = view.findViewById(R.id.report_sum_region_sale_corp_2);

			txtCorp2Day = (TextView) view
					.findViewById(R.id.report_sum_region_sale_corp_2_day);
			txtCorp2Month = (TextView) view
					.findViewById(R.id.report_sum_region_sale_corp_2_month);

			layCorp2Chart = (RelativeLayout) view
					.findViewById(R.id.report_sum_region_sale_corp_2_chart);

			// Tag 0 selects this-day figures and tag 1 this-month figures in retriveDataForCorp2.
			txtCorp2Day.setTag(0);
			txtCorp2Month.setTag(1);

			viewsCorp2.add(txtCorp2Day);
			viewsCorp2.add(txtCorp2Month);

			// 点击事件
			txtCorp2Day.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForCorp2(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
			// 点击事件
			txtCorp2Month.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForCorp2(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
		}

		// 公司，管理店铺
		{
			layBranch1 = view.findViewById(R.id.report_sum_region_sale_branch_1);

			txtBranch1DaySale = (TextView) view
					.findViewById(R.id.report_sum_region_sale_branch_1_day_sale);
			txtBranch1DayReceive = (TextView) view
					.findViewById(R.id.report_sum_region_sale_branch_1_day_receive);
			txtBranch1MonthSale = (TextView) view
					.findViewById(R.id.report_sum_region_sale_branch_1_month_sale);
			txtBranch1MonthReceive = (TextView) view
					.findViewById(R.id.report_sum_region_sale_branch_1_month_receive);

			layBrahch1Chart = (RelativeLayout) view
					.findViewById(R.id.report_sum_region_sale_branch_1_chart);

			txtBranch1Sum = (TextView) view
					.findViewById(R.id.report_sum_region_sale_branch_1_sum);

			// These tags become branchType: 0 day sale, 1 day receivable, 2 month sale, 3 month
			// receivable.
			txtBranch1DaySale.setTag(0);
			txtBranch1DayReceive.setTag(1);
			txtBranch1MonthSale.setTag(2);
			txtBranch1MonthReceive.setTag(3);

			viewsBranch1.add(txtBranch1DaySale);
			viewsBranch1.add(txtBranch1DayReceive);
			viewsBranch1.add(txtBranch1MonthSale);
			viewsBranch1.add(txtBranch1MonthReceive);

			txtBranch1DaySale.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForBranch1(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
			txtBranch1DayReceive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForBranch1(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
			txtBranch1MonthSale.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForBranch1(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
			txtBranch1MonthReceive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForBranch1(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
		}

		// 店铺排名
		{
			layBranch2 = view.findViewById(R.id.report_sum_region_sale_branch_2);

			txtBranch2Bottom = (TextView) view
					.findViewById(R.id.report_sum_region_sale_branch_2_bottom);
			txtBranch2Top = (TextView) view
					.findViewById(R.id.report_sum_region_sale_branch_2_top);
			layBrahch2List = (ListView) view
					.findViewById(R.id.report_sum_region_sale_branch_2_list);

			topAdapter = new RegionSaleTopAdapter(
					this.getApplicationContext(), tops);
			layBrahch2List.setAdapter(topAdapter);

			// Tag 0 sorts with the comparator's flag true; tag 1 sorts with it false and then
			// reverses the rows it keeps.
			txtBranch2Bottom.setTag(0);
			txtBranch2Top.setTag(1);

			viewsBranch2.add(txtBranch2Bottom);
			viewsBranch2.add(txtBranch2Top);

			txtBranch2Bottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForBranch2(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});

			txtBranch2Top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					retriveDataForBranch2(Integer.valueOf(arg0.getTag()
							.toString()));
				}

			});
		}

		// 最近12个月
		layChart1 = (RelativeLayout) view
				.findViewById(R.id.report_sum_region_sale_chart_1);
		layChart2 = (RelativeLayout) view
				.findViewById(R.id.report_sum_region_sale_chart_2);
		return view;
	}

	/**
	 * 查询
	 */
	private void search() {
		dialog = new ProgressDialog(this);
		// Each call shows its own dialog and keeps it in current, so its callbacks can tell their
		// request apart from a newer one.
		final ProgressDialog current = ProgressDialog
				.show(this, this.getString(R.string.pdialog_title),
						this.getString(R.string.pdialog_content));
		dialog = current;
		// The dialog can be cancelled, but the request keeps running. A later success still
		// replaces datas and redraws, unless a newer search has started since.
		dialog.setCancelable(true);

		// 请求服务器
		BaseB9PService service = new BaseB9PService(
				this,
				new TypeToken<ResponseVO<SumRegionSale>>() {
				}.getType());
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO t) {
				// Dismissing before the staleness check means a superseded request still closes
				// the dialog it opened.
				current.dismiss();
				if (current != dialog)
					return;

				datas = (SumRegionSale) t.getData();

				showData();
			}

			@Override
			public void onFailure(ServiceException e) {
				// On failure, the previous data and views are hidden until the next success.
				current.dismiss();
				if (current != dialog)
					return;
				((View) layCorp1.getParent()).setVisibility(View.GONE);
			}
		});
		// CorporationID comes from app.getUser_2() and BranchID from the query; the JSON text is
		// sent as the Param value next to the Method name.
		JSONObject param = new JSONObject();
		try {
			param.put("CorporationID", app.getUser_2().getCorporationID());
			param.put("BranchID", branchId);
			param.put("EndDate", dateFormat.format(pEnd.getTime()));
		} catch (JSONException e) {
		}
		List<NameValuePair> parameters = new java.util.ArrayList<NameValuePair>();
		parameters
				.add(new BasicNameValuePair("Method", "GetSumRegionSale"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}

	/**
	 * Company mode holds when the user's corporation id equals its branch id; this choice decides
	 * which panels showData reveals and how the charts pick their amounts.
	 */
	private boolean isCorp() {
		return app.getUser_2().getCorporationID()
				.equals(app.getUser_2().getBranchID());
	}

	/**
	 * Makes the container visible again after any hiding done by onFailure, shows one pair of
	 * panels, and starts the matching refresh chain from its first tab.
	 */
	private void showData() {
		boolean isCorp = isCorp();
		((View) layCorp1.getParent()).setVisibility(View.VISIBLE);
		layCorp1.setVisibility(isCorp ? View.VISIBLE : View.GONE);
		layCorp2.setVisibility(isCorp ? View.VISIBLE : View.GONE);
		layBranch1.setVisibility(isCorp ? View.GONE : View.VISIBLE);
		layBranch2.setVisibility(isCorp ? View.GONE : View.VISIBLE);

		if (isCorp) {
			retriveDataForCorp1(0);
		} else {
			retriveDataForBranch1(0);
		}
	}

	/**
	 * Rebuilds the city list for sale amounts (position 0) or receivable amounts (1). For each
	 * city from retriveDistrict(""), it sums the chosen amount over the city table's ThisDay and
	 * ThisMonth rows. It then prepends an all-cities row holding the column totals. For example,
	 * cities A and B with day sums 3 and 5 give the rows all(8), A(3), B(5).
	 */
	private void retriveDataForCorp1(int position) {
		corpType = position;
		// Clears the city filter so the charts drawn at the end cover every city, matching the
		// selection of row 0.
		currentCityName = "";
		TabHelper.select(getApplicationContext(), viewsCorp1, position);

		items1.clear();

		if (position == 0) {
			txtCorp1Title1.setText(R.string.this_day);
			txtCorp1Title2.setText(R.string.this_month);
		} else {
			txtCorp1Title1.setText(R.string.this_day);
			txtCorp1Title2.setText(R.string.this_month);
		}

		// City names come from the region table but amounts come from the city table, so a city
		// absent from the region table gets no row, and a city with no city rows gets zeros.
		List<String> citys = retriveDistrict("");
		double sumDay;
		double sumMonth;
		for (String city : citys) {
			List<SumRegionSaleCity> items = datas.getCitySale().getTable();
			sumDay = 0d;
			sumMonth = 0d;
			for (SumRegionSaleCity item : items) {
				if (corpType == 0) {
					if (city.equals(item.getCityname())) {
						if ("ThisDay".equals(item
								.getDateType())) {
							sumDay += item.getSaleAmount();
						} else if ("ThisMonth".equals(item
								.getDateType())) {
							sumMonth += item.getSaleAmount();
						}
					}
				} else {
					if (city.equals(item.getCityname())) {
						if ("ThisDay".equals(item
								.getDateType())) {
							sumDay += item.getReceivableAmount();
						} else if ("ThisMonth".equals(item
								.getDateType())) {
							sumMonth += item.getReceivableAmount();
						}
					}
				}
			}

			SumCityVO vo = new SumCityVO();
			vo.setCityName(city);
			vo.setDay(sumDay);
			vo.setMonth(sumMonth);

			items1.add(vo);
		}

		// The all-cities totals are summed from the per-city rows, so they always equal the sum of
		// the listed rows.
		sumDay = 0d;
		sumMonth = 0d;
		for (SumCityVO item : items1) {
			sumDay += item.getDay();
			sumMonth += item.getMonth();
		}

		// 全部城市
		SumCityVO vo = new SumCityVO();
		vo.setCityName(getString(R.string.all_city));
		vo.setDay(sumDay);
		vo.setMonth(sumMonth);

		// Inserted at index 0 so that position 0, selected just below, is always the aggregate
		// row.
		items1.add(0, vo);

		saleAdapter.setSelectedPosition(0);
		saleAdapter.notifyDataSetChanged();

		retriveDataForChart1();
		retriveDataForChart2();

		retriveDataForCorp2(0);
	}

	/**
	 * 获取最近12个月
	 * 
	 * @return
	 */
	private List<String> retriveMonth() {
		// Collects each EveryMonth AnalyseDate from the city table once, in the order first seen;
		// these become the monthly chart's labels and their order.
		List<String> months = new ArrayList<String>();

		List<SumRegionSaleCity> items = datas.getCitySale().getTable();

		String month = "";
		for (SumRegionSaleCity item : items) {
			if ("EveryMonth".equals(item.getDateType())) {
				if (!month.equals(item.getAnalyseDate())
						&& !months.contains(item.getAnalyseDate())) {
					months.add(item.getAnalyseDate());
					month = item.getAnalyseDate();
				}
			}
		}

		return months;
	}

	/**
	 * 获取每日日期
	 * 
	 * @return
	 */
	private List<String> retriveDay() {
		// Collects each EveryDay AnalyseDate once, in the order first seen; retriveDataForChart2
		// later parses these with dateFormat, so they are read as yyyy-MM-dd.
		List<String> days = new ArrayList<String>();

		List<SumRegionSaleCity> items = datas.getCitySale().getTable();

		String day = "";
		for (SumRegionSaleCity item : items) {
			if ("EveryDay".equals(item.getDateType())) {
				if (!day.equals(item.getAnalyseDate())
						&& !days.contains(item.getAnalyseDate())) {
					days.add(item.getAnalyseDate());
					day = item.getAnalyseDate();
				}
			}
		}
		return days;
	}

	/**
	 * With "" it returns each city name in the region table once; with a city name it returns the
	 * district names of that city's rows. The order is the order first seen. The comparison with
	 * the previous value only skips repeats in a row; the contains check is what keeps each name
	 * unique.
	 */
	private List<String> retriveDistrict(String cityName) {
		List<String> districts = new ArrayList<String>();

		List<SumRegionSaleRegion> items = datas.getRegionSale().getTable();

		String district = "";
		for (SumRegionSaleRegion item : items) {
			if ("".equals(cityName)) {// 全部城市
				if (!district.equals(item.getCityname())
						&& !districts.contains(item.getCityname())) {
					districts.add(item.getCityname());
					district = item.getCityname();
				}
			} else {
				if (cityName.equals(item.getCityname())) {
					if (!district.equals(item.getDistrictCountyName())
							&& !districts.contains(item
									.getDistrictCountyName())) {
						districts.add(item.getDistrictCountyName());
						district = item.getDistrictCountyName();
					}
				}
			}
		}

		return districts;
	}

	/**
	 * Builds one point per month from retriveMonth by summing the EveryMonth city rows for that
	 * month, limited to currentCityName when it is set. In company mode corpType picks the amount;
	 * otherwise branchType 0 or 2 picks sale amounts and 1 or 3 picks receivable amounts.
	 */
	private void retriveDataForChart1() {
		List<String> months = retriveMonth();
		List<PieShowVO> result = new ArrayList<PieShowVO>();

		double value;

		boolean isCortp = isCorp();

		for (String month : months) {
			value = 0d;

			PieShowVO vo = new PieShowVO();
			vo.setLabel(month);

			List<SumRegionSaleCity> items = datas.getCitySale().getTable();
			for (SumRegionSaleCity item : items) {
				if ("".equals(currentCityName)) {// 城市未选择
					if (month.equals(item.getAnalyseDate())
							&& "EveryMonth".equals(item
									.getDateType())) {
						if (isCortp) {
							if (corpType == 0) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						} else {
							if (branchType == 0 || branchType == 2) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						}
					}
				} else {
					if (month.equals(item.getAnalyseDate())
							&& "EveryMonth".equals(item
									.getDateType())
							&& currentCityName.equals(item.getCityname())) {
						if (isCortp) {
							if (corpType == 0) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						} else {
							if (branchType == 0 || branchType == 2) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						}
					}
				}
			}

			vo.setValue(value);

			result.add(vo);
		}

		double max = 0d;

		for (PieShowVO data : result) {
			if (data.getValue() > max) {
				max = data.getValue();
			}
		}

		// When the largest value reaches 100000, every value is divided by 10000 and the title
		// gains a unit suffix. A peak of 250000 becomes 25.0, while a peak of 99999 is left as is.
		// The peak is found before scaling, so all points share one unit.
		boolean isWan = false;
		if (max >= 100000) {
			isWan = true;
		}

		if (isWan) {
			// 达到十万则以万为单位
			for (PieShowVO data : result) {
				data.setValue(data.getValue() / 10000d);
			}
		}

		String title;

		// The title follows the same amount choice as the sums above, so the chart and its title
		// always name the same figure.
		if (isCortp) {
			if (corpType == 0) {
				title = getString(R.string.title_sale_amount);
			} else {
				title = getString(R.string.title_receive_amount);
			}
		} else {
			if (branchType == 0 || branchType == 2) {
				title = getString(R.string.title_sale_amount);
			} else {
				title = getString(R.string.title_receive_amount);
			}
		}

		{
			// The chart title joins the period label, the selected city name (empty for all
			// cities), the amount title, a label string and the unit suffix.
			ChartHelper.addChart(getApplicationContext(), layChart1, result,
							getString(R.string.lst_12_month)
							+ currentCityName
							+ title
							+ getString(R.string.chart_1)
							+ (isWan ? "(单位:万)" : ""),
					1,
					getString(R.string.lst_12_month) + currentCityName + title
							+ getString(R.string.chart_1)
							+ (isWan ? "(单位:万)" : ""), false);
		}
	}

	/**
	 * Works like the monthly chart but over the EveryDay rows from retriveDay; each label keeps
	 * only the two-digit day of the month.
	 */
	private void retriveDataForChart2() {
		List<String> days = retriveDay();
		List<PieShowVO> result = new ArrayList<PieShowVO>();

		double value;
		String formatted;

		boolean isCortp = isCorp();

		SimpleDateFormat f = new SimpleDateFormat("dd", Locale.US);

		for (String day : days) {
			try {
				// A date that fails to parse gets an empty label, but its amounts are still summed
				// and plotted.
				formatted = f.format(dateFormat.parse(day));
			} catch (ParseException e1) {
				formatted = "";
			}

			value = 0d;

			PieShowVO vo = new PieShowVO();
			vo.setLabel(formatted);

			List<SumRegionSaleCity> items = datas.getCitySale().getTable();
			for (SumRegionSaleCity item : items) {
				if ("".equals(currentCityName)) {// 城市未选择
					if (day.equals(item.getAnalyseDate())
							&& "EveryDay".equals(item
									.getDateType())) {
						if (isCortp) {
							if (corpType == 0) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						} else {
							if (branchType == 0 || branchType == 2) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						}
					}
				} else {
					if (day.equals(item.getAnalyseDate())
							&& "EveryDay".equals(item
									.getDateType())
							&& currentCityName.equals(item.getCityname())) {
						if (isCortp) {
							if (corpType == 0) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						} else {
							if (branchType == 0 || branchType == 2) {
								value += item.getSaleAmount();
							} else {
								value += item.getReceivableAmount();
							}
						}
					}
				}
			}

			vo.setValue(value);

			result.add(vo);
		}

		String title;

		if (isCortp) {
			if (corpType == 0) {
				title = getString(R.string.title_sale_amount);
			} else {
				title = getString(R.string.title_receive_amount);
			}
		} else {
			if (branchType == 0 || branchType == 2) {
				title = getString(R.string.title_sale_amount);
			} else {
				title = getString(R.string.title_receive_amount);
			}
		}

		// The same scaling rule as the monthly chart, judged only on this chart's own values, so
		// the two charts can end up in different units.
		double max = 0d;

		for (PieShowVO data : result) {
			if (data.getValue() > max) {
				max = data.getValue();
			}
		}

		boolean isWan = false;
		if (max >= 100000) {
			isWan = true;
		}

		if (isWan) {
			// 达到十万则以万为单位
			for (PieShowVO data : result) {
				data.setValue(data.getValue() / 10000d);
			}
		}

		{
			ChartHelper.addChart(getApplicationContext(), layChart2, result,
					getString(R.string.every_day) + currentCityName + title
							+ getString(R.string.chart_1)
							+ (isWan ? "(单位:万)" : ""),
					1,
					getString(R.string.every_day) + currentCityName + title
							+ getString(R.string.chart_1)
							+ (isWan ? "(单位:万)" : ""), false);
		}
	}

	/**
	 * Draws one point per name from retriveDistrict(currentCityName). With no city selected, it
	 * draws one point per city and matches rows by city name; otherwise it draws one point per
	 * district of the selected city. Position 0 sums ThisDay rows and position 1 sums ThisMonth
	 * rows, with corpType choosing sale or receivable amounts.
	 */
	private void retriveDataForCorp2(int position) {
		List<String> districts = retriveDistrict(currentCityName);
		List<PieShowVO> result = new ArrayList<PieShowVO>();

		double value;

		TabHelper.select(getApplicationContext(), viewsCorp2, position);

		// Stays empty when no row matches the chosen date type, because it is only assigned inside
		// the matching branches.
		String title = "";

		for (String district : districts) {
			value = 0d;

			PieShowVO vo = new PieShowVO();
			vo.setLabel(district);

			List<SumRegionSaleRegion> items = datas.getRegionSale().getTable();
			for (SumRegionSaleRegion item : items) {
				if ("".equals(currentCityName)) {// 城市未选择
					if (district.equals(item.getCityname())) {
						if (position == 0) {
							if ("ThisDay".equals(item
									.getDateType())) {
								if (corpType == 0) {
									value += item.getSaleAmount();
									title = "当日/销售额";
								} else {
									value += item.getReceivableAmount();
									title = "当日/营业额";
								}
							}
						} else if (position == 1) {
							if ("ThisMonth".equals(item
									.getDateType())) {
								if (corpType == 0) {
									value += item.getSaleAmount();
									title = "当月/销售额";
								} else {
									value += item.getReceivableAmount();
									title = "当月/营业额";
								}
							}
						}
					}
				} else {
					if (currentCityName.equals(item.getCityname())
							&& district.equals(item.getDistrictCountyName())) {
						if (position == 0) {
							if ("ThisDay".equals(item
									.getDateType())) {
								if (corpType == 0) {
									value += item.getSaleAmount();
									title = "当日/销售额";
								} else {
									value += item.getReceivableAmount();
									title = "当日/营业额";
								}
							}
						} else if (position == 1) {
							if ("ThisMonth".equals(item
									.getDateType())) {
								if (corpType == 0) {
									value += item.getSaleAmount();
									title = "当月/销售额";
								} else {
									value += item.getReceivableAmount();
									title = "当月/营业额";
								}
							}
						}
					}
				}
			}

			vo.setValue(value);

			result.add(vo);
		}

		double max = 0d;

		for (PieShowVO data : result) {
			if (data.getValue() > max) {
				max = data.getValue();
			}
		}

		// The same 100000 threshold applies, but no unit suffix is added to this chart's title.
		boolean isWan = false;
		if (max >= 100000) {
			isWan = true;
		}

		if (isWan) {
			// 达到十万则以万为单位
			for (PieShowVO data : result) {
				data.setValue(data.getValue() / 10000d);
			}
		}

		{
			ChartHelper.addChart(getApplicationContext(), layCorp2Chart, result,
					"", 0, title, false);
		}
	}

	/**
	 * Called with a tab index: 0 day sale, 1 day receivable, 2 month sale, 3 month receivable. It
	 * refreshes the total line and plots each region row of the matching date type, labelled by
	 * district. Then it redraws both trend charts and rebuilds the ranking from its first tab.
	 */
	private void retriveDataForBranch1(int position) {
		layBrahch1Chart.removeAllViews();

		TabHelper.select(getApplicationContext(), viewsBranch1, position);

		List<PieShowVO> result = new ArrayList<PieShowVO>();

		String title = "";

		// Must be set before retriveDataForBranch1Sum, the trend charts and retriveDataForBranch2
		// run, since all of them read it.
		branchType = position;

		retriveDataForBranch1Sum();

		List<SumRegionSaleRegion> regions = datas.getRegionSale().getTable();
		// Each matching row becomes its own point, so rows that share a district name are not
		// merged.
		for (SumRegionSaleRegion region : regions) {
			if (branchType == 0 || branchType == 1) {
				if ("ThisDay".equals(region.getDateType())) {
					PieShowVO vo = new PieShowVO();
					vo.setLabel(region.getDistrictCountyName());

					if (branchType == 0) {
						vo.setValue(region.getSaleAmount());
						title = "当日销售(单位:万)";
					} else {
						vo.setValue(region.getReceivableAmount());
						title = "当日营业(单位:万)";
					}

					result.add(vo);
				}
			} else {
				if ("ThisMonth".equals(region.getDateType())) {
					PieShowVO vo = new PieShowVO();
					vo.setLabel(region.getDistrictCountyName());

					if (branchType == 2) {
						vo.setValue(region.getSaleAmount());
						title = "当月销售(单位:万)";
					} else {
						vo.setValue(region.getReceivableAmount());
						title = "当月营业(单位:万)";
					}

					result.add(vo);
				}
			}
		}

		// Unlike the other charts, these values are always divided by 10000, matching the unit
		// fixed in the titles; 35000 plots as 3.5.
		for (PieShowVO data : result) {
			data.setValue(data.getValue() / 10000d);
		}

		ChartHelper.addChart(getApplicationContext(), layBrahch1Chart, result,
				"", 0,
				title, false);

		retriveDataForChart1();
		retriveDataForChart2();

		retriveDataForBranch2(0);
	}

	/**
	 * Totals the amount that branchType selects across all region rows of its date type and shows
	 * it with a matching label. An out-of-range branchType leaves the sum at 0 and the prefix
	 * empty.
	 */
	private void retriveDataForBranch1Sum() {
		List<SumRegionSaleRegion> regions = datas.getRegionSale().getTable();

		double sum = 0d;

		for (SumRegionSaleRegion region : regions) {
			if (branchType == 0
					&& "ThisDay".equals(region.getDateType())) {
				sum += region.getSaleAmount();
			} else if (branchType == 1
					&& "ThisDay".equals(region.getDateType())) {
				sum += region.getReceivableAmount();
			} else if (branchType == 2
					&& "ThisMonth".equals(region.getDateType())) {
				sum += region.getSaleAmount();
			} else if (branchType == 3
					&& "ThisMonth".equals(region.getDateType())) {
				sum += region.getReceivableAmount();
			}
		}

		String prefix = "";

		if (branchType == 0) {
			prefix = "当日销售额";
		} else if (branchType == 1) {
			prefix = "当日营业额";
		} else if (branchType == 2) {
			prefix = "当月销售额";
		} else if (branchType == 3) {
			prefix = "当月营业额";
		}

		// The total is shown unscaled through ValueHelper.formatToString, while the chart beside
		// it uses units of 10000.
		txtBranch1Sum.setText(prefix + ":" + ValueHelper.formatToString(sum));
	}

	/**
	 * Keeps ThisDay department rows for branchType 0 or 1 and ThisMonth rows for 2 or 3. It sorts
	 * them with SumRegionSaleTopCompare, given branchType and whether position is 0, keeps at most
	 * five, and appends an average row. For example, eight matching rows give five ranked rows
	 * plus the average, and three rows give four.
	 */
	private void retriveDataForBranch2(int position) {
		tops.clear();

		TabHelper.select(getApplicationContext(), viewsBranch2, position);

		List<SumRegionSaleTop> tmp = new ArrayList<SumRegionSaleTop>();

		List<SumRegionSaleTop> items = datas.getTopDepartment().getTable();

		for (SumRegionSaleTop item : items) {
			if (branchType == 0
					|| branchType == 1) {
				if ("ThisDay".equals(item.getDateType())) {
					tmp.add(item);
				}
			} else if ( branchType == 2
					|| branchType == 3) {
				if ("ThisMonth".equals(item.getDateType())) {
					tmp.add(item);
				}
			}
		}

		Collections.sort(tmp, new SumRegionSaleTopCompare(branchType,
				position == 0));

		if (tmp.size() > 5) {
			tops.addAll(tmp.subList(0, 5));
		} else {
			tops.addAll(tmp);
		}

		if (position == 1) {
			// The reversal comes after the cut, so tab 1 shows the five rows kept from its own
			// sort order, with the order turned around.
			Collections.reverse(tops);
		}

		// 添加平均
		if (tops.size() > 0) {
			SumRegionSaleTop average = new SumRegionSaleTop();
			average.setDepartmentName(getString(R.string.average_department));
			// The average figures are read from the first displayed row, after any reversal.
			average.setSaleAmount(tops.get(0).getAvgSaleAmountAmount());
			average.setReceivableAmount(tops.get(0).getAvgReceivableAmount());
			tops.add(average);
		}

		// The adapter is given the current branchType before it rebinds the refilled list.
		topAdapter.setType(branchType);

		topAdapter.notifyDataSetChanged();
		
		// Rows are rebound once, after the list has been measured.
		layBrahch2List.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so the rebind runs only once;
				// notifyDataSetChanged triggers another layout pass, which would otherwise call it
				// again.
				layBrahch2List.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				topAdapter.notifyDataSetChanged();
			}
		});
	}
}
