/*
 * Handler owned by the country screen and bound to the thread that created it. Message 0, sent by
 * BuyInfoLoader once purchase info is fetched, calls refreshData; other codes are ignored.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.os.Handler;
import android.os.Message;

class CountrySelHandler extends Handler {

	final CountrySelActivity activity;

	CountrySelHandler(CountrySelActivity countrySelActivity) {
		activity = countrySelActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.refreshData();
			break;
		}
	}
}
