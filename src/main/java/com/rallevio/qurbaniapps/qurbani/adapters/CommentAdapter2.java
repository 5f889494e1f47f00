/*
 * Binds a list of comments into RecyclerView rows. Each row shows either text or an audio clip, a
 * delete button for permitted users, a reply list fetched from the server, a text reply box and a
 * hold-to-talk voice reply button. Pressing the voice button checks the record and then the
 * storage permission, shows a timer, starts a MediaRecorder writing an .m4a file, and ticks the
 * timer every 100 ms. Releasing it stops the recorder, keeps the file, measures its real length
 * and uploads clips over one second; a cancelled gesture deletes the file. Recording state and the
 * target row (lastHolder) live in single adapter fields shared by all rows, and AudioPlayListener
 * drives playback for every row through the one mediaPlayer field.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils;
import com.rallevio.qurbaniapps.qurbani.model.CommentReplay;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.MyViewHolder> {
    /**
     * Backing list used as given; getItemCount returns its size and onBindViewHolder indexes it by
     * position.
     */
    private List<Comments> comments;
    Context context;
    /**
     * Post id sent as posts_id with text replies and in audio uploads, and passed to every nested
     * reply adapter.
     */
    public int parentId;
    /**
     * Package-private so AudioPlayListener can replace, stop and reset it; it stays null until the
     * first audio row is bound.
     */
    MediaPlayer mediaPlayer;
    private LayoutInflater inflater;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView userNameText;
        TextView commentText;
        LinearLayout audioLayout;
        RelativeLayout progressLayout;
        ImageView playButton;
        ImageView downloadAudio;
        SeekBar audioSeekbar;
        LinearLayout replyToggleLayout;
        TextView dateText;
        ImageView deleteButton;
        LinearLayout replayLayout;
        EditText replyInput;
        ImageView voiceReplyButton;
        TextView timeCounterText;
        ImageView sendReplayButton;
        RecyclerView replyList;
        CommentAdapter replyAdapter;
        /**
         * Starts as an empty list so the send-reply handler can append to it before the server
         * answer arrives; loadReplies swaps in a new list on success.
         */
        private List<CommentReplay> replies = new ArrayList<>();
        /**
         * Set at the start of each loadReplies; a reply response is applied only while this still
         * matches, because RecyclerView rebinds holders to other positions while requests are in
         * flight.
         */
        String boundCommentId;


        MyViewHolder(View itemView, Context context, int id) {
            super(itemView);
            CircleImageView textProfileImage = (CircleImageView) itemView.findViewById(R.id.text_profile_image);
            this.userNameText = (TextView) itemView.findViewById(R.id.text_user_name);
            this.commentText = (TextView) itemView.findViewById(R.id.comment_text);

            //Audio Layout (Play AUdio)

            this.audioLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout3);
            this.progressLayout = (RelativeLayout) itemView.findViewById(R.id.progress_bar_layout);
            ProgressBar audioDownloadingProgress = (ProgressBar) itemView.findViewById(R.id.audioDownloadingProgress);
            ImageView cancelAudioCommentUpload = (ImageView) itemView.findViewById(R.id.cancel_audio_comment_upload);
            this.playButton = (ImageView) itemView.findViewById(R.id.audio_play_button);
            this.downloadAudio = (ImageView) itemView.findViewById(R.id.download_audio);
            this.audioSeekbar = (SeekBar) itemView.findViewById(R.id.seekbar);

            //READ REPLIES Layout
            this.replyToggleLayout = (LinearLayout) itemView.findViewById(R.id.replaycoment_ll);
            this.dateText = (TextView) itemView.findViewById(R.id.text_date);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.delete_comment_button);

            //SEND REPLIES LAYOUT
            this.replayLayout = (LinearLayout) itemView.findViewById(R.id.replay_ll);
            this.replyInput = (EditText) itemView.findViewById(R.id.replay_text);
            this.voiceReplyButton = (ImageView) itemView.findViewById(R.id.send_voice_reply_button);
            this.timeCounterText = (TextView) itemView.findViewById(R.id.time_counter);
            this.sendReplayButton = (ImageView) itemView.findViewById(R.id.send_reply_button);
            this.replyList = (RecyclerView) itemView.findViewById(R.id.replay_recyclerView);

        }
    }

    /**
     * One MediaMetadataRetriever and one ApiClient are created here and reused for every row;
     * frameLayout becomes the anchor view for the permission Snackbars.
     */
    public CommentAdapter2(Context context, List<Comments> comments, int id, FrameLayout frameLayout) {
        this.comments = comments;
        this.context = context;
        this.parentId = id;
        metadataRetriever = new MediaMetadataRetriever();
        networkHelper=new ApiClient(context);
        this.parentView = frameLayout;
        this.inflater=LayoutInflater.from(context);
    }
    //==============================================================================================COMMENT ReplayS======================================================================================================
    private ApiClient networkHelper;
    /**
     * Set on every onCreateViewHolder and again to the pressed row when the voice button goes
     * down, so recording UI and the timer text target the row whose button was pressed.
     */
    private MyViewHolder lastHolder;

    /**
     * File of the current or most recent recording; ACTION_UP reads and uploads it, and
     * stopRecorder(false) deletes it.
     */
    private File recordingFile;
    private MediaRecorder recorder = null;
    private FrameLayout parentView;
    /**
     * Set to true in showRecordingUi; ACTION_UP and ACTION_CANCEL act only while it is true.
     */
    private boolean recording = false;
    /**
     * elapsedRealtime when the recorder started, and zero after stopRecorder; updateTimerText
     * subtracts it to get the elapsed time.
     */
    private long recordStartTime = 0;
    /**
     * Next slot to write in amplitudes; after slot 99 it wraps to 0.
     */
    private int amplitudeIndex = 0;
    /**
     * Ring buffer of getMaxAmplitude samples, one per 100 ms tick, so it holds the last 10 seconds
     * of recording.
     */
    private int[] amplitudes = new int[100];
    private MediaMetadataRetriever metadataRetriever;
    private String recordingName;
    private String duration;

    /**
     * The no-argument constructor binds it to the Looper of the thread that constructs the
     * adapter, and timerTask runs there.
     */
    private Handler handler = new Handler();
    /**
     * First posted by startRecorder; it reposts itself until stopRecorder removes it.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            updateTimerText();
            //Sets every 100 milliseconds
            handler.postDelayed(this, 100);
        }
    };

    /**
     * The timestamp goes down to milliseconds, so two recordings in the same second get different
     * names. Locale.US keeps the digits ASCII. The folder is the same one onBindViewHolder checks
     * for downloaded clips.
     */
    private File createRecordingFile() {
        //Adding Date and time to file
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qurbani Voice Recorder/" + "RECORDING_" + formatter.format(new Date()) + ".m4a");
    }

    /**
     * context must be an Activity or the casts throw; the request code 136 identifies the result
     * in the activity's permission callback.
     */
    private void requestRecordPermission() {

        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                Manifest.permission.RECORD_AUDIO)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.

            Snackbar.make(parentView, R.string.record_access_required,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the  permission
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            136);
                }
            }).show();

        } else {
            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    136);
        }
    }

    /**
     * Asks for read and write storage together under request code 0, while
     * startRecordingIfStorageGranted checks only the read permission.
     */
    private void requestStoragePermission() {

        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.

            Snackbar.make(parentView, R.string.storage_access_required,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the  permission
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                }
            }).show();

        } else {
            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }
    }

    /**
     * Returns true only when RECORD_AUDIO is granted. Otherwise it asks DetailActivity to obtain
     * the permission and returns false, so the caller skips this tap and the user has to tap again
     * after granting. On that path context must be a DetailActivity or the cast throws.
     */
    final boolean hasRecordPermission() {
        //Verification for permission by default is "False"
        boolean permissionGranted = false;

        //Getting Permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        } else {
            ((DetailActivity) context).ensureRecordAudioPermission();
        }
        return permissionGranted;
    }

    /**
     * Second permission gate: it runs after startRecordingIfAllowed has confirmed the record
     * permission.
     */
    private void startRecordingIfStorageGranted() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showRecordingUi();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Source, output format, encoder, bit rate and sampling rate are set before setOutputFile and
     * prepare, the order MediaRecorder requires. API 16 and above records HE-AAC at 48 kbps, older
     * devices AAC at 64 kbps, both at 16 kHz.
     */
    private void startRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            recorder.setAudioEncodingBitRate(48000);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(64000);
        }
        recorder.setAudioSamplingRate(16000);
        recordingFile = createRecordingFile();
        // Creates the recordings folder on first use; without it setOutputFile would point into a
        // directory that does not exist.
        recordingFile.getParentFile().mkdirs();
        recorder.setOutputFile(recordingFile.getAbsolutePath());
        try {
            recorder.prepare();
            if (recorder != null) {
                recorder.start();
                // The start time is taken before the timer is posted, so the first tick 100 ms
                // later shows about 0:00.1.
                recordStartTime = SystemClock.elapsedRealtime();
                handler.postDelayed(timerTask, 100);
                Log.d("Voice Recorder", "started recording to " + recordingFile.getAbsolutePath());
            }
        } catch (IOException e) {
            // On a prepare failure only a log line is written. The timer never starts and
            // recordStartTime stays unchanged, but recorder keeps the unstarted instance.
            Log.e("Voice Recorder", "prepare() failed " + e.getMessage());
        }
    }

    private void beginRecording() {
        startRecordingIfStorageGranted();
    }

    private void showRecordingUi() {
        recording = true;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding, e.g. at density 3.0 it gives 45 * 3 + 0.5 = 135.5,
        // truncated to 135 px, and 5 * 3 + 0.5 = 15.5, truncated to 15 px.
        int pixels = (int) (45 * scale + 0.5f);
        int marginPixles = (int) (5 * scale + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, pixels);
        params.setMargins(marginPixles, marginPixles, marginPixles, marginPixles);
        // lastHolder is the row whose voice button was just pressed, so the timer appears in that
        // row.
        lastHolder.timeCounterText.setVisibility(View.VISIBLE);
        lastHolder.commentText.setHint("");
        startRecorder();
    }

    /**
     * Formats the elapsed time as m:ss.t. For example, 75,430 ms gives 75430 / 60000 = 1 minute,
     * 75 % 60 = 15 seconds and 754 % 10 = 4 tenths, so it shows "1:15.4"; a seconds value below 10
     * is padded, as in "0:05.2".
     */
    private void updateTimerText() {
        long duration = 0;
        if (recordStartTime >= 0) {
            duration = SystemClock.elapsedRealtime() - recordStartTime;
        }
        int durationMins = (int) (duration / (60 * 1000));
        int durationSecs = (int) (duration / 1000) % 60;
        int durationMillis = (int) (duration / 100) % 10;
        lastHolder.timeCounterText.setText(durationMins + ":" + (durationSecs < 10 ? "0" + durationSecs : durationSecs) + "." + durationMillis);
        //Update Amplitude Visualizer
        if (recorder != null) {
            amplitudes[amplitudeIndex] = recorder.getMaxAmplitude();
            amplitudeIndex = amplitudeIndex >= amplitudes.length - 1 ? 0 : amplitudeIndex + 1;
        }
    }

    /**
     * Entry point for a voice press: without RECORD_AUDIO it only requests the permission, and the
     * press does not record.
     */
    public void startRecordingIfAllowed() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            beginRecording();
        } else {
            requestRecordPermission();
        }
    }

    /**
     * The caller must ensure recorder is non-null: the catch would swallow a NullPointerException
     * from stop(), but release() would then throw. stop() also throws a RuntimeException when no
     * valid audio was captured, for example on a very short press; that one is swallowed so
     * release still runs.
     */
    protected void stopRecorder(boolean keepFile) {
        try {
            recorder.stop();
        } catch (RuntimeException stopException) {
            //ignore
        }
        recorder.release();
        recorder = null;
        recordStartTime = 0;
        // Stops the 100 ms timer ticks; without this, timerTask would keep reposting itself and
        // keep updating lastHolder's text.
        handler.removeCallbacks(timerTask);
        // With keepFile false the file of the aborted recording is removed.
        if (!keepFile && recordingFile != null) {
            recordingFile.delete();
        }
    }
    //================================================================================ AUDIO COMMENT ENDS=======================================================================

    public void loadReplies(final String commentId, final MyViewHolder holder) {
        // Recorded before the request goes out, so the callback can tell whether this holder has
        // since been bound to another comment.
        holder.boundCommentId = commentId;

        // Builds an adapter over the current list right away, so the send-reply handler has one to
        // notify before the response arrives.
        holder.replyAdapter = new CommentAdapter(context, holder.replies, parentId);

        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", commentId);
        // Response codes: "-1" means a server error, "0" means no replies, and any other body is
        // parsed as the reply list.
        networkHelper.postRequestWithParams(map, "https://backend.example//v1/comments/get_comment_replies_of_comment", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(context, error);

            }

            @Override
            public void onSuccess(String result) {
                // Drops a response meant for a comment this holder no longer shows.
                if (!commentId.equals(holder.boundCommentId)) {
                    return;
                }
                if (result.equals("-1")) {
                    ToastUtil.showToast(context, "Server Error");
                } else if (result.equals("0")) {

                    // Replaces the list rather than clearing it, so replies carried over from the
                    // holder's previous comment disappear.
                    holder.replies = new ArrayList<>();
                    holder.replyAdapter = new CommentAdapter(context, holder.replies, parentId);
                    holder.replyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    holder.replyList.setAdapter(holder.replyAdapter);

                } else {
                    try {
                        JsonResponseParser parser = new JsonResponseParser();

                        // If parsing throws, the exception is only printed; holder.replies stays
                        // unchanged and replyList keeps the adapter it had before.
                        holder.replies = parser.parseCommentReplies(result);

                        holder.replyAdapter = new CommentAdapter(context, holder.replies, parentId);
                        holder.replyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        holder.replyList.setAdapter(holder.replyAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.custom_row_for_comment, parent, false);
        // The new holder also becomes lastHolder.
        return lastHolder = new MyViewHolder(view, context, parentId);

    }


    /**
     * Every bind requests replies again, recomputes the delete button, attaches new listeners that
     * capture this position's comment, and chooses the text or the audio layout. An exception
     * anywhere is printed, and the row keeps whatever was bound before it.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            final Comments comment = comments.get(position);

            // Runs on every bind, so each rebind while scrolling sends a new network request.
            loadReplies(comment.getId() + "", holder);
            // The delete button shows for the comment's own author and for the admin's phone number.
            if (SessionManager.getInstance(context).getId().equals(comment.getUser_id()) || SessionManager.getInstance(context).getPhoneno().equals("03001234567")) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

            //if user want to show Replay layout this layout show
            holder.replyToggleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.replayLayout.setVisibility(View.VISIBLE);
                }
            });

            holder.sendReplayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input is ignored.
                    if (holder.replyInput.getText().toString().isEmpty()) {
                    } else {
                        String cont = holder.replyInput.getText() + "";
                        String posts_id = String.valueOf(parentId);

                        // The reply is sent through AppControler, then a local entry with time
                        // "Now" and the session nickname is appended so it shows before the server
                        // confirms it.
                        AppControler.getInstance().createCommentReply(cont, comment.getId() + "", posts_id, "");
                        holder.replies.add(new CommentReplay("", "", String.valueOf(parentId), "", holder.replyInput.getText().toString(), "", "Now", "", SessionManager.getInstance(context).getNickname()));
                        if (holder.replyAdapter != null) {
                            holder.replyAdapter.notifyDataSetChanged();

                        }
                        holder.replyInput.setText("");
                    }
                }
            });
            //Voice reply: record while the button is held down, upload on release
            holder.voiceReplyButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true at the end consumes the whole gesture, so the button keeps
                    // receiving UP and CANCEL after DOWN.
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            holder.voiceReplyButton.setBackgroundColor(context.getResources().getColor(R.color.divider2));
                            // Set before recording starts, so showRecordingUi and the timer target
                            // the pressed row rather than the last created one.
                            lastHolder = holder;
                            startRecordingIfAllowed();

                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            holder.voiceReplyButton.setBackgroundColor(context.getResources().getColor(R.color.white));
                            // Steps in order: stop the recorder and keep the file, read the timer
                            // text before hiding it, then measure the real length from the file's
                            // metadata. Only clips longer than 1000 ms are uploaded, so a 0.8 s
                            // press records a file that is never sent. A missing duration makes
                            // parseInt throw a NumberFormatException, which leads to the "not
                            // sent" toast.
                            if (!holder.timeCounterText.equals("00:00") && recording) {
                                try {
                                    stopRecorder(true);
                                    Uri recordingUri = Uri.parse("file://" + recordingFile.getAbsolutePath());
                                    Log.v("path", "" + recordingUri);
                                    String path_url = recordingFile.getAbsolutePath();
                                    final File audio_file = new File(path_url);
                                    recordingName = recordingFile.getName();
                                    duration = holder.timeCounterText.getText().toString();
                                    holder.timeCounterText.setVisibility(View.GONE);
                                    holder.replyInput.setHint(context.getResources().getText(R.string.type_comment));
                                    Uri uri = Uri.parse(path_url);
                                    metadataRetriever.setDataSource(context, uri);
                                    int duration = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                                    if (duration > 1000) {
                                        AppControler.getInstance().uploadAudioFile(audio_file, recordingName, comment.getId() + "", parentId + "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast(context, "Voice reply not sent");
                                }


                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            holder.voiceReplyButton.setBackgroundColor(context.getResources().getColor(R.color.white));
                            // Only an active recording is stopped, and its file is deleted.
                            if (recording && recorder != null) {
                                stopRecorder(false);
                                holder.timeCounterText.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    return true;
                }

            });

            // A comment counts as audio when its file field is neither empty nor the literal
            // string "null".
            if (!comment.getFile().equals("null") && !comment.getFile().isEmpty()) {
                holder.commentText.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);

                // Appends .m4a when the stored name lacks it: "abc" is looked up as "Qurbani Voice
                // Recorder/abc.m4a" under external storage, while "abc.m4a" is used as is. When
                // the file is found, status 3 overrides whatever status the comment held.
                File file = comment.getFile().contains(".m4a") ? new File(Environment.getExternalStorageDirectory().toString() + "/Qurbani Voice Recorder/" + comment.getFile()) : new File(Environment.getExternalStorageDirectory().toString() + "/Qurbani Voice Recorder/" + comment.getFile() + ".m4a");
                if (file.exists()) {
                    comment.setAudioStatus(3);
                }

                // 1 = downloading, 3 = downloaded
                if (comment.getAudioStatus() == 1) {
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.downloadAudio.setVisibility(View.GONE);
                } else if (comment.getAudioStatus() == 3) {
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.downloadAudio.setVisibility(View.GONE);
                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.downloadAudio.setVisibility(View.VISIBLE);
                }

                holder.downloadAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the download and switches to the progress view at once; the next
                        // bind recomputes the view from the comment's status and whether the file
                        // exists.
                        AppControler.getInstance().downloadAudio(comment.getFile(), comment.getId());
                        holder.downloadAudio.setVisibility(View.GONE);
                        holder.progressLayout.setVisibility(View.VISIBLE);
                    }
                });

                // The play path is the same file the existence check above looked at.
                String url = file.getAbsolutePath();

                // The adapter's single shared player, which all rows use, is created on the first
                // audio row bind.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }

                // A new listener on each bind carries this row's holder and local path.
                holder.playButton.setOnClickListener(new AudioPlayListener(this, holder, url));
            } else {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.audioLayout.setVisibility(View.GONE);
            }

            holder.userNameText.setText(comment.getNickname());
            holder.commentText.setText(FormatUtils.afterDelimiter(comment.getCommentBody()));
            holder.dateText.setText(FormatUtils.formatDate(comment.getCreatedAt()));

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the comment id and context on to AppControler, which handles the
                    // delete confirmation.
                    AppControler.getInstance().confirmDeleteComment(comment.getId(), context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
