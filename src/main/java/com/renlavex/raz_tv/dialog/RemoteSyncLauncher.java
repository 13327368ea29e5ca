/*
 * Starts background uploads of cached progress on a new thread for each call, and skips the upload
 * entirely when there is no internet connection.
 */
package com.renlavex.raz_tv.dialog;

import android.content.Context;

import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.MyToast;

public class RemoteSyncLauncher {

    public static void syncBasicVideo(Context context) {
        if (!new MyToast().hasInternetConnection(context)) {
            return;
        }
        // Read on the calling thread, so the task uploads the value that was cached at launch
        // time.
        String basicVideo = new CacheSp().spGetBasicVideo(context);
        Thread thread = new Thread(new BasicVideoTask(context, basicVideo));
        thread.start();
    }

    public static void syncCountryLevel(Context context) {
        if (!new MyToast().hasInternetConnection(context)) {
            return;
        }
        Thread thread = new Thread(new CountryLevelTask(context));
        thread.start();
    }
}
