/*
 * Music screen that loads groups of tracks off the UI thread, plays one group in shuffled order
 * and shows the track name over a spinning background image. Loading runs LoadMusicTask, then
 * message 0 to WearEarHandler, then PlaylistTask, then message 1, which builds shuffleOrder and
 * starts the first track through playInBackground. The next button and PlaybackCompletionListener
 * advance through playNext, and the mode button switches groups and reloads. The playlists, both
 * track lists, shuffleOrder, index and currentName are package-private because these helper
 * classes read and write them directly. A pointer image follows focus across the four buttons.
 */
package com.renlavex.raz_tv.activity_wear;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.WearEarMusic;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 佩戴耳机功能界面—耳机动画，显示播放歌名，下歌，播放列表的切换。
 */
public class WearEarActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private ViewHelper positionHelper;
    private Context context;
    /**
     * Ratios of the real screen to a 1280 by 720 layout, set in initFields; on a 1920 by 1080
     * screen both are 1.5. They stay 1.0 until then.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    /**
     * The one current player: startPlayer releases the previous one before creating another, and
     * stopAndExit sets it back to null.
     */
    private MediaPlayer mediaPlayer = null;
    private ImageButton backButton;
    private ImageButton playButton;
    private ImageButton nextButton;
    private ImageButton modeButton;
    private ImageView animatedImage;
    private ImageView pointerImage;
    TextView titleText;
    /**
     * Music groups from WearEarMusic.earMusicData, replaced on the loader thread; group 0 feeds
     * defaultPlaylist and group 1 alternatePlaylist.
     */
    List<List<WearEarMusic>> playlists;
    List<WearEarMusic> defaultPlaylist;
    List<WearEarMusic> alternatePlaylist;
    /**
     * Position in shuffleOrder, not in the track list; playNext wraps it to 0 at the list length
     * and a mode switch resets it.
     */
    int index = 0;
    /**
     * Chooses which group plays; the mode button toggles it, and PlaylistTask and playNext read
     * it.
     */
    boolean useAlternatePlaylist = false;
    /**
     * Built by the handler each time a playlist arrives, and by playNext when its length is not
     * the active list's. It is null until then, so playNext throws before that and the exception
     * is caught.
     */
    Integer[] shuffleOrder;
    String currentName = "";
    long lastClickTime = 0L;
    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the activity,
     * the main thread, so these messages are handled on the UI thread.
     */
    Handler handler = new WearEarHandler(this);

    /**
     * Must run before initViews, because positionView needs positionHelper and the scales computed
     * here.
     */
    private void initFields() {
        context = this;
        positionHelper = new ViewHelper();
        // Dividing by a float keeps the fraction: 1366 pixels wide gives a scaleX of about 1.067.
        scaleX = (screenWidth / 1280f);
        scaleY = (screenHeight / 720f);
        // The lists exist before any loader runs, so PlaylistTask can add into them and playNext
        // can read their sizes.
        playlists = new ArrayList<>();
        defaultPlaylist = new ArrayList<>();
        alternatePlaylist = new ArrayList<>();
    }

    /**
     * Moves the pointer image to a button's slot and starts its animation, so the pointer marks
     * the focused button.
     */
    private void showPointer(int viewIndex) {
        positionView(pointerImage, viewIndex);
        CommonAnimation.startShouAnimation(pointerImage);
    }

    /**
     * Every slot here comes from LocalPosition.wear_ear_position; the back button uses
     * LayoutTable.flagBounds instead.
     */
    private void positionView(View target, int slotIndex) {
        positionHelper.applyViewPosition(target, slotIndex, LocalPosition.wear_ear_position, scaleX, scaleY, 0, 0, 1f);
    }

    private void initViews() {
		animatedImage = (ImageView) findViewById(R.id.wearear_bg_animImg);
        pointerImage = (ImageView) findViewById(R.id.wearear_shou_img);
        backButton = (ImageButton) findViewById(R.id.wearear_back_btn);
        playButton = (ImageButton) findViewById(R.id.wearear_play_btn);
        nextButton = (ImageButton) findViewById(R.id.wearear_next_btn);
        modeButton = (ImageButton) findViewById(R.id.wearear_circle_btn);
		titleText = (TextView) findViewById(R.id.wearear_title_text);
        // setupTitleLayout replaces the title's layout params, so titleText must be found first.
        setupTitleLayout();

        setupLayout();

        // Focus changes move the pointer; clicks are told apart by view identity in onClick.
        playButton.setOnFocusChangeListener(this);
        nextButton.setOnFocusChangeListener(this);
        modeButton.setOnFocusChangeListener(this);
        backButton.setOnFocusChangeListener(this);	
		backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);

		startEarAnimation();
    }

    /**
     * Each call starts a new thread running PlayTrackTask with the URL; earlier threads are not
     * stopped.
     */
    void playInBackground(final String src) {
        new Thread(new PlayTrackTask(this, src)).start();
    }

    private void startEarAnimation() {
        // A linear interpolator makes the rotation turn at constant speed with no easing at each
        // cycle.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.wearear_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        animatedImage.startAnimation(rotateAnimation);
    }

    /**
     * Slots 0 to 3 of the table hold the background image and the play, next and mode buttons;
     * focus starts on play, so the pointer is placed at slot 1 to match.
     */
    private void setupLayout() {
        positionView(animatedImage, 0);
        positionView(playButton, 1);
        positionView(nextButton, 2);
        positionView(modeButton, 3);

        CommonUtil.setBtnFocus(playButton);
        showPointer(1);
		positionHelper.applyViewPosition(backButton, 0, LayoutTable.flagBounds, scaleX, scaleY, 0, 0, 1f);
    }

    /**
     * Offline, only a toast is shown and no loader starts, so nothing plays; only onCreate calls
     * this method.
     */
    private void checkNetworkAndLoad() {
        if (new MyToast().hasInternetConnection(context)) {
            Thread loadThread = new Thread(new LoadMusicTask(this));
            loadThread.start();
		} else {
            new MyToast().showTextToast(context, "网络异常，请检查网络是否连接");
		}
    }

    /**
     * Called by the handler after loading and by the mode button; each call starts a new
     * PlaylistTask thread.
     */
    final void loadTracks() {
        startTrackLoader();
    }

    private void startTrackLoader() {
        new Thread(new PlaylistTask(this)).start();
    }

    /**
     * Advances to the next track of the active list and starts it; the next button and the
     * completion listener call it. Any exception is caught and printed, so a failure before
     * playInBackground leaves the title and the player as they were.
     */
    final void playNext() {
        try {
            // The size comes from the active list; after a mode switch shuffleOrder may still be
            // the other list's until the handler delivers the new one, so it is rebuilt here.
            int playlistSize = useAlternatePlaylist ? alternatePlaylist.size() : defaultPlaylist.size();
            if (shuffleOrder.length != playlistSize) {
                shuffleOrder = BaseCommon.getRandomId(playlistSize);
            }
            // Example: with four tracks and index 3, the increment gives 4, which wraps to 0, so
            // the shuffled order starts again from its first entry.
            index++;
            if (index >= playlistSize) {
                index = 0;
            }
            String trackUrl;
            if (useAlternatePlaylist) {
                // The track is found through shuffleOrder, so index walks the shuffled order, not
                // the list itself.
                trackUrl = alternatePlaylist.get(shuffleOrder[index]).getUrl();
                currentName = alternatePlaylist.get(shuffleOrder[index]).getName();
            } else {
                trackUrl = defaultPlaylist.get(shuffleOrder[index]).getUrl();
                currentName = defaultPlaylist.get(shuffleOrder[index]).getName();
            }
			titleText.setText(currentName);
            playInBackground(trackUrl);
		} catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and frees the player, then finishes the activity; the back button, the back key and
     * onDestroy call it. Setting the field to null makes later calls skip the release.
     */
    private void stopAndExit() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
		} catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void setupTitleLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the top margin scales with width: 1920 wide gives a ratio of 1.5 and a 75 px
        // margin, 1366 wide gives 53.36, cut to 53; the left 160 and right 200 stay fixed.
        float ratio = screenWidth / 1280f;
        params.topMargin = Float.valueOf(50F * ratio).intValue();
        params.leftMargin = 160;
        params.rightMargin = 200;
		titleText.setLayoutParams(params);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		// Long track names stay on one line and are cut with an ellipsis at the end.
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setTextColor(Color.WHITE);
    }

    /**
     * Replaces any current player with a new one for streamUrl and starts it. prepare() blocks
     * until the stream is ready, so this must not run on the UI thread. On any exception the error
     * is printed and the field is returned as it stands, which may be a player that never started.
     */
    public MediaPlayer startPlayer(final String streamUrl) {
        try {
            // The old player is stopped and released first so only one stream plays and its
            // resources are freed.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(streamUrl);
            // With looping off, the completion listener fires at the end of each track.
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
       } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaPlayer;
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView == backButton) {
            stopAndExit();
        } else if (clickedView == playButton) {
            // Play toggles between pause and resume; with no player yet the press does nothing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.ic_play_white_36dp);
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause_white_36dp);
                }
            }
        } else if (clickedView == nextButton) {
            lastClickTime = System.currentTimeMillis();
            // Next starts the following track at once and shows the pause icon because playback is
            // about to run.
            playNext();
            playButton.setImageResource(R.drawable.ic_pause_white_36dp);
        } else if (clickedView == modeButton) {
            // Switching mode resets index to 0 and reloads, so the other group starts from the
            // first entry of a newly built shuffle.
            useAlternatePlaylist = !useAlternatePlaylist;
            if (useAlternatePlaylist) {
                modeButton.setImageResource(R.drawable.ic_repeat_white_36dp);
            } else {
                modeButton.setImageResource(R.drawable.ic_loop_white_36dp);
            }
            index = 0;
            loadTracks();
            playButton.setImageResource(R.drawable.ic_pause_white_36dp);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: fields and scales first, then the views that use them, then the network
        // load that needs context.
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wear_ear);
        initFields();
        initViews();
        checkNetworkAndLoad();
    }

    @Override
    protected void onDestroy() {
        // Releases the player when the activity is destroyed by any path other than the back
        // button or the back key.
        super.onDestroy();
        stopAndExit();
    }

    @Override
    public void onFocusChange(View focusedView, boolean hasFocus) {
		if (focusedView == backButton) {
			positionHelper.applyViewPosition(pointerImage, 0, LayoutTable.flagBounds, scaleX, scaleY, 0, 0, 1f);
        } else if (focusedView == playButton) {
            showPointer(1);
        } else if (focusedView == nextButton) {
            showPointer(2);
        } else if (focusedView == modeButton) {
            showPointer(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the player is released before the activity finishes; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes any existing player that is not playing, including one the user paused with the
        // play button.
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }
}
