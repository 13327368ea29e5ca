/*
 * Stand-in for the Bftv launcher's remote service (package com.bftv.fui.launcher, action
 * com.bftv.fui.launcher.remoteservice, interface com.welrovan.remote.aidl.RemoteService) and
 * its user centre's pay-success broadcast, host programs that are not rebuilt here. execute opens
 * one order for each callback address it is given and answers the order's payment code, which the
 * pay screen shows as a QR code. Nothing is paid: only a run's own call to confirmPayment calls the
 * order's callback address (the app server's notify) and sends the pay-success broadcast.
 */
package com.bftv.fui.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welrovan.remote.aidl.RemoteServiceStub;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class LauncherRemoteService extends Service {

	/** The launcher's package, as its action and interface descriptor name it. */
	public static final String PACKAGE = "com.bftv.fui.launcher";
	public static final String ACTION = "com.bftv.fui.launcher.remoteservice";
	public static final String ACTION_PAY_SUCCESS = "com.bftv.fui.usercenter.paysuccess";

	/** Payment code of each order, by the callback address it was opened for. */
	private final Map<String, String> orders = new LinkedHashMap<String, String>();

	private final RemoteServiceStub binder = new RemoteServiceStub() {
		@Override
		public String execute(String className, String params) {
			synchronized (orders) {
				String code = orders.get(className);
				if (code == null) {
					code = "bfpay:" + (orders.size() + 1) + ":" + className + (params.isEmpty() ? "" : "?" + params);
					orders.put(className, code);
				}
				return code;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Pays the order opened for this callback address: calls it, then sends the pay-success broadcast. */
	public void confirmPayment(String callbackUrl) throws IOException {
		String code;
		synchronized (orders) {
			code = orders.get(callbackUrl);
		}
		if (code != null) {
			new URL(callbackUrl).openStream().close();
			sendBroadcast(new Intent(ACTION_PAY_SUCCESS).putExtra("pay_json", "{\"code\":\"" + code + "\"}"));
		}
	}
}
