package mb.android.kits.analytics.sharedprefs

/**
 * A value persisted in shared preferences; implemented by the companion object of each stored
 * analytics class.
 */
interface SharedPreferenceBackedClass<T> {
    fun save(toSave: T)

    /**
     * Must give a value even when nothing is stored; ChurchAnalytics, for one, gives an empty
     * orgId.
     */
    fun load(): T

    fun delete()
}
