package com.rallevio.qurbaniapps.qurbani.Activities.services;

/**
 * The featured-posts service's page (service id 3).
 */
public class FeatureActivity extends ServiceActivity {

    @Override
    protected int getServiceId() {
        return 3;
    }
}
