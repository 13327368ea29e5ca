/*
 * Static UI helpers for the download and account flows. Lookup tables turn category indexes into
 * download file constants. A two-button download dialog is wired to DownloadClickListener and
 * DismissClickListener. The remaining helpers handle login redirects chosen by platform checks, an
 * Alipay web payment launch, an ebook download and a login-expiry reset. No state is kept between
 * calls.
 */
package com.renlavex.raz_tv.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.PayWebViewActivity;
import com.renlavex.raz_tv.activity_pay.BfLoginActivity;
import com.renlavex.raz_tv.activity_pay.LetvLoginActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.api.ApiRequester;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.DataCleanManager;
import com.renlavex.raz_tv.utils.DownLoaderTaskDialog;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;

public class DownloadHelper {
	
	/**
	 * Matches by reference (==), not equals. Returns the first matching position, or -1 when v is
	 * not in views.
	 */
	public static int indexOfView(View v, View[] views) {
		for (int i = 0; i < views.length; i++) {
			if (v == views[i]) {
				return i;
			}
		}
		return -1;
	}
	
	// ===========文件名======================
	public static String getRazFileName(int indexWeek) {
		String[] razName = {Constant.download_raz01,
				Constant.download_raz02, Constant.download_raz03,
				Constant.download_raz04};
		return razName[indexWeek];
	}

	/**
	 * Only subIndex 0 is valid; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static String getBasicFileName(int subIndex) {
		String[] basicName = {Constant.download_basic};
		return basicName[subIndex];
	}
	
	/**
	 * Valid indexes are 0 to 2.
	 */
	public static String getEbookFileName(int indexWeek) {
		String[] razName = {Constant.download_ebook01,
				Constant.download_ebook02, Constant.download_ebook03};
		return razName[indexWeek];
	}
	
	/**
	 * Four rows of five: indexRaz picks the row and indexWeek the column. So (3, 4) gives
	 * download_country_Chile and (0, 0) gives download_country_england.
	 */
	public static String getCountryFileName(int indexRaz, int indexWeek) {
		String[][] countryName = {{Constant.download_country_england,
				Constant.download_country_spain,
				Constant.download_country_france,
				Constant.download_country_netherlands,
				Constant.download_country_italy},

				{Constant.download_country_Egypt,
						Constant.download_country_Kenya,
						Constant.download_country_Namibia,
						Constant.download_country_Madagascar,
						Constant.download_country_Mauritius},

				{Constant.download_country_Xjp,
						Constant.download_country_thailand,
						Constant.download_country_india,
						Constant.download_country_china,
						Constant.download_country_japan},

				{Constant.download_country_Mexico,
						Constant.download_country_Canada,
						Constant.download_country_America,
						Constant.download_country_Brazil,
						Constant.download_country_Chile}};
		return countryName[indexRaz][indexWeek];
	}
	
	/**
	 * Does nothing when User.isLogin is true. Otherwise the first matching platform check, Letv
	 * then Bftv, picks the login screen, with phone login as the fallback.
	 */
	public static void redirectToLoginIfLoggedOut(Context context) {
		if (!User.isLogin(context)) {
			if (Tools.isLetv(context)) {
				context.startActivity(new Intent(context, LetvLoginActivity.class));
			} else if (Tools.isBftv(context)) {
				context.startActivity(new Intent(context, BfLoginActivity.class));
			} else {
				context.startActivity(new Intent(context, PhoneLoginActivity.class));
			}
		}
	}
	
