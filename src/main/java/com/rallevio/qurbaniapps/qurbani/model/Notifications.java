/*
 * Holds counts of unviewed and viewed notifications as two ints, set through the two-argument
 * constructor or the setters.
 */
package com.rallevio.qurbaniapps.qurbani.model;

public class Notifications {
    private int unviewed;
    private int viewed;

    public Notifications() {
    }

    /**
     * The first parameter, spelled uviewed, fills unviewed; the second fills viewed.
     */
    public Notifications(int uviewed, int viewed) {
        this.unviewed = uviewed;
        this.viewed = viewed;
    }

    public int getUnviewed() {
        return unviewed;
    }

    public int getViewed() {
        return viewed;
    }

    public void setUnviewed(int unviewed) {
        this.unviewed = unviewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }
}
