/*
 * Singleton that runs each IRequest on a six-thread pool it owns. start sets the listener on the
 * request and then executes a new HttpRequestAsyncTask, which reports to that listener on the main
 * thread.
 */
package com.letv.tvos.statistics.application.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequestManager {

    private ExecutorService executorService;
    private static HttpRequestManager httpRequestManager = null;

    private HttpRequestManager(){
        init();
    }

    /**
     * Synchronized creation on first use, so only one manager and one pool exist even if first
     * calls race.
     */
    public synchronized static HttpRequestManager getInstance(){
        if(httpRequestManager == null){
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
        new HttpRequestAsyncTask().executeOnExecutor(executorService, request);
    }

}
