/*
 * Binds a list of SpeedEntity items to list rows that show an icon, a name, a progress bar and a
 * speed text. getView fills in icon and name and records each row's holder in a static map keyed
 * by position. The update methods look up that holder to change a row's progress, secondary
 * progress, speed text or bar maximum from outside the list. Because of this, getView must have
 * bound a position before any update method is called for it.
 */
package com.lorvavik.speedtest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvavik.speedtest.R;
import com.lorvavik.speedtest.entity.SpeedEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @detailed 测速adapter
 */
@SuppressLint("UseSparseArrays")
public class SpeedAdapter extends BaseAdapter {
	private List<SpeedEntity> list;
	/**
	 * Points at the holder of the row bound most recently in getView, so it is meaningful only
	 * within a single getView call.
	 */
	private ViewHolder viewHolder;
	private LayoutInflater factory;
	/**
	 * Because it is static, this map is shared by every adapter instance. put replaces any earlier
	 * holder stored under the same position.
	 */
	public static Map<Integer, ViewHolder> map = new HashMap<Integer, ViewHolder>();

	public SpeedAdapter(@SuppressWarnings("hiding") Context context, @SuppressWarnings("hiding") List<SpeedEntity> list) {
		this.list = list;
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
		if (convertView == null) {
			// Passing null as the parent means the inflated row is returned unattached, and the
			// ListView attaches it.
			convertView = factory.inflate(R.layout.speed_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imv_title_icon = (ImageView) convertView.findViewById(R.id.imv_title_icon);
			viewHolder.pb = (ProgressBar) convertView.findViewById(R.id.pb_test);
			viewHolder.tv_speed = (TextView) convertView.findViewById(R.id.tv_speed);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Storing the holder as the view's tag lets a recycled convertView skip the
			// findViewById lookups in the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 如果list集合被排序 需要拿到需要 测试的media name 根据list传过来的数据
		String name = list.get(position).getName();
		viewHolder.imv_title_icon.setImageDrawable(list.get(position).getDrawable());
		viewHolder.tv_name.setText(name);
		// Only icon and name are set here, so progress and speed text keep whatever the update
		// methods last wrote to this holder.
		map.put(position, viewHolder);
		return convertView;
	}

	/**
	 * @detailed 更新主页面
	 * @param position
	 */
	public void updateData(int position, int progress, int cspeed, int percent) {
		// For a position that getView has never bound, map.get returns null and this line throws
		// NullPointerException. progress drives the primary bar and percent the secondary one, and
		// cspeed 256 displays as "  256KB/S".
		map.get(position).pb.setProgress(progress);
		map.get(position).pb.setSecondaryProgress(percent);
		map.get(position).tv_speed.setText("  " + cspeed + "KB/S");
		// Asking the list to redraw makes it call getView again, which re-binds icon and name and
		// refreshes the map entries.
		this.notifyDataSetChanged();
	}

	/**
	 * @detailed 更新主页面
	 * @param position
	 */
	public void updateDataNetworkErr(int position, String network_err) {
		map.get(position).tv_speed.setText("  " + network_err);
		this.notifyDataSetChanged();
	}

	/**
	 * @detailed 设置完成后的界面
	 * @param updatePosition
	 */
	public void updateFinishData(int updatePosition, int percent) {
		// Only the secondary progress changes here, so the primary progress and the speed text
		// stay as they were.
		map.get(updatePosition).pb.setSecondaryProgress(percent);
		this.notifyDataSetChanged();
	}

	/**
	 * @detailed 开始时设备进度条的总数
	 * @param updatePosition
	 */
	public void setMax(int updatePosition, int max) {
		// Unlike the other update methods, this one does not call notifyDataSetChanged. The
		// maximum it sets determines how later progress values fill the bar.
		map.get(updatePosition).pb.setMax(max);
	}

	public static class ViewHolder {
		public ImageView imv_title_icon;
		public ProgressBar pb;
		public TextView tv_speed;
		public TextView tv_name;
	}

}
