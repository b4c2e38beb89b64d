/*
 * Mutable Serializable bundle of seven strings that describe one shared item; every field has a
 * getter and a setter, nothing is validated, and any field may be null.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 分享内容; type is "meal", "advert" or "activity".
 */
public class Share implements Serializable {

    private static final long serialVersionUID = 345962056448654863L;

    /**
     * A free-form String, so a value outside the listed kinds is accepted here and must be handled
     * by whoever reads it.
     */
    private String type;
    private String id;
    private String title;
    private String brief;
    /**
     * titleUrl, imageUrl and url are separate fields; setting one never fills the others.
     */
    private String titleUrl;
    private String imageUrl;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
