/*
 * Shows a horizontal strip of posts from the local database through a paged list. A
 * PostDetailViewModel built by PostDetailViewModelFactory from the database and fixed flag values
 * supplies the list. Each new list is submitted to PostAdapter3 while the fragment's view is
 * alive.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.PostAdapter3;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.room.PostDetailViewModel;
import com.rallevio.qurbaniapps.qurbani.room.PostDetailViewModelFactory;

public class RelatedPostFragment extends Fragment {
    private PostAdapter3 adapter;
    private RecyclerView recyclerView;
    private AppDatabase database;
    private PostDetailViewModelFactory sourceFactory;
    private PostDetailViewModel viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_related_post, container, false);


        database = AppDatabase.getInstance(getActivity());
        getActivity();
        recyclerView = view.findViewById(R.id.featured_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        sourceFactory = new PostDetailViewModelFactory(database, "no", true, false, false, false);
        // ViewModelProviders.of(this, ...) scopes the view model to this fragment, so it outlives
        // configuration changes; the factory is used only when no instance exists yet.
        viewModel = ViewModelProviders.of(this, sourceFactory)
                .get(PostDetailViewModel.class);

        adapter = new PostAdapter3();
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // submitList is never called for a discarded adapter.
        viewModel.getPagedList().observe(getViewLifecycleOwner(), adapter::submitList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return view;
    }

}
