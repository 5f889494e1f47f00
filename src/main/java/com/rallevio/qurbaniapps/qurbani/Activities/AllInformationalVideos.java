/*
 * Shows informational videos in a horizontal list that snaps to items. The adapter is bound to an
 * empty list first. A single request then posts the session user id, the category and page 1. A
 * successful non-empty response is parsed and appended to that same list before the adapter is
 * notified. Errors show the server-error string as a toast.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.FeaturedVideosAdapter;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllInformationalVideos extends AppCompatActivity {
    /**
     * Shared with the adapter, so items added here appear after notifyDataSetChanged without
     * rebinding.
     */
    private List<PostDetail> videos;
    FeaturedVideosAdapter videosAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_informational_videos);

        videos =  new ArrayList<>();



        RecyclerView recyclerView;
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(AllInformationalVideos.this, LinearLayoutManager.HORIZONTAL, false));

        videosAdapter=new FeaturedVideosAdapter(AllInformationalVideos.this,videos);

        recyclerView.setAdapter(videosAdapter);

//to snap the items into place while scrolling
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // After a fling, LinearSnapHelper settles the list so the nearest item is centered.
        snapHelper.attachToRecyclerView(recyclerView);

        // the informational (veterinary) videos, category "IV", as the home screen's row loads them
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SessionManager.getInstance(this).getId());
        params.put("category", "IV");
        params.put("page", "1");
        new ApiClient(this).postRequestWithParams(params, "https://backend.example/v1/posts/getspecificanimal_2", new StringCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(AllInformationalVideos.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                // "-1" and "[]" both leave the list empty; any other response is parsed as page 1
                // and appended.
                if (!response.equals("-1") && !response.equals("[]")) {
                    videos.addAll(JsonResponseParser.parseFeedPostsAndCache(response, getApplicationContext(), 0, false, 1));
                    videosAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
