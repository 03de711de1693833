/*
 * Free-text search filter; text of only whitespace counts as inactive but is kept as typed.
 */
package mb.android.kits.sccrm.groups

object FilterOptionsText: UseFilter {
    override fun filterActive(): Boolean = searchText.trim().isNotEmpty()

    override fun resetState() {
        searchText = ""
    }

    var searchText = ""
}
