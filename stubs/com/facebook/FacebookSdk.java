// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: its cache folder is the
// application's cache folder.
package com.facebook;

import android.app.ActivityThread;

import java.io.File;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static File getCacheDir() {
        return ActivityThread.currentApplication().getCacheDir();
    }
}
