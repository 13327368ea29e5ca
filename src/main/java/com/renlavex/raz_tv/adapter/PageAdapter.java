package com.renlavex.raz_tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.EpisodeBook;
import com.renlavex.raz_tv.dialog.BitmapLoader;
import com.renlavex.raz_tv.utils.CommonConstant;

import java.util.List;

/**
 * 绘本列表: one cell per book with its cover (from the unpacked images folder), its title and a lock.
 * Books 0 to 2 are free; book n from 3 on is open when everything is bought or its flag bought[n - 2]
 * is set, the same test LevelItemClickListener makes.
 */
public class PageAdapter extends BaseAdapter {

	private List<EpisodeBook> books;
	private Context context;
	private int itemWidth;
	private boolean isBuy;
	private boolean[] bought;
	/** the focused cell, drawn larger */
	private int index = 0;

	public PageAdapter(List<EpisodeBook> books, Context context, int screenWidth, boolean isBuy,
			boolean[] bought) {
		this.books = books;
		this.context = context;
		this.itemWidth = screenWidth / 6;
		this.isBuy = isBuy;
		this.bought = bought;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_library, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth * 4 / 3));
		}
		EpisodeBook book = books.get(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.iv_book);
		Bitmap bitmap = BitmapLoader.loadBitmap(CommonConstant.path_ebook_images + book.path);
		if (bitmap != null) {
			cover.setImageBitmap(bitmap);
		} else {
			cover.setImageDrawable(null);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(book.title);
		boolean locked = !isBuy && position >= 3 && !bought[position - 2];
		convertView.findViewById(R.id.iv_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
		float scale = position == index ? 1.1f : 1f;
		convertView.setScaleX(scale);
		convertView.setScaleY(scale);
		return convertView;
	}
}
