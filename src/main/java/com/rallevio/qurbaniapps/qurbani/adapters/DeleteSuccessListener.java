/*
 * Runs once Firebase confirms the message node is removed: it redraws the whole chat list and
 * closes the confirmation dialog.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import com.google.android.gms.tasks.OnSuccessListener;

class DeleteSuccessListener implements OnSuccessListener<Void>{

    final ConfirmDeleteListener confirm;

    DeleteSuccessListener(ConfirmDeleteListener confirm){
        this.confirm = confirm;
    }

    @Override
    public void onSuccess(Void aVoid) {
        confirm.listener.adapter.notifyDataSetChanged();
        confirm.dialog.dismiss();
    }
}
