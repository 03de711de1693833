/*
 * Handles the step after a ministry ID account is linked. It converts the permissions container
 * passed under "INTENT_PERMS" into the sccrm PermissionsContainer and gives it to
 * SigninWithCredentialsViewModel. With INTENT_BLANK_UI set, it shows a blank layout and syncs data
 * in the foreground; otherwise it shows the success layout and reports the link. When the view
 * model emits MetaDataAndOrgDataCompleted, or the user presses back or close, closeActivity starts
 * a checked-in family request and chooses the next screen from the navigation flags. If the
 * permissions are missing, it shows a toast and the sign-in view.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.sccrm.checkin.CheckInStationsActivity
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.CheckinNavigationUtil
import com.norrevex.genesisapp.utils.SignInNavigationUtil
import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.CheckedInFamilyProvider
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.signin.entities.PermissionsContainer
import mb.android.kits.sccrm.signin.viewModels.SigninWithCredentialsViewModel
import mb.android.kits.sccrm.signin.viewState.LoginWithCredentialsViewState

class MinistryIdAcountsSuccessfullyLinked : NonTemplateBaseActivity(),
    GestureDetector.OnGestureListener {
    companion object {
        /**
         * Boolean intent extra key; true selects the blank layout and the foreground sync path.
         */
        const val INTENT_BLANK_UI = "INTENT_BLANK_UI"
    }

    private var mDetector: GestureDetector? = null
    private lateinit var viewModel: SigninWithCredentialsViewModel
    var SCREEN_NAME = "MINISTRYID - Accounts successfully linked"

    /**
     * Set once in onCreate from the intent, defaulting to false when the extra is absent.
     */
    private var useBlankUI = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        useBlankUI = intent.getBooleanExtra(INTENT_BLANK_UI, false)

        // Both branches call setupViewModel before any view-model call, because viewModel is
        // lateinit. The blank branch has no close button to wire up.
        if (useBlankUI) {
            setContentView(R.layout.activity_blank)
            setupViewModel()
            syncDataInForeground()
        } else {
            setContentView(R.layout.activity_ministryid_signin_success)
            setupUIListeners()
            setupViewModel()
            demoAppSetup()
            handlePassedPermsIntent()
        }
    }

    /**
     * When no permissions were passed, the sync is skipped and the user is sent back to the
     * sign-in view with a toast.
     */
    private fun syncDataInForeground() {
        val permissionsContainer = permissionsContainer()
        if (permissionsContainer != null)
            viewModel.syncDataInForeground(permissionsContainer)
        else {
            showToastWithMessage("Error logging in")
            showSignInView(false, false)
        }
    }

    private fun handlePassedPermsIntent() {
        val permissionsContainer = permissionsContainer()
        if (permissionsContainer != null)
            viewModel.ministryIdLinkedSuccess(permissionsContainer)
        else {
            showToastWithMessage("Error linking accounts")
            showSignInView(false, false)
        }
    }

    /**
     * Returns null when the intent has no extras or no "INTENT_PERMS" entry, because the null
     * passes straight through the conversion.
     */
    private fun permissionsContainer(): PermissionsContainer? {
        val passedIntent = intent
        val bundle = passedIntent.extras
        return minIdPermsToSccrmPerms(
            bundle?.getParcelable<mb.android.kits.ministryid.entities.PermissionsContainer>("INTENT_PERMS")
        )
    }

    /**
     * Copies six fields between two distinct types, both named PermissionsContainer, from
     * different packages. A null input gives a null output.
     */
    private fun minIdPermsToSccrmPerms(ministryIdPerms: mb.android.kits.ministryid.entities.PermissionsContainer?): PermissionsContainer? {
        if (ministryIdPerms != null)
            return PermissionsContainer(
                ministryIdPerms.fname,
                ministryIdPerms.lname,
                ministryIdPerms.uid,
                ministryIdPerms.session_id,
                ministryIdPerms.org_name,
                ministryIdPerms.isAdmin
            )
        else
            return null
    }

    override fun onResume() {
        super.onResume()
        trackScreenView(SCREEN_NAME)
    }

    /**
     * Back does not call super, so leaving this screen always goes through the same routing as the
     * close button.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    /**
     * The family request fires first on every path. The form flag is checked before the check-in
     * flag, and each flag is cleared once read so a repeated close does not follow the same route
     * again. In both flagged paths, finishing waits 250 ms on a main-thread Handler after the
     * progress dialog is shown.
     */
    private fun closeActivity() {
        Logging.i("Login Success")
        makeCheckedInFamilyCall()
        if (SignInNavigationUtil.isLoginFromForm()) {
            SignInNavigationUtil.clearLoginFromForm()
            if (sccrmActive()) {
                performLoginBySccrm()
            }
            showProgressDialog()
            Handler().postDelayed({ finish() }, 250)
        } else if (CheckinNavigationUtil.isLoginFromCheckin()) {
            CheckinNavigationUtil.clearLoginFromCheckin()
            if (sccrmActive()) {
                performLoginBySccrm()
            }
            showProgressDialog()
            Handler().postDelayed({
                navigateToCheckInStations()
                finish()
            }, 250)
        } else {
            // With neither flag set, the profile view opens and this screen finishes immediately.
            showProfileView()
            finish()
        }
    }

    /**
     * Forwards the config extras to the stations screen; the caller finishes this activity right
     * after.
     */
    private fun navigateToCheckInStations() {
        val intent = Intent(this@MinistryIdAcountsSuccessfullyLinked, CheckInStationsActivity::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
    }

    private fun navigateToSignInSuccess() {
        val intent = Intent(this@MinistryIdAcountsSuccessfullyLinked, SignInSuccess::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
    }

    private fun makeCheckedInFamilyCall() {
        // The provider gets a ConnectivityChecker built on the system ConnectivityManager. Its
        // callback does nothing on Loading or Success and logs the message on Error.
        val cm: ConnectivityManager =
            application.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val checkedInFamilyProvider =
            CheckedInFamilyProvider(ConnectivityChecker(cm))

        checkedInFamilyProvider.requestData { checkedInState : CallState<*> ->
            when (checkedInState) {
                CallState.Loading -> loading()
                is CallState.Success -> {}
                is CallState.Error -> failed(checkedInState.error)
            }
        }
    }

    private fun loading() {
    }

    private fun failed(error: String) {
        Log.e("FAILED", "Errors: $error ")
    }

    private fun setupUIListeners() {
        // The close button goes through the same routing as back.
        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener { closeActivity() }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(
            SigninWithCredentialsViewModel::class.java
        )
        viewModel.viewState.observe(this, Observer { newState ->
                viewStateChanged(
                    newState
                )
            })
    }

    /**
     * Only MetaDataAndOrgDataCompleted triggers closeActivity; every other state is ignored.
     */
    private fun viewStateChanged(viewState: LoginWithCredentialsViewState) {
        when (viewState) {
            is LoginWithCredentialsViewState.MetaDataAndOrgDataCompleted -> {
                closeActivity()
            }
            else -> {}
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * Launch the exit dialog
     */
    private fun exitDialog() {
        startActivity(Intent(this, ExitActivity::class.java))
    }

    /**
     * Empty hook that onCreate calls in the non-blank branch.
     */
    internal fun demoAppSetup() {

    }

    /**
     * Each gesture callback either returns false, leaving the event unconsumed, or does nothing.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
        event1: MotionEvent, event2: MotionEvent,
        velocityX: Float, velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
    }

    override fun onScroll(
        event1: MotionEvent, event2: MotionEvent, distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }


}
