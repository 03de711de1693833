/*
 * Lets staff choose check-in groups and a badge note for one family member. The member comes from
 * the launching intent, and three view-model requests fill the adapter with three lists: the
 * member's groups, all groups and the smart groups for this station. Each observer sends its list
 * to setupGroupsList, which stores it in the matching adapter field. The selection and badge note
 * are reloaded from CurrentCheckinManager in onStart and written back when the next button is
 * tapped. The person must be set in onCreate before anything else runs, because every later step
 * reads its uid.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.utils.ImageLoaderUtil

import kotlinx.android.synthetic.main.activity_group_in_person.*

import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.viewModels.PersonCheckInViewModel
import mb.android.kits.sccrm.checkin.viewStates.GroupsCheckInViewState
import mb.android.kits.sccrm.service.SimpleChurchApi

/**
 * Also acts as a GestureDetector listener, but every callback below declines the gesture by
 * returning false or doing nothing.
 */
class CheckInGroupActivity : GenesisBaseActivity(), GestureDetector.OnGestureListener {

    /**
     * Set only when the intent carries the extra, so launching without it leaves this
     * uninitialized and the first read throws.
     */
    private lateinit var person: CheckinFamilyMember
    lateinit var adapter: GroupRecyclerViewAdapter
    private lateinit var viewModel: PersonCheckInViewModel

    /**
     * Type tags passed to setupGroupsList. ALL_GROUPS is 0 and is handled by its final else
     * branch.
     */
    val SMART_GROUPS = 1
    val USER_GROUPS = 2
    var ALL_GROUPS = 0
        private set

    var SCREEN_NAME = "SCCRM - Group Checkin"
    /**
     * Replaced from CurrentCheckinManager on every onStart, counted by setSelectedGroupText and
     * saved by saveGroups.
     */
    var selectedGroups : MutableList<Group> = mutableListOf()

