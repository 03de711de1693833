/*
 * Shows whether this device is active for check-in and offers either a check-in action or a close
 * button. onCreate inflates the layout, runs the demo hook, applies theme colors and wires the top
 * close button. It then reads isLive from the CheckinState singleton once to pick the active or
 * inactive layout. The large button's label and click action depend on that choice. onResume logs
 * analytics every time the screen returns, but it does not re-check the active state. The gesture
 * listener callbacks report nothing as handled.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity

import mb.android.kits.sccrm.checkin.viewModels.CheckInFamilyViewModel

class CheckInActivity : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {

    private lateinit var viewModel : CheckInFamilyViewModel
    private lateinit var mDetector: GestureDetector
    /**
     * Screen name passed to trackScreenView on every resume.
     */
    var SCREEN_NAME = "SCCRM - Checkin"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in)
        demoAppSetup()

        // Theming runs before the active/inactive choice. The later view setup changes only
        // visibility, text and listeners, so it keeps the colors set here.
        themeUI()

        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
            finish()
        }

        //Finally check to make sure this device is set as an active checkin device
        checkActiveCheckinState()


    }


    /*
    Applies the theme colors to the backgrounds, texts and button; in a dark theme the close icon is switched to its white variant.
     */

    private fun themeUI(){

        if (!isLightTheme) {
            findViewById<ImageButton>(R.id.ministryone_close).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_mb_close_white_24dp))
        }

        //backgrounds
        setBackgroundColor(findViewById<ScrollView>(R.id.scroll_parent), findViewById<ConstraintLayout>(R.id.sccrmCheckInLayout))

        //Text
        setPrimaryTextColor(findViewById<TextView>(R.id.checkInTitle), findViewById<TextView>(R.id.not_active_title))
        setSecondaryTextColor(findViewById<TextView>(R.id.description), findViewById<TextView>(R.id.laterText))

        //button
        setButtonColor(findViewById<Button>(R.id.large_close_button))

    }

    /**
     * Dismisses any progress dialog before choosing a view. When CheckinState reports isLive true
     * it shows the check-in layout; otherwise it shows the inactive layout.
     */
    private fun checkActiveCheckinState(){
        dismissProgressDialog()
        var isLive : Boolean = false
        var branding = CheckinState.getInstance()
        //Set isLive to the active state
        isLive = branding.isLive
        if (isLive){
            //Device = Active
            showActiveView()
        }
        else
        {
            //Device = Not Active
            showInactiveView()
        }
    }

    /**
     * Active layout: the title, church icon and "later" link are shown and the pin icon is hidden.
     * INVISIBLE keeps the pin's space in the layout. The large button is relabelled to start
     * check-in with false, and the link closes the screen.
     */
    private fun showActiveView(){
        findViewById<TextView>(R.id.checkInTitle).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.churchIcon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.laterText).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.pin_icon).visibility = View.INVISIBLE
        findViewById<Button>(R.id.large_close_button).setText(R.string.action_checkin)

        findViewById<Button>(R.id.large_close_button).setOnClickListener {
            startCheckIn(false)
        }
        findViewById<TextView>(R.id.laterText).setOnClickListener{
            finish()
        }
    }

    /**
     * Inactive layout mirrors the active one. Title, church icon and link become INVISIBLE so the
     * layout does not shift, and the pin icon appears instead.
     */
    private fun showInactiveView(){
        findViewById<TextView>(R.id.checkInTitle).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.churchIcon).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.laterText).visibility = View.INVISIBLE

        findViewById<ImageView>(R.id.pin_icon).visibility = View.VISIBLE
        // Enables the button explicitly whatever its earlier state, then turns it into a Close
        // button that finishes the activity.
        findViewById<Button>(R.id.large_close_button).isEnabled = (true)
        findViewById<Button>(R.id.large_close_button).setText(R.string.close)

        findViewById<Button>(R.id.large_close_button).setOnClickListener {
            finish()
        }


    }

    private fun checkingActiveStatus(){
        showProgressDialog()
        Logging.i("Checking Check-In Active Status")

    }

    private fun showError(e: String){
        dismissProgressDialog()
        Logging.i(getString(R.string.error_finding_matched_users))
        Logging.i("Error message: $e")
        Toast.makeText(this, "Error. Please try again later",Toast.LENGTH_LONG).show()
    }


    override fun onResume() {
        super.onResume()
        logAnalyticsForScreen()
    }

    /**
     * Both analytics calls share one try block, so an exception from logPageView also skips
     * trackScreenView. The exception is logged and not rethrown, which lets onResume finish
     * normally.
     */
    private fun logAnalyticsForScreen() {
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.CHECKIN_LAUNCH)
            trackScreenView(SCREEN_NAME)
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }

    /**
     * Every gesture callback either returns false or has an empty body, so no gesture is marked as
     * consumed.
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

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    private fun exitDialog() {
        val exitIntent = Intent(this, ExitActivity::class.java)
        startActivity(exitIntent)
    }


    /**
     * Setup hook for the demo app; does nothing.
     */
    internal fun demoAppSetup(){
    }

}
