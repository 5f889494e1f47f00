/*
 * Shows a borderless, full-width yes/no dialog over an activity in immersive mode. onCreate
 * inflates the layout and registers the dialog itself as the click listener for both buttons.
 * onClick then sends the yes button to HomeActivity's openPlayStore, and any click closes the
 * dialog.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public Button yesButton;
    public TextView noButton;
    public Activity activity;
    /**
     * Hides the navigation and status bars; the sticky immersive flag lets a swipe show them
     * briefly before they hide again.
     */
    int systemUiFlags=View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public ConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                dismiss();
                break;

             case R.id.btn_yes:
                ((HomeActivity)activity).openPlayStore();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.custom_dialog);
        yesButton = (Button) findViewById(R.id.btn_yes);
        noButton = (TextView) findViewById(R.id.btn_no);
        TextView textView = (TextView) findViewById(R.id.txt_dia);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

}
