package com.evralix.b9p.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evralix.b9p.android.common.vo.PermissionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as a device would, with Robolectric as its host and the back-end stand-in running: the launcher
 * activity the manifest declares (through BestApplication), the storage permission the login screen asks for granted,
 * then only the app's own screens - log in as a user of the stand-in, the home menu, each home tile's module, log out.
 * Each screen shown is saved as a PNG under app/target/screens. Not a test (its name is outside surefire's default
 * includes): run it with mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (another user of
 * stubs/server/data/core.json with -Dstartapp.user=clerk -Dstartapp.password=654321).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private static final File SCREENS = new File("target/screens");

	private int shots;

	@Test
	public void start() throws IOException {
		File[] old = SCREENS.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		Application application = RuntimeEnvironment.getApplication();
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity login = show(launch, "login");

		String user = System.getProperty("startapp.user", "admin");
		String password = System.getProperty("startapp.password", "123456");
		((EditText) login.findViewById(R.id.login_editUserName)).setText(user);
		((EditText) login.findViewById(R.id.login_editPassword)).setText(password);
		login.findViewById(R.id.login).performClick();
		AppTestRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		Activity home = next(login, "home");

		GridView tiles = home.findViewById(R.id.gv);
		for (int i = 0; i < tiles.getCount(); i++) {
			PermissionItem tile = (PermissionItem) tiles.getItemAtPosition(i);
			tiles.performItemClick(tiles.getChildAt(i), i, i);
			idle();
			Activity module = next(home, tile.getPermissionCode());
			module.finish();
			idle();
		}

		home.findViewById(R.id.cmn_title_right).performClick();
		idle();
		Dialog logout = ShadowDialog.getLatestDialog();
		save(logout.getWindow().getDecorView(), "logout");
		((AlertDialog) logout).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		next(home, "login");
		System.out.println("StartApp: " + shots + " screens saved in " + SCREENS.getAbsolutePath());
	}

	/** Starts the screen as the system does for this intent, lets its first requests answer, and saves it. */
	private Activity show(Intent intent, String name) throws IOException {
		Class<? extends Activity> screen;
		try {
			screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		save(activity.getWindow().getDecorView(), name);
		return activity;
	}

	/** The screen the activity started last. */
	private Activity next(Activity from, String name) throws IOException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen for " + name + " ("
					+ ShadowToast.getTextOfLatestToast() + ")");
		}
		return show(intent, name);
	}

	/** Idles a second and a half for the screen's first requests, then until no progress dialog shows, at most 10 s. */
	private static void settle() {
		long end = System.currentTimeMillis() + 1500;
		AppTestRunner.waitFor(() -> System.currentTimeMillis() > end);
		AppTestRunner.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing() || !(d instanceof android.app.ProgressDialog);
		});
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void save(View root, String name) throws IOException {
		idle();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		SCREENS.mkdirs();
		File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("StartApp: " + file.getAbsolutePath());
	}
}
