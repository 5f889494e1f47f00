/*
 * Handles the cancel button of the delete-message dialog: it shows a short toast through the chat
 * adapter's context and dismisses the dialog, leaving the message list untouched.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

class CancelDeleteListener implements View.OnClickListener {

    final MessageLongClickListener listener;
    final AlertDialog dialog;

    CancelDeleteListener(MessageLongClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(listener.adapter.context, "cancel the message", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
