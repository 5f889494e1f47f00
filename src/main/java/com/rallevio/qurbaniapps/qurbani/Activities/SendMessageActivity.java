/*
 * Runs a chat screen where the current user swaps text and voice messages with a post owner
 * through Firebase Realtime Database, with the voice files kept in Firebase Storage. onCreate
 * reads the post and owner details from the Intent. When an existing ChatGroup is passed in, it
 * attaches a listener that rebuilds the message list from Groups/<id>/messages. The first message
 * of a new conversation creates the group under a fresh push key and links it into both users'
 * chat_groups. It then sets group and clears isFirstUser, so later sends and the listener use that
 * group. Holding the audio button records to a local file, and releasing it uploads clips longer
 * than one second and posts their download URL as an audio message; every send also stamps both
 * users' last_date and last_time and asks a backend endpoint to push a notification.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.MessageAdapter;
import com.rallevio.qurbaniapps.qurbani.format.DateFormats;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.model.ChatGroup;
import com.rallevio.qurbaniapps.qurbani.model.NewMessageModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Both send paths read the isFirstUser and fromDetail flags and clear them after a send. The chat
 * target lives in group, postOwnerId, postId and postImage, and the recorder state lives in
 * mediaRecorder, outputFile and the timer fields.
 */
public class SendMessageActivity extends AppCompatActivity {


    /**
     * Set by beginRecording when a press starts recording; ACTION_UP only stops and uploads a clip
     * when this is true.
     */
    private boolean recordRequested;
    /**
     * Set to true in onCreate; beginRecording shows a toast instead of recording when it is false.
     */
    private boolean storageAvailable;

    /**
     * Root of Firebase Storage; uploadAudio writes clips under its audioMessages folder.
     */
    private StorageReference storageRef;


    // Records Duration
    private Handler handler = new Handler();
    /**
     * Re-posts itself every 100 ms, so the elapsed time shown in the input field refreshes ten
     * times a second until stopRecording removes it from the handler.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            updateRecordingTimer();
            handler.postDelayed(timerTask, 100);
        }
    };

    // to record audio files
    private MediaRecorder mediaRecorder;
    /**
     * Next slot to fill in amplitudes; it wraps from 99 back to 0.
     */
    private int amplitudeIndex = 0;
    /**
     * Ring buffer of peak amplitudes, one per timer tick, so it holds roughly the last 10 seconds
     * of a recording.
     */
    private int[] amplitudes = new int[100];
    /**
     * Value of SystemClock.elapsedRealtime() when the recorder started; stopRecording puts it back
     * to 0.
     */
    private long recordingStartTime = 0;

    /**
     * File of the current or most recent recording; stopRecording(false) deletes it.
     */
    private File outputFile;
    private DatabaseReference database;
    private RecyclerView recyclerView;
    private EditText messageInput;
    private FrameLayout messageButtonFrame;

    private FrameLayout audioButtonFrame;
    private TextView noConversationText;
    private ProgressBar progressBar;
    private MessageAdapter messageAdapter;
    /**
     * True when the Intent says no chat group exists yet; it decides whether a send creates a new
     * group or writes into group.
     */
    private boolean isFirstUser;
    private List<NewMessageModel> messages;
    private LinearLayout parentLayout;
    /**
     * While true, the next message carries postImage and postId; otherwise an existing group's
     * messages store empty strings for both.
     */
    private boolean fromDetail;


