package com.calvanex.api;

import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Test help: Robolectric drops the events that Instrumentation.sendKeySync/sendPointerSync inject.
 * This hands each one to the app's windows on the main looper, as Android does for the app's own
 * windows; a test idles the main looper to deliver them.
 */
@Implements(className = "android.hardware.input.InputManagerGlobal", isInAndroidSdk = false, minSdk = 34)
public class InjectedInput extends ShadowInputManagerGlobal {

	@Implementation
	protected boolean injectInputEvent(InputEvent event, int mode) {
		return new Handler(Looper.getMainLooper()).post(() -> ShadowUiAutomation.injectInputEvent(event));
	}

	@Implementation
	protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
		return injectInputEvent(event, mode);
	}
}
