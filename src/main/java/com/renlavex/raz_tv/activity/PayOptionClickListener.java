/*
 * Click handler for a purchase option: choice 0 pays for the first three characters of
 * activity.ids plus 0000, so 1300005 becomes 1300000; choice 1 uses 1200000. The dialog is
 * dismissed for any choice.
 */
package com.renlavex.raz_tv.activity;

import android.view.View;

class PayOptionClickListener implements View.OnClickListener {
	final BuyDialogActivity activity;
	private final String choice;

	PayOptionClickListener(BuyDialogActivity buyDialogActivity, String choice) {
		this.activity = buyDialogActivity;
		this.choice = choice;
	}

	@Override
	public void onClick(View v) {
		if (choice.equals("0")) {
			activity.openPayOrLogin(activity.context, activity.ids.substring(0, 3) + "0000");
		} else if (choice.equals("1")) {
			activity.openPayOrLogin(activity.context, "1200000");
		}
		activity.dialog.dismiss();
	}
}
