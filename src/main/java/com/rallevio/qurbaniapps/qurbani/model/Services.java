/*
 * Describes one service entry as an int id, a title, a description, a further text, and two int
 * values for its icon and background. All six are supplied at construction and can be replaced
 * through setters. The class has no no-argument constructor, so every instance starts with all six
 * values given, and Serializable allows Java serialization of the whole object.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import java.io.Serializable;

public class Services implements Serializable {

    private int serviceId, serviceIcon,serviceBackground;
    private String serviceTitle,serviceDiscription,text;

    /**
     * Arguments come in the order id, title, description, text, icon, background, which differs
     * from the field declaration order, so callers must follow this signature rather than the
     * field list.
     */
    public Services(int serviceId, String serviceTitle, String serviceDiscription,String text,int serviceIcon, int serviceBackground) {
        this.serviceId = serviceId;
        this.serviceTitle = serviceTitle;
        this.serviceDiscription = serviceDiscription;
        this.text = text;
        this.serviceIcon = serviceIcon;
        this.serviceBackground = serviceBackground;
    }

    public int getServiceBackground() {
        return serviceBackground;
    }

    public String getServiceDiscription() {
        return serviceDiscription;
    }

    public int getServiceIcon() {
        return serviceIcon;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public String getText() {return text;    }

    public void setServiceBackground(int serviceBackground) {
        this.serviceBackground = serviceBackground;
    }

    public void setServiceDiscription(String serviceDiscription) {
        this.serviceDiscription = serviceDiscription;
    }

    public void setServiceIcon(int serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public void setText(String text) {
        this.text = text;
    }

}
