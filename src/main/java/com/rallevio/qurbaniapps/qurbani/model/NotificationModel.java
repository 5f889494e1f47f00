/*
 * Holds one notification: its id, type, status and date, the sender's name, phone and image key,
 * its channel, and links to a post (id, image key and list position) and to an order id. No
 * constructor is declared, so instances start with Strings null and ints 0. The fields are then
 * filled through setters, with no checks on any value.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class NotificationModel {
    /**
     * An int id; 0 means it was never set, since no constructor assigns it.
     */
    private int notificationId;
    /**
     * imageKey and postImageKey are separate fields, and neither falls back to the other.
     */
    private String imageKey;
    private String channel;
    /**
     * An int like notificationId, postId and postPostition, so each unset value reads as 0.
     */
    private int myId;
    private int postId;
    private String phoneno;
    private String userName;
    private String notificationDate;
    /**
     * notificationType and notificationStatus are free-form Strings; no set of allowed values is
     * enforced here.
     */
    private String notificationType;
    private String notificationStatus;
    private String postImageKey;
    /**
     * A plain int list position; nothing here checks it against any list size.
     */
    private int postPostition;
    /**
     * A String id that stays null until setSadqa_order_id is called.
     */
    private String sadqa_order_id;

    public String getChannel() {
        return channel;
    }

    public String getImageKey() {
        return imageKey;
    }

    public int getMyId() {
        return myId;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public int getPostId() {
        return postId;
    }

    public String getPostImageKey() {
        return postImageKey;
    }

    public int getPostPostition() {
        return postPostition;
    }

    public String getSadqa_order_id() {
        return sadqa_order_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setPostImageKey(String postImageKey) {
        this.postImageKey = postImageKey;
    }

    public void setPostPostition(int postPostition) {
        this.postPostition = postPostition;
    }

    public void setSadqa_order_id(String sadqa_order_id) {
        this.sadqa_order_id = sadqa_order_id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
