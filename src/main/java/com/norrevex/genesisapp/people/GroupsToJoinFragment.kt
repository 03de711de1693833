package com.norrevex.genesisapp.people

/**
 * Toggle labels for the map control, shown in upper case.
 */
private const val SHOW_MAP = "SHOW MAP"
private const val HIDE_MAP = "HIDE MAP"
