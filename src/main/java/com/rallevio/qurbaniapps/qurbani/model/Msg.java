/*
 * Pairs a message text with a user type string; both start null and are set only through the
 * setters.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class Msg {

    private String userType;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public String getUserType() {
        return userType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
