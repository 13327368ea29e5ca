/*
 * Handles messages for IslandActivity and reads and writes only that activity's fields. Message 0
 * carries the chosen index in obj. When that index still matches int_chooseid, it focuses the
 * matching level button, records the focus position and may start the hand scale animation.
 * Message 2 seeks the video to int_startNumber and starts progress tracking, and message 3 asks
 * the activity whether the played segment is complete.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.renlavex.raz_tv.utils.CommonUtil;

/**
 * IslandActivity 消息处理器 - 处理各种 UI 事件
 */
class IslandHandler extends Handler {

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
			// obj must be an Integer: a null or any other type throws here, before isStart is
			// touched.
			int progress = (Integer) msg.obj;
			// A stale progress value sets isStart back to true and returns without moving
			// focus.
			activity.isStart = false;
			if (progress != activity.int_chooseid) {
				activity.isStart = true;
				return;
			}
			// Choices outside 0 to 5 change no focus but still reach the animation step below.
			if (activity.int_chooseid == 0)
			{
				CommonUtil.setBtnFocus(activity.islandLevel1);
				activity.setIslandFocusPosition(0);
			}
			else if (activity.int_chooseid == 1)
			{
				CommonUtil.setBtnFocus(activity.islandLevel2);
				activity.setIslandFocusPosition(1);
				}
			else if (activity.int_chooseid == 2)
			{
				CommonUtil.setBtnFocus(activity.islandLevel3);
				activity.setIslandFocusPosition(2);
				}
			else if(activity.int_chooseid == 3)
			{
				CommonUtil.setBtnFocus(activity.islandLevel4);
				activity.setIslandFocusPosition(3);
				}
			else if (activity.int_chooseid == 4)
			{
				// Inside this branch int_chooseid is 4, so the last operand is false. Level 5 gets
				// focus only on islands 2 and 3; elsewhere level 1 is focused and the focus
				// position is left unchanged.
				if(activity.islandFlag !=  2 && activity.islandFlag != 3 || activity.int_chooseid != 4)
					CommonUtil.setBtnFocus(activity.islandLevel1);
				else
				{
					CommonUtil.setBtnFocus(activity.islandLevel5);
				   activity.setIslandFocusPosition(4);
				}
			
					
				}
			else if (activity.int_chooseid == 5)
			{
				// Level 6 is reachable only on island 3; other islands fall back to level 1
				// without updating the focus position.
				if(activity.islandFlag == 3 && activity.int_chooseid == 5)
				{
					CommonUtil.setBtnFocus(activity.islandLevel6);
					activity.setIslandFocusPosition(5);
					
				}
			else	CommonUtil.setBtnFocus(activity.islandLevel1);
			}

			// 根据岛屿启动手部动画
			if (activity.islandFlag == 2) {
				if (activity.int_chooseid <= 5) {
					activity.left_Hand_Dialog_view = (ImageView) activity.mutual
							.startScaleAnimation(activity.left_Hand_Dialog_view);
				}
			} else if(activity.islandFlag == 3)
			{    
				 if(activity.int_chooseid <= 6){
						activity.left_Hand_Dialog_view = (ImageView) activity.mutual
								.startScaleAnimation(activity.left_Hand_Dialog_view);
					  }
			}else {
				// The nested tests reduce to int_chooseid <= 3, so on islands other than 2 and 3
				// choice 4 gets no animation.
				if (activity.int_chooseid <= 4) {
					if (activity.int_chooseid <= 3) {
						activity.left_Hand_Dialog_view = (ImageView) activity.mutual
								.startScaleAnimation(activity.left_Hand_Dialog_view);
					}
				}
			}
			break;
		}

		// ===== 跳到起始位置并启动进度线程 =====
		case 2: {
			if (activity.myVideoView != null) {
				activity.myVideoView.seekTo(activity.int_startNumber);
				activity.performProgress();
			}
			break;
		}

		// ===== 段落播放完成检测 =====
		case 3: {
			activity.checkVideoProgressComplete();
			break;
		}

		default:
			break;
		}
	}
}
