package com.dravevel.carfix.Models;

/**
 * One problem of Update/Problemes: category (ct), HTML solution (des), title (pb), image and its own key.
 */
public class ProblemesModel {
    private String ct;
    private String des;
    private String pb;
    private String im;
    private String key;

    public ProblemesModel() {
    }

    public ProblemesModel(String des, String pb, String ct, String key) {
        this.des = des;
        this.pb = pb;
        this.ct = ct;
        this.key = key;
    }

    public String getCt() {
        return ct;
    }

    public String getDes() {
        return des;
    }

    public String getPb() {
        return pb;
    }

    public String getIm() {
        return im;
    }

    public String getKey() {
        return key;
    }
}
