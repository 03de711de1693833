package mb.android.kits.sccrm.directory.net.request

/**
 * A person's uid wrapped as the object the family calls send ({"uid": 12}).
 */
data class UID(val uid: Int)
