package com.dravevel.carfix.Models;

/**
 * One entry of Update/Infos: its HTML body (ds) and its title (info).
 */
public class InfoModel {
    private String ds;
    private String info;

    public InfoModel() {
    }

    public String getDs() {
        return ds;
    }

    public String getInfo() {
        return info;
    }
}
