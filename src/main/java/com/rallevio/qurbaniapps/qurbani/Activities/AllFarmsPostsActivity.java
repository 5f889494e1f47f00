/*
 * Shows the posts of one farm, which arrives as a serialized Farm under the "action-farm-activity"
 * intent extra. onCreate posts farm_name and page 1 to the all_farm_posts endpoint. On success the
 * JSON is parsed into posts and shown in a two-column grid with a spacing decoration; the response
 * "-1" only shows a toast. A swipe refresh rebuilds the grid from the posts already loaded, after
 * a one-second delay and without a new request. The view button swaps the grid for a single-column
 * list.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.FarmPostsAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.utils.GridSpacingItemDecoration;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllFarmsPostsActivity extends AppCompatActivity {

    RecyclerView postsRecyclerView;
    private List<PostDetail> posts;
    Farm farm;
    private GridLayoutManager gridLayoutManager;
    FarmPostsAdapter postsAdapter;
    SwipeRefreshLayout refreshLayout;
    private CardView viewFarmButton;

    TextView farmNameText;
    ApiClient apiClient = new ApiClient(this);
    /**
     * Stays 1 in this class; it is sent as the page parameter and passed to the parser.
     */
    int page =1 ;

    private void fetchPosts( HashMap<String,String> params){
        String URL= "https://api.example/v1/posts/all_farm_posts";

        apiClient.postRequestWithParams(params, URL,new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // "-1" means no posts were found: a toast is shown and the list is left as it was.
                if(response.equals("-1")){
                    Toast.makeText(AllFarmsPostsActivity.this,"No Respond Found", Toast.LENGTH_SHORT).show();
                }else {

                    // Replaces posts with the parsed list instead of appending, so the adapter
                    // built next holds only this response.
                    posts =  JsonResponseParser.parsePostsAndCache(response, AppControler.getAppContext(),0,false,page);

                    postsAdapter = new FarmPostsAdapter(AllFarmsPostsActivity.this, posts);

                    gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    // Spacing uses the item_offset dimension for the two-column span.
                    postsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.item_offset), true, 0));
                    // to apply extra spacing between items





                    postsRecyclerView.setLayoutManager(gridLayoutManager);
                    postsRecyclerView.setAdapter(postsAdapter);

                    postsAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String error) {
                // Concatenating with "" turns a null error into the text "null" instead of
                // throwing.
                Toast.makeText(AllFarmsPostsActivity.this,""+error, Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onError: "+error );
            }
        });
    }



    private void reloadPosts() {

        // Builds a fresh adapter and two-column grid from the current posts with no network call,
        // so it shows only what the last fetch returned; decorations removed by the view button
        // stay removed.
        postsAdapter = new FarmPostsAdapter(AllFarmsPostsActivity.this, posts);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        postsRecyclerView.setLayoutManager(gridLayoutManager);
        postsRecyclerView.setAdapter(postsAdapter);
        postsAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_farms_posts2);

        postsRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_farms);
        farmNameText = findViewById(R.id.textView2);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        viewFarmButton = findViewById(R.id.view_button_F);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        posts = new ArrayList<>();
        // The activity requires this extra; without it farm is null and the next line throws.
        farm= (Farm ) getIntent().getSerializableExtra("action-farm-activity");
        farmNameText.setText(farm.getName());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        viewFarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                //Remove all item decorations from the RecyclerView
                while (postsRecyclerView.getItemDecorationCount() > 0) {
                    RecyclerView.ItemDecoration itemDecoration = postsRecyclerView.getItemDecorationAt(0);
                    if (itemDecoration == null) {
                        break;
                    }
                    postsRecyclerView.removeItemDecoration(itemDecoration);

                    postsAdapter = new FarmPostsAdapter(AllFarmsPostsActivity.this, posts);

                    LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                    postsRecyclerView.setLayoutManager(llm);
                    postsRecyclerView.setAdapter(postsAdapter);


                }

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, rebuilds the grid from the loaded posts, then stops the refresh
                // spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        reloadPosts();

                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);

            }
        });


        // The request body holds the farm name and the page number as a string.
        HashMap<String,String> params = new HashMap<>();
        params.put("farm_name",farm.getName());
        params.put("page",""+page);
        fetchPosts(params);


    }
}
