/*
 * Shows a chat thread in a RecyclerView, with a separate row layout for each combination of sender
 * (this user or the other party) and content (text or audio), plus an image-pager row.
 * getItemViewType picks a numeric type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the message to that holder's bind. Audio holders each own a MediaPlayer
 * that is set up lazily on the first tap and torn down through resetPlayer when the row is
 * recycled or rebound to another message. While audio plays, updateProgress polls the player every
 * 100 ms through the adapter's handler to move the seek bar and the elapsed-time label.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.rallevio.qurbaniapps.qurbani.Activities.SendMessageActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.model.NewMessageModel;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * RecyclerView adapter over NewMessageModel items, whose row types are decided by comparing each
 * sender with the logged-in user's id from SessionManager.
 */
public class MessageAdapter extends RecyclerView.Adapter {
    private static final MediaPlayer player = new MediaPlayer();

    private final static Handler sharedHandler = new Handler();
    /**
     * Handler() binds to the Looper of the thread that builds the adapter, so the adapter must be
     * created on a thread with a Looper, normally the main thread, where the progress polls then
     * run.
     */
    private Handler handler = new Handler();
    /**
     * Holds the most recently scheduled progress poll; each tick of updateProgress replaces it,
     * and all audio rows share it.
     */
    private Runnable progressRunnable;
    private Context context;
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list
     * contents.
     */
    private List<NewMessageModel> messages;
    /**
     * Storage key of the other party's avatar, used by both receiver row types; null makes them
     * show the error drawable instead.
     */
    private String userImageKey;


    /**
     * The context must be a SendMessageActivity for the audio rows, because they cast it to
     * request permissions.
     */
    public MessageAdapter(Context context, List<NewMessageModel> messages, String userImageKey) {
        this.context = context;
        this.messages = messages;
        FirebaseStorage.getInstance();
        this.userImageKey = userImageKey;
        LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * A row that leaves the list, or every row when the screen drops the list, stops its player.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Beyond stopping audio, resetPlayer returns the MediaPlayer to its idle state and zeroes
        // the tap counter, so the next tap after rebinding prepares the source again from scratch.
        if (holder instanceof SenderAudioViewHolder) {
            ((SenderAudioViewHolder) holder).resetPlayer();
        } else if (holder instanceof ReceiverAudioViewHolder) {
            ((ReceiverAudioViewHolder) holder).resetPlayer();
        }
    }

