/*
 * Shows a swipeable full-screen gallery of the image strings passed in the Images extra. A page
 * indicator is bound to the pager, and the toolbar back arrow closes the screen.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.ImagePagerAdapter;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class FullViewImageViewer extends AppCompatActivity  {


    ViewPager viewPager;
    ArrayList<String> images=new ArrayList<>();
    PageIndicatorView pageIndicator;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_view_image_viewer);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setDisplayShowHomeEnabled(true);
         viewPager=(ViewPager)findViewById(R.id.view_pager_id);
        pageIndicator=(PageIndicatorView)findViewById(R.id.pageIndicatorView);
        images = getIntent().getExtras().getStringArrayList("Images");
        String med_image = getIntent().getStringExtra("Im").toString();
        try {
            // The count is set and the selection reset to the first page before the pager is
            // linked, so the indicator starts on dot 0.
            pageIndicator.setCount(images.size());
            pageIndicator.setSelection(0);
            pageIndicator.setViewPager(viewPager);
            final ImagePagerAdapter detailViwAdapter = new ImagePagerAdapter(FullViewImageViewer.this, images);
            viewPager.setAdapter(detailViwAdapter);
            // Keeps every page loaded off screen. With 5 images, up to 5 pages on each side of the
            // current one stay alive, so swiping back never reloads an image.
            viewPager.setOffscreenPageLimit(images.size());
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context,"Error Activity"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
