/*
 * Maps message codes to long toasts on the handler's looper: 1 request succeeded, 2 parameters
 * empty, 3 request failed, 4 login result, 5 event type not supported. Every branch reads
 * HomeSdkManager.appContext, so login must have set it before any message arrives.
 */
package com.renlavex.raz_tv.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// Codes outside 1 to 5 fall through the switch and are ignored.
		switch (msg.what) {
		case 1:
			Toast.makeText(HomeSdkManager.appContext.getApplicationContext(),
					"请求成功", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(HomeSdkManager.appContext.getApplicationContext(),
					"参数异常，参数不能为空", Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(HomeSdkManager.appContext.getApplicationContext(),
					"请求失败", Toast.LENGTH_LONG).show();
			break;
		case 4:
			Bundle b = msg.getData();
			// If the Bundle lacks the key, getBoolean returns false and the logged-out branch
			// runs.
			boolean isLogin = b.getBoolean("isLogin");
			if (isLogin) {
				// The flag is set again on the handler's thread, matching what the listener stored
				// before posting.
				HomeSdkManager.isLogin = true;
				Toast.makeText(HomeSdkManager.appContext.getApplicationContext(),
						"用户已登录咪咕！", Toast.LENGTH_LONG).show();
			} else {
				HomeSdkManager.isLogin = false;
				Toast.makeText(HomeSdkManager.appContext.getApplicationContext(),
						"用户没有登录咪咕", Toast.LENGTH_LONG).show();
			}
			break;
		case 5:
			Toast.makeText(HomeSdkManager.appContext.getApplicationContext(),
					"暂不支持该事件类型上报！", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
