package com.norrevex.genesisapp.helpers

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.graphics.drawable.toBitmap
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.utils.ImageLoaderUtil
import java.io.File

class ImageUtils {

    companion object {

        fun getLogoImageFromManualCache(context: Context): File {
            Logging.log("Called: getLogoImageFromManualCache")
            val targetDir = KitUtils.imageDirectory(context)
            return File(targetDir, "ChurchLogo.jpg")
        }

        /**
         * Returns the cached logo with a shadow, a text logo for the given name,
         * or the default app icon if neither is available.
         */
        @JvmOverloads
        fun getElevatedCircleLogo(context: Context, orgName: String? = null) : Bitmap {
            Logging.log("Called: getElevatedCircleLogo")
            // Without external cache storage the cached logo file is not looked up, and the text
            // or icon fallback is used instead.
            if (context.externalCacheDir != null) {
                val hardCachedFile = getLogoImageFromManualCache(context)
                if (hardCachedFile.exists()) {
                    // Decodes at roughly 120x120 before shadowing, so a large cached file is never
                    // loaded at full size. The shadow adds padding, so the result is larger than
                    // the decoded logo.
                    val logo = try {
                        decodeSampledBitmapFromFile(hardCachedFile.absolutePath, 120, 120)
                    } catch (e: NullPointerException) {
                        null
                    }
                    if (logo != null) {
                        return addShadowToBitmap(logo)
                    }
                }
            }

            // A non-null name always wins over the bundled icon, even when that name is an empty
            // string.
            if (orgName != null) {
                return ImageLoaderUtil.getLogoTextDrawable(orgName, context).toBitmap()
            }

            return decodeSampledBitmapFromResource(context.resources, R.drawable.icon, 120 ,120)
        }

        /**
         * Adds a blurry shadow to a bitmap.
         */
        fun addShadowToBitmap(logoBitmap: Bitmap) : Bitmap {
            Logging.log("Called: addShadowToBitmap")
            // OUTER draws blur only outside the shape's edge, so the logo drawn over it stays
            // sharp and the 35px radius widens the result on every side.
            val mask = BlurMaskFilter(35F, BlurMaskFilter.Blur.OUTER)
            val paint = Paint()
            paint.maskFilter = mask

            // extractAlpha writes where the blurred alpha starts relative to the source, and these
            // values are negative when the blur spreads outward.
            val offset = IntArray(2)
            val shadow = logoBitmap.extractAlpha(paint, offset)
            // The bitmap from extractAlpha is alpha-only, so it is copied to ARGB_8888 to make it
            // mutable and able to hold the logo's colours.
            val mutableBitmap = shadow.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(mutableBitmap)
            // Negating the offset moves the logo back into the centre of the wider shadow bitmap.
            canvas.drawBitmap(logoBitmap, -offset[0].toFloat(), -offset[1].toFloat(), null)

            return mutableBitmap
        }

        /**
         * Used to resize logo image before returning.
         */
        fun decodeSampledBitmapFromResource(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {
            Logging.log("Called: decodeSampledBitmapFromResource")
            // First decode with inJustDecodeBounds to just get dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, no pixels are allocated and only outWidth and outHeight
            // are filled in.
            BitmapFactory.decodeResource(res, resId, options)

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            // inJustDecodeBounds must be reset here, or this call would also return no bitmap.
            return BitmapFactory.decodeResource(res, resId, options)
        }

        /**
         * Used to resize logo image before returning.
         */
        fun decodeSampledBitmapFromFile(filePath: String, reqWidth: Int, reqHeight: Int) : Bitmap {
            Logging.log("Called: decodeSampledBitmapFromFile")
            // First decode with inJustDecodeBounds to just get dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // This first pass only reads the bounds. If the file cannot be read, outWidth and
            // outHeight stay at -1, the sample size stays 1, and the second decode has nothing to
            // return.
            BitmapFactory.decodeFile(filePath, options)

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false

            return BitmapFactory.decodeFile(filePath, options)
        }

        /**
         * Calculates the sample size used to resize the logo image.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            // Raw height and width of image
            val (height: Int, width: Int) = options.outHeight to options.outWidth
            var inSampleSize = 1

            // Images already within the requested size keep a sample size of 1, because decoding
            // never upscales.
            if (height > reqHeight || width > reqWidth) {

                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }
    }
}
