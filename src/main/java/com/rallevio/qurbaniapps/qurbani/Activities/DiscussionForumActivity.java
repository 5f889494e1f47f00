/*
 * Shows one question with its media and a live list of its answers, and lets the user post new
 * ones. onCreate reads the question from the intent and builds the header. It then attaches a
 * Firebase listener on Discussions/{question id} that refills the shared discussions list and
 * refreshes the adapter on every change. Text answers are written straight from the send button.
 * Attachments pass through AddMediaBottomSheet, openAttachmentPicker and onActivityResult before
 * addDiscussion stores them. onDestroy removes the listener, so the list stops updating once the
 * screen is gone.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.DiscussionAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.format.DateFormats;
import com.rallevio.qurbaniapps.qurbani.fragments.AddMediaBottomSheet;
import com.rallevio.qurbaniapps.qurbani.model.Discussion;
import com.rallevio.qurbaniapps.qurbani.model.Question;
import com.rallevio.qurbaniapps.qurbani.model.SadqaVideo;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import e.mirzashafique.lib.MediaPicker;
import e.mirzashafique.lib.model.VideoItem;

/**
 * The discussion of one question: the question (a video question plays in VideoPlayerActivity, an
 * audio one in place), then the answers kept under
 * Discussions/{question id} in Firebase. A signed-in user answers with text or attaches a video,
 * image or audio file; DiscussionAdapter uploads an attachment when its row is bound and then
 * calls saveAnswerDetails, which shows it as the question's latest answer.
 */
