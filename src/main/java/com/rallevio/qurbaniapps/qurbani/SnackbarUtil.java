/*
 * Static helpers that show a Material Snackbar on the given view with the given message, one with
 * long and one with short duration.
 */
package com.rallevio.qurbaniapps.qurbani;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil {

    public static void showLongSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public static void showShortSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
