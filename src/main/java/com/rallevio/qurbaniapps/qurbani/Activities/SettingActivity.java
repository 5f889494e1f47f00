/*
 * Shows and edits two notification preferences, like and comment, each a switch plus an icon
 * backed by values stored in SessionManager. onCreate copies the stored values into the switches
 * and icons before attaching listeners, so those first setChecked calls send nothing. A user
 * toggle sets notificationType, sends the new value through updateNotificationSetting, and stores
 * it locally at once without waiting for the reply. If the request fails or the server answers
 * "-1", the callback flips the stored value, switch and icon of the type that was sent;
 * rollingBack is true during that flip, so the listeners it triggers update state but send no new
 * request.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {
    ImageView likeIcon, commentIcon;
    /**
     * One map is reused for every request; each call overwrites the same three keys.
     */
    HashMap<String, String> notificationParams;
    Switch likeSwitch, commentSwitch;
    /**
     * Written by a listener just before it calls updateNotificationSetting, which reads it.
     */
    String notificationType;
    ApiClient apiClient;
    /**
     * True only while a callback flips a switch back; both listeners check it and skip sending a
     * request.
     */
    boolean rollingBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Allows compat widgets to load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getResources().getString(R.string.setting));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
       notificationParams=new HashMap<>();
        apiClient =new ApiClient(getApplicationContext());

        likeIcon=(ImageView)findViewById( R.id.like_notification_icon);
        commentIcon=(ImageView)findViewById( R.id.comment_notification_icon);
        likeSwitch =(Switch)findViewById(R.id.like_notification_switch);
        commentSwitch =(Switch)findViewById(R.id.comment_notification_switch);




        // These setChecked calls happen before the listeners are attached, so they trigger no
        // request and no store.
        if (SessionManager.getInstance(getApplicationContext()).isLikeNotificationStatus()){
            likeSwitch.setChecked(true);
            likeIcon.setImageResource(R.drawable.turn_notifications);
        }
        else{
            likeSwitch.setChecked(false);
            likeIcon.setImageResource(R.drawable.turn_notifications_off);
        }

        if (SessionManager.getInstance(getApplicationContext()).getCommentNotificationStatus()){
            commentSwitch.setChecked(true);
            commentIcon.setImageResource(R.drawable.turn_notifications);
        }
        else{
            commentSwitch.setChecked(false);
            commentIcon.setImageResource(R.drawable.turn_notifications_off);
        }
        likeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Must be set before updateNotificationSetting runs, because that method reads it
                // to pick the request type.
                notificationType="Like";
               if (!rollingBack) updateNotificationSetting(isChecked);
                if (isChecked){
                    likeIcon.setImageResource(R.drawable.turn_notifications);
                }
                else {
                    likeIcon.setImageResource(R.drawable.turn_notifications_off);
                }
                // Stored immediately; a failed or rejected request reverses it later from the
                // callback.
                SessionManager.getInstance(getApplicationContext()).setLikeNotificationStatus(isChecked);
            }
        });
        commentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               notificationType="Comment";
               if (!rollingBack) updateNotificationSetting(isChecked);
                if (isChecked) {

                    // Both branches store the same isChecked value; only the icon differs.
                    SessionManager.getInstance(getApplicationContext()).setCommentNotificationStatus(isChecked);
                    commentIcon.setImageResource(R.drawable.turn_notifications);
                }
                else {
                    commentIcon.setImageResource(R.drawable.turn_notifications_off);
                    SessionManager.getInstance(getApplicationContext()).setCommentNotificationStatus(isChecked);
                }
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up arrow, closes the screen.
        this.finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the current notificationType with option as "true" or "false". On failure it flips
     * back only the stored setting of the type that was sent.
     */
    void updateNotificationSetting(final boolean option){
        // Copied into a final local so the callback acts on the type that was sent, even if the
        // other switch rewrites notificationType before the reply arrives.
        final String type = notificationType;

        notificationParams.put("user_id", SessionManager.getInstance(getApplicationContext()).getId());
        notificationParams.put("notification_type",notificationType);
        // String.valueOf turns the flag into "true" or "false".
        notificationParams.put("option", String.valueOf(option));


        apiClient.postRequestWithParams(notificationParams, "https://api.example/v1/settings/onOfNotification", new StringCallback() {


            @Override
            public void onError(String error) {
                // The error text from the client is shown to the user as is.
                if (getApplicationContext()!=null) {
                    ToastUtil.showToast(getApplicationContext(), error);
                }

                // Request failed: toggle the changed notification setting back
                rollingBack = true;
                // The stored value is inverted, not restored from a saved copy; for example,
                // turning comments on stores true, and a failed request then stores false and
                // unchecks the switch.
                if (type.equals("Comment")) {
                if (SessionManager.getInstance(getApplicationContext()).getCommentNotificationStatus()){
                    SessionManager.getInstance(getApplicationContext()).setCommentNotificationStatus(false);
                    // setChecked fires the comment listener, which with rollingBack true only
                    // repeats the icon and the stored value.
                    commentSwitch.setChecked(false);
                    commentIcon.setImageResource(R.drawable.turn_notifications_off);
                }
                else{
                    SessionManager.getInstance(getApplicationContext()).setCommentNotificationStatus(true);
                    commentSwitch.setChecked(true);
                    commentIcon.setImageResource(R.drawable.turn_notifications);
                }
                }

                // Only the setting of the type that was sent is flipped; listeners send no request meanwhile.
                if (type.equals("Like")) {
                if (SessionManager.getInstance(getApplicationContext()).isLikeNotificationStatus()){
                    SessionManager.getInstance(getApplicationContext()).setLikeNotificationStatus(false);
                     likeSwitch.setChecked(false);
                     likeIcon.setImageResource(R.drawable.turn_notifications_off);
                }
                else{
                    SessionManager.getInstance(getApplicationContext()).setLikeNotificationStatus(true);
                     likeSwitch.setChecked(true);
                    likeIcon.setImageResource(R.drawable.turn_notifications);
                }
                }
                // Cleared so later user toggles send requests again.
                rollingBack = false;
            }

            @Override
            public void onSuccess(String result) {
                // A "-1" body means the server refused the change. It triggers the same flip of
                // the changed setting as a network error.
                if (result.equals("-1")){
                    if (getApplicationContext()!=null) {
                    ToastUtil.showToast(getApplicationContext(), "Server Error");}

                    // Server rejected the change: toggle the changed notification setting back
                    rollingBack = true;
                    // Same flip as in onError, run for the comment type when that type was sent.
                    if (type.equals("Comment")) {
                    if (SessionManager.getInstance(getApplicationContext()).getCommentNotificationStatus()){
                        SessionManager.getInstance(getApplicationContext()).setCommentNotificationStatus(false);
                        commentSwitch.setChecked(false);
                        commentIcon.setImageResource(R.drawable.turn_notifications_off);
                    }
                    else{
                        SessionManager.getInstance(getApplicationContext()).setCommentNotificationStatus(true);
                        commentSwitch.setChecked(true);
                        commentIcon.setImageResource(R.drawable.turn_notifications);
                    }
                    }

                    // Same flip for the like type; setChecked here re-enters the like listener,
                    // which sends nothing while rollingBack is true.
                    if (type.equals("Like")) {
                    if (SessionManager.getInstance(getApplicationContext()).isLikeNotificationStatus()){
                        SessionManager.getInstance(getApplicationContext()).setLikeNotificationStatus(false);
                        likeSwitch.setChecked(false);
                        likeIcon.setImageResource(R.drawable.turn_notifications_off);
                    }
                    else{
                        SessionManager.getInstance(getApplicationContext()).setLikeNotificationStatus(true);
                        likeSwitch.setChecked(true);
                        likeIcon.setImageResource(R.drawable.turn_notifications);
                    }
                    }
                    // Cleared after the flip so the switches resume sending requests.
                    rollingBack = false;

                }
            }
        });

    }

}
