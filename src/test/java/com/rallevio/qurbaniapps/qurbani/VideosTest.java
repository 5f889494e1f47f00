/*
 * End-to-end Robolectric tests of the video features against the in-memory backend store. They
 * cover an admin adding, listing and deleting videos, and watching a video with related videos
 * plus text and voice comments. They also cover the informative list, featured-video keys, the
 * services screens, About and feedback. Before each test, the SessionManager and FirebaseDatabase
 * singletons are reset and every post is removed, so tests share no session and start with no
 * posts. Stored users are kept between tests. The static helpers log a user in through the
 * session, open Home, build records and locate views, dialogs and fragments for the assertions.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.rallevio.qurbaniapps.qurbani.Activities.AboutActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.AddInformativeVideoAndFeatureVideos;
import com.rallevio.qurbaniapps.qurbani.Activities.AllInformationalVideos;
import com.rallevio.qurbaniapps.qurbani.Activities.FeaturesVideosActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.IjtmaeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.OurServicesActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.PostsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.BaraServiceActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.FeatureActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.SadqaActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.YoutubeDetailActivity;
import com.rallevio.qurbaniapps.qurbani.fragments.CommentsFragment;
import com.rallevio.qurbaniapps.qurbani.fragments.RelatedVideosFragment;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideosTest extends AppHost {
    @Before
    public void fresh() throws Exception {
        // Nulls each class's static "instance" field by reflection. Without this, a session or
        // database handle from an earlier test would carry into this one.
        for (Class<?> c : new Class<?>[] {SessionManager.class, FirebaseDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Deletes each post by its id. Users and comments are left in the store.
        for (Map<String, String> r : backend.store.all("posts")) backend.store.remove("posts", "id", r.get("id"));
    }

    /**
     * Pairs alternating arguments into an insertion-ordered map, e.g. rec("a","1","b","2") gives
     * {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Puts the session in place as MainActivity's login does and opens Home. */
    static HomeActivity home(String phone) throws Exception {
        // Reuses the first user with this phone number, or adds one, then takes the id from the
        // stored record.
        java.util.List<Map<String, String>> u = backend.store.find("users", "phoneno", phone);
        String id = (u.isEmpty() ? backend.store.add("users", rec("phoneno", phone, "password", "pass123",
                "nickname", "Viewer", "image", "", "token", "")) : u.get(0)).get("id");
        SessionManager s = SessionManager.getInstance(context());
        s.setFbLogin("N");
        s.setId(id);
        s.setPhoneno(phone);
        s.setImgUri("");
        s.setNickname("Viewer");
        // After these session fields are set, launch() and next() return the activity the launcher
        // opens. The cast fails with ClassCastException if that activity is not Home.
        s.setLoginStatus(true);
        return (HomeActivity) next(launch());
    }

    /**
     * Returns the list already laid out, so getChildAt yields real rows.
     */
    static RecyclerView list(View root) {
        return laidOut(root.findViewById(R.id.recycler_view));
    }

    static int count(View root) {
        return count(root, R.id.recycler_view);
    }

    static int count(View root, int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root.findViewById(id)).getAdapter();
        // Returns 0 while no adapter is attached, so waitFor conditions can poll early without a
        // NullPointerException.
        return a == null ? 0 : a.getItemCount();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of the given type. If none is attached, it fails with an
        // AssertionError naming the type.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first search for the first EditText under v, or null if there is none. It is used on
     * an AlertDialog whose input field is not looked up by id.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Adds a link through the add-video dialog, as the admin does. */
    static void addLink(String link) throws Exception {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_url)).setText(link);
        d.findViewById(R.id.add_video).performClick();
        // Gives the link check 60 ms on the main looper. A visible upload button means the link
        // was accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(View.VISIBLE, d.findViewById(R.id.upload_video).getVisibility());
        d.findViewById(R.id.upload_video).performClick();
        // The dialog closing marks the end of the upload, and the success toast is checked only
        // after that.
        waitFor(() -> !d.isShowing());
        assertEquals("Successfully uploaded!!!", ShadowToast.getTextOfLatestToast());
    }

    static Map<String, String> video(String category, String sub, String key) {
        // Stores a VIDEO post directly with zero views. The returned record carries the id the
        // tests use to find its comments.
        return backend.store.add("posts", rec("user_id", "1", "imagekey", key, "description", "",
                "category", category, "sub_category", sub, "post_type", "VIDEO", "sold_status", "n", "views", "0"));
    }

    @Test
    public void adminAddsListsAndDeletesVideos() throws Exception {
        HomeActivity home = home("03001112233");
        Activity add = drawer(home, R.id.informative_videos);
        assertTrue(add instanceof AddInformativeVideoAndFeatureVideos);
        add.findViewById(R.id.btn_add_feature_video).performClick();
        Dialog d = dialog();
        // An empty URL yields an error on the field and keeps the upload button hidden.
        d.findViewById(R.id.add_video).performClick();
        assertEquals("Please add the link of video", ((EditText) d.findViewById(R.id.edt_url)).getError().toString());
        assertEquals(View.GONE, d.findViewById(R.id.upload_video).getVisibility());
        assertEquals("Feature Videos", ((TextView) d.findViewById(R.id.txt_dialog_title)).getText().toString());
        ((EditText) d.findViewById(R.id.edt_url)).setText("https://youtu.be/");
        d.findViewById(R.id.add_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("Please add a valid link of video", ((EditText) d.findViewById(R.id.edt_url)).getError().toString());
        assertEquals(View.GONE, d.findViewById(R.id.upload_video).getVisibility());
        addLink("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=5");
        add.findViewById(R.id.btn_add_informative_video).performClick();
        dialog().findViewById(R.id.btn_milk_category).performClick();
        addLink("https://youtu.be/abcdefghijk");
        // Posts come back in insertion order. The feature video has category FV and an empty
        // sub_category, hence "FV||dQw4w9WgXcQ".
        assertEquals("FV||dQw4w9WgXcQ", String.join("|", backend.store.all("posts").get(0).get("category"),
                backend.store.all("posts").get(0).get("sub_category"), backend.store.all("posts").get(0).get("imagekey")));
        assertEquals("IV|milk_production|abcdefghijk", String.join("|", backend.store.all("posts").get(1).get("category"),
                backend.store.all("posts").get(1).get("sub_category"), backend.store.all("posts").get(1).get("imagekey")));

        // Choosing the milk category opens a list titled "Milk Production" that holds only the
        // milk video.
        add.findViewById(R.id.btn_see_informative_videos).performClick();
        dialog().findViewById(R.id.btn_milk_category).performClick();
        FeaturesVideosActivity milk = (FeaturesVideosActivity) next(add);
        assertEquals("Milk Production", ((TextView) milk.findViewById(R.id.txt_title)).getText());
        waitFor(() -> count(milk.getWindow().getDecorView(), R.id.recyclerView) == 1);

        add.findViewById(R.id.btn_feature_videos).performClick();
        FeaturesVideosActivity fv = (FeaturesVideosActivity) next(add);
        waitFor(() -> count(fv.getWindow().getDecorView(), R.id.recyclerView) == 1);
        RecyclerView rv = laidOut(fv.findViewById(R.id.recyclerView));
        // Deletes the single feature video from its row, leaving the informative post as the only
        // one stored.
        rv.getChildAt(0).findViewById(R.id.btn_delete_video).performClick();
        waitFor(() -> "success deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.all("posts").size());
        assertEquals("IV", backend.store.all("posts").get(0).get("category"));
    }

    @Test
    public void watchesVideoWithRelatedAndComments() throws Exception {
        // Two informative videos in different sub-categories, so the Home strip must show both.
        Map<String, String> v = video("IV", "animal_veterinary", "vetvideo001");
        video("IV", "animal_breeding", "breedvideo2");
        HomeActivity home = home("03215550010");
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.informative_veterinary_recycler_view)).getAdapter().getItemCount() == 2);
        RecyclerView strip = laidOut(home.findViewById(R.id.informative_veterinary_recycler_view));
        // The test expects row 1 to hold v, the first stored video, since the player below shows
        // v's key.
        strip.getChildAt(1).performClick();
        YoutubeDetailActivity watch = (YoutubeDetailActivity) next(home);
        idle();
        // Here the player fragment's view is a TextView showing the video key.
        View player = watch.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment_activity).getView();
        assertEquals(v.get("imagekey"), ((TextView) player).getText().toString());
        waitFor(() -> count(fragment(watch, RelatedVideosFragment.class).getView()) == 2);
        ((EditText) watch.findViewById(R.id.comment_text)).setText("Very useful");
        watch.findViewById(R.id.send_comment_button).performClick();
        waitFor(() -> !backend.store.find("comments", "post_id", v.get("id")).isEmpty());
        // The stored comment body is the typed text prefixed with "|".
        assertEquals("|Very useful", backend.store.find("comments", "post_id", v.get("id")).get(0).get("commentbody"));
        assertEquals(1, count(fragment(watch, CommentsFragment.class).getView()));

        // Audio and storage permissions are granted so that pressing the voice button starts
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View voice = watch.findViewById(R.id.send_voice_comment_button);
        // The log is cleared so entry 0 of the "Voice Recorder" tag belongs to this recording. The
        // file path is read from that entry.
        ShadowLog.clear();
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        String path = ShadowLog.getLogsForTag("Voice Recorder").get(0).msg.replace("started recording to ", "");
        // Creates the recording file with 2048 zero bytes and registers a duration of 2500 ms for
        // it, so the app can read a length for the clip.
        Files.write(Paths.get(path), new byte[2048]);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(watch, Uri.parse(path)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        // Lifting the touch ends the recording. It is then stored as the second comment, with its
        // file name in audio_file.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> backend.store.find("comments", "post_id", v.get("id")).size() == 2);
        assertEquals(new File(path).getName(), backend.store.find("comments", "post_id", v.get("id")).get(1).get("audio_file"));
        assertEquals(2, count(fragment(watch, CommentsFragment.class).getView()));
    }

    @Test
    public void informativeListAndFeaturedKeys() throws Exception {
        video("IV", "animal_veterinary", "vetvideo001");
        HomeActivity home = home("03001112233");
        home.findViewById(R.id.view_more_btn_veterinary).performClick();
        AllInformationalVideos all = (AllInformationalVideos) next(home);
        waitFor(() -> ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);

        home.findViewById(R.id.vfeatrue_button).performClick();
        AlertDialog d = (AlertDialog) dialog();
        edit(d.getWindow().getDecorView()).setText("kEyVideo123");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        home.findViewById(R.id.viewAllvf_button).performClick();
        // peekNextStartedActivity reads the intent without removing it from the shadow's queue.
        Intent i = shadowOf(home).peekNextStartedActivity();
        assertEquals("FeaturedV", i.getStringExtra("action-post-type"));
        PostsActivity keys = (PostsActivity) next(home);
        waitFor(() -> count(keys.getWindow().getDecorView()) == 1);
        list(keys.getWindow().getDecorView()).getChildAt(0).performClick();
        YoutubeDetailActivity watch = (YoutubeDetailActivity) next(keys);
        idle();
        assertEquals("kEyVideo123", ((TextView) watch.getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment_activity).getView()).getText().toString());
    }

    @Test
    public void ourServicesOpenTheirScreensAndAbout() throws Exception {
        HomeActivity home = home("03215550011");
        Activity services = drawer(home, R.id.services);
        assertTrue(services instanceof OurServicesActivity);
        RecyclerView rv = laidOut(services.findViewById(R.id.our_service_recycler_view));
        // Exactly four services are listed. Tapping row i must open screens[i], in this order.
        assertEquals(4, rv.getAdapter().getItemCount());
        Class<?>[] screens = {BaraServiceActivity.class, IjtmaeActivity.class, FeatureActivity.class, SadqaActivity.class};
        for (int i = 0; i < 4; i++) {
            rv.getChildAt(i).performClick();
            assertEquals(screens[i], next(services).getClass());
        }
        // The About menu item opens AboutActivity.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.myabout_item));
        assertEquals(AboutActivity.class, next(home).getClass());
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.feedback));
        // Confirming feedback starts an intent whose data is the market details URI for this
        // package. getNextStartedActivity removes that intent from the queue.
        dialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
