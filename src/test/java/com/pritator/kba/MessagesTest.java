/*
 * Covers messages from the background poller through to the list and detail screens. A boot
 * broadcast starts BackgroundService, whose poller thread replaces the local message table with
 * the server's copy, posts a notification and then sleeps. pollUntil wakes that thread with an
 * interrupt and waits until it sleeps again. onServer reads the server's message data through
 * reflection, so each test can check both the local table and the server. After each test the
 * service's flag is cleared, and every poller is interrupted and joined.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pritator.kba.activity.MainActivity;
import com.pritator.kba.activity.MessageDetailActivity;
import com.pritator.kba.activity.MessageListActivity;
import com.pritator.kba.bean.Message;
import com.pritator.kba.service.BackgroundService;
import com.pritator.kba.service.MessageService;
import com.pritator.kba.util.DateHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Messages polled in the background, listed, read and deleted. */
public class MessagesTest extends AppTestBase {

	/**
	 * Set only by the boot test and null elsewhere, in which case cleanup leaves the flag alone.
	 */
	private BackgroundService service;
	/**
	 * The local message store, built by signIn before any message is added.
	 */
	private MessageService local;

	/** Ends the pollers so none outlives the test: each polls once more, then leaves its loop. */
	@After
	public void stopPolling() throws Exception {
		// The loop flag is private, so it is cleared through reflection.
		Field flag = BackgroundService.class.getDeclaredField("flag");
		flag.setAccessible(true);
		if (service != null) {
			flag.setBoolean(service, false);
		}
		for (Thread t : pollers()) {
			// Interrupting wakes a sleeping poller, so it sees the cleared flag now rather than
			// after its wait.
			t.interrupt();
			// The join is bounded at ten seconds, so a poller that does not end cannot hang the
			// run.
			t.join(10000);
		}
	}

	private static List<Thread> pollers() {
		// Pollers are recognised by the nested thread class's name, which also finds any left over
		// from an earlier test.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().endsWith(".BackgroundService$MyThread")).collect(Collectors.toList());
	}

	/** Cuts the minute's wait short; the poller polls, then sleeps again. */
	private void pollUntil(BooleanSupplier done) {
		pollers().forEach(Thread::interrupt);
		// TIMED_WAITING means the poller has finished its poll and is sleeping again, so no write
		// is still under way when the test checks. get(0) expects at least one poller to be
		// running.
		waitUntil(() -> done.getAsBoolean() && pollers().get(0).getState() == Thread.State.TIMED_WAITING);
	}

