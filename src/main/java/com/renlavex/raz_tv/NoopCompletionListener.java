/*
 * Completion callback bound to a capture screen that does nothing when playback ends, so the
 * player is left as it is.
 */
package com.renlavex.raz_tv;

import android.media.MediaPlayer;

class NoopCompletionListener implements MediaPlayer.OnCompletionListener {

	final MipcaActivityCapture capture;

    NoopCompletionListener(MipcaActivityCapture capture){
    	this.capture = capture;
    }
    
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
  }
