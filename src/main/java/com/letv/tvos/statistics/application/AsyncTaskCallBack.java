package com.letv.tvos.statistics.application;

public interface AsyncTaskCallBack<T> {

    T doInBackground();

    void onPostExecute(T result);
}
