/*
 * Shows the orders matching a SearchCriteriaVO passed in the launching Intent, with a title-bar
 * button that filters them by delivery status. At creation it requests the status list first, and
 * requests the first page of orders only once that request answers. Both requests go through one
 * DistributionService whose two callbacks are registered in initView. Orders from each answered
 * page are appended to one shared list. Refresh and a new status filter clear that list and
 * restart at page one.
 */
package com.evralix.b9p.android.distribution.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.XListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.listener.GetOrderStatusListCallBackListener;
import com.evralix.b9p.android.distribution.service.DistributionService;
import com.evralix.b9p.android.distribution.service.DistributionServiceImpl;
import com.evralix.b9p.android.distribution.view.OrderStatusAdapter;
import com.evralix.b9p.android.distribution.view.SearchOrderListAdapter;
import com.evralix.b9p.android.distribution.vo.OrderStatusVo;
import com.evralix.b9p.android.distribution.vo.SearchCriteriaVO;
import com.evralix.b9p.android.distribution.vo.SearchOrderVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchOrderListActivity extends BaseB9PActivity implements XListView.IXListViewListener {
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.lv)
	private XListView lv;
	@ViewInject(R.id.order_status_ll)
	private LinearLayout order_status_ll;
	@ViewInject(R.id.order_status_lv)
	private ListView order_status_lv;
	private OrderStatusAdapter orderStatusAdapter;
	private SearchOrderListAdapter searchOrderListAdapter;
	/**
	 * Status choices for the dropdown. After each successful load this list starts with a
	 * synthetic "全部" entry whose code is the empty string.
	 */
	private List<OrderStatusVo> statusList = new ArrayList<OrderStatusVo>();
	/**
	 * This is the adapter's backing list, and pages are appended in arrival order. It is therefore
	 * cleared before any request that should start again from page one.
	 */
	private List<SearchOrderVO> orderlist = new ArrayList<SearchOrderVO>();
	private DistributionService distributionService = new DistributionServiceImpl();
	private SearchCriteriaVO searchCriteriaVO = new SearchCriteriaVO();
	/**
	 * Page number last requested. onLoadMore raises it before asking, and the order failure
	 * callback lowers it again, never below 1.
	 */
	private int pageindex = 1;
	/**
	 * Progress dialog of the order request in flight. Both order callbacks dismiss it, so each
	 * path that calls getSearchOrderList assigns it first.
	 */
	ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_order_list);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单列表");

		btnRight.setText("全部");
		btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou2, 0);

		initView();
	}

	private void initView() {
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);

		Intent intent = getIntent();

		if (intent.hasExtra("searchCriteriaVO")) {
			searchCriteriaVO = (SearchCriteriaVO) intent.getSerializableExtra("searchCriteriaVO");
		}

		// The first order request is sent only from inside this status callback. So the order list
		// loads after the status list answers, whether or not the status request succeeds.
		distributionService.setOrderStatusListCallBackListener(new GetOrderStatusListCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				// A code above zero means the status table can be read. With any other code the
				// table is skipped, but the order request below still runs.
				if (result.getCode() > 0) {

					List<OrderStatusVo> list = ApplConst.GSON.fromJson(result.getData().get("Table"),
							new TypeToken<List<OrderStatusVo>>() {
							}.getType());
					if (list == null) {
						System.out.println("订单状态列表获取失败");
					} else {

						statusList.clear();
						// The empty code makes this entry match criteria whose status is empty, so
						// an unfiltered search labels the button "全部".
						OrderStatusVo allStatus = new OrderStatusVo();
						allStatus.setItemName("全部");
						allStatus.setDictionaryItemCode("");
						statusList.add(allStatus);
						for (OrderStatusVo pro : list) {
							statusList.add(pro);
						}

						if (orderStatusAdapter == null) {
							orderStatusAdapter = new OrderStatusAdapter(SearchOrderListActivity.this, statusList);
							order_status_lv.setAdapter(orderStatusAdapter);

						} else {
							orderStatusAdapter.notifyDataSetChanged();
						}
						// Labels the button with the name of the entry whose code equals the
						// requested status; if several match, the last one wins. With no match,
						// the initial "全部" stays.
						if (searchCriteriaVO != null) {
							for (OrderStatusVo status : statusList) {
								if (status.getDictionaryItemCode().equals(searchCriteriaVO.getDelStauts())) {
									btnRight.setText(status.getItemName() == null ? "" : status.getItemName());
								}
							}
						}
					}

				}

				if (searchCriteriaVO != null) {
					orderlist.clear();
					dialog = new ProgressDialog(SearchOrderListActivity.this);
					dialog = ProgressDialog.show(SearchOrderListActivity.this, "数据加载", "数据加载中，请稍后..");
					distributionService.getSearchOrderList(searchCriteriaVO);
				}

			}

			@Override
			public void OnFailure(ServiceException t) {
				t.printStackTrace();
				System.out.println("订单状态列表获取失败");
				if (searchCriteriaVO != null) {
					orderlist.clear();
					dialog = ProgressDialog.show(SearchOrderListActivity.this, "数据加载", "数据加载中，请稍后..");
					distributionService.getSearchOrderList(searchCriteriaVO);
				}

			}
		});
		distributionService.getOrderStatusList();

		distributionService.setSearchOrderListCallBackListener(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				// Closes the dialog opened with the request before the result is checked, so it
				// also closes on an error code.
				dialog.dismiss();
				// Unlike the status call, a code of zero is accepted here. Parsed rows are
				// appended to orderlist instead of replacing it, which is how load-more pages
				// build up.
				if (result.getCode() >= 0) {
					List<SearchOrderVO> list = ApplConst.GSON.fromJson(result.getData().get("Table"),
							new TypeToken<List<SearchOrderVO>>() {
							}.getType());
					if (list != null) {
						for (SearchOrderVO orderVo : list) {
							orderlist.add(orderVo);
						}
						if (searchOrderListAdapter == null) {
							searchOrderListAdapter = new SearchOrderListAdapter(SearchOrderListActivity.this, orderlist);
							lv.setAdapter(searchOrderListAdapter);
						} else {
							searchOrderListAdapter.notifyDataSetChanged();
						}
					}

				}

			}

			@Override
			public void OnFailure(ServiceException t) {
				dialog.dismiss();
				t.printStackTrace();

				ErrorVO evo = new ErrorVO();
				evo.setErrormessage(t.getMessage());
				evo.setExceptiontype("CommonException");
				// Undoes the increment made by onLoadMore so the next pull asks for the same page
				// again. For example, failing on page 3 leaves pageindex at 2, and the next
				// load-more asks for 3 again; on page 1 it stays 1.
				if (pageindex > 1) {
					pageindex--;
				}
				Toast.makeText(SearchOrderListActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();

			}
		});

	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		this.onBackPressed();
	}

	@OnClick(R.id.cmn_title_right)
	public void orderStates(View v) {
		if (order_status_ll.getVisibility() == View.GONE) {
			order_status_ll.setVisibility(View.VISIBLE);
		} else {
			order_status_ll.setVisibility(View.GONE);
		}
	}

	@OnItemClick(R.id.lv)
	public void lvItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@OnItemClick(R.id.order_status_lv)
	public void orderStatusLvItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picking a status restarts the search at page 1 with that status code. Shown rows are
		// cleared first so the new results are not appended after the old ones.
		OrderStatusVo statusVo = (OrderStatusVo) parent.getItemAtPosition(position);
		if (statusVo != null) {
			btnRight.setText(statusVo.getItemName() == null ? "" : statusVo.getItemName());
			searchCriteriaVO.setDelStauts(statusVo.getDictionaryItemCode());
			pageindex = 1;
			searchCriteriaVO.setPageindex(pageindex);
			orderlist.clear();
			if (searchOrderListAdapter != null) {
				searchOrderListAdapter.notifyDataSetChanged();
			}
			dialog = new ProgressDialog(SearchOrderListActivity.this);
			dialog = ProgressDialog.show(SearchOrderListActivity.this, "数据加载", "数据加载中，请稍后..");
			distributionService.getSearchOrderList(searchCriteriaVO);
		}
		order_status_ll.setVisibility(View.GONE);
	}

	/**
	 * Ends the list's refresh and load-more indicators and stamps the current time as the refresh
	 * time. Callers run it right after sending the request, not when the request answers.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(DateUtil.parseToYYYYMMDDHHMMSS(new Date()));
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh drops all rows and reloads page 1 with the current criteria.
		orderlist.clear();
		if (searchOrderListAdapter != null) {
			searchOrderListAdapter.notifyDataSetChanged();
		}
		pageindex = 1;
		searchCriteriaVO.setPageindex(pageindex);
		dialog = new ProgressDialog(SearchOrderListActivity.this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		distributionService.getSearchOrderList(searchCriteriaVO);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page. The order callback appends its rows, and a failure steps
		// pageindex back.
		pageindex++;
		searchCriteriaVO.setPageindex(pageindex);
		dialog = new ProgressDialog(SearchOrderListActivity.this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		distributionService.getSearchOrderList(searchCriteriaVO);
		onLoad();

	}

}
