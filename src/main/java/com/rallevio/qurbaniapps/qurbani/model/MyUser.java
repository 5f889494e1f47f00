/*
 * Plain mutable holder for a user's fields, filled through setters after the no-argument
 * constructor; the password and the two notification flags have setters but no getters here.
 */
package com.rallevio.qurbaniapps.qurbani.model;

/**
 * A signed-in user as the backend returns it (id, phoneno, password, image, nickname and the two
 * notification flags).
 */
public class MyUser {
    private int id;
    /**
     * Each of these strings stays null until its setter runs.
     */
    private String phoneno, password, imagePath, nickname;
    /**
     * Both flags stay false until their setters run.
     */
    private boolean likeNotificationStatus, commentNotificationStatus;

    public MyUser() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLikeNotificationStatus(boolean likeNotificationStatus) {
        this.likeNotificationStatus = likeNotificationStatus;
    }

    public void setCommentNotificationStatus(boolean commentNotificationStatus) {
        this.commentNotificationStatus = commentNotificationStatus;
    }
}
