/*
 * Feeds the ranking grid: for each position it inflates or reuses a gdv_item cell and sets two
 * images, the rank badge picked from numbers by position and the icon of the SpeedEntity at that
 * position, so the order of the list passed in is the order shown.
 */
package com.lorvavik.speedtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvavik.speedtest.R;
import com.lorvavik.speedtest.entity.SpeedEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @detailed 排名adapter: the rank image and the source's icon, in list order. It keeps its own
 * copy, since the caller clears its list after handing it on.
 */
public class GridViewAdapter extends BaseAdapter {
	/**
	 * Indexed directly by position in getView, so only positions 0 to 3 have a rank image.
	 */
	private int[] numbers = { R.drawable.n_1, R.drawable.n_2, R.drawable.n_3, R.drawable.n_4 };
	private List<SpeedEntity> list;
	private LayoutInflater factory;

	public GridViewAdapter(Context context, List<SpeedEntity> list) {
		this.list = new ArrayList<SpeedEntity>(list);
		factory = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; both images are set on every call, so a reused cell
		// never keeps another position's badge or icon.
		if (convertView == null) {
			convertView = factory.inflate(R.layout.gdv_item, null);
		}
		((ImageView) convertView.findViewById(R.id.imv_number)).setImageResource(numbers[position]);
		((ImageView) convertView.findViewById(R.id.imv_order_icon)).setImageDrawable(list.get(position).getDrawable());
		return convertView;
	}
}
