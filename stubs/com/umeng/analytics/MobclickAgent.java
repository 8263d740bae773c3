/*
 * Stand-in for the analytics SDK's MobclickAgent, which no registry serves here. It sends nothing
 * anywhere: each call is only written to the log under the tag "MobclickAgent".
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
