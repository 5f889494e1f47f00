/*
 * Binds a PostDetail to a post detail layout, turning its getters into text and visibility on the
 * views. setDetail observes the post at local slot 0, stores it and marks bit 0x1. Later property
 * changes on the post arrive through onFieldChange and onChangeDetail, which set one or two bits
 * per property in mDirtyFlags. executeBindings runs later through the framework: it takes and
 * clears those bits under the object's lock, calls only the getters whose masks overlap them and
 * writes only the matching views. Bits 0x1 and 0x800 are in every mask, so a new post or
 * invalidateAll refreshes everything.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.view.View;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils;

public class PostDetailCatBindingImpl extends PostDetailCatBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to array slots for views that have no binding tag; slots 13 to 21 follow
        // the tagged views in slots 0 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_row, 13);
        sViewsWithIds.put(R.id.uploaded_image_user_image, 14);
        sViewsWithIds.put(R.id.post_image, 15);
        sViewsWithIds.put(R.id.sold_tag_im, 16);
        sViewsWithIds.put(R.id.view, 17);
        sViewsWithIds.put(R.id.uploaded_image_delete_post_button, 18);
        sViewsWithIds.put(R.id.uploaded_image_edit_button, 19);
        sViewsWithIds.put(R.id.like1, 20);
        sViewsWithIds.put(R.id.catncity_ll, 21);
    }
    /**
     * Root of the inflated layout, taken from bindings slot 0 and kept here so its binding tag can
     * be cleared.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView featuredLabel;
    private final android.widget.TextView sadqaLabel;
    private final android.widget.TextView priceText;
    private final android.widget.TextView featuredTag;
    private final android.widget.TextView sadqaTag;
    private final android.widget.TextView qurbanisLabel;
    private final android.widget.TextView categoryText;

    public PostDetailCatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 22 is the 13 tagged slots plus the 9 id slots, so every index used below
        // is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PostDetailCatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable local field, the post at slot 0. Views go to the base
        // constructor in its parameter order, so slot 13, found by image_row, becomes rootLayout
        // and slot 9 becomes cityText; reorder these casts together with the base signature.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tag that mapBindings used to find each tagged view.
        this.likesCount.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.featuredLabel = (android.widget.TextView) bindings[1];
        this.featuredLabel.setTag(null);
        this.sadqaLabel = (android.widget.TextView) bindings[11];
        this.sadqaLabel.setTag(null);
        this.priceText = (android.widget.TextView) bindings[12];
        this.priceText.setTag(null);
        this.featuredTag = (android.widget.TextView) bindings[2];
        this.featuredTag.setTag(null);
        this.sadqaTag = (android.widget.TextView) bindings[3];
        this.sadqaTag.setTag(null);
        this.qurbanisLabel = (android.widget.TextView) bindings[4];
        this.qurbanisLabel.setTag(null);
        this.categoryText = (android.widget.TextView) bindings[8];
        this.categoryText.setTag(null);
        this.cityText.setTag(null);
        this.createdAtText.setTag(null);
        this.nicknameText.setTag(null);
        this.viewsText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Requests a full refresh. Assigning 0x800 instead of ORing drops any pending property bits,
     * which loses nothing because 0x800 is part of every mask in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; there are no child bindings to ask.
     */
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
    public void setDetail(com.rallevio.qurbaniapps.qurbani.model.PostDetail detail) {
        // Moves the property listener at local slot 0 to the new post, so changes on a previous
        // post stop reaching onFieldChange.
        updateRegistration(0, detail);
        this.mDetail = detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that variable id 15 changed; this is the id
        // setVariable accepts.
        notifyPropertyChanged(15);
        // Only schedules executeBindings; views update later, or at once if executePendingBindings
        // is called.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows this layout has no such variable; a value
        // of the wrong type for id 15 throws ClassCastException.
        if (15 == variableId) {
            setDetail((com.rallevio.qurbaniapps.qurbani.model.PostDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((com.rallevio.qurbaniapps.qurbani.model.PostDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a property id of the observed post into dirty bits. Returning true makes the base
     * class schedule a rebind, while an unknown id returns false and nothing is redrawn. Views
     * have no property branch, so viewsText refreshes only when bit 0x1 or 0x800 is set.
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
        else if (fieldId == 18) { // sadqa
            synchronized(this) {
                    // Sadqa drives two view groups, so it sets both 0x4 and 0x200. 0x204 & 0x805
                    // is 0x4, which refreshes sadqaTag, and 0x204 & 0xa01 is 0x200, which
                    // refreshes sadqaLabel and the priceText visibility. 0x204 & 0xc01 is 0, so
                    // the price text is not reread.
                    mDirtyFlags |= 0x204L;
            }
            return true;
        }
        else if (fieldId == 17) { // qurbanis
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 13) { // nickname
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 7) { // createdAt
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 12) { // likes
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 2) { // category
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 3) { // city
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 16) { // price
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the same lock the setters use means a change that
        // arrives while views are being written sets fresh bits for the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no post every string stays null and every flag false, while likes and views are
        // formatted from 0 and the date from null.
        com.rallevio.qurbaniapps.qurbani.model.PostDetail detail = mDetail;
        java.lang.String detailPrice = null;
        java.lang.String detailNickname = null;
        boolean detailFeatured = false;
        boolean detailSadqa = false;
        java.lang.String detailLikesText = null;
        java.lang.String detailCity = null;
        java.lang.String detailCreatedAtText = null;
        boolean detailSadqaPrice = false;
        boolean detailQurbanis = false;
        java.lang.String detailViewsText = null;
        java.lang.String detailCategory = null;

        if ((dirtyFlags & 0xc01L) != 0) {
                if (detail != null) {
                    detailPrice = detail.getPrice();
                }
        }
        if ((dirtyFlags & 0x811L) != 0) {
                if (detail != null) {
                    detailNickname = detail.getNickname();
                }
        }
        if ((dirtyFlags & 0x803L) != 0) {
                if (detail != null) {
                    detailFeatured = detail.isFeatured();
                }
        }
        if ((dirtyFlags & 0x805L) != 0) {
                if (detail != null) {
                    detailSadqa = detail.isSadqa();
                }
        }
        // A likes change sets 0x40, and 0x40 appears only in this mask, so likesCount is the
        // single view rewritten.
        if ((dirtyFlags & 0x841L) != 0) {
                detailLikesText = FormatUtils.quantityLabel(detail != null ? detail.getLikes() : 0);
        }
        if ((dirtyFlags & 0x901L) != 0) {
                if (detail != null) {
                    detailCity = detail.getCity();
                }
        }
        if ((dirtyFlags & 0x821L) != 0) {
                detailCreatedAtText = FormatUtils.formatDate(detail != null ? detail.getCreatedAt() : null);
        }
        // Reads isSadqa again under bit 0x200 rather than 0x4, so the sadqa label and price
        // visibility refresh through their own mask, separate from sadqaTag.
        if ((dirtyFlags & 0xa01L) != 0) {
                if (detail != null) {
                    detailSadqaPrice = detail.isSadqa();
                }
        }
        if ((dirtyFlags & 0x809L) != 0) {
                if (detail != null) {
                    detailQurbanis = detail.isQurbanis();
                }
        }
        if ((dirtyFlags & 0x801L) != 0) {
                detailViewsText = FormatUtils.intToString(detail != null ? detail.getViews() : 0);
        }
        if ((dirtyFlags & 0x881L) != 0) {
                if (detail != null) {
                    detailCategory = detail.getCategory();
                }
        }
        // Views are written only after every value has been read, each write guarded by the same
        // mask as its read, so a view whose bits are clear keeps its current content.
        if ((dirtyFlags & 0x841L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likesCount, detailLikesText);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            PostDetail.setVisibility(this.featuredLabel, detailFeatured);
            PostDetail.setVisibility(this.featuredTag, detailFeatured);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            PostDetail.setVisibility(this.sadqaLabel, detailSadqaPrice);
            PostDetail.setVisibility(this.priceText, detailSadqaPrice);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, detailPrice);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            PostDetail.setVisibility(this.sadqaTag, detailSadqa);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            PostDetail.setVisibility(this.qurbanisLabel, detailQurbanis);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, detailCategory);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, detailCity);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdAtText, detailCreatedAtText);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, detailNickname);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewsText, detailViewsText);
        }
    }
    /**
     * Java runs this initializer after the base constructor returns and before the constructor
     * body, whose invalidateAll call then replaces the all-ones value with 0x800.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
