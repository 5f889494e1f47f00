/*
 * Shows a paged two-column grid of posts for one of four entries chosen by the "likeorcomment"
 * intent extra: liked, commented, own, or searched posts. onCreate only picks the endpoint and
 * list mode; the actual fetch starts in onResume, and again on swipe-to-refresh, the reload button
 * and scrolling to the last item. loadPosts and loadSearchPosts post the current page number and
 * merge the parsed results into the shared postList. The page, hasMore and isLoading fields are
 * shared by every entry point and decide whether another page is fetched. The session's "my posts"
 * flag is set while the own-posts view is open and cleared in onDestroy.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.PostAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.GridSpacingItemDecoration;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;
import com.rallevio.qurbaniapps.qurbani.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePostActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String requestUrl;
    private ApiClient apiClient;
    private RecyclerView recyclerView;
    /**
     * Shared backing list for every adapter this screen creates; it is cleared on resume and
     * refresh and appended to by both load callbacks.
     */
    private ArrayList<PostDetail> postList;
    private PostAdapter adapter;
    private GridLayoutManager layoutManager ;
    private int spanCount;
    // "o" loads the user's own post lists, "s" loads search results
    private String listMode;
    /**
     * One-based page number sent to the server; reset to 1 before a fresh load and incremented by
     * the scroll listener before each extra page.
     */
    private int page = 1;
    private LinearLayout reloadLayout;
    private Button reloadButton;
    private  ImageView errorIcon;
    private  ImageView progressIcon;
    private  TextView messageText;

    /**
     * Becomes false once a "-2" reply says there is nothing more, so the scroll listener stops
     * asking for pages.
     */
    private boolean hasMore;
    /**
     * True while a request is in flight, so repeated scroll events at the bottom do not stack up
     * requests for the same page.
     */
    private boolean isLoading;
    private int userId;
    private String searchName;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Passed to every PostAdapter; it becomes true only in the "MyPost" branch, after the first
     * adapter was already built with false.
     */
    private boolean isMyPost;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_post);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listMode = null;
        searchName = null;
        // Column count given to adapters rebuilt on page 1; the layout manager and item decoration
        // use the literal 2, so all three must stay in step.
        spanCount  = 2; 
        hasMore =  true;
        isMyPost = false;

        postList = new ArrayList<>();
        extras = getIntent().getExtras();
        apiClient = new ApiClient(getApplicationContext());
        new LinearLayoutManager(getApplicationContext());
        layoutManager = new GridLayoutManager( getApplicationContext() ,  2);
        reloadButton = findViewById(R.id.reload_buttton);
        errorIcon = findViewById(R.id.error_type);
        messageText = findViewById(R.id.click_to_reload_bt);
        reloadLayout = findViewById(R.id.reload_icon_for_filterd);
        progressIcon = findViewById(R.id.progress_goat);

        new LinearLayoutManager(getApplicationContext());

        recyclerView = findViewById(R.id.filteredRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefreshLayoutFilterd);
        swipeRefresh.setOnRefreshListener(this);

        // Adds spacing between cells for the 2-column grid, using the item_offset dimension.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.item_offset), true  , 0));
        recyclerView.setLayoutManager(layoutManager);


        // This adapter is not attached to the recycler; it exists so onResume and the refresh
        // methods can call notifyDataSetChanged before the first page-1 reply installs a real
        // adapter.
        adapter =  new PostAdapter(LivePostActivity.this, postList, 2,isMyPost);
        // Loads the animated loading image into the progress view that ProgressUtils shows and
        // hides.
        Glide.with(getApplicationContext()).load(R.raw.goat1).into(progressIcon);

        // The extra selects endpoint and mode: "Like", "Comment" and "MyPost" all use mode "o"
        // with different URLs, while "Search" uses mode "s" and also reads the searched name and
        // id.
        if(extras.get("likeorcomment").equals("Like")) {
                getSupportActionBar().setTitle(getResources().getText(R.string.my_likes));
                requestUrl = "https://posts-api.example/v1/posts/getuserlikedpost_p";
                listMode = "o";


        }else if(extras.get("likeorcomment").equals("Comment")) {
            getSupportActionBar().setTitle(getResources().getText(R.string.my_comments));
                requestUrl = "https://posts-api.example/v1/posts/getusercommentedpost_p";
                listMode = "o";

        }else if(extras.get("likeorcomment").equals("MyPost")) {
            isMyPost = true;
            getSupportActionBar().setTitle(getResources().getText(R.string.my_posts));
            SessionManager.getInstance(getApplicationContext()).setMyposts(true);
            listMode = "o";
            requestUrl = "https://posts-api.example/v1/posts/getusermypost_p";

        }
        else if(extras.get("likeorcomment").equals("Search")) {
            getSupportActionBar().setTitle(getResources().getText(R.string.search_result));
            listMode = "s";
            searchName = extras.get("userName").toString();
            // The id extra is read as a string and parsed, so a non-numeric value throws here.
            userId = Integer.valueOf(extras.get("Id").toString());
            requestUrl = "https://posts-api.example/v1/posts/searchPost_2";
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last visible position is the final list index; for example with
                // 10 posts, position 9 becoming visible requests page 2.
                if (layoutManager.findLastVisibleItemPosition() == postList.size() -1) {
                    //bottom of list!
                    if (hasMore && !isLoading) {
                        // The page is advanced before the request, so the load method sends the
                        // new number.
                        page++;
                        if (listMode.equals("o")) {
                            loadPosts();
                        }
                        else if (listMode.equals("s")) {
                            loadSearchPosts(searchName);
                        }
                    }


                }
            }
        });
        // Retries the current page with the same mode; page is not reset, so a failed later page
        // is requested again rather than page 1.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listMode.equals("o")) {
                    loadPosts();
                } else if (listMode.equals("s")) {
                    loadSearchPosts(searchName);
                }
            }
        });

    }

    @Override
        protected void onDestroy() {
            // Clears the session flag set for the own-posts view so other screens do not keep
            // seeing it as active.
            SessionManager.getInstance(getApplicationContext()).setMyposts(false);
            super.onDestroy();
    }
    private void loadByListMode() {
        // Sets the own-posts flag again on every resume, not only in onCreate, so it holds each
        // time this screen comes back to the foreground.
        if(extras.get("likeorcomment").equals("MyPost")) {
            SessionManager.getInstance(getApplicationContext()).setMyposts(true);
        }
        if (listMode.equals("o")) {
            loadPosts();
        } else if (listMode.equals("s")) {
            loadSearchPosts(searchName);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the first start, discards the list and reloads
        // from page 1, so edits made on other screens show up.
        page = 1;
        hasMore = true;
        postList.clear();
        adapter.notifyDataSetChanged();
        loadByListMode();
    }

    /**
     * Returns the shared postList right away; the request fills it asynchronously, so the returned
     * contents reflect only what was loaded before this call.
     */
    private ArrayList<PostDetail> loadPosts() {

        isLoading = true;
        reloadLayout.setVisibility(View.GONE);
        ProgressUtils.showProgress(progressIcon);

        Map<String, String> params = new HashMap<>();
        // The server receives the session user's id, a fixed "Goat" category and the page number
        // as strings.
        params.put("user_id", SessionManager.getInstance(getApplicationContext()).getId());
        params.put("category", "Goat");
        params.put("page", page + "");
        apiClient.postRequestWithParams(params, requestUrl, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                isLoading = false;
                ProgressUtils.hideProgress(progressIcon);

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);

                }
                // "-1" is handled as no server response: the full-screen error appears only when
                // nothing is listed yet, otherwise only a toast shows.
                if (response.equals("-1")) {
                    //No Response for server
                    if (postList.size() == 0) {
                        reloadLayout.setVisibility(View.VISIBLE);
                        errorIcon.setImageResource(R.drawable.ic_server_error);
                        messageText.setText(getResources().getString(R.string.server_error));
                        hasMore = false;
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }
                else if (response.equals("-2")) {
                    if (postList.size() == 0) {
                        reloadLayout.setVisibility(View.VISIBLE);
                        errorIcon.setImageResource(R.drawable.ic_no_post);
                        messageText.setText(getResources().getString(R.string.no_posts));
                    }
                    hasMore = false;
                } else {
                    List<PostDetail> newPosts = JsonResponseParser.parsePostArray(response, 0, false,page);
                    // On page 1 a new adapter is built and attached, so the grid shows the freshly
                    // cleared list and picks up the current isMyPost value.
                    if (page == 1) {
                        for (PostDetail post : newPosts) {
                            // Skips posts already in the list, relying on PostDetail's equals, so
                            // a post repeated across pages or reloads appears once.
                            if (!postList.contains(post)) {
                                postList.add(post);
                            }
                        }
                        adapter = new PostAdapter(LivePostActivity.this, postList, spanCount,isMyPost);
                        recyclerView.setAdapter(adapter);

                    } else {
                        for (int i = 0; i < newPosts.size(); i++) {
                            PostDetail post = newPosts.get(i);
                            if (!postList.contains(post)) {
                                postList.add(post);
                            }
                        }
                        // Later pages are appended to the same list, so notifying the current
                        // adapter is enough.
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(String error) {
                isLoading = false;
                swipeRefresh.setRefreshing(false);
                ProgressUtils.hideProgress(progressIcon);
                // The reload panel is shown for any failure; the offline check below only picks
                // which icon and message it carries.
                if (page == 1) reloadLayout.setVisibility(View.VISIBLE);
                if (AppControler.isOffline()) {
                    reloadLayout.setVisibility(View.VISIBLE);
                    progressIcon.setVisibility(View.GONE);
                    errorIcon.setImageResource(R.drawable.ic_no_internet);
                    messageText.setText(getResources().getString(R.string.check_your_internet));
                } else {
                    progressIcon.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.VISIBLE);
                    errorIcon.setImageResource(R.drawable.ic_server_error);
                    messageText.setText(getResources().getString(R.string.server_error));
                }
                // The raw error text from ApiClient is shown as the toast.
                ToastUtil.showToast(getApplicationContext(), error);
            }
        });
        return postList;
    }

    /**
     * Unlike onRefresh, this turns the refresh spinner and progress image on itself, for reloads
     * not started by the swipe gesture.
     */
    public void refresh() {
        page = 1;
        postList.clear();
        adapter.notifyDataSetChanged();
        hasMore = true;
        ProgressUtils.showProgress(progressIcon);
        swipeRefresh.setRefreshing(true);
        if (listMode.equals("o")) {
            loadPosts();
        } else if (listMode.equals("s")) {
            loadSearchPosts(searchName);
        }
    }

    /**
     * Search variant of loadPosts: sends the searched name, the session user's id, the id from the
     * intent and the page, and parses replies with parsePostsObject instead of parsePostArray.
     */
    public void loadSearchPosts(String name) {

        isLoading = true;
        reloadLayout.setVisibility(View.GONE);
        ProgressUtils.showProgress(progressIcon);
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("user_id", SessionManager.getInstance(getApplicationContext()).getId());
        params.put("id", userId + "");
        params.put("page", page + "");
        apiClient.postRequestWithParams(params, requestUrl, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                isLoading = false;
                // The reload panel is hidden first so a success after an earlier error clears it;
                // the branches below show it again only for an empty list.
                reloadLayout.setVisibility(View.GONE);
                ProgressUtils.hideProgress(progressIcon);
                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                if (response.equals("-1")) {
                    //No Response for server
                    if (postList.size() == 0) {
                        reloadLayout.setVisibility(View.VISIBLE);
                        errorIcon.setImageResource(R.drawable.ic_server_error);
                        messageText.setText(getResources().getString(R.string.server_error));
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }
                else if (response.equals("-2")) {
                    if (postList.size() == 0) {
                        reloadLayout.setVisibility(View.VISIBLE);
                        errorIcon.setImageResource(R.drawable.ic_no_post);
                        messageText.setText(getResources().getString(R.string.no_posts));
                    }
                    hasMore = false;
                } else {
                    ArrayList<PostDetail> newPosts = new ArrayList<>();
                    newPosts = JsonResponseParser.parsePostsObject(response);
                    // A successful reply with no parsed posts still shows a "no posts" toast;
                    // hasMore is not changed here.
                    if (newPosts.size() == 0)
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.no_posts));
                    if (page == 1) {
                        // Page 1 adds every parsed post directly; only the later-page branch below
                        // filters out duplicates.
                        postList.addAll(newPosts);
                        adapter = new PostAdapter(LivePostActivity.this, postList, spanCount,isMyPost);
                        recyclerView.setAdapter(adapter);
                    } else {
                        for (int i = 0; i < newPosts.size(); i++) {
                            PostDetail post = newPosts.get(i);
                            if (!postList.contains(post)) {
                                postList.add(post);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String error) {
                isLoading = false;
                swipeRefresh.setRefreshing(false);
                // As in loadPosts, the panel is shown for any error and the offline check only
                // sets its icon and message.
                if (page == 1) reloadLayout.setVisibility(View.VISIBLE);
                if (AppControler.isOffline()) {
                    reloadLayout.setVisibility(View.VISIBLE);
                    progressIcon.setVisibility(View.GONE);
                    errorIcon.setImageResource(R.drawable.ic_no_internet);
                    messageText.setText(getResources().getString(R.string.check_your_internet));
                } else {
                    progressIcon.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.VISIBLE);
                    errorIcon.setImageResource(R.drawable.ic_server_error);
                    messageText.setText(getResources().getString(R.string.server_error));
                }
                // Prefixes the raw error with "Error: " in the toast.
                ToastUtil.showToast(getApplicationContext(), "Error: " + error);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so this only resets paging and reloads. The
        // spinner is stopped in onSuccess and onError.
        page = 1;
        // hasMore is set back to true so scrolling can request further pages after a refresh.
        hasMore = true;
        postList.clear();
        adapter.notifyDataSetChanged();
        if (listMode.equals("o")) {
            loadPosts();
        } else if (listMode.equals("s")) {
            loadSearchPosts(searchName);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like the back button; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }
}
