/*
 * Lists cancelled feed orders and leaves the request and list binding to
 * AppControler.loadCancelledFeedOrders, which receives the recycler view, a page string and the
 * progress bar. The first load asks for page "0". After each scroll state change that is followed
 * by a scroll passing the end check, page is incremented and the next page is requested.
 * userScrolled is set by any scroll state change and cleared when a page is requested, so a
 * further request needs a new state change.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;

public class CancelledOrdersActivity extends AppCompatActivity {
    RecyclerView ordersRecyclerView;
    ProgressBar loadingBar;
    LinearLayoutManager layoutManager;
    boolean userScrolled;
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    /**
     * Last requested page; it starts at 0 to match the first load.
     */
    int page = 0;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelled_orders);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ordersRecyclerView = findViewById(R.id.recyclerView);
        loadingBar = findViewById(R.id.progress_bar);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ordersRecyclerView.setLayoutManager(layoutManager);
        TextView textView = findViewById(R.id.no_data);
        AppControler.getInstance().loadCancelledFeedOrders(ordersRecyclerView, "0", loadingBar);
        ordersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change marks the list as scrolled by the user
                userScrolled = true;

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                
                // The check adds the child count (held in firstVisibleItem) to the first visible
                // position (held in visibleItemCount) and compares the sum with the adapter's item
                // count. For example, 5 attached children starting at position 15 of 20 items
                // gives 20, so the next page is requested.
                firstVisibleItem = layoutManager.getChildCount();
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();

                if (userScrolled
                        && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    userScrolled = false;
                    loadNextPage();

                }
            }
        });

    }

    public void loadNextPage() {
        // Increments before requesting, so the pages asked for go 1, 2, 3 after the initial 0.
        page += 1;
        AppControler.getInstance().loadCancelledFeedOrders(ordersRecyclerView, String.valueOf(page), loadingBar);

    }
}
