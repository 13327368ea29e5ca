/*
 * Hides the chosen bubble view and the hand pointer, then unlocks clicks. While matchCount is
 * below 4, it moves focus to the next visible bubble after choiceIndex, wrapping to the start, and
 * shows the hint.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;
import android.widget.ImageView;

import com.renlavex.raz_tv.utils.CommonUtil;

/**选择题点击后，设置下一个选项为焦点 */
class Level21FocusNext implements Runnable {
	private final int choiceIndex;
	private final ImageView view;
	final Level21DelayedFocus parent;

	Level21FocusNext(Level21DelayedFocus paramLevel21DelayedFocus,ImageView imgView, int index) {
		this.parent = paramLevel21DelayedFocus;
		this.view = imgView;
		this.choiceIndex = index;
	}

	public void run() {
		view.setVisibility(View.GONE);
		parent.activity.handPointer.setVisibility(View.GONE);
		parent.activity.hideHandPointer();
		parent.activity.clickBusy = false;
		// From matchCount 4 on, only the hiding and the unlocking above take place.
		if (parent.activity.matchCount < 4) {
			int temp = choiceIndex;
			int i = choiceIndex;
			boolean isNext = false;
			// The search starts just past the chosen index. From the last index it starts at 0,
			// e.g. with 4 buttons and index 3, i becomes 0.
			if (choiceIndex == parent.activity.bubbleButtons.length-1) {
				i = 0;
			} else {
				i++;
			}
			for(;i<parent.activity.bubbleButtons.length;i++){
				if(parent.activity.bubbleButtons[i].getVisibility()== View.VISIBLE){
					temp = i;
					isNext = true;
					break;
				}
			}
			// If no visible button was found, a second pass from 0 takes the first visible one.
			// temp ends as -1 only when none is visible, and then no focus is set.
			if(!isNext){
				for(i = 0;i<parent.activity.bubbleButtons.length;i++){
					if(parent.activity.bubbleButtons[i].getVisibility()== View.VISIBLE){
						temp = i;
						break;
					}
					temp = -1;
				}
			}
			if(temp!=-1){
				CommonUtil.setBtnFocus(parent.activity.bubbleButtons[temp]);
			}
			parent.activity.showHint();
			return;
		}
	}
}
