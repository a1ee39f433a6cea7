/*
 * Before each test this base starts the stub, clears the app's static session state and writes the
 * stub's address as ServiceIP; after each test it stops the stub. Test bodies start an activity,
 * type and click through it, and use follow and waitUntil to step into the next activity once work
 * on real threads has posted back to the main looper.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritator.kba.activity.LoginActivity;
import com.pritator.kba.activity.LoginLoadActivity;
import com.pritator.kba.activity.MainActivity;
import com.pritator.kba.activity.OnLoadActivity;
import com.pritator.kba.bean.UserInfo;
import com.pritator.kba.define.Define;
import com.pritator.kba.dictionary.CommonData;
import com.pritator.kba.service.CommonService;
import com.pritator.kba.service.ConfigService;
import com.pritator.kba.util.FunctionApplication;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;

/**
 * Starts the back end's stand-in on a free port and points the app at it through the ServiceIP
 * setting, as the Config screen does. Helpers follow the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendStub server;
	protected FunctionApplication app;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks for any free port; the chosen one is read back through server.port() below.
		server = BackendStub.start(0);
		app = FunctionApplication.getInstance();
		// The app keeps its session in statics, which outlive one test in the same sandbox.
		CommonData.userInfo = new UserInfo();
		CommonData.roleMap.clear();
		CommonData.localCompany = null;
		CommonData.localCompanyInfoMap.clear();
		CommonService.InitDB();
		new ConfigService(app).alter("ServiceIP", "127.0.0.1:" + server.port());
		CommonService.InitDB();
	}

	@After
	public void stopServer() {
		server.stop();
		// SERVICE_IP is static too, so it is cleared here like the session statics in startServer.
		Define.SERVICE_IP = "";
	}

	/** Idles the main looper until the condition holds; background work runs on real threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		// A 15-second deadline: each round idles the main looper so messages posted by background
		// threads run, checks the condition, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Reaching the deadline fails the test instead of letting it hang.
		fail("condition not reached");
	}

	/** Waits for the next activity the app starts, checks its class and creates it. */
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		// A one-element array lets the lambda store the intent, since a lambda cannot assign a
		// local variable.
		final Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so each follow takes exactly one start.
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		// Building with the started intent passes its extras on to the next screen.
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}

	protected <T extends Activity> T start(Class<T> activity) {
		return Robolectric.buildActivity(activity).setup().get();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	/**
	 * Sets the text directly, without key events; a view of another type fails with
	 * ClassCastException.
	 */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		Button button = activity.findViewById(id);
		// A missing id fails here as an assertion rather than as a NullPointerException;
		// performClick then runs the listener at once on the test thread.
		assertNotNull(button);
		button.performClick();
	}

	/** A shown dialog that lists items (the company choice), or null. */
	protected static AlertDialog itemDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// A non-null list view marks an item list, which rules out plain message dialogs.
			if (d instanceof AlertDialog && ((AlertDialog) d).getListView() != null) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Starts the app, logs in, picks the first company if asked, and returns the home screen. */
	protected MainActivity login(String username, String password) {
		LoginActivity login = follow(start(OnLoadActivity.class), LoginActivity.class);
		type(login, R.id.txt_username, username);
		type(login, R.id.txt_password, password);
		click(login, R.id.bt_login);
		// The login click is followed either by a company choice or by a direct start; peek leaves
		// the intent queued, so follow below still finds it.
		waitUntil(() -> itemDialog() != null || shadowOf(login).peekNextStartedActivity() != null);
		if (itemDialog() != null) {
			// Picks the first listed company.
			shadowOf(itemDialog()).clickOnItem(0);
		}
		LoginLoadActivity load = follow(login, LoginLoadActivity.class);
		return follow(load, MainActivity.class);
	}
}
