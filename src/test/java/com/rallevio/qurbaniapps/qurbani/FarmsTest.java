/*
 * Drives the farm screens end to end under Robolectric against the shared test backend from
 * AppHost: registering a farm with and without a gallery image, form validation, listing, editing
 * and deleting a user's own farms, the all-farms city filter with its admin-only delete, and the
 * farm posts reached from Home's Sell dialog. Each test seeds rows through backend.store, puts a
 * user in the session with home(), then clicks through the views and checks both the screens and
 * the stored rows. FeedTest reuses the static helpers here. clear() empties farms and posts before
 * every test but leaves users in place.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.rallevio.qurbaniapps.qurbani.Activities.AllFarmsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.AllFarmsPostsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MyFarmsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.RegisterFarmActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.UploadImageActivity2;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FarmsTest extends AppHost {

    /** The phone's gallery (the "media" provider): images are files; DATA is the file's path. */
    public static class Gallery extends ContentProvider {
        /**
         * Folder that holds the picture files. It is static, so file(uri) and every provider
         * instance resolve ids against the same folder, including subclasses registered under
         * another authority. picture() replaces it with a new temporary folder on each call.
         */
        static File dir;

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The new file is named one past the current file count, and that count is then
            // returned as the id, so the id and the name agree. In an empty folder the file is
            // 1.jpg, the folder then holds one file, and the Uri ends in /1, which file(uri) maps
            // back to 1.jpg.
            File f = new File(dir, dir.list().length + 1 + ".jpg");
            try {
                f.createNewFile();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return ContentUris.withAppendedId(uri, dir.list().length);
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Opens the real file behind the id in the mode the caller asks for, so the app
                // reads the JPEG that picture() wrote.
                return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query gets the same answer: one row whose single _data column is the file's
            // path, whatever projection or selection is passed.
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {file(uri).getPath()});
            return c;
        }

        static File file(Uri uri) {
            return new File(dir, ContentUris.parseId(uri) + ".jpg");
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Update reports one changed row and delete reports none; neither touches the folder.
         */
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 1;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        /** Puts a picture in the gallery, as the camera would, and gives its Uri. */
        static Uri picture() throws Exception {
            // Each call makes a fresh folder, so each picture is 1.jpg in its own folder and
            // earlier tests leave nothing behind.
            dir = java.nio.file.Files.createTempDirectory("gallery").toFile();
            Robolectric.setupContentProvider(Gallery.class, "media");
            Uri uri = context().getContentResolver().insert(Uri.parse("content://media/external/images/media"), null);
            // An 8×8 bitmap compressed as JPEG at quality 90 puts a real, decodable image file
            // behind the Uri.
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file(uri))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return uri;
        }
    }

    static String user(String phone) {
        // Map.of accepts at most ten pairs, so these eight fields fit in one call. Copying them
        // into a LinkedHashMap gives the store a mutable map instead of the immutable one Map.of
        // returns.
        Map<String, String> u = new LinkedHashMap<>(Map.of("phoneno", phone, "password", "pw1234", "nickname", "Farmer",
                "image", "", "fb_id", "", "token", "", "like_notification", "true", "comment_notification", "true"));
        // Returns the id the store assigned to the new user.
        return backend.store.add("users", u).get("id");
    }

    static Map<String, String> farm(String userId, String name, String city) {
        // Returns the stored row. Tests later read edits made through the app, such as a renamed
        // farm, straight from this map.
        return backend.store.add("farms", new LinkedHashMap<>(Map.of("user_id", userId, "name", name, "city", city,
                "address", "Road 1", "image", "")));
    }

    /** Puts the user in the session as the login does, and starts the app (which opens Home). */
    static HomeActivity home(String id, String phone) throws Exception {
        // Fills the session singleton before launch, so the app starts with this user already
        // logged in.
        SessionManager s = SessionManager.getInstance(context());
        s.setId(id);
        s.setPhoneno(phone);
        s.setNickname("Farmer");
        s.setImgUri("");
        s.setLoginStatus(true);
        // next() hands back the activity that launch() opened, which is Home for a logged-in
        // session.
        return (HomeActivity) next(launch());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView r = a.findViewById(id);
        // Polls until the adapter is set and every item has a laid-out row, so callers can index
        // rows with getChildAt straight away.
        waitFor(() -> r.getAdapter() != null && r.getChildCount() == r.getAdapter().getItemCount());
        return r;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String said(Dialog d) {
        // regstr_farm_tv is the message line of the dialog shown after a farm is registered or
        // updated.
        return ((TextView) d.findViewById(R.id.regstr_farm_tv)).getText().toString();
    }

    @Before
    public void clear() {
        // Removes every farm and post before each test, so counts and list positions start from
        // zero. Users are not removed, which is why tests that create users each use their own
        // phone number.
        for (String t : new String[] {"farms", "posts"}) {
            for (Map<String, String> r : backend.store.all(t)) {
                backend.store.remove(t, "id", r.get("id"));
            }
        }
    }

    @Test
    public void registersFarmWithAndWithoutImage() throws Exception {
        String id = user("03111111111");
        Activity form = drawer(home(id, "03111111111"), R.id.nav_regstr_frm);
        assertTrue(form instanceof RegisterFarmActivity);
        type(form, R.id.name_edttxt, "Green Farm");
        type(form, R.id.city_edttxt, "Lahore");
        type(form, R.id.address_edttxt, "Canal Road");
        form.findViewById(R.id.registr_farm_btn).performClick();
        // dialog() returns the dialog that the save opened; its text and its Continue button are
        // checked below.
        Dialog done = dialog();
        assertTrue(said(done).contains("registered your farm"));
        // The row carries the session user's id and an empty image, because no picture was picked.
        Map<String, String> f = backend.store.find("farms", "name", "Green Farm").get(0);
        assertEquals(id, f.get("user_id"));
        assertEquals("Lahore", f.get("city"));
        assertEquals("Canal Road", f.get("address"));
        assertEquals("", f.get("image"));
        // Continue sends the user back to Home.
        done.findViewById(R.id.reg_conti_btn).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // with an image: picked from the gallery, uploaded to S3, its key sent with the farm
        form = start(RegisterFarmActivity.class, new Intent(context(), RegisterFarmActivity.class).putExtra("isEdit", false));
        // The second registration starts the form directly with isEdit false. The storage
        // permission is granted before the picture frame is tapped.
        shadowOf(form.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Uri picture = Gallery.picture();
        form.findViewById(R.id.profile_rl).performClick();
        // The picker was started for a result; replying with the gallery Uri acts as the user
        // choosing the picture.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        type(form, R.id.name_edttxt, "Hill Farm");
        type(form, R.id.city_edttxt, "Multan");
        type(form, R.id.address_edttxt, "Fort Road");
        form.findViewById(R.id.registr_farm_btn).performClick();
        // Saving now includes an image upload, so the test polls for the row rather than reading
        // it at once.
        waitFor(() -> !backend.store.find("farms", "name", "Hill Farm").isEmpty());
        String key = backend.store.find("farms", "name", "Hill Farm").get(0).get("image");
        assertFalse(key.isEmpty());
        // The uploaded object is expected as a file named by the key inside qurbaniimages. That
        // sits under the folder in the qurbani.s3.dir property or, without it, under s3 in the
        // temporary directory.
        File object = new File(System.getProperty("qurbani.s3.dir", new File(System.getProperty("java.io.tmpdir"), "s3").getPath()),
                "qurbaniimages/" + key);
        assertTrue(object.isFile());
    }

    @Test
    public void emptyNameCityOrAddressIsRefused() throws Exception {
        Activity form = start(RegisterFarmActivity.class, new Intent(context(), RegisterFarmActivity.class));
        type(form, R.id.name_edttxt, "");
        type(form, R.id.city_edttxt, "Lahore");
        type(form, R.id.address_edttxt, "");
        form.findViewById(R.id.registr_farm_btn).performClick();
        // One click flags every empty field at once: name and address get errors here, while the
        // filled city gets none.
        assertNotNull(((EditText) form.findViewById(R.id.name_edttxt)).getError());
        assertNull(((EditText) form.findViewById(R.id.city_edttxt)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.address_edttxt)).getError());
        type(form, R.id.name_edttxt, "Farm");
        type(form, R.id.city_edttxt, "");
        type(form, R.id.address_edttxt, "Road");
        form.findViewById(R.id.registr_farm_btn).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.city_edttxt)).getError());
        // idle() lets queued work finish, so an empty farms table shows that neither refused click
        // saved anything.
        idle();
        assertTrue(backend.store.all("farms").isEmpty());
        assertEquals(View.VISIBLE, form.findViewById(R.id.registr_farm_btn).getVisibility());
    }

    @Test
    public void myFarmsEditDeleteAndOpenPosts() throws Exception {
        String id = user("03122222222");
        Map<String, String> mine = farm(id, "Sunny Farm", "Lahore");
        Map<String, String> other = farm(id, "Old Farm", "Karachi");
        // Two farms belong to this user and one to user 1; only the user's two should be listed.
        farm("1", "Not Mine", "Lahore");
        HomeActivity home = home(id, "03122222222");
        Activity my = drawer(home, R.id.nav_farm);
        assertTrue(my instanceof MyFarmsActivity);
        RecyclerView rows = list(my, R.id.recycler_view);
        // Here the rows follow the order in which the farms were added.
        assertEquals(2, rows.getChildCount());
        assertEquals("Sunny Farm", text(rows.getChildAt(0), R.id.farm_name_tv));
        assertEquals("Old Farm", text(rows.getChildAt(1), R.id.farm_name_tv));

        // edit: the form opens filled in, the change goes to edit_user_farm
        rows.getChildAt(0).findViewById(R.id.fedit_imgVw).performClick();
        // The pencil on row 0 opened the form in edit mode, filled from that farm.
        Activity edit = next(my);
        assertEquals("Sunny Farm", ((EditText) edit.findViewById(R.id.name_edttxt)).getText().toString());
        assertEquals("Update", ((TextView) edit.findViewById(R.id.registr_farm_btn)).getText().toString());
        type(edit, R.id.name_edttxt, "Sunny Acres");
        edit.findViewById(R.id.registr_farm_btn).performClick();
        assertTrue(said(dialog()).contains("Updated"));
        // mine is the stored row itself, so the rename shows up in it while the owner stays the
        // same.
        assertEquals("Sunny Acres", mine.get("name"));
        assertEquals(id, mine.get("user_id"));

        // delete: asks first, then delete_farm
        rows.getChildAt(1).findViewById(R.id.fremove_ll).performClick();
        // Deleting asks for confirmation first; the positive button sends the request, and a toast
        // reports success.
        AlertDialog confirm = (AlertDialog) dialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Farm is deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Only the second farm is gone; the renamed first one is kept.
        assertNull(backend.store.get("farms", other.get("id")));
        assertNotNull(backend.store.get("farms", mine.get("id")));
        // The list drops the deleted row, leaving one.
        waitFor(() -> rows.getChildCount() == 1);

        // a tap opens the farm's posts
        rows.getChildAt(0).performClick();
        Activity posts = next(my);
        assertTrue(posts instanceof AllFarmsPostsActivity);
        // The title shows Sunny Farm, not the edited Sunny Acres, because the row keeps the data
        // it was loaded with.
        assertEquals("Sunny Farm", ((TextView) posts.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void allFarmsCityFilterAndAdminDelete() throws Exception {
        farm("1", "Ravi Farm", "Lahore");
        Map<String, String> indus = farm("1", "Indus Farm", "Karachi");
        // Both farms belong to user 1. The session is user 3 with phone 03001234567, who sees them
        // all and gets the delete button.
        HomeActivity home = home("3", "03001234567");
        home.findViewById(R.id.all_farms_ll).performClick();
        Activity all = next(home);
        assertTrue(all instanceof AllFarmsActivity);
        RecyclerView rows = list(all, R.id.al_farm_r_v);
        assertEquals(2, rows.getChildCount());
        assertEquals("Ravi Farm", text(rows.getChildAt(0), R.id.al_farm_nm_tv));
        assertEquals("Karachi", text(rows.getChildAt(1), R.id.city_tv));

        all.findViewById(R.id.filter_button).performClick();
        // idle() lets the drawer opened by the filter button settle before visibility is checked.
        idle();
        // the city field and Apply stand in the drawer, outside the groups the screen hides
        for (int id : new int[] {R.id.filter_post, R.id.apply_filter_button}) {
            // Walks up from each view to the enclosing NavigationView, so a hidden parent group
            // anywhere on the way fails the test, not only a hidden field.
            for (View v = all.findViewById(id); !(v instanceof NavigationView); v = (View) v.getParent()) {
                assertEquals(View.VISIBLE, v.getVisibility());
            }
        }
        type(all, R.id.filter_post, "Karachi");
        all.findViewById(R.id.apply_filter_button).performClick();
        // Both the item count and the laid-out rows must drop to one, since the adapter can change
        // before the rows are redrawn.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("Indus Farm", text(rows.getChildAt(0), R.id.al_farm_nm_tv));

        // the admin's delete button; a plain user has none
        View delete = rows.getChildAt(0).findViewById(R.id.img_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete has no confirmation step; the row disappears from the store and from the
        // adapter.
        waitFor(() -> backend.store.get("farms", indus.get("id")) == null);
        assertEquals(0, rows.getAdapter().getItemCount());
        // With another phone in the session, starting the screen again from the same intent shows
        // the remaining row without the delete button.
        SessionManager.getInstance(context()).setPhoneno("03122222222");
        RecyclerView plain = list(start(AllFarmsActivity.class, all.getIntent()), R.id.al_farm_r_v);
        assertEquals(View.GONE, plain.getChildAt(0).findViewById(R.id.img_delete).getVisibility());
    }

    @Test
    public void farmPostsAndSellForMyFarm() throws Exception {
        String id = user("03133333333");
        farm(id, "Desert Farm", "Multan");
        Map<String, String> post = new LinkedHashMap<>(Map.of("user_id", id, "imagekey", "cow1.jpg", "description", "Big cow",
                "category", "Cow", "post_type", "IMAGE", "breed", "Sahiwal", "farm", "true", "farm_name", "Desert Farm",
                "city", "Multan", "sold_status", "n"));
        // Map.of takes at most ten pairs and this post already has ten, so views is added
        // separately.
        post.put("views", "0");
        post = backend.store.add("posts", post);
        // A second post by the same user, not marked as a farm post; the farm's grid later shows
        // only the first.
        backend.store.add("posts", new LinkedHashMap<>(Map.of("user_id", id, "imagekey", "goat.jpg", "description", "Goat",
                "category", "Goat", "post_type", "IMAGE", "breed", "Beetal", "farm", "false", "city", "Multan",
                "sold_status", "n", "views", "0")));

        // the Sell dialog of a user with a farm offers "post for my farm" (farms are read when Home comes back)
        ActivityController<HomeActivity> back = Robolectric.buildActivity(HomeActivity.class,
                home(id, "03133333333").getIntent()).setup();
        // Cycling through stop, restart and resume runs the path where Home reads the user's
        // farms.
        back.pause().stop().restart().start().resume();
        HomeActivity home = back.get();
        // farms is a private field of HomeActivity, read by reflection; a size of one means the
        // load has finished.
        waitFor(() -> ((List<?>) field(home, "farms")).size() == 1);
        home.findViewById(R.id.sell_button).performClick();
        idle();
        // the dialog and its farms outlive a recreation of Home; the old Home's timers and reposts stop
        back.recreate();
        idle();
        HomeActivity turned = back.get();
        for (String timer : new String[]{"timer", "timer2", "timer3"}) {
            // Timer.schedule throws IllegalStateException once a timer has been cancelled, so the
            // throw proves each of the three timers was stopped.
            assertThrows(IllegalStateException.class, () -> ((java.util.Timer) field(home, timer)).schedule(new java.util.TimerTask() {
                public void run() {
                }
            }, 0));
        }
        for (String handler : new String[]{"animationHandler", "bannerHandler"}) {
            // No pending messages or callbacks means the animation and banner handlers were
            // cleared.
            assertFalse(((android.os.Handler) field(home, handler)).hasMessagesOrCallbacks());
        }
        // The Sell dialog is the fragment tagged a. Finding it in the new Home's fragment manager
        // shows it survived the recreation.
        View sell = turned.getSupportFragmentManager().findFragmentByTag("a").getView();
        assertEquals(View.VISIBLE, sell.findViewById(R.id.add_farm_ll).getVisibility());
        sell.findViewById(R.id.add_farm_ll).performClick();
        Activity upload = next(turned);
        assertTrue(upload instanceof UploadImageActivity2);
        Spinner farms = upload.findViewById(R.id.farm_spinner);
        assertEquals(View.VISIBLE, farms.getVisibility());
        // Position 1 holds the farm's name, after the spinner's first entry.
        assertEquals("Desert Farm", farms.getAdapter().getItem(1));

        // the farm's posts: grid, then list; a post opens its detail
        Activity my = drawer(turned, R.id.nav_farm);
        // The first row is the user's only farm, Desert Farm.
        list(my, R.id.recycler_view).getChildAt(0).performClick();
        Activity posts = next(my);
        RecyclerView grid = list(posts, R.id.recycler_view_farms);
        // Only the post marked as a farm post appears, though the user has two posts.
        assertEquals(1, grid.getChildCount());
        assertEquals("Cow", text(grid.getChildAt(0), R.id.categroy_Farm));
        assertEquals("Multan", text(grid.getChildAt(0), R.id.uploaded_image_city_Farm));
        posts.findViewById(R.id.view_button_F).performClick();
        idle();
        // GridLayoutManager extends LinearLayoutManager, so both checks are needed to prove the
        // switch to a plain list.
        assertTrue(grid.getLayoutManager() instanceof LinearLayoutManager
                && !(grid.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager));
        grid.getChildAt(0).findViewById(R.id.post_image_farm).performClick();
        Intent detail = shadowOf(posts).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the post id as an int extra, compared here with the stored string
        // id parsed as a number.
        assertEquals(Integer.parseInt(post.get("id")), detail.getIntExtra("action-posts-id", 0));
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses, so the field
            // must be declared on the object's own class.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test with an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
