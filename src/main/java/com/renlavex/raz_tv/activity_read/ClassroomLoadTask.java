/*
 * Loads the classroom list for LibraryLevelAAActivity. A good network reply from RazApi.getVideos
 * is cached in preferences and parsed into activity.items for activity.selectedPage; when the
 * request fails or returns an error, the last cached reply is parsed instead. Whatever the
 * outcome, onPostExecute calls setListeners, so that method also runs when items stayed null.
 */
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
        // Cleared first so that a run where both the network and the cache fail leaves items null
        // rather than holding the previous list.
        this.activity.items = null;
        String response = RazApi.getVideos(this.activity.context);
        if (response != null && !response.contains("error_code")) {
            CommonSharePreferences.setEbookClassroom(this.activity.context, response);
            this.activity.items = new ProgressParser().parseBookList(this.activity.context, response, this.activity.selectedPage);
            return response;
        }
        // Fall back to the cached classroom data
        response = CommonSharePreferences.getEbookClassroom(this.activity.context);
        if (response != null && !response.equals("")) {
            CommonSharePreferences.setEbookClassroom(this.activity.context, response);
            this.activity.items = new ProgressParser().parseBookList(this.activity.context, response, this.activity.selectedPage);
            return response;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        this.activity.setListeners();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
