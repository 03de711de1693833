/*
 * Shows organization logos and person avatars in ImageViews using Picasso and round text
 * drawables. When a URL is given, the view first gets a round drawable of the name's acronym. A
 * Picasso load then replaces it with the downloaded logo plus a blurred halo, and a failed load
 * leaves the text drawable in place. Without a URL, person icons get initials on a pastel colour
 * chosen from a numeric id, so the same id always yields the same colour.
 */
package com.norrevex.genesisapp.utils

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
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.helpers.TextUtils
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.Random

object ImageLoaderUtil {

    /**
     * Holds each pending anonymous Target until onBitmapLoaded or onBitmapFailed removes it;
     * without this entry the Target could be collected mid-load and the callback lost.
     */
    private val strongTargets = HashSet<Target>()

    fun loadImageIntoView(app: AppConfigObjectV2.App, imageView: ImageView) {
        loadImageIntoView(app.churchLogoURL, imageView, app.organizationName)
    }

    @JvmOverloads
    fun loadImageIntoView(url: String?, imageView: ImageView, name: String?, isPersonIcon: Boolean = false, iconColor: Int? = 0) {
        imageView.elevation = 20f
        // The acronym drawable is shown at once and stays as the fallback, because onBitmapFailed
        // does not touch the view.
        loadNameAsLogo(imageView, name)
        if (!TextUtils.isNullOrEmpty(url)) {
            // Uses the application context only if the view has none.
            val context = if (imageView.context != null) imageView.context else GenesisAppApplication.getInstance().applicationContext
            // The Target is an anonymous object; Picasso holds targets weakly, so it is kept in
            // strongTargets until the load completes.
            Picasso.with(context)
                .load(url)
                .resize(500, 500)
                .onlyScaleDown()
                .into(object : Target {
                    init {
                        strongTargets.add(this)
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        strongTargets.remove(this)
                        if (bitmap != null) {
                            try {
                                // An exception while adding the shadow is logged, and the view
                                // keeps the text drawable.
                                val logoBitmapProcessed = addShadowToBitmap(bitmap)
                                loadBitmapIntoImageView(logoBitmapProcessed, imageView)
                            } catch (e: Exception) {
                                Logging.logException(e)
                            }

                        }
                    }

                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                        strongTargets.remove(this)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                })
        } else {
            // With no URL and an empty name, the view is left untouched.
            if (!TextUtils.isNullOrEmpty(name)) {
                val drawable =
                    if (isPersonIcon) {
                        getPersonTextDrawable(name, imageView.context, iconColor)
                    }
                    else {
                        getLogoTextDrawable(name, imageView.context)
                    }

                // Loads a dummy path so Picasso shows the text drawable as placeholder/error
                Picasso.with(imageView.context)
                    .load("nothing")
                    .error(drawable)
                    .placeholder(drawable)
                    .into(imageView)
            }
        }
    }

    /**
     * Adds an outer blur glow around the logo's opaque pixels. extractAlpha with the blur paint
     * returns an alpha-only bitmap enlarged by the blur, and writes into offsetXY the negative
     * position of that bitmap relative to the logo.
     */
    fun addShadowToBitmap(logoBitmap: Bitmap): Bitmap {
        Logging.log("Called: addShadowToBitmap")
        val filter = BlurMaskFilter(35f, BlurMaskFilter.Blur.OUTER)
        val paint = Paint()
        paint.maskFilter = filter
        val offsetXY = intArrayOf(0, 0)
        val alpha: Bitmap = logoBitmap.extractAlpha(paint, offsetXY)

        // The alpha-only result cannot carry colour, so it is copied to a mutable ARGB_8888 bitmap
        // that a Canvas can draw on.
        val shadowedImage: Bitmap = alpha.copy(Bitmap.Config.ARGB_8888, true)

        val shadowCanvas = Canvas(shadowedImage)
        // Negating the offsets places the original logo at its matching spot inside the larger
        // halo bitmap, so the glow surrounds it evenly.
        shadowCanvas.drawBitmap(logoBitmap, -offsetXY[0] * 1f, -offsetXY[1] * 1f, null)

        return shadowedImage
    }

    private fun loadNameAsLogo(imageView: ImageView, name: String?) {
        if (!TextUtils.isNullOrEmpty(name)) {
            imageView.setImageDrawable(getLogoTextDrawable(name, imageView.context))
        }
    }

    fun loadBitmapIntoImageView(bitmap: Bitmap?, imageView: ImageView, borderWidthHalf: Int = 10) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Builds a 150x150 white circle with black Montserrat text from KitUtils.getAcronym(name, 4).
     */
    fun getLogoTextDrawable(name: String?, context: Context) : Drawable {
        return TextDrawable.builder()
            .beginConfig()
            .width(150)
            .height(150)
            .textColor(Color.BLACK)
            .fontSize(48)
            .useFont(ResourcesCompat.getFont(context, R.font.montserrat_medium))
            .endConfig()
            .buildRound(KitUtils.getAcronym(name, 4), Color.WHITE)
    }

    /**
     * Builds a 150x150 circle with white text from KitUtils.getAcronym(name, 2), filled with the
     * fixed pastel colour for iconColor.
     */
    fun getPersonTextDrawable(name: String?, context: Context, iconColor: Int?): Drawable {
        var initial =
            KitUtils.getAcronym(name, 2)
        if (initial.count() >= 2) {
            initial = "${initial.substring(0, 1)}${initial.substring(1, initial.count())}"
        }

        val color =
            generateFixedPastelColor(iconColor ?: 99)

        return TextDrawable.builder()
            .beginConfig()
            .width(150)
            .height(150)
            .textColor(Color.WHITE)
            .fontSize(64)
            .useFont(ResourcesCompat.getFont(context, R.font.montserrat_medium))
            .endConfig()
            .buildRound(initial, color)
    }

    /**
     * Averages Color.LTGRAY (204 per channel) with id-derived channel values so the result stays
     * light. For id 99, r = 49401 % 256 = 249, g = 60687 % 256 = 15 and b = 91971 % 256 = 67,
     * which gives rgb(226, 109, 135). Id 0 gives rgb(102, 102, 102).
     */
    fun generateFixedPastelColor(id: Int): Int {
        val baseRed = Color.red(Color.LTGRAY)
        val baseGreen = Color.green(Color.LTGRAY)
        val baseBlue = Color.blue(Color.LTGRAY)

        val r: Int = id * 499 % 256
        val g: Int = id * 613 % 256
        val b: Int = id * 929 % 256

        return Color.rgb(
            (baseRed + r) / 2,
            (baseGreen + g) / 2,
            (baseBlue + b) / 2
        )
    }

    fun generateRandomPastelColor(): Int {
        // Seeding with the current time means calls within the same millisecond return the same
        // colour.
        val random = Random(System.currentTimeMillis())
        val baseRed = Color.red(Color.LTGRAY)
        val baseGreen = Color.green(Color.LTGRAY)
        val baseBlue = Color.blue(Color.LTGRAY)
        val red: Int = random.nextInt(256)
        val green: Int = random.nextInt(256)
        val blue: Int = random.nextInt(256)
        return Color.rgb(
            (baseRed + red) / 2,
            (baseGreen + green) / 2,
            (baseBlue + blue) / 2
        )
    }
}
