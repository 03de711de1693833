package com.norrevex.genesisapp.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

// In this LinearLayout, we detect when its height is shrinking
// and, in effect, replace that value with its old height.

class NonShrinkingLinearLayout : LinearLayout {
	/**
	 * JvmOverloads generates the (Context, AttributeSet) constructor, which layout inflation
	 * calls.
	 */
	@JvmOverloads
	constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) : super(context, attributeSet, defaultStyle)
	
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		// When the height would shrink, the old height is passed to the superclass callback in its
		// place; the width always passes through unchanged.
		if (h < oldh) {
			super.onSizeChanged(w, oldh, oldw, oldh)			// Keep the old height instead of the smaller one
		}
		else {
			// Resize normally
			super.onSizeChanged(w, h, oldw, oldh)
		}
	}
}
