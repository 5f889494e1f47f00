/*
 * Broadcast receiver whose onReceive and static setCallback bodies are empty, so broadcasts and
 * any Tag passed in have no effect.
 */
package com.rallevio.qurbaniapps.qurbani.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallevio.qurbaniapps.qurbani.callback.Tag;

public class ConnectivityReceiver extends BroadcastReceiver {


    public static void setCallback(Tag callback) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
