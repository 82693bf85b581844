/*
 * Shows a stock-check list screen with three tab labels and a pull-to-refresh list. onCreate
 * inflates the layout, then setupView looks up the widgets and wires the tab clicks, then initView
 * enables pulling at both ends of the XListView; the order matters because initView uses the list
 * that setupView found. A tab click shows only its own indicator view and hides the other two.
 * Refresh and load-more both end at once in onLoad, which stops the list's spinners and stamps the
 * refresh time.
 */
package com.evralix.b9p.android.stockchecks.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.view.XListView;
import com.evralix.mobile.android.core.util.DateUtil;

import java.util.Date;

public class StockChecksListActivity extends BaseB9PActivity implements View.OnClickListener , XListView.IXListViewListener{

	private TextView ready_checks;
	private TextView checking;
	private TextView check_end;
	private View view1;
	private View view2;
	private View view3;
	private XListView xlv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.stock_checks_list);
		setupView();
		initView();
	}

	private void setupView() {
		ready_checks = (TextView) findViewById(R.id.ready_checks);
		ready_checks.setOnClickListener(this);
		checking = (TextView) findViewById(R.id.checking);
		checking.setOnClickListener(this);
		check_end = (TextView) findViewById(R.id.check_end);
		check_end.setOnClickListener(this);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		xlv = (XListView) findViewById(R.id.lv);
	}

	private void initView() {
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the three tab ids are handled; a click from any other view falls through and
		// changes nothing.
		switch (v.getId()) {
		case R.id.ready_checks:
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			break;
		case R.id.checking:
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.GONE);
			break;
		case R.id.check_end:
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
		xlv.setRefreshTime(DateUtil.parseToYYYYMMDDHHMMSS(new Date()));
	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

}
