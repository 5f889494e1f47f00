/*
 * Represents one reply to a comment on a post: ids for the reply, comment, post and author, a text
 * body, an audio file reference, timestamps and the author's nickname, plus an int audioStatus. It
 * extends the data-binding BaseObservable and implements Serializable, so it can be bound in
 * layouts and passed wherever a Serializable is accepted.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class CommentReplay extends BaseObservable implements Serializable {

    private String id;
    private String comment_id, post_id, user_id,commentreplybody, audio_file, created_at,updated_at;
    /**
     * audioStatus is not a constructor argument, so it starts at 0 and changes only through
     * setAudioStatus.
     */
    private int audioStatus;
    private String nickname;


    public CommentReplay() {
    }

    /**
     * Sets every field except audioStatus; all parameters are Strings, so argument order is not
     * checked by the compiler.
     */
    public CommentReplay(String id, String comment_id, String post_id, String user_id, String commentreplybody, String audio_file, String created_at, String updated_at, String nickname) {
        this.id = id;
        this.comment_id = comment_id;
        this.post_id = post_id;
        this.user_id = user_id;
        this.commentreplybody = commentreplybody;
        this.audio_file = audio_file;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.nickname = nickname;

    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public String getAudio_file() {
        return audio_file;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getCommentreplybody() {
        return commentreplybody;
    }


    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }


    /**
     * None of the setters calls notifyPropertyChanged, so a data-bound view shows a changed value
     * only when its binding is evaluated again.
     */
    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setAudio_file(String audio_file) {
        this.audio_file = audio_file;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setCommentreplybody(String commentreplybody) {
        this.commentreplybody = commentreplybody;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
