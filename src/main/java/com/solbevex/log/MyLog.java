/*
 * Debug-level logging under one tag, with a global switch to turn it off.
 */
package com.solbevex.log;

import android.util.Log;

/**
 * 日志开关
 */
public class MyLog {
	private static final String TAG = "swift";
	private static boolean logging = true;

	public static void enableLogging(boolean enable) {
		logging = enable;
	}

	public static void p(Object o) {
		if (logging) {
			// String.valueOf lets a null argument be logged as null instead of throwing.
			Log.d(TAG, String.valueOf(o));
		}
	}
}
