/*
 * Thread pool that, after each task, posts listener callbacks to the main thread. Every
 * TaskListener is told which task finished. Every IdleListener is told when the pool appears idle.
 * A null or empty listener list gets nothing posted.
 */
package com.fenbelix.sdk.utils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {
    private List<IdleListener> idleListeners;
    private List<TaskListener> taskListeners;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever worker
     * finished the task.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * 任务结束接口
     */
    public interface TaskListener {
        void onTaskFinished(Runnable command);
    }

    /**
     * 闲时回调接口
     */
    public interface IdleListener {
        void onIdle();
    }

    @Override
    protected void afterExecute(final Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (taskListeners != null && taskListeners.size() > 0) {
            for (final TaskListener listener : taskListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTaskFinished(r);
                    }
                });
            }
        }
        // afterExecute runs on the worker that just finished, which still counts as active. An
        // active count of 1 with an empty queue therefore means no other task is running or
        // waiting.
        if (getActiveCount() == 1 && getQueue().size() == 0) {
            if (idleListeners != null && idleListeners.size() > 0) {
                for (final IdleListener listener : idleListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onIdle();
                        }
                    });
                }
            }
        }
    }
}
