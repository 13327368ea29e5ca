/*
 * Shows a grid of 20 level names, five per continent, and on each click decides whether the cell
 * is locked, limited by purchase tier, needs its data downloaded, needs login, or can open the
 * game-selection screen. onResume reads the login state. Normally it then refreshes the grid and
 * starts looping music. After onActivityResult sees request code 1, it instead starts a background
 * fetch of purchase info, and the handler's message 0 calls refreshData when that fetch is done.
 * refreshData rebuilds the adapter only when progress changed or a refresh is forced, and
 * otherwise just redraws. onPause stops and releases both players.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.adapter.LevelAdapter;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.LoginRedirector;
import com.renlavex.raz_tv.dialog.ResourceLoadChecker;
import com.renlavex.raz_tv.helper.HomeSdkManager;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家关卡选择
 */
public class CountrySelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GridView gridView;
	private List<String> countryNames;

	/**
	 * Screen size relative to a 1280x720 design base, set in initData; e.g. a 1920-wide screen
	 * gives scaleX 1.5. Both values are passed to the adapter.
	 */
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	/**
	 * Progress value the grid was last built with; 0 also means no adapter exists yet, so
	 * refreshData always builds one then.
	 */
	private int currentLevel = 0;
	private int selectedPosition = 0;
	private String processValue = "";
	/**
	 * Purchase tier read in refreshData; onItemClick uses it to limit which unlocked cells may be
	 * entered.
	 */
	private int status = 0;
	LevelAdapter adapter;

	/**
	 * Package-visible so the starter runnables can reach the players; each is null before
	 * creation, if creation failed, or after stopMedia.
	 */
	MediaPlayer bgMusic = null;
	MediaPlayer soundEffect = null;
	Context context9;
	private boolean isLogin = false;
	/**
	 * Set by onActivityResult for request code 1; it makes onResume fetch purchase info and forces
	 * the next refreshData to rebuild the grid.
	 */
	private boolean needRefresh = false;
	/**
	 * Built with the activity on the main thread, so its messages run there.
	 */
	Handler handler = new CountrySelHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_countrysel);
		initData();
		initViews();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		context9 = this;
		scaleX = screenWidth / (float) 1280;
		scaleY = screenHeight / (float) 720;
		countryNames = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			countryNames.add("country_" + (i + 1));
		}
	}

	/**
	 * 播放背景音乐
	 */
	private void playBackgroundMusic(int resId) {
		// Makes a new player on each call; stopMedia in onPause releases the previous one. create
		// can return null, and the starter checks for that.
		bgMusic = MediaPlayer.create(context9, resId);
		new Thread(new BackgroundMusicStarter(this)).start();
	}

	/**
	 * 打开游戏选择界面
	 */
	private void openCountryGameSel(int levelIndex, int continentIndex) {
		startActivity(new Intent(context9, CountryGameSelActivity.class).putExtra("index", levelIndex).putExtra("continents", continentIndex));
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.country_grid_view);
		gridView.setOnItemSelectedListener(new CountrySelItemSelectedListener(this));
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cells run five per continent: e.g. position 7 is continent 1, level 2.
		int levelIndex = position % 5;
		int continentIndex = position / 5;
		// Progress counts one extra step per earlier continent, so a cell's index is its position
		// plus continentIndex; e.g. position 6 has index 7 and opens only once currentLevel
		// reaches 7.
		boolean isLocked = continentIndex * 5 + levelIndex + continentIndex >= (currentLevel + 1) ? true : false;
		if (isLocked) {
			playSoundEffect();
		} else {// 解锁

			// 根据购买状态限制可进入的关卡
			if (status < 1) {
				// Tier below 1 lets only positions 0 and 1 through; other cells go to login when
				// Tools.isMiGutv holds, else to the purchase prompt, and stop here.
				if (!(continentIndex == 0 && levelIndex == 0) && !(continentIndex == 0 && levelIndex == 1)) {
					if (Tools.isMiGutv(context9)) {
						HomeSdkManager.checkLogin(context9);
					} else {
						showPurchasePrompt();
					}
					return;
				}
			} else if (status == 1) {
				// Tier 1 allows continents 0 and 1 and only the first cell of continent 2
				// (position 10); any tier above 1 skips both checks.
				if (continentIndex >= 2) {

					if (!(continentIndex == 2 && levelIndex == 0)) {
						if (Tools.isMiGutv(context9)) {
							HomeSdkManager.checkLogin(context9);
						} else {
							showPurchasePrompt();
						}
						return;
					}
				}

			}
			
			//检测数据是否需要下载
			ResourceLoadChecker checker=new ResourceLoadChecker();
			// A true result sends the player to download first; login is checked only once the
			// data is present.
			if(checker.checkEpisodeVideo(continentIndex, levelIndex)){
				//下载数据
				startDownload(continentIndex, levelIndex);
			}else if(isLogin){
				openCountryGameSel(levelIndex, continentIndex); // 客户端打开选关界面
			}else{
				if(Tools.isMiGutv(context9)){
					HomeSdkManager.checkLogin(context9);
				}else{
					showPurchasePrompt();
				}
			}
			
		}
	}
	
	private void startDownload(int continentIndex,int levelIndex){
		//检测WIFI
		WifiManager mWifiManager=null;
		mWifiManager = (WifiManager) context9.getSystemService(Context.WIFI_SERVICE);
		// A download starts only when Wi-Fi is enabled or Ethernet is reported; otherwise a toast
		// asks for Wi-Fi and nothing else happens.
		if(mWifiManager.isWifiEnabled()||MyToast.checkEthernet(context9)){
			//显示下载窗口
			DownloadHelper.showDownloadDialog(context9, continentIndex, levelIndex, rootPath,3,false);
		}else{
		         Toast.makeText(context9, "请在WIFI环境下进行下载", Toast.LENGTH_SHORT).show();
		         new MyToast().showTextToast(context9, "");

		}
	}

	/**
	 * 刷新数据
	 */
	final void refreshData() {
		// Progress is stored as a string, and CommonUtil turns it into the level count used for
		// locking.
		processValue = new CacheSp().spGetCountryLevel(context9);
		
		System.out.println("processValue :"+processValue);
		
		int currentLevelValue = CommonUtil.countryProgress(context9, processValue);

		System.out.println("currentLevelValue :"+currentLevelValue);
		
		// When Tools.isMiGutv holds, the tier becomes 2 only if the SDK reports login; otherwise
		// it keeps its previous value.
		if (Tools.isMiGutv(context9)) {
			if (HomeSdkManager.isLogin) {
				status = 2;
			}
		} else {
			status = new CacheSp().getBuyAdvancedArticlesStatus(context9);
		}
		System.out.println("----------- refreshData status :"+status);
		System.out.println("----------- refreshData currentLevel :"+currentLevel);
		
		// 判断关卡进度是否发生改变，是否需要重新刷新，若不需要只刷新状态信息
		if (currentLevel == 0 || currentLevel != currentLevelValue || needRefresh) {
			needRefresh = false;
			System.out.println("******************************" );
			// Updated before building, so the adapter gets the new value for both of its level
			// arguments.
			currentLevel = currentLevelValue;
			adapter = new LevelAdapter(context9, countryNames, screenWidth,
					currentLevelValue, scaleX, scaleY, currentLevel, status);
			gridView.setAdapter(adapter);

			// Progress maps to a grid position minus one per earlier continent, e.g. 13 gives 11;
			// anything above 22 clamps to the last cell, 19.
			if (currentLevelValue > 22) {
				selectedPosition = 19;
			} else if (currentLevelValue > 17) {
				selectedPosition = currentLevelValue - 3;
			} else if (currentLevelValue > 11) {
				selectedPosition = currentLevelValue - 2;
			} else if (currentLevelValue > 5) {
				selectedPosition = currentLevelValue - 1;
			} else {
				selectedPosition = currentLevelValue;
			}

			gridView.setSelection(selectedPosition);
		} else {
			// Relies on an adapter from an earlier rebuild, which the currentLevel == 0 test
			// ensures exists.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 进行购买操作
	 */
	private void showPurchasePrompt() {
    new LoginRedirector().startPurchaseOrLogin(context9,"1","1200000");
	}

	/**
	 * 播放音效
	 */
	private void playSoundEffect() {
		// Releases the previous sound first, so repeated clicks on locked cells leave only one
		// player.
		if (soundEffect != null) {
			soundEffect.stop();
			soundEffect.release();
			soundEffect = null;
		}
		soundEffect = MediaPlayer.create(context9, R.raw.error);
		new Thread(new SoundEffectStarter(this)).start();
	}

	/**
	 * 关闭音频播放器
	 */
	private void stopMedia() {
		// Exceptions from stop or release are printed and swallowed, so onPause always completes.
		try {
			if (bgMusic != null) {
				bgMusic.stop();
				bgMusic.release();
				bgMusic = null;
			}
			if (soundEffect != null) {
				soundEffect.stop();
				soundEffect.release();
				soundEffect = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取价格列表
	 */
	private void getPurchasesList() {
		// Without a connection only a toast shows, and no refresh follows, since refreshData runs
		// from the loader's message.
		if (!new MyToast().hasInternetConnection(context9)) {
			new MyToast().showTextToast(context9, "网络异常，请先检查网络是否连接");
			return;
		}
		new Thread(new BuyInfoLoader(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 forces a refresh on return and 2 clears it; other codes leave the flag
		// unchanged.
		switch (requestCode) {
		case 1:
			needRefresh = true;
			break;
		case 2:
			needRefresh = false;
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so onItemClick uses the current login state.
		isLogin = User.isLogin(context9);
		System.out.println("=========== onResume() ======= toPayMent =======" + needRefresh);
		// After a purchase return, the grid waits for the fetched purchase info, and the music is
		// not restarted on this pass.
		if (needRefresh) {
			// 刷新用户价格价格中心
			getPurchasesList();
		} else {
			refreshData();
			playBackgroundMusic(R.raw.bgm_03);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopMedia();
	}

}
