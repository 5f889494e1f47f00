/*
 * Binds a PostDetail to a video post row using nine dirty bits: one for the post itself, seven for
 * observed properties and one for full invalidation. setPost, or setVariable with id 15, stores
 * the post, registers it for property notifications and sets flag 0. onChangePost turns each
 * notification into one bit. executeBindings takes a snapshot of the bits and recomputes only the
 * affected views: likes through quantityLabel, the date through formatDate, views through
 * intToString, and featured and qurbanis through PostDetail.setVisibility. Flag access is guarded
 * by the instance lock.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

public class PostVideoRowBindingImpl extends PostVideoRowBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_row, 9);
        sViewsWithIds.put(R.id.uploaded_image_user_image, 10);
        sViewsWithIds.put(R.id.video_thumbnail, 11);
        sViewsWithIds.put(R.id.sold_tag_im, 12);
        sViewsWithIds.put(R.id.playIcon, 13);
        sViewsWithIds.put(R.id.view, 14);
        sViewsWithIds.put(R.id.uploaded_image_delete_post_button, 15);
        sViewsWithIds.put(R.id.uploaded_image_edit_button, 16);
        sViewsWithIds.put(R.id.like1, 17);
    }
    // views
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView6;

    public PostVideoRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses 18 slots: 0 is the root, 1 to 8 are the views written by executeBindings, and 9 to
        // 17 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PostVideoRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as follows: 17 becomes likeButton, 5 likesText, 12 soldTagImage, 7
        // cityText, 4 dateText, 10 profileImage, 3 nicknameText, 9 container, 11 thumbnail and 8
        // viewsText.
        super(bindingComponent, root, 1
            , (com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared on the nine tagged views (slots 0 to 8), which all receive values in
        // executeBindings.
        this.likesText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.cityText.setTag(null);
        this.dateText.setTag(null);
        this.nicknameText.setTag(null);
        this.viewsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // 256 is 0x100, which is flag 8. Every update mask contains it, so the next pass
            // rewrites all eight bound views.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public void setPost(PostDetail post) {
        // Moves the property listener to the new post under local field 0, so later changes to its
        // fields reach onFieldChange.
        updateRegistration(0, post);
        this.mPost = post;
        synchronized(this) {
            // Flag 0 is in every update mask, so a new post refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        // Id 15 is the same variable id that setVariable accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 15 is accepted. A value that is not a PostDetail makes the cast throw
        // ClassCastException.
        if (15 == variableId) {
            setPost((com.rallevio.qurbaniapps.qurbani.model.PostDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutIndex) {
        // Local field 0 is the post registered by setPost. Any other id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangePost((PostDetail) variable, bindingComponentLayoutIndex);
        }
        return false;
    }
    /**
     * Maps property ids to flags: 0 to 0x1, 11 to 0x2, 17 to 0x4, 13 to 0x8, 7 to 0x10, 12 to
     * 0x20, 2 to 0x40 and 3 to 0x80. An unknown id returns false.
     */
    private boolean onChangePost(PostDetail Post, int fieldId) {
        // each property id sets one dirty flag, see the flag mapping below
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot of the bits and clears them under the lock, so a change made during
            // the pass stays marked for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String commentsCreatedAtPostCreatedAt = null;
        boolean postBoolean = false;
        java.lang.String commentsNickname = null;
        // The post is read once, so every view in this pass comes from the same object.
        PostDetail post = mPost;
        java.lang.String commentsViewsStringPostViews = null;
        java.lang.String postQurbanUrl = null;
        boolean postBoolean1 = false;
        int postViews = 0;
        java.lang.String postViewsString = null;
        java.lang.String postCategory = null;
        int postLikes = 0;
        java.lang.String postCity = null;

        // 0x1ff covers all nine flags. Each inner mask is 0x101 plus at most one property bit.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x109L) != 0)) {

                    if (post != null) {
                        // read post.nickname
                        commentsNickname = post.getNickname();
                    }
            }
            // For example, property id 11 sets 0x2. Only 0x103 intersects it, so just the
            // visibility of mboundView1 is recomputed, from isFeatured.
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (post != null) {
                        // read post.featured
                        postBoolean1 = post.isFeatured();
                    }
            }
            // The likes count passes through quantityLabel into commentsViewsStringPostViews,
            // which likesText shows. A null post passes 0.
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (post != null) {
                        // read post.likes
                        postLikes = post.getLikes();
                    }


                    // read com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.quantityLabel(post.likes)
                    commentsViewsStringPostViews = com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.quantityLabel(postLikes);
            }
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (post != null) {
                        // read post.city
                        postCity = post.getCity();
                    }
            }
            // postQurbanUrl holds the raw createdAt, and its formatted form goes into
            // commentsCreatedAtPostCreatedAt for dateText.
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (post != null) {
                        // read post.createdAt
                        postQurbanUrl = post.getCreatedAt();
                    }


                    // read com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.formatDate(post.createdAt)
                    commentsCreatedAtPostCreatedAt = com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.formatDate(postQurbanUrl);
            }
            if (((dirtyFlags & 0x105L) != 0)) {

                    if (post != null) {
                        // read post.qurbanis
                        postBoolean = post.isQurbanis();
                    }
            }
            // Mask 0x101 carries no property bit, so views is reread only when a new post is set,
            // property id 0 arrives or invalidateAll runs. For example, a likes change (0x20)
            // leaves viewsText as it is.
            if (((dirtyFlags & 0x101L) != 0)) {

                    // With a null post, postViews stays 0 and intToString receives 0.
                    if (post != null) {
                        // read post.views
                        postViews = post.getViews();
                    }


                    // read com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.intToString(post.views)
                    postViewsString = com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.intToString(postViews);
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (post != null) {
                        // read post.category
                        postCategory = post.getCategory();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.likesText, commentsViewsStringPostViews);
        }
        // featured drives the visibility of mboundView1 and qurbanis drives mboundView2. A null
        // post passes false to both.
        if ((dirtyFlags & 0x103L) != 0) {

            com.rallevio.qurbaniapps.qurbani.model.PostDetail.setVisibility(this.mboundView1, postBoolean1);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            com.rallevio.qurbaniapps.qurbani.model.PostDetail.setVisibility(this.mboundView2, postBoolean);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // mboundView6 is slot 6 and shows the category.
            TextViewBindingAdapter.setText(this.mboundView6, postCategory);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.cityText, postCity);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, commentsCreatedAtPostCreatedAt);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.nicknameText, commentsNickname);
        }
        // viewsText is slot 8 and is written under the same 0x101 mask as its read.
        if ((dirtyFlags & 0x101L) != 0) {

            TextViewBindingAdapter.setText(this.viewsText, postViewsString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): post.featured
        flag 2 (0x4L): post.qurbanis
        flag 3 (0x8L): post.nickname
        flag 4 (0x10L): post.createdAt
        flag 5 (0x20L): post.likes
        flag 6 (0x40L): post.category
        flag 7 (0x80L): post.city
        flag 8 (0x100L): null
    flag mapping end*/
}
