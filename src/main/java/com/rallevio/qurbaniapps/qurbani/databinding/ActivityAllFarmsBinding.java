/*
 * Abstract binding for the all-farms activity layout. It keeps the drawer layout, a card view and
 * the navigation view as public final fields, and its static inflate methods build the binding
 * from R.layout.activity_all_farms. The constructor receives every id'd view of the layout, but
 * only those three are kept in fields here. Callers reach the views through the fields after
 * inflate returns.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.rallevio.qurbaniapps.qurbani.R;

public abstract class ActivityAllFarmsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navigationView;

    /**
     * Called by a subclass with views already looked up from the inflated tree; _localFieldCount
     * goes to ViewDataBinding as the number of observed objects it tracks.
     */
    protected ActivityAllFarmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView alFarmRV, AppBarLayout appBar, DrawerLayout drawerLayout,
                                      CardView cardView, NavigationView navigationView,
                                      TextView noDataTextview, ProgressBar progressBar,
                                      SwipeRefreshLayout swipeRefreshL, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.cardView = cardView;
        this.navigationView = navigationView;
    }

    @NonNull
    public static ActivityAllFarmsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAllFarmsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the caller must attach the returned
        // root view itself, for example through setContentView.
        return inflateInternal(inflater, R.layout.activity_all_farms, null, false,
                component);
    }
}
