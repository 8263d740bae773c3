/*
 * Runs full speed tests against NetStandIn and checks the results on screen: every row's speed
 * text and progress bar, and a ranking grid ordered fastest first, also when one source or every
 * source fails. Start.runTest taps the button and runs the looper until the button reads the start
 * text again.
 */
package com.lorvavik.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvavik.speedtest.entity.SpeedEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NetStandIn;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

	/**
	 * Undoes what the failure tests change, so the next test sees every host served and the server
	 * running; start does nothing if the server already runs.
	 */
	@After
	public void serveAll() throws Exception {
		System.clearProperty("standin.missing");
		NetStandIn.start();
	}

	/** The ranking that the grid shows, checked to be fastest first. */
	private static SpeedEntity[] ranking(TestSpeedingActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.gdv_order);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(4, grid.getChildCount());
		SpeedEntity[] ranked = new SpeedEntity[4];
		for (int i = 0; i < 4; i++) {
			ranked[i] = (SpeedEntity) grid.getAdapter().getItem(i);
			// Each speed must be no greater than the one before it, so ties pass.
			assertTrue(i == 0 || ranked[i - 1].getSpeed() >= ranked[i].getSpeed());
		}
		return ranked;
	}

	private static String speedText(TestSpeedingActivity activity, int row) {
		ListView rows = (ListView) activity.findViewById(R.id.lv_test);
		return ((TextView) rows.getChildAt(row).findViewById(R.id.tv_speed)).getText().toString();
	}

	/** Every source measured: its KB/S, its bar near the 2 MiB cap, its place in the ranking. */
	private static void assertAllMeasured(TestSpeedingActivity activity) {
		for (SpeedEntity entity : ranking(activity)) {
			assertTrue(entity.getSpeed() > 0);
		}
		ListView rows = (ListView) activity.findViewById(R.id.lv_test);
		for (int i = 0; i < 4; i++) {
			assertTrue(speedText(activity, i).matches("  \\d+KB/S"));
			ProgressBar bar = (ProgressBar) rows.getChildAt(i).findViewById(R.id.pb_test);
			// The cap is 2048 × 1024 = 2,097,152 bytes; NetStandIn sends 3 MiB by default, so a
			// full read stops at the cap, which is above the 2,048,000 threshold checked next.
			assertEquals(2048 * 1024, bar.getMax());
			assertTrue(bar.getProgress() > 2000 * 1024);
		}
	}

	@Test
	public void speedTestRanksSourcesFastestFirstAndRunsAgain() throws Exception {
		TestSpeedingActivity activity = Start.launch().get();
		Button button = (Button) activity.findViewById(R.id.btn_test);
		button.performClick();
		assertEquals("Testing…", button.getText().toString());
		assertFalse(button.isClickable());
		Start.runUntil(() -> button.getText().toString().equals("Start test"));
		assertAllMeasured(activity);
		assertTrue(button.isClickable());
		// After 1.6 s of real time and one looper step, the grid must still hold four entries
		// before a second test runs on the same screen.
		Thread.sleep(1600);
		Start.runUntil(() -> true);
		assertEquals(4, ((GridView) activity.findViewById(R.id.gdv_order)).getAdapter().getCount());
		Start.runTest(activity);
		assertAllMeasured(activity);
	}

	@Test
	public void failingSourceShowsErrorAndRanksLast() throws Exception {
		// Only the third source's host gets 404, so only row 2 shows the error.
		System.setProperty("standin.missing", "vslb.tv189.cn");
		TestSpeedingActivity activity = Start.launch().get();
		Start.runTest(activity);
		assertEquals("  network error", speedText(activity, 2));
		SpeedEntity[] ranked = ranking(activity);
		assertEquals("Tianyi Video", ranked[3].getName());
		// A failed source keeps speed 0 and sorts last, while the others are still measured.
		assertEquals(0, ranked[3].getSpeed());
		assertTrue(ranked[2].getSpeed() > 0);
	}

	@Test
	public void allSourcesFailingShowsNetworkError() throws Exception {
		TestSpeedingActivity activity = Start.launch().get();
		// Stopped after launch, so the start-up lookups have already succeeded and only the
		// downloads fail; the address text, a toast and the button then all report the outcome.
		NetStandIn.stop();
		Start.runTest(activity);
		for (int i = 0; i < 4; i++) {
			assertEquals("  network error", speedText(activity, i));
		}
		String error = "Network error: check your connection";
		assertEquals(error, ((TextView) activity.findViewById(R.id.tv_cont)).getText().toString());
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertEquals("Start test", ((Button) activity.findViewById(R.id.btn_test)).getText().toString());
	}
}
