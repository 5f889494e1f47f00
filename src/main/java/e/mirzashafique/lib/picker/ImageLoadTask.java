/*
 * Replaces the fragment's items with the queried images, then posts an ImageSetupTask to the UI
 * thread to display them.
 */
package e.mirzashafique.lib.picker;

import android.app.Activity;
import android.view.View;

import java.util.Collections;

class ImageLoadTask implements Runnable {
    final ImageBrowserFragment fragment;
    final View rootView;

    ImageLoadTask(ImageBrowserFragment browserFragment, View rootView) {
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
        fragment.items = fragment.queryImages();
        // The provider's default order is reversed in place, so rows A, B, C are shown as C, B, A.
        Collections.reverse(fragment.items);

        activity.runOnUiThread(new ImageSetupTask(this));
    }
}
