/*
 * Keeps user session values in one private SharedPreferences file named session, behind a single
 * shared instance: phone number, id, image URI, nickname, token, notification switches, login and
 * other flags, language and a list of feed orders. Each getter rereads the file and falls back to
 * a fixed default when its key was never written, so an unwritten key yields NA, -1, en, Y, true
 * or false. Each setter writes one key and returns true. Feed orders are kept as one Gson JSON
 * array under feed_order that is read, changed and rewritten as a whole, with an in-memory pending
 * list used for additions when the stored array cannot be read.
 */
package com.rallevio.qurbaniapps.qurbani.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallevio.qurbaniapps.qurbani.model.FeedOrder;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static final String SHARED_PREF_NAME = "session";
    private static final String KEY_PHONENO = "phoneno";
    private static final String KEY_ID = "id";
    private static final String KEY_IMG_URI = "imgUri";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_LIKE_NOTIFICATION_STATUS = "like_notification_status";
    private static final String KEY_COMMENT_NOTIFICATION_STATUS = "comment_notification_status";
    private static final String KEY_LOGIN_STATUS = "loginStatus";
    private static final String KEY_CHECKED = "checked";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_MYPOSTS = "myposts";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_FB_LOGIN = "fb_login";
    private static final String KEY_FEED_ORDER = "feed_order";
    /**
     * Static, and set to the application context in the constructor, so it outlives any Activity
     * passed to getInstance.
     */
    private static Context context;
    /**
     * Created on the first getInstance call and reused afterwards; later calls ignore their
     * context argument.
     */
    private static SessionManager instance;
    /**
     * Lives only as long as this instance and holds the feed orders added through the fallback
     * branch of addFeedOrder.
     */
    ArrayList<FeedOrder> pendingFeedOrders = new ArrayList<FeedOrder>();

    /**
     * Storing the application context keeps the singleton from holding on to whichever Activity
     * first asked for it.
     */
    private SessionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads calling at the same moment still create only one instance.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    /**
     * apply queues an asynchronous write and commit then writes synchronously on the caller's
     * thread; the method returns true whatever commit reports, and the setters below follow the
     * same pattern.
     */
    public boolean setCommentNotificationStatus(boolean comment_notification_status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_COMMENT_NOTIFICATION_STATUS, comment_notification_status);
        editor.apply();
        editor.commit();
        return true;
    }

    /**
     * Read back by isLikeNotificationStatus, which defaults to true.
     */
    public boolean setLikeNotificationStatus(boolean like_notification_status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_LIKE_NOTIFICATION_STATUS, like_notification_status);
        editor.apply();
        editor.commit();
        return true;
    }

    public boolean setNickname(String nickname) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NICKNAME, nickname);
        editor.apply();
        editor.commit();
        return true;
    }

    /**
     * The id is stored as text; getId returns the text -1 until this runs.
     */
    public boolean setId(String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID, id);
        editor.apply();
        editor.commit();
        return true;
    }

    public boolean setImgUri(String imgUri) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_IMG_URI, imgUri);
        editor.apply();
        editor.commit();
        return true;
    }

    /**
     * isLoginStatus reads false until this stores true.
     */
    public boolean setLoginStatus(boolean loginStatus) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_LOGIN_STATUS, loginStatus);
        editor.apply();
        editor.commit();
        return true;
    }

    /**
     * SadqaOrderAdapter2 compares this stored value when deciding whether to show order names and
     * delete icons.
     */
    public boolean setPhoneno(String phoneno) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PHONENO, phoneno);
        editor.apply();
        editor.commit();
        return true;
    }

    /**
     * getToken returns NA until a token is stored here.
     */
    public boolean setToken(String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_TOKEN, token);
        editor.apply();
        editor.commit();
        return true;
    }

    public boolean setMyposts(boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_MYPOSTS, status);
        editor.apply();
        editor.commit();
        return true;
    }

    /**
     * getFbLogin falls back to Y, not NA, when nothing was stored.
     */
    public boolean setFbLogin(String fb_login) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_FB_LOGIN, fb_login);
        editor.apply();
        editor.commit();
        return true;
    }

    /**
     * Returns NA when no number was saved, so callers can call equals on the result without a null
     * check.
     */
    public String getPhoneno() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_PHONENO, "NA");
    }

    /**
     * The text -1 marks that no id was saved.
     */
    public String getId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ID, "-1");
    }

    public String getImgUri() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_IMG_URI, "NA");
    }

    public String getNickname() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NICKNAME, "NA");
    }

    public String getToken() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_TOKEN, "NA");
    }

    public boolean isLikeNotificationStatus() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_LIKE_NOTIFICATION_STATUS, true);
    }

    /**
     * Comment notifications read as on until a setter stores false.
     */
    public boolean getCommentNotificationStatus() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_COMMENT_NOTIFICATION_STATUS, true);
    }

    public boolean isLoginStatus() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_LOGIN_STATUS, false);
    }

    public boolean isChecked() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_CHECKED, false);
    }

    public boolean isMyposts() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_MYPOSTS, false);
    }

    public String getFbLogin() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_FB_LOGIN,"Y");
    }
    public boolean setChecked(boolean checked) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_CHECKED, checked);
        editor.apply();
        editor.commit();
        return true;
    }
    public boolean setLanguage(String language) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LANGUAGE, language);
        editor.apply();
        editor.commit();
        return true;
    }
    /**
     * Returns en until setLanguage runs; ServicesAdapter turns its arrow only for ur.
     */
    public String getLanguage() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LANGUAGE, "en");
    }

    /**
     * Reads the stored array, appends the order and writes the whole array back with apply. When
     * the key was never written, getString gives an empty string, Gson turns that into null, and
     * feedOrders.add throws NullPointerException, so the catch branch runs instead.
     */
    public void addFeedOrder(FeedOrder feedOrder) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        try {
            // With a TypeToken of List, Gson builds an ArrayList by default, which lets the result
            // be assigned to ArrayList.
            ArrayList <FeedOrder> feedOrders = gson.fromJson(sharedPreferences.getString(KEY_FEED_ORDER, ""), new TypeToken<List<FeedOrder>>(){}.getType());
            feedOrders.add(feedOrder);
            String json = gson.toJson(feedOrders);
            editor.putString(KEY_FEED_ORDER, json);
            editor.apply();
        } catch (Exception e) {
            // Nothing stored yet (or unreadable): keep the orders of this session in memory
            pendingFeedOrders.add(feedOrder);
            // The stored value is replaced by the JSON of the pending list alone; on a fresh key
            // the first call stores [a], and the next call reads that back through the normal
            // branch, producing [a, b].
            String json = gson.toJson(pendingFeedOrders);
            editor.putString(KEY_FEED_ORDER, json);
            editor.apply();
        }
        // The catch does not return, so the success toast shows on both branches.
        Toast.makeText(context.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns null rather than an empty list when the key was never written, since Gson maps the
     * empty string to null.
     */
    public ArrayList <FeedOrder> getFeedOrders(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String cart =  sharedPreferences.getString(KEY_FEED_ORDER, "");
        return (new Gson()).fromJson(cart, new TypeToken<List<FeedOrder>>(){}.getType());
    }
    /**
     * Rewrites the key as an empty JSON array. When nothing is stored, the null list throws inside
     * the try, the empty catch leaves the key untouched, and the success toast still shows.
     */
    public void clearFeedOrders(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        try {
            ArrayList <FeedOrder> feedOrders = gson.fromJson(sharedPreferences.getString(KEY_FEED_ORDER, ""), new TypeToken<List<FeedOrder>>(){}.getType());
            feedOrders.clear();
            String json = gson.toJson(feedOrders);
            editor.putString(KEY_FEED_ORDER, json);
            editor.apply();
        }catch (Exception e){

        }
        Toast.makeText(context.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
    }
    /**
     * index is a position in the stored array. An index outside 0 to size-1 throws
     * IndexOutOfBoundsException, and an unwritten key throws NullPointerException; neither is
     * caught, so true is returned only after the write is queued.
     */
    public boolean deleteFeedOrder(int index) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        ArrayList <FeedOrder> feedOrders = gson.fromJson(sharedPreferences.getString(KEY_FEED_ORDER, ""), new TypeToken<List<FeedOrder>>(){}.getType());
        // The int argument selects remove(int), which removes by position; with three stored
        // orders, index 1 drops the middle one and the last shifts down.
        feedOrders.remove(index);
        String json = gson.toJson(feedOrders);
        editor.putString(KEY_FEED_ORDER, json);
        editor.apply();
        Toast.makeText(context, "Successfully deleted", Toast.LENGTH_SHORT).show();
        return true;
    }

}
