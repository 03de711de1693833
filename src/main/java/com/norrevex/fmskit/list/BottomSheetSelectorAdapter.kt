/*
 * Shows a view model's selectable items in a RecyclerView and keeps them in sync by observing the
 * view model's LiveData while the given lifecycle owner is active. Each new list is diffed against
 * the current one, then swapped in, and the changes are dispatched so only affected rows rebind.
 * Rows show name, typeface, bold when selected and dimmed when disabled, and a tap reports to the
 * view model first and then to the listener.
 */
package com.norrevex.fmskit.list

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.norrevex.fmskit.R
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider

internal class BottomSheetSelectorAdapter<T>(
    val viewModel: BottomSheetSelectorViewModel,
    lifecycleOwner: LifecycleOwner,
    private val itemSelectedListener: ItemSelectedListener<T>,
    private val appearanceProvider: OnFragmentAppearanceProvider
) : RecyclerView.Adapter<BottomSheetSelectorAdapter.ViewHolder<T>>() {
    /**
     * The observer replaces this after each diff, and binding reads from it.
     */
    internal var items = listOf<BottomSheetSelectorItem<T>>()

    private val itemsObserver = Observer<List<BottomSheetSelectorItem<*>>> { items ->
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = this@BottomSheetSelectorAdapter.items.size

            override fun getNewListSize() = items.size

            // The same instance counts as the same row, and equals then decides whether that row
            // needs rebinding.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this@BottomSheetSelectorAdapter.items[oldItemPosition] === items[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this@BottomSheetSelectorAdapter.items[oldItemPosition] == items[newItemPosition]
        }).also {
            // The list is swapped after the diff has read the old list but before dispatch, so
            // rebinding sees the new items. The cast is unchecked, so elements are assumed to be
            // of type T.
            @Suppress("UNCHECKED_CAST")
            this@BottomSheetSelectorAdapter.items = items as List<BottomSheetSelectorItem<T>>
        }.dispatchUpdatesTo(this@BottomSheetSelectorAdapter)
    }

    init {
        // LiveData delivers its current value once the owner starts, which fills the list, and it
        // stops observing when the owner is destroyed.
        viewModel.items.observe(lifecycleOwner, itemsObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.fms_bottom_sheet_selector_item, parent, false)
            .let { it as ViewGroup }
            .let { ViewHolder(it, appearanceProvider, viewModel, itemSelectedListener) }
    }

    /**
     * Only the final row shows the trailing space; with 5 items, position 4 gets it.
     */
    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) =
        holder.bind(items[position], position == itemCount - 1)

    override fun getItemCount() = items.size

    class ViewHolder<T>(
        itemView: ViewGroup,
        appearanceProvider: OnFragmentAppearanceProvider,
        viewModel: BottomSheetSelectorViewModel,
        private val itemSelectedListener: ItemSelectedListener<T>
    ) : RecyclerView.ViewHolder(itemView) {
        private val itemTextView: TextView = itemView.findViewById(R.id.bottomSheetSelectorItem)
        private val lastItemSpace: Space = itemView.findViewById(R.id.bottomSheetSelectorLastItemSpace)

        private var boundItem: BottomSheetSelectorItem<T>? = null

        init {
            itemTextView.setTextColor(appearanceProvider.getPrimaryTextColor())

            // The listener is set once per holder and reads boundItem, which bind replaces when
            // the holder is reused. Before the first bind it is null and taps do nothing.
            itemView.setOnClickListener {
                boundItem?.let {
                    viewModel.selectItem(it)
                    itemSelectedListener.onItemSelected(it)
                }
            }
        }

        fun bind(
            item: BottomSheetSelectorItem<T>,
            isLastItem: Boolean
        ) {
            boundItem = item
            // Selected items are shown bold in the item's own typeface.
            val style = if (item.selected) Typeface.BOLD else Typeface.NORMAL
            itemTextView.setTypeface(item.typeface, style)
            itemTextView.text = item.name
            // A disabled row also gets no click callback, and it is drawn at half opacity.
            itemView.isEnabled = item.enabled
            itemView.alpha = if (item.enabled) 1f else 0.5f
            lastItemSpace.isVisible = isLastItem
        }
    }

    interface ItemSelectedListener<T> {
        fun onItemSelected(item: BottomSheetSelectorItem<T>)
    }
}
