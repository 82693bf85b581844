/*
 * Walks order DO2002 through the delivery payment screens and checks what the back end records.
 * Most tests start with toPay: open the order's confirm screen and confirm it, land on the sign
 * screen, type a coupon and move on to the payment-method screen. A test then picks a tender, such
 * as cash, a coupon, a scanned pay code, a bank card, another online method, the stored-value card
 * or a cash-and-bank mix. It taps pay, waits for the success toast and compares the order's
 * Payments with the expected JSON. The confirm and sign screens are kept in fields so later steps
 * can hand results back down the chain.
 */
package com.evralix.b9p.android.common.paymentmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentBankActivity;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentMethodToPayActivity;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentOnlineActivity;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentSignActivity;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentUnionActivity;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.evralix.b9p.android.delivery.DeliveryTestBase;
import com.evralix.b9p.android.delivery.shipping.handler.OrderConfirmActivity;
import com.evralix.b9p.android.zxing.activity.CaptureActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import backend.ops.StoreDirectOps;

/** Collecting an order's payment (my-delivery flow), then signing it. */
public class DeliveryPaymentTest extends DeliveryTestBase {

	/**
	 * Kept as fields so a test can return results to these screens after the deeper screens
	 * finish.
	 */
	private OrderConfirmActivity confirm;
	private PaymentSignActivity sign;

	/** Order DO2002 (100.00 to collect) from its confirm screen to the payment screen, with the coupon typed. */
	private PaymentMethodToPayActivity toPay(String coupon) {
		confirm = open("DO2002", "5002", "confirm");
		click(root(confirm), R.id.confirm);
		sign = next(confirm, PaymentSignActivity.class);
		assertEquals("¥100.00", text(root(sign), R.id.payment_orderamout));
		((EditText) sign.findViewById(R.id.payment_voucher)).setText(coupon);
		click(root(sign), R.id.payment_online_paybtn);
		// Paying from the sign screen starts the payment-method screen, which next returns.
		return next(sign, PaymentMethodToPayActivity.class);
	}

	@Test
	public void cashPaysWithTheOnlineSignature() {
		confirm = open("DO2002", "5002", "confirm");
		click(root(confirm), R.id.confirm);
		sign = next(confirm, PaymentSignActivity.class);
		// Opens signing; sign() supplies the signature, and the toast confirms its upload.
		click(root(sign), R.id.payment_online_sing_btn);
		sign();
		waitForToast("签名上传成功！");
		click(root(sign), R.id.payment_online_paybtn);
		PaymentMethodToPayActivity toPay = next(sign, PaymentMethodToPayActivity.class);
		// With no coupon typed, the whole 100.00 is offered as cash.
		assertEquals("¥100.00", text(root(toPay), R.id.payment_method_cash));
		click(root(toPay), R.id.payment_method_gopay_btn);
		waitForToast("订单提交成功");
		// Results go back down the chain, from payment to sign and then from sign to confirm,
		// after which the confirm screen must be finishing.
		returnResult(sign, toPay);
		returnResult(confirm, sign);
		assertTrue(confirm.isFinishing());
		JsonObject order = order("DO2002");
		assertEquals("Delivered", order.get("OrderDelStatusKey").getAsString());
		// Payments is compared as JSON text, so the field order and the 100.0 number form both
		// matter.
		assertEquals("[{\"PaymentMethodID\":1,\"PaymentAmount\":100.0}]", order.get("Payments").toString());
		// The order must name the first stored signature image, the one uploaded above.
		assertEquals(BackendServer.get().data("delivery").getAsJsonArray("signImages").get(0).getAsJsonObject().get("ImageName"),
				order.get("ImageName"));
	}

	@Test
	public void aCouponPaysPartOfTheOrderOnce() {
		PaymentMethodToPayActivity toPay = toPay("YH10");
		// Coupon YH10 takes 10.00 off, so 100.00 − 10.00 leaves 90.00 to pay.
		assertEquals("¥90.00", text(root(toPay), R.id.payment_method_paidamount));
		click(root(toPay), R.id.payment_method_gopay_btn);
		waitForToast("订单提交成功");
		// Cash pays 90.0 as method 1 and the coupon 10.0 as method 4, in that order; 90 + 10 makes
		// the full 100.
		assertEquals("[{\"PaymentMethodID\":1,\"PaymentAmount\":90.0},{\"PaymentMethodID\":4,\"PaymentAmount\":10.0}]",
				order("DO2002").get("Payments").toString());
		// Paying marks the coupon as used in the storedirect data.
		assertTrue(coupon("YH10").get("Used").getAsBoolean());
	}

