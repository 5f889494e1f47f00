/*
 * Receives each newly issued Firebase messaging token and writes it to the debug log after the
 * base class has handled it.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(String s)
    {
        super.onNewToken(s);
        Log.d("MyFirebaseInsIDService",s);
    }
}
