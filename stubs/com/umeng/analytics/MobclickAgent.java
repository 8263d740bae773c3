/*
 * Stand-in for the analytics SDK's MobclickAgent. Maven Central serves the SDK
 * (com.umeng.umsdk:analytics 8.0.0 with common 2.0.0), but its classes fail the JVM's bytecode
 * verifier under Robolectric (VerifyError in com.umeng.commonsdk). This sends nothing anywhere:
 * each call is only written to the log under the tag "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause " + context.getClass().getName());
	}
}
