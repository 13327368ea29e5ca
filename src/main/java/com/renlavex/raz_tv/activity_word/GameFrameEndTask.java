/*
 * Runs on the UI thread once an extra animation from message 7 has lasted its full duration. It
 * swaps in the stage's regular animation, stops the extra, and brings back the effects button and
 * hint with focus. At stage 0 the extra was the hint animation, and stage one resumes. At any
 * other stage the closing animation stops and stage four shows.
 */
package com.renlavex.raz_tv.activity_word;

import android.view.View;

import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantLetters;

class GameFrameEndTask
  implements Runnable
{
  final GameHandler gameHandler;

  GameFrameEndTask(GameHandler gameHandler)
  {
    this.gameHandler = gameHandler;
  }

  @Override
  public void run()
  {
    if (gameHandler.activity.stage == 0)
    {
      // Level index 7 keeps its current picture background, matching the skip for that level in
      // message 0.
      if (gameHandler.activity.levelIndex != 7)
      {
        gameHandler.activity.setViewBackground(gameHandler.activity.wordPictureView, CommonBitmap.drawableChange(LettersGameActivity.imgDir, ConstantLetters.firstPicId[gameHandler.activity.levelIndex]));
      }
      gameHandler.activity.uiHandler.sendMessage(gameHandler.activity.uiHandler.obtainMessage(0, gameHandler. activity.stageOneAnimation));
      gameHandler.activity.hintAnimation.stop();
      
    }
    else
    {
      gameHandler.activity.uiHandler.sendMessage(gameHandler.activity.uiHandler.obtainMessage(0, gameHandler.activity.stageFourAnimation));
      gameHandler.activity.closingAnimation.stop();
    }
    gameHandler.activity.effectsButton.setVisibility(View.VISIBLE);
    gameHandler.activity.hintView.setVisibility(View.VISIBLE);
    CommonUtil.setBtnFocus(gameHandler.activity.effectsButton);
    gameHandler.activity.restartHint();
  }
}
