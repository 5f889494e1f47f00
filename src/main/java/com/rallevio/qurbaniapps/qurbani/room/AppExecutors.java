/*
 * Holds three shared executors in a lazily created singleton: a single-thread executor for disk
 * work, a three-thread pool for network work, and one that posts tasks to the Android main
 * thread's message queue.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    // For Singleton instantiation
    private static final Object lock = new Object();
    private static volatile AppExecutors instance;

    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        // The null check is repeated inside the lock, so only one instance and one set of
        // thread pools is ever created.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // One disk thread runs disk tasks one at a time in submission order, so they
                    // never overlap; up to three network tasks can run at once.
                    instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main Looper, so tasks run on the UI thread in the order posted, after what
         * the main thread is already handling.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }


}
