package com.rallevio.qurbaniapps.qurbani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

public class OrdersFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;

    boolean loading;
    int lastVisibleItem, totalItemCount, firstVisibleItem;
    int requestedItemCount = -1;
    int page = 0;

    /**
     * The page counter is advanced before the request, so the first scroll-triggered load asks for
     * page 1.
     */
    public void loadNextPage() {
        page++;
        AppControler.getInstance().loadFeedOrders(recyclerView,String.valueOf(page), progressBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_orders, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progress_bar);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        TextView noData = rootView.findViewById(R.id.no_data);

        AppControler.getInstance().loadFeedOrders(recyclerView,"0", progressBar);
        // The paging scroll listener is attached only for the admin, whose orders load page by page.
        if (SessionManager.getInstance(getContext()).getPhoneno().equals("00000000000"))
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A scroll-state change re-arms loading only once the item count has changed
                    // since the last page request, so another page is requested after the reply.
                    if (layoutManager.getItemCount() != requestedItemCount)
                        loading = true;
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    firstVisibleItem = layoutManager.getChildCount();
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();

                    // A page is requested when the sum of the two visible positions equals the
                    // item count. The loading flag stops repeated requests until the item count
                    // changes.
                    if (loading && (firstVisibleItem + lastVisibleItem == totalItemCount)) {
                        loading = false;
                        requestedItemCount = totalItemCount;
                        loadNextPage();
                    }
                }
            });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
