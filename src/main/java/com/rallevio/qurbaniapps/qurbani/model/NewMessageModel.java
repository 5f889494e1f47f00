/*
 * Models a chat message record for the Firebase Realtime Database: type, text, timestamp, image
 * key, post id and sender. The no-arg constructor serves deserialization, and the six-argument one
 * builds messages in code. The annotations let extra keys be ignored and keep member names through
 * shrinking.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class NewMessageModel {
    private String type;
    private String message;
    /**
     * A boxed Long, so a missing timestamp reads as null rather than 0, and unboxing it unchecked
     * throws NullPointerException.
     */
    private Long timestamp;
    private String image_key;
    /**
     * The post id is a String here, while other models in this package hold it as an int.
     */
    private String post_id;
    private String sender;

    /**
     * The parameters run in alphabetical order, not field order: image_key, message, post_id,
     * sender, timestamp, type.
     */
    public NewMessageModel(String image_key, String message, String post_id, String sender, Long timestamp, String type) {
        this.image_key = image_key;
        this.message = message;
        this.post_id = post_id;
        this.sender = sender;
        this.timestamp = timestamp;
        this.type = type;
    }

    public NewMessageModel() {

    }

    public String getImage_key() {
        return image_key;
    }

    public String getMessage() {
        return message;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getSender() {
        return sender;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setImage_key(String image_key) {
        this.image_key = image_key;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
