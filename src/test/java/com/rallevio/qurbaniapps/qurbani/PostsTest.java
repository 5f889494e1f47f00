/*
 * Robolectric tests covering the post flows a user reaches from Home: category lists with paging
 * and filters, detail views with likes and views, calls, search, selling image and video posts,
 * owner edits and deletes, sharing, and the My Likes and My Comments lists. Before each test, the
 * local Room tables and the backend's post-related tables are emptied. The test then seeds records
 * with seed or backend.store.add and signs in through home. It drives views, dialogs and drawer
 * items, and asserts on both screen state and store contents. The Media provider, registered under
 * the MediaStore authority, holds the files the sell screen inserts. video() builds a gallery
 * video with metadata and a first frame so thumbnail extraction can run.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.LikesActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.PostsActivity;
import com.rallevio.qurbaniapps.qurbani.adapters.PostAdapter2;
import com.rallevio.qurbaniapps.qurbani.app.ServiceCatalog;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostsTest extends AppHost {
    @Before
    public void emptyStore() throws Exception {
        // Room's clearAllTables refuses to run on the main thread. It runs on its own thread here,
        // and join() makes sure the tables are empty before the test starts.
        Thread clear = new Thread(AppDatabase.getInstance(context())::clearAllTables);
        clear.start();
        clear.join();
        // Only these five tables are cleared, so users and any other tables keep rows from earlier
        // tests.
        for (String t : new String[] {"posts", "likes", "comments", "calls", "notifications"}) {
            for (Map<String, String> r : backend.store.all(t)) {
                backend.store.remove(t, "id", r.get("id"));
            }
        }
    }

    /** A post as the sell screen's createpost_3 stores it. */
    static Map<String, String> seed(String userId, String category, String city, String weight, String price,
                                    boolean featured) {
        // Example: ("1", "Cow", "Lahore", ...) stores imagekey "imgCow.jpg" and description "Cow
        // from Lahore". featured is stored as the string "true" or "false", and every seeded post
        // is an AUDIO post with sold_status "n".
        Map<String, String> p = new LinkedHashMap<>();
        String[] kv = {"user_id", userId, "imagekey", "img" + category + ".jpg", "description", category + " from " + city,
                "post_type", "AUDIO", "category", category, "featured", "" + featured, "qurbani", "false",
                "sadqa", "false", "sale", "false", "sold_status", "n", "views", "0", "weight_unit", "kg",
                "city", city, "weight", weight, "price", price, "contactno", "03005556677"};
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return backend.store.add("posts", p);
    }

    /** An object in the S3 stand-in's image bucket. */
    static File s3(String key) {
        // The key is joined under qurbaniimages in the directory from qurbani.s3.dir, which
        // defaults to java.io.tmpdir + "/s3".
        return new File(System.getProperty("qurbani.s3.dir", System.getProperty("java.io.tmpdir") + "/s3"), "qurbaniimages/" + key);
    }

    static Activity home(String id, String phone) throws Exception {
        // Unlike the home in PostsManageTest, this creates no user record. The session just takes
        // whatever id and phone the caller passes.
        SessionManager s = SessionManager.getInstance(context());
        s.setFbLogin("N");
        s.setId(id);
        s.setPhoneno(phone);
        s.setImgUri("");
        s.setNickname("Seller");
        s.setLoginStatus(true);
        return next(launch());
    }

    /**
     * A null adapter counts as 0, so waitFor conditions can run before the list has loaded.
     */
    static int count(Activity a, int recycler) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(recycler)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    static View row(Activity a, int recycler, int position) {
        // There is no scrolling here, so position must fall inside the rows that fit in the
        // 1280-pixel layout. Otherwise findViewHolderForAdapterPosition returns null.
        return lay(a.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView lay(RecyclerView rv) {
        // An exact measure and layout binds the visible rows. It also gives scrollBy real bounds
        // to scroll within.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    @Test
    public void homeListsAndCategoryListWithRefreshFilterAndLayoutToggle() throws Exception {
        // Only the Sheep post is featured, so the featured list expects exactly one row. The four
        // seeded posts are AUDIO, and the two raw VIDEO records below feed the other Home lists.
        seed("1", "Sheep", "Lahore", "60", "90000", true);
        seed("1", "Cow", "Lahore", "300", "150000", false);
        seed("1", "Goat", "Karachi", "40", "50000", false);
        String multan = seed("1", "Cow", "Multan", "250", "120000", false).get("id");
        backend.store.add("posts", Map.of("user_id", "1", "imagekey", "vet.mp4", "category", "IV", "post_type", "VIDEO",
                "sub_category", "Veterinary", "description", "", "sold_status", "n"));
        backend.store.add("posts", Map.of("user_id", "1", "imagekey", "yt123", "category", "FV", "post_type", "VIDEO",
                "sub_category", "", "description", "", "sold_status", "n"));
        // An unread ("true") Like notification addressed to user 3 is what makes the Home badge
        // visible.
        backend.store.add("notifications", Map.of("receiver_id", "3", "user_id", "1", "notification_type", "Like",
                "notification_status", "true", "post_id", multan));
        Activity home = home("3", "03001234567");
        assertEquals(HomeActivity.class, home.getClass());
        waitFor(() -> count(home, R.id.featured_recycler_view) == 1 && count(home, R.id.vfeatured_recycler_view) == 1
                && count(home, R.id.informative_veterinary_recycler_view) == 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.notification_badge).getVisibility());
        View featured = ((RecyclerView) home.findViewById(R.id.featured_recycler_view)).getChildAt(0);
        // The viewer (3) doesn't own the featured post (owner 1), so its delete and edit buttons
        // stay hidden.
        assertEquals(View.GONE, featured.findViewById(R.id.uploaded_image_delete_post_button).getVisibility());
        assertEquals(View.GONE, featured.findViewById(R.id.uploaded_image_edit_button).getVisibility());
        // Home's pager has one page per service in ServiceCatalog.
        assertEquals(ServiceCatalog.getInstance().getServices().size(),
                ((ViewPager) home.findViewById(R.id.container)).getAdapter().getCount());
        screenshot(home, "posts-home");
        home.findViewById(R.id.cow_button).performClick();
        PostsActivity list = (PostsActivity) next(home);
        // The two seeded Cow posts, Lahore and Multan, make up the Cattle list.
        waitFor(() -> count(list, R.id.recycler_view) == 2);
        assertEquals("Cattle", ((TextView) list.findViewById(R.id.textView2)).getText().toString());
        screenshot(list, "posts-cow");
        String added = seed("1", "Cow", "Multan", "200", "100000", false).get("id");
        // A post added after the list loaded appears only after onRefresh, which takes the count
        // from 2 to 3.
        list.onRefresh();
        waitFor(() -> count(list, R.id.recycler_view) == 3);
        list.findViewById(R.id.filter_button).performClick();
        ((TextView) list.findViewById(R.id.filter_post)).setText("Multan");
        ((Spinner) list.findViewById(R.id.range_spinner)).setSelection(5);
        list.findViewById(R.id.apply_filter_button).performClick();
        // Of the three Cows, the Multan city text together with the chosen price range leaves one
        // row.
        waitFor(() -> count(list, R.id.recycler_view) == 1);
        list.findViewById(R.id.view_button).performClick();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // After the view toggle, the list uses a LinearLayoutManager.
        assertEquals(LinearLayoutManager.class, rv.getLayoutManager().getClass());
        waitFor(() -> count(list, R.id.recycler_view) == 1);
        row(list, R.id.recycler_view, 0).findViewById(R.id.image_row).performClick();
        DetailActivity detail = (DetailActivity) next(list);
        assertEquals("Cow", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        // The ad id is shown as the post id followed by "0", so post 7 reads "70".
        assertEquals(added + "0", ((TextView) detail.findViewById(R.id.add_id)).getText().toString());
        // A single imagekey gives one image page.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.container)).getAdapter().getCount());
    }

    @Test
    public void goatListPagesOnScrollPriceFilterAndFarmMode() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Prices run 0, 80000, ..., 880000, one per i from 0 to 11.
            seed("1", "Goat", "Lahore", "40", "" + i * 80000, false);
        }
        Activity home = home("3", "03001234567");
        home.findViewById(R.id.goat_button).performClick();
        PostsActivity list = (PostsActivity) next(home);
        // The first page holds 10 rows. A large scrollBy reaches the end and loads the remaining
        // 2.
        waitFor(() -> count(list, R.id.recycler_view) == 10);
        lay(list.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
        waitFor(() -> count(list, R.id.recycler_view) == 12);
        list.findViewById(R.id.filter_button).performClick();
        idle();
        RangeSeekBar<?> price = list.findViewById(R.id.rangeSeekBar);
        // The drag runs along the bar's vertical middle, from 30 px inside the right end to its
        // centre, pulling the max thumb left.
        float y = price.getHeight() / 2f;
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, price.getWidth() - 30, y, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, price.getWidth() / 2f, y, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, price.getWidth() / 2f, y, 0));
        int max = price.getSelectedMaxValue().intValue();
        // The new max lies strictly between the second-lowest and highest prices.
        assertTrue(max > 80000 && max < 880000); // rupees
        list.findViewById(R.id.apply_filter_button).performClick();
        // Posts priced i * 80000 at or under max remain, which is max / 80000 + 1 posts. For
        // example, max 440000 gives 5 + 1 = 6 posts, priced 0 to 400000.
        waitFor(() -> count(list, R.id.recycler_view) == max / 80000 + 1);

        Map<String, String> farmPost = seed("1", "Cow", "Okara", "300", "150000", false);
        // Only this Okara Cow is marked as belonging to Green Farm. The second Okara Cow has no
        // farm fields and must not appear in farm mode.
        farmPost.put("farm", "true");
        farmPost.put("farm_name", "Green Farm");
        seed("1", "Cow", "Okara", "250", "120000", false);
        // These extras open PostsActivity in farm mode for the given Farm, with the featured,
        // qurbani and sadqa filters off. The title is then taken from the farm name.
        Intent farm = new Intent(context(), PostsActivity.class).putExtra("action-posts-activity", "no")
                .putExtra("action-feature", false).putExtra("action-qurbani", false).putExtra("action-sadqa-aqiqa", false)
                .putExtra("action-post-type", "Farm")
                .putExtra("action-farm-activity", new Farm(1, 1, "Green Farm", "Okara", "Road 1", "", "", ""));
        PostsActivity farmList = start(PostsActivity.class, farm);
        assertEquals("Green Farm", ((TextView) farmList.findViewById(R.id.textView2)).getText().toString());
        waitFor(() -> count(farmList, R.id.recycler_view) == 1);
        row(farmList, R.id.recycler_view, 0).findViewById(R.id.image_row).performClick();
        // A row click passes the post id as an int extra, so it is turned back into a string to
        // compare with the stored id.
        assertEquals(farmPost.get("id"), shadowOf(farmList).getNextStartedActivity().getIntExtra("action-posts-id", 0) + "");
    }

    /** Home, Cow tile, the first row: the detail screen as a user reaches it. */
    static DetailActivity detail(Activity home, int posts) throws Exception {
        // posts is the row count the Cow list must reach before its first row is clicked. The
        // click goes to video_row when that row has one, and to image_row otherwise.
        home.findViewById(R.id.cow_button).performClick();
        PostsActivity list = (PostsActivity) next(home);
        waitFor(() -> count(list, R.id.recycler_view) == posts);
        View row = row(list, R.id.recycler_view, 0);
        row.findViewById(row.findViewById(R.id.video_row) != null ? R.id.video_row : R.id.image_row).performClick();
        return (DetailActivity) next(list);
    }

    @Test
    public void detailCountsViewsShowsLikersAndLikes() throws Exception {
        String id = seed("1", "Cow", "Lahore", "300", "150000", false).get("id");
        // One existing like, from user 2, gives the likers line a name and "0 others".
        backend.store.add("likes", Map.of("post_id", id, "user_id", "2", "key", id + "_2"));
        DetailActivity detail = detail(home("3", "03001234567"), 1);
        TextView views = detail.findViewById(R.id.views_tv);
        TextView likers = detail.findViewById(R.id.number_of_likes);
        // Opening the detail screen counts a view both on screen and in the stored post, taking it
        // from "0" to "1".
        waitFor(() -> views.getText().toString().equals("Views: 1"));
        assertEquals("1", backend.store.get("posts", id).get("views"));
        waitFor(() -> likers.getText().toString().equals("Feed orders admin and 0 others"));
        likers.performClick();
        Intent likes = shadowOf(detail).getNextStartedActivity();
        assertEquals(LikesActivity.class.getName(), likes.getComponent().getClassName());
        // The LikesActivity intent carries the likers as the likes_array string extra.
        assertTrue(likes.getStringExtra("likes_array").contains("Feed orders admin"));

        // Liking as user 3 stores key id_3 and notifies the owner, user 1, with a Like from user
        // 3.
        detail.findViewById(R.id.like1).performClick();
        waitFor(() -> !backend.store.find("likes", "key", id + "_3").isEmpty());
        Map<String, String> n = backend.store.find("notifications", "receiver_id", "1").get(0);
        assertEquals("Like", n.get("notification_type"));
        assertEquals("3", n.get("user_id"));
        // A second press removes the same like and shows the like_deleted toast.
        detail.findViewById(R.id.like1).performClick();
        waitFor(() -> backend.store.find("likes", "key", id + "_3").isEmpty());
        waitFor(() -> detail.getString(R.string.like_deleted).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeNeedsSignInAndSoldPostDoesNotOpen() throws Exception {
        String id = seed("1", "Cow", "Lahore", "300", "150000", false).get("id");
        // The Multan post is stored as sold ("s").
        seed("1", "Cow", "Multan", "200", "100000", false).put("sold_status", "s");
        // The user is signed out with id -1, so Home is started directly rather than through the
        // launcher.
        SessionManager.getInstance(context()).setId("-1");
        SessionManager.getInstance(context()).setLoginStatus(false);
        Activity home = start(HomeActivity.class, new Intent(context(), HomeActivity.class));
        home.findViewById(R.id.cow_button).performClick();
        PostsActivity list = (PostsActivity) next(home);
        waitFor(() -> count(list, R.id.recycler_view) == 2);
        row(list, R.id.recycler_view, 0).findViewById(R.id.image_row).performClick();
        // The click on row 0 starts no activity, while the click on row 1 below opens the detail
        // screen picked up at 464.
        assertNull(shadowOf(list).getNextStartedActivity());
        row(list, R.id.recycler_view, 1).findViewById(R.id.image_row).performClick();
        row(list, R.id.recycler_view, 1).findViewById(R.id.like1).performClick();
        assertEquals("Please signin first to like this post", ShadowToast.getTextOfLatestToast());
        // Clearing toasts ensures the detail screen's assertion sees its own toast and not the
        // list row's.
        ShadowToast.reset();
        DetailActivity detail = (DetailActivity) next(list);
        detail.findViewById(R.id.like1).performClick();
        assertEquals("Please signin first to like this post", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(backend.store.find("likes", "post_id", id).isEmpty());
        // The sold filter keeps only the one "s" post.
        list.findViewById(R.id.sold_txt).performClick();
        list.findViewById(R.id.apply_filter_button).performClick();
        waitFor(() -> count(list, R.id.recycler_view) == 1);
        assertEquals("s", ((PostAdapter2) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter())
                .getCurrentList().get(0).getSoldStatus());
    }

    @Test
    public void callsSellerAndCallHistoryOpensPost() throws Exception {
        String id = seed("1", "Cow", "Lahore", "300", "150000", false).get("id");
        Activity home = home("3", "03001234567");
        DetailActivity detail = detail(home, 1);
        detail.findViewById(R.id.call_button).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's URI is "tel:" plus the post's stored contactno.
        assertEquals("tel:03005556677", dial.getDataString());
        // Each dial also records a call for the post under the caller's id.
        waitFor(() -> !backend.store.find("calls", "post_id", id).isEmpty());
        assertEquals("3", backend.store.find("calls", "post_id", id).get(0).get("user_id"));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.call_history_nav, 0);
        Activity calls = next(home);
        waitFor(() -> count(calls, R.id.calls_history_recyclerView) == 1);
        row(calls, R.id.calls_history_recyclerView, 0).performClick();
        // A call-history row opens the post, which is passed as the serialized PostDetail extra
        // action-posts-data.
        assertEquals(Integer.parseInt(id), ((PostDetail) shadowOf(calls).getNextStartedActivity()
                .getSerializableExtra("action-posts-data")).getId());

        // The second Cow has an empty contactno. detail(home, 2) then opens the first row, and its
        // call shows no_number_available instead of dialling.
        seed("1", "Cow", "Multan", "200", "100000", false).put("contactno", "");
        detail = detail(home, 2);
        detail.findViewById(R.id.call_button).performClick();
        assertEquals(detail.getString(R.string.no_number_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The device's media store as the sell screen uses it: insert, write, look up _data, delete. */
    public static class Media extends ContentProvider {
        /**
         * Files inserted so far. A URI's trailing id is the list index plus 1.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named from DISPLAY_NAME in the cache directory, and nothing is written
            // to disk until the file is opened. The first insert returns <uri>/1, the second
            // <uri>/2.
            files.add(new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // An id that wasn't handed out by insert throws IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            File f = files.get((int) ContentUris.parseId(uri) - 1);
            // DATA is column 0, which video() reads with getString(0). The size is the file's
            // current length on disk.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE});
            c.addRow(new Object[] {f.getPath(), f.length()});
            return c;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    static void media() {
        // setupContentProvider creates a new Media instance, so its file list starts empty each
        // time.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Home "Sell", image post: the form as the user fills it. */
    static Activity sellForm(Activity home) throws Exception {
        // media() must run before the form opens, so image picks and inserts have a provider to
        // use.
        media();
        home.findViewById(R.id.sell_button).performClick();
        // idle() lets the Sell dialog fragment commit, so findFragmentByTag("a") returns it with a
        // view.
        idle();
        Fragment dialog = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("a");
        dialog.getView().findViewById(R.id.add_image).performClick();
        // The form is filled without a category or an image, so each caller chooses those itself.
        Activity up = next(home);
        ((TextView) up.findViewById(R.id.location)).setText("Lahore");
        ((TextView) up.findViewById(R.id.weight)).setText("280");
        ((TextView) up.findViewById(R.id.price)).setText("175000");
        ((TextView) up.findViewById(R.id.contact_number)).setText("03009998877");
        ((TextView) up.findViewById(R.id.description)).setText("Healthy bull");
        return up;
    }

    static void pickImage(Activity up) throws Exception {
        // The image tap starts the picker for a result, and the receiveResult call below answers
        // that request.
        up.findViewById(R.id.uploaded_image).performClick();
        File jpeg = new File(context().getCacheDir(), "bull.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A real 32x18 JPEG is written so the image can be decoded when the form loads it.
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg)));
        idle();
    }

    @Test
    public void sellsImagePostThatShowsInItsListAndSearch() throws Exception {
        Activity home = home("3", "03001234567");
        Activity up = sellForm(home);
        pickImage(up);
        ((ChipGroup) up.findViewById(R.id.category_group)).getChildAt(0).performClick();
        View submit = up.findViewById(R.id.uploaded_btn);
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitFor(() -> !backend.store.all("posts").isEmpty());
        Map<String, String> p = backend.store.all("posts").get(0);
        // The sell form stores image posts with post_type AUDIO, the same as seed().
        assertEquals("3 Cow Lahore 280 175000 03009998877 Healthy bull AUDIO", String.join(" ", p.get("user_id"),
                p.get("category"), p.get("city"), p.get("weight"), p.get("price"), p.get("contactno"),
                p.get("description"), p.get("post_type")));
        // The upload's object must exist in the bucket under the stored imagekey.
        assertTrue(s3(p.get("imagekey")).isFile());
        home.findViewById(R.id.cow_button).performClick();
        PostsActivity list = (PostsActivity) next(home);
        waitFor(() -> count(list, R.id.recycler_view) == 1);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_my_post, 0);
        Activity mine = next(home);
        waitFor(() -> count(mine, R.id.filteredRecyclerView) == 1);
        ((TextView) home.findViewById(R.id.spinner_search_m)).setText("bull");
        home.findViewById(R.id.apply_filter_button_m).performClick();
        Activity search = next(home);
        waitFor(() -> count(search, R.id.recycler_view) == 1);
    }

    @Test
    public void sellIsRefusedWithoutImageCategoryOrPlaceAndFeatureNeedsVerifiedNumber() throws Exception {
        Activity up = sellForm(home("3", "03001234567"));
        View submit = up.findViewById(R.id.uploaded_btn);
        ChipGroup categories = up.findViewById(R.id.category_group);
        categories.getChildAt(0).performClick();
        // A category alone isn't enough, because submit stays disabled until an image is picked.
        assertFalse(submit.isEnabled());
        pickImage(up);
        ((TextView) up.findViewById(R.id.location)).setText("");
        assertFalse(submit.isEnabled());
        ((TextView) up.findViewById(R.id.location)).setText("Lahore");
        assertTrue(submit.isEnabled());
        ((ChipGroup) up.findViewById(R.id.is_need_feature_group)).getChildAt(1).performClick();
        assertFalse(submit.isEnabled());
        ((TextView) up.findViewById(R.id.etPhone)).setText("03009998877");
        TextView verify = up.findViewById(R.id.verify_code_tv);
        verify.performClick();
        waitFor(() -> !ShadowLog.getLogsForTag("PhoneAuth").isEmpty());
        // The sent code is read from the PhoneAuth log, and its first 6 characters are the PIN.
        String sms = ShadowLog.getLogsForTag("PhoneAuth").get(0).msg;
        ((TextView) up.findViewById(R.id.txt_pin_entry)).setText("000000".equals(sms.substring(0, 6)) ? "111111" : "000000");
        verify.performClick();
        idle();
        assertFalse(submit.isEnabled());
        ((TextView) up.findViewById(R.id.txt_pin_entry)).setText(sms.substring(0, 6));
        verify.performClick();
        waitFor(submit::isEnabled);
        // The test only checks that submit is enabled and never presses it, so no post is stored.
        assertTrue(backend.store.all("posts").isEmpty());
    }

    @Test
    public void searchFromHomeDrawerFindsMatchingPostsAndOpensDetail() throws Exception {
        String lahore = seed("1", "Cow", "Lahore", "300", "150000", false).get("id");
        seed("1", "Cow", "Multan", "250", "120000", false);
        seed("1", "Goat", "Lahore", "40", "50000", false);
        Activity home = home("3", "03001234567");
        ((TextView) home.findViewById(R.id.spinner_search_m)).setText("Cow");
        ((TextView) home.findViewById(R.id.filter_post_m)).setText("Lahore");
        ((Spinner) home.findViewById(R.id.range_spinner_m)).setSelection(5);
        home.findViewById(R.id.apply_filter_button_m).performClick();
        Activity search = next(home);
        waitFor(() -> count(search, R.id.recycler_view) == 1);
        row(search, R.id.recycler_view, 0).findViewById(R.id.post_image_s).performClick();
        // The search row starts DetailActivity through the application, so the intent is read from
        // the application's shadow.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Integer.parseInt(lahore), ((PostDetail) detail.getSerializableExtra("action-posts-data")).getId());

        ((TextView) home.findViewById(R.id.spinner_search_m)).setText("Camel");
        home.findViewById(R.id.apply_filter_button_m).performClick();
        Activity none = next(home);
        // A search with no matches shows the "No Respond Found" toast and an empty list.
        waitFor(() -> "No Respond Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(none, R.id.recycler_view));
    }

    @Test
    public void ownerMarksSoldAndDeletesInMyPosts() throws Exception {
        String id = seed("3", "Cow", "Lahore", "300", "150000", false).get("id");
        // User 1's Goat must not appear in user 3's My Posts, which is why the count is exactly 1.
        seed("1", "Goat", "Lahore", "40", "50000", false);
        Activity home = home("3", "03001234567");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_my_post, 0);
        Activity mine = next(home);
        waitFor(() -> count(mine, R.id.filteredRecyclerView) == 1);
        row(mine, R.id.filteredRecyclerView, 0).findViewById(R.id.sold_btn).performClick();
        waitFor(() -> "s".equals(backend.store.get("posts", id).get("sold_status")));
        row(mine, R.id.filteredRecyclerView, 0).findViewById(R.id.not_sold_btn).performClick();
        waitFor(() -> "n".equals(backend.store.get("posts", id).get("sold_status")));
        row(mine, R.id.filteredRecyclerView, 0).findViewById(R.id.uploaded_image_delete_post_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and keeps the record.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(id, backend.store.get("posts", id).get("id"));
        row(mine, R.id.filteredRecyclerView, 0).findViewById(R.id.uploaded_image_delete_post_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.store.get("posts", id) == null);
        // After a confirmed delete, the row also leaves the list.
        waitFor(() -> count(mine, R.id.filteredRecyclerView) == 0);
    }

    @Test
    public void ownerEditsPostFieldsAndImageFromMyPosts() throws Exception {
        Map<String, String> post = seed("3", "Goat", "Lahore", "40", "50000", false);
        // The key is shaped like an uploaded one, with generateUniqueName appended, so the form
        // treats the post as already having its image.
        String key = "goat.jpg" + AppControler.getInstance().generateUniqueName(); // as the upload names it
        post.put("imagekey", key);
        Activity home = home("3", "03001234567");
        Activity edit = editFromMyPosts(home);
        assertEquals("Lahore", ((TextView) edit.findViewById(R.id.location)).getText().toString());
        ((TextView) edit.findViewById(R.id.price)).setText("65000");
        ((TextView) edit.findViewById(R.id.description)).setText("Price changed");
        edit.findViewById(R.id.uploaded_btn).performClick();
        waitFor(() -> "65000".equals(post.get("price")));
        // An edit without a new image keeps category and imagekey unchanged.
        assertEquals("Price changed Goat " + key, String.join(" ", post.get("description"),
                post.get("category"), post.get("imagekey")));
        waitFor(() -> "Post is successfully edit".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh provider is registered only before the second edit, which is the one that picks
        // an image.
        media();
        Activity again = editFromMyPosts(home);
        assertEquals("65000", ((TextView) again.findViewById(R.id.price)).getText().toString());
        pickImage(again);
        again.findViewById(R.id.uploaded_btn).performClick();
        // A new image makes the edit upload it and change imagekey, while the price from the first
        // edit is kept.
        waitFor(() -> !key.equals(post.get("imagekey")));
        assertTrue(post.get("imagekey"), s3(post.get("imagekey")).isFile());
        assertEquals("65000", post.get("price"));
    }

    static Activity editFromMyPosts(Activity home) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_my_post, 0);
        Activity mine = next(home);
        // Exactly one post must be listed, because the first row's edit button is the one pressed.
        waitFor(() -> count(mine, R.id.filteredRecyclerView) == 1);
        row(mine, R.id.filteredRecyclerView, 0).findViewById(R.id.uploaded_image_edit_button).performClick();
        return next(mine);
    }

    @Test
    public void detailImageOpensFullViewAndShareSendsImagesOrFetchedVideo() throws Exception {
        // A comma-separated imagekey gives one pager page per image, here two.
        seed("1", "Cow", "Lahore", "300", "150000", false).put("imagekey", "a.jpg,b.jpg");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        DetailActivity detail = detail(home("3", "03001234567"), 1);
        ViewPager pager = detail.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The full-size viewer receives the image keys as the "Images" string-list extra.
        assertEquals(List.of("a.jpg", "b.jpg"), full.getStringArrayListExtra("Images"));
        // The viewer class is taken from the intent's component and started with that same intent.
        Activity viewer = start(Class.forName(full.getComponent().getClassName()).asSubclass(Activity.class), full);
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.view_pager_id)).getAdapter().getCount());

        detail.findViewById(R.id.layoutShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Several images are shared as ACTION_SEND_MULTIPLE wrapped in a chooser, with one stream
        // per image.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        Map<String, String> video = seed("1", "Cow", "Multan", "250", "120000", false);
        video.put("post_type", "VIDEO");
        video.put("thumbnail", "thumb1");
        File object = s3(video.get("imagekey"));
        object.getParentFile().mkdirs();
        // A 3-byte object stands as the video's content, and the saved copy must match that
        // length.
        Files.write(object.toPath(), new byte[] {1, 2, 3});
        detail = detail(home("3", "03001234567"), 2);
        detail.findViewById(R.id.layoutShare).performClick();
        // Sharing a video before its download completes only shows until_video_download.
        assertEquals(detail.getString(R.string.until_video_download), ShadowToast.getTextOfLatestToast());
        // The local copy goes to "Qurbani App/<imagekey>.mp4" in external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Qurbani App/" + video.get("imagekey") + ".mp4");
        waitFor(() -> saved.length() == 3);
        detail.findViewById(R.id.layoutShare).performClick();
        share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " video/*", share.getAction() + " " + share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(video.get("imagekey") + ".mp4"));
    }

    @Test
    public void myLikesPageOnScrollAndMyCommentsList() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Twelve liked posts, priced 50000 to 50011, are enough to need a second page.
            String id = seed("1", "Goat", "Lahore", "40", "" + (50000 + i), false).get("id");
            backend.store.add("likes", Map.of("post_id", id, "user_id", "3", "key", id + "_3"));
        }
        String commented = seed("1", "Cow", "Multan", "250", "120000", false).get("id");
        backend.store.add("comments", Map.of("post_id", commented, "user_id", "3", "key", commented + "_3",
                "commentbody", "Nice"));
        Activity home = home("3", "03001234567");
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.my_liked, 0);
        Activity likes = next(home);
        waitFor(() -> count(likes, R.id.filteredRecyclerView) == 10);
        RecyclerView rv = lay(likes.findViewById(R.id.filteredRecyclerView));
        rv.scrollBy(0, 100000);
        waitFor(() -> count(likes, R.id.filteredRecyclerView) == 12);
        // A scroll after the last page has loaded must not add rows or show the reload icon.
        lay(rv).scrollBy(0, 100000);
        idle();
        assertEquals(12, count(likes, R.id.filteredRecyclerView));
        assertEquals(View.GONE, likes.findViewById(R.id.reload_icon_for_filterd).getVisibility());
        drawer.performIdentifierAction(R.id.my_comments, 0);
        Activity comments = next(home);
        waitFor(() -> count(comments, R.id.filteredRecyclerView) == 1);
        // Removing the only comment makes the next My Comments screen empty, and it then shows the
        // reload icon with the no_posts text.
        backend.store.remove("comments", "post_id", commented);
        drawer.performIdentifierAction(R.id.my_comments, 0);
        Activity none = next(home);
        waitFor(() -> none.findViewById(R.id.reload_icon_for_filterd).getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.no_posts), ((TextView) none.findViewById(R.id.click_to_reload_bt)).getText().toString());
    }

    /** A video in the device's gallery, of the given size, with a first frame for its thumbnail. */
    static Uri video(String name, long bytes) throws Exception {
        // The caller must have registered Media first, which sellForm does through media(), or the
        // insert has no provider.
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri uri = context().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = context().getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            String path = c.getString(0);
            try (RandomAccessFile f = new RandomAccessFile(path, "rw")) {
                // setLength gives the file exactly the requested size, for example 26L << 20 =
                // 27,262,976 bytes, without writing any content.
                f.setLength(bytes);
            }
            // Width, height, duration and a frame at time 0 are registered for the path, so the
            // app's MediaMetadataRetriever can build a thumbnail.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
            ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
        return uri;
    }

    /** Home "Sell", filled in, switched to a video post whose gallery the user has just opened. */
    static Activity videoSellForm() throws Exception {
        // The second chip is Goat, as the stored category shows. The last tap opens the video
        // picker, so the caller must deliver its result.
        Activity up = sellForm(home("3", "03001234567"));
        ((ChipGroup) up.findViewById(R.id.category_group)).getChildAt(1).performClick();
        up.findViewById(R.id.uVideo_TxtVw).performClick();
        up.findViewById(R.id.gallery_video_ImgVw).performClick();
        return up;
    }

    @Test
    public void sellsVideoPostWithThumbnailAndRefusesOver25Mb() throws Exception {
        Activity up = videoSellForm();
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(video("big.mp4", 26L << 20)));
        assertEquals(up.getString(R.string.video_is_too_large), ShadowToast.getTextOfLatestToast());
        up.findViewById(R.id.uploaded_btn).performClick();
        idle();
        assertTrue(backend.store.all("posts").isEmpty());

        up.findViewById(R.id.gallery_video_ImgVw).performClick();
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(video("goat.mp4", 2 << 20)));
        up.findViewById(R.id.uploaded_btn).performClick();
        waitFor(() -> !backend.store.all("posts").isEmpty());
        Map<String, String> p = backend.store.all("posts").get(0);
        assertEquals("Goat VIDEO", p.get("category") + " " + p.get("post_type"));
        assertEquals(2L << 20, s3(p.get("imagekey")).length());
        // The thumbnail object is written separately and is checked under its own key.
        waitFor(() -> s3(p.get("thumbnail")).isFile());
    }

    @Test
    public void listRowLikeAndAdminGodModeDelete() throws Exception {
        String id = seed("3", "Cow", "Lahore", "300", "150000", false).get("id");
        seed("3", "Cow", "Multan", "250", "120000", false);
        // User 1 views user 3's posts, and the god-mode switch in the drawer exposes the delete
        // button on posts user 1 doesn't own.
        Activity home = home("1", "03001112233");
        MenuItem god = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.god_mode_nav);
        ((CompoundButton) god.getActionView()).setChecked(true);
        home.findViewById(R.id.cow_button).performClick();
        PostsActivity list = (PostsActivity) next(home);
        waitFor(() -> count(list, R.id.recycler_view) == 2);
        row(list, R.id.recycler_view, 1).findViewById(R.id.like1).performClick();
        // A like from row 1 stores key id_1 and notifies owner 3, so row 1 holds the first seeded
        // post.
        waitFor(() -> !backend.store.find("likes", "key", id + "_1").isEmpty());
        assertEquals("3", backend.store.find("notifications", "post_id", id).get(0).get("receiver_id"));
        row(list, R.id.recycler_view, 1).findViewById(R.id.like1).performClick();
        waitFor(() -> backend.store.find("likes", "key", id + "_1").isEmpty());
        row(list, R.id.recycler_view, 1).findViewById(R.id.uploaded_image_delete_post_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.store.get("posts", id) == null);
        waitFor(() -> count(list, R.id.recycler_view) == 1);
    }

    @Test
    public void urduFilterWithoutAWeightSendsNoWeight() throws Exception {
        // The Urdu setting is reset in finally, so a failed assertion doesn't leave it set for
        // later tests.
        SessionManager.getInstance(context()).setLanguage("ur");
        try {
            Activity home = home("3", "03001234567");
            ((TextView) home.findViewById(R.id.spinner_search_m)).setText("Cow");
            home.findViewById(R.id.apply_filter_button_m).performClick();
            // With no weight chosen, both the drawer search and the list filter send the weight as
            // "no".
            assertEquals("no", shadowOf(home).getNextStartedActivity().getStringExtra("weightfield"));
            home.findViewById(R.id.cow_button).performClick();
            Activity list = next(home);
            list.findViewById(R.id.filter_button).performClick();
            list.findViewById(R.id.apply_filter_button).performClick();
            // The activity's weightFilter field is read through FarmsTest.field.
            assertEquals("no", FarmsTest.field(list, "weightFilter"));
        } finally {
            SessionManager.getInstance(context()).setLanguage("en");
        }
    }

    @Test
    public void youtubeRowCommentOpensThePost() throws Exception {
        // The post is seeded as featured so it shows in Home's featured list, and it is then
        // switched to a YOUTUBE post.
        Map<String, String> clip = seed("1", "Cow", "Lahore", "300", "150000", true);
        clip.put("post_type", "YOUTUBE");
        Activity home = home("3", "03001234567");
        waitFor(() -> count(home, R.id.featured_recycler_view) == 1);
        row(home, R.id.featured_recycler_view, 0).findViewById(R.id.uploaded_youtube_video_comment_button).performClick();
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), comments.getComponent().getClassName());
        // The comment button opens DetailActivity with the post id as the int extra
        // action-posts-id.
        assertEquals(Integer.parseInt(clip.get("id")), comments.getIntExtra("action-posts-id", 0));
    }

    @Test
    public void searchWithNoResultsHidesTheLoadingOverlay() throws Exception {
        Activity home = home("3", "03001234567");
        ((TextView) home.findViewById(R.id.spinner_search_m)).setText("Camel");
        home.findViewById(R.id.apply_filter_button_m).performClick();
        Activity none = next(home);
        waitFor(() -> "No Respond Found".equals(ShadowToast.getTextOfLatestToast()));
        // Once the no-results toast appears, the latest dialog must no longer be showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }


    @Test
    public void videoWithoutAFrameIsRefusedNotCrashed() throws Exception {
        Activity up = videoSellForm();
        // Unlike video(), this registers no metadata or frame for the file, so no thumbnail can be
        // extracted.
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, "broken.mp4");
        Uri uri = context().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = context().getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            try (RandomAccessFile f = new RandomAccessFile(c.getString(0), "rw")) {
                f.setLength(2 << 20);
            }
        }
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        up.findViewById(R.id.uploaded_btn).performClick();
        idle();
        // The form refuses with upload_any_video instead of failing, and no post is stored.
        assertEquals(up.getString(R.string.upload_any_video), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.all("posts").isEmpty());
    }
}
