/*
 * Loads a picture from a content Uri and turns it upright according to its EXIF orientation tag.
 * The public rotate decodes the bitmap, then a second stream is opened on the same Uri only to
 * read the EXIF data. The tag is mapped to 90, 180 or 270 degrees, and that many degrees are
 * applied with a Matrix. Any failure is logged and never thrown. A failed decode returns null; a
 * failed EXIF read returns the unrotated bitmap.
 */
package com.norrevex.genesisapp.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import androidx.exifinterface.media.ExifInterface

object ImageRotationUtil {

    fun rotate(imageUri: Uri, context: Context): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)

            if (bitmap != null) {
                bitmap = rotateBitmapByExif(bitmap, context, imageUri)
            }

        } catch (e: Exception) {
            Log.e("ImageRotationUtil", e.message, e)
        }

        return bitmap
    }

    private fun rotateBitmapByExif(bitmap: Bitmap, context: Context, uri: Uri): Bitmap {
        var ei: ExifInterface? = null
        try {
            val `in` = context.contentResolver.openInputStream(uri)
            if (`in` != null) {
                ei = ExifInterface(`in`)
                `in`.close()
            }
        } catch (e: Exception) {
            Log.e("ImageRotationUtil", e.message, e)
        }

        if (ei != null) {
            return rotateBitmapByExif(bitmap, ei)
        }
        return bitmap
    }

    private fun rotateBitmapByExif(bitmap: Bitmap, exif: ExifInterface): Bitmap {
        // Tags missing from this when, including the mirrored orientations, map to 0 degrees.
        val degrees = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        return rotate(bitmap, degrees)
    }

    private fun rotate(source: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // The filter flag smooths the rotated pixels. For 90 or 270 degrees, width and height swap
        // in the result.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