	@Test
	public void aCouponClearedAfterBackingOutIsNotDeducted() {
		PaymentMethodToPayActivity toPay = toPay("YH10");
		assertEquals("¥90.00", text(root(toPay), R.id.payment_method_paidamount));
		// The title's left button backs out of the payment screen.
		click(root(toPay), R.id.cmn_title_left);
		// The result goes back to the sign screen, where the coupon field is then cleared before
		// paying again.
		returnResult(sign, toPay);
		((EditText) sign.findViewById(R.id.payment_voucher)).setText("");
		click(root(sign), R.id.payment_online_paybtn);
		toPay = next(sign, PaymentMethodToPayActivity.class);
		// Back at the full 100.00, so the 90.00 worked out earlier was not kept.
		assertEquals("¥100.00", text(root(toPay), R.id.payment_method_paidamount));
		click(root(toPay), R.id.payment_method_gopay_btn);
		waitForToast("订单提交成功");
		assertEquals("[{\"PaymentMethodID\":1,\"PaymentAmount\":100.0}]", order("DO2002").get("Payments").toString());
		// The coupon stays unused, because the order was paid without it.
		assertFalse(coupon("YH10").get("Used").getAsBoolean());
	}

	@Test
	public void aUsedCouponIsRefused() {
		confirm = open("DO2002", "5002", "confirm");
		click(root(confirm), R.id.confirm);
		sign = next(confirm, PaymentSignActivity.class);
		((EditText) sign.findViewById(R.id.payment_voucher)).setText("OLD5");
		// OLD5 is already used in the server's data, so the sign screen shows a MessageDialog and
		// does not move on.
		click(root(sign), R.id.payment_online_paybtn);
		AppTestRunner.waitFor(() -> latestDialog() instanceof MessageDialog);
		assertTrue(allText(latestDialog().getWindow().getDecorView()).contains("优惠券已使用"));
		// No payment-method screen was started.
		assertEquals(null, shadowOf(sign).peekNextStartedActivity());
	}

	@Test
	public void aScannedPayCodeIsChargedOnceTheCustomerHasPaid() {
		// The camera permission is granted up front so the capture screen can open the camera.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		PaymentMethodToPayActivity toPay = toPay("");
		// The first scan comes before the customer has paid, so the charge fails and the order
		// keeps its on-the-way status.
		scan(toPay, "286512345678901234");
		waitForToast("支付失败！");
		assertEquals("DeliveryOnTheWay", order("DO2002").get("OrderDelStatusKey").getAsString());

		// After StoreDirectOps.payWith for this code, the same scan is charged.
		StoreDirectOps.payWith("286512345678901234");
		scan(toPay, "286512345678901234");
		waitForToast("订单提交成功");
		// The scanned code pays the full 100.0 as method 11.
		assertEquals("[{\"PaymentMethodID\":11,\"PaymentAmount\":100.0}]", order("DO2002").get("Payments").toString());
	}

