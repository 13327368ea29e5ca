/*
 * Redraws a ProgressDisplay's size and percentage text from its progress bar whenever any message
 * arrives; the message content is ignored, so sending one simply refreshes both views from the
 * bar's current values.
 */
package com.renlavex.raz_tv.progress;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;

class ProgressHandler extends Handler {
    ProgressHandler(ProgressDisplay progressDisplay) {
        owner = progressDisplay;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        int progress = owner.progressBar.getProgress();
        int max = owner.progressBar.getMax();
        // Dividing by 1048576 (1024×1024) scales the raw counts before formatting, e.g. progress
        // 5242880 gives 5.0.
        double startDou = (double) progress/1048576.0;
        double endDou = (double) max/1048576.0;

        if (owner.sizeFormat != null) {
            owner.sizeView.setText(String.format(owner.sizeFormat, new Object[] {
                  startDou, endDou }));
        } else {
            owner.sizeView.setText("");
        }

        // If max is 0, this double division gives NaN or Infinity instead of throwing.
        double d = (double)progress / (double)max;

        if (owner.percentFormat != null) {
            String s = owner.percentFormat.format(d);
            SpannableString spannablestring = new SpannableString(s);
            spannablestring.setSpan(new StyleSpan(Typeface.BOLD),
                    0,
                    spannablestring.length(),
                    33);
            owner.percentView.setText(spannablestring);
        } else {
            owner.percentView.setText("");
        }
    }

    final ProgressDisplay owner;
}
