package com.renlavex.raz_tv.activity_read;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class ClassroomLoadTask extends AsyncTask<Object, Object, String> {
    final LibraryLevelAAActivity activity;

    ClassroomLoadTask(LibraryLevelAAActivity libraryLevelAAActivity) {
        this.activity = libraryLevelAAActivity;
    }

    @Override
    protected String doInBackground(Object... objects) {
        // Reset first, so that if both network and cache fail, items stays null instead of holding
        // an old list.
        this.activity.items = null;
        String string2 = RazApi.getVideos(this.activity.context);
        if (string2 != null && !string2.contains("error_code")) {
            // A fresh response replaces the cache that serves as the fallback below.
            CommonSharePreferences.setEbookClassroom(this.activity.context, string2);
            this.activity.items = new ProgressParser().parseBookList(this.activity.context, string2, this.activity.selectedPage);
            return string2;
        }
        // Fall back to the cached classroom data
        string2 = CommonSharePreferences.getEbookClassroom(this.activity.context);
        // An empty or missing cache returns null, but onPostExecute still attaches the listeners.
        if (string2 != null && !string2.equals("")) {
            CommonSharePreferences.setEbookClassroom(this.activity.context, string2);
            this.activity.items = new ProgressParser().parseBookList(this.activity.context, string2, this.activity.selectedPage);
            return string2;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String string2) {
        super.onPostExecute(string2);
        this.activity.setListeners();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
