/*
 * Describes one animal-feed product: id, name, price, sold status, stock quantity with its weight
 * unit, an image key and timestamps, all held as Strings. It is built only through its
 * nine-argument constructor and exposes a getter and a setter per field, with no logic between
 * them.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class AnimalFeed {
    /**
     * Price and quantity are text, not numbers, so callers must parse them before comparing or
     * multiplying.
     */
    private String id, name, price, sold_status,quantity,weight_unit,imagekey,created_at,updated_at;

    /**
     * There is no no-arg constructor, so every instance starts from these nine values in this
     * order; since all are Strings, a misordered call still compiles.
     */
    public AnimalFeed(String id, String name, String price, String sold_status, String quantity, String weight_unit, String imagekey, String created_at, String updated_at) {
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
