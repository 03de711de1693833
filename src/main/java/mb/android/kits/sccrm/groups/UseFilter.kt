package mb.android.kits.sccrm.groups

/**
 * A filter of the groups-to-join list: whether it narrows the list now, and how it goes back to
 * its default.
 */
interface UseFilter {
    fun filterActive(): Boolean
    /**
     * FilterOptionDay resets to its prompt entry, after which filterActive is false.
     */
    fun resetState()
}
