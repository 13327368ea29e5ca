/*
 * Shows a letter-selection screen of 28 image buttons, a back button, five hint images and an
 * animated hand pointer, each placed by scaling an entry of a 1280x720 position table to the real
 * screen. onCreate loads the layout, then init computes the scale factors and may start background
 * audio, and bindViews finds the views, positions them and calls setupLetterButtons to install
 * per-index focus and click listeners. openOrDownload takes a letter index and either opens the
 * strokes screen for it or, when a download is needed, shows a download dialog if Wi-Fi is enabled
 * or Ethernet is detected. The audio player is paused and resumed with the lifecycle and released
 * in stopAndFinish.
 */
package com.renlavex.raz_tv.activity_word;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;

public class LettersActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	
	private ViewHelper viewHelper;
	
	private ImageView handImage,hintImage1,hintImage2,hintImage3,hintImage4,hintImage5;
	private ImageButton backButton, letterBtn1, letterBtn2, letterBtn3,
			letterBtn4, letterBtn5, letterBtn6, letterBtn7, letterBtn8,
			letterBtn9, letterBtn10, letterBtn11, letterBtn12, letterBtn13,
			letterBtn14, letterBtn15, letterBtn16, letterBtn17, letterBtn18,
			letterBtn19, letterBtn20, letterBtn21, letterBtn22, letterBtn23,
			letterBtn24, letterBtn25, letterBtn26, letterBtn27, letterBtn28;
	
	private ImageView[] letterButtons;
	/**
	 * Start at 1.0 and are overwritten in init before any view is placed, because placeView
	 * multiplies table coordinates by them.
	 */
	private float scaleX = 1.0f, scaleY = 1.0f;

	/**
	 * Stays null when music is turned off, so every lifecycle method null-checks it before use.
	 */
	private MediaPlayer musicPlayer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letters);
		init();
		bindViews();
	}

	/**
	 * Must run before bindViews, since placeView reads scaleX and scaleY.
	 */
	private void init() {
		context = this;
		viewHelper = new ViewHelper();
		
		// positions are laid out for a 1280x720 screen
		scaleX = screenWidth / 1280.0f;
		// For a 1920x1080 screen both factors become 1.5, so a table point at x=100 lands at
		// x=150.
		scaleY = screenHeight / 720.0f;

		if (Tools.isPlayMusic()) 
			musicPlayer = viewHelper.playAudioFile(musicPlayer, MediaCommon.getLettersBgMp3(0));
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.backButton);

		letterBtn1 = (ImageButton) findViewById(R.id.letterBtn1);
		letterBtn2 = (ImageButton) findViewById(R.id.letterBtn2);
		letterBtn3 = (ImageButton) findViewById(R.id.letterBtn3);
		letterBtn4 = (ImageButton) findViewById(R.id.letterBtn4);
		letterBtn5 = (ImageButton) findViewById(R.id.letterBtn5);
		letterBtn6 = (ImageButton) findViewById(R.id.letterBtn6);
		letterBtn7 = (ImageButton) findViewById(R.id.letterBtn7);
		letterBtn8 = (ImageButton) findViewById(R.id.letterBtn8);
		letterBtn9 = (ImageButton) findViewById(R.id.letterBtn9);
		letterBtn10 = (ImageButton) findViewById(R.id.letterBtn10);
		letterBtn11 = (ImageButton) findViewById(R.id.letterBtn11);
		letterBtn12 = (ImageButton) findViewById(R.id.letterBtn12);
		letterBtn13 = (ImageButton) findViewById(R.id.letterBtn13);
		letterBtn14 = (ImageButton) findViewById(R.id.letterBtn14);
		letterBtn15 = (ImageButton) findViewById(R.id.letterBtn15);
		letterBtn16 = (ImageButton) findViewById(R.id.letterBtn16);
		letterBtn17 = (ImageButton) findViewById(R.id.letterBtn17);
		letterBtn18 = (ImageButton) findViewById(R.id.letterBtn18);
		letterBtn19 = (ImageButton) findViewById(R.id.letterBtn19);
		letterBtn20 = (ImageButton) findViewById(R.id.letterBtn20);
		letterBtn21 = (ImageButton) findViewById(R.id.letterBtn21);
		letterBtn22 = (ImageButton) findViewById(R.id.letterBtn22);
		letterBtn23 = (ImageButton) findViewById(R.id.letterBtn23);
		letterBtn24 = (ImageButton) findViewById(R.id.letterBtn24);
		letterBtn25 = (ImageButton) findViewById(R.id.letterBtn25);
		letterBtn26 = (ImageButton) findViewById(R.id.letterBtn26);
		
		hintImage1 = (ImageView) findViewById(R.id.hintImage1);
		hintImage2 = (ImageView) findViewById(R.id.hintImage2);
		hintImage3 = (ImageView) findViewById(R.id.hintImage3);
		hintImage4 = (ImageView) findViewById(R.id.hintImage4);
		hintImage5 = (ImageView) findViewById(R.id.hintImage5);

		letterBtn27 = (ImageButton) findViewById(R.id.letterBtn27);
		letterBtn28 = (ImageButton) findViewById(R.id.letterBtn28);
		
		handImage = (ImageView) findViewById(R.id.handImage);
		
		// Table entry 0 belongs to the back button, entries 1 to 26 to the first 26 letter
		// buttons, 27 to 31 to the hints, and 32 and 33 to letter buttons 27 and 28.
		placeView(backButton, 0);
		
		setupLetterButtons();

		backButton.setOnClickListener(this);

		// These calls come after setupLetterButtons, so for these two buttons the activity's
		// onClick replaces the LetterClickListener installed there, and onClick reacts only to
		// backButton.
		letterBtn27.setOnClickListener(this);
		letterBtn28.setOnClickListener(this);
		
		placeView(hintImage1, 27);
		placeView(hintImage2, 28);
		placeView(hintImage3, 29);
		placeView(hintImage4, 30);
		placeView(hintImage5, 31);
		
	}

	private void setupLetterButtons() {

		// The array holds the buttons in display order, so array index i is the index handed to
		// NextFocusListener and LetterClickListener.
		letterButtons = new ImageButton[28];
		letterButtons[0] = letterBtn1;
		letterButtons[1] = letterBtn2;
		letterButtons[2] = letterBtn3;
		letterButtons[3] = letterBtn4;
		letterButtons[4] = letterBtn5;
		letterButtons[5] = letterBtn6;
		letterButtons[6] = letterBtn7;
		letterButtons[7] = letterBtn8;
		letterButtons[8] = letterBtn9;
		letterButtons[9] = letterBtn10;
		letterButtons[10] = letterBtn11;
		letterButtons[11] = letterBtn12;
		letterButtons[12] = letterBtn13;
		letterButtons[13] = letterBtn14;
		letterButtons[14] = letterBtn15;
		letterButtons[15] = letterBtn16;
		letterButtons[16] = letterBtn17;
		letterButtons[17] = letterBtn18;
		letterButtons[18] = letterBtn19;
		letterButtons[19] = letterBtn20;
		letterButtons[20] = letterBtn21;
		letterButtons[21] = letterBtn22;
		letterButtons[22] = letterBtn23;
		letterButtons[23] = letterBtn24;
		letterButtons[24] = letterBtn25;
		letterButtons[25] = letterBtn26;
		letterButtons[26] = letterBtn27;
		letterButtons[27] = letterBtn28;
		
		// Initial focus goes to the first letter, and showHand(1) puts the pointer on that same
		// table entry so both agree at startup.
		CommonUtil.setBtnFocus(letterBtn1);
		
		showHand(1);

		backButton.setOnFocusChangeListener(new FirstFocusListener(this));

		for (int i = 0; i < letterButtons.length; i++) {
			
			// Buttons 27 and 28 skip past the hint entries 27 to 31, which is why they map to 32
			// and 33 and not to i+1.
			switch (i) {
			case 26:
				placeView(letterButtons[i], 32);
				break;
			case 27:
				placeView(letterButtons[i], 33);
				break;
			default:
				placeView(letterButtons[i], i+1);
				break;
			}
			
			NextFocusListener nextFocusListener = new NextFocusListener(this, i);
			
			letterButtons[i].setOnFocusChangeListener(nextFocusListener);

			LetterClickListener letterClickListener = new LetterClickListener(this, i);
			letterButtons[i].setOnClickListener(letterClickListener);

			
		}

	}

	/**
	 * Not private, so other classes in this package can move the pointer to another table entry
	 * and restart its animation.
	 */
	final void showHand(int centerResourceId) {
		placeView(handImage, centerResourceId);
		CommonAnimation.startShouAnimation(handImage);
	}
	
	/**
	 * The entry number selects a center point from LocalPosition.letters_sel_a_z_position, and the
	 * current scale factors are applied with zero offsets and a 1.0 multiplier.
	 */
	private void placeView(View view, int centerResourceId) {
		viewHelper
				.applyViewPosition(view, centerResourceId,
						LocalPosition.letters_sel_a_z_position,
						scaleX, scaleY, 0, 0, 1.0f);
	}
	
	final void openOrDownload(boolean needDownload, int index) {

		if (needDownload) {
			
			// The download dialog opens only when Wi-Fi is enabled or Ethernet is detected; with
			// neither, the user sees toasts and nothing is downloaded.
			if (!((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled() && !MyToast.checkEthernet(context)) {

				Toast.makeText(context, "请在WIFI环境下进行下载", Toast.LENGTH_SHORT)
						.show();

				new MyToast().showTextToast(context, "");
			} else {
				DownloadHelper.showDownloadDialog(context, 0, 0, rootPath, 2, false);
			}

		} else {
			// When no download is needed, the letter index is passed straight to the strokes
			// screen.
			openStrokes(index);
		}

	}

	private void openStrokes(int index) {
		// LettersStrokesActivity receives the chosen letter under the "index" extra.
		startActivity(new Intent(context, LettersStrokesActivity.class)
				.putExtra("index", index));
	}

	/**
	 * The null check lets this run more than once: onDestroy calls it again after a back press has
	 * already released and cleared the player.
	 */
	private void stopAndFinish() {
		try {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}

			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			stopAndFinish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopAndFinish();
			// Returning true consumes the back key, so the base class does not handle it as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAndFinish();
	}

	@Override
	protected void onPause() {
		// Pausing instead of releasing keeps the player so onResume can continue from the same
		// point.
		super.onPause();
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (musicPlayer != null) {
			// The isPlaying check keeps a player that is already playing from being started a
			// second time.
			if (!musicPlayer.isPlaying()) {
				musicPlayer.start(); // 播放
			}
		}
	}

}
