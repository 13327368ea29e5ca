/*
 * Handles message 0 by clearing needPurchaseRefresh, reloading the buy status and only then
 * rebuilding the adapter, so the adapter is set up after loadBuyStatus has run; every other
 * message code is ignored.
 */
package com.renlavex.raz_tv.activity_read;

import android.os.Handler;
import android.os.Message;

class ClassroomMessageHandler extends Handler {
    final LibraryLevelAAActivity activity;

    ClassroomMessageHandler(LibraryLevelAAActivity libraryLevelAAActivity) {
        this.activity = libraryLevelAAActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                this.activity.needPurchaseRefresh = false;
                this.activity.loadBuyStatus();
                this.activity.setupAdapter();
                return;
            default:
                return;
        }
    }
}
