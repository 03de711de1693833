/*
 * Describes an organization reply as nested immutable data classes: the top level carries a
 * success flag and status code around one Data block, which groups registration, directory,
 * white-label and church settings. Every property has a default, so OrganizationResponse() alone
 * builds a full instance of false, zeros, empty strings and an empty list.
 */
package mb.android.kits.sccrm.signin.net.response

data class OrganizationResponse(
    val success: Boolean = false,
    val data: Data = Data(),
    val statusCode: Int = 0
) {
    data class Data(
        val selfRegistration: SelfRegistration = SelfRegistration(),
        val timeZone: String = "",
        val directory: Directory = Directory(),
        val whitelabel: WhiteLabel = WhiteLabel(),
        val church: Church = Church()
    ) {
        data class SelfRegistration(
            val enabled: Boolean = false,
            val gid: Int = 0
        )

        /**
         * allowedFields defaults to an empty list, not null.
         */
        data class Directory(
            val enabled: Boolean = false,
            val allowedFields: List<String> = listOf(),
            val gid: Int = 0
        )

        data class WhiteLabel(
            val id: Int = 0,
            val name: String = "",
            val domain: String = "",
            val privacyPolicyUrl: String = ""
        )

        /**
         * This timeZone is separate from Data.timeZone; the two can hold different values.
         */
        data class Church(
            val id: Int = 0,
            val name: String = "",
            val logo: String = "",
            val address: String = "",
            val timeZone: String = "",
            val dateFormat: String = "",
            val phoneFrormat: String = "",
            val currencyLocale: String = ""
        )
    }
}
