package com.letv.tvos.statistics.task;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {

    /**
     * Tick interval in milliseconds. TaskRunnable passes its own literal 20000 to breathe(), so
     * both values must change together or tasks will count time wrongly.
     */
    private static final int PERIOD = 20000;

    private static final String TAG = "TaskManager";

    private static TaskManager instance = null;

    /**
     * Tasks are added and removed from other threads while the scheduler walks the list, so each
     * walk sees a snapshot.
     */
    CopyOnWriteArrayList<BaseTask> taskList = new CopyOnWriteArrayList<BaseTask>();

    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    private Timer timer;

    /**
     * The first call creates the single instance and starts the executor. After stop(), later
     * calls return the same stopped instance, so registered tasks never run again.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
            instance.start();
        }
        return instance;
    }

    private void start() {
        // A single thread keeps ticks from overlapping. The fixed delay is measured from the end
        // of one tick, and the first tick runs with no delay.
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledThreadPoolExecutor.scheduleWithFixedDelay(new TaskRunnable(this), 0, PERIOD,
                TimeUnit.MILLISECONDS);
    }

    /**
     * 注册自定义任务
     * 
     * @param timeLeftToRun 距第一次执行的时间
     * @param period 循环阶段的间隔时间
     * @param watchTask 具体的任务
     * @return 任务实例
     */
    public BaseTask registerTask(long timeLeftToRun, long period, Runnable watchTask) {
        // The returned instance is the handle that unRegisterTask() needs.
        BaseTask task = new BaseTask(timeLeftToRun, period, watchTask);
        taskList.add(task);
        return task;
    }

    /**
     * 注册自定义任务
     * 
     * @param period 循环阶段的间隔时间
     * @param watchTask 具体的任务
     * @return 任务实例
     */
    public BaseTask registerTask(long period, Runnable watchTask) {
        BaseTask task = new BaseTask(period, watchTask);
        taskList.add(task);
        return task;
    }

    /**
     * 停止所有任务
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scheduledThreadPoolExecutor != null) {
            scheduledThreadPoolExecutor.shutdownNow();
            scheduledThreadPoolExecutor = null;
        }

    }

    /**
     * remove() matches by equals(), which BaseTask does not override, so only the exact instance
     * returned by registerTask() is removed.
     */
    public void unRegisterTask(BaseTask watchTask) {
        taskList.remove(watchTask);
    }

}
