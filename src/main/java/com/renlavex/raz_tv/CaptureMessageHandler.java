/*
 * Receives the QR decode outcome on the handler's thread and always dismisses the capture screen's
 * progress dialog first. Code 300 returns the decoded text with the scanned bitmap, and code 303
 * shows the message as a long toast.
 */
package com.renlavex.raz_tv;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CaptureMessageHandler extends Handler {

	final MipcaActivityCapture capture;
	
	CaptureMessageHandler(MipcaActivityCapture capture){
		
		this.capture = capture;
		
	}

	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);

		capture.progressDialog.dismiss();
		
		switch (msg.what) {
		// 解析二维码图片成功
		case 300:
			capture.returnResult((String) msg.obj, capture.scannedBitmap);
			break;
		// 解析二维码图片失败
		case 303:
			Toast.makeText(capture, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
	}

}
