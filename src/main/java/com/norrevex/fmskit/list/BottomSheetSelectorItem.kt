/*
 * Holds one row of the selector: its label, selection flag, carried value, and optional typeface
 * and enabled state.
 */
package com.norrevex.fmskit.list

import android.graphics.Typeface

class BottomSheetSelectorItem<T> @JvmOverloads constructor(
    val name: String,
    var selected: Boolean,
    val value: T,
    val typeface: Typeface? = null,
    val enabled: Boolean = true
)
