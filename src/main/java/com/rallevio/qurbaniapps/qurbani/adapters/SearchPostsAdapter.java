/*
 * Binds search-result posts to rows and filters them by user id. The constructor copies the
 * incoming list into allItems, and each filter run starts from that copy, then clears and refills
 * items, which is the same list object the caller passed in. Binding splits the comma-separated
 * image key, stores the count on the post and turns the first name into the thumbnail URL; tapping
 * it opens DetailActivity with the post and its id.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchPostsAdapter extends RecyclerView.Adapter<SearchPostsAdapter.SearchPostViewHolder> implements Filterable {

    private Context context;
    private List<PostDetail> items;

    public SearchPostsAdapter(Context context, List<PostDetail> posts) {

        this.context = context;
        this.items = posts;

        AppDatabase appDatabase = AppDatabase.getInstance(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The copy keeps the full unfiltered set; later changes to the caller's list do not reach
        // it, while filtering rewrites that list.
        allItems = new ArrayList<>(posts);
    }

    List<PostDetail> allItems;


    @Override
    public void onBindViewHolder(SearchPostViewHolder holder, int position) {

        final PostDetail post = items.get(position);

        // Only the first empty entry is dropped, and the count is stored before the empty-list
        // fallback below, so a post with no key records zero images.
        List<String> getImageUrl = new ArrayList<>(Arrays.asList((post.getImagekey()).split(",")));
        getImageUrl.remove("");

        post.setNoOfImages(getImageUrl.size());
        // Adding an empty name keeps get(0) valid; it falls to the last branch, and the URL
        // becomes just the base images path.
        if (getImageUrl.isEmpty()) getImageUrl.add("");

        String imageUrl = null;
        // 'a.jpg' becomes '.../images/a.jpg.jpeg' and 'b.png' becomes '.../images/b.png.png'; only
        // other names have '+' replaced with %252B.
        if (getImageUrl.get(0).endsWith(".jpg")) {
            imageUrl = "https://media.example/images/" + getImageUrl.get(0) + ".jpeg";
        } else if (getImageUrl.get(0).endsWith(".png"))
            imageUrl = "https://media.example/images/" + getImageUrl.get(0) + ".png";
        else
            imageUrl = "https://media.example/images/" + getImageUrl.get(0).replace("+", "%252B");


        ApiClient.loadImageWithProgress(context, imageUrl, holder.postImage, new ProgressBar(context));
        holder.postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("action-posts-data", post);
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context; unlike
                // the farm adapter, no likes or post-type extras are sent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action-posts-id", post.getId());
                context.startActivity(intent);
            }
        });

        holder.userName.setText(post.getNickname());

        // Takes the first ten characters of createdAt and throws StringIndexOutOfBoundsException
        // if it is shorter.
        holder.postDate.setText(post.getCreatedAt().substring(0, 10));
        holder.city.setText(post.getCity());
        holder.category.setText(post.getCategory());
        holder.views.setText(String.valueOf(post.getViews()));

        if (post.getPost_type().equals("VIDEO")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else
            holder.playIcon.setVisibility(View.GONE);

        // Only the exact status 's' shows the sold tag; both branches set visibility, so recycled
        // rows are reset.
        boolean sold = post.getSoldStatus().equals("s");

        if (sold)
            holder.soldTag.setVisibility(View.VISIBLE);
        else
            holder.soldTag.setVisibility(View.GONE);

    }

    @Override
    public SearchPostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_for_search_bar_api_, null, false);
        SearchPostViewHolder holder = new SearchPostViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchPostViewHolder extends RecyclerView.ViewHolder {

        ImageView postImage;
        TextView userName;
        TextView postDate;
        TextView views;
        TextView city;
        ImageView playIcon;
        ImageView soldTag;
        FrameLayout parent;
        TextView category;

        public SearchPostViewHolder(View itemView) {
            super(itemView);

            postImage = (ImageView) itemView.findViewById(R.id.post_image_s);
            CircleImageView userImage = (CircleImageView) itemView.findViewById(R.id.uploaded_image_user_image);
            userName = (TextView) itemView.findViewById(R.id.uploaded_image_userName_s);
            postDate = (TextView) itemView.findViewById(R.id.uploaded_image_post_date_s);
            city = (TextView) itemView.findViewById(R.id.uploaded_image_city_s);

            playIcon = (ImageView) itemView.findViewById(R.id.ic_play);
            soldTag = itemView.findViewById(R.id.sold_tag_im_s);
            views = itemView.findViewById(R.id.views_tvs);
            parent = itemView.findViewById(R.id.parent);
            TextView price = (TextView) itemView.findViewById(R.id.price);
            category = itemView.findViewById(R.id.categroy_s);
            TextView weight = itemView.findViewById(R.id.weight);
            TextView likes = itemView.findViewById(R.id.like_text);
        }

    }

    /**
     * One shared Filter instance; android.widget.Filter runs performFiltering on a worker thread
     * and publishResults on the main thread.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<PostDetail> filterItems = new ArrayList<>();
            // An empty query restores every post; otherwise a post matches when its user id as
            // text contains the query, so '12' matches ids 12, 112 and 120.
            if (constraint.toString().isEmpty()) {
                filterItems.addAll(allItems);

            } else {

                for (final PostDetail obj : allItems) {

                    if (obj.getUser_id().toString().contains(constraint.toString())) {

                        filterItems.add(obj);
                    }

                }
            }

            FilterResults results = new FilterResults();
            results.values = filterItems;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // items is replaced in place and the whole list redrawn; the cast matches the
            // ArrayList built in performFiltering.
            items.clear();
            items.addAll((ArrayList<PostDetail>) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
