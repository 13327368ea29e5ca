/*
 * Collects helpers for game screens: scale animations on views, remapping of key codes, looping
 * audio playback, layout parameters built from rows of a position table scaled by screen factors,
 * and starting video in a MyVideoView with the listener classes. ViewHelper holds no fields, so
 * its methods can be called in any order on any instance. The position methods read columns of one
 * table row and pass them to LayoutParameters. Several methods near the end only forward to
 * setPositionParams, applyViewPosition or setupVideo under other names.
 */
package com.renlavex.raz_tv.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.utils.LayoutParameters;

import java.io.File;

public class ViewHelper {

	/**
	 * Scales from 0.8 to 1.04 (0.8 × 1.3), pivoting at 80% of the view's width and height, after a
	 * 200 ms delay. A repeat count of 8 gives 9 passes of 800 ms in REVERSE mode, so the last pass
	 * runs forward and fill-after leaves the view at 1.04.
	 */
	public static void startPulseAnimation(View targetView) {
		final float scale = 0.8F;
		Animation scaleAnim = new ScaleAnimation(scale, scale * 1.3f,
				scale, scale * 1.3f, Animation.RELATIVE_TO_SELF, scale,
				Animation.RELATIVE_TO_SELF, scale);
		scaleAnim.setDuration(800);
		scaleAnim.setFillAfter(true);
		scaleAnim.setRepeatCount(8);
		scaleAnim.setStartOffset(200);
		scaleAnim.setRepeatMode(Animation.REVERSE);
		AnimationSet anim = new AnimationSet(false);
		anim.addAnimation(scaleAnim);
		anim.setFillAfter(true);
		anim.setRepeatCount(8);
		targetView.startAnimation(anim);
	}

	/**
	 * Clearing the animation also drops the fill-after transform, so the view returns to its
	 * laid-out size.
	 */
	public static void stopAnimation(View targetView) {
		targetView.clearAnimation();
	}


	/**
	 * Maps five specific key codes to fixed values; any other code yields 0.
	 */
	public int mapKeyToCode(int keyCode) {
		int type = 0;
		if (keyCode == 23)
			type = 108;
		else if (keyCode == 19)
			type = 82;
		else if (keyCode == 21)
			type = 95;
		else if (keyCode == 25)
			type = 118;
		else if (keyCode == 17)
			type = 69;
		return type;
	}

	// Returns null when the file does not exist
	public MediaPlayer playAudioFile(MediaPlayer mPlayer, String url) {
		File soundFile = new File(url);
		// When the file is missing, the passed player is neither stopped nor released, and the
		// caller gets null.
		if (soundFile.exists()) {
			try {
				if (mPlayer != null) {
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
				}
				mPlayer = new MediaPlayer();
				mPlayer.reset();
				mPlayer.setDataSource(url);
				mPlayer.setLooping(true);
				mPlayer.prepare();
				mPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mPlayer;
		}
		return null;
	}
	
	
	/**
	 * Pulses forever between 0.7 and 0.91 scale, pivoting at 70% of the view's size, with 500 ms
	 * per pass. A repeat count of -1 means it runs until stopAnimation clears it.
	 */
	public View startScaleAnimation(View targetView) {
		float fRate = 0.7f;
		Animation anim = new ScaleAnimation(fRate, fRate * 1.3f,
				fRate, fRate * 1.3f, Animation.RELATIVE_TO_SELF,
				fRate, Animation.RELATIVE_TO_SELF, fRate);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setRepeatCount(-1);
		anim.setStartOffset(200);
		anim.setRepeatMode(Animation.REVERSE);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anim);
		set.setFillAfter(true);
		set.setRepeatCount(-1);
		targetView.startAnimation(set);
		return targetView;
	}
	
