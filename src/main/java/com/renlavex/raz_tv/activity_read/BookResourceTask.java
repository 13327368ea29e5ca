/*
 * Uploads the reader's book-level progress in the background and merges the server reply back into
 * local progress. doInBackground builds the JSON from activity.context and stores it in
 * activity.bookTitle, sends it with RazApi.saveBook, and returns null on any failure.
 * onPostExecute calls getOneBookPassOverByGuankaid with the activity's level only when a reply
 * came back.
 */
package com.renlavex.raz_tv.activity_read;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class BookResourceTask extends AsyncTask<Object, Object, String> {
    final EbookFinishActivity activity;

    BookResourceTask(EbookFinishActivity ebookFinishActivity) {
        this.activity = ebookFinishActivity;
    }

    @Override
    protected String doInBackground(Object... objects) {
        String response = null;
        this.activity.bookTitle = ProgressParser.buildBookLevelsJson(this.activity.context);
        if (this.activity.bookTitle != null && !this.activity.bookTitle.equals("")) {
            response = RazApi.saveBook(this.activity.context, this.activity.bookTitle);
        }
        // A missing reply and one containing "error_code" both end the task here, so
        // syncBookLevels only sees successful replies.
        if (response == null || response.contains("error_code")) {
            return null;
        }
        ProgressParser.syncBookLevels(this.activity.context, response);
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (response != null) {
            CommonSharePreferences.getOneBookPassOverByGuankaid(this.activity.context, this.activity.level);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
