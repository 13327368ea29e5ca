/*
 * Loads the page named by the "url" extra in a WebView with JavaScript on and caching off. The
 * page can reach PayWebViewHolder under the name "appBrowse", while PayWebViewClient,
 * PayWebChromeClient and DownloadHandler receive page events. showProgress and dismissProgress
 * manage a single reusable loading dialog. onDestroy detaches and destroys the WebView.
 */
package com.renlavex.raz_tv.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;

public class PayWebViewActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView webView;
	private RelativeLayout rootLayout;
	private String url;
    private ProgressDialog progressDialog = null;
	int counter = 0;
	Handler handler = new PayResultHandler(this);
	
	private void initWebView() {

		// JavaScript must be enabled for page scripts to reach the "appBrowse" interface added
		// below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		
		webView.setDownloadListener(new DownloadHandler(this));
		webView.addJavascriptInterface(new PayWebViewHolder(this), "appBrowse");
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new PayWebChromeClient(this));
		// This desktop browser string is sent with requests in place of the WebView's default user
		// agent.
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_5_7; en-us) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Safari/530.17");
		// The listeners and the interface are registered before loadUrl, so they are in place for
		// the first page load.
		webView.loadUrl(url);

	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayoutId);
		webView = (WebView) findViewById(R.id.payWebViewId);
	}
	
	final void startLoadThread() {
		new Thread(new DelayedMessageRunnable(this)).start();
	}
	
	private void getIntentValue() {
		url = getIntent().getExtras().getString("url");
	}
	public void showProgress() {
        // The dialog is created once and then reused. Because dismissProgress nulls the field, the
        // next showProgress builds a fresh dialog. It is cancelable, so the user can close it with
        // the back key.
        if(progressDialog == null){
                progressDialog = ProgressDialog.show(PayWebViewActivity.this, "", "正在加载中...");
                progressDialog.setCancelable(true);
        }else{
                progressDialog.show();
        }
}
public void dismissProgress() {
        try {
                if(progressDialog !=null) {
                	
                        progressDialog.dismiss();
                        progressDialog =null;
                }
        } catch(Exception e) {
                e.printStackTrace();
        }
}
	@Override
	public void onClick(View v) {

	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Any configuration change forces portrait orientation again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paywebview);

		getIntentValue();
		initViews();
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Remove and release the WebView
		rootLayout.removeView(webView);
		webView.setFocusable(true);
		webView.removeAllViews();
		webView.clearHistory();
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the activity immediately instead of moving back through the page history.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
