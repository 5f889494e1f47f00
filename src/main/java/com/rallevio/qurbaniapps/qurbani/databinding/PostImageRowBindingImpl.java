/*
 * Binds a PostDetail to an image post row using nine dirty bits: one for the post itself, seven
 * for observed properties and one for full invalidation. Property notifications on the post arrive
 * through onFieldChange and onChangePost, which set a bit. executeBindings then takes a snapshot
 * of the bits and reads only the properties whose masks intersect it. It then writes the likes,
 * city, date, nickname and category text, and sets the visibility of two text views. Likes pass
 * through FormatUtils.quantityLabel, the date through FormatUtils.formatDate, and visibility
 * through PostDetail.setVisibility.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

public class PostImageRowBindingImpl extends PostImageRowBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_row, 8);
        sViewsWithIds.put(R.id.uploaded_image_user_image, 9);
        sViewsWithIds.put(R.id.post_image, 10);
        sViewsWithIds.put(R.id.sold_tag_im, 11);
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.sold_layout, 13);
        sViewsWithIds.put(R.id.sold_btn, 14);
        sViewsWithIds.put(R.id.not_sold_btn, 15);
        sViewsWithIds.put(R.id.uploaded_image_delete_post_button, 16);
        sViewsWithIds.put(R.id.uploaded_image_edit_button, 17);
        sViewsWithIds.put(R.id.like1, 18);
    }
    // views
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView6;

    public PostImageRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses 19 slots, one for each indexed view from 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PostImageRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as follows: 5 becomes likesText, 7 cityText, 4 dateText and 3
        // nicknameText. Slots 1, 2 and 6 are kept below as private views, and slot 0 is the root.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // Tags are cleared on the eight views found by tag (slots 0 to 7); the views found by id
        // are left as they are.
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
            // rewrites all seven bound views.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids and returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutIndex) {
        // Local field 0 is handled as the post. Any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangePost((PostDetail) variable, bindingComponentLayoutIndex);
        }
        return false;
    }
    /**
     * Maps property ids to flags: 0 to 0x1, 11 to 0x2, 17 to 0x4, 13 to 0x8, 7 to 0x10, 12 to
     * 0x20, 2 to 0x40 and 3 to 0x80. Ids 13 and 7 also set the nickname and createdAt flags in
     * CommentBindingImpl.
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
        int post_likes = 0;
        java.lang.String createdAtTimespanString = null;
        java.lang.String postQurbanUrl = null;
        java.lang.String post_nickname = null;
        // The post is read once, so every view in this pass comes from the same object.
        PostDetail post = mPost;
        java.lang.String postString = null;
        java.lang.String post_category = null;
        boolean postBoolean = false;
        boolean postBoolean1 = false;

        // 0x1ff covers all nine flags. Each inner mask is 0x100 | 0x1 plus one property bit; for
        // example, the likes mask 0x121 is 0x100 + 0x20 + 0x1.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x109L) != 0)) {

                    if (post != null) {
                        // read post.nickname
                        post_nickname = post.getNickname();
                    }
            }
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (post != null) {
                        // read post.featured
                        postBoolean1 = post.isFeatured();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {

                    // With a null post, likes stay 0 and quantityLabel is still called, with 0.
                    if (post != null) {
                        // read post.likes
                        post_likes = post.getLikes();
                    }


                    // read com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.quantityLabel(post.likes)
                    createdAtTimespanString = com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.quantityLabel(post_likes);
            }
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (post != null) {
                        // read post.city
                        postString = post.getCity();
                    }
            }
            // postQurbanUrl first holds the raw createdAt and is then replaced by its formatted
            // form, which dateText shows.
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (post != null) {
                        // read post.createdAt
                        postQurbanUrl = post.getCreatedAt();
                    }


                    // read com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.formatDate(post.createdAt)
                    postQurbanUrl = com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils.formatDate(postQurbanUrl);
            }
            // For example, property id 17 sets 0x4. Only 0x105 intersects it, so just the
            // visibility of mboundView2 is recomputed, from isQurbanis.
            if (((dirtyFlags & 0x105L) != 0)) {

                    if (post != null) {
                        // read post.qurbanis
                        postBoolean = post.isQurbanis();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (post != null) {
                        // read post.category
                        post_category = post.getCategory();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.likesText, createdAtTimespanString);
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
            TextViewBindingAdapter.setText(this.mboundView6, post_category);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.cityText, postString);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // dateText is slot 4 and receives the formatted createdAt.
            TextViewBindingAdapter.setText(this.dateText, postQurbanUrl);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.nicknameText, post_nickname);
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
