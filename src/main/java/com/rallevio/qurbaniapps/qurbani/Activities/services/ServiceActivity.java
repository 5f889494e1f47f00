/*
 * Subclasses supply only an id. onCreate finds the matching entry in the ServiceCatalog list and
 * fills the title, banner, icon and description from it.
 */
package com.rallevio.qurbaniapps.qurbani.Activities.services;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.app.ServiceCatalog;
import com.rallevio.qurbaniapps.qurbani.model.Services;

/**
 * The "read more" page of one service of the services list: its banner, icon, title and
 * description. Each service's screen names its id.
 */
public abstract class ServiceActivity extends BaseActivity {

    /**
     * Returns the subclass's fixed service id, for example 1 for the bara page.
     */
    protected abstract int getServiceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // The scan has no break, so if ids repeat, the last match wins; with no match, the layout
        // keeps its defaults.
        for (Services service : ServiceCatalog.getInstance().getServices()) {
            if (service.getServiceId() == getServiceId()) {
                setTitle(service.getServiceTitle());
                ((ImageView) findViewById(R.id.service_banner)).setImageResource(service.getServiceBackground());
                ((ImageView) findViewById(R.id.service_icon)).setImageResource(service.getServiceIcon());
                ((TextView) findViewById(R.id.service_title)).setText(service.getServiceTitle());
                ((TextView) findViewById(R.id.service_description)).setText(service.getServiceDiscription());
            }
        }
        // The action bar can be null under a theme without one, hence the check before the up
        // arrow is shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the page.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
