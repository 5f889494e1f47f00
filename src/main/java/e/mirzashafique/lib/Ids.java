/*
 * Gives the picker's view-id names this app's R.id values. Some ids appear under two spellings
 * that resolve to one id.
 */
package e.mirzashafique.lib;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * View ids of the media picker's layouts, as the app's R.id resources.
 */
public final class Ids {
    /**
     * progressBar and progress_bar hold the same id, as do recyclerView and recycler_view. Code
     * using either spelling finds the same view.
     */
    public static final int progressBar = R.id.picker_progress_bar;
    public static final int progress_bar = R.id.picker_progress_bar;
    public static final int recyclerView = R.id.picker_recycler_view;
    public static final int recycler_view = R.id.picker_recycler_view;
    public static final int checkBox = R.id.picker_check_box;
    public static final int fileTitle = R.id.picker_file_title;
    public static final int fileSubtitle = R.id.picker_file_subtitle;
    public static final int fileIcon = R.id.picker_file_icon;
    public static final int imageThumbnail = R.id.picker_image_thumbnail;
    public static final int deleteButton = R.id.picker_delete_button;
    public static final int mediaTitle = R.id.picker_media_title;
    public static final int mediaSubtitle = R.id.picker_media_subtitle;
    public static final int mediaThumbnail = R.id.picker_media_thumbnail;
    public static final int typeIcon = R.id.picker_type_icon;
    /**
     * Each of these maps to its own id. As with any id, findViewById returns null when the current
     * layout does not contain that view.
     */
    public static final int tabs = R.id.picker_tabs;
    public static final int container = R.id.picker_container;
    public static final int selectedCount = R.id.picker_selected_count;
    public static final int doneButton = R.id.picker_done_button;
}
