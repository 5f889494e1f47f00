/*
 * Builds the fixed list of service cards from string and drawable resources, reached through one
 * lazily created shared instance; getServices fetches its strings from the context that
 * AppControler.getAppContext returns, at the moment it is called.
 */
package com.rallevio.qurbaniapps.qurbani.app;

import android.content.res.Resources;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.Services;

import java.util.ArrayList;
import java.util.List;

/**
 * The four services the app offers (ids 1 to 4: bara, ijtimai qurbani, featured posts, sadqa),
 * built from the app's resources, as the services screen lists them.
 */
public class ServiceCatalog {
    private static ServiceCatalog instance;

    private ServiceCatalog() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance.
     */
    public static synchronized ServiceCatalog getInstance() {
        if (instance == null) {
            instance = new ServiceCatalog();
        }
        return instance;
    }

    /**
     * Returns a new list on each call, so a caller that changes it leaves the next caller's list
     * untouched. Entries run from id 1 to 4 in order. Each entry carries an id, a title, a
     * description, the shared read-more label and two drawable ids.
     */
    public List<Services> getServices() {
        Resources res = AppControler.getAppContext().getResources();
        List<Services> services = new ArrayList<>();
        services.add(new Services(1, res.getString(R.string.bara_title), res.getString(R.string.bara_dec), res.getString(R.string.click_to_read_more), R.drawable.ic_bara, R.drawable.bn_ijtami_qurbani));
        services.add(new Services(2, res.getString(R.string.ijtimae_qurbani), res.getString(R.string.ijtamai_dec), res.getString(R.string.click_to_read_more), R.drawable.ic_qurbani_service, R.drawable.bn_ijtimae_2021));
        services.add(new Services(3, res.getString(R.string.feature_service_titel), res.getString(R.string.feature_service_dec), res.getString(R.string.click_to_read_more), R.drawable.ic_featured_post, R.drawable.bn_our_sales));
        services.add(new Services(4, res.getString(R.string.sadqa_title), res.getString(R.string.sadqa_dec), res.getString(R.string.click_to_read_more), R.drawable.ic_sadqa, R.drawable.bn_sadqa));
        return services;
    }
}
