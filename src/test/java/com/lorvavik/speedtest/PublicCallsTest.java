/*
 * Checks the helpers behind a speed test on their own: play-address lookups that fail, the speed
 * ordering used for the ranking, and the connectivity check.
 */
package com.lorvavik.speedtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvavik.speedtest.entity.SpeedEntity;
import com.lorvavik.speedtest.utils.PublicUtils;
import com.lorvavik.speedtest.utils.SpeedComparator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.NetStandIn;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

	@Test
	public void playPathIsNullWithoutOkStatusOrUrlElement() throws Exception {
		NetStandIn.start();
		PublicUtils utils = new PublicUtils();
		// No vid in the query, so the service answers <video/> with no url element.
		assertNull(utils.getPlayPath("http://v.veryhd.net/v.php?v=youku"));
		assertNull(utils.getPlayPath("no address"));
		// NetStandIn answers 404 for this host, so even a request with a vid yields null.
		System.setProperty("standin.missing", "v.veryhd.net");
		try {
			assertNull(utils.getPlayPath("http://v.veryhd.net/v.php?v=youku&vid=XNTA2NjY3NTA0"));
		} finally {
			System.clearProperty("standin.missing");
		}
	}

	@Test
	public void comparatorAndOrderDataPutFastestFirst() throws Exception {
		List<SpeedEntity> entities = new ArrayList<SpeedEntity>();
		for (int speed : new int[] { 5, 9, 0, 9 }) {
			SpeedEntity entity = new SpeedEntity();
			entity.setSpeed(speed);
			entities.add(entity);
		}
		// Sorts by speed, highest first: 5, 9, 0, 9 becomes 9, 9, 5, 0, and equal speeds compare
		// as 0.
		Collections.sort(entities, new SpeedComparator());
		assertEquals("[9, 9, 5, 0]", Arrays.toString(entities.stream().mapToInt(SpeedEntity::getSpeed).toArray()));
		assertEquals(0, new SpeedComparator().compare(entities.get(0), entities.get(1)));

		// Built without a lifecycle, so intList holds nothing and orderData returns an empty
		// array.
		TestSpeedingActivity activity = new TestSpeedingActivity();
		assertArrayEquals(new int[0], activity.orderData());
		Field intList = TestSpeedingActivity.class.getDeclaredField("intList");
		intList.setAccessible(true);
		// intList is private, so it is set by reflection; orderData returns its values sorted
		// highest first, here 3, 9, 5, 9 becoming 9, 9, 5, 3.
		intList.set(activity, new ArrayList<Integer>(Arrays.asList(3, 9, 5, 9)));
		assertArrayEquals(new int[] { 9, 9, 5, 3 }, activity.orderData());
	}

	@Test
	public void isConnectNeedsAConnectedActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's default active network is connected.
		assertTrue(TestSpeedingActivity.isConnect(context));
		// An active network that is only connecting counts as not connected, as does having none.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertFalse(TestSpeedingActivity.isConnect(context));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(TestSpeedingActivity.isConnect(context));
	}
}
