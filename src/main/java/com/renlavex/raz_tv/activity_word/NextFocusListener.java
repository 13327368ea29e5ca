/*
 * When focus changes, moves the hand pointer to the tile after this one, for indexes below 26;
 * index 3 shows it at position 4.
 */
package com.renlavex.raz_tv.activity_word;

import android.view.View;

class NextFocusListener implements View.OnFocusChangeListener
{
  final LettersActivity activity;
  private final int index;

  NextFocusListener(LettersActivity activity, int index)
  {
    this.activity = activity;
this.index = index;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
	  if(index < 26){
		  activity.showHand(index  + 1);
      }  
  }
}
