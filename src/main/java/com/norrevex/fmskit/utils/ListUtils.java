/*
 * Turns a List of Integers into an int array by unboxing each element through its iterator; a null
 * element throws NullPointerException.
 */
package com.norrevex.fmskit.utils;

import java.util.Iterator;
import java.util.List;

public class ListUtils {

    private ListUtils() {

    }

    public static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];

        Iterator<Integer> iterator = integers.iterator();

        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next().intValue();
        }

        return ret;
    }
}
