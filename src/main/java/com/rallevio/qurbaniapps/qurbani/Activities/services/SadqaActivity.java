package com.rallevio.qurbaniapps.qurbani.Activities.services;

/**
 * The sadqa service's page (service id 4).
 */
public class SadqaActivity extends ServiceActivity {

    @Override
    protected int getServiceId() {
        return 4;
    }
}
