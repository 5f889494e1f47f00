package com.rallevio.qurbaniapps.qurbani;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

/** The app's start under Robolectric: mvn -B test -Dtest=AppStart writes target/screens/start.png. */
public class AppStart extends AppHost {
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        if (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null) {
            activity = next(activity); // a session already holding a user opens Home
        }
        System.out.println("started " + activity.getClass().getName() + ", screen: " + screenshot(activity, "start"));
    }
}
