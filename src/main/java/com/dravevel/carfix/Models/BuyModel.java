/*
 * The no-argument constructor leaves both fields null, the other sets them, and the getters only
 * read them.
 */
package com.dravevel.carfix.Models;

/**
 * One tip: its title and its text.
 */
public class BuyModel {
    private String name;
    private String description;

    public BuyModel() {
    }

    public BuyModel(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
