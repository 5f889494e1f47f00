/*
 * Drives the app's background paths under Robolectric: data pushes go in through the messaging
 * service the manifest registers, and the notifications they post are checked down to the screen
 * their tap opens. It also covers a token refresh being logged, the post list and notification
 * sheet reacting to connectivity, and a post edit whose image upload reports progress. Tests first
 * seed records in `backend.store` and the `SessionManager` session, then start screens through the
 * AppHost helpers `launch`, `next`, `start`, `idle` and `waitFor`, because the screens read that
 * state when they open.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.FeedOrderActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MyOrdersActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SendMessageActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.SadqaActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.PostsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.UploadImageActivity2;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.MyFirebaseInstanceIDService;
import com.rallevio.qurbaniapps.qurbani.utils.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;


public class BackgroundTest extends AppHost {
    /**
     * Builds a record from alternating key/value arguments, e.g. rec("a", "1", "b", "2") gives
     * {a=1, b=2}; an odd count throws on the missing value, and the HashMap does not keep key
     * order.
     */
    private static Map<String, String> rec(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Looks the notification manager up again on each call, so it always reflects the current
     * application context.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a data push as the messaging stand-in does: the manifest's service, started with the push. */
    private static void push(String... kv) {
        // Scopes the messaging action to this app's package so the lookup only finds the app's own
        // handler.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context().getPackageName());
        // Asks the package manager which service handles the action and takes the first match; an
        // empty result throws here, failing the test.
        String name = context().getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        // Proves the manifest routes pushes to MyFirebaseMessagingService before the test calls
        // that class directly.
        assertEquals(MyFirebaseMessagingService.class.getName(), name);
        // Each key/value pair becomes a string extra, which is how the push data reaches the
        // service.
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        // Creates the service and passes the intent to onStartCommand with flags 0 and start id 1,
        // the path a real delivery takes.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static Notification waitForNotification(int id) throws Exception {
        // The service may post the notification after the call returns, so this polls until the id
        // appears.
        waitFor(() -> notifications().getNotification(id) != null);
        return notifications().getNotification(id);
    }

    private static Intent tapIntent(Notification n) {
        // Reads the intent saved inside the notification's content PendingIntent, i.e. what a tap
        // would launch.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** The screen a tap opens, resolved from the manifest as Android does. */
    private static String screen(Intent tap) {
        // MATCH_DEFAULT_ONLY limits the match to activities declaring the DEFAULT category; when
        // nothing matches, resolveActivity returns null and the test fails with an exception.
        return context().getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
    }

    @Test
    public void postPushOpensThePostFromItsNotification() throws Exception {
        // The store assigns the post its id and returns it in the record under "id".
        String post = backend.store.add("posts", rec("user_id", "1", "imagekey", "goat.jpg,", "category", "Goat",
                "description", "Big goat", "price", "45000", "views", "0")).get("id");
        // Carries the fields a post push needs, with click_action naming the screen the tap should
        // open.
        push("notify", "yes", "id", post, "key", "goat.jpg,", "post_owner", "03001112233", "userliked", "false",
                "user_name", "Admin", "thumbnail", "", "userimage", "", "total_likes", "3", "city", "Multan",
                "weight", "38", "price", "45000", "contactno", "03001112233", "sale", "true", "des", "Big goat",
                "title", "New goat", "body", "Admin posted a goat", "click_action", "DetailActivity");
        // A post notification is keyed by the post's id parsed as an int, so a second push for the
        // same post would replace it.
        Notification n = waitForNotification(Integer.parseInt(post));
        assertEquals("New goat", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Admin posted a goat", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = tapIntent(n);
        assertEquals("DetailActivity", tap.getAction());
        // The tap carries the post as a serialized PostDetail built from the push fields, e.g.
        // city and the like count "3" parsed to 3.
        PostDetail data = (PostDetail) tap.getSerializableExtra("action-posts-data");
        assertEquals(Integer.parseInt(post), tap.getIntExtra("action-posts-id", 0));
        assertEquals("Multan", data.getCity());
        assertEquals(3, data.getLikes());

        // the screen click_action names takes the tap's extras and shows the post
        DetailActivity d = (DetailActivity) start(Class.forName(screen(tap)).asSubclass(Activity.class), tap);
        assertEquals("Admin", ((TextView) d.findViewById(R.id.user_name)).getText().toString());
        // The id view shows the post id with "0" appended, e.g. post 7 shows "70".
        assertEquals(post + "0", ((TextView) d.findViewById(R.id.add_id)).getText().toString());
    }

    @Test
    public void otherPushKindsPostTheirNotifications() throws Exception {
        // A service notification uses the push's "id" field as its notification id, here 77.
        push("notify", "service_notification", "id", "77", "image", "sadqa.jpg", "title", "Sadqa",
                "body", "Your sadqa is done", "click_action", "SadqaActivity");
        Notification service = waitForNotification(77);
        assertEquals("Your sadqa is done", service.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SadqaActivity.class.getName(), screen(tapIntent(service)));

        // A chat message notification is keyed by sender_id (21), not by the channel.
        push("notify", "Message", "sender_id", "21", "channel", "21_5", "image", "cow.jpg", "phoneno", "03000000000",
                "title", "Sadqa admin", "body", "Hello", "click_action", "SendMessageActivity");
        Intent chat = tapIntent(waitForNotification(21));
        assertEquals(SendMessageActivity.class.getName(), screen(chat));
        assertEquals("21", chat.getStringExtra("post_owner_id"));
        assertEquals("21_5", chat.getStringExtra("channel"));
        assertEquals("03000000000", chat.getStringExtra("post_owner_number"));

        // An empty channel and the literal image "null" end up as "N/A" in the tap's
        // post_owner_key extra.
        push("notify", "Order", "sender_id", "3", "channel", "", "image", "null", "phoneno", "03001234567",
                "post_image", "", "title", "Order", "body", "Order updated", "click_action", "MyOrdersActivity");
        Intent order = tapIntent(waitForNotification(3));
        assertEquals(MyOrdersActivity.class.getName(), screen(order));
        assertEquals("N/A", order.getStringExtra("post_owner_key"));

        // A push with no "notify" key but a feed_order_id is posted under the fixed id 12, and its
        // tap names its screen by component rather than by action.
        push("feed_order_id", "5", "animal_feed_id", "2", "title", "Feed order", "body", "Your feed order is on its way");
        Intent feed = tapIntent(waitForNotification(12));
        assertEquals(FeedOrderActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("5", feed.getStringExtra("feed_order_id"));

        // a post push short of a key it reads is dropped; a push with no data is ignored
        int before = notifications().size();
        // This post push lacks most of the fields a post needs; waiting for the "errorNoti" log
        // line ensures the service has finished before the count is compared.
        push("notify", "yes", "id", "9", "title", "Broken");
        waitFor(() -> !ShadowLog.getLogsForTag("errorNoti").isEmpty());
        // An empty RemoteMessage goes straight to onMessageReceived, skipping the intent path, and
        // must post nothing.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(before, notifications().size());
        assertNull(notifications().getNotification(9));
    }

    @Test
    public void newTokenIsLogged() {
        // The token travels as the "token" extra of the NEW_TOKEN action.
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-123");
        Robolectric.buildService(MyFirebaseInstanceIDService.class, intent).create().startCommand(0, 1);
        // The first log line under the service's tag is the token itself.
        assertEquals("tok-123", ShadowLog.getLogsForTag("MyFirebaseInsIDService").get(0).msg);
    }

    /**
     * Online means a connected Wi-Fi network; offline means no active network at all, which is
     * what the app's connectivity check sees.
     */
    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void postListShowsOfflineMessageThenLoadsWhenOnline() throws Exception {
        // The post is marked not sold with sold_status "n" so the list can show it.
        backend.store.add("posts", rec("user_id", "1", "imagekey", "sheep.jpg,", "category", "Sheep",
                "description", "Fat sheep", "price", "30000", "views", "0", "sold_status", "n"));
        // The session is filled in before launch so the start screen forwards straight to Home.
        SessionManager s = SessionManager.getInstance(context());
        s.setId("1");
        s.setPhoneno("03001112233");
        s.setNickname("Admin");
        s.setLoginStatus(true);
        Activity home = next(launch());
        // Cutting the network before the list opens makes its first load fail offline.
        network(false);
        home.findViewById(R.id.sheep_button).performClick();
        PostsActivity posts = (PostsActivity) next(home);
        assertEquals(View.VISIBLE, posts.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(posts.getString(R.string.check_your_internet),
                ((TextView) posts.findViewById(R.id.error_message)).getText().toString());

        network(true);
        ((SwipeRefreshLayout.OnRefreshListener) posts).onRefresh();
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        // Loading is asynchronous, so this waits until the adapter holds at least one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // the notifications sheet tells a failed load offline from a server fault
        backendGone();
        // backendGone redirects the backend URL, so finally restores the property for the tests
        // that follow.
        try {
            // Offline, a failed sheet load shows the internet message; online with no backend it
            // shows the server error instead.
            assertEquals(home.getString(R.string.check_your_internet), sheetError((FragmentActivity) home, false));
            assertEquals(home.getString(R.string.server_error), sheetError((FragmentActivity) home, true));
            // Opens the sheet and dismisses it before its load can finish.
            network(true);
            androidx.fragment.app.FragmentManager fm = ((FragmentActivity) home).getSupportFragmentManager();
            home.findViewById(R.id.layoutNotifications).performClick();
            fm.executePendingTransactions();
            DialogFragment early = (DialogFragment) fm.findFragmentByTag("Bottomsheet Fragment");
            early.dismiss();
            fm.executePendingTransactions();
            // The dismissed sheet is detached at once and, after idling and a half-second wait for
            // the late load result, is still detached.
            assertNull(early.getActivity());
            idle();
            Thread.sleep(500);
            idle();
            assertNull(early.getActivity());
        } finally {
            System.setProperty("qurbani.backend", backend.url());
        }
    }

    /**
     * Opens the notifications sheet with the network in the given state and returns the error text
     * it shows.
     */
    private static String sheetError(FragmentActivity home, boolean up) throws Exception {
        network(up);
        home.findViewById(R.id.layoutNotifications).performClick();
        // Idling lets the fragment transaction commit so the tag lookup finds the sheet.
        idle();
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment");
        View empty = sheet.getView().findViewById(R.id.emptyLayout);
        // The load is asynchronous; the empty layout becomes visible only once the failure is
        // handled.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        String text = ((TextView) sheet.getView().findViewById(R.id.error_message)).getText().toString();
        sheet.dismiss();
        // Dismissing and idling here keeps the next call from finding this sheet under the same
        // tag.
        idle();
        return text;
    }

    @Test
    public void postUploadShowsItsProgressNotification() throws Exception {
        // Points the Media content provider at a fresh temp directory and registers it under the
        // "media" authority, so content URIs resolve to files there.
        Media.dir = Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(Media.class, "media");
        // A real 40x30 PNG is written so the picked content URI decodes to an actual image.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(Media.dir, "goat.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted up front so picking and uploading are not stopped by a
        // permission prompt.
        shadowOf((Application) context()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // The stored image key starts with a comma; the test later waits until the upload has
        // replaced it with a key that doesn't.
        Map<String, String> post = backend.store.add("posts", rec("user_id", "1", "imagekey", ",cow1GMT+0500_1",
                "category", "Cow", "post_type", "AUDIO", "description", "Red cow", "city", "Lahore", "weight", "250",
                "weight_unit", "kg", "price", "150000", "contactno", "03001112233", "sale", "true", "views", "0"));
        SessionManager s = SessionManager.getInstance(context());
        s.setId("1");
        s.setPhoneno("03001112233");
        s.setLoginStatus(true);
        // the post as the list hands it to the editor
        AppControler.getInstance().openPostDetail(context(), Integer.parseInt(post.get("id")));
        waitFor(() -> shadowOf((Application) context()).peekNextStartedActivity() != null);
        // Opens the editor in edit mode with the post as the list would pass it.
        Intent edit = new Intent(context(), UploadImageActivity2.class).putExtra("action-edit", "isEdit").putExtra(
                "action-posts-data", shadowOf((Application) context()).getNextStartedActivity().getSerializableExtra("action-posts-data"));
        UploadImageActivity2 form = start(UploadImageActivity2.class, edit);
        // Tapping the image starts a picker for a result; the test answers it with the goat.png
        // content URI.
        form.findViewById(R.id.uploaded_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/goat.png")));
        form.findViewById(R.id.uploaded_btn).performClick();

        // The progress notification, id 10, is posted as soon as upload is pressed; its tap opens
        // the post list flagged as uploading.
        Notification n = notifications().getNotification(10);
        assertNotNull(n);
        assertEquals(PostsActivity.class.getName(), screen(tapIntent(n)));
        assertTrue(tapIntent(n).getBooleanExtra("action-uploading", false));
        // Upload completion is signalled by the record's imagekey no longer starting with a comma.
        waitFor(() -> !post.get("imagekey").startsWith(","));
        Notification done = notifications().getNotification(10);
        assertEquals("Uploaded", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("100%", done.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        // The uploaded file lands under the qurbani.s3.dir property (default: java.io.tmpdir/s3)
        // in qurbaniimages/ with the new key.
        assertTrue(new File(System.getProperty("qurbani.s3.dir", new File(System.getProperty("java.io.tmpdir"), "s3").getPath()),
                "qurbaniimages/" + post.get("imagekey")).isFile());
    }
}
