/*
 * Shows the about screen; on creation the activity inflates the activity_about layout and adds no
 * further logic.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * Display information regarding OUR APP
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
