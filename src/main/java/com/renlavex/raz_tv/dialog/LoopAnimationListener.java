/*
 * Animation listener that restarts the same Animation on its target each time it ends. This gives
 * AnimationHelper.startLoopingAnimation an endless loop.
 */
package com.renlavex.raz_tv.dialog;

import android.view.View;
import android.view.animation.Animation;

class LoopAnimationListener implements Animation.AnimationListener {
	final AnimationHelper helper;
	private final View target;
	private final Animation animation;

	LoopAnimationListener(AnimationHelper helper, View target, Animation animation) {
		this.helper = helper;
		this.target = target;
		this.animation = animation;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		// Restarting from onAnimationEnd means the loop has no stop condition here; the repeat and
		// start callbacks do nothing.
		target.startAnimation(animation);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}
}
