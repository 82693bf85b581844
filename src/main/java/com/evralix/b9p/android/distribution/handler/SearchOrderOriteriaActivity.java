/*
 * Collects order search criteria and opens SearchOrderListActivity with them. Three toggle buttons
 * open dropdown panels, and opening one hides the other two. Choices made in the panels update the
 * shown text and the fields orderStatus and searchType. The quick-query label decides which dates
 * are written into the start and end fields, but only when Search is pressed; the custom option
 * shows date pickers instead. Search then validates the dates and phone number, builds a
 * first-page SearchCriteriaVO and passes it in the Intent.
 */
package com.evralix.b9p.android.distribution.handler;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.view.MyDatePickerDialog;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.listener.GetOrderStatusListCallBackListener;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.view.OrderStatusAdapter;
import com.evralix.b9p.android.distribution.vo.OrderStatusVo;
import com.evralix.b9p.android.distribution.vo.SearchCriteriaVO;
import com.evralix.b9p.android.distribution.vo.SearchTypeEnum;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.util.DateUtil;
import com.evralix.mobile.android.core.util.ValidateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchOrderOriteriaActivity extends BaseB9PActivity {

	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.quick_query)
	private TextView quick_query;
	@ViewInject(R.id.order_status)
	private TextView order_status;
	@ViewInject(R.id.search_type)
	private TextView search_type;
	@ViewInject(R.id.search_content)
	private TextView search_content;
	@ViewInject(R.id.date_start)
	private TextView date_start;
	@ViewInject(R.id.date_end)
	private TextView date_end;
	@ViewInject(R.id.quick_query_ll)
	private LinearLayout quick_query_ll;
	@ViewInject(R.id.order_status_ll)
	private LinearLayout order_status_ll;
	@ViewInject(R.id.search_type_ll)
	private LinearLayout search_type_ll;
	@ViewInject(R.id.date_ll)
	private LinearLayout date_ll;
	@ViewInject(R.id.order_status_lv)
	private ListView order_status_lv;
	@ViewInject(R.id.search)
	private Button search;
	private OrderStatusAdapter orderStatusAdapter;
	private List<OrderStatusVo> statusList = new ArrayList<OrderStatusVo>();
	private DistributionService distributionService = new DistributionServiceImpl();
	/**
	 * Code of the chosen status. The empty default is sent when no status has been picked.
	 */
	private String orderStatus = "";
	/**
	 * Name of a SearchTypeEnum constant that tells the search which field search_content holds. It
	 * starts as phone search.
	 */
	private String searchType = SearchTypeEnum.Phone.name();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_order_criteria);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单搜索");

		initView();
	}

	private void initView() {
		distributionService.setOrderStatusListCallBackListener(new GetOrderStatusListCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				// Only a code above zero fills the dropdown. Otherwise the dropdown stays empty
				// and orderStatus keeps "".
				if (result.getCode() > 0) {

					List<OrderStatusVo> list = ApplConst.GSON.fromJson(result.getData().get("Table"),
							new TypeToken<List<OrderStatusVo>>() {
							}.getType());
					if (list == null) {
						System.out.println("订单状态列表获取失败");
					} else {

						statusList.clear();
						// This leading "全部" entry gets no dictionary code here. Picking it stores
						// whatever a new OrderStatusVo returns from getDictionaryItemCode.
						OrderStatusVo allStatus = new OrderStatusVo();
						allStatus.setItemName("全部");
						statusList.add(allStatus);
						for (OrderStatusVo pro : list) {
							statusList.add(pro);
						}

						if (orderStatusAdapter == null) {
							orderStatusAdapter = new OrderStatusAdapter(SearchOrderOriteriaActivity.this, statusList);
							order_status_lv.setAdapter(orderStatusAdapter);

						} else {
							orderStatusAdapter.notifyDataSetChanged();
						}
					}

				}

			}

			@Override
			public void OnFailure(ServiceException t) {
				t.printStackTrace();
				System.out.println("订单状态列表获取失败");

			}
		});
		distributionService.getOrderStatusList();
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		this.onBackPressed();
	}

	@OnClick(R.id.quick_query)
	public void quickQueryClick(View v) {
		if (quick_query_ll.getVisibility() == View.GONE) {

			quick_query_ll.setVisibility(View.VISIBLE);
			order_status_ll.setVisibility(View.GONE);
			search_type_ll.setVisibility(View.GONE);
		} else {
			quick_query_ll.setVisibility(View.GONE);
		}

	}

	@OnClick(R.id.order_status)
	public void orderStatusClick(View v) {
		if (order_status_ll.getVisibility() == View.GONE) {
			// the popup sits lower when the custom date row is shown
			if (date_ll.getVisibility() == View.GONE) {
				order_status_ll.setTop(170);
			} else {
				order_status_ll.setTop(215);
			}
			order_status_ll.setVisibility(View.VISIBLE);
			quick_query_ll.setVisibility(View.GONE);
			search_type_ll.setVisibility(View.GONE);
		} else {
			order_status_ll.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.search_type)
	public void searchTypeClick(View v) {
		if (search_type_ll.getVisibility() == View.GONE) {

			search_type_ll.setVisibility(View.VISIBLE);
			quick_query_ll.setVisibility(View.GONE);
			order_status_ll.setVisibility(View.GONE);
		} else {
			search_type_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * The quick-range buttons only set the label and hide the custom date row. searchClick
	 * computes the dates themselves from that label when Search is pressed.
	 */
	@OnClick(R.id.today)
	public void tadayClick(View v) {
		quick_query.setText("今天");
		quick_query_ll.setVisibility(View.GONE);
		date_ll.setVisibility(View.GONE);

	}

	@OnClick(R.id.week)
	public void weekClick(View v) {
		quick_query.setText("前一周");
		quick_query_ll.setVisibility(View.GONE);
		date_ll.setVisibility(View.GONE);

	}

	@OnClick(R.id.month)
	public void monthClick(View v) {
		quick_query.setText("前30天");
		quick_query_ll.setVisibility(View.GONE);
		date_ll.setVisibility(View.GONE);
	}

	/**
	 * Custom range empties both dates and shows the row whose fields open date pickers.
	 */
	@OnClick(R.id.other)
	public void otherClick(View v) {
		quick_query.setText("自定义");
		quick_query_ll.setVisibility(View.GONE);
		date_start.setText("");
		date_end.setText("");
		date_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * The label and the enum name are set together. searchClick tests the enum name, not the
	 * label, to decide on phone validation.
	 */
	@OnClick(R.id.mobile)
	public void mobileClick(View v) {
		search_type.setText("电话号码");
		searchType = SearchTypeEnum.Phone.name();
		search_type_ll.setVisibility(View.GONE);
	}

	@OnClick(R.id.name)
	public void nameClick(View v) {
		search_type.setText("姓名");
		searchType = SearchTypeEnum.Name.name();
		search_type_ll.setVisibility(View.GONE);
	}

	@OnClick(R.id.vip)
	public void vipClick(View v) {
		search_type.setText("会员号");
		searchType = SearchTypeEnum.MemberCode.name();
		search_type_ll.setVisibility(View.GONE);
	}

	@OnClick(R.id.date_start)
	public void dateStartClick(View v) {
		getDate(date_start);
	}

	@OnClick(R.id.date_end)
	public void dateEndClick(View v) {
		getDate(date_end);
	}

	@OnClick(R.id.search)
	public void searchClick(View v) {
		order_status_ll.setVisibility(View.GONE);
		quick_query_ll.setVisibility(View.GONE);
		search_type_ll.setVisibility(View.GONE);
		// The label text selects the range. For example, "前一周" puts today minus 7 days in
		// date_start and today in date_end. For "自定义" or any other label, the fields keep what
		// they already hold, such as text written by the pickers.
		if (quick_query.getText().toString().equals("今天")) {
			date_start.setText(DateUtil.parseToYYYYMMDD(new Date()));
			date_end.setText(DateUtil.parseToYYYYMMDD(new Date()));
		} else if (quick_query.getText().toString().equals("前一周")) {
			date_start.setText(DateUtil.parseToYYYYMMDD(DateUtil.getDateBefore(new Date(), 7)));
			date_end.setText(DateUtil.parseToYYYYMMDD(new Date()));
		} else if (quick_query.getText().toString().equals("前30天")) {
			date_start.setText(DateUtil.parseToYYYYMMDD(DateUtil.getDateBefore(new Date(), 30)));
			date_end.setText(DateUtil.parseToYYYYMMDD(new Date()));
		} else if (quick_query.getText().toString().equals("自定义")) {

		}
		// Checks run in this order and stop at the first failure: only one date filled, start
		// after end, then a non-empty phone search that is not a mobile number. Leaving both dates
		// empty passes and sends empty dates.
		if (date_start.getText().toString().equals("") && !date_end.getText().toString().equals("")) {
			Toast.makeText(this, "请填写起始时间！", Toast.LENGTH_LONG).show();
		} else if (!date_start.getText().toString().equals("") && date_end.getText().toString().equals("")) {
			Toast.makeText(this, "请填写结束时间！", Toast.LENGTH_LONG).show();
		} else if (!date_start.getText().toString().equals("") && !date_end.getText().toString().equals("")
				&& (DateUtil.parseFromYYYYMMDD(date_start.getText().toString()).getTime() > DateUtil
						.parseFromYYYYMMDD(date_end.getText().toString()).getTime())) {
			// Compares parsed day values, so a start equal to the end passes as a one-day range.
			Toast.makeText(this, "起始时间不能大于结束时间！", Toast.LENGTH_LONG).show();
		} else if (searchType.equals(SearchTypeEnum.Phone.name()) && !search_content.getText().toString().equals("")
				&& !ValidateUtil.isMobilePhoneNumber(search_content.getText().toString())) {
			Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
		} else {
			SearchCriteriaVO searchCriteriaVO = new SearchCriteriaVO();

			// Branch and department come from the current user record held by app, not from the
			// form.
			searchCriteriaVO.setBranchID(app.getUser_2().getBranchID());
			searchCriteriaVO.setDepartmentID(app.getUser_2().getDepartmentID());

			searchCriteriaVO.setDelStauts(orderStatus);
			// A time of day is appended so the range covers whole days: the start gets 00:00:00
			// and the end gets 23:59:59. An empty date stays empty.
			searchCriteriaVO.setStartDate(
					date_start.getText().toString().equals("") ? "" : date_start.getText().toString() + " 00:00:00");
			searchCriteriaVO
					.setEndDate(date_end.getText().toString().equals("") ? "" : date_end.getText().toString() + " 23:59:59");
			// The list screen starts from this page 1 with 10 rows per page and raises the page
			// index itself.
			searchCriteriaVO.setPageindex(1);
			searchCriteriaVO.setPagesize(10);
			searchCriteriaVO.setSearchType(searchType);
			searchCriteriaVO.setSearchContent(search_content.getText().toString());

			Intent intent = new Intent(this, SearchOrderListActivity.class);
			intent.putExtra("searchCriteriaVO", searchCriteriaVO);
			startActivity(intent);
		}
	}

	@OnItemClick(R.id.order_status_lv)
	public void orderStatusLvItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The picked entry's name becomes the label and its code is kept for the search, then the
		// panel closes.
		OrderStatusVo statusVo = (OrderStatusVo) parent.getItemAtPosition(position);
		order_status.setText(statusVo.getItemName());
		orderStatus = statusVo.getDictionaryItemCode();
		order_status_ll.setVisibility(View.GONE);
	}

	/**
	 * Opens a date picker seeded from the field's current text, or from today when the field is
	 * empty. It writes the picked date back into that field.
	 */
	private void getDate(final TextView date_text) {

		Calendar calendar = Calendar.getInstance();

		if (!date_text.getText().toString().equals("")) {
			calendar.setTime(DateUtil.parseFromYYYYMMDD(date_text.getText().toString()));
		}

		new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				// DatePicker months are zero-based, hence month + 1. The parts are not
				// zero-padded, so month index 2 and day 5 become year-3-5. getDate and searchClick
				// later parse this same text back with DateUtil.parseFromYYYYMMDD.
				date_text.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

	}
}
