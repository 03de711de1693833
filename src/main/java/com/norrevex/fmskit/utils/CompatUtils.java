/*
 * Turns an HTML string into styled text across Android versions: on API 24 and later it calls the
 * method that takes a mode, and before that it calls the one-argument form, where mode is not
 * used.
 */
package com.norrevex.fmskit.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class CompatUtils {

    public static Spanned fromHtml(String html) {
        return fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned fromHtml(String html, int mode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, mode);
        } else {
            return Html.fromHtml(html);
        }
    }
}
