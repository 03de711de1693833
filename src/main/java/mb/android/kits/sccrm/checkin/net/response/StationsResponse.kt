/*
 * Holds the parsed reply listing check-in stations and each station's settings. Every property has
 * a default, so both classes can be built with no arguments and then read as empty values.
 */
package mb.android.kits.sccrm.checkin.net.response

/**
 * With no arguments this gives an empty station list, status code 0 and success false, so an
 * unfilled response reads as a failure with no stations.
 */
data class StationsResponse(
    val `data`: List<Data> = emptyList(),
    val statusCode: Int = 0,
    val success: Boolean = false
) {
    /**
     * One station's settings. Here barcode_enabled is a String while the other switches are
     * Booleans. The lat and lon values default to 0.0, so missing coordinates look the same as a
     * real point at 0,0.
     */
    data class Data(
        val active: Boolean = false,
        val address: String = "",
        val allowPersonCreation: Boolean = false,
        val barcode_enabled: String = "",
        val child_allow_person_add: Boolean = false,
        val child_checkin_print_parent: Boolean = false,
        val child_checkin_self_distance: Double = 0.0,
        val child_checkin_self_enabled: Boolean = false,
        val child_enable_onscreen_keyboard: Boolean = false,
        val child_label_printer: String = "",
        val child_person_add_group: Int = 0,
        val child_require_checkout: Boolean = false,
        val child_use_rfid: Boolean = false,
        val guardianIncludeGroups: Boolean = false,
        val guardianIncludeNames: Boolean = false,
        val guardianNotes: String = "",
        val id: Int = 0,
        val kioskImage: String = "",
        val lat: Double = 0.0,
        val limitGroupsToMembership: Boolean = false,
        val logo: String = "",
        val lon: Double = 0.0,
        val name: String = "",
        val noGroupsMessage: String = "",
        val selfCheckinEnabled: Boolean = false
    )
}
