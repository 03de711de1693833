package com.norrevex.genesisapp.people

import android.view.View

/**
 * Lets a list adapter hand a row click back to its fragment.
 */
interface ClickEventHandler {
    /**
     * Called by a list adapter to hand a row click at position on to its parent fragment.
     */
    fun forwardClick(view: View, position: Int)
}
