package com.rallevio.qurbaniapps.qurbani.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

/**
 * Paged posts of one category ("no" for none) and set of flags, 10 per page, from the Room cache.
 * getPagedList gives the newest few (the home screen's row); getPosts gives them all and is
 * rebuilt each time a value is set on query, once the posts screen has refilled the cache.
 */
public class FeatureViewModel extends ViewModel {

    public final MutableLiveData<String> query = new MutableLiveData<>();
    private final LiveData<PagedList<PostDetail>> pagedList;
    private final LiveData<PagedList<PostDetail>> posts;

    public FeatureViewModel(AppDatabase database, String category, boolean isFeatured, boolean isQurbani, boolean isSadqa, boolean isFarm, boolean checkLike) {
        PostDetailDao dao = database.postDetailDao();
        boolean noCategory = category == null || category.equals("no");
        DataSource.Factory<Integer, PostDetail> newest = noCategory
                ? dao.getFilteredPosts(isFeatured, isQurbani, isSadqa, isFarm)
                : dao.getPostsByCategory(category);
        pagedList = new LivePagedListBuilder<>(newest, 10).build();
        posts = Transformations.switchMap(query, q -> new LivePagedListBuilder<>(noCategory
                ? dao.getPostsByFlags(isFeatured, isQurbani, isSadqa, isFarm)
                : dao.getPostsByCategoryAndFlags(category, isFeatured, isQurbani, isSadqa, isFarm), 10).build());
    }

    public LiveData<PagedList<PostDetail>> getPagedList() {
        return pagedList;
    }

    public LiveData<PagedList<PostDetail>> getPosts() {
        return posts;
    }
}
