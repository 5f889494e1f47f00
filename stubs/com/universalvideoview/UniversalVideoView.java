// Stand-in for UniversalVideoView (com.universalvideoview.UniversalVideoView): a VideoView that
// plays the given path and keeps its UniversalMediaController in step.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Extends VideoView here, unlike the library's class, which extends SurfaceView.
 */
public class UniversalVideoView extends VideoView {
    private UniversalMediaController controller;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
    }

    @Override
    public void start() {
        super.start();
        if (controller != null) {
            controller.update();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (controller != null) {
            controller.update();
        }
    }
}