    private var mDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_in_person)

        if (intent != null && intent.hasExtra("com.norrevex.genesisapp.sccrm.CheckinFamilyMember")) {
            // Both the not-null assertion and the cast throw if the extra is missing its value or
            // is a different Parcelable type.
            person = intent.getParcelableExtra<Parcelable>("com.norrevex.genesisapp.sccrm.CheckinFamilyMember")!! as CheckinFamilyMember
        }

        // The adapter must exist before any group state reaches setupGroupsList, so it is built
        // before the observers are registered.
        setupRecyclerView()
        setupViewModel()

        nextBtn.setOnClickListener {
            saveGroups()
        }

        backButtonIcon.setOnClickListener {
            finish()
        }

        // Theming calls loadPersonImage, which reads the person, so it runs only after the extra
        // is read.
        themeUI()
        demoAppSetup()
        getGroups()
        getSmartGroups()
    }

    override fun onStart() {
        super.onStart()
        // Reloading on each start means that returning to this screen shows the last saved
        // selection and badge note, not unsaved edits.
        selectedGroups = CurrentCheckinManager.loadGroups(person.uid).toMutableList()
        badgeInput.setText(CurrentCheckinManager.getBadgeNote(person.uid))
        setSelectedGroupText()

        // Shows the badge title in the accent colour while the note has focus and in the primary
        // text colour otherwise.
        badgeInput.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                badgeTitle.setTextColor(getColorAccent())
            } else {
                badgeTitle.setTextColor(primaryTextColor)
            }
        }
    }

    fun removeFocusFromEditText() {
        // Moving focus to the list takes it away from badgeInput, which fires the listener above
        // and resets the title colour.
        groupList.requestFocus()
    }

    private fun saveGroups() {
        // Stores the groups and the typed badge text under the person's uid. The back button
        // finishes without this call, so changes made there are dropped.
        CurrentCheckinManager.saveGroups(person.uid, selectedGroups, badgeInput.text.toString(), null)
        finish()
    }

    private fun setupRecyclerView() {
        adapter = GroupRecyclerViewAdapter(this, this)
        groupList.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        groupList.addItemDecoration(dividerItemDecoration)
        groupList.adapter = adapter
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(PersonCheckInViewModel::class.java)
        viewModel.groupsViewState.observe(this, Observer(this::groupViewStateChanged))
        viewModel.smartGroupsViewState.observe(this, Observer(this::smartGroupViewStateChanged))
        viewModel.allGroupsViewState.observe(this, Observer(this::allGroupViewStateChanged))
    }

    /**
     * Each of the three observers ignores the in-progress state, logs errors and sends returned
     * groups to setupGroupsList with its own type tag.
     */
    private fun allGroupViewStateChanged(newState: GroupsCheckInViewState) {
        when (newState) {
            is GroupsCheckInViewState.GroupRetrieveInProgress -> {}
            is GroupsCheckInViewState.ShowError -> { showError(newState.message) }
            is GroupsCheckInViewState.GroupsReturned -> { setupGroupsList(newState.groups, ALL_GROUPS) }
        }
    }

    private fun smartGroupViewStateChanged(newState: GroupsCheckInViewState) {
        when (newState) {
            is GroupsCheckInViewState.GroupRetrieveInProgress -> {}
            is GroupsCheckInViewState.ShowError -> { showError(newState.message) }
            is GroupsCheckInViewState.GroupsReturned -> { setupGroupsList(newState.groups, SMART_GROUPS) }
        }
    }

    private fun showError(message: String) {
        // Dismissing the dialog keeps a failed request from leaving a progress indicator on
        // screen. The message is only logged, not shown.
        dismissProgressDialog()
        Logging.i("Error message: $message")
    }

    private fun groupViewStateChanged(newState: GroupsCheckInViewState) {
        when (newState) {
            is GroupsCheckInViewState.GroupRetrieveInProgress -> {  }
            is GroupsCheckInViewState.ShowError -> {  showError(newState.message) }
            is GroupsCheckInViewState.GroupsReturned -> { setupGroupsList(newState.groups, USER_GROUPS) }
        }
    }

    /**
     * Routes a list by its tag. For example, a tag of 1 sets smartGroups, 2 sets userGroups, and 0
     * (or any other value) sets allGroups.
     */
    private fun setupGroupsList(groups: List<Group>, groupType: Int) {
        dismissProgressDialog()

        if (SMART_GROUPS == groupType) {
            adapter.smartGroups = groups as MutableList<Group>
        } else if (USER_GROUPS == groupType) {
            adapter.userGroups = groups as MutableList<Group>
        } else {
            adapter.allGroups = groups as MutableList<Group>
        }
    }

    private fun getGroups() {
        // The member-specific request uses the uid as a string. The all-groups request takes no
        // person.
        viewModel.makeGroupsForPersonCall(person.uid.toString())
        viewModel.makeAllGroupsCall()
    }

    private fun getSmartGroups() {
        // Smart groups depend on both the current station and the person.
        viewModel.makeSmartGroupsForPersonCall(CurrentCheckinManager.getStationId().toString(), person.uid.toString())
    }

    private fun themeUI() {
        // Only the dark theme changes the toolbar background and makes the back icon white. The
        // remaining colours are applied in both themes.
        if (!isLightTheme) {
            setBackgroundToolbarColor(peopleSelectedLayout)
            backButtonIcon.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        }

        loadPersonImage()
        setBackgroundColor(
            layoutParent,
            stationLayout,
            groupList
        )

        setButtonColor(nextBtn)
        badgeInput.backgroundTintList = createEditTextColorStateList()
        setPrimaryTextColor(
            groupSelectedText,
            titleLayout,
            personName,
            badgeTitle,
            badgeInput
        )
        setSecondaryTextColor(
            stationDescription
        )
    }

    fun setSelectedGroupText() {
        val size = selectedGroups.size
        
        // The count is used both to pick the plural form and as the format argument, so a size of
        // 1 and a size of 3 give different wordings.
        groupSelectedText.text = resources.getQuantityString(R.plurals.plural_group_selected, size, size)
    }

    private fun loadPersonImage() {
        var name : String

        // A preferred name that is null, empty or only whitespace falls back to the first name.
        // Either way the last name follows after a space.
        if (!person.preferredName.isNullOrBlank()){
            name = "${person.preferredName} ${person.lastName}"
        }else{
            name = "${person.firstName} ${person.lastName}"
        }
        personName.text = name

        if (person.hasPicture) {
            // The fetch reports through a callback. The views are switched only when a bitmap
            // arrives, so a null result leaves the layout's initial visibility.
            SimpleChurchApi.getProfileBitmap(person.uid, configObject.app.sccrmDomain) { bitmap ->
                bitmap?.let {
                    personLogo.visibility = View.VISIBLE
                    personLogoTextVersion.visibility = View.GONE
                    ImageLoaderUtil.loadBitmapIntoImageView(it, personLogo, 0)
                }
            }
        } else {
            personLogo.visibility = View.INVISIBLE
            personLogoTextVersion.visibility = View.VISIBLE
            // With no picture, the text avatar is drawn from the display name and the person's
            // icon colour.
            ImageLoaderUtil.loadImageIntoView(
                "",  // No URL
                personLogoTextVersion,
                name,
                true,
                person.iconColor
            )
        }
    }


    private fun createEditTextColorStateList(): ColorStateList {
        // ColorStateList uses the first matching state set. The negated attribute matches "not
        // focused", so an unfocused field gets the secondary colour and a focused field gets the
        // accent.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_focused)
        )

        val colors = intArrayOf(
            secondaryTextColor,
            colorAccent
        )

        return ColorStateList(states, colors)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    private fun exitDialog() {
        // Opens ExitActivity on top of this screen without finishing it.
        val intent = Intent(this, ExitActivity::class.java)
        startActivity(intent)

    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {
        return
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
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

    override fun onLongPress(event: MotionEvent) {
        return
    }

    internal fun demoAppSetup() {
    }
}
