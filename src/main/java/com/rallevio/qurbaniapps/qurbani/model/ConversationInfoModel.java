/*
 * Carries the summary of one conversation as a Firebase Realtime Database bean: nine String fields
 * and an int post id, each with a plain getter and setter. @IgnoreExtraProperties lets a database
 * record map onto this class even when it holds keys with no matching property. @Keep stops code
 * shrinking from stripping or renaming members, which matters because the mapping goes by member
 * names.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class ConversationInfoModel {
    /**
     * These fields are private, so the mapping goes through the accessor names, and ObjectName is
     * exposed as objectName. No constructor is declared, so the implicit no-arg one is the one
     * used to build instances.
     */
    private String chanelName, ObjectName, messageTime, objectToken, objectNumber, seenStatus, userImageKey, postImageKey, userId;
    /**
     * An int, so a record without this key leaves it at 0.
     */
    private int postId;

    public String getChanelName() {
        return chanelName;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public String getObjectToken() {
        return objectToken;
    }

    public int getPostId() {
        return postId;
    }

    public String getPostImageKey() {
        return postImageKey;
    }

    public String getSeenStatus() {
        return seenStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImageKey() {
        return userImageKey;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    public void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }

    public void setObjectToken(String objectToken) {
        this.objectToken = objectToken;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setPostImageKey(String postImageKey) {
        this.postImageKey = postImageKey;
    }

    public void setSeenStatus(String seenStatus) {
        this.seenStatus = seenStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImageKey(String userImageKey) {
        this.userImageKey = userImageKey;
    }
}
