/*
 * Shows the device's audio files in a selectable list. onCreateView reads the "selection-size"
 * argument, creates an empty items list and hands an AudioLoadTask to the executor from
 * AppExecutors. That task fills items through queryAudio, then AudioSetupTask builds the adapter
 * and RecyclerView on the UI thread. The package-private fields exist so those two tasks can read
 * and write them. Selection changes reach this fragment as a SelectionListener and are passed on
 * to the listener given to setListener.
 */
package e.mirzashafique.lib.picker;

import android.database.Cursor;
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
import e.mirzashafique.lib.adapter.FileListAdapter;
import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.VideoItem;

public class AudioBrowserFragment extends Fragment implements SelectionListener {
    FileListAdapter adapter;
    RecyclerView recyclerView;
    List<VideoItem> items;
    private SelectionListener listener;
    ProgressBar progressBar;
    int selectionSize;

    public static String formatSize(long v) {
        // Sizes of zero or less return "0" with no unit, which also keeps log10 away from zero and
        // negative inputs.
        if (v < 1) return "0";

        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The exponent is the whole part of log base 1024 of the size. For 1536 bytes,
        // log10(1536)/log10(1024) is about 1.06, giving 1, and 1536/1024 formats as "1.5 KB". For
        // 500 bytes it is 0, giving "500 B".
        int digitGroups = (int) (Math.log10(v)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(v/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public void queryAudio() {

        // With null projection, selection and sort order, every column of every audio row is
        // returned in the provider's default order. getActivity must be non-null here, which
        // AudioLoadTask checks before calling.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,null);
        // A null cursor or no rows leaves items empty instead of throwing; the cursor is closed
        // when done.
        try {
        if (cursor != null && cursor.moveToFirst())
        {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            // The size and date-added constants come from MediaStore.Images.Media, but both
            // resolve to the shared MediaColumns names, so they match the audio table.
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);

            do {
                // Rows are appended to the existing items list, so a second call would add every
                // track again.
                items.add(new VideoItem(cursor.getString(idColumn), cursor.getString(titleColumn),
                        cursor.getString(dataColumn),
                        "audio", formatSize(cursor.getLong(sizeColumn)), cursor.getString(dateAddedColumn), "", false));
            }
            while (cursor.moveToNext());
        }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public AudioBrowserFragment() {
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.audioBrowser, container, false);

        String rootPath = Environment.getExternalStorageDirectory().toString();

        progressBar = rootView.findViewById(Ids.progressBar);

        // Arguments must have been set on the fragment; if the key is absent, getInt yields 0.
        selectionSize = getArguments().getInt("selection-size");

        // items must exist before the task is queued, because queryAudio appends to it rather than
        // creating it.
        items = new ArrayList<>();

        Executor executor = AppExecutors.getInstance().getMainExecutor();
        executor.execute(new AudioLoadTask(this, rootView));

        return rootView;
    }

    @Override
    public void notifyChanged() {
        // setListener must have been called before the adapter reports a selection, since the call
        // goes straight to listener.
        listener.notifyChanged();
    }
}
