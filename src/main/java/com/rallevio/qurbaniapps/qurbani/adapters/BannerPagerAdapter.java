/*
 * Shows one ViewPager page per Services entry, each an inflated banner layout whose image view
 * displays that entry's background drawable. instantiateItem builds and attaches the page and
 * returns the view itself as the page key. isViewFromObject therefore matches by equality, and
 * destroyItem detaches that same view. Saving and restoring pager state are left empty, so nothing
 * survives recreation beyond what the list supplies.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.Services;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Services> services;


    public BannerPagerAdapter(Context context, List<Services> services) {
        this.context = context;
        this.services=services;

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.services.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.fragment_banner, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.banner);



        // getServiceBackground is passed to setImageResource, so it must return a drawable
        // resource id; an out-of-range position throws from the list before anything is added.
        imageView.setImageResource(services.get(position).getServiceBackground());

        // The view is attached to the container before being returned; destroyItem relies on that
        // to remove it later.
        container.addView(itemView,0);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state, and restoreState above ignores
        // whatever it is given.
        return null;
    }

}
