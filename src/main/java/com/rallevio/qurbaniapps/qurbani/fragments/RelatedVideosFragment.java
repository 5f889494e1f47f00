/*
 * Fetches the first page of posts for a fixed category from the backend and lists them vertically
 * with FeaturedVideosAdapter. onCreateView creates the items list, binds the adapter to it, and
 * then starts the request. The success callback parses the response, appends the results into that
 * same list, and notifies the adapter.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.FeaturedVideosAdapter;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatedVideosFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * The adapter is built on this list. Results are appended to it in place and followed by
     * notifyDataSetChanged rather than by replacing the list.
     */
    private List<PostDetail> items;
    private FeaturedVideosAdapter adapter;
    private ApiClient apiClient;
    private ProgressBar progressBar;


    /**
     * Sends the session user id, the category and page 1; no later page is requested by this
     * fragment.
     */
    private void loadRelatedVideos() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        String userId = SessionManager.getInstance(getActivity()).getId();
        params.put("user_id", userId);
        params.put("category", "IV");
        params.put("page", "1");
        String relatedVideoUrl = "https://backend.example/v1/posts/getspecificanimal_2";
        apiClient.postRequestWithParams(params, relatedVideoUrl, new StringCallback() {


            @Override
            public void onError(String err) {
                // Both callbacks return early once the fragment is detached, because the progress
                // bar update, toast and resources all need an attached activity.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                ToastUtil.showToast(getActivity(), err);
            }

            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);

                // The raw reply "-1" is shown as a server error, and "[]" means no results, so the
                // list stays empty; any other body is parsed.
                if (result.equals("-1")) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.server_error));
                } else if (!result.equals("[]")) {

                    List<PostDetail> postList = new ArrayList<>();
                    // Parsed posts are appended after any entries already in items, and the whole
                    // list is then redrawn.
                    postList = JsonResponseParser.parseFeedPostsAndCache(result, getActivity(), 0, false, 1);
                    items.addAll(postList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_yotube_related_videos, container, false);
        // items, the adapter and apiClient must exist before loadRelatedVideos runs, since the
        // request uses apiClient and its callback writes into items and the adapter.
        items = new ArrayList<>();
        adapter = new FeaturedVideosAdapter(getActivity(), items);
        apiClient = new ApiClient(getActivity());
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        loadRelatedVideos();

        return view;
    }

}
