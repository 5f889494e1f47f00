/*
 * Binds a Comments object to the nickname, body and date text views of a comment item, using dirty
 * bits. setComment, or a property change on the comment, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits, then rewrites only the views whose
 * masks intersect them. The body passes through FormatUtils.afterDelimiter and the date through
 * FormatUtils.formatDate before display; the nickname is shown as read. Every read and write of
 * mDirtyFlags happens while holding the instance lock.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.Comments;

public class CommentBindingImpl extends CommentBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_profile_image, 4);
        sViewsWithIds.put(R.id.delete_comment_button, 5);
    }
    // views
    private final RelativeLayout mboundView0;

    public CommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses six slots: 0 is the root layout; 1, 2 and 3 are the nickname, body and date text
        // views; 4 and 5 are the profile image and the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the comment, which setComment registers under id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Only the four views found by tag (slots 0 to 3) have their tags cleared; the two found
        // by id are left as they are.
        this.bodyText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateText.setTag(null);
        this.nicknameText.setTag(null);
        setRootTag(root);
        // A full invalidation here means the first executeBindings writes every text view, with
        // null values if setComment has not yet been called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flags, and
            // again after each setComment or observed property change.
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all existing bits with flag 4 alone. Flag 4 is in every update mask (0x15,
            // 0x13 and 0x19), so the next pass rewrites all three views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setComment(Comments comment) {
        // Moves the property listener to the new comment under local field 0, so later changes to
        // its fields arrive through onFieldChange.
        updateRegistration(0, comment);
        this.mComment = comment;
        synchronized(this) {
            // Flag 0 is part of every update mask, so replacing the comment refreshes the body,
            // nickname and date together.
            mDirtyFlags |= 0x1L;
        }
        // Id 5 is the same variable id that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the binding unchanged.
        if (5 == variableId) {
            setComment((com.rallevio.qurbaniapps.qurbani.model.Comments) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutIndex) {
        // setComment registers only local field 0. Any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeComment((Comments) variable, bindingComponentLayoutIndex);
        }
        return false;
    }
    /**
     * Maps a property id to a flag: 0 (all properties) to 0x1, 13 to 0x2, 4 to 0x4 and 7 to 0x8.
     * An unknown id returns false and leaves the flags untouched.
     */
    private boolean onChangeComment(Comments Comment, int fieldId) {
        // each property id sets one dirty flag, see the flag mapping below
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the shared bits and clears them under the lock. A change
            // arriving while views are being set then marks a fresh bit for the next pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentCommentBody = null;
        java.lang.String commentNickname = null;
        java.lang.String commentCreatedAt = null;
        // The comment is read once into a local, so the whole pass uses a single comment even if
        // setComment runs at the same time.
        Comments comment = mComment;
        java.lang.String commentCommentBodyAfterDelimiterCommentCommentBody = null;

        // 0x1f covers flags 0 to 4; when none of them is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // For example, a change with property id 4 sets 0x4. Since 0x4 & 0x15 is nonzero, the
            // body is reread and set. Both 0x4 & 0x13 and 0x4 & 0x19 are zero, so the nickname and
            // date are left alone.
            if (((dirtyFlags & 0x15L) != 0)) {

                    // With a null comment, the body stays null and afterDelimiter is called with
                    // null.
                    if (comment != null) {
                        // read comment.commentBody
                        commentCommentBody = comment.getCommentBody();
                    }


                    // read com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.afterDelimiter(comment.commentBody)
                    commentCommentBodyAfterDelimiterCommentCommentBody = com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.afterDelimiter(commentCommentBody);
            }
            // 0x13 is flags 0, 1 and 4: a new comment, a nickname change or a full invalidation.
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (comment != null) {
                        // read comment.nickname
                        commentNickname = comment.getNickname();
                    }
            }
            // 0x19 is flags 0, 3 and 4. The same local first holds the raw createdAt and is then
            // replaced by its formatted form.
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (comment != null) {
                        // read comment.createdAt
                        commentCreatedAt = comment.getCreatedAt();
                    }


                    // read com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.formatDate(comment.createdAt)
                    commentCreatedAt = com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.formatDate(commentCreatedAt);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            // Each view is written under the same mask that computed its value, so a view is set
            // only in a pass where that value was read.
            TextViewBindingAdapter.setText(this.bodyText, commentCommentBodyAfterDelimiterCommentCommentBody);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, commentCreatedAt);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.nicknameText, commentNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): comment.nickname
        flag 2 (0x4L): comment.commentBody
        flag 3 (0x8L): comment.createdAt
        flag 4 (0x10L): null
    flag mapping end*/
}
