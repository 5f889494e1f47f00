/*
 * Opens one video from a SadqaVideo extra in a VideoView with standard playback controls and an
 * optional caption below it.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.SadqaVideo;

/**
 * Plays a sadqa/aqiqa order video sent in a chat: the SadqaVideo extra gives its address and the
 * message shown under it; videoNow starts playback at once.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        SadqaVideo video = (SadqaVideo) getIntent().getSerializableExtra("action-sadqa-video-activity");
        VideoView videoView = (VideoView) findViewById(R.id.video_player_view);
        TextView messageText = (TextView) findViewById(R.id.video_player_message);

        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the control bar over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(video.getVideoAddress()));
        // A null or empty message hides the caption, so no blank text row is left.
        if (video.getMsg() == null || video.getMsg().isEmpty()) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(video.getMsg());
        }
        // Otherwise the video only loads and waits for the user to press play in the controls.
        if (video.isVideoNow()) {
            videoView.start();
        }
    }
}
