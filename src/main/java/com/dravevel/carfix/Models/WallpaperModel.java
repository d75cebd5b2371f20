/*
 * Holds one image address, which nothing in the class assigns.
 */
package com.dravevel.carfix.Models;

/**
 * One image of Update/Wallpaper.
 */
public class WallpaperModel {
    private String im;

    public WallpaperModel() {
    }

    public String getIm() {
        return im;
    }
}
