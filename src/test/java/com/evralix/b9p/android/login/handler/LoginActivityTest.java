/*
 * Tests the login screen, which is the launcher, against the server's seeded users, with @Before
 * resetting that data for each test. The public static logIn and home helpers can be reused by
 * other tests. logIn grants storage first, builds LoginActivity, then types the name, password and
 * remember box and presses login. home waits for the screen started after the server answers and
 * builds it from that intent. The tests cover a right and a wrong password, a blank name, the push
 * registration upload, the remembered login on the next start, and a forced update when the
 * version is outdated.
 */
package com.evralix.b9p.android.login.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.vo.PermissionItem;
import com.evralix.b9p.android.main.handler.MainTopActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The login screen, the launcher, against the stand-in's users (core.json). */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

	@Before
	public void resetServer() {
		// Reset per test so changes to the server data, such as the version or the stored
		// identities, do not carry over.
		BackendServer.get().reset();
	}

	/** The login screen as the launcher starts it (storage already granted), with the name and password typed and login pressed. */
	public static LoginActivity logIn(String userName, String password, boolean remember) {
		// Granting storage before the screen is built keeps it from asking; the remember test
		// shows the asking path instead.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, userName, password, remember);
		return login;
	}

	private static void type(LoginActivity login, String userName, String password, boolean remember) {
		((EditText) login.findViewById(R.id.login_editUserName)).setText(userName);
		((EditText) login.findViewById(R.id.login_editPassword)).setText(password);
		((CheckBox) login.findViewById(R.id.chb_autologon)).setChecked(remember);
		// The login request answers later, so callers must wait for a toast or a started screen.
		login.findViewById(R.id.login).performClick();
	}

	/** The home menu the login screen starts once the stand-in has answered. */
	public static MainTopActivity home(LoginActivity login) {
		// Peeking waits without using the intent up, and then it is taken to build the home menu.
		AppTestRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(MainTopActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainTopActivity.class, intent).setup().get();
	}

	@Test
	public void rightPasswordOpensTheHomeMenuWithTheUsersTiles() {
		LoginActivity login = logIn("clerk", "654321", false);
		GridView tiles = home(login).findViewById(R.id.gv);

		assertTrue(login.isFinishing());
		// The clerk's permissions give exactly two tiles, read as PermissionItem objects from the
		// grid.
		assertEquals(2, tiles.getCount());
		assertEquals("DeliveryE3PRead", ((PermissionItem) tiles.getItemAtPosition(0)).getPermissionCode());
		assertEquals("门店销售", ((PermissionItem) tiles.getItemAtPosition(1)).getDisplayName());
	}

	@Test
	public void wrongPasswordShowsTheFailureAndNoHomeMenu() {
		LoginActivity login = logIn("clerk", "123456", false);
		// The failure toast comes after the server answers, so the test waits for it.
		AppTestRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		// The expected text ends with a space, and the match is exact.
		assertEquals("登陆失败，请检查用户名及密码是否正确 ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyUserNameIsRefusedWithoutAsking() {
		// A name of one space counts as empty: it is refused by toast before any request, so no
		// dialog appears.
		LoginActivity login = logIn(" ", "654321", false);

		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginUploadsThePushRegistrationID() {
		home(logIn("admin", "123456", false));
		// This is the server's live array rather than a copy, so waitFor sees the upload when it
		// arrives.
		JsonArray identities = BackendServer.get().data("core").getAsJsonArray("identities");
		AppTestRunner.waitFor(() -> identities.size() == 1);

		JsonObject stored = identities.get(0).getAsJsonObject();
		assertEquals("1001", stored.get("UserID").getAsString());
		// The stored identity is the app's RegistrationID constant, uploaded for user 1001.
		assertEquals(ApplConst.RegistrationID, stored.get("Identity").getAsString());
	}

	@Test
	public void rememberedUserIsLoggedInAtTheNextStart() {
		// the first start asks for storage, and the user allows it
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		// On the first start the screen asks for storage with request code 1, which Robolectric
		// records as a started permission activity.
		assertEquals(1, shadowOf(first).getLastRequestedPermission().requestCode);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(first).getNextStartedActivity().getAction());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
		// The test grants the permission and then calls onRequestPermissionsResult itself with the
		// same code.
		first.onRequestPermissionsResult(1, storage, new int[] { PackageManager.PERMISSION_GRANTED });
		type(first, "clerk", "654321", true);
		home(first);

		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The remembered name and the ticked box are filled in on the next start, and home is
		// reached without typing.
		assertEquals("clerk", ((TextView) next.findViewById(R.id.login_editUserName)).getText().toString());
		assertTrue(((CheckBox) next.findViewById(R.id.chb_autologon)).isChecked());
		home(next);
	}

	@Test
	public void outdatedVersionMustDownloadTheUpdate() {
		// Raising the server's currentVersion to 2.4.0 makes the installed app count as outdated.
		BackendServer.get().data("core").addProperty("currentVersion", "2.4.0");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(LoginActivity.class).setup();
		AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

		assertEquals("此版本已过期，请下载最新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The update dialog cannot be cancelled, so the user can only take the download.
		assertFalse(shadowOf(dialog).isCancelable());
		// downloaded from the update server, then refused: the stand-in's package is not signed as the app is
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("安装包校验失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
