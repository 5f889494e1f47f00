/*
 * Represents a chat message stored in the Firebase Realtime Database. It holds a type, sender name
 * and number, text, image key, creation time, duration, the related post id, and two image-count
 * fields. Firebase builds an instance through the public no-arg constructor and then fills it.
 * @IgnoreExtraProperties lets records carry keys this class does not define, and @Keep guards the
 * member names the mapping relies on from shrinking.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class MessageModel {
    private String type;
    private String name;
    private String text;
    private String imageKey;
    private String createdAt;
    private String number;
    /**
     * A String; no parsing or unit is applied here.
     */
    private String duration;
    private int postId;
    /**
     * The eight-argument constructor does not set this, so it stays 0 until setNoOfImages or a
     * database value sets it.
     */
    private int noOfImages;
    /**
     * Starts at 0 whichever constructor is used, the same as the Java default for an int.
     */
    private int imagePosition = 0;

    /**
     * Needed for database deserialization; it leaves every String null and both ints 0.
     */
    public MessageModel() {

    }

    /**
     * Fills every field except noOfImages and imagePosition, which keep 0.
     */
    public MessageModel(String type, String name, String text, String imageKey, String createdAt, String number, String duration,int postId) {
        this.type = type;
        this.name = name;
        this.text = text;
        this.imageKey = imageKey;
        this.createdAt = createdAt;
        this.number = number;
        this.duration = duration;
        this.postId = postId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageKey() {
        return imageKey;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public String getName() {
        return name;
    }

    public int getNoOfImages() {
        return noOfImages;
    }

    public String getNumber() {
        return number;
    }

    public int getPostId() {
        return postId;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOfImages(int noOfImages) {
        this.noOfImages = noOfImages;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
