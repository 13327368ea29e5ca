package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.renlavex.raz_tv.utils.CommonUtil;

/**
 * IslandActivity 消息处理器 - 处理各种 UI 事件
 */
class IslandHandler extends Handler {

	/**
	 * Message 0 focuses a level button and shows the hand, message 2 seeks and restarts progress,
	 * message 3 checks segment end.
	 */
	final IslandActivity activity;

	IslandHandler(IslandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// ===== 序号匹配时设置关卡按钮焦点并显示手势 =====
		case 0: {
			int progress = (Integer) msg.obj;
			// A stale progress value sets sendProgress back to true and returns without moving
			// focus.
			activity.sendProgress = false;
			if (progress != activity.currentLevel) {
				activity.sendProgress = true;
				return;
			}
			if (activity.currentLevel == 0)
			{
				CommonUtil.setBtnFocus(activity.levelButton1);
				activity.showHandAt(0);
			}
			else if (activity.currentLevel == 1)
			{
				CommonUtil.setBtnFocus(activity.levelButton2);
				activity.showHandAt(1);
				}
			else if (activity.currentLevel == 2)
			{
				CommonUtil.setBtnFocus(activity.levelButton3);
				activity.showHandAt(2);
				}
			else if(activity.currentLevel == 3)
			{
				CommonUtil.setBtnFocus(activity.levelButton4);
				activity.showHandAt(3);
				}
			else if (activity.currentLevel == 4)
			{
				// Level 4 focuses button 5 only on islands 2 and 3, and level 5 focuses button 6
				// only on island 3; in all other cases focus falls back to button 1.
				if(activity.islandIndex !=  2 && activity.islandIndex != 3 || activity.currentLevel != 4)
					CommonUtil.setBtnFocus(activity.levelButton1);
				else
				{
					CommonUtil.setBtnFocus(activity.levelButton5);
				   activity.showHandAt(4);
				}
			
					
				}
			else if (activity.currentLevel == 5)
			{
				if(activity.islandIndex == 3 && activity.currentLevel == 5)
				{
					CommonUtil.setBtnFocus(activity.levelButton6);
					activity.showHandAt(5);
					
				}
			else	CommonUtil.setBtnFocus(activity.levelButton1);
			}

			// 根据岛屿启动手部动画
			if (activity.islandIndex == 2) {
				// The hand animates up to level 5 on island 2, up to level 6 on island 3, and up
				// to level 3 elsewhere.
				if (activity.currentLevel <= 5) {
					activity.handImage = (ImageView) activity.animationHelper
							.startScaleAnimation(activity.handImage);
				}
			} else if(activity.islandIndex == 3)
			{    
				 if(activity.currentLevel <= 6){
						activity.handImage = (ImageView) activity.animationHelper
								.startScaleAnimation(activity.handImage);
					  }
			}else {
				if (activity.currentLevel <= 4) {
					if (activity.currentLevel <= 3) {
						activity.handImage = (ImageView) activity.animationHelper
								.startScaleAnimation(activity.handImage);
					}
				}
			}
			break;
		}

		// ===== 跳到起始位置并启动进度线程 =====
		case 2: {
			if (activity.videoView != null) {
				activity.videoView.seekTo(activity.startPosition);
				activity.startProgressThread();
			}
			break;
		}

		// ===== 段落播放完成检测 =====
		case 3: {
			activity.checkSegmentEnd();
			break;
		}

		default:
			break;
		}
	}
}
