/*
 * Shows the end-of-level screen for a country game and settles its coin reward. onCreate runs
 * initData, which reads level, countryIndex and coin from the intent extras, records a
 * GameFinished event and adds the coin locally. Then initViews positions and fills the views, and
 * showResultState picks the pass or fail layout. When the user is logged in and online, the
 * activity also starts CountryDataLoadTask and, if saving is allowed and countryIndex is not
 * negative, CountryPassOverCoinTask. A background thread starts on every create, and several
 * fields are package-visible for the helper classes in this package.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.ImageNames;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MyToast;

public class CountryPassOverActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ViewHelper animHelper;
    /**
     * Width and height ratios of the screen to a 1280 by 720 layout, computed in initData; they
     * stay 1 until then.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private ImageView successImage;

    private ImageView pageImageLeft;
    ImageView pageImageRight;
    /**
     * Decides which layout shows; stays false when countryIndex is negative.
     */
    private boolean passed = false;
    private RelativeLayout passLayout;
    private RelativeLayout failLayout;

    private TextView coinText;
    private ImageView starImage;
    private TextView addCoinText;
    private int level;
    /**
     * Reward amount, 20 unless the intent carries a nonzero coin extra.
     */
    int coin = 20;
    Context context22;
    String countryLabel;
    boolean repeatPlay = false;
    /**
     * Part of the tracked label; replaced by StatsHelper's name whenever countryIndex is not
     * negative.
     */
    String countryName = "Netherlands";
    /**
     * True by default and read from isNeedSaveLevel only when a coin extra arrives; a missing
     * boolean then reads as false and stops the progress save.
     */
    private boolean needSaveLevel = true;
    int countryIndex = 0;
    /**
     * Package-visible, like several fields here, so classes in this package can reach it.
     */
    Handler handler = new PassOverHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.small_passover);
        // initData must come first, because initViews relies on animHelper, the scale factors,
        // context22 and the extras read there.
        initData();
        initViews();
    }

    /*
     * 初始化传递的数据
     */
    private void initData() {
        context22 = this;
        // Example: a 1920 by 1080 screen gives scaleX 1.5 and scaleY 1.5.
        scaleX = (float) screenWidth / 1280;
        scaleY = (float) screenHeight / 720;
        animHelper = new ViewHelper();
        // getExtras() returns null when the intent has no extras, which makes this line throw;
        // missing int keys read as 0.
        level = this.getIntent().getExtras().getInt("level");
        countryIndex = this.getIntent().getExtras().getInt("countryIndex");
        int tempCoin = this.getIntent().getExtras().getInt("coin");
        // A coin extra of 0, or none at all, leaves the default reward and needSaveLevel
        // untouched.
        if (tempCoin != 0) {
            coin = tempCoin;
            needSaveLevel = this.getIntent().getExtras().getBoolean("isNeedSaveLevel");
        }
        if (countryIndex >= 0) {
            countryName = StatsHelper.getCountryName(countryIndex);
            repeatPlay = CommonUtil.isRepeatPlay(context22, countryIndex);
            int stage = 0;
            // Level 1 maps to 1, 2 maps to 2, and any other value, 0 included, maps to 3; the
            // label is countryName followed by that digit.
            if (level == 1) {
                stage = 1;
            } else if (level == 2) {
                stage = 2;
            } else {
                stage = 3;
            }
            StatsHelper.trackGamePlay(context22, "GameFinished", countryName + stage);
        }
        // Every finish adds the coin to the local balance, whether or not the user is logged in.
        CommonSharePreferences.setAddMyJinbi(context22, coin);
        /* 已登录但没网时加金币 */
        if (User.isLogin(context22)) {
            if (!new MyToast().hasInternetConnection(context22)) {
                CommonSharePreferences.setAddCoin(context22, coin);
            }
        }
    }

    /**
     * Starts a new CoinFetchTask on each call, passing the board id and the final flag.
     */
    final void submitResult(int boardId, boolean isFinal) {
        new CoinFetchTask(this, boardId, isFinal).execute();
    }

    private void initViews() {
        passLayout = (RelativeLayout) findViewById(R.id.country_passover_pass_layout);
        failLayout = (RelativeLayout) findViewById(R.id.country_passover_failed_layout);
        successImage = (ImageView) findViewById(R.id.country_passover_passedtxt_image);
        pageImageLeft = (ImageView) findViewById(R.id.country_passover_left_image);
        pageImageRight = (ImageView) findViewById(R.id.country_passover_right_image);
        backButton = (ImageButton) findViewById(R.id.country_passover_close_btn);
        // The back button is placed from flagBounds and scaled on both axes; the other views use
        // menuLayoutBounds entries 0 to 4 with scaleX on both axes, keeping their aspect ratio.
        animHelper.setPositionParams(backButton, 0, LayoutTable.flagBounds, scaleX, scaleY);
        backButton.setOnClickListener(this);
        animHelper.setPositionParams(successImage, 2, LayoutTable.menuLayoutBounds, scaleX, scaleX);
        animHelper.setPositionParams(pageImageLeft, 0, LayoutTable.menuLayoutBounds, scaleX, scaleX);
        animHelper.setPositionParams(pageImageRight, 1, LayoutTable.menuLayoutBounds, scaleX, scaleX);
        coinText = (TextView) findViewById(R.id.country_passover_coins_text);
        addCoinText = (TextView) findViewById(R.id.country_passover_failed_coins);
        starImage = (ImageView) findViewById(R.id.country_passover_failed_star_image);
        animHelper.setPositionParams(starImage, 3, LayoutTable.menuLayoutBounds, scaleX, scaleX);
        animHelper.setPositionParams(addCoinText, 4, LayoutTable.menuLayoutBounds, scaleX, scaleX);
        showResultState();
        CommonUtil.setBtnFocus(backButton);
        MediaCommon.playSuccess(context22);
        // The progress is posted only when logged in and online, after showResultState set the game's bit.
        if (User.isLogin(context22) && new MyToast().hasInternetConnection(context22)) {
            getProfile();
            // The profile load runs for any logged-in, online user; the progress save also needs
            // needSaveLevel and a non-negative countryIndex.
            if (needSaveLevel) {
                if (countryIndex >= 0) {
                    saveProgress();
                }
            }
        }
        // Starts CountryPassOverDelayRunnable on a new thread on every create, online or not.
        startBackgroundThread();
    }

    private void showResultState() {
        // With a negative countryIndex neither lookup runs, passed stays false and the failed view
        // is shown.
        if (countryIndex >= 0) {
            passed = CommonUtil.isPlayed(context22, countryIndex, level);
            passed = CommonUtil.isRepeatPlay(context22, countryIndex);
        }
        // 设置是否玩过
        if (passed) {
            CacheSp cacheSp = new CacheSp();
            // A pass also records the passed-country flag through CacheSp.
            cacheSp.spSetPassCountry(context22, true);
            showPassedView();
        } else {
            showFailedView();
        }
    }

    private void showPassedView() {
        passLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        Drawable drawableLeft = null;
        // Picks a folder and a page index. 0 to 4 use reading01 as is, 6 to 10 use reading02 minus
        // 1, 12 to 16 use reading03 minus 2, and 18 to 22 use reading04 minus 3. Indexes 5, 11 and
        // 17, and anything above 22, fall to reading01 unchanged. Example: 13 loads the reading03
        // left page for 11.
        if (countryIndex < 5) {
            drawableLeft = Drawable.createFromPath(ConstantEp.path_reading01_images
                    + ImageNames.getPageNameLeft(countryIndex) + ".png");
        } else if (countryIndex <= 10 && countryIndex > 5) {
            drawableLeft = Drawable.createFromPath(ConstantEp.path_reading02_images
                    + ImageNames.getPageNameLeft(countryIndex - 1) + ".png");
        } else if (countryIndex <= 16 && countryIndex > 11) {
            drawableLeft = Drawable.createFromPath(ConstantEp.path_reading03_images
                    + ImageNames.getPageNameLeft(countryIndex - 2) + ".png");
        } else if (countryIndex <= 22 && countryIndex > 17) {
            drawableLeft = Drawable.createFromPath(ConstantEp.path_reading04_images
                    + ImageNames.getPageNameLeft(countryIndex - 3) + ".png");
        } else {
            drawableLeft = Drawable.createFromPath(ConstantEp.path_reading01_images
                    + ImageNames.getPageNameLeft(countryIndex) + ".png");
        }
        // createFromPath yields null when the file cannot be decoded, which leaves the image
        // empty.
        pageImageLeft.setImageDrawable(drawableLeft);
        Drawable drawableRight = null;
        // Same folder and index mapping as the left page.
        if (countryIndex < 5) {
            drawableRight = Drawable.createFromPath(ConstantEp.path_reading01_images
                    + ImageNames.getPageNameRight(countryIndex) + ".png");
        } else if (countryIndex <= 10 && countryIndex > 5) {
            drawableRight = Drawable.createFromPath(ConstantEp.path_reading02_images
                    + ImageNames.getPageNameRight(countryIndex - 1) + ".png");
        } else if (countryIndex <= 16 && countryIndex > 11) {
            drawableRight = Drawable.createFromPath(ConstantEp.path_reading03_images
                    + ImageNames.getPageNameRight(countryIndex - 2) + ".png");
        } else if (countryIndex <= 22 && countryIndex > 17) {
            drawableRight = Drawable.createFromPath(ConstantEp.path_reading04_images
                    + ImageNames.getPageNameRight(countryIndex - 3) + ".png");
        } else {
            drawableRight = Drawable.createFromPath(ConstantEp.path_reading01_images
                    + ImageNames.getPageNameRight(countryIndex) + ".png");
        }
        pageImageRight.setImageDrawable(drawableRight);
        // Hidden here; the field is package-visible, so other classes in this package can change
        // it.
        pageImageRight.setVisibility(View.INVISIBLE);
        startRewardThread();
        // With the default reward, the text ends in 20.
        coinText.setText("获得金币： " + coin);
        successImage.setBackgroundResource(BaseCommon.getImageViewId(context22, "guanka_success2"));
    }

    private void startRewardThread() {
        // Each call starts a separate thread running CountryPassOverDelayedMessage.
        new Thread(new CountryPassOverDelayedMessage(this)).start();
    }

    private void showFailedView() {
        passLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        starImage.setBackgroundResource(R.drawable.guanka_failed3);
        // Example: the default reward reads +20.
        addCoinText.setText("+" + coin);
    }

    private void saveProgress() {
        // Reached only from initViews when the user is logged in and online, needSaveLevel is true
        // and countryIndex is not negative.
        new CountryPassOverCoinTask(this).execute();
    }

    private void getProfile() {
        // Reached only from initViews when the user is logged in and online.
        new CountryDataLoadTask(this).execute();
    }

    private void startBackgroundThread() {
        new Thread(new CountryPassOverDelayRunnable(this)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and reports the key as handled by returning true; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        if (view == backButton) { // 返回
            finish();
        }
    }
}
