package com.norrevex.fmskit.utils;

/**
 * The source a shared form link names (the "source" parameter of {@link Constants#FORM_URL}).
 */
public enum TType {
    /**
     * getValue() gives the lowercase text that goes into the link.
     */
    ministryOne("ministryone");

    private final String value;

    TType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
