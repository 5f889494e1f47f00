/*
 * Gives the picker's layout names this app's R.layout values.
 */
package e.mirzashafique.lib;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * Layouts of the media picker, as the app's R.layout resources.
 */
public final class LayoutIds {
    public static final int pickerActivity = R.layout.picker_activity;
    /**
     * All four browser constants point at the single picker_browser layout, so the audio, file,
     * image and video lists inflate the same view tree.
     */
    public static final int audioBrowser = R.layout.picker_browser;
    public static final int fileBrowser = R.layout.picker_browser;
    public static final int imageBrowser = R.layout.picker_browser;
    public static final int fragment_video_list = R.layout.picker_browser;
    public static final int fileItem = R.layout.picker_file_item;
    public static final int imageItem = R.layout.picker_image_item;
    public static final int mediaItem = R.layout.picker_media_item;
}