	/** Taps Alipay, shows the camera a QR code holding payCode and hands the scan back. */
	private void scan(PaymentMethodToPayActivity toPay, String payCode) {
		// The Alipay entry opens CaptureActivity for a result.
		click(root(toPay), R.id.payment_alipay_lin);
		CaptureActivity capture = next(toPay, CaptureActivity.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview))
				.getFakeSurfaceHolder();
		// The callbacks are copied to an array first, so a callback that changes the holder's list
		// during surfaceCreated cannot disturb the loop.
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
		// The camera is read from the activity's private field named camera.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		// A frame of zeros holds no code, so the capture screen must still be open afterwards.
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertTrue(!capture.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame(payCode));
		// A decoded frame ends the screen with the text in the result extra.
		assertEquals(payCode, shadowOf(capture).getResultIntent().getStringExtra("result"));
		returnResult(toPay, capture);
	}

	/** A 640×480 NV21 preview frame showing a QR code of text. */
	private static byte[] frame(String text) {
		// NV21 is a full luma plane of 640 × 480 = 307200 bytes followed by interleaved chroma at
		// a quarter of that, 153600 bytes, making 460800 in all.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// Luma 255 makes the whole picture white.
		Arrays.fill(frame, (byte) 255);
		// Chroma from index 307200 on is set to 128, the neutral value, so the image has no
		// colour.
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		try {
			// A 300 × 300 matrix in which set modules are the dark ones.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (code.get(x, y)) {
						// Each dark module sets its luma byte to 0, black; offsets 170 and 90
						// centre the code, since (640 − 300) / 2 = 170 and (480 − 300) / 2 = 90.
						// The last byte written is (299 + 90) × 640 + 299 + 170 = 249429, inside
						// the luma plane.
						frame[(y + 90) * 640 + x + 170] = 0;
					}
				}
			}
		} catch (Exception e) {
			// encode throws the checked WriterException, which becomes a test failure here.
			throw new AssertionError(e);
		}
		return frame;
	}

	@Test
	public void bankCardPaysTheWholeAmount() {
		PaymentMethodToPayActivity toPay = toPay("");
		click(root(toPay), R.id.payment_bank_lin);
		PaymentBankActivity bank = next(toPay, PaymentBankActivity.class);
		// The bank screen offers the whole 100.00.
		assertEquals("¥100.00", text(root(bank), R.id.payment_method_bank));
		click(root(bank), R.id.payment_method_gopay_btn);
		waitForToast("订单提交成功");
		// A bank card pays the full amount as method 2.
		assertEquals("[{\"PaymentMethodID\":2,\"PaymentAmount\":100.0}]", order("DO2002").get("Payments").toString());
	}

	@Test
	public void anotherOnlineMethodPaysTheWholeAmount() {
		PaymentMethodToPayActivity toPay = toPay("");
		click(root(toPay), R.id.payment_online_lin);
		PaymentOnlineActivity online = next(toPay, PaymentOnlineActivity.class);
		click(root(online), R.id.payment_method_gopay_btn);
		waitForToast("订单提交成功");
		// This method pays the full amount as method 5.
		assertEquals("[{\"PaymentMethodID\":5,\"PaymentAmount\":100.0}]", order("DO2002").get("Payments").toString());
	}

	@Test
	public void theStoredValueCardPaysWithTheTextedCode() {
		PaymentMethodToPayActivity toPay = toPay("");
		click(root(toPay), R.id.payment_card_lin);
		PaymentUnionActivity card = next(toPay, PaymentUnionActivity.class);
		// This screen shows the amount without the currency sign.
		assertEquals("100.00", text(root(card), R.id.payment_card_payamount));
		((EditText) card.findViewById(R.id.payment_phone)).setText("13800000001");
		click(root(card), R.id.payment_get_valida_btn);
		// Asking for a code makes the server store a verification code; waitFor polls that list
		// until it holds exactly one entry.
		AppTestRunner.waitFor(() -> BackendServer.get().data("delivery").getAsJsonArray("verificationCodes").size() == 1);
		idle();
		// The phone number finds member M0001, whose card holds 300.00.
		assertEquals("张伟", text(root(card), R.id.payment_member_name));
		assertEquals("¥300.00", text(root(card), R.id.payment_card_amount));
		String code = BackendServer.get().data("delivery").getAsJsonArray("verificationCodes").get(0).getAsJsonObject()
				.get("Code").getAsString();
		EditText typed = card.findViewById(R.id.payment_pay_pwd);
		// Types whichever of 111111 and 222222 differs from the real code, so the first attempt is
		// always wrong.
		typed.setText(code.equals("111111") ? "222222" : "111111");
		click(root(card), R.id.payment_method_gopay_btn);
		waitForToast("验证码输入不正确");
		typed.setText(code);
		click(root(card), R.id.payment_method_gopay_btn);
		waitForToast("订单提交成功");
		assertEquals("[{\"PaymentMethodID\":3,\"PaymentAmount\":100.0}]", order("DO2002").get("Payments").toString());
		// The balance drops by the amount paid: 300.00 − 100.00 = 200.00.
		assertEquals(200.0, member("M0001").get("PrepaidBalance").getAsDouble(), 0.001);
	}

	@Test
	public void combinedTendersMustAddUpToTheAmount() {
		PaymentMethodToPayActivity toPay = toPay("");
		click(root(toPay), R.id.payment_union_lin);
		PaymentUnionActivity union = next(toPay, PaymentUnionActivity.class);
		// Cash starts prefilled with the whole 100.00.
		assertEquals("100.00", ((TextView) union.findViewById(R.id.payment_method_cash)).getText().toString());
		((EditText) union.findViewById(R.id.payment_method_cash)).setText("50");
		((EditText) union.findViewById(R.id.payment_method_bank)).setText("30");
		// 50 cash plus 30 bank makes 80, short of 100, so the tenders are refused.
		click(root(union), R.id.payment_method_gopay_btn);
		waitForToast("金额不正确");
		((EditText) union.findViewById(R.id.payment_method_bank)).setText("50");
		// With bank raised to 50, the tenders add up to 50 + 50 = 100 and are accepted.
		click(root(union), R.id.payment_method_gopay_btn);
		waitForToast("订单提交成功");
		// Payments lists cash and then bank, each 50.0.
		assertEquals("[{\"PaymentMethodID\":1,\"PaymentAmount\":50.0},{\"PaymentMethodID\":2,\"PaymentAmount\":50.0}]",
				order("DO2002").get("Payments").toString());
	}

	/**
	 * Finds a coupon by code in the storedirect data; if none matches, the test fails with the
	 * code as its message.
	 */
	private static JsonObject coupon(String code) {
		for (com.google.gson.JsonElement c : BackendServer.get().data("storedirect").getAsJsonArray("coupons")) {
			if (c.getAsJsonObject().get("PromotionCouponCode").getAsString().equals(code)) {
				return c.getAsJsonObject();
			}
		}
		throw new AssertionError(code);
	}

	/**
	 * Finds a member by code in the delivery data; if none matches, the test fails with the code
	 * as its message.
	 */
	private static JsonObject member(String code) {
		for (com.google.gson.JsonElement m : BackendServer.get().data("delivery").getAsJsonArray("members")) {
			if (m.getAsJsonObject().get("MemberCode").getAsString().equals(code)) {
				return m.getAsJsonObject();
			}
		}
		throw new AssertionError(code);
	}
}
