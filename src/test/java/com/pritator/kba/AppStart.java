/*
 * Each started activity is built through setup, so it is created, started and resumed. The main
 * looper is then idled repeatedly to catch the next start. When a screen starts nothing within the
 * polling window, its visible text and the latest toast are printed.
 */
package com.pritator.kba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritator.kba.service.CommonService;
import com.pritator.kba.service.ConfigService;
import com.pritator.kba.util.FunctionApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way Android does, under Robolectric: the launcher activity from the manifest,
 * with the ServiceIP setting taken from -DserviceIp. It follows the activities the app starts until
 * it waits for the user, then prints that screen. Run by the README's start command, not by CI.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		FunctionApplication app = FunctionApplication.getInstance();
		String serviceIp = System.getProperty("serviceIp");
		if (serviceIp != null) {
			// The database is initialised before the setting is written; without -DserviceIp the
			// stored setting is left as it is.
			CommonService.InitDB();
			new ConfigService(app).alter("ServiceIP", serviceIp);
		}
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (intent != null) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(screen, intent).setup().get();
			intent = null;
			// Up to 150 rounds of idling plus a 20 ms sleep, roughly three seconds, give
			// background work time to start the next screen.
			for (int i = 0; i < 150 && intent == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				// getNextStartedActivity removes the intent it returns, so each start is followed
				// only once.
				intent = shadowOf(activity).getNextStartedActivity();
				Thread.sleep(20);
			}
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// An invisible or gone view hides its whole subtree, so its children are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts extend TextView, so their labels and contents print as well; empty
		// text is skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
