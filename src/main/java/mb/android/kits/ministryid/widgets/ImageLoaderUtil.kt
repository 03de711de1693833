/*
 * Shows a logo in an ImageView: a round acronym drawable built from the name is set at once, then,
 * when a URL is given, a Picasso download replaces it with that bitmap wrapped in a blurred outer
 * shadow. Targets of running downloads stay in pendingTargets until their load succeeds or fails.
 * getAcronym feeds getLogoTextDrawable, which supplies both the immediate logo and the no-URL
 * path.
 */
package mb.android.kits.ministryid.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.amulyakhare.textdrawable.TextDrawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import mb.android.kits.ministryid.R

object ImageLoaderUtil {

    private val pendingTargets = HashSet<Target>()

    fun loadImageIntoView(url: String?, imageView: ImageView, name : String?) {
        imageView.elevation = 20F
        loadNameAsLogo(imageView, name)

        if (!url.isNullOrEmpty()) {
            // Picasso holds targets only weakly, so this one is kept in pendingTargets until the
            // load completes or fails.
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    pendingTargets.remove(this)
                    if (bitmap != null) {
                        // Any exception from shadowing or display is swallowed, which leaves the
                        // acronym drawable in place.
                        try {
                            val logoWithShadow = addShadowToBitmap((bitmap))
                            loadBitmapIntoImageView(logoWithShadow, imageView)
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onBitmapFailed( errorDrawable: Drawable?) {
                    // On failure the acronym drawable set earlier stays visible.
                    pendingTargets.remove(this)

                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }
            }
            pendingTargets.add(target)
            Picasso.with(imageView.context).load(url).into(target)
        } else {
            if (!name.isNullOrEmpty()){
            val logoImage = getLogoTextDrawable(name, imageView.context)

            // Placeholder and error are both the acronym drawable, so the view shows the acronym
            // whichever of the two Picasso uses for this load.
            Picasso.with(imageView.context).load("nothing")
                .error(logoImage)
                .placeholder(logoImage)
                .into(imageView)

            }
        }
    }

    fun addShadowToBitmap(logoBitmap : Bitmap): Bitmap {
        val blurSize = 35f
        val blurFilter = BlurMaskFilter(blurSize, BlurMaskFilter.Blur.OUTER)
        val shadowPaint = Paint()
        shadowPaint.setMaskFilter(blurFilter)

        val offsetXY = IntArray(2)

        // create the alpha bitmap
        val shadowImage = logoBitmap.extractAlpha(shadowPaint, offsetXY)

        // A Canvas needs a mutable bitmap, so the shadow is copied into a mutable ARGB_8888 one.
        val mutableBitmap = shadowImage.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(mutableBitmap)
        // Negating the offset puts the logo back over its own shadow; if offsetXY were (-35, -35),
        // the logo is drawn at (35, 35), leaving the blur as a border around it.
        canvas.drawBitmap(logoBitmap, -offsetXY[0].toFloat(), -offsetXY[1].toFloat(), null)
        return mutableBitmap
    }

    private fun loadNameAsLogo(imageView: ImageView, name : String?) {
        if (!name.isNullOrEmpty()) {
            imageView.setImageDrawable(getLogoTextDrawable(name,imageView.context))
        }
    }

    fun loadBitmapIntoImageView(bitmap: Bitmap?, imageView: ImageView, borderWidthHalf: Int = 10) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        }
    }

    fun getLogoTextDrawable(name: String?, context: Context) : Drawable {
        val fontId = ResourcesCompat.getFont(context, R.font.montserrat_medium)

        // Produces a 150 by 150 px white circle with black text of at most four acronym letters.
        val textDrawable = TextDrawable.builder()
            .beginConfig()
            .width(150)  // width in px
            .height(150) // height in px
            .textColor(Color.BLACK)
            .fontSize(48)
            .useFont(fontId)
            .endConfig()
            .buildRound(getAcronym(name, 4), Color.WHITE)

        return textDrawable
    }

    // Keeps the first letter of every word, upper-cased, cut to acronymLength
    fun getAcronym(source: String?, acronymLength: Int): String {
        var acronym = ""
        if (source != null) {
            // \B. removes every character not at a word start and \P{L} removes every non-letter,
            // so "new life church" becomes "NLC" and "Team 42" becomes "T".
            val pattern = "\\B.|\\P{L}".toRegex()
            acronym = source.replace(pattern, "").uppercase()
            // Truncation keeps the leading letters, so at length 4 "GCCOTV" becomes "GCCO".
            if (acronym.length > acronymLength) {
                acronym = acronym.substring(0, acronymLength)
            }
        }
        return acronym
    }
}
