package mb.android.kits.ministryid.providers

/**
 * Turns a network response into the entity the screens use.
 */
interface DataMapper<S, T> {
    /**
     * Each implementation shown only copies fields from source to target and makes no network
     * call.
     */
    fun map(source: S): T
}