    CircleImageView senderImage;
    TextView senderName;
    private int postId;
    private String postImage;
    private String postOwnerName;
    private String postOwnerId;
    private String senderId;
    /**
     * Sent to the notification endpoint so the backend can identify this sender and owner pair.
     */
    private String channel;
    private String senderDisplayName;
    private String audioFileName;
    /**
     * Reads the duration of a finished recording on ACTION_UP; onDestroy releases it.
     */
    private MediaMetadataRetriever metadataRetriever;
    private ChatGroup group;
    private ApiClient apiClient;
    /**
     * Kept together with messagesListener so onDestroy can detach the listener it added.
     */
    private DatabaseReference messagesRef;
    private ValueEventListener messagesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        // All setup runs inside one try, so an exception part way through is only printed and
        // leaves the later views unwired.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Intent intent = getIntent();
            isFirstUser = intent.getBooleanExtra("isFirstUser", false);
            fromDetail = intent.getBooleanExtra("fromDetail", false);
            postOwnerName = intent.getStringExtra("post_owner_name");
            postOwnerId = intent.getStringExtra("post_owner_id");
            postImage = intent.getStringExtra("post_image");
            // postId is 0 when the extra is missing, and the send paths treat 0 as "no post".
            postId = intent.getIntExtra("action-posts-id",0);
            // For a first conversation group stays null until the first send creates it.
            if (!isFirstUser)
                group = (ChatGroup) intent.getSerializableExtra("group");
            database = FirebaseDatabase.getInstance().getReference();
            storageRef = FirebaseStorage.getInstance().getReference();
            senderId = SessionManager.getInstance(this).getId();
            senderDisplayName = SessionManager.getInstance(this).getNickname();
            apiClient = new ApiClient(getApplicationContext());
            // Example: senderId "12" and postOwnerId "34" give channel "12_34".
            channel = senderId + "_" + postOwnerId;
            storageAvailable = true;
            recordRequested = false;

            messages = new ArrayList<>();
            metadataRetriever = new MediaMetadataRetriever();
            // The adapter shares the messages list, so the listener refreshes rows by clearing and
            // refilling that list and calling notifyDataSetChanged.
            messageAdapter = new MessageAdapter(this, messages, intent.getStringExtra("post_owner_key"));
            parentLayout = findViewById(R.id.parent_layout_ln);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            messageInput = (EditText) findViewById(R.id.editText);
            messageButtonFrame = (FrameLayout) findViewById(R.id.msg_btn_fm);
            senderName = findViewById(R.id.txt_sender_name);
            senderImage = findViewById(R.id.sender_img);
            if (senderName != null)
                senderName.setText(postOwnerName + "");

