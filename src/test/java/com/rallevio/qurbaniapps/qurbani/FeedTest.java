/*
 * Exercises the animal feed part of the app under Robolectric, as admin and plain users. It covers
 * posting, editing and deleting feeds with a picked image, form validation, ordering into the
 * session cart, placing cart orders, behaviour when the backend is unreachable, and the order
 * lists users and admins see. Each test seeds feeds and feed_orders through backend.store, opens
 * Home as a chosen user with FarmsTest.home, and walks the screens. orderForm and feedRows hold
 * the shared steps of reaching a filled order form and waiting for the orders tab. clear() empties
 * both tables and the session cart before every test, and the two failure tests restore the
 * qurbani.backend property in finally blocks.
 */
package com.rallevio.qurbaniapps.qurbani;

import org.robolectric.Robolectric;

import static com.rallevio.qurbaniapps.qurbani.FarmsTest.home;
import static com.rallevio.qurbaniapps.qurbani.FarmsTest.list;
import static com.rallevio.qurbaniapps.qurbani.FarmsTest.text;
import static com.rallevio.qurbaniapps.qurbani.FarmsTest.type;
import static com.rallevio.qurbaniapps.qurbani.FarmsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallevio.qurbaniapps.qurbani.Activities.AllAnimalFeeds;
import com.rallevio.qurbaniapps.qurbani.Activities.CancelledOrdersActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.CartActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.FeedOrderActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.PostAnimalFeed;
import com.rallevio.qurbaniapps.qurbani.Activities.PostAnimalFeedOrderActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.UserAnimalFeedOrderDetailActivity;
import com.rallevio.qurbaniapps.qurbani.fragments.OrdersFragment;
import com.rallevio.qurbaniapps.qurbani.model.FeedOrder;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedTest extends AppHost {

    @Before
    public void clear() {
        // Removes every feed and feed order before each test, then empties the cart kept in the
        // session, so no order carries over.
        for (String t : new String[] {"feeds", "feed_orders"}) {
            for (Map<String, String> r : backend.store.all(t)) {
                backend.store.remove(t, "id", r.get("id"));
            }
        }
        SessionManager s = SessionManager.getInstance(context());
        s.addFeedOrder(new FeedOrder());
        s.clearFeedOrders();
    }

    static Map<String, String> feed(String name, String price) {
        // Quantity 100, unit kg and the image key are fixed; only the name and the price vary, and
        // the price drives the totals the order tests check.
        return backend.store.add("feeds", new LinkedHashMap<>(Map.of("name", name, "price", price, "quantity", "100",
                "weight_unit", "kg", "imagekey", "feed.jpg", "sold_status", "true")));
    }

    static Map<String, String> order(String userId, String feedId, String quantity) {
        // Map.of takes at most ten pairs, so the first ten fields go in here and the remaining
        // five are added with putAll. The prices are fixed: a 600 subtotal plus 50 delivery gives
        // the 650 total, whatever the quantity.
        Map<String, String> o = new LinkedHashMap<>(Map.of("user_id", userId, "quantity", quantity, "sub_total", "600",
                "total_price", "650", "delivery_fee", "50", "delivery_status", "pending", "delivery_time", "48 hours",
                "order_status", "pending", "user_name", "Farmer", "user_phone", "03111111111"));
        o.putAll(Map.of("user_address", "Mall Road", "user_city", "Lahore", "user_country", "Pakistan",
                "user_cnic", "3520212345671", "animal_feed_id", feedId));
        return backend.store.add("feed_orders", o);
    }

    static String error(Activity a, int id) {
        // Returns null when the field shows no error, so callers can compare against a message or
        // check for null.
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    static Activity feeds(HomeActivity home) throws Exception {
        // The animal feed tile on Home opens the list of all feeds.
        home.findViewById(R.id.animal_feed_ll).performClick();
        Activity feeds = next(home);
        assertTrue(feeds instanceof AllAnimalFeeds);
        return feeds;
    }

    @Test
    public void adminPostsEditsAndDeletesFeed() throws Exception {
        // Phone 03001234567 is the feed admin, who reaches the post form from the drawer and gets
        // edit and delete on feed rows.
        HomeActivity home = home("3", "03001234567");
        Activity form = drawer(home, R.id.navigation_post_animal_feed);
        assertTrue(form instanceof PostAnimalFeed);
        // Storage and camera are granted before the upload button is tapped.
        shadowOf(form.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Uri picture = FarmsTest.Gallery.picture();
        // a picture from an app that gives no file path
        Robolectric.setupContentProvider(NoPath.class, "photos");
        form.findViewById(R.id.btn_upload_picture).performClick();
        // Item 1 of the source dialog starts a pick for a result.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent first = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(first, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://photos/" + android.content.ContentUris.parseId(picture))));
        // The image view stays hidden, so the picture offered through NoPath was not taken.
        assertEquals(View.GONE, form.findViewById(R.id.img_view).getVisibility());
        form.findViewById(R.id.btn_upload_picture).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(source.getListView()).performItemClick(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The second pick uses the media Uri, whose _data path the form accepts and shows.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_view).getVisibility());
        type(form, R.id.edt_feed_name, "Toori");
        type(form, R.id.edt_feed_price, "300");
        type(form, R.id.edt_feed_quantity, "40");
        type(form, R.id.edt_feed_unit, "kg");
        form.findViewById(R.id.btn_post_feed).performClick();
        // Posting includes an image upload, so the test polls for the row rather than reading it
        // at once.
        waitFor(() -> !backend.store.find("feeds", "name", "Toori").isEmpty());
        Map<String, String> f = backend.store.find("feeds", "name", "Toori").get(0);
        assertEquals("300", f.get("price"));
        assertEquals("40", f.get("quantity"));
        assertEquals("kg", f.get("weight_unit"));
        // The key stored in the row must name a file under qurbaniimages. That folder sits in the
        // one given by qurbani.s3.dir, or in s3 under the temporary directory.
        File object = new File(System.getProperty("qurbani.s3.dir", new File(System.getProperty("java.io.tmpdir"), "s3").getPath()),
                "qurbaniimages/" + f.get("imagekey"));
        assertTrue(object.isFile());

        // edit from the list: the form opens filled in; update_animal_feed keeps the image
        Activity all = feeds(home);
        RecyclerView rows = list(all, R.id.recycler_view);
        assertEquals("Toori", text(rows.getChildAt(0), R.id.txt_feed_title));
        // The row's edit button opens the same form, filled with the feed's values.
        rows.getChildAt(0).findViewById(R.id.btn_update_feed).performClick();
        Activity edit = next(all);
        assertEquals("Toori", ((EditText) edit.findViewById(R.id.edt_feed_name)).getText().toString());
        assertEquals("40", ((EditText) edit.findViewById(R.id.edt_feed_quantity)).getText().toString());
        type(edit, R.id.edt_feed_price, "350");
        type(edit, R.id.edt_feed_quantity, "20");
        // The key is read before saving; because f is the stored row, the later check shows the
        // update left the image key as it was.
        String key = f.get("imagekey");
        edit.findViewById(R.id.btn_post_feed).performClick();
        // Polling f, the stored row, shows when the update has reached the backend.
        waitFor(() -> "350".equals(f.get("price")));
        assertEquals("20", f.get("quantity"));
        assertEquals(key, f.get("imagekey"));

        // delete
        rows.getChildAt(0).findViewById(R.id.btn_delete_feed).performClick();
        // Deleting needs no confirmation; the toast marks the end of the request.
        waitFor(() -> ShadowToast.showedToast("Successfully removed"));
        assertTrue(backend.store.all("feeds").isEmpty());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void feedFormRefusesEmptyNameAndLeadingZero() throws Exception {
        Activity form = start(PostAnimalFeed.class, new Intent(context(), PostAnimalFeed.class));
        type(form, R.id.edt_feed_price, "300");
        type(form, R.id.edt_feed_quantity, "40");
        type(form, R.id.edt_feed_unit, "kg");
        form.findViewById(R.id.btn_post_feed).performClick();
        assertEquals("Feed name cannot be empty", error(form, R.id.edt_feed_name));
        type(form, R.id.edt_feed_name, "Daal");
        // A leading zero is refused: 0300 gets the zero-price message and, below, 05 gets the
        // quantity message, while 300 and 40 pass.
        type(form, R.id.edt_feed_price, "0300");
        form.findViewById(R.id.btn_post_feed).performClick();
        assertEquals("Feed price cannot be zero", error(form, R.id.edt_feed_price));
        type(form, R.id.edt_feed_price, "300");
        type(form, R.id.edt_feed_quantity, "05");
        form.findViewById(R.id.btn_post_feed).performClick();
        assertEquals("quantity start from zero", error(form, R.id.edt_feed_quantity));
        idle();
        // After idle(), an empty feeds table shows that none of the three clicks saved a feed.
        assertTrue(backend.store.all("feeds").isEmpty());
    }

    /** Home → the feeds → a feed → the order form; fills it in. */
    static Activity orderForm(HomeActivity home, String quantity) throws Exception {
        Activity all = feeds(home);
        View row = list(all, R.id.recycler_view).getChildAt(0);
        // For any phone but the admin's, the row must hide its edit and delete buttons.
        if (!"03001234567".equals(SessionManager.getInstance(context()).getPhoneno())) { // only the feed admin edits
            assertEquals(View.GONE, row.findViewById(R.id.btn_update_feed).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.btn_delete_feed).getVisibility());
        }
        // Tapping the feed card opens the order form for that feed.
        row.findViewById(R.id.card_feed).performClick();
        Activity form = next(all);
        assertTrue(form instanceof PostAnimalFeedOrderActivity);
        // Fills every field with values the form accepts; callers then press the cart button
        // themselves.
        type(form, R.id.edt_quantity, quantity);
        type(form, R.id.edt_phone_number, "03111111111");
        type(form, R.id.edt_delivery_address, "Mall Road");
        type(form, R.id.edt_city, "Lahore");
        type(form, R.id.edt_country, "Pakistan");
        type(form, R.id.edt_cnic, "3520212345671");
        return form;
    }

    @Test
    public void ordersFeedIntoTheCart() throws Exception {
        Map<String, String> f = feed("Sabza", "200");
        Activity form = orderForm(home(user("03144444444"), "03144444444"), "3");
        // A quantity of 3 at price 200 gives the 600 subtotal, and adding the 50 delivery fee
        // gives the 650 total.
        assertEquals("600", ((EditText) form.findViewById(R.id.edt_subtotal)).getText().toString());
        assertEquals("650", ((EditText) form.findViewById(R.id.edt_total_price)).getText().toString());
        form.findViewById(R.id.btn_cart).performClick();
        assertTrue(next(form) instanceof CartActivity);
        // The cart is kept in the session, so the new order is read back through SessionManager.
        List<FeedOrder> cart = SessionManager.getInstance(context()).getFeedOrders();
        assertEquals(1, cart.size());
        assertEquals("3", cart.get(0).getFeedQuantity());
        assertEquals("650", cart.get(0).getFeedTotalPrice());
        assertEquals(f.get("id"), cart.get(0).getAnimal_feed_id());
        assertEquals("Lahore", cart.get(0).getUser_city());

        // a quantity starting with 0, a short phone: refused, the cart stays as it was
        form = start(PostAnimalFeedOrderActivity.class, form.getIntent());
        // A new form from the same intent shows the same feed; 02 is refused for its leading zero.
        type(form, R.id.edt_quantity, "02");
        form.findViewById(R.id.btn_cart).performClick();
        assertEquals("first character cannot be zero", error(form, R.id.edt_quantity));
        type(form, R.id.edt_quantity, "2");
        type(form, R.id.edt_phone_number, "0311");
        form.findViewById(R.id.btn_cart).performClick();
        assertEquals("Phone number is incorrect", error(form, R.id.edt_phone_number));
        // No screen was started and the cart still holds the one earlier order, so neither refused
        // click added anything.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(1, SessionManager.getInstance(context()).getFeedOrders().size());
    }

    @Test
    public void cartOfTwoPlacesBothOrdersAndOpensHomeOnce() throws Exception {
        feed("Toori", "200");
        String id = user("03155555556");
        HomeActivity home = home(id, "03155555556");
        // Two orders of the same feed, for 3 and for 2, go into the cart before it is opened from
        // the drawer.
        orderForm(home, "3").findViewById(R.id.btn_cart).performClick();
        orderForm(home, "2").findViewById(R.id.btn_cart).performClick();
        Activity cart = drawer(home, R.id.my_cart);
        // Drains every start already recorded, so the checks below see only what placing the order
        // started.
        while (shadowOf(cart).getNextStartedActivity() != null) { }
        cart.findViewById(R.id.btn_place_order).performClick();
        // Both orders must be stored and the success toast shown before the next started screen is
        // checked.
        waitFor(() -> backend.store.all("feed_orders").size() == 2 && ShadowToast.showedToast("order posted"));
        idle();
        // Home is started exactly once for the two orders; a second start would make the following
        // call return non-null.
        assertEquals(HomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertTrue(SessionManager.getInstance(context()).getFeedOrders().isEmpty());
    }

    @Test
    public void feedOrderFailureClosesTheProgressDialog() throws Exception {
        feed("Toori", "200");
        String id = user("03155555557");
        HomeActivity home = home(id, "03155555557");
        orderForm(home, "3").findViewById(R.id.btn_cart).performClick();
        Activity cart = drawer(home, R.id.my_cart);
        // backendGone() cuts off the backend. The finally block points qurbani.backend back at the
        // test backend's url, so later tests reach it again.
        backendGone();
        try {
            cart.findViewById(R.id.btn_place_order).performClick();
            // Placing the order shows a ProgressDialog at once; the test passes only if the
            // failure later dismisses it.
            assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("qurbani.backend", backend.url());
        }
        // The failed order stays in the cart.
        assertEquals(1, SessionManager.getInstance(context()).getFeedOrders().size());
    }

    @Test
    public void feedListFailureShowsTheEmptyView() throws Exception {
        HomeActivity home = home(user("03155555558"), "03155555558");
        backendGone();
        try {
            home.findViewById(R.id.animal_feed_ll).performClick();
            Activity all = next(home);
            // When the load fails, the list screen shows its no-data text and hides the progress
            // bar.
            waitFor(() -> all.findViewById(R.id.no_data_textview).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, all.findViewById(R.id.progress_bar).getVisibility());
        } finally {
            System.setProperty("qurbani.backend", backend.url());
        }
    }

    @Test
    public void cartRemovesItemAndPlacesOrder() throws Exception {
        feed("Toori", "200");
        String id = user("03155555555");
        HomeActivity home = home(id, "03155555555");
        orderForm(home, "3").findViewById(R.id.btn_cart).performClick();
        orderForm(home, "2").findViewById(R.id.btn_cart).performClick();
        Activity cart = drawer(home, R.id.my_cart);
        assertTrue(cart instanceof CartActivity);
        RecyclerView rows = list(cart, R.id.recycler_view);
        assertEquals(2, rows.getChildCount());
        // Subtotals 3×200 = 600 and 2×200 = 400 add up to 1000. The total of 1050 adds a single 50
        // delivery fee for the whole cart, not one per order.
        assertEquals("1000", ((TextView) cart.findViewById(R.id.txt_sub_total)).getText().toString());
        assertEquals("1050", ((TextView) cart.findViewById(R.id.txt_total)).getText().toString());

        // Removing row 1, the order for 2, brings the figures back to 600 and 650 and also drops
        // that order from the session cart.
        rows.getChildAt(1).findViewById(R.id.cross).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("600", ((TextView) cart.findViewById(R.id.txt_sub_total)).getText().toString());
        assertEquals("650", ((TextView) cart.findViewById(R.id.txt_total)).getText().toString());
        assertEquals(1, SessionManager.getInstance(context()).getFeedOrders().size());

        cart.findViewById(R.id.btn_place_order).performClick();
        waitFor(() -> ShadowToast.showedToast("order posted"));
        // Only the remaining order is posted, carrying the session user's id, the form's quantity
        // and total, a pending status and the typed address.
        Map<String, String> o = backend.store.all("feed_orders").get(0);
        assertEquals(1, backend.store.all("feed_orders").size());
        assertEquals(id, o.get("user_id"));
        assertEquals("3", o.get("quantity"));
        assertEquals("650", o.get("total_price"));
        assertEquals("pending", o.get("order_status"));
        assertEquals("Mall Road", o.get("user_address"));
        assertTrue(SessionManager.getInstance(context()).getFeedOrders().isEmpty());
        assertEquals(HomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // After placing the order, the cart screen starts Home and finishes itself.
        assertTrue(cart.isFinishing());
    }

    @Test
    public void userSeesCancelsAndUpdatesOwnFeedOrder() throws Exception {
        Map<String, String> f = feed("Daal", "300");
        String id = user("03166666666");
        Map<String, String> mine = order(id, f.get("id"), "2");
        // An order by user 1, which must not appear in this user's list.
        order("1", f.get("id"), "5");
        HomeActivity home = home(id, "03166666666");
        Activity orders = drawer(home, R.id.navigation_my_orders);
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the pager is the feed orders tab; exactly one row means only the session
        // user's order is shown.
        RecyclerView rows = feedRows(orders, 1);
        assertEquals(mine.get("id"), text(rows.getChildAt(0), R.id.ad_id_textview));
        assertEquals("650", text(rows.getChildAt(0), R.id.order_price_textview));
        // A plain user sees no delete icon on an order.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.deleteOrder_ImgView).getVisibility());

        rows.getChildAt(0).findViewById(R.id.lyt_order).performClick();
        Activity detail = next(orders);
        assertTrue(detail instanceof UserAnimalFeedOrderDetailActivity);
        // The detail fills in asynchronously; the quantity text appearing marks the load as done.
        waitFor(() -> "2".equals(text(detail.getWindow().getDecorView(), R.id.txt_order_quanity)));
        // The address is shown as address, city and country joined by commas without spaces.
        assertEquals("Mall Road,Lahore,Pakistan", text(detail.getWindow().getDecorView(), R.id.txt_delivery_address));
        assertEquals("pending", text(detail.getWindow().getDecorView(), R.id.txt_order_status));

        detail.findViewById(R.id.btn_cancel_order).performClick();
        // Cancelling changes only order_status; delivery_status stays pending.
        waitFor(() -> "cancelled".equals(mine.get("order_status")));
        assertEquals("pending", mine.get("delivery_status"));

        detail.findViewById(R.id.btn_update_order).performClick();
        // Update starts FeedOrderActivity with both the order id and the feed id as string extras.
        Intent update = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedOrderActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(mine.get("id"), update.getStringExtra("feed_order_id"));
        assertEquals(f.get("id"), update.getStringExtra("animal_feed_id"));
    }

    @Test
    public void adminFeedOrdersPageByPage() throws Exception {
        Map<String, String> f = feed("Toori", "300");
        // Index 0 stays unused, so ids[i] is the order with quantity i. Odd i are placed for user
        // 3 and even i for user 1.
        String[] ids = new String[13];
        for (int i = 1; i <= 12; i++) {
            ids[i] = order(i % 2 == 0 ? "1" : "3", f.get("id"), "" + i).get("id");
        }
        // Session user 2 with phone 00000000000 sees the orders of both users, which is why the
        // count below reaches twelve.
        Activity orders = drawer(home("2", "00000000000"), R.id.navigation_my_orders);
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(1);
        // The first load brings ten orders, newest first, so row 0 is ids[12].
        RecyclerView rows = feedRows(orders, 10);
        assertEquals(ids[12], text(rows.getChildAt(0), R.id.ad_id_textview));
        // Scrolling past the end loads the next page, bringing the count to 12.
        rows.smoothScrollBy(0, 5000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        waitFor(() -> rows.findViewHolderForAdapterPosition(11) != null);
        // Position 11, the last one, holds the oldest order, ids[1].
        assertEquals(ids[1], text(rows.findViewHolderForAdapterPosition(11).itemView, R.id.ad_id_textview));
    }

    @Test
    public void feedOrderOpensForAdminWithStatusSwitchAndDelete() throws Exception {
        Map<String, String> f = feed("Sabza", "300");
        Map<String, String> first = order("3", f.get("id"), "2");
        Map<String, String> second = order("3", f.get("id"), "4");
        Activity orders = drawer(home("3", "03001234567"), R.id.navigation_my_orders);
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(1);
        // Both orders belong to session user 3. Newest first puts the quantity-4 order in row 0
        // and the first order in row 1.
        RecyclerView rows = feedRows(orders, 2);
        rows.getChildAt(0).findViewById(R.id.lyt_order).performClick();
        Activity edit = next(orders);
        assertTrue(edit instanceof FeedOrderActivity);
        // The form fills in asynchronously, with the order's own fields plus the feed's name and
        // price.
        waitFor(() -> "4".equals(text(edit.getWindow().getDecorView(), R.id.edt_quantity))
                && "Sabza".equals(text(edit.getWindow().getDecorView(), R.id.txt_feed_name)));
        assertEquals("03111111111", text(edit.getWindow().getDecorView(), R.id.edt_phone_number));
        assertEquals("300", text(edit.getWindow().getDecorView(), R.id.txt_feed_price));

        // the status switch (shown to 03000000000): Completed, then pending again
        SessionManager.getInstance(context()).setPhoneno("03000000000");
        // With phone 03000000000 in the session, a new form from the same intent shows the status
        // switch.
        Activity admin = start(FeedOrderActivity.class, edit.getIntent());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.lyt_status).getVisibility());
        Switch status = admin.findViewById(R.id.swtch);
        waitFor(() -> "4".equals(text(admin.getWindow().getDecorView(), R.id.edt_quantity)));
        // Each tap flips delivery_status between Completed and pending, both in the stored row and
        // in the status text.
        status.performClick();
        waitFor(() -> "Completed".equals(second.get("delivery_status")));
        assertEquals("Completed", text(admin.getWindow().getDecorView(), R.id.txt_order_status));
        status.performClick();
        waitFor(() -> "pending".equals(second.get("delivery_status")));

        // delete
        SessionManager.getInstance(context()).setPhoneno("03001234567");
        // rows still belongs to the orders screen opened earlier. Row 1 is the first order, and
        // with the admin phone 03001234567 back in the session its delete icon is shown.
        View delete = rows.getChildAt(1).findViewById(R.id.deleteOrder_ImgView);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> ShadowToast.showedToast("Deleted succesfully"));
        // Only the deleted order is gone; the other one stays.
        assertNull(backend.store.get("feed_orders", first.get("id")));
        assertNotNull(backend.store.get("feed_orders", second.get("id")));
    }

    @Test
    public void cancelledOrdersListTheCancelledOrder() throws Exception {
        Map<String, String> f = feed("Daal", "300");
        order("1", f.get("id"), "1");
        Map<String, String> cancelled = order("3", f.get("id"), "7");
        // Marks the order cancelled directly in the stored row.
        cancelled.put("order_status", "cancelled");
        Activity list = drawer(home("1", "03001112233"), R.id.cancelled_orders);
        assertTrue(list instanceof CancelledOrdersActivity);
        RecyclerView rows = list(list, R.id.recyclerView);
        // The list holds only the cancelled order, though it belongs to user 3 while the session
        // is user 1; user 1's own pending order is left out.
        assertEquals(1, rows.getChildCount());
        assertEquals(cancelled.get("id"), text(rows.getChildAt(0), R.id.ad_id_textview));
    }

    /** The rows of the feed orders tab, once loaded. */
    static RecyclerView feedRows(Activity orders, int count) throws Exception {
        RecyclerView rows = null;
        // Searches the orders screen's fragments for an OrdersFragment; if there are several, the
        // last one found is used.
        for (Fragment f : ((AppCompatActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersFragment) {
                rows = f.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView r = rows;
        // Waits until the adapter holds exactly the expected number of orders and at least one row
        // is laid out; rows off screen need not be laid out.
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() == count && r.getChildCount() > 0);
        return r;
    }

    /** A photos app's provider: the picture, but no _data column. */
    public static class NoPath extends FarmsTest.Gallery {
        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // With _display_name as the only column, getColumnIndex for _data returns -1 on this
            // cursor.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {"goat.jpg"});
            return c;
        }
    }
}
