/*
 * Starts the app through its own launcher intent under Robolectric and checks where startup leads.
 * When the configured server is reachable, the background service is the next started service,
 * Login opens, and two companies are in the shared CommonData map. When ServiceIP points at a port
 * with no listener, Config opens and the network-failure string is shown as a toast.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pritator.kba.activity.ConfigActivity;
import com.pritator.kba.activity.LoginActivity;
import com.pritator.kba.activity.OnLoadActivity;
import com.pritator.kba.dictionary.CommonData;
import com.pritator.kba.service.BackgroundService;
import com.pritator.kba.service.ConfigService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher activity applies the settings, starts the service and opens Login or Config. */
public class StartupTest extends AppTestBase {

	private OnLoadActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolving the package launcher intent, rather than building OnLoadActivity directly,
		// makes the test fail if the manifest's launcher activity changes.
		assertEquals(OnLoadActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric's setup() runs the activity through create, start and resume, so the startup
		// work has run before any assertion.
		return Robolectric.buildActivity(OnLoadActivity.class, intent).setup().get();
	}

	@Test
	public void reachableServerOpensLoginWithCompaniesLoaded() {
		OnLoadActivity onLoad = launch();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
		follow(onLoad, LoginActivity.class);
		assertEquals(2, CommonData.localCompanyInfoMap.size());
		assertNotNull(CommonData.localCompanyInfoMap.get(1).getName());
	}

	@Test
	public void unreachableServerOpensConfigWithNetworkFailure() {
		// This is written before launch so that startup reads it. Nothing normally listens on
		// loopback port 1, so the connection fails.
		new ConfigService(app).alter("ServiceIP", "127.0.0.1:1");
		follow(launch(), ConfigActivity.class);
		assertEquals(app.getString(R.string.network_connect_fail), toast());
	}
}
