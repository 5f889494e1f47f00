/*
 * Shows a list of posts in a RecyclerView and picks one of four row holders from a layout style
 * fixed at construction and a per-post view type: 2 for VIDEO posts, 1 for everything else. Each
 * holder's bind loads the avatar and preview images through ApiClient, opens DetailActivity on
 * tap, and wires the like control; the compact rows also wire sold, edit and delete controls. Sold
 * and like changes are applied to the PostDetail object first and redrawn with
 * notifyDataSetChanged. They are also saved to Room on the AppExecutors disk executor and sent to
 * the server. Like changes are rolled back when the request fails or the server answers "-1". The
 * filter narrows the shown list by user id against a snapshot taken in the constructor, and writes
 * its result back into the list object the caller passed in.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.UploadImageActivity2;
import com.rallevio.qurbaniapps.qurbani.Activities.UploadVideoActivity2;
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
import java.util.List;

/**
 * The holders are inner classes, so they all read context, database, networkClient and
 * showControls from this outer instance. They also call this adapter's notifyDataSetChanged, which
 * redraws every row and not just the one that changed.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * 1 selects the large row layouts in both onCreateViewHolder and onBindViewHolder, and any
     * other value selects the compact ones. Both methods read this field at call time, so it has
     * to stay the same while holders exist; otherwise bind would cast a holder to a class it
     * wasn't created as.
     */
    int layoutStyle;
    private Context context;
    private ApiClient networkClient;
    private LayoutInflater inflater;
   /**
    * The list the RecyclerView shows. It is the caller's own list object and not a copy, so the
    * filter's clear and addAll also change the list the caller holds.
    */
   private List<PostDetail> posts;
    /**
     * Unfiltered snapshot copied once in the constructor, and every filter run starts from it.
     * Posts the caller adds to its list later are not in it, so the filter never returns them.
     */
    private List<PostDetail> allPosts;
    /**
     * When true the compact rows show their sold and not-sold buttons. The large rows never read
     * it.
     */
    private boolean showControls;

    /**
     * Copies posts into allPosts before any filtering can touch posts. It also creates the
     * database handle, ApiClient and inflater once, and every row created later shares them.
     */
    public PostAdapter(Context context, List<PostDetail> posts,int layoutStyle,boolean showControls) {
        this.context = context;
        this.posts = posts;
        allPosts = new ArrayList<>(posts);
        this.layoutStyle=layoutStyle;
        this.showControls=showControls;
        database=AppDatabase.getInstance(context);
        networkClient=new ApiClient(this.context);
        inflater = LayoutInflater.from(context);

    }
    /**
     * Lowercases both strings with the default locale and then checks containment, so "Ab+C" with
     * "+" gives true. A null str throws NullPointerException.
     */
    public static boolean containsIgnoreCase(String str, String searchStr)     {
        return str.toLowerCase().contains(searchStr.toLowerCase());
    }

    @Override
    public int getItemCount() {
        // Counts the list as currently shown, which may be filtered, not the snapshot in allPosts.
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // AUDIO posts and any post type other than VIDEO get type 1 and use the image holders. A
        // null post type makes equals throw; the catch logs it and the method falls through to
        // type 1.
        PostDetail post = posts.get(position);;
        try {
            if(post.getPost_type().equals("AUDIO"))
                return 1;
            else if(post.getPost_type().equals("VIDEO"))
                return 2;
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for unmatched types and after a caught exception, so the method returns only 1
        // or 2, the two types onCreateViewHolder builds holders for.
        return 1;
    }

    @Override
    public Filter getFilter() {
        // Returns the one Filter instance this adapter holds, so every filter() call goes through
        // the same object.
        return filter;
    }
    /**
     * Filters on user id, not on post text. A post is kept when its user id, as a string, contains
     * the constraint, so "12" keeps posts by users 12, 120 and 312.
     */
    Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new list is built from allPosts on every run, so a result never depends on the
            // filter applied before it.
            ArrayList<PostDetail> filteredList = new ArrayList<>();

            // An empty constraint restores every post in the snapshot, which is how a cleared
            // search brings back the full list.
            if (constraint.toString().isEmpty()) {
                filteredList.addAll(allPosts);
            } else {
                for (PostDetail category : allPosts) {
                    // Plain substring match on the id's string form, with no case folding; a post
                    // whose user id is null makes this call throw.
                    if (category.getUser_id().toString().contains(constraint.toString())) {
                        filteredList.add(category);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Rewrites posts in place instead of replacing the field, because the field and the
            // caller share this list object. notifyDataSetChanged then redraws every row, since
            // any position may now hold a different post.
            posts.clear();
            posts.addAll((ArrayList<PostDetail>) results.values);
            notifyDataSetChanged();
        }
    };
    /**
     * Room database shared by all holders. Every use of it in this adapter runs inside a Runnable
     * on the AppExecutors disk executor, because Room refuses queries on the main thread by
     * default.
     */
    private AppDatabase database;


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The position indexes posts as it is now, so after a filter the same position can hold a
        // different post than before.
        final PostDetail post = posts.get(position);
        // The casts below match because onCreateViewHolder chose the holder class from the same
        // layoutStyle and view type pair.
        if(layoutStyle==1) {
            switch (holder.getItemViewType()) {
                case 1:
                    final LargeImageViewHolder largeImageViewHolder = (LargeImageViewHolder) holder;
                    // Sets the layout's data variable first, so its bound expressions see this
                    // post, and then bind adds images and listeners. executePendingBindings
                    // applies the bound expressions now instead of on the next frame.
                    largeImageViewHolder.binding.setDetail(post);
                    largeImageViewHolder.bind(position, post);
                    largeImageViewHolder.binding.executePendingBindings();
                    break;
                case 2:
                    LargeVideoViewHolder largeVideoViewHolder = (LargeVideoViewHolder) holder;
                    // The video branches set the variable but don't call executePendingBindings,
                    // so their bound expressions are applied on the next frame.
                    largeVideoViewHolder.binding.setDetail(post);
                    largeVideoViewHolder.bind(position, post);
                    break;
            }
        }else {
                switch (holder.getItemViewType()) {
                    case 1:
                        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                        // The compact image layout names its variable postDetail, while the large
                        // layouts use detail and the compact video layout uses post; each setter
                        // matches its own generated binding class.
                        imageViewHolder.binding.setPostDetail(post);
                        imageViewHolder.bind(position, post);
                        imageViewHolder.binding.executePendingBindings();
                        break;
                    case 2:
                        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                        videoViewHolder.binding.setPost(post);

                        videoViewHolder.bind(position, post);
                        break;
                }

            }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Four row layouts in all: large image, large video, compact image and compact video. Each
        // one is inflated without attaching to parent, as RecyclerView requires, because the
        // RecyclerView attaches the row itself.
        if(layoutStyle==1){
            if(viewType==1){
                PostDetailCatBaseBinding binding = DataBindingUtil.inflate(inflater,R.layout.custom_row_for_large_image_adapter,parent,false);
                LargeImageViewHolder viewHolder = new LargeImageViewHolder(binding);
                return viewHolder;

            }else if(viewType==2){
                PostDetailVideoBaseBinding binding = DataBindingUtil.inflate(inflater,R.layout.custom_row_for_large_video_adapter,parent,false);
                LargeVideoViewHolder viewHolder = new LargeVideoViewHolder(binding);
                return viewHolder;
            }
        }else {
            if(viewType==1){

                ItemPostBinding binding = DataBindingUtil.inflate(inflater,R.layout.custom_row_for_image,parent,false);
                ImageViewHolder viewHolder = new ImageViewHolder(binding);
                return viewHolder;

            }else if(viewType==2){
                // inflater is set in the constructor; this branch re-creates it from the parent's
                // context only if it is null at this point.
                if(inflater==null) {
                    inflater = LayoutInflater.from(parent.getContext());
                }
                PostImageBinding binding = DataBindingUtil.inflate(inflater,R.layout.custom_row_for_videos,parent,false);
                VideoViewHolder viewHolder = new VideoViewHolder(binding);
                return viewHolder;
            }
        }

        // Reached only for view types other than 1 and 2, which getItemViewType doesn't return.
        return null;
    }

/**
 * Compact row for type 1 posts when layoutStyle isn't 1. It holds the avatar, first-image preview,
 * sold controls, like button and the owner's edit and delete buttons.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {


    ItemPostBinding binding;
        public ImageViewHolder(ItemPostBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }


    /**
     * Runs on every bind, including for recycled rows, so it sets each view state both ways
     * (visible and gone, liked and not liked) and replaces every listener with one that captures
     * this post. Leaving out a branch would let a row keep the previous post's state.
     */
    void bind(int position,final PostDetail post){

        // The outer try covers the avatar, tap, sold and like setup. An exception there is logged
        // and skips the rest of that block, but the owner controls after the catch are still set.
        try {
            // A user image containing '+' gets the bucket URL put in front of it, so it is handled
            // as a bucket key. Any other value is handed to loadImage as it is.
            if (containsIgnoreCase(post.getUserImage(), "+")) {
                // '+' in the key is sent double-encoded
                String path = "https://s3.amazonaws.com/media-bucket/" + post.getUserImage().replace("+", "%252B");
                ApiClient.loadImage(context, path,binding.uploadedImageUserImage);

            } else {
                String path = post.getUserImage();
                ApiClient.loadImage(context, path,binding.uploadedImageUserImage);

            }

            // Opens the detail screen on a tap anywhere on the row. FLAG_ACTIVITY_NEW_TASK lets
            // startActivity work when context is not an Activity, where Android would otherwise
            // throw.
            binding.imageRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, DetailActivity.class);
                    // The whole PostDetail goes under "action-posts-data" and its id goes
                    // separately under "action-posts-id". Passing the object through putExtra
                    // means PostDetail has to be Serializable or Parcelable.
                    intent.putExtra("action-posts-data", post);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-posts-id", post.getId());
                    context.startActivity(intent);
                }
            });


            // The sold buttons appear only when the adapter was built with showControls. The sold
            // tag below follows the post's status either way.
            if(showControls) {

                binding.soldLayout.setVisibility(View.VISIBLE);

            }else {
                binding.soldLayout.setVisibility(View.GONE);
            }
            // "s" means sold, so the sold button turns green and the tag appears. Any other value,
            // such as "n", shows the not-sold colours. A null status makes equals throw, and the
            // outer catch skips the like setup that follows.
            if (post.getSoldStatus().equals("s")) {

                binding.soldBtn.setBackgroundResource(R.drawable.btn_sold_shape_green);
                binding.notSoldBtn.setBackgroundResource(R.drawable.btn_sold_shape_white);
                binding.soldTagIm.setVisibility(View.VISIBLE);


            } else {
                binding.soldBtn.setBackgroundResource(R.drawable.btn_sold_shape_white);
                binding.notSoldBtn.setBackgroundResource(R.drawable.btn_sold_shape_red);
                binding.soldTagIm.setVisibility(View.GONE);

            }
            // Marks the post sold. The steps run in this order: the AppControler server call, the
            // in-memory change, a redraw of all rows, and a Room write on the disk executor. The
            // row therefore changes before the database does.
            binding.soldBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id becomes a string by concatenation with "", so an id of 42 is sent as
                    // "42".
                    AppControler.getInstance().updateSaleStatus("" + post.getId(), "s");
                    post.setSoldStatus("s");
                    notifyDataSetChanged();
                    // The Room write goes to the disk executor because Room rejects main-thread
                    // writes by default.
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.postDetailDao().updatePost(post);
                        }
                    });
                }
            });
            // Same sequence as the sold button but with "n", the value that shows the not-sold
            // colours.
            binding.notSoldBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppControler.getInstance().updateSaleStatus(""+post.getId(), "n");
                    post.setSoldStatus("n");
                    notifyDataSetChanged();
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            database.postDetailDao().updatePost(post);
                        }
                    });
                }
            });

            try {

                // imagekey is a comma-separated key list. For ",a.jpg,b.png", split gives ["",
                // "a.jpg", "b.png"]; Java's split drops trailing empty strings but keeps a leading
                // one.
                ArrayList<String> urlStrings2 = new ArrayList<>(Arrays.asList(post.getImagekey().split(",")));

                // Drop the first empty key left by the split
                urlStrings2.remove("");
                // remove("") deletes only the first empty entry, so ",a,,b" becomes ["a", "", "b"]
                // and a count of 3. The count is stored on the post itself.
                post.setNoOfImages(urlStrings2.size());
                if (urlStrings2.isEmpty()) {
                    // No key remains, so no preview is loaded; the like setup below still runs.
                } else if (urlStrings2.get(0).endsWith(".jpg")) {
                    // Only the first key is previewed. A key ending in .jpg has ".jpeg" added
                    // after its extension, so "x.jpg" loads ".../x.jpg.jpeg".
                    String pathh = "https://s3.amazonaws.com/media-bucket/" + urlStrings2.get(0) + ".jpeg";
                    ApiClient.loadImageWithProgress(context, pathh, binding.postImage, new ProgressBar(context));


                } else if (urlStrings2.get(0).endsWith(".png")) {
                    // A .png key has ".png" added again, so "y.png" loads ".../y.png.png".
                    String pathh = "https://s3.amazonaws.com/media-bucket/" + urlStrings2.get(0) + ".png";
                    ApiClient.loadImageWithProgress(context, pathh,binding.postImage, new ProgressBar(context));


                } else {
                    // Any other key, such as one with no extension, is used as it is apart from
                    // the '+' replacement, so "a+b" becomes "a%252Bb".
                    String pathh = "https://s3.amazonaws.com/media-bucket/" + urlStrings2.get(0).replace("+", "%252B");
                    ApiClient.loadImageWithProgress(context, pathh,binding.postImage, new ProgressBar(context));
                }
                // Sets the like button's drawn state from the post on every bind, because a
                // recycled row may still show the state of the post it held before.
                if (post.isChecklike()) {
                    binding.like1.setClicked(true);

                } else {
                    binding.like1.setClicked(false);

                }

                // Optimistic toggle: the count, the flag and the button change at once, and the
                // server is told afterwards from the disk executor. Each failure path undoes
                // exactly the change made here and saves the undone post.
                binding.like1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Unlike path. A liked post with 5 likes shows 4 right away. If the delete
                        // request fails or returns "-1", it goes back to 5 and liked.
                        if (post.isChecklike()) {
                            post.setLikes(post.getLikes() - 1);
                            post.setChecklike(false);
                            binding.like1.onClick(v);
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The post is saved before the request is sent, so while the
                                    // request is pending the database already holds the new count
                                    // and flag.
                                    database.postDetailDao().updatePost(post);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("post_id", "" + post.getId());
                                    // The request names the post and the signed-in user, whose id
                                    // comes from SessionManager.
                                    params.put("user_id", "" + SessionManager.getInstance(context).getId());
                                    // A failure comes back in one of two ways, either onError or
                                    // onSuccess with the body "-1", and both undo the unlike.
                                    networkClient.postRequestWithParams(params, "https://api.example/v1/likes/deletelike", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            // Undoes the optimistic unlike: the count goes back up
                                            // by one and the flag back to liked, the rows are
                                            // redrawn, and the post is saved again so Room matches
                                            // what the row shows.
                                            post.setLikes(post.getLikes() + 1);
                                            post.setChecklike(true);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(post);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            // Only the exact body "-1" counts as a rejection. A
                                            // null body or any other body is taken as success and
                                            // shows the "Like Deleted" toast.
                                            if (result != null && result.equals("-1")) {
                                                ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                post.setLikes(post.getLikes() + 1);
                                                post.setChecklike(true);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(post);
                                                    }
                                                });
                                            } else {
                                                ToastUtil.showToast(context, "Like Deleted");
                                            }
                                        }
                                    });
                                }
                            });

                        } else {
                            // Like path, the mirror of the unlike path. A post with 5 likes shows
                            // 6 at once and drops back to 5 on failure.
                            post.setLikes(post.getLikes() + 1);
                            post.setChecklike(true);
                            binding.like1.onClick(v);
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // As on the unlike path, the optimistic value is saved before
                                    // the request is sent.
                                    database.postDetailDao().updatePost(post);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("post_id", "" + post.getId());

                                    params.put("user_id", "" + SessionManager.getInstance(context).getId());
                                    networkClient.postRequestWithParams(params, "https://api.example/v1/likes/createlike_1", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            // Undoes the optimistic like by one and saves the
                                            // post, so both the row and Room go back to the
                                            // unliked state.
                                            post.setLikes(post.getLikes() - 1);
                                            post.setChecklike(false);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(post);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            // A null body is ignored, and any body other than "-1"
                                            // is taken as success without a toast.
                                            if (result != null) {
                                                if (result.equals("-1")) {


                                                    ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                    post.setLikes(post.getLikes() - 1);
                                                    post.setChecklike(false);
                                                    notifyDataSetChanged();
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            database.postDetailDao().updatePost(post);
                                                        }
                                                    });
                                                }


                                            }


                                        }
                                    });

                                }
                            });

                        }


                    }


                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        }catch (Exception e){
                // Logs and goes on, so the owner controls below are still configured for this row.
                e.printStackTrace();
            }

            // Edit and delete appear when SessionManager reports either isMyposts or isChecked.
            // Otherwise both are hidden explicitly, so a recycled row doesn't keep them from an
            // earlier post.
            if (SessionManager.getInstance(context).isMyposts() || SessionManager.getInstance(context).isChecked()) {
                binding.uploadedImageDeletePostButton.setVisibility(View.VISIBLE);
                binding.uploadedImageEditButton.setVisibility(View.VISIBLE);
                binding.uploadedImageDeletePostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built from the clicked view's root context, the one of the
                        // window showing the row, and uses the app's myDialog style.
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext(), R.style.myDialog);
                        builder.setMessage("Do you want to delete this post?");

                        // Cancelable, so the back key closes the dialog without deleting anything.
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                ToastUtil.showToast(context, "Deleting post! Please wait!");
                                // Deletion is handed to AppControler with the post id, the fixed
                                // argument 1 and the post's isSadqa flag. This adapter doesn't
                                // remove the row from posts here.
                                AppControler.getInstance().deletePost(String.valueOf(post.getId()), 1, context, post.isSadqa());
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // No only closes the dialog; nothing is sent.
                                dialog.cancel();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();


                    }
                });

                // Opens UploadImageActivity2 with "action-edit" set to "isEdit" and the whole
                // post, which that screen receives for editing.
                binding.uploadedImageEditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UploadImageActivity2.class);
                        intent.putExtra("action-edit", "isEdit");
                        intent.putExtra("action-posts-data", post);
                        context.startActivity(intent);
                    }
                });
            } else {

                binding.uploadedImageDeletePostButton.setVisibility(View.GONE);
                binding.uploadedImageEditButton.setVisibility(View.GONE);

            }



    }

    }



    /**
     * Compact row for VIDEO posts. Its binding names differ from the image row: the thumbnail
     * loads into editButton, postImage opens the editor, and notSoldButton and soldButton send "s"
     * and "n".
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {


        PostImageBinding binding;

        public VideoViewHolder(PostImageBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }

        /**
         * This bind has no try/catch, so an exception from a null user image, thumbnail or sold
         * status propagates out of onBindViewHolder.
         */
        void bind(int position, final PostDetail post) {


            if (containsIgnoreCase(post.getUserImage(), "+")) {
                String path = "https://s3.amazonaws.com/media-bucket/" + post.getUserImage().replace("+", "%252B");
                ApiClient.loadImage(context, path,binding.userImage);

            } else {
                String path = post.getUserImage();
                ApiClient.loadImage(context, path,binding.userImage);

            }

            // Thumbnail keys always get the bucket prefix and the '+' replacement. The extension
            // rules used for image keys don't apply, so "v+1" loads ".../v%252B1".
            String pathh = "https://s3.amazonaws.com/media-bucket/" + post.getThumbnail().replace("+", "%252B");
            ApiClient.loadImageWithProgress(context, pathh, binding.editButton, new ProgressBar(context));

            // Same detail intent and extras as the image row, opened by a tap on imageRow.
            binding.imageRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("action-posts-data", post);
                    intent.putExtra("action-posts-id", post.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            if (post.isChecklike()) {
                        binding.likeButton.setClicked(true);

                } else {
                        binding.likeButton.setClicked(false);

                }


                // Same showControls rule as the image row. The sold tag below still follows the
                // post's status.
                if(showControls) {

                    binding.soldLayout.setVisibility(View.VISIBLE);

                }else {
                    binding.soldLayout.setVisibility(View.GONE);
                }

                // With status "s", notSoldButton turns green and the sold tag shows. Otherwise
                // soldButton turns red and the tag is hidden.
                if (post.getSoldStatus().equals("s")) {

                        binding.notSoldButton.setBackgroundResource(R.drawable.btn_sold_shape_green);

                        binding.soldButton.setBackgroundResource(R.drawable.btn_sold_shape_white);
                        binding.soldTagImage.setVisibility(View.VISIBLE);


                    } else {
                        binding.notSoldButton.setBackgroundResource(R.drawable.btn_sold_shape_white);

                        binding.soldButton.setBackgroundResource(R.drawable.btn_sold_shape_red);
                        binding.soldTagImage.setVisibility(View.GONE);


                    }
                // notSoldButton sends "s", the state in which it is drawn green above. The steps
                // then follow the same order as the image row: server call, memory, redraw, Room
                // on the disk executor.
                binding.notSoldButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppControler.getInstance().updateSaleStatus("" + post.getId(), "s");
                        post.setSoldStatus("s");
                        notifyDataSetChanged();
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                database.postDetailDao().updatePost(post);
                            }
                        });
                    }


                });

                // soldButton sends "n", the state in which it is drawn red above.
                binding.soldButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppControler.getInstance().updateSaleStatus("" + post.getId(), "n");
                        post.setSoldStatus("n");

                        notifyDataSetChanged();
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                database.postDetailDao().updatePost(post);
                            }
                        });
                    }
                });
                // Same owner check as the image row. Here deleteButton deletes the post, and the
                // postImage view opens UploadVideoActivity2 for editing.
                if ((SessionManager.getInstance(context).isMyposts() || SessionManager.getInstance(context).isChecked())) {
                        binding.deleteButton.setVisibility(View.VISIBLE);
                        binding.postImage.setVisibility(View.VISIBLE);
                        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext(), R.style.myDialog);
                                builder.setMessage("Do you want to delete this post?");

                                builder.setCancelable(true);
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        ToastUtil.showToast(context, "Deleting post! Please wait!");
                                        // Same AppControler delete call as the image row, with the
                                        // post id, 1 and isSadqa.
                                        AppControler.getInstance().deletePost(String.valueOf(post.getId()), 1, context, post.isSadqa());
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        dialog.cancel();
                                    }
                                });

                                AlertDialog alert = builder.create();
                                alert.show();

                            }
                        });
                        // Edit goes to UploadVideoActivity2 with the same extras the image row
                        // sends to UploadImageActivity2.
                        binding.postImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, UploadVideoActivity2.class);
                                intent.putExtra("action-edit", "isEdit");
                                intent.putExtra("action-posts-data", post);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        binding.deleteButton.setVisibility(View.GONE);
                        binding.postImage.setVisibility(View.GONE);

                    }

                    if (post.isChecklike()) {
                        binding.likeButton.setClicked(true);

                    } else {
                        binding.likeButton.setClicked(false);

                    }
                // Same optimistic like toggle as the image row, except that the post is not saved
                // before the request. Room is written only in the rollback paths.
                binding.likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (post.isChecklike()) {
                            post.setLikes(post.getLikes() - 1);
                            post.setChecklike(false);
                            binding.likeButton.onClick(v);
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("post_id", "" + post.getId());
                                    params.put("user_id", "" + SessionManager.getInstance(context).getId());
                                    // A "-1" body or onError restores the like, so a post shown
                                    // with 3 likes that dropped to 2 goes back to 3 and liked.
                                    networkClient.postRequestWithParams(params, "https://api.example/v1/likes/deletelike", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            post.setLikes(post.getLikes() + 1);
                                            post.setChecklike(true);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(post);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String result) {

                                            // Only "-1" reverts the unlike; a null body or any
                                            // other body shows "Like Deleted".
                                            if (result != null && result.equals("-1")) {


                                                    ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                    post.setLikes(post.getLikes() + 1);
                                                    post.setChecklike(true);
                                                    notifyDataSetChanged();
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            database.postDetailDao().updatePost(post);
                                                        }
                                                    });
                                            } else {
                                                ToastUtil.showToast(context, "Like Deleted");
                                            }
                                        }
                                    });
                                }
                            });

                        } else {
                            post.setLikes(post.getLikes() + 1);
                            post.setChecklike(true);
                            binding.likeButton.onClick(v);
                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("post_id", "" + post.getId());

                                    params.put("user_id", "" + SessionManager.getInstance(context).getId());
                                    networkClient.postRequestWithParams(params, "https://api.example/v1/likes/createlike_1", new StringCallback() {
                                        @Override
                                        public void onError(String error) {
                                            // Undoes the optimistic like: one like fewer, the flag
                                            // back to unliked, a redraw, and a save to Room.
                                            post.setLikes(post.getLikes() - 1);
                                            post.setChecklike(false);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    database.postDetailDao().updatePost(post);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            // Null bodies are ignored here, as in the image row.
                                            // Only "-1" reverts the like.
                                            if (result != null) {
                                                if (result.equals("-1")) {


                                                    ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                    post.setLikes(post.getLikes() - 1);
                                                    post.setChecklike(false);
                                                    notifyDataSetChanged();
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            database.postDetailDao().updatePost(post);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });

                                }
                            });

                        }

                    }
                });
        }



    }


