/*
 * Builds a tabbed media picker from the "image-count", "video-count" and "audio-count" intent
 * extras. Each positive count adds a browser fragment that gets the count as its "selection-size"
 * argument. Every fragment reports back through notifyChanged, which reads the shared
 * SelectedVideos singleton to refresh the counter and the Done button. The selection is cleared on
 * each onCreate. Done turns every selected item's path into a file Uri before finishing.
 */
package e.mirzashafique.lib;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.SelectedVideos;
import e.mirzashafique.lib.model.VideoItem;
import e.mirzashafique.lib.picker.AudioBrowserFragment;
import e.mirzashafique.lib.picker.ImageBrowserFragment;
import e.mirzashafique.lib.picker.VideoListFragment;

/**
 * The picker screen MediaPicker opens: one tab per media type with a non-zero limit, each showing
 * that type's browser fragment. Done returns RESULT_OK with the selection in SelectedVideos.
 */
public class MediaPickerActivity extends AppCompatActivity implements SelectionListener {
    /**
     * Index i here is tab position i, because addTab appends the fragment and the tab together;
     * showFragment depends on this pairing.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private TextView selectedCount;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pickerActivity);
        // Clearing the shared list on every onCreate, recreation included, drops items picked in
        // an earlier opening, so the count always starts at zero.
        SelectedVideos.getInstance().getItems().clear();
        selectedCount = findViewById(Ids.selectedCount);
        doneButton = findViewById(Ids.doneButton);
        TabLayout tabs = findViewById(Ids.tabs);

        // A missing extra reads as 0, so that media type gets no tab. With all three at 0 there is
        // no tab and no fragment, only "0 selected" and a disabled Done.
        int imageCount = getIntent().getIntExtra("image-count", 0);
        int videoCount = getIntent().getIntExtra("video-count", 0);
        int audioCount = getIntent().getIntExtra("audio-count", 0);
        if (imageCount > 0) {
            ImageBrowserFragment fragment = new ImageBrowserFragment();
            fragment.setListener(this);
            addTab(tabs, fragment, "Images", imageCount);
        }
        if (videoCount > 0) {
            VideoListFragment fragment = new VideoListFragment();
            fragment.setListener(this);
            addTab(tabs, fragment, "Videos", videoCount);
        }
        if (audioCount > 0) {
            AudioBrowserFragment fragment = new AudioBrowserFragment();
            fragment.setListener(this);
            addTab(tabs, fragment, "Audio", audioCount);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (VideoItem item : SelectedVideos.getInstance().getItems()) {
                    item.setUri(Uri.fromFile(new File(item.getPath())));
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        // No listener was attached while the tabs were added, so selecting the first tab did not
        // call showFragment and it is done here by hand. The isEmpty check keeps get(0) off an
        // empty list.
        if (!fragments.isEmpty()) {
            showFragment(0);
        }
        // Shows "0 selected" and disables Done at start, since the selection was just cleared.
        notifyChanged();
    }

    private void addTab(TabLayout tabs, Fragment fragment, String title, int selectionSize) {
        Bundle args = new Bundle();
        args.putInt("selection-size", selectionSize);
        fragment.setArguments(args);
        fragments.add(fragment);
        tabs.addTab(tabs.newTab().setText(title));
    }

    private void showFragment(int position) {
        // The same fragment instances are reused, so returning to a tab puts back the same object
        // with the same "selection-size" argument.
        getSupportFragmentManager().beginTransaction().replace(Ids.container, fragments.get(position)).commit();
    }

    @Override
    public void notifyChanged() {
        int count = SelectedVideos.getInstance().getItems().size();
        selectedCount.setText(count + " selected");
        // Done can only be clicked while at least one item is selected.
        doneButton.setEnabled(count > 0);
    }
}
