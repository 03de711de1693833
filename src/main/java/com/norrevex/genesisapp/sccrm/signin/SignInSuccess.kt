/*
 * Shows the screen that follows a successful sign-in and sends the user on from there. onCreate
 * inflates the layout and wires two buttons. The close button returns RESULT_OK and ends the
 * activity. The next button opens the check-in stations screen with the configuration held by the
 * base activity. On every resume it reports a screen view, and every gesture callback returns
 * false or does nothing, so no gesture is consumed.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.sccrm.checkin.CheckInStationsActivity
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity

import kotlinx.android.synthetic.main.activity_sccrm_signin_success.*

class SignInSuccess : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {
    private var mDetector: GestureDetector? = null
    // Screen name passed to trackScreenView on every onResume.
    var SCREEN_NAME = "SCCRM - Sign In Success"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_signin_success)
        demoAppSetup()

        ministryone_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The result data is the same intent that launched this activity, returned
                // unchanged with RESULT_OK.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        nextBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadCheckInStations()
            }
        })
    }

    private fun loadCheckInStations() {
        val intent = Intent(this, CheckInStationsActivity::class.java)
        // App, module and menu configuration from the base activity go under the Constants keys,
        // so the check-in screen gets the same context this screen was opened with.
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
        // Finishing after startActivity keeps this screen off the back stack, so back from
        // check-in stations does not come here.
        finish()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView(SCREEN_NAME)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Passes every event on unchanged to the default dispatch.
        return super.dispatchTouchEvent(event)
    }

    private fun exitDialog() {
        val settings = Intent(this, ExitActivity::class.java)
        startActivity(settings)
    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onFling(
        event1: MotionEvent,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onScroll(
        event1: MotionEvent,
        event2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {

    }

    internal fun demoAppSetup() {
    }
}
