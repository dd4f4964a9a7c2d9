package com.evterio.news.model;

/**
 * A custom picture and the page it links to.
 */
public class CustomPicModel {
    private String imgUrl;
    private String imgLink;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }
}