	/** The message as the stand-in holds it, or null once deleted. */
	private JsonObject onServer(int id) {
		try {
			// The server keeps its data in a private field named "db".
			Field db = server.getClass().getDeclaredField("db");
			db.setAccessible(true);
			// The array is read while holding the server's monitor, and a deep copy is returned,
			// so later server changes do not alter the result.
			synchronized (server) {
				for (JsonElement m : ((JsonObject) db.get(server)).getAsJsonArray("messages")) {
					if (m.getAsJsonObject().get("id").getAsInt() == id) {
						return m.getAsJsonObject().deepCopy();
					}
				}
			}
			return null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs alice in as login() does, but finds the company choice among all shown dialogs. */
	private MainActivity signIn() {
		local = new MessageService(app);
		return login("alice", "alice123");
	}

	private void add(int id, String title, int status, String date) {
		// The content is the title followed by " text", which the detail screen check relies on.
		local.add(new Message(id, title, title + " text", status, DateHelper.parseDate(date, "yyyy-MM-dd HH:mm")));
	}

	/** Each row as "title status", in the list's order. */
	private static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so its text is what the list would draw.
			View row = list.getAdapter().getView(i, null, list);
			b.append(((TextView) row.findViewById(R.id.message_text)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.message_status)).getText()).append(';');
		}
		return b.toString();
	}

	@Test
	public void bootStartsPollingThatMirrorsNotifiesAndReportsUnread() {
		signIn();
		// Message 99 exists only locally, so its disappearance shows that the table was replaced.
		add(99, "stale", 0, "2026-12-20 10:00");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
		ServiceController<BackgroundService> controller = Robolectric.buildService(BackgroundService.class, started);
		// The service is created and started with the intent that the receiver sent.
		service = controller.create().startCommand(0, 1).get();

		// Four server messages arrive and the stale local one is gone.
		pollUntil(() -> local.queryMessageQty() == 4 && local.find("99") == null);
		// The local store lists the messages as 3, 4, 1, 2.
		assertEquals(List.of(3, 4, 1, 2), local.findList().stream().map(Message::getId).collect(Collectors.toList()));
		// String.valueOf of the JSON number 1 is "1". Messages 3 and 4 are marked received on the
		// server, and message 1 is not.
		assertEquals("1", String.valueOf(onServer(3).get("received")));
		assertEquals("1", String.valueOf(onServer(4).get("received")));
		assertNull(onServer(1).get("received"));

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// Exactly one notification is shown, and it carries a message title.
		assertEquals(1, shown.size());
		assertEquals("Report saved", shadowOf(shown.get(0)).getContentTitle().toString());
		// Tapping the notification opens the message list.
		assertEquals(MessageListActivity.class.getName(),
				shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

		// The loop goes on: the next poll replaces the table again.
		add(99, "stale", 0, "2026-12-20 10:00");
		// Adding 99 again and waiting for it to vanish proves that a second poll ran.
		pollUntil(() -> local.find("99") == null && local.queryMessageQty() == 4);

		// Destroyed, the service ends its poller and starts itself again.
		controller.destroy();
		// Destroying the service clears its loop, and the poller thread ends.
		waitUntil(() -> pollers().isEmpty());
		// The service then starts itself again.
		assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void listNewestFirstOpeningMarksReadDeleteRemovesEverywhere() throws Exception {
		MainActivity main = signIn();
		add(1, "Report reviewed", 1, "2026-12-07 10:00");
		add(3, "Report saved", 0, "2026-12-15 19:02");
		add(4, "New order assigned", 0, "2026-12-15 08:05");
		((GridView) main.findViewById(R.id.button_list)).performItemClick(null, 2, 2);
		// The third grid button, clicked just above, opens this list for this user.
		MessageListActivity list = follow(main, MessageListActivity.class);
		ListView listView = list.findViewById(R.id.listView_message);
		waitUntil(() -> listView.getAdapter().getCount() == 3);
		String unread = app.getString(R.string.my_message_no_read);
		// Newest first: the two unread messages from the later day, then the read one, whose
		// status text is empty.
		assertEquals("Report saved " + unread + ";New order assigned " + unread + ";Report reviewed ;", rows(listView));

		// Tapping the top row opens message 3 and waits for a result.
		listView.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertEquals("Report saved", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
		assertEquals("Report saved text", ((TextView) detail.findViewById(R.id.message_content)).getText().toString());
		// Opening the message marks it read both locally and on the server.
		waitUntil(() -> local.find("3").getStatus() == 1 && onServer(3).get("status").getAsInt() == 1);

		click(detail, R.id.button_delete);
		waitUntil(detail::isFinishing);
		// Deleting removes the message from the server and from the local table before the screen
		// closes.
		assertNull(onServer(3));
		assertNull(local.find("3"));
		Field handler = MessageListActivity.class.getDeclaredField("handler");
		handler.setAccessible(true);
		// Delivering the cancelled result triggers the list's reload.
		shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null);
		// The reload is read; a tap before its handler runs still finds the row that the list shows.
		long end = System.currentTimeMillis() + 15000;
		// Waits up to 15 s until the reload is either queued on the handler or already applied.
		while (!((Handler) handler.get(list)).hasMessages(0) && listView.getAdapter().getCount() != 2 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// Before the reload lands, position 2 is still the oldest of the three rows, message 1.
		listView.performItemClick(null, 2, 2);
		assertEquals("1", shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("id"));
		// After the reload only two rows remain.
		waitUntil(() -> listView.getAdapter().getCount() == 2);
		assertEquals("New order assigned " + unread + ";Report reviewed ;", rows(listView));
	}

	@Test
	public void refusedDeleteKeepsTheMessage() {
		signIn();
		// The message is added locally; the server also holds a message with this id.
		add(5, "Bob's order", 1, "2026-12-14 09:10");
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
				new Intent(app, MessageDetailActivity.class).putExtra("id", "5")).setup().get();
		click(detail, R.id.button_delete);
		waitUntil(() -> toast() != null);
		// The delete ends with the connection failure toast, the screen stays open, and both
		// copies remain.
		assertEquals(app.getString(R.string.network_connect_fail), toast());
		assertFalse(detail.isFinishing());
		assertNotNull(local.find("5"));
		assertNotNull(onServer(5));
	}
}
