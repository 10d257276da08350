/*
 * Serializable bean for one image entry: a display part (image URL, title, id), a click target
 * with a jump type, source codes, skip and click settings, a display time and a download flag. All
 * of it is plain state with getters and setters and no logic. Unset strings are null and unset
 * numbers 0, so readers must handle missing values.
 */
package com.torrelia.framwork.bean;

import java.io.Serializable;

public class ImageTitleBean implements Serializable {
    private String imageUrl;
    private String title;
    private int imageId;
    private String clickUrl;
    private String adsource;
    private String adsourcecode;
    private String jumpType;
    private int skip;
    /**
     * skip_type and show_time_length keep underscore names; their accessors get and set them with
     * the same spelling.
     */
    private int skip_type;
    private int click;
    private int show_time_length;
    private String adcode;
    /**
     * The accessors are isDowload and setDowload, so bean tools see a property named dowload.
     */
    private boolean isDowload;

    @Override
    public String toString() {
        // Leaves out jumpType and skip_type, so two beans that differ only in those fields print
        // the same.
        return "ImageTitleBean{" +
                "imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", imageId=" + imageId +
                ", clickUrl='" + clickUrl + '\'' +
                ", adsource='" + adsource + '\'' +
                ", adsourcecode='" + adsourcecode + '\'' +
                ", skip=" + skip +
                ", click=" + click +
                ", show_time_length=" + show_time_length +
                ", adcode='" + adcode + '\'' +
                ", isDowload=" + isDowload +
                '}';
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAdsource() {
        return adsource;
    }

    public String getAdsourcecode() {
        return adsourcecode;
    }

    public int getClick() {
        return click;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public int getShow_time_length() {
        return show_time_length;
    }

    public int getSkip() {
        return skip;
    }

    public int getSkip_type() {
        return skip_type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDowload() {
        return isDowload;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public void setAdsourcecode(String adsourcecode) {
        this.adsourcecode = adsourcecode;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * The parameter drops the is prefix but writes the isDowload field.
     */
    public void setDowload(boolean dowload) {
        isDowload = dowload;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setShow_time_length(int show_time_length) {
        this.show_time_length = show_time_length;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
