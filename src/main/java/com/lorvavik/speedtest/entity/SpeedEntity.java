/*
 * Holds one video source: a name and icon for display, the url to download from, and the measured
 * speed that the ranking sorts on.
 */
package com.lorvavik.speedtest.entity;

import android.graphics.drawable.Drawable;

/**
 * @detailed 测速的视频源: name, icon, address, and the speed measured at its place in the list
 */
public class SpeedEntity {
	private String name;
	private Drawable drawable;
	private String url;
	private int position;
	/**
	 * Stays 0 when the source fails, which sorts it last in the ranking.
	 */
	private int speed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
