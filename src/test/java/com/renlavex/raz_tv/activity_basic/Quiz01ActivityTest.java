package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Quiz01ActivityTest extends QuizPlay {

	int[][] table;
	VideoView video;
	View next, restart;
	/** answer (0..2) -> button: placed at 4, 5, 6 as choice 1, 3, 2 */
	View[] choices;

	@Before
	public void fastClip() {
		table = Constant.timeQuizi01;
		Constant.timeQuizi01 = fast(table);
		start(1);
		video = (VideoView) quiz.findViewById(R.id.texture_view);
		next = quiz.findViewById(R.id.replay2);
		restart = quiz.findViewById(R.id.choice_4);
		choices = new View[] { quiz.findViewById(R.id.choice_1), quiz.findViewById(R.id.choice_3),
				quiz.findViewById(R.id.choice_2) };
	}

	@After
	public void restoreClip() {
		Constant.timeQuizi01 = table;
	}

	/** A waiting row whose controls the screen has put up (message 0 clears repeatAllowed). */
	boolean waiting() {
		return Constant.timeQuizi01[row("currentIndex")][4] == 1
				&& !(Boolean) ReflectionHelpers.getField(quiz, "repeatAllowed");
	}

	int answer(int row) {
		return LookupTables.lookupEvenColumn(LookupTables.partEightChoiceTable, row, 0);
	}

	/** Next on the steps, the right choice on each question. */
	boolean answerRight() {
		int row = row("currentIndex");
		if (waiting() && answer(row) != -1) {
			choices[answer(row)].performClick();
		} else if (waiting() && shown(next)) {
			next.performClick();
		}
		return false;
	}

	/**
	 * The rows played on the way to the reward take in every step, say-it and question row. Replay on the
	 * replay row plays that row again (offered again on its second pass); past it the button and its hint are
	 * hidden and a press moves nothing.
	 */
	@Test
	public void playedThroughOpensTheIsland1Reward() throws Exception {
		View replay = quiz.findViewById(R.id.replay), hint = quiz.findViewById(R.id.expect_image);
		int replayRow = LookupTables.partEightTenthMark;
		// a pass of the replay row long enough to press in
		Constant.timeQuizi01[replayRow][1] = Constant.timeQuizi01[replayRow][0] + 1000;
		Set<Integer> played = new HashSet<>();
		int[] replayOffers = { 0 };
		play(video, 20000, () -> {
			int row = row("currentIndex");
			played.add(row);
			if (row == replayRow && waiting() && shown(replay) && replayOffers[0]++ == 0) {
				replay.performClick();
				assertEquals(replayRow, row("currentIndex"));
				return false;
			}
			if (row > replayRow + 1 && row < LookupTables.partEightThirteenthMark) {
				assertFalse("replay or its hint shown at row " + row, shown(replay) || shown(hint));
				replay.performClick();
				assertTrue(row("currentIndex") <= LookupTables.partEightThirteenthMark);
			}
			return answerRight();
		});
		assertTrue(quiz.isFinishing());
		assertReward(4);
		assertTrue(replayOffers[0] > 1);
		for (int[] step : LookupTables.partEightStepPairs) {
			assertTrue("step row " + step[0] + " of " + played, played.contains(step[0]));
		}
		for (String[] sayIt : LookupTables.partEightLabels) {
			assertTrue("say-it row " + sayIt[0] + " of " + played, played.contains(Integer.valueOf(sayIt[0])));
		}
		for (int[] question : LookupTables.partEightChoiceTable) {
			assertTrue("question row " + question[0] + " of " + played, played.contains(question[0]));
		}
	}

	/** Up to partEightSixthMark wrong picks replay the question; one more fails the round, and restart begins again. */
	@Test
	public void tooManyWrongPicksFailTheRoundAndRestartBeginsAgain() throws Exception {
		play(video, 20000, () -> {
			int row = row("currentIndex");
			if (row == LookupTables.partEightEighthMark) {
				return shown(restart);
			}
			if (waiting() && answer(row) != -1) {
				assertEquals(LookupTables.partEightChoiceTable[0][0], row);
				choices[(answer(row) + 1) % 3].performClick();
			} else if (waiting() && shown(next)) {
				next.performClick();
			}
			return false;
		});
		assertEquals(LookupTables.partEightSixthMark + 1, row("wrongCountA"));
		assertEquals(LookupTables.partEightEighthMark, row("currentIndex"));
		restart.performClick();
		assertEquals(1, row("currentIndex"));
		assertEquals(0, row("wrongCountA"));
	}
}
