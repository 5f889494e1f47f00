/*
 * Shows a short-duration Toast with the given message for the given context.
 */
package com.rallevio.qurbaniapps.qurbani;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
