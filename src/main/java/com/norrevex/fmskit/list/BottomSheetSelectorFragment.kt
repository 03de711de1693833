/*
 * Shows a generic, searchable selection list in a bottom sheet whose items, title, styling and
 * search visibility come from a BottomSheetSelectorViewModel scoped to the host activity. The
 * fragment renders and forwards: typed query text goes to updateSearchText, which refilters the
 * items, and the listener handed to the adapter clears the view model and closes the sheet when an
 * item is selected. Cancelling the sheet clears the view model the same way, so both close paths
 * leave it emptied for the next use.
 */
package com.norrevex.fmskit.list

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.onSearchClicked
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norrevex.fmskit.R
import com.norrevex.fmskit.utils.nestedChildren

class BottomSheetSelectorFragment<T> : BottomSheetDialogFragment(), SearchView.OnQueryTextListener {

    companion object {
        const val TAG = "bottomSheetSelector"
    }

    /**
     * Activity-scoped, so the code that opens the sheet and this fragment share one instance and
     * its state.
     */
    private val viewModel by activityViewModels<BottomSheetSelectorViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the dialog style has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.KeyboardSensitiveBottomSheet)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fms_bottom_sheet_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand fully when opening
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Setup a RecyclerView.
        val optionsList = view.findViewById<RecyclerView>(R.id.bottomSheetSelectorList).also {
            it.layoutManager = LinearLayoutManager(it.context)
        }

        // Grab views.
        val title = view.findViewById<TextView>(R.id.bottomSheetSelectorTitle)
        val searchView = view.findViewById<SearchView>(R.id.bottomSheetSelectorSearch).apply {
            setOnClickListener {
                onSearchClicked()
            }
            setOnQueryTextListener(this@BottomSheetSelectorFragment)
        }

        // After the first layout, keep the list's current height as its minimum height.
        optionsList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this run on the first layout only; after that,
                // filtering down to fewer rows can't shrink the list below that height, so the
                // sheet keeps its size while searching.
                optionsList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                optionsList.minimumHeight = optionsList.height
            }
        })

        // Observe values from the view model.
        viewModel.run {

            // Clears the view model before dismissing, because dismiss() alone doesn't reach
            // onCancel, the other path that calls onDismiss.
            val itemSelectedListener = object : BottomSheetSelectorAdapter.ItemSelectedListener<T> {
                override fun onItemSelected(item: BottomSheetSelectorItem<T>) {
                    onDismiss()
                    dismiss()
                }
            }

            // Observe styling.
            appearanceProvider.observe(this@BottomSheetSelectorFragment) {

                view.setBackgroundColor(it.backgroundColor)
                title.setTextColor(it.primaryTextColor)

                // A new adapter is built each time the appearance changes, since the appearance is
                // passed to its constructor rather than set on an existing adapter.
                optionsList.adapter = BottomSheetSelectorAdapter(viewModel, this@BottomSheetSelectorFragment, itemSelectedListener, it)

                // Search view icons.
                searchView.nestedChildren.filterIsInstance<ImageView>().forEach { imageView ->
                    imageView.setColorFilter(it.iconColor)
                }

                // Search view edit text.
                searchView.nestedChildren.filterIsInstance<EditText>().forEach { editText ->
                    editText.setTextColor(it.primaryTextColor)
                    editText.setHintTextColor(it.secondaryTextColor)
                }

            }

            // Single value.
            viewModel.title.observe(this@BottomSheetSelectorFragment) {
                // Here title is the local TextView; the LiveData above is named through viewModel
                // because the local shadows that member inside run.
                title.text = it
            }

            searchEnabled.observe(this@BottomSheetSelectorFragment) {
                searchView.isVisible = it
            }

        }

    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is passed on as an empty search string.
        viewModel.updateSearchText(newText ?: "")
        // Returning true marks the change as handled by this listener.
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // follows each text change.
        return false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs on back press or a tap outside the sheet; a programmatic dismiss() doesn't reach
        // here.
        viewModel.onDismiss()
    }

}
