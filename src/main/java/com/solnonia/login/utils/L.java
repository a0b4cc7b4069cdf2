/*
 * Wraps android.util.Log with tags naming the calling class, method, file and line, worked out
 * from the current stack on every call. The d methods log only while debugEnable is true; v, i, w
 * and e always log.
 */
package com.solnonia.login.utils;

import android.util.Log;

public class L {

	/**
	 * Off by default, so debug output stays silent until setDebugEnable(true).
	 */
	static public boolean debugEnable = false;

	static public void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	static public void v(String message) {
		Log.v(getInfo(), message);
	}

	static public void v(Throwable tr) {
		// Overloads taking only a Throwable use its message, which may be null, as the log text.
		Log.v(getInfo(), tr.getMessage(), tr);
	}

	static public void v(String message, Throwable tr) {
		Log.v(getInfo(), message, tr);
	}

	static public void d(String message) {
		if (debugEnable) {
			Log.d(getInfo(), message);
		}
	}

	static public void d(Throwable tr) {
		if (debugEnable) {
			Log.d(getInfo(), tr.getMessage(), tr);
		}
	}

	static public void d(String message, Throwable tr) {
		if (debugEnable) {
			Log.d(getInfo(), message, tr);
		}
	}

	static public void e(String message) {
		Log.e(getInfo(), message);
	}

	static public void e(Throwable tr) {
		Log.e(getInfo(), tr.getMessage(), tr);
	}

	static public void e(String message, Throwable tr) {
		Log.e(getInfo(), message, tr);
	}

	static public void w(String message) {
		Log.w(getInfo(), message);
	}

	static public void w(Throwable tr) {
		Log.w(getInfo(), tr.getMessage(), tr);
	}

	static public void w(String message, Throwable tr) {
		Log.w(getInfo(), message, tr);
	}

	static public void i(String message) {
		Log.i(getInfo(), message);
	}

	static public void i(Throwable tr) {
		Log.i(getInfo(), tr.getMessage(), tr);
	}

	static public void i(String message, Throwable tr) {
		Log.i(getInfo(), message, tr);
	}

	// Builds a tag pointing at the caller of the public logging method
	static private String getInfo() {
		// On Android the array begins with two stack-walk frames, then getInfo and the public L
		// method, so index 4 is the caller.
		StackTraceElement stackTraceElement = Thread.currentThread()
				.getStackTrace()[4];
		String className = stackTraceElement.getClassName();
		// For com.solnonia.login.receiver.SMSReceiver$ProcSMSReceiver this gives
		// SMSReceiver$ProcSMSReceiver.
		String fileName = className.substring(className.lastIndexOf(".") + 1);
		String methodName = stackTraceElement.getMethodName();
		int lineNumber = stackTraceElement.getLineNumber();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(className).append(".").append(methodName)
				.append("(").append(fileName).append(".java").append(":")
				.append(lineNumber).append(")");

		return stringBuilder.toString();
	}
}
