/*
 * Declares the bound views of a video post row and the PostDetail variable that fills them. A
 * subclass passes fourteen views to the constructor, keeps ten of them in public final fields, and
 * implements setPost.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PostVideoRowBinding extends ViewDataBinding {
  public final LikeButtonView likeButton;

  public final TextView likesText;

  public final ImageView soldTagImage;

  /**
   * Holds the view passed as timeText, which the subclass fills with the post's city.
   */
  public final TextView cityText;

  /**
   * Holds the view passed as uploadedImageLikeCount, which the subclass fills with the formatted
   * date.
   */
  public final TextView dateText;

  public final CircleImageView profileImage;

  public final TextView nicknameText;

  public final ConstraintLayout container;

  public final ImageView thumbnail;

  /**
   * Holds the view passed as videoViews, which is separate from likesText and dateText.
   */
  public final TextView viewsText;

  protected PostDetail mPost;

  /**
   * Argument order must match the subclass exactly. Many parameters share the TextView or
   * ImageView type, so a swapped argument would still compile.
   */
  protected PostVideoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LikeButtonView likeButton, TextView likesText, ImageView playIcon, ImageView soldTagIm,
      TextView timeText, Button uploadedImageDeletePostBt, ImageView uploadedImageEditBt,
      TextView uploadedImageLikeCount, CircleImageView uploadedImageUserImage,
      TextView uploadedImageUserNickname, ConstraintLayout videoRow, ImageView videoThumbnail,
      RelativeLayout viewOverlay, TextView videoViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeButton = likeButton;
    this.likesText = likesText;
    this.soldTagImage = soldTagIm;
    this.cityText = timeText;
    this.dateText = uploadedImageLikeCount;
    this.profileImage = uploadedImageUserImage;
    this.nicknameText = uploadedImageUserNickname;
    this.container = videoRow;
    this.thumbnail = videoThumbnail;
    this.viewsText = videoViews;
  }

  /**
   * PostVideoRowBindingImpl stores the post, watches it for property changes and requests a
   * rebind.
   */
  public abstract void setPost(PostDetail post);
}
