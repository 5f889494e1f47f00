/*
 * Hands ViewModelProvider a FeatureViewModel built from the stored database, query and five flags;
 * the provider calls create only when the owner has no such view model yet.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FilteredPostDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private String query;
    private boolean isFeatured,isQurbani,isSadqa,isFarm,checkLike;
    private final AppDatabase database;

    public FilteredPostDetailViewModelFactory(AppDatabase database, String query, boolean isFeatured,boolean isQurbani,boolean isSadqa,boolean isFarm, boolean checkLike) {
        this.query = query;
        this.database = database;
        this.isFeatured = isFeatured;
        this.isQurbani = isQurbani;
        this.isSadqa = isSadqa;
        this.isFarm = isFarm;
        this.checkLike = checkLike;

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and the result is cast unchecked, so requesting any other type
        // from this factory gives a ClassCastException at the caller.
        return (T) new FeatureViewModel(database, query,isFeatured,isQurbani,isSadqa,isFarm, checkLike);
    }
}
