/*
 * Holds the data for a single post as a mutable bean. One constructor fills every field at once,
 * and a second sets only the image key and description. Getters and setters then read and replace
 * each field one at a time. No method validates, converts or derives a value, so every getter
 * returns exactly what the last constructor or setter stored. The getImage/setImage and
 * getImagekey/setImagekey pairs both work on the one imagekey field.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class PostDetail2 {
    private int id;
    private String imagekey, description, category, user_id, post_type;
    private int likes;
    private boolean checklike;
    private String phonenNo;
    private int comments;
    private String nickname,contactNo;
    /**
     * Weight and price are kept as strings, so any parsing, arithmetic or formatting is left to
     * the caller.
     */
    private String weight, price, city, sale, thumbnail;
    private int noOfImages;
    private String createdAt, userImage, userToken;
    private int range;
    private boolean doubleRange;
    private int pageCounter;
    private boolean isFeatured;
    private boolean isQurbanis;

    /**
     * Arguments are assigned by position, and many neighbouring parameters are plain Strings.
     * Swapping two of them at a call site still compiles but stores the values in the wrong
     * fields, so call sites must follow this exact order.
     */
    public PostDetail2(int id, String imagekey, String description, String category, String user_id, String post_type, int likes,
                       boolean checklike, String phonenNo, int comments, String nickname,String contactNo, String weight, String price, String city, String sale,
                       String thumbnail, int price_type, int noOfImages, String createdAt, String userImage, String userToken,
                       int range, boolean doubleRange, int pageCounter, boolean isFeatured, boolean isQurbanis) {
        this.id = id;
        this.imagekey = imagekey;
        this.description = description;
        this.category = category;
        this.user_id = user_id;
        this.post_type = post_type;
        this.likes = likes;
        this.checklike = checklike;
        this.phonenNo = phonenNo;
        this.comments = comments;
        this.nickname = nickname;
        this.contactNo = contactNo;
        this.weight = weight;
        this.price = price;
        this.city = city;
        this.sale = sale;
        this.thumbnail = thumbnail;
        this.noOfImages = noOfImages;
        this.createdAt = createdAt;
        this.userImage = userImage;
        this.userToken = userToken;
        this.range = range;
        this.doubleRange = doubleRange;
        this.pageCounter = pageCounter;
        this.isFeatured = isFeatured;
        this.isQurbanis = isQurbanis;
    }

    /**
     * Every other field keeps its Java default: ints are 0, booleans false and strings null. For
     * example, after new PostDetail2(key, desc), getLikes() returns 0, isFeatured() returns false
     * and getCity() returns null.
     */
    public PostDetail2(String imagekey, String description) {
        this.imagekey = imagekey;
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public int getComments() {
        return comments;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same field as getImagekey, so the two getters always agree.
     */
    public String getImage() {
        return imagekey;
    }

    public String getImagekey() {
        return imagekey;
    }

    public int getLikes() {
        return likes;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNoOfImages() {
        return noOfImages;
    }

    public int getPageCounter() {
        return pageCounter;
    }

    public String getPhonenNo() {
        return phonenNo;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the stored int unchanged, and isDoubleRange is a separate flag that does not alter
     * it.
     */
    public int getRange() {
        return range;
    }

    public String getSale() {
        return sale;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Reports only the stored flag, and nothing in this class ties it to the likes count.
     */
    public boolean isChecklike() {
        return checklike;
    }

    public boolean isDoubleRange() {
        return doubleRange;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public boolean isQurbanis() {
        return isQurbanis;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Changes only the flag and leaves likes untouched, so a caller that wants the count to follow
     * must also call setLikes.
     */
    public void setChecklike(boolean checklike) {
        this.checklike = checklike;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoubleRange(boolean doubleRange) {
        this.doubleRange = doubleRange;
    }

    /**
     * Writes the isFeatured field that isFeatured() returns, even though the parameter name drops
     * the is prefix.
     */
    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the same field as setImagekey, so whichever of the two is called last decides what
     * both getters return.
     */
    public void setImage(String imagekey) {
        this.imagekey = imagekey;
    }

    public void setImagekey(String imagekey) {
        this.imagekey = imagekey;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoOfImages(int noOfImages) {
        this.noOfImages = noOfImages;
    }

    /**
     * Stores the value as given with no bounds check, so zero or a negative number is kept.
     */
    public void setPageCounter(int pageCounter) {
        this.pageCounter = pageCounter;
    }

    public void setPhonenNo(String phonenNo) {
        this.phonenNo = phonenNo;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Writes the isQurbanis field that isQurbanis() returns.
     */
    public void setQurbanis(boolean qurbanis) {
        isQurbanis = qurbanis;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Stores the string verbatim with no check, so an empty or non-numeric weight is kept as it
     * is.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
