/*
 * Click listener that dismisses the BuyDialogActivity dialog and then finishes the activity, so
 * one tap closes both.
 */
package com.renlavex.raz_tv.activity;

import android.view.View;

class DismissFinishListener implements View.OnClickListener 
{
	final BuyDialogActivity activity;

	DismissFinishListener(BuyDialogActivity buyDialogActivity) {
		this.activity = buyDialogActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
