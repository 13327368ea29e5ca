/*
 * Holds a repeating job as a countdown in milliseconds: each breathe call subtracts the elapsed
 * time, and once the count reaches zero or below it runs the Runnable and restarts the count from
 * period.
 */
package com.letv.tvos.statistics.task;

import com.letv.tvos.statistics.Logger;

public class BaseTask {

    public long timeLeftToRun;

    /**
     * 周期性时间
     */
    public long period;

    public Runnable task;

    /*
     * @param timeLeftToRun 距第一次执行的时间
     * 
     * @param period 循环阶段的间隔时间
     */
    public BaseTask(long timeLeftToRun, long period, Runnable task) {
        super();
        this.period = period;
        this.task = task;
        this.timeLeftToRun = timeLeftToRun;
    }

    /**
     * With timeLeftToRun at 0, the first breathe call runs the job.
     */
    public BaseTask(long period, Runnable task) {
        super();
        this.period = period;
        this.timeLeftToRun = 0;
        this.task = task;
    }

    /**
     * 喘气：扣减剩余时间，到期时执行任务并重置为周期时间
     * 
     * @param breatheTime 本次经过的时间
     */
    public void breathe(int breatheTime) {
        Logger.i("BaseTask", "===breathe==timeLeftToRun====" + timeLeftToRun + "  breatheTime = " + breatheTime + " period " + period + "  task: "
                + task);

        // Any overshoot is dropped on reset. With period 30000 and 20000 per call, the count goes
        // 30000, 10000, then -10000 (the job runs), then back to 30000, so the job fires every
        // second call, 40000 apart.
        timeLeftToRun -= breatheTime;
        if (timeLeftToRun <= 0) {
            if (task != null) {
                Logger.i("BaseTask", "===task.run()===" + task);

                task.run();
            }
            timeLeftToRun = period;
        }
    }

}
