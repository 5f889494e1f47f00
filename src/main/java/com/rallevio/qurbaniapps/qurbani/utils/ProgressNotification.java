/*
 * Posts a progress-bar notification under the fixed id 10, so at most one is visible and each
 * update replaces it. The first constructor prepares an upload notification that opens the given
 * intent; the second prepares a download notification with an empty intent. setProgress updates
 * the bar and reposts at once. setContentTitle and setUploadProgress change only the builder and
 * take effect at the next show or setProgress.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rallevio.qurbaniapps.qurbani.R;

public class ProgressNotification

{
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    private PendingIntent pendingIntent;
    int notificationId=10;
    private Intent intent;
    public ProgressNotification(Context context,Intent intent){
        this.intent=intent;
        // The request code comes from an int extra of the intent and is 0 when absent; the
        // PendingIntent can be sent only once.
        pendingIntent = PendingIntent.getActivity(
                context,
                intent.getIntExtra("", 0),
                intent, PendingIntent.FLAG_ONE_SHOT);
        builder = new NotificationCompat.Builder(context, "1");
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle("Uploading");
        builder.setContentText("");
        // The bar starts at 0 of 100, so progress values are expected in the range 0 to 100.
        builder.setProgress(100,0,false);
        builder.setAutoCancel(true);

        builder.setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(
                    "1", "Qurbani App", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public ProgressNotification(Context context){
        intent = new Intent();
        // The PendingIntent wraps an intent with no action or component, using request code 1.
        pendingIntent = PendingIntent.getActivity(
                context,
                1,
                intent, PendingIntent.FLAG_ONE_SHOT);
        builder = new NotificationCompat.Builder(context, "1");
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle("Video Downloading");
        builder.setContentText("");
        builder.setProgress(100,0,false);
        builder.setAutoCancel(true);
        // Stops later setProgress calls from playing the sound or vibrating again; the upload
        // builder does not set this.
        builder.setOnlyAlertOnce(true);

        builder.setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(
                    "1", "Qurbani App", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
    public void show()

    {   notificationManager.notify(notificationId, builder.build());

    }
    public void setContentTitle(String title)
    {
    builder.setContentTitle(title);
    }
    public void setProgress(int progess)
    {
// For 42 the text reads 42% and the bar is filled to 42 of 100.
builder.setContentText(progess+"%");
        builder.setProgress(100,progess,false);
        notificationManager.notify(notificationId, builder.build());
    }
    public void setUploadProgress(int currentImage,int totalImage)
    {
        // For 2 of 5 the title becomes (2/5) Uploading with a leading space; call setProgress or
        // show to make it visible.
        builder.setContentTitle(" ("+currentImage+"/"+totalImage+")"+" Uploading");


    }

}
