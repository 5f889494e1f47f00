/*
 * Builds and posts a high-importance notification on channel 1, with or without a downloaded
 * image. Each constructor wraps the given Intent in a one-shot PendingIntent and fills a builder
 * with the title, body, default sound and app logo. On Android O and later it also creates the
 * channel the builder refers to. The image constructors load the picture through Glide
 * synchronously and keep the Glide target. show then posts the notification under the stored id,
 * releases that target and sends a local broadcast that a notification was posted.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.rallevio.qurbaniapps.qurbani.R;

import java.util.concurrent.ExecutionException;

public class NotificationHelper
{
    private Context context;
    private PendingIntent pendingIntent;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Uri soundUri;
    /**
     * Passed to notify, so posting again with the same id replaces the earlier notification.
     */
    private int notificationId;
    private String tag;
    /**
     * Glide target holding the downloaded bitmap; it is null for the text-only constructor and is
     * reset to null once show has released it.
     */
    private FutureTarget<Bitmap> imageTarget;

    public NotificationHelper(Context context, Intent intent, int notificationId, String title, String body)
    {
        this.context = context;
        this.notificationId = notificationId;
        // The request code comes from an int extra of the intent and is 0 when that extra is
        // absent; with FLAG_ONE_SHOT the PendingIntent can be sent only once.
        pendingIntent = PendingIntent.getActivity(
                context,
                intent.getIntExtra("", 0),
                intent, PendingIntent.FLAG_ONE_SHOT);
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // This channel id must match the channel created below for the notification to appear on
        // Android O and later.
        NotificationCompat.Builder builderL = new NotificationCompat.Builder(context, "1");
        builderL.setSmallIcon(R.drawable.logo);
        builderL.setContentTitle(title);
        builderL.setContentText(body);
        builderL.setAutoCancel(true);
        builderL.setSound(soundUri);
        builderL.setContentIntent(pendingIntent);
        builder = builderL;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O, so older versions skip this; the channel has to
        // exist before show posts to it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(
                    "1", "Qurbani App", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            AudioAttributes audioAttrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)

                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    public NotificationHelper(Context context, Intent intent, int notificationId, String title, String body, String png)
    {
        this.context = context;
        this.notificationId = notificationId;
        pendingIntent = PendingIntent.getActivity(
                context,
                intent.getIntExtra("", 0),
                intent, PendingIntent.FLAG_ONE_SHOT);
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builderL = new NotificationCompat.Builder(context, "1");
        builderL.setSmallIcon(R.drawable.logo);
        builderL.setContentTitle(title);
        builderL.setContentText(body);
        builderL.setAutoCancel(true);
        builderL.setSound(soundUri);
        builderL.setContentIntent(pendingIntent);
        builder = builderL;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(
                    "1", "Qurbani App", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            AudioAttributes audioAttrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)

                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            notificationManager.createNotificationChannel(mChannel);
        }
        // submit starts the load, and get blocks the calling thread until the bitmap arrives or
        // the load fails, so this constructor must not run on the main thread.
        FutureTarget<Bitmap> futureTarget =
                Glide.with(context)
                        .asBitmap()
                        .load(png)
                        .submit() ;
        try {
         // If loading fails, the caught exception skips the large icon and big picture, and the
         // notification shows as text only.
         builder.setLargeIcon(futureTarget.get());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                NotificationCompat.BigPictureStyle style=new NotificationCompat.BigPictureStyle();
                // The future has already completed, so this get returns the same bitmap, which the
                // expanded view shows as a big picture.
                style.bigPicture(futureTarget.get());
            builder.setStyle(style);
            }

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The target is cleared in show() once the notification has been posted.
        imageTarget = futureTarget;
    }
    /**
     * Works like the image constructor above, but it also stores a tag and sets only the large
     * icon, without the big picture style.
     */
    public NotificationHelper(Context context, Intent intent, int notificationId, String title, String body, String png, String tag)
    {
        this.context = context;
        this.notificationId = notificationId;
        this.tag = tag;
        pendingIntent = PendingIntent.getActivity(
                context,
                intent.getIntExtra("", 0),
                intent, PendingIntent.FLAG_ONE_SHOT);
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builderL = new NotificationCompat.Builder(context, "1");
        builderL.setSmallIcon(R.drawable.logo);
        builderL.setContentTitle(title);
        builderL.setContentText(body);
        builderL.setAutoCancel(true);
        builderL.setSound(soundUri);
        builderL.setContentIntent(pendingIntent);
        builder = builderL;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(
                    "1", "Qurbani App", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            AudioAttributes audioAttrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)

                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            notificationManager.createNotificationChannel(mChannel);
        }
        // Blocks the calling thread like the other image constructor until the image loads or
        // fails.
        FutureTarget<Bitmap> futureTarget =
                Glide.with(context)
                        .asBitmap()
                        .load(png)
                        .submit() ;
        try {
            builder.setLargeIcon(futureTarget.get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        imageTarget = futureTarget;
    }
    /**
     * Tells in-app receivers registered for is_noti_on that a notification was posted; a
     * LocalBroadcastManager broadcast stays inside the app process.
     */
    private void sendNotificationStatusBroadcast()
    {
        Intent intent = new Intent("is_noti_on");
        intent.putExtra("noti_on", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void show()
    {
        // Builds the notification only now, so any builder change made before show is included.
        notificationManager.notify(notificationId, builder.build());
        if (imageTarget != null) {
            // Clearing after notify releases the bitmap Glide holds; nulling the field keeps a
            // second show from clearing it again.
            Glide.with(context).clear(imageTarget);
            imageTarget = null;
        }
        sendNotificationStatusBroadcast();
    }

}
