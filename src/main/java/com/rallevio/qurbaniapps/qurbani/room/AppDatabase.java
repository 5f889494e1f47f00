/*
 * Gives the app one lazily built Room database named "Qurbani APP" whose single DAO is
 * PostDetailDao. Callers obtain it through getInstance, and the volatile field plus lock make the
 * first build happen once even under concurrent calls.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    private static final String TAG = AppDatabase.class.getSimpleName();

    // For singleton instantiation
    private static final Object LOCK = new Object();
    private static volatile AppDatabase instance;
    public abstract PostDetailDao postDetailDao();

    public static AppDatabase getInstance(Context context) {
        // The null check is repeated inside the lock, so only one thread builds the instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    Log.d(TAG, "Creating  new Database instense");
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder
                            (context.getApplicationContext(), AppDatabase.class,"Qurbani APP");
                    // When the stored schema version has no migration path, Room drops and
                    // recreates the tables, losing cached rows instead of failing the open.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }

            }
        }
        Log.d(TAG, "Getting Database Instense");
        return instance;
    }
}
