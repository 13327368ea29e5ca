/*
 * TimerTask that advances every task registered with the TaskManager by 20000 ms per run, walking
 * the list's current snapshot in order.
 */
package com.letv.tvos.statistics.task;

import android.util.Log;

import java.util.TimerTask;

class MyTimerTask extends TimerTask {

    final TaskManager taskManager;

    private MyTimerTask(TaskManager taskManager) {
        super();
        this.taskManager = taskManager;
    }

    @Override
    public void run() {
        Log.i("TaskManager", "==taskList==" + taskManager.taskList.size());
        for (BaseTask task : taskManager.taskList) {
            task.breathe(20000);
        }
    }
}
