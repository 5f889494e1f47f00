/*
 * Holds one order as a flat set of text fields, read and written through plain getters and setters
 * that neither check nor convert anything, so values such as price, delivered and destributed stay
 * as the exact strings supplied. The class has two constructors: the no-argument one prepares only
 * the image state, a position of 0 and an empty view list, while the long one fills every text
 * field except user_type and leaves the image state at Java defaults. Because it implements
 * Serializable, Java serialization writes all of its non-transient fields, including the
 * imageViews list.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class Orders implements Serializable {


    /**
     * The id is text here, whereas PostDetail keeps its id as an int, so moving an id between the
     * two needs an explicit conversion.
     */
    private String id;
    private String ordername;
    private String creationdate;
    private String updationdate;
    /**
     * Price is kept as text with no parsing, and its currency lives in a separate field, so any
     * arithmetic or formatting has to parse this value first.
     */
    private String price;
    private String delivered;
    private String destributed;
    private String phoneno;
    private String delivery;
    private String sadqaaqiqa;
    private String address;
    private String imageKey;
    private String ordervideo;
    private String ordermsg;
    private String ordervideomsg;
    private String orderbreedname;
    private String videothumnailkey;
    private String postId;
    private String userId;
    private String orderImg;
    private String orderImgMsg;
    private String ijtmaeCatgry;
    private String city;
    private String country;
    private String cnic;
    private String currency;
    /**
     * Neither constructor assigns user_type, so it stays null until setUser_type is called.
     */
    private String user_type;

    /**
     * The image count is not tied to imageViews; nothing keeps noOfImages equal to
     * imageViews.size(), so callers must update both.
     */
    private int noOfImages;
    /**
     * The image position is not checked against noOfImages or the list size, and the setter
     * accepts any int, including negative values.
     */
    private int imagePosition;
    /**
     * The list holds live Android view objects rather than order data, alongside the plain fields
     * above.
     */
    private ArrayList<ImageView> imageViews;

    /**
     * Every text field and noOfImages keep their defaults of null and 0 here; only the image state
     * is prepared, so getImageViews returns an empty list rather than null.
     */
    public Orders(){
        imagePosition = 0;
        imageViews = new ArrayList<>();
    }

    /**
     * All 26 parameters are Strings, so two swapped arguments, for example city and country, still
     * compile and land in the wrong fields; keep the order at call sites exactly as declared. This
     * constructor leaves imageViews null, imagePosition and noOfImages 0, and user_type null.
     */
    public Orders(String id, String ordername, String creationdate, String updationdate, String price, String delivered, String destributed, String phoneno, String delivery, String sadqaaqiqa, String address, String imageKey, String ordervideo, String ordermsg, String ordervideomsg, String orderbreedname, String videothumnailkey, String postId, String userId, String orderImg, String orderImgMsg, String ijtmaeCatgry, String city, String country, String cnic, String currency) {
        this.id = id;
        this.ordername = ordername;
        this.creationdate = creationdate;
        this.updationdate = updationdate;
        this.price = price;
        this.delivered = delivered;
        this.destributed = destributed;
        this.phoneno = phoneno;
        this.delivery = delivery;
        this.sadqaaqiqa = sadqaaqiqa;
        this.address = address;
        this.imageKey = imageKey;
        this.ordervideo = ordervideo;
        this.ordermsg = ordermsg;
        this.ordervideomsg = ordervideomsg;
        this.orderbreedname = orderbreedname;
        this.videothumnailkey = videothumnailkey;
        this.postId = postId;
        this.userId = userId;
        this.orderImg = orderImg;
        this.orderImgMsg = orderImgMsg;
        this.ijtmaeCatgry = ijtmaeCatgry;
        this.city = city;
        this.country = country;
        this.cnic = cnic;
        this.currency = currency;
    }

    public String getIjtmaeCatgry() {
        return ijtmaeCatgry;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCnic() {
        return cnic;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }

    public String getOrderImgMsg() {
        return orderImgMsg;
    }

    public void setOrderImgMsg(String orderImgMsg) {
        this.orderImgMsg = orderImgMsg;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    public String getUpdationdate() {
        return updationdate;
    }

    public void setUpdationdate(String updationdate) {
        this.updationdate = updationdate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDelivered() {
        return delivered;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    public String getDestributed() {
        return destributed;
    }

    public void setDestributed(String destributed) {
        this.destributed = destributed;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getOrderbreedname() {
        return orderbreedname;
    }

    public void setOrderbreedname(String orderbreedname) {
        this.orderbreedname = orderbreedname;
    }

    public String getVideothumnailkey() {
        return videothumnailkey;
    }

    public void setVideothumnailkey(String videothumnailkey) {
        this.videothumnailkey = videothumnailkey;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getSadqaaqiqa() {
        return sadqaaqiqa;
    }

    public void setSadqaaqiqa(String sadqaaqiqa) {
        this.sadqaaqiqa = sadqaaqiqa;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getOrdervideo() {
        return ordervideo;
    }

    public void setOrdervideo(String ordervideo) {
        this.ordervideo = ordervideo;
    }

    public String getOrdermsg() {
        return ordermsg;
    }

    public void setOrdermsg(String ordermsg) {
        this.ordermsg = ordermsg;
    }

    public String getOrdervideomsg() {
        return ordervideomsg;
    }

    public void setOrdervideomsg(String ordervideomsg) {
        this.ordervideomsg = ordervideomsg;
    }

    public int getNoOfImages() {
        return noOfImages;
    }

    public void setNoOfImages(int noOfImages) {
        this.noOfImages = noOfImages;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    /**
     * The stored list itself is returned, so a caller that adds or removes views changes this
     * order's state directly.
     */
    public ArrayList<ImageView> getImageViews() {
        return imageViews;
    }

    /**
     * The given reference is kept as it is, including null, which replaces the empty list that the
     * no-argument constructor made.
     */
    public void setImageViews(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    /**
     * The setters for city, cnic, country and ijtmaeCatgry sit here, apart from their getters near
     * the top, but they work the same way: a plain assignment with no check.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIjtmaeCatgry(String ijtmaeCatgry) {
        this.ijtmaeCatgry = ijtmaeCatgry;
    }
}
