/*
 * Bundles a list of post details with a list of notifications. Both lists start empty, so the
 * getters return non-null lists until a setter replaces one. Setters store the passed reference as
 * it is, including null.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import java.util.ArrayList;
import java.util.List;

public class NotificationCompleteModel {

    List<PostDetail> postDetails = new ArrayList<>();
    List<NotificationModel>notificationModels = new ArrayList<>();

    public List<NotificationModel> getNotificationModels() {
        return notificationModels;
    }

    public List<PostDetail> getPostDetails() {
        return postDetails;
    }

    public void setNotificationModels(List<NotificationModel> notificationModels) {
        this.notificationModels = notificationModels;
    }

    public void setPostDetails(List<PostDetail> postDetails) {
        this.postDetails = postDetails;
    }
}
