// Stands in for xUtils' PriorityAsyncTask: doInBackground on a worker pool that starts waiting tasks by
// priority, onPostExecute on the main thread.
package com.lidroid.xutils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PriorityAsyncTask<Params, Progress, Result> {

    private static final AtomicLong sequence = new AtomicLong();
    private static final ExecutorService executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "PriorityAsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Priority priority = Priority.DEFAULT;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * Unlike xUtils, whose copy of AsyncTask throws IllegalStateException when a task that is
     * running or finished is executed again, nothing records state here, so each call queues
     * another run of doInBackground.
     */
    @SafeVarargs
    public final PriorityAsyncTask<Params, Progress, Result> execute(final Params... params) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Job(priority, sequence.getAndIncrement()) {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    private abstract static class Job implements Runnable, Comparable<Job> {
        private final Priority priority;
        private final long seq;

        Job(Priority priority, long seq) {
            this.priority = priority;
            this.seq = seq;
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = priority.compareTo(other.priority);
            return byPriority != 0 ? byPriority : Long.compare(seq, other.seq);
        }
    }
}
