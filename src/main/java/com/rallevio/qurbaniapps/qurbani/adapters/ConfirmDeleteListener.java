/*
 * Handles the confirm button of the delete-message dialog. It removes the message from the shared
 * static list and notifies the adapter, then deletes the message's Firebase node and hands
 * completion to DeleteSuccessListener.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

 class ConfirmDeleteListener implements View.OnClickListener {

    final MessageLongClickListener listener;
    final AlertDialog dialog;

    ConfirmDeleteListener(MessageLongClickListener listener, AlertDialog dialog) {

        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The local list changes before the Firebase call, so the row disappears at once; if the
        // remote removal fails, the success listener never runs and the dialog stays open.
        ChatAdapter.chatMessages.remove(listener.position);
        listener.adapter.notifyItemRemoved(listener.position);
        listener.adapter.notifyItemRangeChanged(listener.position, ChatAdapter.chatMessages.size());

        // The path is sadqaAqiqaChat, then the adapter's chatKey, then messages, then the message
        // id.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("sadqaAqiqaChat");
        DatabaseReference databaseReference1 = databaseReference.child(listener.adapter.chatKey);
        DatabaseReference databaseReference2 = databaseReference1.child("messages");
        DatabaseReference databaseReference3 = databaseReference2.child(listener.message.getId());

        databaseReference3.removeValue().addOnSuccessListener(new DeleteSuccessListener(this));
    }
}
