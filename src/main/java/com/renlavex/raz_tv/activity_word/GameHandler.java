/*
 * Carries out UI-thread work for the letters game. The worker tasks post numbered messages here
 * instead of touching views themselves. Message 0 shows a stage animation, and 1 attaches the word
 * animation and totals its length. Message 2 moves to the second picture, 3 and 4 start letter and
 * picture animations, and 5 switches the background. Message 6 leaves for the pass-over screen,
 * and 7 plays an extra animation and then schedules GameFrameEndTask. Any other code is ignored.
 */
package com.renlavex.raz_tv.activity_word;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.activity_country.CountryPassOverActivity;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.ConstantLetters;

class GameHandler extends Handler
{
  final LettersGameActivity activity;

  GameHandler(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;
    case 0:
    	 AnimationDrawable stageAnimation = (AnimationDrawable)message.obj;
         // Mode 2 is applied to the picture view only for level 13 at stage 0 and level 17 at
         // stage 3, before the new animation goes in.
         if (activity.stage == 0 && activity.levelIndex == 13)
         {
           activity.setVisibility(activity.wordPictureView, 2);
         }
         else if (activity.stage == 3 && activity.levelIndex == 17)
         {
           activity.setVisibility(activity.wordPictureView, 2);
         }
         
         // Only stage 0 of level 7 skips the background. Even there, the animation is still handed
         // to setAnimation.
         if (activity.stage != 0 || activity.levelIndex != 7)
         	activity.setViewBackground(activity.wordPictureView, stageAnimation);
         activity.setAnimation(stageAnimation);
         return;
    case 1:
      activity.setViewBackground(activity.effectsButton, activity.wordAnimation);
      // The sum restarts at zero, so a repeated message 1 does not double it. Example: frames of
      // 100, 100 and 200 ms give 400 + 20 = 420 ms, which message 7 then waits before
      // GameFrameEndTask.
      activity.animationDuration = 0;
      for (int i = 0; i < activity.wordAnimation.getNumberOfFrames(); i ++)
      {
          activity.animationDuration += activity.wordAnimation.getDuration(i);
      }
      activity.animationDuration += 20;
      return;
    case 2:
   	  activity.effectsButton.setVisibility(View.GONE);
        activity.hintView.setVisibility(View.GONE);
    	  activity.setViewBackground(activity.wordPictureView, CommonBitmap.drawableChange(LettersGameActivity.imgDir, ConstantLetters.sencondPicId[activity.levelIndex]));
        activity.setVisibility(activity.wordPictureView, 1);
        activity.refreshLetters();
        // The stage-four animation is posted rather than called, so it is shown on a later pass
        // after the letters refresh.
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(0, activity.stageFourAnimation));
      return;
    case 3:
    	
        // From stage 3 on, levels 20 and 23 animate the second and third letter views. Every other
        // case animates the first.
        if (activity.levelIndex == 20 && activity.stage > 2)
        {
          CommonAnimation.startLettersAnimation(activity.letterView2);
        }
        else if (activity.levelIndex == 23 && activity.stage > 2)
        {
          CommonAnimation.startLettersAnimation(activity.letterView3);
        }
        else
        {
          CommonAnimation.startLettersAnimation(activity.letterView1);
        }
      
      return;
    case 4:
    	CommonAnimation.startLettersViewAnimation(activity.secondPictureLayout);
      return;
    case 5:
    	activity.switchBackground(false);
      return;
    case 6:
    	// Leaves with a coin value of 50, isNeedSaveLevel false and country index -1, then
    	// releases the game's resources.
    	activity.startActivity(new Intent(activity, CountryPassOverActivity.class).putExtra("coin",50)
        		.putExtra("isNeedSaveLevel",false).putExtra("countryIndex",-1));
    	activity.releaseAndFinish();
      return;
    case 7:
    	 AnimationDrawable extraAnimation = (AnimationDrawable)message.obj;
         activity.setViewBackground(activity.wordPictureView, extraAnimation);
         activity.setAnimation(extraAnimation);
         activity.effectsButton.setVisibility(View.GONE);
         activity.hintView.setVisibility(View.GONE);
         extraAnimation.start();
         // Past stage 0, the picture view takes mode 1 and the letters refresh while the extra
         // plays.
         if (activity.stage > 0)
         {
            activity.setVisibility(activity.wordPictureView, 1);
            activity.refreshLetters();
         }
         // The delay is the total computed in message 1, so GameFrameEndTask runs once the extra
         // has shown every frame.
         new Handler().postDelayed(new GameFrameEndTask(this), activity.animationDuration);
    }
  }
}
