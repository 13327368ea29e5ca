/*
 * Focus listener that hides otherView and shows focusView on every focus change; hasFocus is not
 * read, so gaining and losing focus act the same. FocusShowHideListener applies the opposite
 * visibilities.
 */
package com.renlavex.raz_tv.activity;

import android.view.View;
import android.widget.ImageView;

class FocusHideShowListener implements View.OnFocusChangeListener {
    private final ImageView otherView;
    private final ImageView focusView;
    final BuyDialogActivity activity;

    FocusHideShowListener(BuyDialogActivity activity, ImageView otherView, ImageView focusView) {
        this.activity = activity;
        this.otherView = otherView;
        this.focusView = focusView;}

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        otherView.setVisibility(View.INVISIBLE);
        focusView.setVisibility(View.VISIBLE);
    }
}
