/*
 * Picasso Transformation that clips a bitmap to a rounded rectangle, inset by a margin, with the
 * outside left transparent. A null radius makes the corner radii half the width and height, so a
 * 200x100 bitmap becomes a 200x100 ellipse. The key includes both dp values so Picasso caches each
 * variant separately.
 */
package com.norrevex.genesisapp.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundedTransformation(radiusDp: Float? = 4f, marginDp: Float = 0f) : Transformation {
    private val paint = Paint().apply { isAntiAlias = true }
    /**
     * Dp values are converted once, at construction, using the system density.
     */
    private val radiusPx = radiusDp?.toPx()
    private val marginPx = marginDp.toPx()
    private val key = "rounded(radius=$radiusDp, margin=$marginDp)"

    override fun transform(source: Bitmap): Bitmap {
        // The paint is reused, so each call replaces its shader with one over the new source.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // A null radius draws an ellipse filling the bitmap
        canvas.drawRoundRect(
            marginPx,
            marginPx,
            source.width - marginPx,
            source.height - marginPx,
            radiusPx ?: source.width / 2f,
            radiusPx ?: source.height / 2f,
            paint
        )
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (source != output) {
            source.recycle()
        }
        return output
    }

    override fun key(): String {
        return key
    }
}
