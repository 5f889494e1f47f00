/*
 * Result sink that ApiClient calls with either the reply body or an error text.
 */
package com.rallevio.qurbaniapps.qurbani.network;

public abstract class StringCallback {

    public abstract void onSuccess(String result);

    public abstract void onError(String result);

}
