/*
 * Pairs a code with its description. Only the two-argument constructor sets them; otherwise both
 * stay null.
 */
package com.dravevel.carfix.Models;

/**
 * One OBD code and its description (ds).
 */
public class ObdModel {
    private String code;
    private String ds;

    public ObdModel() {
    }

    public ObdModel(String code, String ds) {
        this.code = code;
        this.ds = ds;
    }

    public String getCode() {
        return code;
    }

    public String getDs() {
        return ds;
    }
}
