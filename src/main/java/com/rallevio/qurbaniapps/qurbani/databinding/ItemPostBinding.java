/*
 * Abstract binding for a user's post row with image, sold and not-sold buttons, edit and delete
 * controls, like button and counters. It exposes seventeen views as public final fields and holds
 * the bindable PostDetail that ItemPostBindingImpl reads to fill texts and set visibility. The
 * constructor takes views in the order the subclass casts its bindings array. Three of those
 * views, catAndCity, view and wholeFramelayout, are taken without being stored. No click handling
 * is set here, so callers attach listeners to the public button fields.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class ItemPostBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout imageRow;

    @NonNull
    public final TextView aqiqaTextView;

    @NonNull
    public final TextView sadqaTextView;

    @NonNull
    public final LikeButtonView like1;

    @NonNull
    public final TextView likeTxt;

    @NonNull
    public final Button notSoldBtn;

    @NonNull
    public final ImageView postImage;

    @NonNull
    public final Button soldBtn;

    @NonNull
    public final LinearLayout soldLayout;

    @NonNull
    public final ImageView soldTagIm;

    @NonNull
    public final TextView uploadedImageCity;

    @NonNull
    public final Button uploadedImageDeletePostButton;

    @NonNull
    public final ImageView uploadedImageEditButton;

    @NonNull
    public final TextView uploadedImageTimeStamp;

    @NonNull
    public final CircleImageView uploadedImageUserImage;

    @NonNull
    public final TextView uploadedImageUserNickname;

    /**
     * Assigned by setPostDetail in the subclass and read in its executeBindings; null until a post
     * is set.
     */
    @Bindable
    protected PostDetail postDetail;

    @NonNull
    public final TextView viewTxt;

    /**
     * Parameter names differ from field names: cityText feeds uploadedImageCity, postedAtTextView
     * feeds uploadedImageTimeStamp, nicknameTextView feeds uploadedImageUserNickname, likeTextView
     * feeds likeTxt and like feeds like1.
     */
    protected ItemPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout catAndCity, ConstraintLayout imageRow, TextView aqiqaTextview,
                              TextView issadqaTextview, LikeButtonView like, TextView likeTextView,
                              Button notSoldButton, ImageView postImage, Button soldButton,
                              LinearLayout soldLayout, ImageView soldTagImage, TextView cityText,
                              Button deletePostButton, ImageView editPostImage, TextView postedAtTextView,
                              CircleImageView userImage, TextView nicknameTextView,
                              RelativeLayout view, TextView viewTextView,
                              RelativeLayout wholeFramelayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageRow = imageRow;
        // aqiqaTextview and issadqaTextview come from the isAqiqa and issadqa ids, slots 12 and 11
        // in the subclass.
        this.aqiqaTextView = aqiqaTextview;
        this.sadqaTextView = issadqaTextview;
        this.like1 = like;
        this.likeTxt = likeTextView;
        this.notSoldBtn = notSoldButton;
        this.postImage = postImage;
        this.soldBtn = soldButton;
        this.soldLayout = soldLayout;
        this.soldTagIm = soldTagImage;
        this.uploadedImageCity = cityText;
        this.uploadedImageDeletePostButton = deletePostButton;
        this.uploadedImageEditButton = editPostImage;
        this.uploadedImageTimeStamp = postedAtTextView;
        this.uploadedImageUserImage = userImage;
        this.uploadedImageUserNickname = nicknameTextView;
        this.viewTxt = viewTextView;
    }

    /**
     * Implementations register the new post for change events, store it and schedule a rebind;
     * null is accepted.
     */
    public abstract void setPostDetail(@Nullable PostDetail postDetail);
}
