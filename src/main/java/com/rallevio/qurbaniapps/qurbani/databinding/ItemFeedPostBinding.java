/*
 * Abstract binding for a feed post row. It exposes ten of the row's views as public final fields
 * and holds the bindable PostDetail that a subclass binds into them. setPostDetail is left to the
 * subclass, which must store the value and schedule a rebind. getPostDetail returns whatever was
 * last stored. The detail button and the relative layout passed as view reach the constructor but
 * are not kept.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFeedPostBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView viewsText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final LikeButtonView likeButton;

    @NonNull
    public final CircleImageView userImage;

    @NonNull
    public final TextView cityText;

    /**
     * Protected so a subclass can assign it in setPostDetail and read it when binding; null until
     * a post is set.
     */
    @Bindable
    protected PostDetail postDetail;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observed objects from it;
     * the view parameters arrive in the order the subclass casts them.
     */
    protected ItemFeedPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout rootLayout, LikeButtonView like, TextView displayNameTextView,
                                  ImageView image, ImageView playView, TextView priceTextView,
                                  Button qurbaniDetailButton, ImageView thumbnailImageView,
                                  TextView timeStampTextView, CircleImageView userImage,
                                  TextView viewsTextView, RelativeLayout view, TextView cityText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = priceTextView;
        this.titleText = timeStampTextView;
        this.priceText = displayNameTextView;
        this.viewsText = viewsTextView;
        this.rootLayout = rootLayout;
        this.thumbnailImage = image;
        this.playIcon = playView;
        this.likeButton = like;
        this.userImage = userImage;
        this.cityText = cityText;
    }

    /**
     * The entry point for binding a post to the row; null is accepted as declared.
     */
    public abstract void setPostDetail(@Nullable PostDetail postDetail);

    @Nullable
    public PostDetail getPostDetail() {
        // Returns the field directly, so it is null until a post has been set.
        return postDetail;
    }
}
