package mb.android.kits.sccrm.providers

/**
 * Delivers data through a callback rather than a return value, so results may arrive later.
 */
interface DataProvider<T> {
    fun requestData(callback: (T) -> Unit)
}
