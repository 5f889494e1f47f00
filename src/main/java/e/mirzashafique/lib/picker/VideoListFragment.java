/*
 * Fragment that lists the device's videos in a two-column grid for selection. onCreateView reads
 * the selection limit, creates an empty list and hands a VideoLoader to the app's main executor.
 * The loader fills the list from MediaStore through loadVideos, then posts a VideoListUpdater to
 * the UI thread. The updater builds the adapter, attaches the RecyclerView and hides the progress
 * bar. Change notifications from the adapter reach this fragment and are forwarded to the listener
 * given through setListener.
 */
package e.mirzashafique.lib.picker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import e.mirzashafique.lib.AppExecutors;
import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.LayoutIds;
import e.mirzashafique.lib.adapter.MediaListAdapter;
import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.VideoItem;

public class VideoListFragment extends Fragment implements SelectionListener {
    MediaListAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Maximum selection count read from the "selection-size" argument and passed on to the
     * adapter.
     */
    int selectionSize;
    List<VideoItem> videos;
    private SelectionListener listener;

    /**
     * The unit index is the whole power of 1024 below the value, and the value is scaled by that
     * power. For 5000, log1024 is about 1.23, so the index is 1, giving 5000/1024 ≈ 4.88 and the
     * text "4.9 KB". For 1023 the index is 0, giving "1,023 B".
     */
    public static String formatSize(long value){
        // Zero and negative sizes return a bare "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if(value <= 0) return "0";
        final String[] units = new String[]{"B","KB","MB","GB","TB"};
        int index = (int) (Math.log10(value) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        double power = Math.pow(1024,  index);
        double inSize = value / power;
        return decimalFormat.format(inSize)+" "+units[index];
    }

    /**
     * Queries every column of external video media with no filter or sort order, and appends one
     * unselected "video" item per row to videos. Any failure is printed and swallowed, leaving
     * whatever rows were already added.
     */
    public void loadVideos() {
        final ContentResolver contentResolver = getContext().getContentResolver();
        final Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        try {
            final int columnId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            final int columnTitle = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
            final int columnPath = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            final int columnSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            final int columnDate = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
            final int columnDuration =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

            // The do-while reads a row before checking for more. On an empty result the read at
            // the invalid position throws and is caught below, so videos stays empty.
            cursor.moveToFirst();
            do {
                videos.add(new VideoItem(cursor.getString(columnId),
                        cursor.getString(columnTitle),
                        cursor.getString(columnPath),
                        "video",
                        formatSize(cursor.getLong(columnSize)),
                        cursor.getString(columnDate),
                        cursor.getString(columnDuration),
                        false));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The query can return null, so the close is guarded.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_video_list, container, false);
        // The fragment must be created with arguments. A missing key yields getInt's default of 0.
        this.selectionSize = getArguments().getInt("selection-size");
        this.progressBar = rootView.findViewById(Ids.progress_bar);
        // The list must exist before the loader runs, because loadVideos appends to it.
        this.videos = new ArrayList<>();
        AppExecutors.getInstance().getMainExecutor().execute(new VideoLoader(this, rootView));
        return rootView;
    }

    @Override
    public void notifyChanged() {
        // Relays the adapter's change notice upward, so setListener must be called before any
        // selection happens.
        this.listener.notifyChanged();
    }

    // Queries the videos, then builds the grid on the UI thread.
    static class VideoLoader implements Runnable {
        final VideoListFragment fragment;
        final View view;

        VideoLoader(VideoListFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        public void run() {
            // A detached fragment skips loading entirely, and the progress bar is then never
            // hidden.
            if (this.fragment.getActivity() == null) {
                return;
            }
            this.fragment.loadVideos();
            this.fragment.getActivity().runOnUiThread(new VideoListUpdater(this));
        }
    }

    static class VideoListUpdater implements Runnable {
        final VideoLoader loader;

        VideoListUpdater(VideoLoader loader) {
            this.loader = loader;
        }

        public void run() {
            VideoListFragment fragment = this.loader.fragment;
            // The adapter receives the same list object that loadVideos filled, along with the
            // selection limit and the media type "video".
            fragment.adapter = new MediaListAdapter(fragment.getActivity(), fragment.videos, fragment.selectionSize, "video");
            // Registering the fragment routes adapter notifications through notifyChanged to the
            // outer listener.
            fragment.adapter.setListener(fragment);
            fragment.recyclerView = (RecyclerView) this.loader.view.findViewById(Ids.recycler_view);
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 2));
            fragment.recyclerView.setAdapter(fragment.adapter);
            // The bar is hidden only after the adapter is attached, so it covers the whole load.
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
