/*
 * Queries the bound remote service with the callback URL on a worker thread and stores the reply
 * in the activity's payResult. It then posts message 2 so the main thread renders that reply as a
 * QR code. Nothing is posted when the service is not bound or the remote call throws.
 */
package com.renlavex.raz_tv.activity_pay;

import android.os.RemoteException;

import com.welrovan.remote.aidl.RemoteService;

class BfPayOrderTask implements Runnable {
    final BfPayActivity activity;

    BfPayOrderTask(BfPayActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		RemoteService wxIcon = activity.wxPayIcon;
		try {
			if (wxIcon != null) {
				activity.payResult = activity.wxPayIcon.execute(activity.callbackUrl, "");
				// query again after a second and keep the later result
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.payResult = activity.wxPayIcon.execute(activity.callbackUrl, "");
				activity.handler.sendMessage(activity.handler.obtainMessage(2));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
