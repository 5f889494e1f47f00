/*
 * Carries either a message entry (text plus user type) or a video entry (key, address, message,
 * thumbnail and a videoNow flag) in one Serializable object. The constructor used decides which
 * fields are filled; each field a constructor leaves out stays null, or false for videoNow, until
 * a setter fills it. Serializable lets instances go through Java object serialization, for example
 * inside an Android Bundle.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import java.io.Serializable;

public class SadqaVideo implements Serializable {
    /**
     * No single constructor sets both groups of fields, so code reading one group must allow for
     * null in the other.
     */
    private  String msg,userType,videoKey,videoAddress,videoMsg,videoThumbnail;
    private boolean videoNow;
    public SadqaVideo()
    {

    }

    public SadqaVideo(String msg, String userType) {
        this.msg = msg;
        this.userType = userType;

    }
    public SadqaVideo(String videoKey, String videoAddress,String videoMsg,String videoThumbnail) {
        this.videoKey = videoKey;
        this.videoAddress = videoAddress;
        this.videoMsg = videoMsg;
        this.videoThumbnail = videoThumbnail;
    }
    /**
     * Same as the four-argument form, but also sets videoNow, which otherwise keeps its default of
     * false.
     */
    public SadqaVideo(String videoKey, String videoAddress,String videoMsg,String videoThumbnail,boolean videoNow) {
        this.videoKey = videoKey;
        this.videoAddress = videoAddress;
        this.videoMsg = videoMsg;
        this.videoThumbnail = videoThumbnail;
        this.videoNow = videoNow;
    }

    public String getMsg() {
        return msg;
    }


    public String getUserType() {
        return userType;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public String getVideoMsg() {
        return videoMsg;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }



    public boolean isVideoNow() {
        return videoNow;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public void setVideoMsg(String videoMsg) {
        this.videoMsg = videoMsg;
    }

    public void setVideoNow(boolean videoNow) {
        this.videoNow = videoNow;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
