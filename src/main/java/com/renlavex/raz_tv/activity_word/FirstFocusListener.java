/*
 * On any focus change of its view, gained or lost, shows the hand pointer at position 0.
 */
package com.renlavex.raz_tv.activity_word;

import android.view.View;

class FirstFocusListener implements View.OnFocusChangeListener
{
  final LettersActivity activity;

  FirstFocusListener(LettersActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    this.activity.showHand(0);
  }
}
