/*
 * Checks the service password screen reached from the main screen's first grid item. A request is
 * started by the button or by Enter in the order field; answered waits for the progress dialog to
 * close, and assertShown checks the order number, a six-digit password, an effective date three
 * days from today and the emptied input. Requests are told apart by ShadowDialog.getLatestDialog:
 * an empty field leaves the same dialog latest, showing nothing was sent.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.pritator.kba.activity.GeneratedServicePasswordActivity;
import com.pritator.kba.activity.MainActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Service password for an order number, by button or Enter. */
public class ServicePasswordTest extends AppTestBase {

	private GeneratedServicePasswordActivity open() {
		MainActivity main = login("alice", "alice123");
		((GridView) main.findViewById(R.id.button_list)).performItemClick(null, 0, 0);
		return follow(main, GeneratedServicePasswordActivity.class);
	}

	/** Waits until the request that the last action started has been answered. */
	private static void answered() {
		// The progress dialog closes when the server's answer has been handled.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void assertShown(GeneratedServicePasswordActivity a, String order) {
		assertEquals(View.VISIBLE, a.findViewById(R.id.lb_service_password).getVisibility());
		assertEquals(order, text(a, R.id.lb_service_order_num_value).trim()); // Enter may add a line break
		// Six digits, whatever their value.
		assertTrue(text(a, R.id.lb_service_password_value).matches("\\d{6}"));
		// The effective date is today plus three days, in ISO form such as 2026-12-19 for
		// 2026-12-16.
		assertEquals(LocalDate.now().plusDays(3).toString(), text(a, R.id.lb_effective_date_value));
		// A successful answer empties the input for the next order.
		assertEquals("", text(a, R.id.txt_service_order_num));
	}

	@Test
	public void buttonShowsPasswordAndEffectiveDate() {
		GeneratedServicePasswordActivity a = open();
		type(a, R.id.txt_service_order_num, "SO-2026-013");
		click(a, R.id.generated_service_password);
		answered();
		assertShown(a, "SO-2026-013");
	}

	@Test
	public void emptyFieldSendsNothingUnknownOrderShowsNothingEnterSends() {
		GeneratedServicePasswordActivity a = open();
		Dialog before = ShadowDialog.getLatestDialog();
		click(a, R.id.generated_service_password);
		enter(a);
		// The same dialog still being latest shows neither the button nor Enter started a request
		// for the empty field.
		assertSame(before, ShadowDialog.getLatestDialog());

		type(a, R.id.txt_service_order_num, "SO-9999-999");
		click(a, R.id.generated_service_password);
		answered();
		// An unknown order leaves the password block hidden and its value empty.
		assertEquals(View.GONE, a.findViewById(R.id.lb_service_password).getVisibility());
		assertEquals("", text(a, R.id.lb_service_password_value));

		type(a, R.id.txt_service_order_num, "SO-2026-005");
		enter(a);
		answered();
		assertShown(a, "SO-2026-005");
	}

	private void enter(GeneratedServicePasswordActivity a) {
		// Focus puts the key events on the order field, whose Enter handling sends the request.
		a.findViewById(R.id.txt_service_order_num).requestFocus();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitUntil(() -> true);
	}
}
