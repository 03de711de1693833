/*
 * Starts an Auth0 hosted login in the browser as soon as the activity is created, and shows no
 * layout of its own. Saved settings decide the server domain and whether the dev or prod
 * environment supplies the Auth0 client credentials. On success, the access token is stored
 * through MinistryIdToken and passed to MinistryIdToSccrmApi, and this activity finishes. An
 * authentication exception sends the user back to SignInActivity. logoutCurrentUser clears the
 * stored token and linked flag before asking Auth0 to end the session.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.auth0.android.Auth0
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthCallback
import com.auth0.android.provider.VoidCallback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.environment.CurrentEnvironment
import mb.android.kits.ministryid.environment.Environments
import mb.android.kits.ministryid.network.HttpUtility
import mb.android.kits.ministryid.network.MinistryIdToken
import mb.android.kits.sccrm.session.entities.Settings

class WebMinistryId: NonTemplateBaseActivity() {
    private lateinit var auth0: Auth0

    companion object {
        const val INTENT_LOGOUT_COMPLETED = "INTENT_LOGOUT_COMPLETED"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initAuth0 must run first because it assigns the lateinit auth0 and selects the
        // environment that launchUniversalLogin reads.
        initAuth0()
        launchUniversalLogin()
    }

    private fun initAuth0() {
        val settings = Settings.load(this)
        // The same full domain is handed to both HttpUtility and the Retrofit setup before the
        // environment is chosen.
        HttpUtility.saveSCCRMFullDomain(settings.fullDomain)
        MinistryIdApi.initRetrofitDomain(settings.fullDomain)

        // Every later call to auth0EnvironmentCreds depends on this choice, so it must come before
        // the Auth0 instance is built.
        if (settings.isDevDomain) {
            CurrentEnvironment.setEnvironment(Environments.SccrmDev)
        } else {
            CurrentEnvironment.setEnvironment(Environments.SccrmProd)
        }

        auth0 = Auth0(
            CurrentEnvironment.auth0EnvironmentCreds().clientId,
            CurrentEnvironment.auth0EnvironmentCreds().domain
        )
        auth0.isOIDCConformant = true
    }

    private fun launchUniversalLogin() {
        // The redirect URI is the same scheme followed by "://", the environment domain and the
        // callback template formatted with that scheme. The browser result only returns to the app
        // if this URI matches the scheme.
        WebAuthProvider.login(auth0)
            .withScheme("com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3")
            .withRedirectUri(
                "com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3" + "://"
                        + CurrentEnvironment.auth0EnvironmentCreds().domain
                        + getString(
                    R.string.com_auth0_callback_template,
                    "com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3"
                ))
            .withAudience(String.format("https://%s/userinfo", CurrentEnvironment.auth0EnvironmentCreds().audience))
            .withParameters(mapOf("prompt" to "login"))
            .start(this, object: AuthCallback{
                // When the failure arrives as a dialog, the dialog is shown on the UI thread and
                // this activity stays open behind it.
                override fun onFailure(dialog: Dialog) {
                    runOnUiThread {
                        dialog.show()
                    }
                }

                // Every AuthenticationException, including a cancelled browser login, returns the
                // user to the sign-in screen.
                override fun onFailure(exception: AuthenticationException) {
                    goBackOneScreen()
                }

                override fun onSuccess(credentials: Credentials) {
                    runOnUiThread {
                        Log.d("WebMinistryId", "Success!")

                        //save the MinistryId token
                        MinistryIdToken.saveMinistryIdToken(credentials.accessToken ?: "")

                        val intent = Intent(this@WebMinistryId, MinistryIdToSccrmApi::class.java)
                        intent.putExtra("INTENT_SUCCESSFUL_WEB_MINISTRY_ID", credentials.accessToken)

                        startActivity(intent)
                        // Passing 0 for both animations suppresses the transition animation.
                        overridePendingTransition(0, 0)

                        //put this to finish so the user can't come back to the auth0 screen
                        finish()
                    }
                }
            })
    }

    /**
     * The stored token and linked flag are cleared before the logout request is made, whatever its
     * result. Both callbacks do nothing, so success or failure is not reported to the user.
     */
    fun logoutCurrentUser() {

        MinistryIdToken.saveMinistryIdToken("")
        MinistryIdToken.saveUserLinked(false)

        WebAuthProvider.logout(auth0)
            .withScheme("com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3")
            .start(this, object : VoidCallback {
                override fun onSuccess(payload: Void?) {
                    runOnUiThread {
                    }
                }

                override fun onFailure(error: Auth0Exception) {
                    runOnUiThread {

                    }
                }
            })
    }

    // cancel out of login via chrome web view
    internal fun goBackOneScreen() {
        // The configuration extras are forwarded so the sign-in screen opens with the same app,
        // module and menu context.
        val intent = Intent(this, SignInActivity::class.java)

        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
        finish()
    }

}
