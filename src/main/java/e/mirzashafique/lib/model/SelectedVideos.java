/*
 * Keeps one process-wide list of VideoItem objects, created lazily on the first getInstance call.
 * getItems hands out the live list itself, so every holder sees the same contents.
 */
package e.mirzashafique.lib.model;

import java.util.ArrayList;
import java.util.List;

public class SelectedVideos {

    private static SelectedVideos instance;
    private List<VideoItem> items;


    private SelectedVideos() {
        items = new ArrayList<>();
    }

    public static SelectedVideos getInstance() {
        if (instance == null) {
            instance = new SelectedVideos();
        }
        return instance;
    }

    public void add(VideoItem item) {
        items.add(item);
    }

    public List<VideoItem> getItems() {
        return items;
    }

    public void remove(VideoItem item) {
        // Removes only the first matching entry, and does nothing if none matches. VideoItem does
        // not override equals, so only the same instance matches.
        items.remove(item);
    }
}
