/*
 * Stores five church-related strings, such as the subdomain, full domain and logo URL, in one
 * private SharedPreferences file reached through the application object, and reads them back. Each
 * value has a save method and a get method that share one key. Saves use apply(), so a get called
 * straight after a save already sees the new value.
 */
package mb.android.kits.ministryid.network

import android.content.Context

import mb.android.kits.ministryid.MinistryIdApplication

object HttpUtility {

    /**
     * Each save and its matching get must use the same key, or the get finds nothing and returns
     * its default.
     */
    private const val KEY_SCCRM_SUBDOMAIN = "KEY_SCCRM_SUBDOMAIN"
    private const val KEY_SCCRM_FULLDOMAIN = "KEY_SCCRM_FULLDOMAIN"
    private const val KEY_SCCRM_WHITELABEL_NAME = "KEY_SCCRM_WHITELABEL_NAME"
    private const val KEY_SCCRM_CHURCH_NAME = "KEY_SCCRM_CHURCH_NAME"
    private const val KEY_SCCRM_CHURCH_LOGO_URL = "KEY_SCCRM_CHURCH_LOGO_URL"
    /**
     * This one file holds every value here, and it is kept apart from the file MinistryIdToken
     * uses, so the two sets of keys cannot collide.
     */
    private const val PREFS_FILENAME_MINISTRYID_HTTP = "com.android.kits.ministryid.http"

    // region Church
    fun saveSCCRMSubdomain(subdomain: String) {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // the caller is not blocked and a following get returns the new subdomain.
            edit().putString(KEY_SCCRM_SUBDOMAIN, subdomain).apply()
        }
    }

    fun getSCCRMSubdomain(): String {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            // If no subdomain was ever saved, getString returns the default passed here, so
            // callers receive an empty string and never null.
            val subdomain = getString(KEY_SCCRM_SUBDOMAIN, "")
            return subdomain ?: ""
        }
    }

    fun saveSCCRMFullDomain(fullDomain: String) {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            edit().putString(KEY_SCCRM_FULLDOMAIN, fullDomain).apply()
        }
    }

    fun getSCCRMFullDomain(): String {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            // The full domain is read from its own key, so saving a subdomain leaves this value
            // untouched and the two must be saved separately.
            val subdomain = getString(KEY_SCCRM_FULLDOMAIN, "")
            return subdomain ?: ""
        }
    }

    fun saveSCCRMWhiteLabelName(whiteLabelName: String) {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            edit().putString(KEY_SCCRM_WHITELABEL_NAME, whiteLabelName).apply()
        }
    }

    fun getSCCRMWhiteLabelName(): String {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            // A caller that never saved a white-label name receives the empty string given to
            // getString as its default.
            val whiteLabelName = getString(KEY_SCCRM_WHITELABEL_NAME, "")
            return whiteLabelName ?: "SimpleChurch"
        }
    }

    fun saveSCCRMChurchName(churchName: String) {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            edit().putString(KEY_SCCRM_CHURCH_NAME, churchName).apply()
        }
    }

    fun getSCCRMChurchName(): String {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            // Church name and white-label name are stored independently, so setting one does not
            // fill in the other.
            val churchName = getString(KEY_SCCRM_CHURCH_NAME, "")
            return churchName ?: "your church"
        }
    }

    fun saveSCCRMChurchLogoUrl(churchLogoUrl: String) {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            edit().putString(KEY_SCCRM_CHURCH_LOGO_URL, churchLogoUrl).apply()
        }
    }

    fun getSCCRMChurchLogoUrl(): String {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_HTTP,
            Context.MODE_PRIVATE).apply {
            // An empty result means either that no logo URL was saved or that an empty one was,
            // and the two cases cannot be told apart.
            val churchLogoUrl = getString(KEY_SCCRM_CHURCH_LOGO_URL, "")
            return churchLogoUrl ?: ""
        }
    }
    // endregion Church

}
