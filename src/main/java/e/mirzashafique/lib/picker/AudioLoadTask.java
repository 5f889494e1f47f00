package e.mirzashafique.lib.picker;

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
        // Fills items on the executor thread before any adapter reads it.
        fragment.queryAudio();
        // getActivity is null if the fragment was detached during the query.
        fragment.getActivity().runOnUiThread(new AudioSetupTask(this));
    }
}
