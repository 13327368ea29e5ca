/*
 * On a playback error, releases the activity's sound player and clears the field so it is not used
 * again.
 */
package com.renlavex.raz_tv.activity_word;

import android.media.MediaPlayer;

class ReleaseOnErrorListener
  implements MediaPlayer.OnErrorListener
{
  final LettersGameActivity activity;

  ReleaseOnErrorListener(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onError(MediaPlayer player, int what, int extra)
  {
    if (activity.soundPlayer != null)
    {
      activity.soundPlayer.release();
      activity.soundPlayer = null;
    }
    // Returning false reports the error as unhandled, so MediaPlayer then also calls its
    // completion listener.
    return false;
  }
}
