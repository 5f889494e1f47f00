/*
 * Shows a bottom sheet with video, image and audio rows. Tapping a row closes the sheet and asks
 * the host activity to open an attachment picker, passing "V", "I" or "A". The host must be a
 * DiscussionForumActivity, because each click casts getActivity() to that type.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.rallevio.qurbaniapps.qurbani.Activities.DiscussionForumActivity;
import com.rallevio.qurbaniapps.qurbani.R;

public class AddMediaBottomSheet extends BottomSheetDialogFragment {

    private LinearLayout videoLayout;
    private LinearLayout imageLayout;
    private LinearLayout audioLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment places the returned view itself.
        View rootView = inflater.inflate(R.layout.bottom_sheet, container, false);

        videoLayout = (LinearLayout) rootView.findViewById(R.id.video_ln);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.image_ln);
        audioLayout = (LinearLayout) rootView.findViewById(R.id.audio_ln);

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the picker request, so the sheet does not stay
                // open over the picker.
                AddMediaBottomSheet.this.dismiss();
                ((DiscussionForumActivity)getActivity()).openAttachmentPicker("V");
            }
        });
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMediaBottomSheet.this.dismiss();
                ((DiscussionForumActivity)getActivity()).openAttachmentPicker("I");
            }
        });
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMediaBottomSheet.this.dismiss();
                ((DiscussionForumActivity)getActivity()).openAttachmentPicker("A");
            }
        });

        return rootView;
    }
}
