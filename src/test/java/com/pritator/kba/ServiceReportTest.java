/*
 * Covers the service report screen reached from an order's detail screen. openReport sets the
 * shared order in MySJOActivity.serviceOrdersInfo, starts the order screen, builds its Tab1
 * content from the tab's intent so the order gets loaded, then taps the report button and waits
 * for the report status to appear. ReportRowsTest uses openReport too. The tests check the
 * duplicate-number check on leaving the field, saving a draft, a blank number refused by the
 * server, and submitting after confirmation, then read back what the service stored.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.pritator.kba.activity.MySJOActivity;
import com.pritator.kba.activity.MySJOBaseActivity;
import com.pritator.kba.activity.ServiceReportInputActivity;
import com.pritator.kba.bean.ServiceOrdersInfo;
import com.pritator.kba.bean.ServiceReportInfo;
import com.pritator.kba.bean.ServiceReportMfdrInfo;
import com.pritator.kba.define.ServiceReportDefine;
import com.pritator.kba.service.ServiceOrderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The service report screen, reached from an order's detail screen. */
public class ServiceReportTest extends AppTestBase {

	/** Opens an order as the list's row tap does, lets the base tab load it, then taps report. */
	static ServiceReportInputActivity openReport(AppTestBase test, int orderId) {
		// The detail screens read the order from this shared field; only the id is set, as a list
		// row tap would pass.
		MySJOActivity.serviceOrdersInfo = new ServiceOrdersInfo(orderId);
		MySJOActivity order = test.start(MySJOActivity.class);
		TabHost tabs = order.findViewById(android.R.id.tabhost);
		// The tab content is built from the intent that the Tab1 spec holds, so the order is
		// loaded from the server.
		MySJOBaseActivity base = Robolectric.buildActivity(MySJOBaseActivity.class,
				shadowOf(shadowOf(tabs).getSpecByTag("Tab1")).getContentAsIntent()).setup().get();
		// The order number shows once the order has loaded, so the report button is not tapped too
		// early.
		waitUntil(() -> ((TextView) base.findViewById(R.id.tw_sjo_num)).length() > 0);
		click(order, R.id.my_service_report_input_button);
		ServiceReportInputActivity report = test.follow(order, ServiceReportInputActivity.class);
		waitUntil(() -> ((TextView) report.findViewById(R.id.lb_reportStatus)).length() > 0);
		return report;
	}

	/**
	 * Resolves a string resource, so message checks follow the current language.
	 */
	private String text(int id) {
		return app.getString(id);
	}

	@Test
	public void takenNumberIsClearedAndAnswersAreSaved() {
		login("alice", "alice123");
		ServiceReportInputActivity report = openReport(this, 12);
		EditText num = report.findViewById(R.id.txt_work_order_num);
		// Leaving the field triggers the number check, so focus goes in first and then moves on.
		num.requestFocus();
		num.setText("SR-2026-006");
		report.findViewById(R.id.txt_total_print).requestFocus();
		// SR-2026-006 already belongs to another report, so the field is cleared and a repeat
		// toast shows.
		waitUntil(() -> num.length() == 0);
		assertEquals(text(R.string.my_service_report_num_repeat), toast());

		ViewGroup fault = (ViewGroup) ((ViewGroup) report.findViewById(R.id.work_report_info)).getChildAt(0);
		// In the first fault row, child 1 holds the Chinese answer and child 2 the English one.
		EditText zh = (EditText) fault.getChildAt(1), en = (EditText) fault.getChildAt(2);
		zh.requestFocus();
		zh.setText("更换了张紧轮");
		en.requestFocus();
		en.setText("Replaced the tension roller");
		type(report, R.id.txt_work_order_num, "SR-T-012");
		type(report, R.id.txt_total_print, "4000");
		click(report, R.id.button_save);
		waitUntil(report::isFinishing);
		assertEquals(text(R.string.submit_success), toast());

		ServiceReportInfo stored = new ServiceOrderService().getServiceReportInfo(12);
		assertEquals("SR-T-012", stored.getCode());
		assertEquals("4000", stored.getTotalPrintQty());
		// A saved draft is stored with status 10; a submitted report gets 20 below.
		assertEquals(Integer.valueOf(10), stored.getStatus());
		ServiceReportMfdrInfo answer = stored.getServiceReportMfdrInfos().get(0);
		// The answer is tied to item 12 of the report.
		assertEquals(Integer.valueOf(12), answer.getMfdId());
		assertEquals("更换了张紧轮", answer.getMfdReport());
		assertEquals("Replaced the tension roller", answer.getMfdReportEn());
	}

	@Test
	public void blankNumberIsRefusedByTheServer() {
		login("alice", "alice123");
		ServiceReportInputActivity report = openReport(this, 12);
		click(report, R.id.button_save);
		// An empty number is sent and the server's refusal shows as an error toast while the
		// screen stays open.
		waitUntil(() -> text(R.string.my_service_report_msg_error).equals(toast()));
		assertFalse(report.isFinishing());
		// No report was stored, so the one read back has no id.
		assertNull(new ServiceOrderService().getServiceReportInfo(12).getId());
		// A null status has no description.
		assertNull(ServiceReportDefine.getServiceReportDesc(null));
	}

	@Test
	public void draftIsSubmittedAfterConfirmAndThenOpensReadOnly() {
		login("alice", "alice123");
		ServiceReportInputActivity report = openReport(this, 2);
		EditText en = (EditText) ((ViewGroup) ((ViewGroup) report.findViewById(R.id.work_report_info)).getChildAt(0)).getChildAt(2);
		en.requestFocus();
		en.setText("Cleaned the unit 2 ink rollers and reset the pressure");
		click(report, R.id.button_submit);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.sure_submit), shadowOf(confirm).getMessage().toString());
		// Confirming sends the report as submitted.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(report::isFinishing);
		assertEquals(text(R.string.submit_success), toast());
		ServiceReportInfo stored = new ServiceOrderService().getServiceReportInfo(2);
		assertEquals(Integer.valueOf(20), stored.getStatus());
		assertEquals("Cleaned the unit 2 ink rollers and reset the pressure", stored.getServiceReportMfdrInfos().get(0).getMfdReportEn());
		// Submitting also moves the order on to status 30.
		assertEquals(Integer.valueOf(30), new ServiceOrderService().myServiceOrderDetail(2).getStatus());

		ServiceReportInputActivity again = openReport(this, 2);
		// The submitted report shows its stored number when opened again.
		assertEquals("SR-2026-002", ((TextView) again.findViewById(R.id.txt_work_order_num)).getText().toString());
		// A submitted report can no longer be saved, submitted or given work time or parts, so
		// those buttons are hidden.
		for (int id : new int[] {R.id.button_save, R.id.button_submit, R.id.btn_work_time_info, R.id.btn_pick_photo}) {
			assertEquals(View.INVISIBLE, again.findViewById(id).getVisibility());
		}
	}
}
