/*
 * Implements every HomeSDKCallback method as a no-op, so controller input, join requests, game
 * start and end, logout, offline and payment events are received and ignored.
 * HomeSdkManager.getHomeSDKCallback hands a new instance to HomeSDK.getInstance inside initSdk,
 * and no other reaction to these events is set up there.
 */
package com.renlavex.raz_tv.helper;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talrario.homesdk.Controller;
import com.talrario.homesdk.HomeSDKCallback;
import com.talrario.homesdk.PayResultInfo;

import java.util.List;

class EmptyHomeSdkCallback implements HomeSDKCallback {
	@Override
	public void onAskToJoin(Controller player) {
	
	}

	@Override
	public void onCtrlKeyEvent(Controller player, KeyEvent event) {
	}

	@Override
	public void onCtrlMotionEvent(Controller player, MotionEvent event) {
	}

	@Override
	public void onCtrlSensorEvent(Controller player, int type, float[] values) {
	}

	@Override
	public void onCtrlUpdate(Controller player) {
	}

	/**
	 * Raw bytes from a controller are dropped without being read.
	 */
	@Override
	public void onDataRecv(Controller player, byte[] data) {
	}

	@Override
	public void onDisComplete(List<Controller> disList) {
	}

	@Override
	public void onGameEnd() {
	}

	@Override
	public void onGameHelpOpen(boolean isOpen) {
	}

	@Override
	public void onGameStart() {
	}

	@Override
	public void onIsAniming(boolean isAniming) {
	}

	@Override
	public void onLogout(Controller ctrl) {
	}

	@Override
	public void onOffline(Controller ctrl) {
	}

	/**
	 * Payment results are discarded, so nothing in this callback reacts to the outcome of a
	 * purchase.
	 */
	@Override
	public void onPayResult(PayResultInfo payResultInfo){
	}
}
