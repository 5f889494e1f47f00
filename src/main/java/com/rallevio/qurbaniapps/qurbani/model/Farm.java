package com.rallevio.qurbaniapps.qurbani.model;

import java.io.Serializable;

/**
 * A registered farm (JSON keys id, user_id, name, city, address, image, created_at, updated_at).
 * Serializable because it travels as an intent extra.
 */
public class Farm implements Serializable {
    private int id, userId;
    private String name, city, address, image, createdAt, updatedAt;

    public Farm(int id, int userId, String name, String city, String address, String image, String createdAt, String updatedAt) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.city = city;
        this.address = address;
        this.image = image;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }
}
