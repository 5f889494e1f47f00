/*
 * Concrete binding for the all-farms layout. mapBindings walks the inflated tree once and fills a
 * nine-slot array: the drawer and navigation view at slots 0 and 1, and the id-only views at the
 * slots given in sViewsWithIds. The private constructor casts each slot and hands the views to the
 * superclass. No variables or observed fields exist, so setVariable and onFieldChange always
 * return false, and executeBindings only clears the flag that invalidateAll sets.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.rallevio.qurbaniapps.qurbani.R;

public class ActivityAllFarmsBindingImpl extends ActivityAllFarmsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array; slots 0 and 1 are the tagged
        // drawer and navigation view, so ids start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        // The filter_button view fills slot 3, which the constructor casts to CardView and the
        // base class exposes as cardView.
        sViewsWithIds.put(R.id.filter_button, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.swipe_refresh_l, 5);
        sViewsWithIds.put(R.id.al_farm_r_v, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.no_data_textview, 8);
    }

    /**
     * -1 sets every bit so a rebind is pending from creation; the constructor's invalidateAll then
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityAllFarmsBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        // 9 is the array size, covering slots 0 through 8.
        this(c, r, mapBindings(c, r, 9, sIncludes, sViewsWithIds));
    }

    private ActivityAllFarmsBindingImpl(DataBindingComponent c, View r, Object[] bindings) {
        // 0 observed local fields, since the layout declares no variables.
        super(c, r, 0
                , (RecyclerView) bindings[6]
                , (AppBarLayout) bindings[2]
                , (DrawerLayout) bindings[0]
                , (CardView) bindings[3]
                , (NavigationView) bindings[1]
                , (TextView) bindings[8]
                , (ProgressBar) bindings[7]
                , (SwipeRefreshLayout) bindings[5]
                , (Toolbar) bindings[4]
        );
        // Clears the tags mapBindings read to find these views.
        this.drawerLayout.setTag(null);
        this.navigationView.setTag(null);
        // Tags the root with this binding so DataBindingUtil can return it for that view later.
        setRootTag(r);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags are written by invalidateAll and executeBindings, possibly on different threads,
        // so all access shares this lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int f_id, Object m_1, int m_id) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this layout uses; it keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
