package mb.android.kits.sccrm.providers

/**
 * Turns a network response into the entity the screens use.
 */
interface DataMapper<in S, out T> {
    /**
     * The in and out variance lets a mapper stand where a narrower source or a wider target type
     * is expected.
     */
    fun map(source: S): T
}
