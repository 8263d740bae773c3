/*
 * Launches the app through Start.launch and checks the first screen before any test runs: four
 * named rows with empty speeds, the address text, an already resolved play address and a start
 * button with a click listener.
 */
package com.lorvavik.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.lorvavik.speedtest.entity.SpeedEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsSourcesAddressesAndTakesTaps() throws Exception {
		TestSpeedingActivity activity = Start.launch().get();
		ListView rows = (ListView) activity.findViewById(R.id.lv_test);
		assertEquals(4, rows.getChildCount());
		String[] names = { "Sohu Video", "Funshion", "Tianyi Video", "Youku" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
			assertEquals("", ((TextView) rows.getChildAt(i).findViewById(R.id.tv_speed)).getText().toString());
		}
		String cont = ((TextView) activity.findViewById(R.id.tv_cont)).getText().toString();
		// The public IP comes from NetStandIn's page, which reports the caller's loopback address;
		// the text after the tab also comes from that page.
		assertTrue(cont, cont.matches("Local IP: \\d+\\.\\d+\\.\\d+\\.\\d+\nPublic IP: 127\\.0\\.0\\.1\t本机"));
		// The fourth source's url is already a play address, built by the play-address service
		// from the Host and vid it was sent.
		assertEquals("http://v.veryhd.net/play/XNTA2NjY3NTA0.mp4", ((SpeedEntity) rows.getAdapter().getItem(3)).getUrl());
		assertTrue(activity.findViewById(R.id.btn_test).hasOnClickListeners());
	}
}
