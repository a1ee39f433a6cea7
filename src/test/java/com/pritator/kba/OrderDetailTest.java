/*
 * Opens service order 13 as a logged-in user and checks each tab of MySJOActivity, then the
 * full-screen picture viewer. The order screen takes its order from the static
 * MySJOActivity.serviceOrdersInfo, which is set before the screen starts. tab() checks a tab's
 * label and target, then builds that tab's activity from the tab's own intent. The row helpers
 * skip the list's header row, and touch() builds multi-pointer events for the drag and pinch
 * checks on ImageControl's matrix.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pritator.kba.activity.ImageActivity;
import com.pritator.kba.activity.MySJOActivity;
import com.pritator.kba.activity.MySJOBaseActivity;
import com.pritator.kba.activity.MySJOFaultActivity;
import com.pritator.kba.activity.MySJOPartsActivity;
import com.pritator.kba.activity.ServiceReportInputActivity;
import com.pritator.kba.bean.ServiceOrdersInfo;
import com.pritator.kba.control.ImageControl;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Order 13's tabs, and a fault picture in the viewer. */
public class OrderDetailTest extends AppTestBase {

	/**
	 * The current test's order screen, used by tab() to reach its tab host.
	 */
	private MySJOActivity order;

	/** Opens order 13 as its list row does, then its first tab, which loads the order. */
	private MySJOBaseActivity openOrder() {
		login("alice", "alice123");
		// The order is chosen through this static before the screen starts.
		MySJOActivity.serviceOrdersInfo = new ServiceOrdersInfo(13);
		order = start(MySJOActivity.class);
		MySJOBaseActivity base = tab("Tab1", R.string.my_service_order_tab_base, MySJOBaseActivity.class);
		// Two engineer rows mean the order has loaded.
		waitUntil(() -> rows(base, R.id.listView_eng) == 2);
		return base;
	}

