/*
 * Builds one LiveData of paged PostDetail lists from the Room DAO, picking the query at
 * construction: by category when one is given, otherwise by the four flags. The list lives as long
 * as the view model and is refreshed when PostDetail changes.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

public class PostDetailViewModel extends ViewModel {

    private final LiveData<androidx.paging.PagedList<PostDetail>> pagedList;

    public PostDetailViewModel(AppDatabase database, String query, boolean isFeatured,boolean isQurbani,boolean isSadqa,boolean isFarm) {
        // "no" means no category was chosen, so the posts are filtered by their flags instead
        if (!query.equals("no")){
            androidx.paging.DataSource.Factory<Integer, PostDetail> dataSourceFactory =
                    database.postDetailDao().getPostsByCategory(query);
            // Pages load ten rows at a time.
            pagedList = new androidx.paging.LivePagedListBuilder<>(dataSourceFactory, 10).build();


        }
        else
        {
            androidx.paging.DataSource.Factory<Integer, PostDetail> dataSourceFactory =
                    database.postDetailDao().getFilteredPosts(isFeatured,isQurbani,isSadqa,isFarm);
            pagedList = new androidx.paging.LivePagedListBuilder<>(dataSourceFactory, 10).build();

        }

    }

    public LiveData<androidx.paging.PagedList<PostDetail>> getPagedList() {
        return pagedList;
    }
}
