/*
 * Builds the progress dialog in code rather than from a layout file. It then shows the dialog and
 * returns it, so the caller can dismiss it later.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal progress dialog: a spinning ProgressBar with an optional message under it.
 */
public class LoadingDialogHelper extends Dialog {

    public LoadingDialogHelper(Context context) {
        super(context);
    }

    /**
     * cancelable decides whether the back key can close the dialog, and cancelListener runs when
     * it is cancelled. The dialog returned is already showing.
     */
    public static LoadingDialogHelper show(Context context, CharSequence message, boolean indeterminate,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialogHelper dialog = new LoadingDialogHelper(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        // A null or zero-length message adds no text view, which leaves the spinner alone.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            // White, because the window background is made transparent below, so the text is drawn
            // over whatever screen lies behind the dialog.
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        // Replaces the default dialog background so that only the spinner and message appear.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
