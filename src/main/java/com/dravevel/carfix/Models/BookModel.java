package com.dravevel.carfix.Models;

/**
 * One book: its name and the link it downloads from.
 */
public class BookModel {
    private String name;
    private String link;

    public BookModel() {
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