    // 1: sent text, 2: received text, 3: sent audio, 4: received audio
    @Override
    public int getItemViewType(int position) {
        // A message whose type is anything other than exactly "audio", including one carrying
        // images, is treated as text.
        NewMessageModel message = messages.get(position);

        // getSender() must not return null, or equals throws; the comparison is case-sensitive
        // against the session id.
        if (message.getSender().equals(SessionManager.getInstance(context).getId())) {
            if (message.getType().equals("audio")) {
                return 3;
            }
            return 1;
        } else if (message.getType().equals("audio")) {
            return 4;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final NewMessageModel message = messages.get(position);
        // Dispatches on the holder's own view type rather than recomputing it from the message, so
        // the cast always matches the holder onCreateViewHolder produced.
        switch (holder.getItemViewType()) {
            case 1:
                ((SenderTextViewHolder) holder).bind(message, position);
                break;
            case 2:
                ((ReceiverTextViewHolder) holder).bind(message, position);
                break;
            case 3:
                ((SenderAudioViewHolder) holder).bind(message, position);
                break;
            case 4:
                ((ReceiverAudioViewHolder) holder).bind(message, position);
                break;

            case 6:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.bind(message, position);

                break;
        }

    }

    /**
     * Reads the current position, shows it on the seek bar and label, then reschedules itself
     * every 100 ms until the player stops playing, so a pause or completion ends the polling loop
     * on the next tick.
     */
    private void updateProgress(final MediaPlayer mp, final SeekBar progress, final TextView tvDuration) {
        try {
            int currentPosition = mp.getCurrentPosition();
            progress.setProgress(currentPosition);
            // Minutes come from whole milliseconds, and seconds are the remainder after
            // subtracting those minutes, unpadded: 125400 ms gives 2 minutes and 125 - 120 = 5
            // seconds, shown as "2:5".
            tvDuration.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                    TimeUnit.MILLISECONDS.toSeconds(currentPosition) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))
            ));

            // Only a playing player schedules another tick; after pause() or completion isPlaying
            // is false and the chain stops without an explicit cancel.
            if (mp.isPlaying()) {
                progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateProgress(mp, progress, tvDuration);
                    }
                };

                // The adapter-wide handler runs every row's polls, so several rows playing at once
                // each keep their own chain of runnables.
                handler.postDelayed(progressRunnable, 100);
            }
        } catch (Exception e) {
            // Any exception, such as an IllegalStateException from a player that was reset
            // mid-poll, is shown to the user as a toast with its message and the loop ends.
            ToastUtil.showToast(context, "" + e.getMessage());
        }
    }

    /**
     * Each view type maps to one layout and holder class; layouts are inflated without attaching
     * so RecyclerView can add them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_row_for_sender_text_message_rv_adapter, parent, false);
            return new SenderTextViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_row_for_reciver_text_message_rv_adpater, parent, false);
            return new ReceiverTextViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_row_for_sender_audio_message_rv_adapter, parent, false);
            return new SenderAudioViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_row_for_reciever_audio_message_rv_adapter, parent, false);
            return new ReceiverAudioViewHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image, parent, false);
            return new ImageViewHolder(view);
        }

        return null;
    }

    /**
     * Row for text from the other party: their avatar, an optional attached image that opens a
     * post, the text and a timestamp.
     */
    private class ReceiverTextViewHolder extends RecyclerView.ViewHolder {
        private TextView messageText, timeText;
        private ImageView userImage, messageImage;

        ReceiverTextViewHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.text_message_body);
            userImage = itemView.findViewById(R.id.user_image);
            messageImage = itemView.findViewById(R.id.msgImg_ImgVw);
            timeText = itemView.findViewById(R.id.Time_date_stamp_Reciever);
        }

        /**
         * The position argument is not used; everything shown comes from the message and the
         * adapter's userImageKey.
         */
        void bind(final NewMessageModel message, int position) {

            if (userImageKey != null) {
                // Each "+" in the key is replaced with "%252B" before it is appended to the image
                // base path, so a key "a+b" becomes "a%252Bb".
                String url = "https://media.example/images/" + (userImageKey + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(userImage);
            } else {
                userImage.setImageResource(R.drawable.ic_error_image);
            }


            // Only a non-null, non-empty key list shows the attached image; otherwise the image
            // view is removed from layout with GONE.
            if (message.getImage_key() != null && !message.getImage_key().isEmpty()) {
                messageImage.setVisibility(View.VISIBLE);
                String image_key = "";
                // Takes the first non-empty comma-separated key: ",abc,def" yields "abc"; if no
                // piece is non-empty, image_key stays empty and the URL is just the base path.
                for (String s : message.getImage_key().split(",")) {
                    if (!s.equals("")) {
                        image_key = s;
                        break;
                    }
                }

                String url = "https://media.example/images/" + (image_key + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(messageImage);

            } else {
                messageImage.setVisibility(View.GONE);
            }

            messageText.setText(message.getMessage());

            // Format the stored timestamp into a readable String.
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(message.getTimestamp());
            // Formats in the device's default time zone with a 12-hour clock and AM/PM marker, for
            // example "05-03-2021 02:07 PM".
            String dateTime = DateFormat.format("dd-MM-yyyy hh:mm aa", cal).toString();
            timeText.setText(dateTime);

            messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPost_id() must hold a decimal integer string, or parseInt throws
                    // NumberFormatException inside the click handler.
                    AppControler.getInstance().openPostDetail(context, Integer.parseInt(message.getPost_id()));
                }
            });
        }
    }

    /**
     * Row for text this user sent; it mirrors the receiver text row but takes its avatar from the
     * session rather than userImageKey.
     */
    private class SenderTextViewHolder extends RecyclerView.ViewHolder {
        private TextView messageText, timeText;
        private ImageView userImage, messageImage;

        SenderTextViewHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.text_message_body);
            userImage = itemView.findViewById(R.id.user_image);
            messageImage = itemView.findViewById(R.id.msgImg_ImgVw);
            timeText = itemView.findViewById(R.id.Time_date_stamp_sender);


        }

        void bind(final NewMessageModel message, int position) {
            // The user's own avatar is loaded only when the session holds an image key; when it is
            // null the view is left with whatever it already shows.
            if (SessionManager.getInstance(context).getImgUri() != null) {
                String url = "https://media.example/images/" + (SessionManager.getInstance(context).getImgUri() + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(userImage);
            }

            if (message.getImage_key() != null && !message.getImage_key().isEmpty()) {
                messageImage.setVisibility(View.VISIBLE);
                String image_key = "";
                for (String s : message.getImage_key().split(",")) {
                    if (!s.equals("")) {
                        image_key = s;
                        break;
                    }
                }

                String url = "https://media.example/images/" + (image_key + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(messageImage);

            } else {
                messageImage.setVisibility(View.GONE);
            }
            messageText.setText(message.getMessage());

            // Format the stored timestamp into a readable String.
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(message.getTimestamp());
            String dateTime = DateFormat.format("dd-MM-yyyy hh:mm aa", cal).toString();
            timeText.setText(dateTime);

            messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppControler.getInstance().openPostDetail(context, Integer.parseInt(message.getPost_id()));
                }
            });

        }
    }

    /**
     * Row for audio this user sent; it keeps its own MediaPlayer and playback state, which must
     * stay in step with the message it is bound to.
     */
    private class SenderAudioViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText, durationText;
        private ImageView playButton, userImage, messageImage;
        private SeekBar seekBar;
        private ProgressBar messageImageProgressBar;
        /**
         * Counts taps since the last reset; only the tap that raises it to 1 sets the data source
         * and starts preparation.
         */
        int i = 0;
        MediaPlayer player = new MediaPlayer();
        /**
         * True only after onPrepared has run; until then taps neither start nor pause, and the
         * seek bar does not seek.
         */
        boolean prepared = false;
        /**
         * The audio location of the message last bound, compared on each bind to tell a new
         * message from a rebind of the same one.
         */
        String source;

        /**
         * MediaPlayer.reset returns the player to the Idle state, where setDataSource may be
         * called again; zeroing i and prepared makes the next tap repeat the full setup.
         */
        private void resetPlayer() {
            player.reset();
            i = 0;
            prepared = false;
            playButton.setImageResource(R.drawable.ic_play_green);
        }

        SenderAudioViewHolder(View itemView) {
            super(itemView);

            durationText = itemView.findViewById(R.id.rev_message_duratioin);
            playButton = itemView.findViewById(R.id.imageView6);
            userImage = itemView.findViewById(R.id.user_image);
            seekBar = itemView.findViewById(R.id.download_bar);
            messageImageProgressBar = itemView.findViewById(R.id.progress_bar);
            messageImage = itemView.findViewById(R.id.msgImg_ImgVw);
            timeText = itemView.findViewById(R.id.Time_date_stamp_sender_audio);
        }

        /**
         * Rebinding the same message keeps any ongoing playback, while binding a different one
         * resets the player; TextUtils.equals also treats two nulls as equal.
         */
        void bind(final NewMessageModel message, int position) {
            if (!TextUtils.equals(source, message.getMessage())) {
                source = message.getMessage();
                resetPlayer();
            }

            if (SessionManager.getInstance(context).getImgUri() != null) {
                String url = "https://media.example/images/" + (SessionManager.getInstance(context).getImgUri() + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(userImage);
            }
            if (message.getImage_key() != null && !message.getImage_key().isEmpty()) {
                messageImage.setVisibility(View.VISIBLE);
                String image_key = "";
                for (String s : message.getImage_key().split(",")) {
                    if (!s.equals("")) {
                        image_key = s;
                        break;
                    }
                }

                String url = "https://media.example/images/" + (image_key + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(messageImage);

            } else {
                messageImage.setVisibility(View.GONE);
            }
            messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppControler.getInstance().openPostDetail(context, Integer.parseInt(message.getPost_id()));
                }
            });

            // Each tap either sets the player up, is ignored while preparing, or toggles between
            // pause and play once prepared.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback requires both READ_EXTERNAL_STORAGE and RECORD_AUDIO; if either is
                    // missing the tap only asks the host activity for permissions and plays
                    // nothing.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        try {

                            // The player is only set up on the first click
                            i++;
                            if (i == 1) {
                                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // The message text itself is used as the audio path or URL;
                                // setDataSource throws if the player is not Idle, which the catch
                                // below handles by resetting.
                                player.setDataSource(message.getMessage());
                                // prepareAsync() prepares in the background. The listeners are
                                // attached first, and playback starts once the player is ready.
                                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        // The seek bar's range is set in milliseconds, so its
                                        // progress values match the positions updateProgress and
                                        // seekTo use.
                                        seekBar.setMax(mediaPlayer.getDuration());
                                        // Set before start so a tap arriving after this point
                                        // takes the pause/play branch rather than being ignored.
                                        prepared = true;
                                        mediaPlayer.start();
                                        playButton.setImageResource(R.drawable.ic_pause_green);
                                        updateProgress(mediaPlayer, seekBar, durationText);
                                    }
                                });
                                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                        // Returning true marks the error as handled, so
                                        // MediaPlayer does not also call the completion listener.
                                        resetPlayer();
                                        return true;
                                    }
                                });
                                // Preparation runs in the background; a second tap before
                                // onPrepared only raises i and falls into the empty !prepared
                                // branch.
                                player.prepareAsync();
                            }
                            // Set on every tap, replacing the previous listener; on completion
                            // only the icon resets, so the next tap restarts from the end position
                            // via start().
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer myMediaPlayer) {
                                    playButton.setImageResource(R.drawable.ic_play_green);
                                }
                            });
                            // Three cases after setup: still preparing, playing (pause it), or
                            // prepared but stopped (resume and restart the progress polling).
                            if (!prepared) {
                                // Playback starts from the prepared listener.
                            } else if (player.isPlaying()) {
                                player.pause();
                                playButton.setImageResource(R.drawable.ic_play_green);
                            } else {
                                player.start();
                                playButton.setImageResource(R.drawable.ic_pause_green);
                                updateProgress(player, seekBar, durationText);
                            }
                            // Attached after the first tap, so dragging the bar before any tap has
                            // no effect on the player.
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Only user drags on a prepared player seek; programmatic
                                    // updates from updateProgress arrive with fromUser false and
                                    // are ignored.
                                    if (fromUser && prepared) {
                                        player.seekTo(progress);
                                        // Uses the same minutes and remainder-seconds format as
                                        // updateProgress, so a drag to 61000 ms shows "1:1"
                                        // immediately.
                                        durationText.setText(String.format("%d:%d",
                                                TimeUnit.MILLISECONDS.toMinutes(progress),
                                                TimeUnit.MILLISECONDS.toSeconds(progress) -
                                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress))
                                        ));
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });
                        } catch (Exception ex) {
                            // Any error in setup or playback is logged and the player is reset,
                            // so the next tap sets it up again.
                            ex.printStackTrace();
                            // An exception from setup or playback resets the player, so the next
                            // tap prepares the source again from scratch.
                            resetPlayer();
                        }
                    } else {
                        ((SendMessageActivity) context).requestRecordPermissions();
                    }


                }
            });

            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(message.getTimestamp());
            String dateTime = DateFormat.format("dd-MM-yyyy hh:mm aa", cal).toString();
            timeText.setText(dateTime);


        }
    }

    /**
     * Row for audio from the other party; its playback logic matches the sender audio row, with
     * the avatar taken from userImageKey instead of the session.
     */
    private class ReceiverAudioViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText, durationText;
        private ImageView playButton, userImage, messageImage;
        private SeekBar seekBar;
        private ProgressBar messageImageProgressBar;
        int i = 0;
        MediaPlayer player = new MediaPlayer();
        boolean prepared = false;
        String source;

        private void resetPlayer() {
            player.reset();
            i = 0;
            prepared = false;
            playButton.setImageResource(R.drawable.ic_play_green);
        }

        ReceiverAudioViewHolder(View itemView) {
            super(itemView);

            durationText = itemView.findViewById(R.id.rev_message_duratioin);
            playButton = itemView.findViewById(R.id.imageView6);
            userImage = itemView.findViewById(R.id.user_image);
            seekBar = itemView.findViewById(R.id.download_bar);
            messageImageProgressBar = itemView.findViewById(R.id.progress_bar);
            messageImage = itemView.findViewById(R.id.msgImg_ImgVw);
            messageImage = itemView.findViewById(R.id.msgImg_ImgVw);
            timeText = itemView.findViewById(R.id.Time_date_stamp_reciver_audio);

        }

        void bind(final NewMessageModel message, int position) {
            // As in the sender row, the player is reset only when the bound message's audio
            // location changes.
            if (!TextUtils.equals(source, message.getMessage())) {
                source = message.getMessage();
                resetPlayer();
            }

            // A null key shows the error drawable so a recycled row never keeps another sender's
            // picture.
            if (userImageKey != null) {
                String url = "https://media.example/images/" + (userImageKey + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(userImage);
            } else {
                userImage.setImageResource(R.drawable.ic_error_image);
            }

            if (message.getImage_key() != null && !message.getImage_key().isEmpty()) {
                messageImage.setVisibility(View.VISIBLE);
                String image_key = "";
                for (String s : message.getImage_key().split(",")) {
                    if (!s.equals("")) {
                        image_key = s;
                        break;
                    }
                }

                String url = "https://media.example/images/" + (image_key + "").replace("+", "%252B");
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_error_image)
                                .error(R.drawable.ic_error_image))
                        .into(messageImage);

            } else {
                messageImage.setVisibility(View.GONE);
            }

            messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppControler.getInstance().openPostDetail(context, Integer.parseInt(message.getPost_id()));
                }
            });

            // Same three-state tap handling as the sender audio row: first tap prepares, taps
            // while preparing are ignored, later taps toggle pause and play.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both permissions must be granted; otherwise the tap only calls
                    // requestRecordPermissions on the host activity.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        try {

                            // The player is only set up on the first click
                            i++;
                            if (i == 1) {
                                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                player.setDataSource(message.getMessage());
                                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        seekBar.setMax(mediaPlayer.getDuration());
                                        prepared = true;
                                        mediaPlayer.start();
                                        playButton.setImageResource(R.drawable.ic_pause_green);
                                        updateProgress(mediaPlayer, seekBar, durationText);
                                    }
                                });
                                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                        resetPlayer();
                                        return true;
                                    }
                                });
                                player.prepareAsync();
                            }
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer myMediaPlayer) {
                                    playButton.setImageResource(R.drawable.ic_play_green);
                                }
                            });
                            if (!prepared) {
                                // Playback starts from the prepared listener.
                            } else if (player.isPlaying()) {
                                player.pause();
                                playButton.setImageResource(R.drawable.ic_play_green);
                            } else {
                                player.start();
                                playButton.setImageResource(R.drawable.ic_pause_green);
                                updateProgress(player, seekBar, durationText);
                            }
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Seeks only for user drags on a prepared player; unlike the
                                    // sender row, the elapsed-time label is not rewritten here.
                                    if (fromUser && prepared) {
                                        player.seekTo(progress);
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            resetPlayer();
                        }
                    } else {
                        ((SendMessageActivity) context).requestRecordPermissions();
                    }


                }
            });

            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(message.getTimestamp());
            String dateTime = DateFormat.format("dd-MM-yyyy hh:mm aa", cal).toString();
            timeText.setText(dateTime);

        }
    }

    /**
     * Row showing a message's attached images in a swipeable ViewPager with a page indicator, tied
     * to the post id of the message.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        private ViewPager viewPager;
        private PageIndicatorView pageIndicator;

        ImageViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            viewPager = itemView.findViewById(R.id.viewpager);
            pageIndicator = itemView.findViewById(R.id.pageIndicatorView);
        }

        /**
         * Does nothing beyond hiding the progress bar when the message has no image keys.
         */
        void bind(NewMessageModel model, final int position) {
            progressBar.setVisibility(View.GONE);
            if (model.getImage_key() != null) {
                // Splitting keeps leading and interior empty pieces but drops trailing ones, so
                // "a,,b," gives three entries: "a", "", "b".
                String imagesArr[] = model.getImage_key().split(",");
                PostDetail detail = new PostDetail();
                // getPost_id() must parse as an integer, or binding this row throws
                // NumberFormatException.
                detail.setId(Integer.parseInt(model.getPost_id()));
                // A new pager adapter is built on every bind, so a recycled row always shows the
                // images of the message it was just bound to.
                ImagePagerAdapter2 pagerAdapter = new ImagePagerAdapter2(context, imagesArr, "Detail_Messages", new ArrayList<>(), detail);
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }
                });
                // Selects the page at index 1 before the indicator is linked, so the indicator
                // starts on that page.
                viewPager.setCurrentItem(1);
                pageIndicator.setViewPager(viewPager);

                // The indicator is given one fewer page than there are split entries: keys "a,b,c"
                // give an array of 3 and a count of 2.
                int viewPagerCount = imagesArr.length - 1;
                pageIndicator.setCount(viewPagerCount);
            }

        }
    }

}
