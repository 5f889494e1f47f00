package com.rallevio.qurbaniapps.qurbani.model;

import java.io.Serializable;

/**
 * One entry of Users/{id}/chat_groups in Firebase: the conversation key, the other user's name,
 * id (stored as "receiver_id") and image. The no-argument constructor and the bean accessors let
 * Firebase read and write it.
 */
public class ChatGroup implements Serializable {
    private String id, name, image;
    private long receiver_id;

    public ChatGroup() {
    }

    public ChatGroup(String id, String name, long receiver_id, String image) {
        this.id = id;
        this.name = name;
        this.receiver_id = receiver_id;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(long receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
