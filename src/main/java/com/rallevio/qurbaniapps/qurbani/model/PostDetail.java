/*
 * Carries one post for display: its id, media keys, like, view and comment counters, seller
 * details, category flags and image position. It extends BaseObservable for data binding, but none
 * of its setters raise change notifications, so a bound view shows a changed value only when
 * something else refreshes the binding. There are four constructors: two long ones that fill most
 * fields, a two-field one for an image and a title, and an empty one that prepares the image
 * state. The static helpers setColor and setVisibility style a view from a boolean, and the nested
 * Converters turns lists to and from JSON with Gson. The fields userLikesModels and imageViews are
 * transient, so both Java serialization and Gson's default rules skip them, and after
 * deserialization they are null.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallevio.qurbaniapps.qurbani.R;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class PostDetail extends BaseObservable implements Serializable {

    /**
     * The id is an int here, unlike the String id in Orders.
     */
    private int id;
    private String imagekey;
    private String description;
    private String category;
    private String user_id;
    private String post_type;
    private int likes;
    /**
     * Because this field is transient, a serialized post does not carry its like list; after
     * deserialization it reads as null until setUserLikesModels is called.
     */
    private transient ArrayList<UserLikesModel> userLikesModels;
    private int views;
    private boolean checklike;
    /**
     * phonenNo and contactNo are separate fields that are both filled by the constructors; nothing
     * copies one into the other.
     */
    private String phonenNo;
    private int comments;
    private String nickname;
    private String contactNo;
    private String weightUnit;
    private String breedname;
    private String weight;
    private String price;
    private String city;
    private String sale;
    private String thumbnail;

    private String userImage;
    private String userToken;
    private String createdAt;
    private String farm_name;
    private String soldStatus;
    private int range;
    private boolean doubleRange;

    private boolean isFeatured;
    private boolean isQurbanis;
    private boolean isSadqa;
    private boolean isFarm;
    /**
     * No constructor sets videoURL, so it is null until setVideoURL is called.
     */
    private String videoURL;

    private int noOfImages;
    private int imagePosition;
    /**
     * Only the no-argument constructor creates this list. Posts built any other way, or read back
     * after serialization, hold null here.
     */
    private transient ArrayList<ImageView> imageViews;

    /**
     * The argument order is fixed and many neighbouring parameters share a type, for example
     * weight, price, city and sale are all Strings, so a swapped pair still compiles. This form
     * takes no isFarm or farm_name argument, leaving isFarm false and farm_name null, and it
     * leaves imageViews null.
     */
    public PostDetail(int id, String imagekey, String description, String category, String user_id, String post_type, int likes, int views, boolean checklike, String phonenNo, int comments, String nickname, String contactNo, String weightUnit, String weight, String price, String city, String sale, String thumbnail, int imagePosition, int noOfImages, String createdAt, String userImage, String userToken, int range, boolean doubleRange, int pageCounter, boolean isFeatured, boolean isQurbanis, boolean isSadqa, String soldStatus, String breedname) {
        this.id = id;
        this.imagekey = imagekey;
        this.description = description;
        this.category = category;
        this.user_id = user_id;
        this.post_type = post_type;
        this.likes = likes;
        this.views = views;
        this.checklike = checklike;
        this.phonenNo = phonenNo;
        this.comments = comments;
        this.nickname = nickname;
        this.contactNo = contactNo;
        this.weightUnit = weightUnit;
        this.weight = weight;
        this.price = price;
        this.city = city;
        this.sale = sale;
        this.thumbnail = thumbnail;
        this.imagePosition = imagePosition;
        this.noOfImages = noOfImages;
        this.createdAt = createdAt;
        this.userImage = userImage;
        this.userToken = userToken;
        this.range = range;
        this.doubleRange = doubleRange;
        // pageCounter is declared below these constructors; field order does not matter for
        // assignment inside a constructor.
        this.pageCounter = pageCounter;
        this.isFeatured = isFeatured;
        this.isQurbanis = isQurbanis;
        this.isSadqa = isSadqa;
        this.soldStatus = soldStatus;
        this.breedname = breedname;
        this.userLikesModels = userLikesModels;
    }

    /**
     * This is the fullest constructor: it adds isFarm, farm_name and the like list to the previous
     * form. The list is stored by reference, so later changes the caller makes to it show up in
     * this post.
     */
    public PostDetail(int id, String imagekey, String description, String category, String user_id, String post_type, int likes, int views, boolean checklike, String phonenNo, int comments, String nickname, String contactNo, String weightUnit, String weight, String price, String city, String sale, String thumbnail, int imagePosition, int noOfImages, String createdAt, String userImage, String userToken, int range, boolean doubleRange, int pageCounter, boolean isFeatured, boolean isQurbanis, boolean isSadqa, boolean isFarm, String farm_name, String soldStatus, String breedname, ArrayList<UserLikesModel> userLikesModels) {
        this.id = id;
        this.imagekey = imagekey;
        this.description = description;
        this.category = category;
        this.user_id = user_id;
        this.post_type = post_type;
        this.likes = likes;
        this.views = views;
        this.checklike = checklike;
        this.phonenNo = phonenNo;
        this.comments = comments;
        this.nickname = nickname;
        this.contactNo = contactNo;
        this.weightUnit = weightUnit;
        this.weight = weight;
        this.price = price;
        this.city = city;
        this.sale = sale;
        this.thumbnail = thumbnail;
        this.imagePosition = imagePosition;
        this.noOfImages = noOfImages;
        this.createdAt = createdAt;
        this.userImage = userImage;
        this.userToken = userToken;
        this.range = range;
        this.doubleRange = doubleRange;
        this.pageCounter = pageCounter;
        this.isFeatured = isFeatured;
        this.isQurbanis = isQurbanis;
        this.isSadqa = isSadqa;
        this.isFarm = isFarm;
        this.farm_name = farm_name;
        this.soldStatus = soldStatus;
        this.breedname = breedname;
        this.userLikesModels = userLikesModels;
    }

    /**
     * commentscount and likescount are text counterparts of the int comments and likes fields; no
     * code here keeps each pair in step.
     */
    String commentscount;
    String likescount;
    /**
     * The file is set only through setFile; no constructor fills it.
     */
    private File file;
    private int pageCounter;
    String sub_category;

    /**
     * Only the image key and the description are set; every other field keeps its default,
     * including a null imageViews.
     */
    public PostDetail(String imageUrl, String title) {
        super();
        this.imagekey = imageUrl;
        this.description = title;
    }

    /**
     * Only the image state is prepared here: position 0 and an empty view list, so getImageViews
     * is non-null until it is replaced.
     */
    public PostDetail() {
        imagePosition = 0;
        imageViews = new ArrayList<>();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getCommentscount() {
        return commentscount;
    }

    public void setCommentscount(String commentscount) {
        this.commentscount = commentscount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getLikescount() {
        return likescount;
    }

    public void setLikescount(String likescount) {
        this.likescount = likescount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagekey() {
        return imagekey;
    }

    public void setImagekey(String imagekey) {
        this.imagekey = imagekey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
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

    public ArrayList<ImageView> getImageViews() {
        return imageViews;
    }

    public void setImageViews(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    public String getPhonenNo() {
        return phonenNo;
    }

    public void setPhonenNo(String phonenNo) {
        this.phonenNo = phonenNo;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * getImage and setImage read and write the same imagekey field as getImagekey and setImagekey,
     * so either pair sees the other's changes.
     */
    public String getImage() {
        return imagekey;
    }

    public void setImage(String imagekey) {
        this.imagekey = imagekey;
    }

    public boolean isChecklike() {
        return checklike;
    }

    public void setChecklike(boolean checklike) {
        this.checklike = checklike;
    }

    /**
     * The helper picks an outline or a filled like icon by the liked flag, then tints both the
     * icon and the text in one colour: white when not liked, darkYellow when liked. setBounds(0,
     * 0, 50, 50) must come first because setCompoundDrawables draws each drawable with its
     * existing bounds; without the call the icon would have empty bounds. The size of 50 is in
     * pixels, not dp, so the icon's physical size changes with screen density.
     */
    public static void setColor(TextView textView, boolean liked) {
        if (!liked) {
            Drawable img = textView.getContext().getResources().getDrawable(R.drawable.like);
            img.setTint(textView.getContext().getResources().getColor(R.color.white));
            img.setBounds(0, 0, 50, 50);
            textView.setCompoundDrawables(img, null, null, null);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.white));
        } else {
            Drawable img = textView.getContext().getResources().getDrawable(R.drawable.likeh);
            img.setTint(textView.getContext().getResources().getColor(R.color.darkYellow));
            img.setBounds(0, 0, 50, 50);
            textView.setCompoundDrawables(img, null, null, null);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.darkYellow));
        }
    }

    /**
     * The flag maps true to VISIBLE and false to GONE, so a hidden view also gives up its layout
     * space. If the first setVisibility call throws, the catch makes a second call that sets GONE.
     */
    public static void setVisibility(View view, boolean visible) {
        int vis;
        if (visible)
            vis = View.VISIBLE;
        else
            vis = View.GONE;
        try {
            view.setVisibility(vis);
        } catch (Exception e) {

            view.setVisibility(View.GONE);

        }
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getPageCounter() {
        return pageCounter;
    }

    public void setPageCounter(int pageCounter) {
        this.pageCounter = pageCounter;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public boolean isQurbanis() {
        return isQurbanis;
    }

    public void setQurbanis(boolean qurbanis) {
        isQurbanis = qurbanis;
    }

    public boolean isSadqa() {
        return isSadqa;
    }

    public void setSadqa(boolean sadqa) {
        isSadqa = sadqa;
    }

    public String getSoldStatus() {
        return soldStatus;
    }

    public void setSoldStatus(String soldStatus) {
        this.soldStatus = soldStatus;
    }

    public String getBreedname() {
        return breedname;
    }

    public void setBreedname(String breedname) {
        this.breedname = breedname;
    }

    public ArrayList<UserLikesModel> getUserLikesModels() {
        return userLikesModels;
    }

    public void setUserLikesModels(ArrayList<UserLikesModel> userLikesModels) {
        this.userLikesModels = userLikesModels;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public boolean isFarm() {
        return isFarm;
    }

    public void setFarm(boolean farm) {
        isFarm = farm;
    }


    public int getRange() {
        return range;
    }

    public boolean isDoubleRange() {
        return doubleRange;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setDoubleRange(boolean doubleRange) {
        this.doubleRange = doubleRange;
    }

    /**
     * The methods are instance methods, so a caller needs a Converters object. Each call builds a
     * new Gson with default settings.
     */
    public static class Converters {
        /**
         * The anonymous TypeToken subclass keeps the element type that erasure would otherwise
         * drop, so Gson builds an ArrayList of Strings. For example, ["a","b"] yields a list of
         * two strings, and a null input returns null.
         */
        public ArrayList<String> fromString(String value) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            return new Gson().fromJson(value, listType);
        }

        /**
         * Gson writes each UserLikesModel by reflection over its fields, so a list of two models
         * becomes a JSON array of two objects. An empty list gives [] and a null list gives the
         * text null.
         */
        public String fromArrayList(ArrayList<UserLikesModel> list) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            return json;
        }
    }
}
