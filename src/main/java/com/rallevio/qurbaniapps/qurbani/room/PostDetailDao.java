/*
 * Declares the PostDetail data access reached through AppDatabase, whose postDetailDao returns a
 * PostDetailDaoImpl. The five query methods return paging DataSource.Factory objects, which
 * PostDetailViewModel passes to LivePagedListBuilder to get LiveData pages. The void methods
 * insert, update or delete rows and, by Room's default checks, must run off the main thread.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

public interface PostDetailDao {

    public androidx.paging.DataSource.Factory<Integer, PostDetail> getPostsByCategory(String category);

    public androidx.paging.DataSource.Factory<Integer, PostDetail> getFilteredPosts(boolean isFeatured, boolean isQurbani, boolean isSadqa, boolean isFarm);

    public androidx.paging.DataSource.Factory<Integer, PostDetail> getPostsByFlags(boolean isFeatured ,boolean isQurbani, boolean isSadqa,  boolean isFarm);

    public androidx.paging.DataSource.Factory<Integer, PostDetail> getPostsByCategoryAndFlags(String category, boolean isFeatured, boolean isQurbani, boolean isSadqa, boolean isFarm);

    public androidx.paging.DataSource.Factory<Integer, PostDetail> getPostsByUserId(String userId);

    public void insertAll(PostDetail... posts);

    void updatePost(PostDetail post);

    void updateFeatured(boolean isFeatured);

    void updateQurbani(boolean isQurbani);

    public void deleteSold(boolean isFeatured);

    public void deleteNonSadqa(boolean isSadqa);



    void updatePostFlags(String category, boolean isFeatured , boolean isQurbani , boolean isSadqa , boolean isFarm );


    public void deleteByUserId(String userId);

}
