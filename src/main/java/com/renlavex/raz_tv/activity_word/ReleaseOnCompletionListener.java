/*
 * Releases the activity's sound player when playback completes and nulls the field, so later code
 * sees no player; an already-null field is left alone.
 */
package com.renlavex.raz_tv.activity_word;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final LettersGameActivity activity;

  ReleaseOnCompletionListener(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer player)
  {
    if (activity.soundPlayer != null)
    {
      activity.soundPlayer.release();
      activity.soundPlayer = null;
    }
  }
}
