/*
 * Robolectric tests drive the post detail screen's comments tab and the notification sheet against
 * backend.store, then check both the views and the stored records. Each test seeds users, posts,
 * comments or notifications through the store, fills the SessionManager session, and opens screens
 * through the app's own entry points. waitFor polls until background work lands. Helpers first
 * peek at the application's queue of started activities and only then pop an intent with
 * nextStarted, so a wait never consumes the start a test later reads. Voice takes are made by
 * writing bytes to the path the recorder logs and registering a duration with the media shadows
 * before the button is released.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MyOrdersActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SadqaAqiqaOrderActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SendMessageActivity;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.fragments.CommentsFragment;
import com.rallevio.qurbaniapps.qurbani.model.Orders;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsTest extends AppHost {
    /**
     * Builds a record from alternating key and value arguments: rec("a", "1", "b", "2") gives
     * {a=1, b=2}. An odd argument count throws ArrayIndexOutOfBoundsException on the last key, and
     * a repeated key keeps its later value.
     */
    private static Map<String, String> rec(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Stores a user with like and comment notifications on and an empty image, and returns the id
     * the store assigned. Each test passes its own phone number.
     */
    private static String addUser(String phone, String nick) {
        return backend.store.add("users", rec("phoneno", phone, "password", "secret1", "nickname", nick, "image", "",
                "like_notification", "true", "comment_notification", "true")).get("id");
    }

    /** The session as MainActivity's login leaves it. */
    private static void signIn(String id) {
        // Copies phone and nickname from the stored record, so the session agrees with what the
        // store holds for this id.
        Map<String, String> u = backend.store.get("users", id);
        SessionManager s = SessionManager.getInstance(context());
        s.setId(id);
        s.setPhoneno(u.get("phoneno"));
        s.setNickname(u.get("nickname"));
        s.setLoginStatus(true);
    }

    /**
     * Stores an unsold goat for sale with zero views, owned by the given user id, and returns its
     * new id. A test that needs another category sets it on the record afterwards, as the
     * notification test does for Cow.
     */
    private static String addPost(String owner) {
        return backend.store.add("posts", rec("user_id", owner, "imagekey", "goat.jpg,", "category", "Goat",
                "description", "A goat", "city", "Lahore", "weight", "40", "weight_unit", "kg", "price", "50000",
                "contactno", "03001112233", "breed", "Beetal", "sale", "true", "sold_status", "n", "views", "0")).get("id");
    }

    /**
     * Robolectric removes the intent it returns from the queue, so each call consumes one start
     * and returns null when none is pending.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    /** Opens the post as the app's openPostDetail does, on its comments tab. */
    private static DetailActivity openPost(String postId) throws Exception {
        // The detail screen is started through the app, so the wait uses peek, which leaves the
        // intent queued, and the intent is only popped once it is there.
        AppControler.getInstance().openPostDetail(context(), Integer.parseInt(postId));
        waitFor(() -> shadowOf((Application) context()).peekNextStartedActivity() != null);
        DetailActivity d = start(DetailActivity.class, nextStarted());
        ((com.google.android.material.tabs.TabLayout) d.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab index 1 switches to comments, and idle lets that fragment attach before
        // commentList searches for it.
        idle();
        return d;
    }

    /**
     * Searches the activity's attached fragments for CommentsFragment and runs its list through
     * laidOut, so getChildAt returns bound rows. If no such fragment exists, it fails with a plain
     * assertion error.
     */
    private static RecyclerView commentList(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentsFragment) return laidOut(f.getView().findViewById(R.id.recycler_view));
        }
        throw new AssertionError("no comments fragment");
    }

    /**
     * Counts adapter items, not laid-out views. With no adapter yet it reports 0, so a wait on a
     * count also waits for the adapter.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Confirms the most recent dialog with its positive button. The cast assumes that dialog is
     * the appcompat AlertDialog shown by a delete button.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void textCommentIsSentShownAndNotifiesTheOwner() throws Exception {
        String me = addUser("03110000001", "Bilal");
        String post = addPost("1");
        signIn(me);
        DetailActivity d = openPost(post);
        // Waiting for 0 ensures the initial load has set the badge before the send changes it.
        waitFor(() -> "0".equals(d.commentsBadge.getText().toString()));

        d.commentText.setText("Nice goat");
        d.findViewById(R.id.send_comment_button).performClick();
        waitFor(() -> !backend.store.find("comments", "post_id", post).isEmpty());
        Map<String, String> c = backend.store.find("comments", "post_id", post).get(0);
        // The stored body has a "|" before the text, while the reloaded row below shows only "Nice
        // goat". A text comment records audio_file as the string "null".
        assertEquals("|Nice goat", c.get("commentbody"));
        assertEquals(me, c.get("user_id"));
        assertEquals("null", c.get("audio_file"));
        // Once the record exists, the badge has gone from 0 to 1 and the input is cleared.
        assertEquals("1", d.commentsBadge.getText().toString());
        assertEquals("", d.commentText.getText().toString());
        // The post belongs to user "1", so that user gets the Comment notification. The last entry
        // is checked because that receiver can have several.
        List<Map<String, String>> notes = backend.store.find("notifications", "receiver_id", "1");
        assertEquals("Comment", notes.get(notes.size() - 1).get("notification_type"));
        assertEquals(post, notes.get(notes.size() - 1).get("post_id"));

        // an empty comment is not sent
        d.findViewById(R.id.send_comment_button).performClick();
        // The input was cleared by the send, so this click carries empty text. Idle runs pending
        // work, so any comment it sent would already be in the store.
        idle();
        assertEquals(1, backend.store.find("comments", "post_id", post).size());

        // the comment comes back from the server with the commenter's name
        DetailActivity again = openPost(post);
        waitFor(() -> "1".equals(again.commentsBadge.getText().toString()));
        View row = commentList(again).getChildAt(0);
        assertEquals("Bilal", text(row, R.id.text_user_name));
        assertEquals("Nice goat", text(row, R.id.comment_text));
    }

    @Test
    public void signedOutUserIsAskedToSignIn() throws Exception {
        String post = addPost("1");
        SessionManager.getInstance(context()).setId("-1"); // as the logout's cleared session reads
        DetailActivity d = openPost(post);
        d.commentText.setText("Hello");
        d.findViewById(R.id.send_comment_button).performClick();
        // The text button's click and the voice button's touch-down each check the session and
        // show the same toast.
        assertEquals("SignIn first to comment", ShadowToast.getTextOfLatestToast());
        View voice = d.findViewById(R.id.send_voice_comment_button);
        // The arguments are downTime, eventTime, action, x, y and metaState. Only ACTION_DOWN is
        // sent, and it already triggers the sign-in check.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("SignIn first to comment", ShadowToast.getTextOfLatestToast());
        idle();
        // Idle first lets any queued send run, so an empty result means neither button stored a
        // comment.
        assertTrue(backend.store.find("comments", "post_id", post).isEmpty());
    }

    /** Holds the record button; the test writes the take the recorder's shadow leaves empty, with its length ms. */
    private static File record(Activity a, View button, long ms) throws Exception {
        // Clearing the log leaves only this press's entry. The recorder logs "started recording to
        // <path>" under the "Voice Recorder" tag, and the loop keeps the last such path.
        ShadowLog.clear();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        String path = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Voice Recorder")) {
            path = item.msg.replace("started recording to ", "");
        }
        assertNotNull("recording did not start", path);
        File file = new File(path);
        // The recorder shadow leaves no file, so 2048 zero bytes give the upload something to
        // send.
        Files.write(file.toPath(), new byte[2048]);
        // The length is registered by Uri for MediaMetadataRetriever and by path for MediaPlayer,
        // so both report ms. For example, 2500 gives the player 2500 ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(a, Uri.parse(path)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
        // Releasing the button ends the take. Short and long takes in these tests differ only in
        // the registered duration.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        return file;
    }

    @Test
    public void voiceCommentIsUploadedSentAndPlayed() throws Exception {
        // Storage permissions are granted up front, so the first press asks only for the
        // microphone.
        shadowOf((Application) context()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        String me = addUser("03110000002", "Hamza");
        String post = addPost("1");
        signIn(me);
        DetailActivity d = openPost(post);
        View button = d.findViewById(R.id.send_voice_comment_button);

        // a press that asks for the microphone records once it is granted; the next press drops that take
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The intent popped here is the permission request.
        assertNotNull(nextStarted()); // the system's permission screen
        shadowOf((Application) context()).grantPermissions("android.permission.RECORD_AUDIO");
        ShadowLog.clear();
        ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
        // The last request is returned with result 0, PackageManager.PERMISSION_GRANTED, which
        // finishes the flow the first press began, and the recorder starts.
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // The log was just cleared, so entry 0 is this take's path. Its 16 bytes make a file whose
        // deletion later shows that the next press dropped it.
        File granted = new File(ShadowLog.getLogsForTag("Voice Recorder").get(0).msg.replace("started recording to ", ""));
        Files.write(granted.toPath(), new byte[16]);

        // a press under a second sends nothing
        record(d, button, 600);
        idle();
        // The earlier take is gone, and the 600 ms take left the badge at 0.
        assertFalse(granted.exists());
        assertEquals("0", d.commentsBadge.getText().toString());

        // At 2500 ms the take is above the one-second bar, so it is uploaded and sent.
        File file = record(d, button, 2500);
        waitFor(() -> !backend.store.find("comments", "post_id", post).isEmpty());
        Map<String, String> c = backend.store.find("comments", "post_id", post).get(0);
        // audio_file holds only the file name, and the body is the bar with nothing after it.
        assertEquals(file.getName(), c.get("audio_file"));
        assertTrue(c.get("commentbody").endsWith("|"));
        // Uploads land under the directory named by the qurbani.s3.dir property, which defaults to
        // tmpdir/s3, in a qurbaniaudios folder, keyed by the file name.
        File object = new File(System.getProperty("qurbani.s3.dir",
                new File(System.getProperty("java.io.tmpdir"), "s3").getPath()), "qurbaniaudios/" + file.getName());
        assertTrue(object.isFile());

        // on a phone without the take: the row downloads it through the stand-in, then plays it
        assertTrue(file.delete());
        DetailActivity again = openPost(post);
        waitFor(() -> "1".equals(again.commentsBadge.getText().toString()));
        View row = commentList(again).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linearLayout3).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.comment_text).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.audio_play_button).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progress_bar_layout).getVisibility());
        row.findViewById(R.id.download_audio).performClick();
        // The list is looked up again on each poll because a finished download rebinds the row.
        // The wait needs both the file on disk and the download control hidden.
        waitFor(() -> file.isFile() && commentList(again).getChildAt(0).findViewById(R.id.download_audio).getVisibility() == View.GONE);
        View played = commentList(again).getChildAt(0);
        assertEquals(View.VISIBLE, played.findViewById(R.id.audio_play_button).getVisibility());
        played.findViewById(R.id.audio_play_button).performClick();
        SeekBar seek = played.findViewById(R.id.seekbar);
        // The seek bar's maximum is in whole seconds, so 2500 ms becomes 2.
        waitFor(() -> seek.getMax() == 2); // the player's 2500 ms, in seconds
    }

    @Test
    public void repliesAreSentListedAndDeleted() throws Exception {
        String me = addUser("03110000003", "Usman");
        String post = addPost("1");
        // The comment is seeded directly with the "|" body form, so it is there before the screen
        // loads.
        String comment = backend.store.add("comments", rec("post_id", post, "user_id", "1", "commentbody", "|Price?",
                "nickname", "Admin", "audio_file", "null")).get("id");
        signIn(me);
        DetailActivity d = openPost(post);
        waitFor(() -> "1".equals(d.commentsBadge.getText().toString()));
        View row = commentList(d).getChildAt(0);
        RecyclerView replies = row.findViewById(R.id.replay_recyclerView);
        // The reply list gets its adapter when the row binds, and it starts empty.
        waitFor(() -> replies.getAdapter() != null);
        assertEquals(0, rows(replies));

        // The reply input stays hidden until the reply link is clicked.
        assertEquals(View.GONE, row.findViewById(R.id.replay_ll).getVisibility());
        row.findViewById(R.id.replaycoment_ll).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.replay_ll).getVisibility());
        ((EditText) row.findViewById(R.id.replay_text)).setText("50000 final");
        row.findViewById(R.id.send_reply_button).performClick();
        waitFor(() -> !backend.store.find("replies", "comment_id", comment).isEmpty());
        Map<String, String> r = backend.store.find("replies", "comment_id", comment).get(0);
        // The reply body is stored without a "|" and carries the post id as well as the comment
        // id.
        assertEquals("50000 final", r.get("commentreplybody"));
        assertEquals(me, r.get("user_id"));
        assertEquals(post, r.get("post_id"));

        // the list reloads with the reply under its comment
        waitFor(() -> {
            // The comment list reloads after the send, so the rows are fetched again on each poll.
            // The visible delete button shows the reply is treated as the signed-in user's own.
            RecyclerView list = laidOut(((RecyclerView) commentList(d).getChildAt(0).findViewById(R.id.replay_recyclerView)));
            return rows(list) == 1 && list.getChildCount() == 1
                    && list.getChildAt(0).findViewById(R.id.delete_comment_button).getVisibility() == View.VISIBLE;
        });
        View mine = ((RecyclerView) commentList(d).getChildAt(0).findViewById(R.id.replay_recyclerView)).getChildAt(0);
        assertEquals("Usman", text(mine, R.id.text_user_name));
        assertEquals("50000 final", text(mine, R.id.comment_text));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete_comment_button).getVisibility());

        // a held voice reply goes up to qurbaniaudios and is sent with its key
        shadowOf((Application) context()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // 1800 ms is above the one-second bar, so this take is sent as a second reply.
        File take = record(d, commentList(d).getChildAt(0).findViewById(R.id.send_voice_reply_button), 1800);
        waitFor(() -> backend.store.find("replies", "comment_id", comment).size() == 2);
        assertEquals(take.getName(), backend.store.find("replies", "comment_id", comment).get(1).get("audio_file"));
        // A voice reply stores an empty body and keeps its audio key in audio_file.
        assertEquals("", backend.store.find("replies", "comment_id", comment).get(1).get("commentreplybody"));

        // the sadqa admin may delete it too
        signIn("21");
        DetailActivity admin = openPost(post);
        // The wait requires both replies to be laid out before the first row is read.
        waitFor(() -> {
            RecyclerView list = laidOut(((RecyclerView) commentList(admin).getChildAt(0).findViewById(R.id.replay_recyclerView)));
            return list.getChildCount() == 2;
        });
        View reply = ((RecyclerView) commentList(admin).getChildAt(0).findViewById(R.id.replay_recyclerView)).getChildAt(0);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.delete_comment_button).getVisibility());
        reply.findViewById(R.id.delete_comment_button).performClick();
        yes();
        waitFor(() -> backend.store.find("replies", "comment_id", comment).size() == 1);
        // Deleting a reply shows its own toast once the store drops to one reply.
        waitFor(() -> "Comment replay is deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentIsDeletedByItsAuthorOrTheAdmin() throws Exception {
        String me = addUser("03110000004", "Ali");
        String other = addUser("03110000005", "Omar");
        String post = addPost("1");
        // The two comments are added in this order, and the rows follow it: row 0 is the signed-in
        // user's, row 1 is the other user's.
        backend.store.add("comments", rec("post_id", post, "user_id", me, "commentbody", "|Mine", "nickname", "Ali", "audio_file", "null"));
        backend.store.add("comments", rec("post_id", post, "user_id", other, "commentbody", "|His", "nickname", "Omar", "audio_file", "null"));
        signIn(me);
        DetailActivity d = openPost(post);
        waitFor(() -> "2".equals(d.commentsBadge.getText().toString()));
        RecyclerView list = commentList(d);
        // The delete button is shown only on the row whose author is signed in.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.delete_comment_button).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.delete_comment_button).getVisibility());

        list.getChildAt(0).findViewById(R.id.delete_comment_button).performClick();
        yes();
        waitFor(() -> backend.store.find("comments", "post_id", post).size() == 1);
        // The badge follows the store's count after a deletion.
        waitFor(() -> "1".equals(d.commentsBadge.getText().toString()));
        assertEquals("Omar", text(commentList(d).getChildAt(0), R.id.text_user_name));

        // the admin may delete anyone's comment
        signIn("3");
        DetailActivity admin = openPost(post);
        waitFor(() -> "1".equals(admin.commentsBadge.getText().toString()));
        View row = commentList(admin).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_comment_button).getVisibility());
        row.findViewById(R.id.delete_comment_button).performClick();
        yes();
        waitFor(() -> backend.store.find("comments", "post_id", post).isEmpty());
        waitFor(() -> "0".equals(admin.commentsBadge.getText().toString()));
    }

    /**
     * Status "true" marks a notification unread, and its row shows the overlay. Tapping the row
     * sets the status to "false". Order rows also carry a sadqa_order_id.
     */
    private static String note(String to, String from, String type, String status, String post, String order) {
        return backend.store.add("notifications", rec("receiver_id", to, "user_id", from, "notification_type", type,
                "notification_status", status, "post_id", post, "post_image", "goat.jpg", "channel", "",
                "sadqa_order_id", order)).get("id");
    }

    private static RecyclerView openBell(FragmentActivity home) {
        // The bell opens a bottom sheet tagged "Bottomsheet Fragment". Idle commits it, so its
        // view exists.
        home.findViewById(R.id.layoutNotifications).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment");
        return sheet.getView().findViewById(R.id.notification_recyclerView);
    }

    private static void tap(RecyclerView list, int row) throws Exception {
        // Clicks the row, then waits for the start without consuming it, so the caller reads it
        // with nextStarted.
        laidOut(list).getChildAt(row).performClick();
        waitFor(() -> shadowOf((Application) context()).peekNextStartedActivity() != null);
    }

    @Test
    public void notificationsAreListedMarkedReadAndOpenTheirScreens() throws Exception {
        String me = addUser("03110000006", "Kashif");
        String fan = addUser("03110000007", "Fan");
        String post = addPost(me);
        signIn(me);
        FragmentActivity home = (FragmentActivity) next(launch());
        openBell(home);
        View sheet = home.getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment").getView();
        // With nothing stored for this user, the sheet shows its empty layout.
        waitFor(() -> sheet.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_notification_added_yet), text(sheet, R.id.error_message));
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment")).dismiss();
        idle();

        String cow = addPost(me);
        backend.store.get("posts", cow).put("category", "Cow");
        String order = backend.store.add("orders", rec("user_id", me, "post_id", cow, "user_name", "Kashif",
                "sadqa_aqiqa", "Sadqa", "total_price", "20000", "imagekey", "goat.jpg")).get("id");
        // Thirteen notifications follow. The list shows them newest first: row 0 Comment, rows 1
        // to 8 Like, row 9 Message, row 10 Order_New, row 11 Order_Comment, row 12 Order.
        note(me, "21", "Order", "true", cow, "");
        note(me, "21", "Order_Comment", "true", post, order);
        note(me, fan, "Order_New", "true", post, "");
        note(me, fan, "Message", "true", post, "");
        for (int i = 0; i < 8; i++) note(me, fan, "Like", "false", post, "");
        String comment = note(me, fan, "Comment", "true", post, "");

        RecyclerView list = openBell(home);
        // The first page holds at least ten rows.
        waitFor(() -> rows(list) >= 10);
        // the list's end asks for the second page
        laidOut(list);
        // Laying out reaches the end of the list, which loads the rest, for 13 rows in total.
        waitFor(() -> rows(list) == 13);
        View first = laidOut(list).getChildAt(0);
        assertEquals("Fan commented on your post", text(first, R.id.notification_text_tv));
        // Row 0 is unread, so its overlay shows, while row 1 is a read Like and hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.over_lay_vw).getVisibility());
        assertEquals("Fan liked your post", text(list.getChildAt(1), R.id.notification_text_tv));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.over_lay_vw).getVisibility());

        tap(list, 0);
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Integer.parseInt(post), detail.getIntExtra("action-posts-id", 0));
        // A Comment row opens the post with click type 1, and a Like row opens it with 0.
        assertEquals(1, detail.getIntExtra("action-click-type", 0));
        // Opening the row also marks its notification read in the store.
        waitFor(() -> "false".equals(backend.store.get("notifications", comment).get("notification_status")));

        tap(list, 1);
        assertEquals(0, nextStarted().getIntExtra("action-click-type", -1));

        tap(list, 9);
        // Tapping hides the overlay on this row, which was unread.
        assertEquals(View.GONE, laidOut(list).getChildAt(9).findViewById(R.id.over_lay_vw).getVisibility());
        Intent chat = nextStarted();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(fan, chat.getStringExtra("post_owner_id"));
        // A Message row opens the chat with the sender as the other party and isFirstUser set.
        assertTrue(chat.getBooleanExtra("isFirstUser", false));

        tap(list, 10);
        // An Order_New row opens the user's order list.
        assertEquals(MyOrdersActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(list, 11);
        Intent orderScreen = nextStarted();
        assertEquals(SadqaAqiqaOrderActivity.class.getName(), orderScreen.getComponent().getClassName());
        // An Order_Comment row passes a serialized Orders to the order screen.
        assertNotNull(orderScreen.getSerializableExtra("action-order-data"));

        // the Order row below a Message row, on the second page, names its own post
        assertEquals(" You have an update on your Cow order", text(laidOut(list).getChildAt(12), R.id.notification_text_tv));
        tap(list, 12);
        Intent update = nextStarted();
        assertEquals(SadqaAqiqaOrderActivity.class.getName(), update.getComponent().getClassName());
        // The Order notification has an empty sadqa_order_id, yet the extra carries the id of the
        // order seeded for the cow post.
        assertEquals(order, ((Orders) update.getSerializableExtra("action-order-data")).getId());
    }
}
