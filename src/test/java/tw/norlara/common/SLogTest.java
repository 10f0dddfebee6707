/*
 * Robolectric tests for the static SLog logger, which read back what reached logcat under tag "T"
 * through ShadowLog. They check that the debug switch silences the level methods and
 * currentMethod, that the send log keeps collecting regardless, and that interval laps are kept
 * per key and thread. SLog's state is static, so setUp resets every piece of it before each test.
 */
package tw.norlara.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SLogTest {
	private final Throwable mError = new Throwable();

	@Before
	public void setUp() {
		SLog.setTag("T");
		SLog.setDebuggale(true);
		SLog.clearSendLog();
		// Without this, a lap started in an earlier test would make this test's first logInterval
		// report a time instead of "Interval start.".
		SLog.sIntervals.clear();
		ShadowLog.clear();
	}

	/** What reached logcat under the tag, as "level message", with "+" where a throwable came along. */
	private static List<String> logged() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
			lines.add(item.type + " " + item.msg + (item.throwable == null ? "" : "+"));
		}
		return lines;
	}

	@Test
	public void logsAtEveryLevelUntilSwitchedOff() {
		SLog.e("e");
		SLog.w("w", mError);
		SLog.i(null, mError);
		SLog.d(4);
		SLog.v(null);
		SLog.e(5, mError);
		SLog.setDebuggale(false);
		SLog.e("off");
		SLog.w(1, mError);
		SLog.d(null);
		SLog.currentMethod();
		// A non-string message such as 4 comes out as "4 " with a trailing space, while null
		// prints as "null"; nothing after the switch is turned off reaches logcat.
		assertEquals(Arrays.asList(Log.ERROR + " e", Log.WARN + " w+", Log.INFO + " null+", Log.DEBUG + " 4 ",
				Log.VERBOSE + " null", Log.ERROR + " 5 +"), logged());
	}

	@Test
	public void sendLogKeepsLinesEvenWithLoggingOff() {
		SLog.setDebuggale(false);
		assertFalse(SLog.hasLogToSend());
		SLog.s("a");
		SLog.s(null);
		assertTrue(SLog.hasLogToSend());
		assertEquals("a\nnull\n", SLog.getSendLog());
		assertTrue(logged().isEmpty());
		SLog.clearSendLog();
		assertFalse(SLog.hasLogToSend());
	}

	@Test
	public void currentMethodNamesItsCaller() {
		SLog.currentMethod();
		assertEquals(Arrays.asList(Log.DEBUG + " ==== tw.norlara.common.SLogTest#currentMethodNamesItsCaller ===="), logged());
	}

	/** Instrumenting SLog puts its clock on Robolectric's, which SystemClock.sleep moves on. */
	@Test
	@Config(instrumentedPackages = "tw.norlara.common")
	public void lapTimesPerKeyAndThreadEvenWithLoggingOff() throws Exception {
		SLog.setDebuggale(false);
		SLog.startInterval("a", -1);
		SLog.startInterval("t");
		SystemClock.sleep(250);
		SLog.logInterval("a", -1);
		SystemClock.sleep(50);
		SLog.logInterval("a", -1);
		// A key that was never started logs a start rather than a time.
		SLog.logInterval("b", -2);
		Thread other = new Thread(() -> SLog.logInterval("t"));
		other.start();
		other.join();
		SLog.logInterval("t");
		// Laps for "a" run from the previous log, giving 250 then 50; the other thread's "t" is
		// its own first mark, so the main thread's "t" still spans both sleeps, 250 + 50 = 300 ms.
		assertEquals(Arrays.asList(Log.DEBUG + " a - Interval start.", Log.DEBUG + " t - Interval start.", Log.DEBUG + " a - 250 ms.",
				Log.DEBUG + " a - 50 ms.", Log.DEBUG + " b - Interval start.", Log.DEBUG + " t - Interval start.", Log.DEBUG + " t - 300 ms."), logged());
	}
}
