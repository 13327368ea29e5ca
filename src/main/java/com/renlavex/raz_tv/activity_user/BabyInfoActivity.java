/*
 * Shows and edits a child's profile in one of two modes, chosen by the boolean extra
 * "improving_info". In improving mode it shows a sex choice and year/month/day fields, and the
 * button checks them and saves on a worker thread: CreateBabyRunnable calls Baby.createBaby, and
 * CreateBabyHandler brings the result back to onBabySaved or to a failure toast. In the other mode
 * it shows the stored phone, gender and birthday, and the button opens a third-party login or a
 * logout dialog. When that login returns, onActivityResult either copies the returned extras into
 * userInfo or starts UserInfoTask, which reads the content provider through getBaseUserInfo.
 */
package com.renlavex.raz_tv.activity_user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.ProcessBaseActivity;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.UserInfo;
import com.renlavex.raz_tv.custom.MyImageButton;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.DateUtil;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;

public class BabyInfoActivity extends ProcessBaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Built while the activity is constructed, so it uses that thread's looper; worker threads
	 * post save results through it to the UI thread.
	 */
	Handler handler = new CreateBabyHandler(this);

	/**
	 * Scale factors against a 1280x720 design grid, set in initFields; for example, a 1920x1080
	 * screen gives dw = dh = 1.5.
	 */
	private float dw = 1.0f, dh = 1.0f;
	Context context80;
	private ViewHelper viewHelper;
	private RelativeLayout rl_top2, rl_user, rl_birthday;
	private ImageView iv_avatar;
	private TextView tv_user, tv_phone, tv_sex, tv_sex_content, tv_birthday,
			tv_birthday_content, tv_year_hint, tv_month_hint, tv_day_hint;
	private EditText et_year, et_month, et_day;
	private RadioButton rb_male, rb_female;
	private MyImageButton mib_logout;
	private boolean isImproveInfo = false;

	/**
	 * Sex code sent on save: "0" for the male radio button (the default) and "1" for the female
	 * one.
	 */
	private String sex = "0";

	/**
	 * Filled in onActivityResult; getBaseUserInfo writes into this same object, so
	 * onActivityResult must run before UserInfoTask starts.
	 */
	private UserInfo userInfo;

	/**
	 * Runs on the UI thread through CreateBabyHandler after a successful save; it hides the
	 * progress layout shown by onClick and then closes the screen.
	 */
	final void onBabySaved() {
		new MyToast().showTextToast(context80, "保存成功");
		topLayout.setVisibility(View.GONE);
		finish();
	}

	private void hideKeyboardDelayed() {
		new Thread(new HideKeyboardRunnable(this)).start();
	}

	/**
	 * Must run before initViews, which reads dw, dh and isImproveInfo; the starting intent must
	 * carry an extras bundle, because getExtras() is dereferenced directly.
	 */
	private void initFields() {
		context80 = this;
		dw = screenWidth / 1280f;
		dh = screenHeight / 720f;
		viewHelper = new ViewHelper();
		isImproveInfo = getIntent().getExtras().getBoolean("improving_info");
	}

	/**
	 * 设置View在屏幕的位置
	 * 
	 * @param view
	 * @param currLocation
	 */
	private void layoutView(View view, int currLocation) {
		viewHelper.applyViewPosition(view, currLocation,
				LocalPosition.baby_info_position, dw, dh, 0, 0, 1.0f);
	}

	/**
	 * Takes two visibility values: v for the read-only text views and rl for the two input rows,
	 * so each mode shows one group and hides the other.
	 */
	private void visibleTvs(int v, int rl) {
		tv_user.setVisibility(v);
		tv_phone.setVisibility(v);
		tv_sex_content.setVisibility(v);
		tv_birthday_content.setVisibility(v);
		rl_user.setVisibility(rl);
		rl_birthday.setVisibility(rl);
	}

	private void createBaby(String nickname, String sex, String birthday) {
		new Thread(new CreateBabyRunnable(this, nickname, sex, birthday))
				.start();
	}

	/**
	 * Finds every view, then lays it out by the mode. Improving mode uses positions 2, 3 and 7 and
	 * shows the input rows. Display mode uses positions 4, 5, 6 and 8 and shows the stored values.
	 */
	private void initViews() {
		setTopView(getString(R.string.enter_baby_info));

		rl_top2 = (RelativeLayout) this.findViewById(R.id.rl_top2);
		rl_user = (RelativeLayout) this.findViewById(R.id.rl_user);
		rl_birthday = (RelativeLayout) this.findViewById(R.id.rl_birthday);
		rb_male = (RadioButton) this.findViewById(R.id.rb_male);
		rb_female = (RadioButton) this.findViewById(R.id.rb_female);

		iv_avatar = (ImageView) this.findViewById(R.id.iv_avatar);
		tv_user = (TextView) this.findViewById(R.id.tv_user);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		tv_sex = (TextView) this.findViewById(R.id.tv_sex);
		tv_sex_content = (TextView) this.findViewById(R.id.tv_sex_content);
		tv_birthday = (TextView) this.findViewById(R.id.tv_birthday);
		tv_birthday_content = (TextView) this
				.findViewById(R.id.tv_birthday_content);
		mib_logout = (MyImageButton) this.findViewById(R.id.mib_logout);

		et_year = (EditText) this.findViewById(R.id.et_year);
		tv_year_hint = (TextView) this.findViewById(R.id.tv_year_hint);
		et_month = (EditText) this.findViewById(R.id.et_month);
		tv_month_hint = (TextView) this.findViewById(R.id.tv_month_hint);
		et_day = (EditText) this.findViewById(R.id.et_day);
		tv_day_hint = (TextView) this.findViewById(R.id.tv_day_hint);

		layoutView(rl_top2, 0);
		layoutView(iv_avatar, 1);
		if (isImproveInfo) {
			layoutView(tv_sex, 2);
			layoutView(tv_birthday, 3);
			layoutView(mib_logout, 7);
			mib_logout.setBackgroundResource(R.drawable.register_button);

			visibleTvs(View.GONE, View.VISIBLE);
			layoutImprovingViews();
			tv_sex.setText("性别");
			tv_birthday.setText("生日");
		} else {
			layoutView(tv_user, 4);
			layoutView(tv_sex, 5);
			layoutView(tv_birthday, 6);
			layoutView(mib_logout, 8);
			mib_logout.setBackgroundResource(R.drawable.logout);

			visibleTvs(View.VISIBLE, View.GONE);
			// The value views are placed relative to their label ids, so they follow wherever the
			// labels were laid out.
			tv_phone.setLayoutParams(CommonUtil.setViewPositionParams(
					R.id.tv_user, dw, dh));
			tv_sex_content.setLayoutParams(CommonUtil.setViewPositionParams(
					R.id.tv_sex, dw, dh));
			tv_birthday_content.setLayoutParams(CommonUtil
					.setViewPositionParams(R.id.tv_birthday, dw, dh));

			User user = new User(context80);
			String mobile = user.getPhone();
			tv_phone.setText(mobile);

			Baby baby = new Baby(context80);
			String gender = baby.getGender();
			// Only a stored gender of exactly "0" shows 男宝; blank, null or any other value shows
			// 女宝.
			tv_sex_content.setText(!TextUtil.isBlank(gender)
					&& gender.equals("0") ? "男宝" : "女宝");

			String birthday = new Baby(context80).getBirthday();
			tv_birthday_content.setText(new DateUtil().dateFormat(birthday));

			tv_user.setText("用户:");
			tv_sex.setText("性别:");
			tv_birthday.setText("生日:");
		}

		// Fills the date fields with today's date in the "GMT+8" zone; Time.month counts from 0,
		// hence the +1 (March is 2 and shows as 3).
		Time time = new Time("GMT+8");
		time.setToNow();
		et_year.setText(time.year + "");
		et_month.setText(DateUtil.formatDate((time.month + 1) + ""));
		et_day.setText(DateUtil.formatDate(time.monthDay + ""));

		et_year.setOnFocusChangeListener(this);
		et_month.setOnFocusChangeListener(this);
		et_day.setOnFocusChangeListener(this);
		mib_logout.setOnFocusChangeListener(this);

		mib_logout.setOnClickListener(this);
		rb_male.setOnClickListener(this);
		rb_female.setOnClickListener(this);

		// On the devices that Tools.isBftv recognises, the labels and values stay in place but are
		// hidden.
		if (Tools.isBftv(context80)) {
			tv_sex.setVisibility(View.INVISIBLE);
			tv_birthday.setVisibility(View.INVISIBLE);
			tv_sex_content.setVisibility(View.INVISIBLE);
			tv_birthday_content.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Improving mode only: puts the input rows where the sex and birthday labels are, and puts
	 * each hint line under its edit field.
	 */
	private void layoutImprovingViews() {
		rl_user.setLayoutParams(CommonUtil.setViewPositionParams(R.id.tv_sex,
				dw, dh));
		rl_birthday.setLayoutParams(CommonUtil.setViewPositionParams(
				R.id.tv_birthday, dw, dh));
		et_year.setLayoutParams(CommonUtil.setViewPositionParams(70, 38, 0, 0,
				dw, dh));
		tv_year_hint.setLayoutParams(CommonUtil.setViewPositionParams(70, 2,
				R.id.et_year, 0, dw, dh));
		et_month.setLayoutParams(CommonUtil.setViewPositionParams(40, 38, 0,
				R.id.tv_line1, dw, dh));
		tv_month_hint.setLayoutParams(CommonUtil.setViewPositionParams(40, 2,
				R.id.et_month, R.id.tv_line1, dw, dh));
		et_day.setLayoutParams(CommonUtil.setViewPositionParams(40, 38, 0,
				R.id.tv_line2, dw, dh));
		tv_day_hint.setLayoutParams(CommonUtil.setViewPositionParams(40, 2,
				R.id.et_day, R.id.tv_line2, dw, dh));
	}

	/**
	 * 调转到第三方登录界面
	 */
	private void startThirdLogin() {
		// The implicit action goes to an external user-center login screen; request code 1001
		// brings its answer back to onActivityResult.
		Intent intent = new Intent();
		intent.setAction("com.bftv.fui.usercenter.thirdlogin");
		intent.putExtra("user_center_module", "user_center_module_setting");
		startActivityForResult(intent, 1001);
	}

	/**
	 * 校验宝宝年月日
	 */
	private void validateAndSave() {
		// Checks run in order and stop at the first failure. The year must be exactly 4
		// characters, and month and day at most 2 characters within 1–12 and 1–31. "20" fails the
		// year check and "13" fails the month check. Every failure hides topLayout again, since
		// onClick showed it before calling this method.
		String year = et_year.getText().toString();
		String month = et_month.getText().toString();
		String day = et_day.getText().toString();
		if (TextUtil.isBlank(year)) {
			new MyToast().showTextToast(context80, "年份不能为空哦");
			topLayout.setVisibility(View.GONE);
			return;
		}

		if (year.length() != 4) {
			new MyToast().showTextToast(context80, "年输入格式不准确哦");
			topLayout.setVisibility(View.GONE);
			return;
		}

		if (TextUtil.isBlank(month)) {
			new MyToast().showTextToast(context80, "月份不能为空哦");
			topLayout.setVisibility(View.GONE);
			return;
		}

		if (month.length() > 2 || Integer.valueOf(month) > 12
				|| Integer.valueOf(month) < 1) {
			new MyToast().showTextToast(context80, "月输入格式不准确哦");
			topLayout.setVisibility(View.GONE);
			return;
		}

		if (TextUtil.isBlank(day)) {
			new MyToast().showTextToast(context80, "天不能为空哦");
			topLayout.setVisibility(View.GONE);
			return;
		}

		if (day.length() > 2 || Integer.valueOf(day) > 31
				|| Integer.valueOf(day) < 1) {
			new MyToast().showTextToast(context80, "天输入格式不准确哦");
			topLayout.setVisibility(View.GONE);
			return;
		}

		// 提交宝宝信息
		createBaby("", sex, year + "-" + DateUtil.formatDate(month) + "-"
				+ DateUtil.formatDate(day));
	}

	/**
	 * Called from UserInfoTask on a background thread. It copies the first provider row into
	 * userInfo and returns it. It returns null when the query gives no cursor or an empty one. The
	 * cursor is closed in both branches where it exists.
	 */
	final UserInfo getBaseUserInfo() {
		UserInfo userVO = null;
		Cursor c = getContentResolver()
				.query(Uri
						.parse("content://com.bftv.fui.usercenter.content.provider.UserCenterContentProvider/query/baseInfo"),
						null, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				userInfo.uid = c.getString(c.getColumnIndex("uid"));
				userInfo.userName = c.getString(c.getColumnIndex("user_name"));
				userInfo.sex = c.getString(c.getColumnIndex("sex"));
				userInfo.nickName = c.getString(c.getColumnIndex("nick_name"));
				userInfo.avatar = c.getString(c.getColumnIndex("avatar"));
				userInfo.email = c.getString(c.getColumnIndex("email"));
				userInfo.age = c.getString(c.getColumnIndex("age"));
				userInfo.mobile = c.getString(c.getColumnIndex("mobile"));
				userInfo.area = c.getString(c.getColumnIndex("area"));
				userInfo.birthday = c.getString(c.getColumnIndex("birthday"));
				userVO = userInfo;
				c.close();
			} else {
				c.close();
			}
		}
		return userVO;
	}

	private void getBfUserInfo() {
		new UserInfoTask(this).execute();
	}

	private void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context80);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("退出");
		builder.setMessage("您确定要退出吗？");
		builder.setPositiveButton("确定", new LogoutClickListener(this));
		builder.setNegativeButton("取消", new BabyInfoDismissListener(
				this));
		builder.show();
	}

	/**
	 * Used as the focus highlight: a coloured border of the given width around the button.
	 */
	public void setButtonStyle(MyImageButton view, int borderColor,
			int borderWidth) {
		view.setColour(borderColor);
		view.setBorderWidth(borderWidth);
	}

	/**
	 * Tv获取返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result replaces userInfo. Result code 1003 with data takes the fields
		// straight from the extras; any other result falls back to querying the provider.
		userInfo = new UserInfo();
		if (resultCode == 1003 && data != null) {
			userInfo.uid = data.getStringExtra("uid");
			userInfo.userName = data.getStringExtra("username");
			userInfo.sex = data.getStringExtra("sex");
			userInfo.nickName = data.getStringExtra("nickname");
			userInfo.avatar = data.getStringExtra("avatar");
			userInfo.email = data.getStringExtra("email");
			userInfo.age = data.getStringExtra("age");
			userInfo.mobile = data.getStringExtra("mobile");
			userInfo.area = data.getStringExtra("area");
			userInfo.birthday = data.getStringExtra("birthday");
		} else {
			getBfUserInfo();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The same button saves in improving mode and logs out in display mode; saving shows
		// topLayout first so the user sees progress while the worker thread runs.
		if (v == mib_logout) {
			if (isImproveInfo) {
				topLayout.setVisibility(View.VISIBLE);
				validateAndSave(); // 校验宝宝年月日
			} else {
				if (Tools.isBftv(context80)) {
					startThirdLogin();
				} else {
					showLogoutDialog();
				}
			}
		} else if (v == rb_male) {
			sex = "0";
		} else if (v == rb_female) {
			sex = "1";
		}
	}

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_info);

		initFields();
		// On those devices the third-party login starts at once, before the views are built.
		if (Tools.isBftv(context80)) {
			startThirdLogin();
		}
		initViews();
	}

	/**
	 * 获得焦点
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The button gets a red 5-pixel border while focused. Focus moving to any other view
		// schedules a keyboard hide and clears the border.
		if (v == mib_logout) {
			setButtonStyle(mib_logout, hasFocus ? Color.RED
					: Color.TRANSPARENT, 5);
		} else {
			hideKeyboardDelayed();
			setButtonStyle(mib_logout, Color.TRANSPARENT, 5);
		}
	}

	/**
	 * 屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In improving mode, back is swallowed and super is not called, so the screen cannot be
		// left until a save finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && isImproveInfo) {
			new MyToast().showTextToast(context80, "必须完善宝宝信息哦");
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
