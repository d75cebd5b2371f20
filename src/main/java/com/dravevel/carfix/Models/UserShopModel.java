/*
 * Carries one shop record: text for name, address, description, image, country and Facebook, the
 * owner's uid, and two contact numbers. Nothing in the class assigns them, so an unset text field
 * stays null.
 */
package com.dravevel.carfix.Models;

/**
 * One shop of Update/UsersShop, kept under its owner's uid (uuid).
 */
public class UserShopModel {
    private String facebook;
    private String shop_image;
    private String shop_name;
    private String uuid;
    private String country;
    private String shop_description;
    private String shop_adresse;
    /**
     * The two contact numbers are longs, so they read 0 when absent rather than null.
     */
    private long viber;
    private long whatsupp;

    public UserShopModel() {
    }

    public String getFacebook() {
        return facebook;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCountry() {
        return country;
    }

    public String getShop_description() {
        return shop_description;
    }

    public String getShop_adresse() {
        return shop_adresse;
    }

    public long getViber() {
        return viber;
    }

    public long getWhatsupp() {
        return whatsupp;
    }
}
