/*
 * Single-instance time-of-day filter: selectedText holds a period name, and filterActive
 * recognises it through the name lookup. A group's meetingTime string can be sorted into the same
 * three periods by regex.
 */
package mb.android.kits.sccrm.groups

object FilterOptionTime: UseFilter {
    fun getMeetingTimeTypeFromName(name: String): MeetingTimeTypes? {
        return when {
            name.equals("Morning", ignoreCase = true) -> MeetingTimeTypes.Morning
            name.equals("Afternoon", ignoreCase = true) -> MeetingTimeTypes.Afternoon
            name.equals("Evening", ignoreCase = true) -> MeetingTimeTypes.Evening
            else -> null
        }
    }

    /**
     * Patterns are unanchored and tried in the order Morning, Afternoon, Evening, and the first
     * match wins; e.g. "9:15 AM" gives Morning, "4:00 PM" Afternoon, "6:00 PM" Evening and "3:00
     * AM" null.
     */
    fun getMeetingTimeTypeFromTime(time: String): MeetingTimeTypes? {
        val timeParam = time.trim()
        val moriningRegex = "(4|5|6|7|8|9|10|11):[0-9]{2} AM".toRegex()
        val afterNoonRegex = "(12|1|2|3|4):[0-9]{2} PM".toRegex()
        val eveningRegex = "(5|6|7|8|9|10):[0-9]{2} PM".toRegex()

        if (moriningRegex.containsMatchIn(timeParam)) {
            return MeetingTimeTypes.Morning
        }
        if (afterNoonRegex.containsMatchIn(timeParam)) {
            return MeetingTimeTypes.Afternoon
        }
        if (eveningRegex.containsMatchIn(timeParam)) {
            return MeetingTimeTypes.Evening
        }
        return null
    }

    /**
     * Active only when selectedText names one of the three periods, ignoring case.
     */
    override fun filterActive(): Boolean = getMeetingTimeTypeFromName(selectedText) != null

    override fun resetState() {
        selectedText = GroupsToJoinRepository.time[0]
    }

    sealed class MeetingTimeTypes{
        object Morning: MeetingTimeTypes()
        object Afternoon: MeetingTimeTypes()
        object Evening: MeetingTimeTypes()
    }

    var selectedText: String = GroupsToJoinRepository.time[0]
}
