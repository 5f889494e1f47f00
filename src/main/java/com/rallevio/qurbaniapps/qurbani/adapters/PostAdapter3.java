/*
 * Shows a paged feed of posts in a RecyclerView, choosing one of three row layouts per post from
 * its type: image/audio rows, video rows and YouTube rows. PagedListAdapter supplies the
 * PostDetail for each position, getItemViewType picks the layout, onCreateViewHolder inflates it
 * and stores the parent's context and a new ApiClient, and onBindViewHolder hands the post to the
 * holder's bind method. Tapping like changes the post's count and flag in memory right away. The
 * image and video rows then send a like request on the disk IO executor and reverse the change,
 * writing it to the local database, if the request fails.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.databinding.ItemFeedPostBinding;
import com.rallevio.qurbaniapps.qurbani.databinding.PostVideoRowBinding;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The context and apiHelper fields are written in onCreateViewHolder and read by every holder and
 * click listener, so binding always runs after at least one holder has been created.
 */
public class PostAdapter3 extends androidx.paging.PagedListAdapter<PostDetail, RecyclerView.ViewHolder> {
    Context context;
    ApiClient apiHelper;
    /**
     * Shared by every like callback below, which writes a reversed post back through
     * postDetailDao.
     */
    AppDatabase database=AppDatabase.getInstance(context);

    /**
     * Two posts count as the same item when equals returns true, and their contents count as
     * unchanged when their ids are equal. PagedListAdapter calls these when a new list is
     * submitted to decide which rows to move and which to rebind.
     */
    private static DiffUtil.ItemCallback<PostDetail> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<PostDetail>() {
                @Override
                public boolean areItemsTheSame(
                        PostDetail oldItem, PostDetail newItem) {
                    return oldItem.equals(newItem);
                }
                @Override
                public boolean areContentsTheSame(
                        PostDetail oldItem, PostDetail newItem) {
                    return oldItem.getId() == newItem.getId();
                }
            };

    /**
     * Created once, on the first onCreateViewHolder call, and reused for later inflations.
     */
    private LayoutInflater inflater;

    public PostAdapter3() {
        super(DIFF_CALLBACK);
    }

    /**
     * Case-insensitive substring test done by lower-casing both strings. A null str or subString
     * throws NullPointerException, which bindImage catches inside its try but bindVideo does not.
     */
    public static boolean containsIgnoreCase(String str, String subString) {
        return str.toLowerCase().contains(subString.toLowerCase());
    }


    /**
     * Maps the post type to a layout code: "AUDIO" and any unknown type give 1 (image row),
     * "VIDEO" gives 2 and "YOUTUBE" gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        // getItem can return null for a paging placeholder, and a null type also throws here. Both
        // cases fall back to 1, so every position still gets a valid layout.
        try {
            PostDetail post = getItem(position);

            if (post.getPost_type().equals("AUDIO")) {
                return 1;
            } else if (post.getPost_type().equals("VIDEO")) {
                return 2;
            } else if (post.getPost_type().equals("YOUTUBE")) {
                return 3;
            } else {
                return 1;
            }
        } catch (Exception ex) {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The same position was passed to getItemViewType when the holder was created, so the
        // holder's class matches the cast chosen below.
        PostDetail post =getItem(position);

        switch (holder.getItemViewType()) {
            case 1:
                ImageViewHolder imgholder = (ImageViewHolder) holder;
                imgholder.binding.setPostDetail(post);
                imgholder.bindImage(position,post);
                // Applies the data binding expressions now instead of on the next frame, so the
                // row shows this post at once. This matters because bindImage has already set some
                // views directly.
                imgholder.binding.executePendingBindings();
                break;
            case 2:
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.binding.setPost(post);
                videoHolder.bindVideo(position,post);

                break;
            case 3:
                YoutubeViewHolder youtubeViewHolder = (YoutubeViewHolder) holder;
                youtubeViewHolder.bindYoutube(position,post);
                break;
        }

    }


    /**
     * Every code getItemViewType returns (1, 2 or 3) has a branch here, so the holder returned is
     * never null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The parent's context is kept in a field because holders, Glide calls, toasts and
        // DetailActivity intents all use PostAdapter3.this.context later.
        context = parent.getContext();
        // A fresh ApiClient replaces the previous one on each call. The like listeners read
        // apiHelper when they run, so they use the latest instance.
        apiHelper = new ApiClient(context);
        AppDatabase.getInstance(context);


        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());


        if (viewType == 1) {
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            ItemFeedPostBinding postRowBinding = DataBindingUtil.inflate(inflater, R.layout.custom_row_for_image_horizontal_apater, parent, false);
            holder = new ImageViewHolder(postRowBinding);
        } else if (viewType == 2) {
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            PostVideoRowBinding videoRowBinding = DataBindingUtil.inflate(inflater, R.layout.custom_row_for_video_horizontal_adapter, parent, false);
            holder = new VideoViewHolder(videoRowBinding);
        } else if (viewType == 3) {
            // The YouTube row uses plain inflation without data binding, and YoutubeViewHolder
            // finds its views by id.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_uploaded_youtube_videos_adapter, parent, false);
            holder = new YoutubeViewHolder(view);
        }
        return holder;
    }

    /**
     * Holds references to the views of a YouTube row so bindYoutube can refill them each time the
     * holder is recycled for another post.
     */
    private class YoutubeViewHolder extends RecyclerView.ViewHolder {

