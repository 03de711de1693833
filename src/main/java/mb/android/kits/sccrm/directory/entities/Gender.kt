package mb.android.kits.sccrm.directory.entities

/**
 * The genders offered by the sign-up and add-person forms, in spinner order after the placeholder:
 * "Male" is sent as male = 1 and "Female" as male = 0 (see the screens' gender id mapping).
 */
object Gender {
    /**
     * Keep this order: moving an entry swaps the male flag sent to the server.
     */
    val genders: List<String> = listOf("Male", "Female")
}
