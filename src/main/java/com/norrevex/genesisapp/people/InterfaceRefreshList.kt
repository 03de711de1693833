/*
 * Callback asking the implementer to reload or redraw its list.
 */
package com.norrevex.genesisapp.people

interface InterfaceRefreshList {
    fun refreshListRequest()
}
