/*
 * The start: plays the host's part, with Robolectric as Android. It starts the network stand-in,
 * launches the manifest's MAIN/LAUNCHER activity, runs the main looper until the start-up thread
 * has finished, and prints what the screen shows. With -Dstart.taps=N it taps the start button N
 * times, each time until the test has ended. Run by the README's start command.
 */
package com.lorvavik.speedtest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvavik.speedtest.entity.SpeedEntity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.NetStandIn;

@RunWith(RobolectricTestRunner.class)
public class Start {

	public static ActivityController<TestSpeedingActivity> launch() throws Exception {
		NetStandIn.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<TestSpeedingActivity> launcher = (Class<TestSpeedingActivity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<TestSpeedingActivity> controller = Robolectric.buildActivity(launcher, intent).setup();
		controller.get().test_thread.join();
		runUntil(() -> true);
		return controller;
	}

	/** Runs the main looper, its clock going with the real one, until done (30 s at most). */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.nanoTime() + 30_000_000_000L;
		do {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		} while (!done.getAsBoolean() && System.nanoTime() < end);
	}

	/** Taps the button and runs until it reads the start text again. */
	public static void runTest(TestSpeedingActivity activity) throws InterruptedException {
		Button button = (Button) activity.findViewById(R.id.btn_test);
		button.performClick();
		runUntil(() -> button.getText().equals(activity.getString(R.string.start_speed)));
	}

	@Test
	public void start() throws Exception {
		TestSpeedingActivity activity = launch().get();
		show(activity);
		for (int i = 0; i < Integer.getInteger("start.taps", 0); i++) {
			runTest(activity);
			show(activity);
		}
	}

	private static void show(TestSpeedingActivity activity) {
		System.out.println("tv_cont:   " + ((TextView) activity.findViewById(R.id.tv_cont)).getText());
		ListView rows = (ListView) activity.findViewById(R.id.lv_test);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			ProgressBar bar = (ProgressBar) row.findViewById(R.id.pb_test);
			System.out.println("row " + i + ":     " + ((TextView) row.findViewById(R.id.tv_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_speed)).getText() + " [bar " + bar.getProgress() + "/" + bar.getMax() + "]");
		}
		GridView grid = (GridView) activity.findViewById(R.id.gdv_order);
		if (grid.isShown() && grid.getAdapter() != null) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				SpeedEntity entity = (SpeedEntity) grid.getAdapter().getItem(i);
				System.out.println("rank " + (i + 1) + ":    " + entity.getName() + " " + entity.getSpeed() + "KB/S");
			}
		}
		System.out.println("btn_test:  " + ((Button) activity.findViewById(R.id.btn_test)).getText());
	}
}
