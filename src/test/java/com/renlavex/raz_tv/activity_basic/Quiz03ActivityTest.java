package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Quiz03ActivityTest extends QuizPlay {

	VideoView video;
	View next, replay, retry;
	/** answer (0..2) -> option A, B, C (B is option_button_3, C option_button_2) */
	View[] options;

	@Before
	public void startQuiz() {
		start(3);
		video = (VideoView) quiz.findViewById(R.id.videoView);
		next = quiz.findViewById(R.id.quiz03_next_button);
		replay = quiz.findViewById(R.id.quiz03_replay_button);
		retry = quiz.findViewById(R.id.quiz03_retry_button);
		options = new View[] { quiz.findViewById(R.id.quiz03_option_button_1),
				quiz.findViewById(R.id.quiz03_option_button_3), quiz.findViewById(R.id.quiz03_option_button_2) };
	}

	/** A waiting step whose controls the screen has put up (message 0 clears pendingMessage). */
	boolean waiting() {
		return Constant.timeQuizi03[row("stepIndex")][4] == 1
				&& !(Boolean) ReflectionHelpers.getField(quiz, "pendingMessage");
	}

	int answer(int step) {
		return LookupTables.findRangeValue(LookupTables.rangeTableU, step, 0);
	}

	/** Replay or next on the steps, the right option on each question. */
	boolean answerRight() {
		int step = row("stepIndex");
		if (waiting() && answer(step) != -1) {
			options[answer(step)].performClick();
		} else if (waiting() && shown(next)) {
			next.performClick();
		} else if (waiting() && shown(replay)) {
			replay.performClick();
		}
		return false;
	}

	@Test
	public void playedThroughOpensTheIsland3Reward() throws Exception {
		play(video, 20000, this::answerRight);
		assertTrue(quiz.isFinishing());
		assertReward(13);
	}

	/** Up to valueD wrong picks replay the question; one more fails the round, and retry begins again. */
	@Test
	public void tooManyWrongPicksFailTheRoundAndRetryBeginsAgain() throws Exception {
		play(video, 20000, () -> {
			int step = row("stepIndex");
			if (step == LookupTables.valueF) {
				return shown(retry);
			}
			if (waiting() && answer(step) != -1) {
				assertEquals(LookupTables.rangeTableU[0][0], step);
				options[(answer(step) + 1) % 3].performClick();
				return false;
			}
			return answerRight();
		});
		assertEquals(LookupTables.valueD + 1, row("errorCount"));
		assertEquals(LookupTables.valueF, row("stepIndex"));
		retry.performClick();
		assertEquals(0, row("errorCount"));
		assertTrue(row("stepIndex") < LookupTables.rangeTableU[0][0]);
	}
}
