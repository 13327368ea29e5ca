/*
 * Home screen for one card product laid out on a 1280×720 design grid: views are placed from
 * layout tables scaled to the real screen, and a hint image follows focus between the buttons.
 * onCreate must run initState before initViews, because view placement reads the scale factors and
 * layout helper that initState sets. Pressing play checks login and purchase state, then fetches
 * or plays the card video, or opens a dialog whose buttons get per-type listeners. The purchase
 * status image is refreshed on every resume, so a purchase made in another screen shows on return.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.PayWebViewActivity;
import com.renlavex.raz_tv.activity_magic_moment.MagicMomentActivity;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.samples.application.utils.GlobalState;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonDownload;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;
import com.renlavex.raz_tv.utils.Constant;

/**
 * The activity is its own click and focus listener for every home button, and both handlers tell
 * the buttons apart by reference.
 */
public class MofaActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    Context context;

    private String adVideoUrl;

    private RelativeLayout rootLayout;
    private ImageButton closeButton;
    private MyVideoView videoView;
    private ImageButton magicMomentButton;
    private ImageButton payButton;
    private ImageButton playButton;
    private ImageButton comingSoonButton1;
    private ImageButton comingSoonButton2;
    private ImageButton comingSoonButton3;
    private ImageButton openVideoButton;
    private ImageView hintImage;
    private ImageView statusImage;
    private ImageView thumbImage1;
    private ImageView thumbImage2;
    private ImageView thumbImage3;
    private ImageView leftImage;
    private ImageView rightImage;

    private String packageName;
    private String videoClassName;

    private int playState = 0;

    /**
     * Ratios of screen size to the 1280×720 design size; they stay 1.0 until initState runs.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private ViewHelper viewLayouter;
    private int offsetX = 0;
    private int offsetY = 0;
    private float scaleFactor = 1.0F;
    private int pendingPosition = 0;

    private void initState() {
        context = this;

        packageName = getPackageName();
        // Fully qualified name of the playback activity inside this package, used with
        // setClassName in launchVideoPlayback so that activity is started by name.
        videoClassName = new StringBuilder(String.valueOf(packageName)).append(".").append("samples.VideoPlayback.app.VideoPlayback.VideoPlayback")
                .toString();

        playState = 0;
        // Example: a 1920×1080 screen gives scaleX = 1920/1280 = 1.5 and scaleY = 1080/720 = 1.5,
        // while a 1280×720 screen leaves both at 1.0.
        scaleX = screenWidth / 1280.0F;
        scaleY = screenHeight / 720.0F;
        viewLayouter = new ViewHelper();

        // On this branch every shop URL stays empty and openShop shows a toast instead of opening
        // a page; otherwise each URL is passed through Constant.contentUrl.
        if (Tools.isBftv(context)) {
            shopUrl = "";
            mofaUrl1 = "";
            mofaUrl2 = "";
            mofaUrl3 = "";
            mofaUrl4 = "";
            mofaUrl5 = "";
            mofaUrl6 = "";
        } else {
            shopUrl = Constant.contentUrl("http://shop.example/");
            mofaUrl1 = Constant.contentUrl("https://shop.example/detail.htm?id=1");
            mofaUrl2 = Constant.contentUrl("https://shop.example/detail.htm?id=2");
            mofaUrl3 = Constant.contentUrl("https://shop.example/detail.htm?id=3");
            mofaUrl4 = Constant.contentUrl("https://shop.example/detail.htm?id=4");
            mofaUrl5 = Constant.contentUrl("https://shop.example/detail.htm?id=5");
            mofaUrl6 = Constant.contentUrl("https://shop.example/item.htm?id=6");
        }

        packageName = getPackageName();
        videoClassName = new StringBuilder(String.valueOf(packageName))
                .append(".")
                .append("samples.VideoPlayback.app.VideoPlayback.VideoPlayback")
                .toString();

        adVideoUrl = Constant.contentUrl("http://videos.example/CardAd.mp4");
    }

    /**
     * Moves the hint image onto the same home-layout slot as the focused button, then plays its
     * animation.
     */
    private void showHint(int position) {
        scaleView(hintImage, position);
        CommonAnimation.startShouAnimation(hintImage);
    }

    /**
     * Only the state 0, card type 0 combination does anything; other inputs return silently. It
     * records game 1 in GlobalState, then plays when the user is logged in and owns the card by
     * either the preference flag or the cached status for code 4000001. A logged-in user without
     * the card gets dialog 1, and a logged-out user gets dialog 3.
     */
    private void tryPlay(int state, int cardType) {
        if (state == 0 && cardType == 0) {
            GlobalState.gameId = 1;
            if (User.isLogin(context)
                    && (CommonSharePreferences.getBuyMofa1(context) || new CacheSp().spGetBuyStatus(context, "4000001"))) {
                loadCardVideo("rat_1.mp4", GlobalState.ratUrl);
            } else if (User.isLogin(context)) {
                showDialog(1);
            } else {
                showDialog(3);
            }
        }
    }

    /**
     * Places a view by its index into LayoutTable.homeLayoutBounds, scaled by the screen factors
     * and shifted by offsetX and offsetY, which stay 0 in this class.
     */
    private void scaleView(View imageView, int position) {
        viewLayouter.applyViewPosition(imageView, position, LayoutTable.homeLayoutBounds, scaleX, scaleY, offsetX, offsetY, scaleFactor);
    }

    /**
     * Downloads the named card video into rootPath when BaseCommon reports it is needed; otherwise
     * it starts playback at once. On the download path this method does not launch playback
     * itself.
     */
    private void loadCardVideo(String name, String msg) {
        if (new BaseCommon().isNeedLoad("raz_card_video", name)) {
            CommonDownload.dowloadMagicCard(context, name, msg, rootPath);
        } else {
            launchVideoPlayback();
        }
    }

    /**
     * Binds every view, wires this activity as the click and focus listener, and places each view
     * by its layout-table index. The indices here match those that onFocusChange passes to
     * showHint, so the hint lands on the slot of the focused button.
     */
    private void initViews() {
        videoView = (MyVideoView) findViewById(R.id.VideoView);
        CommonUtil.setBtnFocusStatus(videoView, false);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        magicMomentButton = (ImageButton) findViewById(R.id.magicMomentButton);
        payButton = (ImageButton) findViewById(R.id.payButton);
        playButton = (ImageButton) findViewById(R.id.playButton);
        comingSoonButton1 = (ImageButton) findViewById(R.id.comingSoonButton1);
        comingSoonButton2 = (ImageButton) findViewById(R.id.comingSoonButton2);
        comingSoonButton3 = (ImageButton) findViewById(R.id.comingSoonButton3);
        hintImage = (ImageView) findViewById(R.id.hintImage);
        closeButton = (ImageButton) findViewById(R.id.closeButton);
        openVideoButton = (ImageButton) findViewById(R.id.openVideoButton);
        openVideoButton.setOnFocusChangeListener(this);
        openVideoButton.setOnClickListener(this);
        statusImage = (ImageView) findViewById(R.id.statusImage);
        thumbImage1 = (ImageView) findViewById(R.id.thumbImage1);
        thumbImage2 = (ImageView) findViewById(R.id.thumbImage2);
        thumbImage3 = (ImageView) findViewById(R.id.thumbImage3);
        magicMomentButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        comingSoonButton1.setOnClickListener(this);
        comingSoonButton2.setOnClickListener(this);
        comingSoonButton3.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        magicMomentButton.setOnFocusChangeListener(this);
        payButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        comingSoonButton1.setOnFocusChangeListener(this);
        comingSoonButton2.setOnFocusChangeListener(this);
        comingSoonButton3.setOnFocusChangeListener(this);
        closeButton.setOnFocusChangeListener(this);
        rootLayout.setBackgroundResource(R.drawable.mofa_background);
        // The close button is placed from flagBounds rather than the home table, so index 0 here
        // is a different slot from leftImage's index 0.
        scaleFocusView(closeButton, 0);
        scaleView(leftImage, 0);
        scaleView(rightImage, 1);
        scaleView(magicMomentButton, 2);
        scaleView(payButton, 3);
        scaleView(playButton, 23);
        scaleView(comingSoonButton1, 24);
        scaleView(comingSoonButton2, 25);
        scaleView(comingSoonButton3, 26);
        scaleView(statusImage, 27);
        scaleView(thumbImage1, 28);
        scaleView(thumbImage2, 29);
        scaleView(thumbImage3, 30);
        scaleView(openVideoButton, 21);
        hintImage.setVisibility(View.VISIBLE);

        CommonUtil.setBtnFocus(playButton);
        initButtonBackgrounds();
    }

    /**
     * Works like scaleView but reads LayoutTable.flagBounds; it recomputes the scale from
     * screenWidth and screenHeight, which gives the same values as scaleX and scaleY.
     */
    private void scaleFocusView(View imageView, int position) {
        viewLayouter.applyViewPosition(imageView, position, LayoutTable.flagBounds, screenWidth / 1280.0F, screenHeight / 720.0F, offsetX,
                offsetY, scaleFactor);
    }

    private void initButtonBackgrounds() {
        playButton.setBackgroundResource(R.drawable.playbutton_activated);
        comingSoonButton1.setBackgroundResource(R.drawable.home_coming_soon1);
        comingSoonButton2.setBackgroundResource(R.drawable.home_coming_soon2);
        comingSoonButton3.setBackgroundResource(R.drawable.home_coming_soon3);
        updateStatusImage();
    }

    /**
     * Shows the activated status art when either purchase source reports code 4000001 bought, the
     * same check tryPlay uses. It is called from initButtonBackgrounds and again in onResume.
     */
    private void updateStatusImage() {
        if (CommonSharePreferences.getBuyMofa1(context) || new CacheSp().spGetBuyStatus(context, "4000001")) {
            statusImage.setBackgroundResource(R.drawable.mofa_pay_activated);
        } else {
            statusImage.setBackgroundResource(R.drawable.mofa_pay_normal);
        }
    }

    /**
     * Uses packageName and videoClassName from initState. Callers set GlobalState.gameId before
     * calling: 1 in tryPlay, and 6 for the open-video button.
     */
    final void launchVideoPlayback() {
        Intent intent = new Intent();
        intent.setClassName(packageName, videoClassName);
        startActivity(intent);
    }

    private String shopUrl = "";
    private String mofaUrl1 = "";
    private String mofaUrl2 = "";
    private String mofaUrl3 = "";
    private String mofaUrl4 = "";
    private String mofaUrl5 = "";
    private String mofaUrl6 = "";

    /**
     * Opens the first product page in PayWebViewActivity through the url extra, or shows a toast
     * on the branch where initState left the URLs empty.
     */
    final void openShop() {
        if (Tools.isBftv(context)){
            Toast.makeText(context, "敬请期待！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PayWebViewActivity.class);
            intent.putExtra("url", mofaUrl1);
            startActivity(intent);
        }
    }

    /**
     * Buttons are matched by reference, so each branch relies on initViews having bound the fields
     * first.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == magicMomentButton) {
            // The magic moment screen opens only with a network connection; otherwise a toast
            // shows the not-connected string.
            if (new MyToast().hasInternetConnection(context)) {
                Intent intent = new Intent(context, MagicMomentActivity.class);
                startActivity(intent);
            } else {
                new MyToast().showTextToast(context, getString(R.string.magicmoment_network_not_connect));
            }
        } else if (v == payButton) {
            openShop();
        } else if (v == playButton) {
            // The request flag is set before tryPlay, so it stays set even when tryPlay ends in a
            // dialog or does nothing.
            GlobalState.playRequested = true;
            tryPlay(0, 0);
        } else if (v == comingSoonButton1) {
            Toast.makeText(context, "敬请期待", Toast.LENGTH_LONG).show();
        } else if (v == comingSoonButton2) {
            Toast.makeText(context, "敬请期待", Toast.LENGTH_LONG).show();
        } else if (v == comingSoonButton3) {
            Toast.makeText(context, "敬请期待", Toast.LENGTH_LONG).show();
        } else if (v == openVideoButton) {
            // This path sets game 6 and launches playback directly, with none of tryPlay's login
            // or purchase checks.
            GlobalState.gameId = 6;
            launchVideoPlayback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested and the window flags are set before setContentView,
        // because window features must be requested before content is added.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_mofa);

        initState();
        initViews();
    }

    /**
     * These fields are rebound on every onCreateDialog call, so they refer to the views of the
     * most recently built dialog.
     */
    RelativeLayout ownedLayout;
    RelativeLayout buyLayout;
    RelativeLayout loginLayout;
    Button dialogFirstButton;
    Button dialogSecondButton;
    Button dialogThirdButton;
    Button ownedButton;
    Button buyButton;
    Button loginButton;

    /**
     * Builds the owned/buy/login choice dialog for the ids passed to showDialog. With the Activity
     * managed-dialog API this runs once per id, and the returned dialog is reused on later
     * showDialog calls. An id other than 1 to 4 leaves only the owned row and the first dialog
     * button visible, with no listeners attached.
     */
    @Override
    protected Dialog onCreateDialog(int type) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView on the window because AlertDialog installs its own
        // layout when first shown, and that layout would replace content set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_magic_moment);
        TextView dialogText = (TextView) window.findViewById(R.id.dialogText);
        ownedLayout = (RelativeLayout) window.findViewById(R.id.ownedLayout);
        buyLayout = (RelativeLayout) window.findViewById(R.id.buyLayout);
        loginLayout = (RelativeLayout) window.findViewById(R.id.loginLayout);
        dialogFirstButton = (Button) window.findViewById(R.id.dialogFirstButton);
        dialogSecondButton = (Button) window.findViewById(R.id.dialogSecondButton);
        dialogThirdButton = (Button) window.findViewById(R.id.dialogThirdButton);
        ownedButton = (Button) window.findViewById(R.id.ownedButton);
        buyButton = (Button) window.findViewById(R.id.buyButton);
        loginButton = (Button) window.findViewById(R.id.loginButton);

        dialogText.setText("您是否有该套产品？");
        // ownedButton 获取焦点
        CommonUtil.setBtnFocus(ownedButton);

        ownedLayout.setVisibility(View.VISIBLE);
        dialogFirstButton.setVisibility(View.VISIBLE);

        // Types 1 and 2 show the owned and buy rows and hide the login row; types 3 and 4 also
        // show the login row. Each type attaches its own focus and click listeners, and types 2 to
        // 4 also pass the dialog to their click listeners.
        switch (type) {
            case 1:
                ownedButton.setText("有，立即使用");
                buyButton.setText("没有，购买卡片");
                ownedLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                ownedButton.setOnFocusChangeListener(new PrimaryViewFocusListener(this));
                buyButton.setOnFocusChangeListener(new SeptenaryViewFocusListener(this));
                ownedButton.setOnClickListener(new ConfirmClickListener(this));
                buyButton.setOnClickListener(new BackClickListener(this));
                break;
            case 2:
                ownedButton.setText("有，立即使用");
                buyButton.setText("没有，购买卡片");
                ownedLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                ownedButton.setOnFocusChangeListener(new SecondaryViewFocusListener(this));
                buyButton.setOnFocusChangeListener(new TertiaryViewFocusListener(this));
                ownedButton.setOnClickListener(new ExitDialogClickListener(this, alertDialog));
                buyButton.setOnClickListener(new SkipDialogClickListener(this, alertDialog));
                break;
            case 3:
                ownedButton.setText("有，立即使用");
                buyButton.setText("没有，购买卡片");
                loginButton.setText("已激活，去登录");
                ownedLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.VISIBLE);
                ownedButton.setOnFocusChangeListener(new OctonaryViewFocusListener(this));
                buyButton.setOnFocusChangeListener(new NonaryViewFocusListener(this));
                loginButton.setOnFocusChangeListener(new DenaryViewFocusListener(this));
                ownedButton.setOnClickListener(new RetryDialogClickListener(this, alertDialog));
                buyButton.setOnClickListener(new DismissDialogClickListener(this, alertDialog));
                loginButton.setOnClickListener(new ConfirmDialogClickListener(this, alertDialog));
                break;
            case 4:
                ownedButton.setText("有，立即使用");
                buyButton.setText("没有，购买卡片");
                loginButton.setText("已激活，去登录");
                ownedLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.VISIBLE);
                ownedButton.setOnFocusChangeListener(new QuaternaryViewFocusListener(this));
                buyButton.setOnFocusChangeListener(new QuinaryViewFocusListener(this));
                loginButton.setOnFocusChangeListener(new SenaryViewFocusListener(this));
                ownedButton.setOnClickListener(new RestartDialogClickListener(this, alertDialog));
                buyButton.setOnClickListener(new ModeDialogClickListener(this, alertDialog));
                loginButton.setOnClickListener(new ShareDialogClickListener(this, alertDialog));
                break;

        }
        CommonUtil.setBtnFocus(ownedButton);// default button
        return alertDialog;
    }

    /**
     * hasFocus is not checked, so the hint is repositioned and animated on both focus gain and
     * focus loss; when focus moves, whichever of the two calls comes last decides where the hint
     * ends.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == closeButton) {
            // The close button's hint uses flagBounds slot 0, matching where initViews placed that
            // button.
            scaleFocusView(hintImage, 0);
            CommonAnimation.startShouAnimation(hintImage);
        } else if (v == magicMomentButton) {
            showHint(2);
        } else if (v == payButton) {
            showHint(3);
        } else if (v == playButton) {
            showHint(23);
        } else if (v == comingSoonButton1) {
            showHint(24);
        } else if (v == comingSoonButton2) {
            showHint(25);
        } else if (v == comingSoonButton3) {
            showHint(26);
        } else if (v == openVideoButton) {
            showHint(21);
        }
    }

    /**
     * This also runs right after onCreate on first start, so the status image is set twice then;
     * later runs pick up purchase changes made in other activities.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateStatusImage();
    }
}
