/*
 * Checks that pausing the activity while a test runs makes it finish, and that the analytics calls
 * log exactly one resume and one pause.
 */
package com.lorvavik.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

	@Test
	public void pausingDuringATestStopsItAndFinishes() throws Exception {
		ActivityController<TestSpeedingActivity> controller = Start.launch();
		TestSpeedingActivity activity = controller.get();
		Button button = (Button) activity.findViewById(R.id.btn_test);
		button.performClick();
		// One 5 ms looper step lets the work posted by the tap start before the pause.
		Start.runUntil(() -> true);
		controller.pause();
		long end = System.currentTimeMillis() + 1000;
		// Runs the looper for a second of real time so that work posted after the pause can still
		// arrive before the checks.
		Start.runUntil(() -> System.currentTimeMillis() > end);
		assertTrue(activity.isFinishing());
		assertEquals("Testing…", button.getText().toString());
		assertEquals("onResume " + TestSpeedingActivity.class.getName() + ",onPause " + TestSpeedingActivity.class.getName(),
				ShadowLog.getLogsForTag("MobclickAgent").stream().map(log -> log.msg).collect(Collectors.joining(",")));
	}
}
