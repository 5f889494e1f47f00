/*
 * Runs a post search from four filter values passed in the starting intent and shows the matches
 * in a two-column grid. onCreate reads the extras, checks connectivity and builds the request
 * parameters, which fetchSearchResults posts to the search endpoint. The reply arrives later in a
 * callback: "-1" means nothing matched, and any other body is parsed into PostDetail items that
 * are bound to a new adapter and grid layout. A loading animation is shown before the request and
 * hidden on the error, empty and success paths of the callback.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.SearchPostsAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.utils.GridSpacingItemDecoration;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeAnimation;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchbarActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    SearchPostsAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Built when the field is initialized, with the activity itself as context, before onCreate
     * runs.
     */
    ApiClient apiClient = new ApiClient(this);


    /**
     * The empty list made in onCreate is replaced as a whole by the parsed list when a search
     * succeeds.
     */
    private ArrayList<PostDetail> posts;
    /**
     * Read from intent extras "searchfield", "cityfield", "weightfield" and "rangeFiled"; a
     * missing key gives null, and that null is put into the request map unchanged.
     */
    String searchField, city, weight, priceRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_bar_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);


//        Search bar

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CardView cardView = (CardView) findViewById(R.id.view_button_F);


        // The toolbar's up arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView.setHasFixedSize(true);


        posts = new ArrayList<>();
        searchField = getIntent().getExtras().getString("searchfield");
        city = getIntent().getExtras().getString("cityfield");
        weight = getIntent().getExtras().getString("weightfield");
        priceRange = getIntent().getExtras().getString("rangeFiled");
        getIntent().getBooleanExtra("action-search-bar", false);


        try {
            // When offline only a toast is shown and no request is made, so the grid keeps no
            // adapter or layout manager.
            if (AppControler.isOffline()) {
                Toast.makeText(this, "No internet Connection", Toast.LENGTH_SHORT).show();

            } else {

                // Keys are the server's form field names; the price range goes out under "price".
                final HashMap<String, String> params = new HashMap<>();
                params.put("search_field", searchField);
                params.put("city", city);
                params.put("price", priceRange);
                params.put("weight", weight);

                fetchSearchResults(params);
            }

            Log.e("TAG", "fetchdat: " + posts);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "This is error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    private void fetchSearchResults(final HashMap<String, String> params) {

        try {

            LikeAnimation.show(this);
            // The request runs asynchronously, so its outcome reaches this activity only through
            // the callback below.
            apiClient.postRequestWithParams(params, "https://api.example/v1/posts/posts_search_bar_for_mobile", new StringCallback() {

                @Override
                public void onError(String error) {
                    // The loading animation is hidden on this path too.
                    LikeAnimation.hide();
                    Toast.makeText(SearchbarActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onError: "+error );
                }

                @Override
                public void onSuccess(String result) {
                    // The server signals "no results" with the literal string "-1". On this path
                    // the loading animation is hidden as well.
                    if (result.equals("-1")) {
                        LikeAnimation.hide();
                        Toast.makeText(SearchbarActivity.this, "No Respond Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // The grid is set up here rather than in onCreate, so the layout manager,
                        // spacing and adapter exist only after a successful search; the 2 passed
                        // to the spacing decoration matches the two spans of the layout manager.
                        posts = JsonResponseParser.parseSearchResults(result);
                        adapter = new SearchPostsAdapter(getApplicationContext(), posts);
                        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.item_offset), true,0));
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        LikeAnimation.hide();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Exception" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
