/*
 * Holds the views of a post detail layout so that a generated subclass can fill them from a
 * PostDetail. The constructor receives views the binding framework has already located and keeps
 * them in public final fields under new names, so callers and the subclass reach them without
 * findViewById. setDetail is the entry point: the subclass implements it to store the post and
 * schedule the views to refresh.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base data binding for a post detail row; the bound post is kept in {@link #mDetail}.
 */
public abstract class PostDetailCatBaseBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setDetail and read by its executeBindings, which treats null as a post
     * with empty text and false flags.
     */
    protected PostDetail mDetail;
    public final ConstraintLayout rootLayout;
    public final ImageView editButton;
    public final Button deletePostButton;
    public final LikeButtonView likeButton;
    public final CircleImageView userImage;
    public final TextView nicknameText;
    public final TextView createdAtText;
    public final TextView viewsText;
    public final TextView likesCount;
    public final TextView cityText;
    public final ImageView postImage;
    public final ImageView soldTagImage;

    /**
     * Field names differ from parameter names, so check this mapping before changing a layout:
     * categoryTxt is stored as cityText, uploadedImageInfoTxt as createdAtText,
     * uploadedImageUserName as nicknameText and detailCategory as rootLayout.
     */
    protected PostDetailCatBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout catncityLl, ConstraintLayout detailCategory, LikeButtonView like1,
            TextView likesCountTxt, ImageView postImage, ImageView soldTagIm, TextView categoryTxt,
            Button uploadedImageDeletePostButton, ImageView uploadedImageEditButton,
            TextView uploadedImageInfoTxt, CircleImageView uploadedImageUserImage,
            TextView uploadedImageUserName, RelativeLayout view, TextView viewsTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = detailCategory;
        this.likeButton = like1;
        this.likesCount = likesCountTxt;
        this.postImage = postImage;
        this.soldTagImage = soldTagIm;
        this.cityText = categoryTxt;
        this.deletePostButton = uploadedImageDeletePostButton;
        this.editButton = uploadedImageEditButton;
        this.createdAtText = uploadedImageInfoTxt;
        this.userImage = uploadedImageUserImage;
        this.nicknameText = uploadedImageUserName;
        this.viewsText = viewsTxt;
    }

    public abstract void setDetail(PostDetail detail);
}
