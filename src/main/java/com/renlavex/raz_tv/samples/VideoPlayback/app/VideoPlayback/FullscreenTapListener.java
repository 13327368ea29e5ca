/*
 * Gesture callback for a FullscreenPlayback that passes on double taps and toggles the playback's
 * media controller on a confirmed single tap. The null check and the show or hide call run while
 * the playback's mediaControllerLock is held.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FullscreenTapListener implements GestureDetector.OnDoubleTapListener
{
    final FullscreenPlayback playback;



    FullscreenTapListener(FullscreenPlayback activity)
    {
        this.playback = activity;
    }


    @Override
    public boolean onDoubleTap(MotionEvent arg0)
    {
        // Returning false leaves double taps unconsumed.
        return false;
    }


    @Override
    public boolean onDoubleTapEvent(MotionEvent arg0)
    {
        return false;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0)
    {

        boolean result = false;


        playback.mediaControllerLock.lock();

        // A null controller leaves result false, so the tap is reported as not handled.
        if (playback.mediaController != null)
        {

            // Each tap flips the controller between hidden and showing.
            if (playback.mediaController.isShowing())
                playback.mediaController.hide();
            else
                playback.mediaController.show();

            result = true;
        }

        playback.mediaControllerLock.unlock();

        return result;
    }

}
