/*
 * Shows one category of posts, chosen by intent extras, as a paged grid or list, or, for the
 * "FeaturedV" type, a grid of featured video keys read live from Firebase. Posts reach the screen
 * through a view model built over the local database, whose PagedList is submitted to the adapter.
 * Page requests go through AppControler, which reports an int status to onLoadResult. The fields
 * pageNumber, loading and loadCount are shared by the restart paths, the scroll listener, the
 * PagedList observer and onLoadResult, and together they decide when the next page may be
 * requested and whether errors appear full-screen or as a snackbar. Filter choices from the
 * right-hand drawer are kept as strings, where "no" means unset.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.SnackbarUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.PostAdapter2;
import com.rallevio.qurbaniapps.qurbani.adapters.VideosAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.callback.IntCallback;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;
import com.rallevio.qurbaniapps.qurbani.room.FeatureViewModel;
import com.rallevio.qurbaniapps.qurbani.room.FilteredPostDetailViewModelFactory;
import com.rallevio.qurbaniapps.qurbani.utils.GridSpacingItemDecoration;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeAnimation;

import java.util.ArrayList;
import java.util.List;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Implements IntCallback so that onCreate can pass the activity itself as the load callback.
 * Implements OnRefreshListener so that a swipe calls onRefresh.
 */
