/*
 * Signs the user out by loading the saved Settings with the given Context and calling its logout,
 * then clearing the QrCodeService shared preferences and images, the current check-in people, the
 * current check-in state, the checked-in users and the stored GetPersonResult entry.
 */
package mb.android.kits.sccrm.signin

import android.content.Context
import mb.android.kits.sccrm.checkin.CheckedinManager
import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.ManageCurrentCheckingInPeople
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.service.QrCodeService
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

class Logout() {

    fun logout(context: Context) {
        //erase all private, sensitive information
        eraseAllPrivateSCCRMSharedPrefInfo(context)
        eraseAllPrivateSCCRMDBInfo()
    }

    private fun eraseAllPrivateSCCRMSharedPrefInfo(context: Context) {
        // The session is loaded from storage here, so callers need to pass only a Context.
        val session = Settings.load(context)
        session.logout(context)
        val qrCodeService = QrCodeService()
        qrCodeService.clearCodeSharedPrefs()
        qrCodeService.deleteAnyPreexistingImages()
        ManageCurrentCheckingInPeople().deleteAll()
        CurrentCheckinManager.clearCurrentCheckinginState()
        CheckedinManager.clearCheckedInUsers()
        // The GetPersonResult class is what clearFromSharedPreferences is given to pick which
        // stored entry to clear.
        val clazz = GetPersonResult::class.java
        SharedPreferencesUtil.clearFromSharedPreferences(clazz)
    }

    private fun eraseAllPrivateSCCRMDBInfo() {
    }

}
