/*
 * Checks the Config screen: saving a server address stores it under "ServiceIP" and restarts the
 * startup screen, the cancel row opens login, and picking a language stores its code and restarts
 * Config so new screens use it. Stored values are read back through ConfigService, and the login
 * title shows the language new screens pick up.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.pritator.kba.activity.ConfigActivity;
import com.pritator.kba.activity.LoginActivity;
import com.pritator.kba.activity.OnLoadActivity;
import com.pritator.kba.service.ConfigService;

import org.junit.Test;

/** The Config screen saves the server address and switches the language. */
public class SettingsTest extends AppTestBase {

	@Test
	public void saveStoresServiceIpAndRestartsStartupCancelOpensLogin() {
		ConfigActivity config = start(ConfigActivity.class);
		// Opened directly, Config starts no other screen by itself.
		assertNull(shadowOf(config).getNextStartedActivity());
		// The field shows the stored address, the base class's local server and its port.
		assertEquals("127.0.0.1:" + server.port(), ((TextView) config.findViewById(R.id.txt_ip)).getText().toString());
		type(config, R.id.txt_ip, "127.0.0.1:1");
		click(config, R.id.bt_save);
		assertEquals("127.0.0.1:1", new ConfigService(app).find("ServiceIP").getValue());
		// Saving restarts the startup screen and closes Config.
		follow(config, OnLoadActivity.class);
		assertTrue(config.isFinishing());

		ConfigActivity again = start(ConfigActivity.class);
		// This row acts as cancel and leads to login.
		click(again, R.id.my_sjo_tableRow);
		follow(again, LoginActivity.class);
	}

	/** Picks a language in the spinner; returns the restarted Config screen. */
	private ConfigActivity pick(ConfigActivity config, int position) {
		((Spinner) config.findViewById(R.id.spinner_workTimesType)).setSelection(position);
		// Picking a language restarts Config so it shows in that language.
		return follow(config, ConfigActivity.class);
	}

	@Test
	public void chosenLanguageIsStoredAndUsedByNewScreens() {
		// Position 2 is traditional Chinese; its name shows in a toast and "zh_TW" is stored.
		ConfigActivity config = pick(start(ConfigActivity.class), 2);
		assertEquals("中文(繁體)", toast());
		assertEquals("zh_TW", new ConfigService(app).find("Language").getValue());
		assertEquals(2, ((Spinner) config.findViewById(R.id.spinner_workTimesType)).getSelectedItemPosition());
		TextView title = start(LoginActivity.class).findViewById(R.id.lb_restaurant);
		// A screen started afterwards uses the stored language.
		assertEquals("員工登入 V1.51", title.getText().toString());

		// Position 0 stores "en" and brings the English title back.
		pick(config, 0);
		assertEquals("en", new ConfigService(app).find("Language").getValue());
		title = start(LoginActivity.class).findViewById(R.id.lb_restaurant);
		assertEquals("Employee login V1.51", title.getText().toString());
	}
}
