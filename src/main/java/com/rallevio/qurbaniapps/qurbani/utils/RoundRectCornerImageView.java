/*
 * Draws an ImageView's content clipped to a rounded rectangle with a 30 px corner radius.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {

    private float radius = 30.0f;
    private Path path;
    private RectF rect;

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas c) {
        // The rect is rebuilt from the current size on each draw, and the clip is set before
        // super.onDraw so the image itself is drawn inside the rounded path.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        c.clipPath(path);
        super.onDraw(c);
    }
}
