/*
 * Maps layout resource IDs to their data-binding classes for the data-binding library. Each known
 * layout gets a local number from 1 to 10 in LAYOUT_IDS. getDataBinder turns that number into a
 * binding instance after checking the root view's tag, and getLayoutId goes back from a tag to a
 * layout ID through LAYOUT_NAMES. convertBrIdToString looks up binding variable names in BR_NAMES.
 */
package com.rallevio.qurbaniapps.qurbani;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rallevio.qurbaniapps.qurbani.databinding.ActivityAllFarmsBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.ItemAudioCommentBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.ItemPostBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.PostDetailImageBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.PostDetailCatBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.PostDetailVideoBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.PostImageRowBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.CommentBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.PostVideoRowBindingImpl;
import com.rallevio.qurbaniapps.qurbani.databinding.PostDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout IDs and values are the local numbers used by the switch; SparseIntArray.get
   * returns 0 for an unknown key, which is why 0 means an unregistered layout below. The 10 is
   * only an initial capacity.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(10);

  static {
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.activity_all_farms, 1);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_audio_comment, 2);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_image, 3);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_image_horizontal_apater, 4);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_large_image_adapter, 5);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_large_video_adapter, 6);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_sadqa, 7);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_text_comment, 8);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_video_horizontal_adapter, 9);
    LAYOUT_IDS.put(com.rallevio.qurbaniapps.qurbani.R.layout.custom_row_for_videos, 10);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the library's base-adapters mapper as the one dependency mapper alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. R.layout.custom_row_for_sadqa yields 7, so case 7 runs and, if the tag matches, a
    // PostImageRowBindingImpl is built. An unregistered layout yields 0 and falls through to
    // return null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout must carry its binding tag on the root view; a missing tag throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0" for its own layout and throws
      // IllegalArgumentException, quoting the received tag, otherwise, so a view inflated from
      // another layout is never bound with the wrong class.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_all_farms_0".equals(tag)) {
            return new ActivityAllFarmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_farms is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/custom_row_for_audio_comment_0".equals(tag)) {
            return new ItemAudioCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_audio_comment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/custom_row_for_image_0".equals(tag)) {
            return new ItemPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_image is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/custom_row_for_image_horizontal_apater_0".equals(tag)) {
            return new PostDetailImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_image_horizontal_apater is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/custom_row_for_large_image_adapter_0".equals(tag)) {
            return new PostDetailCatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_large_image_adapter is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/custom_row_for_large_video_adapter_0".equals(tag)) {
            return new PostDetailVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_large_video_adapter is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/custom_row_for_sadqa_0".equals(tag)) {
            return new PostImageRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_sadqa is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/custom_row_for_text_comment_0".equals(tag)) {
            return new CommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_text_comment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/custom_row_for_video_horizontal_adapter_0".equals(tag)) {
            return new PostVideoRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_video_horizontal_adapter is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/custom_row_for_videos_0".equals(tag)) {
            return new PostDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_row_for_videos is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup, and only the first
    // view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout with a tag still ends in null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Indexed by local number minus one, so its order must match the values put into LAYOUT_IDS.
   */
  private static final String[] LAYOUT_NAMES = {"activity_all_farms", "custom_row_for_audio_comment",
      "custom_row_for_image", "custom_row_for_image_horizontal_apater", "custom_row_for_large_image_adapter",
      "custom_row_for_large_video_adapter", "custom_row_for_sadqa", "custom_row_for_text_comment",
      "custom_row_for_video_horizontal_adapter", "custom_row_for_videos"};

  /**
   * Indexed by binding variable ID; null entries are IDs with no name recorded here.
   */
  private static final String[] BR_NAMES = {"_all", null, "category", "city", "commentBody", "comment", null,
      "createdAt", null, null, null, "featured", "likes", "nickname", null, "post", "price", "qurbanis", "sadqa"};

  @Override
  public int getLayoutId(String tag) {
    // Linear scan that rebuilds each expected tag. E.g. for "layout/custom_row_for_sadqa_0" the
    // entry with value 7 reads LAYOUT_NAMES[6], matches, and its key, the R.layout ID, is
    // returned.
    for (int i = 0; i < LAYOUT_IDS.size(); i++) {
      if (("layout/" + LAYOUT_NAMES[LAYOUT_IDS.valueAt(i) - 1] + "_0").equals(tag)) {
        return LAYOUT_IDS.keyAt(i);
      }
    }
    // 0 signals a tag that matches none of the registered layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // IDs outside the array, negative ones included, give null, as do the null gaps inside it.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }
}
