/*
 * Runs on the UI thread after AudioLoadTask and binds the fragment's loaded items to its
 * RecyclerView as a vertical list.
 */
package e.mirzashafique.lib.picker;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.adapter.FileListAdapter;

class AudioSetupTask implements Runnable {
    final AudioLoadTask loadTask;

    AudioSetupTask(AudioLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // The adapter and recyclerView fields are only assigned here, so they stay null until
        // loading has finished.
        loadTask.fragment.adapter = new FileListAdapter(loadTask.fragment.getActivity(), loadTask.fragment.items, loadTask.fragment.selectionSize, "audio");
        loadTask.fragment.adapter.setListener(loadTask.fragment);
        loadTask.fragment.recyclerView = loadTask.rootView.findViewById(Ids.recyclerView);
        loadTask.fragment.recyclerView.setLayoutManager(new LinearLayoutManager(loadTask.fragment.getActivity()));
        loadTask.fragment.recyclerView.setAdapter(loadTask.fragment.adapter);

        // The progress bar stays visible from onCreateView until this point.
        loadTask.fragment.progressBar.setVisibility(View.GONE);
    }
}
