/*
 * Loads the current level's first-stage animation off the UI thread and hands it to the UI
 * handler. A prologue level may have a named hint extra. In that case the extra is posted first
 * with message 7, and the stage-one animation is only stored. GameFrameEndTask posts that stored
 * animation with message 0 once the extra ends.
 */
package com.renlavex.raz_tv.activity_word;

import com.renlavex.raz_tv.utils.ConstantLetters;

class FirstPicLoadTask implements Runnable
{
  final LettersGameActivity activity;

  FirstPicLoadTask(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (activity.isPrologue)
    {
      int i = ConstantLetters.prologueIndex(activity.levelIndex);
      String str = ConstantLetters.extraName[i][0];
      // A null or empty name means the level has no hint extra, and control falls through to the
      // plain path below.
      if ((str != null) && (!str.equals("")))
      {
        // Column 0 of the extra row gives the name, and column 2 is parsed as an integer for
        // setData.
        activity.hintAnimation = ConstantLetters.setData(LettersGameActivity.context, str, Integer.valueOf(ConstantLetters.extraName[i][2]));
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(7, activity.hintAnimation));
        // This is built after the extra is posted, so the extra can start without waiting for it.
        activity.stageOneAnimation = ConstantLetters.setData(LettersGameActivity.context, ConstantLetters.firstPicName[activity.levelIndex], ConstantLetters.firstPicLength[activity.levelIndex][0]);
        return;
      }
    }
    activity.stageOneAnimation = ConstantLetters.setData(LettersGameActivity.context, ConstantLetters.firstPicName[activity.levelIndex], ConstantLetters.firstPicLength[activity.levelIndex][0]);
    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(0, activity.stageOneAnimation));
  }
}
