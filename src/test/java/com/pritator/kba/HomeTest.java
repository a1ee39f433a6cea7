/*
 * Logs in as users with different roles and checks the home screen's user and company labels and
 * which screen each grid button opens. buttonTargets clicks every grid position in turn and reads
 * the started activity after each click, so its list follows the grid's order. The back key test
 * follows the exit confirmation through to the launcher intent.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.pritator.kba.activity.GeneratedServicePasswordActivity;
import com.pritator.kba.activity.MainActivity;
import com.pritator.kba.activity.MessageListActivity;
import com.pritator.kba.activity.MySJOListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen shows the user, the company and one button per role. */
public class HomeTest extends AppTestBase {

	/** Clicks each home button in turn; returns the screens they open. */
	private List<String> buttonTargets(MainActivity main) {
		GridView grid = main.findViewById(R.id.button_list);
		List<String> targets = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			// Reading the next started activity takes it off the recorded queue, so each click's
			// target is read exactly once.
			targets.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		return targets;
	}

	@Test
	public void homeShowsUserCompanyAndOneButtonPerRole() {
		MainActivity main = login("alice", "alice123");
		assertEquals("alice", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals("East Region Service", ((TextView) main.findViewById(R.id.company_name)).getText().toString());
		// This user's roles give three buttons, with the password generator first.
		assertEquals(List.of(GeneratedServicePasswordActivity.class.getName(), MySJOListActivity.class.getName(),
				MessageListActivity.class.getName()), buttonTargets(main));
	}

	@Test
	public void userWithoutPasswordRoleHasNoPasswordButton() {
		MainActivity main = login("bob", "bob123");
		// Without the password role that button is absent, and the other two move up one position.
		assertEquals(List.of(MySJOListActivity.class.getName(), MessageListActivity.class.getName()),
				buttonTargets(main));
	}

	@Test
	public void backAsksBeforeGoingToTheHomeScreen() {
		MainActivity main = login("bob", "bob123");
		// Back is consumed without closing the screen: the method returns false and shows a
		// confirmation dialog.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] next = new Intent[1];
		// The start is waited for rather than read at once, in case it is posted after the click
		// returns.
		waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_MAIN, next[0].getAction());
		assertTrue(next[0].hasCategory(Intent.CATEGORY_HOME));
		// The activity stays alive; only the home screen is brought to the front.
		assertFalse(main.isFinishing());
	}
}
