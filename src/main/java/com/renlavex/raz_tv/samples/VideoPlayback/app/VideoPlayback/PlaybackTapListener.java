package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Plays or pauses the video under a confirmed single tap. Double taps are not consumed.
 */
class PlaybackTapListener implements GestureDetector.OnDoubleTapListener
{
    final VideoPlayback playback;
    
    PlaybackTapListener(VideoPlayback activity)
    {
        this.playback = activity;
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent arg0)
    {
        return false;
    }
    
    @Override
    public boolean onDoubleTapEvent(MotionEvent arg0)
    {
        return false;
    }
    
    // Handles the occurrence of a single tap confirmed event
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
    	
        // Stays false when the renderer is null or no video area contains the tap, so the tap is
        // reported as unhandled.
        boolean isSingleTapHandled = false;
        // Verify that the tap happened inside the video area
        for (int i = 0; i < VideoPlayback.videoCount; i++)
        {
            // Verify that the tap happened on top of the video image
            if (playback.renderer != null && playback.renderer.isTapOnVideo(i, e.getX(), e.getY()))
            {
                // Only the first video whose area contains the tap is acted on.
                if (playback.videoPlayers[i].isPlayableOnTexture())
                {
                    // Either pause or play the video, depending on the current
                    // state
                    if (playback.videoPlayers[i].getStatus() == PlayerStatus.PAUSED
                        || playback.videoPlayers[i].getStatus() == PlayerStatus.READY || playback.videoPlayers[i].getStatus() == PlayerStatus.STOPPED
                        || playback.videoPlayers[i].getStatus() == PlayerStatus.REACHED_END)
                    {
                        // 暂停播放中的其他视频
                    	playback.pauseOtherVideos(i);
                        
                        // If the video has reached the end then restart
                        if (playback.videoPlayers[i].getStatus() == PlayerStatus.REACHED_END)
                            playback.seekPositions[i] = 0;
                        
                        // pauseOtherVideos runs before play, so the tapped video starts with the
                        // others paused. The stored seek position is used once and then reset to
                        // -1, the same value passed for fullscreen play.
                        playback.videoPlayers[i].play(playback.scaledOn, playback.seekPositions[i]);
                        
                        // Update the seek position
                        playback.seekPositions[i] = -1;
                    }
                    else if (playback.videoPlayers[i].getStatus() == PlayerStatus.PLAYING)
                    {
                        // We pause the video only if it's playing, else nothing
                        // to be done
                        playback.videoPlayers[i].pause();
                    }
                }
                else if (playback.videoPlayers[i].isPlayableFullscreen())
                {
                    // A video that cannot play on the texture but can play fullscreen is started
                    // fullscreen with seek -1.
                    playback.videoPlayers[i].play(true, -1);
                }
                
                // The tap counts as handled even when the video is playable neither on texture nor
                // fullscreen, or when its status matches no branch.
                isSingleTapHandled = true;
                
                // We stop handling the tap if it's already been handled
                break;
            }
        }
        
        return isSingleTapHandled;
    }
    

}
