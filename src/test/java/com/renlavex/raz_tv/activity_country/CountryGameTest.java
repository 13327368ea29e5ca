package com.renlavex.raz_tv.activity_country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.Tools;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * A country game played as CountryGameSelActivity starts it, to the result screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryGameTest {

	Application app = RuntimeEnvironment.getApplication();
	ActivityController<? extends Activity> game;
	ActivityController<CountryPassOverActivity> result;

	/** The sounds and music the screens play from the content folders: each a one-second clip. */
	@Before
	public void audio() {
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				new AudioService.AudioBinder(new AudioService()));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Destroying the screens stops their polling and closing threads. */
	@After
	public void end() {
		if (game != null) {
			game.pause().stop().destroy();
		}
		if (result != null) {
			result.pause().stop().destroy();
		}
		new Tools().deleteFile(new File(CommonConstant.raz_english_tv));
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** England's first game: the clip plays, the pages turn with the next button, four choices are answered. */
	@Test
	public void englandsFirstGameEndsOnTheResultScreenWhichSavesItsBitAndTheCoins() throws Exception {
		game = Robolectric.buildActivity(LevelEurope1_0Activity.class,
				new Intent(app, LevelEurope1_0Activity.class)).setup();
		LevelEurope1_0Activity england = (LevelEurope1_0Activity) game.get();
		ImageButton[] choices = { england.choiceButtonOne, england.choiceButtonTwo,
				england.choiceButtonThree, england.choiceButtonFour };
		int choicesAnswered = 0;
		long end = System.currentTimeMillis() + 30000;
		while (!england.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shown(england.nextButton)) {
				england.nextButton.performClick();
			} else if (shown(england.choicesLayout)) {
				for (ImageButton choice : choices) {
					if (shown(choice)) {
						choice.performClick();
						choicesAnswered++;
						break;
					}
				}
			} else if (!england.isFinishing()) {
				// a narration segment: the clip plays to its end (the shadowed VideoView moves only on seekTo)
				england.videoView.seekTo(1 << 30);
			}
			Thread.sleep(5);
		}
		assertTrue(england.isFinishing());
		assertEquals(4, choicesAnswered);
		Intent over = shadowOf(england).getNextStartedActivity();
		assertEquals(CountryPassOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals(1, over.getIntExtra("level", 0));
		assertEquals(0, over.getIntExtra("countryIndex", -1));

		int coins = CommonSharePreferences.getMyJinbi(app);
		result = Robolectric.buildActivity(CountryPassOverActivity.class, over).setup();
		CountryPassOverActivity screen = result.get();
		// England's slot gets the first game's bit; the country is not done, so the "+20" layout shows
		assertEquals("100000000000000000000000", new CacheSp().spGetCountryLevel(app));
		assertEquals(coins + 20, CommonSharePreferences.getMyJinbi(app));
		assertTrue(shown(screen.findViewById(com.renlavex.raz_tv.R.id.country_passover_failed_layout)));
	}

	@Test
	public void englandsSecondGamePlaysItsPrologueASecondAfterItOpens() throws Exception {
		game = Robolectric.buildActivity(LevelEurope1_1Activity.class,
				new Intent(app, LevelEurope1_1Activity.class)).setup();
		SoundPool sounds = ReflectionHelpers.getField(game.get(), "soundPool");
		String prologue = ConstantEp.path_reading01 + "2_1_prologue.mp3";
		long end = System.currentTimeMillis() + 5000;
		while (!shadowOf(sounds).wasPathPlayed(prologue) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(shadowOf(sounds).wasPathPlayed(prologue));
	}
}
