/*
 * Declares a post row whose constructor receives fifteen views and stores four text views in
 * public fields: likes, city, date and nickname. The subclass binds those four views from mPost.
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

public abstract class PostImageRowBinding extends ViewDataBinding {
  public final TextView likesText;

  public final TextView cityText;

  public final TextView dateText;

  public final TextView nicknameText;

  /**
   * The post whose properties the subclass reads in executeBindings.
   */
  protected PostDetail mPost;

  protected PostImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout imageRow, LikeButtonView likeBT, TextView likesText, Button notSoldBtn,
      ImageView postImage, Button soldBtn, LinearLayout soldLayout, ImageView soldTagIm,
      TextView timeText, Button uploadedImageDeletePostBt, ImageView uploadedImageEditBt,
      TextView uploadedImageLikeCount, CircleImageView uploadedImageUserImage,
      TextView uploadedImageUserNickname, RelativeLayout viewOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likesText = likesText;
    // cityText holds the view passed as timeText, and dateText holds the one passed as
    // uploadedImageLikeCount.
    this.cityText = timeText;
    this.dateText = uploadedImageLikeCount;
    this.nicknameText = uploadedImageUserNickname;
  }
}
