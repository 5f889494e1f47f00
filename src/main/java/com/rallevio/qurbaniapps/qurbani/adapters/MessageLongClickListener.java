/*
 * On a long press of a chat card, builds and shows a custom dialog with OK and Cancel buttons,
 * then wires them to ConfirmDeleteListener and CancelDeleteListener. The adapter, the bind-time
 * position and the message are kept as fields that those listeners read to remove the right entry.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.ChatModel;

class MessageLongClickListener implements View.OnLongClickListener {

    final ChatAdapter adapter;
    final int position;
    final ChatModel message;

    MessageLongClickListener(ChatAdapter adapter, int position, ChatModel message){

        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        LayoutInflater inflater = LayoutInflater.from(adapter.context);
        View dialogView = inflater.inflate(R.layout.custom_dialogbox_for_deleting_msgs_sadqa_aqiqa, null);
        Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        builder.setView(dialogView);
        AlertDialog alert = builder.create();
        // Touching outside the dialog dismisses it without running either button listener, so
        // nothing is deleted.
        alert.setCanceledOnTouchOutside(true);
        alert.show();

        btnOk.setOnClickListener(new ConfirmDeleteListener(this, alert));

        btnCancel.setOnClickListener(new CancelDeleteListener(this, alert));
        // Returning false reports the long click as not consumed.
        return false;
    }
}
