/*
 * Delivery home screen that sets up the title bar and routes each menu button to its screen. The
 * two waiting-order buttons open the same activity and differ only in the Tab extra, while the two
 * search buttons start their screens without extras.
 */
package com.evralix.b9p.android.main.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.delivery.members.handler.MemberSearchActivity;
import com.evralix.b9p.android.delivery.order.handler.OrderListActivity;
import com.evralix.b9p.android.delivery.shipping.handler.OrderWaitingActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MainDeliverActivity extends BaseB9PActivity {

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_deliver);
		// Runs after setContentView so the title views resolve before they are used below.
		ViewUtils.inject(this);

		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText(R.string.app_delivery_name);
	}

	/**
	 * The left title-bar button goes back like the system Back key.
	 */
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}

	@OnClick(R.id.delivery_waiting_order)
	public void deliveryWaitingOrder(View v) {
		Intent intent = new Intent(this, OrderWaitingActivity.class);
		Bundle bundle = new Bundle();
		// The key "Tab" and its values 0 and 1 are the only difference between this and
		// deliveryOrdering, so the receiving activity must read that key to tell them apart.
		bundle.putInt("Tab", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@OnClick(R.id.delivery_ordering)
	public void deliveryOrdering(View v) {
		Intent intent = new Intent(this, OrderWaitingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("Tab", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@OnClick(R.id.delivery_order_search)
	public void deliveryOrderSearch(View v) {
		Intent intent = new Intent();
		intent.setClass(this, OrderListActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.delivery_customer_search)
	public void deliveryCustomerSearch(View v) {
		Intent intent = new Intent(this, MemberSearchActivity.class);
		startActivity(intent);
	}

}
