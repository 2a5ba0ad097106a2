package com.fenbelix.sdk.utils.executor;

import com.fenbelix.sdk.utils.task.PriorityBlockingQueue;
import com.fenbelix.sdk.utils.task.TaskExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
    private int poolSize = 3;
    private TaskExecutor executor;

    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.HOURS;

    public TaskExecutor getExecutor() {
        if (executor == null) {
            // Rechecked under the lock so concurrent first calls do not each build a pool.
            synchronized (ExecutorProvider.class) {
                if (executor == null) {
                    // Core 3 threads, at most 5, idle extra threads kept one hour; AbortPolicy
                    // throws when a task is rejected.
                    executor = new TaskExecutor(poolSize, 5, 1L, KEEP_ALIVE_UNIT, new PriorityBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }
        return executor;
    }
}
