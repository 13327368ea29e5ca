/*
 * Plays a video in segments from ConstantEp.timeEpLevel2_0, stopping at steps where a single
 * button, moved to a position chosen for that step, must be pressed to continue. A polling thread
 * for each segment watches the playback position and posts to the handler at cue segments and
 * segment ends, or when the next-row chain reaches 80. Pressing the button hides it and its hand,
 * counts a step in threadTime, plays a step sound and seeks to the row in column 3. A poller stops
 * when threadTime or resumeGeneration no longer matches the value it started with.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MediaCommonEp;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelEurope2_0Activity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	MyVideoView videoView;
	
	TextView counterText;
	private ImageView counterIcon,shouView;
	
	private Context context62;

	/**
	 * Cleared while switching segments so the running poller stops; loadVideo sets it again only
	 * when a video view exists.
	 */
	boolean play = false;
	int playStartTime = 0;
	private int playEndTime = 0;
	/**
	 * Counts button presses and is also the poller generation. showBtnAndShou and gotoNextQuestion
	 * read it as the step number.
	 */
	int threadTime = 0;
	private MediaPlayer mediaPlayer = null;
	private float scale_w = 1, scale_h = 1;
	private int gap_x = 0, gap_y = 0;  //偏移量
	private float gap = 1.0f;   //比例
	private int id = 0;
	boolean isCueRun = true;
	private int recentTime = 0;
	private int reset = 0;
	/**
	 * Volatile because poller threads read it off the main thread.
	 */
	private volatile int resumeGeneration = 0; // bumped on each later resume, so the poller from before the pause stops
	
	//音效处理
	private SoundPool soundPool;
	private List<SoundInfo> sounds;
	private int soundID;
	
	private ImageButton ibBack;
	
	private String videoPath;
	
	/**
	 * Slot in europe2Bounds where the button and hand were last placed.
	 */
	private int buttonID;
	
	private ViewHelper animHelper;
	
	private void findViews() {
		videoView = (MyVideoView)findViewById(R.id.videoView);
		
		ibBack = (ImageButton)findViewById(R.id.ib_back);
		shouView = (ImageView)findViewById(R.id.iv_blank_02);
		shouView.setVisibility(View.INVISIBLE);
		
		counterText = (TextView)findViewById(R.id.timer);
		counterIcon = (ImageView)findViewById(R.id.icon_timer);
		
		// Starts the generation-0 poller for row 0, using the bounds set in initialize.
		startThread(0);
		setCounterStatus(View.GONE);
		
		animHelper.setupVideo(videoView, videoPath);
		
		animateView(counterIcon, 1);
		animateView(counterText, 2);
		
		ibBack.setOnFocusChangeListener(this);
		ibBack.setOnClickListener(this);
		
	}
	
	/**
	 * The bounds are stored even without a video view, but play then stays false, so the poller
	 * started here exits at its first check.
	 */
	private void loadVideo(int currentVideoIndex) {
		try {
			playStartTime = ConstantEp.timeEpLevel2_0[currentVideoIndex][0];
			playEndTime = ConstantEp.timeEpLevel2_0[currentVideoIndex][1];
			if(videoView!=null){
				videoView.seekTo(ConstantEp.timeEpLevel2_0[currentVideoIndex][0]);
				isCueRun = true;
				id = currentVideoIndex;
				startThread(threadTime);
				play = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void animateView(View view, int pos){
		animHelper.applyViewPosition(view, pos, AnswerChecker.europe2Bounds,
				scale_w, scale_h, gap_x, gap_y, gap);
	}
	
	final void startThread(int threadName) {
		Thread vt = new Thread(new CirclePlayEnabler(this, threadName));
		vt.start();
	}
	
	/**
	 * Advances one step. For example, the first press takes threadTime from 0 to 1, which starts
	 * the delayed follow-up and plays sound 2. Presses 1 through 5 do the same, the sixth plays
	 * sound 1, and later presses play nothing.
	 */
	private void gotoNextQuestion() {
		play = false;
		threadTime++;
		int video = ConstantEp.timeEpLevel2_0[id][3];

		if(threadTime>=1&&threadTime<=5){
			playSoundAfter2n();
			playSound(2);
		}else if(threadTime==6){
			playSound(1);
		}
		loadVideo(video);
	}
	
	
	/**
	 * Looks up the button slot for the current step. -1 means this step has no button, so nothing
	 * is shown. Otherwise the button and the hand move to the same slot and the button takes
	 * focus.
	 */
	final void showBtnAndShou(){
		int key = threadTime;
		int btn = LayoutTable.findSecondByFirstAlt(AnswerChecker.europe2ButtonSteps, key);
		if(btn!=-1){
			System.out.println("----------------- showBtnAndShou ----------------------");
			buttonID = btn;
			ibBack.setVisibility(View.VISIBLE);
			animateView(ibBack, btn);
			CommonUtil.setBtnFocus(ibBack);
			shouView.setVisibility(View.VISIBLE);
			animateView(shouView, buttonID);
			CommonAnimation.startShouAnimation(shouView);
		}
	}
	
	private void setBtnAndShouInVisibility(){
		shouView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(shouView);
		ibBack.setVisibility(View.GONE);
	}
	
	private void currentLevelExit() {
		releaseMediaplayer();
		this.finish();
	}
	
	/**
	 * Releases the players and opens CountryPassOverActivity with level 1 and countryIndex 1,
	 * finishing this screen.
	 */
	final void goToPassOver(){
		releaseMediaplayer();
		Intent intent = new Intent(context62, CountryPassOverActivity.class).
		putExtra("level", 1).putExtra("countryIndex",1);
		startActivity(intent);
		finish();
	}
	
	private void releaseMediaplayer() {
		try {
			play = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//暂停
	private void pause() {
		try {
			if(videoView!=null){
				videoView.pause();
			}
			if(mediaPlayer!=null){
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//音效初始化|||||||||||||||||||||||||||||||||||||
	private void setSounds() {
		for (int i=0;i<3;i++) {
			SoundInfo sm = new SoundInfo();
			sm.index = i;
			sm.soundId = soundPool.load(MediaCommon.getEp_00Mp3(i), 1);
			sounds.add(sm);
		}
	}

	/**
	 * Plays the first sound whose index matches, once, at priority 1.
	 */
	private void playSound(int i) {
		for (int j = 0; j <sounds.size(); j++) {
			if (sounds.get(j).index == i) {
				soundID = sounds.get(j).soundId;
				soundPool.play(soundID, 100, 100, 1, 0, 1);
				break;
			}
		}
	}
	
	private void playSoundAfter2n(){
		Thread thread = new Thread(new DelayedMessageThree(this));
		thread.start();
	}
	
	//初始化|||||||||||||||||||||||||||||||||||||
	private void initialize(){
		context62 = this;
		reset = 0;
		scale_w = screenWidth / 1920.0f;
		scale_h = screenHeight / 1080.0f;
		
		animHelper = new ViewHelper();
		
		sounds = new ArrayList<SoundInfo>();
		videoPath = ConstantEp.path_reading01+"ep_level4_0.mp4";
		
		threadTime = 0; 
		id = 0;
		
		playStartTime = ConstantEp.timeEpLevel2_0[id][0];
		playEndTime = ConstantEp.timeEpLevel2_0[id][1];
		
		if(Tools.isPlayMusic()){
			mediaPlayer = MediaPlayerUtil.playLooping(MediaCommonEp.getLevelBgMp3(1), mediaPlayer);
		}
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		setSounds();
		CommonUtil.downLoadCountryRes(context62, rootPath, 0, 2);
		
	}
	
	final void setCounterStatus(int i){
		counterText.setVisibility(i);
		counterIcon.setVisibility(i);
	}
	
	Handler handler = new LevelEurope2_0Handler(this);
	 
	/**
	 * Sleeps 20 ms between polls only while id is at most 260. The loop exits when the generation,
	 * the resume generation, play or the video view goes stale, or when the position reaches
	 * playEndTime.
	 */
	final void setCirclePlay(int message) {
		int currentPosition = videoView.getCurrentPosition();
		int generation = resumeGeneration;
		do {
			try {
				if(id <= 260){
					Thread.sleep(20);
				}
				if(message != threadTime || !play || videoView == null || generation != resumeGeneration){
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				// This loop does not clear isCueRun, so message 0 is posted on each pass while the
				// row is a cue row and isCueRun stays set.
				if(ConstantEp.timeEpLevel2_0[id][4] == 1 && isCueRun){
					handler.sendMessage(handler.obtainMessage(0, message));
				}
				if(currentPosition >= playEndTime){
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPosition < playEndTime);
		try {
			// Only a poller that is still current for both threadTime and resumeGeneration, with
			// the video playing, may advance id and post.
			if (videoView.isPlaying() && message == threadTime && generation == resumeGeneration) {
				if(ConstantEp.timeEpLevel2_0[id][4] == 0){
					id = ConstantEp.timeEpLevel2_0[id][3];
					// Row 80 ends the level: message 2 is sent and no new bounds are loaded.
					if(id==80){
						handler.sendMessage(handler.obtainMessage(2));
						return;
					}
					
				}
				playStartTime = ConstantEp.timeEpLevel2_0[id][0];
				playEndTime = ConstantEp.timeEpLevel2_0[id][1];
				handler.sendMessage(handler.obtainMessage(1, message));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any click hides the button and hand; only ibBack advances to the next step.
	 */
	@Override
	public void onClick(View v) {
		setBtnAndShouInVisibility();
		if(v == ibBack){
			gotoNextQuestion();	
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	
    /********生命周期********/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.layout_country04);
	  initialize();
	  findViews();
	}
	
	/**
	 * soundPool is nulled after release so a second release is skipped.
	 */
	@Override
	protected void onDestroy() { // 活动结束
		play = false;
		super.onDestroy();
		recentTime = 0;
		releaseMediaplayer();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 处理物理键按下事件
		boolean isProcessed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.currentLevelExit();
			isProcessed = true;
		} 
		if (!isProcessed) {
			isProcessed = super.onKeyDown(keyCode, event);
		}
		return isProcessed;
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			
			if(videoView != null) {
				recentTime = videoView.getCurrentPosition();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getWindow().getDecorView().setKeepScreenOn(false);
		pause();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeGeneration is bumped instead of threadTime because threadTime is the step count,
		// so the resumed poller starts with the same threadTime.
		if (reset > 0) {
			if(videoView != null) {
				videoView.start();
				videoView.seekTo(recentTime);
				resumeGeneration++;
				startThread(threadTime);
			}
		}
		if(mediaPlayer != null && !mediaPlayer.isPlaying()){
			mediaPlayer.start();
		}
		reset++;
	}

}
