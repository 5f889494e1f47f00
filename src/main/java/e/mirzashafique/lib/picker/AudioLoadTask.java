/*
 * Loads audio rows into the fragment's items through queryAudio, then posts an AudioSetupTask to
 * the UI thread. The root view is kept so the setup step can find the RecyclerView.
 */
package e.mirzashafique.lib.picker;

import android.app.Activity;
import android.view.View;

class AudioLoadTask implements Runnable {
    final AudioBrowserFragment fragment;
    final View rootView;

    AudioLoadTask(AudioBrowserFragment browserFragment, View rootView) {
        this.fragment = browserFragment;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        // getActivity is null if the fragment was detached before this task ran.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        fragment.queryAudio();
        // Widgets are only touched in the posted task, after the query has filled items.
        activity.runOnUiThread(new AudioSetupTask(this));
    }
}
