/*
 * Shows the list of farms and hands fetching and rendering to AppControler.loadAllFarms, passing
 * this screen's list, progress bar, empty-state text and refresh layout. A right-side drawer holds
 * a city filter whose input autocompletes from the cities_name string array. Applying the filter
 * stores the lowercased text in searchQuery and reloads, so every later load, including a swipe
 * refresh, reuses that query. The drawer is locked closed, so the card view's toggle is the only
 * way to open it. The price-range widgets and filter panels are hidden when the screen is created.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.databinding.ActivityAllFarmsBinding;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class AllFarmsActivity extends AppCompatActivity {

    private SwipeRefreshLayout refreshLayout;
    private Button applyFilterButton;
    private RecyclerView farmsRecyclerView;
    private ProgressBar loadingBar;
    private TextView emptyStateText,rangeMinLabel,rangeMaxLabel,rangeValueLabel,priceRangeText,resetFilterButton;
    private AutoCompleteTextView cityFilterInput;
    private LinearLayout filterPanel,filterContent;
    private RangeSeekBar priceRangeBar;
    private ImageView filterIconView;
    /**
     * Starts empty, so the first load sends an empty query; only the apply button changes it.
     */
    private String searchQuery = "";
    ActivityAllFarmsBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllFarmsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Locked closed, the drawer cannot be opened by a swipe gesture, but openDrawer calls
        // still work, so the card view toggle below is the way in.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        applyFilterButton = (Button) findViewById(R.id.apply_filter_button);
        filterIconView = (ImageView)findViewById(R.id.imageView2);
        cityFilterInput = (AutoCompleteTextView) findViewById(R.id.filter_post);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_l);
        // A pull-to-refresh reloads with the last applied searchQuery, not with text typed in the
        // city field but not yet applied.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFarms();
            }
        });
        farmsRecyclerView = (RecyclerView) findViewById(R.id.al_farm_r_v);
        loadingBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyStateText = (TextView) findViewById(R.id.no_data_textview);
        filterPanel = (LinearLayout) findViewById(R.id.tab_layout1);
        filterContent = (LinearLayout)findViewById(R.id.linearLayout);
        rangeMinLabel = (TextView) findViewById(R.id.textView7);
        rangeMaxLabel = (TextView) findViewById(R.id.textView8);
        rangeValueLabel = (TextView) findViewById(R.id.textView9);
        priceRangeBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);
        priceRangeText = (TextView) findViewById(R.id.priceR_tv);
        resetFilterButton = (TextView) findViewById(R.id.reset_filter);
        // The price bar, its labels and both filter panels start hidden, and nothing in this class
        // shows them again, so only the city field is usable in the drawer.
        filterPanel.setVisibility(View.GONE);
        rangeMinLabel.setVisibility(View.GONE);
        filterContent.setVisibility(View.GONE);
        rangeMaxLabel.setVisibility(View.GONE);
        rangeValueLabel.setVisibility(View.GONE);
        priceRangeBar.setVisibility(View.GONE);
        priceRangeText.setVisibility(View.GONE);
        String[] cities = getResources().getStringArray(R.array.cities_name);
        // Suggestions come from the cities_name string array, shown one line per entry as the user
        // types.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(this.getApplicationContext(), android.R.layout.simple_dropdown_item_1line, cities);
        cityFilterInput.setAdapter(autoCompleteAdapter);

        // Load All Farms
        loadFarms();

        // The filter icon closes every open drawer rather than toggling it.
        filterIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                binding.drawerLayout.closeDrawers();
            }
        });
        binding.cardView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // Closes the right drawer if it is open and opens it otherwise; any exception,
                    // such as no drawer being found on that side, is printed instead of crashing.
                    if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        binding.drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else {
                        binding.drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });




        // Apply Filter
        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed city is lowercased before loading; for example "Lahore" is sent as
                // "lahore", and an empty field gives an empty query.
                searchQuery = cityFilterInput.getText().toString().toLowerCase();
                loadFarms();
                binding.drawerLayout.closeDrawers();

            }
        });

        // Reset Filter
        resetFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text: searchQuery and the shown list keep the last applied
                // filter until apply is pressed again.
                cityFilterInput.setText("");
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }


    // Load All Farms
    public void loadFarms(){
        // Loading, list binding, progress and empty-state handling all happen in AppControler;
        // this method only supplies the views and the current query.
        AppControler.getInstance().loadAllFarms(AllFarmsActivity.this, farmsRecyclerView, loadingBar,emptyStateText,refreshLayout, searchQuery);
    }
}
