/*
 * Lists two kinds of comment in one RecyclerView: text comments, and voice comments whose audio
 * file lives in a folder on external storage. getItemViewType picks the kind from the comment's
 * file field, onCreateViewHolder inflates the matching data-binding layout, and onBindViewHolder
 * sets the bound comment and passes it to that holder's bind method. Each holder shows its delete
 * button only to the author or one fixed account, and sends deletion to the shared app controller.
 * The audio holder marks the file as present, downloading or missing, and plays it with its own
 * MediaPlayer while a repeating task moves the seek bar.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.databinding.CommentBinding;
import com.rallevio.qurbaniapps.qurbani.databinding.ItemAudioCommentBinding;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;

import java.io.File;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the item count and each bind see the caller's list directly.
     */
    private List<Comments> comments;
    private LayoutInflater inflater;
    private Context context;


    public CommentsAdapter(Context ctx, List<Comments> Comments) {
        context = ctx;
        comments = Comments;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * A file value that is empty or is the literal text "null" makes a text comment (type 1); any
     * other value, such as "rec42", makes an audio comment (type 2). onCreateViewHolder and
     * onBindViewHolder switch on these same two numbers.
     */
    @Override
    public int getItemViewType(int position) {
        Comments comments = this.comments.get(position);
        if (comments.getFile().equals("null") || comments.getFile().isEmpty()) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Comments comments = this.comments.get(position);
        // The holder's own view type is used, and it always matches the layout inflated for it in
        // onCreateViewHolder.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.binding.setComment(comments);
                textViewHolder.bindTextComment(position, comments);
                // Forces the binding to apply now, so a recycled row does not briefly show the
                // previous comment. The audio case skips this, so its binding applies on the next
                // frame.
                textViewHolder.binding.executePendingBindings();
                break;
            case 2:
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                audioViewHolder.binding.setComments(comments);
                audioViewHolder.bindAudioComment(position, comments);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentBinding binding;
        ItemAudioCommentBinding audioCommentBinding;
        switch (viewType) {
            case 1:
                binding = (CommentBinding) DataBindingUtil.inflate(inflater, R.layout.custom_row_for_text_comment, parent, false);
                return new TextViewHolder(binding);
            case 2:
                audioCommentBinding = (ItemAudioCommentBinding) DataBindingUtil.inflate(inflater, R.layout.custom_row_for_audio_comment, parent, false);
                return new AudioViewHolder(audioCommentBinding);
        }
        // Reached only for a type other than 1 or 2, and getItemViewType never returns one.
        return null;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        CommentBinding binding;

        public TextViewHolder(CommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindTextComment(int position, Comments comments) {
            // An exception from loading the avatar or setting the listener is only logged, so the
            // delete button's visibility below is still set.
            try {
                ApiClient.loadImage(context, comments.getUserImage(), binding.profileImage);
                binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes only the comment id and this adapter's context to the app
                        // controller, which handles the deletion.
                        AppControler.getInstance().confirmDeleteComment(comments.getId(), context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The comment's author or the fixed account may delete it
            if (SessionManager.getInstance(context).getId().equals(comments.getUser_id()) || SessionManager.getInstance(context).getId().equals("00000000000")) {
                binding.deleteButton.setVisibility(View.VISIBLE);
            } else {
                binding.deleteButton.setVisibility(View.GONE);
            }


        }
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        ItemAudioCommentBinding binding;


        public AudioViewHolder(ItemAudioCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Belongs to the holder, not to the comment, so it follows the recycled view; each bind
         * replaces it.
         */
        private MediaPlayer mediaPlayer;

        void bindAudioComment(int position, Comments comments) {
            // The comment's author or the fixed account may delete it
            if (SessionManager.getInstance(context).getId().equals(comments.getUser_id()) || SessionManager.getInstance(context).getId().equals("00000000000")) {
                binding.deleteButton.setVisibility(View.VISIBLE);
            } else {
                binding.deleteButton.setVisibility(View.GONE);
            }
            File aFile;
            // Names without ".m4a" get it appended: "rec42" maps to "rec42.m4a" in the recorder
            // folder, while "rec42.m4a" is used as is. The test is contains, not endsWith.
            if (comments.getFile().contains(".m4a")) {
                aFile = new File(Environment.getExternalStorageDirectory().toString() + "/Qurbani Voice Recorder/" + comments.getFile());
            } else {
                aFile = new File(Environment.getExternalStorageDirectory().toString() + "/Qurbani Voice Recorder/" + comments.getFile() + ".m4a");
            }

            // Status 3 marks an audio file already present on the device
            if (aFile.exists()) {
                comments.setAudioStatus(3);
            }
            // Status 1 shows the progress layout. Status 3 shows play. Any other status shows the
            // download button.
            if (comments.getAudioStatus() == 1) {
                binding.rootLayout.setVisibility(View.VISIBLE);
                binding.playButton.setVisibility(View.GONE);
                binding.downloadButton.setVisibility(View.GONE);
            } else if (comments.getAudioStatus() == 3) {
                binding.rootLayout.setVisibility(View.GONE);
                binding.playButton.setVisibility(View.VISIBLE);
                binding.downloadButton.setVisibility(View.GONE);
            } else {
                binding.rootLayout.setVisibility(View.GONE);
                binding.playButton.setVisibility(View.GONE);
                binding.downloadButton.setVisibility(View.VISIBLE);
            }
            // Starts the download by file name and comment id, then switches this row to the
            // progress layout locally. The comment's status is not changed here, so a later rebind
            // shows whatever status the comment holds then, or 3 once the file exists.
            binding.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppControler.getInstance().downloadAudio(comments.getFile(), comments.getId());
                    binding.downloadButton.setVisibility(View.GONE);
                    binding.rootLayout.setVisibility(View.VISIBLE);

                }
            });
            // This path is the same file that the existence check above looked at.
            final String audioPath = aFile.getAbsolutePath();
            // Releasing the player from the previous bind frees its resources before this row gets
            // a new, idle player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            binding.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap during playback stops it; any other tap starts the clip again from
                        // the beginning.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            // A tap while playing stops the clip and leaves the player reset.
                            mediaPlayer.reset();
                            binding.playButton.setImageResource(R.drawable.ic_play_button);
                            return;
                        } else {
                            // setDataSource works only on an idle player, so a used player is
                            // released and replaced before each new start.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.setDataSource(audioPath);
                        // prepare runs synchronously and reads the local file on the tapping
                        // thread before playback starts.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        binding.playButton.setImageResource(R.drawable.ic_pause);

                        // The max is first set in milliseconds, then the poller resets it in
                        // seconds to match the progress units: a 95000 ms clip gets a max of 95
                        // and progress from 0 to 95.
                        binding.seekBar.setMax(mediaPlayer.getDuration());
                        final Handler handler = new Handler();
                        // Captured so the poller can tell whether a later tap or bind has replaced
                        // the field's player.
                        final MediaPlayer player = mediaPlayer;
                        // Updates the seek bar once a second, in seconds
                        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The first run happens on the executor thread, and later runs go
                                // through a Handler on the thread that tapped. It reposts only
                                // while this player is current and playing.
                                if (mediaPlayer == player && player.isPlaying()) {
                                    int mCurrentPosition = player.getCurrentPosition() / 1000;
                                    binding.seekBar.setProgress(mCurrentPosition);
                                    binding.seekBar.setMax(player.getDuration() / 1000);
                                    handler.postDelayed(this, 1000);
                                }
                            }
                        });

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // After a reset the player is not playing, so the poller stops.
                                mediaPlayer.reset();
                                binding.playButton.setImageResource(R.drawable.ic_play_button);
                                binding.seekBar.setProgress(0);

                            }
                        });
                    } catch (Exception e) {
                        // Any failure, such as a missing file or an unreadable format, shows the
                        // exception text in a toast, and the player is left as it was when the
                        // failure happened.
                        Toast.makeText(context, "Exception " + e, Toast.LENGTH_SHORT).show();
                    }

                    // Set again on every tap; it seeks whichever player the field holds when the
                    // user drags.
                    binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (mediaPlayer != null && fromUser) {
                                // Progress is in seconds and seekTo takes milliseconds: dragging
                                // to 12 seeks to 12000.
                                mediaPlayer.seekTo((progress * 1000));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }
            });
            binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same delete path as text comments, keyed by the comment id.
                    AppControler.getInstance().confirmDeleteComment(comments.getId(), context);
                }
            });

        }
    }
}
