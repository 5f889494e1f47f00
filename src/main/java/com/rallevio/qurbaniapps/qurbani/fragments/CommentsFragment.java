/*
 * Shows the comments of one post, whose id comes from the "action-posts-id" argument. onCreateView
 * builds an empty adapter and asks the server for the list. The response then switches the screen
 * between the list, an empty message, an offline message and a server-error message. While the
 * fragment is started, a broadcast receiver applies audio-status updates, removals and full
 * reloads to the same list, and addComment appends locally. The count is written to
 * commentCountText, which is the host DetailActivity's badge when there is one.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.CommentAdapter2;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsFragment extends Fragment  {


    /**
     * Replaced by a new adapter on each successful load.
     */
    private CommentAdapter2 commentsAdapter;
    /**
     * After a successful load this points at the parsed list given to the new adapter, so the
     * receiver and addComment edit that list.
     */
    private List<Comments> comments;
    private ApiClient httpClient;
    private FrameLayout parentFrame;

    private LinearLayout emptyLayout;
    private TextView errorMessage;
    private ImageView errorImage;
    private ImageView progressImage;
    private RecyclerView recyclerView;
    private TextView commentCountText;
    private int postId;

    /**
     * Dispatches on "action-comment-type": 4 updates audio download status by file name, 5 removes
     * a comment by id, and 7 reloads everything; other types are ignored.
     */
    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle notificationBundle = intent.getExtras();

            if (notificationBundle != null) {
                int commentId = notificationBundle.getInt("action-comment-id");
                int commentType = notificationBundle.getInt("action-comment-type");
                String fileName = notificationBundle.getString("action-audio-name");
                int downloadStatus = notificationBundle.getInt("action-audio-status");
                if(commentType == 4) {
                    for (int i = 0; i < comments.size(); i++) {
                        // Every comment whose file name matches gets the new status; comments
                        // without a file are skipped.
                        if(comments.get(i).getFile() != null &&  comments.get(i).getFile().equals(fileName))
                        {
                            comments.get(i).setAudioStatus(downloadStatus);
                            commentsAdapter.notifyDataSetChanged();
                        }
                    }
                } else if(commentType == 5)
                {
                    for (int i = 0; i < comments.size(); i++)
                    {
                        // After the loop, the count is updated and, if nothing is left, the empty
                        // state shows the no-comments message.
                        if (comments.get(i).getId() == commentId) {
                            comments.remove(i);
                            commentsAdapter.notifyDataSetChanged();
                        }
                    }
                    commentCountText.setText(String.valueOf(comments.size()));
                    if (comments.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        errorImage.setImageResource(R.drawable.ic_no_post);
                        errorMessage.setText(R.string.no_comments);
                    }
                } else if(commentType == 7) {
                    // Clearing first empties the screen at once; loadComments then replaces the
                    // list and adapter, or shows an error state.
                    comments.clear();
                    commentsAdapter.notifyDataSetChanged();
                    loadComments();
                }
            }
        }
    };
    /**
     * Posts the post id as a string parameter; a response body of "-1" means the post has no
     * comments.
     */
    private void loadComments() {

        Map<String, String> params = new HashMap<>();
        params.put("post_id", "" + postId);

        httpClient.postRequestWithParams(params, "https://backend.example/v1/comments/getcommentsofpost",
                new StringCallback() {
                    @Override
                    public void onError(final String response) {
                        // Any failure shows a count of zero.
                        commentCountText.setText(String.valueOf(0));
                        // getResources throws once the fragment is detached, so the UI updates are
                        // wrapped, and a failure is dropped instead of crashing the callback.
                        try {
                            if (AppControler.isOffline()) {

                                emptyLayout.setVisibility(View.VISIBLE);
                                progressImage.setVisibility(View.GONE);
                                errorImage.setImageResource(R.drawable.ic_no_internet);
                                errorMessage.setText(getResources().getString(R.string.check_your_internet));

                            } else {

                                progressImage.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                errorImage.setImageResource(R.drawable.ic_server_error);
                                errorMessage.setText(getResources().getString(R.string.server_error));
                            }
                        } catch (Exception e)
                        {

                        }
                    }

                    @Override
                    public void onSuccess(final String response) {

                        if (response.equals("-1")) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            errorImage.setImageResource(R.drawable.ic_no_post);
                            try {
                                errorMessage.setText(getResources().getString(R.string.no_comments));
                            } catch (Exception e){}
                            progressImage.setVisibility(View.GONE);
                            commentCountText.setText(String.valueOf(0));
                        } else {

                            progressImage.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            JsonResponseParser jsonResponseParser = new JsonResponseParser();
                            // The parsed list replaces the field, so later edits from the receiver
                            // and addComment apply to it.
                            comments = jsonResponseParser.parseComments(response);
                            try {
                                commentCountText.setText(String.valueOf(comments.size()));
                                // A fresh adapter is built for each load with the new list and the
                                // current parentFrame, and then given to the recycler.
                                commentsAdapter = new CommentAdapter2(getActivity(), comments, postId,parentFrame);
                                recyclerView.setAdapter(commentsAdapter);
                            }catch (Exception e)
                            {
                            }
                        }
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_commens, container, false);
        // Created before the first adapter so that the receiver and addComment always have a list
        // to work on.
        comments = new ArrayList<>();
        AppDatabase.getInstance(getActivity());
        // Bundle.getInt returns 0 when the key is missing, so a missing id loads comments for post
        // 0.
        postId = getArguments().getInt("action-posts-id");
        httpClient = new ApiClient(getActivity());
        commentsAdapter = new CommentAdapter2(getActivity(), comments, postId,parentFrame);

        try {
            // The badge exists only when the host is a DetailActivity; another host counts into an unshown view.
            commentCountText = ((DetailActivity) getActivity()).commentsBadge;
        } catch (Exception e) {
            // A detached TextView lets the count updates run without a badge.
            commentCountText = new TextView(getActivity());

        }

        /**
         * MAKING REFERENCES TO LAYOUT VIEWS
         */
        parentFrame = (FrameLayout) view.findViewById(R.id.parentFrame);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
        errorImage = (ImageView) view.findViewById(R.id.error_image);
        errorMessage = (TextView) view.findViewById(R.id.error_message);
        progressImage = (ImageView) view.findViewById(R.id.notification_progressBar);
        // The progress image shows a raw resource loaded by Glide until a response hides it.
        Glide.with(getActivity())
                .load(R.raw.goat1)
                .into(progressImage);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commentsAdapter);
        // A fresh request is made on every view creation, including after the view is recreated.
        loadComments();
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is active only between onStart and onStop; RECEIVER_NOT_EXPORTED keeps it
        // from receiving other apps' broadcasts.
        IntentFilter intentFilter = new IntentFilter("app.example.comments.UPDATE");
        getActivity().registerReceiver(commentReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This must pair with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(commentReceiver);
    }

    /**
     * Works only after onCreateView has set up the views; it hides the empty state and sets the
     * count to the new list size.
     */
    public void addComment(Comments comment) {
        this.comments.add(comment);
        this.emptyLayout.setVisibility(View.GONE);
        commentsAdapter.notifyDataSetChanged();
        commentCountText.setText(String.valueOf(this.comments.size()));
    }
}
