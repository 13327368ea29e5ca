/*
 * Static helpers build a vertical slide animation and hide a view. An instance method replays an
 * animation resource forever through LoopAnimationListener.
 */
package com.renlavex.raz_tv.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.CommonAnimation;

public class AnimationHelper {
	
	public static TranslateAnimation createSlideAnimation(Context context, boolean slideUp) {
		int yOffset;
		int duration;
		
		// Sliding up moves by the pixel value DensityUtil.dip2px returns for 100 over 200 ms.
		// Sliding down moves the same distance over 500 ms. fillAfter keeps the view at the end
		// position.
		if (slideUp) {
			yOffset = -DensityUtil.dip2px(context, 100);
			duration = 200;
		} else {
			yOffset = DensityUtil.dip2px(context, 100);
			duration = 500;
		}
		
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, yOffset);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}
	
	public static ImageView hideAndStopAnimation(ImageView view) {
		view.setVisibility(View.GONE);
		// The view is returned so the call can be chained.
		CommonAnimation.stopShouAnimation(view);
		return view;
	}
	
	public void startLoopingAnimation(Context context, View view) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.logo_small_animation);
		view.startAnimation(animation);
		// The listener restarts the same Animation at each end, so the loop never stops on its
		// own. Adding it after startAnimation still works because the end callback comes on a
		// later frame.
		animation.setAnimationListener(new LoopAnimationListener(this, view, animation));
	}
}
