package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.utils.ConstantRaz4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Quiz04ActivityTest extends QuizPlay {

	VideoView video;
	View next, answerButton, skip;
	View[] options;

	@Before
	public void startQuiz() {
		start(4);
		video = (VideoView) quiz.findViewById(R.id.video);
		next = quiz.findViewById(R.id.nextButton);
		answerButton = quiz.findViewById(R.id.answerButton);
		skip = quiz.findViewById(R.id.raz4_quiz_skip_btn);
		options = new View[] { quiz.findViewById(R.id.raz4_quiz_answerone_btn),
				quiz.findViewById(R.id.raz4_quiz_answertwo_btn), quiz.findViewById(R.id.raz4_quiz_answerthree_btn) };
	}

	/** A waiting step whose controls the screen has put up (message 0 clears highlightEnabled). */
	boolean waiting() {
		return ConstantRaz4.timeQuizi04[row("stepIndex")][4] == 1
				&& !(Boolean) ReflectionHelpers.getField(quiz, "highlightEnabled");
	}

	int answer(int step) {
		return LookupTables.findValue(LookupTables.optionTable, step, 0);
	}

	/** The answer button or next on the steps, the right option on each question. */
	boolean answerRight() {
		int step = row("stepIndex");
		if (waiting() && answer(step) != -1) {
			options[answer(step)].performClick();
		} else if (waiting() && shown(next)) {
			next.performClick();
		} else if (waiting() && shown(answerButton)) {
			answerButton.performClick();
		}
		return false;
	}

	@Test
	public void playedThroughOpensTheIsland4Reward() throws Exception {
		play(video, 30000, this::answerRight);
		assertTrue(quiz.isFinishing());
		assertReward(19);
	}

	/** Up to five wrong picks in the first part replay the question; one more fails it, and skip begins again. */
	@Test
	public void tooManyWrongPicksFailThePartAndSkipBeginsAgain() throws Exception {
		play(video, 20000, () -> {
			int step = row("stepIndex");
			if (step == LookupTables.failStepFirst) {
				return shown(skip);
			}
			if (waiting() && answer(step) != -1) {
				assertEquals(LookupTables.optionTable[0][0], step);
				options[(answer(step) + 1) % 3].performClick();
				return false;
			}
			return answerRight();
		});
		assertEquals(6, row("wrongCount"));
		assertEquals(LookupTables.failStepFirst, row("stepIndex"));
		skip.performClick();
		assertEquals(1, row("stepIndex"));
	}
}
