/*
 * Handles a click on a letter tile. For indexes below 26, it checks whether the letters resource
 * is still needed and lets the activity open the letter or download the resource.
 */
package com.renlavex.raz_tv.activity_word;

import android.view.View;

import com.renlavex.raz_tv.dialog.ResourceLoadChecker;

class LetterClickListener implements View.OnClickListener
{
  final LettersActivity activity;
  private final int index;

  LetterClickListener(LettersActivity activity, int index)
  {
    this.activity = activity;
this.index = index;
  }

  @Override
  public void onClick(View view)
  {
	  if(index < 26){
		  boolean isRes = new ResourceLoadChecker().isResourceNeeded("letters", "letters_a.mp4");
		  activity.openOrDownload(isRes,index);
      }  
  }
}
