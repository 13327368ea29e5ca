/*
 * Builds the level's remaining stage animations off the UI thread and stores them on the activity
 * for later stages. Stages two, three, five and six are built only when their animationStatus flag
 * is false, while stage four is always built. Stages two and three add a splice suffix to the
 * first picture name; stages five and six add one to the second picture name. For a prologue level
 * with a named closing extra, the closing animation is built too, which DelayedFinishTask later
 * plays through message 7.
 */
package com.renlavex.raz_tv.activity_word;

import com.renlavex.raz_tv.utils.ConstantLetters;

class PreloadTask implements Runnable
{
  final LettersGameActivity activity;

  PreloadTask(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
	  if (!ConstantLetters.animationStatus[activity.levelIndex][0])
      {
        // Splice column 0 pairs with firstPicLength column 1 here, and splice column 1 with column
        // 2 for stage three.
        activity.stageTwoAnimation = ConstantLetters.setData(LettersGameActivity.context, new StringBuilder(String.valueOf(ConstantLetters.firstPicName[activity.levelIndex])).append(ConstantLetters.spliceName[activity.levelIndex][0]).toString(), ConstantLetters.firstPicLength[activity.levelIndex][1]);
      }
      
	  if (!ConstantLetters.animationStatus[activity.levelIndex][1])
      {
        activity.stageThreeAnimation = ConstantLetters.setData(LettersGameActivity.context, new StringBuilder(String.valueOf(ConstantLetters.firstPicName[activity.levelIndex])).append(ConstantLetters.spliceName[activity.levelIndex][1]).toString(), ConstantLetters.firstPicLength[activity.levelIndex][2]);
      }
      
	  // There is no status check here, so the stage-four animation that message 2 and
	  // GameFrameEndTask post always exists after this task.
	  activity.stageFourAnimation = ConstantLetters.setData(LettersGameActivity.context, ConstantLetters.sencondPicName[activity.levelIndex], ConstantLetters.sencondPicLength[activity.levelIndex][0]);
	  if (!ConstantLetters.animationStatus[activity.levelIndex][2])
      {
    	  activity.stageFiveAnimation = ConstantLetters.setData(LettersGameActivity.context, new StringBuilder(String.valueOf(ConstantLetters.sencondPicName[activity.levelIndex])).append(ConstantLetters.spliceName[activity.levelIndex][2]).toString(), ConstantLetters.sencondPicLength[activity.levelIndex][1]);
      }
      
	  if (!ConstantLetters.animationStatus[activity.levelIndex][3])
      {
        activity.stageSixAnimation = ConstantLetters.setData(LettersGameActivity.context, new StringBuilder(String.valueOf(ConstantLetters.sencondPicName[activity.levelIndex])).append(ConstantLetters.spliceName[activity.levelIndex][3]).toString(), ConstantLetters.sencondPicLength[activity.levelIndex][2]);
      }
      
      if (activity.isPrologue)
      {
        int i = ConstantLetters.prologueIndex(activity.levelIndex);
        String str = ConstantLetters.extraName[i][1];
        if ((str != null) && (!str.equals("")))
        {
          // Column 1 gives the closing name and column 3 its integer, as columns 0 and 2 do for
          // the hint extra.
          activity.closingAnimation = ConstantLetters.setData(LettersGameActivity.context, str, Integer.valueOf(ConstantLetters.extraName[i][3]));
        }
      }
    
  }
}
