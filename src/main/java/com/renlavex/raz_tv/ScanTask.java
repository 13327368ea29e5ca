/*
 * Decodes the image at the capture screen's picture path and posts the outcome to its message
 * handler. The handler receives code 300 with the decoded text, or code 303 with a fixed failure
 * message; these are the two codes CaptureMessageHandler acts on.
 */
package com.renlavex.raz_tv;

import android.os.Message;

import com.google.zxing.Result;

class ScanTask implements Runnable {
	
    final MipcaActivityCapture capture;

	ScanTask(MipcaActivityCapture capture){
		this.capture = capture;
	}
	
	@Override
	public void run() {
		
		Result result = capture.decodeQRCode(capture.picturePath);
		if (result != null) {
			// 数据返回
			Message msg = capture.messageHandler.obtainMessage();
			msg.what = 300;
			msg.obj = result.getText();
			capture.messageHandler.sendMessage(msg);
		} else {
			Message msg = capture.messageHandler.obtainMessage();
			msg.what = 303;
			msg.obj = "Scan failed!";
			capture.messageHandler.sendMessage(msg);
		}
	}
	
}
