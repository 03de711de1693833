/*
 * Lets the user pick which family members to check in at one station and then store that check-in.
 * onCreate registers the view model observer, snapshots the groups CurrentCheckinManager already
 * holds, and resolves the station from the intent or the manager. It finishes at once when the
 * station id is not positive. onStart asks the view model for the family, and the delivered view
 * states fill the list, the selected count, the next button and the add-person link. A stored
 * check-in leads to the QR code screen, while the back, back-icon and close exits write the group
 * snapshot back into the manager.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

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

import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.Station
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.viewModels.CheckInFamilyViewModel
import mb.android.kits.sccrm.checkin.viewStates.CheckinFamilyViewState
import mb.android.kits.sccrm.directory.GetPersonProvider
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

class PeopleSelectActivity: GenesisBaseActivity(), GestureDetector.OnGestureListener {

    /**
     * Per-uid snapshot of each checking-in person's groups at the time the screen opened, held in
     * new lists built here, so clearOutAddedGroups can write them back when the user leaves
     * without checking in.
     */
    val tempGroupCheckinList = mutableMapOf<Int, List<Group>>()
    private lateinit var station: Station
    private lateinit var sccrmInstanceName: String
    private var mDetector: GestureDetector? = null
    private lateinit var viewModel: CheckInFamilyViewModel
    private lateinit var adapter: PeopleRecyclerViewAdapter
    var person: GetPersonResult? = null
    /**
     * Members with at least one group, recomputed on each family delivery. It stays 0 until the
     * first delivery, so a tap on next before then only shows the toast.
     */
    private var numberOfPeopleSelected = 0
    /**
     * Chooses the exit target: when true, leaving goes to the QR code screen instead of
     * startCheckIn.
     */
    private var navigatedFromQrCodeScreen: Boolean = false
    var SCREEN_NAME = "SCCRM - Person Checkin"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_people_select)
        sccrmInstanceName = configObject.app.sccrmDomain

        // Must run before onStart calls getCheckInFamily, so the observer is registered before any
        // family state is posted.
        setupViewModel()
        // Taken before the user can change anything on this screen, so the snapshot reflects the
        // groups as they were on arrival.
        getCurrentGroupsSelected()

        // Stays hidden until an AddPersonButtonVisibility state arrives.
        findViewById<TextView>(R.id.addPersonText).visibility = View.INVISIBLE

        findViewById<Button>(R.id.nextBtn).setOnClickListener {
            if (numberOfPeopleSelected > 0) {
                // Uses uid 0 when sccrmSettings or its currentUserUID is null. The result comes
                // back as a view state, either StoreSelfCheckinSuccessful or ShowError.
                viewModel.storeSelfCheckin(sccrmSettings?.currentUserUID ?: 0)
            }
            else {
                Toast.makeText(
                    this@PeopleSelectActivity,
                    "Please select one or more Groups",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        findViewById<TextView>(R.id.stationName).setOnClickListener {
            startCheckIn(false)
            finish()
        }

        findViewById<CircleImageView>(R.id.stationLogo).setOnClickListener {
            startCheckIn(false)
            finish()
        }

        // Only the presence of the extra is checked, so even a false value marks the screen as
        // opened from the QR code screen.
        if (intent != null && intent.hasExtra("CAME_FROM_QR_CODE_SCREEN")) {
            navigatedFromQrCodeScreen = true
        }

        if (intent != null && intent.hasExtra("com.norrevex.genesisapp.sccrm.Station")) {
            // The !! throws if the extra exists but holds no Station.
            this.station = intent.getParcelableExtra("com.norrevex.genesisapp.sccrm.Station")!!
            findViewById<TextView>(R.id.stationName).text = this.station.stationName
        } else {
            // The fallback Station("", -1) has id -1, so the check below always sends this case
            // back through startCheckIn.
            this.station = CurrentCheckinManager.getStation() ?: Station("", -1)
        }

        // Hides the back button when only a single station is available
        if (intent != null && intent.hasExtra("com.norrevex.genesisapp.sccrm.Station") && intent.getBooleanExtra("com.norrevex.genesisapp.sccrm.SingleStationOnlyAvailable", false)) {
            findViewById<FrameLayout>(R.id.backButton).visibility = View.INVISIBLE
        }

        // Only a positive station id counts as a real station. Otherwise the activity finishes and
        // the method returns before the back, close and add-person listeners and the adapter are
        // set up, so onStart does not run.
        if (this.station.stationId > 0) {
            val imageUrl = configObject.app.churchLogoURL
            val altText = configObject.app.organizationName
            ImageLoaderUtil.loadImageIntoView(imageUrl, findViewById<CircleImageView>(R.id.stationLogo), altText)
        }
        else {
            // Returning early leaves adapter lateinit unset; finishing in onCreate skips onStart,
            // so no family view state is requested or delivered.
            startCheckIn(false)
            finish()
            return
        }
        // Restores the snapshot before leaving, so groups picked on this visit are dropped when
        // the user backs out.
        findViewById<FrameLayout>(R.id.backButton).setOnClickListener {
            clearOutAddedGroups()
            endActivity()
        }

        findViewById<ImageButton>(R.id.backIcon).setOnClickListener {
            clearOutAddedGroups()
            endActivity()
        }
        // Restores the snapshot too, but unlike back it opens the next screen only when the user
        // came from the QR code screen. Otherwise it just finishes.
        findViewById<ImageButton>(R.id.closeIcon).setOnClickListener { closeScreen() }

        findViewById<TextView>(R.id.addPersonText).setOnClickListener { loadAddPersonScreen() }

        themeUI()
        demoAppSetup()

        // Built last and only on the valid-station path. The family state delivered after onStart
        // relies on this adapter existing.
        setupRecyclerView()
    }

    /**
     * From the QR code origin, showQRCode opens that screen and finishes this one. Otherwise
     * startCheckIn(true) runs. Either way the activity finishes.
     */
    private fun endActivity() {
        if (navigatedFromQrCodeScreen) {
            showQRCode()
        }
        else {
            startCheckIn(true)
        }
        this.finish()
    }

    private fun closeScreen()
    {
        clearOutAddedGroups()
        if (navigatedFromQrCodeScreen) {
            showQRCode()
        }
        this.finish()
    }

    // Falls back to the stored person and fetches it when no family id is known
    private fun loadPersonIfNeeded() {
        if (person == null) {
            // The empty GetPersonResult passed in tells the helper which type to read back from
            // shared preferences.
            person = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences, GetPersonResult())
        }
        val fid = person?.fid
        if (fid == null || fid == 0) {
            loadPerson()
        }
    }

    /**
     * Runs only when the system service is a ConnectivityManager. A Success state replaces person
     * with the fetched result, and other states leave it unchanged.
     */
    private fun loadPerson() {
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connMgr is ConnectivityManager) {
            val connectivity = ConnectivityChecker(connMgr)
            val provider = GetPersonProvider(connectivity)
            provider.requestData { state ->
                if (state is CallState.Success<*>) {
                    person = state.data as GetPersonResult
                }
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = PeopleRecyclerViewAdapter(this@PeopleSelectActivity, this, sccrmInstanceName)
        findViewById<RecyclerView>(R.id.personList).layoutManager = LinearLayoutManager(this@PeopleSelectActivity)
        val dividerItemDecoration =
            DividerItemDecoration(this@PeopleSelectActivity, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.personList).addItemDecoration(dividerItemDecoration)
        findViewById<RecyclerView>(R.id.personList).adapter = adapter
    }

    /**
     * Any tap on a family member leads straight to group selection for that member.
     */
    fun onPersonClicked(checkinFamilyMember: CheckinFamilyMember) {
        showGroupSelectCheckin(checkinFamilyMember)
    }

    /**
     * Passes the same three config extras as showQRCode, adds the member only when it is non-null,
     * and starts the screen for a result under checkInRequestCode.
     */
    protected fun showGroupSelectCheckin(checkinFamilyMember: CheckinFamilyMember?) {
        val intent = Intent(this, CheckInGroupActivity::class.java)
        intent.putExtra(Constants.argAppConfig, this.configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, this.currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, this.getCurrentMenuObject())
        if (checkinFamilyMember != null) {
            intent.putExtra("com.norrevex.genesisapp.sccrm.CheckinFamilyMember", checkinFamilyMember)
        }
        this.startActivityForResult(intent, checkInRequestCode)
    }

    /**
     * A repeated uid overwrites the earlier entry, so the last person with that uid wins.
     */
    private fun getCurrentGroupsSelected() {
        CurrentCheckinManager.getCheckingInPeople().forEach {
            val groupList = mutableListOf<Group>()

            it.groups.forEach {
                groupList.add(it)
            }

            tempGroupCheckinList[it.uid] = groupList
        }
    }

    /**
     * First clears the current groups, then restores each person's snapshot with that person's
     * current note and icon colour. A person with no snapshot entry gets no saveGroups call.
     */
    private fun clearOutAddedGroups() {
        CurrentCheckinManager.clearCurrentCheckinginGroups()

        CurrentCheckinManager.getCheckingInPeople().forEach {
            val originalListOfGroups = tempGroupCheckinList[it.uid]
            if (originalListOfGroups != null) {
                CurrentCheckinManager.saveGroups(it.uid, originalListOfGroups.toMutableList(), it.checkinNote, it.iconColor)
            }
        }
    }

    /**
     * Runs on every start, so returning from group selection asks for the family again and
     * refreshes the count and the list.
     */
    override fun onStart() {
        super.onStart()
        viewModel.getCheckInFamily()

        loadPersonIfNeeded()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(CheckInFamilyViewModel::class.java)

        viewModel.getCheckinFamilyViewState().observe(this, Observer<CheckinFamilyViewState> { viewState ->
            viewStateChanged(viewState)
        })
    }

    /**
     * The two in-progress states change nothing on screen.
     */
    private fun viewStateChanged(newState: CheckinFamilyViewState) {

        when (newState) {
            is CheckinFamilyViewState.CheckinFamilyInRetrieveInProgress -> {

            }
            is CheckinFamilyViewState.ShowError ->  {

                showError(newState.message, newState.authFailure)
            }
            is CheckinFamilyViewState.CheckinFamilyShowFamily -> {

                getFamilySuccessful(newState.checkinFamilyMembers)
            }
            is CheckinFamilyViewState.StoreSelfCheckinPostInProgress -> {

            }
            is CheckinFamilyViewState.StoreSelfCheckinSuccessful -> {
                // The response data is a temporary check-in id, and a null id means the QR code
                // screen does not open.
                val storedCheckinTempId = newState.baseResponse.data

                storeSelfCheckinSuccess(storedCheckinTempId)
            }
            is CheckinFamilyViewState.AddPersonButtonVisibility -> {
                setAddPersonVisibility()
            }
        }
    }

    /**
     * Shows the add-person link whenever this state arrives.
     */
    private fun setAddPersonVisibility() {
        viewModel.selfSignUpEnabledForOrg
        findViewById<TextView>(R.id.addPersonText).visibility = View.VISIBLE
    }

    private  fun storeSelfCheckinSuccess(storedCheckinTempId: String?) {
        if (storedCheckinTempId != null) {
            AnalyticsEvent.log(MbaTypes.EventType.CHECKIN, MbaTypes.EventNames.CHECK_IN)
            this.showQRCode()
        }
    }

    private fun getFamilySuccessful(checkinFamilyMembers: List<CheckinFamilyMember>) {
        dismissProgressDialog()

        setSelectedPeopleText(checkinFamilyMembers)

        adapter.setPeople(checkinFamilyMembers.toMutableList())
    }

    /**
     * Example: with three members where two have groups, the count is 2, the plural resource gets
     * 2 as both quantity and format argument, and next is enabled.
     */
    private fun setSelectedPeopleText(checkinFamilyMembers: List<CheckinFamilyMember>) {
        numberOfPeopleSelected = checkinFamilyMembers.count { it.groups.isNotEmpty() }

        findViewById<TextView>(R.id.peopleSelectedText).text =
            resources.getQuantityString(R.plurals.plural_people_selected, numberOfPeopleSelected, numberOfPeopleSelected)

        findViewById<Button>(R.id.nextBtn).isEnabled = numberOfPeopleSelected != 0
    }

    /**
     * Passes the auth-failure flag on to handleAuthenticatedResponse. The generic toast appears
     * only when the error is not an auth failure.
     */
    private  fun showError(message: String?, unAuthenticated: Boolean) {
        this.dismissProgressDialog()

        Logging.i(getString(R.string.error_finding_matched_users))
        Logging.i("Error message: $message")

        handleAuthenticatedResponse(unAuthenticated)

        if (!unAuthenticated) {
            Toast.makeText(this, "Error. Please try again later", Toast.LENGTH_LONG).show()
        }
    }

    private fun loadAddPersonScreen() {
        val intent = Intent(this, CheckInAddPersonActivity::class.java)

        this.startActivity(intent)
    }

    /**
     * A dark theme swaps the back and close icons for their light variants. The text, background
     * and button colours then come from the base activity helpers.
     */
    private fun themeUI() {
        if (!isLightTheme) {
            findViewById<ImageButton>(R.id.backIcon).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_light))
            findViewById<ImageButton>(R.id.closeIcon).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_mb_close_white_24dp))
        }

        setPrimaryTextColor(findViewById(R.id.screen_title), findViewById(R.id.stationName))
        setSecondaryTextColor(findViewById(R.id.peopleSelectedText), findViewById(R.id.stationDescription))
        setBackgroundToolbarColor(findViewById(R.id.stationLayout),
            findViewById(R.id.personSelectedLayout),
            findViewById(R.id.header),
            findViewById(R.id.layout_parent),
            findViewById(R.id.personList))

        setBackgroundColor(findViewById(R.id.peopleSelectedLayout))

        setButtonColor(findViewById<Button>(R.id.nextBtn))

        findViewById<TextView>(R.id.addPersonText).setTextColor(this.getColorAction())
    }

    override fun onResume() {
        super.onResume()

        // Logs a screen view on every resume, not only on the first display.
        trackScreenView(SCREEN_NAME)
    }

    /**
     * Finishes this activity after starting the QR code screen, so callers that finish afterwards
     * have no further effect on the stack.
     */
    protected fun showQRCode() {
        val intent = Intent(this, QRCodeActivity::class.java)
        intent.putExtra(Constants.argAppConfig, this.configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, this.currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, this.getCurrentMenuObject())
        this.startActivity(intent)
        this.finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Restores the snapshot and then takes the same exit as the back button.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        clearOutAddedGroups()

        endActivity()
    }

    private fun exitDialog() {
        val intent = Intent(this@PeopleSelectActivity, ExitActivity::class.java)
        this@PeopleSelectActivity.startActivity(intent)
    }

    internal fun demoAppSetup() {}

    /**
     * Each gesture callback returns false or does nothing, so no touch event is consumed here.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }
}
