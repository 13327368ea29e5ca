/*
 * Runs a full-screen landscape augmented-reality screen that recognizes printed image targets with
 * Vuforia and shows a video over each one. onCreate reads GlobalState.gameId to pick the video
 * count, the unlock state and the asset names, builds the parallel per-index arrays (players, seek
 * positions, playing flags, names), and then starts AR initialization. Once init succeeds,
 * onInitResult builds the GL renderer, starts the camera and builds the options menu. onPause and
 * onResume save and restore each player's position, including positions handed back by the
 * full-screen player (request 1). Locked games send the user to a code scanner (request 12), whose
 * result starts an asynchronous unlock check.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.raz_tv.MipcaActivityCapture;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.ResourceLoadChecker;
import com.renlavex.raz_tv.samples.VideoPlayback.ui.SampleAppMenu.SampleAppMenu;
import com.renlavex.raz_tv.samples.VideoPlayback.ui.SampleAppMenu.SampleAppMenuGroup;
import com.renlavex.raz_tv.samples.VideoPlayback.ui.SampleAppMenu.SampleAppMenuListener;
import com.renlavex.raz_tv.samples.application.TrackingControl;
import com.renlavex.raz_tv.samples.application.VuforiaException;
import com.renlavex.raz_tv.samples.application.VuforiaSession;
import com.renlavex.raz_tv.samples.application.utils.GlView;
import com.renlavex.raz_tv.samples.application.utils.GlobalState;
import com.renlavex.raz_tv.samples.application.utils.LoadingHandler;
import com.renlavex.raz_tv.samples.application.utils.ScanState;
import com.renlavex.raz_tv.samples.application.utils.TextureLoader;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.DownLoaderTaskDialog;
import com.renlavex.raz_tv.utils.Tools;
import com.qualcomm.vuforia.CameraDevice;
import com.qualcomm.vuforia.DataSet;
import com.qualcomm.vuforia.ObjectTracker;
import com.qualcomm.vuforia.State;
import com.qualcomm.vuforia.Trackable;
import com.qualcomm.vuforia.Tracker;
import com.qualcomm.vuforia.TrackerManager;
import com.qualcomm.vuforia.Vuforia;

import java.util.Vector;

/**
 * The activity is its own SampleAppMenuListener, through menuProcess, and its own TrackingControl.
 * It is passed to VuforiaSession, and the overrides from onInitResult through deinitTrackers are
 * that session's hooks.
 */
public class VideoPlayback extends Activity implements SampleAppMenuListener , TrackingControl {
	/**
	 * hostActivity and appContext are assigned this activity in onCreate, so they always refer to
	 * the most recently created instance. launchScanner starts the scanner through hostActivity.
	 */
	public	static Activity hostActivity;
	public static Context appContext;
	/**
	 * One flag per video index. It is sized to videoCount in onCreate and each entry is set to
	 * false when onPause stops the players.
	 */
	public static boolean[] activeFlags;

	/**
	 * Every per-index array is sized from this value as it stands at the end of onCreate's game
	 * switch. Most loops in the class use it as their bound, so it has to stay in step with those
	 * arrays.
	 */
	public static int videoCount =78;

    VuforiaSession vuforiaSession;

    /**
     * The unlock state for the current game. It is recomputed in onCreate, in onActivityResult for
     * request 13 and in updateUnlockStatus. While it is false, launchScanner opens the scanner and
     * the activation prompt can appear.
     */
    public static boolean unlocked = false;

    // Helpers to detect events such as double tapping:
    private GestureDetector gestureDetector = null;
    /**
     * A plain SimpleOnGestureListener that is only needed to build the detector. Double taps are
     * handled by the PlaybackTapListener attached at the end of onCreate.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = null;

    //raz_english_tv
        private int countSet1=5;
        //raz_english_puzzle
        private int countSet2=100;
        /**
         * Fixed video counts for games 3, 4, 7, 8 and 9. Games 1, 6, 10 and 14 instead take their
         * counts from the length of their GlobalState name arrays during onCreate.
         */
        private int countSet3=78;
        private int countSet4=100;
        //raz_english_gpz
        private int countSet5=45;
        private int countSet6=28;
        //raz_ebook1(ebook2.ebook3)
        private int countSet7=84;
        private int countSet8=84;
        private int countSet9=72;
        //raz_english_wutaiju
        private int wutaijuCount;
        /**
         * Filled only in onCreate, from game10Names and game14Names. The request-13 branch of
         * onActivityResult reuses them to reset videoCount without reading the arrays again.
         */
        private int word2Count;

	/**
	 * The asset path for each video index, built in onCreate. onActivityResult compares the
	 * "movieName" extra against these strings to find which indices to update.
	 */
	private String[] videoNames = null;

	// Our OpenGL view:
	private GlView glView;
	
	// Our renderer:
	VideoRenderer renderer;
	/**
	 * Parallel arrays indexed like videoPlayers. onPause writes the current position and playing
	 * state of active players, request 1 overwrites them with what the full-screen player returns,
	 * and onResume passes them to renderer.setVideo.
	 */
	VideoPlayer[] videoPlayers = null;
	int[] seekPositions = null;
	private boolean[] wasPlayingFlags = null;

    // The textures we will use for rendering:
    private Vector<TextureLoader> textureList;

	/**
	 * Set in onCreate to a folder under CommonConstant.raz_english_tv. addLoadingOverlay loads the
	 * loading images for games 7 to 10 from this folder instead of from drawable resources.
	 */
	private String imageBasePath;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    /**
     * The flash toggle view returned by addToggle. The code treats it as a Switch on API 17 and
     * later and as a CheckBox below that.
     */
    private View flashMenuItem;
	
	/**
	 * Set only by request 1 in onActivityResult, which runs before the following onResume.
	 * onResume then restores each video's playing state instead of loading it paused, and clears
	 * the flag.
	 */
	private boolean returnedFromPlayer = false;
	
	/**
	 * Created and activated in loadTrackersData, then destroyed and set to null in
	 * unloadTrackersData. Menu command 1 iterates over its trackables.
	 */
	DataSet dataSet = null;
	
	private SampleAppMenu appMenu;
	
	/**
	 * Flips only when every trackable has started or stopped extended tracking successfully, so a
	 * partial failure leaves it unchanged.
	 */
	private boolean extendedTrackingOn = false;
	boolean scaledOn = false;
    AlertDialog alertDialog;
    /**
     * addLoadingOverlay sends it message 1 and hands it the loading view. A successful
     * onInitResult sends message 0.
     */
    private LoadingHandler loadingHandler = new LoadingHandler(this);
    boolean forceLandscape = false;
    /**
     * Set true only after the camera has started and the menu has been built in onInitResult.
     * onResume re-applies continuous autofocus only when both this flag and continuousFocusOn are
     * true.
     */
    boolean cameraReady = false;
    /**
     * Holds the "result" extra returned by the scanner for request 12. An empty string means no
     * code was read.
     */
    private String scanResult = "";

