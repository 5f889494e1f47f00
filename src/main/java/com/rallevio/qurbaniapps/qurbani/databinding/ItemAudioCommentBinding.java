/*
 * Abstract binding for one audio comment row. It exposes the row's text views, play, download and
 * delete buttons and seek bar as public fields. It also holds the bindable Comments value that
 * ItemAudioCommentBindingImpl reads when filling the texts. Views such as the profile images, the
 * downloading progress bar and the cancel-upload button reach the constructor but are not stored.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.model.Comments;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemAudioCommentBinding extends ViewDataBinding {
    @NonNull
    public final TextView createdAtText;

    /**
     * Assigned only through setComments, which also registers it for change events; read by the
     * subclass during executeBindings.
     */
    @Bindable
    protected Comments comments;

    @NonNull
    public final TextView commentBodyText;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView downloadButton;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ImageView playButton;

    /**
     * Parameter order must match the order in which the subclass casts slots of its bindings
     * array; a swap would give a field the wrong view or fail the cast.
     */
    protected ItemAudioCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView createdAtText, ProgressBar downloadingProgressBar,
                                      TextView commentBodyText, ImageView playButton,
                                      ImageView audioProfileImage, TextView nicknameText,
                                      CircleImageView audioUserProfilePic,
                                      ImageView cancelAudioCommentUpload, ImageView deleteButton,
                                      ImageView downloadButton, LinearLayout linearLayout,
                                      RelativeLayout progressBarLayout, RelativeLayout relativeLayout,
                                      SeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createdAtText = createdAtText;
        this.commentBodyText = commentBodyText;
        // rootLayout receives the view passed as progressBarLayout.
        this.rootLayout = progressBarLayout;
        this.playButton = playButton;
        this.nicknameText = nicknameText;
        this.deleteButton = deleteButton;
        this.downloadButton = downloadButton;
        this.seekBar = seekBar;
    }

    /**
     * Implementations register the new value for change events, store it and request a rebind so
     * the texts refresh; null is accepted.
     */
    public abstract void setComments(@Nullable Comments comments);
}
