package com.letv.tvos.statistics.task;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics scheduler's tick, as its executor runs it. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	@Test
	public void aTaskRegisteredWhileATickRunsDoesNotStopTheTicks() {
		final TaskManager manager = new TaskManager();
		final AtomicInteger later = new AtomicInteger();
		manager.registerTask(0, 20000, new Runnable() {
			public void run() {
				manager.registerTask(0, 20000, new Runnable() {
					public void run() {
						later.incrementAndGet();
					}
				});
			}
		});
		TaskRunnable tick = new TaskRunnable(manager);
		tick.run();
		assertEquals(0, later.get());
		tick.run();
		assertEquals(1, later.get());
	}
}
