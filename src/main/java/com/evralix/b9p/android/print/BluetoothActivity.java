/*
 * Runs the Bluetooth printing screen: it takes the text to print and the calling screen's name
 * from intent extras, then hands its list views and buttons to a BluetoothService that lists and
 * connects devices. On Android 6 and later, init runs only after coarse location is granted;
 * otherwise it runs at once. The title-bar buttons toggle Bluetooth and search for devices, and a
 * successful print goes back, with result code RESULT_FOR_SUBMIT when the caller was the order
 * settlement screen.
 */
package com.evralix.b9p.android.print;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.util.MPermissionUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 创建蓝牙打印Activity
 */
public class BluetoothActivity extends BaseB9PActivity {

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.cmn_title_right_img)
	private ImageButton btnRight_img;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.print)
	private Button print;
	private ListView unbondDevices;
	private ListView bondDevices;
	/**
	 * Result code set after a successful print when comeFrom names
	 * StoreDirectOrderSettlementActivity.
	 */
	private static final int RESULT_FOR_SUBMIT = 2;
	private Context context = null;

	/**
	 * Stays null until init runs, which does not happen if location permission is denied. That is
	 * why the title-bar handlers check it first.
	 */
	private BluetoothService bluetoothService = null;
	private String printString;
	private String comeFrom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_layout);
		ViewUtils.inject(this);
		context = this;
		btnLeft.setVisibility(View.VISIBLE);
		
		txtTitle.setText("蓝牙打印");
		btnRight_img.setVisibility(View.VISIBLE);
		// Starts hidden. The button is passed to BluetoothService in init.
		print.setVisibility(View.GONE);
		
		unbondDevices = (ListView) this.findViewById(R.id.unbondDevices);
		bondDevices = (ListView) this.findViewById(R.id.bondDevices);

		// Requests coarse location before touching Bluetooth. If the user denies it, only a tips
		// dialog is shown and init is skipped.
		if (MPermissionUtils.isOverMarshmallow()){
			MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
					new MPermissionUtils.OnPermissionListener(){
						@Override
						public void onPermissionGranted() {
							System.out.print("位置服务授权成功!");
							init();
						}

						@Override
						public void onPermissionDenied() {
							MPermissionUtils.showTipsDialog(BluetoothActivity.this);
						}
					});
		}
		else{
			init();
		}

	}
	
	private void init() {
		Intent intent = getIntent();
		// Each extra is read only if present, so a missing one leaves the field null.
		if (intent.hasExtra("printString")) {
			printString = intent.getStringExtra("printString");
		}

		if (intent.hasExtra("comeFrom")) {
			comeFrom = intent.getStringExtra("comeFrom");
		}

		bluetoothService = new BluetoothService(context, unbondDevices,
				bondDevices, btnRight, btnRight_img, print);

		// When Bluetooth is already on, device search starts immediately. Otherwise the search
		// button is disabled and the service is asked to turn Bluetooth on.
		if (bluetoothService.isOpen()) {
			System.out.println("蓝牙有开!");
			btnRight.setText("关闭蓝牙");
			bluetoothService.searchDevices2();
		} else {
			System.out.println("蓝牙没开!");
			btnRight_img.setEnabled(false);
			bluetoothService.openBluetooth(this);
		}
	}
	
	/**
	 * These setters only replace this activity's fields. The service keeps whatever view
	 * references it was given in init.
	 */
	public void setSwitchBT(Button switchBT) {
		this.btnRight = switchBT;
	}

	public void setSearchDevices(ImageButton searchDevices) {
		this.btnRight_img = searchDevices;
	}

	public void setUnbondDevices(ListView unbondDevices) {
		this.unbondDevices = unbondDevices;
	}

	/**
	 * 左边标题栏
	 */
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}

	/**
	 * 蓝牙开关，右边标题栏
	 */
	@OnClick(R.id.cmn_title_right)
	private void shopper(View v) {
		if (bluetoothService == null) {
			return;
		}
		if (!bluetoothService.isOpen()) {
			System.out.println("蓝牙关闭的情况");
			bluetoothService.openBluetooth(this);
		} else {
			System.out.println("蓝牙打开的情况");
			// 当蓝牙已经打开，则关闭蓝牙
			bluetoothService.closeBluetooth();
		}
	}

	@OnClick(R.id.cmn_title_right_img)
	private void search(View v) {
		if (bluetoothService == null) {
			return;
		}
		bluetoothService.searchDevices();

	}

	@OnClick(R.id.print)
	private void print(View v) {

		// Goes back only when setPrint reports success. On failure the screen stays open.
		boolean printResult = bluetoothService.setPrint(printString);
		if (printResult) {
			if (comeFrom != null && !comeFrom.equals("") && comeFrom.equals("StoreDirectOrderSettlementActivity")) {
				setResult(RESULT_FOR_SUBMIT);
				onBackPressed();
			} else {
				onBackPressed();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back-key event goes through onBackPressed and is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
