package mb.android.kits.sccrm.groups

/**
 * Meeting-day filter state shared app-wide as a singleton. The first two entries of
 * GroupsToJoinRepository.days ("Select a meeting day", "Any meeting day") leave it inactive; a
 * weekday name makes it active.
 */
object FilterOptionDay: UseFilter {
    /**
     * Index 0 or 1 is inactive. Text not in days gives -1, which is also inactive.
     */
    override fun filterActive(): Boolean = GroupsToJoinRepository.days.indexOf(selectedText) > 1

    override fun resetState() {
        selectedText = GroupsToJoinRepository.days[0]
    }

    var selectedText: String = GroupsToJoinRepository.days[0]
}
