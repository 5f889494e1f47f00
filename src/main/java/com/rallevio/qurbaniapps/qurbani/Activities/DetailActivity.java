/*
 * Shows a single post passed in the intent as a serialized PostDetail, with its images or video,
 * owner, price and status. It lets the signed-in user like the post, comment by text or by holding
 * a button to record a voice clip, message the owner, call or share. onCreate binds the views and
 * builds a two-tab pager of related posts and comments, then loads the likers, fills the header
 * through populatePost and styles the tabs; switching tabs swaps the contact bar for the comment
 * bar and resizes the pager. The post object is shared state: the like toggle changes it at once,
 * saves it to Room on the disk-IO executor and reverses the change when the request fails or the
 * server answers "-1". Voice recording runs through a fixed chain: record-audio permission, then
 * storage permission, then beginRecordingUi and startRecording, with mediaRecorder, recordingFile
 * and a 100 ms timer linking startRecording, updateRecordingTimer and stopRecording.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.ImagePagerAdapter2;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.format.DateFormats;
import com.rallevio.qurbaniapps.qurbani.fragments.CommentsFragment;
import com.rallevio.qurbaniapps.qurbani.fragments.RelatedPostFragment;
import com.rallevio.qurbaniapps.qurbani.model.ChatGroup;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.model.UserLikesModel;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.TabAnimationUtils;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView2;
import com.rd.PageIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the permission result callback so that answers to the record-audio request (code 136)
 * and the storage request (code 0) come back to onRequestPermissionsResult and continue the
 * recording chain.
 */
