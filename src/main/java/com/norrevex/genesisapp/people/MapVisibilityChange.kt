package com.norrevex.genesisapp.people

import kotlin.properties.Delegates

/**
 * The Object to update the toggle button image on Map Fragment
 */
object MapVisibilityChange {
    /**
     * Every listener is told on each assignment of either property below, even when the value is
     * unchanged.
     */
    var refreshListListeners = arrayListOf<InterfaceRefreshList>()

    /**
     * The navigation to update the recycler view triggered by the toggle button
     */
    var visible: Boolean by Delegates.observable(true) { _, _, _ ->
        refreshListListeners.forEach { it.refreshListRequest() }
    }

    /**
     * The navigation to update the toggle button image
     */
    var showToggleVisibilityButton: Boolean by Delegates.observable(false) { _, _, _ ->
        refreshListListeners.forEach { it.refreshListRequest() }
    }
}
