/*
 * Shows a titled list of featured videos: the title, category and subCategory come from intent
 * extras, and AppControler fills the RecyclerView for that category pair.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;

public class FeaturesVideosActivity extends AppCompatActivity  {


    RecyclerView recyclerView;
    Context context;
    String title,category,subCategory;
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_features_videos);
         recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        titleView=(TextView)findViewById(R.id.txt_title);
        title=getIntent().getStringExtra("title");
        category=getIntent().getStringExtra("category");
        subCategory=getIntent().getStringExtra("subCategory");
        titleView.setText(title);
        // No layout manager or adapter is set here. The bare RecyclerView is handed over together
        // with the two filters for AppControler to populate.
        AppControler.getInstance().loadFeaturedVideos(context,recyclerView,category,subCategory);


    }
}
