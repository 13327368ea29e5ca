package com.renlavex.raz_tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.BaseCommon;

import java.util.List;

/**
 * 国家选择的格子：4 个洲 x 5 个国家。格子图按名字取（country_1 ... country_20，选中时加 _focus），
 * 进度未到的格子显示锁，进度已到但未购买的显示购买标记（与 CountrySelActivity 的购买限制相同）。
 */
public class LevelAdapter extends BaseAdapter {

	private Context context;
	private List<String> names;
	private int screenWidth;
	private int progress;
	private float scaleX;
	private float scaleY;
	private int currentLevel;
	private int status;
	private int index = 0;

	public LevelAdapter(Context context, List<String> names, int screenWidth, int progress,
			float scaleX, float scaleY, int currentLevel, int status) {
		this.context = context;
		this.names = names;
		this.screenWidth = screenWidth;
		this.progress = progress;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.currentLevel = currentLevel;
		this.status = status;
	}

	/** 当前选中的格子 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 进度锁：进度字符串中第 continent*6+country 格之前都已完成才开放 */
	public boolean isLocked(int position) {
		int continent = position / 5;
		int country = position % 5;
		return continent * 6 + country >= progress + 1;
	}

	/** 购买限制：status 0 只开放英国、西班牙；1 开放欧洲、非洲与新加坡；2 全部 */
	public boolean isBought(int position) {
		int continent = position / 5;
		int country = position % 5;
		if (status < 1) {
			return continent == 0 && country < 2;
		} else if (status == 1) {
			return continent < 2 || (continent == 2 && country == 0);
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.country_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					Float.valueOf(screenWidth / 5 - 20 * scaleX).intValue(),
					Float.valueOf(160 * scaleY).intValue()));
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.country_item_image);
		ImageView lock = (ImageView) convertView.findViewById(R.id.country_item_lock);
		String name = names.get(position) + (position == index ? "_focus" : "");
		image.setImageResource(BaseCommon.getImageViewId(context, name));
		if (isLocked(position)) {
			lock.setImageResource(R.drawable.country_lock);
		} else if (!isBought(position)) {
			lock.setImageResource(R.drawable.country_unbuy);
		} else {
			lock.setImageResource(0);
		}
		return convertView;
	}
}
