/*
 * Runs a letter-review level driven by one video whose steps are windows from
 * ConstantAfrica.timeAfrica3_1, shifted earlier by delayMs. A poll thread started by
 * startPlaybackLoop runs setCirclePlay, which waits for the window to end, picks the next step and
 * posts message 1 to uiHandler. Four choice cards show images chosen through shuffledOrder. A tap
 * is correct when the tapped card's shuffledOrder entry equals correctCount folded into 0 to 3; a
 * correct tap raises the count shown as "n / 8". refreshCards and playLetterSound pick from the
 * first or second half of the CommonAfrica arrays depending on secondRound. Reaching step 38
 * releases media and opens the pass-over screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAfrica;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica3_1Activity extends BaseActivity implements OnClickListener, OnFocusChangeListener {
	
	/**
	 * Set to null by releaseMedia; the poll loop and seekToStep check for that.
	 */
	MyVideoView videoView;
	private ViewHelper positioner;
	private String videoPath;
	RelativeLayout cardPanel;
	/**
	 * Set true at the end of seekToStep; cleared by advanceStep, releaseMedia and onDestroy so the
	 * poll loop exits.
	 */
	boolean playing = false;

	/**
	 * Start and end in ms of the current step: columns 0 and 1 of its row, minus delayMs.
	 */
	int loopStartMs = 0;
	private int loopEndMs = 0;
	/**
	 * Bumped by advanceStep; a poll thread quits once this no longer matches the value it was
	 * started with.
	 */
	int sequenceId = 0;
	private int delayMs = 0;

	private Context context30;

	private ImageView hintImage;

	private MediaPlayer bgMusic;
	
	private float scaleX = 1;
	private float scaleY = 1;

	private int offsetX = 0;
	private int offsetY = 0;

	private float scale = 1;

	////////// Btn
	ImageButton cardButton0;

	private ImageButton cardButton1;
	private ImageButton cardButton2;
    private ImageButton cardButton3;

	Button progressButton;

	private ImageButton [] cardButtons;
	
	//////// sound
	SoundPool soundPool;
	private int soundId;
	List<SoundInfo> soundItems;
	
	int stepIndex = 0;
	/**
	 * When true on a row whose column 4 is 1, each poll pass sends message 0.
	 */
	boolean voiceEnabled = true;
	/**
	 * Cleared by a card tap, so further card taps are ignored until it is set true again.
	 */
	boolean inputEnabled = true;
	private int savedPosition = 0;
	private int resumeCount = 0;
	// Raised on each later resume so a poll thread started before it stops; sequenceId 0 also
	// tells the handler not to show the cards, so it is not bumped for this.
	private volatile int loopGeneration = 0;
	
	/**
	 * Number of correct picks; values 0 to 3 are used as they are and values above 3 have 4
	 * subtracted, so 5 targets index 1.
	 */
	int correctCount  = 0;
	/**
	 * When false, refreshCards and playLetterSound add 4 to their indexes to use the second half
	 * of the arrays.
	 */
	boolean secondRound = true;
	/**
	 * When false, refreshCards also shows the hint on card place 1 and focuses the first card.
	 */
	boolean hintPending = true;
	
	/**
	 * Indexed by button position; each entry selects that button's card image and is compared with
	 * the target index on a tap.
	 */
	private int[] shuffledOrder ; 
	private ImageView letterImage;
	private ImageView wordImage;
	private ImageView feedbackImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_africa3_1);
		initState();
		bindViews();
	}

	@Override
	protected void onDestroy() {

		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releaseMedia();
		uiHandler.removeCallbacksAndMessages(null);
	}
	
	Handler uiHandler = new Africa31Handler(this);

	private void initState() {
		context30 = this;
		resumeCount = 0;
		// Ratios to the 1280x720 layout, e.g. a 1280x720 screen gives 1.0.
		scaleX = (float) screenWidth / (float) 1280;
		scaleY = (float) screenHeight / (float) 720;
		positioner = new ViewHelper();
		videoPath = ConstantEp.path_reading02 + "africa_level3_1.mp4";
		
		stepIndex = 0;
		delayMs = Tools.delayTime();
		// On a matching device model the delay is fixed at 600 ms instead of the value from Tools.
		if (Build.MODEL.contains("MagicBox"))
			delayMs = 600;
		/////////初始化
		loopStartMs = ConstantAfrica.timeAfrica3_1[stepIndex][0] - delayMs;
		loopEndMs = ConstantAfrica.timeAfrica3_1[stepIndex][1] - delayMs;
		if (Tools.isPlayMusic()) {
			playBgMusic(ConstantEp.path_reading02 + "af_level3_1_bg.mp3");
		}
		soundItems = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		preloadResources();
		// Load-complete callbacks from the pool go to Africa31SoundLoadListener.
		soundPool.setOnLoadCompleteListener(new Africa31SoundLoadListener(this));
		shuffledOrder = BaseCommon.getList(4);
	}

	private void preloadResources() {
		
		new Thread(new Africa31SoundLoader(this)).start();
	}

	/**
	 * Releases any previous player, then prepares the file synchronously and loops it. On failure
	 * the player is released and left null, so onResume and pauseMedia skip it.
	 */
	private void playBgMusic(String url) {
		try {
			if(bgMusic != null){
				bgMusic.stop();
				bgMusic.release();
				bgMusic = null;
			}
			bgMusic = new MediaPlayer();
			bgMusic.reset();
			bgMusic.setDataSource(url);
			bgMusic.setLooping(true);
			bgMusic.prepare();
			bgMusic.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (bgMusic != null) {
				bgMusic.release();
				bgMusic = null;
			}
		}
	}

	/**
	 * Linear search by SoundInfo.index; plays the first match once at full volume and does nothing
	 * if there is no match or the pool was released.
	 */
	private void playSoundById(int soundIndex) {
		int soundItemsCount = soundItems.size();
		for (int i = 0; i < soundItemsCount; i++) {
			if (soundItems.get(i).index == soundIndex && soundPool != null) {
				soundId = soundItems.get(i).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1);
				break;
			}
		}
	}

	// Lets the helper classes play a sound from the pool.
	static void playSoundFor(LevelAfrica3_1Activity activity, int soundIndex) {
		activity.playSoundById(soundIndex);
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.my_video_view);

		hintImage = (ImageView) findViewById(R.id.shoushi);
		hintImage.setVisibility(View.INVISIBLE);

		cardPanel = (RelativeLayout) findViewById(R.id.card_panel);
		cardButton0 = (ImageButton) findViewById(R.id.play_button);
		cardButton1 = (ImageButton) findViewById(R.id.choose_button1);
		cardButton2 = (ImageButton) findViewById(R.id.choose_button2);
		cardButton3 = (ImageButton) findViewById(R.id.choose_button3);
		
		feedbackImage = (ImageView) findViewById(R.id.feedback_result_image);
		feedbackImage.setVisibility(View.GONE);
		
		letterImage = (ImageView) findViewById(R.id.play_question);
		wordImage = (ImageView) findViewById(R.id.correct_option);

		// Not focusable, so D-pad navigation skips it; it only shows the "n / 8" progress.
		progressButton = (Button) findViewById(R.id.title_level_pass_btn_main);
		progressButton.setFocusable(false);
		// Started with sequenceId 0 before playing is set, so it stops on its first check unless
		// playing is already true.
		startPlaybackLoop(0);

		cardPanel.setVisibility(View.GONE);
		positioner.setupVideo(videoView, videoPath);

		// Tapping the letter image replays the current letter sound.
		letterImage.setOnClickListener(this);
		letterImage.setOnFocusChangeListener(this);
		
		setupCardButtons();
	}

	final void startPlaybackLoop(int sequenceId) {
		new Thread(new Africa31CirclePlay(this,sequenceId)).start();
	}

	private void setupCardButtons() {
		cardButtons = new ImageButton[4];
		cardButtons[0] = cardButton0;
		cardButtons[1] = cardButton1;
		cardButtons[2] = cardButton2;
		cardButtons[3] = cardButton3;
		
		for (int i = 0; i < cardButtons.length; i++) {
			// Cards take layout places 1 to 4, which are also the hint places set in
			// onFocusChange; the letter is place 0, progress 9 and word 10.
			positionView(cardButtons[i], i+1);
			cardButtons[i].setOnClickListener(this);
			cardButtons[i].setOnFocusChangeListener(this);
		}
		
		positionView(letterImage, 0);
		positionView(progressButton, 9);
		positionView(wordImage, 10);
		
	}

	final void showHint(int hintPlaceId) {
		hintImage.setVisibility(View.VISIBLE);
		positionView(hintImage, hintPlaceId);	
		CommonAnimation.startShouAnimation(hintImage);
	}

	private void positionView(View view, int index) {
		positioner.applyViewPosition(view, index,
				LayoutConstants.levelAfrica3_1, scaleX, scaleY, offsetX, offsetY,
				scale);
	}

	/**
	 * Sets the window, seeks, sets stepIndex and starts a new poll thread with the current
	 * sequenceId before setting playing. With a null videoView only the window changes; errors are
	 * printed.
	 */
	private void seekToStep(int targetStep) {
		try {
			loopStartMs = ConstantAfrica.timeAfrica3_1[targetStep][0] - delayMs;
			loopEndMs = ConstantAfrica.timeAfrica3_1[targetStep][1] - delayMs;
			if (videoView != null) {
				videoView.seekTo(ConstantAfrica.timeAfrica3_1[targetStep][0] - delayMs);
				voiceEnabled = true;
				stepIndex = targetStep;
				startPlaybackLoop(sequenceId);
				playing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing playing and bumping sequenceId stop the current poll thread before seekToStep
	 * starts the next one at column 3 of the current row.
	 */
	final void advanceStep() {
		this.playing = false;
		sequenceId++;
		this.seekToStep(ConstantAfrica.timeAfrica3_1[stepIndex][3]);
	}

	@Override
	public void onClick(View v) {
		if(v == letterImage){
			playLetterSound();
		}else if (v == cardButton0 || v == cardButton1 || v == cardButton2 || v == cardButton3){
			if (!inputEnabled) return;
			inputEnabled = false;
			// Position of the tapped card in cardButtons, which is used to read shuffledOrder.
			int index =  DownloadHelper.indexOfView(v,cardButtons);
			hideFeedback();
			int target = correctCount;
			if (correctCount > 3) {
				target = correctCount - 4;
			} 
			// E.g. correctCount 5 gives target 1; the card whose shuffledOrder entry is 1 is the
			// correct one.
			if (shuffledOrder[index] == target ) {
				// A correct pick shows a smile over the card, replays the letter, raises the count
				// and hides the feedback after 1000 ms.
				feedbackImage.setImageResource(R.drawable.face_smile);
				hideHint();
				setLayoutParam(v);
				playLetterSound();
				correctCount ++;
				progressButton.setText(correctCount + " / 8" );
				hideAfterDelay(1000);
			} else {
				// A wrong pick shows a crying face, plays the error sound and hides the feedback
				// after 600 ms; the count stays the same.
				feedbackImage.setImageResource(R.drawable.face_cry);
				setLayoutParam(v);
				MediaCommon.playFuxiError(context30);
				hideAfterDelay(600);
			}
		}
}

	final void hideFeedback() {
		feedbackImage.setVisibility(View.GONE);
	}

	/**
	 * Reshuffles and repaints the four cards and the word. E.g. with secondRound false and
	 * correctCount 6: wordIndex is 2 + 4 = 6 and card i uses entry shuffledOrder[i] + 4.
	 */
	final void refreshCards() {
		if ( ! hintPending ) {
			showHint(1);
			CommonUtil.setBtnFocus(cardButton0);
		}
		shuffledOrder = BaseCommon.getList(4);
		int wordIndex = correctCount ;
		if (correctCount > 3) {
		wordIndex = correctCount - 4;
		}
		int offsetArray = 0;
		if (!secondRound) {
			offsetArray = 4;
			wordIndex += 4;
			}
		int []  buttonChoices= {CommonAfrica.namibiaReView1CardArray[shuffledOrder[0] + offsetArray],CommonAfrica.namibiaReView1CardArray[shuffledOrder[1] + offsetArray],CommonAfrica.namibiaReView1CardArray[shuffledOrder[2] + offsetArray],CommonAfrica.namibiaReView1CardArray[shuffledOrder[3]+ offsetArray]};
		for (int i = 0; i < cardButtons.length; i++) {
			cardButtons[i].setBackgroundResource(buttonChoices[i]);
		}
		wordImage.setImageResource(CommonAfrica.namibiaReView1WordArray[wordIndex]);
	}
	
	/**
	 * Repaints the cards from the current order without the second-half offset.
	 */
	final void resetCards() {
	for ( int i = 0 ; i < cardButtons.length; i ++) {
		cardButtons[i].setBackgroundResource(CommonAfrica.namibiaReView1CardArray[shuffledOrder[i]]);
	}
	}

	/**
	 * Uses the same index rule as refreshCards and plays the sound whose SoundInfo.index equals
	 * it, only if the index is below the length of the letter-sound array.
	 */
	final void playLetterSound() {
		int voideIndex = correctCount;
		if (correctCount > 3) {
			voideIndex = correctCount - 4;
			} 
			if (!secondRound) {
				voideIndex += 4;
				}
			if (voideIndex < CommonAfrica.namibiaReView1LettersSound.length) {
				playSoundById(voideIndex);	
			}
	}

	private void exitLevel() {
	 	this.releaseMedia();
	 	finish();
	}
	
	/**
	 * Each resource is set to null after release, so calling again from onDestroy skips what
	 * exitLevel already freed.
	 */
	private void releaseMedia() {
		try {
			playing = false;
			if (bgMusic != null) {
				bgMusic.stop();
				bgMusic.release();
				bgMusic = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
			if(soundPool != null){
				soundPool.release();
				soundPool = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//***********When Click Home, call the method*********
	@Override
	protected void onPause() {
		// Saves the position for onResume; pausing the video also makes a poll thread that ends
		// now skip the step choice.
		super.onPause();
		try {
			if (videoView != null) {
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}
    //***********When Click Home, and go back to this activity , call the method*********
	@Override
	protected void onResume() {
		super.onResume();
		// The first call follows onCreate and is skipped; later calls restart the video at the
		// saved position and start a new poll thread.
		if(resumeCount > 0 && videoView != null){
			videoView.start();
			videoView.seekTo(savedPosition);
			loopGeneration++;
			startPlaybackLoop(sequenceId);
		}
		if (bgMusic !=null && !bgMusic.isPlaying()) {
			bgMusic.start();
		}
		resumeCount ++;
	}

	private void pauseMedia() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if(bgMusic != null){
				bgMusic.pause();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Right on the last card, left on the first and down on any card are consumed so focus
		// stays in the row. Back closes the level; other keys go to the default handler.
		boolean flag = true;
		if (22 == keyCode && cardButton3.hasFocus()) {
				flag = true;
		} else if (21 == keyCode && cardButton0.hasFocus()){
			flag = true;
		} else if (20 == keyCode && 
				(cardButton0.hasFocus()|| 
				cardButton1.hasFocus()||
				cardButton2.hasFocus()||
				cardButton3.hasFocus())	){
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
		} else {
              flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The letter image uses hint place 0 and cards use i + 1, matching their layout places.
		if (v == letterImage) {
			showHint(0);
			return;
		}
		for (int i = 0; i < cardButtons.length; i++) {
			if (v == cardButtons[i]) {
				showHint(i + 1);
				break;
			}
		}
	}
	
	final void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}
	private void hideAfterDelay(final long delay) {
		new Thread(new Africa31DelayedMessage(this, delay)).start();
	}
	
	/**
     * Polls the video until the current segment ends, then picks the next step.
     */
    final void setCirclePlay(int sequenceId) {
    		// Captured once; onResume bumps loopGeneration so this thread ends.
    		final int generation = loopGeneration;
    		int currentPosition = videoView.getCurrentPosition();
    		do {
    			try {
    				// Paces polling at about 20 ms; the do-while runs at least once.
    				if (stepIndex <= 260)
    					Thread.sleep(20);
    				if (sequenceId != this.sequenceId || !playing || videoView == null
    						|| generation != loopGeneration) {
    					break;
    				}		
    				currentPosition = videoView.getCurrentPosition();
    				// Rows with column 4 equal to 1 send message 0 on every pass while
    				// voiceEnabled is set.
    				if(ConstantAfrica.timeAfrica3_1[stepIndex][4] == 1 && voiceEnabled) {
    					uiHandler.sendMessage(uiHandler.obtainMessage(
    							0, Integer.valueOf(sequenceId)));
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		} while (currentPosition < loopEndMs);

    		try {
    			// A paused video does not advance, so no step is chosen while paused.
    			if (videoView.isPlaying()) {
    				if (sequenceId == this.sequenceId && generation == loopGeneration) {
    					// Rows with column 4 equal to 0 go to the row named in column 3; other
    					// rows keep stepIndex.
    					if (ConstantAfrica.timeAfrica3_1[stepIndex][4] == 0) {
    						stepIndex = ConstantAfrica.timeAfrica3_1[stepIndex][3];
    					}
    					if (stepIndex == 38) {
    						goToPassOver();
    					} else {
    						// Each odd step from 9 to 37 loops back to step 5.
    						if (stepIndex == 9 || stepIndex == 11
    								|| stepIndex == 13 || stepIndex == 15
    								|| stepIndex == 17	|| stepIndex == 19
    								|| stepIndex == 21 || stepIndex == 23
    								|| stepIndex == 25 || stepIndex == 27
    								|| stepIndex == 29 || stepIndex == 31
    								|| stepIndex == 33 || stepIndex == 35
    								|| stepIndex == 37) {
    							stepIndex = 5;
    						}
    						// Loads the chosen window and posts message 1 tagged with this
    						// thread's sequenceId.
    						loopStartMs = ConstantAfrica.timeAfrica3_1[stepIndex][0]
    								- delayMs;
    						loopEndMs = ConstantAfrica.timeAfrica3_1[stepIndex][1]
    								- delayMs;
    						uiHandler.sendMessage(uiHandler.obtainMessage(1, Integer.valueOf(sequenceId)));
    					}
    				}
    			} 
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    }
    /**
     * Releases media before opening the pass-over screen with level 2 and country index 8.
     */
    private void goToPassOver() {
		this.releaseMedia();
		startActivity(new Intent(context30, CountryPassOverActivity.class)
			.putExtra("level", 2)
			.putExtra("countryIndex", 8));
		finish();
	}
    /**
     * Places the feedback face over the tapped view using layout params from LayoutParameters,
     * then shows it.
     */
    private void setLayoutParam(View v){
    	feedbackImage.setLayoutParams(LayoutParameters.setLayoutParam(context30, v));
    	feedbackImage.setVisibility(View.VISIBLE);
    }

}
