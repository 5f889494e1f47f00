/*
 * Plays a post's video in an embedded YouTube player, with tabs for related videos and comments,
 * and lets the user post text comments or hold a button to record and send voice comments.
 * onCreate reads the PostDetail from the intent, builds the tab pager, cues the post's imagekey as
 * the video id, and wires the send and voice buttons. Recording goes through a permission chain:
 * microphone first, then storage, and only then beginVoiceRecording, with dialog answers arriving
 * in onRequestPermissionsResult under request codes 136 and 0. The recorder, output file, start
 * time and a 100 ms timer runnable are shared state: startMediaRecorder sets them, stopRecording
 * clears them, and the touch-up handler reads the file to build and upload a comment.
 */
package com.rallevio.qurbaniapps.qurbani.Activities.services;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.fragments.CommentsFragment;
import com.rallevio.qurbaniapps.qurbani.fragments.RelatedVideosFragment;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rd.PageIndicatorView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YoutubeDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Holds the two tabs; created and attached to the pager in setupViewPager.
     */
    private TabPagerAdapter adapter;
    private TabLayout tabLayout;
    private CoordinatorLayout parentLayout;
    private NestedScrollView nestedScrollView;
    private LinearLayout contactBar;
    private LinearLayout commentBar;
    private ViewPager viewPager;
    private EditText commentText;
    private TextView timeCounter;
    private TextView userName;
    private TextView postDate;
    private PageIndicatorView pageIndicatorView;
    private RelativeLayout sendCommentButton;
    private RelativeLayout sendVoiceCommentButton;
    /**
     * Read from the "action-posts-data" extra and dereferenced in onCreate without a check, so the
     * starting intent must carry it.
     */
    private PostDetail postDetail;
    /**
     * Created once in onCreate, reused to read each recording's duration, and released in
     * onDestroy.
     */
    private MediaMetadataRetriever metadataRetriever;
    /**
     * The comments tab; both send handlers add their new comment to it before the network call is
     * made.
     */
    CommentsFragment commentsFragment;
    YouTubePlayerSupportFragment youTubeFragment;
    /**
     * Passed to cueVideo as the YouTube video id.
     */
    private String imageKey;
    public TextView commentsText;


    // for recording
    private boolean isRecording = false;
    /**
     * Non-null only between startMediaRecorder and stopRecording; cancelVoiceRecording,
     * startMediaRecorder and updateTimerDisplay test it for null before using it.
     */
    private MediaRecorder recorder = null;
    /**
     * SystemClock.elapsedRealtime() in ms when recording started; stopRecording resets it to 0.
     */
    private long recordStartTime = 0;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper and the
     * timer can touch views.
     */
    private Handler handler = new Handler();
    /**
     * The file of the current or last recording; the ACTION_UP branch reads it after stopping.
     */
    private File outputFile;
    private String recordingName;
    private String recordingTime;
    /**
     * Ring buffer of 100 amplitude samples, one per 100 ms timer tick, so it holds about the last
     * 10 seconds before wrapping.
     */
    private int[] amplitudes = new int[100]; //need this to save amplitudes
    /**
     * Slot the next amplitude sample is written to.
     */
    private int amplitudeIndex = 0;


    /**
     * Only onError acts: it toasts the error reason; the other callbacks do nothing.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
           // String concatenation uses the ErrorReason enum constant's name.
           ToastUtil.showToast(getApplicationContext(),"error "+errorReason);
        }
    };
    /**
     * Registered on the player in onInitializationSuccess; every callback is empty.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onSeekTo(int i) {
        }
    };


    /**
     * Keeps fragments and titles as parallel lists: titles[i] labels fragments[i], and addFragment
     * appends to both so they stay the same length.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;
        private final List<String> titles;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout reads these titles for its tab labels through setupWithViewPager.
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        /**
         * Call order sets tab order; setupViewPager adds related videos as tab 0 and comments as
         * tab 1.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_videos);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        final Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        MediaController mediaController= new MediaController(this);
        // The PostDetail must be Serializable and present, since its imagekey is read on the next
        // line.
        postDetail = (PostDetail) getIntent().getSerializableExtra("action-posts-data");
        imageKey=postDetail.getImagekey();
        metadataRetriever = new MediaMetadataRetriever();

        this.parentLayout = (CoordinatorLayout) findViewById(R.id.parent_layout);
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        this.contactBar = (LinearLayout) findViewById(R.id.contact_bar);
        this.commentBar = (LinearLayout) findViewById(R.id.comment_bar);
        this.commentText = (EditText) findViewById(R.id.comment_text);
        this.timeCounter = (TextView) findViewById(R.id.time_counter);
        this.userName = (TextView) findViewById(R.id.user_name);
        this.postDate = (TextView) findViewById(R.id.post_date);

        this.pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        this.sendVoiceCommentButton = (RelativeLayout) findViewById(R.id.send_voice_comment_button); //record voice button
        this.sendCommentButton = (RelativeLayout) findViewById(R.id.send_comment_button);


        this.viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The player fragment comes from the layout, found by id rather than created here.
        youTubeFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment_activity);

        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // With auto refresh, TabLayout listens for the pager's adapter change, so the tabs fill in
        // once setupViewPager sets the adapter below.
        tabLayout.setupWithViewPager(viewPager);


        // get navigation data
        Intent intent = getIntent();
        viewPager.getLayoutParams();

        // set up the comments tab
        this.setupViewPager(viewPager);

        //if user clicked a notification show all comments for this post
        int clickNotification = intent.getIntExtra("action-notify", 0);
        // A notification tap arrives as action-notify 1; with action-click-type 1 the comments tab
        // is opened.
        if (clickNotification == 1) {
            //get click type
            int clickType = intent.getIntExtra("action-click-type", 0);

            // if click type is 1 show all comments list
            if (clickType == 1) {

                // select the tab after a delay
                Handler handler = new Handler();
                // Tab index 1 is the comments tab because setupViewPager adds related videos
                // first; the selection runs 800 ms later instead of immediately.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tabLayout.getTabAt(1).select();
                    }
                }, 800);
            }

        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                int percentage = Math.abs(verticalOffset) - maxScroll;

            }
        });

        // The listener receives the player asynchronously; nothing is played until
        // onInitializationSuccess runs.
        youTubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                player.setPlayerStateChangeListener(playerStateListener);
                player.setShowFullscreenButton(false);
                player.setPlaybackEventListener(playbackEventListener);
                // The fullscreen button is hidden, and any fullscreen change the player reports is
                // answered by forcing fullscreen on.
                player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean b) {
                        player.setFullscreen(true);
                    }
                });
                // Cue only on a fresh player; a restored one keeps its current video and position.
                // cueVideo loads the video without starting playback.
                if (!wasRestored) {
                    player.cueVideo(imageKey);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                // The failure callback shows a localized message instead of the error details.
                ToastUtil.showToast(getApplicationContext(), (String) getResources().getText(R.string.faild_to_load_video));
            }
        });

        this.userName.setText(postDetail.getNickname());
        // Keeps the first 10 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd";
        // substring throws if the value is shorter than 10 characters.
        if (postDetail.getCreatedAt() != null)
            this.postDate.setText(postDetail.getCreatedAt().substring(0,10));



        // Shows the text comment in the list first, then passes the same id and Comments object to
        // createComment.
        this.sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Math.random() is in [0, 1), so the id is 1000..9999; e.g. 0.5 gives 4500 + 1000
                // = 5500.
                int newCommentId = (int) (Math.random() * 9000) + 1000;

                // create a new comment instance

                Comments comments = new Comments(newCommentId, commentText.getText().toString(),
                        "", "Now", "",
                        SessionManager.getInstance(getApplicationContext()).getId(),
                        "null", 0);
                // Text comments carry the string "null" as their file; voice comments carry the
                // recording name.
                comments.setFile("null");
                commentsFragment.addComment(comments);
                //send new comment to api
                AppControler.getInstance().createComment(postDetail.getId() + "", "", commentText.getText().toString(), "", newCommentId,comments);
            }
        });

        // Press starts the permission chain and recording, release stops and sends, cancel
        // discards; returning true below consumes ACTION_DOWN so the later UP and CANCEL events
        // reach this listener.
        this.sendVoiceCommentButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                float density = getResources().getDisplayMetrics().density;
                // dp to px with rounding: at density 2.0, 5 dp is 10.5 then 10 px, and 40 dp is
                // 80.5 then 80 px.
                int sidePadding = (int) (5 * density + 0.5f);
                LinearLayout.LayoutParams lp;
                int widthHeight = (int) (40 * density + 0.5f);
                lp = new LinearLayout.LayoutParams(
                        widthHeight,
                        widthHeight);
                // These 40 dp params restore the button's normal size; beginVoiceRecording
                // enlarges it to 45 dp.
                lp.setMargins(sidePadding, sidePadding, sidePadding, sidePadding);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If a permission is missing this only asks for it and returns,
                        // isRecording stays false, and the following ACTION_UP sends nothing.
                        checkRecordPermissionAndRecord();
                        break;
                    // The release is processed only when a recording was started, that is when
                    // isRecording is true.
                    case MotionEvent.ACTION_UP:
                        // check the timer and whether a recording is in progress
                        if (!timeCounter.equals("00:00") && isRecording) {
                            try {

                                // Saves the file, releases the recorder and stops the timer before
                                // the file is read below.
                                stopRecording(true);

                                Uri mp3Uri = Uri.parse("file://" + outputFile.getAbsolutePath());
                                Log.v("path", "" + mp3Uri);

                                //file path
                                String filePath = "" + outputFile.getAbsolutePath();
                                File file = new File(filePath);

                                // Name and displayed time are captured before the counter is
                                // hidden.
                                recordingName=outputFile.getName();
                                recordingTime=timeCounter.getText().toString();
                                // set time counter visibility to gone
                                timeCounter.setVisibility(View.GONE);
                                // set text again to comment edit text
                                commentText.setHint(getResources().getString(R.string.comment_here));
                                // set background resource to old - normal state- to record voice button
                                sendVoiceCommentButton.setBackgroundResource(R.drawable.circlebg);
                                sendVoiceCommentButton.setLayoutParams(lp);

                                Uri uri = Uri.parse(filePath);
                                // Reads the finished file's duration, returned by extractMetadata
                                // as a string of milliseconds.
                                metadataRetriever.setDataSource(getApplicationContext(), uri);
                                String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                // A null or non-numeric duration makes parseInt throw, which the
                                // catch below handles.
                                int milliSecond = Integer.parseInt(duration);
                                // Only recordings longer than one second become comments; e.g. 800
                                // ms is kept on disk but nothing is added or uploaded.
                                if (milliSecond > 1000) {
                                    //getting time of voice recording and forming comment string

                                    // create a new comment instance
                                    int newVoiceCommentId = (int) (Math.random() * 9000) + 1000;
                                    // The comment text is the counter time, a "|" and any typed
                                    // text, e.g. "0:03.4|hello"; the final argument is 1 here
                                    // versus 0 for text comments.
                                    Comments comments = new Comments(newVoiceCommentId, timeCounter.getText().toString() + "|" +
                                            commentText.getText().toString(),
                                            recordingName, "Now",
                                            SessionManager.getInstance(getApplicationContext()).getImgUri(),
                                            SessionManager.getInstance(getApplicationContext()).getId(),
                                            "", 1);
                                    comments.setFile(recordingName);
                                    commentsFragment.addComment(comments);
                                    // send voice comment file to backend

                                    AppControler.getInstance().uploadCommentAudio(file, postDetail.getId() + "", recordingTime, recordingName, newVoiceCommentId,comments);
                                }
                            } catch (Exception e) {
                                // Any exception from stopping, reading metadata or starting the
                                // upload ends up here; steps after the throwing one do not run.
                                Log.e("Voice Recorder", "voice comment failed " + e.getMessage());
                                ToastUtil.showToast(getApplicationContext(), "Voice comment could not be sent");
                            }

                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture stops the recorder, deletes its file and resets the
                        // UI, then shrinks the button back to 40 dp.
                        cancelVoiceRecording();
                        sendVoiceCommentButton.setLayoutParams(lp);
                        break;
                }

                // Consuming every event keeps the gesture's later events coming to this listener.
                return true;
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the two tabs in order: related videos, then comments, which receives the post id
     * under "action-posts-id" so it can load that post's comments.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RelatedVideosFragment(), getResources().getString(R.string.related_items));
        commentsFragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action-posts-id", postDetail.getId());
        commentsFragment.setArguments(bundle);
        adapter.addFragment(commentsFragment, getResources().getString(R.string.comments));
        viewPager.setAdapter(adapter);
    }

    /**
     * First step of the chain: with the microphone granted it moves on to the storage check,
     * otherwise it asks and waits for onRequestPermissionsResult.
     */
    private void checkRecordPermissionAndRecord() {
        // Get the microphone permission status
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // the permission is granted

            onRecordPermissionGranted();
        } else {
            requestRecordPermission();
        }
    }

    /**
     * Second step: only READ_EXTERNAL_STORAGE is checked here, and granting it starts recording
     * directly.
     */
    private void checkStoragePermissionAndRecord() {
        // Get the storage permission status
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // the permission is granted
            beginVoiceRecording();
        } else {
            requestStoragePermission();
        }
    }


    /**
     * Forwards to the storage step so both grant paths continue the chain the same way.
     */
    private void onRecordPermissionGranted() {

        checkStoragePermissionAndRecord();

    }


    /**
     * When a rationale should be shown, an indefinite Snackbar asks first and only its OK action
     * requests the permission; both paths use request code 136, which onRequestPermissionsResult
     * routes back to the storage step.
     */
    private void requestRecordPermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            // Explain to the user why we need to access microphone
            // Show a SnackBar with an "OK" action.
            final Snackbar snackbar = Snackbar
                    .make(parentLayout, R.string.record_access_required, Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(YoutubeDetailActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, 136);
                }
            });

            snackbar.show();
        } else {
            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 136);
        }
    }


    /**
     * Asks for read and write storage together under request code 0; the result handler looks only
     * at the first entry, the read permission.
     */
    private void requestStoragePermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Explain to the user why we need to access storage
            // Show a SnackBar with an "OK" action.
            final Snackbar snackbar = Snackbar
                    .make(parentLayout, R.string.storage_access_required, Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(YoutubeDetailActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            });

            snackbar.show();
        } else {
            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }


    /**
     * Names files by timestamp, e.g. RECORDING_yyyyMMdd_HHmmssSSS.m4a, in a "Qurbani Voice
     * Recorder" folder at the external storage root; Locale.US keeps the digits ASCII whatever
     * locale BaseActivity has set as the default.
     */
    private File createRecordingFile() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String timestamp = sdf.format(new Date());

        String fpath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Qurbani Voice Recorder/" + "RECORDING_" + timestamp + ".m4a";

        File file = new File(fpath);
        return file;
    }

    /**
     * Reposts itself every 100 ms until stopRecording removes it from the handler.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimerDisplay();
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Formats elapsed time as m:ss.t; e.g. 65432 ms gives minutes 1, seconds 65 % 60 = 5 shown as
     * "05", tenths 654 % 10 = 4, so "1:05.4".
     */
    private void updateTimerDisplay() {
        long runningTime = 0;
        if (recordStartTime >= 0)
            runningTime = SystemClock.elapsedRealtime() - recordStartTime;
        int minutes = (int) (runningTime / 1000 / 60);
        int seconds = (int) (runningTime / 1000) % 60;
        int ms = (int) (runningTime / 100) % 10;
        String time = "" + minutes + ":" + (seconds < 10 ? "0" + seconds : seconds) + "." + ms;
        // Samples are taken only while a recorder exists; getMaxAmplitude reports the peak since
        // the previous call.
        if (recorder != null) {
            amplitudes[amplitudeIndex] = recorder.getMaxAmplitude();
            // Wraps from index 99 back to 0.
            amplitudeIndex = (amplitudeIndex >= amplitudes.length-1) ? 0 : amplitudeIndex + 1;
        }
        timeCounter.setText(time);
    }

    /**
     * Any earlier recorder is stopped with its file deleted first, then a new one is configured in
     * the order MediaRecorder's state machine needs: source, format, encoder, output, prepare,
     * start.
     */
    private void startMediaRecorder() {
        if (recorder != null)
            stopRecording(false);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // API 16+ uses HE-AAC at 48 kbps, older ones AAC at 64 kbps, both sampled at 16 kHz.
        if (Build.VERSION.SDK_INT >= 16)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        else
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(Build.VERSION.SDK_INT >=  16 ? 48000 : 64000);
        recorder.setAudioSamplingRate(16000);
        outputFile = createRecordingFile();
        // Creates the recordings folder when missing; mkdirs returns false if it already exists,
        // and that result is ignored.
        outputFile.getParentFile().mkdirs();
        recorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            // Start time and timer are set only after start succeeds; on IOException only a log is
            // written, the recorder stays assigned and no timer runs.
            recordStartTime = SystemClock.elapsedRealtime();
            handler.postDelayed(timerRunnable, 100);
            Log.d("Voice Recorder","started recording to " + outputFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e("Voice Recorder","prepare() failed " + e.getMessage());
        }
    }

    /**
     * isRecording is set before the recorder starts, so a later ACTION_UP tries to stop and send
     * even if prepare failed.
     */
    private void beginVoiceRecording() {
        // set recording status to true
        isRecording = true;
        float density = getResources().getDisplayMetrics().density;
        int sidePadding = (int) (5 * density + 0.5f);
        LinearLayout.LayoutParams lp;
        int widthHeight = (int) (45 * density + 0.5f);
        lp = new LinearLayout.LayoutParams(
                widthHeight,
                widthHeight
        );
        lp.setMargins(sidePadding, sidePadding, sidePadding, sidePadding);

        // set background to recording state
        sendVoiceCommentButton.setBackgroundResource(R.drawable.circlebg2);

        timeCounter.setVisibility(View.VISIBLE);

        commentText.setHint("");

        // begin voice


        startMediaRecorder();

        // enlarge voice button
        sendVoiceCommentButton.setLayoutParams(lp);


    }

    /**
     * Requires a non-null recorder, so callers check it or rely on isRecording. stop throws
     * RuntimeException when no valid audio was captured; swallowing it lets release and the timer
     * cleanup still run.
     */
    protected void stopRecording(boolean saveFile) {
        try {
            recorder.stop();
        } catch(RuntimeException e) {

        }
        recorder.release();
        recorder = null;
        recordStartTime = 0;

        handler.removeCallbacks(timerRunnable);
        // An unsaved recording's file is deleted from storage.
        if (!saveFile && outputFile != null)
            outputFile.delete();
    }

    /**
     * Checks the recorder before stopping, so it can run when no recording exists, and puts the
     * button, counter and hint back to their idle state.
     */
    private void cancelVoiceRecording() {
        if (recorder != null)
            stopRecording(false);
        isRecording = false;
        timeCounter.setVisibility(View.GONE);
        commentText.setHint(getResources().getString(R.string.comment_here));
        sendVoiceCommentButton.setBackgroundResource(R.drawable.circlebg);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Discards any recording in progress, deleting its file, and releases the metadata retriever.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelVoiceRecording();
        try {
            metadataRetriever.release();
        } catch (Exception e) {
            Log.e("Voice Recorder", "release failed " + e.getMessage());
        }
    }

    /**
     * Request codes match the chain: 136 is the microphone request, 0 the storage request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Only the first result, READ_EXTERNAL_STORAGE, decides whether recording begins.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    beginVoiceRecording();

                } else {
                    // Permission request was denied
                    Snackbar.make(parentLayout, R.string.storage_permission_denied, Snackbar.LENGTH_SHORT).show();
                }
            }
            break;
            case 136: {
                // One permission was requested, so exactly one result is expected; granting it
                // continues to the storage step instead of recording straight away.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermissionAndRecord();
                } else {
                    // Permission request was denied
                    Snackbar.make(parentLayout, R.string.record_permission_denied, Snackbar.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
}
