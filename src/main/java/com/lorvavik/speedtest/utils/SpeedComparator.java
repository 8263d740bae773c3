/*
 * Orders SpeedEntity values by speed, fastest first.
 */
package com.lorvavik.speedtest.utils;

import com.lorvavik.speedtest.entity.SpeedEntity;

import java.util.Comparator;

/**
 * @detailed 按速度从高到低排序
 */
public class SpeedComparator implements Comparator<SpeedEntity> {

	@Override
	public int compare(@SuppressWarnings("hiding") SpeedEntity Entity1, @SuppressWarnings("hiding") SpeedEntity Entity2) {
		// Returns 1 when the first entity is slower, so speeds 10 and 20 sort with 20 ahead; equal
		// speeds return 0.
		return Entity1.getSpeed() < Entity2.getSpeed() ? 1 : Entity1.getSpeed() > Entity2.getSpeed() ? -1 : 0;
	}

}
