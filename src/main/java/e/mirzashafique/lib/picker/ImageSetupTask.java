/*
 * Runs on the UI thread after ImageLoadTask and binds the loaded images to the fragment's
 * RecyclerView.
 */
package e.mirzashafique.lib.picker;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.adapter.MediaListAdapter;

class ImageSetupTask implements Runnable {
    final ImageLoadTask loadTask;

    ImageSetupTask(ImageLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // The adapter must be created after ImageLoadTask has replaced items, because it is given
        // that list directly.
        loadTask.fragment.adapter = new MediaListAdapter(loadTask.fragment.getActivity(), loadTask.fragment.items, loadTask.fragment.selectionSize, "image");
        loadTask.fragment.adapter.setListener(loadTask.fragment);
        loadTask.fragment.recyclerView = loadTask.rootView.findViewById(Ids.recyclerView);
        // The grid has two columns, so items fill two per row.
        loadTask.fragment.recyclerView.setLayoutManager(new GridLayoutManager(loadTask.fragment.getActivity(), 2));
        loadTask.fragment.recyclerView.setAdapter(loadTask.fragment.adapter);

        loadTask.fragment.progressBar.setVisibility(View.GONE);
    }
}
