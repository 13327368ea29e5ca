package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.qualcomm.vuforia.CameraDevice;
import com.qualcomm.vuforia.Matrix34F;
import com.qualcomm.vuforia.Renderer;
import com.qualcomm.vuforia.State;
import com.qualcomm.vuforia.Tool;
import com.qualcomm.vuforia.Trackable;
import com.qualcomm.vuforia.TrackableResult;
import com.qualcomm.vuforia.Vec2F;
import com.qualcomm.vuforia.Vec3F;
import com.renlavex.raz_tv.samples.application.VuforiaSession;
import com.renlavex.raz_tv.samples.application.utils.GlobalState;
import com.renlavex.raz_tv.samples.application.utils.TextureLoader;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the AR screen, one slot per card of the game (slot i = the game's i-th card name):
 * per frame it takes the engine's tracked cards, keeps each one's pose and half size (markers) for
 * the tap test, and loads the slot's video (setVideo) into its player with the GL texture made for
 * it (markerIds). The camera picture is the engine's to draw; textures holds the card, play, busy
 * and error images.
 */
public class VideoRenderer implements GLSurfaceView.Renderer
{
    final VideoPlayback playback;
    final VuforiaSession session;
    public boolean renderReady = false;
    public Vec3F[] markers;
    public int[] markerIds;
    private VideoPlayer[] players;
    private Matrix34F[] poses;
    private boolean[] tracking;
    private String[] movieNames;
    private int[] seekPositions;
    private boolean[] playOnLoad;
    private boolean[] loadRequested;
    private Vector<TextureLoader> textures;

    public VideoRenderer(VideoPlayback activity, VuforiaSession session)
    {
        this.playback = activity;
        this.session = session;
        int count = VideoPlayback.videoCount;
        markers = new Vec3F[count];
        markerIds = new int[count];
        players = new VideoPlayer[count];
        poses = new Matrix34F[count];
        tracking = new boolean[count];
        movieNames = new String[count];
        seekPositions = new int[count];
        playOnLoad = new boolean[count];
        loadRequested = new boolean[count];
        for (int i = 0; i < count; i++)
            markers[i] = new Vec3F();
    }

    public void setTextures(Vector<TextureLoader> textures)
    {
        this.textures = textures;
    }

    public void setVideoPlayer(int index, VideoPlayer player)
    {
        players[index] = player;
    }

    /** The slot's video, loaded on the GL thread at the next frame. */
    public synchronized void setVideo(int index, String movieName, int seekPosition, boolean play)
    {
        movieNames[index] = movieName;
        seekPositions[index] = seekPosition;
        playOnLoad[index] = play;
        loadRequested[index] = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        com.qualcomm.vuforia.Vuforia.onSurfaceCreated();
        for (int i = 0; i < players.length; i++)
        {
            int[] id = new int[1];
            GLES20.glGenTextures(1, id, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
            markerIds[i] = id[0];
            if (players[i] != null)
                players[i].setVideoTextureID(id[0]);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        com.qualcomm.vuforia.Vuforia.onSurfaceChanged(width, height);
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        if (!renderReady)
            return;
        synchronized (this)
        {
            for (int i = 0; i < players.length; i++)
            {
                if (loadRequested[i] && players[i] != null)
                {
                    players[i].load(movieNames[i], playOnLoad[i], seekPositions[i]);
                    loadRequested[i] = false;
                }
            }
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        State state = Renderer.getInstance().begin();
        Renderer.getInstance().drawVideoBackground();
        boolean[] seen = new boolean[tracking.length];
        String[] names = targetNames();
        for (int r = 0; r < state.getNumTrackableResults(); r++)
        {
            TrackableResult result = state.getTrackableResult(r);
            Trackable target = result.getTrackable();
            for (int i = 0; i < seen.length && i < names.length; i++)
            {
                if (names[i].equals(target.getName()))
                {
                    float[] size = target.getSize().getData();
                    markers[i].setData(new float[] { size[0] / 2, size[1] / 2, 0 });
                    poses[i] = result.getPose();
                    seen[i] = true;
                }
            }
        }
        tracking = seen;
        Renderer.getInstance().end();
    }

    /** Whether the screen point lies on slot i's card as tracked in the last frame. */
    public boolean isTapOnVideo(int index, float x, float y)
    {
        if (!tracking[index])
            return false;
        float[] half = markers[index].getData();
        Vec2F a = Tool.projectPoint(CameraDevice.getInstance().getCameraCalibration(), poses[index],
                new Vec3F(-half[0], -half[1], 0));
        Vec2F b = Tool.projectPoint(CameraDevice.getInstance().getCameraCalibration(), poses[index],
                new Vec3F(half[0], half[1], 0));
        float[] p = a.getData(), q = b.getData();
        return x >= Math.min(p[0], q[0]) && x <= Math.max(p[0], q[0]) && y >= Math.min(p[1], q[1])
                && y <= Math.max(p[1], q[1]);
    }

    /** The card names of the game, in slot order (VideoPlayback's name tables). */
    private static String[] targetNames()
    {
        switch (GlobalState.gameId)
        {
            case 1: return GlobalState.game1Names;
            case 3: return GlobalState.game3Names;
            case 4: return GlobalState.game4Names;
            case 5: return GlobalState.game5Names;
            case 6: return GlobalState.game6Names;
            case 7: return GlobalState.game7Names;
            case 8: return GlobalState.game8Names;
            case 9: return GlobalState.game9Names;
            case 10: return GlobalState.game10Names;
            case 14: return GlobalState.game14Names;
            default: return GlobalState.game2Names;
        }
    }
}
