/*
 * Fills each comment row from a CommentReplay: the author name, the body, the date and a delete
 * button, and for audio comments a row that shows download, progress or play controls. Audio files
 * are looked up in the "Qurbani Voice Recorder" folder of external storage, and finding the file
 * marks the comment as downloaded. Downloading and deleting are handed to AppControler. Playback
 * goes through AudioPlayClickListener, which uses this adapter's single MediaPlayer, its context
 * and its permission check for every row.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.CommentReplay;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils2.FormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Held by reference, not copied, so changes to the list show once the adapter is notified; it
     * must not be null because getItemCount reads its size.
     */
    private List<CommentReplay> comments;
    private LayoutInflater inflater;
    private CommentViewHolder viewHolder;
    /**
     * One player is shared by every row; the first audio row bind creates it, and the play listener
     * replaces or reuses it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Used for session lookups, toasts and the permission request; the permission path casts it to
     * DetailActivity.
     */
    Context context;

    public CommentAdapter(Context context, List<CommentReplay> comments, int commentCount) {
        this.comments = comments;
        this.context=context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Caches a row's widgets once per inflated view; the audio listeners reach playButton and
     * seekBar through it, so a recycled holder serves whichever comment was bound to it last.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView userName, commentText,dateText;
        LinearLayout audioRow;
        ImageView playButton, downloadButton,deleteButton;
        RelativeLayout progressLayout;
        SeekBar seekBar;
        CommentViewHolder(View itemView) {
            super(itemView);
            CircleImageView userProfileimage = itemView.findViewById(R.id.text_profile_image);
            userName = itemView.findViewById(R.id.text_user_name);
            commentText = itemView.findViewById(R.id.comment_text);
            audioRow = itemView.findViewById(R.id.linearLayout3);
            progressLayout = itemView.findViewById(R.id.progress_bar_layout);
            ProgressBar progressBar = itemView.findViewById(R.id.audioDownloadingProgress);
            ImageView cancelDownload = itemView.findViewById(R.id.cancel_audio_comment_upload);
            playButton=itemView.findViewById(R.id.audio_play_button);
            downloadButton=itemView.findViewById(R.id.download_audio);
            seekBar=itemView.findViewById(R.id.seekbar);
            dateText=itemView.findViewById(R.id.text_date);
            deleteButton=itemView.findViewById(R.id.delete_comment_button);
        }
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it asks DetailActivity to
     * request the permission and returns false, so the tap does nothing and the user must tap
     * again after granting. In that case context must be a DetailActivity or the cast throws.
     */
    final boolean checkRecordPermission() {
        boolean isPremissionAvailable = false;
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ((DetailActivity)context).ensureRecordAudioPermission();
        } else {
            isPremissionAvailable = true;
        }
        return isPremissionAvailable;
    }
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, final int position) {
       // Any exception in the bind is printed and the rest of the bind is skipped, so a recycled
       // row can keep the widgets and listeners of the comment it showed before.
       try {
           final CommentReplay commentReplay = comments.get(position);
           // The delete button shows for the comment's author, and also when the session phone
           // number is the admin's "03000000000".
           if ((SessionManager.getInstance(context).getId() != null && SessionManager.getInstance(context).getId().equals(commentReplay.getUser_id())) || "03000000000".equals(SessionManager.getInstance(context).getPhoneno())){
               holder.deleteButton.setVisibility(View.VISIBLE);
           }else {
               holder.deleteButton.setVisibility(View.GONE);
           }
           // A text comment is one whose audio field is null, the literal string "null" or empty.
           if (commentReplay.getAudio_file() == null || commentReplay.getAudio_file().equals("null") || commentReplay.getAudio_file().isEmpty()) {
               holder.commentText.setVisibility(View.VISIBLE);
               holder.audioRow.setVisibility(View.GONE);
           } else {
               holder.commentText.setVisibility(View.GONE);
               holder.audioRow.setVisibility(View.VISIBLE);

               // A name that contains ".m4a" anywhere is used as is; otherwise ".m4a" is appended.
               // For example, both "abc" and "abc.m4a" resolve to <external storage>/Qurbani Voice
               // Recorder/abc.m4a.
               File file = commentReplay.getAudio_file().contains(".m4a") ? new File(Environment.getExternalStorageDirectory().toString() + "/Qurbani Voice Recorder/" + commentReplay.getAudio_file()) : new File(Environment.getExternalStorageDirectory().toString() + "/Qurbani Voice Recorder/" + commentReplay.getAudio_file() + ".m4a");

               // This only raises the stored status to 3 and never lowers it, so the comment stays
               // marked as downloaded on this model object.
               if (file.exists()) {
                   commentReplay.setAudioStatus(3);
               }
               // Status 1 shows progress, 3 shows play; any other status shows download.
               if (commentReplay.getAudioStatus() == 1) {//audio is downloading
                   holder.progressLayout.setVisibility(View.VISIBLE);
                   holder.playButton.setVisibility(View.GONE);
                   holder.downloadButton.setVisibility(View.GONE);
               } else if (commentReplay.getAudioStatus() == 3) {//audio is downloaded
                   holder.progressLayout.setVisibility(View.GONE);
                   holder.playButton.setVisibility(View.VISIBLE);
                   holder.downloadButton.setVisibility(View.GONE);
               } else {
                   holder.progressLayout.setVisibility(View.GONE);
                   holder.playButton.setVisibility(View.GONE);
                   holder.downloadButton.setVisibility(View.VISIBLE);
               }
               holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The comment id must parse as an int; a non-numeric id throws here, when
                       // the click runs, outside the bind's try. The widgets switch to progress at
                       // once, but the model's status is not changed here, so a rebind shows
                       // whatever status the comment then holds.
                       AppControler.getInstance().downloadAudio(commentReplay.getAudio_file(), Integer.parseInt(commentReplay.getId()));
                       holder.downloadButton.setVisibility(View.GONE);
                       holder.progressLayout.setVisibility(View.VISIBLE);
                   }
               });

               // The play path is the same file the existence check above used.
               String mFileName = file.getAbsolutePath();

               if (mediaPlayer == null) {
                   mediaPlayer = new MediaPlayer();
               }
               // Each bind attaches a new listener that captures this holder and path, replacing
               // the listener from the holder's previous comment.
               holder.playButton.setOnClickListener(new AudioPlayClickListener(this, holder, mFileName));

           }
           holder.userName.setText(commentReplay.getNickname());
           // Also set for audio rows, where this view is hidden.
           holder.commentText.setText(FormatUtils.afterDelimiter(commentReplay.getCommentreplybody()));
           holder.dateText.setText(FormatUtils.formatDate(commentReplay.getCreated_at()));
           holder.deleteButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   AppControler.getInstance().confirmDeleteCommentReply(context, commentReplay.getId());
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.custom_row_comment_replay, parent, false);
        viewHolder = new CommentViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
