package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MainActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.ProfileActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SettingActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SignUpActivity;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class AccountTest extends AppHost {
    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        Activity main = launch();
        ((EditText) main.findViewById(R.id.user_name)).setText("03001112233");
        ((EditText) main.findViewById(R.id.password)).setText("admin123");
        main.findViewById(R.id.fab).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(context());
        assertEquals("1", session.getId());
        assertEquals("03001112233", session.getPhoneno());
    }

    @Test
    public void profileProbe() throws Exception {
        Map<String, String> u = user("03111111111", "Probe");
        Activity home = next(login("03111111111", "secret1"));
        Activity profile = drawer(home, R.id.my_profile_nav);
        profile.findViewById(R.id.add_gallery_fab).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick);
        File f = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        System.out.println("TAG " + profile.findViewById(R.id.uploaded_btn).getTag());
    }

    /** A user in the backend's store, as sign-up leaves one. */
    private static Map<String, String> user(String phone, String nickname) {
        return backend.store.add("users", Map.of("phoneno", phone, "password", "secret1", "nickname", nickname,
                "image", "", "fb_id", "", "token", "", "like_notification", "true", "comment_notification", "true"));
    }

    /** Types phone and password into the start screen and clicks log in; returns the start screen. */
    private static Activity login(String phone, String password) throws Exception {
        Activity main = launch();
        ((EditText) main.findViewById(R.id.user_name)).setText(phone);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.fab).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return main;
    }

    /** Taps a drawer item of Home; returns the screen it opened. */
    private static Activity drawer(Activity home, int item) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
        return next(home);
    }
}
