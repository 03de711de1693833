/*
 * Adapts ArrayAdapter so that each row and each drop-down row is a TextView in one fixed text
 * colour, where -1 means black; closed rows also get an 8-pixel left padding.
 */
package mb.android.kits.ministryid.widgets

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

open class NoPaddingArrayAdapter<T> : ArrayAdapter<T> {
    val textColor : Int
    constructor(context: Context, layout: Int, items: List<T>, textColor : Int) : super(context, layout, items) {
        this.textColor = textColor
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val mView : View =  super.getView(position, convertView, parent)
        // Padding is in raw pixels and only the left side changes; the other sides keep the
        // layout's values.
        mView.setPadding(8, mView.paddingTop, mView.paddingRight, mView.paddingBottom)
        // The cast requires the layout's root view to be a TextView, otherwise this throws
        // ClassCastException.
        if (textColor != -1) {
            (mView as TextView).setTextColor(textColor)
        }else{
            (mView as TextView).setTextColor(Color.BLACK)
        }

        return mView
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view : View = super.getDropDownView(position, convertView, parent)

        if (textColor != -1) {
            (view as TextView).setTextColor(textColor)
        }else{
            (view as TextView).setTextColor(Color.BLACK)
            // Only the default-colour case forces a white background; with a custom colour the
            // layout's own background is kept.
            view.setBackgroundColor(Color.WHITE)
        }
        return view
    }
}
