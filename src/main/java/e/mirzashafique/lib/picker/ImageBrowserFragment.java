/*
 * Shows the device's images in a selectable two-column grid. onCreateView reads the
 * "selection-size" argument and queues an ImageLoadTask. That task replaces items with the result
 * of queryImages and reverses it. ImageSetupTask then builds the MediaListAdapter and RecyclerView
 * on the UI thread. Selection changes are passed on to the listener given to setListener.
 */
package e.mirzashafique.lib.picker;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import e.mirzashafique.lib.AppExecutors;
import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.LayoutIds;
import e.mirzashafique.lib.adapter.MediaListAdapter;
import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.VideoItem;

public class ImageBrowserFragment extends Fragment implements SelectionListener {
    MediaListAdapter adapter;
    RecyclerView recyclerView;
    List<VideoItem> items;
    private SelectionListener listener;

    ProgressBar progressBar;
    int selectionSize;

    /**
     * Reads every image row and then closes the cursor; a null cursor would throw at the first
     * column lookup.
     */
    final ArrayList<VideoItem> queryImages() {
        // A fresh list is returned rather than appended to items, so repeated calls do not add
        // duplicate rows to the fragment.
        final ArrayList<VideoItem> videoItems = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // getActivity must be non-null here; ImageLoadTask checks this before calling.
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);

        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        // Images use DISPLAY_NAME as the title, whereas audio uses TITLE.
        int nameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
        int dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);

        // The cursor starts before the first row, so the first moveToNext reaches row one; an
        // empty result leaves the list empty.
        while (cursor.moveToNext()) {
            videoItems.add(new VideoItem(cursor.getString(idColumn), cursor.getString(nameColumn),
                    cursor.getString(dataColumn),
                    "image", formatSize(cursor.getLong(sizeColumn)), cursor.getString(dateAddedColumn), "", false));
        }
        cursor.close();

        return videoItems;
    }

    public static String formatSize(long v) {
        if (v < 1) return "0";

        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(v)/Math.log10(1024));
        // The unit list covers exponents 0 to 4, so 1023 bytes gives "1,023 B".
        return new DecimalFormat("#,##0.#").format(v/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public ImageBrowserFragment() {
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.imageBrowser, container, false);

        String rootPath = Environment.getExternalStorageDirectory().toString();

        progressBar = rootView.findViewById(Ids.progressBar);

        // Arguments must have been set on the fragment; if the key is absent, getInt yields 0.
        selectionSize = getArguments().getInt("selection-size");

        // ImageLoadTask later replaces this list with the query result.
        items = new ArrayList<>();

        Executor executor = AppExecutors.getInstance().getMainExecutor();
        executor.execute(new ImageLoadTask(this, rootView));

        return rootView;
    }

    @Override
    public void notifyChanged() {
        // setListener must have been called before the adapter reports a selection, since the call
        // goes straight to listener.
        listener.notifyChanged();
    }
}
