/*
 * Shows the comments for one post, lets a signed-in user add text comments, and lets them add
 * voice comments by holding a button. onCreateView binds the views, starts loadComments, and wires
 * the send and voice buttons. Posted comments are added to the shared comments list at once, and
 * the upload is then handed to AppControler. A non-null recorder marks a recording in progress: a
 * press starts it, a release stops it and uploads it, and a cancel discards it. The ticker
 * refreshes the timer text every 100 ms. updateCommentCount writes the total back to whichever
 * host activity the "action-type" argument names.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.YoutubeDetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.CommentsAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommentsFragment2 extends Fragment {
    private ApiClient apiClient;
    private RecyclerView recyclerView;
    /**
     * loadComments replaces this list with the parsed server list and creates a new adapter for
     * it; local sends append to whichever list is current and then call notifyDataSetChanged.
     */
    private List<Comments> comments;
    /**
     * Read from the "action-posts-id" argument in onCreateView; it is sent as post_id when loading
     * and with every new comment.
     */
    private int postId;
    private CommentsAdapter adapter;

    /**
     * hasPermissions is all-or-nothing over this array, while requestMissingPermissions asks only
     * for the entries not yet granted.
     */
    String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private LinearLayout commentBar,emptyLayout;
    private ImageView errorImage,sendButton,sendVoiceButton,progressBar;
    private TextView errorMessage,commentCount,timeCounter,commentText;

    /**
     * Non-null only between startRecording and stopRecording; the touch handlers and onDestroyView
     * use that as their "recording in progress" test.
     */
    private MediaRecorder recorder = null;
    private File recordedFile;
    private String recordingName;
    private String recordingDuration;
    /**
     * amplitudes is a ring of 100 samples filled by updateTimer. At one sample per 100 ms tick it
     * holds about the last 10 seconds.
     */
    private int amplitudeIndex = 0;
    private MediaMetadataRetriever metadataRetriever;
    private long recordStartTime = 0L;
    private int[] amplitudes = new int[100];

    /**
     * Returns true only when every listed permission is granted. Any exception during the check
     * counts as not granted.
     */
    private boolean hasPermissions() {
        try {
            for (String permission : permissions) {
                int res = ContextCompat.checkSelfPermission(CommentsFragment2.this.getContext(), permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    private File createRecordingFile() {
        // The stamp runs down to milliseconds, so two recordings made in the same second still get
        // distinct names, and the names sort in recording order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        // The directory is only named here; startRecording creates it with mkdirs before the
        // recorder writes to it.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Qurbani Voice Recorder/");
        return new File(dir, "RECORDING_" + dateFormat.format(new Date()) + ".m4a");
    }

    /**
     * Its signature fits DialogInterface.OnClickListener, so it serves as the rationale dialog's
     * Allow action. It ignores both arguments and simply asks again.
     */
    private void retryPermissionRequest(DialogInterface dialog, int which) {
        requestMissingPermissions();
    }

    private void requestMissingPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            int res = ContextCompat.checkSelfPermission(CommentsFragment2.this.getContext(), permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        // Request code 101 must match the check in onRequestPermissionsResult, or the result is
        // ignored.
        requestPermissions(permissionsToRequest.toArray(new String[0]), 101);
    }

    private void updateCommentCount() {
        try {
            // Argument 1 means the host is DetailActivity and 2 means YoutubeDetailActivity; any
            // other value updates nothing. Counts 0 and 1 use "Comment" and anything larger uses
            // "Comments", e.g. 0 → "0 Comment", 3 → "3 Comments". The empty layout shows only when
            // the list is empty. A missing argument or a host of another type throws, and the
            // exception is logged and swallowed.
            switch (getArguments().getInt("action-type")) {
                case 1:
                    if (comments.size() == 0) {
                        ((DetailActivity) getActivity()).commentsBadge.setText(comments.size() + " Comment");
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else if (comments.size() == 1) {
                        ((DetailActivity) getActivity()).commentsBadge.setText(comments.size() + " Comment");
                        emptyLayout.setVisibility(View.GONE);
                    } else if (comments.size() > 1) {
                        ((DetailActivity) getActivity()).commentsBadge.setText(comments.size() + " Comments");
                        emptyLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (comments.size() == 0) {
                        ((YoutubeDetailActivity) getActivity()).commentsText.setText(comments.size() + " Comment");
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else if (comments.size() == 1) {
                        ((YoutubeDetailActivity) getActivity()).commentsText.setText(comments.size() + " Comment");
                        emptyLayout.setVisibility(View.GONE);
                    } else if (comments.size() > 1) {
                        ((YoutubeDetailActivity) getActivity()).commentsText.setText(comments.size() + " Comments");
                        emptyLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.d("sdfadqwer", e.getMessage());
        }
    }

    // Records the time between start and end recording
    // Starting timer
    // Updating per .1 seconds
    private Handler handler = new Handler();
    /**
     * The ticker reschedules itself every 100 ms until stopRecording removes it. Only
     * startRecording starts it, after recorder.start succeeds.
     */
    private Runnable ticker = new Runnable() {
        public void run() {
            updateTimer();
            handler.postDelayed(this, 100);
        }
    };

    // Recording user voice for comment
    private void startRecording() {

        // MediaRecorder needs the audio source before the output format, and the format before the
        // encoder settings and prepare; reordering these calls throws IllegalStateException.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // On API 16 and above the recorder uses HE-AAC at 48 kbps; older devices fall back to
        // plain AAC at 64 kbps. Both use a 16 kHz sampling rate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            recorder.setAudioEncodingBitRate(48000);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(64000);
        }
        recorder.setAudioSamplingRate(16000);

        recordedFile = createRecordingFile();
        // Creates the recorder directory if it is absent; the boolean result is not checked.
        recordedFile.getParentFile().mkdirs();

        recorder.setOutputFile(recordedFile.getAbsolutePath());

        // If prepare throws IOException, the failure is only logged: the timer never starts, and
        // recorder stays assigned.
        try {
            recorder.prepare();
            recorder.start();

            // Updating recording timer
            recordStartTime = SystemClock.elapsedRealtime();
            handler.postDelayed(ticker, 100);
            Log.d("Voice Recorder", "started recording to " + recordedFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e("Voice Recorder", "prepare() failed " + e.getMessage());
        }
    }

    /**
     * Formats elapsed time as m:ss.t. For example, 75,300 ms gives minutes 1, seconds 75 % 60 = 15
     * and tenths 753 % 10 = 3, so the text is "1:15.3". It also samples the recorder's peak
     * amplitude into the ring.
     */
    private void updateTimer() {
        long time = 0;
        if (recordStartTime >= 0) {
            time = SystemClock.elapsedRealtime() - recordStartTime;
        }
        int minutes = (int) (time / 60000);
        int seconds = (int) (time / 1000) % 60;
        int tenths = (int) (time / 100) % 10;

        // Only the seconds are padded to two digits, so 9 seconds shows as "0:09.x" and minutes
        // grow without padding.
        timeCounter.setText("" + minutes + ":" + (seconds < 10 ? "0" + seconds : seconds) + "." + tenths);

        if (recorder != null) {
            int maxAmp = recorder.getMaxAmplitude();
            amplitudes[amplitudeIndex] = maxAmp;
            // Index 99 wraps to 0, so the 101st sample overwrites the first.
            if (amplitudeIndex >= amplitudes.length - 1) {
                amplitudeIndex = 0;
            } else {
                amplitudeIndex++;
            }
        }
    }

    /**
     * Posts post_id to the comments endpoint. The callback replaces the progress image with the
     * list on success, or with an empty-state message on error.
     */
    public void loadComments() {

        HashMap<String, String> params = new HashMap<>();
        params.put("post_id",""+postId);

        apiClient.postRequestWithParams(params, "https://api.example/v1/comments/getcommentsofpost", new StringCallback() {
            @Override
            public void onError(String error) {

                if (commentCount != null) {
                    commentCount.setText("0");
                }

                // The offline check decides between the no-internet and the server-error icon and
                // message.
                if (AppControler.isOffline()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorImage.setImageResource(R.drawable.ic_no_internet);
                    errorMessage.setText(getResources().getString(R.string.check_your_internet));
                } else {
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.drawable.ic_server_error);
                    errorMessage.setText(getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(String result) {
                // A body of exactly "-1" is treated as "no comments" rather than parsed as JSON.
                if (result.equals("-1")) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.drawable.ic_no_post);
                    errorMessage.setText(getResources().getString(R.string.no_comments));
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);

                    JsonResponseParser json = new JsonResponseParser();
                    // From here on, local sends append to the parsed list, because the new adapter
                    // is built around it.
                    comments = json.parseComments(result);
                    adapter = new CommentsAdapter(getActivity(), comments);
                    recyclerView.setAdapter(adapter);

                    updateCommentCount();
                }
            }
        });
    }

    /**
     * Callers must ensure recorder is non-null. MediaRecorder.stop throws a RuntimeException when
     * no valid audio was captured, such as after an instant release; that exception is swallowed,
     * so release, the timer stop and the optional delete still run.
     */
    protected void stopRecording(boolean saveFile) {
        // stop recording and free up resources
        try {
            recorder.stop();
        } catch (RuntimeException ex) {
            // Handle cases where the user stops immediately after pressing record
        }
        recorder.release();
        recorder = null;

        recordStartTime = 0;
        handler.removeCallbacks(ticker);

        // With saveFile false, the file written so far is deleted, which discards a cancelled or
        // abandoned recording.
        if (!saveFile && recordedFile != null) {
            recordedFile.delete();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_comments2, container, false);

        // The list and adapter exist before loadComments runs, so a send made before the reply
        // arrives still has a list to append to.
        comments = new ArrayList<>();
        postId = getArguments().getInt("action-posts-id");
        apiClient = new ApiClient(getActivity());
        new MediaController(getActivity());
        metadataRetriever = new MediaMetadataRetriever();
        adapter = new CommentsAdapter(getActivity(), comments);

        commentBar = (LinearLayout) rootView.findViewById(R.id.cmnt_br);

        sendVoiceButton = (ImageView) rootView.findViewById(R.id.send_voice_comment_button);
        sendButton = (ImageView) rootView.findViewById(R.id.send_comment_button);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
        errorImage = (ImageView) rootView.findViewById(R.id.error_image);
        errorMessage = (TextView) rootView.findViewById(R.id.error_message);
        timeCounter = (TextView) rootView.findViewById(R.id.time_counter);
        commentText = (TextView) rootView.findViewById(R.id.comment_text);
        progressBar = (ImageView) rootView.findViewById(R.id.notification_progressBar);
        // Glide loads the raw resource into the progress image; loadComments hides the image once
        // a reply or an error arrives.
        Glide.with(getActivity())
                .load(R.raw.goat1)
                .into(progressBar);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadComments();

        // For the "ur" language setting the send icon is turned 180 degrees to point the other
        // way.
        if (SessionManager.getInstance(getActivity()).getLanguage().equals("ur"))
            sendButton.setRotation(180);

        // A session id of "-1" means no signed-in user, so the comment bar is hidden and neither
        // send path can be used.
        if (SessionManager.getInstance(getActivity()).getId().equals("-1"))
            commentBar.setVisibility(View.GONE);
        else
            commentBar.setVisibility(View.VISIBLE);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commentText.getText().toString().isEmpty()) {
                    // Math.random() lies in [0, 1), so the scaled value is 0 to 8999 and the id
                    // falls between 1000 and 9999. The same id and Comments object go to
                    // createComment.
                    int commentId = (int) (Math.random() * 9000) + 1000;
                    Comments comment = new Comments(commentId, commentText.getText().toString(), "", "Now", "", SessionManager.getInstance(getActivity()).getNickname(),"",0);
                    comment.setFile("null");
                    // The comment shows in the list with time "Now" before createComment is
                    // called, and its file is set to the string "null" to mark it as a text
                    // comment.
                    comments.add(comment);
                    adapter.notifyDataSetChanged();

                    AppControler.getInstance().createComment("" + postId, "", commentText.getText().toString(), "", commentId, comment);

                    commentText.setText("");
                    updateCommentCount();
                }
            }
        });

        sendVoiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The press colour is applied even when the press only triggered a permission
                    // request.
                    case MotionEvent.ACTION_DOWN: {
                        // From Android 6 onward, a press without the permissions only triggers the
                        // request. It does not record, so the next release finds no recorder and
                        // does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions()) {
                            requestMissingPermissions();
                        } else {
                            timeCounter.setVisibility(View.VISIBLE);
                            commentText.setHint("");
                            startRecording();
                        }

                        sendVoiceButton.setBackgroundColor(getResources().getColor(R.color.divider2));
                        return true;
                    }

                    case MotionEvent.ACTION_UP: {
                        sendVoiceButton.setBackgroundColor(getResources().getColor(R.color.white));

                        // The stop-and-upload path below runs only when a recorder was started by
                        // the press.
                        if (recorder != null) {
                            try {
                                // Finishing recording
                                stopRecording(true);

                                Log.v("path", "" + Uri.parse("file://" + recordedFile.getAbsolutePath()));
                                String recordedFilePath = recordedFile.getAbsolutePath();
                                File voiceFile = new File(recordedFilePath);

                                recordingName = recordedFile.getName();
                                // The ticker has been removed by now, so the duration is the last
                                // timer text, e.g. "0:03.4"; this string is what the upload
                                // receives as the duration.
                                recordingDuration = timeCounter.getText().toString();
                                timeCounter.setVisibility(View.GONE);
                                commentText.setHint(getResources().getString(R.string.type_comment));

                                int duration;
                                Uri myUri = Uri.parse(recordedFilePath);
                                metadataRetriever.setDataSource(CommentsFragment2.this.getActivity(), myUri);
                                // The duration comes from the file's own metadata in milliseconds.
                                // If no value can be read, parseInt throws, and the catch below
                                // shows a toast.
                                duration = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                                // Only recordings whose stored duration exceeds 1000 ms become
                                // comments. Shorter clips are deleted from disk.
                                if (duration > 1000) {
                                    int commentId = (int) (Math.random() * 9000) + 1000;
                                    // The stored text joins the timer text and the typed text with
                                    // "|", e.g. "0:03.4|hello". The final argument is 1 here and 0
                                    // for text comments.
                                    Comments comment = new Comments(commentId,timeCounter.getText().toString() + "|" + commentText.getText().toString(), recordingName, "Now", SessionManager.getInstance(getActivity()).getId(), SessionManager.getInstance(getActivity()).getNickname(),"",1);
                                    comment.setFile(recordingName);
                                    comments.add(comment);
                                    adapter.notifyDataSetChanged();
                                    // Scrolling to the last index keeps the just-added voice
                                    // comment in view.
                                    recyclerView.scrollToPosition(comments.size() - 1);

                                    // The upload receives the same id and Comments object that
                                    // were just added to the list.
                                    AppControler.getInstance().uploadCommentAudio(voiceFile, "" + postId, recordingDuration, recordingName, commentId, comment);
                                    updateCommentCount();
                                } else {
                                    voiceFile.delete();
                                }
                            } catch (Exception e) {
                                // Any failure in the stop-and-upload path shows its message as a
                                // toast instead of propagating out of the touch handler.
                                ToastUtil.showToast(getActivity(), e.getMessage());
                            }
                        }
                        return true;
                    }

                    // A cancelled gesture stops any recording and deletes its file, and the text
                    // field gets its hint back.
                    case MotionEvent.ACTION_CANCEL: {
                        sendVoiceButton.setBackgroundColor(getResources().getColor(R.color.white));
                        if (recorder != null) {
                            stopRecording(false);
                        }
                        timeCounter.setVisibility(View.GONE);
                        commentText.setHint(getResources().getString(R.string.type_comment));
                        return true;
                    }
                }
                // Returning true for every event keeps the gesture with this view, so the
                // ACTION_UP and ACTION_CANCEL that follow a press are delivered here.
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stopping here removes the ticker, so it no longer writes to views that are gone; an
        // unfinished recording's file is deleted.
        if (recorder != null) {
            stopRecording(false);
        }
        try {
            // Errors from releasing the retriever are ignored so that super.onDestroyView always
            // runs.
            metadataRetriever.release();
        } catch (Exception ignore) {
        }
        super.onDestroyView();
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            boolean permissionGranted = true;
            int deniedIndex = 0;
            // Only the first denied entry is kept. An empty result array, as when the request is
            // interrupted, counts as all granted, so no dialog appears.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    deniedIndex = i;
                    break;
                }
            }

            if (!permissionGranted) {
                // The rationale dialog appears only when Android still allows asking for that
                // permission. After "don't ask again" nothing is shown, and the next press
                // requests again.
                if (shouldShowRequestPermissionRationale(permissions[deniedIndex])) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.permissions_need))
                            .setPositiveButton(getResources().getText(R.string.allow), (dialog, which) -> retryPermissionRequest(dialog, which))
                            .setNegativeButton(getResources().getText(R.string.cancel), (dialog, which) -> dialog.dismiss())
                            .create().show();
                }
            }
        }
    }
}
