/*
 * Runs the chat and question-forum flows end to end: a buyer messages a post's seller, voice notes
 * are recorded, sent and played, the seller's conversations are listed, and questions with text,
 * photo, audio or video are asked and answered. Each test seeds users and a post in
 * `backend.store`, signs a user into `SessionManager`, opens Home and clicks through screens with
 * AppHost's `next`, `start`, `idle` and `waitFor`. What the screens write to Firebase Realtime
 * Database is read back with `fb`, which needs `idle` to run its listener. `setUp` clears the
 * cached database instance first, so each test starts from a new one.
 */
package com.rallevio.qurbaniapps.qurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.VideoView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.Activities.ConversationActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.DiscussionForumActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.QueryActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SendMessageActivity;
import com.rallevio.qurbaniapps.qurbani.adapters.DiscussionAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.ChatGroup;
import com.rallevio.qurbaniapps.qurbani.model.NewMessageModel;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import e.mirzashafique.lib.MediaPickerActivity;

public class ChatTest extends AppHost {
    /**
     * seller is the existing user "1"; buyer is a user added per test; post belongs to user 1, so
     * the seller owns it.
     */
    private Map<String, String> seller, buyer, post;

    @Before
    public void setUp() throws Exception {
        // Nulls FirebaseDatabase's static instance so getInstance builds a new database for this
        // test instead of returning the previous test's.
        java.lang.reflect.Field f = FirebaseDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Relies on user "1" already being in the store.
        seller = backend.store.get("users", "1");
        // The phone number ends in 1000 plus the current user count, e.g. 1002 with two users, so
        // each added buyer gets a distinct number.
        buyer = backend.store.add("users", rec("phoneno", "0321555" + (1000 + backend.store.all("users").size()),
                "password", "buyer123", "nickname", "Buyer", "image", "", "token", ""));
        // The post has user_id 1, making the seller its owner and the buyer a stranger to it.
        post = backend.store.add("posts", rec("imagekey", "cow1.jpg", "description", "Red cow", "category", "Cow",
                "user_id", "1", "post_type", "IMAGE", "city", "Lahore", "price", "90000", "contactno", "03001112233",
                "sold_status", "n", "views", "0"));
    }

