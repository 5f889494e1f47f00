/*
 * Shows a list of animal feeds with a progress bar, an empty-state text and pull-to-refresh.
 * Loading and display are handed entirely to AppControler.loadAnimalFeeds, which receives all four
 * views.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;

import java.util.Objects;

public class AllAnimalFeeds extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private TextView emptyView;
    RecyclerView recyclerView;


    @Override
    public void onRefresh() {
        // A swipe reloads the list through the same call used at startup.
        loadFeeds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_animal_feed);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutFilterd);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyView = (TextView) findViewById(R.id.no_data_textview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The first load starts before the toolbar is set up; the list views are already found at
        // this point.
        loadFeeds();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }


    public void loadFeeds() {
        AppControler.getInstance().loadAnimalFeeds(recyclerView, progressBar, emptyView, swipeRefresh);
    }
}
