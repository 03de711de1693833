/*
 * Builds a preview form from JSON with its id and name, an optional event date parsed through
 * KitUtils, and an image URL kept only when it has text. eventDateString gives that date in short
 * form for display.
 */
package com.norrevex.fmskit.models

import com.norrevex.fmskit.utils.Constants
import com.norrevex.fmskit.utils.KitUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/*
 Model for PreviewForm
 */

data class PreviewForm(
        val id: String,
        val name: String,
        val eventDate: Date?,
        val imageUrl: String?
) {
        /**
         * Uses the default locale, so a date on March 5 becomes "Mar 5". A null date gives an
         * empty string.
         */
        val eventDateString: String = if (eventDate != null) SimpleDateFormat("MMM d").format(eventDate) else ""
        companion object {
                const val KEY_ID = "id"
                const val KEY_NAME = "name"
                const val KEY_EVENT_DATE = "eventDate"
                const val KEY_IMAGE_URL = "imageUrl"

                @JvmStatic
                fun fromJson(json: JSONObject): PreviewForm? {
                        // Any failure, such as a missing id or name or a date that fails to parse,
                        // returns null instead of throwing.
                        try {
                                val id = json.getString(KEY_ID)
                                val name = json.getString(KEY_NAME)
                                // A missing or JSON-null event date leaves eventDate null.
                                val eventDateObj = if (!json.isNull(KEY_EVENT_DATE)) {
                                        val calendar = Calendar.getInstance(Locale.US)
                                        val str =
                                            json.optString(Constants.eventDateParam)
                                        val time = KitUtils.convertStringToDate(str, KitUtils.DateFormatType.DATE_TIME_EVENT)
                                        calendar.time = time
                                        calendar.time
                                } else null
                                // A missing, empty or whitespace-only URL becomes null.
                                val imageUrlStr = json.optString(KEY_IMAGE_URL, "")
                                return PreviewForm(id, name, eventDateObj,
                                    if(KitUtils.isNullOrEmptyOrWhitespace(imageUrlStr)) null else imageUrlStr)
                        } catch (e: Exception) {
                                return null
                        }
                }
        }

}
