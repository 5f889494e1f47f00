/*
 * Lists document and archive files found anywhere under external storage so they can be selected.
 * Unlike the media browsers, onCreateView creates the adapter over the still-empty items list
 * straight away. It then queues a runnable that walks the tree with scanFiles, appending to that
 * same list. When the walk ends, the runnable hides the progress bar and refreshes the adapter on
 * the UI thread. Selection changes from the adapter are passed on to the listener given to
 * setListener.
 */
package e.mirzashafique.lib.picker;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import e.mirzashafique.lib.AppExecutors;
import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.LayoutIds;
import e.mirzashafique.lib.adapter.FileListAdapter;
import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.VideoItem;

public class FileBrowserFragment extends Fragment implements SelectionListener {

    private FileListAdapter adapter;
    private RecyclerView recyclerView;
    private List<VideoItem> items;
    private String rootPath;
    private SelectionListener listener;

    private ProgressBar progressBar;

    private int selectionSize;

    public static String formatSize(long v) {
        if (v < 1) return "0";

        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(v)/Math.log10(1024));
        // As an example, 3,500,000 bytes gives an exponent of 2, and 3500000/1048576 is about
        // 3.34, which formats as "3.3 MB".
        return new DecimalFormat("#,##0.#").format(v/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    // Breadth-first walk of the tree, collecting document and archive files into items
    private List<File> scanFiles(File root)
    {
        List<File> fileList = new ArrayList<>();
        // Taking entries from the head of a FIFO queue means shallower entries are handled before
        // deeper ones.
        Queue<File> listQueue = new LinkedList<>();
        // listFiles returns null when root cannot be read; the scan then finds nothing.
        File[] rootFiles = root.listFiles();
        // Only the root's children are queued, not the root itself.
        if (rootFiles != null) listQueue.addAll(Arrays.asList(rootFiles));
        while (!listQueue.isEmpty())
        {
            File directoryPointer = listQueue.remove();
            if(directoryPointer.isDirectory()){
                try{
                    // For an unreadable directory, listFiles returns null and Arrays.asList
                    // throws. The exception is swallowed, so the walk skips that directory and
                    // goes on.
                    listQueue.addAll(Arrays.asList(directoryPointer.listFiles()));
                } catch (Exception ignored){}
            } else {
                // The match is case-sensitive, so "REPORT.PDF" is not collected.
                if(directoryPointer.getName().endsWith(".xlsx") ||
                        directoryPointer.getName().endsWith(".docx") ||
                        directoryPointer.getName().endsWith(".pdf") ||
                        directoryPointer.getName().endsWith(".zip") ||
                        directoryPointer.getName().endsWith(".pptx") ||
                directoryPointer.getName().endsWith(".txt")){
                    // The caller ignores the returned list; results reach the screen only through
                    // items.
                    fileList.add(directoryPointer);

                    String ext = null;

                    // Each name ends in at most one of these suffixes, so the order of this chain
                    // does not change the result. For example, "a.pdf" gives ".pdf".
                    if(directoryPointer.getName().endsWith(".xlsx")) ext = ".xlsx";
                    else if(directoryPointer.getName().endsWith(".pdf")) ext = ".pdf";
                    else if(directoryPointer.getName().endsWith(".docx")) ext = ".docx";
                    else if(directoryPointer.getName().endsWith(".zip")) ext = ".zip";
                    else if(directoryPointer.getName().endsWith(".pptx")) ext = ".pptx";
                    else if(directoryPointer.getName().endsWith(".txt")) ext = ".txt";

                    // The file name serves as both id and title, the extension as the type, and
                    // the date field is left empty.
                    items.add(new VideoItem(directoryPointer.getName(),
                            directoryPointer.getName(),
                            directoryPointer.getAbsolutePath(),
                            ext, formatSize(directoryPointer.length()), "", "", false));
                }
            }
        }
        return fileList;
    }

    public FileBrowserFragment() {
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fileBrowser, container, false);

        selectionSize = getArguments().getInt("selection-size");
        rootPath = Environment.getExternalStorageDirectory().toString();

        items = new ArrayList<>();
        // The adapter wraps the empty list now, so files added later appear only after
        // notifyDataSetChanged.
        adapter = new FileListAdapter(getActivity(), items, selectionSize, ".");
        adapter.setListener(this);
        recyclerView = rootView.findViewById(Ids.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        progressBar = rootView.findViewById(Ids.progressBar);

        File rootDir = new File(rootPath);

        Executor executor = AppExecutors.getInstance().getMainExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The result is dropped because scanFiles has already filled items as it went.
                scanFiles(rootDir);
                // Nothing is shown if the fragment was detached before the scan ended.
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // A full refresh is needed because items grew without any per-item
                        // notifications to the adapter.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void notifyChanged() {
        // setListener must have been called before the adapter reports a selection, since the call
        // goes straight to listener.
        listener.notifyChanged();
    }
}
