/*
 * Fills the views of an image post layout from a PostDetail, using views, the postDetail field and
 * setPostDetail inherited from ItemFeedPostBinding. setPostDetail observes the post at local slot
 * 0 and marks bit 0x1; later property changes each set one bit in mDirtyFlags through
 * onChangeDetail. executeBindings takes and clears those bits under the object's lock, reads only
 * the getters whose masks overlap them and writes only the matching views. Bits 0x1 and 0x100 are
 * in every mask, so a new post or invalidateAll refreshes all bound views.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils;

public class PostDetailImageBindingImpl extends ItemFeedPostBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by layout id fill slots 9 to 16, after the tagged views in slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_row, 9);
        sViewsWithIds.put(R.id.uploaded_image_user_image, 10);
        sViewsWithIds.put(R.id.post_image, 11);
        sViewsWithIds.put(R.id.sold_tag_im, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.uploaded_image_delete_post_button, 14);
        sViewsWithIds.put(R.id.uploaded_image_edit_button, 15);
        sViewsWithIds.put(R.id.like1, 16);
    }
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView featuredLabel;
    private final android.widget.TextView qurbanisLabel;
    private final android.widget.TextView categoryText;

    public PostDetailImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 17 covers the 9 tagged slots plus the 8 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PostDetailImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable local field, the post at slot 0. The casts follow the superclass
        // constructor's parameter order, so moving a view means changing both.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags mapBindings used to find the tagged views; titleText, dateText,
        // priceText, cityText and viewsText are fields of the superclass.
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.featuredLabel = (android.widget.TextView) bindings[1];
        this.featuredLabel.setTag(null);
        this.qurbanisLabel = (android.widget.TextView) bindings[2];
        this.qurbanisLabel.setTag(null);
        this.categoryText = (android.widget.TextView) bindings[6];
        this.categoryText.setTag(null);
        this.cityText.setTag(null);
        this.dateText.setTag(null);
        this.priceText.setTag(null);
        this.viewsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x100 drops pending property bits without loss, because 0x100 is part of every
     * mask in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPostDetail(com.rallevio.qurbaniapps.qurbani.model.PostDetail postDetail) {
        // Moves the property listener at slot 0 to the new post so the previous one no longer
        // triggers onFieldChange.
        updateRegistration(0, postDetail);
        this.postDetail = postDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable id 15, the id setVariable routes here.
        notifyPropertyChanged(15);
        // Only schedules executeBindings; executePendingBindings forces it to run.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a non-PostDetail value for id 15 throws ClassCastException.
        if (15 == variableId) {
            setPostDetail((com.rallevio.qurbaniapps.qurbani.model.PostDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((com.rallevio.qurbaniapps.qurbani.model.PostDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Sets one bit per property: 0x2 featured, 0x4 qurbanis, 0x8 nickname, 0x10 createdAt, 0x20
     * likes, 0x40 category and 0x80 city. Any other id returns false and triggers no rebind. Views
     * have no branch, so viewsText refreshes only through 0x1 or 0x100.
     */
    private boolean onChangeDetail(com.rallevio.qurbaniapps.qurbani.model.PostDetail detail, int fieldId) {
        if (fieldId == 0) { // whole object
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) { // featured
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 17) { // qurbanis
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) { // nickname
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) { // createdAt
            // A createdAt change sets 0x10, and 0x111 is the only mask containing 0x10, so
            // dateText alone is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) { // likes
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) { // category
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 3) { // city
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
        // Takes a snapshot and resets it under the lock, so changes reported during binding set
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the inherited postDetail field. With null, every string stays null and every flag
        // false, likes and views are formatted from 0 and the date from null.
        com.rallevio.qurbaniapps.qurbani.model.PostDetail detail = postDetail;
        java.lang.String detailNickname = null;
        boolean detailFeatured = false;
        java.lang.String detailLikesText = null;
        java.lang.String detailCity = null;
        java.lang.String detailCreatedAtText = null;
        boolean detailQurbanis = false;
        java.lang.String detailViewsText = null;
        java.lang.String detailCategory = null;

        if ((dirtyFlags & 0x109L) != 0) {
                if (detail != null) {
                    detailNickname = detail.getNickname();
                }
        }
        if ((dirtyFlags & 0x103L) != 0) {
                if (detail != null) {
                    detailFeatured = detail.isFeatured();
                }
        }
        if ((dirtyFlags & 0x121L) != 0) {
                detailLikesText = FormatUtils.quantityLabel(detail != null ? detail.getLikes() : 0);
        }
        if ((dirtyFlags & 0x181L) != 0) {
                if (detail != null) {
                    detailCity = detail.getCity();
                }
        }
        if ((dirtyFlags & 0x111L) != 0) {
                detailCreatedAtText = FormatUtils.formatDate(detail != null ? detail.getCreatedAt() : null);
        }
        if ((dirtyFlags & 0x105L) != 0) {
                if (detail != null) {
                    detailQurbanis = detail.isQurbanis();
                }
        }
        if ((dirtyFlags & 0x101L) != 0) {
                detailViewsText = FormatUtils.intToString(detail != null ? detail.getViews() : 0);
        }
        if ((dirtyFlags & 0x141L) != 0) {
                if (detail != null) {
                    detailCategory = detail.getCategory();
                }
        }
        // All reads finish before any view is written, and each write uses its read's mask, so
        // views whose bits are clear are left untouched.
        if ((dirtyFlags & 0x121L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailLikesText);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            PostDetail.setVisibility(this.featuredLabel, detailFeatured);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            PostDetail.setVisibility(this.qurbanisLabel, detailQurbanis);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, detailCategory);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, detailCity);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, detailCreatedAtText);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, detailNickname);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewsText, detailViewsText);
        }
    }
    /**
     * The constructor's invalidateAll overwrites this with 0x100, since it runs after this
     * initializer.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