	/** Checks the tab's label and Intent, and starts its activity from that Intent. */
	private <T extends Activity> T tab(String tag, int label, Class<T> type) {
		// Tabs are looked up by tag in the order screen's tab host.
		TabHost.TabSpec spec = shadowOf(order.getTabHost()).getSpecByTag(tag);
		assertEquals(app.getString(label), shadowOf(spec).getIndicatorLabel());
		Intent intent = shadowOf(spec).getContentAsIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built from the same intent the tab holds, so its extras reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static int rows(Activity a, int list) {
		ListView l = a.findViewById(list);
		// Header views count as adapter items, so they are taken off the count.
		return l.getCount() - l.getHeaderViewsCount();
	}

	/** Row i as the list draws it, below the pull-to-refresh header. */
	private static View row(Activity a, int list, int i) {
		ListView l = a.findViewById(list);
		// i + 1 skips one header at position 0; a list with more headers would need a larger
		// offset.
		return l.getAdapter().getView(i + 1, null, l);
	}

	/** Asserts the trimmed text of each (view id, text) pair under root. */
	private static void shows(View root, Object... idText) {
		for (int i = 0; i < idText.length; i += 2) {
			TextView v = root.findViewById((Integer) idText[i]);
			// Text is trimmed before comparing, so padding in the layout does not matter.
			assertEquals(idText[i + 1], v.getText().toString().trim());
		}
	}

	private static Bitmap picture(View row, int id) {
		Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
		// Returns null when the view shows no bitmap, which is how an empty picture slot is
		// detected.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	private MySJOFaultActivity faults() {
		MySJOFaultActivity fault = tab("Tab3", R.string.my_service_order_tab_fault, MySJOFaultActivity.class);
		// Both fault rows must be present before the rows are read.
		waitUntil(() -> rows(fault, R.id.listView_fault) == 2);
		return fault;
	}

	@Test
	public void tabsShowHeaderEngineersPartsAndFaults() {
		String yes = app.getString(R.string.yes), no = app.getString(R.string.no);
		MySJOBaseActivity base = openOrder();
		// The header fields come from the loaded order; the status field shows the status-20
		// string.
		shows(base.getWindow().getDecorView(), R.id.tw_sjo_num, "SO-2026-013",
				R.id.tw_status, app.getString(R.string.my_service_order_status_20),
				R.id.tw_customer, "Harbour Printing Co., Ltd.", R.id.tw_machine_model, "Sheetfed SF-105-4",
				R.id.tw_machine_number, "SF105-0411", R.id.tw_customer_address, "12 Quay Road, Eastport",
				R.id.tw_repair_content, "Machine down, urgent");
		shows(row(base, R.id.listView_eng, 0), R.id.soj_eng_name, "alice", R.id.sjo_eng_plan_date, "2026-12-16 - 2026-12-18");
		shows(row(base, R.id.listView_eng, 1), R.id.soj_eng_name, "bob", R.id.sjo_eng_plan_date, "2026-12-16 - 2026-12-16");

		MySJOPartsActivity parts = tab("Tab2", R.string.my_service_order_tab_parts, MySJOPartsActivity.class);
		waitUntil(() -> rows(parts, R.id.listView_eng) == 2);
		// Quantities show as decimals, for example "1.0" for one part, and the guarantee column
		// shows the yes or no text.
		shows(row(parts, R.id.listView_eng, 0), R.id.my_service_order_parts_name, "Gripper bar",
				R.id.my_service_order_parts_qty, "1.0", R.id.my_service_order_parts_is_guarantee, yes);
		shows(row(parts, R.id.listView_eng, 1), R.id.my_service_order_parts_name, "Ink roller",
				R.id.my_service_order_parts_qty, "2.0", R.id.my_service_order_parts_is_guarantee, no);

		MySJOFaultActivity fault = faults();
		View f0 = row(fault, R.id.listView_fault, 0), f1 = row(fault, R.id.listView_fault, 1);
		shows(f0, R.id.my_service_order_hopeServiceDate, "2026-12-16 08:30-12:00", R.id.my_service_order_isMachineStop, yes,
				R.id.my_service_order_chargeTypeId, app.getString(R.string.my_service_order_chargeTypeId_3),
				R.id.my_service_order_finalContacts, "Mr. Lee", R.id.my_service_order_finalContactsTel, "555-0101",
				R.id.my_service_order_faultStatus, app.getString(R.string.my_service_order_faultStatus_20),
				R.id.my_service_order_fault_desc, "Sheets jam at the gripper bar, machine stopped",
				R.id.my_service_order_remark, "Photos by the operator");
		// Only the top-left pixel is read: the first picture is mostly red and the second mostly
		// blue.
		int red = picture(f0, R.id.fault_imageView1).getPixel(0, 0), blue = picture(f0, R.id.fault_imageView2).getPixel(0, 0);
		assertTrue(Color.red(red) > Color.blue(red) && Color.blue(blue) > Color.red(blue));
		// A fault with two pictures leaves its third slot empty.
		assertNull(picture(f0, R.id.fault_imageView3));
		shows(f1, R.id.my_service_order_isMachineStop, no);
		// The second fault has no pictures at all.
		assertNull(picture(f1, R.id.fault_imageView1));

		click(order, R.id.my_service_report_input_button);
		// The report button opens the report input screen.
		assertEquals(ServiceReportInputActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void orderThatFailsToLoadIsReportedOnEachTab() {
		login("alice", "alice123");
		MySJOActivity.serviceOrdersInfo = new ServiceOrdersInfo(13);
		order = start(MySJOActivity.class);
		// The server stops after the order screen has started, so the first tab's load fails.
		server.stop();
		tab("Tab1", R.string.my_service_order_tab_base, MySJOBaseActivity.class);
		// A failed load clears the shared order.
		waitUntil(() -> MySJOActivity.serviceOrdersInfo == null);
		MySJOPartsActivity parts = tab("Tab2", R.string.my_service_order_tab_parts, MySJOPartsActivity.class);
		// With the order gone, the next tab shows the system error toast and no rows.
		waitUntil(() -> app.getString(R.string.system_exception).equals(toast()));
		assertEquals(0, rows(parts, R.id.listView_eng));
	}

	@Test
	public void tappedPictureShownFittedDragMovesPinchZooms() {
		openOrder();
		MySJOFaultActivity fault = faults();
		ImageView pic = row(fault, R.id.listView_fault, 0).findViewById(R.id.fault_imageView1);
		// Tapping a fault picture opens the viewer.
		pic.performClick();
		Intent next = shadowOf(fault).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
		// Android tells the activity when its window gains focus; Robolectric's setup() does not.
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class, next).setup().windowFocusChanged(true).get();
		ImageControl control = image.findViewById(R.id.show_imageView);
		Bitmap bitmap = ((BitmapDrawable) pic.getDrawable()).getBitmap();
		// The viewer shows the very same bitmap instance that the row shows.
		assertSame(bitmap, ((BitmapDrawable) control.getDrawable()).getBitmap());
		// Mapping the bitmap's bounds through the image matrix gives where it is drawn on screen.
		RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		control.getImageMatrix().mapRect(shown);
		int width = image.getResources().getDisplayMetrics().widthPixels;
		// The picture is scaled to fill the width exactly while staying within the height.
		assertEquals(0, shown.left, 0.5);
		assertEquals(width, shown.right, 0.5); // a square picture on a portrait screen
		assertTrue(shown.top >= 0 && shown.bottom <= image.getResources().getDisplayMetrics().heightPixels);

		// The matrix before any touch is the baseline for both checks.
		float[] v0 = values(control);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		// Dragging from (100, 200) to (140, 260) should move the picture by 40 and 60.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 260));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 260));
		float[] v1 = values(control);
		assertEquals(v0[Matrix.MTRANS_X] + 40, v1[Matrix.MTRANS_X], 0.01);
		assertEquals(v0[Matrix.MTRANS_Y] + 60, v1[Matrix.MTRANS_Y], 0.01);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		// The second pointer goes down at index 1, which is packed into the action by the index
		// shift.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200));
		// The pointers move from 100 apart to 200 apart, so the scale should double.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 200));
		// The new Y scale is compared with the old X scale, so the zoom must be uniform.
		assertEquals(2 * v0[Matrix.MSCALE_X], values(control)[Matrix.MSCALE_Y], 0.0001);
	}

	private static float[] values(ImageControl control) {
		float[] v = new float[9];
		control.getImageMatrix().getValues(v);
		return v;
	}

	/** A touch event with one pointer per x, y pair. */
	private static MotionEvent touch(int action, float... xy) {
		// Each pointer takes two values, so an odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Event and down times are zero, and precision values of 1 leave the coordinates as given.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
