/*
 * Plain data holder for one media entry. Id, title, path, media type and size are fixed at
 * construction, uri stays null until setUri is called, and the selected flag can be toggled.
 */
package e.mirzashafique.lib.model;

import android.net.Uri;

public class VideoItem {
    private Uri uri;
    private String id;
    private String title;
    private String path;
    private String mediaType;
    /**
     * Human-readable size text rather than a byte count. VideoListFragment.formatSize turns
     * 1572864 bytes into "1.5 MB".
     */
    private String size;
    /**
     * Starts with the value passed to the constructor, which loadVideos always sets to false.
     */
    private boolean selected;

    public VideoItem(String id, String title, String path, String mediaType, String size, String dateAdded, String duration, boolean selected) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.mediaType = mediaType;
        this.size = size;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
