package com.norrevex.fmskit.utils;

/**
 * A kit object a list shows by name and description.
 */
public interface FMSKitObjectInterface {
    String getName();

    String getDescription();
}