public class DetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * The comments tab's fragment, created in setupViewPager; text and voice comments are added to
     * it locally before the server call is made.
     */
    CommentsFragment commentsFragment;
    /**
     * Root reference of the Firebase Realtime Database; the message button reads the current
     * user's chat groups under it.
     */
    DatabaseReference firebaseDatabase;
    /**
     * Post being shown, read from the intent extra "action-posts-data"; the like toggle changes
     * its like count and flag in place and writes it to the local Room database.
     */
    private PostDetail post;
    private TextView likesCountText;
    /**
     * Created on the thread that builds the activity, which is the main thread, so the recording
     * timer's ticks run where they may update views.
     */
    private Handler handler = new Handler();
    /**
     * Users who liked the post, filled by loadLikedUsers and sent as JSON to LikesActivity;
     * entries are appended and never cleared here.
     */
    private ArrayList<UserLikesModel> likedUsers;
    private AppDatabase appDatabase;
    private LinearLayout contactBar;
    private FrameLayout imageLayout;
    public EditText commentText;
    private TextView toolbarTitle;
    private TextView weightText;
    private TextView cityText;
    private TextView addIdText;
    private TextView postDescription;
    private TextView postStatus;
    private TextView postDate;
    private ImageView videoThumbnail;
    private TextView priceText;
    private TextView featureInfoText;
    PageIndicatorView pageIndicator;
    private ImageView videoPlayButton;
    /**
     * Set once the video's first size-change callback fires; the play button shows the loading
     * spinner only while this is still false.
     */
    private boolean videoStarted = false;
    private ProgressBar videoProgressBar;
    private ApiClient api;
    private LikeButtonView2 likeButton;
    private ImageView sendVoiceButton;
    private ViewPager imagePager;
    private FrameLayout videoLayout;
    private ViewPager viewPager;
    private VideoView videoView;
    private NestedScrollView scrollView;
    /**
     * Signed-in user's id from SessionManager; the value "-1" is treated as signed out, which
     * blocks liking, commenting and messaging.
     */
    private String userId;
    private MediaController mediaController;
    private LinearLayout commentBar;
    private View relatedTab;
    private View commentsTab;
    private TabLayout tabLayout;
    private ImageView sendCommentButton;
    private TextView relatedTabText;
    private FragmentTabAdapter pagerAdapter;
    private CoordinatorLayout rootLayout;
    public TextView commentsBadge;
    private TextView relatedTabBadge;
    private TextView commentsTabText;
    private TextView viewsText;
    private TextView timeCounter;
    /**
     * Set when the recording UI starts; releasing the voice button handles a clip only when this
     * is set and a recorder exists.
     */
    private boolean recording = false;
    private int amplitudeIndex = 0;
    /**
     * elapsedRealtime value at which recording started, read by the timer; reset to 0 when
     * recording stops.
     */
    private long recordStartTime = 0;
    private int[] amplitudes = new int[100];
    /**
     * Reposts itself every 100 ms, so the counter updates ten times a second; startRecording posts
     * the first tick and stopRecording removes it, which is what ends the loop.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            DetailActivity.this.updateRecordingTimer();
            DetailActivity.this.handler.postDelayed(this, 100);
        }
    };
    /**
     * File of the current or last voice recording; stopRecording deletes it when the clip is
     * discarded, and the release handler reads its path and name.
     */
    private File recordingFile;
    private MediaRecorder mediaRecorder;
    /**
     * Reused for every finished clip to read its duration, and released in onDestroy.
     */
    private MediaMetadataRetriever metadataRetriever;
    private String recordingName;
    private String recordingDuration;
    private TextView userName;
    private CircleImageView userImage;

    /**
     * Lowercases both strings with the default locale before the substring test, so "A+b" contains
     * "+" and "ABC" contains "bc"; a null argument throws NullPointerException.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        return str.toLowerCase().contains(searchStr.toLowerCase());
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates the result; for example 280 dp
     * on a 480 dpi screen gives 280 * 3 = 840 px, and 90 dp at 420 dpi gives 236.25, truncated to
     * 236.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Builds a path in a fixed folder at the root of external storage, named RECORDING_ plus a
     * timestamp down to milliseconds and the .m4a extension. The folder may not exist yet, so
     * startRecording creates it. Locale.US keeps the digits ASCII whatever the device language.
     */
    private File createRecordingFile() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Qurbani Voice Recorder/RECORDING_" + timeStampFormat.format(new Date()) + ".m4a");
    }

    /**
     * Toggles the like at once: the count and flag change and the button animates, then a disk-IO
     * task saves the post to Room and sends the create or delete request. An error callback, or a
     * response of "-1", reverses the count and flag and saves again. Signed-out users only get a
     * toast.
     */
    private void setupLikeButton() {
        likeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!userId.equals("-1")) {
                    // Already liked, so this tap is an unlike; the return at the end of this
                    // branch keeps the like branch below from also running.
                    if (post.isChecklike()) {
                        post.setLikes(post.getLikes() - 1);
                        post.setChecklike(false);
                        likeButton.onClick(v);
                        // The Room write and the request run on the shared disk-IO executor, off
                        // the main thread.
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            public void run() {
                                appDatabase.postDetailDao().updatePost(post);
                                HashMap<String, String> req = new HashMap<>();
                                req.put("post_id", "" + post.getId());
                                req.put("user_id", "" + userId);
                                api.postRequestWithParams(req, "https://api.example/v1/likes/deletelike", new StringCallback() {
                                    public void onError(String error) {
                                        // roll back the optimistic unlike
                                        post.setLikes(post.getLikes() + 1);
                                        post.setChecklike(true);
                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                            public void run() {
                                                appDatabase.postDetailDao().updatePost(post);
                                            }
                                        });
                                    }

                                    public void onSuccess(String response) {
                                        // A "-1" body means the server did not apply the change,
                                        // so the unlike is reversed as on a network error; any
                                        // other body shows the deleted message.
                                        if (response != null && response.equals("-1")) {
                                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.like_not_created));
                                            post.setLikes(post.getLikes() + 1);
                                            post.setChecklike(true);
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                public void run() {
                                                    appDatabase.postDetailDao().updatePost(post);
                                                }
                                            });
                                        } else {
                                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.like_deleted));
                                        }
                                    }
                                });
                            }
                        });
                        return;
                    }
                    // Not yet liked: the same sequence in the other direction, with one more like
                    // and the flag set.
                    post.setLikes(post.getLikes() + 1);
                    post.setChecklike(true);
                    likeButton.onClick(v);
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        public void run() {
                            appDatabase.postDetailDao().updatePost(post);
                            HashMap<String, String> req = new HashMap<>();
                            req.put("post_id", "" + post.getId());
                            req.put("user_id", "" + userId);
                            api.postRequestWithParams(req, "https://api.example/v1/likes/createlike_1", new StringCallback() {
                                public void onError(String error) {
                                    // roll back the optimistic like
                                    post.setLikes(post.getLikes() - 1);
                                    post.setChecklike(false);
                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                        public void run() {
                                            appDatabase.postDetailDao().updatePost(post);
                                        }
                                    });
                                }

                                public void onSuccess(String response) {
                                    // Only a "-1" body reverses the like; unlike the delete path,
                                    // a successful like shows no toast.
                                    if (response != null) {
                                        if (response.equals("-1")) {
                                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.like_not_created));
                                            post.setLikes(post.getLikes() - 1);
                                            post.setChecklike(false);
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                public void run() {
                                                    appDatabase.postDetailDao().updatePost(post);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    });
                    return;
                }
                ToastUtil.showToast(getApplicationContext(), "Please signin first to like this post");
            }
        });
    }

    /**
     * Shows an indefinite Snackbar with an OK action when the system says a rationale is due, and
     * requests only after OK is tapped; otherwise it requests at once. Either way the answer
     * arrives in onRequestPermissionsResult with code 136.
     */
    private void requestRecordAudioPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
            Snackbar.make(rootLayout, (int) R.string.record_access_required,
                    Snackbar.LENGTH_INDEFINITE).setAction((int) R.string.ok, new View.OnClickListener() {
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(DetailActivity.this, new String[]{"android.permission.RECORD_AUDIO"}, 136);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 136);
        }
    }

    /**
     * Same pattern for storage, asking for read and write together under request code 0; only the
     * first result, read access, is checked when the answer comes back.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            Snackbar.make(rootLayout, (int) R.string.storage_access_required,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(DetailActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }

    /**
     * Replaces the two tabs' default views with the custom tab layout. It needs the tabs that
     * setupWithViewPager created from the adapter, so it must run after setupViewPager. Tab 0
     * starts black and without a badge as the selected tab, and tab 1 in the title colour with its
     * badge shown. A missing tab or view is logged, not rethrown.
     */
    private void setupTabs() {
        try {
            TabLayout.Tab tabAt = tabLayout.getTabAt(0);
            LayoutInflater from = LayoutInflater.from(getApplicationContext());
            @SuppressLint("RestrictedApi")
            View inflate = from.inflate(R.layout.layout_custom_tab, null);
            relatedTab = inflate;
            relatedTabText = (TextView) inflate.findViewById(R.id.tab_text);
            relatedTabText.setText(getResources().getString(R.string.related_items));
            relatedTabText.setTextColor(getResources().getColor(R.color.black));
            relatedTabBadge = (TextView) relatedTab.findViewById(R.id.tab_badge);
            relatedTabBadge.setVisibility(View.GONE);
            tabAt.setCustomView(relatedTab);
            TabLayout.Tab tabAt2 = tabLayout.getTabAt(1);
            LayoutInflater from2 = LayoutInflater.from(getApplicationContext());
            @SuppressLint("RestrictedApi")
            View inflate2 = from2.inflate(R.layout.layout_custom_tab, null);
            commentsTab = inflate2;
            commentsTabText = (TextView) inflate2.findViewById(R.id.tab_text);
            commentsTabText.setText(getResources().getString(R.string.comments));
            commentsTabText.setTextColor(getResources().getColor(R.color.text_title_color));
            commentsBadge = (TextView) commentsTab.findViewById(R.id.tab_badge);
            commentsBadge.setVisibility(View.VISIBLE);
            tabAt2.setCustomView(commentsTab);
        } catch (Exception e) {
            Log.d("tabbbbb", e.getMessage());
        }
    }

    /**
     * Fills the header from post: owner-only info, avatar, like state, media area, date, sale
     * status, weight, price, city and description. The media area depends on post type: null and
     * "AUDIO" both show the image pager, and any other type the video player. It also wires the
     * like button and the likes-text tap, so it must run after the views are bound in onCreate.
     */
    private void populatePost() {

        try {
            // Ids are compared as integers, so "07" matches "7"; a non-numeric id on either side
            // lands in the catch, which shows a toast and leaves the info text hidden.
            if(Integer.parseInt(post.getUser_id())==Integer.parseInt(userId)){

                featureInfoText.setVisibility(View.VISIBLE);

            }
        }catch (Exception e){
            ToastUtil.showToast(this, "error in setUpDate method");
            e.printStackTrace();
        }
              Log.d("adfasfd",post.getUser_id()+ "   "+ userId);
        // image keys containing '+' are stored with the plus sign double-encoded
        if (containsIgnoreCase(post.getUserImage(), "+")){
            String url =  "https://images.example/"+post.getUserImage().replace("+", "%252B");
            ApiClient.loadImage(getApplicationContext(), url, userImage);
        }else {
            ApiClient.loadImage(getApplicationContext(), post.getUserImage(), userImage);
        }
        // The button starts in the post's stored like state before the click handler is attached.
        if (post.isChecklike()) {
            likeButton.setClicked(true);
        } else {
            likeButton.setClicked(false);
        }
        setupLikeButton();

        addIdText.setText(post.getId()+"0");

        // The list sent is whatever loadLikedUsers has gathered so far, so a tap before its
        // response arrives opens the screen with an empty list.
        likesCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailActivity.this, LikesActivity.class);

                intent.putExtra("likes_array",  new Gson().toJson( likedUsers));
                startActivity(intent);
                g.a.transition.ActivityTransition.overrideTransition(DetailActivity.this, "left-to-right");
            }
        });
        // Opened from a notification whose click type is 1: the comments tab is selected after 800
        // ms. The delayed post runs after onCreate returns, when setupTabs has run and the tab
        // listener is registered, so the selection also applies the comment-bar layout.
        if (getIntent().getIntExtra("action-notify", 0) == 1) {
            if (getIntent().getIntExtra("action-click-type", 0) == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(1).select();
                    }
                }, 800);
            }
        }

        // No post type means images. The adapter gets the comma-separated image keys and the post
        // with a fresh image-view list, which sharePost later reads to collect bitmaps.
        if (post.getPost_type() == null) {
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            post.setImageViews(new ArrayList<ImageView>());
            String[] imageKeys = post.getImagekey().split(",");
            post.setNoOfImages(imageKeys.length - 1);
            pageIndicator.setCount(imageKeys.length - 1);
            pageIndicator.setSelection(0);
            pageIndicator.setViewPager(imagePager);
            ImagePagerAdapter2 imagePagerAdapter2 = new ImagePagerAdapter2(getApplicationContext(), imageKeys,
                    "No", new ArrayList<String>(), post);
            imagePager.setAdapter(imagePagerAdapter2);
            imagePager.setOffscreenPageLimit(imageKeys.length - 1);
        } else if (!post.getPost_type().equals("AUDIO")) {
            // Any type other than "AUDIO", including "VIDEO", uses the video player; the thumbnail
            // and video URLs are built from the post's keys on the image host, with '+' escaped as
            // for the avatar.
            imageLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            String thumbnailUrl;
            if (post.getThumbnail().endsWith(".jpg")) {
                thumbnailUrl = "https://images.example/" + post.getThumbnail() + ".jpeg";
            } else if (post.getThumbnail().endsWith(".png")) {
                thumbnailUrl = "https://images.example/" + post.getThumbnail() + ".png";
            } else {
                thumbnailUrl = "https://images.example/" + post.getThumbnail().replace("+", "%252B");
            }
            ApiClient.loadImageWithProgress(getApplicationContext(), thumbnailUrl,
                    videoThumbnail, new ProgressBar(getApplicationContext()));
            String videoUrl;
            if (post.getImage().endsWith(".mp4")) {
                videoUrl = "https://images.example/" + post.getImage() + ".mp4";
            } else {
                videoUrl = "https://images.example/" + post.getImage().replace("+", "%252B");
            }
            // Setting the URI opens the stream at once, so with the prepared listener below the
            // video starts without a tap on the play button.
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoView);
            // At the end the play button comes back so the video can be watched again.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoPlayButton.setVisibility(View.VISIBLE);
                    videoProgressBar.setVisibility(View.GONE);
                }
            });
            // Playback starts as soon as the stream is prepared; the first size-change callback
            // marks the video as started and hides the thumbnail, play button and spinner.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                            videoThumbnail.setVisibility(View.GONE);
                            videoPlayButton.setVisibility(View.GONE);
                            videoProgressBar.setVisibility(View.GONE);
                            videoStarted = true;
                            mediaPlayer.start();
                        }
                    });
                }
            });
            // A playback error brings back the play button for another try, hides the spinner and
            // shows a toast.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    videoPlayButton.setVisibility(View.VISIBLE);
                    videoProgressBar.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(),
                            getResources().getString(R.string.error_playing_video));
                    return false;
                }
            });
        } else {
            // AUDIO posts show the image pager exactly as posts with no type do.
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            post.setImageViews(new ArrayList<ImageView>());
            String[] imageKeys = post.getImagekey().split(",");
            post.setNoOfImages(imageKeys.length - 1);
            pageIndicator.setCount(imageKeys.length - 1);
            pageIndicator.setSelection(0);
            pageIndicator.setViewPager(imagePager);
            ImagePagerAdapter2 imagePagerAdapter2 = new ImagePagerAdapter2(getApplicationContext(), imageKeys,
                    "No", new ArrayList<String>(), post);
            imagePager.setAdapter(imagePagerAdapter2);
            imagePager.setOffscreenPageLimit(imageKeys.length - 1);
        }

        // The spinner only appears before the first video frame size is known; replays after
        // completion start without it.
        videoPlayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                videoThumbnail.setVisibility(View.GONE);
                videoPlayButton.setVisibility(View.GONE);
                videoView.start();
                if (!videoStarted) {
                    videoProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the first ten characters, the date part of the timestamp, are parsed with one
        // shared format from DateFormats and shown in another. Any failure, including a string
        // shorter than ten characters, is swallowed and leaves the date view as laid out.
        try {

            String givenDateString = post.getCreatedAt().substring(0,10);

            Date mDate = DateFormats.isoDateFormat.parse(givenDateString);
            String date = DateFormats.dateFormat.format(mDate);
            postDate.setText(date);

        } catch (Exception e) {

        }

        // Sale is a string flag: only the exact text "true" shows the for-sale label, and anything
        // else shows the not-for-sale label in red.
        if (post.getSale().equals("true")) {
            postStatus.setText(getResources().getString(R.string.for_sale));
            postStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            postStatus.setText(getResources().getString(R.string.not_for_sale));
            postStatus.setTextColor(getResources().getColor(R.color.red));
        }
        // Either "N/A" or an empty string shows a call prompt instead of a value; otherwise weight
        // and unit are joined by a space. Price below follows the same rule without a unit.
        if (post.getWeight().equals("N/A") || post.getWeight().equals("")) {
           weightText.setText("Call for Weight");
        } else {
           weightText.setText(post.getWeight() + " " + post.getWeightUnit());
        }

        if (post.getPrice().equals("N/A") || post.getPrice().equals("")) {
            priceText.setText("Call for Price");
        } else {
            priceText.setText(post.getPrice());
        }
        cityText.setText(post.getCity());

        // An empty description hides the view entirely instead of leaving a blank gap.
        if (post.getDescription().equals("")) {
            postDescription.setVisibility(View.GONE);
        } else {

            postDescription.setVisibility(View.VISIBLE);
            postDescription.setText(post.getDescription());

        }

    }

    /**
     * Builds the two pages in a fixed order that the rest of the activity relies on: index 0 is
     * related items and index 1 is comments. The comments fragment gets the post id from the int
     * extra "action-posts-id", or 0 when it is absent. The tab listener and the notification jump
     * both use these indices.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        RelatedPostFragment relatedPostFragment = new RelatedPostFragment();
        pagerAdapter.addFragment(relatedPostFragment, getResources().getString(R.string.related_items));
        commentsFragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt("action-posts-id", getIntent().getIntExtra("action-posts-id", 0));
        commentsFragment.setArguments(args);
        pagerAdapter.addFragment(commentsFragment, getResources().getString(R.string.comments));
        viewPager.setAdapter(pagerAdapter);
    }
    
    /**
     * Binds every view, reads the post and session, builds the tab pager, then calls
     * loadLikedUsers, populatePost and setupTabs in that order before attaching the tab, comment
     * and voice listeners. It expects the "action-posts-data" extra to hold a PostDetail, since
     * post is dereferenced throughout.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView((int) R.layout.activity_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        userId = SessionManager.getInstance(this).getId();
        final Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        final Animation animationFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        mediaController = new MediaController(this);
        post = (PostDetail) getIntent().getSerializableExtra("action-posts-data");
        Gson gson = new Gson();
        Type type = new TypeToken<List<UserLikesModel>>() {
        }.getType();
        likedUsers = new ArrayList<>();
        api = new ApiClient(getApplicationContext());
        appDatabase = AppDatabase.getInstance(getApplicationContext());
        metadataRetriever = new MediaMetadataRetriever();
        viewsText = (TextView) findViewById(R.id.views_tv);
        rootLayout = (CoordinatorLayout) findViewById(R.id.parent_layout);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        contactBar = (LinearLayout) findViewById(R.id.contact_bar);
        commentBar = (LinearLayout) findViewById(R.id.comment_bar);
        commentText = (EditText) findViewById(R.id.comment_text);
        timeCounter = (TextView) findViewById(R.id.time_counter);
        videoProgressBar = (ProgressBar) findViewById(R.id.video_progress_bar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        userName = (TextView) findViewById(R.id.user_name);
        postDate = (TextView) findViewById(R.id.post_date);
        postStatus = (TextView) findViewById(R.id.post_status);
        weightText = (TextView) findViewById(R.id.weight);
        cityText = (TextView) findViewById(R.id.city);
        likesCountText = (TextView) findViewById(R.id.number_of_likes);
        addIdText = (TextView) findViewById(R.id.add_id);
        //price text view
        priceText = (TextView) findViewById(R.id.price);
        postDescription = (TextView) findViewById(R.id.post_discription);
        pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        sendVoiceButton = (ImageView) findViewById(R.id.send_voice_comment_button);
        sendCommentButton = (ImageView) findViewById(R.id.send_comment_button);
        imageLayout = (FrameLayout) findViewById(R.id.image_layout);
        videoLayout = (FrameLayout) findViewById(R.id.video_layout);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoPlayButton = (ImageView) findViewById(R.id.video_play_button);
        videoThumbnail = (ImageView) findViewById(R.id.video_thumbnail);
        imagePager = (ViewPager) findViewById(R.id.container);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager is called before the pager has an adapter; the TabLayout picks up the
        // adapter set in setupViewPager and creates one tab per page at that point.
        tabLayout.setupWithViewPager(viewPager);

        featureInfoText = findViewById(R.id.feature_info_text);
        // The same params object is reused by the tab listener, which changes its height and sets
        // it back on the pager.
        final ViewGroup.LayoutParams params = viewPager.getLayoutParams();

        setupViewPager(viewPager);
        likeButton = (LikeButtonView2) findViewById(R.id.like1);
        userImage = (CircleImageView) findViewById(R.id.imageView3);

        String post_type = getIntent().getExtras().getString("action-post-type");
        String post_id = getIntent().getExtras().getString("action-posts-id");
        // For the session language "ur", which is written right to left, the send icon is turned
        // around.
        if (SessionManager.getInstance(getApplicationContext()).getLanguage().equals("ur")) {
            sendCommentButton.setRotation(180);
        }

        // Title priority is featured first, then qurbanis shown as "Certified", then the category.
        // An exception here falls back to the category when present and toasts the message.
        try {
            userName.setText(post.getNickname());
            if(post.isFeatured()){
                toolbarTitle.setText("Featured");
            }
            else  if(post.isQurbanis()){
                toolbarTitle.setText("Certified");
            }else {
                toolbarTitle.setText(post.getCategory());
            }
        } catch (Exception e) {
            if (post.getCategory() != null) {
                toolbarTitle.setText(post.getCategory());
            }
            ToastUtil.showToast(getApplicationContext(), e.getMessage());
        }

        // The view count is loaded by AppControler straight into viewsText.
        AppControler.getInstance().loadPostViews(viewsText, post.getId());


        // Collapsing the app bar fully, where the offset's magnitude equals the total scroll
        // range, fades the title in; a fully expanded bar, offset 0, fades it out. Offsets in
        // between change nothing, so the title keeps its last state while scrolling.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    toolbarTitle.startAnimation(animationFadeIn);

                    toolbarTitle.setVisibility(View.VISIBLE);
                } else if (verticalOffset == 0) {
                    toolbarTitle.startAnimation(animationFadeOut);

                    toolbarTitle.setVisibility(View.GONE);
                }
            }
        });

        // loadLikedUsers needs only api and likedUsers, set above; populatePost needs all views
        // bound; setupTabs needs the tabs that setupViewPager created.
        loadLikedUsers(String.valueOf(post.getId()));
        populatePost();
        setupTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Related tab: show the contact bar, give the pager a fixed 280 dp height, expand
                // the app bar and scroll to the bottom; 130 is View.FOCUS_DOWN.
                if (tab.getPosition() == 0) {
                    relatedTabText.setTextColor(getResources().getColor(R.color.black));
                    commentsTabText.setTextColor(getResources().getColor(R.color.text_title_color));
                    commentsBadge.setBackgroundResource(R.drawable.circlebg);
                    TabAnimationUtils.animateOut(getApplicationContext(), commentBar);
                    contactBar.setVisibility(View.VISIBLE);
                    commentBar.setVisibility(View.GONE);
                    TabAnimationUtils.animateIn(getApplicationContext(), contactBar);
                    params.height = DetailActivity.dpToPx(280, getApplicationContext());
                    appBarLayout.setExpanded(true);
                    viewPager.setLayoutParams(params);
                    scrollView.fullScroll(130);

                } else {
                    // Comments tab: show the comment bar, size the pager to the screen height
                    // minus 90 dp, collapse the app bar and scroll to the top; 33 is
                    // View.FOCUS_UP. For example, a 2,000 px screen at 3x density gives 2,000 -
                    // 270 = 1,730 px.
                    relatedTabText.setTextColor(getResources().getColor(R.color.text_title_color));
                    commentsTabText.setTextColor(getResources().getColor(R.color.black));
                    commentsBadge.setBackgroundResource(R.drawable.badge_black);
                    TabAnimationUtils.animateOut(getApplicationContext(), contactBar);
                    contactBar.setVisibility(View.GONE);
                    commentBar.setVisibility(View.VISIBLE);
                    TabAnimationUtils.animateIn(getApplicationContext(), commentBar);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    params.height = height - DetailActivity.dpToPx(90, getApplicationContext());
                    appBarLayout.setExpanded(false);
                    viewPager.setLayoutParams(params);
                    scrollView.fullScroll(33);
                    scrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A text comment is shown locally first, then sent through AppControler; empty text is
        // ignored and signed-out users get a toast.
        sendCommentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!userId.equals("-1")) {
                    if (!commentText.getText().toString().isEmpty()) {
                        // temporary local id until the server assigns one
                        int comment_id = (int) ((Math.random() * 9000.0d) + 1000.0d);
                        // Math.random() * 9000 + 1000 truncates to an id from 1000 to 9999; for
                        // example 0.25 gives 3250. The text is read here, before the field is
                        // cleared below, and the last constructor argument is 0 for text and 1 for
                        // voice comments.
                        Comments newCommentObject = new Comments(comment_id, commentText.getText().toString(), "", "Now", userId, SessionManager.getInstance(getApplicationContext()).getNickname(), "", 0);
                        newCommentObject.setFile("null");
                        commentsFragment.addComment(newCommentObject);
                        AppControler.getInstance().createComment("" + post.getId(), "", commentText.getText().toString(), "", comment_id, newCommentObject);
                        commentText.setText("");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "SignIn first to comment");
                }
            }
        });
        // Hold to record: the listener returns true for every event, which keeps the button
        // receiving the rest of the gesture, the release or cancel that ends the recording.
        sendVoiceButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!userId.equals("-1")) {
                    int action = event.getAction();
                    // Action 0 is ACTION_DOWN, which starts the permission chain and then
                    // recording. Action 1 is ACTION_UP, which stops recording and sends the clip.
                    // ACTION_CANCEL stops recording and drops the clip. Other actions are ignored.
                    if (action != 0) {
                        if (action == 1) {
                            // Release: the button colour is reset, and a clip is handled only when
                            // a recorder exists and recording was started.
                            sendVoiceButton.setBackgroundColor(getResources().getColor(R.color.white));
                            if (mediaRecorder != null) {
                                if (recording) {
                                    try {
                                        // stopRecording(true) keeps the file and removes the timer
                                        // callback, so the counter text read next is frozen at the
                                        // final length.
                                        stopRecording(true);
                                        Log.v("path", "" + Uri.parse("file://" + recordingFile.getAbsolutePath()));
                                        String str = recordingFile.getAbsolutePath();
                                        File mAudioFile = new File(str);
                                        recordingName = recordingFile.getName();
                                        recordingDuration = timeCounter.getText().toString();
                                        timeCounter.setVisibility(View.GONE);


                                        commentText.setHint(getResources().getText(R.string.type_comment));


                                        final Uri uri = Uri.parse(str);
                                        // The duration comes from the file's metadata, not the
                                        // counter; if it is missing, parseInt throws and the catch
                                        // below logs it.
                                        metadataRetriever.setDataSource(getApplicationContext(), uri);
                                        // only send recordings longer than one second
                                        if (Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) > 1000) {
                                            // The comment body is the frozen counter text, a '|',
                                            // then any typed text; for example a counter of 0:03.4
                                            // with "hi" typed gives "0:03.4|hi". The id is drawn
                                            // as for text comments, and the file is uploaded under
                                            // its own name.
                                            int comment_id = (int) ((Math.random() * 9000.0d) + 1000.0d);
                                            Comments newCommentObject = new Comments(comment_id, timeCounter.getText().toString() + "|" + commentText.getText().toString(), recordingName, "Now", userId, SessionManager.getInstance(getApplicationContext()).getNickname(), "", 1);
                                            newCommentObject.setFile(recordingName);
                                            commentsFragment.addComment(newCommentObject);
                                            AppControler.getInstance().uploadCommentAudio(mAudioFile, "" + post.getId(), recordingDuration, recordingName, comment_id, newCommentObject);
                                        } else {
                                            // Clips of one second or less are deleted and nothing
                                            // is posted.
                                            mAudioFile.delete();
                                        }

                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            }
                        } else if (action == MotionEvent.ACTION_CANCEL && mediaRecorder != null) {
                            // A cancelled gesture discards the recording, hides the counter and
                            // restores the input hint.
                            sendVoiceButton.setBackgroundColor(getResources().getColor(R.color.white));
                            stopRecording(false);
                            timeCounter.setVisibility(View.GONE);
                            commentText.setHint(getResources().getText(R.string.type_comment));
                        }
                    } else {
                        // Press: the button darkens and the permission chain starts, ending in
                        // beginRecordingUi once both permissions are held.
                        sendVoiceButton.setBackgroundColor(getResources().getColor(R.color.divider2));
                        ensureRecordAudioPermission();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "SignIn first to comment");
                }
                return true;
            }
        });
    }

    /**
     * Dispatches on the clicked view's id to messaging, calling or sharing; any other id does
     * nothing.
     */
    public void onDetailActivityClick(View view) {


        if (view.getId() == R.id.layoutMessages) {
            try {
                // Signed-out users and the post's own owner are stopped with a toast before any
                // database read.
                if (!userId.equals("-1")) {
                    if (post.getUser_id().equals(userId)) {
                        ToastUtil.showToast(getApplicationContext(), "You can't send message to yourself");
                        return;
                    }


                    // One-time read of this user's chat groups. The loop stops at the first group
                    // whose receiver is the post owner and passes it with isFirstUser false; with
                    // no match isFirstUser stays true and group is the last child read, or an
                    // empty ChatGroup when the user has none.
                    firebaseDatabase.child("Users").child(userId).child("chat_groups").addListenerForSingleValueEvent(new ValueEventListener() {
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            ChatGroup group = new ChatGroup();
                            boolean isFirstUser = true;

                            if (dataSnapshot.exists()) {
                                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                    group = dataSnapshot1.getValue(ChatGroup.class);
                                    if (post.getUser_id().equals(String.valueOf(group.getReceiver_id()))) {

                                        isFirstUser = false;
                                        break;
                                    }
                                }
                            }

                            Intent intent = new Intent(getApplicationContext(), SendMessageActivity.class);
                            intent.putExtra("post_image", post.getImagekey());
                            intent.putExtra("action-posts-id", post.getId());
                            intent.putExtra("post_owner_id", post.getUser_id());
                            intent.putExtra("post_owner_name", post.getNickname());

                            intent.putExtra("isFirstUser", isFirstUser);
                            intent.putExtra("group", group);
                            intent.putExtra("fromDetail", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }


                        // A cancelled read is ignored, so the tap has no visible effect.
                        public void onCancelled(DatabaseError error) {
                        }
                    });
                    return;
                }
                ToastUtil.showToast(getApplicationContext(), "Please signin first to send message");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.call_button) {
            // A contact number of "N/A" means none is available; otherwise the call is logged
            // through AppControler and the dialer opens with the number filled in, which
            // ACTION_DIAL allows without a call permission.
            if (post.getContactNo().equals("N/A")) {
                ToastUtil.showToast(getApplicationContext(),
                        getResources().getString(R.string.no_number_available));
            } else {
                AppControler.getInstance().createCallHistory(String.valueOf(post.getId()));

                Intent dialIntxent = new Intent(Intent.ACTION_DIAL);
                dialIntxent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialIntxent.setData(Uri.parse("tel:" + post.getContactNo()));
                startActivity(dialIntxent);
            }

        } else if (view.getId() == R.id.layoutShare) {
            sharePost();
        }
    }

    /**
     * Image and AUDIO posts share the bitmaps of the pager's image views as multiple images; VIDEO
     * posts share a downloaded copy of the video. Any other type does nothing.
     */
    private void sharePost() {
        if (post.getPost_type() == null) {
            try {

                ArrayList<Uri> uriArrayList = new ArrayList<>();

                // Each view's drawing cache is inserted into the MediaStore image collection; a
                // null path from a failed insert is skipped, so the share can carry fewer images
                // than there are views, or none.
                for (int i = 0; i < post.getImageViews().size(); i++) {
                    post.getImageViews().get(i).buildDrawingCache();
                    Bitmap image = post.getImageViews().get(i).getDrawingCache();

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, "Title", null);
                    if (path != null) {
                        Uri screenshotUri = Uri.parse(path);
                        uriArrayList.add(screenshotUri);
                    }
                }

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                try {
                    startActivity(Intent.createChooser(shareIntent,
                            getResources().getString(R.string.share_post)));
                } catch (android.content.ActivityNotFoundException ex) {
                    ToastUtil.showToast(getApplicationContext(),
                            getResources().getString(R.string.target_app));
                }

            } catch (Exception e) {
                Log.e("Error on sharing", e + " ");
                ToastUtil.showToast(getApplicationContext(), e.getMessage());
            }
        } else if (post.getPost_type().equals("AUDIO")) {
            // AUDIO posts share their images the same way as untyped posts.
            try {
                ArrayList<Uri> uriArrayList = new ArrayList<>();

                for (int i = 0; i < post.getImageViews().size(); i++) {
                    post.getImageViews().get(i).buildDrawingCache();
                    Bitmap image = post.getImageViews().get(i).getDrawingCache();

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, "Title", null);
                    if (path != null) {
                        Uri screenshotUri = Uri.parse(path);
                        uriArrayList.add(screenshotUri);
                    }
                }

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                try {
                    startActivity(Intent.createChooser(shareIntent,
                            getResources().getString(R.string.share_post)));
                } catch (android.content.ActivityNotFoundException ex) {
                    ToastUtil.showToast(getApplicationContext(),
                            getResources().getString(R.string.target_app));
                }

            } catch (Exception e) {
                Log.e("Error on sharing", e + " ");
                ToastUtil.showToast(getApplicationContext(), e.getMessage());
            }
        } else if (post.getPost_type().equals("VIDEO")) {
            // Only a copy already saved in the app's folder on external storage, named by the
            // image key plus .mp4, can be shared. It goes out through the FileProvider authority,
            // so the receiving app gets a content URI with read permission.
            File videoFile = new File(Environment.getExternalStorageDirectory().toString() + "/Qurbani App/" + post.getImagekey() + ".mp4");
            if (videoFile.exists()) {
                Uri videoUri = FileProvider.getUriForFile(getApplicationContext(), "com.rallevio.qurbaniapps.qurbani.provider", videoFile);

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                sharingIntent.setType("video/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                try {
                    startActivity(Intent.createChooser(sharingIntent,
                            getResources().getString(R.string.share_post)));
                } catch (android.content.ActivityNotFoundException ex) {
                    ToastUtil.showToast(getApplicationContext(),
                            getResources().getString(R.string.target_app));
                }
            } else {
                // With no local copy yet, the user is told to wait and the download starts;
                // sharing again after it finishes finds the file.
                ToastUtil.showToast(getApplicationContext(),
                        getResources().getString(R.string.until_video_download));
                AppControler.getInstance().downloadPostVideo(post, getApplicationContext());
            }
        }
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Continues the permission chain: a record-audio grant (code 136) goes on to the storage
     * check, a storage grant (code 0) starts recording, and a refusal of either shows a short
     * Snackbar. grantResults[0] == 0 is PERMISSION_GRANTED; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                beginRecordingUi();
            } else {
                Snackbar.make(rootLayout, (int) R.string.storage_permission_denied, Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode != 136) {
        } else {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                ensureStoragePermission();
            } else {
                Snackbar.make(rootLayout, (int) R.string.record_permission_denied, Snackbar.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Playback is stopped whenever the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        videoView.stopPlayback();
    }

    /**
     * A recording still running is stopped and its file deleted before the retriever is released;
     * a release failure is only logged.
     */
    @Override
    protected void onDestroy() {
        if (mediaRecorder != null) {
            stopRecording(false);
        }
        try {
            metadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Entry point of the permission chain from a voice-button press: record audio first, then
     * storage, then beginRecordingUi. When a permission is missing, the chain resumes in
     * onRequestPermissionsResult after the user answers.
     */
    public void ensureRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            onRecordAudioPermitted();
        } else {
            requestRecordAudioPermission();
        }
    }

    private void onRecordAudioPermitted() {
        ensureStoragePermission();
    }

    private void ensureStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            beginRecordingUi();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Marks recording as active, shows the counter, clears the input hint so the counter stands
     * alone, and starts the recorder.
     */
    private void beginRecordingUi() {
        recording = true;
        float scale = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams recorderButtonLayoutParams = new LinearLayout.LayoutParams((int) ((45.0f * scale) + 0.5f), (int) ((45.0f * scale) + 0.5f));
        recorderButtonLayoutParams.setMargins((int) ((5.0f * scale) + 0.5f), (int) ((5.0f * scale) + 0.5f), (int) ((5.0f * scale) + 0.5f), (int) ((5.0f * scale) + 0.5f));
        timeCounter.setVisibility(View.VISIBLE);
        commentText.setHint("");
        startRecording();
    }

    /**
     * Callers check that mediaRecorder is non-null. MediaRecorder.stop() throws a RuntimeException
     * when nothing valid was recorded, such as a release right after the press, so that exception
     * is ignored and the recorder is released anyway. With saveFile false the file is deleted;
     * with true it is kept for upload.
     */
    protected void stopRecording(boolean saveFile) {
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
        }
        mediaRecorder.release();
        mediaRecorder = null;
        recordStartTime = 0;
        // Removing the timer callback ends the 100 ms loop and freezes the counter text.
        handler.removeCallbacks(timerRunnable);
        if (!saveFile && recordingFile != null) {
            recordingFile.delete();
        }
    }

    /**
     * Sets up the microphone recorder for an MPEG-4 file at 16 kHz, using HE-AAC at 48 kbps on API
     * 16 and above and plain AAC at 64 kbps below, then prepares and starts it and posts the first
     * timer tick. If prepare() fails with IOException, the error is logged and the recorder stays
     * unstarted with no timer.
     */
    private void startRecording() {
        // A recording started from a permission grant may still run when the button is pressed
        // again; it is dropped before the new one starts.
        if (mediaRecorder != null) {
            stopRecording(false);
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        if (Build.VERSION.SDK_INT >= 16) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            mediaRecorder.setAudioEncodingBitRate(48000);
        } else {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioEncodingBitRate(64000);
        }
        mediaRecorder.setAudioSamplingRate(16000);
        recordingFile = createRecordingFile();
        // Creates the recording folder on first use; when it already exists this does nothing and
        // recording proceeds.
        recordingFile.getParentFile().mkdirs();
        mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            if (mediaRecorder != null) {
                mediaRecorder.start();
                recordStartTime = SystemClock.elapsedRealtime();
                handler.postDelayed(timerRunnable, 100);
                Log.d("Voice Recorder", "started recording to " + recordingFile.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.e("Voice Recorder", "prepare() failed " + e.getMessage());
        }
    }

    /**
     * Formats elapsed time as minutes, two-digit seconds and the tenths digit. For 75,340 ms:
     * minutes 75340 / 60000 = 1, seconds 75 % 60 = 15, tenths 753 % 10 = 3, shown as 1:15.3; 5,020
     * ms shows 0:05.0.
     */
    private void updateRecordingTimer() {
        long elapsedMillis;
        if (recordStartTime >= 0) {
            elapsedMillis = SystemClock.elapsedRealtime() - recordStartTime;
        } else {
            elapsedMillis = 0;
        }
        int minutes = (int) (elapsedMillis / 60000);
        int seconds = ((int) (elapsedMillis / 1000)) % 60;
        int milliSeconds = ((int) (elapsedMillis / 100)) % 10;

        timeCounter.setText(minutes + ":" + ((seconds < 10) ? "0" + seconds : seconds + "") + "." + milliSeconds);
        if (mediaRecorder != null) {
            // ring buffer of the latest amplitude samples
            amplitudes[amplitudeIndex] = this.mediaRecorder.getMaxAmplitude();
            // Index 99 is the last slot, so the next sample overwrites slot 0; once full, the
            // buffer holds the latest 100 samples, ten seconds at 100 ms per tick.
            if (amplitudeIndex >= amplitudes.length - 1) {
                amplitudeIndex = 0;
            } else {
                amplitudeIndex++;
            }
        }
    }

    /**
     * Posts the post id to the likers endpoint and expects a JSON array of objects with nickname,
     * user_id and image. Each object becomes a UserLikesModel appended to likedUsers; then the
     * likes text shows the first nickname and the rest as a count, so three likers give "<first>
     * and 2 others" and one liker gives "<first> and 0 others". An empty array leaves the text as
     * it was; errors and parse failures show a toast.
     */
    public void loadLikedUsers(String post_id) {
        HashMap<String, String> strMap = new HashMap<>();
        strMap.put("post_id", post_id);
        api.postRequestWithParams(strMap, "https://api.example/v1/posts/get_likes_users_by_post", new StringCallback() {
            @Override
            public void onError(String result) {
                Toast.makeText(DetailActivity.this, "fail" + result.toString(), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray result_array = new JSONArray(result);
                    for (int i = 0; i < result_array.length(); i++) {
                        JSONObject result_object = result_array.getJSONObject(i);
                        String nickName = result_object.getString("nickname");
                        // This local userId hides the activity's field only inside the loop.
                        String userId = result_object.getString("user_id");
                        String image = result_object.getString("image");
                        UserLikesModel userLikesModel = new UserLikesModel(userId,nickName,image);
                        likedUsers.add(userLikesModel);
                    }

                    if (likedUsers != null && likedUsers.size() != 0) {
                        String firstNickName = likedUsers.get(0).getNickname();
                        likesCountText.setText(firstNickName + " and " + Integer.parseInt(String.valueOf(likedUsers.size() - 1)) + " others");
                    }
                } catch (Exception e) {
                    Log.d("error", "onSuccess: " + e.toString());
                    Toast.makeText(DetailActivity.this, "success" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Keeps fragments and titles in two parallel lists, so index i of one belongs with index i of
     * the other. addFragment must be called for every page before the adapter is set on the pager,
     * because getCount reads the list size.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList();
        private final List<String> titleList = new ArrayList();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragmentList.add(fragment);
            this.titleList.add(title);
        }
    }

}
