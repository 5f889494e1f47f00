/*
 * Drives the account flows end to end through real screens under Robolectric, using the in-process
 * backend set up by AppHost. The flows are phone login, sign-up with an SMS code, password reset,
 * Facebook login, logout, profile edits, notification switches and language switching. Tests seed
 * users straight into backend.store and click views. Because replies come from Volley threads,
 * each test polls with waitFor before asserting on started Activities, toasts, SessionManager and
 * stored rows. Facebook profiles come from "facebook.*" system properties, and the SMS code is
 * read back from the "PhoneAuth" log tag.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.material.navigation.NavigationView;
import com.hbb20.CountryCodePicker;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MainActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SettingActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SignUpActivity;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountTest extends AppHost {
    /** Each test starts as a fresh install would: no session kept from the test before, no Facebook token. */
    @Before
    public void freshInstall() throws Exception {
        // Nulling the private "instance" field makes the next getInstance build a new
        // SessionManager. If that field is renamed, every test fails here with
        // NoSuchFieldException.
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clears any access token a Facebook test left behind.
        LoginManager.getInstance().logOut();
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        Activity main = launch();
        ((EditText) main.findViewById(R.id.user_name)).setText("03001112233");
        ((EditText) main.findViewById(R.id.password)).setText("admin123");
        main.findViewById(R.id.fab).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still finds
        // it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(context());
        // This test seeds no user, so it relies on the backend already holding this number and
        // password as user "1".
        assertEquals("1", session.getId());
        assertEquals("03001112233", session.getPhoneno());
    }

    @Test
    public void loginRefusesShortInputAndWrongPassword() throws Exception {
        Activity main = launch();
        EditText phone = main.findViewById(R.id.user_name);
        EditText password = main.findViewById(R.id.password);
        // The phone is empty and the password has five characters, so both local checks fail. No
        // dialog appears, which shows the login stopped before any dialog opened.
        password.setText("12345");
        main.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(main.getString(R.string.enter_number), phone.getError());
        assertEquals(main.getString(R.string.password_lenght), password.getError());
        assertNull(ShadowDialog.getLatestDialog());
        // login launches a new start screen and waits for a started Activity or a toast; here only
        // the toast arrives.
        Activity again = login("03001112233", "wrong-pass");
        assertEquals(main.getString(R.string.wrong_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(SessionManager.getInstance(context()).isLoginStatus());
    }

    @Test
    public void signsUpWithPhoneCode() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.singup_button).performClick();
        Activity signUp = next(main);
        // sendCode checks the country code, sends the number and returns the code read from the
        // log.
        String code = sendCode(signUp, "03451234567");
        ((EditText) signUp.findViewById(R.id.txt_pin_entry)).setText(code);
        // action_button is clicked at each step: sending the number, checking the code and
        // creating the account. Which step runs depends on the layout that is visible at the time.
        signUp.findViewById(R.id.action_button).performClick();
        waitFor(() -> signUp.findViewById(R.id.create_account_layout).getVisibility() == View.VISIBLE);
        ((EditText) signUp.findViewById(R.id.user_name_et)).setText("Bilal");
        ((EditText) signUp.findViewById(R.id.new_password_et)).setText("bilal123");
        ((EditText) signUp.findViewById(R.id.confirm_password_et)).setText("bilal123");
        signUp.findViewById(R.id.action_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(signUp.getString(R.string.succsessfully_signup), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // find returns every matching row; get(0) fails if sign-up stored none.
        Map<String, String> u = backend.store.find("users", "phoneno", "03451234567").get(0);
        assertEquals("Bilal", u.get("nickname"));
        assertEquals("bilal123", u.get("password"));
        // next fails unless this login started an Activity, so it proves the new password works.
        next(login("03451234567", "bilal123"));
        assertEquals(u.get("id"), SessionManager.getInstance(context()).getId());
        assertEquals("Bilal", SessionManager.getInstance(context()).getNickname());
    }

    @Test
    public void signUpRefusesRegisteredNumberAndWrongCode() throws Exception {
        Activity signUp = start(SignUpActivity.class, new Intent(context(), SignUpActivity.class).putExtra("is_forget_action", false));
        EditText phone = signUp.findViewById(R.id.etPhone);
        phone.setText("03001112233");
        signUp.findViewById(R.id.action_button).performClick();
        // "03001112233" is the account that logsInWithPhoneAndPassword logs into, so the
        // registered-number error is set. The verification layout stays GONE, meaning no code was
        // sent.
        waitFor(() -> phone.getError() != null);
        assertEquals(signUp.getString(R.string.number_already_exists), phone.getError());
        assertEquals(View.GONE, signUp.findViewById(R.id.verfication_layout).getVisibility());
        String code = sendCode(signUp, "03459999999");
        ((EditText) signUp.findViewById(R.id.txt_pin_entry)).setText(code.equals("000000") ? "111111" : "000000");
        signUp.findViewById(R.id.action_button).performClick();
        // The mismatch message is found as text in the window through shown, not as a toast.
        waitFor(() -> shown(signUp, signUp.getString(R.string.code_match)));
        assertEquals(View.GONE, signUp.findViewById(R.id.create_account_layout).getVisibility());
        assertTrue(backend.store.find("users", "phoneno", "03459999999").isEmpty());
    }

    @Test
    public void resetsForgottenPassword() throws Exception {
        // user seeds the password "secret1", which is later used to prove the old password is
        // refused.
        user("03222222222", "Forgetful");
        Activity main = launch();
        main.findViewById(R.id.forget_password_tx).performClick();
        Activity reset = next(main);
        ((EditText) reset.findViewById(R.id.txt_pin_entry)).setText(sendCode(reset, "03222222222"));
        reset.findViewById(R.id.action_button).performClick();
        waitFor(() -> reset.findViewById(R.id.create_account_layout).getVisibility() == View.VISIBLE);
        // In the reset flow the nickname field is hidden and only the two password fields remain.
        assertEquals(View.GONE, reset.findViewById(R.id.user_name_et).getVisibility());
        ((EditText) reset.findViewById(R.id.new_password_et)).setText("fresh99");
        ((EditText) reset.findViewById(R.id.confirm_password_et)).setText("fresh99");
        reset.findViewById(R.id.action_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(reset.getString(R.string.password_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("fresh99", backend.store.find("users", "phoneno", "03222222222").get(0).get("password"));
        // The old password must start no Activity, while the new one must open HomeActivity.
        assertNull(shadowOf(login("03222222222", "secret1")).getNextStartedActivity());
        assertEquals(HomeActivity.class, next(login("03222222222", "fresh99")).getClass());
    }

    @Test
    public void logsInWithFacebook() throws Exception {
        // These properties form the Facebook profile the login receives. They are set before
        // launch and cleared in finally so later tests see none.
        System.setProperty("facebook.id", "fb-77");
        System.setProperty("facebook.first_name", "Asad");
        System.setProperty("facebook.last_name", "Khan");
        System.setProperty("facebook.email", "asad@example.com");
        System.setProperty("facebook.picture", "https://pics.example/asad.jpg");
        try {
            Activity main = launch();
            // Logging in twice with the same profile checks that the second login reuses the
            // account; the size check below proves no duplicate row was made.
            for (int i = 0; i < 2; i++) {
                main.findViewById(R.id.login_button).performClick();
                waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
                assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
            List<Map<String, String>> users = backend.store.find("users", "fb_id", "fb-77");
            assertEquals(1, users.size());
            // The email is kept in the phoneno column, and the nickname is first and last name
            // joined by one space.
            assertEquals("asad@example.com", users.get(0).get("phoneno"));
            assertEquals("Asad Khan", users.get(0).get("nickname"));
            SessionManager session = SessionManager.getInstance(context());
            assertEquals(users.get(0).get("id"), session.getId());
            assertEquals("Y", session.getFbLogin());
            assertEquals("https://pics.example/asad.jpg", session.getImgUri());
            assertTrue(session.isLoginStatus());
        } finally {
            for (String p : new String[] {"id", "first_name", "last_name", "email", "picture"}) {
                System.clearProperty("facebook." + p);
            }
            LoginManager.getInstance().logOut();
        }
    }

    @Test
    public void facebookLoginCancelsWithoutAccountOrEmail() throws Exception {
        Activity main = launch();
        // With no "facebook.*" properties set, the login ends as canceled.
        main.findViewById(R.id.login_button).performClick();
        idle();
        assertEquals(main.getString(R.string.login_canceled), ShadowToast.getTextOfLatestToast());
        // This profile has an id but no email. The app refuses it: no Activity starts, no token is
        // kept and no user row is stored.
        System.setProperty("facebook.id", "fb-78");
        try {
            main.findViewById(R.id.login_button).performClick();
            waitFor(() -> shown(main, "Please SignUp with your phone number!"));
            assertNull(shadowOf(main).getNextStartedActivity());
            assertNull(AccessToken.getCurrentAccessToken());
            assertTrue(backend.store.find("users", "fb_id", "fb-78").isEmpty());
        } finally {
            System.clearProperty("facebook.id");
        }
    }

    @Test
    public void logsOut() throws Exception {
        user("03333333333", "Leaver");
        // login returns the start screen, and next opens the Home it started.
        Activity home = next(login("03333333333", "secret1"));
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.logout_nav).isVisible());
        assertFalse(menu.findItem(R.id.signin_up_nav).isVisible());
        // Logging out from the drawer returns to MainActivity and resets the session to logged out
        // with id "-1".
        assertEquals(MainActivity.class, drawer(home, R.id.logout_nav).getClass());
        assertFalse(SessionManager.getInstance(context()).isLoginStatus());
        assertEquals("-1", SessionManager.getInstance(context()).getId());
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        // After logout a relaunch starts nothing further, so the start screen stays up.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A Home opened without a session shows sign-in and hides logout.
        Menu guest = ((NavigationView) start(HomeActivity.class, new Intent(context(), HomeActivity.class))
                .findViewById(R.id.nav_view)).getMenu();
        assertTrue(guest.findItem(R.id.signin_up_nav).isVisible());
        assertFalse(guest.findItem(R.id.logout_nav).isVisible());
    }

    @Test
    public void editsProfile() throws Exception {
        Map<String, String> u = user("03444444444", "Old Name");
        Activity profile = drawer(next(login("03444444444", "secret1")), R.id.my_profile_nav);
        edit(profile, R.id.user_name_layout, "New Name");
        // The first save has no current password entered, so it is refused with the
        // password-length toast.
        profile.findViewById(R.id.uploaded_btn).performClick();
        assertEquals(profile.getString(R.string.password_lenght), ShadowToast.getTextOfLatestToast());
        edit(profile, R.id.password_layout, "secret1");
        ((CheckBox) profile.findViewById(R.id.checkbox)).setChecked(true);
        edit(profile, R.id.new_password_lay, "better1");
        edit(profile, R.id.confirm_password_layout, "better2");
        profile.findViewById(R.id.uploaded_btn).performClick();
        idle();
        // The new and confirm passwords differ, so the save is refused and the stored password
        // stays "secret1".
        assertEquals(profile.getString(R.string.password_mathc), ShadowToast.getTextOfLatestToast());
        // u is read after saves throughout this test, so it relies on store.add returning the row
        // the backend updates in place.
        assertEquals("secret1", u.get("password"));
        edit(profile, R.id.confirm_password_layout, "better1");
        // Both permissions are granted so the gallery button starts the picker at once instead of
        // asking.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        profile.findViewById(R.id.add_gallery_fab).performClick();
        File picture = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×40 JPEG is written to a temp file and handed back as the picker's result Uri.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Resetting toasts makes the wait below see only the upload's toast, not the earlier
        // mismatch one.
        ShadowToast.reset();
        profile.findViewById(R.id.uploaded_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(profile.getString(R.string.profile_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("New Name", u.get("nickname"));
        assertEquals("better1", u.get("password"));
        // Uploads are read from "qurbani.s3.dir", or from tmpdir/s3 when unset, and the file sits
        // under the bucket folder at the path stored in the user's image field.
        String s3 = System.getProperty("qurbani.s3.dir", new File(System.getProperty("java.io.tmpdir"), "s3").getPath());
        assertTrue(new File(s3, "example-bucket/" + u.get("image")).isFile());
        SessionManager session = SessionManager.getInstance(context());
        assertEquals("New Name", session.getNickname());
        assertEquals(u.get("image"), session.getImgUri());
        // Logging out locally and in again reloads the session from the backend, so "New Name"
        // shows the server kept it.
        session.setLoginStatus(false);
        next(login("03444444444", "better1"));
        assertEquals("New Name", session.getNickname());
    }

    @Test
    public void switchesNotificationsOff() throws Exception {
        Map<String, String> u = user("03555555555", "Quiet");
        Activity settings = drawer(next(login("03555555555", "secret1")), R.id.setting_nav);
        CompoundButton like = settings.findViewById(R.id.like_notification_switch);
        CompoundButton comment = settings.findViewById(R.id.comment_notification_switch);
        // Both switches start on because user stores "true" for both fields.
        assertTrue(like.isChecked() && comment.isChecked());
        like.performClick();
        // Each click sends an update, and the test waits until the stored field reads "false".
        waitFor(() -> "false".equals(u.get("like_notification")));
        comment.performClick();
        waitFor(() -> "false".equals(u.get("comment_notification")));
        // A new Settings screen reads the saved state, so the like switch must come up off.
        assertFalse(((CompoundButton) start(SettingActivity.class, new Intent(context(), SettingActivity.class))
                .findViewById(R.id.like_notification_switch)).isChecked());
        // Adds a post by u and then a like on it from user "1" through ApiClient directly. Once
        // the like row exists, u has no notification, since likes are switched off.
        Map<String, String> post = backend.store.add("posts", Map.of("user_id", u.get("id"), "category", "Goat"));
        HashMap<String, String> likeParams = new HashMap<>(Map.of("post_id", post.get("id"), "user_id", "1"));
        // The callbacks do nothing; the test checks the store instead.
        new ApiClient(context()).postRequestWithParams(likeParams, "https://api.example/v1/likes/createlike_1", new StringCallback() {
            public void onSuccess(String response) {
            }

            public void onError(String error) {
            }
        });
        waitFor(() -> !backend.store.find("likes", "post_id", post.get("id")).isEmpty());
        assertTrue(backend.store.find("notifications", "receiver_id", u.get("id")).isEmpty());
    }

    @Test
    public void changesLanguage() throws Exception {
        user("03666666666", "Linguist");
        Activity home = drawer(next(login("03666666666", "secret1")), R.id.ch_lng);
        // The first drawer pick switches to Urdu with a right-to-left layout, and the second
        // switches back to English left-to-right. drawer returns the Home each switch starts.
        assertEquals("ur", SessionManager.getInstance(context()).getLanguage());
        assertEquals("ur", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getResources().getConfiguration().getLayoutDirection());
        // The drawer title must change with the language, so "My Posts" appears only in English.
        assertNotEquals("My Posts", myPosts(home));
        home = drawer(home, R.id.ch_lng);
        assertEquals("en", SessionManager.getInstance(context()).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, home.getResources().getConfiguration().getLayoutDirection());
        assertEquals("My Posts", myPosts(home));
    }

    private static String myPosts(Activity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.navigation_my_post).getTitle().toString();
    }

    /** A user in the backend's store, as sign-up leaves one. */
    private static Map<String, String> user(String phone, String nickname) {
        return backend.store.add("users", Map.of("phoneno", phone, "password", "secret1", "nickname", nickname,
                "image", "", "fb_id", "", "token", "", "like_notification", "true", "comment_notification", "true"));
    }

    /** Enters the phone number on the sign-up screen and clicks next; returns the code the phone-auth stand-in sent. */
    private static String sendCode(Activity signUp, String phone) throws Exception {
        // The test expects the country picker to default to code 92.
        assertEquals("92", ((CountryCodePicker) signUp.findViewById(R.id.ccp)).getSelectedCountryCode());
        ((EditText) signUp.findViewById(R.id.etPhone)).setText(phone);
        signUp.findViewById(R.id.action_button).performClick();
        waitFor(() -> signUp.findViewById(R.id.verfication_layout).getVisibility() == View.VISIBLE
                && !ShadowLog.getLogsForTag("PhoneAuth").isEmpty());
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuth");
        // Uses the first six characters of the last "PhoneAuth" message as the code, so it assumes
        // that message starts with the code.
        return sms.get(sms.size() - 1).msg.substring(0, 6);
    }

    /** Opens a profile row's dialog, types the value and clicks its update button. */
    private static void edit(Activity profile, int row, String value) {
        profile.findViewById(row).performClick();
        // The dialog that opens on the row click is the latest AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.text_to_update)).setText(value);
        dialog.findViewById(R.id.update_button).performClick();
        // Idling lets the update button's handling run before the next step.
        idle();
    }

    /** True when a view in the Activity's window shows the text (a Snackbar's message). */
    private static boolean shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Types phone and password into the start screen and clicks log in; returns the start screen. */
    private static Activity login(String phone, String password) throws Exception {
        ShadowToast.reset();
        Activity main = launch();
        ((EditText) main.findViewById(R.id.user_name)).setText(phone);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        // Clears earlier start requests so the wait below reacts only to this click.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.fab).performClick();
        // Returns as soon as an Activity starts or a toast appears; callers assert which one
        // happened.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return main;
    }

    @Test
    public void refusedLikeSwitchRollsBackOnlyItself() throws Exception {
        Map<String, String> u = user("03555555566", "Refused");
        Activity settings = drawer(next(login("03555555566", "secret1")), R.id.setting_nav);
        CompoundButton like = settings.findViewById(R.id.like_notification_switch);
        CompoundButton comment = settings.findViewById(R.id.comment_notification_switch);
        // Removing the user row makes the like update fail on the backend, which shows the "Server
        // Error" toast.
        backend.store.remove("users", "id", u.get("id"));
        like.performClick();
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and idle let late callbacks finish. The like switch must be back on, while the
        // comment switch and the session's comment flag stay untouched.
        Thread.sleep(500);
        idle();
        assertTrue(like.isChecked());
        assertTrue(comment.isChecked());
        assertTrue(SessionManager.getInstance(context()).getCommentNotificationStatus());
    }
}