public class PostsActivity extends BaseActivity implements IntCallback, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Rebuilt by the Firebase listener in LoadFeaturedVideos and given to the VideosAdapter's
     * constructor, which is why each change to it is followed by an adapter notify.
     */
    private ArrayList<String> featuredKeys;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    List<PostDetail> posts;
    private PostAdapter2 postsAdapter;
    private VideosAdapter featuredAdapter;
    private LinearLayout progressLayout;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView errorImage;
    private TextView errorMessage;
    private LinearLayout emptyLayout;
    private CardView viewButton;
    private CardView filterButton;
    private Button reloadButton;
    private TextView titleText;
    private ImageView progressGoatImage;
    /**
     * 2 means the two-column grid and 1 means the single-column list; the view button switches
     * between them and the scroll listener reads it to pick the matching layout manager.
     */
    private int layoutMode;
    private boolean featureFilter;
    private boolean qurbaniFilter;
    private boolean sadqaAqiqaFilter;
    private boolean farmFilter;
    /**
     * The server page to request. Each restart path resets it to 1, and the scroll listener sets
     * it to one past the page counter of the last shown post.
     */
    private int pageNumber;
    /**
     * Acts as a gate for pagination. The scroll listener only requests a page while it is true and
     * clears it before each request. Only a result of 1 in onLoadResult sets it again, so after a
     * failed or empty load no further page is requested until a later load succeeds.
     */
    private boolean loading = true;
    /**
     * Counts PagedList emissions since the last restart: 0 before the first one, 1 after it, and 2
     * after any later one. onLoadResult uses it to choose between the full-screen empty layout and
     * a snackbar.
     */
    private int loadCount;
    // drawer layout
    private DrawerLayout drawerLayout;
    private Button applyFilterButton;
    private TextView resetFilterButton;
    private ImageView closeFilterImage;
    private AutoCompleteTextView filterInput;
    private Spinner rangeSpinner;
    //Range price
    private RangeSeekBar rangeSeekBar;
    //Sold And Not Sold
    private TextView soldText;
    private TextView notSoldText;

    private LinearLayout tabLayout;
    private AppDatabase database;
    private DatabaseReference databaseRef;
    private ValueEventListener featuredListener;

    /**
     * Read from the "action-posts-activity" extra and passed unchanged to the DAO calls, the
     * server loaders and the view model factory.
     */
    private String postsActivityAction;
    private String postType;
    /**
     * "no" means unset, "n" is set by the not-sold tab and "s" by the sold tab. Nothing in this
     * class sets it back to "no" except the reset button.
     */
    private String soldFilter;
    private String priceFilter;
    private String weightFilter;
    private String searchText;
    /**
     * Set to "yes" in onCreate and again on apply, and passed as-is to loadFilteredPosts.
     */
    private String filterEnabled;
    private Farm farm;

    private FeatureViewModel viewModel;
    private FilteredPostDetailViewModelFactory viewModelFactory;

    /**
     * Rebuilds featuredKeys from the "key" child of every entry under "f_utube_v" and notifies the
     * videos adapter after each one. A cancelled read is ignored, so the list simply stays as it
     * was.
     */
    private void LoadFeaturedVideos() {
        // The listener is kept in a field so that onDestroy can detach it from the same
        // "f_utube_v" node.
        featuredListener = databaseRef.child("f_utube_v").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the list instead of adding to it, so
                // a node with no data leaves the grid empty.
                featuredKeys.clear();
                featuredAdapter.notifyDataSetChanged();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                        String key = snapshot.child("key").getValue(String.class);
                        featuredKeys.add(key);
                        featuredAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Restarts paging from page 1. loadCount goes back to 0, so the next PagedList emission counts
     * as a first load, and loading goes false, so scrolling cannot request a page until this load
     * reports 1. onRefresh and restartLoading repeat this same sequence.
     */
    private void reloadPosts() {
        pageNumber = 1;
        loadCount = 0;
        loading = false;
        // Exactly one DAO call runs, picked by the first true flag in this order: qurbani,
        // feature, sadqa/aqiqa, farm. If none is true, updatePostFlags gets all of them. The work
        // is queued on the disk executor, so the server request below is sent without waiting for
        // it.
        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (qurbaniFilter) {
                    database.postDetailDao().deleteSold(qurbaniFilter);
                } else if (featureFilter) {
                    database.postDetailDao().updateFeatured(featureFilter);
                } else if (sadqaAqiqaFilter) {
                    database.postDetailDao().deleteNonSadqa(sadqaAqiqaFilter);
                } else if (farmFilter) {
                    database.postDetailDao().updateQurbani(farmFilter);
                } else {
                    database.postDetailDao().updatePostFlags(postsActivityAction, featureFilter, qurbaniFilter, sadqaAqiqaFilter, farmFilter);
                }
            }
        });

        // When offline, no request is sent and the no-internet image and message take the place of
        // the list.
        if (AppControler.isOffline()) {
            emptyLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            errorImage.setImageResource(R.drawable.ic_no_internet);
            errorMessage.setText(getResources().getString(R.string.check_your_internet));
        } else {
            // The farm loader never receives the "no" sentinel: an unset search becomes the empty
            // string, and any other text is passed through.
            if (postType.equals("Farm")) {
                String searchValue = "";
                if (!searchText.equals("no")) {
                    searchValue = searchText;
                }
                AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber,this::onLoadResult, swipeRefresh);
            } else {
                AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, this::onLoadResult, swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);

            }

            // A start caused by an upload jumps back to the top of the list, where the newest load
            // begins.
            if (PostsActivity.this.getIntent().getBooleanExtra("action-uploading", false)) {
                recyclerView.scrollToPosition(0);
            }
        }

    }


    /**
     * Called by the swipe gesture. It performs the same restart as reloadPosts.
     */
    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadCount = 0;
        loading = false;
        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (qurbaniFilter) {
                    database.postDetailDao().deleteSold(qurbaniFilter);
                } else if (featureFilter) {
                    database.postDetailDao().updateFeatured(featureFilter);
                } else if (sadqaAqiqaFilter) {
                    database.postDetailDao().deleteNonSadqa(sadqaAqiqaFilter);
                } else if (farmFilter) {
                    database.postDetailDao().updateQurbani(farmFilter);
                } else {
                    database.postDetailDao().updatePostFlags(postsActivityAction, featureFilter, qurbaniFilter, sadqaAqiqaFilter, farmFilter);
                }
            }
        });

        if (AppControler.isOffline()) {
            emptyLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            errorImage.setImageResource(R.drawable.ic_no_internet);
            errorMessage.setText(getResources().getString(R.string.check_your_internet));
            // No request is sent on the offline branch, so the spinner the swipe started is
            // stopped here; the online branch hands swipeRefresh to the loader instead.
            swipeRefresh.setRefreshing(false);
        } else {
            if (postType.equals("Farm")) {
                String searchValue = "";
                if (!searchText.equals("no")) {
                    searchValue = searchText;
                }
                AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber, this::onLoadResult, swipeRefresh);
            } else {
                AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, this::onLoadResult, swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);
            }

            if (PostsActivity.this.getIntent().getBooleanExtra("action-uploading", false)) {
                recyclerView.scrollToPosition(0);
            }
        }

    }

    @Override
    public void onLoadResult(int result) {

        if (1 == result) {

            progressLayout.setVisibility(View.GONE);
            loading = true;
        } else if (result == 0 && (loadCount <= 1)) {
            progressLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.ic_no_post);
            errorMessage.setText(getResources().getString(R.string.no_post_available));
        } else if (-1 == result && loadCount <= 1) {
            progressLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.ic_server_error);
            errorMessage.setText(getResources().getString(R.string.server_error));
        } else if (-2 == result && loadCount <= 1) {
            progressLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.ic_no_post);
            errorMessage.setText(getResources().getString(R.string.no_post_available));
        } else if (result == 0 && loadCount != 1) {
            progressLayout.setVisibility(View.GONE);
            SnackbarUtil.showLongSnackbar(drawerLayout, getResources().getString(R.string.no_more_posts));
        } else if (-1 == result && loadCount != 1) {
            progressLayout.setVisibility(View.GONE);
            SnackbarUtil.showLongSnackbar(drawerLayout, getResources().getString(R.string.server_error));
        } else if (-2 == result && loadCount != 1) {
            progressLayout.setVisibility(View.GONE);
            SnackbarUtil.showLongSnackbar(drawerLayout, getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        posts.clear();
    }

    /**
     * Reads the intent extras, sets up the views and filter drawer, starts the first load, and
     * subscribes the adapter to the view model's PagedList. The order matters: postType, farm and
     * the filter flags must be set before the first load and before the view model factory reads
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts3);
        // Any exception during setup is shown as a toast and printed, instead of escaping
        // onCreate.
        try {
            FirebaseAnalytics.getInstance(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            databaseRef = FirebaseDatabase.getInstance().getReference();
            featuredKeys = new ArrayList<>();
            featuredKeys = new ArrayList<>();
            posts = new ArrayList<>();
            // Starts in grid mode on page 1 with every drawer filter unset ("no").
            layoutMode = 2;
            pageNumber = 1;
            loadCount = 0;
            soldFilter = "no";
            priceFilter = "no";
            weightFilter = "no";
            searchText = "no";
            filterEnabled = "yes";
            // If "action-post-type" is missing, the postType.equals calls below throw, and the
            // catch at the end of the try block handles it.
            postsActivityAction = getIntent().getStringExtra("action-posts-activity");
            postType = getIntent().getStringExtra("action-post-type");
            featureFilter = getIntent().getBooleanExtra("action-feature", false);
            qurbaniFilter = getIntent().getBooleanExtra("action-qurbani", false);
            sadqaAqiqaFilter = getIntent().getBooleanExtra("action-sadqa-aqiqa", false);
            database = AppDatabase.getInstance(getApplicationContext());
            linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            // The grid has two columns, which is why view type 4 in the span lookup takes 2 and
            // fills a whole row.
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            String[] cities = getResources().getStringArray(R.array.cities_name);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, cities);

            progressLayout = findViewById(R.id.lyt_progress);
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            viewButton = (CardView) findViewById(R.id.view_button);
            filterButton = (CardView) findViewById(R.id.filter_button);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Locked closed, so swipe gestures cannot open the drawer; the filter button opens and
            // closes it from code.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            applyFilterButton = (Button) findViewById(R.id.apply_filter_button);
            filterInput = (AutoCompleteTextView) findViewById(R.id.filter_post);
            rangeSpinner = (Spinner) findViewById(R.id.range_spinner);
            rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);
            resetFilterButton = (TextView) findViewById(R.id.reset_filter);
            closeFilterImage = (ImageView) findViewById(R.id.imageView2);
            //Error layout
            errorImage = findViewById(R.id.error_image);
            errorMessage = findViewById(R.id.error_message);
            emptyLayout = findViewById(R.id.emptyLayout);
            reloadButton = (Button) findViewById(R.id.reload_buttton);
            titleText = (TextView) findViewById(R.id.textView2);
            progressGoatImage = (ImageView) findViewById(R.id.progress_goat);
            notSoldText = (TextView) findViewById(R.id.not_Sold_txt);
            soldText = (TextView) findViewById(R.id.sold_txt);
            tabLayout = (LinearLayout) findViewById(R.id.tab_layout1);
            Glide.with(getApplicationContext()).load(R.raw.goat1).into(progressGoatImage);

            // Sets the toolbar title from postType. The "Farm" type also turns on farmFilter and
            // reads the Farm object whose name is used as the title and in every farm request.
            if (postType.equals("Cow")) {
                titleText.setText("Cattle");
            } else if (postType.equals("Goat")) {
                titleText.setText("Goats");
            } else if (postType.equals("Sadqa")) {
                titleText.setText(getResources().getString(R.string.sadqa_a_aqiqa));
            } else if (postType.equals("FeaturedV")) {
                titleText.setText(R.string.featured_v);
            } else if (postType.equals("New Arrivals")) {
                titleText.setText("New Arrivals");
            } else if (postType.equals("Farm")) {

                farmFilter = true;
                farm = (Farm) getIntent().getSerializableExtra("action-farm-activity");
                titleText.setText(farm.getName());
            }

            // An upload-triggered start reloads immediately, clearing the cached category. This
            // runs after the title block, so farmFilter and farm are already set at this point.
            if (PostsActivity.this.getIntent().getBooleanExtra("action-uploading", false)) {
                reloadPosts();
            }


            // For featured videos the grid shows VideosAdapter, and the layout and filter buttons
            // are hidden because both only apply to posts.
            if (postType.equals("FeaturedV")) {
                featuredAdapter = new VideosAdapter(featuredKeys, this);
                filterButton.setVisibility(View.GONE);
                viewButton.setVisibility(View.GONE);
            }

            // The two tabs act as one switch: each click highlights the tapped side, greys the
            // other, and records "n" or "s" in soldFilter. The value is only sent on the next
            // apply.
            notSoldText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    notSoldText.setBackgroundResource(R.drawable.btn_left_shape);
                    soldText.setBackgroundResource(R.drawable.btn_right_shape_white);
                    notSoldText.setTextColor(getResources().getColor(R.color.white));
                    soldText.setTextColor(getResources().getColor(R.color.text_discription_color));
                    soldFilter = "n";
                    tabLayout.setBackgroundResource(R.drawable.shape_with_stroke);

                }
            });
            soldText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notSoldText.setBackgroundResource(R.drawable.btn_left_shape_white);
                    soldText.setBackgroundResource(R.drawable.btn_right_shape);
                    notSoldText.setTextColor(getResources().getColor(R.color.text_discription_color));
                    soldText.setTextColor(getResources().getColor(R.color.white));
                    soldFilter = "s";
                    tabLayout.setBackgroundResource(R.drawable.shape_with_stroke);
                }
            });

            swipeRefresh.setOnRefreshListener(this);

            // First load. Featured videos come from the Firebase listener, farm posts from
            // loadFarmPosts, and every other type from loadFilteredPosts with the current, still
            // unset, filter strings.
            if (AppControler.isOffline()) {
                emptyLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                errorImage.setImageResource(R.drawable.ic_no_internet);
                errorMessage.setText(getResources().getString(R.string.check_your_internet));
            } else {
                if (postType.equals("FeaturedV")) {
                    LoadFeaturedVideos();
                } else if (postType.equals("Farm")) {
                    String searchValue = "";
                    if (!searchText.equals("no")) {
                        searchValue = searchText;
                    }
                    AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber, this::onLoadResult, swipeRefresh);
                } else {
                    // The activity is passed directly here because it implements IntCallback, so
                    // results arrive in onLoadResult just as they do through the lambdas used
                    // elsewhere.
                    AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, this, swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);
                }
            }

            // Built from the same flags the restart paths use to choose their DAO call, so the
            // posts on screen match the category being reloaded.
            viewModelFactory = new FilteredPostDetailViewModelFactory(database, postsActivityAction, featureFilter, qurbaniFilter, sadqaAqiqaFilter, farmFilter, false);
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeatureViewModel.class);
            if (!postType.equals("FeaturedV")) {
                postsAdapter = new PostAdapter2(layoutMode, this, sadqaAqiqaFilter);
            }
            if (!postType.equals("FeaturedV")) {
                // Only post types observe the PagedList; the featured grid is fed by the Firebase
                // listener instead.
                viewModel.getPosts().observe(this, new Observer<PagedList<PostDetail>>() {
                    @Override
                    public void onChanged(PagedList<PostDetail> postDetails) {
                        // On the first emission after a restart, the empty layout is hidden only
                        // if posts arrived, so an empty first page keeps any message onLoadResult
                        // has shown. loadCount then becomes 1.
                        if (loadCount == 0) {
                            if (postDetails.size() != 0) {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            progressLayout.setVisibility(View.GONE);
                            postsAdapter.submitList(postDetails);

                            loadCount++;
                        } else {
                            // Any later emission pins loadCount at 2 and always hides the empty
                            // layout, because the list already has content from an earlier page.
                            loadCount = 2;
                            emptyLayout.setVisibility(View.GONE);
                            postsAdapter.submitList(postDetails);

                        }

                    }
                });

                // Reads view types from whichever adapter is currently in the postsAdapter field,
                // so it stays correct after the view button swaps adapters.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (postsAdapter.getItemViewType(position)) {
                            case 4:
                                return 2;
                            default:
                                return 1;
                        }
                    }
                });
            }
            // Added once for the starting grid mode; switching to the list removes every
            // decoration and switching back adds a single new one, so spacing never stacks.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.item_offset), true, 0));
            recyclerView.setLayoutManager(gridLayoutManager);
            if (postType.equals("FeaturedV")) {
                recyclerView.setAdapter(featuredAdapter);
            } else {
                recyclerView.setAdapter(postsAdapter);
            }

            filterInput.setAdapter(adapter);
            //Weight Filter
            ArrayList<String> weight_list = new ArrayList<>();
            weight_list.add(getResources().getString(R.string.select_weight));
            weight_list.add("0 - 40 kg");
            weight_list.add("40 - 80 kg");
            weight_list.add("80 - 120 kg");
            weight_list.add("120 - 160 kg");
            weight_list.add("160 - 200 kg");

            // Backs the weight spinner. Position 0 is a "select weight" prompt, and the other
            // entries have the form "low - high kg".
            ArrayAdapter<String> weightAdapter = new ArrayAdapter<String>(
                    getApplicationContext(), android.R.layout.simple_list_item_activated_1,
                    weight_list) {
                @Override
                public boolean isEnabled(int position) {
                    // The prompt at position 0 cannot be picked from the dropdown, although it
                    // stays selected until the user chooses a range.
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(getResources().getColor(R.color.darkDivider));
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Sets the left padding of the closed spinner's view to 5 pixels and keeps the
                    // other three paddings.
                    view.setPadding(5, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(getResources().getColor(R.color.divider));
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }
            };
            rangeSpinner.setAdapter(weightAdapter);
            // Switches between grid and list. Each switch builds a new PostAdapter2 for the new
            // layoutMode, subscribes it to the same PagedList, and installs it with the matching
            // layout manager.
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (layoutMode == 2) {
                        // Removes the decoration at index 0 until none are left; the null check
                        // stops the loop if the RecyclerView returns no decoration at that index.
                        while (recyclerView.getItemDecorationCount() > 0) {
                            RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(0);
                            if (itemDecoration != null) {
                                recyclerView.removeItemDecoration(itemDecoration);
                            } else {
                                break;
                            }
                        }
                        layoutMode = 1;
                        postsAdapter = new PostAdapter2(layoutMode, getApplicationContext(),sadqaAqiqaFilter);

                        // The method reference binds to the adapter just created, so the new
                        // adapter gets its own submissions from the view model's existing
                        // PagedList.
                        viewModel.getPosts().observe(PostsActivity.this, PostsActivity.this.postsAdapter::submitList);

                        recyclerView.setLayoutManager(linearLayoutManager);
                    } else {

                        layoutMode = 2;
                        postsAdapter = new PostAdapter2(layoutMode, getApplicationContext(),sadqaAqiqaFilter);

                        viewModel.getPosts().observe(PostsActivity.this, PostsActivity.this.postsAdapter::submitList);
                        // Returning to the grid adds back the spacing decoration that the list
                        // branch removed.
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.item_offset), true, 0));
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                    recyclerView.setAdapter(postsAdapter);
                }
            });

            // Returns every drawer filter to the "no" sentinel and clears the matching widgets.
            // Nothing is reloaded until apply is pressed.
            resetFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soldFilter = "no";
                    priceFilter = "no";
                    weightFilter = "no";
                    searchText = "no";
                    rangeSeekBar.resetSelectedValues();
                    rangeSpinner.setSelection(0);
                    filterInput.setText("");
                }
            });

            closeFilterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.closeDrawers();
                }
            });
            // Opens the drawer on the right if it is closed and closes it if it is open; failures
            // are printed, not thrown.
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        } else {
                            drawerLayout.openDrawer(Gravity.RIGHT);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Reads the drawer into the filter fields, restarts paging from page 1, requests the
            // first filtered page, and closes the drawer. The sold and price values were already
            // stored by their own listeners.
            applyFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterEnabled = "yes";
                    // An empty box leaves searchText as it was, so a search applied earlier stays
                    // in force until the reset button sets it back to "no".
                    if (!filterInput.getText().toString().isEmpty()) {
                        searchText = filterInput.getText().toString();
                    }
                    // The prompt keeps the previous weight. Otherwise the text before "kg" is
                    // kept: for "40 - 80 kg", split gives ["40 - 80 "], so weightFilter becomes
                    // "40 - 80 " with its trailing space.
                    if (!rangeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.select_weight))) {
                        String[] parts = rangeSpinner.getSelectedItem().toString().split("kg");
                        weightFilter = parts[0];
                    }
                    pageNumber = 1;
                    loadCount = 0;
                    loading = false;
                    // Unlike the flag-based restarts, apply and reload both call deleteByUserId
                    // with postsActivityAction, queued on the disk executor.
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.postDetailDao().deleteByUserId(postsActivityAction);
                        }
                    });
                    if (AppControler.isOffline()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        errorImage.setImageResource(R.drawable.ic_no_internet);
                        errorMessage.setText(getResources().getString(R.string.check_your_internet));
                    } else {
                        progressLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        if (postType.equals("Farm")) {
                            String searchValue = "";
                            if (!searchText.equals("no")) {
                                searchValue = searchText;
                            }
                            AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber, (r) -> onLoadResult(r), swipeRefresh);
                        } else {
                            AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, (r) -> onLoadResult(r), swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);
                        }

                    }

                    drawerLayout.closeDrawers();
                }
            });
            // Offered on the empty layout. It repeats apply's restart with the current filters but
            // leaves the filter fields unchanged.
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageNumber = 1;
                    loadCount = 0;
                    loading = false;
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.postDetailDao().deleteByUserId(postsActivityAction);
                        }
                    });
                    if (AppControler.isOffline()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        errorImage.setImageResource(R.drawable.ic_no_internet);
                        errorMessage.setText(getResources().getString(R.string.check_your_internet));
                    } else {
                        progressLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        if (postType.equals("Farm")) {
                            String searchValue = "";
                            if (!searchText.equals("no")) {
                                searchValue = searchText;
                            }
                            AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber, (r) -> onLoadResult(r), swipeRefresh);
                        } else {
                            AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, (r) -> onLoadResult(r), swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);
                        }
                    }
                }
            });

            // Kept as "min - max" from the bar's selected values, for example "20 - 80", and sent
            // only on the next apply or load.
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                    priceFilter = String.valueOf(rangeSeekBar.getSelectedMinValue()) + " - " + String.valueOf(rangeSeekBar.getSelectedMaxValue());

                }
            });

            /**
             *  On pagination
             */
            if (!postType.equals("FeaturedV")) {
                // Loads the next page when the final item becomes visible. Featured videos are
                // excluded because their list is not paged from the server.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {


                            int totalItemCount = postsAdapter.getItemCount();
                            if (layoutMode == 2) {
                                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                                // All three conditions must hold: the last visible position is the
                                // last item (for 10 items, position 9), the gate is open, and the
                                // list is not empty.
                                if ((lastVisibleItemPosition == totalItemCount - 1) && loading && totalItemCount > 0) {
                                    // The next page comes from the data, not from a counter: if
                                    // the last post has page counter 3, page 4 is requested.
                                    PostDetail detail = postsAdapter.getCurrentList().get(postsAdapter.getItemCount() - 1);
                                    pageNumber = detail.getPageCounter();
                                    pageNumber++;
                                    // Closes the gate at once, so further scroll events during the
                                    // request cannot send the same page again; onLoadResult
                                    // reopens it on a result of 1.
                                    loading = false;
                                    if (postType.equals("Farm")) {
                                        String searchValue = "";
                                        if (!searchText.equals("no")) {
                                            searchValue = searchText;
                                        }
                                        AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber,(r) -> onLoadResult(r), swipeRefresh);
                                        LikeAnimation.show(PostsActivity.this);
                                        // The farm branch hides the like animation after 500 ms.
                                        // The filtered branch below waits 5000 ms. The list-mode
                                        // branch further down shows no animation.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                LikeAnimation.hide();
                                            }
                                        }, 500);
                                    } else {
                                        LikeAnimation.show(PostsActivity.this);
                                        AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, (r) -> onLoadResult(r), swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);

                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                LikeAnimation.hide();
                                            }
                                        }, 5000);
                                    }
                                    progressLayout.setVisibility(View.VISIBLE);

                                }
                            } else {

                                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                                if ((lastVisibleItemPosition == totalItemCount - 1) && loading && totalItemCount > 0) {
                                    PostDetail detail = postsAdapter.getCurrentList().get(postsAdapter.getItemCount() - 1);
                                    pageNumber = detail.getPageCounter();
                                    pageNumber++;
                                    loading = false;
                                    if (postType.equals("Farm")) {
                                        String searchValue = "";
                                        if (!searchText.equals("no")) {
                                            searchValue = searchText;
                                        }
                                        AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber,(r) -> onLoadResult(r), swipeRefresh);
                                    } else {
                                        AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, (r) -> onLoadResult(r), swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);
                                    }
                                    progressLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e){
                            // Errors while checking scroll position are shown as a toast so that
                            // scrolling continues.
                            Toast.makeText(PostsActivity.this, e.toString() + "", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                });
            }
        }catch (Exception e){
            // Setup errors are shown as a toast and printed.
            Toast.makeText(PostsActivity.this, ""+e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // Runs outside the try block, after the observers are registered, and sets the view
        // model's query LiveData to the empty string.
        viewModel.query.setValue("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the toolbar shows only the up arrow enabled in
        // onCreate.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item ends the activity; with no menu inflated, that is the up arrow.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        posts.clear();
    }

    @Override
    protected void onDestroy() {
        // Detaches the featured-video listener, so Firebase updates stop reaching featuredKeys and
        // the adapter once the activity is gone. The null check covers post types that never
        // attached one.
        if (featuredListener != null) {
            databaseRef.child("f_utube_v").removeEventListener(featuredListener);
        }
        super.onDestroy();
    }


    /**
     * Public entry point for the same restart as reloadPosts: paging state reset, the flag-chosen
     * DAO call queued, then page 1 requested unless offline.
     */
    public void restartLoading() {
        pageNumber = 1;
        loadCount = 0;
        loading = false;
        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (qurbaniFilter) {
                    database.postDetailDao().deleteSold(qurbaniFilter);
                } else if (featureFilter) {
                    database.postDetailDao().updateFeatured(featureFilter);
                } else if (sadqaAqiqaFilter) {
                    database.postDetailDao().deleteNonSadqa(sadqaAqiqaFilter);
                } else if (farmFilter) {
                    database.postDetailDao().updateQurbani(farmFilter);
                } else {
                    database.postDetailDao().updatePostFlags(postsActivityAction, featureFilter, qurbaniFilter, sadqaAqiqaFilter, farmFilter);
                }
            }
        });
        if (AppControler.isOffline()) {
            emptyLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            errorImage.setImageResource(R.drawable.ic_no_internet);
            errorMessage.setText(getResources().getString(R.string.check_your_internet));
        } else {
            if (postType.equals("Farm")) {
                String searchValue = "";
                if (!searchText.equals("no")) {
                    searchValue = searchText;
                }
                AppControler.getInstance().loadFarmPosts(farm.getName(), searchValue, pageNumber,(r) -> onLoadResult(r), swipeRefresh);
            } else {
                AppControler.getInstance().loadFilteredPosts(postsActivityAction, featureFilter, sadqaAqiqaFilter, qurbaniFilter, pageNumber, (r) -> onLoadResult(r), swipeRefresh, filterEnabled, searchText, weightFilter, priceFilter, soldFilter, null);

            }

            if (this.getIntent().getBooleanExtra("action-uploading", false)) {
                recyclerView.scrollToPosition(0);
            }
        }
    }


}
