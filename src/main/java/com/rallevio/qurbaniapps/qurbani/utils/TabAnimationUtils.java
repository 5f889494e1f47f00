package com.rallevio.qurbaniapps.qurbani.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * Fades a bar or layout out or in when one is swapped for another.
 */
public class TabAnimationUtils {

    public static void animateOut(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
    }

    public static void animateIn(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
    }
}
