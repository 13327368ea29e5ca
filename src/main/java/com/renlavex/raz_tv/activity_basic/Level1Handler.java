package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

/**
 * 第1关 - 消息处理
 */
class Level1Handler extends Handler {
	final Level1_1Activity activity;
	Level1Handler(Level1_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 0: {
			// 播放阶段消息：更新界面和焦点状态
			int targetTime = (Integer) msg.obj;
			activity.autoPlay = false;
			activity.refreshHint();
			activity.updateStatusFromTable();
			if (activity.answerPending) {
				activity.focusAnswerButton();
			}
			// 播放对应音效
			activity.playSoundIfListed(targetTime);
			// 最后一项时显示下一步按钮
			if (activity.finalIndices[3] == targetTime) {
				activity.placeViewFromTable(activity.nextButton, 8);
				activity.nextButton.setVisibility(0);
			}
			activity.checkSegmentFinished();
			break;
		}

		case 1: {
			// 答题阶段消息：检查是否到达答案序列起始点
			int targetTime = (Integer) msg.obj;
			activity.showRewardButtons(targetTime);
			if (activity.currentIndex == activity.startIndices[3]) {
				activity.answerPending = true;
			}
			break;
		}

		case 2: {
			// 启动视频播放和循环导航线程
			int playSerial = (Integer) msg.obj;
			// playToken makes messages from an older run do nothing.
			if (activity.videoView != null && activity.playToken == playSerial) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startProgressThread(playSerial);
			}
			break;
		}

		case 20: {
			// 跳转到指定段
			int seekIndex = Integer.valueOf(msg.arg1);
			int serial = Integer.valueOf(msg.arg2);
			if (activity.videoView != null && activity.playToken == serial) {
				activity.seekToSegment(seekIndex);
			}
			break;
		}
		}
	}
}
