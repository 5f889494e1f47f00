package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.FeaturedVideosAdapter;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the videos in a horizontal list, with a snap helper attached.
 */
public class AllInformationalVideos extends AppCompatActivity {
    private List<PostDetail> videos;
    FeaturedVideosAdapter videosAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_informational_videos);

        videos =  new ArrayList<>();



        RecyclerView recyclerView;
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);

        // Horizontal orientation together with the snap helper below makes scrolling stop with an
        // item in place, rather than partway between two.
        recyclerView.setLayoutManager(new LinearLayoutManager(AllInformationalVideos.this, LinearLayoutManager.HORIZONTAL, false));

        videosAdapter=new FeaturedVideosAdapter(AllInformationalVideos.this,videos);

        recyclerView.setAdapter(videosAdapter);

//to snap the items into place while scrolling
        l snapHelper = new l();
        snapHelper.b(recyclerView);
    }
}
