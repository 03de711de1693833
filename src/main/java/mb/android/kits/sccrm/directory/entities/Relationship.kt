package mb.android.kits.sccrm.directory.entities

/**
 * The relationships a person can be added to a family with, in spinner order after the
 * placeholder. The first entry, "Visitor", is only checked in and never saved to the family.
 */
object Relationship {
    /**
     * Keep "Visitor" first, since the first entry is the one only checked in.
     */
    val realtionships: List<String> = listOf("Visitor", "Child", "Spouse", "Other")
}
