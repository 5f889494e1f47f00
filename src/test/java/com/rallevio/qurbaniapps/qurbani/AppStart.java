package com.rallevio.qurbaniapps.qurbani;

import android.app.Activity;

import org.junit.Test;

/** The app's start under Robolectric: mvn -B test -Dtest=AppStart writes target/screens/start.png. */
public class AppStart extends AppHost {
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("started " + activity.getClass().getName() + ", screen: " + screenshot(activity, "start"));
    }
}
