package com.renlavex.raz_tv.activity_read;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.Constant;

/**
 * Plays a book video on its web page (extra "youku_id"). The page shows once loaded; a load error
 * shows the error view, whose button loads it again; the page's own full-screen player goes into
 * container.
 */
public class VideoPlayWebViewActivity extends BaseActivity {

	WebView webView;
	String url;
	View errorView;
	View loadingView;
	/** the page's full-screen video view while one is shown */
	View customView;
	ViewGroup container;
	WebChromeClient.CustomViewCallback customViewCallback;
	Boolean fullscreenFlag = false;

	private void initViews() {
		webView = (WebView) findViewById(R.id.video_webview);
		container = (ViewGroup) findViewById(R.id.fl_video_play);
		errorView = findViewById(R.id.video_error);
		loadingView = findViewById(R.id.video_loading);
		findViewById(R.id.video_refresh).setOnClickListener(new RetryClickListener(this));
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new VideoWebViewClient(this));
		webView.setWebChromeClient(new VideoChromeClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play_web_view);
		// 视频页面的地址 (the video site's page of this id)
		url = Constant.contentUrl("http://videos.example/embed/" + getIntent().getStringExtra("youku_id"));
		initViews();
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
}
