/*
 * Describes one featured video: its URL, sub-category and category, like and comment counts, and
 * an optional list of user likes. The constructor sets everything except the list, which is
 * attached later through setUserLikesModels.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import java.util.ArrayList;

public class FeatureVideosModel {
    /**
     * These fields have package access, so other classes in this package can read and write them
     * without the accessors.
     */
    String id;
    /**
     * The like and comment counts are held as Strings; nothing here parses them into numbers.
     */
    String videoURL, sub_category, category, likescount, commentscount;
    /**
     * Null until setUserLikesModels is called.
     */
    ArrayList<UserLikesModel>userLikesModels;

    /**
     * This is the only constructor, so every instance needs these six values and no empty instance
     * can be made.
     */
    public FeatureVideosModel(String id, String videoURL, String sub_category, String category, String likescount, String commentscount) {
        this.id = id;
        this.videoURL = videoURL;
        this.sub_category = sub_category;
        this.category = category;
        this.likescount = likescount;
        this.commentscount = commentscount;
    }

    public String getCategory() {
        return category;
    }

    public String getCommentscount() {
        return commentscount;
    }

    public String getId() {
        return id;
    }

    public String getLikescount() {
        return likescount;
    }

    public String getSub_category() {
        return sub_category;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this model.
     */
    public ArrayList<UserLikesModel> getUserLikesModels() {
        return userLikesModels;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCommentscount(String commentscount) {
        this.commentscount = commentscount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikescount(String likescount) {
        this.likescount = likescount;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setUserLikesModels(ArrayList<UserLikesModel> userLikesModels) {
        this.userLikesModels = userLikesModels;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }
}
