/*
 * Wraps android.util.Log so that each message is written only while a per-instance debug flag is
 * on, prefixed with the caller's file, method and line read from the current stack trace. Each
 * level (verbose, debug, error, warn) has a plain method and a "t" method that also attaches a new
 * Throwable. The flag starts false, so nothing is logged until setIsDebug(true) is called.
 */
package com.jalmebex.power.util;

import android.util.Log;

public class MyLog {
	private boolean isDebug = false;
	/**
	 * Passed unchanged as the tag of every Log call.
	 */
	private String TAG = null;
	
	public MyLog(String strTag){
		TAG = strTag;
	}

	public void setIsDebug(boolean isDebug_ ){
		isDebug = isDebug_;
	}
	
	/**
	 * Frame 0 is this helper and frame 1 the public logging method, so this must be called
	 * directly from one of them.
	 */
	private final String getAllBaseLogInfo(){
		final StackTraceElement[] arrTrace = new Exception().getStackTrace();
		// index 2 is the code that called the public logging method
		final StackTraceElement element = arrTrace[2];
		// Produces text such as "[MainActivity.java | onCreate | 42]".
		final StringBuffer logBuffer = new StringBuffer("[").append(element.getFileName()).append(" | ").append(element.getMethodName()).append(" | ").append(element.getLineNumber()).append("]");
		return logBuffer.toString();
	}
	
	/**
	 * Builds the same prefix as getAllBaseLogInfo; only the "t" methods use it.
	 */
	private final String getMethodName(){
		final StackTraceElement[] arrTrace = new Exception().getStackTrace();
		// index 2 is the code that called the public logging method
		final StackTraceElement element = arrTrace[2];
		final StringBuffer logBuffer = new StringBuffer("[").append(element.getFileName()).append(" | ").append(element.getMethodName()).append(" | ").append(element.getLineNumber()).append("]");
		return logBuffer.toString();
	}

	public void v(String strMsg) {
		if(isDebug){
			Log.v(TAG, getAllBaseLogInfo() + " : " + strMsg);
		}
	}

	public void vt(String strMsg) {
		if(isDebug){
			// Passing a Throwable makes Log append its stack trace, whose first frame is this
			// method.
			Log.v(TAG, getMethodName() + " : " + strMsg, new Throwable());
		}
	}

	public void d(String strMsg) {
		if(isDebug){
			Log.d(TAG, getAllBaseLogInfo() + " : " + strMsg);
		}
	}

	public void dt(String strMsg) {
		if(isDebug){
			Log.d(TAG, getMethodName() + " : " + strMsg, new Throwable());
		}
	}
	public void e(String strMsg) {
		if(isDebug){
			Log.e(TAG, getAllBaseLogInfo() + " : " + strMsg);
		}
	}

	public void et(String strMsg) {
		if(isDebug){
			Log.e(TAG, getMethodName() + " : " + strMsg, new Throwable());
		}
	}
	
	public void w(String strMsg) {
		if(isDebug){
			Log.w(TAG, getAllBaseLogInfo() + " : " + strMsg);
		}
	}

	public void wt(String strMsg) {
		if(isDebug){
			Log.w(TAG, getMethodName() + " : " + strMsg, new Throwable());
		}
	}
}
