/*
 * Collects the fields of one animal feed order: the buyer's contact and address details, the feed
 * item with its quantity, unit and prices, and the order totals. Every field is a String and is
 * set one at a time through setters after the implicit no-arg constructor. The class does no
 * arithmetic or validation on any field.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class FeedOrder {
    /**
     * user_phone and userPhoneNumber are two separate fields; setting one leaves the other
     * unchanged.
     */
    private String user_phone;
    private String user_address;
    private String user_city;
    private String user_country;


    /**
     * Stored as text exactly as given, with any formatting kept.
     */
    private String user_cnic;
    private String feedImage;
    private String feedName;
    private String feedQuantity;
    private String feedUnit;
    /**
     * feedPrice, feedTotalPrice, sub_total and delivery_fee are stored as given. feedTotalPrice is
     * not computed here from feedPrice and feedQuantity, and sub_total is not summed from items.
     */
    private String feedPrice;
    private String feedTotalPrice;
    /**
     * Id of the feed item, kept as text.
     */
    private String animal_feed_id;
    private String sub_total;
    /**
     * Kept apart from user_phone; each has its own getter and setter.
     */
    private String userPhoneNumber;


    /**
     * Null until setDelivery_fee is called, like every field in this class.
     */
    private String delivery_fee;

    /**
     * Each getter returns null for a field that was never set.
     */
    public String getAnimal_feed_id() {
        return animal_feed_id;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getFeedImage() {
        return feedImage;
    }

    public String getFeedName() {
        return feedName;
    }

    public String getFeedPrice() {
        return feedPrice;
    }

    public String getFeedQuantity() {
        return feedQuantity;
    }

    public String getFeedTotalPrice() {
        return feedTotalPrice;
    }

    public String getFeedUnit() {
        return feedUnit;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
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

    public String getUser_phone() {
        return user_phone;
    }

    public void setAnimal_feed_id(String animal_feed_id) {
        this.animal_feed_id = animal_feed_id;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public void setFeedImage(String feedImage) {
        this.feedImage = feedImage;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public void setFeedPrice(String feedPrice) {
        this.feedPrice = feedPrice;
    }

    public void setFeedQuantity(String feedQuantity) {
        this.feedQuantity = feedQuantity;
    }

    public void setFeedTotalPrice(String feedTotalPrice) {
        this.feedTotalPrice = feedTotalPrice;
    }

    public void setFeedUnit(String feedUnit) {
        this.feedUnit = feedUnit;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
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

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
