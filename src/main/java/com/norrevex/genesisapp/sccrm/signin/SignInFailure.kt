/*
 * Shows a sign-in failure screen with the organization's logo and name taken from the app config,
 * and offers two controls that both close it. onCreate inflates the layout, fills the logo and
 * description, and then wires the close buttons. onResume reports the screen name to analytics
 * each time the screen returns to the foreground.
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
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.ImageLoaderUtil

import de.hdodenhof.circleimageview.CircleImageView

class SignInFailure : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {

    private var mDetector: GestureDetector? = null

    /**
     * Label passed to trackScreenView on every resume.
     */
    var SCREEN_NAME: String = "SCCRM - Sign In Failure"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_signin_failure)

        // Must run after setContentView, because the image and description views it looks up exist
        // only once the layout is inflated.
        showChurchLogo()

        demoAppSetup()

        // The text button and the image close button both just finish the activity, returning to
        // whatever lies beneath it in the back stack.
        val closeBtn = findViewById<Button>(R.id.closeBtn)
        closeBtn.setOnClickListener {
            finish()
        }

        val close = findViewById<ImageButton>(R.id.ministryone_close)
        close.setOnClickListener { finish() }
    }

    /**
     * configObject comes from the base activity. The organization name is used twice: it is passed
     * to the image loader and formatted into the sign_in_failure_description string.
     */
    private fun showChurchLogo() {
        val logo = configObject.app.churchLogoURL
        val organizationName = configObject.app.organizationName

        val churchImageView: CircleImageView = findViewById(R.id.churchImage)
        ImageLoaderUtil.loadImageIntoView(logo, churchImageView, organizationName)

        val description: TextView = findViewById(R.id.description)
        description.text = getString(R.string.sign_in_failure_description, organizationName)
    }

    /**
     * Runs on every return to the foreground, not only on first creation, so each visit is tracked
     * separately.
     */
    override fun onResume() {
        super.onResume()
        trackScreenView(SCREEN_NAME)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    //region Demo App code
    internal fun demoAppSetup() {

    }

    private fun exitDialog() {
        val intent = Intent(this, ExitActivity::class.java)
        startActivity(intent)
    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {}

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {}

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }
    //endregion demo app
}
