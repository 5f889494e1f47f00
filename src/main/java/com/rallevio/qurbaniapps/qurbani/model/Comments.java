/*
 * Holds one comment record as a mutable bean, with a getter and setter for each of its nine
 * fields. Two constructors fill a subset of the fields, and setters fill the rest. It extends
 * BaseObservable for use with data binding and implements Serializable, so Java serialization can
 * write every field of an instance.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class Comments extends BaseObservable implements Serializable {


    private int id;
    private String commentBody;
    private String type;
    private String createdAt;
    private String user_id;
    private String nickname;
    private String userImage;
    /**
     * Neither constructor sets this field, so it stays null until setFile is called.
     */
    private  String file;
    /**
     * Stays 0 when the object is built through the no-arg or the three-argument constructor.
     */
    private  int audioStatus;

    public Comments() {
    }

    /**
     * Leaves createdAt, user_id, nickname, userImage and file null, and audioStatus 0.
     */
    public Comments(int id, String commentBody, String type) {
        this.id = id;
        this.commentBody = commentBody;
        this.type = type;
    }

    /**
     * Takes every field except file, which stays null.
     */
    public Comments(int id, String commentBody, String type, String createdAt, String user_id, String nickname, String userImage, int audioStatus) {
        this.id = id;
        this.commentBody = commentBody;
        this.type = type;
        this.createdAt = createdAt;
        this.user_id = user_id;
        this.nickname = nickname;
        this.userImage = userImage;

        this.audioStatus = audioStatus;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    /**
     * Like every setter here, it only stores the value and never calls notifyPropertyChanged.
     */
    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public String getCommentBody() {
        return commentBody;
    }

    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
