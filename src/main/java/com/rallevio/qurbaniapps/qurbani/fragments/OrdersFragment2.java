/*
 * Lists sadqa orders in a swipe-refreshable list and hands both the fetch and all view updates to
 * AppControler, passing it the recycler view, progress bar, empty-data text and refresh layout.
 * The host activity's isFarmsAction is read once in onCreateView and decides whether loadLocal or
 * loadRemote serves both the first load and every refresh.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevio.qurbaniapps.qurbani.Activities.MyOrdersActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;

public class OrdersFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private boolean isMyOrders;
    private TextView noDataText;

    public void loadLocal() {
        AppControler.getInstance().loadSadqaOrders(recyclerView, progressBar, noDataText, refreshLayout);
    }

    /**
     * When the session phone number equals the fixed value below, this loads the same list as
     * loadLocal; any other number loads the user's own orders.
     */
    public void loadRemote() {
        if (SessionManager.getInstance(getContext()).getPhoneno().equals("03000000000")) {
            AppControler.getInstance().loadSadqaOrders(recyclerView, progressBar, noDataText, refreshLayout);
        } else {
            AppControler.getInstance().loadUserSadqaOrders(recyclerView, progressBar, noDataText, refreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        if (isMyOrders) {
            loadLocal();
        } else {
            loadRemote();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        // The cast requires the fragment to be hosted by MyOrdersActivity; any other host throws a
        // ClassCastException here.
        isMyOrders = ((MyOrdersActivity) getActivity()).isFarmsAction();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutFilterd);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        noDataText = (TextView) view.findViewById(R.id.no_data_textview);

        if (isMyOrders) {
            loadLocal();
        } else {
            new ArrayList<>();
            loadRemote();
        }


        // The refresh listener is attached after the first load has been started, and onRefresh
        // repeats whichever loader that first load used.
        refreshLayout.setOnRefreshListener(this);
        return view;
    }
}
