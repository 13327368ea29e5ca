/*
 * Runs HTTP requests off the calling thread. getInstance builds a single manager on first use, and
 * that manager owns its own six-thread pool. start attaches the caller's listener to the request
 * and then hands the request to a fresh HttpRequestAsyncTask on that pool, which later delivers
 * the result to the listener.
 */
package com.letv.tvos.statistics.application;

import com.letv.tvos.statistics.application.network.HttpRequestAsyncTask;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.OnNetworkCompleteListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequestManager {

    private ExecutorService executorService;
    private static HttpRequestManager httpRequestManager = null;

    private HttpRequestManager() {
        init();
    }

    public synchronized static HttpRequestManager getInstance() {
        if (httpRequestManager == null) {
            httpRequestManager = new HttpRequestManager();
        }
        return httpRequestManager;
    }

    public void init() {
        executorService = Executors.newFixedThreadPool(6);
    }

    public void start(IRequest<?> request,
            OnNetworkCompleteListener<?> onNetworkCompleteListener) {
        request.setOnNetworkCompleteListener(onNetworkCompleteListener);
        // A new task is made for each call because an AsyncTask instance can be executed only
        // once.
        new HttpRequestAsyncTask().executeOnExecutor(executorService, request);
    }

}