            if (postImage != null) {
                // Every "+" in the stored image key is replaced with "%252B" before the key is
                // appended to the fixed image base path.
                String imageUrl = "https://s3.amazonaws.com/example-images/" + postImage.replace("+", "%252B");
                RequestBuilder<Drawable> builder = Glide.with(getApplicationContext())
                        .load(imageUrl)
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.drawable.ic_user_new)
                                .error(R.drawable.ic_grey_profile));

                // Both callbacks return false, so Glide still shows the loaded image or the
                // placeholder and error drawables set above.
                builder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                // Set image into ImageView
                builder.into(senderImage);
            }
            audioButtonFrame = (FrameLayout) findViewById(R.id.audio_btn_fm);
            noConversationText = (TextView) findViewById(R.id.no_conversation_textview);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            // Existing conversations start listening at once; a new one only starts after its
            // first message has created the group.
            if (!isFirstUser)
                loadMessages();

            messageButtonFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty input sends nothing; text of only spaces is still sent.
                    if (!messageInput.getText().toString().isEmpty()) {
                        try {
                            String messageBody = messageInput.getText().toString();
                            // In the first-user case this key becomes the new group's id and is
                            // reused in both chat_groups entries; the existing-group path does not
                            // use it.
                            String key = database.push().getKey();
                            NewMessageModel message = new NewMessageModel();


                            // First message: it is stored under Groups/<key>/messages/<new push
                            // key> and always carries the post image, the post id and the sender.
                            if (isFirstUser) {
                                message.setImage_key(postImage);
                                message.setMessage(messageBody);
                                message.setPost_id(String.valueOf(postId));
                                message.setSender(senderId);
                                message.setTimestamp(Calendar.getInstance().getTimeInMillis());
                                message.setType("text");
                                database.child("Groups")
                                        .child(key)
                                        .child("messages")
                                        .child(database.push().getKey())
                                        .setValue(message);

                            } else {

                                // In an existing group, post details are attached only when the
                                // screen was opened from a post's detail view and those values are
                                // present.
                                if(fromDetail){
                                    if (postImage != null && !postImage.isEmpty()) {
                                        message.setImage_key(postImage);
                                    } else {
                                        message.setImage_key("");
                                    }
                                    if (postId != 0) {
                                        message.setPost_id(String.valueOf(postId));
                                    } else {
                                        message.setPost_id("");
                                    }
                                }else{
                                    message.setImage_key("");
                                    message.setPost_id("");
                                }

                                message.setMessage(messageBody);
                                message.setSender(senderId);
                                message.setTimestamp(Calendar.getInstance().getTimeInMillis());
                                message.setType("text");
                                // Relies on group coming either from the Intent or from an earlier
                                // first send on this screen.
                                database.child("Groups")
                                        .child(group.getId())
                                        .child("messages")
                                        .child(database.push().getKey())
                                        .setValue(message);
                            }
                            messageInput.setText("");
                            // Scrolls to the last row already in the list; the new message appears
                            // when the database listener fires.
                            recyclerView.scrollToPosition(messages.size() - 1);
                            //last message time updation
                            Date date = new Date();
                            String currDate = DateFormats.dateFormat.format(date);
                            String currTime = DateFormats.timeFormat.format(date);
                            if (isFirstUser) {



                                // Long.parseLong throws on a non-numeric id. The outer catch then
                                // logs it after the message was already written, so the group
                                // links, timestamps, notification and flag reset are all skipped.
                                ChatGroup normalGroup = new ChatGroup(key, postOwnerName, Long.parseLong(postOwnerId), postImage);
                                ChatGroup senderGroup = new ChatGroup(key, senderDisplayName, Long.parseLong(senderId), SessionManager.getInstance(SendMessageActivity.this).getImgUri());
                                // Each user gets a chat_groups entry under a new push key that
                                // points to the other party. The sender's entry shows the owner's
                                // name and post image, and the owner's entry shows the sender's
                                // nickname and profile image.
                                database.child("Users").child(senderId).child("chat_groups").child(database.push().getKey()).setValue(normalGroup);

                                database.child("Users").child(postOwnerId).child("chat_groups").child(database.push().getKey()).setValue(senderGroup);

                                database.child("Users").child(postOwnerId).child("name").setValue(postOwnerName);


                                database.child("Users")
                                        .child(senderId)
                                        .child("name")
                                        .setValue(SessionManager.getInstance(SendMessageActivity.this).getNickname());

                                // Storing the new group here makes the next send take the
                                // existing-group branch.
                                group = new ChatGroup(key, postOwnerName, Long.valueOf(postOwnerId),postImage);
                            }

                            // Both users get the same date and time, taken from one Date instance.
                            database.child("Users").child(SessionManager.getInstance(SendMessageActivity.this).getId()).child("last_date").setValue(currDate);
                            database.child("Users").child(SessionManager.getInstance(SendMessageActivity.this).getId()).child("last_time").setValue(currTime);
                            database.child("Users").child(postOwnerId).child("last_date").setValue(currDate);
                            database.child("Users").child(postOwnerId).child("last_time").setValue(currTime);
                            sendPushNotification();
                            // The listener is attached here only for a group created just now; an
                            // existing group was already attached in onCreate, so it is never
                            // attached twice.
                            if (isFirstUser)
                                loadMessages();
                            // Cleared after every send, so later messages from this screen go to
                            // group without post details.
                            isFirstUser = false;
                            fromDetail = false;
                        } catch (Exception e) {
                            Log.d("sendMessage", "onClick: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });

            String lang = SessionManager.getInstance(getApplicationContext()).getLanguage();
            // For the "ur" language setting the send button is rotated 270 degrees.
            if(lang.equals("ur")){
                messageButtonFrame.setRotation(270);
            }
            // Press-and-hold recording: a press starts the recorder, a release stops and uploads,
            // and a cancelled gesture stops and deletes.
            audioButtonFrame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                audioButtonFrame.setBackgroundColor(getResources().getColor(R.color.divider2));
                                // A press either starts recording right away or asks for
                                // permissions, and in that case records nothing.
                                checkRecordPermissions();
                                break;
                            case MotionEvent.ACTION_UP:
                                audioButtonFrame.setBackgroundColor(getResources().getColor(R.color.white));
                                if (!messageInput.equals("00:00")) {
                                    if (recordRequested) {
                                        try {
                                            stopRecording(true);
                                            Uri file = Uri.parse("file://" + outputFile.getAbsolutePath());
                                            Log.v("path", file + "");
                                            String uri = outputFile.getAbsolutePath();
                                            File fileUri = new File(uri);
                                            audioFileName = outputFile.getName();
                                            Uri audioUri = Uri.parse(uri);
                                            // The duration comes from the finished file itself, in
                                            // milliseconds.
                                            metadataRetriever.setDataSource(getApplicationContext(), audioUri);
                                            int millSecond = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                            Log.d("ewwwww", millSecond + " ");
                                            // Example: an 800 ms clip is not uploaded but stays on
                                            // disk; a 1500 ms clip goes to uploadAudio.
                                            if (millSecond > 1000)
                                                uploadAudio(fileUri, audioUri);
                                        } catch (Exception e) {
                                            Log.d("ewwwww", e.getMessage() + " ");
                                        }
                                    }
                                }
                                break;
                            // A cancelled gesture, such as the finger sliding off, stops the
                            // recorder and deletes the partial file.
                            case MotionEvent.ACTION_CANCEL:
                                audioButtonFrame.setBackgroundColor(getResources().getColor(R.color.white));
                                if (mediaRecorder != null)
                                    stopRecording(false);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the press, so the UP and CANCEL events for the
                    // gesture reach this listener.
                    return true;
                }
            });


            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(messageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a lasting value listener to the group's messages node. Each change delivers the
     * whole node, so the list is rebuilt rather than appended to. It needs group to be set; a null
     * group throws inside the try and leaves the spinner showing.
     */
    private void loadMessages() {
        try {

            progressBar.setVisibility(View.VISIBLE);
            noConversationText.setVisibility(View.GONE);
            messagesRef = database.child("Groups")
                    .child(group.getId())
                    .child("messages");
            messagesListener = messagesRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Cleared first so every snapshot replaces the list completely and
                            // never duplicates rows.
                            messages.clear();
                            if (dataSnapshot.exists()) {
                                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                                    try {
                                        NewMessageModel message = new NewMessageModel();
                                        message.setImage_key((String) messageSnapshot.child("image_key").getValue());
                                        message.setMessage((String) messageSnapshot.child("message").getValue());
                                        // This screen writes post_id as a string, but a stored
                                        // number makes the cast fail and is read as a Long
                                        // instead, e.g. 42 becomes "42".
                                        try {
                                            message.setPost_id((String) messageSnapshot.child("post_id").getValue());
                                        } catch (Exception e) {
                                            Long id = (Long) messageSnapshot.child("post_id").getValue();
                                            message.setPost_id(String.valueOf(id));
                                        }
                                        try {
                                            // The sender field gets the same string-or-number
                                            // fallback as post_id.
                                            message.setSender((String) messageSnapshot.child("sender").getValue());
                                        } catch (Exception e) {
                                            Long id = (Long) messageSnapshot.child("sender").getValue();
                                            message.setSender(String.valueOf(id));
                                        }

                                        message.setTimestamp((Long) messageSnapshot.child("timestamp").getValue());
                                        message.setType((String) messageSnapshot.child("type").getValue());

                                        // A message whose other fields fail to cast is dropped by
                                        // the catch below while the rest still load.
                                        messages.add(message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                messageAdapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(messages.size() - 1);

                                // A node that exists but has no readable messages is shown the
                                // same as an empty conversation.
                                if (messages.size() > 0) {
                                    progressBar.setVisibility(View.GONE);
                                    noConversationText.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    noConversationText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                noConversationText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On cancellation only the spinner is hidden; the list keeps whatever
                            // it last held.
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Storage read and audio record permissions must both be granted. If either is missing,
     * permissions are requested and the user must press again after granting.
     */
    private void checkRecordPermissions() {
        int permissions1 = ContextCompat.checkSelfPermission(SendMessageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissions2 = ContextCompat.checkSelfPermission(SendMessageActivity.this, Manifest.permission.RECORD_AUDIO);
        if (permissions1 == PackageManager.PERMISSION_GRANTED
                && permissions2 == PackageManager.PERMISSION_GRANTED)
            beginRecording();

        else
            requestRecordPermissions();

    }

    /**
     * Marks the press as a recording request before starting, so the matching ACTION_UP knows to
     * stop and upload.
     */
    private void beginRecording() {
        recordRequested = true;
        if (storageAvailable) {
            startRecorder();
        } else {
            ToastUtil.showToast(getApplicationContext(), "storage");
        }
    }

    /**
     * Sets the recorder up for mic input into an MPEG_4 container with AAC at 16 kHz. Both SDK
     * branches use AAC, and only the bit rate differs: 48 kbps from Jelly Bean on and 64 kbps
     * before.
     */
    private void startRecorder() {

        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setAudioEncodingBitRate(48000);
            } else {
                mediaRecorder
                        .setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setAudioEncodingBitRate(64000);
            }
            mediaRecorder.setAudioSamplingRate(16000);

            // Each recording gets its own new file from createRecordingFile.
            outputFile = createRecordingFile();

            File parentDir = outputFile.getParentFile();
            // Creates the recordings folder on the first recording; later calls find it already
            // there.
            parentDir.mkdirs();

            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());


            try {
                // prepare must follow every setter and setOutputFile, and start must follow
                // prepare. If prepare throws, the recorder is never started and the timer is never
                // posted.
                mediaRecorder.prepare();
                if (mediaRecorder != null) {
                    mediaRecorder.start();
                    // The start time is captured right after start() so the displayed timer begins
                    // at zero.
                    recordingStartTime = SystemClock.elapsedRealtime();
                    handler.postDelayed(timerTask, 100);
                    Log.d("Voice Recorder", "started recording to " + outputFile.getAbsolutePath());
                }
            } catch (IOException e) {
                Log.e("Voice Recorder",
                        "prepare() failed " + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the elapsed time into the input field as minutes:seconds.tenths and samples the peak
     * amplitude. Example: 75300 ms elapsed gives 1 minute, 75 % 60 = 15 seconds and 753 % 10 = 3
     * tenths, so it shows "1:15.3".
     */
    private void updateRecordingTimer() {
        long elapsedNanos = 0;
        // A negative start time leaves the elapsed value at 0.
        if (recordingStartTime >= 0)
            elapsedNanos = SystemClock.elapsedRealtime() - recordingStartTime;

        int millis = (int) (elapsedNanos / 1000 / 60),
                seconds = (int) (elapsedNanos / 1000) % 60,
                milliseconds = (int) (elapsedNanos / 100) % 10;
        messageInput.setText("" + millis + ":" + (seconds < 10 ? "0" + seconds : seconds) + "." + milliseconds);
        if (mediaRecorder != null) {
            amplitudes[amplitudeIndex] = mediaRecorder.getMaxAmplitude();
            // Wraps the index once slot 99 is filled, so slot 0 is overwritten next.
            if (amplitudeIndex >= amplitudes.length - 1)
                amplitudeIndex = 0;
            else
                amplitudeIndex++;
        }
    }


    /**
     * Builds the path inside a "Qurbani Voice Recorder" folder on external storage. A millisecond
     * timestamp in the name keeps two quick presses from sharing a file.
     */
    private File createRecordingFile() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
        File f = new File(path + "/" + "Qurbani Voice Recorder" + "/RECORDING_" + df.format(new Date()) + ".mp3");
        return f;
    }


    /**
     * Uploads the clip to audioMessages/<push key>.mp3 and, only after the upload succeeds, hands
     * that key to sendAudioMessage to publish the message.
     */
    private void uploadAudio(File file, Uri uri) {


        try {
            String key = database.push().getKey();
            UploadTask uploadTask = storageRef
                    .child("audioMessages")
                    .child(key+".mp3").putFile(Uri.fromFile(file));
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The download URL can only be fetched once the object exists, so the message
                    // is sent from the success callback.
                    sendAudioMessage(key, "audio");
                }
            });

            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // On failure only a toast appears; no message is written and the local file
                    // stays.
                    ToastUtil.showToast(getApplicationContext(), exception.getMessage());
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast(this, "Exception in uploadAudio");
        }

    }


    /**
     * Works like the text send path, except the message text is the clip's download URL and the
     * type is "audio". audioName must be the key used by uploadAudio so the same object is looked
     * up.
     */
    private void sendAudioMessage(String audioName, String type) {
        FirebaseStorage.getInstance().getReference().child("audioMessages/" + audioName + ".mp3")
                .getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                try {


                    // For a first conversation this new key becomes the group id, separate from
                    // the upload key in audioName.
                    String key = database.push().getKey();
                    NewMessageModel message = new NewMessageModel();
                    DatabaseReference usersRef;


                    // First voice message: it goes into a new group under key and carries the post
                    // image and id.
                    if (isFirstUser) {
                        message.setImage_key(postImage);
                        message.setMessage(uri.toString());
                        message.setPost_id(String.valueOf(postId));
                        message.setSender(senderId);
                        message.setTimestamp(Calendar.getInstance().getTimeInMillis());
                        message.setType("audio");
                        usersRef = database.child("Groups")
                                .child(key)
                                .child("messages")
                                .child(database.push().getKey());

                    } else {

                        // Post details are attached to an existing group only when the screen was
                        // opened from the detail view.
                        if(fromDetail){
                            if (postImage != null && !postImage.isEmpty()) {
                                message.setImage_key(postImage);
                            } else {
                                message.setImage_key("");
                            }
                            if (postId != 0) {
                                message.setPost_id(String.valueOf(postId));
                            } else {
                                message.setPost_id("");
                            }
                        }else{
                            message.setImage_key("");
                            message.setPost_id("");
                        }

                        message.setMessage(uri.toString());
                        message.setSender(senderId);
                        message.setTimestamp(Calendar.getInstance().getTimeInMillis());
                        message.setType("audio");
                        usersRef = database.child("Groups")
                                .child(group.getId())
                                .child("messages")
                                .child(database.push().getKey());
                    }
                    // One write serves both branches, since each branch only chose the target
                    // path.
                    usersRef.setValue(message);
                    // Clears the timer text that recording left in the input field.
                    messageInput.setText("");
                    recyclerView.scrollToPosition(messages.size() - 1);
                    Date date = new Date();
                    String currDate = DateFormats.dateFormat.format(date);
                    String currTime = DateFormats.timeFormat.format(date);
                    // Creates the same pair of chat_groups links and names as the first text
                    // message does.
                    if (isFirstUser) {

                        ChatGroup normalGroup = new ChatGroup(key, postOwnerName, Long.parseLong(postOwnerId), postImage);
                        ChatGroup senderGroup = new ChatGroup(key, senderDisplayName, Long.parseLong(senderId), SessionManager.getInstance(SendMessageActivity.this).getImgUri());
                        database.child("Users").child(senderId).child("chat_groups").child(database.push().getKey()).setValue(normalGroup);

                        database.child("Users").child(postOwnerId).child("chat_groups").child(database.push().getKey()).setValue(senderGroup);

                        database.child("Users").child(postOwnerId).child("name").setValue(postOwnerName);

                        database.child("Users").child(senderId).child("name").setValue(SessionManager.getInstance(SendMessageActivity.this).getNickname());

                        group = new ChatGroup(key, postOwnerName, Long.valueOf(postOwnerId),postImage);
                    }
                    database.child("Users").child(SessionManager.getInstance(SendMessageActivity.this).getId()).child("last_date").setValue(currDate);
                    database.child("Users").child(SessionManager.getInstance(SendMessageActivity.this).getId()).child("last_time").setValue(currTime);
                    database.child("Users").child(postOwnerId).child("last_date").setValue(currDate);
                    database.child("Users").child(postOwnerId).child("last_time").setValue(currTime);
                    sendPushNotification();
                    // Starts listening only for the group created just now, as in the text path.
                    if (isFirstUser)
                        loadMessages();
                   // Cleared after the send so later voice and text messages go to group without
                   // post details.
                   fromDetail = false;
                    isFirstUser = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Posts the sender id, owner id, channel and post image to the notification endpoint. Success
     * is ignored and an error is shown as a toast.
     */
    private void sendPushNotification() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sender_id", senderId);
        map.put("post_owner_id", postOwnerId);
        map.put("channel", channel);
        map.put("post_image", postImage);
        apiClient.postRequestWithParams(map, "https://backend.example/v1/posts/sendMessageNotification", new StringCallback() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Any menu item, including the toolbar's up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Three permissions are requested together, while checkRecordPermissions only checks the
     * read-storage and record permissions.
     */
    private static final String[] RECORD_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Request code that onRequestPermissionsResult matches to recognize this request.
     */
    private static final int REQUEST_RECORD_AUDIO = 0;

    /**
     * When the system advises a rationale for storage access, a snackbar stays up until OK is
     * tapped, and that tap makes the request; otherwise the request is made directly.
     */
    public void requestRecordPermissions() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(SendMessageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Request permission from the user

            Snackbar.make(parentLayout, R.string.storage_access_required, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(SendMessageActivity.this, RECORD_PERMISSIONS, REQUEST_RECORD_AUDIO);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(SendMessageActivity.this, RECORD_PERMISSIONS, REQUEST_RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, storage read, is inspected. A denial shows a snackbar, and a
        // grant does nothing until the next press records.
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(parentLayout, R.string.storage_permission_denied, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * this method is used for stopping the media recorder
     *
     * @param saveFile remove file if this flag false
     */
    protected void stopRecording(boolean saveFile) {
        try {
            // stop() throws a RuntimeException when no usable data was recorded, for example on an
            // immediate release. It is ignored so release below still runs.
            mediaRecorder.stop();
        } catch (RuntimeException stopException) {
        }
        mediaRecorder.release();
        // Nulling the recorder makes the CANCEL check and the amplitude sampling skip it
        // afterwards.
        mediaRecorder = null;
        recordingStartTime = 0;
        // Removing the runnable ends the 100 ms refresh loop of timerTask.
        handler.removeCallbacks(timerTask);

        // With saveFile false the file is deleted. A cancelled press passes false.
        if (!saveFile && outputFile != null) {
            outputFile.delete();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the rows, so no audio row keeps playing once the screen is gone.
        if (recyclerView != null) recyclerView.setAdapter(null);
        // Detaching the listener stops later database changes from rebuilding this screen's list
        // after it is gone.
        if (messagesRef != null && messagesListener != null)
            messagesRef.removeEventListener(messagesListener);
        if (metadataRetriever != null) {
            try {
                // Released inside its own try so a failure here still lets super.onDestroy run.
                metadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


}
