/*
 * Serves as the app's process-wide service object: the platform creates it once, onCreate stores
 * it in a static field and builds the HTTP client and the S3 transfer helper, and screens then
 * pass in the views, lists and dialogs that results should land in. Most methods post form fields
 * to a backend endpoint, treat the body "-1" as a server failure and report through those views or
 * a toast. Uploads run in two steps: an S3 transfer starts, and a listener on its COMPLETED state
 * sends the create or edit request with the new key. Batch uploads share uploadTotal,
 * uploadedCount and uploadedFileNames across calls.
 */
package com.rallevio.qurbaniapps.qurbani.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.HomeActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.LivePostActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.PostsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SadqaAqiqaOrderActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.AnimalFeedAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.FarmListAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.FarmsAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.FeatureVideoAdminAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.SadqaOrderAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.SadqaOrderAdapter2;
import com.rallevio.qurbaniapps.qurbani.adapters.VideosAdapter;
import com.rallevio.qurbaniapps.qurbani.callback.IntCallback;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.model.AllAnimalFeedOrders;
import com.rallevio.qurbaniapps.qurbani.model.AnimalFeed;
import com.rallevio.qurbaniapps.qurbani.model.AnimalFeedOrderModel;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.FeatureVideosModel;
import com.rallevio.qurbaniapps.qurbani.model.FeedOrder;
import com.rallevio.qurbaniapps.qurbani.model.GetFeedOrderModel;
import com.rallevio.qurbaniapps.qurbani.model.Orders;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.model.SadqaVideo;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;
import com.rallevio.qurbaniapps.qurbani.utils.LoadingDialogHelper;
import com.rallevio.qurbaniapps.qurbani.utils.NotificationHelper;
import com.rallevio.qurbaniapps.qurbani.utils.ProgressNotification;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform creates the single instance before any activity, and onCreate keeps it in instance
 * so the static helpers and getInstance can reach it. Its methods are asynchronous: they return at
 * once and touch the passed views, lists, adapters and dialogs only when ApiClient or
 * TransferUtility calls back, so those objects are changed after the method has already returned.
 */
public class AppControler extends Application {

    /**
     * Built by initCredentials during onCreate from Cognito credentials; it has to exist before
     * the TransferUtility is created, because that helper wraps this client for all bucket
     * transfers.
     */
    private AmazonS3Client s3Client;
    /**
     * Starts every S3 upload and download in this class; each call returns a TransferObserver, and
     * most callers attach a TransferListener to it at once so that completion can trigger the next
     * step. uploadImage is the one caller that attaches none.
     */
    private TransferUtility transferUtility;
    /**
     * Set in onCreate and read by getInstance and getAppContext; before onCreate has run,
     * getInstance yields null and getAppContext throws a NullPointerException.
     */
    private static AppControler instance;
    private ApiClient apiClient;
    /**
     * Comma-joined S3 keys for the post being created or edited. The batch methods reset it and
     * add to it while starting uploads, and the listeners read the field, not their own copy, when
     * the last transfer completes, so all keys of the batch reach the backend together. Two
     * batches in flight at once share this one value.
     */
    String uploadedFileNames = "";
    /**
     * Scratch map reassigned to a fresh HashMap at the start of most request methods. Because the
     * map object itself is handed to ApiClient, a later reassignment of the field does not change
     * a request already sent.
     */
    private HashMap<String, String> requestParams;
    /**
     * Number of files the current batch actually sends to S3; uploadedCount starts at 1 and each
     * completed transfer compares and then increments it. With 3 uploads the completions see 1, 2
     * and 3, and only the one that sees 3 sends the post request.
     */
    private int uploadTotal = 0;
    private int uploadedCount = 1;
    /**
     * Survives between loadFeedOrders calls so a later admin page can append to feedOrders and
     * notify this same adapter instead of replacing it.
     */
    SadqaOrderAdapter feedOrderAdapter;
    /**
     * Last parsed feed-order list. Page 0, the non-admin path and the cancelled list replace it,
     * later admin pages append to it, and the single-order loaders overwrite it with their own
     * parse, so its content depends on which call ran last.
     */
    ArrayList<AllAnimalFeedOrders> feedOrders = new ArrayList<>();

    /**
     * Written only by isOffline as a side effect, recording whether the last active network it saw
     * was wifi or mobile.
     */
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;
    /**
     * Static so a dialog shown from one screen can be closed from anywhere; showLoadingDialog
     * overwrites the reference, so only the latest dialog can be closed through
     * dismissLoadingDialog.
     */
    static LoadingDialogHelper loadingDialog;

    /**
     * Static access to the application Context for code that has none at hand; it depends on
     * instance, which onCreate sets.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns the stored singleton; synchronized guards only this read, while the write happens
     * once in onCreate on the main thread before any activity starts.
     */
    public static synchronized AppControler getInstance() {
        return instance;
    }

