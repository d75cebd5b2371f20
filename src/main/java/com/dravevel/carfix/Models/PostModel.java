/*
 * Holds a post's text, its author's name and picture, and its date, all as strings; no constructor
 * or setter in the class assigns them.
 */
package com.dravevel.carfix.Models;

/**
 * One post of "Users Post".
 */
public class PostModel {
    private String message;
    private String userProfilePicture;
    private String userName;
    private String date;

    public PostModel() {
    }

    public String getMessage() {
        return message;
    }

    public String getUserProfilePicture() {
        return userProfilePicture;
    }

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }
}
