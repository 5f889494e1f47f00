/*
 * Summarizes one chat contact: a display name, the last date and time as separate Strings, and a
 * Notifications object, each reachable by a getter and a setter.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class ChatUsers {

    private String last_date, last_time, name;
    private Notifications notifications;

    public ChatUsers() {
    }


    /**
     * Leaves notifications null, so getNotifications must be null-checked for objects made this
     * way or by the no-arg constructor.
     */
    public ChatUsers(String last_date, String last_time, String name) {
        this.last_date = last_date;
        this.last_time = last_time;
        this.name = name;

    }

    /**
     * The only constructor that sets all four fields.
     */
    public ChatUsers(String last_date, String last_time, String name, Notifications notifications) {
        this.last_date = last_date;
        this.last_time = last_time;
        this.name = name;
        this.notifications = notifications;
    }

    /**
     * last_date and last_time are stored apart, and nothing here combines them into one timestamp.
     */
    public String getLast_date() {
        return last_date;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getName() {
        return name;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }
}
