package com.renlavex.raz_tv.progress;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * 下载进度对话框 (ProgressDialog 的横条样式), 进度下方左侧显示 "已下载M/总大小M", 右侧显示百分比;
 * 两个文字由 ProgressHandler 刷新.
 */
public class ProgressDisplay extends AlertDialog {
	ProgressBar progressBar;
	TextView sizeView;
	TextView percentView;
	String sizeFormat;
	NumberFormat percentFormat;

	private ProgressHandler handler;
	private int max;
	private int progress;
	private boolean indeterminate;
	private CharSequence message;

	public ProgressDisplay(Context context) {
		super(context);
		sizeFormat = "%1.2fM/%2.2fM";
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(0);
	}

	/** 只有横条样式 */
	public void setProgressStyle(int style) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Context ctx = getContext();
		handler = new ProgressHandler(this);
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
		layout.addView(progressBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RelativeLayout numbers = new RelativeLayout(ctx);
		sizeView = new TextView(ctx);
		RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		numbers.addView(sizeView, left);
		percentView = new TextView(ctx);
		percentView.setGravity(Gravity.RIGHT);
		RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		numbers.addView(percentView, right);
		layout.addView(numbers, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setView(layout);
		if (message != null) {
			super.setMessage(message);
		}
		super.onCreate(savedInstanceState);
		progressBar.setMax(max);
		progressBar.setProgress(progress);
		progressBar.setIndeterminate(indeterminate);
		onProgressChanged();
	}

	@Override
	public void setMessage(CharSequence msg) {
		message = msg;
		super.setMessage(msg);
	}

	public void setMax(int value) {
		max = value;
		if (progressBar != null) {
			progressBar.setMax(value);
			onProgressChanged();
		}
	}

	public void setProgress(int value) {
		progress = value;
		if (progressBar != null) {
			progressBar.setProgress(value);
			onProgressChanged();
		}
	}

	public void setIndeterminate(boolean value) {
		indeterminate = value;
		if (progressBar != null) {
			progressBar.setIndeterminate(value);
		}
	}

	private void onProgressChanged() {
		if (handler != null && !handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}
}
