package com.dravevel.carfix.Models;

/**
 * One car of Update/BrandModels: image, horse power, fuel, top speed and name.
 */
public class CarData {
    private String im;
    private String hp;
    private String fl;
    private String spd;
    private String car;

    public CarData() {
    }

    public String getIm() {
        return im;
    }

    public String getHp() {
        return hp;
    }

    public String getFl() {
        return fl;
    }

    public String getSpd() {
        return spd;
    }

    public String getCar() {
        return car;
    }
}
