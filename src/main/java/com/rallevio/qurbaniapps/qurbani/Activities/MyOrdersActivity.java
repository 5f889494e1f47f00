/*
 * Tabbed screen for the user's orders: a ViewPager fed by TabsPagerAdapter with three titled
 * pages, kept in step with a TabLayout in both directions. An "action-is_farms" boolean from the
 * launching intent, false when absent, is passed to the adapter and also exposed through
 * isFarmsAction. The toolbar's up arrow behaves like the back button.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.TabsPagerAdapter;

public class MyOrdersActivity extends AppCompatActivity {

    private String tabTitles[];

    TabLayout tabLayout;

    ViewPager viewPager;

    private boolean farmsAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        // Three titles, matching the page count of 3 passed to the adapter below; the two must
        // stay equal.
        tabTitles = new String[]{getResources().getString(R.string.sadqa_aqiqa),getResources().getString(R.string.feed_orders),getResources().getString(R.string.ijtamai_qurbani)};

        // Read before the adapter is built, because the adapter receives the flag when it is
        // constructed.
        farmsAction = getIntent().getBooleanExtra("action-is_farms",false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Clears the action bar title so only the up arrow shows.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabsPagerAdapter adapter = new TabsPagerAdapter(this,getSupportFragmentManager(), 3,tabTitles,farmsAction);
        viewPager.setAdapter(adapter);
        // Swiping pages updates the selected tab, and the tab listener below moves the pager when
        // a tab is tapped; both links are needed for the two to stay in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the intent flag read in onCreate, or false if that extra was absent.
     */
    public boolean isFarmsAction() {
        return farmsAction;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
