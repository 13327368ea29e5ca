package com.talrario.homesdk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

/**
 * Events that the loaded SDK reports to the game: controllers joining, their input and state,
 * game start and end, and payment results.
 */
public interface HomeSDKCallback
{
	void onAskToJoin(Controller player);

	void onCtrlKeyEvent(Controller player, KeyEvent event);

	void onCtrlMotionEvent(Controller player, MotionEvent event);

	void onCtrlSensorEvent(Controller player, int type, float[] values);

	void onCtrlUpdate(Controller player);

	void onDataRecv(Controller player, byte[] data);

	void onDisComplete(List<Controller> disList);

	void onGameEnd();

	void onGameHelpOpen(boolean isOpen);

	void onGameStart();

	void onIsAniming(boolean isAniming);

	void onLogout(Controller ctrl);

	void onOffline(Controller ctrl);

	void onPayResult(PayResultInfo payResultInfo);
}
