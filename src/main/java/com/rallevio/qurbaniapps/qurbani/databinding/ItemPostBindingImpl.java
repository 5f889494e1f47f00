/*
 * Concrete binding for the post row. It fills nickname, timestamp, city, category, price, like
 * count and view count from a PostDetail. It also passes the featured, qurbanis and sadqa flags to
 * PostDetail.setVisibility for three views. setPostDetail registers the post as observed field 0
 * and sets dirty bit 0x1, onChangePostDetail sets one bit per property from 0x2 to 0x200, and
 * invalidateAll sets 0x400. executeBindings takes and clears the flags under the lock, reads only
 * the properties whose mask matches and writes only the matching views.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemPostBindingImpl extends ItemPostBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 10 are the root and ten bound views, found by tag; id-only views fill slots
        // 11 to 25, so mapBindings is asked for 26 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.issadqa, 11);
        sViewsWithIds.put(R.id.isAqiqa, 12);
        sViewsWithIds.put(R.id.whole_framelayout, 13);
        sViewsWithIds.put(R.id.image_row, 14);
        sViewsWithIds.put(R.id.uploaded_image_user_image, 15);
        sViewsWithIds.put(R.id.post_image, 16);
        sViewsWithIds.put(R.id.sold_tag_im, 17);
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(R.id.sold_layout, 19);
        sViewsWithIds.put(R.id.sold_btn, 20);
        sViewsWithIds.put(R.id.not_sold_btn, 21);
        sViewsWithIds.put(R.id.uploaded_image_delete_post_button, 22);
        sViewsWithIds.put(R.id.uploaded_image_edit_button, 23);
        sViewsWithIds.put(R.id.like1, 24);
        sViewsWithIds.put(R.id.catncity_ll, 25);
    }

    /**
     * Row root from slot 0; kept so its tag can be cleared.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Slot 1; its visibility follows postDetail.isFeatured.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Slot 10 has two bindings: its text is the price, under bit 0x200, and its visibility follows
     * isSadqa, under bit 0x100.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * Slot 2; its visibility follows isQurbanis.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Slot 6; its text is the category.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Slot 9; its visibility follows isSadqa, together with slot 10.
     */
    @NonNull
    private final TextView mboundView9;

    /**
     * -1 until the constructor's invalidateAll sets it to 0x400.
     */
    private long mDirtyFlags = -1L;
    public ItemPostBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        this(c, r, mapBindings(c, r, 26, sIncludes, sViewsWithIds));
    }

    private ItemPostBindingImpl(DataBindingComponent c, View r, Object[] bindings) {
        // One observed local field: the PostDetail that setPostDetail registers as id 0.
        super(c, r, 1
                , (LinearLayout) bindings[25]
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (LikeButtonView) bindings[24]
                , (TextView) bindings[5]
                , (Button) bindings[21]
                , (ImageView) bindings[16]
                , (Button) bindings[20]
                , (LinearLayout) bindings[19]
                , (ImageView) bindings[17]
                , (TextView) bindings[7]
                , (Button) bindings[22]
                , (ImageView) bindings[23]
                , (TextView) bindings[4]
                , (CircleImageView) bindings[15]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[18]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[13]
        );
        // Clears the tags mapBindings used to find the bound views.
        this.likeTxt.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.uploadedImageCity.setTag(null);
        this.uploadedImageTimeStamp.setTag(null);
        this.uploadedImageUserNickname.setTag(null);
        this.viewTxt.setTag(null);
        // Tags the root with this binding so DataBindingUtil can return it for that view.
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
            // 0x400 is no property bit, but every mask below includes it, so the first pass after
            // creation writes all ten bound views.
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the variable id for postDetail, the same id setPostDetail announces; other ids
        // return false.
        if (15 == variableId) {
            setPostDetail((com.rallevio.qurbaniapps.qurbani.model.PostDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int f_id, Object m_1, int m_id) {
        // Field 0 is the only observed field.
        switch (f_id) {
            case 0 :
                return onChangePostDetail((PostDetail) m_1, m_id);
        }
        return false;
    }
    private boolean onChangePostDetail(PostDetail m_1, int m_id) {
        // Property id 0 sets 0x1, which every mask includes, so every view refreshes.
        if (m_id == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (m_id == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (m_id == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (m_id == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (m_id == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (m_id == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (m_id == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (m_id == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (m_id == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (m_id == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unrecognised property ids set no bit and return false, so no rebind follows.
        return false;
    }

    @Override
    public void setPostDetail(@Nullable PostDetail postDetail) {
        // Moves observation from the previous post to the new one before storing it, so the old
        // post no longer dirties this row.
        updateRegistration(0, postDetail);
        this.postDetail = postDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings rather than running it now, so several changes in a row lead
        // to one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps bits set by changes that arrive
        // mid-pass for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when postDetail is null: 0 for counts, false for flags, null for
        // strings.
        int androidXDatabindingViewDataBindingSafeUnboxPostDetailGetViews = 0;
        int postDetailLikes = 0;
        String androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCity = null;
        boolean postDetailFeatured = false;
        boolean postDetailIsQurbanis = false;
        String androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailPrice = null;
        boolean androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailIsSadqa = false;
        String formatUtilsQuantityLabelAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailLikes = null;
        java.lang.String formatUtilsIntToStringAndroidXDatabindingViewDataBindingSafeUnboxPostDetailGetViews = null;
        PostDetail postDetail = this.postDetail;

        java.lang.String formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCreatedAt = null;
        String androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCategory = null;
        String androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailNickname = null;
        // 0x7ff is the union of all eleven bits; with none set nothing is read.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Example: a likes change, id 12, sets 0x20; 0x20 & 0x421 is nonzero while every other
            // mask gives 0, so only likes is read and only likeTxt is written.
            if ((dirtyFlags & 0x403L) != 0) {
                if (postDetail != null) {
                    // read postDetail.isFeatured
                    postDetailFeatured = postDetail.isFeatured();
                }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                if (postDetail != null) {
                    // read postDetail.isQurbanis
                    postDetailIsQurbanis = postDetail.isQurbanis();
                }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (postDetail != null) {
                    // read postDetail.isSadqa
                    androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailIsSadqa = postDetail.isSadqa();
                }
            }
            // views has no property bit of its own, so it is reread only on a whole-object change,
            // 0x1, or on invalidateAll, 0x400.
            if ((dirtyFlags & 0x401L) != 0) {
                // intToString is called even when postDetail is null, and then receives 0.
                if (postDetail != null) {
                    // read postDetail.views
                    androidXDatabindingViewDataBindingSafeUnboxPostDetailGetViews = postDetail.getViews();
                }
                // read FormatUtils.intToString(postDetail.views)
                formatUtilsIntToStringAndroidXDatabindingViewDataBindingSafeUnboxPostDetailGetViews = FormatUtils.intToString(androidXDatabindingViewDataBindingSafeUnboxPostDetailGetViews);
            }
            // quantityLabel also runs with a null post and then receives 0.
            if ((dirtyFlags & 0x421L) != 0) {
                if (postDetail != null) {
                    // read postDetail.likes
                    postDetailLikes = postDetail.getLikes();
                }
                // read FormatUtils.quantityLabel(postDetail.likes)
                formatUtilsQuantityLabelAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailLikes = FormatUtils.quantityLabel(postDetailLikes);
            }
            if ((dirtyFlags & 0x441L) != 0) {
                if (postDetail != null) {
                    // read postDetail.category
                    androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCategory = postDetail.getCategory();
                }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                if (postDetail != null) {
                    // read postDetail.city
                    androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCity = postDetail.getCity();
                }
            }
            // The raw createdAt goes into the same local that then takes the formatted value;
            // formatDate is called even with null.
            if ((dirtyFlags & 0x411L) != 0) {
                if (postDetail != null) {
                    // read postDetail.createdAt
                    formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCreatedAt = postDetail.getCreatedAt();
                }
                // read FormatUtils.formatDate(postDetail.createdAt)
                formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCreatedAt = FormatUtils.formatDate(formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCreatedAt);
            }
            if ((dirtyFlags & 0x409L) != 0) {
                if (postDetail != null) {
                    // read postDetail.nickname
                    androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailNickname = postDetail.getNickname();
                }
            }
            // The price is shown as read, without formatting.
            if ((dirtyFlags & 0x601L) != 0) {
                if (postDetail != null) {
                    // read postDetail.price
                    androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailPrice = postDetail.getPrice();
                }
            }
        }
        // The writes repeat the read masks, so a view is written only in a pass that recomputed
        // its value.
        if ((dirtyFlags & 0x421L) != 0) {
            TextViewBindingAdapter.setText(this.likeTxt, formatUtilsQuantityLabelAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailLikes);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            // Visibility is delegated to the static PostDetail.setVisibility with the featured
            // flag.
            PostDetail.setVisibility(this.mboundView1, postDetailFeatured);
        }
        // The price text and the isSadqa visibility of slot 10 are separate blocks, each applied
        // only when its own mask matches.
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailPrice);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            PostDetail.setVisibility(this.mboundView10, androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailIsSadqa);
            PostDetail.setVisibility(this.mboundView9, androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailIsSadqa);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            PostDetail.setVisibility(this.mboundView2, postDetailIsQurbanis);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCategory);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            TextViewBindingAdapter.setText(this.uploadedImageCity, androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCity);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            TextViewBindingAdapter.setText(this.uploadedImageTimeStamp, formatUtilsFormatDateAndroidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailCreatedAt);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            TextViewBindingAdapter.setText(this.uploadedImageUserNickname, androidXSupportV7AppAlertDialogBuilderJavaLangObjectPostDetailNickname);
        }
        // viewTxt shows the views count as formatted by intToString.
        if ((dirtyFlags & 0x401L) != 0) {
            TextViewBindingAdapter.setText(this.viewTxt, formatUtilsIntToStringAndroidXDatabindingViewDataBindingSafeUnboxPostDetailGetViews);
        }
    }
}
