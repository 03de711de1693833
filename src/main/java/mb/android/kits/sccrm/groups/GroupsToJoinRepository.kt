/*
 * Works out which groups the saved person may join and narrows them by the filter objects' current
 * settings. groupsToJoin holds the list set from outside. Each call to getFilteredResults,
 * groupsWithNonZeroLatAndLon or getGroup rebuilds its result from that list through
 * getInitialResultsToDisplay, so results follow the latest list and filter state and nothing is
 * cached. Text, day and time filters apply in that order, then distances to FilterOptionLocation's
 * point are written onto the groups.
 */
package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.Geo
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.getFromSharedPreferences
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.sharedPreferences

object GroupsToJoinRepository {

    // Groups available to join
    internal var groupsToJoin: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>? = null

    val days: List<String> = listOf("Select a meeting day", "Any meeting day", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    val time: List<String> = listOf("Select a meeting time", "Any meeting time", "Morning", "Afternoon", "Evening")

    /**
     *  Groups the saved person can join: not the directory group, not already joined, and not full
     */
    private fun getInitialResultsToDisplay(): List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> {

        val allGroups = groupsToJoin?.filterNotNull() ?: emptyList()
        // filter groups person already part of
        val savedPerson = getFromSharedPreferences(sharedPreferences, GetPersonResult())
        // When no person is saved or it has no groups, this is null, and the `== false` check
        // below then lets no group through.
        val gidsThatPersonIsAlreadyInList = savedPerson?.groups?.map { it.gid }
        // Drops the directory group. It keeps any other group only if the person has not joined it
        // and it has room: a maxSize of 0 means no cap, otherwise peopleCount (null counts as 0)
        // must be below maxSize. For example, 11 of 12 passes, 12 of 12 fails, and a null maxSize
        // fails.
        val groupsPersonIsNotAlreadyPartOf = allGroups.filter { dataGroup ->
            if (dataGroup.gid == Settings.load(SimpleChurchApplication.application).directoryID) {
                false
            } else gidsThatPersonIsAlreadyInList?.contains(dataGroup.gid) == false && (dataGroup.maxSize == 0 || (dataGroup.peopleCount ?: 0) < (dataGroup.maxSize
                    ?: 0))
        }

        return groupsPersonIsNotAlreadyPartOf
    }

    /**
     * Each filter runs only when its filterActive() is true, and each narrows the previous step's
     * output.
     */
    fun getFilteredResults(): List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> {

        // Start from the groups the person can join
        var filteredResult = getInitialResultsToDisplay()
        // apply text filter if active
        if (FilterOptionsText.filterActive()) {
            filteredResult = filterName(FilterOptionsText.searchText, filteredResult)
        }
        if (FilterOptionDay.filterActive()) {
            filteredResult = filterDay(filteredResult)
        }
        if (FilterOptionTime.filterActive()) {
            filteredResult = filterTime(filteredResult)
        }
        // Distance is written onto the group objects themselves, and only when lat and lon are
        // both non-null and non-zero; other groups keep whatever distance they already had.
        filteredResult.forEach { dataGroup ->
            if (dataGroup.lat != 0.0 && dataGroup.lat != null && dataGroup.lon != 0.0 && dataGroup.lon != null) {
                val geo = Geo()
                dataGroup.distance = geo.distance(
                    dataGroup.lat ?: 0.0,
                    dataGroup.lon ?: 0.0,
                    FilterOptionLocation.lat,
                    FilterOptionLocation.lon,
                    'M'
                )
            }
            // With the location filter active, groups sort nearest first, and those with a null
            // distance go last.
            if (FilterOptionLocation.filterActive()){
                filteredResult = filteredResult.sortedWith(compareBy(nullsLast()) { it.distance })
            }
        }
        return filteredResult
    }

    /**
     * @return list of groups after filtering by given text
     */
    fun filterName(
        searchText: String,
        allGroups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>,
    ): List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> {

        // Case-insensitive substring match; a group with a null name is dropped.
        return allGroups.filter { dataGroup ->
            dataGroup.name?.contains(searchText, ignoreCase = true) ?: false
        }
    }

    /**
     * @return list of groups after filtering by meeting day
     */
    private fun filterDay(allGroups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>): List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> {

        // Same case-insensitive substring rule on meetingDay; a null meetingDay drops the group.
        return allGroups.filter { dataGroup ->
            dataGroup.meetingDay?.contains(FilterOptionDay.selectedText, ignoreCase = true)
                ?: false
        }
    }

    /**
     * @return list of groups after filtering by meeting time
     */
    private fun filterTime(allGroups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>): List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> {

        // Groups with a null or empty meetingTime are dropped. The rest pass when the category
        // computed from their time string equals the category for the selected option name.
        return allGroups.filter { dataGroup ->
            dataGroup.meetingTime?.length?: 0 > 0 && FilterOptionTime.getMeetingTimeTypeFromTime(dataGroup.meetingTime ?: "") == FilterOptionTime.getMeetingTimeTypeFromName(
                    FilterOptionTime.selectedText
            )
        }
    }

    /**
     * @return list of groups whose lat and lon are not zero
     */
    fun groupsWithNonZeroLatAndLon(): List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> {
        // Runs the full filter pipeline first, then drops a group when either coordinate is
        // exactly 0.0.
        return getFilteredResults().filter {
            !(it.lat == 0.0 || it.lon == 0.0)
        }
    }

    fun nonTextFiltersActive(): Boolean {
        // The text filter is not counted here.
        return FilterOptionTime.filterActive() || FilterOptionDay.filterActive() || FilterOptionLocation.filterActive()
    }

    fun getGroup(gid: Int): PeopleGroupsMuxResponse.Data.Groups.DataGroup? {
        // Searches only the joinable groups and ignores the filters. A group already joined, a
        // full group or the directory group therefore gives null.
        return getInitialResultsToDisplay().filter { dataGroup ->
            dataGroup.gid != null && dataGroup.gid == gid
        }.firstOrNull()
    }
}
