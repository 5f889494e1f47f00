// Stand-in for UniversalVideoView's com.universalvideoview.UniversalMediaController: a bar with a
// play/pause button for the UniversalVideoView it is given.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Only a play/pause button, unlike the library's controller, which also has a seek bar, time
 * labels and a fullscreen button.
 */
public class UniversalMediaController extends FrameLayout {
    private final Button playButton;
    private UniversalVideoView player;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new Button(context);
        playButton.setText("Play");
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    void setMediaPlayer(UniversalVideoView player) {
        this.player = player;
        update();
    }

    void update() {
        playButton.setText(player.isPlaying() ? "Pause" : "Play");
    }
}
