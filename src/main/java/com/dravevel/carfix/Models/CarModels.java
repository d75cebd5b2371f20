package com.dravevel.carfix.Models;

/**
 * One brand of Update/CarModels: its logo and its name (mrk).
 */
public class CarModels {
    private String logo;
    private String mrk;

    public CarModels() {
    }

    public String getLogo() {
        return logo;
    }

    public String getMrk() {
        return mrk;
    }
}
