/*
 * Converts between dp and px with the system display density; Int versions truncate, so 10.toPx()
 * at density 2.75 gives 27.
 */
package com.norrevex.genesisapp.utils

import android.content.res.Resources

fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.toDp(): Float = this / Resources.getSystem().displayMetrics.density

fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density
