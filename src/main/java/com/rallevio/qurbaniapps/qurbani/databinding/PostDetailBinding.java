/*
 * Binds one PostDetail to a post-detail layout, filling its labels and text views and keeping them
 * current as the post's observable properties change. setPost registers the post as observed field
 * 0 and marks it dirty. Property callbacks reach onFieldChange, which sets one bit of mDirtyFlags
 * per property. executeBindings takes and clears those bits, then re-reads and re-applies only the
 * values whose masks they hit. The constructor finds every view once through mapBindings and
 * sViewsWithIds, hands most of them to the PostImageBinding constructor and keeps four label and
 * root views here.
 */
package com.rallevio.qurbaniapps.qurbani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

public class PostDetailBinding extends PostImageBinding {

    /**
     * There are no included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slots 9 to 21 hold
        // these id-found views, and the private constructor casts them by the same index, so a
        // slot number changed here must change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.image_row, 9);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.video_row, 10);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.uploaded_image_user_image, 11);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.video_thumbnail, 12);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.playIcon, 13);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.sold_tag_im, 14);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.view, 15);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.sold_layout, 16);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.sold_btn, 17);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.not_sold_btn, 18);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.uploaded_image_delete_post_button, 19);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.uploaded_image_edit_button, 20);
        sViewsWithIds.put(com.rallevio.qurbaniapps.qurbani.R.id.like1, 21);
    }

    /**
     * These labels are kept here rather than in the superclass; the featured and qurbani labels
     * are shown or hidden by PostDetail.setVisibility, and categoryLabel receives the category
     * text.
     */
    private final android.widget.TextView categoryLabel;
    private final android.widget.TextView featuredLabel;
    private final android.widget.TextView qurbaniLabel;
    // views
    private final android.widget.RelativeLayout mboundView0;

    @Override
    public void setPost(PostDetail Post) {

        // Registering under local field 0 routes the post's property notifications to
        // onFieldChange case 0; the bit 0x1 is part of every mask in executeBindings, so all views
        // refresh; variable id 15 is announced, and requestRebind schedules executeBindings.
        updateRegistration(0, Post);
        this.mPost = Post;
        // The flags are written here and from property callbacks and read in executeBindings, so
        // every access holds the same lock.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public PostDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 22 slots, 0 through 21, from the view tree's tags and from the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private PostDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the post; each array index
        // must match its slot above and its parameter position in the superclass constructor.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[9]
                , (com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView) bindings[21]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[18]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.Button) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (android.widget.Button) bindings[19]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.TextView) bindings[4]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.TextView) bindings[8]
        );
        // Slots 0 to 8 are found by tag, and each tag is cleared once the view has been picked up.
        this.likesText.setTag(null);

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.featuredLabel = (android.widget.TextView) bindings[1];
        this.featuredLabel.setTag(null);

        this.qurbaniLabel = (android.widget.TextView) bindings[2];
        this.qurbaniLabel.setTag(null);

        this.categoryLabel = (android.widget.TextView) bindings[6];
        this.categoryLabel.setTag(null);

        this.timeText.setTag(null);

        this.viewsText.setTag(null);

        this.nicknameText.setTag(null);

        this.categoryText.setTag(null);

        // invalidateAll sets the full-refresh bit, so the first executeBindings pass fills every
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a refresh is still waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because 0x100 is in every mask of executeBindings
            // and already covers all the other bits until the next pass clears them.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the same id that setPost announces; any other id returns false, which tells the
        // caller that this binding has no such variable.
        if (15 == variableId) {
            setPost((com.rallevio.qurbaniapps.qurbani.model.PostDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDetailChanged((PostDetail) object, fieldId);
        }
        return false;
    }

    /**
     * Each property id maps to its own bit, and id 0 (the whole object) maps to 0x1, which every
     * mask includes; for example, fieldId 12 sets 0x20, and only the likes mask 0x121 contains it.
     * Unknown ids leave the flags alone and return false. No id maps to the view count, so it
     * refreshes only on 0x1 or 0x100.
     */
    private boolean onDetailChanged(PostDetail Detail, int fieldId) {
        if (fieldId == 0) {
            // whole object changed
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 11) {
            // featured
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 17) {
            // qurbanis
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 13) {
            // nickname
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 7) {
            // createdAt
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 12) {
            // likes
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 2) {
            // category
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 3) {
            // city
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives after this sets fresh bits and
        // triggers another pass, instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no post, these keep their defaults: strings null, booleans false, and the counts
        // below stay 0 when passed to the formatters.
        java.lang.String nickname = null;
        com.rallevio.qurbaniapps.qurbani.model.PostDetail Detail = mPost;
        java.lang.String city = null;
        java.lang.String views = null;
        java.lang.String likes = null;
        boolean featured = false;
        boolean qurbanis = false;
        java.lang.String createdAt = null;
        java.lang.String category = null;

        // 0x1ff covers all nine bits in use, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is one property bit plus 0x1 and 0x100; here 0x181 is the city bit 0x80
            // plus the whole-post bit and the full-refresh bit.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (Detail != null) {
                        // read Detail.city
                        city = Detail.getCity();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    // The formatter still runs when there is no post, receiving a null date.
                    if (Detail != null) {
                        // read Detail.createdAt
                        createdAt = Detail.getCreatedAt();
                    }
                    // read FormatUtils.formatDate(Detail.createdAt)
                    createdAt = FormatUtils.formatDate(createdAt);
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    int likeCount = 0;

                    if (Detail != null) {
                        // read Detail.likes
                        likeCount = Detail.getLikes();
                    }
                    // read FormatUtils.quantityLabel(Detail.likes)
                    likes = FormatUtils.quantityLabel(likeCount);
            }
            if ((dirtyFlags & 0x103L) != 0) {

                    if (Detail != null) {
                        // read Detail.featured
                        featured = Detail.isFeatured();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (Detail != null) {
                        // read Detail.nickname
                        nickname = Detail.getNickname();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {

                    if (Detail != null) {
                        // read Detail.qurbanis
                        qurbanis = Detail.isQurbanis();
                    }
            }
            if ((dirtyFlags & 0x101L) != 0) {
                    // This mask has no property bit of its own, so the view count is re-read only
                    // for a new post or a full refresh.
                    int viewCount = 0;

                    if (Detail != null) {
                        // read Detail.views
                        viewCount = Detail.getViews();
                    }
                    // read FormatUtils.intToString(Detail.views)
                    views = FormatUtils.intToString(viewCount);
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (Detail != null) {
                        // read Detail.category
                        category = Detail.getCategory();
                    }
            }
        }
        // The write phase reuses the read-phase masks, so a view is written only with a value read
        // in this same pass.
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likesText, likes);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // Shown or hidden according to the featured flag, which is false when there is no
            // post.
            com.rallevio.qurbaniapps.qurbani.model.PostDetail.setVisibility(this.featuredLabel, featured);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            com.rallevio.qurbaniapps.qurbani.model.PostDetail.setVisibility(this.qurbaniLabel, qurbanis);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryLabel, category);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // categoryText receives the city value, not the category.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, city);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, createdAt);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, nickname);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewsText, views);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
