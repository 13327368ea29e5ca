package com.welrovan.remote.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.bftv.fui.launcher.LauncherRemoteService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceStubTest {

	@Test
	public void bindsTheLauncherServiceAndGetsThePaymentCodeLocallyAndOverTheWire() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LauncherRemoteService service = Robolectric.setupService(LauncherRemoteService.class);
		Intent bind = new Intent(LauncherRemoteService.ACTION).setPackage(LauncherRemoteService.PACKAGE);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(LauncherRemoteService.PACKAGE, LauncherRemoteService.class.getName()), service.onBind(bind));
		final List<IBinder> bound = new ArrayList<IBinder>();
		assertTrue(app.bindService(bind, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				bound.add(binder);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE));
		shadowOf(Looper.getMainLooper()).idle();

		String callbackUrl = "http://127.0.0.1:8080/pay/callback?order=7";
		String code = RemoteServiceStub.asInterface(bound.get(0)).execute(callbackUrl, "");
		assertTrue(code, code.contains(callbackUrl));
		assertEquals(code, new RemoteServiceProxy(bound.get(0)).execute(callbackUrl, ""));
	}
}
