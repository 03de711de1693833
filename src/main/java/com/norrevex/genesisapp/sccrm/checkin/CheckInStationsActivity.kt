/*
 * Decides what the check-in flow shows when it is resumed: the list of stations to check in at,
 * the QR code screen, the badge screen, or nothing, in which case it closes. onCreate registers an
 * observer on the view model and reads the override flag. onResume checks connectivity and asks
 * the view model to look for an active QR code or existing check-ins. The view model answers with
 * StationsViewState values, which viewStateChanged routes to the matching screen. The fields
 * override, screenHidden and savedStations are shared between these steps, and no layout is set
 * until displayScreen runs.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.sccrm.qrcode.QRCodeActivity
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.utils.ImageLoaderUtil

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import mb.android.kits.sccrm.checkin.CheckedinManager
import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.entities.Station
import mb.android.kits.sccrm.checkin.viewModels.StationCheckInViewModel
import mb.android.kits.sccrm.checkin.viewStates.StationsViewState

class CheckInStationsActivity : GenesisBaseActivity(),
        GestureDetector.OnGestureListener {

    private lateinit var viewModel: StationCheckInViewModel
    private lateinit var mDetector: GestureDetector
    var savedStations: List<Station> = ArrayList()
    private lateinit var adapter: StationRecyclerViewAdapter
    /**
     * When true, the QR code and badge branches do not leave this screen; they request the
     * stations instead and mark the screen as visible, so the list is shown as soon as it arrives.
     */
    var override: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()

        // If the extra is missing, override keeps its default of false.
        if (intent.hasExtra(Constants.override)) {
            override = intent.getBooleanExtra(Constants.override, false)
        }
    }

    /**
     * Starts true and is reset on every resume; only ContinueToStations or the override branches
     * set it to false. While it is true, a returned station list is stored but not displayed.
     */
    var screenHidden = true

    override fun onResume() {
        super.onResume()
        // Resetting here means that, after each resume, the list stays hidden until the view
        // model's state or the override flag unhides it again.
        screenHidden = true;
        //verify if the connection has available connectivity
        if (verifyAvailableNetwork()) {
            viewModel.handleActiveQRCodeOrActiveCheckedIns()
            AnalyticsEvent.logPageView(MbaTypes.EventNames.CHECKIN_LAUNCH)
        } else {
            // if no connetion, check for checkins or finish
            if (CheckedinManager.hasSuccessfulCheckedInPeople()) {
                showBadgeScreen()
            } else {
                finish()
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the null check makes it false.
     */
    fun verifyAvailableNetwork(): Boolean {
        //connectivity manager helps us to detect if there is a connection available
        val connectivityManager = baseContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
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

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }


    /**
     * Used as the log tag in showError.
     */
    var SCREEN_NAME = "SCCRM - Stations Checkin"


    private fun showChurchLogo() {
        val logoURL = configObject.app.churchLogoURL
        val churchName = configObject.app.organizationName
        val churchLogoView = findViewById<CircleImageView>(R.id.stationLogo)
        // load the image into the card

        ImageLoaderUtil.loadImageIntoView(logoURL, churchLogoView, churchName)

        findViewById<TextView>(R.id.churchName).text = churchName
    }

    private fun setupRecyclerView() {

        adapter = StationRecyclerViewAdapter(this, this)
        val recyclerView = findViewById<RecyclerView>(R.id.stationList)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        findViewById<RecyclerView>(R.id.stationList).addItemDecoration(dividerItemDecoration)

        findViewById<RecyclerView>(R.id.stationList).adapter = adapter
    }

    /**
     * The station is saved before the next screen launches, so it is already recorded when that
     * screen starts.
     */
    fun onStationClicked(station: Station) {
        setupStationInSharedPrefs(station)
        showPeopleSelectCheckin(station)
    }

    private fun setupStationInSharedPrefs(station: Station) {
        // Groups chosen for an earlier station are cleared before the new station is recorded.
        CurrentCheckinManager.clearCurrentCheckinginGroups()
        CurrentCheckinManager.stationSelected(station.stationId, station.stationName)
    }

    protected fun showPeopleSelectCheckin(station: Station?, singleStationOnlyAvailable: Boolean = false) {
        val intentPeopleSelectActivity = Intent(this, PeopleSelectActivity::class.java)
        intentPeopleSelectActivity.putExtra(Constants.argAppConfig, configObject)
        intentPeopleSelectActivity.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intentPeopleSelectActivity.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)

        // Both station extras are added only for a non-null station; the single-station flag is
        // never sent without a station.
        if (station != null) intentPeopleSelectActivity.putExtra("com.norrevex.genesisapp.sccrm.Station", station)
        if (station != null) intentPeopleSelectActivity.putExtra("com.norrevex.genesisapp.sccrm.SingleStationOnlyAvailable", singleStationOnlyAvailable)

        startActivityForResult(intentPeopleSelectActivity, checkInRequestCode)
        // Finishing right after the launch removes this screen from the back stack, so going back
        // from people selection does not return here.
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    private fun themeUI() {
        // On a dark theme the close button gets the white icon; a light theme keeps the layout's
        // own drawable.
        if (!isLightTheme) {
            findViewById<ImageButton>(R.id.ministryone_close)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_mb_close_white_24dp))
        }


        setPrimaryTextColor(findViewById(R.id.checkInTitle), findViewById(R.id.churchName))
        setSecondaryTextColor(findViewById(R.id.stationDescription))
        setBackgroundToolbarColor(findViewById(R.id.layout_parent), findViewById(R.id.stationLayout), findViewById(R.id.stationList))
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(StationCheckInViewModel::class.java)

        // The observer follows this activity's lifecycle and receives states only while the
        // activity is started.
        viewModel.stationsViewState.observe(this, Observer<StationsViewState> { newState ->
            viewStateChanged(newState)
        })

    }

    private fun viewStateChanged(newState: StationsViewState) {
        // InProgress is ignored, so this screen itself shows nothing new while stations load.
        when (newState) {
             is StationsViewState.ShowError -> { showError(newState.message, newState.authFailure) }
            is StationsViewState.StationsRetrieveInProgress -> {}
            is StationsViewState.StationsReturned -> { initUIAndsetupList(newState.stations) }
            is StationsViewState.LoadQRCodeScreen -> { showQRCode() }
            is StationsViewState.LoadBadgeScreen -> { showBadgeScreen() }
            is StationsViewState.ContinueToStations -> { continueToStations() }
        }
    }

    protected fun continueToStations() {
        screenHidden = false
    }

    protected fun showQRCode() {
        // With override set, the QR screen is skipped: stations are requested and the screen is
        // unhidden so the result is displayed.
        if (override) {
            viewModel.makeStationsCall()
            screenHidden = false
            return
        }

        val intentPeopleSelectActivity = Intent(this, QRCodeActivity::class.java)
        intentPeopleSelectActivity.putExtra(Constants.argAppConfig, configObject)
        intentPeopleSelectActivity.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intentPeopleSelectActivity.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intentPeopleSelectActivity)
        // Passing zero for both animations makes the switch to the QR screen happen with no
        // transition.
        overridePendingTransition(0, 0)
        finish()
    }

    protected fun showBadgeScreen() {
        // Same override rule as showQRCode: the badge screen is skipped in favor of loading
        // stations.
        if (override) {
            viewModel.makeStationsCall()
            screenHidden = false
            return
        }


        val intentCheckInComplete = Intent(this, CheckInCompleteActivity::class.java)
        intentCheckInComplete.putExtra(Constants.argAppConfig, configObject)
        intentCheckInComplete.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intentCheckInComplete.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intentCheckInComplete)
        overridePendingTransition(0, 0)
        finish()
    }

    private fun initUIAndsetupList(stations: List<Station>) {
        // The list is always stored. For example, with override false and screenHidden still true,
        // the stations are kept but nothing is drawn.
        savedStations = stations
        if (override || !screenHidden)
            displayScreen()
    }

    private fun displayScreen() {
        // An empty list returns before any layout is set, so the screen stays blank.
        if (savedStations.isEmpty()) return

        // With exactly one station there is nothing to choose: it is saved and people selection
        // opens with singleStationOnlyAvailable true, so the list is never drawn.
        if (savedStations.size == 1) {
            setupStationInSharedPrefs(savedStations[0])
            showPeopleSelectCheckin(savedStations[0], true)
            return
        }

        // The content view is set only here, so the findViewById calls in the helpers below depend
        // on running after this line.
        setContentView(R.layout.activity_check_in_stations)
        findViewById<ImageButton>(R.id.ministryone_close)
                .setOnClickListener { finish() }

        themeUI()
        demoAppSetup()
        // Creates the adapter that the last line fills; swapping these steps would hit an
        // uninitialized lateinit property.
        setupRecyclerView()
        showChurchLogo()

        dismissProgressDialog()

        // The stations are handed to the adapter only after the list, theme and logo are in place.
        adapter.stations = savedStations
    }

    private fun showError(message: String?, unAuthenticated: Boolean) {

        // The debug log always uses the same fixed resource string; the actual message is logged
        // on the next line.
        Log.d(SCREEN_NAME, getString(R.string.error_editing_account))
        Logging.i("Error message: $message")

        // This message is matched by exact text; on a match this branch routes to the badge screen
        // or finishes, and returns without running the code below.
        if (message == "Not connected to data") {
            if (CheckedinManager.hasSuccessfulCheckedInPeople()) {
                showBadgeScreen()
            } else {
                finish()
            }
            return
        }


        // An authentication failure is handed to the base activity's handler; any other error
        // shows a generic toast and closes the screen.
        if (unAuthenticated) {
            handleAuthenticatedResponse(unAuthenticated)
        } else {
            showToastWithMessage("Error loading checkin stations")
            finish()
        }
    }

    private fun exitDialog() {
        startActivity(Intent(this, ExitActivity::class.java))

    }

    internal fun demoAppSetup() {
    }
}