    private static Map<String, String> rec(String... kv) {
        // LinkedHashMap keeps the fields in the order given.
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Puts the session in place as MainActivity's login does and opens Home. */
    private static Activity home(Map<String, String> user) throws Exception {
        SessionManager s = SessionManager.getInstance(context());
        s.setFbLogin("N");
        s.setId(user.get("id"));
        s.setPhoneno(user.get("phoneno"));
        s.setImgUri(user.get("image"));
        s.setNickname(user.get("nickname"));
        s.setLoginStatus(true);
        // next(launch()) follows the start screen's forward to Home, which happens because login
        // status is true.
        return next(launch());
    }

    /** The value at a path of the Realtime Database stand-in. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> fb(String path) {
        // A one-slot array lets the anonymous listener hand its value back to this method.
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener runs on the main looper, so the value is only set after idling; an empty
        // path yields null.
        idle();
        return (Map<String, Object>) out[0];
    }

    /**
     * Asserts the path holds exactly one child, such as one push() key, and returns that child as
     * a map.
     */
    private static Map<String, Object> only(Map<String, Object> children) {
        assertEquals(1, children.size());
        return only(children.values().iterator().next());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> only(Object o) {
        return (Map<String, Object>) o;
    }

    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Measuring and laying out at 720x1280 makes the RecyclerView create child views, so the
        // index is a visible position.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        return rv.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Home → post detail (as AppControler.openPostDetail opens it) → Message. */
    private Activity detail(Activity home) throws Exception {
        // openPostDetail starts the detail screen asynchronously, so the test waits until it has
        // been started.
        AppControler.getInstance().openPostDetail(home, Integer.parseInt(post.get("id")));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home);
    }

    /** The user's chat with the seller, opened by Message on the post's detail. */
    private Activity chat(Map<String, String> user) throws Exception {
        Activity detail = detail(home(user));
        detail.findViewById(R.id.layoutMessages).performClick();
        // Idling lets the Message click finish its checks before the started screen is taken.
        idle();
        Activity chat = next(detail);
        assertEquals(SendMessageActivity.class, chat.getClass());
        return chat;
    }

    private static void touch(View v, int action) {
        // The event is at 0,0 with zero times; idling afterwards runs whatever the touch handler
        // queued.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    /** Holds the record button while the microphone gives a clip of the given length. */
    private static void record(Activity chat, int millis) throws Exception {
        // Clearing the log makes get(0) this recording's start line, from which the output path is
        // cut.
        ShadowLog.clear();
        touch(chat.findViewById(R.id.audio_btn_fm), MotionEvent.ACTION_DOWN);
        String path = ShadowLog.getLogsForTag("Voice Recorder").get(0).msg.replace("started recording to ", "");
        // Writes four bytes at that path so the recording exists as a file.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3, 4});
        // Registers the duration under that path so the app reads the clip's length from it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        touch(chat.findViewById(R.id.audio_btn_fm), MotionEvent.ACTION_UP);
    }

    @Test
    public void messagesSellerAndSellerSeesIt() throws Exception {
        Activity chat = chat(buyer);
        // The 20 ms pause puts the typing time clearly after the screen opened, so the timestamp
        // check tells the two apart.
        Thread.sleep(20);
        long typed = java.util.Calendar.getInstance().getTimeInMillis();
        ((EditText) chat.findViewById(R.id.editText)).setText("Is the cow still for sale?");
        chat.findViewById(R.id.msg_btn_fm).performClick();
        idle();

        // Each side gets one chat_groups entry pointing at the other user, and both share the same
        // group id.
        Map<String, Object> mine = only(fb("Users/" + buyer.get("id") + "/chat_groups"));
        // Database numbers come back as Long, so receiver_id is compared as 1L.
        assertEquals(1L, mine.get("receiver_id"));
        assertEquals("Admin", mine.get("name"));
        Map<String, Object> theirs = only(fb("Users/1/chat_groups"));
        assertEquals(Long.parseLong(buyer.get("id")), theirs.get("receiver_id"));
        assertEquals(mine.get("id"), theirs.get("id"));
        // The message stores the sender's id as a string, with the post's image key and post id.
        Map<String, Object> msg = only(fb("Groups/" + mine.get("id") + "/messages"));
        assertEquals("Is the cow still for sale?", msg.get("message"));
        assertEquals(buyer.get("id"), msg.get("sender"));
        assertEquals("cow1.jpg", msg.get("image_key"));
        assertEquals(post.get("id"), msg.get("post_id"));
        assertTrue((Long) msg.get("timestamp") >= typed); // the time it is sent, not the screen's opening
        assertEquals("Is the cow still for sale?", text(row(chat, R.id.recycler_view, 0), R.id.text_message_body));
        // The notification record is written to the backend asynchronously.
        waitFor(() -> !backend.store.find("notifications", "user_id", buyer.get("id")).isEmpty());
        Map<String, String> note = backend.store.find("notifications", "user_id", buyer.get("id")).get(0);
        assertEquals("Message", note.get("notification_type"));
        assertEquals("1", note.get("receiver_id"));

        // Logging the seller in replaces the buyer's session, so the seller's conversations list
        // shows the buyer.
        Activity sellerHome = home(seller);
        sellerHome.findViewById(R.id.layoutMessages).performClick();
        Activity conversations = next(sellerHome);
        assertEquals(ConversationActivity.class, conversations.getClass());
        assertEquals("Buyer", text(row(conversations, R.id.conversation_recyclerView, 0), R.id.name));
        row(conversations, R.id.conversation_recyclerView, 0).performClick();
        Activity sellerChat = next(conversations);
        assertEquals("Is the cow still for sale?", text(row(sellerChat, R.id.recycler_view, 0), R.id.text_message_body));
    }

    @Test
    public void refusesMessagingYourselfAndEmptyText() throws Exception {
        // The seller opening their own post's Message only gets a toast, and no screen starts.
        Activity detail = detail(home(seller));
        detail.findViewById(R.id.layoutMessages).performClick();
        idle();
        assertEquals("You can't send message to yourself", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        Activity chat = chat(buyer);
        // Sending with the text box empty writes neither a chat group nor a group.
        chat.findViewById(R.id.msg_btn_fm).performClick();
        idle();
        assertNull(fb("Users/" + buyer.get("id") + "/chat_groups"));
        assertNull(fb("Groups"));
    }

    @Test
    public void sendsVoiceMessageAndPlaysIt() throws Exception {
        // Recording also needs RECORD_AUDIO as well as storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity chat = chat(buyer);
        // An 800 ms clip sends nothing, while a 1500 ms clip is sent.
        record(chat, 800);
        assertNull(fb("Groups"));

        record(chat, 1500);
        waitFor(() -> fb("Groups") != null);
        String group = (String) only(fb("Users/" + buyer.get("id") + "/chat_groups")).get("id");
        Map<String, Object> msg = only(fb("Groups/" + group + "/messages"));
        assertEquals("audio", msg.get("type"));
        // The message text holds the stored file's URI; the file sits in an audioMessages folder
        // with the four recorded bytes.
        File stored = new File(Uri.parse((String) msg.get("message")).getPath());
        assertEquals("audioMessages", stored.getParentFile().getName());
        assertEquals(4, stored.length());

        // Registers a 1500 ms clip for that URI so the media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) msg.get("message")), new ShadowMediaPlayer.MediaInfo(1500, 0));
        ImageView play = row(chat, R.id.recycler_view, 0).findViewById(R.id.imageView6);
        play.performClick();
        idle();
        // While playing, the row's button shows the pause icon.
        assertEquals(R.drawable.ic_pause_green, shadowOf(play.getDrawable()).getCreatedFromResId());
        // leaving the chat stops the row's player
        MediaPlayer player = (MediaPlayer) FarmsTest.field(((RecyclerView) chat.findViewById(R.id.recycler_view)).findContainingViewHolder(play), "player");
        assertTrue(player.isPlaying());
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing, stopping and destroying the chat in order must stop the playing clip.
        host.callActivityOnPause(chat);
        host.callActivityOnStop(chat);
        host.callActivityOnDestroy(chat);
        assertFalse(player.isPlaying());
    }

    @Test
    public void listsConversationsNewestFirstAndOpensThePost() throws Exception {
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // g1 has no messages and g2 has one from the buyer, so the list must put the buyer's
        // conversation above g1's.
        db.getReference("Users/1/chat_groups").push().setValue(new ChatGroup("g1", "Old buyer", 90, ""));
        db.getReference("Users/1/chat_groups").push().setValue(new ChatGroup("g2", "Buyer", Long.parseLong(buyer.get("id")), ""));
        db.getReference("Groups/g2/messages").push().setValue(new NewMessageModel("cow1.jpg", "Price?", post.get("id"),
                buyer.get("id"), System.currentTimeMillis(), "text"));
        Activity home = home(seller);
        home.findViewById(R.id.layoutMessages).performClick();
        Activity conversations = next(home);
        assertEquals("Buyer", text(row(conversations, R.id.conversation_recyclerView, 0), R.id.name));
        assertEquals("Old buyer", text(row(conversations, R.id.conversation_recyclerView, 1), R.id.name));

        row(conversations, R.id.conversation_recyclerView, 0).performClick();
        Activity chat = next(conversations);
        View msg = row(chat, R.id.recycler_view, 0);
        assertEquals("Price?", text(msg, R.id.text_message_body));
        // Tapping the message's image opens the post detail for the message's post_id.
        msg.findViewById(R.id.msgImg_ImgVw).performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Activity detail = next(chat);
        assertEquals(DetailActivity.class, detail.getClass());
        assertEquals("Red cow", ((PostDetail) detail.getIntent().getSerializableExtra("action-posts-data")).getDescription());
    }

    @Test
    public void asksQuestionAndAnswersIt() throws Exception {
        // Logged out, the question screen hides its add button.
        SessionManager.getInstance(context()).setLoginStatus(false);
        Activity guest = start(QueryActivity.class, new Intent(context(), QueryActivity.class));
        assertEquals(View.GONE, guest.findViewById(R.id.fab).getVisibility());

        Activity home = home(buyer);
        home.findViewById(R.id.y_videos_ll).performClick();
        Activity forum = next(home);
        forum.findViewById(R.id.fab).performClick();
        Activity ask = next(forum);
        EditText question = ask.findViewById(R.id.user_que_et);
        // A text as short as "Hay" is rejected with an error and nothing is stored.
        question.setText("Hay");
        ask.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals("Please add some description", question.getError().toString());
        assertNull(fb("Questions"));

        question.setText("How much feed does a goat need?");
        ask.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals("data added", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        Map<String, Object> stored = only(fb("Questions"));
        // A text-only question is stored with questionType 4.
        assertEquals(4L, stored.get("questionType"));
        assertEquals("Buyer", stored.get("username"));
        View listed = row(forum, R.id.recycler_view, 0);
        assertEquals("How much feed does a goat need?", text(listed, R.id.description_tv));

        listed.findViewById(R.id.parent_layout_cons).performClick();
        // The row click starts its screen from the application context, so the intent is taken
        // from the application's shadow.
        Activity discussion = start(DiscussionForumActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("How much feed does a goat need?", text(discussion.getWindow().getDecorView(), R.id.discussion_question));
        ((EditText) discussion.findViewById(R.id.discussion_text)).setText("Two kg a day");
        discussion.findViewById(R.id.discussion_send_button).performClick();
        idle();
        // The answer is stored both as a discussion entry and as the question's answer, and shows
        // in both lists.
        assertEquals("Two kg a day", only(fb("Discussions/" + stored.get("id"))).get("discussion"));
        assertEquals("Two kg a day", fb("Questions/" + stored.get("id")).get("answer"));
        assertEquals("Two kg a day", text(row(discussion, R.id.discussion_recycler_view, 0), R.id.description_tv));
        assertEquals("Two kg a day", text(row(forum, R.id.recycler_view, 0), R.id.textView11));
    }

    /** The device's media store holding one image, one audio and one video file. */
    private static ContentProvider mediaStore(File image, File audio, File video) {
        return new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                File f = uri.getPath().contains("/images/") ? image : uri.getPath().contains("/audio/") ? audio : video;
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "title", "_data", "_size", "date_added", "duration"});
                // Rows carry id 1, a 2000 ms duration and date 0.
                if (f != null) c.addRow(new Object[]{1, f.getName(), f.getName(), f.getPath(), f.length(), 0, 2000});
                return c;
            }

            public String getType(Uri uri) {
                return null;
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

    /** Ticks the first file in the media picker the host opened and returns to the host. */
    private static void pick(Activity host) throws Exception {
        // Starts the picker with the exact intent the host asked for, so the result can be matched
        // back to it.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity picker = start(MediaPickerActivity.class, intent);
        row(picker, R.id.picker_recycler_view, 0).performClick();
        picker.findViewById(R.id.picker_done_button).performClick();
        // The picker's result code and data are handed back to the host as if the picker had
        // finished.
        shadowOf(host).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * Asks a question of the given text with media from the given button and returns the stored
     * question with that text, or null if none matches.
     */
    private static Map<String, Object> ask(Activity forum, int mediaButton, String text) throws Exception {
        forum.findViewById(R.id.fab).performClick();
        Activity ask = next(forum);
        ((EditText) ask.findViewById(R.id.user_que_et)).setText(text);
        ask.findViewById(mediaButton).performClick();
        pick(ask);
        ask.findViewById(R.id.submit_button).performClick();
        // The submit waits for the upload, so the test polls until the form finishes.
        waitFor(() -> ask.isFinishing());
        for (Object q : fb("Questions").values()) if (text.equals(only(q).get("question"))) return only(q);
        return null;
    }

    private static Activity discussion(RecyclerView questions, String asked) throws Exception {
        // Only rows currently laid out are searched; the matching row's click starts the
        // discussion screen.
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (text(questions.getChildAt(i), R.id.description_tv).equals(asked)) questions.getChildAt(i).findViewById(R.id.parent_layout_cons).performClick();
        }
        return start(DiscussionForumActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Answers in the discussion with the first file of the kind that the attach sheet's item picks. */
    private static void answerWith(Activity discussion, int sheetItem) throws Exception {
        discussion.findViewById(R.id.discussion_attach_button).performClick();
        idle();
        // The attach sheet is a dialog; its item picks which kind of file the picker lists.
        ShadowDialog.getLatestDialog().findViewById(sheetItem).performClick();
        pick(discussion);
    }

    /** Puts the files in the media store, the clip as two seconds of 64x48 video, and opens the forum from home. */
    private Activity forumWithMedia(File photo, File sound, File clip) throws Exception {
        // Registers the media store under "media" so the picker's queries reach it; a null file
        // leaves that kind empty.
        ShadowContentResolver.registerProviderInternal("media", mediaStore(photo, sound, clip));
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // A frame at one second (1,000,000 µs) gives the video a thumbnail to extract.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        Activity home = home(buyer);
        home.findViewById(R.id.y_videos_ll).performClick();
        return next(home);
    }

    /** Puts one photo in the media store and opens the question form from home. */
    private Activity questionFormWithPhoto(File photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Writing the photo makes a real file for the picker to return.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ShadowContentResolver.registerProviderInternal("media", mediaStore(photo, null, null));
        Activity home = home(buyer);
        home.findViewById(R.id.y_videos_ll).performClick();
        Activity forum = next(home);
        forum.findViewById(R.id.fab).performClick();
        return next(forum);
    }

    @Test
    public void failedQuestionUploadLeavesTheFormUsable() throws Exception {
        // Deleting the photo after picking but before submitting makes the upload fail.
        File photo = new File(Environment.getExternalStorageDirectory(), "gone.jpg");
        Activity ask = questionFormWithPhoto(photo);
        ((EditText) ask.findViewById(R.id.user_que_et)).setText("Is this goat healthy?");
        ask.findViewById(R.id.image_fab).performClick();
        pick(ask);
        assertTrue(photo.delete());
        ask.findViewById(R.id.submit_button).performClick();
        idle();
        // Once the progress dialog closes, the form must still be open for another try.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!ask.isFinishing());
    }

    @Test
    public void pickerStillListsWhenRecreated() throws Exception {
        Activity ask = questionFormWithPhoto(new File(Environment.getExternalStorageDirectory(), "goat.jpg"));
        ask.findViewById(R.id.image_fab).performClick();
        ActivityController<MediaPickerActivity> picker = Robolectric.buildActivity(MediaPickerActivity.class,
                shadowOf(ask).getNextStartedActivityForResult().intent).setup();
        // Recreating the picker, as on rotation, must keep its list and selection working.
        picker.recreate();
        idle();
        row(picker.get(), R.id.picker_recycler_view, 0).performClick();
        assertEquals("1 selected", ((TextView) picker.get().findViewById(R.id.picker_selected_count)).getText().toString());
    }

    @Test
    public void asksWithPickedMediaAndAnswersWithImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        File photo = new File(Environment.getExternalStorageDirectory(), "goat.jpg");
        File sound = new File(Environment.getExternalStorageDirectory(), "bleat.mp3");
        // The photo, sound and clip are 3, 5 and 4 bytes, so each stored link's file length shows
        // which one was uploaded.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        File clip = new File(Environment.getExternalStorageDirectory(), "walk.mp4");
        Files.write(sound.toPath(), new byte[]{4, 5, 6, 7, 8});
        Files.write(clip.toPath(), new byte[]{9, 9, 9, 9});
        // Registers the sound's file URI so the player can prepare the local audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(sound).toString()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity forum = forumWithMedia(photo, sound, clip);

        Map<String, Object> image = ask(forum, R.id.image_fab, "Is this goat healthy?");
        // Types by media: video 1, image 2, audio 3, text 4.
        assertEquals(2L, image.get("questionType"));
        assertEquals(3, new File(Uri.parse((String) image.get("queDownloadLink")).getPath()).length());
        Map<String, Object> audio = ask(forum, R.id.music_fab, "What does this sound mean?");
        assertEquals(3L, audio.get("questionType"));
        assertEquals(5, new File(Uri.parse((String) audio.get("queDownloadLink")).getPath()).length());
        Map<String, Object> video = ask(forum, R.id.video_fab, "Why does it limp?");
        assertEquals(1L, video.get("questionType"));
        assertEquals(4, new File(Uri.parse((String) video.get("queDownloadLink")).getPath()).length());
        // The video question also gets a non-empty thumbnail, cut from the registered frame.
        assertTrue(new File(Uri.parse((String) video.get("thumbnailLink")).getPath()).length() > 0);
        RecyclerView list = (RecyclerView) row(forum, R.id.recycler_view, 0).getParent();
        assertEquals(3, list.getChildCount());
        // the asked video plays in the player, the asked audio in place
        Activity watch = discussion(list, "Why does it limp?");
        // Tapping the question's picture opens the video player on the uploaded link.
        watch.findViewById(R.id.discussion_question_image).performClick();
        Activity player = next(watch);
        assertEquals(video.get("queDownloadLink"), shadowOf((VideoView) player.findViewById(R.id.video_player_view)).getVideoURIString());
        Activity listen = discussion(list, "What does this sound mean?");
        listen.findViewById(R.id.discussion_question_play).performClick(); // a source that cannot be opened yet
        assertEquals(View.GONE, listen.findViewById(R.id.discussion_question_audio_loading).getVisibility());
        // Once the link itself is registered, play works: a 2000 ms clip gives the bar a maximum
        // of 2.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) audio.get("queDownloadLink")), new ShadowMediaPlayer.MediaInfo(2000, 0));
        listen.findViewById(R.id.discussion_question_play).performClick();
        assertEquals(2, ((ProgressBar) listen.findViewById(R.id.discussion_question_audio_bar)).getMax());
        assertTrue(DiscussionAdapter.mediaPlayer.isPlaying());
        assertEquals(View.GONE, listen.findViewById(R.id.discussion_question_audio_loading).getVisibility());

        Activity discussion = discussion(list, "Is this goat healthy?");
        // Answering with the picked photo sets ansType 2 and a 3-byte answer link, and marks the
        // entry uploaded.
        answerWith(discussion, R.id.image_ln);
        String id = (String) image.get("id");
        waitFor(() -> Long.valueOf(2).equals(fb("Questions/" + id).get("ansType")));
        assertEquals(3, new File(Uri.parse((String) fb("Questions/" + id).get("ansDownloadLink")).getPath()).length());
        assertEquals(true, only(fb("Discussions/" + id)).get("uploaded"));
        assertEquals(1, ((RecyclerView) row(discussion, R.id.discussion_recycler_view, 0).getParent()).getChildCount());
    }

    @Test
    public void videoAnswerPlaysAgainAfterTheListChanges() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        File clip = new File(Environment.getExternalStorageDirectory(), "calf.mp4");
        Files.write(clip.toPath(), new byte[]{9, 9, 9, 9});
        Activity forum = forumWithMedia(null, null, clip);
        Map<String, Object> question = ask(forum, R.id.video_fab, "Is this calf well?");
        Activity d = discussion((RecyclerView) row(forum, R.id.recycler_view, 0).getParent(), "Is this calf well?");
        answerWith(d, R.id.video_ln);
        String id = (String) question.get("id");
        waitFor(() -> Long.valueOf(1).equals(fb("Questions/" + id).get("ansType")));

        // laidOut lays the list out so its first child is the video answer.
        RecyclerView answers = laidOut(d.findViewById(R.id.discussion_recycler_view));
        answers.getChildAt(0).findViewById(R.id.play_button_im).performClick();
        assertEquals(View.GONE, answers.getChildAt(0).findViewById(R.id.que_im).getVisibility());
        ((EditText) d.findViewById(R.id.discussion_text)).setText("Let it rest");
        d.findViewById(R.id.discussion_send_button).performClick();
        idle();
        View video = laidOut(answers).getChildAt(0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.que_im).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.play_button_im).getVisibility());
    }

    @Test
    public void cancelledVoicePressDiscardsTheRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity chat = chat(buyer);
        ShadowLog.clear();
        touch(chat.findViewById(R.id.audio_btn_fm), MotionEvent.ACTION_DOWN);
        String path = ShadowLog.getLogsForTag("Voice Recorder").get(0).msg.replace("started recording to ", "");
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3, 4});
        touch(chat.findViewById(R.id.audio_btn_fm), MotionEvent.ACTION_CANCEL);
        assertFalse(new File(path).exists());
        record(chat, 1500);
        waitFor(() -> fb("Groups") != null);
    }
}
