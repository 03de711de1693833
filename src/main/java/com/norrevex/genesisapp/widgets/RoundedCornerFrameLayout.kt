/*
 * FrameLayout that paints a rounded-rectangle outline over its children, in a color set through
 * setCornerColor.
 */
package com.norrevex.genesisapp.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

import com.norrevex.genesisapp.utils.toPx

class RoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : FrameLayout(context, attributeSet, defaultStyle) {
    private val paint: Paint =  Paint()
    private val radiusPx = 4f.toPx().toFloat()
    private val strokeWidthPx: Int = 2.toPx()
    /**
     * The stroke is centered on the view's edge, so only its inner half is visible. Padding by
     * half the stroke keeps children off that half. For example, strokeWidthPx 4 gives padding 2.
     */
    private val padding: Int = (0.5 * strokeWidthPx).toInt()

    init {
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidthPx.toFloat()
        paint.style = Paint.Style.STROKE

        setPadding(padding, padding, padding, padding)
    }

    /**
     * No redraw is requested here, so a new color shows on the next draw. Until this is called,
     * Paint's default black is used.
     */
    fun setCornerColor(color: Int) {
        paint.color = color
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The border is drawn after the children so it sits on top of them.
        super.dispatchDraw(canvas)
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radiusPx, radiusPx, paint)
    }
}
