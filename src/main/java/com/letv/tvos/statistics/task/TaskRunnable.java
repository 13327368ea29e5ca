/*
 * Job the manager schedules at a fixed 20000 ms delay; each run advances every registered task by
 * that same 20000 ms.
 */
package com.letv.tvos.statistics.task;

import android.util.Log;

class TaskRunnable implements Runnable {

    final TaskManager taskManager;

    TaskRunnable(TaskManager taskManager) {
        super();
        this.taskManager = taskManager;
    }

    @Override
    public void run() {
        Log.i("TaskManager", "=TaskRunnable=taskList==" + taskManager.taskList.size());
        for (BaseTask task : taskManager.taskList) {
            // Catching per task keeps one failing job from stopping the rest of this pass, and
            // from cancelling all later runs of the scheduled executor.
            try {
                task.breathe(20000);
            } catch (RuntimeException e) {
                Log.e("TaskManager", "=TaskRunnable=task failed", e);
            }
        }
    }
}
