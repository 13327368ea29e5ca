/*
 * Playback-end callback that seeks the finished player back to its start, so it is ready to play
 * again from the beginning.
 */
package com.renlavex.raz_tv;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
	
    final MipcaActivityCapture capture;

    RewindOnCompletionListener(MipcaActivityCapture capture){
    	this.capture = capture;
    }
    
    public void onCompletion(MediaPlayer mediaPlayer) {
      mediaPlayer.seekTo(0);
    }
  }