	public static void showDownloadDialog(Context context, int indexRaz, int indexWeek,
			String fileName, int index, boolean newEbook) {
		AlertDialog directionCare = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace a content view set earlier.
		directionCare.show();
		final Window window = directionCare.getWindow();
		window.setContentView(R.layout.parentcarefor_two_hints);
		TextView tv_parentcare_title = (TextView) window
				.findViewById(R.id.tv_parentcare_title);
		TextView tv_parentcare_content = (TextView) window
				.findViewById(R.id.tv_parentcare_content);
		ImageView img_parent_aa = (ImageView) window.findViewById(R.id.img_aa);
		ImageView img_parent_bb = (ImageView) window.findViewById(R.id.img_bb);
		ImageButton btn_video_next = (ImageButton) window
				.findViewById(R.id.btn_video_next);
		ImageButton btn_video_dialog_cancle = (ImageButton) window
				.findViewById(R.id.btn_video_dialog_cancle);
		tv_parentcare_title.setText("下载");
		tv_parentcare_content.setText("请下载游戏");
		btn_video_next.setBackgroundResource(R.drawable.btn_selector_absorb);
		btn_video_dialog_cancle
				.setBackgroundResource(R.drawable.btn_selector_arsenal);
		// The confirm button starts focused and img_aa starts visible to match. The focus
		// listeners then swap img_aa and img_bb as focus moves between the two buttons.
		CommonUtil.setBtnFocus(btn_video_next);
		img_parent_aa.setVisibility(View.VISIBLE);

		btn_video_next
				.setOnFocusChangeListener(new PrimaryFocusListener(img_parent_aa, img_parent_bb));
		btn_video_dialog_cancle
				.setOnFocusChangeListener(new SecondaryFocusListener(img_parent_aa, img_parent_bb));

		// DownloadClickListener takes index, indexWeek, indexRaz in that order, which differs from
		// this method's parameter order.
		btn_video_next.setOnClickListener(new DownloadClickListener(index, indexWeek, indexRaz, newEbook, fileName, context, directionCare));
		btn_video_dialog_cancle.setOnClickListener(new DismissClickListener(directionCare));
	}
	
	public static void startAlipayPayment(Context context, String productId) {
		if (new MyToast().hasInternetConnection(context)) {
			// Example: productId 12 becomes product_id=12&qr_pay_mode=2. This is passed with the
			// path payment/alipay_web to buildGetUrl, and the result opens in PayWebViewActivity
			// under the url extra.
			productId = "product_id=" + productId + "&qr_pay_mode=2";
			String url = new ApiRequester().buildGetUrl(context, "payment/alipay_web", productId);
			Intent alipayIntent = new Intent(context, PayWebViewActivity.class);
			alipayIntent.putExtra("url", url);
			context.startActivity(alipayIntent);
		} else {
			// Offline, only a console line is printed and the user sees no toast.
			System.out.println("--------------------网络异常------------------");
		}
		
	}
	
	public static void startEbookDownload(Context context, boolean newEbook, int index, String fileName) {
		// Nothing happens when newEbook is false. Otherwise the fixed ConstantEp file downloads
		// under the label reaEbook01, with the same SD-card check as DownloadClickListener.
		if (newEbook) {
			DownLoaderTaskDialog downloader = new DownLoaderTaskDialog(ConstantEp.download_ebook_magic_aa01, fileName, "reaEbook01", "1",
					"reaEbook01",context);
			if (Tools.sdCard()) {
				downloader.execute();
			} else {
				Toast.makeText(context, Constant.sdcard_memory, Toast.LENGTH_LONG)
						.show();
			}
		}
	}
	
	public static void expireLogin(Context context) {
		// Clears the token, resets the selected level to 0, wipes cached user data and shared
		// preferences, then gets a visitor token.
		new AccessToken().spSetAccessToken(context, null);
		new BaseCommon().spSelectLevel(context, 0);
		new CacheSp().clearUserInfo(context);
		new CacheSp().clearLevel(context);
		DataCleanManager.cleanSharedPreference(context);
		new AccessToken().visitorToken(context);  // 清除之后再取游客令牌, 否则随所有偏好一起被清掉
		Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Unlike redirectToLoginIfLoggedOut, this opens the login screen whatever the login state.
	 */
	public static void redirectToLogin(Context context) {
		if (Tools.isLetv(context)) {
			//跳转到乐视登陆页面
			context.startActivity(new Intent(context, LetvLoginActivity.class));
		} else if (Tools.isBftv(context)) {
			context.startActivity(new Intent(context, BfLoginActivity.class));
		} else {
			context.startActivity(new Intent(context, PhoneLoginActivity.class));
		}
	}
	
	
}
