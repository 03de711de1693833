/*
 * Draws a year label pinned over the left edge of the horizontal month list. The label is a view
 * holder made from the picker's adapter and is never added to the list. On each draw pass the
 * holder is rebound to the first month of the year at the left edge and sized by hand. It is then
 * drawn at the origin, or slid left while the next year's January pushes into it.
 */
package com.norrevex.genesisapp.calendar.view

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.fmskit.utils.children
import com.norrevex.genesisapp.utils.firstVisibleItemPosition

import kotlin.math.max

class MonthPickerStickyYearDecoration(
    private val pickerView: MonthPickerView,
    private val adapter: MonthPickerAdapter
) : RecyclerView.ItemDecoration() {

    private val stickyYearViewHolder: MonthPickerAdapter.ViewHolder

    init {
        stickyYearViewHolder = adapter.onCreateViewHolder(pickerView, 0)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val firstItemPosition = parent.firstVisibleItemPosition()
        if (firstItemPosition == RecyclerView.NO_POSITION) return

        // Bind the sticky view to the January (or first) item of the visible year
        val yearPosition = max(0, firstItemPosition - adapter.items[firstItemPosition].month)
        stickyYearViewHolder.let {
            if (it.boundPosition == null || yearPosition != it.boundPosition) {
                stickyYearViewHolder.bind(adapter.items[yearPosition], yearPosition, adapter.colors, true)
                // The holder is not a child of the list, so without this it would keep zero size
                // and draw nothing.
                fixLayoutSize(pickerView, stickyYearViewHolder.itemView)
            }
        }

        if (isItemJanuary(firstItemPosition)) {
            drawStickyYear(canvas, stickyYearViewHolder.itemView)
            return
        }

        val stickyYearViewBounds = stickyYearViewHolder.itemView.right
        val childInContact = getChildInContact(parent, stickyYearViewBounds)

        var translateX: Float? = null

        // When no child spans the label's right edge, nothing is drawn this pass.
        childInContact?.let {
            // A January touching the label shifts the label so its right edge meets that item's
            // left edge: child left 40 and width 100 give -60.
            if (isItemJanuary(pickerView.getChildAdapterPosition(childInContact))) {
                // January item, move header with it.
                translateX = (childInContact.left - stickyYearViewHolder.itemView.width).toFloat()
            }

            drawStickyYear(canvas, stickyYearViewHolder.itemView, translateX)
        }
    }

    private fun isItemJanuary(position: Int): Boolean {
        return adapter.items[position].month == 0
    }

    private fun drawStickyYear(c: Canvas, header: View, translateX: Float? = null) {
        if (translateX == null) {
            header.draw(c)
        } else {
            c.save()
            c.translate(translateX, 0f)
            header.draw(c)
            c.restore()
        }
    }

    /**
     * Returns the first child whose span holds the point, left edge inclusive and right exclusive,
     * or null.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        parent.children.forEach {
            if (it.right > contactPoint) {
                // This child is in contact with the sticky header
                if (it.left <= contactPoint) return it
            }
        }
        return null
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        // UNSPECIFIED lets the label take its content size unless its layout params ask otherwise.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )

        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

    }

    /**
     * Rebinds the current item at its current position with the adapter's latest colors, and does
     * nothing before the first bind.
     */
    internal fun onColorsChanged() {
        // The width of the sticky year view may change if the selected (bold) year changes.
        stickyYearViewHolder.boundItem?.let { boundItem ->
            stickyYearViewHolder.boundPosition?.let { boundPosition ->
                // Update the bounds of the sticky year view
                stickyYearViewHolder.bind(boundItem, boundPosition, adapter.colors, true)
            }
        }
    }

}
