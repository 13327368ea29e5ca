/*
 * Shows the choice screen for one book, with a read button and a video button. The level extra
 * indexes EpisodeBook.books to get the book's code and name, and the code names the cover bitmap
 * loaded from disk. Read opens the activity that EbookActivityResolver picks for the book name.
 * Video opens a web player when a youkuId is present, and otherwise a local player for the path
 * extra, after storing the video progress key. Each onResume reads the read and video progress
 * keys to set their status icons, and focus changes move the animated pointing hand.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.BookHotspots;
import com.renlavex.raz_tv.config.EpisodeBook;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.BitmapLoader;
import com.renlavex.raz_tv.dialog.EbookActivityResolver;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.CommonUtil;

public class EbookFiveFunctionActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{
	private Context context;
	private ImageView firstButton;
	private ImageView secondButton;
	private ImageButton readButton;
	private ImageButton videoButton;
	private ImageView coverImage;
	private ImageView handImage;
	private ImageView readDoneImage;
	private ImageView videoDoneImage;
	private ImageButton backButton;
	private ViewHelper animator;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int level;
	private String bookTitle = "";
	private String path = "";
	private String bookCode = "";
	private String bookName = "";
	private int readLevel;
	private int videoLevel;
	private String youkuId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_ebook_choice);
		readIntentExtras();
		initViews();
	}
	
	private void readIntentExtras() {
		// level is used as a row index into EpisodeBook.books, so it must lie inside that table; a
		// missing extra gives row 0.
		level = getIntent().getIntExtra("level", 0);
		path = getIntent().getStringExtra("path");
		youkuId = getIntent().getStringExtra("youkuId");
		context = EbookFiveFunctionActivity.this;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		animator = new ViewHelper();
		bookCode = EpisodeBook.books[level][0];
		bookName = EpisodeBook.books[level][1];
	}
	
	private void animateHand(int index){
		animateView(handImage, index);
		CommonAnimation.startShouAnimation(handImage);
	}
	
	/**
	 * Status 1 shows the done icon and 2 the in-progress icon; any other value hides the icon but
	 * keeps its space in the layout.
	 */
	private void setStatusIcon(int levelNumber, ImageView statusImg) {
		if (levelNumber == 1) {
			statusImg.setVisibility(View.VISIBLE);
			statusImg.setImageResource(R.drawable.channel_done_icon);
		} else if (levelNumber == 2) {
			statusImg.setVisibility(View.VISIBLE);
			statusImg.setImageResource(R.drawable.channel_doing_icon);
		} else {
			statusImg.setVisibility(View.INVISIBLE);
		}
	}
	
	private void animateView(View targetView, int index){
		ViewHelper  animator = new ViewHelper();
		animator.applyViewPosition(targetView, index, BookHotspots.hotspotRects, scaleX, scaleY, 0, 0, 1f);
	}
	
	/**
	 * The stats label appends 1 for reading or 2 for video to the book name. The event is sent
	 * even when the resolver finds no activity, in which case nothing starts. The started activity
	 * receives index+1.
	 */
	private void openBook(String bookName, boolean isRead, int index) {
		Class<?> bookActivity = new EbookActivityResolver().getEbookActivity(bookName, false);
		if (isRead) {
			StatsHelper.trackLibraryBook(context, "Usage", bookName + "1");
		} else {
			StatsHelper.trackLibraryBook(context, "Usage", bookName + "2");
		}
		if (bookActivity != null) {
			startActivity(new Intent(context, bookActivity).putExtra("isRead", isRead).putExtra("bookName",
					bookName).putExtra("index", index+1));
		}
	}
	
	private void initViews() {
		firstButton = (ImageView) findViewById(R.id.preview_first_btn);
		firstButton.setOnClickListener(this);
		coverImage = (ImageView) findViewById(R.id.ebook_preview_cover);
		secondButton = (ImageView) findViewById(R.id.preview_second_btn);
		secondButton.setOnClickListener(this);
		readButton = (ImageButton) findViewById(R.id.ebook_preview_read_btn);
		readButton.setOnClickListener(this);
		videoButton = (ImageButton) findViewById(R.id.ebook_preview_video_btn);
		videoButton.setOnClickListener(this);
		handImage = (ImageView) findViewById(R.id.ebook_preview_hand);
		readDoneImage = (ImageView) findViewById(R.id.ebook_preview_read_done);
		videoDoneImage = (ImageView) findViewById(R.id.ebook_preview_video_done);
		backButton = (ImageButton) findViewById(R.id.ebook_preview_back_btn);
		backButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
		readButton.setOnFocusChangeListener(this);
		videoButton.setOnFocusChangeListener(this);
		// Slots in BookHotspots.hotspotRects: 0 is the first button, 1 is shared by the cover and
		// the second button, 2 is read, 3 is video, 4 is back, and 5 and 6 are the two status
		// icons. Only scaleX is passed here, for both axes.
		animator.setPositionParams(backButton, 4, BookHotspots.hotspotRects, scaleX, scaleX);
		animator.setPositionParams(firstButton, 0, BookHotspots.hotspotRects, scaleX, scaleX);
		animator.setPositionParams(coverImage, 1, BookHotspots.hotspotRects, scaleX, scaleX);
		animator.setPositionParams(secondButton, 1, BookHotspots.hotspotRects, scaleX, scaleX);
		animator.setPositionParams(readButton, 2, BookHotspots.hotspotRects, scaleX, scaleX);
		animator.setPositionParams(videoButton, 3, BookHotspots.hotspotRects, scaleX, scaleX);
		// The hand starts at slot 2, pointing at the read button, which receives the initial focus
		// below.
		animator.setPositionParams(handImage, 2, BookHotspots.hotspotRects, scaleX, scaleX);
		handImage.setVisibility(View.VISIBLE);
		animator.setPositionParams(readDoneImage, 5, BookHotspots.hotspotRects, scaleX, scaleX);
		animator.setPositionParams(videoDoneImage, 6, BookHotspots.hotspotRects, scaleX, scaleX);
		CommonUtil.setBtnFocus(readButton);
		animateHand(2);
		Bitmap newImageBitmap = BitmapLoader.loadBitmap(CommonConstant.path_ebook_images + bookCode);
		// If no bitmap loads, the cover keeps whatever image the layout defines.
		if (null != newImageBitmap) {
			coverImage.setImageBitmap(newImageBitmap);	
		} 
	}
	
	private void refreshProgress() {
		// Each key is built by appending a digit to level+1, which equals (level+1)*10 for read
		// and (level+1)*10+7 for video. For example, level 2 gives key 30 for read and key 37 for
		// video.
		readLevel = CommonSharePreferences.getOneBookGuankaLevel(context,
				Float.valueOf(String.valueOf(level + 1) + String.valueOf(0)).intValue());
		videoLevel = CommonSharePreferences.getOneBookGuankaLevel(context,
				Float.valueOf(String.valueOf(level + 1) + String.valueOf(7)).intValue());
		setStatusIcon(readLevel, readDoneImage);
		setStatusIcon(videoLevel, videoDoneImage);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == readButton) {
			StatsHelper.trackReadingEntrance(context, "aa", level + "", "1");
			openBook(bookName, true, level);
		} else if (v == videoButton) {
			// With no local path the video button does nothing at all, even when a youkuId is
			// present.
			if (path == null || path.equals("")) {
				return;
			}
			StatsHelper.trackReadingEntrance(context, "aa", level + "", "5");
			// Both branches store the video key with setOneBookLevel before launching. A non-blank
			// youkuId selects the web player; otherwise the local path is played.
			if (!TextUtil.isBlank(youkuId)) {
				CommonSharePreferences.setOneBookLevel(context, 
						Float.valueOf(String.valueOf(level + 1) + String.valueOf(7)).intValue());
				startActivity(new Intent(context, VideoPlayWebViewActivity.class)
						.putExtra("youku_id", youkuId));
			} else {
				CommonSharePreferences.setOneBookLevel(context, 
						Float.valueOf(String.valueOf(level + 1) + String.valueOf(7)).intValue());
				startActivity(new Intent(context, VideoPlayActivity.class)
						.putExtra("path", path));
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus moves the hand to the focused button's slot (back 4, read 2, video 3); focus on
		// any other view leaves the hand where it is.
		if (v == backButton) {
			animateHand(4);
		} else if (v == readButton) {
			animateHand(2);
		} else if (v == videoButton) {
			animateHand(3);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reading the keys on every resume updates the icons after the read or video screen
		// returns.
		refreshProgress();
	}
}
