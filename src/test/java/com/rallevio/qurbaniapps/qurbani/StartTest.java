/*
 * Robolectric tests of what the app shows at start. With no stored session, the launched activity
 * stays open on the login screen and starts nothing else. With a logged-in session and one stored
 * post, the launched activity finishes and hands off to HomeActivity, whose veterinary list comes
 * to show that one post.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MainActivity;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class StartTest extends AppHost {
    @Test
    public void startShowsTheLoginScreen() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_name).getVisibility());
        // A null peek means the login screen requested no other activity.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void loggedInStartShowsHomeWithItsLists() throws Exception {
        Map<String, String> post = new HashMap<>();
        post.put("category", "IV");
        post.put("user_id", "1");
        post.put("imagekey", "abcdefghijk");
        post.put("description", "Vaccination basics");
        post.put("sold_status", "n");
        backend.store.add("posts", post);
        // The session is filled in before launch so the start screen finds a logged-in user.
        SessionManager session = SessionManager.getInstance(context());
        session.setId("1");
        session.setPhoneno("03001112233");
        session.setNickname("Admin");
        session.setLoginStatus(true);

        Activity main = launch();
        assertTrue(main.isFinishing());
        Activity home = next(main);
        assertTrue(home instanceof HomeActivity);
        RecyclerView videos = home.findViewById(R.id.informative_veterinary_recycler_view);
        // Waits until the adapter reports exactly one item, the post stored above.
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
    }
}
