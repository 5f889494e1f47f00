/*
 * Wraps a LiveData so that a burst of changes reaches observers as one later update.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

// Passes on the source's value only once the source has not changed for delayMillis
public class DelayedLiveData<T> extends MediatorLiveData<T> {
    private Handler handler;
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            setValue(source.getValue());
        }
    };
    private LiveData<T> source;
    private int delayMillis;

    public DelayedLiveData(LiveData<T> source, int delayMillis) {
        // The no-argument Handler binds to the calling thread's Looper, and setValue needs the
        // main thread, so construct this there.
        handler = new Handler();
        this.source = source;
        this.delayMillis = delayMillis;
        addSource(source, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // Each change cancels the pending update and restarts the wait: with delayMillis
                // 300 and changes at 0 and 100 ms, one update fires at 400 ms with the value
                // current then.
                handler.removeCallbacks(updateRunnable);
                handler.postDelayed(updateRunnable, DelayedLiveData.this.delayMillis);
            }
        });
    }

}
