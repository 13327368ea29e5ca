/*
 * Keeps a reference to a PayWebViewActivity and defines no behavior.
 */
package com.renlavex.raz_tv.activity;

class PayWebViewHolder {
	final PayWebViewActivity activity;

	PayWebViewHolder(PayWebViewActivity activity) {
		this.activity = activity;
	}
}
