package com.norrevex.fmskit.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

/**
 * HTML processing utilities
 */

final public class HtmlUtils
{
  /*********************************************************************************************************************
   * 																																UTF
   *********************************************************************************************************************/
  public static final String ENCODING = "utf-8";

  /*********************************************************************************************************************
   * 																																MIME TYPE
   *********************************************************************************************************************/
  public static final String MIME_TYPE = "text/html";

  /*********************************************************************************************************************
   * 																																IFRAME TAG
   *********************************************************************************************************************/
  static final String IFRAME = "iframe";

  private HtmlUtils()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Sanitizes an HTML string by removing any tags and attributes that aren't on
   * the relaxed white list, with iframes removed as well.
   *
   * Such as, "<B color=red>Foo</B>" would be converted to "<b>Foo</b>" since
   * "color" is not on the white list, and the tags have been normalized to
   * lower case.
   *
   * @param input
   *          html string
   * @return String the sanitized html, or an empty string for blank input
   */
  public static String sanitizeHtmlTags(final String input) {
    // Null, empty or whitespace-only input gives "" without calling Jsoup.
    if (KitUtils.isNullOrEmptyOrWhitespace(input)) return "";

    Safelist wl = Safelist.relaxed();
    // Iframes are removed from the relaxed whitelist so embedded frames do not survive cleaning.
    wl.removeTags(IFRAME);
    return Jsoup.clean(input, wl);
  }

  /**
   * Divides the given value by the display density, giving the units
   * expected by the html renderer.
   *
   * @param dpi
   *          16.0
   * @return the value divided by the display density
   */
  public static float dpToHtmlPx(final Context context, final float dpi) {
    // Example: with density 2.0, a value of 16.0 becomes 8.0.
    float scale = context.getResources().getDisplayMetrics().density;
    return dpi / scale;
  }

  /**
   * Returns the mime type of any file by checking the local map on how they
   * map to extensions
   *
   * @param filename
   *          this is used to get the extension
   * @return a mime type if it is available. If the extension is unknown, ""
   *         is returned; if the map has no type for it, "image/*" is returned.
   */
  public static String getMimeType(final String filename) {
    String extension = getExtension(filename);
    String mimeType = "";
    if (MimeTypeMap.getSingleton().hasExtension(extension)) {
      mimeType = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(extension);
    }
    return (mimeType == null) ? "image/*" : mimeType;
  }

  /**
   * Retrieves the extension based on the last '.'
   *
   * @param filename
   *          i.e. /etc/example/file.png
   * @return just extension, in this case 'png'
   */
  private static String getExtension(final String filename) {
    String extension = "";
    int idx = filename.lastIndexOf('.');

    // An index of 0 means a leading dot, as in ".png", which is treated as no extension.
    if (idx > 0) {
      extension = filename.substring(idx + 1);
    }

    return extension;
  }

}
