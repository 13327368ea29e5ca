/*
 * Handles Level3_1Activity's messages. Message 0 advances one step, plays the bubble sound for the
 * destination in obj and checks for the step's end. Message 1 starts a Level3DelayedMessageTask
 * that later posts 8. Message 2 seeks to segmentStart and starts the playback loop only when its
 * serial equals segmentSerial. Message 8 shows the buttons for a step, and message 9 moves to the
 * success screen.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

/**
 * 第3关 - 消息处理
 */
class Level3Handler extends Handler {
	final Level3_1Activity activity;
	Level3Handler(Level3_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// 推进步骤并播放对应音效
		case 0: {
			int destination = (Integer) msg.obj;
			activity.hintPending = false;
			// Every branch calls advanceStep, so the step moves exactly once however these
			// conditions fall.
			if (activity.selectedCount <= 3 && destination == activity.checkpoints[3] + 1) {
				activity.advanceStep();
			} else if (activity.currentStep == activity.checkpoints[0] + 1
					&& activity.lastNodeReached) {
				activity.advanceStep();
			} else if (activity.currentStep == activity.checkpoints[1] + 1
					&& activity.lastNodeReached) {
				activity.advanceStep();
			} else if (activity.currentStep == activity.checkpoints[2] + 1
					&& activity.lastNodeReached) {
				activity.advanceStep();
			} else {
				activity.advanceStep();
			}
			activity.playPaopaoSound(destination);
			activity.checkStepEnd();
			break;
		}

		// 启动延迟线程，延迟后发送消息8
		case 1: {
			int targetIndex = (Integer) msg.obj;
			new Thread(new Level3DelayedMessageTask(this ,targetIndex)).start();
			break;
		}

		case 2: {
			int playSerial = (Integer) msg.obj;
			if (activity.videoView != null && activity.segmentSerial == playSerial) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startPlaybackLoop(playSerial);
			}
			break;
		}

		case 8: {
			int currentValue = (Integer) msg.obj;
			activity.showButtonsForStep(currentValue);
			break;
		}

		case 9: {
			activity.goToSuccess();
			break;
		}
		}
	}
}
