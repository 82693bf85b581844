/*
 * Builds the app's home screen: a grid of function tiles filtered by the logged-in user's
 * permission codes, plus two fixed shortcut views for reports and delivery. showModule turns each
 * granted permission into a PermissionItem, and onItemClick later routes a tapped tile by the code
 * stored on that item. The title-bar exit button goes through onBackPressed, which asks whether to
 * log out and then returns to LoginActivity. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and a static flag tracks whether the screen is between onResume and
 * onPause. The back key is handled in onKeyDown with a two-press-within-two-seconds exit.
 */
package com.evralix.b9p.android.main.handler;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.vo.PermissionItem;
import com.evralix.b9p.android.distribution.handler.DistributionOrderActivity;
import com.evralix.b9p.android.login.handler.LoginActivity;
import com.evralix.b9p.android.refund.handler.RefundManageActivity;
import com.evralix.b9p.android.reports.view.MainTopAdapter;
import com.evralix.b9p.android.sendgoods.handler.SendGoodsManager;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MainTopActivity extends BaseB9PActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Created on the first showModule call and bound to the grid. Later calls only notify it,
	 * because it keeps using the same itemList instance.
	 */
	private MainTopAdapter adapter;
	@ViewInject(R.id.gv)
	private GridView gv;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	/** 标题的Text */
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	private ProgressDialog dialog;
	@ViewInject(R.id.main_top_delivery)
	private View viewDelivery;
	@ViewInject(R.id.main_top_report)
	private View viewReport;

	/**
	 * Holds the tiles in display order. showModule only appends to it and never clears it, so each
	 * call adds every granted item again.
	 */
	private List<PermissionItem> itemList = new ArrayList<PermissionItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top);

		// Must run after setContentView so the annotated fields can be found in the inflated
		// layout, and before gv and the title views are used below.
		ViewUtils.inject(this);
		gv.setOnItemClickListener(this);
		showModule();
		txtTitle.setText(R.string.app_title);
		btnRight.setText(R.string.exit);
		
		// Paired with unregisterReceiver in onDestroy. Removing either call leaves the two
		// lifecycle steps unbalanced.
		registerMessageReceiver();  // used for receive msg
	}

	@OnClick(R.id.main_top_report)
	public void moveToOrderWaiting(View v) {
		Intent intent = new Intent(this, MainReportActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.main_top_delivery)
	public void moveToDeliver(View v) {
		Intent intent = new Intent(this, MainDeliverActivity.class);
		startActivity(intent);
	}

	/**
	 * Reuses the back-press path, so the exit button shows the logout confirmation rather than
	 * closing the screen directly.
	 */
	@OnClick(R.id.cmn_title_right)
	public void exitApp(View v) {
		onBackPressed();
	}

	/**
	 * 展示主页面
	 */
	private void showModule() {
		// The order of these checks fixes the order of the tiles. For example, a user who has only
		// the retail and returns permissions sees "门店销售" first and "退货" second.
		if (PermissionUtils.isHasPermission("ReportE3PRead", app.getPermissionCodes())) {
			PermissionItem permissionItem1 = new PermissionItem();
			permissionItem1.setPermissionCode("ReportE3PRead");
			permissionItem1.setDisplayName("报表");
			itemList.add(permissionItem1);
		}
		if (PermissionUtils.isHasPermission("DeliveryE3PRead", app.getPermissionCodes())) {
			PermissionItem permissionItem2 = new PermissionItem();
			permissionItem2.setPermissionCode("DeliveryE3PRead");
			permissionItem2.setDisplayName("我的配送");
			itemList.add(permissionItem2);
		}

		if (PermissionUtils.isHasPermission("B9PsaleStoreRetail", app.getPermissionCodes())) {
			PermissionItem permissionItem3 = new PermissionItem();
			permissionItem3.setPermissionCode("B9PsaleStoreRetail");
			permissionItem3.setDisplayName("门店销售");
			itemList.add(permissionItem3);
		}

		if (PermissionUtils.isHasPermission("B9PsaleCallCenter", app.getPermissionCodes())) {
			PermissionItem permissionItem4 = new PermissionItem();
			permissionItem4.setPermissionCode("B9PsaleCallCenter");
			permissionItem4.setDisplayName("门店电话销售");
			itemList.add(permissionItem4);
		}

		if (PermissionUtils.isHasPermission("B9PsaleStoreChangeOrderStatus", app.getPermissionCodes())) {
			PermissionItem permissionItem5 = new PermissionItem();
			permissionItem5.setPermissionCode("B9PsaleStoreChangeOrderStatus");
			permissionItem5.setDisplayName("配送中心");
			itemList.add(permissionItem5);
		}
		
		// The stored code differs from the permission being checked. onItemClick matches on
		// "returns", so the two strings must stay in step.
		if (PermissionUtils.isHasPermission("B9PsaleStoreProductReturnViewReturn", app.getPermissionCodes())) {
			PermissionItem permissionItem8 = new PermissionItem();
			permissionItem8.setPermissionCode("returns");
			permissionItem8.setDisplayName("退货");
			itemList.add(permissionItem8);
		}

		// Same pattern as the returns tile: the permission is checked under one name, but the tile
		// carries "send_the_goods" for routing.
		if (PermissionUtils.isHasPermission("B9PinvnStockApplicationReceiverView", app.getPermissionCodes())) {
			PermissionItem permissionItem9 = new PermissionItem();
			permissionItem9.setPermissionCode("send_the_goods");
			permissionItem9.setDisplayName("派货");
			itemList.add(permissionItem9);
		}
		
		if (adapter == null) {
			adapter = new MainTopAdapter(this, itemList);
			gv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on the item's stored code, not on its position. A code with no matching
		// branch does nothing.
		PermissionItem permissionItem = (PermissionItem) parent
				.getItemAtPosition(position);
		if (permissionItem != null) {
			if (permissionItem.getPermissionCode().equals("ReportE3PRead")) {
				Intent intent = new Intent(this, MainReportActivity.class);
				startActivity(intent);
			} else if(permissionItem.getPermissionCode().equals("DeliveryE3PRead")) {
				Intent intent = new Intent(this, MainDeliverActivity.class);
				startActivity(intent);
			} else if( permissionItem.getPermissionCode().equals("B9PsaleStoreRetail")) {
				// The retail and phone-sales tiles open the same activity. They differ only in
				// this static channel code, which has to be set before startActivity so the next
				// screen can read it.
				ApplConst.Store_ChannelCode = StoreChannelCodeEnum.StoreDirect
						.name();
				Intent intent = new Intent(this, StoreDirectManageActivity.class);
				startActivity(intent);
			} else if( permissionItem.getPermissionCode().equals("B9PsaleCallCenter")) {
				ApplConst.Store_ChannelCode = StoreChannelCodeEnum.StorePhone
						.name();
				Intent intent = new Intent(this, StoreDirectManageActivity.class);
				startActivity(intent);
			} else if( permissionItem.getPermissionCode().equals("B9PsaleStoreChangeOrderStatus")) {
				Intent intent = new Intent(this, DistributionOrderActivity.class);
				startActivity(intent);
			} else if( permissionItem.getPermissionCode().equals("request_delivery")) {
				Toast.makeText(this, "暂未开放！", Toast.LENGTH_LONG).show();
			} else if( permissionItem.getPermissionCode().equals("nventory")) {
				Toast.makeText(this, "暂未开放！", Toast.LENGTH_LONG).show();
			} else if( permissionItem.getPermissionCode().equals("returns")) {
				Intent intent = new Intent(this,
						RefundManageActivity.class);
				startActivity(intent);
			} else if( permissionItem.getPermissionCode().equals("send_the_goods")) {
				Intent intent = new Intent(this,SendGoodsManager.class);
				startActivity(intent);
			} 
		}

	}

	/**
	 * Confirming finishes every activity, clears the user on the application object, and starts
	 * LoginActivity with a "logout" flag. Cancelling only dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要注销当前用户吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishAllActivity();
						app.setUser(null);
						Intent intent = new Intent(MainTopActivity.this,
								LoginActivity.class);
						intent.putExtra("logout", true);
						startActivity(intent);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// 上次按返回键的时间，用于双击退出
    long exitTime;
    /**
     * Set by registerMessageReceiver and passed to unregisterReceiver in onDestroy.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * The action string and the extra keys that MessageReceiver reads. A sender must use these
     * same values for the receiver to match its intent.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";    

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority puts this receiver early among ordered-broadcast receivers for the action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }    
    
    /**
     * Static, so other classes can read it without an instance. It is true only between onResume
     * and onPause of this screen.
     */
    public static boolean isForeground = false;
    /**
     * Treats null, empty and whitespace-only strings alike. For example, "  " trims to length 0
     * and returns true.
     */
    public static boolean isEmpty(String s) {
        if (null == s)
            return true;
        if (s.length() == 0)
            return true;
        if (s.trim().length() == 0)
            return true;
        return false;
    }
    /**
     * Inner (non-static) class, so each instance belongs to one MainTopActivity. It ignores
     * intents whose action differs from MESSAGE_RECEIVED_ACTION.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // The extras line is added only when isEmpty is false, so null or blank extras
                // produce just the message line.
                if (!isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }
       
    
    /**
     * The flag is set before the superclass call, so it is already true while super.onResume runs.
     */
    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Unregisters the receiver that onCreate registered before the superclass tears the activity
     * down.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Only the back key on ACTION_DOWN is handled here. Returning true keeps it from reaching the
     * superclass handler, and all other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the hint. A press at 10000 ms
			// stores 10000, a second press at 11500 ms gives a difference of 1500 ≤ 2000 and
			// exits, and a second press at 13000 ms instead shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				AppExit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
