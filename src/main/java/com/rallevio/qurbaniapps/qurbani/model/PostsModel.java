/*
 * Declares eight package-private String fields only; same-package code reads them directly.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class PostsModel {

    String id;
    String imagekey;
    String description;
    String category;
    String post_type;
    String created_at;
    String updated_at;
    String user_id;

}
