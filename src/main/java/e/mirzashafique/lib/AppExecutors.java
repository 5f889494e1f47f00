/*
 * Keeps one shared set of executors for the process: a single-thread executor, a fixed pool of
 * three threads, and one that runs tasks on the Android main thread. getInstance builds them on
 * first use under a static lock. Callers reach the main-thread executor through getMainExecutor.
 */
package e.mirzashafique.lib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static AppExecutors instance;
    private final Executor diskExecutor;
    private final Executor networkExecutor;
    private final Executor mainExecutor;
    private static final Object lock = new Object();

    private AppExecutors(Executor diskExecutor, Executor networkExecutor, Executor mainExecutor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    /**
     * Builds the instance when none is stored yet and otherwise returns the stored one, so all
     * callers share the same executors and their threads.
     */
    public static AppExecutors getInstance() {
        if (instance == null){
            synchronized (lock){
                if (instance == null) {
                    instance = new AppExecutors(
                            Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    // Posts every task to the main (UI) thread.
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
