/*
 * Shows the user's farms in a list that can be pulled to refresh. Loading happens once in onCreate
 * and again on each refresh, and both times the RecyclerView, progress bar, empty-state text and
 * refresh layout are handed to AppControler.loadUserFarms, which fills them.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;

public class MyFarmsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ImageView backButton;

    //Declare Views
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_farms);

        backButton = findViewById(R.id.img_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        //Find Views
        swipeRefresh = findViewById(R.id.swipeRefreshLayoutFilterd);
        // Registering this activity as listener routes each pull-to-refresh to onRefresh and so to
        // loadFarms.
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        noDataText = findViewById(R.id.no_data_textview);

        // Runs only after all four views are found, because loadFarms passes them on and they must
        // not be null.
        loadFarms();
    }

    @Override
    public void onRefresh() {
        loadFarms();
    }

    /**
     * Holds no data itself; each call asks AppControler to load the farms again into the same
     * views.
     */
    public void loadFarms(){
        AppControler.getInstance().loadUserFarms(recyclerView,progressBar,noDataText,swipeRefresh);
    }
}
