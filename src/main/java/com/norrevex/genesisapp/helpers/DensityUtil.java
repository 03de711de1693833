package com.norrevex.genesisapp.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels with the display density of the given context.
 */
public class DensityUtil {

    public static int dpToPixels(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to nearest: 10dp at density 1.5 gives 15px, and 3dp gives 4.5, rounded to 5.
        return Math.round(dp * metrics.density);
    }

    public static int pixelsToDp(Context context, float pixels) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(pixels / metrics.density);
    }
}
