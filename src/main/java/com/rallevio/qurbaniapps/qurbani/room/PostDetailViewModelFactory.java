/*
 * Stores the database, query and four flags so that ViewModelProvider can build a
 * PostDetailViewModel with them, since the default factory calls only a no-argument constructor.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PostDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private String query;
    private boolean isFeatured,isQurbani,isSadqa,isFarm;
    private final AppDatabase database;

    public PostDetailViewModelFactory(AppDatabase database, String query, boolean isFeatured,boolean isQurbani,boolean isSadqa,boolean isFarm) {
        this.query = query;
        this.database = database;
        this.isFeatured = isFeatured;
        this.isQurbani = isQurbani;
        this.isSadqa = isSadqa;
        this.isFarm = isFarm;

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked; the object created is always a PostDetailViewModel, cast
        // unchecked to T.
        return (T) new PostDetailViewModel(database, query,isFeatured,isQurbani,isSadqa,isFarm);
    }
}
