/*
 * Holds one chat message: an id, the sender, a chat type and slots for text, an image (key plus
 * message) and a video (key plus message), with a creation time, all as Strings. Nothing in the
 * class ties chatType to which slots are filled, so code reading a message must decide that
 * itself.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class ChatModel {
    private String id;
    private String sendBy;
    private String chatType;
    private String imageKey;
    private String imageMsg;
    private String videoKey;
    private String videoMsg;
    private String textMsg;
    /**
     * The creation time is kept as text, not a parsed time, so ordering messages by it needs
     * parsing by the caller.
     */
    private String msgCreated;

    /**
     * Leaves every field null; fill it through the setters.
     */
    public ChatModel() {
    }

    /**
     * All nine parameters are Strings in field order, so an argument in the wrong place compiles
     * without complaint.
     */
    public ChatModel(String id, String sendBy, String chatType, String imageKey, String imageMsg, String videoKey, String videoMsg, String textMsg, String msgCreated) {
        this.id = id;
        this.sendBy = sendBy;
        this.chatType = chatType;
        this.imageKey = imageKey;
        this.imageMsg = imageMsg;
        this.videoKey = videoKey;
        this.videoMsg = videoMsg;
        this.textMsg = textMsg;
        this.msgCreated = msgCreated;
    }

    public String getChatType() {
        return chatType;
    }

    public String getId() {
        return id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageMsg() {
        return imageMsg;
    }

    public String getMsgCreated() {
        return msgCreated;
    }

    public String getSendBy() {
        return sendBy;
    }

    public String getTextMsg() {
        return textMsg;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public String getVideoMsg() {
        return videoMsg;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImageMsg(String imageMsg) {
        this.imageMsg = imageMsg;
    }

    public void setMsgCreated(String msgCreated) {
        this.msgCreated = msgCreated;
    }

    public void setSendBy(String sendBy) {
        this.sendBy = sendBy;
    }

    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public void setVideoMsg(String videoMsg) {
        this.videoMsg = videoMsg;
    }
}
