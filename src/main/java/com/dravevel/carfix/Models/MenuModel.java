package com.dravevel.carfix.Models;

/**
 * One entry of Update/Menu: its icon (im) and its category name (mn).
 */
public class MenuModel {
    private String im;
    private String mn;

    public MenuModel() {
    }

    public String getIm() {
        return im;
    }

    public String getMn() {
        return mn;
    }
}
