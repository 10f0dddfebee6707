/*
 * Wraps android.util.Log with one global tag and a global sDebuggable switch that silences the e,
 * w, i, d, v and currentMethod calls when false. s() instead appends lines to a static buffer,
 * which ignores the switch and is read with hasLogToSend/getSendLog and emptied by clearSendLog.
 * The interval methods keep the last timestamp per key in a shared map, so a startInterval
 * followed by repeated logInterval calls reports the time since the previous call.
 */
package tw.norlara.common;

import android.util.Log;

import java.util.HashMap;

public class SLog {
	/**
	 * Shared by every logging call; setTag changes it for all later output across the app.
	 */
	private static String TAG = "AppCommon";

	private static StringBuilder sLogForSend = new StringBuilder();

	/**
	 * Starts true, so output appears until setDebuggale(false) is called.
	 */
	private static boolean sDebuggable = true;

	public static void setTag(String tag) {
		TAG = tag;
	}

	public static void setDebuggale(boolean debuggable) {
		sDebuggable = debuggable;
	}

	public static void e(String message) {
		if (sDebuggable) {
			Log.e(TAG, message);
		}
	}

	public static void e(String message, Throwable e) {
		if (sDebuggable) {
			Log.e(TAG, message, e);
		}
	}
	
	/**
	 * The Object overloads print "null" for a null message, otherwise toString() with a trailing
	 * space.
	 */
	public static void e(Object message, Throwable e) {
		if (sDebuggable) {
			if ( message == null ) {
				Log.e(TAG, "null", e);
			}
			else {
				Log.e(TAG, message.toString() + " ", e);
			}
		}
	}

	public static void w(String message) {
		if (sDebuggable) {
			Log.w(TAG, message);
		}
	}

	public static void w(String message, Throwable e) {
		if (sDebuggable) {
			Log.w(TAG, message, e);
		}
	}
	
	public static void w(Object message, Throwable e) {
		if (sDebuggable) {
			if ( message == null ) {
				Log.w(TAG, "null", e);
			}
			else {
				Log.w(TAG, message.toString() + " ", e);
			}
		}
	}

	public static void i(String message) {
		if (sDebuggable) {
			Log.i(TAG, message);
		}
	}

	public static void i(String message, Throwable e) {
		if (sDebuggable) {
			Log.i(TAG, message, e);
		}
	}
	
	public static void i(Object message, Throwable e) {
		if (sDebuggable) {
			if ( message == null ) {
				Log.i(TAG, "null", e);
			}
			else {
				Log.i(TAG, message.toString() + " ", e);
			}
		}
	}

	public static void d(Object message) {
		if (sDebuggable) {
			if ( message == null ) {
				Log.d(TAG, "null");
			}
			else {
				Log.d(TAG, message.toString() + " ");
			}
		}
	}

	public static void d(Object message, Throwable e) {
		if (sDebuggable) {
			if ( message == null ) {
				Log.d(TAG, "null", e);
			}
			else {
				Log.d(TAG, message.toString() + " ", e);
			}
		}
	}

	public static void v(Object message) {
		if (sDebuggable) {
			if ( message == null ) {
				Log.v(TAG, "null");
			}
			else {
				Log.v(TAG, message.toString() + " ");
			}
		}
	}

	public static void v(Object message, Throwable e) {
		if (sDebuggable) {
			
			if ( message == null ) {
				Log.v(TAG, "null", e);
			}
			else {
				Log.v(TAG, message.toString() + " ", e);
			}
		}
	}

	/**
	 * Not gated by sDebuggable; each call adds exactly one newline-terminated line, with null
	 * written as "null".
	 */
	public static void s(Object message) {
		if ( message == null ) {
			sLogForSend.append("null\n");
		}
		else {
			sLogForSend.append(message.toString() + '\n');
		}
	}

	public static void currentMethod() {
		if (sDebuggable) {
			// Frame 0 of a fresh Throwable is this method and frame 1 its caller, so a call from
			// Foo.bar logs "==== Foo#bar ====".
			Throwable t = new Throwable();
			Log.d(TAG,
					"==== " + t.getStackTrace()[1].getClassName() + "#"
							+ t.getStackTrace()[1].getMethodName() + " ====");
		}
	}
	
	/**
	 * Maps a key (a thread id by default) to the millisecond time of the last start or log for it.
	 */
	static HashMap<Long, Long> sIntervals = new HashMap<Long, Long>();
	/**
	 * Keys on the current thread's id so that threads timing at the same time do not overwrite
	 * each other.
	 */
	public static void startInterval(final String message) {
		startInterval(message, Thread.currentThread().getId());
	}
	
	public static void logInterval(final String message) {
		logInterval(message, Thread.currentThread().getId());
	}

	/**
	 * Logs through Log.d directly, so interval output ignores sDebuggable.
	 */
	public static synchronized void startInterval(final String message, final long key) {
		Log.d(TAG, message + " - Interval start.");
		sIntervals.put(key,  System.currentTimeMillis());
	}
	
	/**
	 * Example: start at 1000 ms and log at 1250 prints "msg - 250 ms.", then resets so the next
	 * log counts from 1250; an unknown key behaves like startInterval.
	 */
	public static synchronized void logInterval(final String message, final long key) {
		if ( sIntervals.containsKey(key) ) {
			long interval = System.currentTimeMillis() - sIntervals.get(key);
			Log.d(TAG, message + " - " + interval + " ms.");
			sIntervals.put(key,  System.currentTimeMillis());
		}
		else {
			Log.d(TAG, message + " - Interval start.");
			sIntervals.put(key,  System.currentTimeMillis());
		}
	}

	public static boolean hasLogToSend() {
		return sLogForSend.length() > 0;
	}
	
	public static void clearSendLog() {
		// Replaces the builder instead of truncating it, so the old contents are dropped.
		sLogForSend = new StringBuilder();
	}

	public static String getSendLog() {
		return sLogForSend.toString();
	}

}
