/*
 * Dispatches Level1_1Activity's messages. Messages 0 and 1 carry an Integer time index in obj.
 * Message 0 refreshes hints and status, fetches the needed answer while answering, plays the
 * matching sound, shows nextButton at qipaoIndex[3] and checks whether everything is answered.
 * Message 1 checks bubbles and turns answering on once index equals currentVP[3]. Messages 2 and
 * 20 act only when their serial equals playSign.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
			activity.autoFlikr = false;
			activity.refreshHint();
			activity.updateStatusFromTable();
			if (activity.isAnswering) {
				activity.getNeedAnswer();
			}
			// 播放对应音效
			activity.isNeedPlayDes3(targetTime);
			// 最后一项时显示下一步按钮
			if (activity.qipaoIndex[3] == targetTime) {
				activity.placeView1(activity.nextButton, 8);
				activity.nextButton.setVisibility(View.VISIBLE);
			}
			activity.judgeAllAnswered();
			break;
		}

		case 1: {
			// 答题阶段消息：检查是否到达答案序列起始点
			int targetTime = (Integer) msg.obj;
			activity.checkPaopao(targetTime);
			if (activity.index == activity.currentVP[3]) {
				activity.isAnswering = true;
			}
			break;
		}

		case 2: {
			// 启动视频播放和循环导航线程
			int playSerial = (Integer) msg.obj;
			// A serial other than playSign belongs to an older play sequence, so the message is
			// dropped instead of seeking.
			if (activity.videoView != null && activity.playSign == playSerial) {
				activity.videoView.seekTo(activity.startTime);
				activity.handleVideoStart(playSerial);
			}
			break;
		}

		case 20: {
			// 跳转到指定段
			int seekIndex = Integer.valueOf(msg.arg1);
			int serial = Integer.valueOf(msg.arg2);
			if (activity.videoView != null && activity.playSign == serial) {
				activity.circlePlayAudio(seekIndex);
			}
			break;
		}
		}
	}
}
