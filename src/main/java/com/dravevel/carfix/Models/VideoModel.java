package com.dravevel.carfix.Models;

/**
 * One video: its name (nm), its YouTube id (url) and its thumbnail (thm).
 */
public class VideoModel {
    private String nm;
    private String url;
    private String thm;

    public VideoModel() {
    }

    public VideoModel(String nm, String url, String thm) {
        this.nm = nm;
        this.url = url;
        this.thm = thm;
    }

    public String getNm() {
        return nm;
    }

    public String getUrl() {
        return url;
    }

    public String getThm() {
        return thm;
    }
}
