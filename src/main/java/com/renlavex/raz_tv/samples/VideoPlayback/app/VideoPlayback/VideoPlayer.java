package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.renlavex.raz_tv.utils.CommonConstant;

/**
 * Plays one card's video: on the card (a MediaPlayer drawing into the renderer's texture) or full
 * screen (FullscreenPlayback, request 1). Names starting with "VideoPlayback/" are assets, the
 * others files in raz_card_video.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener
{
    public int index;
    private Activity activity;
    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    private String movieName;
    private PlayerStatus status = PlayerStatus.NOT_READY;
    private DisplayMode type = DisplayMode.UNKNOWN;
    private boolean playImmediately = false;
    private int seekPosition = -1;

    public boolean init()
    {
        status = PlayerStatus.NOT_READY;
        return true;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    /** The GL texture the video is drawn into. */
    public void setVideoTextureID(int textureId)
    {
        surfaceTexture = new SurfaceTexture(textureId);
    }

    /** Loads the video; with a texture it is prepared on it, else it can only play full screen. */
    public boolean load(String name, boolean playNow, int seek)
    {
        unload();
        movieName = name;
        playImmediately = playNow;
        seekPosition = seek;
        if (surfaceTexture == null)
        {
            type = DisplayMode.FULLSCREEN;
            status = PlayerStatus.READY;
            return true;
        }
        try
        {
            mediaPlayer = new MediaPlayer();
            if (name.startsWith("VideoPlayback/"))
            {
                AssetFileDescriptor afd = activity.getAssets().openFd(name);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            else
            {
                mediaPlayer.setDataSource(CommonConstant.raz_english_tv + "raz_card_video/" + name);
            }
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            type = DisplayMode.ON_TEXTURE_FULLSCREEN;
            mediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            unload();
            status = PlayerStatus.ERROR;
            return false;
        }
        return true;
    }

    public void unload()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        type = DisplayMode.UNKNOWN;
        status = PlayerStatus.NOT_READY;
    }

    public void release()
    {
        unload();
        if (surfaceTexture != null)
        {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /** A video is loaded on the card. */
    public boolean isActive()
    {
        return mediaPlayer != null;
    }

    public boolean isPlayableOnTexture()
    {
        return mediaPlayer != null && type == DisplayMode.ON_TEXTURE_FULLSCREEN && status != PlayerStatus.NOT_READY
                && status != PlayerStatus.ERROR;
    }

    public boolean isPlayableFullscreen()
    {
        return movieName != null && (type == DisplayMode.FULLSCREEN || type == DisplayMode.ON_TEXTURE_FULLSCREEN);
    }

    public PlayerStatus getStatus()
    {
        return status;
    }

    public int getCurrentPosition()
    {
        return isPlayableOnTexture() ? mediaPlayer.getCurrentPosition() : -1;
    }

    /** seek -1 plays on from where it is. */
    public boolean play(boolean fullScreen, int seek)
    {
        if (fullScreen)
        {
            if (!isPlayableFullscreen())
                return false;
            int position = seek >= 0 ? seek : Math.max(getCurrentPosition(), 0);
            pause();
            activity.startActivityForResult(new Intent(activity, FullscreenPlayback.class)
                    .putExtra("movieName", movieName).putExtra("currentSeekPosition", position)
                    .putExtra("shouldPlayImmediately", true), 1);
            return true;
        }
        if (!isPlayableOnTexture())
            return false;
        if (seek >= 0)
            mediaPlayer.seekTo(seek);
        mediaPlayer.start();
        status = PlayerStatus.PLAYING;
        return true;
    }

    public boolean pause()
    {
        if (isPlayableOnTexture() && status == PlayerStatus.PLAYING)
        {
            mediaPlayer.pause();
            status = PlayerStatus.PAUSED;
            return true;
        }
        return false;
    }

    public boolean stop()
    {
        if (isPlayableOnTexture())
        {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            status = PlayerStatus.STOPPED;
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        status = PlayerStatus.READY;
        if (playImmediately)
            play(false, seekPosition);
        else if (seekPosition > 0)
            mediaPlayer.seekTo(seekPosition);
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        status = PlayerStatus.REACHED_END;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        unload();
        status = PlayerStatus.ERROR;
        return true;
    }
}