/**
 * Large row for type 1 posts when layoutStyle is 1. It shows the avatar, first-image preview and
 * like button and opens the detail screen on tap, with no sold or owner controls.
 */
public class LargeImageViewHolder extends RecyclerView.ViewHolder {


    PostDetailCatBaseBinding binding;

    public LargeImageViewHolder(PostDetailCatBaseBinding binding) {
        super(binding.getRoot());
        this.binding=binding;
    }


    /**
     * The whole body is in one try, so a failure anywhere, such as a null image key, is logged.
     * The views and listeners after that point then keep whatever a recycled row last had.
     */
    void bind(int position,final PostDetail post){
        try {
            if (containsIgnoreCase(post.getUserImage(), "+")) {
                String path = "https://s3.amazonaws.com/media-bucket/" + post.getUserImage().replace("+", "%252B");
                ApiClient.loadImage(context, path,binding.userImage);

            } else {
                String path = post.getUserImage();
                ApiClient.loadImage(context, path,binding.userImage);

            }

            // The tap target here is rootLayout, and the detail intent carries the same two extras
            // as every other row.
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("action-posts-data", post);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-posts-id", post.getId());
                    context.startActivity(intent);
                }
            });

            // Same key parsing as the compact row: split on commas, drop the first empty entry,
            // and store the count on the post.
            ArrayList<String> urlStrings2 = new ArrayList<>(Arrays.asList(post.getImagekey().split(",")));

            // Drop the first empty key left by the split
            urlStrings2.remove("");
            post.setNoOfImages(urlStrings2.size());
            String pathh="";
            // The same extension rules as the compact row. For example, "k.jpg" loads
            // ".../k.jpg.jpeg". An empty key list loads no preview; the like setup below still
            // runs.
            if (urlStrings2.isEmpty()) {
            } else if (urlStrings2.get(0).endsWith(".jpg")) {
                pathh = "https://s3.amazonaws.com/media-bucket/" + urlStrings2.get(0) + ".jpeg";
                 } else if (urlStrings2.get(0).endsWith(".png")) {
                 pathh = "https://s3.amazonaws.com/media-bucket/" + urlStrings2.get(0) + ".png";
            } else {
                 pathh = "https://s3.amazonaws.com/media-bucket/" + urlStrings2.get(0).replace("+", "%252B");

            }
                ApiClient.loadImageWithProgress(context, pathh,binding.postImage, new ProgressBar(context));

            // The like state is set from the post on every bind, as in the compact rows.
            if (post.isChecklike()) {
                binding.likeButton.setClicked(true);

            } else {
                binding.likeButton.setClicked(false);

            }

            // Same optimistic like toggle as the video rows: no save before the request, and Room
            // is written only on rollback.
            binding.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (post.isChecklike()) {
                        post.setLikes(post.getLikes() - 1);
                        post.setChecklike(false);
                        binding.likeButton.onClick(v);
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("post_id", "" + post.getId());
                                params.put("user_id", "" + SessionManager.getInstance(context).getId());
                                networkClient.postRequestWithParams(params, "https://api.example/v1/likes/deletelike", new StringCallback() {
                                    @Override
                                    public void onError(String error) {
                                        post.setLikes(post.getLikes() + 1);
                                        post.setChecklike(true);
                                        // Undoes the unlike, so the count goes up by one and the
                                        // flag back to liked before the post is saved.
                                        notifyDataSetChanged();
                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                database.postDetailDao().updatePost(post);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // Only "-1" undoes the unlike; a null body or any other
                                        // body shows "Like Deleted".
                                        if (result != null && result.equals("-1")) {
                                                ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                post.setLikes(post.getLikes() + 1);
                                                post.setChecklike(true);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(post);
                                                    }
                                                });
                                        } else {
                                            ToastUtil.showToast(context, "Like Deleted");
                                        }
                                    }
                                });
                            }
                        });

                    } else {
                        // Liking adds one at once, for example 7 becomes 8, and the request then
                        // runs on the disk executor.
                        post.setLikes(post.getLikes() + 1);
                        post.setChecklike(true);
                        binding.likeButton.onClick(v);
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("post_id", "" + post.getId());

                                params.put("user_id", "" + SessionManager.getInstance(context).getId());
                                networkClient.postRequestWithParams(params, "https://api.example/v1/likes/createlike_1", new StringCallback() {
                                    @Override
                                    public void onError(String error) {
                                        post.setLikes(post.getLikes() - 1);
                                        post.setChecklike(false);
                                        notifyDataSetChanged();
                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                database.postDetailDao().updatePost(post);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // A null body and any body other than "-1" leave the like
                                        // in place with no toast.
                                        if (result != null) {
                                            if (result.equals("-1")) {


                                                ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                post.setLikes(post.getLikes() - 1);
                                                post.setChecklike(false);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(post);
                                                    }
                                                });
                                            }


                                        }


                                    }
                                });

                            }
                        });

                    }


                }


            });


         }catch(Exception e){
            e.printStackTrace();
        }
}


        }

    /**
     * Large row for VIDEO posts when layoutStyle is 1. It shows the avatar, thumbnail and like
     * button and opens the detail screen on tap, without sold or owner controls.
     */
    public class LargeVideoViewHolder extends RecyclerView.ViewHolder {
        PostDetailVideoBaseBinding binding;

        public LargeVideoViewHolder(PostDetailVideoBaseBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }


        /**
         * As in the compact video row there is no try/catch, so a null user image or thumbnail
         * throws out of onBindViewHolder.
         */
        void bind(int position, final PostDetail post) {


            if (containsIgnoreCase(post.getUserImage(), "+")) {
                String path = "https://s3.amazonaws.com/media-bucket/" + post.getUserImage().replace("+", "%252B");
                ApiClient.loadImage(context, path,binding.userImage);

            } else {
                String path = post.getUserImage();
                ApiClient.loadImage(context, path,binding.userImage);

            }


            // The thumbnail key always gets the bucket prefix, with '+' replaced the same way as
            // in other keys.
            String pathh = "https://s3.amazonaws.com/media-bucket/" + post.getThumbnail().replace("+", "%252B");
            ApiClient.loadImageWithProgress(context, pathh, binding.videoThumbnail, new ProgressBar(context));



            // A tap on contentLayout opens DetailActivity with the post and its id, the same
            // extras as every other row.
            binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("action-posts-data", post);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-posts-id", post.getId());
                    context.startActivity(intent);
                }
            });

            // Sets the drawn like state from the post before the listener is attached, so a
            // recycled row shows this post's state.
            if (post.isChecklike()) {
                binding.likeButton.setClicked(true);

            } else {
                binding.likeButton.setClicked(false);
            }
            // Same optimistic toggle. Liking a post with 0 likes shows 1 at once, and a "-1" reply
            // or onError sets it back to 0 and unliked.
            binding.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (post.isChecklike()) {
                        post.setLikes(post.getLikes() - 1);
                        post.setChecklike(false);
                        binding.likeButton.onClick(v);
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("post_id", "" + post.getId());

                                params.put("user_id", "" + SessionManager.getInstance(context).getId());

                                // The unlike request carries the same post_id and user_id
                                // parameters as in every other row.
                                networkClient.postRequestWithParams(params, "https://api.example/v1/likes/deletelike", new StringCallback() {
                                    @Override
                                    public void onError(String error) {
                                        post.setLikes(post.getLikes() + 1);
                                        post.setChecklike(true);
                                        notifyDataSetChanged();
                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                database.postDetailDao().updatePost(post);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String result) {

                                        // A null body counts as success here, so it shows "Like
                                        // Deleted".
                                        if (result != null && result.equals("-1")) {

                                                ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                post.setLikes(post.getLikes() + 1);
                                                post.setChecklike(true);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(post);
                                                    }
                                                });
                                        } else {
                                            ToastUtil.showToast(context, "Like Deleted");
                                        }
                                    }
                                });
                            }
                        });

                    } else {
                        post.setLikes(post.getLikes() + 1);
                        post.setChecklike(true);
                        binding.likeButton.onClick(v);
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("post_id", "" + post.getId());

                                params.put("user_id", "" + SessionManager.getInstance(context).getId());
                                networkClient.postRequestWithParams(params, "https://api.example/v1/likes/createlike_1", new StringCallback() {
                                    @Override
                                    public void onError(String error) {
                                        // Undoes the optimistic like and saves the post, so Room
                                        // holds the reverted count.
                                        post.setLikes(post.getLikes() - 1);
                                        post.setChecklike(false);
                                        notifyDataSetChanged();
                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                database.postDetailDao().updatePost(post);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // Nothing happens for a null body or a successful one;
                                        // only "-1" reverts the like.
                                        if (result != null) {
                                            if (result.equals("-1")) {


                                                ToastUtil.showToast(context, "Due to server issue Like is not created");
                                                post.setLikes(post.getLikes() - 1);
                                                post.setChecklike(false);
                                                notifyDataSetChanged();
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        database.postDetailDao().updatePost(post);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });

                            }
                        });

                    }


                }

            });
        }

    }


}