	/**
	 * fRate sets both the scale range and the pivot. For example, 0.5 scales 0.5→0.65 around the
	 * centre, and 1.0 scales 1.0→1.3 around the bottom-right corner.
	 */
	public View startScaleAnimationWithScale(View targetView, float fRate) {
		Animation anim = new ScaleAnimation(fRate, fRate * 1.3f,
				fRate, fRate * 1.3f, Animation.RELATIVE_TO_SELF,
				fRate, Animation.RELATIVE_TO_SELF, fRate);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setRepeatCount(-1);
		anim.setStartOffset(200);
		anim.setRepeatMode(Animation.REVERSE);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anim);
		set.setFillAfter(true);
		set.setRepeatCount(-1);
		targetView.startAnimation(set);
		return targetView;
	}


	// scale animation; the rate argument is not used
	public ImageView startBreathingAnimation(ImageView targetView, float rate) {
		// Shrinks from full size to about 0.909 (1/1.1) around the bottom-right corner, with 1 s
		// per pass, repeating forever.
		float fRate = 1.0f;
		Animation anim = new ScaleAnimation(fRate, fRate / 1.1f,
				fRate, fRate / 1.1f, Animation.RELATIVE_TO_SELF,
				fRate, Animation.RELATIVE_TO_SELF, fRate);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		anim.setRepeatCount(-1);
		anim.setStartOffset(200);
		anim.setRepeatMode(Animation.REVERSE);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anim);
		set.setFillAfter(true);
		set.setRepeatCount(-1);
		targetView.startAnimation(set);
		return targetView;
	}

	/**
	 * The height is 242 × scaleY and the top margin is topMargin × scaleY, each truncated by
	 * intValue(). For example, scaleY 1.5 with topMargin 100 gives height 363 and margin 150.
	 */
	public RelativeLayout.LayoutParams createTopCenteredParams(int topMargin, float scaleX, float scaleY) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				Float.valueOf(242 * scaleY).intValue());
		int newMargin = 
				Float.valueOf(topMargin * scaleY).intValue();
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = newMargin;
		return params;
	}
	
	public void setPositionParams(View target, int index, int[][] position, float scaleX, float scaleY) {
		// Uses no extra offsets and a ratio of 1.0.
		applyViewPosition(target, index, position, scaleX, scaleY, 0, 0, 1.0F);
	}
	
	public void applyPosition(View target, int index, int[][] position, float scaleX, float scaleY, int extraLeft, int extraTop) {
		// Uses a fixed 220×220 size with columns 2 and 3 of the chosen row.
		target.setLayoutParams(LayoutParameters.setShouPositionParams(220, 220, position[index][2], position[index][3], scaleX, scaleY, extraLeft, extraTop));
	}
	
	public void applyViewPosition(View target, int index, int[][] position, float scaleX, float scaleY, int extraLeft, int extraTop, float ratio) {
		// The row at index must have at least four entries; a bad index or a short row throws.
		target.setLayoutParams(LayoutParameters.setViewPositionParams(position[index][0], position[index][1], position[index][2], position[index][3], scaleX, scaleY, extraLeft, extraTop, ratio));
	}


	public void setupVideo(MyVideoView videoView, String videoPath) {
		try {
			// Null or empty paths are skipped, and any exception during setup is logged and
			// swallowed.
			if (videoPath != null && !videoPath.equals("")) {
				videoView.setVideoURI(Uri.parse(videoPath));
				videoView.requestFocus();
				videoView.start();
				videoView.setOnCompletionListener(new VideoCompletionListener(this));
				videoView.setOnPreparedListener(new VideoPreparedListener(this));
				videoView.setOnErrorListener(new VideoErrorListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * seekTo runs before start so playback begins at position at, in milliseconds. There is no
	 * try/catch here, so exceptions reach the caller, and only the seek error listener is
	 * attached.
	 */
	public void setupVideoAt(MyVideoView videoView, String videoPath, int at) {
		if (videoPath != null && !videoPath.equals("")) {
			videoView.setVideoURI(Uri.parse(videoPath));
			videoView.requestFocus();
			videoView.seekTo(at);
			videoView.start();
			videoView.setOnErrorListener(new VideoSeekErrorListener(this));
		}
	}

	/**
	 * Returns {2n, 2n+1} for n from 0 to 6; for example, 3 gives {6, 7}. Any other value gives {0,
	 * 0}.
	 */
	public Object[] getIndexPair(Context context, int indexPair) {
		int firstIndexOfPair = 0;
		int secondIndexOfPair = 0;
		if (indexPair == 0) {
			firstIndexOfPair = 1;
			secondIndexOfPair = 0;
		} else if (indexPair == 1) {
			firstIndexOfPair = 3;
			secondIndexOfPair = 2;
		} else if (indexPair == 2) {
			firstIndexOfPair = 5;
			secondIndexOfPair = 4;
		} else if (indexPair == 3) {
			firstIndexOfPair = 7;
			secondIndexOfPair = 6;
		} else if (indexPair == 4) {
			firstIndexOfPair = 9;
			secondIndexOfPair = 8;
		} else if (indexPair == 5) {
			firstIndexOfPair = 11;
			secondIndexOfPair = 10;
		} else if (indexPair == 6) {
			firstIndexOfPair = 13;
			secondIndexOfPair = 12;
		}

		return new Object[] { Integer.valueOf(secondIndexOfPair),
				Integer.valueOf(firstIndexOfPair) };
	}

	/**
	 * Pairs of codes map to levels: 17/18→2, 19/20→3, 21/22→4 and 23/24→5. For example, 20 gives
	 * 3, and any other code gives -1.
	 */
	public int mapKeyToLevel(int keyCode) {
		int level = -1;
		if ((keyCode == 17) || (keyCode == 18))
			level = 2;
		else if ((keyCode == 19) || (keyCode == 20))
			level = 3;
		else if ((keyCode == 21) || (keyCode == 22))
			level = 4;
		else if ((keyCode == 23) || (keyCode == 24))
			level = 5;
		return level;
	}

	public void applyOffsetPosition(View target, int index, int[][] position, float scaleX, float scaleY, int extraLeft, int extraTop) {
		// Adds a truncated quarter of columns 0 and 1 to columns 2 and 3. For example, the row
		// {200, 100, 50, 60} places the view at 100, 85 with a fixed 220×220 size.
		target.setLayoutParams(LayoutParameters.setShouPositionParams(220, 220, Float.valueOf(position[index][0]/4.0f).intValue() + position[index][2], Float.valueOf(position[index][1]/4.0F).intValue() + position[index][3], scaleX, scaleY, extraLeft, extraTop));
	}

	/**
	 * Even codes 16–22 become 100–103, and all others pass through unchanged. Applying this before
	 * mapKeyToLevel turns 18, 20 and 22 into codes that map to -1.
	 */
	public int normalizeKeyCode(int keyCode) {
		if (keyCode == 16) {
			keyCode = 100;
		} else if (keyCode == 18) {
			keyCode = 101;
		} else if (keyCode == 20) {
			keyCode = 102;
		} else if (keyCode == 22) {
			keyCode = 103;
		}
		return keyCode;
	}

	/** The names the country games use for setPositionParams / applyViewPosition / setupVideo */
	public void setPosition(View target, int index, int[][] position, float scaleX, float scaleY) {
		setPositionParams(target, index, position, scaleX, scaleY);
	}

	/**
	 * setPosition, placeViewScaled and bind all behave exactly like setPositionParams.
	 */
	public void placeViewScaled(View target, int index, int[][] position, float scaleX, float scaleY) {
		setPositionParams(target, index, position, scaleX, scaleY);
	}

	public void bind(View target, int index, int[][] position, float scaleX, float scaleY) {
		setPositionParams(target, index, position, scaleX, scaleY);
	}

	/**
	 * layoutView, placeView and setPositionOffset all pass their arguments unchanged to
	 * applyViewPosition.
	 */
	public void layoutView(View target, int index, int[][] position, float scaleX, float scaleY, int extraLeft, int extraTop, float ratio) {
		applyViewPosition(target, index, position, scaleX, scaleY, extraLeft, extraTop, ratio);
	}

	public void placeView(View target, int index, int[][] position, float scaleX, float scaleY, int extraLeft, int extraTop, float ratio) {
		applyViewPosition(target, index, position, scaleX, scaleY, extraLeft, extraTop, ratio);
	}

	public void setPositionOffset(View target, int index, int[][] position, float scaleX, float scaleY, int extraLeft, int extraTop, float ratio) {
		applyViewPosition(target, index, position, scaleX, scaleY, extraLeft, extraTop, ratio);
	}

	/**
	 * Shares setupVideo's skip of empty paths and its logged-only failures.
	 */
	public void playVideo(MyVideoView videoView, String videoPath) {
		setupVideo(videoView, videoPath);
	}

}
