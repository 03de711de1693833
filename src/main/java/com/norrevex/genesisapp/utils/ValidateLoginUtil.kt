package com.norrevex.genesisapp.utils

import android.content.Context

import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.services.UserSession

import mb.android.kits.analytics.types.UserAnalytics

/*
 * This class should set the app to the correct logged in state depending on whether the SCCRM call is active.
 */
class ValidateLoginUtil(
    val context: Context,
    val configObject: AppConfigObjectV2?
) {
    /**
     * Logs out in the background when the user is logged in on the login (legacy or SCCRM) that doesn't match whether SCCRM is active.
     */
    fun validateLoggedInStatus() {
        // Logs out when signed in on the side that is not in use: the legacy session while SCCRM
        // is active, the SCCRM session otherwise.
        val logOut =
            if (sccrmActive()) {
                isLegacyLoggedIn()
            } else {
                sccrmIsLoggedIn()
            }
        if (logOut) {
            performBackgroundLogout()
        }
    }

    private fun performBackgroundLogout() {
        // Clears the legacy session, analytics user and SCCRM session together, so no side is left
        // signed in.
        UserSession.sync(context, configObject)?.logout(context, configObject)
        UserAnalytics.delete()
        mb.android.kits.sccrm.session.entities.Settings.load(context).logout(context)
        mb.android.kits.sccrm.signin.Logout().logout(context)
    }

    private fun sccrmIsLoggedIn(): Boolean {
        val settings = mb.android.kits.sccrm.session.entities.Settings.load(context)
        return settings.isLoggedIn()
    }

    private fun isLegacyLoggedIn(): Boolean {
        configObject?.let { config ->
            UserSession.sync(context, config)?.let { sesh ->
                return sesh.isLoggedIn()
            }
        }
        // With no config or no synced session, this counts as logged in, so an active SCCRM setup
        // still triggers the logout.
        return true
    }

    private fun sccrmActive(): Boolean {
        // SCCRM counts as active only when a config exists and its domain holds some
        // non-whitespace text.
        return configObject != null && !KitUtils.isNullOrEmptyOrWhitespace(configObject.app.sccrmDomain)
    }
}
