/*
 * Declares only a private string total_posts, with no explicit constructor or accessors.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public  class VideosModel {

    private String total_posts;

}
