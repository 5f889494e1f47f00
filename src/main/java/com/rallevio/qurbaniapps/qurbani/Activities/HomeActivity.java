/*
 * Builds the app's home screen: a navigation drawer on the start side, a second drawer on the end
 * side that the search bar toggles, a banner pager, and several horizontal lists that scroll
 * themselves every four seconds. onCreate wires the views, starts the Room-backed ViewModel
 * observers, three scroll timers and two self-reposting Handler runnables, and fetches one page of
 * animal posts into the shared posts list; onDestroy cancels those timers and handlers. Tile
 * clicks go through onClick, which either opens a screen at once or fills PostsActivity extras and
 * adds a post-type extra in a shared tail. onResume fills the drawer header from SessionManager
 * and registers a local notification receiver that onPause unregisters, while onRestart refills
 * the farms list that the sell dialog uses.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.BannerPagerAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.FeaturedVideosAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.PostAdapter3;
import com.rallevio.qurbaniapps.qurbani.adapters.VideosAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.app.ServiceCatalog;
import com.rallevio.qurbaniapps.qurbani.fragments.CategoryDialogFragment;
import com.rallevio.qurbaniapps.qurbani.fragments.NotificationBottomSheet;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.FeatureVideosModel;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.room.FeatureViewModel;
import com.rallevio.qurbaniapps.qurbani.room.FilteredPostDetailViewModelFactory;
import com.rallevio.qurbaniapps.qurbani.room.PostDetailViewModel;
import com.rallevio.qurbaniapps.qurbani.room.PostDetailViewModelFactory;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.ConfirmDialog;
import com.rallevio.qurbaniapps.qurbani.utils.ElasticInterpolator;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Opens the full informational-videos list; its click listener is set near the end of
     * onCreate.
     */
    Button viewMoreVeterinaryButton;
    private Button applyFilterButton;
    /**
     * Every one of these tiles gets this activity as its click listener in onCreate, so onClick
     * decides by view id what each one opens.
     */
    private LinearLayout cowLayout, goatLayout, sheepLayout,sadqaAqiqaLayout,
            officialStockLayout, newArrivalsLayout, featuredPostsLayout, ijtmaiLayout,
            allFarmsLayout, discussionLayout, yVideosLayout, animalFeedLayout;
    private ViewPager bannerPager;
    private MenuItem godModeItem;
    /**
     * Farms handed to the category dialog when the sell button is tapped; onRestart clears and
     * refills this same list object in place rather than replacing it.
     */
    private ArrayList<Farm> farms;
    private ProgressBar navProgressBar;
    /**
     * Action view of the god-mode drawer item, set up only for the admin phone number; its checked
     * state is written to SessionManager.
     */
    private CompoundButton godModeSwitch;
    private ImageView navProfileImage,notificationBadge;
    private TextView navPhoneNumber, navUserName;
    private AppDatabase appDatabase;
    private ApiClient apiClient;
    private Button addVideoButton;
    private TextView sellButton;
    private DatabaseReference firebaseDatabase;
    private RecyclerView featuredRecycler, veterinaryRecycler;
    /**
     * Adapter over titleList for the featured-videos strip; built in onCreate before loadVideos
     * hands it to AppControler.
     */
    private VideosAdapter titleAdapter;

    private ArrayList<String> titleList;

    private ArrayList<FeatureVideosModel> featureVideos;


    private AdView adView;
    private RecyclerView featuredVideosRecycler;
    /**
     * Data list of the informational-veterinary adapter; loadAnimalPosts builds the adapter with
     * it, then appends network results to it and calls notifyDataSetChanged.
     */
    private List<PostDetail> posts;
    private AutoCompleteTextView cityFilter;
    private DrawerLayout drawerLayout;
    private EditText searchEditText;
    private RangeSeekBar rangeSeekBar;
    private TextView resetFilterText;
    private Spinner weightSpinner;
    /**
     * The list scrolling timers and the reposting handlers, stopped when the screen is destroyed.
     */
    private Timer timer, timer2, timer3;
    private Handler animationHandler, bannerHandler;

    /**
     * Filter values sent to SearchbarActivity; the string "no" marks a filter as unset, and
     * onCreate sets four of them to "no" before any filter UI is used.
     */
    private String searchFilter, typeFilter, rangeFilter, weightFilter, cityFilterValue, filterApplied;
    /**
     * Page sent to the posts parser; nothing in this class changes it, so loadAnimalPosts always
     * takes its first-page branch.
     */
    private int pageNumber = 1;

    private RelativeLayout featureCompleteLayout;
    /**
     * Room-backed view model whose paged list is submitted to postsAdapter as each new page list
     * arrives.
     */
    private FeatureViewModel featureViewModel;
    private PostAdapter3 postsAdapter;
    private PostDetailViewModel postsViewModel;
    private ImageView drawerToggleImage;
    private CoordinatorLayout mainContainer;
    /**
     * Inflates the toolbar menu; returning true makes it show.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.partsmenusearch, menu);
        return true;
    }

    /**
     * Shows the notification badge when a broadcast carries noti_on set to true; a false or
     * missing extra leaves the badge as it is, so nothing here hides it again. Registered for the
     * is_noti_on action in onResume and unregistered in onPause.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isOn = intent.getBooleanExtra("noti_on", false);
            if(isOn){
                notificationBadge.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Factory for featureViewModel, built with fixed query arguments in onCreate.
     */
    private FilteredPostDetailViewModelFactory postQueryFactory;
    /**
     * Factory for postsViewModel, whose list fills the featured posts strip.
     */
    private PostDetailViewModelFactory featuredQueryFactory;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.myabout_item) {
            try {
                Intent aboutintent = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(aboutintent);
            } catch (Exception e) {
                Toast.makeText(HomeActivity.this, "Error here", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the featured-video list, the title list and titleAdapter to AppControler;
     * titleAdapter must already exist, so onCreate calls this only after building it.
     */
    private void loadVideos() {
        AppControler.getInstance().loadFeaturedVideoUrls(featureVideos,titleList,titleAdapter);
    }
    /**
     * Sets up the horizontal informational-veterinary list over the shared posts list, starts its
     * auto-scroll timer, then posts a request for category IV, page 1, for the current user.
     * posts, apiClient and veterinaryRecycler must be created before this runs, which onCreate
     * does before calling it.
     */
    private void loadAnimalPosts(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        veterinaryRecycler.setLayoutManager(layoutManager);
        final FeaturedVideosAdapter adapter = new FeaturedVideosAdapter(getApplicationContext(),posts);
        veterinaryRecycler.setAdapter(adapter);
        // Runs at once and then every 4000 ms on the Timer's own thread, so the scroll is posted
        // to the UI thread. With 6 items: last fully visible 3 scrolls to 4; last fully visible 5
        // jumps back to 0. When nothing is fully visible the position is -1, below count - 1 for a
        // non-empty list, so it scrolls to position 0.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1) {
                        layoutManager.smoothScrollToPosition(featuredRecycler, new RecyclerView.State(), layoutManager.findLastCompletelyVisibleItemPosition() + 1);
                    } else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {

                        layoutManager.smoothScrollToPosition(veterinaryRecycler, new RecyclerView.State(), 0);
                    }
                });
            }
        }, 0, 4000);
        // Request body: the session user id, the fixed category IV and page "1" as a string.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SessionManager.getInstance(this).getId());
        map.put("category", "IV");
        map.put("page", "1");

        apiClient.postRequestWithParams(map, "https://backend.example/v1/posts/getspecificanimal_2", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getApplicationContext(), error);

            }

            @Override
            public void onSuccess(String response) {
                // The endpoint's literal "-1" means a server error shown as a long toast; "[]"
                // means no posts, and the list is left untouched.
                if (response.equals("-1")) {
                    Toast.makeText(HomeActivity.this, getResources().getText(R.string.server_error), Toast.LENGTH_LONG).show();
                } else if (response.equals("[]")) {
                    // no posts returned

                } else {
                    List<PostDetail> new_posts = new ArrayList<>();

                    // The parse result replaces the empty list created just above; pageNumber is
                    // passed along with the other arguments as they stand.
                    new_posts = JsonResponseParser.parseFeedPostsAndCache(response, getApplicationContext(),
                            0, false, pageNumber);
                    // First page: everything is appended in one call; later pages are appended one
                    // by one. Neither path removes entries already in posts.
                    if (pageNumber == 1) {
                        posts.addAll(new_posts);
                        if(getApplicationContext() == null) return;
                    } else {

                        for (int j = 0; j < new_posts.size(); j++) {
                            PostDetail post = new_posts.get(j);
                            posts.add(post);
                        }
                    }
                    // Required because posts was changed in place, and the adapter was built with
                    // this list.
                    adapter.notifyDataSetChanged();

                }


            }

        });
    }

    /**
     * Loads the user's picture into the drawer header with Glide. When getFbLogin is "Y" the
     * stored image value is used as the URL itself; otherwise it is appended to a fixed image base
     * address. In both cases each "+" in the stored value is replaced by "%252B". A grey
     * placeholder shows while loading and another icon on error, and any exception while building
     * the request shows a toast.
     */
    private void loadProfileImage() {
        try {
            String imgURL;
            if (SessionManager.getInstance(getApplicationContext()).getFbLogin().equals("Y")) {
                imgURL = SessionManager.getInstance(getApplicationContext()).getImgUri().replace("+", "%252B");
            } else {
                imgURL = "https://s3.amazonaws.com/example-images/" + SessionManager.getInstance(getApplicationContext()).getImgUri().replace("+", "%252B");

            }

            RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(imgURL)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_grey_profile)
                            .error(R.drawable.ic_user_new));
            // then assign listener of glide request after it.
            requestBuilder.listener(new RequestListener<Drawable>() {
                // Returning false from both callbacks lets Glide go on to put the error drawable
                // or the loaded image into navProfileImage itself; these callbacks only hide the
                // header spinner.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    navProgressBar.setVisibility(View.GONE);

                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable resource, Object model, final Target<Drawable> target, final DataSource dataSource, boolean isFirstResource) {

                    navProgressBar.setVisibility(View.GONE);

                    return false;
                }
            });
            // The listener is attached to the builder before into(), which starts the request, so
            // neither outcome is missed.
            requestBuilder.into(navProfileImage);
        } catch (Exception e) {
            Toast.makeText(this, "Error in Loading Image!", Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        if (id == R.id.my_liked) {
            intent = new Intent(this, LivePostActivity.class);
            intent.putExtra("likeorcomment", "Like");

        } else if (id == R.id.my_comments) {
            intent = new Intent(this, LivePostActivity.class);
            intent.putExtra("likeorcomment", "Comment");
        } else if (id == R.id.services) {
            intent = new Intent(this, OurServicesActivity.class);

        } else if (id == R.id.nav_regstr_frm) {
            intent = new Intent(this, RegisterFarmActivity.class);
            intent.putExtra("isEdit", false);
        } else if (id == R.id.nav_farm) {
            intent = new Intent(this, MyFarmsActivity.class);
            intent.putExtra("action-is_farms", true);
        } else if (id == R.id.navigation_my_post) {
            intent = new Intent(this, LivePostActivity.class);
            intent.putExtra("likeorcomment", "MyPost");

        } else if (id == R.id.navigation_my_videos) {
            intent = new Intent(this, AddInformativeVideoAndFeatureVideos.class);
        } else if (id == R.id.navigation_my_orders) {
            intent = new Intent(this, MyOrdersActivity.class);
            intent.putExtra("action-is_farms", false);
        } else if (id == R.id.navigation_post_animal_feed) {
            // Started here rather than in the tail so the custom left-to-right transition runs
            // right after startActivity.
            intent = new Intent(this, PostAnimalFeed.class);
            intent.putExtra("action-is_farms", false);
            this.startActivity(intent);
            g.a.transition.ActivityTransition.overrideTransition(this, "left-to-right");
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
            return true;
        } else if (id == R.id.navigation_sadqa) {
            intent = new Intent(this, MyOrdersActivity.class);
            intent.putExtra("action-is_farms", false);
        } else if (id == R.id.feedback) {
            new ConfirmDialog(this).show();
        } else if (id == R.id.setting_nav) {
            intent = new Intent(getApplicationContext(), SettingActivity.class);
        } else if (id == R.id.Discussionforum) {

            intent = new Intent(getApplicationContext(), QueryActivity.class);
        } else if (id == R.id.my_cart) {

            intent = new Intent(getApplicationContext(), CartActivity.class);
        } else if (id == R.id.informative_videos) {
            intent = new Intent(getApplicationContext(), AddInformativeVideoAndFeatureVideos.class);
        } else if (id == R.id.cancelled_orders) {
            intent = new Intent(getApplicationContext(), CancelledOrdersActivity.class);
        } else if (id == R.id.call_history_nav) {
            intent = new Intent(getApplicationContext(), CallsHistoryActivity.class);
        } else if (id == R.id.signin_up_nav) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else if (id == R.id.my_profile_nav) {
            intent = new Intent(getApplicationContext(), ProfileActivity.class);
        } else if (id == R.id.god_mode_nav) {

        } else if (id == R.id.see_sugestions_nav) {

        } else if (id == R.id.logout_nav) {
            // Signs out of Facebook, marks the session logged out, then clears the whole "session"
            // preferences file; commit writes synchronously, so the cleared state is stored before
            // MainActivity starts. finish removes this screen so back does not return to it.
            LoginManager.getInstance().logOut();
            SessionManager.getInstance(getApplicationContext()).setLoginStatus(false);
            SharedPreferences preferences = getSharedPreferences("session", 0);
            preferences.edit().clear().commit();

            intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
            return true;
        } else if (id == R.id.ch_lng) {

            // Toggles between two languages: "ur" becomes "en", and any other value, including
            // "en", becomes "ur". This instance is finished and the tail starts a new
            // HomeActivity, so the whole screen is built again under the new setting.
            String CurrentLanguage = SessionManager.getInstance(getApplicationContext()).getLanguage();
            if (CurrentLanguage.equals("ur")) {
                SessionManager.getInstance(getApplicationContext()).setLanguage("en");
            } else {
                SessionManager.getInstance(getApplicationContext()).setLanguage("ur");
            }

            finish();
            intent = new Intent(getApplicationContext(), HomeActivity.class);
        }

        // Null for items that only show a dialog or do nothing.
        if (intent != null) {
            startActivity(intent);
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Opens this app's store page through the market scheme first and, when no app handles that,
     * through the web store address; any other failure is printed and ignored.
     */
    public void openPlayStore() {
        try {
            String appPackageName = getPackageName(); // get current app package
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Default type; every branch that reaches the tail overwrites it, for example the cow tile
        // sends "Cow" and the featured tile "Featured".
        String postType = "Goat";
        Intent intent;
        if (v.getId() == R.id.featrue_button) {
            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "no");
            intent.putExtra("action-feature", true);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "Featured";
        } else if (v.getId() == R.id.cow_button) {
            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "Cow");
            intent.putExtra("action-feature", false);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "Cow";
        }
        else if (v.getId() == R.id.goat_button) {

            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "Goat");
            intent.putExtra("action-feature", false);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "Goat";
        }
        else if (v.getId() == R.id.sheep_button) {

            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "Sheep");
            intent.putExtra("action-feature", false);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "Sheep";
        }else if(v.getId() == R.id.layoutNotifications){
            FragmentManager ft = getSupportFragmentManager();
            NotificationBottomSheet notificationBottomSheet = new NotificationBottomSheet();
            notificationBottomSheet.show(ft,"Bottomsheet Fragment");
            return;

        }else if(v.getId() == R.id.layoutMessages){
            intent = new Intent(getApplicationContext(), ConversationActivity.class);
            startActivity(intent);
            return;

        }else if (v.getId() == R.id.featured_posts_ll){
            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "no");
            intent.putExtra("action-feature", true);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "Featured";
        }else if (v.getId() == R.id.officialstock_ll){
            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "no");
            intent.putExtra("action-feature", false);
            intent.putExtra("action-qurbani", true);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "Qurbani App Stock";    }
        else if (v.getId() == R.id.sadqa_aqiqa_ll){
            intent = new Intent(this, PostsActivity.class);
            intent.putExtra("action-posts-activity", "no");
            intent.putExtra("action-feature", false);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",true);
            postType = "Sadqa";       }
        else if (v.getId() == R.id.animal_feed_ll){
            intent = new Intent(this, AllAnimalFeeds.class);
            startActivity(intent);
            return;
        }

        else if (v.getId() == R.id.all_farms_ll){

            intent = new Intent(getApplicationContext(), AllFarmsActivity.class);
            startActivity(intent);
            return;
        }

        else if (v.getId() == R.id.y_videos_ll){

            intent = new Intent(getApplicationContext(), QueryActivity.class);
            startActivity(intent);
            return;
        }else if (v.getId() == R.id.viewAllvf_button){

            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "no");
            intent.putExtra("action-feature", false);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "FeaturedV";
        }
        else if (v.getId() == R.id.vfeatrue_button){

            // Create a builder object.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Asks for a video key and, on Add, writes it to Firebase under f_utube_v at a newly
            // generated push id, in a child named key. The text is written as typed, so an empty
            // entry is stored too. The button is made visible in onCreate only for the admin phone
            // number.
            builder.setTitle("Title");
            final EditText keyInput = new EditText(this);
            keyInput.setHint("Enter youtube video key...");
            builder.setView(keyInput);

            // Set up the buttons
            builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String key = keyInput.getText().toString();
                    ToastUtil.showToast(getApplicationContext(),key);
                    // post to firebase here..
                    firebaseDatabase.child("f_utube_v").child(firebaseDatabase.push().getKey())
                            .child("key").setValue(key);

                }
            });
            // Cancel closes the dialog without writing anything.
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // Show the dialog
            builder.show();

            return;
        }else if (v.getId() == R.id.ijtmai_ll){
            intent = new Intent(getApplicationContext(), IjtmaeActivity.class);
            startActivity(intent);
            return;
        }else if (v.getId() == R.id.new_Arrivals){
            intent = new Intent(getApplicationContext(), PostsActivity.class);
            intent.putExtra("action-posts-activity", "no");
            intent.putExtra("action-feature", false);
            intent.putExtra("action-qurbani", false);
            intent.putExtra("action-sadqa-aqiqa",false);
            postType = "New Arrivals";
        }

        else {
            // Ids without a branch here, such as the discussion tile, stop without starting
            // anything.
            return;
        }
        // Shared tail for every list branch; intent is always assigned when this is reached, since
        // every other path has returned.
        intent.putExtra("action-post-type", postType);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // setStatusBarColor exists only from API 21; translucent status is cleared and system
            // bar backgrounds enabled so the color takes effect.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
            setContentView(R.layout.activity_home);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            LinearLayout Search_tv = (LinearLayout) findViewById(R.id.Search_tv);
            viewMoreVeterinaryButton = (Button) findViewById(R.id.view_more_btn_veterinary);
            posts = new ArrayList<>();
            toolbar.setTitle("");

            setSupportActionBar(toolbar);
            // "no" marks each filter unset; SearchbarActivity receives these values as they stand.
            searchFilter = "no";
            rangeFilter = "no";
            weightFilter = "no";
            cityFilterValue = "no";
            final RecyclerView veterinaryrecyclerview1 = (RecyclerView) findViewById(R.id.informative_veterinary_recycler_view);
            final RecyclerView breedingrecyclerview1 = (RecyclerView) findViewById(R.id.informative_breeding_recycler_view);
            final RecyclerView meatRecyclerview = (RecyclerView) findViewById(R.id.informative_meat_recycler_view);
            final RecyclerView milkrecyclerview = (RecyclerView) findViewById(R.id.informative_milk_recycler_view);
            final String userPhoneNo = SessionManager.getInstance(getApplicationContext()).getPhoneno();
            final String userID = SessionManager.getInstance(getApplicationContext()).getId();
            final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
            appDatabase = AppDatabase.getInstance(getApplicationContext());
            apiClient = new ApiClient(getApplicationContext());
            new ArrayList<>();
            new ArrayList<>();

            farms = new ArrayList<>();
            titleList = new ArrayList<>();
            featureVideos = new ArrayList<>();
            new ConfirmDialog(this);
            firebaseDatabase = FirebaseDatabase.getInstance().getReference();
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext());


            veterinaryRecycler = (RecyclerView) findViewById(R.id.informative_veterinary_recycler_view);


            // Starts the ads SDK with a listener that does nothing on completion; the banner
            // request below is made right away without waiting for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            sellButton = findViewById(R.id.sell_button);
            // Signed-out users, whose id is "-1", get a toast and the sign-in screen; others get
            // the category dialog built on the shared farms list.
            sellButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!SessionManager.getInstance(HomeActivity.this).getId().equals("-1")) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        CategoryDialogFragment fragment = new CategoryDialogFragment(farms);
                        fragment.show(ft, "a");
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "Please SignIn first");
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    }
                }
            });




            // The sell button is first shown and animated after 1000 ms, then every 4000 ms,
            // because the runnable reposts itself; onDestroy removes it. Exceptions inside are
            // swallowed, and one thrown before the repost also ends the repeat.
            Animation sellBtnAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bonus);
            sellBtnAnim.setInterpolator(new ElasticInterpolator(0.2d, 30.0d));

            // create the runnable
            animationHandler = new Handler();
            Runnable run_yourRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        sellButton.setVisibility(View.VISIBLE);
                        sellButton.startAnimation(sellBtnAnim);
                        animationHandler.postDelayed(this, 4000);


                    } catch (Exception e) {

                    }
                }
            };
            animationHandler.postDelayed(run_yourRunnable, 1000);

            yVideosLayout = (LinearLayout) findViewById(R.id.y_videos_ll);
            discussionLayout = (LinearLayout) findViewById(R.id.discussion_ll);
            allFarmsLayout = (LinearLayout) findViewById(R.id.all_farms_ll);
            ijtmaiLayout = (LinearLayout) findViewById(R.id.ijtmai_ll);
            addVideoButton = (Button) findViewById(R.id.vfeatrue_button);
            featuredVideosRecycler = (RecyclerView) findViewById(R.id.vfeatured_recycler_view);
            officialStockLayout = (LinearLayout) findViewById(R.id.officialstock_ll);
            sadqaAqiqaLayout = (LinearLayout) findViewById(R.id.sadqa_aqiqa_ll);
            featuredPostsLayout = (LinearLayout) findViewById(R.id.featured_posts_ll);
            newArrivalsLayout = (LinearLayout) findViewById(R.id.new_Arrivals);
            animalFeedLayout = (LinearLayout) findViewById(R.id.animal_feed_ll);
            featureCompleteLayout = (RelativeLayout) findViewById(R.id.feature_complete_layout);
            mainContainer = (CoordinatorLayout) findViewById(R.id.main_container);

            LinearLayout content = (LinearLayout) findViewById(R.id.content_layout);

            featuredRecycler = (RecyclerView) findViewById(R.id.featured_recycler_view);
            veterinaryRecycler = (RecyclerView) findViewById(R.id.informative_veterinary_recycler_view);
            bannerPager = (ViewPager) findViewById(R.id.container);
            cowLayout = (LinearLayout) findViewById(R.id.cow_button);
            goatLayout = (LinearLayout) findViewById(R.id.goat_button);
            sheepLayout = (LinearLayout) findViewById(R.id.sheep_button);
            ImageView messages = findViewById(R.id.message_badge);

            notificationBadge =  findViewById(R.id.notification_badge);
            applyFilterButton = (Button) findViewById(R.id.apply_filter_button_m);
            cityFilter = (AutoCompleteTextView) findViewById(R.id.filter_post_m);

            weightSpinner = (Spinner) findViewById(R.id.range_spinner_m);
            rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar_m);
            resetFilterText = (TextView) findViewById(R.id.reset_filter_m);
            searchEditText = (EditText) findViewById(R.id.spinner_search_m);
            drawerToggleImage = (ImageView) findViewById(R.id.imageView2m);



            // featured videos
            postQueryFactory = new FilteredPostDetailViewModelFactory(appDatabase,
                    "no", false, true, false, false, false);
            // Each paged list this view model emits is submitted to the adapter created on the
            // next line.
            featureViewModel = ViewModelProviders.of(this, postQueryFactory).get(FeatureViewModel.class);
            postsAdapter = new PostAdapter3();
            featureViewModel.getPagedList().observe(this, postsAdapter::submitList);

            Collections.reverse(titleList);
            titleAdapter = new VideosAdapter(titleList, HomeActivity.this);
            // reverseLayout is true, so item 0 is placed at the far end of the strip and later
            // items follow toward the start.
            final LinearLayoutManager layoutManager2 = new LinearLayoutManager(HomeActivity.this, RecyclerView.HORIZONTAL, true);
            featuredVideosRecycler.setLayoutManager(layoutManager2);
            featuredVideosRecycler.setAdapter(titleAdapter);

          loadVideos();
            // Same scroll rule as the other strips: step one item forward every 4000 ms, back to 0
            // after the last, counted against titleAdapter.
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (layoutManager2.findLastCompletelyVisibleItemPosition() < titleAdapter.getItemCount() - 1) {
                            layoutManager2.smoothScrollToPosition(featuredVideosRecycler, new RecyclerView.State(), layoutManager2.findLastCompletelyVisibleItemPosition() + 1);
                        } else if (layoutManager2.findLastCompletelyVisibleItemPosition() == titleAdapter.getItemCount() - 1) {

                            layoutManager2.smoothScrollToPosition(featuredVideosRecycler, new RecyclerView.State(), 0);
                        }
                    });
                }
            }, 0, 4000);

            Log.d("Home", "onCreate: " + layoutManager2.findLastCompletelyVisibleItemPosition());

            featuredQueryFactory = new PostDetailViewModelFactory(appDatabase, "no", true, false, false, false);
            // The featured posts strip; its holder layout becomes visible once a non-empty list
            // arrives and stays visible afterwards, since nothing here hides it again.
            postsViewModel = ViewModelProviders.of(this, featuredQueryFactory).get(PostDetailViewModel.class);
            postsAdapter = new PostAdapter3();
            postsViewModel.getPagedList().observe(this, new Observer<androidx.paging.PagedList<PostDetail>>() {
                @Override
                public void onChanged(androidx.paging.PagedList<PostDetail> postDetails) {
                    if(postDetails.size() != 0)
                        featureCompleteLayout.setVisibility(View.VISIBLE);
                    postsAdapter.submitList(postDetails);
                }
            });
            final LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this, RecyclerView.HORIZONTAL, false);
            featuredRecycler.setLayoutManager(layoutManager);
            featuredRecycler.setAdapter(postsAdapter);

            // Scrolls the featured posts strip with the same rule, counted against postsAdapter;
            // with 4 items, last fully visible 3 jumps back to 0.
            timer3 = new Timer();
            timer3.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() < postsAdapter.getItemCount() - 1) {
                            layoutManager.smoothScrollToPosition(featuredRecycler, new RecyclerView.State(), layoutManager.findLastCompletelyVisibleItemPosition() + 1);
                        } else if (layoutManager.findLastCompletelyVisibleItemPosition() == postsAdapter.getItemCount() - 1) {

                            layoutManager.smoothScrollToPosition(featuredRecycler, new RecyclerView.State(), 0);
                        }
                    });
                }
            }, 0, 4000);



            // All these tiles share onClick, which tells them apart by view id.
            cowLayout.setOnClickListener(this);
            goatLayout.setOnClickListener(this);
            sheepLayout.setOnClickListener(this);
            officialStockLayout.setOnClickListener(this);
            sadqaAqiqaLayout.setOnClickListener(this);
            featuredPostsLayout.setOnClickListener(this);
            ijtmaiLayout.setOnClickListener(this);
            allFarmsLayout.setOnClickListener(this);
            discussionLayout.setOnClickListener(this);
            yVideosLayout.setOnClickListener(this);
            newArrivalsLayout.setOnClickListener(this);

            applyFilterButton.setOnClickListener(this);
            animalFeedLayout.setOnClickListener(this);


            // banner
            BannerPagerAdapter adapter1 = new BannerPagerAdapter(getApplicationContext(), ServiceCatalog.getInstance().getServices());
            bannerPager.setAdapter(adapter1);
            PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
            pageIndicatorView.setCount(3); // specify total count of indicators
            pageIndicatorView.setViewPager(bannerPager);

            // Hands AppControler the notification badge view, a newly built SwipeRefreshLayout
            // that is not placed in this layout, and fixed filter arguments.
            AppControler.getInstance().loadFilteredPosts("no",true,true,true,1,null,new SwipeRefreshLayout(this),"no"
            ,"no","no","no","n", notificationBadge);


            featuredRecycler.setNestedScrollingEnabled(false);
            veterinaryRecycler.setNestedScrollingEnabled(false);
            bannerPager.setCurrentItem(0);
            // Every 10000 ms the banner flips between pages 0 and 1; on any other page it stays
            // put, but the runnable still reposts itself. onDestroy removes it.
            bannerHandler = new Handler();
            bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (bannerPager.getCurrentItem() == 0) {
                            bannerPager.setCurrentItem(1);
                        } else if (bannerPager.getCurrentItem() == 1) {
                            bannerPager.setCurrentItem(0);
                        }
                        bannerHandler.postDelayed(this, 10000);
                    } catch (Exception e) {

                    }
                }
            }, 10000);


            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to
            // match whether the drawer is open.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);


            DrawerLayout drawer2 = (DrawerLayout) findViewById(R.id.drawer_layout);
            // While the drawer slides, the main content shifts by slideOffset times the drawer
            // width: rightward for "en", leftward for any other language. Example: offset 0.5 on a
            // 600 px drawer moves it 300 px, or -300 px.
            ActionBarDrawerToggle toggle2 = new ActionBarDrawerToggle(
                    this, drawer2, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerSlide(View drawerView,
                              float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                        if (SessionManager.getInstance(getApplicationContext()).getLanguage().equals("en")) {
                            mainContainer.setTranslationX(slideOffset * drawerView.getWidth());
                        }else
                        mainContainer.setTranslationX(-slideOffset * drawerView.getWidth());

                }
            };

            drawer2.addDrawerListener(toggle2);
            toggle2.syncState();
            NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view);
            navigationView2.setNavigationItemSelectedListener(this);


            DrawerLayout drawer3 = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle3 = new ActionBarDrawerToggle(
                    this, drawer2, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawer2.addDrawerListener(toggle2);
            toggle2.syncState();
            // The second navigation view also reports its selections to onNavigationItemSelected.
            NavigationView navigationView3 = (NavigationView) findViewById(R.id.nav_view2);
            navigationView3.setNavigationItemSelectedListener(this);


            DrawerLayout drawer4 = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Same slide behaviour as toggle2: the main container follows the drawer by offset
            // times width, its sign chosen by the session language.
            ActionBarDrawerToggle toggle4 = new ActionBarDrawerToggle(
                    this, drawer4, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerSlide(View drawerView,
                              float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    if (SessionManager.getInstance(getApplicationContext()).getLanguage().equals("en")) {
                        mainContainer.setTranslationX(slideOffset * drawerView.getWidth());
                    }else
                        mainContainer.setTranslationX(-slideOffset * drawerView.getWidth());
                }
            };

            drawer3.addDrawerListener(toggle4);
            toggle4.syncState();
            NavigationView navigationView4 = (NavigationView) findViewById(R.id.nav_view2);
            navigationView4.setNavigationItemSelectedListener(this);


            // The search bar opens the end drawer, or closes it if it is already open.
            Search_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(Gravity.END)) {
                        drawer.closeDrawer(Gravity.END);
                    } else {
                        drawer.openDrawer(Gravity.END);
                    }
                }
            });


            // A fixed phone number picks the admin drawer menu, shows the add-video button and
            // wires the god-mode switch, whose checked state is saved in SessionManager and
            // mirrored on the menu item. Other users, and any exception in this block, get the
            // normal menu.
            try {
                if (userPhoneNo.equals("03001112233")) {

                    addVideoButton.setVisibility(View.VISIBLE);
                    navigationView.inflateMenu(R.menu.activity_main_drawer_for_admin);
                    godModeItem = navigationView.getMenu().findItem(R.id.god_mode_nav);
                    godModeSwitch = (CompoundButton) androidx.core.view.MenuItemCompat.getActionView(godModeItem);
                    godModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            SessionManager.getInstance(getApplicationContext()).setChecked(b);
                            godModeItem.setChecked(b);
                        }
                    });
                } else {
                    addVideoButton.setVisibility(View.GONE);
                    navigationView.inflateMenu(R.menu.activity_main_drawer);
                }
            } catch (Exception e) {
                navigationView.inflateMenu(R.menu.activity_main_drawer);
            }
            // Looked up again after inflation for both branches; findItem returns null when the
            // inflated menu has no god-mode item.
            godModeItem = navigationView.getMenu().findItem(R.id.god_mode_nav);


            // Get Nav Header Views

            View navHeaderMain = navigationView.getHeaderView(0);
            // Header views that onResume fills from the session and that loadProfileImage updates.
            navProgressBar = (ProgressBar) navHeaderMain.findViewById(R.id.progress_nav);
            navProfileImage = (ImageView) navHeaderMain.findViewById(R.id.nav_profile_imageView);
            navUserName = (TextView) navHeaderMain.findViewById(R.id.nav_user_name);
            navPhoneNumber = (TextView) navHeaderMain.findViewById(R.id.nav_phone_number);


            // Signed-in users see logout instead of sign-in. Signed-out users also lose profile,
            // orders, posts, feed posting, likes, comments and farm items, and the header spinner
            // is hidden here because onResume loads no image for them.
            if (SessionManager.getInstance(getApplicationContext()).isLoginStatus()) {
                navigationView.getMenu().findItem(R.id.signin_up_nav).setVisible(false);
                navigationView.getMenu().findItem(R.id.logout_nav).setVisible(true);

            } else {
                navigationView.getMenu().findItem(R.id.signin_up_nav).setVisible(true);
                navigationView.getMenu().findItem(R.id.logout_nav).setVisible(false);

                navigationView.getMenu().findItem(R.id.my_profile_nav).setVisible(false);

                navigationView.getMenu().findItem(R.id.navigation_my_orders).setVisible(false);
                navigationView.getMenu().findItem(R.id.navigation_my_post).setVisible(false);
                navigationView.getMenu().findItem(R.id.navigation_post_animal_feed).setVisible(false);
                navigationView.getMenu().findItem(R.id.my_liked).setVisible(false);
                navigationView.getMenu().findItem(R.id.my_comments).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_regstr_frm).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_farm).setVisible(false);
                navProgressBar.setVisibility(View.GONE);

            }
            // The informative-videos item is shown only for the admin phone number.
            if (SessionManager.getInstance(this).getPhoneno().equals("03001112233")) {
                navigationView.getMenu().findItem(R.id.informative_videos).setVisible(true);
            }
            // Called only now, after posts, apiClient and veterinaryRecycler have been created
            // above.
            loadAnimalPosts();
            viewMoreVeterinaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), AllInformationalVideos.class);
                    startActivity(intent);
                    g.a.transition.ActivityTransition.overrideTransition(HomeActivity.this, "left-to-right");
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // City names from resources feed the filter's autocomplete dropdown.
        String[] cities = getResources().getStringArray(R.array.cities_name);
        ArrayAdapter<String> cityNames = new ArrayAdapter<String>
                (getApplicationContext(), android.R.layout.simple_dropdown_item_1line,
                        cities);
        cityFilter.setAdapter(cityNames);


        // Index 0 is the prompt, which the apply handler detects by comparing text; the ranges
        // after it are in kilograms.
        final ArrayList<String> weightRange = new ArrayList<String>();
        weightRange.add(getResources().getString(R.string.select_weight));
        weightRange.add("0 - 40 kg");
        weightRange.add("40 - 80 kg");
        weightRange.add("80 - 160 kg");
        weightRange.add("160 - 200 kg");
        weightRange.add("200 - 300 kg");
        weightRange.add("300 - 500 kg");
        weightRange.add("500 - 700 kg");
        weightRange.add("700 - 1000 kg");
        weightRange.add("1000 - 1300 kg");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                (getApplicationContext(), android.R.layout.simple_list_item_activated_1, weightRange) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(getResources().getColor(R.color.darkDivider));
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner view gets a left padding of 5 pixels, keeps its other
                // padding, and greys the prompt when it is selected.
                View mView = super.getView(position, convertView, parent);
                int paddingLeft = 5;
                mView.setPadding(paddingLeft, mView.getPaddingTop(), mView.getPaddingRight(), mView.getPaddingBottom());
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(getResources().getColor(R.color.divider));

                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        weightSpinner.setAdapter(spinnerArrayAdapter);
        // Stores the chosen range as "min - max", e.g. 10 and 50 give "10 - 50", and shows it in a
        // toast; until the bar moves, rangeFilter stays "no".
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {

                rangeFilter = String.valueOf(rangeSeekBar.getSelectedMinValue()) + " - " + String.valueOf(rangeSeekBar.getSelectedMaxValue());
                Toast.makeText(HomeActivity.this, "main and max :" + rangeFilter, Toast.LENGTH_SHORT).show();

            }
        });
        // Puts every filter back to "no" and clears the range bar, the weight spinner and the city
        // field without starting a search.
        resetFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeFilter = "no";
                searchFilter = "no";
                rangeFilter = "no";
                weightFilter = "no";
                cityFilterValue = "no";
                rangeSeekBar.resetSelectedValues();
                weightSpinner.setSelection(0);
                cityFilter.setText("");
            }
        });
        // Closes both drawers at once.
        drawerToggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
            }
        });
        // Only non-empty inputs replace the "no" markers, so a blank search sends "no". For
        // weight, the text before "kg" is kept: "40 - 80 kg" becomes "40 - 80 " with its trailing
        // space. This listener replaces the one set to this activity above, so onClick never sees
        // this button.
        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterApplied = "yes";
                if (!searchEditText.getText().toString().isEmpty()) {
                    searchFilter = searchEditText.getText().toString();
                }
                if (!cityFilter.getText().toString().isEmpty()) {
                    cityFilterValue = cityFilter.getText().toString();
                }
                if (!weightSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.select_weight))) {
                    String selectedWeight = weightSpinner.getSelectedItem().toString().split("kg")[0];
                    weightFilter = selectedWeight;
                }
                Intent searchIntent = new Intent(HomeActivity.this, SearchbarActivity.class);
                searchIntent.putExtra("action-search-bar", true);
                searchIntent.putExtra("searchfield", searchFilter);
                searchIntent.putExtra("cityfield", cityFilterValue);
                searchIntent.putExtra("weightfield", weightFilter);
                searchIntent.putExtra("rangeFiled", rangeFilter);
                // The values are already in the intent, so the reset below does not affect this
                // search; it clears every filter and widget so the next search starts empty.
                startActivity(searchIntent);
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
                typeFilter = "no";
                searchFilter = "no";
                rangeFilter = "no";
                weightFilter = "no";
                cityFilterValue = "no";
                rangeSeekBar.resetSelectedValues();
                weightSpinner.setSelection(0);
                cityFilter.setText("");

            }
        });


    }
    @Override
    protected void onDestroy() {
        for (Timer t : new Timer[]{timer, timer2, timer3}) {
            if (t != null) t.cancel();
        }
        for (Handler h : new Handler[]{animationHandler, bannerHandler}) {
            if (h != null) h.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the badge receiver listens only while the
        // screen is in the foreground.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Clears and refills farms in place each time the screen comes back from being stopped, so
        // a sell dialog opened later uses the refilled list.
        super.onRestart();
        farms.clear();
        AppControler.getInstance().fillUserFarms(farms);
    }

    @Override
    protected void onResume() {

        try {
            final String name = SessionManager.getInstance(getApplicationContext()).getNickname();
            final String phno = SessionManager.getInstance(getApplicationContext()).getPhoneno();
            final String id = SessionManager.getInstance(getApplicationContext()).getId();
            if (id.equals("-1")) { // not logged in
                navProfileImage.setImageResource(R.drawable.bakra_logo);
                navUserName.setText("Demo Company");
                navPhoneNumber.setText("");
            } else {
                navUserName.setText(name);
                navPhoneNumber.setText(phno);
                loadProfileImage();
            }
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("is_noti_on"));

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        super.onResume();

    }


}
