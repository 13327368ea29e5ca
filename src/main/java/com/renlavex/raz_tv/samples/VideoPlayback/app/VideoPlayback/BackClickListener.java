/*
 * Click handler that keeps the activity it was built with and calls its openShop method on any
 * click.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final MofaActivity activity;

	BackClickListener(MofaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openShop();

	}

}
