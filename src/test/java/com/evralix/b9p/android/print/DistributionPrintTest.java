/*
 * Prints a delivery slip through Robolectric's shadow Bluetooth classes and toggles the adapter
 * from BluetoothActivity. setUp logs in, grants the location and Bluetooth permissions, and bonds
 * a single shadow printer to the default adapter. Each test sets the adapter on or off before the
 * print screen starts. The print test drains what the app writes to the printer's RFCOMM socket on
 * a background thread and decodes it as GBK to check the slip's lines.
 */
package com.evralix.b9p.android.print;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.Screens;
import com.evralix.b9p.android.distribution.handler.DistributionOrderInfoActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The delivery slip printed on a Bluetooth printer; the adapter switched on and off from the print screen. */
@RunWith(AppTestRunner.class)
public class DistributionPrintTest {

	/**
	 * The default adapter, whose enabled state and bonded devices are set through its shadow in
	 * each test.
	 */
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private BluetoothDevice printer;

	@Before
	public void setUp() {
		Screens.login();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		// The only bonded device, so the print screen's bonded list must show exactly one row.
		printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("PT-58");
		shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
	}

	@Test
	public void printsTheDeliverySlipOfAnOrder() throws Exception {
		shadowOf(adapter).setEnabled(true);
		DistributionOrderInfoActivity info = Screens.info("SO24050001");
		Screens.click(info, R.id.cmn_title_right);
		// The print screen is started after the title click returns, so the test waits for the
		// intent before building the screen from it.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		BluetoothActivity print = Screens.next(info, BluetoothActivity.class);
		ListView bonded = print.findViewById(R.id.bondDevices);
		assertEquals("关闭蓝牙", ((Button) print.findViewById(R.id.cmn_title_right)).getText().toString());
		assertEquals(1, Screens.count(bonded));

		Screens.click(bonded, 0);
		assertEquals(View.VISIBLE, print.findViewById(R.id.print).getVisibility());
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// The socket shadow exposes the bytes the app writes to the printer as a readable stream.
		InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		// The reader keeps the pipe drained while the main thread clicks print and polls. As a
		// daemon thread, it cannot keep the JVM alive while blocked on a read after the test.
		Thread reader = new Thread(() -> {
			try {
				for (int b; (b = sink.read()) >= 0;) {
					sent.write(b);
				}
			} catch (Exception e) {
				// the pipe ends with the test
			}
		});
		reader.setDaemon(true);
		reader.start();
		Screens.click(print, R.id.print);
		// Each poll decodes the whole buffer received so far, so text split across several writes
		// is found once all of it has arrived.
		waitFor(() -> new String(sent.toByteArray(), Charset.forName("GBK")).contains("顾客签字"));
		String slip = new String(sent.toByteArray(), Charset.forName("GBK"));
		assertTrue(slip, slip.contains("订单编号：SO24050001\n"));
		assertTrue(slip, slip.contains("九乐购中山路店  0571-88880011\n"));
		// The product name takes one line, with price, quantity and line total aligned on the
		// next: 1 × 899.00 = 899.00.
		assertTrue(slip, slip.contains("五粮液52度\n           899.00   1   899.00\n"));
		assertTrue(slip, slip.contains("合计：926.00元\n"));
		assertTrue(slip, slip.contains("防伪码：未填写防伪码\n"));
		// The print screen finishes itself once the slip has been sent.
		assertTrue(print.isFinishing());
	}

	@Test
	public void switchesBluetoothOnAndOff() {
		shadowOf(adapter).setEnabled(false);
		// Started directly with a printString extra, so no order is needed. With the adapter off,
		// the screen asks the system to enable it.
		BluetoothActivity print = Screens.start(BluetoothActivity.class, new Intent().putExtra("printString", "x"));
		Button switchBT = print.findViewById(R.id.cmn_title_right);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(print).getNextStartedActivity().getAction());
		assertEquals("打开蓝牙", switchBT.getText().toString());
		assertFalse(print.findViewById(R.id.cmn_title_right_img).isEnabled());

		// the user agrees: the system switches the adapter on and says so
		shadowOf(adapter).setEnabled(true);
		print.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
				BluetoothAdapter.STATE_ON));
		// Runs the receiver of the state-change broadcast on the main looper before the label, the
		// icon and the list are checked.
		Screens.idle();
		assertEquals("关闭蓝牙", switchBT.getText().toString());
		assertTrue(print.findViewById(R.id.cmn_title_right_img).isEnabled());
		assertEquals(1, Screens.count((ListView) print.findViewById(R.id.bondDevices)));

		// With the adapter on, the same title button now switches it off.
		Screens.click(print, R.id.cmn_title_right);
		assertFalse(adapter.isEnabled());
	}
}
