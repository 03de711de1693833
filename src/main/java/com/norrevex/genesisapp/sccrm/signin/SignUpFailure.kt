/*
 * Shows a sign-up failure screen with the organization's logo and a description that names the
 * organization, both read from configObject.app. The close button and close icon only finish the
 * activity. The credentials button opens SignInWithCredentialsActivity, passing on the app, module
 * and menu configuration, and then closes this screen. A screen view is recorded on each resume,
 * and the gesture callbacks all decline their events.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.ImageLoaderUtil

import de.hdodenhof.circleimageview.CircleImageView

class SignUpFailure : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {
    /**
     * Label passed to trackScreenView in onResume.
     */
    var SCREEN_NAME: String = "SCCRM - Sign Up Failure"
    private var mDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_signup_failure)

        // Runs after setContentView because it looks up churchImage and description in that
        // layout.
        showChurchLogo()
        demoAppSetup()

        findViewById<Button>(R.id.closeBtn).setOnClickListener {
            this.finish()
        }

        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
            this.finish()
        }

        findViewById<Button>(R.id.credentialsBtn).setOnClickListener {
            navigateToSignInWithCredentials()
        }

    }

    private fun navigateToSignInWithCredentials() {
        val intent = Intent(this, SignInWithCredentialsActivity::class.java)
        // NO_HISTORY keeps the credentials screen off the back stack once the user moves away from
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.putExtra(Constants.argAppConfig, configObject)
        // The same three configuration extras are passed on, so the next screen works from the
        // same app, module and menu setup.
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivityForResult(intent, signUpActivityRequestCode)

        // Finishing right after the launch removes this failure screen, so Back from the sign-in
        // screen does not return here.
        finish()
    }

    private fun showChurchLogo() {

        var churchLogoUrl = configObject.app.churchLogoURL
        var organizationName = configObject.app.organizationName

        // church logo
        var logoImage: CircleImageView = findViewById(R.id.churchImage)
        ImageLoaderUtil.loadImageIntoView(churchLogoUrl, logoImage, organizationName)

        // description
        var description: TextView = findViewById(R.id.description)
        // The organization name fills the placeholder in the sign_up_failure_description format
        // string.
        description.text = getString(R.string.sign_up_failure_description, organizationName)
    }

    override fun onResume() {
        super.onResume()
        // This is called in onResume, not onCreate, so each return to the screen is tracked again.
        trackScreenView(SCREEN_NAME)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    private fun exitDialog() {
        startActivity(Intent(this, ExitActivity::class.java))
    }

    internal fun demoAppSetup() {
    }

    /**
     * Each gesture callback returns false or does nothing, so no gesture is consumed here.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
    }

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }
}
