package com.norrevex.genesisapp.helpers;

/**
 * String checks that need no Android framework.
 */
public class TextUtils {

    public static boolean isNullOrEmpty(String text) {
        // Text made only of whitespace counts as non-empty.
        return text == null || text.isEmpty();
    }
}
