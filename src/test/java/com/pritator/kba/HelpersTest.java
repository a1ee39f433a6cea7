/*
 * Exercises the static helpers the app calls, and the main methods some of them carry, under
 * Robolectric with no server. Each test mixes direct calls with printed(), which captures what a
 * main writes to standard output and splits it into lines for comparison. sort() builds single-key
 * rows so that sortMapList can be checked one value list at a time on a live activity. The tests
 * share no state, apart from FileService's stored value, which one test both writes and reads.
 */
package com.pritator.kba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritator.kba.activity.CommonActivity;
import com.pritator.kba.activity.ScanTestActivity;
import com.pritator.kba.util.CommonFunction;
import com.pritator.kba.util.DataCheck;
import com.pritator.kba.util.DateHelper;
import com.pritator.kba.util.FileService;
import com.pritator.kba.util.NumberHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helpers other code calls, and the demo mains. No back end needed. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/** The lines a demo main prints. */
	private static List<String> printed(Runnable main) {
		// The previous stream is kept so the finally block can restore it even when main throws;
		// otherwise later tests would print into this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		// Splitting on an optional carriage return handles both line endings. String.split drops
		// trailing empty strings, so a final newline adds no empty line, while a main that prints
		// nothing still yields one empty string.
		return Arrays.asList(bytes.toString(StandardCharsets.UTF_8).split("\r?\n"));
	}

	@Test
	public void dataCheckRules() {
		// Only null and the empty string count as empty; a single space does not, so no trimming
		// is done.
		assertTrue(DataCheck.CheckNull(null) && DataCheck.CheckNull("") && !DataCheck.CheckNull(" "));
		assertTrue(DataCheck.CheckUInt("0042") && !DataCheck.CheckUInt("-1") && !DataCheck.CheckUInt(""));
		// A leading sign and a fraction with no integer part are both accepted, while a second
		// point, an exponent or null are not.
		assertTrue(DataCheck.CheckUNumeral("-3.25") && DataCheck.CheckUNumeral("+.5"));
		assertFalse(DataCheck.CheckUNumeral("1.2.3") || DataCheck.CheckUNumeral("1e5") || DataCheck.CheckUNumeral(null));
		assertTrue(DataCheck.CheckNumOrChar("SO2026") && !DataCheck.CheckNumOrChar("SO-2026"));
		// The value must start with the prefix and continue with digits only. A repeated prefix, a
		// different prefix, a non-digit tail or a null prefix all give false.
		assertTrue(DataCheck.checkNumber("a-", "a-232"));
		assertFalse(DataCheck.checkNumber("a-", "a-232a-") || DataCheck.checkNumber("a-", "b-232")
				|| DataCheck.checkNumber("a-", "a-23x") || DataCheck.checkNumber(null, "a-1"));
		// The main prints exactly these twelve results in this order, so adding or reordering its
		// checks changes this list.
		assertEquals(Arrays.asList("false", "true", "false", "false", "true", "true", "true", "false", "false", "true",
				"true", "true"), printed(() -> DataCheck.main(new String[0])));
	}

	@Test
	public void dateHelperRules() throws Exception {
		// Parsing without seconds and then formatting with them gives ":00" for the absent field.
		assertEquals("2026-03-05 07:08:00", DateHelper.convertDate(
				DateHelper.parseDate("2026-03-05 07:08", "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm:ss"));
		assertNull(DateHelper.convertDate(null, "yyyy"));
		// An invalid pattern yields null rather than an exception.
		assertNull(DateHelper.convertDate(DateHelper.getCurrentDate(), "qq"));
		assertNull(DateHelper.parseDate("5 March"));
		// The end of a day is its last whole second.
		assertEquals("2026-03-05 23:59:59",
				DateHelper.convertDate(DateHelper.getEndDate("2026-03-05"), DateHelper.DEFAULT_DATE_TIME_FORMAT));
		// Whole days between two dates, either order, across year ends.
		assertEquals(1, DateHelper.getBetweenDays(DateHelper.parseDate("2026-01-01"), DateHelper.parseDate("2025-12-31")));
		// A one-year span counts 365 days, and a span containing a leap day counts 366.
		assertEquals(365, DateHelper.getBetweenDays(DateHelper.parseDate("2025-03-01"), DateHelper.parseDate("2026-03-01")));
		assertEquals(366, DateHelper.getBetweenDays(DateHelper.parseDate("2024-01-01"), DateHelper.parseDate("2025-01-01")));
		// Two timestamps three days apart give the short relative form with the count 3.
		assertEquals("3天前", DateHelper.getShortSmartTime(Timestamp.valueOf("2025-12-30 12:00:00"),
				Timestamp.valueOf("2026-01-02 12:00:00")));
		try {
			DateHelper.getBetweenDays(null, DateHelper.getCurrentDate());
			// AssertionError is not an IllegalArgumentException, so it escapes the catch and fails
			// the test when null is accepted.
			throw new AssertionError("null accepted");
		} catch (IllegalArgumentException expected) {
		}
		List<String> lines = printed(() -> DateHelper.main(new String[0]));
		assertEquals(2, lines.size());
		// Only the shape of the second line is checked, because it carries the current time; the
		// line itself serves as the failure message.
		assertTrue(lines.get(1), lines.get(1).matches("\\d{4}年\\d{2}月\\d{2}日 \\(.+\\).+ \\d{1,2}:\\d{2}:\\d{2}"));
	}

	@Test
	public void numberHelperKeepsTwoDecimals() {
		assertEquals("0.00", NumberHelper.parseDoubleToString(null));
		// Results are always padded to two decimals, and 1234.567 rounds up to 1234.57.
		assertEquals("0.50", NumberHelper.parseDoubleToString(0.5));
		assertEquals("1234.57", NumberHelper.parseDoubleToString(1234.567));
	}

	@Test
	public void textNewlineBreaksEveryNCharacters() {
		assertEquals("abc\ndef\ng", CommonFunction.textNewline("abcdefg", 3));
		// A break also follows the last full block, so a length that is a multiple of n ends with
		// a newline.
		assertEquals("abc\ndef\n", CommonFunction.textNewline("abcdef", 3));
		assertNull(CommonFunction.textNewline(null, 3));
		// printed() drops the trailing newline, so six lines means five full blocks of ten
		// characters plus a shorter final line holding the expected literal.
		List<String> lines = printed(() -> CommonFunction.main(new String[0]));
		assertEquals(6, lines.size());
		assertTrue(lines.subList(0, 5).stream().allMatch(line -> line.length() == 10));
		assertEquals("额外", lines.get(5));
	}

	@Test
	public void fileServiceKeepsTheLastWrite() {
		// Constructed before any static read or write, which is the order this test relies on.
		new FileService(RuntimeEnvironment.getApplication());
		assertNull(FileService.read());
		FileService.write("127.0.0.1:8080");
		FileService.write("服务器:80");
		// The later write replaces the earlier one instead of appending to it.
		assertEquals("服务器:80", FileService.read());
	}

	/** Sorts one-key rows holding the values through sortMapList; returns the values in order. */
	private static String sort(CommonActivity activity, String type, boolean asc, Object... values) {
		// Each value gets its own single-key row under "k", in the order given.
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		for (Object v : values) {
			list.add(new HashMap<>());
			list.get(list.size() - 1).put("k", v);
		}
		activity.sortMapList(list, "k", type, asc);
		// String.valueOf turns a null value into the text "null", so the joined result shows where
		// it sat.
		return list.stream().map(row -> String.valueOf(row.get("k"))).collect(Collectors.joining(" "));
	}

	@Test
	public void sortMapListSortsByTypeAndRollsBackOnBadValues() {
		CommonActivity a = Robolectric.buildActivity(ScanTestActivity.class).setup().get();
		// Duplicates are kept, and equal values end up next to each other.
		assertEquals("1 1 2 3", sort(a, "Integer", true, 3, 1, 2, 1));
		assertEquals("3 2 1 1", sort(a, "Integer", false, 1, 3, 1, 2));
		assertEquals("2.25 1.0 0.5", sort(a, "Double", false, 0.5, 2.25, 1.0));
		// Ascending Boolean order puts false before true.
		assertEquals("false true true", sort(a, "Boolean", true, true, false, true));
		assertEquals("true true false", sort(a, "Boolean", false, false, true, true));
		// A single null value leaves the list in its original order instead of a partly sorted
		// one.
		assertEquals("2 null 1", sort(a, "Integer", true, 2, null, 1));
	}
}
