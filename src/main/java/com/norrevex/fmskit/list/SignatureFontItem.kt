/*
 * Lists the bundled signature fonts as name and typeface pairs. availableFonts loads each font
 * resource through ResourcesCompat on every call and returns a new ten-entry list in the order
 * shown. typeface stays nullable because getFont's return type is nullable. As a data class, two
 * items are equal when both name and typeface match.
 */
package com.norrevex.fmskit.list

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.norrevex.fmskit.R

data class SignatureFontItem(val name: String,
                             val typeface: Typeface?) {

    companion object {

        fun availableFonts(context: Context): List<SignatureFontItem> {
            // Each getFont call here loads synchronously on the calling thread.
            return listOf(SignatureFontItem(name = "Dancing Script", typeface = ResourcesCompat.getFont(context, R.font.dancing_script)),
                          SignatureFontItem(name = "Alex Brush", typeface = ResourcesCompat.getFont(context, R.font.alex_brush)),
                          SignatureFontItem(name = "Arizonia", typeface = ResourcesCompat.getFont(context, R.font.arizonia)),
                          SignatureFontItem(name = "Cedarville Cursive", typeface = ResourcesCompat.getFont(context, R.font.cedarville_cursive)),
                          SignatureFontItem(name = "Great Vibes", typeface = ResourcesCompat.getFont(context, R.font.great_vibes)),
                          SignatureFontItem(name = "Leckerli One", typeface = ResourcesCompat.getFont(context, R.font.leckerli_one)),
                          SignatureFontItem(name = "Pacifico", typeface = ResourcesCompat.getFont(context, R.font.pacifico)),
                          SignatureFontItem(name = "Rochester", typeface = ResourcesCompat.getFont(context, R.font.rochester)),
                          SignatureFontItem(name = "Satisfy", typeface = ResourcesCompat.getFont(context, R.font.satisfy)),
                          SignatureFontItem(name = "Yesteryear", typeface = ResourcesCompat.getFont(context, R.font.yesteryear)))
        }

    }

}
