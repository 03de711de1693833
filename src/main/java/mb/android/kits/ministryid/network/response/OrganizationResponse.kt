/*
 * Models an organization response as nested data classes in which every field has a default, so
 * OrganizationResponse() builds a full object with false flags, zero ids and codes, and empty
 * strings and lists.
 */
package mb.android.kits.ministryid.network.response

data class OrganizationResponse(
    val success: Boolean = false,
    val data: Data = Data(),
    val statusCode: Int = 0
) {
    /**
     * Carries its own timeZone beside Church.timeZone; these are two separate fields, and nothing
     * here keeps them in sync.
     */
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
