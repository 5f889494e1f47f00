package com.rallevio.qurbaniapps.qurbani.widget.like;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.R;

/**
 * The loading overlay shown while a search or filter request runs: the animated goat over the
 * screen. Only one is shown at a time.
 */
public class LikeAnimation {
    private static Dialog dialog;

    public static void show(Activity activity) {
        hide();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(activity);
        int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
        image.setMinimumWidth(size);
        image.setMinimumHeight(size);
        Glide.with(activity).load(R.raw.goat1).into(image);
        dialog.setContentView(image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
