/*
 * Declares the bound views of a post item that shows an image, together with the PostDetail
 * variable that fills them, and leaves setPost to a subclass. The constructor receives the views
 * from that subclass and stores them in public final fields that other code can read directly.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PostImageBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  public final LikeButtonView likeButton;

  public final TextView likesText;

  public final Button soldButton;

  public final Button notSoldButton;

  public final LinearLayout soldLayout;

  public final ImageView soldTagImage;

  public final TextView timeText;

  public final Button deleteButton;

  public final ImageView postImage;

  /**
   * Holds the view passed as uploadedImageLikeCount.
   */
  public final TextView viewsText;

  public final CircleImageView userImage;

  public final TextView nicknameText;

  public final ConstraintLayout imageRow;

  /**
   * Holds the view passed as uploadedImageViewButton.
   */
  public final ImageView editButton;

  /**
   * Holds the view passed as uploadedPostShowRejectionMessage.
   */
  public final TextView categoryText;

  /**
   * The post given to setPost, which the subclass reads when binding.
   */
  protected PostDetail mPost;

  /**
   * Views arrive in a fixed parameter order that the subclass must follow exactly. Several
   * parameters share a type, so a swapped argument would still compile.
   */
  protected PostImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout imageFrameContainer, LikeButtonView likeBT, TextView likesText,
      Button makeSoldOutBtn, ImageView notSoldImageView, Button notSoldOutBtn,
      LinearLayout soldLayout, ImageView soldTagIm, TextView timeText,
      Button uploadedImageDeletePostBt, ImageView uploadedImagePostImage,
      TextView uploadedImageLikeCount, CircleImageView uploadedImageUserImage,
      TextView uploadedImageUserNickname, ConstraintLayout uploadedImageUserPostImage,
      ImageView uploadedImageViewButton, RelativeLayout uploadedPostDetail,
      TextView uploadedPostShowRejectionMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = imageFrameContainer;
    this.likeButton = likeBT;
    this.likesText = likesText;
    // soldButton is the view passed as makeSoldOutBtn, and notSoldButton the one passed as
    // notSoldOutBtn.
    this.soldButton = makeSoldOutBtn;
    this.notSoldButton = notSoldOutBtn;
    this.soldLayout = soldLayout;
    this.soldTagImage = soldTagIm;
    this.timeText = timeText;
    this.deleteButton = uploadedImageDeletePostBt;
    this.postImage = uploadedImagePostImage;
    this.viewsText = uploadedImageLikeCount;
    this.userImage = uploadedImageUserImage;
    this.nicknameText = uploadedImageUserNickname;
    this.imageRow = uploadedImageUserPostImage;
    this.editButton = uploadedImageViewButton;
    this.categoryText = uploadedPostShowRejectionMessage;
  }

  public abstract void setPost(PostDetail post);
}
