/*
 * Keeps the selector's full item list privately and publishes a possibly filtered copy through
 * items, alongside the title, appearance and search flag that the fragment observes. Filtering
 * always starts from the full list, so both narrowing and widening a query work. Selection state
 * lives on the items themselves.
 */
package com.norrevex.fmskit.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider
import com.norrevex.fmskit.utils.SingleObserverTransientLiveEvent

class BottomSheetSelectorViewModel : ViewModel() {

    private val mutableItems = MutableLiveData<List<BottomSheetSelectorItem<*>>>()
    val items: LiveData<List<BottomSheetSelectorItem<*>>> = mutableItems

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    private val mutableAppearanceProvider = MutableLiveData<OnFragmentAppearanceProvider>()
    val appearanceProvider: LiveData<OnFragmentAppearanceProvider> = mutableAppearanceProvider

    private val mutableSearchEnabled = MutableLiveData<Boolean>()
    val searchEnabled: LiveData<Boolean> = mutableSearchEnabled

    private val mutableItemSelectedEvent = SingleObserverTransientLiveEvent<BottomSheetSelectorItem<*>>()
    val itemSelectedEvent: LiveData<BottomSheetSelectorItem<*>> = mutableItemSelectedEvent

    /**
     * Full list from initialize; every filter starts from it, and selectItem clears selection
     * across it, including items hidden by the current query.
     */
    private var unfilteredItems = listOf<BottomSheetSelectorItem<*>>()

    fun initialize(items: List<BottomSheetSelectorItem<*>>, title: String, appearanceProvider: OnFragmentAppearanceProvider, searchEnabled: Boolean) {
        unfilteredItems = items
        mutableItems.value = unfilteredItems
        mutableTitle.value = title
        mutableAppearanceProvider.value = appearanceProvider
        mutableSearchEnabled.value = searchEnabled
    }

    fun updateSearchText(searchText: String) {
        // Case-insensitive substring match on the name; for example, query "AP" keeps both "Apple"
        // and "Grape".
        mutableItems.value = unfilteredItems.filter { it.name.contains(searchText, ignoreCase = true) }
    }

    fun selectItem(item: BottomSheetSelectorItem<*>) {
        // Clearing every item first leaves exactly one selected.
        unfilteredItems.forEach {
            it.selected = false
        }
        item.selected = true
        // Reassigning the same list makes LiveData notify observers again, so rows redraw their
        // selected state.
        mutableItems.value = mutableItems.value
        mutableItemSelectedEvent.value = item
    }

    fun onDismiss() {
        // Only the published list and title are cleared; unfilteredItems, appearance and the
        // search flag keep their values.
        mutableItemSelectedEvent.removeObserver()
        mutableItems.value = listOf()
        mutableTitle.value = ""
    }

}
