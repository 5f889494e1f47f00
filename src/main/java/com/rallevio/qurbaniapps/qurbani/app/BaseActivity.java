package com.rallevio.qurbaniapps.qurbani.app;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.Locale;

/**
 * Base of the app's main screens: each one is shown in the language kept in the session ("en" or
 * "ur"), which the drawer's change-language item switches before restarting the screen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale locale = new Locale(SessionManager.getInstance(newBase).getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }
}
