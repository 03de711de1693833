/*
 * RecyclerView extension giving the adapter position of child index 0, or NO_POSITION when no
 * children are attached.
 */
package com.norrevex.genesisapp.utils

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.firstVisibleItemPosition(): Int {
    val firstChild = getChildAt(0)
    return if (firstChild == null) RecyclerView.NO_POSITION else getChildAdapterPosition(firstChild)
}
