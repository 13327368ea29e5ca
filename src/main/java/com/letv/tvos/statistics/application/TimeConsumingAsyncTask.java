/*
 * Adapts an AsyncTaskCallBack to AsyncTask: the callback's doInBackground runs on
 * ExecutorManager's shared pool, and its onPostExecute receives the result on the main thread.
 */
package com.letv.tvos.statistics.application;

import android.os.AsyncTask;

public class TimeConsumingAsyncTask<T> extends AsyncTask<AsyncTaskCallBack<T>, Object, T> {

    private AsyncTaskCallBack<T> asyncTaskCallBack;

    @SuppressWarnings("unchecked")
    @Override
    protected T doInBackground(AsyncTaskCallBack<T>... params) {
        // Only the first argument is used; a null callback gives a null result and no post-execute
        // call.
        asyncTaskCallBack = params[0];
        if (asyncTaskCallBack != null) {
            return asyncTaskCallBack.doInBackground();
        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        if (asyncTaskCallBack != null) {
            asyncTaskCallBack.onPostExecute(result);
            // Cleared after delivery so the finished task no longer holds the callback.
            asyncTaskCallBack = null;
        }
    }

    public void start(AsyncTaskCallBack<T> callback) {
        executeOnExecutor(ExecutorManager.getInstance().getExecutorService(), callback);
    }

}
