package com.rallevio.qurbaniapps.qurbani.widget.like;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The like button of the post detail screen; it behaves as LikeButtonView.
 */
public class LikeButtonView2 extends LikeButtonView {

    public LikeButtonView2(Context context) {
        super(context);
    }

    public LikeButtonView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
