/*
 * Receives the stroke pollers' messages on the UI thread. Message 0 shows the Next prompt for the
 * current poller, or re-arms circleEnabled when the message comes from an older one. Message 1
 * seeks back to the segment start and starts a poller with the same index, unless the video is
 * gone or strokeCount has changed.
 */
package com.renlavex.raz_tv.activity_word;

import android.os.Handler;
import android.os.Message;

class StrokesHandler extends Handler
{
  final LettersStrokesActivity activity;

  StrokesHandler(LettersStrokesActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default:
      return;
    case 0:
    	activity.circleEnabled = false;
    	int i = ((Integer)msg.obj).intValue();
    	if (i != activity.strokeCount)
        	activity.circleEnabled = true;
    	else 
    		activity.showNextButton();
        return;
    case 1:
      int j = ((Integer)msg.obj).intValue();
      if ((activity.videoView == null) || (activity.strokeCount != j))
        break;
      activity.videoView.seekTo(activity.startPosition);
      activity.startCirclePlay(j);
    }
  }
}
