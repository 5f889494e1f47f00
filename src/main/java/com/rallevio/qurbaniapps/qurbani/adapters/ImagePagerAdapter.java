/*
 * Pages full-screen images from a list of image keys: each page inflates the slider layout, turns
 * its key into a media URL and loads it with Glide. The page view itself is the key object the
 * pager tracks, so instantiateItem, isViewFromObject and destroyItem all work on the same view. No
 * paging state is saved or restored.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> images;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context , ArrayList<String> images){
        this.images = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayOut = inflater.inflate(R.layout.full_view_images_slider , view, false);

        ImageView imageView = (ImageView) imageLayOut
                .findViewById(R.id.image);

        try {
            String imgUrl = images.get(position);
            // Each '+' becomes %252B before the key is appended; any exception while building or
            // loading is printed, and the page is still added, just without an image.
            imgUrl = imgUrl.replace("+", "%252B");
            String imageUrl = "https://media.example/images/"+imgUrl;

            Glide.with(context).load(imageUrl).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

        view.addView(imageLayOut, 0);

        return imageLayOut;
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
        return null;
    }

}
