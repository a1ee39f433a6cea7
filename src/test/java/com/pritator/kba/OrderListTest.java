/*
 * Drives the order list as a logged-in user: it logs in, taps a main-screen grid item, follows the
 * started list screen, then reads rows through the list's adapter. open waits until the loading
 * dialog is gone and either rows or a toast has arrived, so each test starts from a settled list.
 * rows and cell both skip the one pull-to-refresh header row, so row 0 is always the first order.
 * The tests cover the first page, load more, pull to refresh, the status filter and a filter with
 * no matches.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritator.kba.activity.MainActivity;
import com.pritator.kba.activity.MySJOActivity;
import com.pritator.kba.activity.MySJOListActivity;
import com.pritator.kba.define.ServiceOrdersDefine;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The paged, filtered list of the user's service orders. */
public class OrderListTest extends AppTestBase {

	private MySJOListActivity open(String user, int button) {
		// The password is the user name plus "123", so "alice" logs in with "alice123".
		MainActivity main = login(user, user + "123");
		((GridView) main.findViewById(R.id.button_list)).performItemClick(null, button, 0);
		MySJOListActivity list = follow(main, MySJOListActivity.class);
		// A toast with no rows also ends the wait, which covers a user whose list comes back
		// empty.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && (rows(list) > 0 || toast() != null));
		return list;
	}

	private static ListView list(MySJOListActivity a) {
		return a.findViewById(R.id.listView_soj);
	}

	/** Rows the list knows of (the app notifies it of new data), below the pull-to-refresh header. */
	private static int rows(MySJOListActivity a) {
		return list(a).getCount() - list(a).getHeaderViewsCount();
	}

	private static String cell(MySJOListActivity a, int row, int id) {
		// Adapter position 0 is the header, hence row + 1; passing null as the recycled view
		// builds a fresh row without needing the list to lay out.
		View v = list(a).getAdapter().getView(row + 1, null, list(a));
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void firstPageOfTenNewestFirstAndRowOpensOrder() {
		MySJOListActivity a = open("alice", 1);
		// The first page holds ten of alice's orders, newest first, so row 0 is SO-2026-013 and
		// row 9 is SO-2026-004.
		assertEquals(10, rows(a));
		assertEquals("SO-2026-013", cell(a, 0, R.id.sjo_num));
		assertEquals("Harbour", cell(a, 0, R.id.sjo_customer));
		assertEquals(app.getString(R.string.my_service_order_status_20), cell(a, 0, R.id.sjo_status));
		assertEquals(app.getString(R.string.my_service_order_status_34), ServiceOrdersDefine.getServiceOrderDesc(34));
		assertEquals("SO-2026-004", cell(a, 9, R.id.sjo_num));
		assertEquals(View.VISIBLE, a.findViewById(R.id.load_more).getVisibility());
		ListView l = list(a);
		// Position 1 is the first order row (position 0 is the header), so this opens order 13, as
		// the id check below shows.
		l.performItemClick(l.getAdapter().getView(1, null, l), 1, 0);
		follow(a, MySJOActivity.class);
		assertEquals(Integer.valueOf(13), MySJOActivity.serviceOrdersInfo.getId());
	}

	@Test
	public void loadMoreAppendsPullReloadsFirstPageFilterKeepsOneStatus() {
		MySJOListActivity a = open("alice", 1);
		a.findViewById(R.id.load_more).performClick();
		// The second page adds the remaining three orders, giving 13 rows, and load more hides
		// because nothing is left.
		waitUntil(() -> rows(a) == 13 && a.findViewById(R.id.load_more).getVisibility() != View.VISIBLE);
		assertEquals("SO-2026-001", cell(a, 12, R.id.sjo_num));

		ListView l = list(a);
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 down to y 600 pulls the header far enough to start a refresh.
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
		// The refresh replaces the list with the first page only, so the count drops back from 13
		// to 10 and load more shows again.
		waitUntil(() -> rows(a) == 10 && a.findViewById(R.id.load_more).getVisibility() == View.VISIBLE);

		Spinner spinner = a.findViewById(R.id.spinner_sjo_list_status);
		// Index 0 stands for the unfiltered choice and is skipped by the loop, which starts at 1.
		int[] counts = { 0, 3, 1, 2, 1, 1, 3 }; // 20, 25, 30, 33, 36, 40 in the seed data
		for (int i = 1; i < counts.length; i++) {
			spinner.setSelection(i, false); // Robolectric's setSelection(i) reports the choice twice
			int n = counts[i];
			Object label = spinner.getItemAtPosition(i);
			// Rows from the previous filter stay until the new answer lands, so the wait also
			// requires the first row to show the chosen status.
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && rows(a) > 0 && label.equals(cell(a, 0, R.id.sjo_status)));
			assertEquals(n, rows(a));
			for (int r = 0; r < n; r++) {
				assertEquals(label, cell(a, r, R.id.sjo_status));
			}
			assertEquals(View.INVISIBLE, a.findViewById(R.id.load_more).getVisibility());
		}
	}

	@Test
	public void filterWithoutOrdersShowsCannotFindData() {
		MySJOListActivity a = open("bob", 0); // bob's orders are all accepted (20)
		assertEquals(3, rows(a));
		((Spinner) a.findViewById(R.id.spinner_sjo_list_status)).setSelection(6, false);
		waitUntil(() -> app.getString(R.string.cannot_find_data).equals(toast()));
		// Idling the main looper for a second lets the emptied list lay out again before its count
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // frames: the list lays out again
		assertEquals(0, rows(a));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.load_more).getVisibility());
	}
}
