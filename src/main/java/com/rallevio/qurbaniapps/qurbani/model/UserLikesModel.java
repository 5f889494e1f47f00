/*
 * Holds one user's id, nickname and image string, all set together by the single constructor and
 * replaceable through setters; unlike SadqaVideo and Services, it is not Serializable.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class UserLikesModel {
    private String user_id,nickname,userImage;

    public UserLikesModel(String user_id, String nickname, String userImage) {
        this.user_id = user_id;
        this.nickname = nickname;
        this.userImage = userImage;
    }



    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
