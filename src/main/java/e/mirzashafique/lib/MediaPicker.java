package e.mirzashafique.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import e.mirzashafique.lib.model.SelectedVideos;
import e.mirzashafique.lib.model.VideoItem;

/**
 * Opens the picker screen for the given activity with a limit per media type (a type with limit 0
 * is not offered). The activity passes its onActivityResult and onRequestPermissionsResult here;
 * after handleResult returns true, getSelectedMedia holds the picked items.
 */
public class MediaPicker {
    static final int REQUEST_PICK = 7501;
    static final int REQUEST_PERMISSION = 7502;
    private static MediaPicker pending;

    private final Activity activity;
    private int imageCount, videoCount, audioCount;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker with(Activity activity) {
        return new MediaPicker(activity);
    }

    public void setImageCount(int count) {
        imageCount = count;
    }

    public void setVideoCount(int count) {
        videoCount = count;
    }

    public void setAudioCount(int count) {
        audioCount = count;
    }

    /**
     * Reading the device's media needs the storage permission; without it the permission is asked
     * first and the picker opens from onPermissionResult once it is granted.
     */
    public void start() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pending = this;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return;
        }
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra("image-count", imageCount);
        intent.putExtra("video-count", videoCount);
        intent.putExtra("audio-count", audioCount);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public static void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION || pending == null) {
            return;
        }
        MediaPicker picker = pending;
        pending = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            picker.start();
        }
    }

    public static boolean handleResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK;
    }

    public static List<VideoItem> getSelectedMedia() {
        return new ArrayList<>(SelectedVideos.getInstance().getItems());
    }
}
