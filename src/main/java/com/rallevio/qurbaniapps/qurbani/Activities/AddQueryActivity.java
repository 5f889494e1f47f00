/*
 * Lets a user write a question with a text description and at most one attached video, image,
 * audio file or voice recording, then saves it under the "Questions" node of Firebase Realtime
 * Database. Picking or recording media sets mediaUri, mediaName and questionType. On submit, a
 * text-only question (type 4) is written at once; otherwise the file is uploaded to Firebase
 * Storage first. That upload continues through UploadSuccessListener and DownloadUrlListener,
 * which fill mediaUrl and, for a video, start a thumbnail upload whose URL fills thumbUrl before
 * submitQuestion runs. Audio previews share one MediaPlayer, and a Handler timer refreshes the
 * recording duration label every 100 ms.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.format.DateFormats;
import com.rallevio.qurbaniapps.qurbani.model.Question;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import e.mirzashafique.lib.MediaPicker;
import e.mirzashafique.lib.model.VideoItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddQueryActivity extends AppCompatActivity {

    private FloatingActionButton videoFab, imageFab, musicFab, voiceFab;

    private TextView descriptionEdit;
    private VideoView videoView;
    private ImageView imageView, playPauseButton;
    private CardView thumbCard;
    private FrameLayout mediaLayout;
    private ConstraintLayout audioLayout;
    private Button submitButton;
    private ProgressBar playbackProgress;
    private LinearLayout parentLayout;
    private TextView durationLabel;

    private Uri mediaUri, thumbUri;
    private String thumbPath;

    private String thumbUrl;
    String mediaUrl;
    /**
     * uploadReady and thumbReady gate submitQuestion from the thumbnail callback. Both start true;
     * uploadMedia clears uploadReady and DownloadUrlListener sets it again, while thumbReady is
     * cleared before a video thumbnail upload and set once its URL arrives.
     */
    boolean uploadReady, thumbReady;
    /**
     * Tells DownloadUrlListener whether to upload a thumbnail. uploadVideoThumbnail clears it, and
     * a failed thumbnail upload sets it back to true.
     */
    boolean isVideo;


    /**
     * 1 for video, 2 for image, 3 for audio or a kept recording, 4 (the default) for text only;
     * only type 4 skips the storage upload on submit.
     */
    private int questionType;


    private DatabaseReference questionsRef;
    private StorageReference mediaStorage, thumbStorage;
    /**
     * Holds just the current session token, added in onCreate, and is passed as the last Question
     * constructor argument.
     */
    private List<String> userIds;
    ProgressDialog progressDialog;

    private MediaPlayer mediaPlayer;
    /**
     * Recreated by every startPlayback call; stopPlayback drops all of its pending callbacks.
     */
    public Handler playbackHandler;

    /**
     * Text of the duration label captured when a recording ends; it is stored in the question and
     * stays null if nothing was recorded.
     */
    private String durationText;

    private MediaMetadataRetriever metadataRetriever;

    private String mediaName;


    /**
     * Next slot to write in the amplitudes ring buffer.
     */
    private int sampleIndex = 0;
    /**
     * elapsedRealtime at the moment recording started; stopRecording resets it to 0.
     */
    private long recordStartTime = 0;
    private MediaRecorder recorder;
    private File recordingFile;

    /**
     * Set to true in onCreate and not changed anywhere in this class, so startRecordingIfAllowed
     * always goes on to record.
     */
    private boolean storageGranted;
    /**
     * Becomes true once startRecordingIfAllowed runs; the release handler only processes a
     * recording after that.
     */
    private boolean recordRequested;

    /**
     * Holds 100 samples, one per 100 ms timer tick, so it covers roughly the last 10 seconds of
     * recording.
     */
    private int[] amplitudes = new int[100];
    private Handler timerHandler = new Handler();
    /**
     * Reschedules itself every 100 ms until stopRecording removes it from timerHandler.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            timerHandler.postDelayed(this, 100);
        }
    };


    /**
     * Asks for storage read/write and microphone access with request code 0. When the system says
     * a rationale should be shown, the request waits until the user taps the action on an
     * indefinite snackbar.
     */
    public void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Snackbar.make(parentLayout, R.string.storage_access_required, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(AddQueryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);
                        }
                    })
                    .show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleResult is true only for the picker's own result. Only the first selected item is
        // used, which matches the count of 1 that every picker button sets.
        if (MediaPicker.handleResult(requestCode, resultCode, data)) {
            List<VideoItem> list = MediaPicker.getSelectedMedia();
            // The video view is loaded and started for every media type; the branches below hide
            // it again for images and audio.
            videoView.setVideoURI(list.get(0).getUri());
            videoView.start();
            mediaUri = list.get(0).getUri();
            mediaName = list.get(0).getTitle();
            Log.d("pqowrrr", list.get(0).getMediaType());
            mediaLayout.setVisibility(View.VISIBLE);
            // Each branch sets questionType and shows only the matching preview. A media type
            // other than these three leaves questionType unchanged.
            if (list.get(0).getMediaType().equals("video")) {
                questionType = 1;
                videoView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                thumbCard.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                isVideo = true;
            } else if (list.get(0).getMediaType().equals("image")) {
                questionType = 2;
                imageView.setVisibility(View.VISIBLE);
                thumbCard.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                isVideo = false;
                imageView.setImageURI(mediaUri);
            } else if (list.get(0).getMediaType().equals("audio")) {
                questionType = 3;
                audioLayout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                thumbCard.setVisibility(View.GONE);
                isVideo = false;
                // Audio begins playing in the preview as soon as it is picked.
                playPreview(list.get(0).getUri());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_query);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The "N/A" defaults give a text-only question a value in every string field.
        storageGranted=true;
        uploadReady = true;
        thumbReady = true;
        mediaUri = null;
        mediaName = "N/A";
        thumbPath = "N/A";
        mediaUrl = "N/A";
        thumbUrl = "N/A";
        // Stays 4 (text only) until media is picked or a long enough recording is kept.
        questionType = 4;
        recordRequested = false;
        isVideo = false;
        metadataRetriever = new MediaMetadataRetriever();
        userIds = new ArrayList<>();


        // The dialog cannot be cancelled by the user; it closes when the save completes or when an
        // upload fails.
        progressDialog = new ProgressDialog(AddQueryActivity.this);
        progressDialog.setTitle("Question Creating");
        progressDialog.setMessage("Please Wait..!");
        progressDialog.setCancelable(false);

        userIds.add(SessionManager.getInstance(getApplicationContext()).getToken());

        // Both references point at the storage root, so files are stored directly under mediaName
        // and thumbPath.
        mediaStorage = FirebaseStorage.getInstance().getReference();
        thumbStorage = FirebaseStorage.getInstance().getReference();
        questionsRef = FirebaseDatabase.getInstance().getReference("Questions");

        videoFab = (FloatingActionButton) findViewById(R.id.video_fab);
        imageFab = (FloatingActionButton) findViewById(R.id.image_fab);
        musicFab = (FloatingActionButton) findViewById(R.id.music_fab);
        voiceFab = (FloatingActionButton) findViewById(R.id.voice_fab);



        descriptionEdit= (TextView) findViewById(R.id.user_que_et);
        videoView = (VideoView) findViewById(R.id.video_view);
        imageView = (ImageView) findViewById(R.id.imageView);
        thumbCard = (CardView) findViewById(R.id.cardView2);
        mediaLayout = (FrameLayout) findViewById(R.id.layout_fm);
        audioLayout = (ConstraintLayout) findViewById(R.id.audio_layout);
        playPauseButton = (ImageView) findViewById(R.id.imageView6);
        playbackProgress = (ProgressBar) findViewById(R.id.progress_bar);
        ProgressBar downloadProgress = (ProgressBar) findViewById(R.id.download_bar);
        durationLabel = (TextView) findViewById(R.id.rev_message_duratioin);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout_ln);
        submitButton = (Button) findViewById(R.id.submit_button);

        // Each picker button limits the selection to one item of its kind; the choice comes back
        // in onActivityResult.
        videoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPicker ms = MediaPicker.with(AddQueryActivity.this);
                ms.setVideoCount(1);
                ms.start();
            }
        });

        imageFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPicker ms = MediaPicker.with(AddQueryActivity.this);
                ms.setImageCount(1);
                ms.start();
            }
        });

        musicFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPicker ms = MediaPicker.with(AddQueryActivity.this);
                ms.setAudioCount(1);
                ms.start();
            }
        });

        // Records while the button is held down
        voiceFab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    // On press, recording starts only if both permissions are already granted.
                    // Otherwise they are requested, and this press records nothing.
                    case MotionEvent.ACTION_DOWN: {
                        ensurePermissions();
                        mediaLayout.setVisibility(View.VISIBLE);
                        audioLayout.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        thumbCard.setVisibility(View.GONE);
                        return true;
                    }
                    // On release, the recording is stopped and attached only if its stored
                    // duration exceeds 1000 ms. For example, an 800 ms clip leaves mediaUri and
                    // questionType as they were, but the file stays on disk because stopRecording
                    // is called with true.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:


                        if (!durationLabel.equals("00:00")) {
                            if (recordRequested) {

                                try {
                                    stopRecording(true);
                                    Uri uri = Uri.parse("file://" + recordingFile.getAbsolutePath());

                                    Log.v("path", "" + uri);
                                    String path = recordingFile.getAbsolutePath();
                                    durationText = durationLabel.getText().toString();
                                    Uri uri2 = Uri.parse(path);

                                    metadataRetriever.setDataSource(getApplicationContext(), uri2);
                                    String durationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    // The duration metadata is a millisecond count held as a
                                    // string; a missing or unparseable value throws and is handled
                                    // by the catch below.
                                    int millSecond = Integer.parseInt(durationStr);
                                    Log.d("ewwwww", millSecond + " ");
                                    if (millSecond > 1000) {
                                        mediaUri = uri;
                                        questionType = 3;
                                        mediaName = recordingFile.getName();
                                    }
                                } catch (Exception e) {
                                    // Any exception here is only logged, and the recording is not
                                    // attached.
                                    Log.d("ewwwww", e.getMessage() + " ");

                                }

                            }
                        }

                        return true;
                }
                return true;
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description must be longer than 3 characters: "abcd" passes, while "abc"
                // shows the error.
                if(descriptionEdit.getText().toString().length()>3){
                    // Type 4 is saved immediately. Any other type uploads mediaUri first, and
                    // submitQuestion is then called from the upload callbacks.
                    if (questionType == 4) {

                        submitQuestion();
                    } else {
                        uploadMedia(mediaUri);
                    }
                }else {
                    descriptionEdit.setError("Please add some description");
                }
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is also forwarded to MediaPicker for its own requests. The snackbar checks
        // only the first result, which is storage read access.
        MediaPicker.onPermissionResult(requestCode, grantResults);
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Snackbar.make(parentLayout, R.string.storage_permission_denied, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        // Releases the preview player whenever the activity stops being visible.
        stopPlayback();
        super.onStop();
    }

    final void submitQuestion() {
        // push() creates a unique child key on the client, and the question is written under that
        // key with its own id set to the same value.
        String key = questionsRef.push().getKey();

        String todayStr = DateFormats.dayMonthFormat.format(new Date());
        progressDialog.show();
        Question question = new Question(key,SessionManager.getInstance(getApplicationContext()).getNickname(), todayStr, descriptionEdit.getText().toString(), questionType, SessionManager.getInstance(getApplicationContext()).getImgUri(),
                mediaUrl, thumbUrl, durationText, "N/A", "N/A", "N/A", "N/A", 0, "N/A", "N/A", userIds);

        // The dialog closes on completion either way, but the activity finishes only when the
        // write succeeds.
        questionsRef.child(key).setValue(question).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                progressDialog.dismiss();

                if (task.isSuccessful()) {
                    finish();
                    ToastUtil.showToast(getApplicationContext(), "data added");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "data not added");
                }

            }
        });

    }


    private void ensurePermissions() {
        // 0 is PackageManager.PERMISSION_GRANTED; both storage read and microphone access must be
        // granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0) {
            startRecordingIfAllowed();
        } else {
            requestStoragePermissions();
        }
    }

    protected void stopRecording(boolean saveFile) {
        // Stop recording and release resources
        try {
            // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured, for
            // example on a very short press. Catching it lets release() still run.
            recorder.stop();
        } catch (RuntimeException stopException) {
        }
        recorder.release();

        recorder = null;
        recordStartTime = 0;


    // Stops the duration timer so the label keeps the final time.
    timerHandler.removeCallbacks(timerTask);

        // Only a recording that is not being kept is deleted.
        if (!saveFile && recordingFile != null) {
            recordingFile.delete();
            }

            }

    final void uploadVideoThumbnail(String path) {
        // A full-screen frame from ThumbnailUtils, which is then stored as a JPEG at quality 50.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        // createVideoThumbnail returns null when no frame can be extracted; the dialog then closes
        // and the user is asked to upload a video.
        if (thumb == null) {
            progressDialog.dismiss();
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.upload_any_video));
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] byteArray = baos.toByteArray();

        // The JPEG bytes are written to a cache file so they can be uploaded with putFile. A write
        // failure is only printed, and the upload is still attempted.
        File file = new File(getCacheDir(), "abc");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArray);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        thumbUri = Uri.fromFile(file);
        // A unique generated name with a "thumb" suffix becomes the thumbnail's storage path.
        thumbPath = AppControler.getInstance().generateUniqueName() + "thumb";
        isVideo = false;
        uploadThumbnail(thumbUri);
    }


    /**
     * The file name is built from a timestamp down to milliseconds in the US locale, so separate
     * presses get separate files. The folder sits under the external storage root, and
     * startRecording creates it.
     */
    private File createRecordingFile() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String dateTime = format.format(new java.util.Date());
        String filename = "RECORDING_" + dateTime + ".m4a";

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Qurbani Voice Recorder");
        return new File(dir, filename);
    }

    private void startPlayback(final Uri uri) {
        // Releasing any earlier player first means only one preview plays at a time.
        stopPlayback();

        playbackHandler = new Handler();
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        playPauseButton.setImageResource(R.drawable.ic_pause_grey);


        // The progress bar counts whole seconds: 95,400 ms of audio gives a maximum of 95.
        playbackProgress.setMax(mediaPlayer.getDuration() / 1000);

        // The first tick runs on the network executor; after that it reposts itself through
        // playbackHandler, created on the calling thread, every 100 ms until stopPlayback clears
        // that handler.
        AppExecutors.getInstance().getNetworkIO().execute(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    try {
                        int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                        playbackProgress.setProgress(mCurrentPosition);
                    } catch (Exception e) {

                    }
                }
                playbackHandler.postDelayed(this, 100);
            }
        });

        // When playback finishes, the player is released and the bar and icon are reset.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                stopPlayback();

            }
        });

        // A tap pauses while playing, starts a fresh player for the same uri after a release, and
        // otherwise resumes a paused player.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playPauseButton.setImageResource(R.drawable.ic_play_white);

                    } else if (mediaPlayer == null) {
                        startPlayback(uri);
                    } else {
                        // Resume/Start mediaplayer
                        mediaPlayer.start();
                        playPauseButton.setImageResource(R.drawable.ic_pause_grey);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void playPreview(Uri uri) {
    // Start playback
        startPlayback(uri);
    }

    private void stopPlayback() {
        // Does nothing when no player exists, so it is safe to call repeatedly, including from
        // onStop.
        if (mediaPlayer != null) {
            mediaPlayer.release();

            playbackHandler.removeCallbacksAndMessages(null);
            playbackProgress.setProgress(0);

            mediaPlayer = null;

            // Show play button icon
            playPauseButton.setImageResource(R.drawable.ic_play_white);
        }
    }


    private void startRecordingIfAllowed() {
        recordRequested = true;

        if (!storageGranted) {
            ToastUtil.showToast(getApplicationContext(), "storage");
            return;
        }
        // start recording
        startRecording();
    }

    /**
     * Records MPEG-4 AAC at 16 kHz: HE-AAC at 48 kbps on API 16 and above, plain AAC at 64 kbps
     * below that.
     */
    private void startRecording() {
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
        // The folder must exist before setOutputFile and prepare, or preparation fails.
        recordingFile.getParentFile().mkdirs();
        recorder.setOutputFile(recordingFile.getAbsolutePath());

        // If prepare fails, the error is logged and the timer never starts, so the label is not
        // updated.
        try {
            recorder.prepare();

            if (recorder != null) {
                recorder.start();
                recordStartTime = SystemClock.elapsedRealtime();
                timerHandler.postDelayed(timerTask, 100);
                Log.d("Voice Recorder", "started recording to " + recordingFile.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.e("Voice Recorder", "prepare() failed " + e.getMessage());
        }
    }

    /**
     * Formats elapsed time as m:ss.t. For example, 75,340 ms gives min 1, sec 15 and tenths 3,
     * shown as "1:15.3".
     */
    private void updateTimer() {
        long msCount = 0;
        if (recordStartTime >= 0) msCount = SystemClock.elapsedRealtime() - recordStartTime;
        final int min = (int) (msCount / (60 * 1000));
        final int sec = (int) (msCount / 1000) % 60;
        final int msec = (int) ((msCount / 100) % 10);
        final String text = min + ":" + (sec < 10 ? "0" + sec : sec) + "." + msec;
        durationLabel.setText(text);

        // Keep the latest amplitudes in a ring buffer
        if (recorder != null) {
            amplitudes[sampleIndex] = recorder.getMaxAmplitude();
            // The index wraps from 99 back to 0, so the oldest sample is overwritten.
            sampleIndex = (sampleIndex >= amplitudes.length - 1) ? 0 : sampleIndex + 1;
        }
    }


    /**
     * Uploads the file under mediaName. On success, UploadSuccessListener fetches the download
     * URL; a failure closes the dialog and shows the error.
     */
    private void uploadMedia(Uri imageUri) {
        uploadReady = false;
        progressDialog.show();
        final StorageReference ref = mediaStorage.child(mediaName);
        UploadTask uploadTask = ref.putFile(imageUri);

        uploadTask.addOnSuccessListener(new UploadSuccessListener(AddQueryActivity.this, ref, imageUri)).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                progressDialog.dismiss();
                ToastUtil.showToast(getApplicationContext(), exception.getMessage());
                Log.d("ytrewq", exception.getMessage());
            }
        });

    }


    /**
     * Uploads the thumbnail under thumbPath and then fetches its download URL.
     */
    private void uploadThumbnail(Uri uri) {
        Log.d("ytrewq", "Thumb calling");
        final StorageReference ref = thumbStorage.child(thumbPath);
        UploadTask uploadTask = ref.putFile(uri);

        uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                ToastUtil.showToast(getApplicationContext(), "calling");
                ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri downloadUrl) {
                        thumbReady = true;
                        thumbUrl = downloadUrl.toString();
                        // uploadReady was already set by DownloadUrlListener before the thumbnail
                        // upload began, so this normally submits.
                        if (uploadReady && thumbReady) {
                            submitQuestion();
                        }
                        Log.d("ytrewqthmb", downloadUrl.toString());
                    }

                });


            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                progressDialog.dismiss();
                isVideo = true;
                ToastUtil.showToast(getApplicationContext(), exception.getMessage());
                Log.d("ytrewq", exception.getMessage());
            }
        });


    }


}