public class DiscussionForumActivity extends AppCompatActivity {
    /**
     * Read once from the intent in onCreate; its id names both the Discussions child and the
     * Questions node that every write targets.
     */
    private Question question;
    private DatabaseReference discussionsRef;
    /**
     * Shared with the adapter by reference: the listener clears and refills this same list, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private List<Discussion> discussions;
    private DiscussionAdapter adapter;
    private RecyclerView recyclerView;
    private EditText answerText;
    /**
     * Kept so onDestroy can detach exactly the listener added in onCreate.
     */
    private ValueEventListener discussionsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_forum);
        question = (Question) getIntent().getSerializableExtra("action-send-que");
        discussionsRef = FirebaseDatabase.getInstance().getReference("Discussions");

        ((TextView) findViewById(R.id.discussion_username)).setText(question.getUsername());
        ((TextView) findViewById(R.id.discussion_date)).setText(question.getDate());
        ((TextView) findViewById(R.id.discussion_question)).setText(question.getQuestion());
        ImageView questionImage = (ImageView) findViewById(R.id.discussion_question_image);
        // Types 1 and 2 show an image: a video question shows its thumbnail and an image question
        // its download link. Any other type hides the view.
        if (question.getQuestionType() == 1 || question.getQuestionType() == 2) {
            Glide.with(this).load(question.getQuestionType() == 1 ? question.getThumbnailLink() : question.getQueDownloadLink())
                    .placeholder(R.drawable.bn_placeholder).into(questionImage);
            if (question.getQuestionType() == 1) {
                questionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DiscussionForumActivity.this, VideoPlayerActivity.class);
                        // The final true makes VideoPlayerActivity start playback as soon as it
                        // opens.
                        intent.putExtra("action-sadqa-video-activity", new SadqaVideo(question.getId(),
                                question.getQueDownloadLink(), question.getQuestion(), question.getThumbnailLink(), true));
                        startActivity(intent);
                    }
                });
            }
        } else {
            questionImage.setVisibility(View.GONE);
        }

        discussions = new ArrayList<>();
        adapter = new DiscussionAdapter(this, discussions, discussionsRef, question.getId());
        recyclerView = (RecyclerView) findViewById(R.id.discussion_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Type 3 is an audio question: its hidden audio row is shown, and the adapter wires the
        // play button and progress bars to the question's download link.
        if (question.getQuestionType() == 3) {
            findViewById(R.id.discussion_question_audio).setVisibility(View.VISIBLE);
            adapter.setupAudioPlayback((ImageView) findViewById(R.id.discussion_question_play), question.getQueDownloadLink(),
                    (ProgressBar) findViewById(R.id.discussion_question_audio_bar),
                    (ProgressBar) findViewById(R.id.discussion_question_audio_loading), false);
        }

        answerText = (EditText) findViewById(R.id.discussion_text);
        LinearLayout answerBar = (LinearLayout) findViewById(R.id.discussion_answer_bar);
        // The answer bar is hidden when the session id is "-1", so that user cannot post answers.
        answerBar.setVisibility(SessionManager.getInstance(this).getId().equals("-1") ? View.GONE : View.VISIBLE);
        findViewById(R.id.discussion_attach_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddMediaBottomSheet().show(getSupportFragmentManager(), "add-media");
            }
        });
        findViewById(R.id.discussion_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so blank or whitespace-only input sends nothing.
                String text = answerText.getText().toString().trim();
                if (!text.isEmpty()) {
                    // A text answer is type 4, with "N/A" for its duration and upload fields.
                    // There is no upload to wait for, so it becomes the question's latest answer
                    // at once.
                    addDiscussion(text, 4, "N/A", "N/A", "N/A");
                    saveAnswerDetails("N/A", 4, "N/A", text);
                    answerText.setText("");
                }
            }
        });

        // Each change delivers the whole subtree, so the list is rebuilt rather than patched.
        // Children arrive in key order, and push keys sort by creation time, so scrolling to the
        // last index shows the newest answer. An empty snapshot leaves the list empty and skips
        // the scroll.
        discussionsListener = discussionsRef.child(question.getId()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                discussions.clear();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    discussions.add(data.getValue(Discussion.class));
                }
                adapter.notifyDataSetChanged();
                if (!discussions.isEmpty()) {
                    recyclerView.scrollToPosition(discussions.size() - 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (discussionsListener != null) {
            // Uses the same child path as the add, so the listener is detached from that exact
            // location.
            discussionsRef.child(question.getId()).removeEventListener(discussionsListener);
        }
    }

    /**
     * "V", "I" or "A" from AddMediaBottomSheet: picks one video, image or audio file.
     */
    public void openAttachmentPicker(String type) {
        // Each branch limits the picker to one file; any type other than "V" or "I" picks audio.
        MediaPicker picker = MediaPicker.with(this);
        if (type.equals("V")) {
            picker.setVideoCount(1);
        } else if (type.equals("I")) {
            picker.setImageCount(1);
        } else {
            picker.setAudioCount(1);
        }
        picker.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that the picker recognises are handled, and only the first selected item is
        // used.
        if (MediaPicker.handleResult(requestCode, resultCode, data)) {
            VideoItem item = MediaPicker.getSelectedMedia().get(0);
            // Maps the media to answer types: "video" is 1, "image" is 2 and anything else is 3,
            // audio.
            int type = item.getMediaType().equals("video") ? 1 : item.getMediaType().equals("image") ? 2 : 3;
            String duration = "N/A";
            if (type == 3) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(item.getPath());
                    // The duration metadata is in milliseconds, and integer division drops the
                    // remainder, so 125900 ms becomes 125 seconds.
                    long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                    // Formats the time as m:ss with zero-padded seconds, so 125 seconds gives 2
                    // and 5, shown as "2:05".
                    duration = seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Text typed in the box is stored with the attachment, along with a generated name and
            // the local URI used for the adapter's upload.
            addDiscussion(answerText.getText().toString().trim(), type, duration,
                    AppControler.getInstance().generateUniqueName(), item.getUri().toString());
            answerText.setText("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the picker can go on after the user answers its request.
        MediaPicker.onPermissionResult(requestCode, grantResults);
    }

    /**
     * A text answer (type 4) is stored as uploaded; an attachment is stored with its local file,
     * which the adapter uploads.
     */
    private void addDiscussion(String text, int type, String duration, String uploadFileName, String uploadFileUri) {
        // The push key is made on the client and used both as the row's stored id and as its child
        // name.
        String key = discussionsRef.child(question.getId()).push().getKey();
        SessionManager session = SessionManager.getInstance(this);
        // Dated today in dayMonthFormat. The final flag is true only for type 4, so only text
        // answers count as already uploaded.
        Discussion discussion = new Discussion(key, session.getNickname(), DateFormats.dayMonthFormat.format(new Date()), text, type,
                session.getImgUri(), "N/A", "N/A", duration, uploadFileName, uploadFileUri, type == 4);
        discussionsRef.child(question.getId()).child(key).setValue(discussion);
    }

    /**
     * Makes this answer the question's latest answer, as the questions list shows it.
     */
    public void saveAnswerDetails(String url, int type, String duration, String text) {
        SessionManager session = SessionManager.getInstance(this);
        // Each field is set as its own child, so the question node's other fields stay as they
        // are. A text answer stores "N/A" as its link and duration.
        DatabaseReference questionRef = FirebaseDatabase.getInstance().getReference("Questions").child(question.getId());
        questionRef.child("ansUserName").setValue(session.getNickname());
        questionRef.child("ansUserImage").setValue(session.getImgUri());
        questionRef.child("ansDate").setValue(DateFormats.dayMonthFormat.format(new Date()));
        questionRef.child("answer").setValue(text);
        questionRef.child("ansDownloadLink").setValue(url);
        questionRef.child("ansDuration").setValue(duration);
        questionRef.child("ansType").setValue(type);
    }
}
