package com.rallevio.qurbaniapps.qurbani.widget.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * A like (heart) button. setClicked shows a state without animation; onClick flips the state and
 * plays a short pop. Callers that set their own click listener call onClick themselves.
 */
public class LikeButtonView extends FrameLayout implements View.OnClickListener {
    private ImageView icon;
    private boolean clicked;

    public LikeButtonView(Context context) {
        this(context, null);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setClicked(false);
        setOnClickListener(this);
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
        icon.setImageResource(clicked ? R.drawable.likeh : R.drawable.like);
    }

    @Override
    public void onClick(View v) {
        setClicked(!clicked);
        if (clicked) {
            icon.setScaleX(0.3f);
            icon.setScaleY(0.3f);
            icon.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator(4f)).start();
        }
    }
}
