package com.norrevex.genesisapp.calendar.view

/**
 * States of a calendar search call: in progress, success with the number of results, or an error
 * with the server's message.
 */
sealed class CalendarSearchViewState {
    object CalendarSearchCallInProgress : CalendarSearchViewState()
    /**
     * count may be zero, and a search with no results is still a success.
     */
    data class CalendarSearchCallSuccess(val count: Int) : CalendarSearchViewState()
    data class ShowError(val message: String) : CalendarSearchViewState()
}
