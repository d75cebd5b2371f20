package com.dravevel.carfix.Models;

/**
 * One dashboard light: its description (dc) and its image (im).
 */
public class DashBoardLightModel {
    private String dc;
    private String im;

    public DashBoardLightModel() {
    }

    public String getDc() {
        return dc;
    }

    public String getIm() {
        return im;
    }
}
