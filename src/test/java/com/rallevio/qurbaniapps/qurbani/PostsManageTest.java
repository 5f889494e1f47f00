/*
 * Robolectric tests for a logged-in seller's own video posts: marking a post sold and unsold in My
 * Posts, editing its fields, replacing its video from the gallery, and sharing a liked video after
 * it has been downloaded. Each test seeds a user and posts straight into backend.store and sets
 * SessionManager as a login would. It then opens Home, moves through drawer items and row buttons,
 * and checks both the views and the stored record. The static videoSize is read by the fake
 * gallery provider at query time, so a test must set it before the picker result is delivered.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.rallevio.qurbaniapps.qurbani.Activities.UploadVideoActivity2;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class PostsManageTest extends AppHost {
    /**
     * Size the fake gallery reports in its _size column. It is static so the anonymous provider
     * can read it, and it keeps its value until a test sets it again.
     */
    private static long videoSize;

    /**
     * Turns alternating key/value arguments into an insertion-ordered map: rec("a", "1", "b", "2")
     * gives {a=1, b=2}. An odd count of arguments throws on kv[i + 1], and a repeated key keeps
     * its last value.
     */
    private static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** A fresh user; the app's session set as MainActivity's login sets it, then Home from the launcher. */
    private static Activity home(String[] me) throws Exception {
        // me works as an out-parameter because the method already returns the Activity. The id
        // comes from the record that store.add hands back.
        me[0] = backend.store.add("users", rec("phoneno", "03007654321", "password", "secret1", "nickname",
                "Seller", "image", "", "token", "", "like_notification", "true", "comment_notification", "true")).get("id");
        SessionManager s = SessionManager.getInstance(context());
        s.setFbLogin("N");
        s.setId(me[0]);
        s.setPhoneno("03007654321");
        s.setImgUri("");
        s.setNickname("Seller");
        s.setLoginStatus(true);
        return next(launch());
    }

    /** A post as createpost_3 stores it. */
    private static Map<String, String> post(String owner, String type, String key, String price) {
        // Only VIDEO posts get a thumbnail, named from the price: price "90000" gives
        // "thumb90000", and any other type gets "". The fixed weight "250" is the value the edit
        // test expects to find prefilled in the form.
        return backend.store.add("posts", rec("user_id", owner, "imagekey", key, "description", "Healthy " + price,
                "post_type", type, "category", "Cow", "featured", "false", "qurbani", "false", "sadqa", "false",
                "sale", "true", "sold_status", "n", "views", "0", "weight_unit", "KG", "city", "Lahore", "weight", "250",
                "price", price, "contactno", "03005556677", "thumbnail", "VIDEO".equals(type) ? "thumb" + price : ""));
    }

    /**
     * An exact 720x1280 measure and layout is needed so the RecyclerView binds its children.
     * Without it, findViewHolderForAdapterPosition finds no holder.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.filteredRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /**
     * The adapter is null until the list's data arrives, so this returns 0 rather than throwing
     * inside a waitFor condition.
     */
    private static int count(Activity a) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(R.id.filteredRecyclerView)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /**
     * scrollToPosition only takes effect on the next layout, so list() runs again after it before
     * the holder is looked up. A position that still isn't bound makes itemView throw a
     * NullPointerException.
     */
    private static View row(Activity a, int position) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(position);
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void marksVideoPostSoldAndNotSoldInMyPosts() throws Exception {
        String[] me = new String[1];
        Activity home = home(me);
        Map<String, String> clip = post(me[0], "VIDEO", "clip+k", "90000");
        Activity mine = drawer(home, R.id.navigation_my_post);
        waitFor(() -> count(mine) == 1);
        // The seeded sold_status is "n", so the sold tag starts hidden.
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.sold_tag_im).getVisibility());
        row(mine, 0).findViewById(R.id.sold_btn).performClick();
        // This polls the map store.add returned, so the test relies on that map reflecting the
        // app's later writes.
        waitFor(() -> "s".equals(clip.get("sold_status")));
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.sold_tag_im).getVisibility());
        // Reopening My Posts checks that the sold state is reloaded from the stored record and not
        // only from the row's local view state.
        Activity again = drawer(home, R.id.navigation_my_post);
        waitFor(() -> count(again) == 1);
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.sold_tag_im).getVisibility());
        row(again, 0).findViewById(R.id.not_sold_btn).performClick();
        waitFor(() -> "n".equals(clip.get("sold_status")));
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.sold_tag_im).getVisibility());
    }

    @Test
    public void editsVideoPostAndReplacesItsVideo() throws Exception {
        String[] me = new String[1];
        Activity home = home(me);
        Map<String, String> clip = post(me[0], "VIDEO", "clipGMT+0500_3", "90000");
        Activity mine = drawer(home, R.id.navigation_my_post);
        waitFor(() -> count(mine) == 1);
        row(mine, 0).findViewById(R.id.uploaded_image_edit_button).performClick();
        UploadVideoActivity2 video = (UploadVideoActivity2) next(mine);
        assertEquals("250", ((EditText) video.findViewById(R.id.weight_video)).getText().toString());
        ((EditText) video.findViewById(R.id.weight_video)).setText("270");
        video.findViewById(R.id.uploaded_btn).performClick();
        waitFor(() -> "270".equals(clip.get("weight")));
        // Only the weight was edited, so the key, type, price and contact must come back
        // unchanged.
        assertEquals("clipGMT+0500_3 VIDEO 90000 03005556677", String.join(" ", clip.get("imagekey"),
                clip.get("post_type"), clip.get("price"), clip.get("contactno")));

        // Storage and camera permissions are granted before the gallery pick, since the video form
        // asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        File newer = new File(Environment.getExternalStorageDirectory(), "calf2.mp4");
        Files.write(newer.toPath(), new byte[]{8, 8, 8});
        ShadowContentResolver.registerProviderInternal("media", gallery(newer));
        // 1L << 20 is 1,048,576 bytes. This is the size the provider reports, while the file on
        // disk holds only 3 bytes.
        videoSize = 1L << 20;
        Activity again = drawer(home, R.id.navigation_my_post);
        waitFor(() -> count(again) == 1);
        row(again, 0).findViewById(R.id.uploaded_image_edit_button).performClick();
        UploadVideoActivity2 replace = (UploadVideoActivity2) next(again);
        replace.findViewById(R.id.image_from_gallery_video).performClick();
        Intent pick = shadowOf(replace).getNextStartedActivityForResult().intent;
        // The id 2 in the URI has no effect, because the provider ignores the URI and always
        // returns its one row.
        shadowOf(replace).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/2")));
        replace.findViewById(R.id.uploaded_btn).performClick();
        // A new imagekey shows that a replacement upload took place.
        waitFor(() -> !"clipGMT+0500_3".equals(clip.get("imagekey")));
        // The stored object is 3 bytes long, so the upload copied the file's own contents and not
        // the reported 1 MiB size.
        assertEquals(3, new File(s3(), clip.get("imagekey")).length());
        // The weight set by the first edit survives the video replacement.
        assertEquals("270", clip.get("weight"));
    }

    private static File s3() {
        // The root comes from the qurbani.s3.dir system property, or java.io.tmpdir/s3 when that
        // is unset. Objects sit under its qurbaniimages folder.
        return new File(System.getProperty("qurbani.s3.dir", new File(System.getProperty("java.io.tmpdir"), "s3").getPath()), "qurbaniimages");
    }

    /** The gallery's media store: one video file of the size the test sets. */
    private static ContentProvider gallery(File video) {
        // Every query ignores its URI and arguments and returns one row: id 1, the file's path,
        // the current videoSize and the file name. insert returns null, and delete and update
        // change nothing.
        return new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "_size", "_display_name"});
                c.addRow(new Object[]{1, video.getPath(), videoSize, video.getName()});
                return c;
            }

            public String getType(Uri uri) {
                return "video/mp4";
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
    }

    @Test
    public void sharesVideoPostOnceFetched() throws Exception {
        String[] me = new String[1];
        Activity home = home(me);
        // The post belongs to user "1", not the signed-in user, so it reaches the test only
        // through the like added below.
        Map<String, String> clip = post("1", "VIDEO", "clipGMT+0500_9", "90000");
        s3().mkdirs();
        Files.write(new File(s3(), "clipGMT+0500_9").toPath(), new byte[]{1, 2, 3, 4, 5, 6});
        // The like key follows the form postId_userId, so post 5 liked by user 9 gives "5_9".
        backend.store.add("likes", rec("post_id", clip.get("id"), "user_id", me[0], "key", clip.get("id") + "_" + me[0]));
        Activity likes = drawer(home, R.id.my_liked);
        waitFor(() -> count(likes) == 1);
        row(likes, 0).findViewById(R.id.video_row).performClick();
        Activity video = next(likes);
        video.findViewById(R.id.layoutShare).performClick();
        // A share pressed before the local copy exists only shows this toast.
        assertEquals("Please wait until the video is downloaded", ShadowToast.getTextOfLatestToast());
        File copy = new File(Environment.getExternalStorageDirectory(), "Qurbani App/clipGMT+0500_9.mp4");
        // The download lands in external storage as "Qurbani App/<imagekey>.mp4" and must match
        // the 6 bytes seeded in the bucket.
        waitFor(() -> copy.length() == 6);
        video.findViewById(R.id.layoutShare).performClick();
        // The second share press starts a chooser, and the real send intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " video/*", send.getAction() + " " + send.getType());
        // The shared stream is a content URI from the app's provider authority, not a raw file
        // path.
        assertEquals("com.rallevio.qurbaniapps.qurbani.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }
}
