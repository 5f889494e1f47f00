/*
 * Holds one stored animal-feed order as plain String fields: ids, quantity and money amounts,
 * delivery and order status, the buyer's contact and identity details, timestamps and an image
 * key. Values go in through the full constructor, or through the no-arg constructor plus setters,
 * and come out through getters; nothing is computed or checked in between. Compared with
 * AnimalFeedOrderModel it also carries the record's id, created_at, updated_at and imagekey.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class AllAnimalFeedOrders {
    /**
     * Every field is a String, numeric ones such as quantity, sub_total and total_price included,
     * so a caller doing arithmetic or date handling must parse it and cope with text that is not a
     * number; any field left unset stays null.
     */
    private String id, user_id, quantity, sub_total, total_price, delivery_fee, delivery_status, delivery_time, order_status, user_name, user_phone, user_address, user_city, user_country, user_cnic, created_at, updated_at, animal_feed_id, imagekey;

    /**
     * Leaves all nineteen fields null, so the setters are then the only way to fill them.
     */
    public AllAnimalFeedOrders() {
    }

    /**
     * Assigns each argument to the field of the same name with no checks; because all nineteen
     * parameters are Strings, swapping two arguments (say sub_total and total_price) still
     * compiles and silently stores each value in the wrong field.
     */
    public AllAnimalFeedOrders(String id, String user_id, String quantity, String sub_total, String total_price, String delivery_fee, String delivery_status, String delivery_time, String order_status, String user_name, String user_phone, String user_address, String user_city, String user_country, String user_cnic, String created_at, String updated_at, String animal_feed_id, String imagekey) {
        this.id = id;
        this.user_id = user_id;
        this.quantity = quantity;
        this.sub_total = sub_total;
        this.total_price = total_price;
        this.delivery_fee = delivery_fee;
        this.delivery_status = delivery_status;
        this.delivery_time = delivery_time;
        this.order_status = order_status;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.user_address = user_address;
        this.user_city = user_city;
        this.user_country = user_country;
        this.user_cnic = user_cnic;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.animal_feed_id = animal_feed_id;
        this.imagekey = imagekey;
    }

    /**
     * Getters return the stored reference as is, so a value that was never set reads back as null.
     */
    public String getAnimal_feed_id() {
        return animal_feed_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getId() {
        return id;
    }

    public String getImagekey() {
        return imagekey;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_city() {
        return user_city;
    }

    public String getUser_cnic() {
        return user_cnic;
    }

    public String getUser_country() {
        return user_country;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    /**
     * Setters overwrite one field each and accept null or any text, with no validation and no link
     * to other fields; changing quantity, for example, leaves sub_total and total_price as they
     * were.
     */
    public void setAnimal_feed_id(String animal_feed_id) {
        this.animal_feed_id = animal_feed_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagekey(String imagekey) {
        this.imagekey = imagekey;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public void setUser_cnic(String user_cnic) {
        this.user_cnic = user_cnic;
    }

    public void setUser_country(String user_country) {
        this.user_country = user_country;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
