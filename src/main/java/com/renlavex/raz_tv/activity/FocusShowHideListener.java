/*
 * Focus listener that shows otherView and hides focusView whenever focus moves either way, since
 * hasFocus is ignored. It mirrors FocusHideShowListener, so setting one on each of two views swaps
 * which image is visible.
 */
package com.renlavex.raz_tv.activity;

import android.view.View;
import android.widget.ImageView;

class FocusShowHideListener implements View.OnFocusChangeListener {
    private final ImageView otherView;
    private final ImageView focusView;
    final BuyDialogActivity activity;

    FocusShowHideListener(BuyDialogActivity activity, ImageView otherView, ImageView focusView) {
        this.activity = activity;
        this.otherView = otherView;
        this.focusView = focusView;}

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        otherView.setVisibility(View.VISIBLE);
        focusView.setVisibility(View.INVISIBLE);
    }
}
