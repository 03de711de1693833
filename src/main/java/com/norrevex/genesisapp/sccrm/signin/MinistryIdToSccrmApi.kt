/*
 * Routes the result of a Ministry ID sign-in behind a blank layout. If the launching intent has a
 * non-blank INTENT_SUCCESSFUL_WEB_MINISTRY_ID extra, it first asks MinistryId for a token to save
 * with the user analytics, then sends the same value to loginWithAuth0Token. A linked account
 * opens MinistryIdAcountsSuccessfullyLinked with a PermissionsContainer, and every other outcome
 * opens LinkUsingUsernameAndPassword. Without the extra, it hands control back to WebMinistryId.
 * Each of these three exits starts the next screen and then finishes this activity.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.auth0.android.Auth0
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.NorreVexAnalytics
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import java.io.IOException
import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.activities.LinkUsingUsernameAndPassword
import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.MinistryId
import mb.android.kits.ministryid.network.response.LoginWithAuth0TokenResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MinistryIdToSccrmApi : NonTemplateBaseActivity() {

    private var auth0: Auth0? = null

    companion object {
        /**
         * Key for the value that both checkForMinistryId and handleIntent read and test for null,
         * empty or whitespace.
         */
        const val INTENT_SUCCESSFUL_WEB_MINISTRY_ID = "INTENT_SUCCESSFUL_WEB_MINISTRY_ID"
        /**
         * SignInActivity sets this to true when it launches this activity.
         */
        const val INTENT_INITIAL_LOAD_WEB_MINISTRY_ID = "INTENT_INITIAL_LOAD_WEB_MINISTRY_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blank)
        // The whole routing chain starts here; the blank layout is all the user sees meanwhile.
        checkForMinistryId()
    }

    /**
     * The analytics token is fetched first, and handleIntent runs once that request ends. With no
     * Ministry ID extra, handleIntent runs straight away.
     */
    private fun checkForMinistryId() {
        // if a ministryID was obtained (has intent), get token and save analytics
        if (!KitUtils.isNullOrEmptyOrWhitespace(intent.getStringExtra(INTENT_SUCCESSFUL_WEB_MINISTRY_ID))) {

            val ministryId = MinistryId()
            // The test above has already ruled out null, so the non-null assertion holds here.
            val ministryIdObtained = intent.getStringExtra(INTENT_SUCCESSFUL_WEB_MINISTRY_ID)!!
            ministryId.getMinistryId(ministryIdObtained, object: Callback {

                // A failed token request is only logged, so analytics trouble never blocks the
                // sign-in routing.
                override fun onFailure(call: Call, e: IOException) {
                    Logging.logException(e)
                    handleIntent()
                }

                override fun onResponse(call: Call, response: Response) {

                    // A separate MinistryId instance is used just to read the token out of the
                    // response.
                    val ministryID = MinistryId()

                    NorreVexAnalytics.saveUserAnalytics(
                        ministryId = ministryID.getToken(response))

                    // Called only after the analytics save, so the login request always follows
                    // the token request.
                    handleIntent()

                }
            })
        }
        else {
            // With no Ministry ID there is no token to fetch, so routing starts at once.
            handleIntent()
        }
    }

    /**
     * Re-reads the same extra to choose between verifying the login and returning to
     * WebMinistryId.
     */
    private fun handleIntent() {

        if (!KitUtils.isNullOrEmptyOrWhitespace(intent.getStringExtra(INTENT_SUCCESSFUL_WEB_MINISTRY_ID))) {

            // check to see if it's linked in here; if YES then pass along perms; if NO then proceed to link the account.
            var loginWithToken = LoginWithAuth0TokenResponse()

            MinistryIdApi.loginWithAuth0Token(intent.getStringExtra(INTENT_SUCCESSFUL_WEB_MINISTRY_ID)!!)
                .enqueue(object : retrofit2.Callback<LoginWithAuth0TokenResponse> {
                    override fun onResponse(call: retrofit2.Call<LoginWithAuth0TokenResponse>?, response: retrofit2.Response<LoginWithAuth0TokenResponse>) {

                        // Only a non-null body with success true and userLinked true reaches the
                        // success screen; for example, success true with userLinked false goes to
                        // the link screen, as do success false and a null body.
                        if (response.body() != null) {
                            loginWithToken = response.body()!!

                            // startActivity to new page w/ permissions or
                            // startActivity to LinkUsingUsernameAndPassword which will handle moving to new page w/ permissions when/if successful
                            if (loginWithToken.success) {

                                if (loginWithToken.data.userLinked) {
                                    val perms = loginWithAuth0ResponseToMinIdPermissionContainer(loginWithToken.data)
                                    accountLinkedSuccess(perms)
                                }
                                else {
                                    accountNotLinked()
                                }
                            } else {
                                accountNotLinked()
                            }
                        }
                        else {
                            accountNotLinked()
                        }
                    }

                    // A network failure is treated the same as an unlinked account, so the user
                    // still lands on the link screen.
                    override fun onFailure(call: retrofit2.Call<LoginWithAuth0TokenResponse>?, t: Throwable?) {
                        Log.v("retrofit", "call failed")
                        accountNotLinked()
                    }

                })

        }
        else {
            //return user back to webMinistryId activity to finish what it started (to obtain ministryID)
            val i = Intent(this, WebMinistryId::class.java)
            i.putExtra("INTENT_LOGOUT_COMPLETED", true)
            i.putExtra(Constants.argAppConfig, configObject)
            i.putExtra(Constants.argCurrentModuleConfig, currentModule)
            i.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject())
            startActivity(i)

            // Zero animations hide the hop through this blank screen.
            overridePendingTransition(0,0)
            finish()
        }

    }

    /**
     * Sends the link screen the class names of its failure and success destinations as plain
     * strings, for it to open when linking ends.
     */
    private fun accountNotLinked() {
        val i = Intent (this, LinkUsingUsernameAndPassword::class.java)
        i.putExtra("INTENT_LOAD_ACTIVITY_FAILURE", SignInActivity()::class.java.name)
        i.putExtra("INTENT_LOAD_ACTIVITY_SUCCESS", MinistryIdAcountsSuccessfullyLinked()::class.java.name)
        startActivity(i)
        finish()
    }

    /**
     * Copies name, uid, session, organisation and admin flag field by field in the constructor's
     * order.
     */
    private fun loginWithAuth0ResponseToMinIdPermissionContainer(auth0RequestData: LoginWithAuth0TokenResponse.Data): PermissionsContainer {
        return PermissionsContainer(auth0RequestData.fname, auth0RequestData.lname, auth0RequestData.uid, auth0RequestData.session_id, auth0RequestData.org_name, auth0RequestData.isAdmin)
    }

    private fun accountLinkedSuccess(permsToLaunch: PermissionsContainer) {
        val i = Intent(this, MinistryIdAcountsSuccessfullyLinked::class.java)
        i.putExtra("INTENT_PERMS", permsToLaunch)
        i.putExtra("INTENT_BLANK_UI", true)
        // NO_HISTORY keeps the success screen out of the back stack once the user leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(i)

        overridePendingTransition(0,0)
        finish()
    }

}