    // Returns false only when connected over wifi or mobile data
    public static boolean isOffline() {
        // getActiveNetworkInfo gives null when no network is active, which skips the check below
        // and returns true.
        ConnectivityManager cm = (ConnectivityManager) getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null
                && activeNetwork.isConnected()) {
            // For example, an active ethernet link leaves both flags false, so the method still
            // reports offline.
            wifiConnected = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            if (wifiConnected || mobileConnected) {
                return false;
            }
        }
        return true;
    }

    public static void showLoadingDialog(Context context) {
        // Keeps the dialog in the static field so dismissLoadingDialog can close it later; a
        // second call before dismissal loses the reference to the first dialog.
        loadingDialog = LoadingDialogHelper.show(context, "", false, false, null);
    }

    public static void dismissLoadingDialog() {
        // Does nothing when no dialog was ever shown; the field is not cleared afterwards, so
        // another call just dismisses the same dialog again.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: initCredentials reads getAppContext, which dereferences this field.
        instance = this;
        apiClient = new ApiClient(this);
        initCredentials();
        // Needs the s3Client that initCredentials has just built, so it cannot run any earlier.
        transferUtility = new TransferUtility(s3Client, getApplicationContext());
        requestParams = new HashMap<>();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files are loadable by the time onCreate
        // builds the AWS and network objects.
        MultiDex.install(this);
    }

    public void initCredentials() {
        // The caching provider keeps temporary credentials obtained for the identity pool in the
        // US_EAST_2 region and hands them to the S3 client built next.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getAppContext().getApplicationContext(),
                "us-east-2:YOUR_IDENTITY_POOL_ID", // Identity pool ID
                Regions.US_EAST_2
        );
        initS3Client(credentialsProvider);
    }

    public void initS3Client(CognitoCachingCredentialsProvider cp) {
        // Replaces the field; a TransferUtility built earlier keeps the client object it was
        // given, so calling this again later does not change the transfers it runs.
        s3Client = new AmazonS3Client(cp);
        s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
        // Set the region of your S3 bucket
    }

    /**
     * Sends an admin edit of a sadqa order: video and message fields go empty, status becomes
     * order_delivered and adminVideo is sent as sadqa_aqiqa. On a reply other than "-1" both
     * passed labels are restyled; on "-1" they stay as they were and only a failure toast appears.
     */
    public void updateSadqaOrderStatus(String orderId, String status, String adminVideo, TextView orderStatus, TextView adminStatus) {
        requestParams = new HashMap<>();
        requestParams.put("sadqa_order_id", orderId);
        requestParams.put("order_video", "");
        requestParams.put("order_video_message", "");
        requestParams.put("order_message", "");
        requestParams.put("order_delivered", status);
        requestParams.put("sadqa_aqiqa", adminVideo);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/edit_sadqa_order_admin", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                String toastMsg = "";
                // The backend reports failure with the body "-1"; any other body counts as success
                // and is not parsed.
                if (res.equals("-1")) {
                    toastMsg = "Status change failed!";
                } else {
                    // status is compared as text: only the exact string "true" gives COMPLETED in
                    // the primary colour, so "True" or "1" lead to IN PROCESS in red.
                    if (status.equals("true")) {
                        orderStatus.setText("COMPLETED");
                        orderStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        adminStatus.setText("COMPLETED");
                        adminStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        orderStatus.setText("IN PROCESS");
                        orderStatus.setTextColor(getResources().getColor(R.color.red));
                        adminStatus.setText("IN PROCESS");
                        adminStatus.setTextColor(getResources().getColor(R.color.red));
                    }
                    toastMsg = "Status changed Successfully successfully!";
                }
                ToastUtil.showToast(getAppContext(), toastMsg);
            }
        });
    }

    /**
     * Fetches every farm, optionally keeps those in one city, and shows them in a three-column
     * grid whose adapter gets Context c. While loading only the progress bar is visible;
     * afterwards the list shows if anything is left, and the empty view shows on a network error,
     * a "-1" reply or an empty result.
     */
    public void loadAllFarms(Context c, RecyclerView recyclerView, ProgressBar mprogressBar, TextView emptyView, SwipeRefreshLayout mswipeRefreshLayout, String Country) {
        requestParams = new HashMap<>();

        // Hide list and empty view first so only the spinner shows until a callback decides which
        // one to reveal.
        recyclerView.setVisibility(View.GONE);
        mprogressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        apiClient.getRequest("https://app-backend.example/v1/users/get_all_farms", new StringCallback() {
            @Override
            public void onError(String error) {
                recyclerView.setVisibility(View.GONE);
                mprogressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // Stops the pull-to-refresh spinner when the load came from a swipe; the check
                // skips the call when the layout is not refreshing.
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showToast(getAppContext(), "Error: " + error);

            }

            @Override
            public void onSuccess(String res) {
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                if (res.equals("-1")) {
                    recyclerView.setVisibility(View.GONE);
                    mprogressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getAppContext(), "Farms not found!");
                } else {
                    ArrayList<Farm> FarmList = JsonResponseParser.parseFarms(res);
                    // Filtering applies only when Country is non-empty, and it must not be null
                    // since isEmpty is called on it. Example: Country "lahore" keeps a farm whose
                    // city is "Lahore" and drops one whose city is "Karachi".
                    if(!Country.isEmpty()){
                        // Removing through the Iterator avoids the ConcurrentModificationException
                        // that removing from the list inside a for-each loop would throw.
                        Iterator<Farm> iterator = FarmList.iterator();
                        while (iterator.hasNext()){
                            Farm farm = iterator.next();
                            if(!farm.getCity().equalsIgnoreCase(Country)){
                                iterator.remove();
                            }
                        }
                    }

                    // A new layout manager and adapter are set on each successful load, so a
                    // refresh rebuilds the grid rather than updating the previous adapter.
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                    recyclerView.setLayoutManager(layoutManager);
                    FarmListAdapter feedAdapter = new FarmListAdapter(c, FarmList);
                    recyclerView.setAdapter(feedAdapter);
                    if (FarmList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        mprogressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        mprogressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Requests one page of posts for a farm name and city and reports through callback: -2 for a
     * network error, -1 for the body "-1", 0 for the body "1", and 1 for anything else. The posts
     * are not returned; the reply is handed to parsePostsAndCacheVerbose together with the page
     * number.
     */
    public void loadFarmPosts(String farmName, String city, final int page, final IntCallback callback, SwipeRefreshLayout layout) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("farm_name", farmName);
            params.put("city", city);
            params.put("page", "" + page);
            apiClient.postRequestWithParams(params, "https://app-backend.example/v1/posts/all_farm_posts", new StringCallback() {
                @Override
                public void onError(String error) {
                    Log.d("sale_status_111", error);
                    if (layout.isRefreshing()) {
                        layout.setRefreshing(false);
                    }
                    if (callback != null) {
                        callback.onLoadResult(-2);
                    }
                }

                @Override
                public void onSuccess(String res) {
                    try {
                        if (layout.isRefreshing()) {
                            layout.setRefreshing(false);
                        }
                        // Only bodies other than "-1" and "1" are treated as post data and parsed.
                        if (res.equals("-1")) {
                            if (callback != null) {
                                callback.onLoadResult(-1);
                            }
                        } else if (res.equals("1")) {
                            if (callback != null) {
                                callback.onLoadResult(0);
                            }
                        } else {
                            // The callback fires before parsing, so a listener reacting to 1 runs
                            // before this page has been cached.
                            if (callback != null) {
                                callback.onLoadResult(1);
                            }
                            JsonResponseParser.parsePostsAndCacheVerbose(res, getAppContext(), 0, false, page);
                        }
                    } catch (Exception e) {
                        // Anything thrown while reacting to the reply is caught here and shown as
                        // a toast with the exception text, so a malformed reply ends in a message
                        // instead of an uncaught exception.
                        Toast.makeText(AppControler.this, "line 508" + e.toString(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or queuing the request and shows them the same way.
            Toast.makeText(this, "line 524" + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Lists every sadqa order in a vertical list with SadqaOrderAdapter2, following the same
     * visibility rules as loadAllFarms: spinner while loading, list when orders exist, empty view
     * on an error, on "-1" or on an empty parse.
     */
    public void loadSadqaOrders(RecyclerView recyclerView, ProgressBar mprogressBar, TextView emptyView, SwipeRefreshLayout mswipeRefreshLayout) {
        requestParams = new HashMap<>();

        recyclerView.setVisibility(View.GONE);
        mprogressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        apiClient.getRequest("https://app-backend.example//v1/posts/all_sadqa_orders", new StringCallback() {
            @Override
            public void onSuccess(String res) {
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                if (res.equals("-1")) {
                    recyclerView.setVisibility(View.GONE);
                    mprogressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getAppContext(), "Order is not placed!");
                } else {
                    // Parsed with parseOrders, while the per-user list further down uses
                    // parseOrderList.
                    ArrayList<Orders> orders = JsonResponseParser.parseOrders(res);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    SadqaOrderAdapter2 feedAdapter = new SadqaOrderAdapter2(orders, getAppContext());
                    recyclerView.setAdapter(feedAdapter);
                    if (orders.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        mprogressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        mprogressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String error) {
                recyclerView.setVisibility(View.GONE);
                mprogressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }
        });
    }

    /**
     * Deletes a featured video by id. Network errors produce nothing, and no local list is changed
     * here.
     */
    public void deleteFeaturedVideo(String id) {
        requestParams = new HashMap<>();
        requestParams.put("id", id);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/delete_informational_featured_videos", new StringCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String res) {
                // Any body except "-1" counts as deleted and toasts; "-1" shows nothing at all.
                if (!res.equals("-1")) {
                    Toast.makeText(getApplicationContext(), "success deleted", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Loads all animal feeds into a two-column grid with AnimalFeedAdapter. The empty view shows
     * on a network error, and with the text "No Feed available" on a "-1" reply or an empty
     * result.
     */
    public void loadAnimalFeeds(RecyclerView recyclerView, ProgressBar mprogressBar, TextView emptyView, SwipeRefreshLayout mswipeRefreshLayout) {
        recyclerView.setVisibility(View.GONE);
        mprogressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        apiClient.getRequest("https://app-backend.example/v1/animal_feeds/get_all_animal_feeds", new StringCallback() {
            @Override
            public void onError(String error) {
                recyclerView.setVisibility(View.GONE);
                mprogressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                // Starts empty so the size check below also covers the "-1" branch, which never
                // sets an adapter.
                ArrayList<AnimalFeed> feedList = new ArrayList<>();
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                if (res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "No Feeds");
                } else {
                    feedList = JsonResponseParser.parseAnimalFeeds(res);
                    GridLayoutManager layoutManager = new GridLayoutManager(
                            getApplicationContext(), 2);
                    recyclerView.setLayoutManager(layoutManager);
                    AnimalFeedAdapter feedAdapter = new AnimalFeedAdapter(getAppContext(), feedList);
                    recyclerView.setAdapter(feedAdapter);
                }
                if (feedList.size() > 0) {
                    if (mswipeRefreshLayout.isRefreshing()) {
                        mswipeRefreshLayout.setRefreshing(false);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    mprogressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    mprogressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("No Feed available");
                }
            }
        });
    }

    /**
     * Fetches one feed by id and fills its name and price from the first record. A bundled
     * drawable is chosen only for the names Toori, Sabza and Daal, matched ignoring case; any
     * other name leaves the image view as it was. Network errors are silent and an empty parse
     * changes nothing.
     */
    public void loadAnimalFeedDetails(String feedId, ImageView feedImage, TextView feedName, TextView feedPrice) {
        requestParams = new HashMap<>();
        requestParams.put("animal_feed_id", feedId);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/animal_feeds/get_animal_feeds", new StringCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    Toast.makeText(getAppContext(), "some error", Toast.LENGTH_SHORT).show();
                } else {
                    // The single-feed reply is parsed with the feed-order parser, and only its
                    // first element is used.
                    ArrayList<GetFeedOrderModel> feeds = JsonResponseParser.parseFeedOrders(res);
                    if (feeds.size() != 0) {
                        feedName.setText(feeds.get(0).getName());
                        feedPrice.setText(feeds.get(0).getPrice());
                        if (feeds.get(0).getName().equalsIgnoreCase("Toori")) {
                            feedImage.setImageDrawable(getAppContext().getResources().getDrawable(R.drawable.ic_toori));
                        }
                        if (feeds.get(0).getName().equalsIgnoreCase("Sabza")) {
                            feedImage.setImageDrawable(getAppContext().getResources().getDrawable(R.drawable.ic_sabza));
                        }
                        if (feeds.get(0).getName().equalsIgnoreCase("Daal")) {
                            feedImage.setImageDrawable(getAppContext().getResources().getDrawable(R.drawable.ic_daal));
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a featured video link with its category pair. The passed dialog is dismissed on any
     * reply, "-1" included, while a network error leaves it open because the error callback is
     * empty.
     */
    public void createFeaturedVideo(Dialog dialog, String featuredVideo, String subCategory, String category) {
        requestParams = new HashMap<>();
        requestParams.put("videoURL", featuredVideo);
        requestParams.put("sub_category", subCategory);
        requestParams.put("category", category);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/create_informational_featured_videos", new StringCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String res) {
                dialog.dismiss();
                if (!res.equals("-1")) {
                    Toast.makeText(getApplicationContext(), "Successfully uploaded!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests page 1 of the featured videos for a category pair and, for any non-empty body, sets
     * a linear layout and a new FeatureVideoAdminAdapter on the list; an empty body leaves the
     * list untouched, and network errors are silent.
     */
    public void loadFeaturedVideos(Context c, RecyclerView recyclerView, String category, String subCategory) {
        requestParams = new HashMap<>();
        requestParams.put("category", category);
        requestParams.put("sub_category", subCategory);
        requestParams.put("page", "1");
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/get_informational_featured_videos", new StringCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String res) {
                if (!res.isEmpty()) {
                    ArrayList<FeatureVideosModel> featureVideos = new ArrayList<>();
                    featureVideos.addAll(JsonResponseParser.parseFeatureVideos(res));
                    recyclerView.setLayoutManager(new LinearLayoutManager(c));
                    FeatureVideoAdminAdapter adapter = new FeatureVideoAdminAdapter(c, featureVideos);
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Fills the caller's lists in place for the "FV" category with an empty sub-category and page
     * 1: parsed models are appended to featureVideos, each model's URL to videoUrls, and the
     * caller's adapter is then notified.
     */
    public void loadFeaturedVideoUrls(ArrayList<FeatureVideosModel> featureVideos, ArrayList<String> videoUrls, VideosAdapter adapter) {

        HashMap<String, String> params = new HashMap<>();
        params.put("category", "FV");
        params.put("sub_category", "");
        params.put("page", "1");
        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/posts/get_informational_featured_videos", new StringCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String res) {
                if (!res.isEmpty()) {
                    featureVideos.addAll(JsonResponseParser.parseFeatureVideos(res));
                    // The loop walks the whole featureVideos list, not only the new entries, so
                    // videoUrls lines up index by index with featureVideos only when both lists
                    // start empty.
                    for (int i = 0; i < featureVideos.size(); i++) {
                        videoUrls.add(featureVideos.get(i).getVideoURL());
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }


    /**
     * Last step of adding a feed after its image upload: registers the feed under imagekey with
     * sold_status "true". The progress dialog is closed on every outcome, and the toast tells a
     * "-1" reply apart from success.
     */
    public void createAnimalFeed(Context context, ProgressDialog dialog, String name, String price, String quantity, String weightUnit, String imagekey) {
        requestParams = new HashMap<>();
        requestParams.put("imagekey", imagekey);
        requestParams.put("name", name);
        requestParams.put("price", price);
        requestParams.put("sold_status", "true");
        requestParams.put("quantity", quantity);
        requestParams.put("weight_unit", weightUnit);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/animal_feeds/create_animal_feed", new StringCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(getAppContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    dialog.dismiss();
                    Toast.makeText(getAppContext(), "Some Error", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(getAppContext(), "success", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts each cart entry as a separate JSON order. User id and nickname come from the session,
     * delivery_status and order_status are fixed to "pending" and delivery_time to "48 hours", and
     * the remaining fields are copied from each FeedOrder.
     */
    public void createFeedOrders(Context context, ArrayList<FeedOrder> orders, ProgressDialog dialog) {
        // A one-element array lets the anonymous callbacks count down a shared value. With 3
        // orders the replies leave 2, 1 and 0, and only the third goes on to clear the cart and
        // leave the screen. A network error never counts down, so after any error that step does
        // not run; an empty list sends nothing.
        final int[] remaining = {orders.size()};
        for (int i = 0; i < orders.size(); i++) {
            AnimalFeedOrderModel animalFeed = new AnimalFeedOrderModel();
            animalFeed.setUser_id(SessionManager.getInstance(getApplicationContext()).getId());
            animalFeed.setQuantity(orders.get(i).getFeedQuantity());
            animalFeed.setSub_total(orders.get(i).getSub_total());
            animalFeed.setTotal_price(orders.get(i).getFeedTotalPrice());
            animalFeed.setDelivery_fee(orders.get(i).getDelivery_fee());
            animalFeed.setDelivery_status("pending");
            animalFeed.setDelivery_time("48 hours");
            animalFeed.setOrder_status("pending");
            animalFeed.setUser_name(SessionManager.getInstance(getAppContext()).getNickname());
            animalFeed.setUser_phone(orders.get(i).getUser_phone());
            animalFeed.setUser_address(orders.get(i).getUser_address());
            animalFeed.setUser_city(orders.get(i).getUser_city());
            animalFeed.setUser_country(orders.get(i).getUser_country());
            animalFeed.setUser_cnic(orders.get(i).getUser_cnic());
            animalFeed.setAnimal_feed_id(orders.get(i).getAnimal_feed_id());
            apiClient.postJsonRequest(animalFeed, "https://app-backend.example/v1/feed_orders/create_feed_order", new StringCallback() {
                @Override
                public void onSuccess(String res) {
                    // Pre-decrement, then test: only the reply that brings the count to 0 falls
                    // through.
                    if (--remaining[0] > 0) return;
                    try {
                        ToastUtil.showToast(getApplicationContext(), "order posted");
                        // The saved cart is cleared only once every order has got a reply,
                        // whatever its body, so a network error on any order keeps it.
                        SessionManager.getInstance(getAppContext()).clearFeedOrders();
                        Intent intent = new Intent(context, HomeActivity.class);
                        // The intent is started from the Application, which has no task of its
                        // own, so FLAG_ACTIVITY_NEW_TASK is required; context must be an Activity
                        // for the finish cast that follows.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        ((Activity) context).finish();
                        dialog.dismiss();
                    } catch (Exception ex) {
                        Toast.makeText(getAppContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getAppContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Fetches one feed order and copies the first record's values into the edit form; the delivery
     * switch is on only when delivery_status equals "completed" ignoring case. The parsed list
     * replaces the shared feedOrders field, and a network error only toasts.
     */
    public void loadFeedOrderForEdit(String feeId, EditText quantity, EditText subtotal, EditText deliveryFee, EditText totalPrice, EditText userPhone, EditText
            address, TextView weightunit, TextView animalFeedName, EditText city, EditText country, EditText cnic, TextView
                                             deliveryStatus, Switch delivery
    ) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_order_id", feeId);

        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/feed_orders/get_feed_order", new StringCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(getAppContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                feedOrders = JsonResponseParser.parseAllAnimalFeedOrders(res);
                if (feedOrders.size() != 0) {
                    quantity.setText(feedOrders.get(0).getQuantity());
                    subtotal.setText(feedOrders.get(0).getSub_total());
                    deliveryFee.setText(feedOrders.get(0).getDelivery_fee());
                    totalPrice.setText(feedOrders.get(0).getTotal_price());
                    userPhone.setText(feedOrders.get(0).getUser_phone());
                    address.setText(feedOrders.get(0).getUser_address());
                    city.setText(feedOrders.get(0).getUser_city());
                    country.setText(feedOrders.get(0).getUser_country());
                    cnic.setText(feedOrders.get(0).getUser_cnic());
                    if (feedOrders.get(0).getDelivery_status().equalsIgnoreCase("completed")) {
                        delivery.setChecked(true);
                    } else {
                        delivery.setChecked(false);
                    }
                }

            }
        });
    }

    /**
     * Read-only counterpart of loadFeedOrderForEdit: shows quantity, image, total price, a joined
     * address, delivery fee, status and the creation date of the first record, and likewise stores
     * the parsed list in feedOrders.
     */
    public void loadFeedOrderView(String feeId, TextView quantity, TextView totalFee,
                                  TextView totalPrice, TextView address, TextView createdOn, TextView status,
                                  ImageView image, TextView animalFeed) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_order_id", feeId);

        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/feed_orders/get_feed_order", new StringCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(getAppContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                feedOrders = JsonResponseParser.parseAllAnimalFeedOrders(res);
                if (feedOrders.size() != 0) {
                    quantity.setText(feedOrders.get(0).getQuantity());
                    // The image URL is the bucket path plus the key with each "+" replaced by
                    // "%252B"; for example key "a+b.jpg" gives ".../qurbaniimages/a%252Bb.jpg".
                    String url = "https://s3.amazonaws.com/" + "qurbaniimages/" + feedOrders.get(0).getImagekey().replace("+", "%252B");
                    Glide.with(getApplicationContext()).
                            load(url).placeholder(R.drawable.ic_animal_feed_icon)
                            .into(image);
                    totalPrice.setText(feedOrders.get(0).getTotal_price());
                    // Parts are joined with bare commas, so "Street 5", "Multan" and "Pakistan"
                    // show as "Street 5,Multan,Pakistan".
                    String addres = feedOrders.get(0).getUser_address()+","+feedOrders.get(0).getUser_city()+","+feedOrders.get(0).getUser_country();
                    address.setText(addres);
                    totalFee.setText(String.valueOf(feedOrders.get(0).getDelivery_fee()));
                    status.setText(feedOrders.get(0).getDelivery_status());
                    // The trailing Z is matched as a literal character, so the formatter reads the
                    // time in the device's default zone before it is reformatted as
                    // day-month-year.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    String time = feedOrders.get(0).getCreated_at();
                    Date date = null;
                    try {
                        date = formatter.parse(time);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String createdTime = (String) DateFormat.format("dd-MM-yyyy", date);
                    createdOn.setText(createdTime);
                }

            }
        });
    }

    // Admin account sees all feed orders (paged), other users only their own
    public void loadFeedOrders(RecyclerView recyclerView, String page, ProgressBar progressBar) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        progressBar.setVisibility(View.VISIBLE);
        // The admin path is chosen by comparing the session phone number with one fixed string;
        // every other account takes the per-user branch.
        if (SessionManager.getInstance(getAppContext()).getPhoneno().equals("00000000000")) {
            // Page "0" starts over: the parsed page replaces feedOrders and a new adapter is set.
            // Any other page appends to feedOrders and reuses feedOrderAdapter, building it only
            // if no earlier load did.
            if (page.equalsIgnoreCase("0")) {
                apiClient.postRequestWithParams(params, "https://app-backend.example/v1/feed_orders/get_all_feed_order",
                        new StringCallback() {
                            @Override
                            public void onError(String error) {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(String res) {
                                if (res.equals("-1")) {
                                    ToastUtil.showToast(getAppContext(), "No Feeds");
                                } else {
                                    feedOrders = JsonResponseParser.parseAnimalFeedOrderList(res);
                                    feedOrderAdapter = new SadqaOrderAdapter(getApplicationContext(), feedOrders);
                                    recyclerView.setAdapter(feedOrderAdapter);
                                    feedOrderAdapter.notifyDataSetChanged();
                                }
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            } else {
                progressBar.setVisibility(View.VISIBLE);
                apiClient.postRequestWithParams(params, "https://app-backend.example/v1/feed_orders/get_all_feed_order",
                        new StringCallback() {
                            @Override
                            public void onError(String error) {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(String res) {
                                if (res.equals("-1")) {
                                    progressBar.setVisibility(View.GONE);
                                    ToastUtil.showToast(getAppContext(), "No Feeds");
                                } else {
                                    // Appended to feedOrders, the list that was passed to the
                                    // adapter when it was built, before the adapter is notified.
                                    ArrayList<AllAnimalFeedOrders> nextPage = JsonResponseParser.parseAnimalFeedOrderList(res);
                                    for (int i = 0; i < nextPage.size(); i++) {
                                        feedOrders.add(nextPage.get(i));
                                    }
                                    if (feedOrderAdapter == null) {
                                        feedOrderAdapter = new SadqaOrderAdapter(getApplicationContext(), feedOrders);
                                        recyclerView.setAdapter(feedOrderAdapter);
                                    }
                                    feedOrderAdapter.notifyDataSetChanged();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                // Runs as soon as the request is queued, before its reply arrives, so it only
                // redraws the rows already in feedOrders.
                if (feedOrderAdapter != null) {
                    feedOrderAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // The per-user branch fetches all of the user's orders in one request; the page
            // argument is not sent, and feedOrders is replaced each time.
            String userId = SessionManager.getInstance(getAppContext()).getId();
            HashMap<String, String> userParams = new HashMap<>();
            userParams.put("user_id", userId);
            apiClient.postRequestWithParams(userParams, "https://app-backend.example/v1/feed_orders/get_user_feed_order",
                    new StringCallback() {
                        @Override
                        public void onError(String error) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(String res) {
                            if (res.equals("-1")) {
                                ToastUtil.showToast(getAppContext(), "No Feeds");
                            } else {
                                feedOrders = JsonResponseParser.parseAnimalFeedOrderList(res);
                                feedOrderAdapter = new SadqaOrderAdapter(getApplicationContext(), feedOrders);
                                recyclerView.setAdapter(feedOrderAdapter);
                                feedOrderAdapter.notifyDataSetChanged();
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Loads one page of cancelled feed orders and always replaces feedOrders and the adapter, so
     * each call shows only the page it fetched. The progress bar is hidden when the reply or error
     * arrives; this method does not show it.
     */
    public void loadCancelledFeedOrders(RecyclerView recyclerView, String page, ProgressBar progressBar) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/feed_orders/get_all_cancel_feed_order",
                new StringCallback() {
                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String res) {
                        if (res.equals("-1")) {
                            ToastUtil.showToast(getAppContext(), "No Feeds");
                        } else {
                            feedOrders = JsonResponseParser.parseAnimalFeedOrderList(res);
                            feedOrderAdapter = new SadqaOrderAdapter(getApplicationContext(), feedOrders);
                            recyclerView.setAdapter(feedOrderAdapter);
                            feedOrderAdapter.notifyDataSetChanged();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Lists the session user's farms in a vertical list with FarmsAdapter. A "-1" reply toasts and
     * then, like an empty parse, shows the empty view with "No Farms Registered"; a network error
     * shows the empty view without setting its text.
     */
    public void loadUserFarms(RecyclerView recyclerView, ProgressBar mprogressBar, TextView emptyView, SwipeRefreshLayout mswipeRefreshLayout) {
        requestParams = new HashMap<>();
        String userId = SessionManager.getInstance(getAppContext()).getId();
        requestParams.put("user_id", userId);

        recyclerView.setVisibility(View.GONE);
        mprogressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/users/get_user_farm", new StringCallback() {
            @Override
            public void onSuccess(String res) {
                // Starts empty so a "-1" reply reaches the empty branch below.
                ArrayList<Farm> farmList = new ArrayList<>();
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                if (res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "No Farms Registered");
                } else {
                    farmList = JsonResponseParser.parseFarms(res);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                            RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    FarmsAdapter feedAdapter = new FarmsAdapter(getAppContext(), farmList);
                    recyclerView.setAdapter(feedAdapter);
                }
                if (farmList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mprogressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    mprogressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("No Farms Registered");
                }
            }

            @Override
            public void onError(String error) {
                recyclerView.setVisibility(View.GONE);
                mprogressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }
        });
    }

    /**
     * Same request as loadUserFarms without any views: parsed farms are appended to the caller's
     * list when the reply arrives. The list is still unchanged when this method returns, and
     * nothing signals the caller once it has been filled.
     */
    public void fillUserFarms(ArrayList<Farm> myFarmsList) {
        requestParams = new HashMap<>();
        String userId = SessionManager.getInstance(getAppContext()).getId();
        Log.e("ContentValues", "getUserFarms: " + userId);
        requestParams.put("user_id", userId);

        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/users/get_user_farm", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "No Farms Registered");
                } else {
                    myFarmsList.addAll(JsonResponseParser.parseFarms(res));
                }
            }
        });
    }

    /**
     * Lists the session user's sadqa orders with SadqaOrderAdapter2 under the same visibility
     * rules as loadSadqaOrders, but from the per-user endpoint and parsed with parseOrderList.
     */
    public void loadUserSadqaOrders(RecyclerView recyclerView, ProgressBar mprogressBar, TextView emptyView, SwipeRefreshLayout mswipeRefreshLayout) {
        requestParams = new HashMap<>();
        String userId = SessionManager.getInstance(getAppContext()).getId();
        requestParams.put("user_id", userId);

        recyclerView.setVisibility(View.GONE);
        mprogressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/get_user_sadqa_orders_p", new StringCallback() {
            @Override
            public void onSuccess(String res) {
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                if (res.equals("-1")) {
                    recyclerView.setVisibility(View.GONE);
                    mprogressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getAppContext(), "Order is not placed!");
                } else {
                    ArrayList<Orders> orders = JsonResponseParser.parseOrderList(res);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    SadqaOrderAdapter2 feedAdapter = new SadqaOrderAdapter2(orders, getAppContext());
                    recyclerView.setAdapter(feedAdapter);
                    if (orders.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        mprogressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        mprogressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String error) {
                recyclerView.setVisibility(View.GONE);
                mprogressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (mswipeRefreshLayout.isRefreshing()) {
                    mswipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }
        });
    }


    /**
     * Sends the farm create or edit request and builds the result dialog only when the reply comes
     * back, so no dialog shows on a network error. It is called directly or from the upload
     * listener once a farm image is stored.
     */
    public void showFarmRegisterDialog(Context c, String name, String city, String address, String image, boolean isEdit, int farmId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        LayoutInflater inflater = LayoutInflater.from(c);
        final View view = inflater.inflate(R.layout.custom_dialogbox_for_farm_register, null);
        TextView dialogtxt = view.findViewById(R.id.regstr_farm_tv);
        Button conti_btn = view.findViewById(R.id.reg_conti_btn);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        String linktoAPI = "";
        requestParams = new HashMap<>();
        // Edit sends farm_id to the edit endpoint; create sends the session user id to the create
        // endpoint. Name, city, address and image follow in both cases.
        if (isEdit) {
            requestParams.put("farm_id", farmId + "");
            linktoAPI = "https://app-backend.example/v1/users/edit_user_farm";
        } else {
            String userId = SessionManager.getInstance(getAppContext()).getId();
            requestParams.put("user_id", userId);
            linktoAPI = "https://app-backend.example/v1/users/create_user_farm";
        }
        requestParams.put("name", name);
        requestParams.put("city", city);
        requestParams.put("address", address);
        // A null image is sent as an empty string, so the image field is always present in the
        // request.
        if (image != null) {
            requestParams.put("image", image);
        } else {
            requestParams.put("image", "");
        }
        apiClient.postRequestWithParams(requestParams, linktoAPI, new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                final android.app.Dialog dialog;
                // On "-1" the same layout shows a red failure text, and no continue handler is
                // attached on this path.
                if (res.equals("-1")) {
                    dialogtxt.setText(Html.fromHtml("<b><font color=\"#f44336\">Failed!</font></b> \n" + "Server Error"));
                    builder.setView(view);
                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    // The window only exists after create, and a transparent background leaves
                    // just the inflated layout visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                } else {
                    try {
                        if (isEdit) {
                            dialogtxt.setText(Html.fromHtml("<b><font color=\"#309f5d\">Great!</font></b> " + "You Farm is " +
                                    "<b><font color=\"#309f5d\"> Updated </font></b> " +
                                    "Successfully. Click on continue."));
                        } else {
                            dialogtxt.setText(Html.fromHtml("<b><font color=\"#309f5d\">Great!</font></b> " + "You have registered your " +
                                    "farm profile. Click on <b><font color=\"#309f5d\"> Sell </font></b> Button on Home page and start uploading your animals." +
                                    " Click to continue."));
                        }
                        builder.setView(view);
                        dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        // The continue listener is attached after show; it hides the button and
                        // shows the progress bar while HomeActivity starts in a new task from the
                        // Application context.
                        conti_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    conti_btn.setVisibility(View.INVISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    startActivity(i);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts an ijtimai order with the session user id and the buyer's details, sending delivery as
     * "true" or "false". The button stays disabled until the reply or error arrives, so repeated
     * taps send no second request while one is pending.
     */
    public void createIjtimaiOrder(Context c, Button btnSIjtima, String UserName, String UserPhone, String UserAddress, String UserCity, String UserCountry, String UserCNIC, String IjtimaiCategory, String TotalPrice, boolean delivery, String orderCurrency) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        LayoutInflater inflater = LayoutInflater.from(c);
        final View view = inflater.inflate(R.layout.custom_dialogbox_for_sadqa_order, null);
        requestParams = new HashMap<>();
        requestParams.put("user_id", SessionManager.getInstance(getAppContext()).getId());

        requestParams.put("user_name", UserName);
        requestParams.put("user_phone", UserPhone);
        requestParams.put("user_address", UserAddress);
        requestParams.put("user_city", UserCity);
        requestParams.put("user_country", UserCountry);
        requestParams.put("user_cnic", UserCNIC);
        requestParams.put("ijtimai_category", IjtimaiCategory);
        requestParams.put("total_price", TotalPrice);
        requestParams.put("delivery", delivery + "");
        requestParams.put("order_currency", orderCurrency);
        btnSIjtima.setEnabled(false);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/create_ijtimai_order", new StringCallback() {
            @Override
            public void onError(String error) {
                btnSIjtima.setEnabled(true);
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                btnSIjtima.setEnabled(true);
                final android.app.Dialog dialog;
                // On "-1" the order layout's head and detail texts switch to a failure message and
                // the two extra lines are hidden before the dialog shows; otherwise the layout is
                // shown as inflated.
                if (res.equals("-1")) {
                    TextView head = view.findViewById(R.id.dialog_head_tv);
                    TextView detail = view.findViewById(R.id.detail_tv);
                    TextView text1 = view.findViewById(R.id.detail1_tv);
                    TextView text2 = view.findViewById(R.id.detail2_tv);
                    head.setText("Order Failed");
                    detail.setText("There is a server error. your order is not placed...");
                    text1.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    builder.setView(view);
                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    ToastUtil.showToast(getAppContext(), "Order is not placed!");
                } else {
                    try {
                        builder.setView(view);
                        dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        // The object is built only to check the reply is JSON; it is discarded,
                        // and a parse failure is just logged after the dialog has already shown.
                        new JSONObject(res);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Shows the raw reply body as the view count without parsing it; for example body "42"
     * displays "Views: 42".
     */
    public void loadPostViews(final TextView viewsCount, int postId) {
        requestParams = new HashMap<>();
        requestParams.put("post_id", String.valueOf(postId));
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/post_views", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "No reponse found");
                } else {
                    try {
                        viewsCount.setText("Views: " + res);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Fetches one post by id and opens DetailActivity with the parsed PostDetail and its id as
     * extras. FLAG_ACTIVITY_NEW_TASK lets c be any Context, including the Application. The reply
     * is parsed twice: here only to log the id, and by JsonResponseParser for the extras.
     */
    public void openPostDetail(Context c, int postId) {
        requestParams = new HashMap<>();
        requestParams.put("id", String.valueOf(postId));
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/getSpecificPost", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "No reponse found");
                } else {
                    try {
                        JSONObject jObj = new JSONObject(res);
                        PostDetail post = JsonResponseParser.parsePostDetail(res, c);
                        Intent intent = new Intent(c, DetailActivity.class);
                        intent.putExtra("action-posts-data", post);
                        intent.putExtra("action-posts-id", post.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        c.startActivity(intent);
                        Log.d("sdfafaff", jObj.getInt("id") + "  ");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the filtered feed request. The category is left out when userName is the literal
     * "no", version is fixed at "98", and the featured, qurbani and sadqa flags go as "true" or
     * "false". Results use the same callback codes as loadFarmPosts: -2, -1, 0 and 1.
     */
    public void loadFilteredPosts(String userName, boolean featured, boolean sadqaAqiqa, boolean qurbani, int page, IntCallback cb, SwipeRefreshLayout mSwipeRefreshLayout, String filter, String bfilter, String weightFilter, String priceFilter, String saleFilter, ImageView filterIcon) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", SessionManager.getInstance(getAppContext()).getId());
            if (!userName.equals("no")) {
                params.put("category", userName);
            }
            params.put("version", "98");
            params.put("page", "" + page);
            params.put("city", bfilter);
            params.put("weight", weightFilter);
            params.put("price", priceFilter);
            params.put("sale", saleFilter);
            params.put("featured", featured + "");
            params.put("qurbani", qurbani + "");
            params.put("sadqa", sadqaAqiqa + "");
            params.put("filter", filter);
            apiClient.postRequestWithParams(params, "https://app-backend.example/v1/posts/getspecificanimal_5", new StringCallback() {
                @Override
                public void onError(String error) {
                    Log.d("sale_status_111", error);
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (cb != null) {
                        cb.onLoadResult(-2);
                    }
                }

                @Override
                public void onSuccess(String res) {
                    try {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (res.equals("-1")) {
                            if (cb != null) {
                                cb.onLoadResult(-1);
                            }
                        } else if (res.equals("1")) {
                            if (cb != null) {
                                cb.onLoadResult(0);
                            }
                        } else {
                            if (cb != null) {
                                cb.onLoadResult(1);
                            }
                            try {
                                JSONObject jObj = new JSONObject(res);
                                // A positive count reveals the filter icon; a zero, missing or
                                // null count leaves it as it was, and a JSON error only toasts, so
                                // the page is still cached below.
                                if (jObj.has("count") && !jObj.isNull("count")) {
                                    if (jObj.getInt("count") > 0 && filterIcon != null) {
                                        filterIcon.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException je) {
                                ToastUtil.showToast(AppControler.this, "Error in json");
                                je.printStackTrace();
                            }
                            JsonResponseParser.parsePostsAndCacheVerbose(res, getAppContext(), 0, false, page);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same endpoint and result codes as loadFarmPosts but sends only the city and page, with no
     * farm name.
     */
    public void loadCityPosts(String city, final int page, final IntCallback callback, SwipeRefreshLayout layout) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("city", city);
            params.put("page", "" + page);
            apiClient.postRequestWithParams(params, "https://app-backend.example/v1/posts/all_farm_posts", new StringCallback() {
                @Override
                public void onError(String error) {
                    Log.d("sale_status_111", error);
                    if (layout.isRefreshing()) {
                        layout.setRefreshing(false);
                    }
                    if (callback != null) {
                        callback.onLoadResult(-2);
                    }
                }

                @Override
                public void onSuccess(String res) {
                    try {
                        if (layout.isRefreshing()) {
                            layout.setRefreshing(false);
                        }
                        if (res.equals("-1")) {

                            if (callback != null) {
                                callback.onLoadResult(-1);
                            }
                        } else if (res.equals("1")) {


                            if (callback != null) {
                                callback.onLoadResult(0);
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoadResult(1);
                            }
                            JsonResponseParser.parsePostsAndCacheVerbose(res, getAppContext(), 0, false, page);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the dialog, fetches all sadqa orders of the session user and keeps those whose post id
     * equals postId. The dialog is closed before any result is acted on, whether the outcome is an
     * error, "-1" or a parsed list.
     */
    public void loadSadqaOrdersForPost(ProgressDialog dialog, String postId, String userName) {
        requestParams = new HashMap<>();
        String userId = SessionManager.getInstance(getAppContext()).getId();
        requestParams.put("user_id", userId);

        dialog.show();
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/get_user_sadqa_orders_p", new StringCallback() {
            @Override
            public void onError(String error) {
                dialog.dismiss();
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    dialog.dismiss();
                    ToastUtil.showToast(getAppContext(), "Order is not placed!");
                } else {
                    ArrayList<Orders> orders = JsonResponseParser.parseOrderList(res);
                    dialog.dismiss();
                    ArrayList<Orders> matchingOrders = new ArrayList<>();
                    for (Orders order : orders) {
                        if (order.getPostId().equals(postId)) {
                            matchingOrders.add(order);
                        }
                    }

                    // Exactly one match opens SadqaAqiqaOrderActivity with it; two or more only
                    // toast, and none toasts "Nothing here". For example orders on posts "7", "9"
                    // and "7" with postId "7" give two matches and no screen opens.
                    if (matchingOrders.size() > 0) {
                        if (matchingOrders.size() == 1) {
                            Intent intent = new Intent(getAppContext(), SadqaAqiqaOrderActivity.class);
                            // The cast picks the Serializable overload of putExtra; the activity
                            // is started from the Application context, hence NEW_TASK.
                            intent.putExtra("action-order-data", (Serializable) matchingOrders.get(0));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getAppContext().startActivity(intent);
                        } else {
                            ToastUtil.showToast(getAppContext(), "There are more then two orders in this post");
                        }
                    } else {
                        ToastUtil.showToast(getAppContext(), "Nothing here");
                    }
                }
            }
        });
    }

    /**
     * Creates a comment for the session user. On a network error or a "-1" reply it broadcasts
     * comment type 5 with the temporary id; on success it stores the server id in the passed
     * Comments object and sends no broadcast.
     */
    public void createComment(final String postId, String body, String replyTo, String audioKey, int commentTemporaryId, final Comments comment) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", SessionManager.getInstance(getAppContext()).getId());
        requestParams.put("post_id", postId);
        // Body and reply target are joined with "|", so body "Nice" with no target sends "Nice|".
        requestParams.put("commentbody", body + "|" + replyTo);
        requestParams.put("nickname", "" + SessionManager.getInstance(getAppContext()).getNickname());
        requestParams.put("audiokey", audioKey);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/comments/createcomment", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getAppContext(), "Error: " + error);
                Intent intent = new Intent("app.example.comments.UPDATE");
                Bundle extras = new Bundle();
                extras.putInt("action-comment-type", 5);
                extras.putInt("action-comment-id", commentTemporaryId);
                intent.putExtras(extras);
                getAppContext().sendBroadcast(intent);
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "Comment is not Created");
                    Intent intent = new Intent("app.example.comments.UPDATE");
                    Bundle extras = new Bundle();
                    extras.putInt("action-comment-type", 5);
                    extras.putInt("action-comment-id", commentTemporaryId);
                    intent.putExtras(extras);
                    getAppContext().sendBroadcast(intent);
                } else {
                    try {
                        // The created comment's id is read from the reply's id field; a reply
                        // without it throws JSONException, which is only logged, and the Comments
                        // object keeps its old id.
                        JSONObject jObj = new JSONObject(res);
                        Log.d("sdfafaff", jObj.getInt("id") + "  ");
                        comment.setId(jObj.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the backend to notify the receiver about a comment on a sadqa order; every outcome,
     * success included, ends in a toast.
     */
    public void sendSadqaCommentNotification(String orderId, String senderUserId, String receiverUserId) {
        try {
            requestParams = new HashMap<>();
            requestParams.put("sadqa_order_id", orderId);
            requestParams.put("sender_user_id", senderUserId);
            requestParams.put("receiver_user_id", receiverUserId);

            apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/notifications/created_sadqa_order_comment_notification", new StringCallback() {
                @Override
                public void onError(String error) {
                    Toast.makeText(getAppContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(String res) {
                    if (res.equals("-1")) {
                        Toast.makeText(getAppContext(), "Some backend error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getAppContext(), "success", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            Toast.makeText(getAppContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a reply to a comment, optionally with an audio key. Failure broadcasts type 5 with
     * commentId parsed as an int, so commentId must be numeric or the callback throws
     * NumberFormatException; success broadcasts type 7 with no id.
     */
    public void createCommentReply(String commentReplyBody, String commentId, String postId, String audioFile) {
        requestParams = new HashMap<>();
        requestParams.put("commentreplybody", commentReplyBody);
        requestParams.put("comment_id", commentId);
        requestParams.put("post_id", postId);
        requestParams.put("user_id", SessionManager.getInstance(getAppContext()).getId());
        requestParams.put("audio_file", audioFile);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example//v1/comments/create_comment_reply", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getAppContext(), "Error: " + error);
                Intent intent = new Intent("app.example.comments.UPDATE");
                Bundle extras = new Bundle();
                extras.putInt("action-comment-type", 5);
                extras.putInt("action-comment-id", Integer.parseInt(commentId));
                intent.putExtras(extras);
                getAppContext().sendBroadcast(intent);
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "Comment is not Created");
                    Intent intent = new Intent("app.example.comments.UPDATE");
                    Bundle extras = new Bundle();
                    extras.putInt("action-comment-type", 5);
                    extras.putInt("action-comment-id", Integer.parseInt(commentId));
                    intent.putExtras(extras);
                    getAppContext().sendBroadcast(intent);
                } else {
                    try {
                        JSONObject jObj = new JSONObject(res);
                        Log.d("sdfafaff", jObj.getInt("id") + "  ");
                        Intent intent = new Intent("app.example.comments.UPDATE");
                        Bundle extras = new Bundle();
                        extras.putInt("action-comment-type", 7);
                        intent.putExtras(extras);
                        getAppContext().sendBroadcast(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches a sadqa order and posts a notification whose tap opens SadqaAqiqaOrderActivity for
     * it, with notification id 12 and the given title and body.
     */
    public void openSadqaOrder(String orderId, String title, String body, Context c) {
        requestParams = new HashMap<>();
        requestParams.put("sadqa_order_id", orderId);

        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/get_sadqa_order", new StringCallback() {
            @Override
            public void onError(String error) {
                Log.d("error", "onError: " + error);
                Toast.makeText(c, "" + error.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String res) {
                // A "-1" reply toasts but still falls through to parsing, where a failure shows a
                // second toast with the exception text.
                if (res.equals("-1")) {
                    Toast.makeText(c, "There is something wrong", Toast.LENGTH_SHORT).show();
                }
                try {
                    Orders order = JsonResponseParser.parseOrder(res);
                    Intent intent = new Intent(getApplicationContext(), SadqaAqiqaOrderActivity.class);
                    intent.putExtra("action-order-data", order);
                    // CLEAR_TOP with SINGLE_TOP reuses an order screen already at the top of the
                    // task instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NotificationHelper notificationHelper = new NotificationHelper(c, intent, 12, title,
                            body, null);
                    notificationHelper.show();
                } catch (Exception ex) {
                    Toast.makeText(c, "" + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Deletes a farm on the server and, unless the reply is "-1", removes it from the caller's
     * list and tells the adapter which row went away. A null reply is treated as success.
     */
    public void deleteFarm(int farmId, ArrayList<Farm> farms, RecyclerView.Adapter<?> adapter) {
        HashMap<String, String> params = new HashMap<>();
        params.put("farm_id", "" + farmId);
        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/users/delete_farm", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (res == null || !res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "Farm is deleted successfully");
                    int position = 0;
                    // Linear search by id; farms with ids 4, 9 and 12 and farmId 9 give position
                    // 1.
                    for (int j = 0; j < farms.size(); j++) {
                        if (farms.get(j).getId() == farmId) {
                            position = j;
                            break;
                        }
                    }
                    farms.remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    ToastUtil.showToast(getAppContext(), "Due to server issue Farm is not deleted");
                }
            }
        });
    }

    /**
     * Admin delete that stays silent on success; only a "-1" reply or a network error is reported.
     */
    public void deleteFarmAdmin(int farmId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("farm_id", "" + farmId);
        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/admin/delete_farm_admin", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                String toastMsg = "";
                if (res != null && res.equals("-1")) {
                    toastMsg = "Due to server issue Farm is not deleted";
                    ToastUtil.showToast(getAppContext(), toastMsg);
                }
            }
        });
    }

    /**
     * Downloads a post's video from the images bucket into a fixed folder on external storage,
     * named after the image key plus ".mp4", records that File on the PostDetail, and lets
     * observeDownload show progress in a notification.
     */
    public void downloadPostVideo(PostDetail postDetail, Context context) {
        ProgressNotification noti = new ProgressNotification(context);
        postDetail.setFile(new File(Environment.getExternalStorageDirectory().toString()
                + "/Qurbani App/" + postDetail.getImagekey() + ".mp4"));
        TransferObserver tob = transferUtility.download("qurbaniimages",
                postDetail.getImagekey(), postDetail.getFile());

        observeDownload(tob, noti);
    }

    /**
     * Downloads a sadqa video under its video key to the path stored in the SadqaVideo; any
     * exception while starting the transfer is only logged.
     */
    public void downloadVideo(SadqaVideo mSVideo, Context context) {
        try {
            ProgressNotification noti = new ProgressNotification(context);
            File file = new File(mSVideo.getVideoAddress());
            TransferObserver tob = transferUtility.download("qurbaniimages",
                    mSVideo.getVideoKey(), file);
            observeDownload(tob, noti);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * First half of farm registration with a photo: uploads the file under a fresh
     * generateUniqueName key, and the listener sends the farm request with that key only after the
     * upload completes.
     */
    public void uploadFarmImage(Context c, String name, String city, String street, String imagePath, boolean isEdit, int id) {
        File profilePhoto = new File(imagePath);
        String image = generateUniqueName();
        final TransferObserver observer = transferUtility.upload("qurbaniimages",
                image, profilePhoto);

        uploadFarmImageAndRegister(observer, c, name, city, street, image, isEdit, id);
    }


    /**
     * On COMPLETED it calls showFarmRegisterDialog with the uploaded key; an upload error only
     * toasts, so no farm request is sent for a failed upload.
     */
    public void uploadFarmImageAndRegister(final TransferObserver observer, final Context ct, final String name, final String city, final String address,
                                           final String image, final boolean isEdit, final int farmId) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState nState) {
                Log.e("statechange", nState + "");
                if (nState.toString() == "COMPLETED") {
                    showFarmRegisterDialog(ct, name, city, address, image, isEdit, farmId);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                int percentage = 0;
                if (bytesTotal < 0) {
                    percentage = -1;
                } else if (bytesTotal == 0) {
                    percentage = 0;
                } else {
                    percentage = 1;
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("error", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
            }

        });
    }

    /**
     * Uploads a reply's audio to the audio bucket under the given name and chains to
     * uploadReplyAudio. The uploadedFileNames parameter hides the field of the same name, so batch
     * post state is not touched.
     */
    public void uploadAudioFile(File audio, String uploadedFileNames, String comId, String userId) {
        Log.d("asdf", uploadedFileNames);
        final TransferObserver observer = transferUtility.upload("qurbaniaudios",
                uploadedFileNames, audio);
        uploadReplyAudio(observer, audio, uploadedFileNames, userId, comId);
    }

    /**
     * Uploads a comment's audio under imageName to the audio bucket; uploadAudioAndCreateComment
     * creates the comment with that key once the transfer completes.
     */
    public void uploadCommentAudio(File audio, final String postId, final String body, String imageName, int tempCommId, final Comments comment) {
        Log.d("asdf", imageName);
        final TransferObserver observer = transferUtility.upload("qurbaniaudios",
                imageName, audio);
        uploadAudioAndCreateComment(observer, postId, body, imageName, tempCommId, comment);
    }

    /**
     * COMPLETED creates the comment with an empty reply target and the audio key. When progress
     * reaches 100 percent it broadcasts type 4 with audio status 3, the audio name and the
     * temporary comment id.
     */
    public void uploadAudioAndCreateComment(final TransferObserver observer, final String postId, final String body,
                                            final String imagekey, final int tempCommId, final Comments comment) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState nState) {
                if (nState.toString().equals("COMPLETED")) {
                    createComment(postId, body, "", imagekey, tempCommId, comment);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                if (bytesTotal != 0) {
                    double current = bytesCurrent;
                    double total = bytesTotal;
                    // Doubles avoid long division: 4,999 of 5,000 bytes gives 99 and no broadcast,
                    // while as longs 4999/5000 would already be 0; 5,000 of 5,000 gives 100.
                    int percentage = (int) (current / total * 100.0);
                    if (percentage == 100) {
                        Intent intent = new Intent("app.example.comments.UPDATE");
                        Bundle extras = new Bundle();
                        extras.putInt("action-comment-type", 4);
                        extras.putString("action-audio-name", imagekey);
                        extras.putInt("action-audio-status", 3);
                        extras.putInt("action-comment-id", tempCommId);
                        intent.putExtras(extras);
                        getAppContext().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("mError", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
            }

        });
    }

    /**
     * Reply variant: COMPLETED calls createCommentReply with empty text and the audio key, and the
     * 100 percent broadcast parses commentId as an int, so a non-numeric id throws inside the
     * listener.
     */
    public void uploadReplyAudio(final TransferObserver observer, File audio,
                                 final String imagekey, final String postId, final String commentId) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState nState) {
                if (nState.toString().equals("COMPLETED")) {
                    createCommentReply("", commentId, postId, imagekey);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                if (bytesTotal != 0) {
                    double current = bytesCurrent;
                    double total = bytesTotal;
                    int percentage = (int) (current / total * 100.0);
                    if (percentage == 100) {
                        Intent intent = new Intent("app.example.comments.UPDATE");
                        Bundle extras = new Bundle();
                        extras.putInt("action-comment-type", 4);
                        extras.putString("action-audio-name", imagekey);
                        extras.putInt("action-audio-status", 3);
                        extras.putInt("action-comment-id", Integer.parseInt(commentId));
                        intent.putExtras(extras);
                        getAppContext().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("mError", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
            }

        });
    }


    /**
     * Downloads a voice clip into the recorder folder on external storage, adding ".m4a" when the
     * name lacks it: "clip1" is saved as "clip1.m4a", while "clip1.m4a" keeps its name. The S3 key
     * is always the name as given, and completion is reported by broadcast.
     */
    public void downloadAudio(String audioName, int commentId) {
        File file;
        if (audioName.contains(".m4a")) {
            file = new File(Environment.getExternalStorageDirectory().toString()
                    + "/Qurbani Voice Recorder/" + audioName);
        } else {
            file = new File(Environment.getExternalStorageDirectory().toString()
                    + "/Qurbani Voice Recorder/" + audioName + ".m4a");
        }

        TransferObserver tob = transferUtility.download("qurbaniaudios",
                audioName, file);
        observeAudioDownload(tob, audioName, commentId);
    }

    /**
     * Sends a new delivery and order status for a feed order; any reply, "-1" included, shows the
     * "cancelled" toast, and network errors are silent.
     */
    public void updateFeedOrderStatus(String feedOrderId, String deliveryStatus, String orderStatus) {
        requestParams = new HashMap<>();
        requestParams.put("feed_order_id", feedOrderId);
        requestParams.put("delivery_status", deliveryStatus);
        requestParams.put("order_status", orderStatus);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/feed_orders/update_feed_order", new StringCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String res) {
                Toast.makeText(getApplicationContext(), "cancelled", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Deletes a feed order by id and toasts the outcome; network errors are silent and no local
     * list is changed.
     */
    public void deleteFeedOrder(String feedOrderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_order_id", feedOrderId);

        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/feed_orders/delete_feed_order", new StringCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    Toast.makeText(getAppContext(), "some error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getAppContext(), "Deleted succesfully", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Uploads an audio message to the audio bucket; observeMessageUpload only toasts on
     * completion, and no backend request follows.
     */
    public void sendAudioMessage(File audio, String imageName) {
        final TransferObserver observer = transferUtility.upload("qurbaniaudios",
                imageName, audio);
        observeMessageUpload(observer);
    }

    /**
     * Starts an upload with no listener, so neither completion nor failure is observed here.
     */
    public void uploadImage(String imageName, File imageFile) {
        transferUtility.upload("qurbaniimages", imageName, imageFile);
    }

    /**
     * Uploads a feed image under a fresh unique key; the feed itself is created by
     * uploadImageAndCreateFeed only when that upload completes.
     */
    public void uploadFeedImage(Context c, ProgressDialog dialog, String name, String price, String quantity, String weightUnit, String imagePath) {
        File profilePhoto = new File(imagePath);
        String image = generateUniqueName();
        final TransferObserver observer = transferUtility.upload("qurbaniimages",
                image, profilePhoto);
        uploadImageAndCreateFeed(c, dialog, observer, name, price, quantity, weightUnit, image);

    }

    /**
     * Edit variant: uploads a replacement image, then observeFeedImageUpload updates the feed with
     * this id and the new key.
     */
    public void uploadFeedImageAndUpdate(String id, Context c, ProgressDialog dialog, String name, String price, String quantity, String weightUnit, String imagePath) {
        File profilePhoto = new File(imagePath);
        String image = generateUniqueName();
        final TransferObserver observer = transferUtility.upload("qurbaniimages",
                image, profilePhoto);
        observeFeedImageUpload(id, c, dialog, observer, name, price, quantity, weightUnit, image);
    }

    /**
     * Updates a feed's fields with sold_status fixed to "true". A null imagekey is left out of the
     * request entirely. The dialog is closed on every outcome.
     */
    public void updateAnimalFeed(String id, Context c, ProgressDialog dialog, String name, String price, String quantity, String weightUnit, String imagekey) {
        requestParams = new HashMap<>();
        requestParams.put("animal_feed_id", id);
        if (imagekey != null) {
            requestParams.put("imagekey", imagekey);
        }
        requestParams.put("name", name);
        requestParams.put("price", price);
        requestParams.put("sold_status", "true");
        requestParams.put("quantity", quantity);
        requestParams.put("weight_unit", weightUnit);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/animal_feeds/update_animal_feed", new StringCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(getAppContext(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    dialog.dismiss();
                    Toast.makeText(getAppContext(), "Some Error", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(getAppContext(), "success", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * COMPLETED calls createAnimalFeed with the uploaded key, and that request closes the dialog;
     * an upload error toasts and closes it here instead.
     */
    public void uploadImageAndCreateFeed(final Context context, final ProgressDialog dialog, final TransferObserver observer, final String name, final String price, final String quantity, final String weightUnit, final String imagekey) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState nState) {
                Log.e("statechange", nState + "");
                if (nState.toString() == "COMPLETED") {
                    createAnimalFeed(context, dialog, name, price, quantity, weightUnit, imagekey);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                int percentage = 0;
                if (bytesTotal < 0) {
                    percentage = -1;
                } else if (bytesTotal == 0) {
                    percentage = 0;
                } else {
                    percentage = 1;
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("error", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
                dialog.dismiss();
            }

        });
    }

    /**
     * Same as uploadImageAndCreateFeed but ends in updateAnimalFeed for the given id. The
     * listener's parameters are named transferId so they do not hide the feed id captured from
     * this method.
     */
    public void observeFeedImageUpload(String id, final Context context, final ProgressDialog dialog, final TransferObserver observer, final String name, final String price, final String quantity, final String weightUnit, final String imagekey) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int transferId, TransferState nState) {
                Log.e("statechange", nState + "");
                if (nState.toString() == "COMPLETED") {
                    updateAnimalFeed(id, context, dialog, name, price, quantity, weightUnit, imagekey);
                }
            }

            @Override
            public void onProgressChanged(int transferId, long bytesCurrent, long bytesTotal) {
                int percentage = 0;
                if (bytesTotal < 0) {
                    percentage = -1;
                } else if (bytesTotal == 0) {
                    percentage = 0;
                } else {
                    percentage = 1;
                }
            }

            @Override
            public void onError(int transferId, Exception mError) {
                Log.e("error", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
                dialog.dismiss();
            }

        });
    }

    /**
     * Removes a feed by id and toasts the reply's outcome; network errors are silent.
     */
    public void deleteAnimalFeed(String animalFeedId) {
        requestParams = new HashMap<>();
        requestParams.put("animal_feed_id", animalFeedId);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/animal_feeds/delete_animal_feed", new StringCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    Toast.makeText(getAppContext(), "not removed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getAppContext(), "Successfully removed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Replaces every "." with ","; "12.5" becomes "12,5". A null input comes back as null, since
     * both attempts throw and are caught.
     */
    public String replaceDotWithComma(String str) {
        try {
            str = str.replace(".", ",");

        } catch (Exception ex) {
            try {
                str = str.replace(".", ",");
            } catch (Exception ex2) {

            }
        }
        return str;

    }

    // Uploads every selected image, then creates the post once the last upload completes
    public void uploadPostImagesBatch(ProgressDialog dialog, final ArrayList<String> selectedImageList, final String userName,
                                      String featuredC, String weightUnit, String bWeight, String bPrice,
                                      String bContactNo, String bDetailDescription, String postType,
                                      String category, String saleValue,
                                      boolean isQurbani, boolean isFeatured, boolean isSadqa,
                                      boolean isFarm, String farmName, Context c
    ) {
        // Resets the shared batch state; uploadedCount starts at 1 because each listener compares
        // it before incrementing.
        uploadedCount = 1;
        uploadedFileNames = "";
        uploadTotal = 0;
        // Blank paths are skipped, so uploadTotal counts only real files: ["a.jpg", "", "b.jpg"]
        // gives 2.
        for (String path : selectedImageList) {
            if (!path.equals("")) uploadTotal++;
        }
        Intent notificatinIntent = new Intent("PostActivityToUpload");
        notificatinIntent.putExtra("action-uploading", true);
        notificatinIntent.putExtra("action-posts-activity", category);
        notificatinIntent.putExtra("action-feature", false);
        notificatinIntent.putExtra("action-qurbani", false);
        notificatinIntent.putExtra("action-post-type", category);
        ProgressNotification noti = new ProgressNotification(c, notificatinIntent);
        noti.show();
        // The notification's total is the full list size, blanks included.
        noti.setUploadProgress(1, selectedImageList.size());
        for (int i = 0; i < selectedImageList.size(); i++) {
            if (!selectedImageList.get(i).equals("")) {
                String uriArr[] = selectedImageList.get(i).split("/");
                File imageFile = new File(selectedImageList.get(i));
                // The key is the file's last path segment followed by the unique name, so
                // "/sdcard/DCIM/cow.jpg" becomes "cow.jpg" plus the generated suffix.
                String imageName = uriArr[uriArr.length - 1] + generateUniqueName();
                // A single image makes the key list just that key; otherwise each key is appended
                // after a comma starting from the empty string, so two images give ",k1,k2".
                if (selectedImageList.size() == 1) {
                    uploadedFileNames = imageName;
                } else {
                    uploadedFileNames += "," + imageName;
                }
                // Each listener gets the key list as built so far, but createPost reads the field,
                // which by then holds every key; counter is the 1-based list position shown in the
                // notification.
                uploadImageAndCreatePost(imageFile, dialog, transferUtility.upload("qurbaniimages",
                        imageName, imageFile), uploadedFileNames, userName,
                        featuredC, weightUnit, bWeight, bPrice,
                        bContactNo, bDetailDescription, postType,
                        category, saleValue, c, noti, i + 1, selectedImageList.size(),
                        isQurbani, isFeatured, isSadqa, isFarm, farmName);
            }
        }
    }


    /**
     * Listener for one image of a batch. Progress drives the notification percentage; an error
     * toasts and closes the dialog. The boolean result is always false.
     */
    public boolean uploadImageAndCreatePost(final File imageFile, final ProgressDialog dialog, final TransferObserver observer, final String imagekey,
                                            final String userName, final String featuredC, final String weightUnit,
                                            final String bWeight, final String bPrice, final String bContactNo,
                                            final String bDetailDescription, final String postType, final String category,
                                            final String saleValue, final Context c, final ProgressNotification noti,
                                            final int counter, final int total, final boolean isQurbani,
                                            final boolean isFeatured, final boolean isSadqa, final boolean isFarm,
                                            final String farmName) {
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState nState) {
                Log.e("statechange", nState + "");
                if (nState.toString() == "COMPLETED") {
                    // Completion order, not list order, decides which transfer sends the post:
                    // with 3 uploads, whichever finishes third sees uploadedCount equal to 3 and
                    // calls createPost, while the others only show their counter out of total.
                    if (uploadedCount == uploadTotal) {
                        Log.d("chckUpadateImage: ", imagekey);
                        noti.setProgress(100);
                        noti.setContentTitle(" (" + total + "/" + total + ") Uploaded");
                        createPost(
                                dialog, uploadedFileNames, userName,
                                featuredC, weightUnit, bWeight, bPrice,
                                bContactNo, bDetailDescription, postType,
                                category, saleValue, c, noti, total,
                                isQurbani, isFeatured, isSadqa, isFarm,
                                farmName);
                    } else {
                        noti.setUploadProgress(counter, total);
                    }
                    uploadedCount++;
                    // After each completed upload, removes the media-store row whose _data column
                    // equals the uploaded file's path.
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "_data=?", new String[]{imageFile.getPath()});
                }

            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Skips a zero total to avoid dividing by zero; 250 of 1,000 bytes sets the
                // notification to 25 percent.
                if (bytesTotal != 0) {
                    double current = bytesCurrent;
                    double totalBytes = bytesTotal;
                    double progress = current / totalBytes * 100.0;
                    int percentage = (int) progress;
                    Log.e("percentage", "" + percentage);
                    Log.d("chckUpadateImage: ", progress + " ");
                    noti.setProgress(percentage);
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.d("chckUpadateImage: ", "" + mError.getMessage());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
                dialog.dismiss();
            }

        });
        return false;
    }

    /**
     * Edits a post with one newly picked image. uploadedCount and uploadTotal are both set to 1 so
     * the first completion calls editPost with just the new key; userName is passed as an empty
     * string, so a sadqa post sends an empty breed.
     */
    public void uploadSingleImageAndEditPost(ProgressDialog dialog, TextView featuredCheckbox,
                                             final String selectedImage, String featuredC,
                                             String weightUnit, String bWeight, String bPrice,
                                             String bContactNo, String bDetailDescription,
                                             String postType, String category, String saleValue,
                                             Context c, String postId, boolean isQurbani,
                                             boolean isFeatured, boolean isSadqa, boolean isFarm
    ) {
        Intent notificatinIntent = new Intent("PostActivityToUpload");
        notificatinIntent.putExtra("action-uploading", true);
        notificatinIntent.putExtra("action-posts-activity", category);
        notificatinIntent.putExtra("action-feature", false);
        notificatinIntent.putExtra("action-qurbani", false);
        notificatinIntent.putExtra("action-post-type", category);
        ProgressNotification noti = new ProgressNotification(c, notificatinIntent);
        noti.show();
        noti.setUploadProgress(1, 1);
        File imageFile = new File(selectedImage);
        String imageName = generateUniqueName();
        uploadedCount = uploadTotal = 1;
        uploadedFileNames = imageName;
        observeImageUpload(dialog, transferUtility.upload("qurbaniimages", imageName, imageFile),
                imageName, "", featuredC, weightUnit, bWeight, bPrice,
                bContactNo, bDetailDescription, postType, category, saleValue,
                c, postId, noti, isQurbani, isFeatured, isSadqa, isFarm);
    }

    /**
     * Uploads one file and, on completion, creates a post with its key and the given thumbnail
     * value through createPostWithThumbnail; the shared batch counters are not used.
     */
    public void uploadSinglePost(ProgressDialog dialog, final String selectedImage,
                                 String featuredC, String weightUnit, String bWeight, String bPrice,
                                 String bContactNo, String bDetailDescription, String postType,
                                 String category, String saleValue, Boolean isFarm, String farmName,
                                 Context c, String thumbnail
    ) {
        Intent notificatinIntent = new Intent("PostActivityToUpload");
        notificatinIntent.putExtra("action-uploading", true);
        notificatinIntent.putExtra("action-posts-activity", category);
        notificatinIntent.putExtra("action-feature", false);
        notificatinIntent.putExtra("action-qurbani", false);
        notificatinIntent.putExtra("action-post-type", category);
        ProgressNotification noti = new ProgressNotification(c, notificatinIntent);
        noti.show();
        noti.setUploadProgress(1, 1);
        File imageFile = new File(selectedImage);
        String imageName = generateUniqueName();
        final TransferObserver observer = transferUtility.upload("qurbaniimages",
                imageName, imageFile);
        observeSinglePostUpload(dialog, observer, imageName, featuredC, weightUnit, bWeight, bPrice,
                bContactNo, bDetailDescription, postType, category, saleValue, c, isFarm, farmName,
                thumbnail, noti);
    }

    /**
     * COMPLETED sets the title to Uploaded and sends the post; progress updates the notification
     * percentage and also sets that title once it reaches 100.
     */
    public void observeSinglePostUpload(final ProgressDialog dialog, final TransferObserver observer,
                                        final String imagekey, final String featuredC, final String weightUnit,
                                        final String bWeight, final String bPrice, final String bContactNo,
                                        final String bDetailDescription, final String postType,
                                        final String category, final String saleValue, final Context c,
                                        final Boolean isFarm, final String farmName, final String thumbnail,
                                        final ProgressNotification noti) {
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState nState) {
                Log.e("statechange", nState + "");
                if (nState.toString() == "COMPLETED") {
                    noti.setContentTitle("Uploaded");
                    createPostWithThumbnail(dialog, imagekey, featuredC, weightUnit, bWeight, bPrice,
                            bContactNo, bDetailDescription, postType, category, saleValue,
                            isFarm, farmName, c, thumbnail);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                double current = bytesCurrent;
                double total = bytesTotal;
                int percentage = (int) (current / total * 100.0);
                noti.setProgress(percentage);
                if (percentage == 100) {
                    noti.setContentTitle("Uploaded");
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("error", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
                dialog.dismiss();
            }

        });
    }

    /**
     * Sends a new sale value for a post; both the reply and any error are only logged.
     */
    public void updateSaleStatus(String postId, String saleStatus) {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("sale", saleStatus);
        apiClient.postRequestWithParams(params, "https://app-backend.example/v1/posts/updateSaleStatus", new StringCallback() {
            @Override
            public void onError(String error) {
                Log.d("sale_status_111", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("sale_status_111", res);
            }
        });
    }

    /**
     * Sends the post once all batch uploads are done. Farm posts send farm, farm_name, sale and
     * sold_status "n" in place of the featured, qurbani and sadqa flags, which other posts send as
     * text. breed carries userName only for sadqa posts.
     */
    private void createPost(final ProgressDialog dialog, String file, final String userName,
                            String featuredC, String weightUnit, String bWeight, String bPrice,
                            String bContactNo, String bDetailDescription, String postType,
                            String category, String saleValue, final Context c,
                            final ProgressNotification noti, final int imageCount, boolean isQurbani,
                            boolean isFeatured, boolean isSadqa, boolean isFarm, String farmName) {
        try {
            requestParams = new HashMap<>();
            requestParams.put("user_id", SessionManager.getInstance(getAppContext()).getId());
            if (isSadqa) {
                requestParams.put("breed", userName);
            }
            requestParams.put("imagekey", file);
            requestParams.put("description", bDetailDescription);
            requestParams.put("post_type", postType);
            requestParams.put("category", category);
            if (isFarm) {
                requestParams.put("farm", "" + isFarm);
                requestParams.put("farm_name", farmName);
                requestParams.put("sale", saleValue);
                requestParams.put("sold_status", "n");
            } else {
                requestParams.put("featured", isFeatured + "");
                requestParams.put("qurbani", isQurbani + "");
                requestParams.put("sadqa", isSadqa + "");
            }
            requestParams.put("sale_value", saleValue);
            requestParams.put("weight_unit", weightUnit);
            requestParams.put("city", featuredC);
            requestParams.put("weight", bWeight);
            requestParams.put("price", bPrice);
            requestParams.put("contactno", bContactNo);
            apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/createpost_3", new StringCallback() {
                @Override
                public void onError(String error) {
                    ToastUtil.showToast(getApplicationContext(), "Error: " + error);
                    // isShowing avoids dismissing a dialog that is already closed.
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

                @Override
                public void onSuccess(String res) {
                    // A "-1" reply leaves the dialog open and the notification unchanged; any
                    // other reply closes the dialog and marks the notification complete, e.g.
                    // "(3/3) Uploaded" for three images.
                    if (!res.equals("-1")) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        noti.setProgress(100);
                        noti.setContentTitle(" (" + imageCount + "/" + imageCount + ") Uploaded");
                        ToastUtil.showToast(c, "Post is Uploaded Successfully");
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Single-file post request: adds the thumbnail and, when isFarm is true, the farm fields; it
     * never sends the featured, qurbani or sadqa flags. isFarm is a Boolean that gets unboxed, so
     * it must not be null. Any reply, "-1" included, closes the dialog and toasts success.
     */
    private void createPostWithThumbnail(final ProgressDialog dialog, String file, String featuredC,
                                         String weightUnit, String bWeight, String bPrice, String bContactNo,
                                         String bDetailDescription, String postType, String category,
                                         String saleValue, Boolean isFarm, final String farmName,
                                         final Context c, String thumbnail) {
        requestParams = new HashMap<>();
        if (isFarm) {
            requestParams.put("farm", "" + isFarm);
            requestParams.put("farm_name", farmName);
            requestParams.put("sale", saleValue);
            requestParams.put("sold_status", "n");
        }
        requestParams.put("user_id", SessionManager.getInstance(getAppContext()).getId());
        requestParams.put("imagekey", file);
        requestParams.put("description", bDetailDescription);
        requestParams.put("post_type", postType);
        requestParams.put("category", category);
        requestParams.put("sale_value", saleValue);
        requestParams.put("city", featuredC);
        requestParams.put("weight", bWeight);
        requestParams.put("weight_unit", weightUnit);
        requestParams.put("price", bPrice);
        requestParams.put("contactno", bContactNo);
        requestParams.put("thumbnail", thumbnail);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/createpost_3", new StringCallback() {
            @Override
            public void onError(String error) {

                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                dialog.dismiss();
                ToastUtil.showToast(getAppContext(), "Post is uploaded successfully");
            }
        });
    }

    /**
     * Records a call-history entry for the session user and the given post; both outcome callbacks
     * are empty.
     */
    public void createCallHistory(String postId) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", SessionManager.getInstance(getApplicationContext()).getId());
        requestParams.put("post_id", postId);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/callhistories/create_history", new StringCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(String res) {

            }
        });
    }

    /**
     * Fetches the rate from Pakistani rupees to GBP when txt is "GBP", otherwise to USD, and shows
     * three fixed rupee amounts converted and rounded, each after the code in txt.
     */
    public void convertCurrency(final String txt, final TextView txt1, final TextView txt2, final TextView txt3) {
        String url = "";
        if (txt.equals("GBP")) {
            url = "https://free.currconv.com/api/v7/convert?apiKey=YOUR_API_KEY&q=PKR_GBP&compact=y";
        } else {
            url = "https://free.currconv.com/api/v7/convert?apiKey=YOUR_API_KEY&q=PKR_USD&compact=y";
        }
        apiClient.getRequest(url, new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (!res.equals("-1")) {
                    double currency = JsonResponseParser.getCurrencyRate(res, txt);
                    // Example: a rate of 0.005 shows 75, 90 and 150, from 15,000, 18,000 and
                    // 30,000.
                    txt1.setText(txt + " " + Math.round(15000 * currency));
                    txt2.setText(txt + " " + Math.round(18000 * currency));
                    txt3.setText(txt + " " + Math.round(30000 * currency));
                }
            }
        });
    }

    /**
     * Shows the progress dialog and posts a sadqa order for a post with the session user id.
     * Success closes it, shows the order dialog, toasts and opens HomeActivity; "-1" writes the
     * failure texts into the inflated layout, closes the progress dialog and toasts.
     */
    public void submitSadqaOrder(ProgressDialog dialog, Context c, String postId, String orderName, String price,
                                 String userName, String userPhone, String userAddress, String delivery, String video,
                                 String distributed, String delivered, String sadqaAqiqa) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        LayoutInflater inflater = LayoutInflater.from(c);
        final View view = inflater.inflate(R.layout.custom_dialogbox_for_sadqa_order, null);
        dialog.show();
        requestParams = new HashMap<>();
        requestParams.put("post_id", postId);
        requestParams.put("user_id", SessionManager.getInstance(getAppContext()).getId());
        requestParams.put("total_price", price);
        requestParams.put("user_name", userName);
        requestParams.put("user_phone", userPhone);
        requestParams.put("user_address", userAddress);
        requestParams.put("delivery", delivery);
        requestParams.put("order_video", video);
        requestParams.put("order_distributed", distributed);
        requestParams.put("order_delivered", delivered);
        requestParams.put("sadqa_aqiqa", sadqaAqiqa);
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/create_sadqa_order", new StringCallback() {
            @Override
            public void onError(String error) {
                dialog.dismiss();
                ToastUtil.showToast(getAppContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (res.equals("-1")) {
                    TextView head = view.findViewById(R.id.dialog_head_tv);
                    TextView detail = view.findViewById(R.id.detail_tv);
                    TextView text1 = view.findViewById(R.id.detail1_tv);
                    TextView text2 = view.findViewById(R.id.detail2_tv);
                    head.setText("Order Failed");
                    detail.setText("There is a server error. your order is not placed...");
                    text1.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    dialog.dismiss();
                    ToastUtil.showToast(getAppContext(), "Order is not placed!");
                } else {
                    try {
                        dialog.dismiss();
                        builder.setView(view);
                        final android.app.Dialog mDialog = builder.create();
                        mDialog.setCanceledOnTouchOutside(true);
                        mDialog.show();
                        ToastUtil.showToast(c, "Your order has been placed");
                        Intent i = new Intent(c, HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the Application, hence the NEW_TASK flag set just above.
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a key from Date.toString with spaces and colons removed, then "_" and the epoch
     * milliseconds. Two calls in the same millisecond return the same name. Date.toString includes
     * the zone name, and a zone written as an offset such as "GMT+05:00" puts a "+" into the key.
     */
    public String generateUniqueName() {

        long timeNow = System.currentTimeMillis();
        String today = new Date().toString();
        today = today.replace(" ", "");
        today = today.replace(":", "");
        today += "_" + timeNow;
        return today;
    }

    /**
     * Listener for edit uploads: the completion that finds uploadedCount equal to uploadTotal
     * marks the notification done and calls editPost with the field uploadedFileNames, which then
     * also holds any kept keys. Progress updates the percentage; the result is always false.
     */
    public boolean observeImageUpload(final ProgressDialog dialog, final TransferObserver observer,
                                      final String imagekey, final String userName, final String featuredC,
                                      final String weightUnit, final String bWeight, final String bPrice,
                                      final String bContactNo, final String bDetailDescription,
                                      final String postType, final String category, final String saleValue,
                                      final Context c, final String postId, final ProgressNotification noti,
                                      final boolean isQurbani, final boolean isFeatured,
                                      final boolean isSadqa, final boolean isFarm) {
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState nState) {
                Log.e("statechange", nState + "");
                if (nState.toString() == "COMPLETED") {
                    if (uploadedCount == uploadTotal) {
                        noti.setProgress(100);
                        noti.setContentTitle("Uploaded");
                        editPost(dialog, uploadedFileNames, userName, featuredC, weightUnit, bWeight,
                                bPrice, bContactNo, bDetailDescription, postType, category, saleValue,
                                c, postId, isQurbani, isFeatured, isSadqa, isFarm);
                    }
                    uploadedCount++;
                }

            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                if (bytesTotal != 0) {
                    double current = bytesCurrent;
                    double total = bytesTotal;
                    int percentage = (int) (current / total * 100.0);
                    noti.setProgress(percentage);
                    if (percentage == 100) {
                        noti.setContentTitle("Uploaded");
                    }
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("error", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
                dialog.dismiss();
            }

        });
        return false;
    }

    /**
     * Sends the full edit of a post. Unlike createPost it always sends featured, qurbani and
     * sadqa, adds farm only when true and sends no farm_name; breed goes only for sadqa posts.
     * Either reply toasts its outcome and closes the dialog.
     */
    public void editPost(final ProgressDialog dialog, String file, final String userName,
                         String featuredC, String weightUnit, String bWeight, String bPrice,
                         String bContactNo, String bDetailDescription, String postType,
                         String category, String saleValue, Context c, String postId,
                         boolean isQurbani, boolean isFeatured, boolean isSadqa, boolean isFarm) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", SessionManager.getInstance(getAppContext()).getId());
        requestParams.put("post_id", postId);
        if (isSadqa) {
            requestParams.put("breed", userName);
        }

        requestParams.put("imagekey", file);
        requestParams.put("description", bDetailDescription);
        requestParams.put("post_type", postType);
        requestParams.put("category", category);
        requestParams.put("sale_value", saleValue);
        requestParams.put("city", featuredC);
        requestParams.put("weight", bWeight);
        requestParams.put("weight_unit", weightUnit);
        requestParams.put("price", bPrice);
        requestParams.put("featured", isFeatured + "");
        requestParams.put("qurbani", isQurbani + "");
        requestParams.put("sadqa", isSadqa + "");
        requestParams.put("contactno", bContactNo);
        if (isFarm) {
            requestParams.put("farm", "" + isFarm);
        }
        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/posts/editpost", new StringCallback() {
            @Override
            public void onError(String error) {
                dialog.dismiss();
                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                String toastMsg = "";
                if (res.equals("-1")) {
                    toastMsg = "Post is failed to edit";
                } else {
                    toastMsg = "Post is successfully edit";
                }
                ToastUtil.showToast(getAppContext(), toastMsg);
                dialog.dismiss();
            }
        });

    }

    /**
     * Edit flow for a post mixing kept and new images: new local files are uploaded and counted in
     * uploadTotal, while kept keys are only added to uploadedFileNames. The last completed upload
     * sends the edit through observeImageUpload.
     */
    public void uploadPostImages(final ProgressDialog dialog, final ArrayList<String> selectedImageList, final String userName,
                                 String featuredC, String weightUnit, String bWeight, String bPrice,
                                 String bContactNo, String bDetailDescription, String postType,
                                 final String category, String saleValue, boolean isQurbani,
                                 boolean isFeatured, boolean isSadqa, boolean isFarm, Context c, String postId
    ) {
        uploadedCount = 1;
        uploadedFileNames = "";
        uploadTotal = 0;
        Intent notificatinIntent = new Intent("PostActivityToUpload");
        notificatinIntent.putExtra("action-uploading", true);
        notificatinIntent.putExtra("action-posts-activity", category);
        notificatinIntent.putExtra("action-feature", isFeatured);
        notificatinIntent.putExtra("action-qurbani", isQurbani);
        notificatinIntent.putExtra("action-post-type", category);
        ProgressNotification noti = new ProgressNotification(c, notificatinIntent);
        noti.show();
        // uploadTotal is still 0 here, so the notification starts with a total of 0.
        noti.setUploadProgress(1, uploadTotal);
        int count = 0;
        for (int i = 0; i < selectedImageList.size(); i++) {
            // Entries containing "+" are keys of images that are already uploaded; a picked picture is a
            // local path, whose generated name may hold a "+" too
            if (selectedImageList.get(i).startsWith("/") || !selectedImageList.get(i).contains("+") && !selectedImageList.get(i).contains("%252B")) {
                String uriArr[] = selectedImageList.get(i).toString().split("/");
                // Same key scheme as the batch upload: last path segment plus a unique name.
                String imageName = uriArr[uriArr.length - 1] + generateUniqueName();
                if (selectedImageList.size() == 1) {
                    uploadedFileNames = imageName;
                } else {
                    uploadedFileNames += "," + imageName;
                }
                uploadTotal += 1;
                // The entry is resolved as a Uri through the media store; getRealPathFromUri falls
                // back to the Uri's own path, so a plain file path works too.
                Uri selectedUri = Uri.parse(selectedImageList.get(i));
                String mPath = getRealPathFromUri(selectedUri);
                File imageFile = new File(mPath);
                final TransferObserver observer = transferUtility.upload("qurbaniimages",
                        imageName, imageFile);
                observeImageUpload(dialog, observer, uploadedFileNames, userName,
                        featuredC, weightUnit, bWeight, bPrice, bContactNo,
                        bDetailDescription, postType, category, saleValue,
                        c, postId, noti, isQurbani, isFeatured,
                        isSadqa, isFarm);

            } else {
                // count tallies kept entries: three entries that are all existing keys give count
                // 3 and send the edit directly below.
                count++;
                uploadedFileNames = selectedImageList.size() == 1 ? selectedImageList.get(i) : uploadedFileNames + "," + selectedImageList.get(i);
            }
        }
        // When nothing needs uploading no listener will ever fire, so the edit is sent here
        // instead.
        if (count == selectedImageList.size()) {
            editPost(dialog, uploadedFileNames, userName, featuredC, weightUnit, bWeight, bPrice,
                    bContactNo, bDetailDescription, postType, category, saleValue,
                    c, postId, isQurbani, isFeatured, isSadqa, isFarm);
        }

    }

    /**
     * Listener for audio messages: completion only toasts "Message sent", and errors are logged
     * and toasted.
     */
    public void observeMessageUpload(final TransferObserver observer) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState nState) {
                Log.e("statechange", nState + "");
                if (nState.toString().equals("COMPLETED")) {
                    ToastUtil.showToast(getApplicationContext(), "Message sent");
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                int percentage = bytesTotal != 0 ? (int) (bytesCurrent / bytesTotal * 100) : 0;
                Log.e("percentage", "" + percentage);
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("error", mError.toString());
                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
            }

        });
    }

    /**
     * On completion broadcasts comment type 4 with audio status 3, the audio name and the comment
     * id, the same message uploadAudioAndCreateComment sends at 100 percent.
     */
    public void observeAudioDownload(final TransferObserver observer, final String name, final int cId) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState nState) {
                if (nState.toString().equals("COMPLETED")) {
                    Intent intent = new Intent("app.example.comments.UPDATE");
                    Bundle extras = new Bundle();
                    extras.putInt("action-comment-type", 4);
                    extras.putString("action-audio-name", name);
                    extras.putInt("action-audio-status", 3);
                    extras.putInt("action-comment-id", cId);
                    intent.putExtras(extras);
                    getAppContext().sendBroadcast(intent);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                int currentProgress = 0;
                if (bytesTotal < 0) {
                    currentProgress = -1;
                } else if (bytesTotal == 0) {
                    currentProgress = 0;
                } else {
                    currentProgress = 1;
                }
            }

            @Override
            public void onError(int id, Exception mError) {

                ToastUtil.showToast(getApplicationContext(), "Error: " + mError);
            }

        });
    }

    /**
     * Drives the download notification: each progress step sets a whole percentage and the title
     * becomes Downloaded at 100; state changes and errors are only logged.
     */
    public void observeDownload(final TransferObserver observer, final ProgressNotification noti) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState nState) {
                Log.e("statechange", nState + "");
                nState.toString();
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                double current = bytesCurrent;
                double total = bytesTotal;
                int percentage = (int) (current / total * 100.0);
                noti.setProgress(percentage);
                if (percentage == 100) {
                    noti.setContentTitle("Downloaded");
                }
            }

            @Override
            public void onError(int id, Exception mError) {
                Log.e("error", mError.toString());
            }

        });
    }

    /**
     * Asks before deleting a comment; only Yes sends the request. Any reply, with the body not
     * checked, toasts and broadcasts type 7, the same update createCommentReply sends on success,
     * while a network error asks to try again.
     */
    public void confirmDeleteComment(int comId, Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.myDialog);
        builder.setMessage("Do you want to delete this comment?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        requestParams = new HashMap<>();
                        requestParams.put("id", "" + comId);
                        apiClient.postRequestWithParams(requestParams, "https://app-backend.example/v1/comments/deletecomment", new StringCallback() {
                            @Override
                            public void onError(String error) {
                                ToastUtil.showToast(getAppContext(), "Please try again!");
                            }

                            @Override
                            public void onSuccess(String res) {
                                Log.d("aaaaqq", res);
                                ToastUtil.showToast(getAppContext(), "Comment is deleted");
                                Intent intent = new Intent("app.example.comments.UPDATE");
                                Bundle extras = new Bundle();
                                extras.putInt("action-comment-type", 7);
                                intent.putExtras(extras);
                                getAppContext().sendBroadcast(intent);
                            }
                        });
                    }
                });

        // No only cancels the dialog; setCancelable also lets the back key close it without any
        // request.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        final android.app.Dialog alertDialog = builder.create();

        alertDialog.show();

    }

    /**
     * Reply counterpart of confirmDeleteComment: Yes deletes the reply by its id and broadcasts
     * type 7 on any reply.
     */
    public void confirmDeleteCommentReply(Context c, final String comRepId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.myDialog);
        builder.setMessage("Do you want to delete this comment?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        requestParams = new HashMap<>();
                        requestParams.put("comment_reply_id", comRepId);
                        apiClient.postRequestWithParams(requestParams, "https://app-backend.example//v1/comments/delete_comment_reply", new StringCallback() {
                            @Override
                            public void onError(String error) {
                                ToastUtil.showToast(getAppContext(), "Please try again!");
                            }

                            @Override
                            public void onSuccess(String res) {
                                Log.d("aaaaqq", res);
                                ToastUtil.showToast(getAppContext(), "Comment replay is deleted");
                                Intent intent = new Intent("app.example.comments.UPDATE");
                                Bundle extras = new Bundle();
                                extras.putInt("action-comment-type", 7);
                                intent.putExtras(extras);
                                getAppContext().sendBroadcast(intent);

                            }
                        });
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        final android.app.Dialog alertDialog = builder.create();

        alertDialog.show();

    }

    public void deletePost(String postId, final int activityType,
                           final Context c, final boolean isAdmin) {
        // isAdmin picks between the admin and user delete endpoints.
        String apiLink = isAdmin ? "https://app-backend.example/v1/posts/delete_post_of_admin"
                : "https://app-backend.example/v1/posts/deletepostofuser";
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        apiClient.postRequestWithParams(params, apiLink, new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                String toastMsg = "";
                // A reply other than "-1", null included, refreshes the calling screen:
                // activityType 1 casts c to LivePostActivity and calls refresh, 0 casts it to
                // PostsActivity and calls restartLoading, any other value does nothing. c must be
                // the matching activity, or the cast throws ClassCastException.
                if (res != null && res.equals("-1")) {
                    toastMsg = "Due to server issue Post is not deleted";
                    ToastUtil.showToast(getApplicationContext(), toastMsg);
                } else {
                    if (activityType == 1) {
                        LivePostActivity livePostActivity = (LivePostActivity) c;
                        livePostActivity.refresh();
                    } else if (activityType == 0) {
                        PostsActivity postsActivity = (PostsActivity) c;
                        postsActivity.restartLoading();
                    }
                }

            }
        });
    }

    /**
     * Deletes a sadqa order and, unless the reply is "-1", removes it from the caller's list by
     * string id and notifies the adapter of that row; a null reply counts as success.
     */
    public void deleteSadqaOrder(String orderId, final ArrayList<Orders> sadqaOrderSentByMe, RecyclerView.Adapter<?> adapter) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sadqa_order_id", orderId);
        apiClient.postRequestWithParams(params, "https://app-backend.example//v1/posts/delete_sadqa_order", new StringCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }

            @Override
            public void onSuccess(String res) {
                if (res == null || !res.equals("-1")) {
                    ToastUtil.showToast(getAppContext(), "Order is deleted successfully");
                    int position = 0;
                    for (int j = 0; j < sadqaOrderSentByMe.size(); j++) {
                        if (sadqaOrderSentByMe.get(j).getId().equals(orderId)) {
                            position = j;
                            break;
                        }
                    }
                    sadqaOrderSentByMe.remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    ToastUtil.showToast(getAppContext(), "Due to server issue Order is not deleted");
                }
            }
        });
    }

    /**
     * Reads the media store's data column for the Uri and returns the first row's path. Any
     * failure falls back to uri.getPath(): a plain "/sdcard/a.jpg" parsed as a Uri has no content
     * scheme, the query gives no cursor, the null access throws, and the path itself comes back.
     * An empty cursor throws on getString and ends the same way.
     */
    public String getRealPathFromUri(Uri uri) {
        String mPath = "";
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                mPath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            mPath = uri.getPath();
        }
        return mPath;
    }


}
