/*
 * A plain View subclass whose @JvmOverloads constructor gives Java and layout inflation the one-,
 * two- and three-argument forms.
 */
package com.norrevex.genesisapp.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ShimmerView : View {
	@JvmOverloads
	constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) : super(context, attributeSet, defaultStyle)
}
