/*
 * Holds a winter tip's title (advice) and text. The no-argument constructor leaves both null, the
 * other sets them, and nothing changes them later.
 */
package com.dravevel.carfix.Models;

/**
 * One winter tip: its title and its text.
 */
public class WinterAdiveMolde {
    private String advice;
    private String description;

    public WinterAdiveMolde() {
    }

    public WinterAdiveMolde(String advice, String description) {
        this.advice = advice;
        this.description = description;
    }

    public String getAdvice() {
        return advice;
    }

    public String getDescription() {
        return description;
    }
}
