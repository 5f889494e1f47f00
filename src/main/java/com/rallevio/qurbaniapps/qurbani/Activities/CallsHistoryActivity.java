/*
 * Shows the user's call history as a paged list. loadHistory posts user_id and the current page to
 * getHistory. The loading flag blocks further scroll-triggered requests until the response or
 * error arrives, and lastPage stops paging once an empty page comes back. Page 1 results get a new
 * adapter, later pages are appended to the shared calls list, and a failed later page rolls page
 * back so the next scroll asks for it again. Swipe refresh resets page, lastPage and the list,
 * then loads page 1.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.CallHistoryAdapter;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CallsHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Current page: set to 1 in onCreate and onRefresh, incremented by the scroll listener and
     * decremented after a failed later page.
     */
    int page ;
    /**
     * loading is true from the request until its callback; lastPage becomes true after an empty
     * array and stays so until a refresh.
     */
    boolean loading, lastPage;
    List<PostDetail> calls;
    RecyclerView historyRecyclerView;
    CallHistoryAdapter callsAdapter;
    ApiClient apiClient;
    LinearLayoutManager layoutManager;
    LinearLayout emptyLayout, reloadLayout;
    /**
     * Reused for every request; each load overwrites user_id and page.
     */
    HashMap<String, String> requestParams;
    ProgressBar loadingBar;

    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before loading, so old rows disappear while
        // page 1 loads.
        page = 1;
        lastPage = false;
        calls.clear();
        callsAdapter.notifyDataSetChanged();
        loadHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calls_history);


        // Allows vector drawables to be loaded from resources in compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getText(R.string.call_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);




        calls = new ArrayList<>();
        requestParams = new HashMap<>();
        this.page = 1;
        emptyLayout = findViewById(R.id.callEmptyLayout);
        reloadLayout = findViewById(R.id.reload_icon_for_call_history);
        loadingBar = findViewById(R.id.progress_bar_call);
        apiClient= new ApiClient(getApplicationContext());
        callsAdapter=new CallHistoryAdapter(getApplicationContext(),calls);
        historyRecyclerView=findViewById(R.id.calls_history_recyclerView);
        layoutManager=new LinearLayoutManager(getApplicationContext());
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setAdapter(callsAdapter);
        refreshLayout = findViewById(R.id.swipeRefreshLayoutCall);
        refreshLayout.setOnRefreshListener(this);

       loadHistory();


       historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               // The next page is requested once the last visible position equals the last index,
               // while no request is pending and the last page is not reached. For example, with
               // 10 calls, position 9 triggers page 2.
               int currentLastItem = layoutManager.findLastVisibleItemPosition();
               if (!loading && !lastPage && currentLastItem == calls.size() - 1) {
                   page++;
                   loadHistory();


               }
           }
       });




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, finishes the activity.
        finish();
        return super.onOptionsItemSelected(item);
    }

    void loadHistory() {

            // Hides the reload prompt and shows progress. loading is set before sending so the
            // scroll listener cannot start a second request.
            reloadLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            loading = true;

            requestParams.put("user_id", SessionManager.getInstance(getApplicationContext()).getId());
            requestParams.put("page", page+"");
            String URL = "https://api.example/v1/callhistories/getHistory";
            apiClient.postRequestWithParams(requestParams, URL, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("namaaa", response);
                    loadingBar.setVisibility(View.GONE);
                    loading = false;
                    // Stops the spinner when this load came from a swipe refresh.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    try {
                        JSONArray array = new JSONArray(response);
                        // An empty array marks the last page; on page 1 it also shows the empty
                        // layout.
                        if (array.length() == 0) {
                            lastPage = true;
                            if (page == 1) {
                                 emptyLayout.setVisibility(View.VISIBLE);

                            }
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            List<PostDetail> list = new ArrayList<>();
                            list = JsonResponseParser.parsePostArrayAndCache(response, getApplicationContext(), 0, false, page);
                            // On page 1 the results go into the calls list, which a refresh has
                            // emptied, and a new adapter is attached over it.
                            if(page==1) {
                                calls.addAll(list);


                                if (getApplicationContext() != null) {
                                    callsAdapter = new CallHistoryAdapter(getApplicationContext(), calls);

                                    historyRecyclerView.setAdapter(callsAdapter);

                                }
                            }else {

                                // Later pages are appended to the list the adapter already holds,
                                // so notifying shows them at the end.
                                for(int i=0; i<list.size(); i++){
                                    PostDetail post = list.get(i);
                                    calls.add(post);
                                }
                                callsAdapter.notifyDataSetChanged();
                                calls.size();
                            }

                        }
                    } catch (JSONException e) {
                        // On a parse failure the error is printed and handled like a request
                        // error. The loading bar has already been hidden above.
                        e.printStackTrace();
                        onError("Parser Error");
                    }

                }

                @Override
                public void onError(String error) {
                    loadingBar.setVisibility(View.GONE);
                    loading = false;
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // A failed page 1 shows the reload layout. A failed later page is rolled back:
                    // for example, a failure on page 3 sets page to 2, so the next scroll to the
                    // end requests page 3 again.
                    if(page==1){
                        reloadLayout.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }


                    if (getApplicationContext() != null) {
                        // Shows the error text, or "Parser Error" after a JSON failure, as a
                        // toast.
                        ToastUtil.showToast(getApplicationContext(), error);
                    }
                }
            });
        }
    }
