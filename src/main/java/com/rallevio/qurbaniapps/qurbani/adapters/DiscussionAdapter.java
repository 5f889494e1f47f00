/*
 * Binds a list of forum discussions to RecyclerView rows of four kinds, chosen by discussion type,
 * and starts uploading any discussion not yet marked uploaded. Images and audio go straight to
 * Firebase Storage through uploadAudio; videos first go through saveVideoThumbnail and
 * uploadThumbnail, whose listener chain then calls uploadAudio with the thumbnail's URL. The
 * success listeners in this package fetch download URLs and write them to the Realtime Database
 * under forumKey. Audio playback uses one static MediaPlayer and Handler shared by every row, so
 * starting a clip stops any other.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.firebase.storage.UploadTask;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Discussion;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscussionAdapter extends RecyclerView.Adapter {
    /**
     * DownloadUrlListener casts this to DiscussionForumActivity, so it must be that activity when
     * an upload finishes.
     */
    Context context;
    private List<Discussion> discussions;
    /**
     * One player shared by every row and by the listener classes; null when nothing plays,
     * replaced on each play click and released when a clip ends.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * A new Handler is made on each play click; removeCallbacksAndMessages on it is what stops the
     * progress loop.
     */
    public static Handler handler;
    /**
     * Overwritten by each saveVideoThumbnail call with the file URI of the latest cached
     * thumbnail.
     */
    private Uri localVideoUri;
    private com.google.firebase.storage.StorageReference storageRef;
    /**
     * Root under which each discussion lives at forumKey, then its id; the listener classes read
     * it directly.
     */
    com.google.firebase.database.DatabaseReference databaseRef;
    String forumKey;
    /**
     * Storage path for the next thumbnail upload; saveVideoThumbnail sets it just before
     * uploadThumbnail reads it, so the two must run in that order.
     */
    private String thumbnailPath;
    /**
     * Ids of the discussions whose upload this adapter has started.
     */
    private final Set<String> uploading = new HashSet<>();

    public DiscussionAdapter(Context context, List<Discussion> discussions, com.google.firebase.database.DatabaseReference databaseRef, String forumKey) {
        this.context = context;
        this.discussions = discussions;
        this.databaseRef = databaseRef;
        this.forumKey = forumKey;
        this.storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
        LayoutInflater.from(context);
    }

    /**
     * Builds a JPEG preview of a video not yet uploaded, shows it in the row and hands it to
     * uploadThumbnail; the video itself is uploaded only after the thumbnail's URL comes back.
     */
    private void saveVideoThumbnail(Discussion discussion, View view, CircularProgressIndicator circularProgressIndicator, Uri selectedMediaUri, ImageView imSource) {
        //initializing progressbar
        view.setVisibility(View.VISIBLE);
        circularProgressIndicator.setVisibility(View.VISIBLE);

        // The platform reads the video from the URI's file path and returns null when it cannot
        // make a frame.
        Bitmap videoThumnail = ThumbnailUtils.createVideoThumbnail(selectedMediaUri.getPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        // With no thumbnail the overlay is hidden and nothing is uploaded, neither thumbnail nor
        // video.
        if (videoThumnail == null) {
            view.setVisibility(View.GONE);
            circularProgressIndicator.setVisibility(View.GONE);
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 50 of 100 keeps the file small at some cost in detail.
        videoThumnail.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] bitmapdata = bos.toByteArray();

        //write the bytes in file
        File file = new File(com.facebook.FacebookSdk.getCacheDir(), "abc");
        // The file has a fixed name in the SDK cache directory, so each new video thumbnail
        // replaces the last one.
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // A write error is only printed; the code still goes on to show and upload whatever
            // the file holds.
            e.printStackTrace();
        }

        //setting result image to the preview que im
        localVideoUri = Uri.fromFile(file);
        // The local file shows in the row at once, before any upload.
        imSource.setImageURI(localVideoUri);
        // The path is whatever generateUniqueName returns with "thumb" appended.
        thumbnailPath = AppControler.getInstance().generateUniqueName() + "thumb";
        uploadThumbnail(discussion, view, circularProgressIndicator, localVideoUri);
    }

    /**
     * Uploads any local media file, images included, to storage under the discussion's upload file
     * name and shows progress on the overlay; on success UploadSuccessListener carries
     * thumbNailUri on, which is "N/A" for image and audio rows and the thumbnail download URL for
     * videos.
     */
    final void uploadAudio(Discussion discussion, final View view, final CircularProgressIndicator circularProgressIndicator, Uri selectedAudioUri, String thumbNailUri) {

        //initializing progress
        view.setVisibility(View.VISIBLE);
        circularProgressIndicator.setVisibility(View.VISIBLE);
        com.google.firebase.storage.StorageReference queRef = storageRef.child(discussion.getUploadFileName());
        com.google.firebase.storage.UploadTask uploadTask = queRef.putFile(selectedAudioUri);

        // The listener keeps the row views and thumbnail link so later steps can hide the overlay
        // and write the database.
        uploadTask.addOnSuccessListener(new UploadSuccessListener(this, queRef, view, circularProgressIndicator, discussion, thumbNailUri));

        // A failure only shows a toast and logs; the overlay stays up and the id stays in
        // uploading, so rebinding the row does not retry.
        uploadTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                ToastUtil.showToast(context, "error " + e.getMessage());
                Log.d("adsfqwe", "er " + e.getMessage());
            }
        });

        uploadTask.addOnProgressListener(new com.google.firebase.storage.OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot snapshot) {
                // Percentage sent, drawn against a max of 100; e.g. 250000 of 1000000 bytes gives
                // 25.0.
                double progress = 100.0 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount();
                circularProgressIndicator.setProgress(progress, 100.0);
            }
        });
    }

    /**
     * Uploads the cached thumbnail file to thumbnailPath; on success ThumbUploadListener fetches
     * its URL and then uploads the video from videoUri.
     */
    private void uploadThumbnail(final Discussion discussion, final View view, final CircularProgressIndicator circularProgressIndicator, Uri localVideoUri) {

        com.google.firebase.storage.StorageReference thumbnailRef = storageRef.child(thumbnailPath);
        // Taken from the discussion, because the localVideoUri parameter points to the thumbnail
        // file, not to the video.
        final Uri videoUri = Uri.parse(discussion.getUploadFileUri());

        com.google.firebase.storage.UploadTask uploadTask = thumbnailRef.putFile(localVideoUri);

        uploadTask.addOnSuccessListener(new ThumbUploadListener(this, thumbnailRef, discussion, view, circularProgressIndicator, videoUri));

        uploadTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A thumbnail failure ends the chain here, so the video is never uploaded either.
                ToastUtil.showToast(context, e.getMessage());
                Log.d("ytrewq", e.getMessage());
            }
        });
    }

    /**
     * Gives the play button a fresh AudioPlayClickListener; the last argument becomes
     * useWhiteIcons, which picks white or grey icons over green ones.
     */
    public void setupAudioPlayback(ImageView playButton, String audioDownloadLink, ProgressBar progressBar, ProgressBar loadingBar, boolean greenAndGrey) {
        playButton.setOnClickListener(new AudioPlayClickListener(this, progressBar, greenAndGrey, playButton, loadingBar, audioDownloadLink));
    }

    /**
     * Types 4, 2 and 1 map to themselves and any other value to 3, so e.g. type 7 renders as an
     * audio row.
     */
    @Override
    public int getItemViewType(int position) {
        Discussion discussion = discussions.get(position);
        if (discussion.getDiscussionType() == 4) {
            return 4;
        } else if (discussion.getDiscussionType() == 2) {
            return 2;
        } else if (discussion.getDiscussionType() == 1) {
            return 1;
        } else
            return 3;
    }

    /**
     * Inflates one layout per view type; the null return is reached only for a type outside 1 to
     * 4, which getItemViewType never gives.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("aaaaawer", viewType + "");
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_discussion_simple_rv_adapter, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_discussion_image_rv_adapter, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_discussion_video_rv_adapter, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_discussion_audio_rv_adapter, parent, false);
            return new AudioViewHolder(view);
        }
        return null;
    }

    /**
     * Dispatches on the holder's own type, set when it was created for that type, so each cast
     * matches its holder class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Discussion discussion = discussions.get(position);

        Log.d("aaaaawer", discussion.getDiscussionType() + "");

        switch (holder.getItemViewType()) {
            case 4:
                ((TextViewHolder) holder).bind(discussion, position);
                break;
            case 2:
                ((ImageViewHolder) holder).bind(discussion, position);
                break;
            case 1:
                ((VideoViewHolder) holder).bind(discussion, position);
                break;
            case 3:
                ((AudioViewHolder) holder).bind(discussion, position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return discussions.size();
    }

    /**
     * Row for type 4: avatar, date, name and text, with no media.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {

        ImageView userImage;
        TextView dateText, usernameText, descriptionText;

        TextViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            dateText = itemView.findViewById(R.id.date_tv);
            usernameText = itemView.findViewById(R.id.username_tv);
            descriptionText = itemView.findViewById(R.id.description_tv);
        }

        void bind(Discussion discussion, int position) {

            // Glide shows the default user icon while loading and if loading fails.
            com.bumptech.glide.Glide.with(context).load(discussion.getUserImage())
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                    .into(userImage);

            dateText.setText(discussion.getDate());
            usernameText.setText(discussion.getUsername());
            descriptionText.setText(discussion.getDiscussion());
        }
    }

    /**
     * Row for type 2: shows the local image while its upload runs, or the uploaded image once
     * done.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        CircularProgressIndicator progressIndicator;
        View overlay;
        ImageView queImage, userImage;
        TextView dateText, usernameText, descriptionText;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            progressIndicator = itemView.findViewById(R.id.circular_progress);
            overlay = itemView.findViewById(R.id.overlay);
            queImage = itemView.findViewById(R.id.que_im);
            userImage = itemView.findViewById(R.id.user_image);
            dateText = itemView.findViewById(R.id.date_tv);
            usernameText = itemView.findViewById(R.id.username_tv);
            descriptionText = itemView.findViewById(R.id.description_tv);
        }

        void bind(Discussion discussion, int position) {

            Log.d("adsfqwe", "sdfas");
            // Binding a row that has not been uploaded starts its upload once; a rebind before the
            // uploaded flag changes starts none.
            if (!discussion.isUploaded()) {
                Uri selectedImageUri = Uri.parse(discussion.getUploadFileUri());
                if (uploading.add(discussion.getId())) uploadAudio(discussion, overlay, progressIndicator, selectedImageUri, "N/A");
                // The local URI shows the picture before the upload ends.
                queImage.setImageURI(selectedImageUri);

            } else {
                // Uploaded rows load the stored download link, with a placeholder until it
                // arrives.
                com.bumptech.glide.Glide.with(context).load(discussion.getQueDownloadLink())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.drawable.bn_placeholder)).into(queImage);
            }

            com.bumptech.glide.Glide.with(context).load(discussion.getUserImage())
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                    .into(userImage);

            dateText.setText(discussion.getDate());
            usernameText.setText(discussion.getUsername());

            // Null or empty text hides the description; the other branch sets VISIBLE again
            // because a recycled holder may have hidden it.
            if (discussion.getDiscussion() == null || discussion.getDiscussion().isEmpty()) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(discussion.getDiscussion());
            }

        }
    }

    /**
     * Row for type 1: a thumbnail preview with a play button over an embedded video view.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        CircularProgressIndicator progressIndicator;
        View overlay;
        ImageView quePreview, userImage, playButton;
        TextView dateText, usernameText, descriptionText;
        UniversalVideoView videoView;
        UniversalMediaController mediaController;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            progressIndicator = itemView.findViewById(R.id.circular_progress);
            overlay = itemView.findViewById(R.id.overlay);
            quePreview = itemView.findViewById(R.id.que_im);
            playButton = itemView.findViewById(R.id.play_button_im);
            videoView = itemView.findViewById(R.id.mVideoView);
            mediaController = itemView.findViewById(R.id.media_controller);
            // The controller is attached once when the holder is made, not on each bind.
            videoView.setMediaController(mediaController);
            userImage = itemView.findViewById(R.id.user_image);
            dateText = itemView.findViewById(R.id.date_tv);
            usernameText = itemView.findViewById(R.id.username_tv);
            descriptionText = itemView.findViewById(R.id.description_tv);
        }

        void bind(Discussion discussion, int position) {

            Log.d("adsfqwe", "sdfas");
            if (!discussion.isUploaded()) {
                Uri selectedVideoUri = Uri.parse(discussion.getUploadFileUri());
                // Starts the thumbnail-then-video chain once per id; saveVideoThumbnail also fills
                // the preview from the cached thumbnail.
                if (uploading.add(discussion.getId())) saveVideoThumbnail(discussion, overlay, progressIndicator, selectedVideoUri, quePreview);
            } else {
                com.bumptech.glide.Glide.with(context).load(discussion.getQueDownloadLink())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.drawable.bn_placeholder)).into(quePreview);
            }

            // A row played before shows its preview and play button again.
            quePreview.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            // A new listener on each bind captures this row's discussion and replaces the one from
            // any earlier bind.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quePreview.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    // Streams from the discussion's download link in place of the preview.
                    videoView.setVideoPath(discussion.getQueDownloadLink());
                    videoView.start();
                }
            });

            com.bumptech.glide.Glide.with(context).load(discussion.getUserImage())
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                    .into(userImage);

            dateText.setText(discussion.getDate());
            usernameText.setText(discussion.getUsername());

            if (discussion.getDiscussion() == null || discussion.getDiscussion().isEmpty()) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(discussion.getDiscussion());
            }
        }

    }

    /**
     * Row for type 3 and for any unknown type: play icon, two bars, duration label and text.
     */
    private class AudioViewHolder extends RecyclerView.ViewHolder {

        CircularProgressIndicator progressIndicator;
        View overlay;
        ImageView playIcon, userImage;
        ProgressBar playProgress, downloadProgress;
        TextView dateText, usernameText, descriptionText, durationText;

        AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            progressIndicator = itemView.findViewById(R.id.circular_progress);
            overlay = itemView.findViewById(R.id.overlay);
            playIcon = itemView.findViewById(R.id.imageView6);
            playProgress = itemView.findViewById(R.id.progress_bar2);
            downloadProgress = itemView.findViewById(R.id.download_bar);
            userImage = itemView.findViewById(R.id.user_image);
            dateText = itemView.findViewById(R.id.date_tv);
            usernameText = itemView.findViewById(R.id.username_tv);
            descriptionText = itemView.findViewById(R.id.description_tv);
            durationText = itemView.findViewById(R.id.rev_message_duratioin);
        }

        void bind(final Discussion discussion, int position) {

            if (!discussion.isUploaded()) {
                Uri audioUri = Uri.parse(discussion.getUploadFileUri());
                // Same once-per-id guard as image rows; audio also goes through uploadAudio with
                // "N/A" as the thumbnail link.
                if (uploading.add(discussion.getId())) uploadAudio(discussion, overlay, progressIndicator, audioUri, "N/A");
            }


            // By parameter order, downloadProgress becomes the playback progress bar and
            // playProgress the loading bar; true selects the white and grey icons.
            setupAudioPlayback(playIcon, discussion.getQueDownloadLink(), downloadProgress, playProgress, true);

            com.bumptech.glide.Glide.with(context).load(discussion.getUserImage())
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                    .into(userImage);

            dateText.setText(discussion.getDate());
            usernameText.setText(discussion.getUsername());


            Log.d("adsfasdxzc", "aa " + descriptionText.getText().toString());

            // Null or empty text hides the description; both branches set visibility because
            // holders are reused.
            if (discussion.getDiscussion() != null && !discussion.getDiscussion().isEmpty() && !discussion.getDiscussion().equals("")) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(discussion.getDiscussion());
            } else {
                descriptionText.setVisibility(View.GONE);
            }
            // The duration string is shown as stored, with no formatting.
            durationText.setText(discussion.getQuestionDuration());
        }
    }

    /**
     * Plays one row's clip through the shared static player, first stopping whatever clip any row
     * is playing.
     */
    class AudioPlayClickListener implements View.OnClickListener {
        final DiscussionAdapter adapter;
        final ProgressBar progressBar;
        final boolean useWhiteIcons;
        final ImageView playButton;
        final ProgressBar loadingBar;
        final String audioUrl;

        AudioPlayClickListener(DiscussionAdapter adapter, ProgressBar progressBar, boolean useWhiteIcons, ImageView playButton, ProgressBar loadingBar, String audioUrl) {
            this.adapter = adapter;
            this.progressBar = progressBar;
            this.useWhiteIcons = useWhiteIcons;
            this.playButton = playButton;
            this.loadingBar = loadingBar;
            this.audioUrl = audioUrl;
        }

        @Override
        public void onClick(View v) {
            // An earlier clip is released and the handler's queue cleared, which ends its progress
            // loop; this row's bar and icon are then reset.
            if (DiscussionAdapter.mediaPlayer != null) {
                DiscussionAdapter.mediaPlayer.release();
                DiscussionAdapter.handler.removeCallbacksAndMessages(null);
                progressBar.setProgress(0);
                DiscussionAdapter.mediaPlayer = null;
                if (useWhiteIcons) {
                    playButton.setImageResource(R.drawable.ic_play_white);
                } else {
                    playButton.setImageResource(R.drawable.ic_play_green);
                }
            }

            // A new Handler binds to the calling thread's looper, the main thread for a click.
            DiscussionAdapter.handler = new Handler();
            loadingBar.setVisibility(View.VISIBLE);


            // Prepares the player before returning, so the duration can be read straight away and
            // the prepared work runs at once. A link not yet uploaded, or a source that cannot be
            // opened, gives no player.
            DiscussionAdapter.mediaPlayer = audioUrl == null ? null : MediaPlayer.create(adapter.context, Uri.parse(audioUrl));
            // With no player the loading bar is hidden and the icon stays on play.
            if (DiscussionAdapter.mediaPlayer == null) {
                loadingBar.setVisibility(View.GONE);
                return;
            }
            // Hides the loading bar and starts the shared player.
            new AudioPreparedListener(this).onPrepared(DiscussionAdapter.mediaPlayer);
            if (useWhiteIcons) {
                playButton.setImageResource(R.drawable.ic_pause_grey);
            } else {
                playButton.setImageResource(R.drawable.ic_pause_green);
            }
            // Max in seconds to match AudioProgressUpdater; e.g. a 95500 ms clip gives 95.
            progressBar.setMax(DiscussionAdapter.mediaPlayer.getDuration() / 1000);
            // The loop's first run is on the network executor; each later run is posted to the
            // shared handler 100 ms apart.
            AppExecutors.getInstance().getNetworkIO().execute(new AudioProgressUpdater(this));
            // When the clip ends the listener releases the player and resets this row's bar and
            // icon.
            DiscussionAdapter.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        }
    }
}
