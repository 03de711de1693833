/*
 * Callback through which a back-button press is passed to its implementer.
 */
package com.norrevex.genesisapp.people

interface InterfaceBackButtonPressed {
    fun backButtonPressed()
}
