package com.renlavex.raz_tv.samples.VideoPlayback.ui.SampleAppMenu;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The AR screen's settings menu: groups of items, toggles and options, each sending its command to
 * the listener. build() puts it, hidden, into the given layout.
 */
public class SampleAppMenu {

	final SampleAppMenuListener listener;
	final Activity activity;
	private final RelativeLayout parentLayout;
	private final LinearLayout menuView;
	private final ArrayList<SampleAppMenuGroup> groups = new ArrayList<SampleAppMenuGroup>();

	public SampleAppMenu(SampleAppMenuListener listener, Activity activity, String title, View glView,
			RelativeLayout parentLayout, ArrayList<View> additionalViews) {
		this.listener = listener;
		this.activity = activity;
		this.parentLayout = parentLayout;
		menuView = new LinearLayout(activity);
		menuView.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(activity);
		titleView.setText(title);
		menuView.addView(titleView);
	}

	public SampleAppMenuGroup addGroup(String title, boolean hasTitle) {
		SampleAppMenuGroup group = new SampleAppMenuGroup(this, hasTitle ? title : null);
		groups.add(group);
		return group;
	}

	public void build() {
		for (SampleAppMenuGroup group : groups) {
			menuView.addView(group.groupView);
		}
		menuView.setVisibility(View.GONE);
		parentLayout.addView(menuView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}
}
