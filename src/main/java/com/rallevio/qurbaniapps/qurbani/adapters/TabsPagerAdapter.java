/*
 * Gives a ViewPager up to three order tabs: position 0 is OrdersFragment2, 1 is OrdersFragment and
 * 2 is IjtamaiOrderFragment. A new fragment is built on each getItem call. Page count and titles
 * come from the caller, while the context and boolean arguments are ignored.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallevio.qurbaniapps.qurbani.fragments.IjtamaiOrderFragment;
import com.rallevio.qurbaniapps.qurbani.fragments.OrdersFragment;
import com.rallevio.qurbaniapps.qurbani.fragments.OrdersFragment2;

public class TabsPagerAdapter extends FragmentPagerAdapter {
// Declare the number of ViewPager pages
    int count;
/**
 * The three-slot array is replaced by the constructor argument, so titles has the caller's length.
 */
private String[] titles= new String[3];
 
    public TabsPagerAdapter(Context context, FragmentManager fm, int count,String[] title_array, boolean um_pref) {
        super(fm);
		this.count = count;
		this.titles=title_array;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
		// position must be below the length of the caller's title array.
		return titles[position];
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
			 return  new OrdersFragment2();
            case 1:
            return new OrdersFragment();
            case 2:
                return  new IjtamaiOrderFragment();
        }
        // Positions above 2 get null, so count should not exceed 3.
        return null;
    }

}
