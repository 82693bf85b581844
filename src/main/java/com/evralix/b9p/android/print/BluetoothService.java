/*
 * Drives a printer screen's Bluetooth controls through the widgets passed in. A broadcast receiver
 * registered in the constructor keeps the screen in step with the adapter: the switch label, the
 * search button and both device lists change when Bluetooth turns on or off, when a device is
 * found, and when bonding ends. bondDevicesList and unbondDevicesList are read by position from
 * the list clicks, so each list has to be redrawn through showDevices whenever it changes. connect
 * opens the socket, sets isConnection and shows the print button; setPrint only writes while
 * isConnection is true.
 */
package com.evralix.b9p.android.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 蓝牙打印服务：打开/关闭蓝牙，把已配对的和搜索到的设备分别列在两个列表里，点已配对的设备经 RFCOMM（串口服务）连接，
 * 连接后显示打印按钮，打印时把文字按 GBK 发给打印机。点未配对的设备则发起配对，配对完成后移到已配对列表。
 */
public class BluetoothService {

	/** 串口服务（SPP）的 UUID，蓝牙打印机都用它 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Request code passed with the enable request; the result is not read here, because the state
	 * broadcast updates the screen.
	 */
	private static final int REQUEST_ENABLE_BT = 1;

	private Context context;
	private ListView unbondDevices;
	private ListView bondDevices;
	private Button switchBT;
	private ImageButton searchDevices;
	private Button printBT;

	/**
	 * Null on a device without Bluetooth; isOpen and openBluetooth check for that.
	 */
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	private List<BluetoothDevice> unbondDevicesList = new ArrayList<BluetoothDevice>();
	private List<BluetoothDevice> bondDevicesList = new ArrayList<BluetoothDevice>();
	private BluetoothSocket socket;
	private OutputStream outputStream;
	private boolean isConnection = false;

	public BluetoothService(Context context, ListView unbondDevices, ListView bondDevices, Button switchBT,
			ImageButton searchDevices, Button printBT) {
		this.context = context;
		this.unbondDevices = unbondDevices;
		this.bondDevices = bondDevices;
		this.switchBT = switchBT;
		this.searchDevices = searchDevices;
		this.printBT = printBT;
		// The label starts as "open" whatever the adapter's state; it only changes when a state
		// broadcast arrives.
		this.switchBT.setText("打开蓝牙");

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		// The receiver field is initialised before this constructor body runs, so it is not null
		// here.
		context.registerReceiver(receiver, filter);

		this.unbondDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 未配对的设备先配对，配对结果由广播送回
				BluetoothDevice device = unbondDevicesList.get(position);
				// Discovery is stopped first because a running scan slows down bonding and
				// connections.
				bluetoothAdapter.cancelDiscovery();
				if (!device.createBond()) {
					Toast.makeText(BluetoothService.this.context, "配对失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		this.bondDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				connect(bondDevicesList.get(position));
			}
		});
	}

	/** 蓝牙是否已打开 */
	public boolean isOpen() {
		return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
	}

	/** 请求打开蓝牙，打开后由状态广播更新界面 */
	public void openBluetooth(Activity activity) {
		if (bluetoothAdapter == null) {
			Toast.makeText(context, "本机没有蓝牙！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Asks the user, through the system dialog, to turn Bluetooth on.
		activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
	}

	/** 关闭蓝牙，关闭后由状态广播更新界面 */
	public void closeBluetooth() {
		disconnect();
		bluetoothAdapter.disable();
	}

	/** 搜索按钮：清空搜到的设备，重新列出已配对设备并开始搜索 */
	public void searchDevices() {
		if (!isOpen()) {
			Toast.makeText(context, "请先打开蓝牙！", Toast.LENGTH_SHORT).show();
			return;
		}
		unbondDevicesList.clear();
		// Clears the found-devices view before the new scan fills it again through ACTION_FOUND.
		showDevices(unbondDevices, unbondDevicesList);
		searchDevices2();
	}

	/** 列出已配对设备并开始搜索 */
	public void searchDevices2() {
		bondDevicesList.clear();
		Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
		// Guards against getBondedDevices giving null, for example when the adapter is not on.
		if (bonded != null) {
			bondDevicesList.addAll(bonded);
		}
		showDevices(bondDevices, bondDevicesList);
		// A scan that is still running is cancelled so that startDiscovery begins a fresh one.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
	}

	/** 把文字发给已连接的打印机，成功返回 true */
	public boolean setPrint(String printString) {
		if (!isConnection) {
			Toast.makeText(context, "请先连接打印机！", Toast.LENGTH_SHORT).show();
			return false;
		}
		try {
			// GBK matches the byte counting that BluetoothPrintFormatUtil uses for layout.
			outputStream.write(printString.getBytes("GBK"));
			outputStream.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, "打印失败！", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	private void connect(BluetoothDevice device) {
		bluetoothAdapter.cancelDiscovery();
		// Drops any earlier printer connection before opening the new one.
		disconnect();
		try {
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			// Blocks until the connection succeeds or throws an IOException.
			socket.connect();
			outputStream = socket.getOutputStream();
			isConnection = true;
			Toast.makeText(context, "连接" + deviceName(device) + "成功！", Toast.LENGTH_SHORT).show();
			printBT.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			e.printStackTrace();
			// On failure this resets isConnection and hides the print button again.
			disconnect();
			Toast.makeText(context, "连接失败！", Toast.LENGTH_SHORT).show();
		}
	}

	private void disconnect() {
		isConnection = false;
		printBT.setVisibility(View.GONE);
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
	}

	private void showDevices(ListView listView, List<BluetoothDevice> devices) {
		List<String> names = new ArrayList<String>();
		for (BluetoothDevice device : devices) {
			// Each entry takes two lines, the name and then the address; the list index matches
			// the device list index.
			names.add(deviceName(device) + "\n" + device.getAddress());
		}
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
	}

	private String deviceName(BluetoothDevice device) {
		// getName can give null, for example before the name has been read, so it is shown as
		// empty.
		return device.getName() == null ? "" : device.getName();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED
						&& !unbondDevicesList.contains(device)) {
					unbondDevicesList.add(device);
					showDevices(unbondDevices, unbondDevicesList);
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null && intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
						BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED) {
					unbondDevicesList.remove(device);
					showDevices(unbondDevices, unbondDevicesList);
					if (!bondDevicesList.contains(device)) {
						bondDevicesList.add(device);
						showDevices(bondDevices, bondDevicesList);
					}
				}
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Intermediate states such as turning on or turning off fall through both branches
				// and change nothing.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				if (state == BluetoothAdapter.STATE_ON) {
					switchBT.setText("关闭蓝牙");
					searchDevices.setEnabled(true);
					// Once the adapter is on, the bonded devices are listed and a scan starts
					// without the user pressing search.
					searchDevices2();
				} else if (state == BluetoothAdapter.STATE_OFF) {
					switchBT.setText("打开蓝牙");
					searchDevices.setEnabled(false);
					unbondDevicesList.clear();
					bondDevicesList.clear();
					showDevices(unbondDevices, unbondDevicesList);
					showDevices(bondDevices, bondDevicesList);
				}
			}
		}
	};
}
