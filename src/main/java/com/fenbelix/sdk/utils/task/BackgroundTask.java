/*
 * Runs a subclass's work off the main thread and hands its result back on the main thread. execute
 * gives the pool a Worker that reports this task's priority, and that Worker posts onPostExecute
 * with the result through a Handler on the main looper.
 */
package com.fenbelix.sdk.utils.task;

import android.os.Handler;
import android.os.Looper;

import com.fenbelix.sdk.utils.executor.ExecutorProvider;

/**
 * AsyncTask-like work on a shared TaskExecutor: {@code execute(params)} runs doInBackground on a
 * pool thread, then onPostExecute on the main thread with its result. Tasks wait in the pool's
 * PriorityBlockingQueue by {@link #getPriority()}.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    private static final ExecutorProvider EXECUTORS = new ExecutorProvider();
    /**
     * Built at class load on the main looper, so every task's onPostExecute runs on the main
     * thread, whichever thread called execute.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    /**
     * Where the task waits in the queue; override to move it.
     */
    protected Priority getPriority() {
        return Priority.DEFAULT;
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        EXECUTORS.getExecutor().execute(new Worker() {
            @Override
            public void run() {
                // If doInBackground throws, nothing is posted and onPostExecute is never called
                // for this run.
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    private abstract class Worker implements Runnable, PriorityBlockingQueue.Prioritized {
        @Override
        public Priority getPriority() {
            return BackgroundTask.this.getPriority();
        }
    }
}
