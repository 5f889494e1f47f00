/*
 * Shows the user's notifications in a full-height dialog anchored to the bottom of the screen,
 * fetched from the backend one page at a time. onCreateView builds the views, starts the first
 * request, and wires the scroll listener, swipe refresh and reload button. Each of these resets or
 * advances the shared page counter before calling loadNotifications. The response callback parses
 * the JSON and either replaces the shared notifications model and adapter on page one or appends
 * to them on later pages. It also switches between the list, a progress frame and an error layout,
 * while isLoading and hasMore gate the scroll-triggered requests.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.adapters.NotificationAdapter;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.model.NotificationCompleteModel;
import com.rallevio.qurbaniapps.qurbani.model.NotificationModel;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBottomSheet extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ApiClient apiClient;
    private RecyclerView recyclerView;
    /**
     * Stays null until a page-one response with data arrives while the fragment is attached;
     * loadNotifications uses that null check to choose the offset it passes to the parser.
     */
    private NotificationAdapter adapter;

    private SwipeRefreshLayout swipeRefresh;
    private FrameLayout progressFrame;
    private ImageView progressImage;

    //error Views
    private LinearLayout emptyLayout;
    private ImageView errorImage;
    private TextView errorMessage;
    private Button reloadButton;
    /**
     * Model holding the notification entries and their post details. On page one, this field and
     * the new adapter are given the same object; later pages append into it and then call
     * notifyDataSetChanged.
     */
    private NotificationCompleteModel notifications;
    /**
     * Shown when a later page fails to parse as JSON, marking the end of the list; hidden again by
     * onRefresh.
     */
    private TextView postsMessage;
    private ImageView crossButton;


    //pagination variables
    private int page;
    /**
     * Set to false only when a response cannot be parsed. After that the scroll listener stops
     * requesting pages until onCreateView runs again, because refresh and reload leave it
     * unchanged.
     */
    private boolean hasMore;
    /**
     * True from the moment a request is sent until either callback runs; the scroll listener
     * checks it so repeated scroll events do not start a second request.
     */
    private boolean isLoading;
    private LinearLayoutManager layoutManager;

    /**
     * Posts the session user id and the current page to the notifications endpoint and shows the
     * progress frame until a callback arrives. The page is read when the params are built, so
     * callers must set page before calling.
     */
    void loadNotifications() {
        String userId = SessionManager.getInstance(getActivity()).getId();
        progressFrame.setVisibility(View.VISIBLE);
        isLoading = true;

        // Params
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("page", page + "");

        String url = "https://backend.example/v1/notifications/getNotifications";

        apiClient.postRequestWithParams(params, url, new StringCallback() {
            @Override
            public void onError(String error) {
                isLoading = false;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (AppControler.isOffline()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        progressFrame.setVisibility(View.GONE);
                        errorImage.setImageResource(R.drawable.ic_no_internet);
                        errorMessage.setText(getResources().getString(R.string.check_your_internet));
                    } else {
                        progressFrame.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        errorImage.setImageResource(R.drawable.ic_server_error);
                        errorMessage.setText(getResources().getString(R.string.server_error));
                    }
                }

            }

            @Override
            public void onSuccess(String result) {
                isLoading = false;
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                try {
                    progressFrame.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray throws when the key is missing or is not an array, which sends
                    // control to the catch block below.
                    JSONArray array = jsonObject.getJSONArray("notifications");
                    if (array != null && array.length() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        progressFrame.setVisibility(View.GONE);
                        JsonResponseParser responseParser = new JsonResponseParser();
                        NotificationCompleteModel list = new NotificationCompleteModel();
                        int size;
                        // The second argument is the number of post details already held: zero
                        // before any adapter exists, otherwise the current size of the model's
                        // post list. For example, after a first page yielding 20 post details,
                        // page two is parsed with 20.
                        if (adapter == null) {
                            size = 0;
                            list = responseParser.parseNotifications(result, size);
                        } else {
                            list = responseParser.parseNotifications(result, notifications.getPostDetails().size());
                        }
                        // Page one replaces the model and builds a new adapter. The adapter is
                        // created only while an activity is attached, so notifications can be set
                        // while adapter stays null.
                        if (page == 1) {

                            notifications = list;
                            if (getActivity() != null) {
                                adapter = new NotificationAdapter(getActivity(), list);
                                recyclerView.setAdapter(adapter);
                            }
                        } else {
                            Log.i("postdade", "" + notifications.getPostDetails().size());
                            // Later pages append both parsed lists onto the existing model in
                            // their received order, then redraw the adapter.
                            for (int i = 0; i < list.getNotificationModels().size(); i++) {
                                notifications.getNotificationModels().add(list.getNotificationModels().get(i));
                            }
                            for (int i = 0; i < list.getPostDetails().size(); i++) {
                                notifications.getPostDetails().add(list.getPostDetails().get(i));
                            }
                            size = 0;
                            Log.i("notidata", size + "");
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty array on page one shows the no-notifications message. On later
                        // pages it changes nothing on screen and leaves hasMore unchanged.
                        if (page == 1 && getActivity() != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            progressFrame.setVisibility(View.GONE);
                            errorImage.setImageResource(R.drawable.ic_no_post);
                            errorMessage.setText(getResources().getString(R.string.no_notification_added_yet));
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure ends pagination. On page one it shows the empty state; on
                    // later pages it shows the end-of-list message below the existing items.
                    if (page == 1) {
                        hasMore = false;
                        emptyLayout.setVisibility(View.VISIBLE);
                        progressFrame.setVisibility(View.GONE);
                        errorImage.setImageResource(R.drawable.ic_no_post);
                        // Fragment.getResources throws when the fragment is no longer attached,
                        // and the empty catch keeps that from escaping the callback.
                        try {
                            errorMessage.setText(getResources().getString(R.string.no_notification_added_yet));
                        } catch (Exception ex) {
                        }
                    } else {
                        hasMore = false;
                        postsMessage.setVisibility(View.VISIBLE);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        notifications.getNotificationModels().clear();
        notifications.getPostDetails().clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        postsMessage.setVisibility(View.GONE);
        loadNotifications();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        this.getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1 *  displayMetrics.heightPixels);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.Animation_Design_BottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // request a window without the title
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_full, null);
        ArrayList<NotificationModel> notiList = new ArrayList<>();
        ArrayList<PostDetail> postList = new ArrayList<>();

        //initializing to avoid null pointer
        page = 1;
        hasMore = true;
        apiClient = new ApiClient(getActivity());
        notifications = new NotificationCompleteModel();
        layoutManager = new LinearLayoutManager(getActivity());

        crossButton = rootView.findViewById(R.id.cross_notification);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        postsMessage = rootView.findViewById(R.id.posts_message);
        LinearLayout emptyLayoutHide = rootView.findViewById(R.id.parent_layout_ln);
        //empty layout views
        reloadButton = rootView.findViewById(R.id.reload_buttton);
        errorImage = rootView.findViewById(R.id.error_image);
        errorMessage = rootView.findViewById(R.id.error_message);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);

        swipeRefresh = rootView.findViewById(R.id.notiSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);

        progressFrame = rootView.findViewById(R.id.notification_progressBar_fm);
        progressImage = rootView.findViewById(R.id.progress_im);
        // Glide loads the raw resource into the image inside the progress frame shown while a page
        // is loading.
        Glide.with(getActivity()).load(R.raw.goat1).into(progressImage);


        recyclerView = rootView.findViewById(R.id.notification_recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        loadNotifications();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks for the next page once the last visible row is the last notification, for
                // example position 19 when 20 notifications are held. The position is compared
                // with the notification list, not the post-detail list.
                if (layoutManager.findLastVisibleItemPosition() == notifications.getNotificationModels().size() - 1) {
                    if (hasMore && !isLoading) {
                        page++;
                        loadNotifications();

                    }
                }
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Performs the same reset as onRefresh and hides the error layout;
                // loadNotifications then shows the progress frame in its place.
                page = 1;
                emptyLayout.setVisibility(View.GONE);
                notifications.getNotificationModels().clear();
                notifications.getPostDetails().clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadNotifications();
            }
        });

        return rootView;
    }


}
