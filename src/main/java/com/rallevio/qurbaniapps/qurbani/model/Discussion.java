/*
 * Holds one discussion entry as a mutable bean: its author, text, type code, media links and
 * upload details. An instance can be built empty and filled through setters, or filled all at once
 * through the twelve-argument constructor. Nothing in the class checks or derives any value.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class Discussion {
    private String id;
    private String username;
    private String date;
    private String discussion;
    /**
     * An int type code; an instance built with the no-arg constructor has 0.
     */
    private int discussionType;

    private String userImage;

    /**
     * The download link, thumbnail link and duration are plain Strings; no URL or time parsing
     * happens here.
     */
    private String queDownloadLink;
    private String thumbnailLink;
    private String questionDuration;
    /**
     * Defaults to false and is reached through isUploaded() and setUploaded(), so bean tools see
     * the property as uploaded.
     */
    private boolean isUploaded;

    /**
     * The name and URI text of a file to upload, kept apart from the download and thumbnail links
     * above.
     */
    private String uploadFileName;
    private String uploadFileUri;

    /**
     * Leaves every String null, discussionType 0 and isUploaded false.
     */
    public Discussion(){}

    /**
     * The argument order differs from the field order, with uploadFileName and uploadFileUri
     * before isUploaded, which comes last. Many adjacent parameters are Strings, so swapping two
     * of them still compiles but stores values in the wrong fields.
     */
    public Discussion(String id, String username, String date, String discussion, int discussionType,String userImage, String queDownloadLink, String thumbnailLink, String questionDuration, String uploadFileName, String uploadFileUri, boolean isUploaded) {
        this.id = id;
        this.username = username;
        this.date = date;
        this.discussion = discussion;
        this.discussionType = discussionType;
        this.userImage = userImage;
        this.queDownloadLink = queDownloadLink;
        this.thumbnailLink = thumbnailLink;
        this.questionDuration = questionDuration;
        this.uploadFileName = uploadFileName;
        this.uploadFileUri = uploadFileUri;
        this.isUploaded = isUploaded;
    }

    public String getDate() {
        return date;
    }

    public String getDiscussion() {
        return discussion;
    }

    public int getDiscussionType() {
        return discussionType;
    }

    public String getId() {
        return id;
    }

    public String getQueDownloadLink() {
        return queDownloadLink;
    }

    public String getQuestionDuration() {
        return questionDuration;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public String getUploadFileUri() {
        return uploadFileUri;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUsername() {
        return username;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiscussionType(int discussionType) {
        this.discussionType = discussionType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDiscussion(String discussion) {
        this.discussion = discussion;
    }

    public void setQueDownloadLink(String queDownloadLink) {
        this.queDownloadLink = queDownloadLink;
    }

    public void setQuestionDuration(String questionDuration) {
        this.questionDuration = questionDuration;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    public void setUploadFileUri(String uploadFileUri) {
        this.uploadFileUri = uploadFileUri;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
