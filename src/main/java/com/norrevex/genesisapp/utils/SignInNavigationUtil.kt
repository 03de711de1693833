/*
 * Keeps one boolean flag, whether sign-in was started from a form, in a private SharedPreferences
 * file opened through the application context, so callers can set, clear or read it without
 * holding a Context. Setting the flag also calls FMSKitNavigationUtil.setNavigatedToSignIn, and
 * clearing does not.
 */
package com.norrevex.genesisapp.utils

import android.content.Context
import android.content.SharedPreferences

import com.norrevex.fmskit.utils.FMSKitNavigationUtil
import com.norrevex.genesisapp.GenesisAppApplication

object SignInNavigationUtil {

    private const val KEY_LOGGING_IN_FROM_FORM   = "LOGGING_IN_FROM_FORM"
    private const val PREF_LOGIN_FROM_FORM = "com.norrevex.genesisapp.signinnavigation"
    private const val KEY_NAVIGATED_TO_SIGN_IN   = "NAVIGATED_TO_SIGN_IN"
    /**
     * The flag is written with apply(), which updates the in-memory preferences at once and saves
     * to disk later, so an isLoginFromForm call made right after sees the new value. The FMSKit
     * call runs whether the value is true or false.
     */
    fun  setLoginFromForm(startLoginFromForm: Boolean) {
        val app = GenesisAppApplication.getInstance()
        val context = app.applicationContext

        val sharedPref = context.getSharedPreferences(PREF_LOGIN_FROM_FORM, 0)
        with(sharedPref.edit()) {
            putBoolean(KEY_LOGGING_IN_FROM_FORM, startLoginFromForm)
            apply()
        }

        FMSKitNavigationUtil.setNavigatedToSignIn(context)
    }

    fun clearLoginFromForm() {
        val app = GenesisAppApplication.getInstance()
        val context = app.applicationContext

        val sharedPref = context.getSharedPreferences(PREF_LOGIN_FROM_FORM, 0)
        with(sharedPref.edit()) {
            putBoolean(KEY_LOGGING_IN_FROM_FORM, false)
            apply()
        }
    }

    fun isLoginFromForm() : Boolean {
        val app = GenesisAppApplication.getInstance()
        val context = app.applicationContext

        val sharedPref = context.getSharedPreferences(PREF_LOGIN_FROM_FORM, 0)
        // Returns false if the flag was never written or has been cleared.
        return sharedPref.getBoolean(KEY_LOGGING_IN_FROM_FORM, false)
    }

}
