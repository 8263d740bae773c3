package com.lorvavik.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavik.speedtest.entity.SpeedEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Start.runUntil(() -> true);
		assertFalse(button.isClickable());
		assertNull(pulse.getAnimation());
		assertEquals(R.drawable.btn_hey_bg, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals("Network error: check your connection", cont.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.gdv_order).getVisibility());

		SpeedEntity fourth = (SpeedEntity) ((ListView) activity.findViewById(R.id.lv_test)).getAdapter().getItem(3);
		fourth.setUrl(null);
		shadowOf(connectivity).setActiveNetworkInfo(connected);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Start.runUntil(() -> true);
		assertTrue(button.isClickable());
		assertNotNull(pulse.getAnimation());
		assertEquals(R.drawable.anim1, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_check).getVisibility());
		assertTrue(cont.getText().toString().contains("Public IP: 127.0.0.1"));
		assertEquals("http://v.veryhd.net/play/XNTA2NjY3NTA0.mp4", fourth.getUrl());

		Start.runTest(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gdv_order).getVisibility());
		assertTrue(fourth.getSpeed() > 0);
	}
}
