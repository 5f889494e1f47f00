/*
 * Declares the views of a comment item and the Comments variable that fills them. A subclass
 * passes the views to the constructor and implements setComment.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.model.Comments;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CommentBinding extends ViewDataBinding {
  public final TextView bodyText;

  public final ImageView deleteButton;

  public final TextView dateText;

  public final CircleImageView profileImage;

  public final TextView nicknameText;

  protected Comments mComment;

  /**
   * Each view argument is stored in its matching final field. _localFieldCount tells
   * ViewDataBinding how many observed objects the subclass registers.
   */
  protected CommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commentBody, ImageView deleteCommentButton, TextView dateOfComment,
      CircleImageView textProfileImage, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = commentBody;
    this.deleteButton = deleteCommentButton;
    this.dateText = dateOfComment;
    this.profileImage = textProfileImage;
    this.nicknameText = userName;
  }

  public abstract void setComment(Comments comment);
}