    private MediaPlayer mPlayer = null;
    /**
     * Flipped only when setFlashTorchMode succeeds. The error message in menuProcess is chosen
     * from its value before the flip.
     */
    public static boolean torchOn = false;

    /**
     * Static, so the focus choice made by one instance carries over to the next one. onInitResult
     * sets it when continuous autofocus is accepted.
     */
    private static boolean continuousFocusOn = false;
	
	/**
	 * Sets the window to full screen and landscape, then chooses the video count and unlock state
	 * for the game. It builds the per-index arrays and names and starts AR initialization, whose
	 * result arrives in onInitResult. The game switch has to run before anything that reads
	 * videoCount or unlocked.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("VideoPlayback", "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// appContext and hostActivity must be assigned before the game switch, because every
		// preference read below goes through appContext.
		appContext = this;
		vuforiaSession = new VuforiaSession(this);

        hostActivity = this;
        imageBasePath = CommonConstant.raz_english_tv + "raz_card_video/images/";
		// Each branch sets videoCount, then sets unlocked to the stored CommonSharePreferences
		// flag OR the CacheSp purchase status for the game's key. When CacheSp reports the
		// purchase, the flag is also written to CommonSharePreferences. For example, with gameId 3
		// and CacheSp true for its key, unlocked becomes true and setBuyMofa3 records it. Games 7,
		// 8 and 9 also accept a key they all share alongside their own key.
		if (GlobalState.gameId == 1){
            countSet1=GlobalState.game1Names.length;
            videoCount = countSet1;
			unlocked  = CommonSharePreferences.getBuyMofa1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000001");
			if(new CacheSp().spGetBuyStatus(appContext, "4000001")){
				CommonSharePreferences.setBuyMofa1(appContext);
			}
		} else if (GlobalState.gameId == 2){
            videoCount = countSet2;
			unlocked  = CommonSharePreferences.getBuyMofa2(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000002");
			if(new CacheSp().spGetBuyStatus(appContext, "4000002")){
				CommonSharePreferences.setBuyMofa2(appContext);
			}
		} else if (GlobalState.gameId == 3){
            videoCount = countSet3;
			unlocked  = CommonSharePreferences.getBuyMofa3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000003");
			if(new CacheSp().spGetBuyStatus(appContext, "4000003")){
				CommonSharePreferences.setBuyMofa3(appContext);
			}
		} else if (GlobalState.gameId == 4){
            videoCount = countSet4;
			unlocked  = CommonSharePreferences.getBuyMofa3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000003");
			if(new CacheSp().spGetBuyStatus(appContext, "4000003")){
				CommonSharePreferences.setBuyMofa3(appContext);
			}
		} else if (GlobalState.gameId == 5){
            videoCount = countSet5;
			unlocked  = CommonSharePreferences.getBuyMofa5(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000004");
			if(new CacheSp().spGetBuyStatus(appContext, "4000004")){
				CommonSharePreferences.setBuyMofa5(appContext);
			}
		} else if (GlobalState.gameId == 7){
            videoCount=countSet7;
			unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000008");
			if(new CacheSp().spGetBuyStatus(appContext, "4000005")){
				CommonSharePreferences.setBuyMofa6(appContext);
			}else{
				if(new CacheSp().spGetBuyStatus(appContext, "4000008")){
					CommonSharePreferences.setBuyMofa6_1(appContext);
				}
			}
		} else if (GlobalState.gameId == 8){
            videoCount=countSet8;
			unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_2(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000009");
			if(new CacheSp().spGetBuyStatus(appContext, "4000005")){
				CommonSharePreferences.setBuyMofa6(appContext);
			}else{
				if(new CacheSp().spGetBuyStatus(appContext, "4000009")){
					CommonSharePreferences.setBuyMofa6_2(appContext);
				}
			}
		} else if (GlobalState.gameId == 9){
            videoCount=countSet9;
			unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000010");
			if(new CacheSp().spGetBuyStatus(appContext, "4000005")){
				CommonSharePreferences.setBuyMofa6(appContext);
			}else{
				if(new CacheSp().spGetBuyStatus(appContext, "4000010")){
					CommonSharePreferences.setBuyMofa6_3(appContext);
				}
			}
		} else if (GlobalState.gameId == 6){
            // Game 6 never needs unlocking, and its count is the number of names in game6Names.
            countSet6 = GlobalState.game6Names.length;
            videoCount = countSet6;
			unlocked = true;
		}else if (GlobalState.gameId == 10){
            wutaijuCount = GlobalState.game10Names.length;
            videoCount = wutaijuCount;
			unlocked  = CommonSharePreferences.getBuyMofa7(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000006");
			if(new CacheSp().spGetBuyStatus(appContext, "4000006")){
				CommonSharePreferences.setBuyMofa7(appContext);
			}
		}else if (GlobalState.gameId == 14){
            word2Count = GlobalState.game14Names.length;
            videoCount = word2Count;
			unlocked= CommonSharePreferences.getBuyMofa14(appContext) || new CacheSp().spGetBuyStatus(appContext,"4000011");
			if(new CacheSp().spGetBuyStatus(appContext, "4000011")){
				CommonSharePreferences.setBuyMofa14(appContext);
			}
		}else{
            // Any other gameId uses countSet1 and the game-1 checks but does not copy the flag.
            // The fallback name branches below read game2Names, so that array must hold at least
            // countSet1 entries.
            videoCount = countSet1;
			unlocked  = CommonSharePreferences.getBuyMofa1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000001");
		}
        // An empty hook that a subclass can override. It runs after videoCount and unlocked are
        // set and before any per-index array is allocated.
        setupExtra();

        // Must come after the game switch, because the game-2 prompt depends on unlocked.
        playMofaTip();
        for(int i = 0; i < videoCount; i++){
            activeFlags = new boolean[videoCount];
            activeFlags[i] = false;
        }

        // Magic mode exists only for game 1 and is read from the "isMagicGame" intent extra.
        // Entering it resets currentIndex and three progress flags.
        if(GlobalState.gameId==1){
            GlobalState.magicGame = getIntent().getBooleanExtra("isMagicGame", false);
            if(GlobalState.magicGame){
                GlobalState.currentIndex = 0;
                GlobalState.magicFlags = new boolean[3];
                for(int i = 0; i < 3; i++){
                    GlobalState.magicFlags[i] = false;
                }
            }
        }

        // Puzzle mode resets currentIndex and allocates one cleared flag for each of
        // GlobalState.puzzleCount pieces.
        if(GlobalState.puzzleMode){
            GlobalState.currentIndex = 0;
            GlobalState.puzzleFlags = new boolean[GlobalState.puzzleCount];
            for(int i = 0; i < GlobalState.puzzleCount; i++){
                GlobalState.puzzleFlags[i] = false;
            }
        }
	       
        // One play counter per video index, starting at zero for each launch.
        GlobalState.playCounts = new int[videoCount];
        for(int i = 0; i < videoCount; i++){
            GlobalState.playCounts[i] = 0;
        }
		
		// Creates the loading dialog and starts the init async tasks
		addLoadingOverlay();
		
		// The result of initialization is delivered to onInitResult. That method's initRenderer
		// reads textureList, videoPlayers and videoNames, which are all filled after this call.
		vuforiaSession.initAR(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Load any sample specific textures:
		textureList = new Vector<TextureLoader>();
		loadTextures();
		
		// Create the gesture detector that will handle the single and
        // double taps:
		gestureListener = new GestureDetector.SimpleOnGestureListener();
        gestureDetector = new GestureDetector(getApplicationContext(), gestureListener);
		
        // videoCount is settled for this launch at this point, so all four arrays get the same
        // length and share one index space.
        videoPlayers = new VideoPlayer[videoCount];
        seekPositions = new int[videoCount];
        wasPlayingFlags = new boolean[videoCount];
        videoNames = new String[videoCount];
        
		// Each player is initialized and given this activity and its own index, so a player knows
		// which slot it belongs to.
		for (int i = 0; i < videoCount; ++i)
		{
			videoPlayers[i] = new VideoPlayer();
			videoPlayers[i].init();
			videoPlayers[i].setActivity(this);
			videoPlayers[i].index=i;
		}
	
		// With prefixedNames, names point into the "VideoPlayback/" asset folder, otherwise they
		// are bare file names. Suffixes are removed so that variant targets share one file. For
		// game 6, "cat-3" becomes "VideoPlayback/cat.mp4" in prefixed mode. The unprefixed branch
		// for games 6 and 10 strips "-2" to "-5" but not "-1", so "cat-1" becomes "cat-1.mp4".
		// Each loop reads its name array up to videoCount, so every array needs at least that many
		// entries.
		if (GlobalState.prefixedNames)
		{
            if(GlobalState.gameId==1){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game1Names[i].replace("-2","") + ".mp4";
                }
            }else if(GlobalState.gameId==2){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game2Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==3){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game3Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==4){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game4Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==5){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game5Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==7){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game7Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==8){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game8Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==9){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game9Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==6){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game6Names[i].replace("-1","").replace("-2","").replace("-3","").replace("-4","").replace("-5","") + ".mp4";
                }
            }else if(GlobalState.gameId==10){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game10Names[i].replace("-1","").replace("-2","").replace("-3","").replace("-4","").replace("-5","") + ".mp4";
                }
            }else if(GlobalState.gameId==14){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game14Names[i] + ".mp4";
                }
            }else {
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = "VideoPlayback/" + GlobalState.game2Names[i] + ".mp4";
                }
            }
		} else {
            if(GlobalState.gameId==1){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game1Names[i].replace("-2","") + ".mp4";
                }
            }else if(GlobalState.gameId==2){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game2Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==3){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game3Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==4){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game4Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==5){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game5Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==7){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game7Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==8){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game8Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==9){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game9Names[i] + ".mp4";
                }
            }else if(GlobalState.gameId==6){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game6Names[i].replace("-2","").replace("-3","").replace("-4","").replace("-5","") + ".mp4";
                }
            }else if(GlobalState.gameId==10){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game10Names[i].replace("-2","").replace("-3","").replace("-4","").replace("-5","") + ".mp4";
                }
            }else if(GlobalState.gameId==14){
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game14Names[i] + ".mp4";
                }
            }else {
                for (int i = 0; i < videoCount; ++i) {
                    videoNames[i] = GlobalState.game2Names[i] + ".mp4";
                }
            }
		}
        
        // The double-tap listener is attached last, after the players and names it acts on exist.
        gestureDetector.setOnDoubleTapListener(new PlaybackTapListener(this));
	}


	/**
	 * Does nothing when BaseCommon reports the file as already present under "raz_card_video".
	 * Otherwise it needs an internet connection, checked through Tools.checkInternet, and an SD
	 * card, and shows a toast for whichever is missing. If both are there, it starts a
	 * DownLoaderTaskDialog with the given url. videoName is used only for the presence check.
	 */
	private void downloadVideo(String videoName,String url){
        boolean needLoad = new BaseCommon().isNeedLoad("raz_card_video", videoName);
        if (needLoad) {
            WifiManager wifi= (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            if(!Tools.checkInternet(appContext)){
                Toast.makeText(appContext, "请在WIFI环境下进行下载", Toast.LENGTH_SHORT).show();
            }else{
                DownLoaderTaskDialog tt = new DownLoaderTaskDialog(url, GlobalState.downloadBaseUrl, "raz_card_video", "1","raz_card_video",appContext);
                if (Tools.sdCard()) {
                    tt.execute();
                } else {
                    Toast.makeText(appContext, Constant.sdcard_memory, Toast.LENGTH_LONG).show();
                }
            }
		}
	}

	/**
	 * Acts only when status is 0. If ResourceLoadChecker says "ep_book1.png" in
	 * "reaEbook01/images" still needs loading and the device is online, it hands the
	 * external-storage base path to DownloadHelper.startEbookDownload.
	 */
	private void prepareEbookImage(boolean needload,int page,int status){
		String base_URL = Environment.getExternalStorageDirectory() + "/raz_english_tv/";
		if(status==0){
            ResourceLoadChecker ch=new ResourceLoadChecker();
            boolean needdownload=ch.needsLoad("reaEbook01/images","ep_book1.png");
            if(needdownload){
                WifiManager wifi= (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
                if(!Tools.checkInternet(appContext)){
                    Toast.makeText(appContext, "请在WIFI环境下进行下载", Toast.LENGTH_SHORT).show();
                }else{
					DownloadHelper.startEbookDownload(appContext,needdownload,status,base_URL);
                }
            }
        }
	}

	// Pauses all active video players, except the one with the
	// specified index
	void pauseOtherVideos(int index)
	{
		// No player has index -1, so passing -1 pauses every active player, which is how
		// onBackPressed uses it.
		for (int i = 0; i < videoCount; ++i)
		{
			if (i != index && videoPlayers[i].isActive())
			{
				videoPlayers[i].pause();
			}
		}
	}
	
	/**
	 * Creates a new MediaPlayer for each call and keeps it in mPlayer, so onPause and onDestroy
	 * only reach the most recent one. prepare() runs synchronously. Any failure, such as a missing
	 * file, is printed and ignored.
	 */
	private void playSound(String name){
		try {
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(name);
			mPlayer.setLooping(false);
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(new EmptyCompletionListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * The code check runs in UnlockTask on a background task. Its outcome is handled inside that
     * class.
     */
    private void checkScanCode(String erweima){
        new UnlockTask(this,erweima).execute();

    }

	void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

    // Called when the activity will start interacting with the user.
    @Override
    protected void onResume()
    {
        // Steps run in order: the subclass hook, then the orientation, AR resume and focus. After
        // that the GL view and the saved video states come back, and last the unlock check, which
        // may open the scanner or start downloads.
        Log.d("VideoPlayback", "onResume");
        super.onResume();

        onResumeHook();

        if (forceLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        try {
            vuforiaSession.resumeAR();
            // Focus is set only once onInitResult has started the camera. Before that, cameraReady
            // is false and the call is skipped.
            if (cameraReady && continuousFocusOn)
                CameraDevice.getInstance().setFocusMode(CameraDevice.FOCUS_MODE.FOCUS_MODE_CONTINUOUSAUTO);
        } catch (VuforiaException e) {
            Log.e("VideoPlayback", e.getString());
        }

        // Resume the GL view:
        if (glView != null) {
            glView.setVisibility(View.VISIBLE);
            glView.onResume();
        }

        // renderer is null until AR initialization succeeds, so a resume before then restores
        // nothing. For example, if the full-screen player returned 12000 ms with playing false,
        // setVideo receives (i, name, 12000, false).
        if (renderer != null) {
            for (int i = 0; i < videoCount; ++i) {
                if (!returnedFromPlayer) {
                    renderer.setVideo(i, videoNames[i],
                            seekPositions[i], false);
                } else {
                    renderer.setVideo(i, videoNames[i],
                            seekPositions[i], wasPlayingFlags[i]);
                }
            }
        }

        // Cleared so that a later ordinary resume loads videos paused again.
        returnedFromPlayer = false;
        // If a scan is still pending and the user is logged in, the saved code is checked again.
        // Otherwise unlocked is recomputed and the game's first downloads are started.
        if(User.isLogin(appContext) && ScanState.scanning){
            checkScanCode(CommonSharePreferences.getErweima(appContext));
        }else{
            updateUnlockStatus();
        }

    }

    // Called when returning from the full screen player or the code scanner
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 1 is the full-screen player. Several indices can share one file after suffix
		// stripping, so every index whose name matches receives the returned position and playing
		// state.
		if (requestCode == 1)
		{
			if (resultCode == RESULT_OK)
			{
				String movieBeingPlayed = data.getStringExtra("movieName");
				returnedFromPlayer = true;
				for (int i = 0; i < videoCount; i++)
				{
					if (movieBeingPlayed.compareTo(videoNames[i]) == 0)
					{
						seekPositions[i] = data.getIntExtra("currentSeekPosition", 0);
						wasPlayingFlags[i] = data.getBooleanExtra("playing", false);
					}
				}
			}
		}

        // Request 12 is the scanner. An empty result ends the pending scan. Any other code is
        // saved with setErweima. A logged-in user has it checked immediately, while anyone else
        // sees the phone-binding dialog, and onResume can check the saved code later once the user
        // is logged in and ScanState.scanning is true.
        if (requestCode==12){
            if (resultCode==RESULT_OK){
                Bundle bundle=data.getExtras();
                scanResult=bundle.getString("result");
				if(scanResult.equals("")){
					ScanState.scanning = false;
				}else{
					if(User.isLogin(appContext)){
						CommonSharePreferences.setErweima(appContext,scanResult);
						checkScanCode(scanResult);
					}else{
						CommonSharePreferences.setErweima(appContext,scanResult);
						showBindDialog();
					}
				}
            }
        }else if(requestCode==13){
            // After request 13 succeeds, videoCount and unlocked are recomputed for the game
            // without reallocating any array. If the game is still locked, the scanner opens. Only
            // games 10 and 14 copy the CacheSp status into CommonSharePreferences here.
            if (resultCode==RESULT_OK){
                data.getExtras();
                if (GlobalState.gameId == 1){
                    videoCount=countSet1;
                    unlocked  = CommonSharePreferences.getBuyMofa1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000001");
                } else if (GlobalState.gameId == 2){
                    videoCount=countSet2;
                    unlocked  = CommonSharePreferences.getBuyMofa2(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000002");
                } else if (GlobalState.gameId == 3){
                    videoCount=countSet3;
                    unlocked  = CommonSharePreferences.getBuyMofa3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000003");
                } else if (GlobalState.gameId == 4){
                    videoCount=countSet4;
                    unlocked  = CommonSharePreferences.getBuyMofa3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000003");
                } else if (GlobalState.gameId == 5){
                    videoCount=countSet5;
                    unlocked  = CommonSharePreferences.getBuyMofa5(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000004");
                } else if (GlobalState.gameId == 7){
                    videoCount=countSet7;
                    unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000008");
                } else if (GlobalState.gameId == 8){
                    videoCount=countSet8;
                    unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_2(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000009");
                } else if (GlobalState.gameId == 9){
                    videoCount=countSet9;
                    unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000010");
                } else if (GlobalState.gameId == 6){
                    videoCount = countSet6;
                    unlocked = true;
                }else if (GlobalState.gameId == 10){
                    videoCount = wutaijuCount;
                    unlocked  = CommonSharePreferences.getBuyMofa7(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000006");
                    if(new CacheSp().spGetBuyStatus(appContext, "4000006")){
                        CommonSharePreferences.setBuyMofa7(appContext);
                    }
                }else if (GlobalState.gameId == 14){
                    videoCount = word2Count;
                    unlocked = CommonSharePreferences.getBuyMofa14(appContext) || new CacheSp().spGetBuyStatus(appContext,"4000011");
                    if(new CacheSp().spGetBuyStatus(appContext, "4000011")){
                        CommonSharePreferences.setBuyMofa14(appContext);
                    }
                }else{
                    videoCount=countSet1;
                    unlocked  = CommonSharePreferences.getBuyMofa1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000001");
                }
                if(!unlocked){
                    launchScanner();
                }
            }
        }
	}
	
	@Override
	public void onBackPressed()
	{
		// First we pause all active video players
		pauseOtherVideos(-1);
		// The videos are paused first, so none keeps playing while the default back handling runs.
		super.onBackPressed();
	}

    @Override
    protected void onDestroy()
    {
        Log.d("VideoPlayback", "onDestroy");
        super.onDestroy();
        // Marks the game screen as no longer running for other code that reads
        // GlobalState.running.
        GlobalState.running = false;
        try {
            if(mPlayer!=null){
                // Releasing the sound player and setting it to null prevents a second release.
                // Exceptions here are ignored so the rest of the cleanup still runs.
                mPlayer.release();
                mPlayer=null;
            }
        } catch (Exception e) {
        }
		
        // Clean up the video player views
        for (int i = 0; i < videoCount; ++i)
        {
        	// Each player is released when it exists, and its slot is then set to null so the
        	// array no longer holds it.
        	if (videoPlayers[i] != null){
        		videoPlayers[i].release();
        	}

        	videoPlayers[i] = null;
        }

        try {
            // AR is shut down before the textures are dropped, and a failure is only logged so
            // destruction continues.
            vuforiaSession.deinitAR();
        } catch (VuforiaException e) {
            Log.e("VideoPlayback", e.getString());
        }

        // Unload texture:
        textureList.clear();
        textureList = null;

        // Asks the runtime for a collection after dropping the players and textures. The call is
        // only a request.
        System.gc();

    }

    @Override
    protected void onPause()
    {
        // Hides and pauses the GL view, stores and stops every player, unchecks the flash toggle
        // and pauses AR. The sound player is stopped last, and its exceptions are ignored.
        Log.d("VideoPlayback", "onPause");
        super.onPause();
		
        if (glView != null) {
            glView.setVisibility(View.INVISIBLE);
            glView.onPause();
        }

		for (int i = 0; i < videoCount; ++i)
		{
			if (videoPlayers[i].isActive())
			{
				// Only active players overwrite their saved values, so inactive indices keep
				// whatever was stored before.
				seekPositions[i] = videoPlayers[i].getCurrentPosition();
				wasPlayingFlags[i] = videoPlayers[i].getStatus() == PlayerStatus.PLAYING;
			}
			// If the activity is paused, we must stop all players
			if (videoPlayers[i] != null)
			{
				videoPlayers[i].stop();
				activeFlags[i]=false;
			}
		}
		
		// Cleared so that a pause that follows the player's return does not carry the restore flag
		// into the next resume.
		returnedFromPlayer = false;

        // The toggle is unchecked so the menu no longer shows the flash as on once the screen is
        // paused. The cast follows the API-level rule described for flashMenuItem.
        if (flashMenuItem != null && torchOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((Switch) flashMenuItem).setChecked(false);
            } else {
                ((CheckBox) flashMenuItem).setChecked(false);
            }
        }
        try
		{
            vuforiaSession.pauseAR();
			
        } catch (VuforiaException e) {
            Log.e("VideoPlayback", e.getString());
        }
        
        try {
			if(mPlayer!=null)
			mPlayer.stop();
		} catch (Exception e) {
		}
    }

    /**
     * Recomputes unlocked for the current game. When the game is unlocked, it requests that game's
     * first video through downloadVideo, which skips files that are already present. Game 6 always
     * downloads, and gameId values not listed here leave unlocked unchanged.
     */
    final void updateUnlockStatus(){
		if (GlobalState.gameId == 1){
			unlocked  = CommonSharePreferences.getBuyMofa1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000001");
			if(unlocked){
				downloadVideo("rat_1.mp4", GlobalState.ratUrl);
			}
		}else if(GlobalState.gameId == 2){
			unlocked  = CommonSharePreferences.getBuyMofa2(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000002");
			if(unlocked){
                // Two files are checked for game 2. If both are missing, the combined bagBadUrl is
                // used. If only bad.mp4 is missing, badUrl is used. If bad.mp4 is present, nothing
                // is downloaded.
                boolean needLoad = new BaseCommon().isNeedLoad("raz_card_video", "bag.mp4");
				boolean needLoad1 = new BaseCommon().isNeedLoad("raz_card_video", "bad.mp4");
				if(needLoad&&needLoad1){
                    downloadVideo("bad.mp4", GlobalState.bagBadUrl);
                }else if((!needLoad)&&needLoad1){
                    downloadVideo("bad.mp4", GlobalState.badUrl);
                }

			}
		}else if(GlobalState.gameId == 3){
			unlocked  = CommonSharePreferences.getBuyMofa3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000003");
			if(unlocked){
				downloadVideo("a_1.mp4", GlobalState.aUrl);
			}
		}else if(GlobalState.gameId == 4){
			unlocked  = CommonSharePreferences.getBuyMofa3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000003");
			if(unlocked){
				downloadVideo("bag_1.mp4", GlobalState.bagUrl);
			}
		}else if(GlobalState.gameId == 5){
			unlocked  = CommonSharePreferences.getBuyMofa5(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000004");
			if(unlocked){
				downloadVideo("a_baby.mp4", GlobalState.babyUrl);
			}
		}else if(GlobalState.gameId == 7){
			unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_1(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000008");
			if(unlocked){
				downloadVideo("ebook_1_1.mp4", GlobalState.ebookUrl);
				// The ebook games also prepare the shared ebook images. prepareEbookImage is given
				// status 0, which is the only status it acts on.
				boolean b = new ResourceLoadChecker().checkReadingResource(0, 0, "", true);
				prepareEbookImage(b,0,0);
			}
		}else if(GlobalState.gameId == 8){
			unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_2(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000009");
			if(unlocked){
				boolean b = new ResourceLoadChecker().checkReadingResource(0, 0, "", true);
				prepareEbookImage(b,0,0);
				downloadVideo("ebook_8_1.mp4", GlobalState.ebookUrl);
			}
		}else if(GlobalState.gameId == 9){
			unlocked  = CommonSharePreferences.getBuyMofa6(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_3(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000010");
			if(unlocked){
				boolean b = new ResourceLoadChecker().checkReadingResource(0, 0, "", true);
				prepareEbookImage(b,0,0);
				downloadVideo("ebook_15_1.mp4", GlobalState.ebookUrl);
			}
		}else if(GlobalState.gameId == 6){
			unlocked = true;
			downloadVideo("raz_01.mp4", GlobalState.raz01Url);
		}else if(GlobalState.gameId == 10){
			unlocked  = CommonSharePreferences.getBuyMofa7(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000006");
			if(unlocked){
				downloadVideo("wutaiju_1.mp4", GlobalState.wutaijuUrl);
			}
		}else if(GlobalState.gameId == 14){
			unlocked  = CommonSharePreferences.getBuyMofa14(appContext) || new CacheSp().spGetBuyStatus(appContext, "4000011");
			if(unlocked){
				downloadVideo("w2_autumn.mp4", GlobalState.word2Url);
			}
		}
    }

    /**
     * An empty hook that subclasses can override. It runs in onCreate before the arrays are built.
     */
    protected void setupExtra(){

    }

    /**
     * An empty hook that subclasses can override. It runs at the start of onResume, before AR
     * resumes.
     */
    public void onResumeHook(){

    }

    /**
     * Plays a spoken tip once per install. Games 1 and 3 keep a counter that starts at 0 or less
     * and is raised to 1 after the first play, so later launches skip it. Game 2 uses a boolean
     * and plays only outside puzzle mode and only when unlocked.
     */
    private void playMofaTip(){
        if (GlobalState.gameId==1){
            int tip= CommonSharePreferences.getMofaTishi(appContext);
			if(tip<=0){
				playSound(GlobalState.basePath + "mp3/ts_mofa_start.mp3");
				tip=tip+1;
				CommonSharePreferences.setMofaTishi(appContext,tip);
			}
        }else if(GlobalState.gameId == 2&&!GlobalState.puzzleMode && unlocked){
			boolean tip=CommonSharePreferences.getMagicTishi2(appContext);
			if(!tip){
				playSound(GlobalState.basePath + "mp3/pinyipintishi2.mp3");
				CommonSharePreferences.setMagicTishi2(appContext);
			}
		}else if(GlobalState.gameId == 3){
            int tip= CommonSharePreferences.getMofaTishi3(appContext);
			if(tip<=0){
				playSound(GlobalState.basePath + "mp3/ts_mofa_start3.mp3");
				tip=tip+1;
				CommonSharePreferences.setMofaTishi3(appContext,tip);
			}
        }
    }

    /**
     * Adds one transparent texture for each video index and then the play, busy and error images.
     * The list therefore holds videoCount + 3 entries: with 5 videos, indices 0 to 4 are
     * transparent, 5 is play, 6 is busy and 7 is error. The list is handed whole to the renderer
     * in initRenderer.
     */
    private void loadTextures() {
        if (GlobalState.gameId == 1) {
            for (int i = 0; i < videoCount; i++) {
                textureList.add(TextureLoader.load("VideoPlayback/touming.png", getAssets()));
            }
        } else {
            for (int i = 0; i < videoCount; i++) {
                textureList.add(TextureLoader.load("VideoPlayback/touming.png", getAssets()));
            }
        }
        textureList.add(TextureLoader.load("VideoPlayback/play.png", getAssets()));

        textureList.add(TextureLoader.load("VideoPlayback/busy.png", getAssets()));
        textureList.add(TextureLoader.load("VideoPlayback/error.png", getAssets()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch goes through the gesture detector, so the double taps handled by
        // PlaybackTapListener come from here.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * setContentView is called after show() because AlertDialog installs its own layout when it is
     * first shown, which would replace content set earlier. The confirm button is wired to
     * PhoneLoginClickListener, which also receives the dialog.
     */
    private void showBindDialog(){
        AlertDialog Dialog = new AlertDialog.Builder(appContext).create();
        Dialog.show();
        Window window = Dialog.getWindow();
        window.setContentView(R.layout.dialog_phone_input);
        TextView tv = (TextView) window.findViewById(R.id.debug_title);
        tv.setText(getString(R.string.phone_bind_title));
        Button btn = (Button) window.findViewById(R.id.debug_confirm);
        btn.setOnClickListener(new PhoneLoginClickListener(this,Dialog));
    }

    /**
     * Does nothing once the game is unlocked. Otherwise it starts the scanner for request 12, the
     * code handled in onActivityResult, from hostActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void launchScanner(){
		if(!unlocked){
			Intent intent = new Intent();
			intent.setClass(appContext, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			hostActivity.startActivityForResult(intent,12);
		}
    }

    /**
     * Inflates a full-screen black overlay with a game-specific loading image. Games 7 to 10 read
     * theirs from imageBasePath, the rest use drawable resources. onInitResult later brings the
     * overlay to the front over the GL view, hides the image and makes the background transparent.
     */
    private void addLoadingOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        loadingLayout = (RelativeLayout) inflater.inflate(R.layout.camera_overlay_target, null, false);

        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setBackgroundColor(Color.BLACK);
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_indicator);
        if (GlobalState.gameId == 1) {
            loadingImage.setBackgroundResource(R.drawable.img_plane);
        }else if (GlobalState.gameId == 2) {
            loadingImage.setBackgroundResource(R.drawable.img_dest);
        } else if (GlobalState.gameId == 3) {
            loadingImage.setBackgroundResource(R.drawable.img_mountain);
        } else if (GlobalState.gameId == 4) {
            loadingImage.setBackgroundResource(R.drawable.loading4);
        } else if (GlobalState.gameId == 5) {
            loadingImage.setBackgroundResource(R.drawable.loading5);
        }  else if (GlobalState.gameId == 6) {
            loadingImage.setBackgroundResource(R.drawable.img_plane);
        } else if (GlobalState.gameId == 10) {
            loadingImage.setBackground(CommonBitmap.drawableChange(imageBasePath, "loading8"));
        } else if (GlobalState.gameId == 14) {
            loadingImage.setBackgroundResource(R.drawable.img_plane);
        } else if (GlobalState.gameId == 7 || GlobalState.gameId == 8 || GlobalState.gameId == 9) {
            loadingImage.setBackground(CommonBitmap.drawableChange(imageBasePath, "loading7"));
        }else {
            loadingImage.setBackgroundResource(R.drawable.img_plane);
        }

        // The handler receives its view before the first message is sent, so it has something to
        // act on.
        loadingHandler.loadingView = loadingLayout.findViewById(R.id.bg_loading_view);
        loadingHandler.sendEmptyMessage(1);

        addContentView(loadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the GL view and the VideoRenderer, then gives the renderer the texture list and each
     * player with its name, starting paused at position 0. Every marker is cleared to zeros and
     * every marker id is reset to -1 before rendering begins. It runs only from a successful
     * onInitResult.
     */
    private void initRenderer() {
        boolean requiresAlpha = Vuforia.requiresAlpha();
		glView = new GlView(this);
		glView.init(requiresAlpha, 16, 0);
		// Renderer settings for Video Playback:
		renderer = new VideoRenderer(this, vuforiaSession);
		renderer.setTextures(textureList);
        
        for (int i = 0; i < videoCount; i++)
		{
			renderer.setVideoPlayer(i, videoPlayers[i]);
			renderer.setVideo(i, videoNames[i], 0, false);
		}

		glView.setRenderer(renderer);

		for (int i = 0; i < videoCount; i++) {
            renderer.markers[i].setData(new float[]{0, 0, 0});
			renderer.markerIds[i] = -1;
		}
	}

	// Shows initialization error messages on the UI thread
	public void showError(String message) {
		// The message goes through ErrorToastRunnable on the UI thread, so callers do not need to
		// be on that thread.
		runOnUiThread(new ErrorToastRunnable(this, message));
	}


	/**
	 * On success the steps are: build the renderer, mark it ready, add the GL view, put the
	 * overlay back in front and signal the handler. Next come the activation prompt, starting the
	 * camera, enabling focus and building the menu, and last a pending scan. On failure, the error
	 * is logged and shown.
	 */
	@Override
	public void onInitResult(VuforiaException exception) {
		if (exception == null) {
            initRenderer();
			renderer.renderReady = true;

			addContentView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// The GL view has just been added on top, so the overlay is raised again to stay
			// visible above it.
			loadingLayout.bringToFront();
			loadingHandler.sendEmptyMessage(0);
            loadingImage.setVisibility(View.GONE);

			// Game 1 prompts for activation only when the hub was told the card is owned; every other game always
			// checks.
			if(GlobalState.confirmedLaunch || GlobalState.gameId != 1) {
				showActivationPrompt();
			}
            loadingLayout.setBackgroundColor(Color.TRANSPARENT);

            try {
				// If the camera cannot start, a toast asks the user to turn it on and the activity
				// finishes. Returning here skips the menu and leaves cameraReady false.
				vuforiaSession.startCamera(CameraDevice.CAMERA_DIRECTION.CAMERA_DIRECTION_DEFAULT);
			} catch (VuforiaException e) {
				Log.e("VideoPlayback", e.getString());
				Toast.makeText(appContext, "请连接开启摄像头！", Toast.LENGTH_LONG).show();
				finish();
				return;
			}

			if (CameraDevice.getInstance().setFocusMode(CameraDevice.FOCUS_MODE.FOCUS_MODE_CONTINUOUSAUTO)) {
                continuousFocusOn = true;
            } else {
                Log.e("VideoPlayback", "Unable to enable continuous autofocus");
            }

            appMenu = new SampleAppMenu(this, this, "Video Playback", glView,
            		loadingLayout, null);
            buildMenu();

            cameraReady = true;

            // Reopens the scanner after init when a scan was pending for a logged-in user and the
            // game is still locked.
            if(ScanState.scanning && User.isLogin(appContext) && !unlocked){
                launchScanner();
            }

		}
		else {
			Log.e("VideoPlayback", exception.getString());
			showError(exception.getString());
		}

	}
	
	/**
	 * For each game still locked with neither of its stored purchase flags set, shows a toast
	 * asking the user to scan an activation card and then opens the scanner. Games 7 to 9 use
	 * their own combined conditions.
	 */
	private void showActivationPrompt(){
        if (!unlocked&&!CommonSharePreferences.getBuyMofa1(appContext)&&!new CacheSp().spGetBuyStatus(appContext, "4000001")&&GlobalState.gameId==1){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa2(appContext)&&!new CacheSp().spGetBuyStatus(appContext, "4000002")&&GlobalState.gameId==2){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa3(appContext)&&!new CacheSp().spGetBuyStatus(appContext, "4000003")&&GlobalState.gameId==3){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa3(appContext)&&!new CacheSp().spGetBuyStatus(appContext, "4000003")&&GlobalState.gameId==4){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa5(appContext)&&!new CacheSp().spGetBuyStatus(appContext, "4000004")&&GlobalState.gameId==5){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa6(appContext)&&(!new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_1(appContext)||new CacheSp().spGetBuyStatus(appContext, "4000008"))&&GlobalState.gameId==7){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa6(appContext)&&(!new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_2(appContext)||new CacheSp().spGetBuyStatus(appContext, "4000009"))&&GlobalState.gameId==8){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa6(appContext)&&(!new CacheSp().spGetBuyStatus(appContext, "4000005")||CommonSharePreferences.getBuyMofa6_3(appContext)||new CacheSp().spGetBuyStatus(appContext, "4000010"))&&GlobalState.gameId==9){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa7(appContext)&&!new CacheSp().spGetBuyStatus(appContext, "4000006")&&GlobalState.gameId==10){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }else if(!unlocked&&!CommonSharePreferences.getBuyMofa14(appContext)&&!new CacheSp().spGetBuyStatus(appContext,"4000011")&&GlobalState.gameId==14){
			Toast.makeText(appContext,"请扫激活卡", Toast.LENGTH_LONG).show();
            launchScanner();
        }
	}

	@Override
	public void onTrackingUpdate(State state) {
	}

    @Override
    public boolean initTrackers() {
        boolean result = true;
        // initTracker returns null on failure, and returning false tells the session that
        // initialization failed.
        if (TrackerManager.getInstance().initTracker(ObjectTracker.getClassType()) == null) {
            Log.d("VideoPlayback", "Failed to initialize ObjectTracker.");
            result = false;
        }
        return result;
    }

    @Override
    public boolean loadTrackersData() {
        // Creates a dataset on the object tracker, loads the target database chosen from gameId
        // and activates it. Returns false if any step fails. If the load fails, dataSet is left
        // assigned, so unloadTrackersData can still destroy it.
        ObjectTracker objectTracker = (ObjectTracker) TrackerManager.getInstance().getTracker(ObjectTracker.getClassType());
        boolean result;
        if (objectTracker == null) {
            Log.d("VideoPlayback",
                    "Failed to load tracking data set because the ObjectTracker has not been initialized.");
            result = false;
        } else {
            dataSet = objectTracker.createDataSet();
            if (dataSet == null) {
                Log.d("VideoPlayback", "Failed to create a new tracking data.");
                result = false;
            } else {
                // Each game has its own target database in the app resources
                String dataSetFile;
                if (GlobalState.gameId == 1) {
                    dataSetFile = "raz_english_tv.xml";
                } else if (GlobalState.gameId == 2) {
                    dataSetFile = "raz_english_puzzle.xml";
                } else if (GlobalState.gameId == 3) {
                    dataSetFile = "raz_english_training1.xml";
                } else if (GlobalState.gameId == 4) {
                    dataSetFile = "raz_english_training3.xml";
                } else if (GlobalState.gameId == 5) {
                    dataSetFile = "raz_english_gpz.xml";
                } else if (GlobalState.gameId == 7) {
                    dataSetFile = "raz_english_ebook1.xml";
                } else if (GlobalState.gameId == 8) {
                    dataSetFile = "raz_english_ebook2.xml";
                } else if (GlobalState.gameId == 9) {
                    dataSetFile = "raz_english_ebook3.xml";
                } else if (GlobalState.gameId == 6) {
                    dataSetFile = "raz_english_coloregg_tv.xml";
                } else if (GlobalState.gameId == 10) {
                    dataSetFile = "raz_english_wutaiju.xml";
                } else if (GlobalState.gameId == 14) {
                    dataSetFile = "raz_english_word2.xml";
                } else {
                    // Unknown gameId values share the puzzle database with game 2, the same
                    // fallback that onCreate uses for names.
                    dataSetFile = "raz_english_puzzle.xml";
                }
                if (!dataSet.load(dataSetFile, 1)) {
                    Log.d("VideoPlayback", "Failed to load data set.");
                    return false;
                }
                if (!objectTracker.activateDataSet(dataSet)) {
                    Log.d("VideoPlayback", "Failed to activate data set.");
                    result = false;
                } else {
                    Log.d("VideoPlayback", "Successfully loaded and activated data set.");
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean startTracking() {
        boolean result = true;
        Tracker objectTracker = TrackerManager.getInstance().getTracker(ObjectTracker.getClassType());
        if (objectTracker != null) {
            // Tracking starts before the hint is set. The camera switch in menuProcess calls this
            // method again after restarting the camera.
            objectTracker.start();
            // Maximum number of image targets tracked at the same time
            if (GlobalState.gameId == 2) {
                // Game 2 allows two targets to be tracked at once, presumably so two puzzle cards
                // can be seen together, while all other games allow one.
                Vuforia.setHint(0L, 2);
            } else {
                Vuforia.setHint(0L, 1);
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean stopTracking() {
        boolean result = true;
        // Returns false only when no object tracker exists.
        Tracker objectTracker = TrackerManager.getInstance().getTracker(ObjectTracker.getClassType());
        if (objectTracker != null) {
            objectTracker.stop();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean unloadTrackersData() {
        // Deactivates the dataset only if it is the active one, then destroys it. dataSet is set
        // to null even when either step fails, so a later call treats it as already gone. A null
        // dataSet counts as success.
        boolean result = false;
        ObjectTracker objectTracker = (ObjectTracker) TrackerManager.getInstance().getTracker(ObjectTracker.getClassType());
        if (objectTracker == null) {
            Log.d("VideoPlayback",
                    "Failed to destroy the tracking data set because the ObjectTracker has not been initialized.");
        } else if (dataSet != null) {
            if (objectTracker.getActiveDataSet() == dataSet && !objectTracker.deactivateDataSet(dataSet)) {
                Log.d("VideoPlayback",
                        "Failed to destroy the tracking data set StonesAndChips because the data set could not be deactivated.");
                result = false;
            } else if (!objectTracker.destroyDataSet(dataSet)) {
                Log.d("VideoPlayback", "Failed to destroy the tracking data set StonesAndChips.");
                result = false;
            } else {
                result = true;
            }
            dataSet = null;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean deinitTrackers() {
        // Always reports success, whatever deinitTracker does.
        TrackerManager.getInstance().deinitTracker(ObjectTracker.getClassType());
        return true;
    }

    /**
     * The command ids given here are the case labels in menuProcess: -1 back, 1 extended tracking,
     * 2 focus, 3 flash, 4 scale (API 14 and later) and 5/6 front/back camera. The initial toggle
     * states come from continuousFocusOn and scaledOn.
     */
    private void buildMenu() {
		SampleAppMenuGroup group;
		
		group = appMenu.addGroup("", false);
		group.addItem(getString(R.string.menu_back), -1);
		
		group = appMenu.addGroup("", true);
        group.addToggle(getString(R.string.menu_extended_tracking), 1, false);
        group.addToggle(getString(R.string.menu_continuous_autofocus),
                        2, continuousFocusOn);

        flashMenuItem = group.addToggle(getString(R.string.menu_flash), 3, false);
		if (Build.VERSION.SDK_INT >= 14)
		group.addToggle(getString(R.string.menu_scale), 4, scaledOn);	
		
		/**
		 * Whether or not to show the front back option depends on the number of
		 * cameras on the device here we are checking for 2 or more
		 */
		boolean isDualCam = false;
		
		boolean isCamFront = false;
		boolean isCamBack = false;
		
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		      
		// Scans every camera by facing. The front/back group is offered only when at least one
		// front-facing and one back-facing camera exist.
		for (int camIndex = 0; camIndex < Camera.getNumberOfCameras(); camIndex++) {
		  Camera.getCameraInfo(camIndex, cameraInfo);
		  if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
		    isCamFront = true;
		  } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
		    isCamBack = true;
		  }
		}

		if (isCamBack && isCamFront)
			isDualCam = true;

		if(isDualCam)
		{
			group = appMenu.addGroup(getString(R.string.menu_camera), true);
	        group.addOption(getString(R.string.menu_camera_front), 5, false);
	        group.addOption(getString(R.string.menu_camera_back), 6, true);
		}
		
        appMenu.build();
	}

    @Override
    public boolean menuProcess(int command) {

        // Returns false when the requested change failed, so the menu can leave its control
        // unchanged. Back and unknown commands return true.
        boolean result = true;

        switch (command) {
            // Back
            case -1:
                finish();
                break;

            // Extended tracking
            case 1:
            	result = true;
				// The same action, start or stop, is applied to every trackable according to the
				// current state. A single failure keeps extendedTrackingOn unchanged.
				for (int tIdx = 0; tIdx < dataSet.getNumTrackables(); tIdx++) {
					Trackable trackable = dataSet.getTrackable(tIdx);
					if (!extendedTrackingOn) {
						if (!trackable.startExtendedTracking()) {
							Log.e("VideoPlayback",
									"Failed to start extended tracking target");
							result = false;
						} else {
							Log.d("VideoPlayback",
									"Successfully started extended tracking target");
						}
					} else {
						if (!trackable.stopExtendedTracking()) {
							Log.e("VideoPlayback",
									"Failed to stop extended tracking target");
							result = false;
						} else {
							Log.d("VideoPlayback",
									"Successfully started extended tracking target");
						}
					}
				}

				if (result)
					extendedTrackingOn = !extendedTrackingOn;

                break;

            // Flash
            case 3:

                // The torch is set to the opposite of torchOn. On failure, the message describes
                // the change that was attempted.
                result = CameraDevice.getInstance().setFlashTorchMode(!torchOn);

                if (result) {
                    torchOn = !torchOn;
                } else {
                    showToast(getString(torchOn ? R.string.menu_flash_error_off
                            : R.string.menu_flash_error_on));
                    Log.e("VideoPlayback",
                            getString(torchOn ? R.string.menu_flash_error_off
                                    : R.string.menu_flash_error_on));
                }
                break;

            // Front or rear camera
            case 5:
            case 6:

                // The flash toggle is unchecked before the camera restarts, so the menu no longer
                // shows the flash as on after the switch.
                if (flashMenuItem != null && torchOn) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((Switch) flashMenuItem).setChecked(false);
                    } else {
                        ((CheckBox) flashMenuItem).setChecked(false);
                    }
                }

            	// The camera is stopped and started again in the chosen direction, 5 for front and
            	// anything else for back. Tracking is then started again even when startCamera
            	// failed.
            	vuforiaSession.stopCamera();
                
                try
                {
                	vuforiaSession.startCamera(
                		(command == 5) ? CameraDevice.CAMERA_DIRECTION.CAMERA_DIRECTION_FRONT : CameraDevice.CAMERA_DIRECTION.CAMERA_DIRECTION_BACK);
                } catch (VuforiaException e)
                {
                    showToast(e.getString());
                    Log.e("VideoPlayback", e.getString());
                    result = false;
                }
                startTracking();
                break;

            // Continuous autofocus
            case 2:

                // Switches between normal and continuous autofocus. continuousFocusOn changes only
                // when setFocusMode accepts the new mode.
                if (continuousFocusOn) {
                    result = CameraDevice.getInstance().setFocusMode(CameraDevice.FOCUS_MODE.FOCUS_MODE_NORMAL);
                    if (result) {
                        continuousFocusOn = false;
                    } else {
                        showToast(getString(R.string.menu_contAutofocus_error_off));
                        Log.e("VideoPlayback", getString(R.string.menu_contAutofocus_error_off));
                    }
                } else {
                    result = CameraDevice.getInstance().setFocusMode(CameraDevice.FOCUS_MODE.FOCUS_MODE_CONTINUOUSAUTO);
                    if (result) {
                        continuousFocusOn = true;
                    } else {
                        showToast(getString(R.string.menu_contAutofocus_error_on));
                        Log.e("VideoPlayback", getString(R.string.menu_contAutofocus_error_on));
                    }
                }

                break;
				
			// Scale
			case 4:
				
				// The flag is flipped before the loop, so each restarted player picks up the new
				// scale setting.
				scaledOn = !scaledOn;
				
				// Need to replay the videos with the new setting
				// Replaying the video inline is not supported, so we will pause the video if playing
				// and start it again
				for (int i = 0; i < videoPlayers.length; i++)
				{
					// Only players that are currently playing are paused and played again from
					// their stored seekPositions entry. Paused and stopped players are not
					// touched.
					if (videoPlayers[i].getStatus() == PlayerStatus.PLAYING)
					{
						videoPlayers[i].pause();
						videoPlayers[i].play(true, seekPositions[i]);
					}
				}
				break;
				
			default:
				break;
        }
        
        return result;
    }
}
