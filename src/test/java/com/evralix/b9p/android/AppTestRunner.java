package com.evralix.b9p.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.login.vo.BestOrderPriorityVo;
import com.evralix.b9p.android.login.vo.BestUserVO;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/**
 * Robolectric with the back-end stand-in running: the stand-in's classes (and Gson, whose types its data has) stay outside
 * Robolectric's sandboxes, so every test class (whatever its sandbox) talks to one server and a test can change that
 * server's data directly.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		BackendServer.start();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("backend.")
				.doNotAcquirePackage("com.google.gson.")
				.build();
	}

	/**
	 * Logs a user of the stand-in (stubs/server/data/core.json) in as LoginActivity does with CheckUser's answer: the user, the
	 * order priorities and the user's permission codes.
	 */
	public static void logIn(String userName) {
		JsonObject core = BackendServer.get().data("core");
		for (JsonElement e : core.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			if (user.get("UserName").getAsString().equals(userName)) {
				BestApplication app = BestApplication.getInstance();
				app.setUser(new Gson().fromJson(user, BestUserVO.class));
				app.setOrderPrioritys(new Gson().<List<BestOrderPriorityVo>>fromJson(core.get("orderPriorities"),
						new TypeToken<List<BestOrderPriorityVo>>() {
						}.getType()));
				app.setPermissionCodes(new ArrayList<String>(Arrays.asList(user.get("PermissionCodes").getAsString().split(","))));
				return;
			}
		}
		throw new AssertionError("no user " + userName);
	}

	/** Idles the main looper until the condition holds (requests run on real threads); fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
