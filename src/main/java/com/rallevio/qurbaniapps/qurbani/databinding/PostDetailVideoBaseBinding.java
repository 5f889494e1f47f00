/*
 * Holds the views of a video post detail layout so that a generated subclass can fill them from a
 * PostDetail. The constructor takes views the binding framework has already located and stores
 * them in public final fields under new names, so callers reach them without findViewById. The
 * subclass implements setDetail to store the post and schedule a refresh; its executeBindings then
 * writes the text and flag views.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base data binding for a video post detail row; the bound post is kept in {@link #mDetail}.
 */
public abstract class PostDetailVideoBaseBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setDetail and read by its executeBindings, which treats null as a post
     * with empty text and false flags.
     */
    protected PostDetail mDetail;
    public final FrameLayout rootLayout;
    public final ImageView editButton;
    public final Button deletePostButton;
    public final LikeButtonView likeButton;
    public final CircleImageView userImage;
    public final TextView nicknameText;
    public final TextView createdAtText;
    public final TextView viewsText;
    public final TextView likesCount;
    public final TextView cityText;
    public final ConstraintLayout contentLayout;
    public final ImageView soldTagImage;
    public final ImageView videoThumbnail;

    /**
     * Parameter and field names differ: categoryTxt becomes cityText, uploadedImageInfoTxt becomes
     * createdAtText, uploadedImageUserName becomes nicknameText, videoRow becomes contentLayout
     * and detailVideo becomes rootLayout. Check this mapping before editing a layout.
     */
    protected PostDetailVideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         FrameLayout detailVideo, LikeButtonView like1, TextView likesCountTxt,
                                         ImageView playIcon, ImageView soldTagIm, TextView categoryTxt,
                                         Button uploadedImageDeletePostButton, ImageView uploadedImageEditButton,
                                         TextView uploadedImageInfoTxt, CircleImageView uploadedImageUserImage,
                                         TextView uploadedImageUserName, ConstraintLayout videoRow, ImageView videoThumbnail,
                                         RelativeLayout view, TextView viewsTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = detailVideo;
        this.likeButton = like1;
        this.likesCount = likesCountTxt;
        this.soldTagImage = soldTagIm;
        this.cityText = categoryTxt;
        this.deletePostButton = uploadedImageDeletePostButton;
        this.editButton = uploadedImageEditButton;
        this.createdAtText = uploadedImageInfoTxt;
        this.userImage = uploadedImageUserImage;
        this.nicknameText = uploadedImageUserName;
        this.contentLayout = videoRow;
        this.videoThumbnail = videoThumbnail;
        this.viewsText = viewsTxt;
    }

    public abstract void setDetail(PostDetail detail);
}
