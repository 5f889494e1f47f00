/*
 * Holds one feed item record: its id, name, price, sold status, quantity with a weight unit, image
 * key, and creation and update times. The single nine-argument constructor fills every field, and
 * setters allow later changes. Every value stays the String it was given.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class GetFeedOrderModel {
    private String id;
    private String name;
    private String price;
    /**
     * Kept as text, with no rule here on which values it may take.
     */
    private String sold_status;
    /**
     * The quantity and weight_unit are stored separately and never combined or converted here.
     */
    private String quantity;
    private String weight_unit;
    private String imagekey;
    /**
     * created_at and updated_at are kept as the strings passed in; no date parsing happens here.
     */
    private String created_at;
    private String updated_at;

    /**
     * This is the only constructor, so every instance starts with all nine values supplied in this
     * order. All parameters are Strings, so swapping two adjacent ones still compiles but stores
     * values in the wrong fields.
     */
    public GetFeedOrderModel(String id, String name, String price, String sold_status, String quantity, String weight_unit, String imagekey, String created_at, String updated_at) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.sold_status = sold_status;
        this.quantity = quantity;
        this.weight_unit = weight_unit;
        this.imagekey = imagekey;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getImagekey() {
        return imagekey;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSold_status() {
        return sold_status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagekey(String imagekey) {
        this.imagekey = imagekey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSold_status(String sold_status) {
        this.sold_status = sold_status;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }
}
