/*
 * Concrete binding that copies nickname, comment body and a formatted creation date from a
 * Comments object into three text views. setComments registers the object as observed field 0 and
 * sets dirty bit 0x1. Later property changes reach onChangeComments, which sets one bit per
 * property. executeBindings snapshots and clears the flags under the lock and rewrites only the
 * text views whose mask matches. Bit 0x10 is set only by invalidateAll and forces every text to
 * refresh.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemAudioCommentBindingImpl extends ItemAudioCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 3 are the root and the three bound text views, found by tag; id-only views
        // take slots 4 to 14, so mapBindings is asked for 15 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.audio_user_profile_image, 5);
        sViewsWithIds.put(R.id.audio_profile_image, 6);
        sViewsWithIds.put(R.id.linearLayout3, 7);
        sViewsWithIds.put(R.id.progress_bar_layout, 8);
        sViewsWithIds.put(R.id.audioDownloadingProgress, 9);
        sViewsWithIds.put(R.id.cancel_audio_comment_upload, 10);
        sViewsWithIds.put(R.id.audio_play_button, 11);
        sViewsWithIds.put(R.id.download_audio, 12);
        sViewsWithIds.put(R.id.seekbar, 13);
        sViewsWithIds.put(R.id.delete_comment_button, 14);
    }

    /**
     * Row root from slot 0; kept so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * -1 until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ItemAudioCommentBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        this(c, r, mapBindings(c, r, 15, sIncludes, sViewsWithIds));
    }

    private ItemAudioCommentBindingImpl(DataBindingComponent c, View r, Object[] bindings) {
        // One observed local field: the Comments value that setComments registers under id 0.
        super(c, r, 1
                , (TextView) bindings[3]
                , (ProgressBar) bindings[9]
                , (TextView) bindings[2]
                , (ImageView) bindings[11]
                , (ImageView) bindings[6]
                , (TextView) bindings[1]
                , (CircleImageView) bindings[5]
                , (ImageView) bindings[10]
                , (ImageView) bindings[14]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[4]
                , (SeekBar) bindings[13]
        );
        this.createdAtText.setTag(null);
        this.commentBodyText.setTag(null);
        this.nicknameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(r);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies outside the property bits 0x1 to 0x8 but inside every mask in
            // executeBindings, so all three texts are rewritten on the next pass.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the variable id for comments, the same id setComments announces; other ids return
        // false so the caller knows the variable was not taken.
        if (5 == variableId) {
            setComments((com.rallevio.qurbaniapps.qurbani.model.Comments) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int f_id, Object m_1, int m_id) {
        // Field 0 is the only observed field, the one registered in setComments.
        switch (f_id) {
            case 0 :
                return onChangeComments((Comments) m_1, m_id);
        }
        return false;
    }
    private boolean onChangeComments(Comments m_1, int m_id) {
        // Property id 0 sets 0x1, which every mask includes, so all three texts refresh.
        if (m_id == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (m_id == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (m_id == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (m_id == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other property ids set no bit and return false, so no rebind follows from them.
        return false;
    }

    @Override
    public void setComments(@Nullable Comments comments) {
        // Moves the change listener from the previous object to the new one before storing it, so
        // the old object no longer dirties this row.
        updateRegistration(0, comments);
        this.comments = comments;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Schedules executeBindings instead of running it now, so several changes in a row lead to
        // one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock keeps bits set by changes that arrive
        // mid-pass for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsCreatedAt = null;
        String androidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsBody = null;
        String commentsBody = null;
        java.lang.String formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsCreatedAt = null;
        String commentsNickname = null;
        Comments comments = this.comments;

        // 0x1f is the union of all five bits; with none set nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: a change with property id 7 sets only 0x8; 0x8 & 0x19 is nonzero while 0x8
            // & 0x15 and 0x8 & 0x13 are zero, so only the date is reread and set.
            if ((dirtyFlags & 0x19L) != 0) {
                // With a null comments the raw date stays null, but formatDate is still called
                // with it.
                if (comments != null) {
                    // read comments.createdAt
                    androidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsCreatedAt = comments.getCreatedAt();
                }
                // read FormatUtils.formatDate(comments.createdAt)
                formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsCreatedAt = FormatUtils.formatDate(androidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsCreatedAt);
            }
            // The body view shows FormatUtils.beforeDelimiter of the comment body, not the raw
            // body.
            if ((dirtyFlags & 0x15L) != 0) {
                if (comments != null) {
                    // read comments.body
                    androidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsBody = comments.getCommentBody();
                }
                // read FormatUtils.beforeDelimiter(comments.body)
                commentsBody = FormatUtils.beforeDelimiter(androidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsBody);
            }
            // The nickname is set as read, without formatting; it is null when comments is null.
            if ((dirtyFlags & 0x13L) != 0) {
                if (comments != null) {
                    // read comments.nickname
                    commentsNickname = comments.getNickname();
                }
            }
        }
        // The writes repeat the read masks, so a view is written only in a pass that recomputed
        // its value.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.createdAtText, formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectCommentsCreatedAt);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.commentBodyText, commentsBody);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameText, commentsNickname);
        }
    }
}
