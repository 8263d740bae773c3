/*
 * Sends connectivity broadcasts to a launched activity and checks how the screen, the main thread
 * and a later speed test react. Losing the network should disable the button, stop the pulse
 * animation and hide the ranking; regaining it should restore them and fetch the addresses again.
 * One test times the broadcast on the main looper against a server that never answers, and one
 * drops the network mid-test and checks that the next full test ranks four distinct sources.
 */
package com.lorvavik.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavik.speedtest.entity.SpeedEntity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.NetStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

	@Test
	public void lostNetworkStopsTheButtonAndBackNetworkRestoresIt() throws Exception {
		TestSpeedingActivity activity = Start.launch().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = connectivity.getActiveNetworkInfo();
		Button button = (Button) activity.findViewById(R.id.btn_test);
		View pulse = activity.findViewById(R.id.btn_test_imageview);
		TextView cont = (TextView) activity.findViewById(R.id.tv_cont);

		// A null active network is what isConnect treats as disconnected, as PublicCallsTest
		// shows.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Start.runUntil(() -> !button.isClickable());
		assertFalse(button.isClickable());
		assertNull(pulse.getAnimation());
		assertEquals(R.drawable.btn_hey_bg, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals("Network error: check your connection", cont.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.gdv_order).getVisibility());

		// Clearing the fourth url lets the assertions after reconnecting show that reconnecting
		// resolves the play address again.
		SpeedEntity fourth = (SpeedEntity) ((ListView) activity.findViewById(R.id.lv_test)).getAdapter().getItem(3);
		fourth.setUrl(null);
		shadowOf(connectivity).setActiveNetworkInfo(connected);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Start.runUntil(() -> button.isClickable());
		assertTrue(button.isClickable());
		assertNotNull(pulse.getAnimation());
		assertEquals(R.drawable.anim1, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_check).getVisibility());
		assertTrue(cont.getText().toString().contains("Public IP: 127.0.0.1"));
		assertEquals("http://v.veryhd.net/play/XNTA2NjY3NTA0.mp4", fourth.getUrl());

		// A full test after reconnecting shows the ranking grid and measures the fourth source
		// through its re-resolved url.
		Start.runTest(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gdv_order).getVisibility());
		assertTrue(fourth.getSpeed() > 0);
	}

	@Test
	public void aNetworkChangeLeavesTheMainThreadFree() throws Exception {
		TestSpeedingActivity activity = Start.launch().get();
		// NetStandIn gives up port 80 so the silent socket below can take it.
		NetStandIn.stop();
		// Takes connections and answers nothing, until it closes 3 s later.
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try {
					Thread.sleep(3000);
					silent.close();
				} catch (Exception e) {
				}
			}).start();
			long start = System.nanoTime();
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// Runs everything the broadcast queued on the main looper; if that work blocked on the
			// silent server, this idle would last until the server closes at 3 s and fail the
			// one-second bound.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(System.nanoTime() - start < 1_000_000_000L);
		}
	}

	@Test
	public void aTestAfterADropMidTestRanksEachSourceOnce() throws Exception {
		System.setProperty("standin.missing", "jobsfe.funshion.com");
		try {
			TestSpeedingActivity activity = Start.launch().get();
			ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo connected = connectivity.getActiveNetworkInfo();
			Button button = (Button) activity.findViewById(R.id.btn_test);
			button.performClick();
			// Sohu is measured, and Funshion's failure waits in the queue when the network goes.
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			// Steps the main looper one task at a time, sleeping 5 ms when idle so worker threads
			// can post, and stops as soon as message 4 is queued, before it runs.
			while (!activity.mHandler.hasMessages(4)) {
				if (looper.isIdle()) {
					Thread.sleep(5);
				} else {
					looper.runOneTask();
				}
			}
			shadowOf(connectivity).setActiveNetworkInfo(null);
			// Calling onReceive directly delivers the drop at once, while message 4 is still
			// queued; the first registered receiver is taken to be the connectivity one.
			BroadcastReceiver receiver = shadowOf(activity.getApplication()).getRegisteredReceivers().get(0).getBroadcastReceiver();
			receiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			Start.runUntil(() -> !button.isClickable());

			// Every host is served again for the rerun.
			System.clearProperty("standin.missing");
			shadowOf(connectivity).setActiveNetworkInfo(connected);
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			Start.runUntil(() -> button.isClickable());
			Start.runTest(activity);
			GridView grid = (GridView) activity.findViewById(R.id.gdv_order);
			Set<Object> ranked = new HashSet<Object>();
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				ranked.add(grid.getAdapter().getItem(i));
			}
			// Four distinct entities in the grid mean no source was ranked twice after the
			// interrupted run.
			assertEquals(4, ranked.size());
		} finally {
			System.clearProperty("standin.missing");
		}
	}
}
