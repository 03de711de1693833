/*
 * Fixed Long identifiers for three fragments; the values must stay distinct.
 */
package com.norrevex.genesisapp.utils

object FragmentIds {
    const val PLEASE_SIGN_IN_FRAGMENT = 32L
    const val MY_GROUPS_FRAGMENT = 33L
    const val DIRECTORY_FRAGMENT = 34L
}