        private TextView userName;
        private TextView postDate;
        private TextView status;
        private TextView weight;
        private TextView city;
        private TextView price;
        private TextView contactNo;
        private TextView description;
        private TextView likesCount;
        private TextView commentsCount;
        private ImageView likeImage;
        private ImageView thumbnail;
        private LinearLayout likeButton,commentButton;


        /**
         * Looks up the views once per holder. The empty click listener makes the whole row
         * clickable, but a tap on it does nothing; only likeButton and commentButton act.
         */
        public YoutubeViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.uploaded_youtube_video_userName);
            postDate = itemView.findViewById(R.id.uploaded_youtube_video_post_date);
            status = itemView.findViewById(R.id.uploaded_youtube_video_status);
            weight = itemView.findViewById(R.id.uploaded_youtube_video_weight);
            city = itemView.findViewById(R.id.uploaded_youtube_video_city);
            price = itemView.findViewById(R.id.uploaded_youtube_video_price);
            contactNo = itemView.findViewById(R.id.uploaded_youtube_video_contact_no);
            description = itemView.findViewById(R.id.uploaded_youtube_video_decription);
            likesCount = itemView.findViewById(R.id.uploaded_youtube_video_number_of_likes);
            commentsCount = itemView.findViewById(R.id.uploaded_youtube_video_number_of_comments);
            CircleImageView userImage=itemView.findViewById(R.id.uploaded_youtube_video_user_image);
            ImageView playButton= itemView.findViewById(R.id.uploaded_youtube_video_play_button);
            likeImage=itemView.findViewById(R.id.like_image_youtube);
            ImageView commentsImage=itemView.findViewById(R.id.uploaded_youtube_video_comments_image);
            thumbnail=itemView.findViewById(R.id.uploaded_youtube_video_imageView2);
            ImageView editPostButton= itemView.findViewById(R.id.uploaded_youtube_video_edit_button);
            Button fbShareButton=itemView.findViewById(R.id.uploaded_youtube_video_fb_share);
            description=itemView.findViewById(R.id.uploaded_youtube_video_decription);
            Button deletePostButton=itemView.findViewById(R.id.uploaded_youtube_video_delete_post_button);
            likeButton=itemView.findViewById(R.id.uploaded_youtube_video_like_button);
            commentButton=itemView.findViewById(R.id.uploaded_youtube_video_comment_button);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Fills the row from the post and sets new like and comment listeners. Each bind replaces
         * the listeners from the previous post, so the lambdas always act on the current post.
         */
        void bindYoutube(int position, PostDetail post){
            userName.setText(post.getNickname().trim());
            city.setText(post.getCity());
            contactNo.setText(post.getContactNo());
            price.setText(post.getPrice());
            // A weight of exactly "N/A" is shown as is; any other value gets "KG" appended, so
            // "25" becomes "25KG".
            weight.setText((post.getWeight().equals("N/A") ? "N/A" : post.getWeight() +"KG"));
            // Shows only the first ten characters of createdAt. A shorter string throws
            // StringIndexOutOfBoundsException.
            postDate.setText(post.getCreatedAt().subSequence(0, 10));

            // The description view is shown only for a non-null, non-empty text. Otherwise it is
            // set to GONE so a recycled row does not keep the text or the space of an earlier
            // post.
            if (!((post.getDescription()==null) || (post.getDescription().isEmpty()) || (post.getDescription().equals("")))) {
                description.setVisibility(View.VISIBLE);
                description.setText(post.getDescription());
            } else {
                description.setVisibility(View.GONE);
            }
            // The thumbnail is YouTube's image for the video whose id is held in imagekey. It is
            // loaded with the application context so Glide's request is not tied to the activity's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load("http://img.youtube.com/vi/" + post.getImagekey() + "/maxresdefault.jpg").into(thumbnail);

            // The literal is on the left, so a null sale value is treated as not for sale instead
            // of throwing.
            if ("true".equals(post.getSale())) {
                status.setText("For Sale");
                status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                status.setText("Not For Sale");
                status.setTextColor(context.getResources().getColor(R.color.red));
            }

            // A zero count leaves the text empty rather than showing "0"; any other count,
            // including a negative one, is shown as a number.
            if(post.getLikes()!=0){
                likesCount.setText(""+post.getLikes());
            }
            else{likesCount.setText("");}

            // Colors are set in both branches because the holder may have been colored by a
            // previous post.
            if (post.isChecklike()) {
                likeImage.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                likesCount.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                likeImage.setColorFilter(context.getResources().getColor(R.color.darkDivider));
                likesCount.setTextColor(context.getResources().getColor(R.color.darkDivider));
            }

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                         // This toggle only changes the post in memory: no request is sent and
                         // nothing is written to the database. For example, with 4 likes and
                         // checklike false, a tap gives 5 likes and checklike true.
                         if(post.isChecklike()==false)
                        {
                            post.setChecklike(true);
                            post.setLikes(post.getLikes()+1);
                             likeImage.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                             // notifyDataSetChanged rebinds every visible row. That redraws this
                             // row's count and colors from the updated post.
                             notifyDataSetChanged();
                        } else {
                             post.setChecklike(false);
                                    post.setLikes(post.getLikes()-1);
                                     notifyDataSetChanged();
                                     likeImage.setColorFilter(context.getResources().getColor(R.color.darkDivider));
                                      }

                }
            });


            // Both branches show the count as a number, so 0 appears as "0", unlike the likes text
            // above.
            commentsCount.setText(post.getComments()!=0 ? post.getComments()+"":"0");

            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens DetailActivity with the whole post and its id. putExtra with the post
                    // requires PostDetail to be Serializable or Parcelable. FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity run even when the stored context is not an Activity.
                    Intent comments_intet = new Intent(PostAdapter3.this.context, DetailActivity.class);
                    comments_intet.putExtra("notify", "no");
                    comments_intet.putExtra("type", "images");
                    comments_intet.putExtra("action-posts-data", post);
                    comments_intet.putExtra("action-posts-id", post.getId());
                    comments_intet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PostAdapter3.this.context.startActivity(comments_intet);

                }
            });
        }


    }

    /**
     * Row holder for image and audio posts. It is built on the data binding object so views are
     * reached as binding fields.
     */
    public class ImageViewHolder extends  RecyclerView.ViewHolder {
        ItemFeedPostBinding binding;
        public ImageViewHolder(@NonNull ItemFeedPostBinding b) {
            super(b.getRoot());

            binding = b;

        }

        /**
         * Redraws the like state only if the binding still holds this same post object. A like
         * request can finish after the holder has been recycled for another post, and that row
         * must not be overwritten.
         */
        private void showLike(PostDetail post) {
            if (binding.getPostDetail() == post) {
                binding.likeButton.setClicked(post.isChecklike());
                binding.titleText.setText(post.getLikes() + "");
            }
        }

        /**
         * Loads images, sets the detail and like listeners, and counts the image keys. The whole
         * body is wrapped in a try so a bad post cannot crash the list.
         */
        void bindImage(int position, PostDetail post){
            try {
                // A profile image name containing '+' is prefixed with the storage base path, and
                // each '+' is replaced by %252B; for example "a+b.jpg" becomes base +
                // "a%252Bb.jpg". Names without '+' are passed through unchanged.
                if (containsIgnoreCase(post.getUserImage(), "+")) {
                    String image = "https://storage.example/images/" + (post.getUserImage()).replace("+", "%252B");
                    ApiClient.loadImage(PostAdapter3.this.context, image,  binding.userImage);

                } else {
                    ApiClient.loadImage(PostAdapter3.this.context, post.getUserImage(),   binding.userImage);
                }
                // Tapping anywhere on the row opens DetailActivity with the post and its id, the
                // same extras the video row sends.
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent details_intent = new Intent(PostAdapter3.this.context, DetailActivity.class);

                        details_intent.putExtra("action-posts-data", post);
                        details_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        details_intent.putExtra("action-posts-id", post.getId());
                        PostAdapter3.this.context.startActivity(details_intent);
                    }
                });

                // imagekey holds comma-separated file names. Arrays.asList returns a fixed-size
                // list, so it is copied into an ArrayList before remove is called.
                List<String> items = new ArrayList<>(Arrays.asList(post.getImagekey().split(",")));
                // List.remove(Object) removes only the first empty string. An empty entry in the
                // middle of the key, as in "a,,b", is therefore still counted. If the key is
                // empty, the list ends up empty and no thumbnail is loaded.
                items.remove("");
                // The count is stored on the post itself; for example "x.jpg,y.jpg" gives 2.
                post.setNoOfImages(items.size());

                if (!items.isEmpty()) {
                    // Only the first key is shown as the thumbnail, with the same '+' rewrite as
                    // the profile image.
                    String image_url = "https://storage.example/images/" + items.get(0).replace("+", "%252B");

                    ProgressBar progressBar = new ProgressBar(PostAdapter3.this.context);
                    ApiClient.loadImageWithProgress(PostAdapter3.this.context, image_url, binding.thumbnailImage, progressBar);
                }

                // Set on every bind because a recycled holder may still show the like state of its
                // previous post.
                if (post.isChecklike()) {
                    binding.likeButton.setClicked(true);
                } else {
                    binding.likeButton.setClicked(false);
                }

                // The playIcon view is shown only for sold status "s" and hidden for any other
                // value, which also clears it on recycled rows.
                if (post.getSoldStatus().equals("s")) {
                    binding.playIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.playIcon.setVisibility(View.GONE);
                }

                binding.likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users only get a toast; the post and button stay unchanged.
                        if(SessionManager.getInstance(PostAdapter3.this.context).isLoginStatus()) {
                            // A like is removed when the post is already liked. Count and flag
                            // change first, then the button and titleText, and only then is the
                            // request queued. The tap shows at once and is reversed later if the
                            // server refuses.
                            if (post.isChecklike()) {
                                post.setLikes(post.getLikes() - 1);
                                post.setChecklike(false);

                                binding.likeButton.onClick(v);
                                binding.titleText.setText(post.getLikes() + "");


                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The request carries the post id and the session user id,
                                        // both sent as strings.
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("post_id", post.getId()+"");
                                        params.put("user_id", SessionManager.getInstance(context).getId()+"");

                                        apiHelper.postRequestWithParams(params, "https://backend.example/v1/likes/deletelike", new StringCallback() {
                                            @Override
                                            public void onError(String str) {
                                                // On failure the local change is reversed and the
                                                // post is written back to the database. The like
                                                // button and titleText are reset too.
                                                post.setLikes(post.getLikes() + 1);
                                                post.setChecklike(true);
                                                showLike(post);
                                                // Room rejects queries on the main thread by
                                                // default, so the reversed post is written through
                                                // the disk IO executor.
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        PostAdapter3.this.database.postDetailDao().updatePost(post);

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                // A body of exactly "-1" counts as a failure and is
                                                // reversed like an error. A null body or any other
                                                // text counts as success.
                                                if (response != null && response.equals("-1")) {
                                                    Toast.makeText(PostAdapter3.this.context, "Due to server issue Like is not created", Toast.LENGTH_LONG).show();
                                                    post.setLikes(post.getLikes() + 1);
                                                    post.setChecklike(true);
                                                    showLike(post);
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            PostAdapter3.this.database.postDetailDao().updatePost(post);
                                                        }
                                                    });

                                                } else {

                                                    // After a successful delete only a toast is shown;
                                                    // the post keeps the state set before the request
                                                    // and is not written to the database here.
                                                    Toast.makeText(PostAdapter3.this.context, "Like Deleted", Toast.LENGTH_LONG).show();
                                                }

                                            }
                                        });

                                    }
                                });
                            } else {


                                // Adding a like mirrors the branch above: count goes up by one,
                                // the flag is set, and the button and text update before the
                                // request is queued.
                                post.setLikes(post.getLikes() + 1);
                                post.setChecklike(true);

                                binding.likeButton.onClick(v);
                                binding.titleText.setText(post.getLikes() + "");

                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("post_id", post.getId()+"");
                                        params.put("user_id", SessionManager.getInstance(context).getId()+"");

                                        // The create request uses the same parameters as the
                                        // delete request; only the endpoint differs.
                                        apiHelper.postRequestWithParams(params, "https://backend.example/v1/likes/createlike_1", new StringCallback() {
                                            @Override
                                            public void onError(String str) {
                                                // The reversal subtracts the like added before the
                                                // request, so 5 likes return to 4. showLike redraws
                                                // only if the holder still shows this post.
                                                post.setLikes(post.getLikes() - 1);
                                                post.setChecklike(false);
                                                showLike(post);
                                                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        PostAdapter3.this.database.postDetailDao().updatePost(post);

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                // A successful create shows no toast; only a "-1"
                                                // body triggers the message and the reversal.
                                                if (response != null && response.equals("-1")) {
                                                    Toast.makeText(PostAdapter3.this.context, "Due to server issue Like is not created", Toast.LENGTH_LONG).show();
                                                    post.setLikes(post.getLikes() - 1);
                                                    post.setChecklike(false);
                                                    showLike(post);
                                                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            PostAdapter3.this.database.postDetailDao().updatePost(post);
                                                        }
                                                    });

                                                }
                                            }
                                        });

                                    }
                                });
                            }
                        }else{
                            // Short toast; nothing else changes for a logged-out tap.
                            Toast.makeText(PostAdapter3.this.context, "Please signin first to like this post", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }catch(Exception ex){
                // Any exception during binding, such as from a null post field, is printed and
                // stops the remaining steps for this row.
                ex.printStackTrace();
            }
        }

    }

    /**
     * Row holder for video posts. It follows the image row's flow but uses the thumbnail field and
     * redraws after a reversal through notifyDataSetChanged.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        PostVideoRowBinding binding;
        public VideoViewHolder(@NonNull PostVideoRowBinding b) {
            super(b.getRoot());

            binding = b;

        }
        void bindVideo(int position, PostDetail post){
            // Same '+' handling for the profile image as in bindImage, but there is no try here,
            // so an exception reaches RecyclerView.
            if (containsIgnoreCase(post.getUserImage(), "+")) {
                String image = "https://storage.example/images/" + (post.getUserImage()).replace("+", "%252B");
                ApiClient.loadImage(PostAdapter3.this.context, image, binding.profileImage);

            } else {
                ApiClient.loadImage(PostAdapter3.this.context, post.getUserImage(), binding.profileImage);
            }

            // The video thumbnail comes from getThumbnail rather than imagekey, with each '+'
            // replaced by %252B before the storage base path is added.
            String imagekey = "https://storage.example/images/" + (post.getThumbnail()).replace("+", "%252B");

            ProgressBar progressBar = new ProgressBar(PostAdapter3.this.context);
            ApiClient.loadImageWithProgress(PostAdapter3.this.context, imagekey, binding.thumbnail, progressBar);
            // Tapping the container opens DetailActivity with the post and its id.
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PostAdapter3.this.context, DetailActivity.class);
                    intent.putExtra("action-posts-data", post);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-posts-id", post.getId());
                    PostAdapter3.this.context.startActivity(intent);
                }
            });

            // Reset on every bind so a recycled holder does not keep the previous post's like
            // state.
            if (post.isChecklike()) {
                binding.likeButton.setClicked(true);
            } else {
                binding.likeButton.setClicked(false);
            }

            // The soldTagImage view is shown only for sold status "s" and hidden for any other
            // value.
            if (post.getSoldStatus().equals("s")) {
                binding.soldTagImage.setVisibility(View.VISIBLE);
            } else {
                binding.soldTagImage.setVisibility(View.GONE);
            }
            binding.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the image row, no login check is made here, so the request is sent
                    // with whatever id the session returns.
                    if (post.isChecklike()) {
                        post.setLikes(post.getLikes() - 1);
                        post.setChecklike(false);
                        binding.likeButton.onClick(v);
                        binding.likesText.setText(post.getLikes() + "");

                        // The request runs on the disk IO executor; the local count and button
                        // were already updated above.
                        Executor executor = AppExecutors.getInstance().getDiskIO();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("post_id", post.getId() + "");
                                params.put("user_id", SessionManager.getInstance(PostAdapter3.this.context).getId() + "");

                                apiHelper.postRequestWithParams(params, "https://backend.example/v1/likes/deletelike", new StringCallback() {
                                    @Override
                                    public void onError(String str) {
                                        // On error the like is restored. notifyDataSetChanged then
                                        // rebinds every visible row, and this row's button and
                                        // count are redrawn from the post.
                                        post.setLikes(post.getLikes() + 1);
                                        post.setChecklike(true);
                                        notifyDataSetChanged();
                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                PostAdapter3.this.database.postDetailDao().updatePost(post);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        // A "-1" body is handled the same way as an error; any
                                        // other body only shows a toast.
                                        if (response != null && response.equals("-1")) {
                                            Toast.makeText(PostAdapter3.this.context, "Due to server issue Like is not created", Toast.LENGTH_LONG).show();
                                            post.setLikes(post.getLikes() + 1);
                                            post.setChecklike(true);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PostAdapter3.this.database.postDetailDao().updatePost(post);
                                                }
                                            });

                                        } else {
                                            Toast.makeText(PostAdapter3.this.context, "Like Deleted", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        };
                        executor.execute(runnable);
                    }
                    else{
                        // Adding a like: the count goes up by one and the flag is set before the
                        // request, for example 2 becomes 3.
                        post.setLikes(post.getLikes() + 1);
                        post.setChecklike(true);

                        binding.likeButton.onClick(v);
                        binding.likesText.setText(post.getLikes() + "");

                        Executor executor = AppExecutors.getInstance().getDiskIO();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("post_id", post.getId() + "");
                                params.put("user_id", SessionManager.getInstance(PostAdapter3.this.context).getId() + "");

                                apiHelper.postRequestWithParams(params, "https://backend.example/v1/likes/createlike_1", new StringCallback() {
                                    @Override
                                    public void onError(String str) {
                                        // Reverses the optimistic add, so 3 returns to 2. The post
                                        // is written back to the database on the disk IO executor
                                        // after the UI refresh is requested.
                                        post.setLikes(post.getLikes() - 1);
                                        post.setChecklike(false);
                                        notifyDataSetChanged();
                                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                            @Override
                                            public void run() {

                                                PostAdapter3.this.database.postDetailDao().updatePost(post);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        // Only a "-1" body reverses the add; a successful create
                                        // leaves the post as set and shows nothing.
                                        if (response != null && response.equals("-1")) {
                                            Toast.makeText(PostAdapter3.this.context, "Due to server issue Like is not created", Toast.LENGTH_LONG).show();
                                            post.setLikes(post.getLikes() - 1);
                                            post.setChecklike(false);
                                            notifyDataSetChanged();
                                            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {

                                                    PostAdapter3.this.database.postDetailDao().updatePost(post);
                                                }
                                            });

                                        }
                                    }

                                });
                            }
                        };
                        // Queues the create request; the click returns at once while the call and
                        // its callbacks run later.
                        executor.execute(runnable);
                    }
                }
            });
        }

    }

}
