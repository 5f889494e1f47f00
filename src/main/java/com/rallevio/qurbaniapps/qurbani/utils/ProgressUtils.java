package com.rallevio.qurbaniapps.qurbani.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows and hides the animated progress image of a list screen while it loads.
 */
public class ProgressUtils {

    public static void showProgress(ImageView progressIcon) {
        progressIcon.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(ImageView progressIcon) {
        progressIcon.setVisibility(View.GONE);
    }
}
