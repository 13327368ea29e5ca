/*
 * Keeps one process-wide pool of six threads, created on the first getInstance call, which
 * TimeConsumingAsyncTask uses to run its background work.
 */
package com.letv.tvos.statistics.application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {

    private ExecutorService executorService;
    private static ExecutorManager executorManager = null;

    private ExecutorManager(){
        init();
    }

    /**
     * Synchronized so that first calls racing from several threads still create only one instance
     * and one pool.
     */
    public synchronized static ExecutorManager getInstance(){
        if(executorManager == null){
            executorManager = new ExecutorManager();
        }
        return executorManager;
    }

    public ExecutorService getExecutorService(){
        return executorService;
    }

    public void init(){
        executorService = Executors.newFixedThreadPool(6);
    }

}
