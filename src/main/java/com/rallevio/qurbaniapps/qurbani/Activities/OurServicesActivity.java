/*
 * Static list screen showing the app's services: onCreate builds four Services entries from string
 * and drawable resources and shows them in a vertical RecyclerView through ServicesAdapter.
 * Nothing is fetched from the network. The toolbar navigation icon calls onBackPressed, and any
 * options item closes the activity.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.ServicesAdapter;
import com.rallevio.qurbaniapps.qurbani.model.Services;

import java.util.ArrayList;
import java.util.List;

public class OurServicesActivity extends AppCompatActivity {

    private RecyclerView servicesList;
    private ServicesAdapter adapter;
    private List<Services> services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_services);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Set to an empty string so no title text appears beside the navigation arrow.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Clicking the toolbar's navigation icon is handled here as a back press, separately from
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });




        servicesList = findViewById(R.id.our_service_recycler_view);
        services = new ArrayList<>();

        // Each entry gets an id from 1 to 4, three strings (two entry-specific, plus the shared
        // click_to_read_more text) and two drawable resources; the order of the add calls is the
        // order shown in the list.
        services.add(new Services(1,getResources().getString(R.string.bara_title),getResources().getString(R.string.bara_dec),getResources().getString(R.string.click_to_read_more),R.drawable.ic_bara,R.drawable.bn_ijtami_qurbani));
        services.add(new Services(2,getResources().getString(R.string.ijtimae_qurbani),getResources().getString(R.string.ijtamai_dec),getResources().getString(R.string.click_to_read_more),R.drawable.ic_qurbani_service,R.drawable.bn_ijtimae_2021));
        services.add(new Services(3,getResources().getString(R.string.feature_service_titel),getResources().getString(R.string.feature_service_dec),getResources().getString(R.string.click_to_read_more),R.drawable.ic_featured_post,R.drawable.bn_our_sales));
        services.add(new Services(4,getResources().getString(R.string.sadqa_title),getResources().getString(R.string.sadqa_dec),getResources().getString(R.string.click_to_read_more),R.drawable.ic_sadqa,R.drawable.bn_sadqa));

        // The adapter receives the application context and this same list object, so the list is
        // complete before it is attached.
        adapter = new ServicesAdapter(getApplicationContext(),services);
        servicesList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        servicesList.setAdapter(adapter);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // its parent layout.
        servicesList.setNestedScrollingEnabled(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on any selected item, not only the home button, before the superclass handles
        // it.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
