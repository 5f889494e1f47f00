/*
 * Robolectric tests that drive the app's order screens against the backend store exposed by
 * AppHost and a Firebase database. They cover placing sadqa orders, placing ijtimai share orders
 * in a chosen currency, listing and deleting orders, the order chat with its delivered switch, and
 * sending an image and a video into that chat. Each test signs in by writing a SessionManager
 * session for a phone number, opens screens by launching, starting or clicking, and polls with
 * waitFor for asynchronous results. It then checks both the on-screen text and the records in
 * backend.store. The @Before method resets two singletons and empties the orders, posts and
 * notifications tables, while users are kept and reused by phone number. To switch accounts inside
 * one test, call fresh2 before session so the new login does not start from the previous one.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import com.github.tntkhang.fullscreenimageview.library.FullScreenImageViewActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.VideoPlayerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.IjtmaeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MyOrdersActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.PostsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SadqaAqiqaOrderActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SadqaDetailActivity;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrdersTest extends AppHost {
    @Before
    public void fresh() throws Exception {
        // Nulls the static "instance" field of both singletons through reflection, so the next
        // getInstance call builds a new object instead of reusing one from an earlier test.
        for (Class<?> c : new Class<?>[] {SessionManager.class, FirebaseDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Removes every record of these three tables one by one by id; users are not cleared, so
        // user() finds accounts created by earlier tests.
        for (String t : new String[] {"orders", "posts", "notifications"}) {
            for (Map<String, String> r : backend.store.all(t)) backend.store.remove(t, "id", r.get("id"));
        }
    }

    /**
     * Builds an ordered map from alternating key and value arguments, so rec("a", "1", "b", "2")
     * gives {a=1, b=2}; an odd argument count throws ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Returns the id of the first user with this phone, or adds a new user and takes the id from
     * the record that add returns, so repeated calls with one phone yield the same id.
     */
    static String user(String phone) {
        List<Map<String, String>> u = backend.store.find("users", "phoneno", phone);
        return (u.isEmpty() ? backend.store.add("users", rec("phoneno", phone, "password", "pass123", "nickname",
                "Buyer", "image", "", "token", "")) : u.get(0)).get("id");
    }

    /**
     * Writes a signed-in, non-Facebook session for the user with this phone, creating that user if
     * needed; screens that read SessionManager afterwards see this account.
     */
    static void session(String phone) {
        SessionManager s = SessionManager.getInstance(context());
        s.setFbLogin("N");
        s.setId(user(phone));
        s.setPhoneno(phone);
        s.setImgUri("");
        s.setNickname("Buyer");
        s.setLoginStatus(true);
    }

    /**
     * The session is written before launching, so the home screen that next() returns already sees
     * a signed-in user.
     */
    static HomeActivity home(String phone) throws Exception {
        session(phone);
        return (HomeActivity) next(launch());
    }

    /**
     * Reports 0 while the RecyclerView has no adapter yet, so waitFor conditions can be polled
     * before the list is attached.
     */
    static int count(Activity v, int recycler) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) v.findViewById(recycler)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Fills the Ijtimai form's buyer details, as Bilal of Karachi with the given phone. */
    static void buyer(Activity ij, String phone) {
        // The email field is filled with an address text, and the stored order later shows it as
        // user_address.
        type(ij, R.id.nam_edittxt, "Bilal");
        type(ij, R.id.cnic_edittxt, "35202-1234567-1");
        type(ij, R.id.phone_edittxt, phone);
        type(ij, R.id.email_edittxt, "House 9");
        type(ij, R.id.city_edittxt, "Karachi");
        type(ij, R.id.cntry_edittxt, "Pakistan");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Adds a sadqa-only post owned by user id "21", priced 15000; soldStatus "n" gives an
     * orderable post, and "s" gives one that the detail screen shows as out of stock.
     */
    static Map<String, String> sadqaPost(String soldStatus) {
        return backend.store.add("posts", rec("user_id", "21", "imagekey", "goat1.jpg,", "description", "Black goat",
                "post_type", "AUDIO", "category", "Goat", "breed", "Beetal", "featured", "false", "qurbani", "false",
                "sadqa", "true", "sale", "false", "sold_status", soldStatus, "views", "0", "weight", "40",
                "weight_unit", "kg", "price", "15000", "city", "Lahore", "contactno", "03000000000"));
    }

    /**
     * Adds an order directly to the store with total_price 15000 and delivery "true"; ijtimai is
     * "null" for a plain order or "Ijtimai Category", which the admin list shows as "Ijtimai
     * Order".
     */
    static Map<String, String> order(String userId, String name, String ijtimai) {
        return backend.store.add("orders", rec("user_id", userId, "post_id", "7", "user_name", name, "user_phone",
                "03211112222", "user_address", "Street 5", "user_city", "Lahore", "user_country", "Pakistan",
                "user_cnic", "35202", "total_price", "15000", "delivery", "true", "order_delivered", "false",
                "order_distributed", "false", "sadqa_aqiqa", "sadqa", "imagekey", "goat1.jpg,", "breed", "Beetal",
                "ijtimai_category", ijtimai, "order_currency", "PKR"));
    }

    /**
     * Opens the sadqa detail screen straight from a store record, skipping home and list
     * navigation, by passing a PostDetail and its id as intent extras.
     */
    static SadqaDetailActivity detail(Map<String, String> p) {
        PostDetail post = new PostDetail();
        post.setId(Integer.parseInt(p.get("id")));
        post.setPrice(p.get("price"));
        post.setCategory(p.get("category"));
        post.setSoldStatus(p.get("sold_status"));
        post.setPost_type(p.get("post_type"));
        post.setImagekey(p.get("imagekey"));
        post.setSadqa(true);
        Intent i = new Intent(context(), SadqaDetailActivity.class);
        i.putExtra("action-posts-data", post);
        i.putExtra("action-posts-id", post.getId());
        return start(SadqaDetailActivity.class, i);
    }

    /**
     * Follows the home tile to the list and then to the detail screen of the single post, and
     * checks that the delivery toggle moves the total from 15000 to 16000 and back.
     */
    @Test
    public void ordersSadqaFromHomeTile() throws Exception {
        Map<String, String> post = sadqaPost("n");
        HomeActivity home = home("03215550001");
        home.findViewById(R.id.sadqa_aqiqa_ll).performClick();
        PostsActivity list = (PostsActivity) next(home);
        waitFor(() -> count(list, R.id.recycler_view) == 1);
        laidOut(list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.image_row).performClick();
        Activity detail = next(list);
        assertTrue(detail instanceof SadqaDetailActivity);
        assertEquals("15000", text(detail, R.id.sadqa_price_tv));
        detail.findViewById(R.id.yes_relativelayout).performClick();
        assertEquals("16000", text(detail, R.id.totall_tv));
        detail.findViewById(R.id.no_relativelayout).performClick();
        assertEquals("15000", text(detail, R.id.totall_tv));
        detail.findViewById(R.id.yes_relativelayout).performClick();
        // each side's text reads on its own background
        for (int[] side : new int[][] {{R.id.yes_relativelayout, R.id.yes_textview}, {R.id.no_relativelayout, R.id.no_textview}}) {
            // For each toggle, the fill colour of its GradientDrawable background must differ from
            // its label's text colour.
            assertNotEquals(((GradientDrawable) detail.findViewById(side[0]).getBackground()).getColor().getDefaultColor(),
                    ((TextView) detail.findViewById(side[1])).getCurrentTextColor());
        }
        type(detail, R.id.username_edittext, "Ali");
        type(detail, R.id.user_phoneno_edittext, "03215550001");
        type(detail, R.id.user_address_edittext, "Street 5, Lahore");
        // Places the order with delivery left on "yes"; the test waits for the toast and then
        // reads the heading of the latest dialog.
        detail.findViewById(R.id.sadqa_order_btn).performClick();
        waitFor(() -> "Your order has been placed".equals(toast()));
        assertEquals("Order placed", ((TextView) dialog().findViewById(R.id.dialog_head_tv)).getText().toString());
        // The tables were emptied in @Before, so the only order is the one just placed.
        Map<String, String> o = backend.store.all("orders").get(0);
        assertEquals(post.get("id"), o.get("post_id"));
        assertEquals(user("03215550001"), o.get("user_id"));
        assertEquals("Ali|03215550001|Street 5, Lahore|true|15000|sadqa", String.join("|", o.get("user_name"),
                o.get("user_phone"), o.get("user_address"), o.get("delivery"), o.get("total_price"), o.get("sadqa_aqiqa")));
        // A new order also writes an Order_New notification to the post owner "21" that points at
        // the new order's id.
        Map<String, String> n = backend.store.find("notifications", "notification_type", "Order_New").get(0);
        assertEquals("21", n.get("receiver_id"));
        assertEquals(o.get("id"), n.get("sadqa_order_id"));
    }

    /**
     * Checks, in order, four refusals on the order button: signed out, empty fields, sold post,
     * and the admin account.
     */
    @Test
    public void sadqaOrderRefusedSignedOutEmptySoldOrByAdmin() throws Exception {
        Map<String, String> post = sadqaPost("n");
        // No session exists yet after @Before, so the first click gives the sign-in toast.
        SadqaDetailActivity detail = detail(post);
        detail.findViewById(R.id.sadqa_order_btn).performClick();
        assertEquals("Please signIn first to order this", toast());

        // The screen reads the session when the button is clicked, so signing in after it was
        // started turns the next click into field validation.
        session("03215550002");
        detail.findViewById(R.id.sadqa_order_btn).performClick();
        assertEquals("Please add name", ((EditText) detail.findViewById(R.id.username_edittext)).getError().toString());
        assertEquals("Please add phone no", ((EditText) detail.findViewById(R.id.user_phoneno_edittext)).getError().toString());
        assertEquals("Please add address", ((EditText) detail.findViewById(R.id.user_address_edittext)).getError().toString());

        SadqaDetailActivity sold = detail(sadqaPost("s"));
        assertEquals(sold.getString(R.string.out_of_stock), text(sold, R.id.post_status));
        type(sold, R.id.username_edittext, "Ali");
        type(sold, R.id.user_phoneno_edittext, "03215550002");
        type(sold, R.id.user_address_edittext, "Street 5");
        sold.findViewById(R.id.sadqa_order_btn).performClick();
        assertEquals("You can't order, Already sold!", toast());

        // With the admin phone number signed in, the click creates no order and leaves the button
        // enabled.
        session("03000000000");
        type(detail, R.id.username_edittext, "Admin");
        type(detail, R.id.user_phoneno_edittext, "03000000000");
        type(detail, R.id.user_address_edittext, "Office");
        detail.findViewById(R.id.sadqa_order_btn).performClick();
        // Runs pending work so that an order written in the background would be visible before the
        // store is checked.
        idle();
        assertTrue(detail.findViewById(R.id.sadqa_order_btn).isEnabled());
        assertTrue(backend.store.all("orders").isEmpty());
    }

    @Test
    public void ordersIjtimaiShareInChosenCurrency() throws Exception {
        HomeActivity home = home("03215550003");
        home.findViewById(R.id.ijtmai_ll).performClick();
        Activity ij = next(home);
        assertTrue(ij instanceof IjtmaeActivity);
        // Clicking with no category and empty fields gives both a category toast and errors on the
        // name and CNIC fields.
        ij.findViewById(R.id.orderBtn).performClick();
        assertEquals("Please select a category", toast());
        assertEquals("Please enter name", ((EditText) ij.findViewById(R.id.nam_edittxt)).getError().toString());
        assertEquals("Please enter cnic", ((EditText) ij.findViewById(R.id.cnic_edittxt)).getError().toString());

        ij.findViewById(R.id.usd_rl).performClick();
        // Currency prices are shown once they arrive, so the test polls until the text appears; in
        // USD one card shows 54 and another 108.
        waitFor(() -> text(ij, R.id.p_tv).equals("USD 54"));
        assertEquals("USD 108", text(ij, R.id.l_tv));
        ij.findViewById(R.id.gbp_rl).performClick();
        waitFor(() -> text(ij, R.id.p_tv).equals("GBP 43"));
        ij.findViewById(R.id.pkr_rl).performClick();
        assertEquals("PKR 18000", text(ij, R.id.m_tv));
        // Switches back to GBP before choosing the 18000 card, so the order is stored with
        // currency GBP and total_price 18000.
        ij.findViewById(R.id.gbp_rl).performClick();
        ij.findViewById(R.id.pk18000_cv).performClick();
        ij.findViewById(R.id.yes_relativelayout).performClick();
        assertEquals(View.VISIBLE, ij.findViewById(R.id.del_txtVw).getVisibility());
        buyer(ij, "03215550003");
        // With the backend made unreachable, the order must fail with an "Error: " toast and give
        // the order button back.
        backendGone();
        try {
            ij.findViewById(R.id.orderBtn).performClick();
            waitFor(() -> toast() != null && toast().startsWith("Error: "));
            assertTrue(ij.findViewById(R.id.orderBtn).isEnabled());
        } finally {
            // Restores the property that names the backend in a finally block, so later steps and
            // tests still reach it even if an assertion above fails.
            System.setProperty("qurbani.backend", backend.url());
        }
        ij.findViewById(R.id.orderBtn).performClick();
        // The retry succeeds once the button is enabled again and a dialog has been shown.
        waitFor(() -> ij.findViewById(R.id.orderBtn).isEnabled() && ShadowDialog.getLatestDialog() != null);
        Map<String, String> o = backend.store.all("orders").get(0);
        assertEquals("Bilal|35202-1234567-1|03215550003|House 9|Karachi|Pakistan|18000|GBP|true|Ijtimai Category",
                String.join("|", o.get("user_name"), o.get("user_cnic"), o.get("user_phone"), o.get("user_address"),
                        o.get("user_city"), o.get("user_country"), o.get("total_price"), o.get("order_currency"),
                        o.get("delivery"), o.get("ijtimai_category")));
        assertEquals(user("03215550003"), o.get("user_id"));
    }

    /**
     * Choosing "no" after "yes" hides the delivery text, and the stored order records delivery
     * "false".
     */
    @Test
    public void ordersIjtimaiShareWithoutDelivery() throws Exception {
        HomeActivity home = home("03215550009");
        home.findViewById(R.id.ijtmai_ll).performClick();
        Activity ij = next(home);
        ij.findViewById(R.id.pk15000_cv).performClick();
        ij.findViewById(R.id.yes_relativelayout).performClick();
        ij.findViewById(R.id.no_relativelayout).performClick();
        assertEquals(View.GONE, ij.findViewById(R.id.del_txtVw).getVisibility());
        buyer(ij, "03215550009");
        ij.findViewById(R.id.orderBtn).performClick();
        waitFor(() -> !backend.store.all("orders").isEmpty());
        assertEquals("false", backend.store.all("orders").get(0).get("delivery"));
    }

    /**
     * A normal user sees only their own order, without a delete icon, while the admin's sadqa list
     * shows every order and can delete one.
     */
    @Test
    public void myOrdersListsOwnAndAdminDeletes() throws Exception {
        String me = user("03215550004");
        order(me, "Mine", "null");
        order(user("03215550005"), "Other", "Ijtimai Category");
        // Two orders exist, but only the one for this phone must be listed.
        MyOrdersActivity my = (MyOrdersActivity) drawer(home("03215550004"), R.id.navigation_my_orders);
        waitFor(() -> count(my, R.id.recycler_view) == 1);
        RecyclerView rv = laidOut(my.findViewById(R.id.recycler_view));
        assertEquals("Beetal", ((TextView) rv.getChildAt(0).findViewById(R.id.order_breedtype_textview)).getText());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.deleteOrder_ImgView).getVisibility());
        ((ViewPager) my.findViewById(R.id.pager)).setCurrentItem(2);
        // Runs pending work after moving to the third page, so the assertion sees the pager
        // settled on index 2.
        idle();
        assertEquals(2, ((ViewPager) my.findViewById(R.id.pager)).getCurrentItem());

        // Drops the current session before signing in as admin.
        fresh2();
        MyOrdersActivity admin = (MyOrdersActivity) drawer(home("03000000000"), R.id.navigation_sadqa);
        waitFor(() -> count(admin, R.id.recycler_view) == 2);
        // Row 0 holds the other user's ijtimai order, so deleting it must leave only the order
        // named "Mine".
        View row = laidOut(admin.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Ijtimai Order", ((TextView) row.findViewById(R.id.order_breedtype_textview)).getText());
        row.findViewById(R.id.deleteOrder_ImgView).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Order is deleted successfully".equals(toast()));
        assertEquals(1, backend.store.all("orders").size());
        assertEquals("Mine", backend.store.all("orders").get(0).get("user_name"));
        waitFor(() -> ((RecyclerView) admin.findViewById(R.id.recycler_view)).getChildCount() == 1);
    }

    /**
     * Clears the SessionManager singleton and the "session" preferences; commit writes
     * synchronously, so the next getInstance starts from empty preferences.
     */
    private void fresh2() throws Exception {
        Field f = SessionManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        context().getSharedPreferences("session", 0).edit().clear().commit();
    }

    /**
     * Reads the chat messages of one order once; idle() runs the pending callback before
     * returning, and the list stays empty if there are no messages or the read is cancelled.
     */
    static List<DataSnapshot> messages(String orderId) {
        List<DataSnapshot> out = new java.util.ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("sadqaAqiqaChat").child(orderId).child("messages")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot s) {
                        for (DataSnapshot c : s.getChildren()) out.add(c);
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {
                    }
                });
        idle();
        return out;
    }

    /**
     * Signs in, opens My Orders from the drawer, waits for exactly one row and opens it, so the
     * phone must have exactly one visible order.
     */
    static SadqaAqiqaOrderActivity openOrder(String phone) throws Exception {
        MyOrdersActivity my = (MyOrdersActivity) drawer(home(phone), R.id.navigation_my_orders);
        waitFor(() -> count(my, R.id.recycler_view) == 1);
        laidOut(my.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        return (SadqaAqiqaOrderActivity) next(my);
    }

    /**
     * The owner's view hides the delivered switch and shows their message on the right; the
     * admin's view shows the switch and the same message on the left.
     */
    @Test
    public void orderDetailChatAndDelivered() throws Exception {
        Map<String, String> o = order(user("03215550006"), "Hamza", "null");
        SadqaAqiqaOrderActivity user = openOrder("03215550006");
        assertEquals("Hamza", text(user, R.id.name_tv));
        assertEquals("Street 5", text(user, R.id.address_tv));
        // The detail screen shows 16500 for an order stored with total_price 15000 and delivery
        // "true".
        assertEquals("16500", text(user, R.id.total_tv));
        assertEquals("IN PROCESS", text(user, R.id.process_textview));
        assertEquals(View.GONE, user.findViewById(R.id.simpleSwitch).getVisibility());
        // The pause is longer than one second, so a timestamp taken before this point falls below
        // typed and fails the date check.
        Thread.sleep(1100);
        // Rounded down to whole seconds, because the message date keeps only seconds; a message
        // sent in the same second still passes the >= check.
        long typed = java.util.Calendar.getInstance().getTimeInMillis() / 1000 * 1000;
        type(user, R.id.edt_msg, "When is it done?");
        user.findViewById(R.id.frame_msg).performClick();
        waitFor(() -> !backend.store.find("notifications", "notification_type", "Order_Comment").isEmpty());
        Map<String, String> n = backend.store.find("notifications", "notification_type", "Order_Comment").get(0);
        // A comment writes an Order_Comment notification whose receiver is "21" and whose sender
        // is the order's user.
        assertEquals("21|" + o.get("user_id"), n.get("receiver_id") + "|" + n.get("user_id"));
        List<DataSnapshot> msgs = messages(o.get("id"));
        assertEquals(1, msgs.size());
        assertEquals("user", msgs.get(0).child("sendBy").getValue());
        assertTrue(new java.text.SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss a").parse(
                (String) msgs.get(0).child("msgCreated").getValue()).getTime() >= typed); // dated when sent
        RecyclerView rv = laidOut(user.findViewById(R.id.live_videos_recyclerview));
        assertEquals("When is it done?", ((TextView) rv.getChildAt(0).findViewById(R.id.right_msg_tv)).getText());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.lyt_msg_left).getVisibility());

        fresh2();
        session("03000000000");
        Intent i = new Intent(context(), SadqaAqiqaOrderActivity.class);
        // Reuses the exact order extra that the user's screen received, so the admin screen opens
        // the same order.
        i.putExtra("action-order-data", (java.io.Serializable) user.getIntent().getSerializableExtra("action-order-data"));
        SadqaAqiqaOrderActivity admin = start(SadqaAqiqaOrderActivity.class, i);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.simpleSwitch).getVisibility());
        rv = laidOut(admin.findViewById(R.id.live_videos_recyclerview));
        assertEquals("When is it done?", ((TextView) rv.getChildAt(0).findViewById(R.id.left_msg_tv)).getText());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.lyt_msg_right).getVisibility());
        ((Switch) admin.findViewById(R.id.simpleSwitch)).setChecked(true);
        waitFor(() -> text(admin, R.id.process_textview).equals("COMPLETED"));
        assertEquals("true", backend.store.get("orders", o.get("id")).get("order_delivered"));
        ((Switch) admin.findViewById(R.id.simpleSwitch)).setChecked(false);
        waitFor(() -> text(admin, R.id.process_textview).equals("IN PROCESS"));
        assertEquals("false", backend.store.get("orders", o.get("id")).get("order_delivered"));

        // A long press on the message followed by the OK button deletes it from the chat and
        // closes the dialog.
        rv.getChildAt(0).findViewById(R.id.cardVw).performLongClick();
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(messages(o.get("id")).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Takes the intent the activity started last and answers it with RESULT_OK and the given URI,
     * as if the user had picked that file.
     */
    static void pick(Activity a, Uri uri) {
        Intent request = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Enters the description in the latest dialog and sends it; returns the same description.
     */
    static String sendPicked(Activity a, String description) throws Exception {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.sadqa_aqiqa_msg_et)).setText(description);
        d.findViewById(R.id.send_msg_btn).performClick();
        return description;
    }

    @Test
    public void adminSendsImageAndVideoToTheChat() throws Exception {
        // Serves files from a temporary folder through a content provider under the "media"
        // authority, so the picked content URIs below resolve to these files.
        Media.dir = java.nio.file.Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(Media.class, "media");
        // Both storage permissions are granted up front, so the camera and video buttons go
        // straight to their pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(Media.dir, "goat.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Three bytes are enough to make the picked video file exist.
        java.nio.file.Files.write(new File(Media.dir, "clip.mp4").toPath(), new byte[] {1, 2, 3});
        Map<String, String> o = order(user("03215550007"), "Usman", "null");
        SadqaAqiqaOrderActivity admin = openOrder("03000000000");

        admin.findViewById(R.id.frame_camera).performClick();
        pick(admin, Uri.parse("content://media/external/images/media/goat.png"));
        sendPicked(admin, "Goat photo");
        admin.findViewById(R.id.frame_video).performClick();
        pick(admin, Uri.parse("content://media/external/video/media/clip.mp4"));
        sendPicked(admin, "Sacrifice video");
        waitFor(() -> messages(o.get("id")).size() == 2);
        List<DataSnapshot> msgs = messages(o.get("id"));
        assertEquals("IMAGE|admin|Goat photo", msgs.get(0).child("chatType").getValue() + "|"
                + msgs.get(0).child("sendBy").getValue() + "|" + msgs.get(0).child("imageMsg").getValue());
        assertEquals("VIDEO|Sacrifice video", msgs.get(1).child("chatType").getValue() + "|" + msgs.get(1).child("videoMsg").getValue());
        String video = (String) msgs.get(1).child("videoKey").getValue();
        // The uploaded video's key must name a file under the temp directory's s3/qurbaniimages
        // folder.
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "s3/qurbaniimages/" + video).isFile());

        RecyclerView rv = laidOut(admin.findViewById(R.id.live_videos_recyclerview));
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.order_imgVw).performClick();
        Intent image = shadowOf(admin).getNextStartedActivity();
        assertEquals(FullScreenImageViewActivity.class.getName(), image.getComponent().getClassName());
        // The image key's plus signs appear percent-encoded twice in the passed URI, with "+"
        // becoming "%252B".
        assertTrue(image.getStringArrayListExtra("URI_LIST_DATA").get(0).endsWith("/" + ((String) msgs.get(0).child("imageKey").getValue()).replace("+", "%252B")));
        rv.getChildAt(1).findViewById(R.id.video_play_button1).performClick();
        Activity player = next(admin);
        assertEquals(VideoPlayerActivity.class, player.getClass());
        assertEquals("Sacrifice video", text(player, R.id.video_player_message));
    }

    /**
     * Without storage permission the camera button only requests it; granting it through
     * onRequestPermissionsResult must then start an ACTION_CHOOSER intent.
     */
    @Test
    public void grantingStorageOpensTheImageChooser() throws Exception {
        Map<String, String> o = order(user("03215550008"), "Bilal", "null");
        SadqaAqiqaOrderActivity admin = openOrder("03000000000");
        admin.findViewById(R.id.frame_camera).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(admin).getLastRequestedPermission();
        assertNotNull(req);
        // Only the write permission is granted before the result is delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        admin.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(admin).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}
