/*
 * Shows a paged list of PostDetail items in a RecyclerView. Each row's kind comes from the post's
 * type, and its family from the layout mode fixed at construction: large image and video rows when
 * the mode is 1, compact rows otherwise, with ad rows in both. onCreateViewHolder stores the
 * parent context in c, and the post binds then use it for image loads, toasts, dialogs and
 * activity starts. Each post bind loads images from the media bucket and opens a detail screen on
 * tap. It also wires a like button that changes the post at once, sends the request on the disk
 * executor, and on failure or a "-1" reply reverts the post, rebinds all rows and saves it to the
 * local database. When the session's checked flag is set, rows also get delete and edit controls,
 * and compact rows get a sold/not-sold switch that updates the server, the post and the database.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SadqaDetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.UploadImageActivity2;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.databinding.ItemPostBinding;
import com.rallevio.qurbaniapps.qurbani.databinding.PostDetailCatBaseBinding;
import com.rallevio.qurbaniapps.qurbani.databinding.PostDetailVideoBaseBinding;
import com.rallevio.qurbaniapps.qurbani.databinding.PostImageBinding;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * PagedListAdapter pulls items from the submitted PagedList through getItem. It uses DIFF_CALLBACK
 * to work out which rows changed when a new list arrives.
 */
public class PostAdapter2 extends androidx.paging.PagedListAdapter<PostDetail, RecyclerView.ViewHolder> {
    /**
     * Two entries are the same post when their ids match. equals then decides whether that row has
     * to be rebound with new contents.
     */
    private static DiffUtil.ItemCallback<PostDetail> DIFF_CALLBACK = new DiffUtil.ItemCallback<PostDetail>() {
        public boolean areContentsTheSame(PostDetail oldItem, PostDetail newItem) {
            return oldItem.equals(newItem);
        }

        public boolean areItemsTheSame(PostDetail oldItem, PostDetail newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };
    /**
     * Reassigned from the parent on every onCreateViewHolder call and shared by every row. A bind
     * can only run after at least one holder has been created, which RecyclerView does before
     * binding.
     */
    private Context c;
    /**
     * Built once, on the first onCreateViewHolder, and reused for every data-binding inflate after
     * that.
     */
    private LayoutInflater inflater;
    /**
     * Used only from disk-executor tasks, to write back a post after a like rollback or a
     * sold-status change.
     */
    private AppDatabase database;
    /**
     * One field shared by every row's like handler. Each tap writes it from the session before
     * queuing its request, and the queued task reads the field when it runs, not a copy taken at
     * tap time.
     */
    private String userId;
    /**
     * One client shared by all like and unlike requests sent from any row.
     */
    private ApiClient network;
    /**
     * A value of 1 selects the large row family; any other value selects the compact family. It is
     * set only in the constructor, so onCreateViewHolder and onBindViewHolder see the same value
     * and their casts match.
     */
    private int layoutMode;
    private boolean likeBusy;
    /**
     * Read only by the compact image row's tap handler, to choose SadqaDetailActivity over
     * DetailActivity.
     */
    private boolean sadqaMode;

    /**
     * Captures the session user id at construction. Each like tap reads it again from the session,
     * so a login or logout after the adapter is built is reflected in like requests.
     */
    public PostAdapter2(int layoutMode, Context context, boolean sadqaMode) {
        // The diff callback must reach the superclass before any list is submitted, because
        // PagedListAdapter computes list updates with it.
        super(DIFF_CALLBACK);
        this.layoutMode = layoutMode;
        this.database = AppDatabase.getInstance(context);
        this.network = new ApiClient(context);
        this.userId = SessionManager.getInstance(context).getId();

        this.sadqaMode = sadqaMode;
    }

    /**
     * Lowercases both strings before the contains check, so a null str throws
     * NullPointerException. In this adapter it is only called with "+", which has no case, so the
     * result is the same as a plain contains.
     */
    private static boolean containsIgnoreCase(String str, String searchStr) {
        return str.toLowerCase().contains(searchStr.toLowerCase());
    }


    /**
     * Maps a post type to a holder kind: exactly "AUDIO" gives 1, exactly "VIDEO" gives 2, and
     * every other type gives 4, which both families build as an ad row. The match is
     * case-sensitive, so "video" becomes an ad row.
     */
    @Override
    public int getItemViewType(int position) {
        // PagedListAdapter.getItem returns null for a placeholder slot that has not loaded yet.
        // Calling a method on that null throws, and the catch below handles it.
        try {
            PostDetail currentPost = getItem(position);
            Log.d("werpoifa", currentPost.getPost_type());
            if (currentPost.getPost_type().equals("AUDIO"))
                return 1;
            else if (currentPost.getPost_type().equals("VIDEO")) {

                return 2;
            } else return 4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a placeholder or a post without a type is treated as
        // kind 1, an image row.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // May be null for an unloaded placeholder. The sold-status check below then throws, and
        // the outer catch leaves the recycled row showing whatever it held before.
        PostDetail currentPost = getItem(position);
        try {
            // A null sold status is logged here and the bind carries on.
            if (currentPost.getSoldStatus() == null) {
                Log.e(ContentValues.TAG, "null" + null);
            }
            // The holder casts below depend on onCreateViewHolder having used the same layoutMode
            // branch to build this holder for the same view type.
            if (layoutMode == 1) {

                // For image rows, the binding variable is set first, then bindLargeImage fills
                // images and listeners, and executePendingBindings applies the data-bound values
                // now instead of on the next frame.
                switch (holder.getItemViewType()) {
                    case 1:
                        ((LargeImageViewHolder) holder).binding.setDetail(currentPost);
                        ((LargeImageViewHolder) holder).bindLargeImage(position, currentPost);
                        ((LargeImageViewHolder) holder).binding.executePendingBindings();
                        break;
                    case 2:
                        ((LargeVideoViewHolder) holder).binding.setDetail(currentPost);
                        ((LargeVideoViewHolder) holder).bindLargeVideo(position, currentPost);

                        break;
                    // Ad rows ignore the post itself. They only start a new ad load.
                    case 4:
                        ((AdViewHolder) holder).bindAd(position, currentPost);
                }
            } else {
                switch (holder.getItemViewType()) {
                    case 1:
                        ((ImageViewHolder) holder).binding.setPostDetail(currentPost);
                        ((ImageViewHolder) holder).bindImage(position, currentPost);
                        ((ImageViewHolder) holder).binding.executePendingBindings();
                        break;
                    case 2:
                        ((VideoViewHolder) holder).binding.setPost(currentPost);


                        ((VideoViewHolder) holder).bindVideo(position, currentPost);
                        break;
                    case 4:
                        ((AdViewHolder) holder).bindAd(position, currentPost);
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception from a cast, a null post or a bind step is printed here and not
            // rethrown. The row keeps whatever views and listeners it had before, so a recycled
            // row can show another post's values.
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every creation, so the post binds use the most recent parent's context.
        c = parent.getContext();
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        if (layoutMode == 1) {


            // Kind 1 is the large image row, kind 2 the large video row, and kind 4 the ad row,
            // matching the numbers getItemViewType returns.
            if (viewType == 1) {
                // A ViewHolder holds each item. This is inflating the layout for that item
                PostDetailCatBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.custom_row_for_large_image_adapter, parent, false);

                return new PostAdapter2.LargeImageViewHolder(binding);
            } else if (viewType == 2) {
                PostDetailVideoBaseBinding binding2 = DataBindingUtil.inflate(inflater, R.layout.custom_row_for_large_video_adapter, parent, false);
                return new LargeVideoViewHolder(binding2);
            } else if (viewType == 4) {
                // Ad rows use a plain inflate with no data binding, because their holder only
                // looks up the ad view.
                View uiv = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_ads_adapter, parent, false);
                return new PostAdapter2.AdViewHolder(uiv);
            }
        } else {
            // In the compact family, an inflate failure is caught: the message is shown as a toast
            // and the method falls through to return null.
            try {


                if (viewType == 1) {
                    ItemPostBinding binding = DataBindingUtil.inflate(inflater, R.layout.custom_row_for_image, parent, false);
                    return new PostAdapter2.ImageViewHolder(binding);
                } else if (viewType == 2) {
                    if (inflater == null)
                        inflater = LayoutInflater.from(parent.getContext());
                    PostImageBinding binding2 = DataBindingUtil.inflate(inflater, R.layout.custom_row_for_videos, parent, false);
                    return new PostAdapter2.VideoViewHolder(binding2);
                } else if (viewType == 4) {
                    View uiv = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_ads_adapter, parent, false);
                    return new PostAdapter2.AdViewHolder(uiv);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(c, "Error 1st" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Reached when the view type is not 1, 2 or 4, or after a compact-family inflate failed.
        return null;
    }

    /**
     * A row that holds only a banner ad view. It never uses the post it is bound with.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        private AdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            ImageView imageView = itemView.findViewById(R.id.ijtami_im);
            adView = itemView.findViewById(R.id.posts_adView);
        }

        /**
         * Builds and loads a fresh AdRequest on every bind, so each time a recycled ad row is
         * rebound it requests a new ad. Both parameters are ignored.
         */
        void bindAd(int i, PostDetail post) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * The large image row. Its binding is public so that onBindViewHolder can set the detail
     * variable before calling bindLargeImage.
     */
    public class LargeImageViewHolder extends RecyclerView.ViewHolder {

        public PostDetailCatBaseBinding binding;


        public LargeImageViewHolder(@NonNull PostDetailCatBaseBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        /**
         * Binds one post. Everything up to the like listener sits in one try whose catch logs the
         * error, so a failure part-way leaves later fields showing old recycled values. The image
         * load has its own inner try. The owner controls after it still run.
         */
        void bindLargeImage(final int i, final PostDetail currentpost) {
            try {
                // A user image path containing "+" is treated as a bucket key: the bucket URL is
                // prefixed and each "+" is replaced, so "a+b.jpg" becomes the bucket URL followed
                // by "a%252Bb.jpg". Any other value is passed to loadImage unchanged.
                if (containsIgnoreCase(currentpost.getUserImage(), "+")) {
                    String url = "https://s3.amazonaws.com/media-bucket/" + currentpost.getUserImage().replace("+", "%252B");
                    ApiClient.loadImage(c, url, binding.userImage);
                } else {
                    ApiClient.loadImage(c, currentpost.getUserImage(), binding.userImage);

                }
                // A tap anywhere on the row opens DetailActivity with both the post and its id.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when c is not an activity
                // context.
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(c, DetailActivity.class);
                        intent.putExtra("action-posts-data", currentpost);
                        intent.putExtra("action-posts-id", currentpost.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        c.startActivity(intent);
                    }
                });
                try {
                // The comma-separated key string is split into a list. For example, "a.png,,b.jpg"
                // yields ["a.png", "", "b.jpg"].
                ArrayList<String> getImageKeys = new ArrayList<String>(Arrays.asList(currentpost.getImagekey().split(",")));

                // ArrayList.remove(Object) drops only the first empty entry. So "a,,b,,c" keeps
                // one empty entry and counts 4 images, while "a.png,,b.jpg" counts 2.
                getImageKeys.remove("");
                // The image count is stored on the post object itself, so this bind changes the
                // item it is showing.
                currentpost.setNoOfImages(getImageKeys.size());
                String url_prefix;
                // An empty key list makes get(0) throw IndexOutOfBounds, which the inner catch
                // logs. A key ending in ".jpg" gets ".jpeg" appended, so "x.jpg" becomes
                // "x.jpg.jpeg".
                if (getImageKeys.get(0).endsWith(".jpg")) {
                    url_prefix = "https://s3.amazonaws.com/media-bucket/" + getImageKeys.get(0) + ".jpeg";
                } else if (getImageKeys.get(0).endsWith(".png")) {
                    // A key ending in ".png" gets ".png" appended again, so "x.png" becomes
                    // "x.png.png".
                    url_prefix = "https://s3.amazonaws.com/media-bucket/" + getImageKeys.get(0) + ".png";
                } else {
                    // Any other key is used as is, except that each "+" is replaced the same way
                    // as in the user image.
                    url_prefix = "https://s3.amazonaws.com/media-bucket/" + getImageKeys.get(0).replace("+", "%252B");
                }
                ApiClient.loadImageWithProgress(c, url_prefix, binding.postImage, new ProgressBar(c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The like state is set explicitly on every bind, because a recycled row would
                // otherwise keep the previous post's button state.
                if (currentpost.isChecklike())
                    binding.likeButton.setClicked(true);
                else
                    binding.likeButton.setClicked(false);
                // Only the exact value "s" counts as sold. A null status counts as not sold.
                if ("s".equals(currentpost.getSoldStatus())) {
                    binding.soldTagImage.setVisibility(View.VISIBLE);
                } else {
                    binding.soldTagImage.setVisibility(View.GONE);
                }

                // The listener captures this bind's post, so taps act on that post object. A later
                // rebind replaces the listener.
                binding.likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login status and userId are read from the session on every tap. "-1"
                        // is treated as no user.
                        if (!SessionManager.getInstance(c).isLoginStatus())
                            Toast.makeText(c, "please signin first to like this post", Toast.LENGTH_SHORT).show();
                        else if (!(userId = SessionManager.getInstance(c).getId()).equals("-1")) {
                            likeBusy = false;
                            // The like is toggled before the server is asked. For example, a liked
                            // post with 5 likes drops to 4, is marked not liked, and shows "4" at
                            // once. A failure later restores 5 and liked.
                            if (currentpost.isChecklike()) {
                                currentpost.setLikes(currentpost.getLikes() - 1);
                                currentpost.setChecklike(false);
                                // Passes the tap on to the like button's own onClick handler,
                                // after the post's flag has already been flipped.
                                binding.likeButton.onClick(v);
                                binding.likesCount.setText("" + currentpost.getLikes());
                                // The request is queued on the disk executor, so it runs off the
                                // tapping thread. The task reads the shared userId field when it
                                // runs.
                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> urlParams = new HashMap<>();
                                        urlParams.put("post_id", "" + currentpost.getId());
                                        urlParams.put("user_id", userId);
                                        // There are two rollback paths. onError, or a success
                                        // reply of exactly "-1", adds the like back, marks the
                                        // post liked, rebinds every row, and saves the restored
                                        // post in the database. The database is written only on
                                        // rollback.
                                        network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/deletelike", new StringCallback() {
                                            @Override
                                            public void onError(String error) {
                                                currentpost.setLikes(currentpost.getLikes() + 1);
                                                currentpost.setChecklike(true);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(currentpost);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                // A null reply falls through to the "Like Deleted"
                                                // toast, just like any reply other than "-1".
                                                if (response != null && response.equals("-1")) {
                                                    ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                    currentpost.setLikes(currentpost.getLikes() + 1);
                                                    currentpost.setChecklike(true);
                                                    notifyDataSetChanged();
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            database.postDetailDao().updatePost(currentpost);
                                                        }
                                                    });

                                                } else
                                                    ToastUtil.showToast(c, "Like Deleted");
                                            }
                                        });
                                    }
                                });
                            } else {
                                // The like path mirrors the unlike path. For example, 5 likes, not
                                // liked, becomes 6 and liked at once, and a failure brings it back
                                // to 5 and not liked.
                                currentpost.setLikes(currentpost.getLikes() + 1);
                                currentpost.setChecklike(true);
                                binding.likesCount.setText("" + currentpost.getLikes());
                                binding.likeButton.onClick(v);
                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> urlParams = new HashMap<>();
                                        urlParams.put("post_id", "" + currentpost.getId());
                                        urlParams.put("user_id", userId);
                                        // A successful like shows no toast. Only the "-1" reply
                                        // and onError change anything here, and both undo the
                                        // increment.
                                        network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/createlike_1", new StringCallback() {
                                            @Override
                                            public void onError(String error) {
                                                currentpost.setLikes(currentpost.getLikes() - 1);
                                                currentpost.setChecklike(false);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(currentpost);
                                                    }
                                                });
                                            }

                                            // Same rule as the unlike path: only the exact reply
                                            // "-1" is treated as a server refusal.
                                            @Override
                                            public void onSuccess(String response) {
                                                if (response != null && response.equals("-1")) {
                                                    ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                    currentpost.setLikes(currentpost.getLikes() - 1);
                                                    currentpost.setChecklike(false);
                                                    notifyDataSetChanged();
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            database.postDetailDao().updatePost(currentpost);
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // Reached when the session reports a login but the stored id is "-1".
                            ToastUtil.showToast(c, "Please login first to like a post");
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sits outside the main try, so the owner controls are still set or hidden even when
            // an earlier step in this bind threw.
            if (SessionManager.getInstance(c).isChecked()) {
                binding.deletePostButton.setVisibility(View.VISIBLE);
                binding.editButton.setVisibility(View.VISIBLE);
                binding.deletePostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is built from the tapped view's root context, not from the
                        // shared c, and uses the myDialog style.
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(view.getRootView().getContext(), R.style.myDialog);
                        builderDialog.setMessage("Do you want to delete this post?");
                        builderDialog.setCancelable(true);
                        builderDialog.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ToastUtil.showToast(c, "Deleting post! Please wait!");
                                        // Deletion is handed to AppControler with the post id as a
                                        // string, the post's sadqa flag and c. Nothing in this
                                        // adapter removes the row or refreshes the list
                                        // afterwards.
                                        AppControler.getInstance().deletePost(String.valueOf(currentpost.getId()), 0, c, currentpost.isSadqa());
                                    }
                                });

                        builderDialog.setNegativeButton(
                                "No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = builderDialog.create();
                        alertDialog.show();
                    }
                });
                binding.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The edit screen receives the post plus an "action-edit" extra of
                        // "isEdit". Unlike the detail intents, this one adds no NEW_TASK flag.
                        Intent intent = new Intent(c, UploadImageActivity2.class);
                        intent.putExtra("action-edit", "isEdit");
                        intent.putExtra("action-posts-data", currentpost);
                        c.startActivity(intent);
                    }
                });
            } else {
                // Hiding the controls explicitly matters because a recycled row may last have been
                // bound while the owner controls were shown.
                binding.deletePostButton.setVisibility(View.GONE);
                binding.editButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Large-layout video row.
     */
    public class LargeVideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * The large video row's binding, set by onBindViewHolder before bindLargeVideo runs.
         */
        PostDetailVideoBaseBinding binding;


        public LargeVideoViewHolder(@NonNull PostDetailVideoBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Has no try of its own. A null user image or thumbnail throws out to onBindViewHolder's
         * catch, and every later step of this bind, including the like and owner wiring, is
         * skipped.
         */
        void bindLargeVideo(final int j, final PostDetail currentpost) {

            if (containsIgnoreCase(currentpost.getUserImage(), "+")) {
                String url = "https://s3.amazonaws.com/media-bucket/" + currentpost.getUserImage().replace("+", "%252B");
                ApiClient.loadImage(c, url, binding.userImage);
            } else {
                ApiClient.loadImage(c, currentpost.getUserImage(), binding.userImage);

            }
            String thumbnail;
            // The thumbnail follows the same suffix rules as the image key. "v.jpg" becomes
            // "v.jpg.jpeg", "v.png" becomes "v.png.png", and any other name only has each "+"
            // replaced.
            if (currentpost.getThumbnail().endsWith(".jpg")) {
                thumbnail = "https://s3.amazonaws.com/media-bucket/" + currentpost.getThumbnail() + ".jpeg";
            } else if (currentpost.getThumbnail().endsWith(".png")) {
                thumbnail = "https://s3.amazonaws.com/media-bucket/" + currentpost.getThumbnail() + ".png";
            } else {
                thumbnail = "https://s3.amazonaws.com/media-bucket/" + currentpost.getThumbnail().replace("+", "%252B");
            }
            // The thumbnail is loaded into videoThumbnail. The user image above goes into
            // userImage.
            ApiClient.loadImageWithProgress(c, thumbnail, binding.videoThumbnail, new ProgressBar(c));

            // Only contentLayout opens the detail screen in this row. The intent carries the post
            // and its id, with NEW_TASK, as in the large image row.
            binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(c, DetailActivity.class);
                    intent.putExtra("action-posts-data", currentpost);
                    intent.putExtra("action-posts-id", currentpost.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);
                }
            });
            // Reset on every bind so that a recycled row does not keep another post's like state.
            if (currentpost.isChecklike())
                binding.likeButton.setClicked(true);
            else
                binding.likeButton.setClicked(false);
            // When the post is sold, the binding's soldTagImage view shows as the sold badge.
            if ("s".equals(currentpost.getSoldStatus())) {

                binding.soldTagImage.setVisibility(View.VISIBLE);
            } else {
                binding.soldTagImage.setVisibility(View.GONE);
            }

            // The same optimistic toggle and rollback as the large image row. Here the count is
            // written to likesCount after the button's own onClick runs.
            binding.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionManager.getInstance(c).isLoginStatus())
                        Toast.makeText(c, "please signin first to like this post", Toast.LENGTH_SHORT).show();
                    else if (!(userId = SessionManager.getInstance(c).getId()).equals("-1")) {
                        // The request and rollback below behave exactly as in the image row:
                        // onError or a "-1" reply reverts the post, rebinds everything and saves
                        // the restored post.
                        likeBusy = false;
                        if (currentpost.isChecklike()) {
                            currentpost.setLikes(currentpost.getLikes() - 1);
                            currentpost.setChecklike(false);
                            binding.likeButton.onClick(v);
                            binding.likesCount.setText("" + currentpost.getLikes());
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> urlParams = new HashMap<>();
                                    urlParams.put("post_id", "" + currentpost.getId());
                                    urlParams.put("user_id", userId);
                                    network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/deletelike", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            currentpost.setLikes(currentpost.getLikes() + 1);
                                            currentpost.setChecklike(true);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(currentpost);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            if (response != null && response.equals("-1")) {
                                                ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                currentpost.setLikes(currentpost.getLikes() + 1);
                                                currentpost.setChecklike(true);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(currentpost);
                                                    }
                                                });

                                            } else
                                                ToastUtil.showToast(c, "Like Deleted");
                                        }
                                    });
                                }
                            });
                        } else {
                            // For example, a post with 0 likes becomes 1 and liked. The count is
                            // shown at once and reverted to 0 if the server fails.
                            currentpost.setLikes(currentpost.getLikes() + 1);
                            currentpost.setChecklike(true);
                            binding.likeButton.onClick(v);
                            binding.likesCount.setText("" + currentpost.getLikes());
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> urlParams = new HashMap<>();
                                    urlParams.put("post_id", "" + currentpost.getId());
                                    urlParams.put("user_id", userId);
                                    network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/createlike_1", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            currentpost.setLikes(currentpost.getLikes() - 1);
                                            currentpost.setChecklike(false);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(currentpost);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            if (response != null && response.equals("-1")) {
                                                ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                currentpost.setLikes(currentpost.getLikes() - 1);
                                                currentpost.setChecklike(false);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(currentpost);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        // Reached when the session reports a login but the stored id is "-1".
                        ToastUtil.showToast(c, "Please login first to like a post");
                    }
                }
            });

            // The edit control in this layout is editButton.
            if (SessionManager.getInstance(c).isChecked()) {
                binding.deletePostButton.setVisibility(View.VISIBLE);
                binding.editButton.setVisibility(View.VISIBLE);
                // The delete flow is the same as in the large image row: a Yes/No dialog, then a
                // toast and AppControler.deletePost on Yes.
                binding.deletePostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(view.getRootView().getContext(), R.style.myDialog);
                        builderDialog.setMessage("Do you want to delete this post?");
                        builderDialog.setCancelable(true);
                        builderDialog.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ToastUtil.showToast(c, "Deleting post! Please wait!");
                                        AppControler.getInstance().deletePost(String.valueOf(currentpost.getId()), 0, c, currentpost.isSadqa());
                                    }
                                });

                        builderDialog.setNegativeButton(
                                "No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = builderDialog.create();
                        alertDialog.show();
                    }
                });
                // The edit intent carries the post and the "isEdit" flag, without NEW_TASK.
                binding.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(c, UploadImageActivity2.class);
                        intent.putExtra("action-edit", "isEdit");
                        intent.putExtra("action-posts-data", currentpost);
                        c.startActivity(intent);
                    }
                });
            } else {
                // Cleared explicitly so that a recycled row does not keep owner controls from an
                // earlier bind.
                binding.deletePostButton.setVisibility(View.GONE);
                binding.editButton.setVisibility(View.GONE);
            }


        }

    }

    /**
     * The compact image row. Unlike the large rows, it reads sadqaMode, shows category labels, and
     * gives owners sold/not-sold buttons.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ItemPostBinding binding;


        public ImageViewHolder(@NonNull ItemPostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Wraps everything up to the like listener in one try. A null category, key or user image
         * skips the remaining steps of that block. The owner section after the try still runs.
         */
        void bindImage(final int i, final PostDetail currentpost) {

            try {


                if (containsIgnoreCase(currentpost.getUserImage(), "+")) {
                    String url = "https://s3.amazonaws.com/media-bucket/" + currentpost.getUserImage().replace("+", "%252B");
                    ApiClient.loadImage(c, url, binding.uploadedImageUserImage);
                } else {
                    ApiClient.loadImage(c, currentpost.getUserImage(), binding.uploadedImageUserImage);

                }
                // sadqaTextView is hidden in every branch. aqiqaTextView stays visible only for
                // categories outside Sadqa, Cow, Goat and Sheep. For Sadqa it is hidden as well.
                if (currentpost.getCategory().equals("Sadqa")) {
                    binding.sadqaTextView.setVisibility(View.GONE);
                    binding.aqiqaTextView.setVisibility(View.GONE);
                } else if (currentpost.getCategory().equals("Cow")) {
                    binding.sadqaTextView.setVisibility(View.GONE);
                    binding.aqiqaTextView.setVisibility(View.GONE);
                } else if (currentpost.getCategory().equals("Goat")) {
                    binding.sadqaTextView.setVisibility(View.GONE);
                    binding.aqiqaTextView.setVisibility(View.GONE);

                } else if (currentpost.getCategory().equals("Sheep")) {
                    binding.sadqaTextView.setVisibility(View.GONE);
                    binding.aqiqaTextView.setVisibility(View.GONE);
                } else {
                    binding.sadqaTextView.setVisibility(View.GONE);
                    binding.aqiqaTextView.setVisibility(View.VISIBLE);
                }

                // Sold posts have the click listener cleared, so a recycled row does not open the
                // detail screen of whatever post last used that row.
                if (!"s".equals(currentpost.getSoldStatus())) {
                    // The tap target depends on the adapter-wide sadqaMode flag, not on the post.
                    // The Sadqa path has its own try, so a failed start is only printed.
                    binding.imageRow.setOnClickListener((v) -> {
                        if (sadqaMode) {
                            try {
                                Intent intent = new Intent(c, SadqaDetailActivity.class);
                                intent.putExtra("action-posts-data", currentpost);
                                intent.putExtra("action-posts-id", currentpost.getId());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                c.startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(c, DetailActivity.class);
                            intent.putExtra("action-posts-data", currentpost);
                            intent.putExtra("action-posts-id", currentpost.getId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            c.startActivity(intent);
                        }

                    });
                } else {
                    binding.imageRow.setOnClickListener(null);
                }

                // The same first-key rule as the large row. An empty key list throws here, and the
                // inner catch logs it.
                try {
                // For example, "k1.jpg,k2.jpg" counts 2 images and loads "k1.jpg.jpeg" from the
                // bucket.
                ArrayList<String> getImageKeys = new ArrayList<String>(Arrays.asList(currentpost.getImagekey().split(",")));

                getImageKeys.remove("");
                currentpost.setNoOfImages(getImageKeys.size());
                String url_prefix;
                if (getImageKeys.get(0).endsWith(".jpg")) {
                    url_prefix = "https://s3.amazonaws.com/media-bucket/" + getImageKeys.get(0) + ".jpeg";
                } else if (getImageKeys.get(0).endsWith(".png")) {
                    url_prefix = "https://s3.amazonaws.com/media-bucket/" + getImageKeys.get(0) + ".png";
                } else {
                    url_prefix = "https://s3.amazonaws.com/media-bucket/" + getImageKeys.get(0).replace("+", "%252B");
                }
                ApiClient.loadImageWithProgress(c, url_prefix, binding.postImage, new ProgressBar(c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset on every bind so that a recycled row does not keep another post's like
                // state.
                if (currentpost.isChecklike())
                    binding.like1.setClicked(true);
                else
                    binding.like1.setClicked(false);
                try {
                    // A null sold status throws here. The catch shows an "error 3" toast, and
                    // binding carries on with the like listener, leaving the sold tag as it was.
                    if (currentpost.getSoldStatus().equals("s")) {
                        binding.soldTagIm.setVisibility(View.VISIBLE);
                        // A sold post also hides both category labels, overriding whatever the
                        // category branch above set.
                        binding.sadqaTextView.setVisibility(View.GONE);
                        binding.aqiqaTextView.setVisibility(View.GONE);
                    }
                    else
                        binding.soldTagIm.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(c, "error 3", Toast.LENGTH_SHORT).show();
                }

                // The same optimistic toggle and rollback as the large rows, with the count
                // written to likeTxt.
                binding.like1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionManager.getInstance(c).isLoginStatus())
                            Toast.makeText(c, "Please signin first to like this post", Toast.LENGTH_SHORT).show();
                        else if (!(userId = SessionManager.getInstance(c).getId()).equals("-1")) {
                            likeBusy = false;
                            if (currentpost.isChecklike()) {
                                currentpost.setLikes(currentpost.getLikes() - 1);
                                currentpost.setChecklike(false);
                                binding.like1.onClick(v);
                                // For example, a liked post with 3 likes shows "2" here before the
                                // unlike request is even queued.
                                binding.likeTxt.setText("" + currentpost.getLikes());
                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> urlParams = new HashMap<>();
                                        urlParams.put("post_id", "" + currentpost.getId());
                                        urlParams.put("user_id", userId);
                                        // Rollback happens on onError or on a reply of exactly
                                        // "-1". Either one restores the like, rebinds all rows and
                                        // saves the post.
                                        network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/deletelike", new StringCallback() {
                                            @Override
                                            public void onError(String error) {
                                                currentpost.setLikes(currentpost.getLikes() + 1);
                                                currentpost.setChecklike(true);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(currentpost);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                if (response != null && response.equals("-1")) {
                                                    ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                    currentpost.setLikes(currentpost.getLikes() + 1);
                                                    currentpost.setChecklike(true);
                                                    notifyDataSetChanged();
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            database.postDetailDao().updatePost(currentpost);
                                                        }
                                                    });

                                                } else
                                                    ToastUtil.showToast(c, "Like Deleted");
                                            }
                                        });
                                    }
                                });
                            } else {
                                currentpost.setLikes(currentpost.getLikes() + 1);
                                currentpost.setChecklike(true);
                                binding.like1.onClick(v);
                                binding.likeTxt.setText("" + currentpost.getLikes());
                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the like path wraps the request in a try. An
                                        // exception while building or sending it is printed, and
                                        // the optimistic count stays as it is.
                                        try {
                                            HashMap<String, String> urlParams = new HashMap<>();
                                            urlParams.put("post_id", "" + currentpost.getId());
                                            urlParams.put("user_id", userId);
                                            network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/createlike_1", new StringCallback() {
                                                @Override
                                                public void onError(String error) {
                                                    currentpost.setLikes(currentpost.getLikes() - 1);
                                                    currentpost.setChecklike(false);
                                                    notifyDataSetChanged();
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            database.postDetailDao().updatePost(currentpost);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onSuccess(String response) {
                                                    if (response != null && response.equals("-1")) {
                                                        ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                        currentpost.setLikes(currentpost.getLikes() - 1);
                                                        currentpost.setChecklike(false);
                                                        notifyDataSetChanged();
                                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                database.postDetailDao().updatePost(currentpost);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Owner controls here include soldLayout, which holds the sold and not-sold buttons,
            // as well as delete and edit.
            if (SessionManager.getInstance(c).isChecked()) {
                binding.soldLayout.setVisibility(View.VISIBLE);
                binding.uploadedImageDeletePostButton.setVisibility(View.VISIBLE);
                binding.uploadedImageEditButton.setVisibility(View.VISIBLE);

                // The delete flow is the same as in the large rows: a Yes/No dialog, then a toast
                // and AppControler.deletePost with the post id and its sadqa flag.
                binding.uploadedImageDeletePostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(view.getRootView().getContext(), R.style.myDialog);
                        builderDialog.setMessage("Do you want to delete this post?");
                        builderDialog.setCancelable(true);
                        builderDialog.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ToastUtil.showToast(c, "Deleting post! Please wait!");
                                        AppControler.getInstance().deletePost(String.valueOf(currentpost.getId()), 0, c, currentpost.isSadqa());
                                    }
                                });

                        builderDialog.setNegativeButton(
                                "No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = builderDialog.create();
                        alertDialog.show();
                    }
                });
                binding.uploadedImageEditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(c, UploadImageActivity2.class);
                        intent.putExtra("action-edit", "isEdit");
                        intent.putExtra("action-posts-data", currentpost);
                        c.startActivity(intent);
                    }
                });
                Log.d("TAG", "sold status " + currentpost.getSoldStatus());
                // Marks the post sold on the server through AppControler. The local field is set
                // before notifyDataSetChanged, so the rebind shows the tag, hides the labels and
                // clears the tap listener. The post is then saved on the disk executor.
                binding.soldBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppControler.getInstance().updateSaleStatus("" + currentpost.getId(), "s");
                        currentpost.setSoldStatus("s");
                        PostAdapter2.this.notifyDataSetChanged();

                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                database.postDetailDao().updatePost(currentpost);
                            }
                        });
                    }
                });
                // "n" is not "s", so the rebind hides the sold tag and restores the tap listener.
                // The updated post is saved on the disk executor.
                binding.notSoldBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppControler.getInstance().updateSaleStatus("" + currentpost.getId(), "n");
                        currentpost.setSoldStatus("n");
                        PostAdapter2.this.notifyDataSetChanged();

                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                database.postDetailDao().updatePost(currentpost);
                            }
                        });
                    }
                });
            } else {
                // Cleared explicitly so that a recycled row does not keep owner controls from an
                // earlier bind.
                binding.soldLayout.setVisibility(View.GONE);
                binding.uploadedImageDeletePostButton.setVisibility(View.GONE);
                binding.uploadedImageEditButton.setVisibility(View.GONE);
            }

        }
    }


    /**
     * The compact video row. Its binding class is PostImageBinding, inflated from the compact
     * video layout in onCreateViewHolder.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        PostImageBinding binding;

        public VideoViewHolder(@NonNull PostImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        /**
         * Has no try of its own. A null user image or thumbnail throws out to onBindViewHolder's
         * catch, and later steps such as the like and owner wiring are skipped. It does not read
         * sadqaMode.
         */
        void bindVideo(int position, PostDetail currentpost) {


            if (containsIgnoreCase(currentpost.getUserImage(), "+")) {
                String url = "https://s3.amazonaws.com/media-bucket/" + currentpost.getUserImage().replace("+", "%252B");
                ApiClient.loadImage(c, url, binding.userImage);
            } else {
                ApiClient.loadImage(c, currentpost.getUserImage(), binding.userImage);

            }
            String thumbnail;
            // The same suffix rules as the other rows: "v.jpg" becomes "v.jpg.jpeg", "v.png"
            // becomes "v.png.png", and any other name only has each "+" replaced.
            if (currentpost.getThumbnail().endsWith(".jpg")) {
                thumbnail = "https://s3.amazonaws.com/media-bucket/" + currentpost.getThumbnail() + ".jpeg";
            } else if (currentpost.getThumbnail().endsWith(".png")) {
                thumbnail = "https://s3.amazonaws.com/media-bucket/" + currentpost.getThumbnail() + ".png";
            } else {
                thumbnail = "https://s3.amazonaws.com/media-bucket/" + currentpost.getThumbnail().replace("+", "%252B");
            }
            ApiClient.loadImageWithProgress(c, thumbnail, binding.postImage, new ProgressBar(c));
            // A tap opens DetailActivity even for sold posts and even in sadqa mode, unlike the
            // compact image row.
            binding.imageRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(c, DetailActivity.class);
                    intent.putExtra("action-posts-data", currentpost);
                    intent.putExtra("action-posts-id", currentpost.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);
                }
            });
            // Reset on every bind so that a recycled row does not keep another post's like state.
            if (currentpost.isChecklike())
                binding.likeButton.setClicked(true);
            else
                binding.likeButton.setClicked(false);

            // The explicit null check means a post without a status counts as not sold instead of
            // throwing.
            if (currentpost.getSoldStatus() != null && currentpost.getSoldStatus().equals("s")) {
                binding.soldTagImage.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE keeps the badge's space in the layout for everyone. The owner branch
                // below switches to GONE instead.
                binding.soldTagImage.setVisibility(View.INVISIBLE);
            }

            // The same optimistic toggle and rollback as the other rows, with the count written to
            // likesText.
            binding.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionManager.getInstance(c).isLoginStatus())
                        Toast.makeText(c, "please sigin first to like this post", Toast.LENGTH_SHORT).show();
                    else if (!(userId = SessionManager.getInstance(c).getId()).equals("-1")) {
                        likeBusy = false;
                        if (currentpost.isChecklike()) {
                            currentpost.setLikes(currentpost.getLikes() - 1);
                            currentpost.setChecklike(false);
                            binding.likeButton.onClick(v);
                            binding.likesText.setText("" + currentpost.getLikes());
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> urlParams = new HashMap<>();
                                    urlParams.put("post_id", "" + currentpost.getId());
                                    urlParams.put("user_id", userId);
                                    // onError, or a reply of exactly "-1", adds the like back,
                                    // rebinds all rows and saves the restored post. Any other
                                    // reply only shows "Like Deleted".
                                    network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/deletelike", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            currentpost.setLikes(currentpost.getLikes() + 1);
                                            currentpost.setChecklike(true);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(currentpost);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            if (response != null && response.equals("-1")) {
                                                ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                currentpost.setLikes(currentpost.getLikes() + 1);
                                                currentpost.setChecklike(true);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(currentpost);
                                                    }
                                                });

                                            } else
                                                ToastUtil.showToast(c, "Like Deleted");
                                        }
                                    });
                                }
                            });
                        } else {
                            // For example, 7 likes, not liked, becomes 8 and liked at once, and is
                            // restored to 7 if the server fails or replies "-1".
                            currentpost.setLikes(currentpost.getLikes() + 1);
                            currentpost.setChecklike(true);
                            binding.likeButton.onClick(v);
                            binding.likesText.setText("" + currentpost.getLikes());
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> urlParams = new HashMap<>();
                                    urlParams.put("post_id", "" + currentpost.getId());
                                    urlParams.put("user_id", userId);
                                    network.postRequestWithParams(urlParams, "https://api-server.example/v1/likes/createlike_1", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            currentpost.setLikes(currentpost.getLikes() - 1);
                                            currentpost.setChecklike(false);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(currentpost);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            if (response != null && response.equals("-1")) {
                                                ToastUtil.showToast(c, "Due to server issue Like is not created");
                                                currentpost.setLikes(currentpost.getLikes() - 1);
                                                currentpost.setChecklike(false);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(currentpost);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            });

            // Owners see the sold/not-sold switch, delete and edit. Each is rewired on every bind
            // so that it captures this row's current post.
            if (SessionManager.getInstance(c).isChecked()) {
                binding.soldLayout.setVisibility(View.VISIBLE);
                binding.deleteButton.setVisibility(View.VISIBLE);
                binding.editButton.setVisibility(View.VISIBLE);

                // The delete flow is the same as in the other rows: a Yes/No dialog, then a toast
                // and AppControler.deletePost on Yes.
                binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(view.getRootView().getContext(), R.style.myDialog);
                        builderDialog.setMessage("Do you want to delete this post?");
                        builderDialog.setCancelable(true);
                        builderDialog.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ToastUtil.showToast(c, "Deleting post! Please wait!");
                                        AppControler.getInstance().deletePost(String.valueOf(currentpost.getId()), 0, c, currentpost.isSadqa());
                                    }
                                });

                        builderDialog.setNegativeButton(
                                "No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = builderDialog.create();
                        alertDialog.show();
                    }
                });
                binding.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(c, UploadImageActivity2.class);
                        intent.putExtra("action-edit", "isEdit");
                        intent.putExtra("action-posts-data", currentpost);
                        c.startActivity(intent);
                    }
                });

                // A null status counts as not sold here too. This also colours the selected button
                // and shows the badge again, using GONE instead of INVISIBLE.
                if ("s".equals(currentpost.getSoldStatus())) {
                    binding.soldButton.setBackgroundResource(R.drawable.btn_sold_shape_green);
                    binding.notSoldButton.setBackgroundResource(R.drawable.btn_sold_shape_white);
                    binding.soldTagImage.setVisibility(View.VISIBLE);
                } else {
                    binding.soldButton.setBackgroundResource(R.drawable.btn_sold_shape_white);
                    binding.notSoldButton.setBackgroundResource(R.drawable.btn_sold_shape_red);
                    binding.soldTagImage.setVisibility(View.GONE);
                }

                // Updates the server through AppControler, sets "s" locally and then rebinds all
                // rows, so this row redraws with the green sold button. The post is saved on the
                // disk executor.
                binding.soldButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppControler.getInstance().updateSaleStatus("" + currentpost.getId(), "s");
                        currentpost.setSoldStatus("s");
                        PostAdapter2.this.notifyDataSetChanged();

                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                database.postDetailDao().updatePost(currentpost);
                            }
                        });
                    }
                });
                // Sets "n" on the server and on the post before rebinding, so the row shows the
                // red not-sold button. The post is saved on the disk executor.
                binding.notSoldButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppControler.getInstance().updateSaleStatus("" + currentpost.getId(), "n");
                        currentpost.setSoldStatus("n");
                        PostAdapter2.this.notifyDataSetChanged();

                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                database.postDetailDao().updatePost(currentpost);
                            }
                        });
                    }
                });
            } else {
                // Non-owners get no switch, delete or edit. The sold badge keeps the INVISIBLE or
                // VISIBLE state set earlier in this bind.
                binding.soldLayout.setVisibility(View.GONE);
                binding.deleteButton.setVisibility(View.GONE);
                binding.editButton.setVisibility(View.GONE);
            }
        }
    }
}
