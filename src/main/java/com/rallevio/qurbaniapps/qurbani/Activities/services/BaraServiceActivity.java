package com.rallevio.qurbaniapps.qurbani.Activities.services;

/**
 * The bara service's page (service id 1).
 */
public class BaraServiceActivity extends ServiceActivity {

    @Override
    protected int getServiceId() {
        return 1;
    }
}
