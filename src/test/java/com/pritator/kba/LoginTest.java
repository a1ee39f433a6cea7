/*
 * Drives the login screen against the server the base class runs: the update offer and download,
 * refused logins, role and company checks, the company choice and the loading screen that follows.
 * Helpers find shown dialogs by title or message, wait for the next started activity, and fill in
 * and submit the form. One test restarts the server on edited data, and another overwrites the
 * session to reach the loading screen's fallback.
 */
package com.pritator.kba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pritator.kba.activity.LoginActivity;
import com.pritator.kba.activity.LoginLoadActivity;
import com.pritator.kba.activity.MainActivity;
import com.pritator.kba.activity.OnLoadActivity;
import com.pritator.kba.define.Define;
import com.pritator.kba.dictionary.CommonData;
import com.pritator.kba.service.CommonService;
import com.pritator.kba.service.ConfigService;
import com.pritator.kba.util.HttpUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;

/** Update offer, login outcomes and the loading screen after login. */
public class LoginTest extends AppTestBase {

	/** A shown AlertDialog with that title or message (-1: one that lists items), or null. */
	private AlertDialog shown(int text) {
		// Robolectric keeps every dialog shown during the test, so the first match wins, which is
		// not necessarily the latest dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Either the title or the message may carry the text. String.valueOf turns an absent
			// one into "null", so the comparison cannot throw.
			if (d instanceof AlertDialog && (text == -1 ? ((AlertDialog) d).getListView() != null
					: app.getString(text).equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
							|| app.getString(text).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static Intent next(Activity from) {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the intent it found, since a lambda
		// cannot assign a local variable.
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens Login the way the launcher does (so the companies are loaded) and submits. */
	private LoginActivity submit(LoginActivity login, String username, String password) {
		// A fresh login screen is reached through the launcher screen so the company data is
		// loaded first; passing an existing screen resubmits on it.
		login = login != null ? login : follow(start(OnLoadActivity.class), LoginActivity.class);
		type(login, R.id.txt_username, username);
		type(login, R.id.txt_password, password);
		click(login, R.id.bt_login);
		return login;
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		// External storage is reported as mounted before the screen starts, so the download has
		// somewhere to save the package.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoginActivity login = start(LoginActivity.class);
		waitUntil(() -> shown(R.string.tip_down_title) != null);
		// Accepting the offer starts the download and shows its progress dialog.
		shown(R.string.tip_down_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shown(R.string.download_title) != null);
		ProgressBar progress = shown(R.string.download_title).findViewById(R.id.progress);
		// The installer intent only arrives once the download has finished.
		Intent install = next(login);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Define.savePath, "KBA.apk");
		assertEquals(Uri.fromFile(apk), install.getData());
		// The saved package must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/KBA.apk")), Files.readAllBytes(apk.toPath()));
		assertEquals(100, progress.getProgress());
	}

	@Test
	public void sameVersionOffersNothing() throws Exception {
		Path dir = Files.createTempDirectory("stub");
		// The version text is replaced only where it matches exactly, so the data file must keep
		// that form for the edit to take effect.
		Files.writeString(dir.resolve("data.json"),
				Files.readString(Paths.get("stubs/data.json")).replace("\"version\":1.6", "\"version\":1.51"));
		// The link lets the restarted server serve the same files without copying them.
		Files.createSymbolicLink(dir.resolve("files"), Paths.get("stubs/files").toAbsolutePath());
		server.stop();
		// The property points the restarted server at the edited copy and is cleared straight
		// afterwards, so it reaches no later server.
		System.setProperty("stub.dir", dir.toString());
		server = BackendStub.start(0);
		System.clearProperty("stub.dir");
		// The app is pointed at the new server, whose port is freshly chosen because 0 was passed.
		new ConfigService(app).alter("ServiceIP", "127.0.0.1:" + server.port());
		CommonService.InitDB();
		start(LoginActivity.class);
		long end = System.currentTimeMillis() + 1500;
		// There is no event to wait for, so the test lets 1.5 s pass and then checks that no
		// dialog appeared.
		waitUntil(() -> System.currentTimeMillis() > end);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void emptyFieldOrWrongPasswordIsRefusedWithAToast() {
		LoginActivity login = submit(null, "bob", "");
		assertEquals(app.getString(R.string.msg_username_password_cannot_be_null), toast());
		// Clearing the recorded toasts makes the next check see the new toast rather than the
		// first one.
		ShadowToast.reset();
		submit(login, "", "bob123");
		assertEquals(app.getString(R.string.msg_username_password_cannot_be_null), toast());
		submit(login, "bob", "wrong");
		// A wrong password is only known once the server answers, so the toast is waited for.
		waitUntil(() -> app.getString(R.string.msg_username_password_error).equals(toast()));
		// None of these refusals leave the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void userWithoutAppRoleOrCompanyGetsAMessage() {
		LoginActivity login = submit(null, "carol", "carol123");
		waitUntil(() -> shown(R.string.msg_user_noRole_login) != null);
		submit(login, "dave", "dave123");
		waitUntil(() -> shown(R.string.not_company) != null);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void oneCompanyGoesStraightOnAndTheNameIsRemembered() {
		LoginActivity login = submit(null, "bob", "bob123");
		// With a single company no choice is offered: login goes through the loading screen to the
		// home screen.
		follow(follow(login, LoginLoadActivity.class), MainActivity.class);
		assertEquals("East Region Service", CommonData.localCompany.getName());
		EditText name = start(LoginActivity.class).findViewById(R.id.txt_username);
		// A new login screen starts with the last user name already filled in.
		assertEquals("bob", name.getText().toString());
	}

	@Test
	public void severalCompaniesArePickedFromADialog() {
		LoginActivity login = submit(null, "alice", "alice123");
		waitUntil(() -> shown(-1) != null);
		assertArrayEquals(new CharSequence[] { "East Region Service", "South Region Service" },
				shadowOf(shown(-1)).getItems());
		// Choosing index 1 selects the second company in the list.
		shadowOf(shown(-1)).clickOnItem(1);
		follow(login, LoginLoadActivity.class);
		assertEquals("South Region Service", CommonData.localCompany.getName());
		// The server now works in company 2: its order numbers are known there.
		assertEquals(0, (int) HttpUtil.queryStringForPost("web!getServicePassword.aka",
				List.of(new BasicNameValuePair("serviceOrderNum", "SO-2026-101"))).getStatus());
	}

	@Test
	public void expiredSessionLeadsBackToLogin() {
		Intent load = next(submit(null, "bob", "bob123"));
		// The session is overwritten between login and the loading screen, so the loading screen's
		// request is refused.
		CommonData.userInfo.setSession("UNKNOWN");
		// The loading screen is built from the intent that login produced, and is expected to lead
		// back to login.
		follow(Robolectric.buildActivity(LoginLoadActivity.class, load).setup().get(), LoginActivity.class);
		assertEquals(app.getString(R.string.session_exprire), toast());
	}
}
