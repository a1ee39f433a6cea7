/*
 * Checks the screens the service report starts for a result: work time, a part with pictures, and
 * an order part exchange. open taps a button, stores the started IntentForResult in a one-element
 * array the caller keeps, and builds the target screen from that intent; back later hands the
 * finished screen's result to the starter under the same request. photo chains two such steps: the
 * picture popup takes a camera result carrying a bitmap, then its own result goes back to the
 * parts screen. Rows are read from the report's containers by child index, and the last part of
 * two tests stops the server to check offline behaviour.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritator.kba.activity.MySJOActivity;
import com.pritator.kba.activity.SelectPicPopupWindow;
import com.pritator.kba.activity.SelectServiceOrderPartsActivity;
import com.pritator.kba.activity.SelectWorkPartsActivity;
import com.pritator.kba.activity.SelectWorkTimeActivity;
import com.pritator.kba.activity.ServiceReportInputActivity;
import com.pritator.kba.bean.ServiceOrdersPartsInfo;
import com.pritator.kba.bean.ServiceReportPartsInfo;
import com.pritator.kba.service.ServiceOrderService;
import com.pritator.kba.util.DateHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The rows the report screen gets from the screens it starts for a result. */
public class ReportRowsTest extends AppTestBase {

	/** Taps a button that starts a screen for a result and creates that screen. */
	private <T extends Activity> T open(Activity from, android.view.View button, Class<T> screen, IntentForResult[] req) {
		// The caller's array receives the request so the same request can be answered later
		// through back, since the method's return value is the screen.
		button.performClick();
		req[0] = shadowOf(from).getNextStartedActivityForResult();
		// Fails early if the button started some other screen than the one expected.
		assertEquals(screen.getName(), req[0].intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, req[0].intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private static void back(Activity from, IntentForResult req, Activity done) {
		// A screen that did not call finish has set no final result yet, so the hand-back would be
		// meaningless.
		assertTrue(done.isFinishing());
		// The original request intent ties the result to the request the starter made, so its
		// onActivityResult receives the matching request code.
		shadowOf(from).receiveResult(req.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
	}

	/** Takes a camera picture through the popup for the parts screen, which uploads it. */
	private void photo(SelectWorkPartsActivity parts) {
		// Holds the popup's request so its result can be given back to the parts screen at the
		// end.
		IntentForResult[] pick = new IntentForResult[1];
		SelectPicPopupWindow popup = open(parts, parts.findViewById(R.id.btn_pick_photo), SelectPicPopupWindow.class, pick);
		click(popup, R.id.btn_take_photo);
		IntentForResult camera = shadowOf(popup).getNextStartedActivityForResult();
		// The popup must ask for a camera capture, not a gallery pick, once the take-photo button
		// is tapped.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera's answer carries a small 40 by 30 bitmap in the "data" extra, the form a
		// capture intent returns a thumbnail in.
		shadowOf(popup).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		back(parts, pick[0], popup);
	}

	/**
	 * Child i of the container is one row; its own children are looked up by id.
	 */
	private static ViewGroup row(Activity a, int list, int i) {
		return (ViewGroup) ((ViewGroup) a.findViewById(list)).getChildAt(i);
	}

	@Test
	public void newWorkRowGetsServerHoursLessRest() {
		login("alice", "alice123");
		ServiceReportInputActivity report = ServiceReportTest.openReport(this, 12);
		IntentForResult[] req = new IntentForResult[1];
		SelectWorkTimeActivity work = open(report, report.findViewById(R.id.btn_work_time_info), SelectWorkTimeActivity.class, req);
		((DatePicker) work.findViewById(R.id.datePicker_workDate)).updateDate(2026, 11, 16);
		// Hour positions 8 and 18 become the 08:00 and 18:00 shown on the report row below.
		select(work, R.id.spinner_startHour, 8);
		select(work, R.id.spinner_endHour, 18);
		// The ten-hour span is split into 9.0 normal hours and 1.0 overtime hour.
		waitUntil(() -> text(work, R.id.editText_workOvertimes).equals("1.0"));
		assertEquals("9.0", text(work, R.id.editText_workTimes));
		type(work, R.id.editText_restTimes, "1");
		type(work, R.id.editText_trafficTime, "0.5");
		// One rest hour comes off the normal hours: 9.0 - 1 gives 8.0.
		waitUntil(() -> text(work, R.id.editText_workTimes).equals("8.0"));
		// Type 60 books 9 normal - 1 rest + 1 overtime as traffic, zeroes the rest and recalculates no more.
		// setSelection(int) fires the listener twice under Robolectric; this form fires it once, as a tap does.
		((Spinner) work.findViewById(R.id.spinner_workTimesType)).setSelection(5, false);
		// The rest field turning "0" marks that the type change has been applied.
		waitUntil(() -> text(work, R.id.editText_restTimes).equals("0"));
		// A real-time half second lets any late recalculation run, so the three checks below see
		// the final values.
		long end = System.currentTimeMillis() + 500; // lets any further recalculation land
		waitUntil(() -> System.currentTimeMillis() >= end);
		assertEquals("9.0", text(work, R.id.editText_trafficTime));
		assertEquals("0", text(work, R.id.editText_workTimes));
		assertEquals("0", text(work, R.id.editText_workOvertimes));
		click(work, R.id.button_save);
		back(report, req[0], work);
		ViewGroup row = row(report, R.id.work_time_info, 0);
		// DatePicker months are zero-based, so month 11 set above is December.
		assertEquals("2026-12-16", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals(" 08:00 - 18:00", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void editedWorkRowIsCheckedAndReplacedInPlace() {
		login("alice", "alice123");
		ServiceReportInputActivity report = ServiceReportTest.openReport(this, 2);
		IntentForResult[] req = new IntentForResult[1];
		// Editing opens the screen from the existing row's own edit button, so the saved row is
		// loaded into it.
		SelectWorkTimeActivity work = open(report, row(report, R.id.work_time_info, 0).findViewById(R.id.button_edit),
				SelectWorkTimeActivity.class, req);
		assertEquals("0.5", text(work, R.id.editText_trafficTime));
		// An end hour earlier than the start is refused with an error toast.
		select(work, R.id.spinner_endHour, 7);
		waitUntil(() -> work.getString(R.string.my_service_report_workTimesType_error).equals(toast()));
		select(work, R.id.spinner_endHour, 17);
		// The corrected span gives 8.0 normal hours and no overtime.
		waitUntil(() -> text(work, R.id.editText_workOvertimes).equals("0.0"));
		assertEquals("8.0", text(work, R.id.editText_workTimes));
		type(work, R.id.editText_restTimes, "2");
		// Two rest hours take 8.0 down to 7.0.
		waitUntil(() -> text(work, R.id.editText_workTimes).equals("7.0"));
		// A lone decimal point is no rest hours, and no number to save.
		type(work, R.id.editText_restTimes, ".");
		// The lone point counts as zero rest, so the normal hours go up to the full 9.0.
		waitUntil(() -> text(work, R.id.editText_workTimes).equals("9.0"));
		click(work, R.id.button_save);
		assertEquals(work.getString(R.string.cannot_be_null), toast());
		type(work, R.id.editText_restTimes, "1");
		// An empty traffic time is refused the same way as the lone point was.
		type(work, R.id.editText_trafficTime, "");
		click(work, R.id.button_save);
		assertEquals(work.getString(R.string.cannot_be_null), toast());
		assertFalse(work.isFinishing());
		type(work, R.id.editText_trafficTime, "1");
		click(work, R.id.button_save);
		back(report, req[0], work);
		// The edited row replaces the old one, so the container still has one row.
		assertEquals(1, ((ViewGroup) report.findViewById(R.id.work_time_info)).getChildCount());
		assertEquals(" 08:30 - 17:30", ((TextView) row(report, R.id.work_time_info, 0).findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void partWithCameraPictureIsUploadedAndSaved() {
		login("alice", "alice123");
		ServiceReportInputActivity report = ServiceReportTest.openReport(this, 12);
		IntentForResult[] req = new IntentForResult[1];
		// On the report this button opens the parts screen, not the picture popup.
		SelectWorkPartsActivity parts = open(report, report.findViewById(R.id.btn_pick_photo), SelectWorkPartsActivity.class, req);
		// The part names come from the server; two entries mean the list has loaded.
		waitUntil(() -> ((Spinner) parts.findViewById(R.id.spinner_parts_name)).getCount() == 2);
		// Saving before any picture or part has been chosen is refused and the screen stays open.
		click(parts, R.id.button_save);
		assertEquals(parts.getString(R.string.cannot_be_null), toast());
		assertFalse(parts.isFinishing());

		photo(parts);
		// An uploaded picture appears as one child of the picture container.
		waitUntil(() -> ((ViewGroup) parts.findViewById(R.id.picture_info)).getChildCount() == 1);

		select(parts, R.id.spinner_parts_name, 1);
		type(parts, R.id.editText_parts_qty, "2");
		type(parts, R.id.editText_parts_desc, "Motor burnt out");
		select(parts, R.id.spinner_parts_wasOrWere, 1);
		select(parts, R.id.spinner_parts_defectiveOrDamaged, 1);
		select(parts, R.id.spinner_parts_deliveryTerm, 1);
		click(parts, R.id.button_save);
		back(report, req[0], parts);
		// Part name position 1 is the "Dampening motor" entry, stored below as machine part 7.
		assertEquals("Dampening motor", ((TextView) row(report, R.id.work_parts_info, 0).findViewById(R.id.textView1)).getText().toString());
		// The same request array is reused; only the restored choices are checked, so no result is
		// handed back.
		SelectWorkPartsActivity reopened = open(report, row(report, R.id.work_parts_info, 0).findViewById(R.id.button_edit),
				SelectWorkPartsActivity.class, req);
		// The choice spinners are filled from the server, so their saved positions are only
		// checked once they hold two entries.
		waitUntil(() -> ((Spinner) reopened.findViewById(R.id.spinner_parts_deliveryTerm)).getCount() == 2);
		for (int id : new int[] {R.id.spinner_parts_wasOrWere, R.id.spinner_parts_defectiveOrDamaged, R.id.spinner_parts_deliveryTerm}) {
			assertEquals(1, ((Spinner) reopened.findViewById(id)).getSelectedItemPosition());
		}

		// The report needs a number before it can be saved.
		type(report, R.id.txt_work_order_num, "SR-T-012");
		click(report, R.id.button_save);
		waitUntil(report::isFinishing);
		// The report is read back through the service, so the checks see what was stored, not what
		// the screen holds.
		ServiceReportPartsInfo stored = new ServiceOrderService().getServiceReportInfo(12).getServiceReportPartsInfos().get(0);
		assertEquals(Integer.valueOf(7), stored.getMachinePartsId());
		assertEquals(2.0, stored.getPartsQty(), 0);
		assertEquals("Motor burnt out", stored.getPartsDescription());
		// Position 1 in each choice spinner stores "Were", "Damaged" and "Land".
		assertEquals("Were", stored.getWasOrWere());
		assertEquals("Damaged", stored.getDefectiveOrDamaged());
		assertEquals("Land", stored.getDeliveryTerm());
		// The picture list is stored with a leading comma, then one androidImg- name with digits.
		assertTrue(stored.getPictures(), stored.getPictures().matches(",androidImg-\\d+"));

		// Without the server a picture is not shown as uploaded, and without parts nothing is saved.
		SelectWorkPartsActivity more = Robolectric.buildActivity(SelectWorkPartsActivity.class).setup().get();
		waitUntil(() -> ((Spinner) more.findViewById(R.id.spinner_parts_name)).getCount() == 2);
		// Stopped after the names have loaded, so only the picture upload fails.
		server.stop();
		photo(more);
		waitUntil(() -> more.getString(R.string.system_exception).equals(toast()));
		assertEquals(0, ((ViewGroup) more.findViewById(R.id.picture_info)).getChildCount());
		SelectWorkPartsActivity none = Robolectric.buildActivity(SelectWorkPartsActivity.class).setup().get();
		// This screen was built while the server was down, so no part names load and a
		// cannot-find-data toast shows.
		waitUntil(() -> none.getString(R.string.cannot_find_data).equals(toast()));
		type(none, R.id.editText_parts_qty, "1");
		click(none, R.id.button_save);
		// A quantity alone is not enough to save without a part.
		assertEquals(none.getString(R.string.cannot_be_null), toast());
		assertFalse(none.isFinishing());
	}

	@Test
	public void orderPartExchangeIsSentWithTheReport() {
		login("alice", "alice123");
		ServiceReportInputActivity report = ServiceReportTest.openReport(this, 13);
		IntentForResult[] req = new IntentForResult[1];
		// Row 0 of the order's used parts opens the exchange screen for that part.
		SelectServiceOrderPartsActivity exchange = open(report, row(report, R.id.work_parts_use, 0).findViewById(R.id.button_edit),
				SelectServiceOrderPartsActivity.class, req);
		assertEquals("Gripper bar", text(exchange, R.id.my_service_order_parts_name));
		// The engineer list comes from the server; two entries mean it has loaded.
		waitUntil(() -> ((Spinner) exchange.findViewById(R.id.spinner_engineer)).getCount() == 2);
		type(exchange, R.id.editText_returnPartsQty, "1");
		((DatePicker) exchange.findViewById(R.id.datePicker_solvedDate)).updateDate(2026, 11, 17);
		type(exchange, R.id.editText_godownReceipt, "GR-1313");
		// Engineer position 1 is stored as engineer id 2.
		select(exchange, R.id.spinner_engineer, 1);
		click(exchange, R.id.button_save);
		back(report, req[0], exchange);

		type(report, R.id.txt_work_order_num, "SR-T-013");
		click(report, R.id.button_save);
		waitUntil(report::isFinishing);
		// The order detail is read back from the service to see the exchange fields that the
		// report save sent.
		ServiceOrdersPartsInfo part = new ServiceOrderService().myServiceOrderDetail(13).getServiceOrdersPartseInfos().get(0);
		assertEquals(1.0, part.getReturnPartsQty(), 0);
		assertEquals("2026-12-17", DateHelper.convertDate(part.getSolvedDate()));
		assertEquals("GR-1313", part.getGodownReceipt());
		assertEquals(Integer.valueOf(2), part.getEngineerId());

		// Without the server's user list, saving keeps the engineer, and a lone point keeps the quantity.
		server.stop();
		// Index 0 picks the first part of the order held in MySJOActivity.serviceOrdersInfo, still
		// order 13 from above.
		SelectServiceOrderPartsActivity offline = Robolectric.buildActivity(SelectServiceOrderPartsActivity.class,
				new Intent().putExtra("index", 0)).setup().get();
		waitUntil(() -> offline.getString(R.string.cannot_find_data).equals(toast()));
		// The lone point is no number, so the quantity saved earlier stays at 1.0.
		type(offline, R.id.editText_returnPartsQty, ".");
		click(offline, R.id.button_save);
		// With no user list the save still goes through and closes the screen.
		assertTrue(offline.isFinishing());
		// The part is read from the order held in memory, since the server is down.
		part = MySJOActivity.serviceOrdersInfo.getServiceOrdersPartseInfos().get(0);
		assertEquals(1.0, part.getReturnPartsQty(), 0);
		assertEquals(Integer.valueOf(2), part.getEngineerId());
	}
}
