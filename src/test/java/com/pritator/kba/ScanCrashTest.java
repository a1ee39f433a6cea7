/*
 * Exercises the scanner test screen and the crash log. scan turns a code into the key events a
 * keyboard would send, ending with Enter, and dispatches them to the screen, which turns each
 * non-blank code into a button. The crash test writes an earlier line into the log, starts a
 * screen so the app's crash handler is in place, then lets a thread die and checks the log was
 * appended and the exception passed on to the handler set before. The handler in place before the
 * test is restored in finally.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritator.kba.activity.ScanTestActivity;
import com.pritator.kba.define.Define;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The scanner test screen and the crash log. */
public class ScanCrashTest extends AppTestBase {

	/** A scanner sends the code's keys to the window, then Enter, as a keyboard does. */
	private static void scan(ScanTestActivity activity, String code) {
		// getEvents gives a down and up event per character; the trailing "\n" becomes the Enter
		// that ends the code.
		KeyEvent[] keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents((code + "\n").toCharArray());
		for (KeyEvent key : keys) {
			activity.dispatchKeyEvent(key);
		}
	}

	@Test
	public void eachScannedCodeBecomesAButtonThatHidesOnTap() {
		ScanTestActivity activity = start(ScanTestActivity.class);
		LinearLayout buttons = activity.findViewById(R.id.layout1);
		scan(activity, "SO-2026-001");
		scan(activity, "SO-2026-002");
		scan(activity, "SO-2026-003");
		assertEquals(3, buttons.getChildCount());
		assertEquals("SO-2026-001", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("SO-2026-003", ((Button) buttons.getChildAt(2)).getText().toString());
		// The barcode field is emptied after each code, ready for the next scan.
		assertEquals("", ((EditText) activity.findViewById(R.id.txt_barcode)).getText().toString());
		// A code of blanks adds no button, so the count stays at 3.
		scan(activity, "   ");
		assertEquals(3, buttons.getChildCount());

		// Tapping a code's button hides only that button.
		buttons.getChildAt(0).performClick();
		assertEquals(View.GONE, buttons.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, buttons.getChildAt(1).getVisibility());
	}

	@Test
	public void uncaughtExceptionIsAppendedToTheLogAndHandedOn() throws Exception {
		// Kept so the finally block can restore it and later tests see the usual handler.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<>();
		// Set before the screen starts, so the crash handler installed on start has this one to
		// pass the exception on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		try {
			File log = new File(Define.LOG_LOCATION + Define.LOG_NAME);
			log.getParentFile().mkdirs();
			// A line written before the crash shows the log is appended to, not overwritten.
			Files.write(log.toPath(), "earlier crash\n".getBytes(StandardCharsets.UTF_8));
			start(ScanTestActivity.class); // every screen installs the crash handler
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("scanner crashed");
			});
			crashing.start();
			// Joining waits for the dying thread's handler to finish before the log is read.
			crashing.join();

			String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
			assertTrue(text, text.startsWith("earlier crash\n"));
			assertTrue(text, text.contains("java.lang.IllegalStateException: scanner crashed"));
			// The stack trace lands in the log too, including the lambda frame in this class.
			assertTrue(text, text.contains("at com.pritator.kba.ScanCrashTest"));
			assertEquals(1, handedOn.size());
			assertEquals("scanner crashed", handedOn.get(0).getMessage());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
