/*
 * Shows one group as a list: a header row, then its leaders and members, or, when opened to join a
 * group, the group alone with a join button. newInstance stores the group id and the join flag as
 * arguments, onCreate reads them back, and onViewCreated themes the view and starts loading.
 * Outside join mode, the group and its people are read from the database on IO threads inside
 * uiScope, then merged and sorted in joinMembersAndLeaders, and setupRecyclerView hands them to
 * the adapter. Back presses and successful self-adds go to the host activity's directory menu
 * entry, and row taps push a person details fragment.
 */
package com.norrevex.genesisapp.people

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.analytics.MetaDataTypes
import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.navigation.DrawerNavigationActivity
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity
import com.norrevex.genesisapp.navigation.TabbedNavigationActivity
import com.norrevex.genesisapp.navigation.TiledNavigationActivity
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.norrevex.genesisapp.utils.PeopleNavigationUtil

import java.util.Locale

import kotlin.comparisons.compareBy

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.coreDb.DataBaseDatasource
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.entities.Person
import mb.android.kits.sccrm.groups.DataGroupToGroupContainer
import mb.android.kits.sccrm.groups.GroupContainer
import mb.android.kits.sccrm.groups.GroupMemberWithRole
import mb.android.kits.sccrm.groups.PersonActionAddToGroupProvider
import mb.android.kits.sccrm.groups.net.response.PersonActionAddPersonResponse
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

import okhttp3.MultipartBody

/**
 * Serves as the adapter's click target through forwardClick and as a back handler through
 * backButtonPressed, which leads into the same performBack as the key listener.
 */
class MyGroupsDetailsFragment : GenesisBaseFragment(), ClickEventHandler, InterfaceBackButtonPressed {
    /**
     * Created once, on the first setupRecyclerView call that has both people and a context; later
     * calls only pass it new data.
     */
    private var adapter: GroupDetailsPeopleListAdapter? = null
    /**
     * Stays null until a load finishes, and setupRecyclerView builds no list while it is null, so
     * join mode sets it to an empty list to get past that check.
     */
    private var people: List<Person>? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Stays 0 until onCreate reads it from the arguments or the saved state; every database query,
     * request body and analytics event uses it.
     */
    private var selectedGroupId = 0
    /**
     * Sent as the screen name on every onResume.
     */
    var SCREEN_NAME = "People - Groups List Fragment"

    /**
     * Only replaces the field and does not refresh the adapter; a later loadPeopleData overwrites
     * the value.
     */
    fun setPeople(peolpe: List<Person>?) {
        this.people = peolpe
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtils.trackScreenView(this, SCREEN_NAME)
        // Runs on every resume so the root view takes focus again and its key listener keeps
        // receiving back presses.
        setupBackButton()
    }

    /**
     * Holds an empty group and no rows until loadGroupData or joinMembersAndLeaders rebuilds it;
     * forwardClick indexes into its groupMembersWithRoles.
     */
    private var groupContainer = GroupContainer(GroupWithLeaders(Group(),emptyList()), arrayListOf())

    /**
     * Reused across loads and cleared at the start of each joinMembersAndLeaders call, so repeated
     * loads do not stack duplicate rows.
     */
    private val groupMembersWithRole = mutableListOf<GroupMemberWithRole>()

    /**
     * Filled from the database before the people query runs, and later decides whether leaders and
     * members are shown at all.
     */
    private var leaderGroup : GroupWithLeaders = GroupWithLeaders(Group(),emptyList())

    private var job: CompletableJob = Job()
    /**
     * Coroutines start on the main thread and switch to IO only for database work; cancelling job
     * in onDestroy stops any load still pending.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Chooses between join mode (the group from DataGroupToGroupContainer, no people, join button)
     * and normal mode (database group with leaders and members).
     */
    private var fromGroupToJoin = false

    private var mapListener: InterfaceRefreshList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragments built by newInstance always carry arguments, so the saved bundle is read only
        // when there are none.
        var state = savedInstanceState
        if (arguments != null) {
            state = arguments
        }
        if (state != null) {
            selectedGroupId = state.getInt(SELECTED_GROUP_ID)
            fromGroupToJoin = state.getBoolean(FROM_GROUPS_TO_JOIN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUIAndsetupList()
    }

    /**
     * Logs a page view with the group id as the resource id, only outside join mode; any exception
     * is logged and swallowed so analytics cannot break the screen.
     */
    private fun logAnalyticsForScreen() {
        try {
            if(!fromGroupToJoin) {
                val metaData = mutableMapOf(MetaDataTypes.RESOURCE_ID to selectedGroupId.toString())
                AnalyticsEvent.logWithMetaData(MbaTypes.EventType.PAGE_VIEW, MbaTypes.EventNames.GROUP_DETAILS, metaData)
            }
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }

    /**
     * Uses the same keys as newInstance, so onCreate reads either bundle the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SELECTED_GROUP_ID, selectedGroupId)
        outState.putBoolean(FROM_GROUPS_TO_JOIN, fromGroupToJoin)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return setupView(inflater, container)
    }

    /**
     * Has no effect before the view exists. The listener returns true for every key it receives,
     * so the focused view consumes all keys, and only a back key-down runs performBack.
     */
    fun setupBackButton() {
        if (view != null) {
            view?.isFocusableInTouchMode = true
            view?.requestFocus()
            view?.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (event != null && event.action === KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            performBack()
                        }
                    }
                    return  true
                }
            })
        }
    }

    /**
     * Looks for the directory entry in the activity's sorted menus; the loop does not break, so
     * the last match wins. Example: with menus [home, directory, events], menuIndex becomes 1.
     * Returns false when the activity is not a GenesisBaseActivity or has no directory entry.
     */
    private fun performBack():Boolean {
        var menuIndex = -1
        if(activity is GenesisBaseActivity) {

            val config = mConfigProvider.configObject
            val mActivity: GenesisBaseActivity = activity as GenesisBaseActivity

            val menus = config.getSortedMenuWithModules(mActivity.keepPeople())

            if (menus != null) {
                for (i in 0 until menus.size) {
                    if (menus[i].subType.equals(Constants.FEATURE_DIRECTORY_ID)) {
                        menuIndex = i
                    }
                }

            }

            if (menuIndex > -1) {
                if(fromGroupToJoin) {
                    backToGroupsToJoinFragment()
                    return true
                } else {
                    return backToPeopleFragment(menuIndex)
                }
            } else {
                return false
            }
        } else{
            return false
        }
    }

    /**
     * Hides the filter list tagged "PersonGroupJoinFilterList" and the activity's current
     * fragment, records the new fragment as current, and swaps it into frameContainer.
     */
    private fun backToGroupsToJoinFragment() {
        val myGroupsToJoinFragment: Fragment = GroupsToJoinFragment.newInstance()
            val myFragment: Fragment? = activity!!.supportFragmentManager.findFragmentByTag("PersonGroupJoinFilterList")
            val fragmentTransaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            if(myFragment != null){
                fragmentTransaction.hide(myFragment)
            }
            if(activity is GenesisNavigationActivity) {
                if((activity as GenesisNavigationActivity).currentFragment != null){
                    fragmentTransaction.hide((activity as GenesisNavigationActivity).currentFragment!!)
                }
                (activity as GenesisNavigationActivity).currentFragment = myGroupsToJoinFragment
            }

            // The replace is added to the back stack under the same tag, so the swap can be
            // popped.
            fragmentTransaction.replace(R.id.frameContainer, myGroupsToJoinFragment, "PersonGroupJoinList")
                    .addToBackStack("PersonGroupJoinList")
                    .commit()
    }

    /**
     * Selects the directory menu entry, asks the navigation activity to show that module's
     * fragment, clears the directory-details flag and restores the toolbar that setupView hid.
     * Returns false for activities that are not GenesisNavigationActivity, although the menu entry
     * has already been set by then.
     */
    private fun backToPeopleFragment(menuIndex: Int): Boolean {
        (activity as GenesisBaseActivity).setCurrentMenuObject(menuIndex)

        if(activity is GenesisNavigationActivity) {
            (activity as GenesisNavigationActivity).showFragmentForCurrentModule(null,false)
            PeopleNavigationUtil.setLoadFromDirectoryDetails(false)
            // Show the tool bar layout
            if (activity is TiledNavigationActivity) {
                (activity as TiledNavigationActivity).showToolbarLayout()
            }
            if (activity is DrawerNavigationActivity) {
                (activity as DrawerNavigationActivity).showToolbarLayout()
            }
            return true
        }

        return false
    }

    private fun setupView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflate layout from XML
        val rootView = inflater.inflate(R.layout.fragment_people_group_details, container, false)
        mRecyclerView = rootView.findViewById<View>(R.id.peopleList) as RecyclerView
        // Keeps up to 20 off-screen rows bound so they can be reused without rebinding.
        mRecyclerView?.setItemViewCacheSize(20)
        // This code hides the tool bar layout
        activity?.let {
            if (it is TabbedNavigationActivity) {
                (it as TabbedNavigationActivity).hideToolbarLayout()
                (it as TabbedNavigationActivity).hideBottomNavigation()
            }
            if (it is DrawerNavigationActivity) {
                (it as DrawerNavigationActivity).hideToolbarLayout()
            }
            if (it is TiledNavigationActivity) {
                (it as TiledNavigationActivity).hideToolbarLayout()
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment logs another page view.
        logAnalyticsForScreen()
    }

    /**
     * Called from onViewCreated, so view is non-null here. themeUI runs before join mode overrides
     * the title and shows the join button.
     */
    private fun initUIAndsetupList() {
        themeUI()
        if(fromGroupToJoin) {
            view!!.findViewById<TextView>(R.id.myGroupsTitle).text = getString(R.string.join_a_group)
            view!!.findViewById<Button>(R.id.joinButton).visibility = View.VISIBLE
        }
        loadGroupData()
        view?.findViewById<TextView>(R.id.toggleMapVisibility)?.setOnClickListener {
            // Only flips the shared flag; the label is updated when MapVisibilityChange calls
            // refreshListRequest on its registered listeners.
            MapVisibilityChange.visible = !MapVisibilityChange.visible
        }

        // The listener is registered on a shared object for the life of this view and removed in
        // onDestroyView; the null check covers a call while the view is being torn down.
        mapListener = object : InterfaceRefreshList {
            override fun refreshListRequest() {
                if(view?.findViewById<TextView>(R.id.toggleMapVisibility) == null){
                    return;
                }
                view!!.findViewById<TextView>(R.id.toggleMapVisibility).visibility =
                    if(MapVisibilityChange.showToggleVisibilityButton) View.VISIBLE else View.GONE
                if(MapVisibilityChange.visible) {
                    view!!.findViewById<TextView>(R.id.toggleMapVisibility).text = "HIDE MAP"
                } else {
                    view!!.findViewById<TextView>(R.id.toggleMapVisibility).text = "SHOW MAP"
                }
            }

        }
        // Each view registers one listener, and onDestroyView removes it, so a recreated view does
        // not leave old listeners behind.
        MapVisibilityChange.refreshListListeners.add(mapListener!!)
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so the shared list holds no listener for a view that
        // is gone.
        mapListener?.let { MapVisibilityChange.refreshListListeners.remove(it) }
        mapListener = null
        super.onDestroyView()
    }

    private fun themeUI() {
        // Colours come from the appearance provider; every lookup is null-safe, so missing views
        // are skipped.
        view?.findViewById<ConstraintLayout>(R.id.header)?.setBackgroundColor(mAppearanceProvider.toolbarBackgroundColor)
        view?.findViewById<TextView>(R.id.myGroupsTitle)?.setTextColor(mAppearanceProvider.textColor)
        view?.findViewById<TextView>(R.id.toggleMapVisibility)?.setTextColor(mAppearanceProvider.textColor)
        view?.findViewById<Button>(R.id.joinButton)?.setBackgroundColor(mAppearanceProvider.colorAction)
        view?.findViewById<Button>(R.id.joinButton)?.setTextColor(mAppearanceProvider.mainButtonTextColor)
    }

    override fun onDestroy() {
        // Cancelled here rather than in onDestroyView, so a load can still finish between those
        // two callbacks, and the view checks in setupRecyclerView cover that gap.
        job.cancel()
        super.onDestroy()
    }

    fun loadGroupData() {
        if(fromGroupToJoin) {
            // Join mode gets the group synchronously from DataGroupToGroupContainer by id and
            // skips the database coroutines.
            val groupToJoin = DataGroupToGroupContainer().mapGroup(selectedGroupId)
            groupContainer = groupToJoin
            addHeaderItem()
            people = emptyList()
            setupRecyclerView()
        } else {
            if (context != null) {
                // Skipped when the fragment is detached, because the queries need a context.
                uiScope.launch {
                    leaderGroup = getGroupFromDatabase()
                    // Runs only after the group has loaded, so joinMembersAndLeaders always sees
                    // the leaders for this group. It starts a second coroutine for the people
                    // query.
                    loadPeopleData()
                }
            }
        }
    }

    fun loadPeopleData() {
        if (context != null) {
            uiScope.launch {
                people = getPeopleFromDatabase()
                joinMembersAndLeaders()
            }
        }
    }

    /**
     * Rebuilds the rows as leaders first, then members. Both groups are shown only when the cached
     * current user belongs to this group and the group has visibilityUsers set; otherwise the list
     * holds only the header row.
     */
    private fun joinMembersAndLeaders() {
        groupMembersWithRole.clear()
        // Reads the current user's cached person result from shared preferences, with a fresh
        // GetPersonResult passed as the default.
        val personResult: GetPersonResult? = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences, GetPersonResult())

        val currentUserGroups = personResult?.groups
        // Membership is checked by matching gid against selectedGroupId; a null cache or no match
        // leaves currentGroup null.
        var currentGroup = currentUserGroups?.filter { it.gid == selectedGroupId }?.firstOrNull()

        if(currentGroup != null) {
            if (leaderGroup.group != null && leaderGroup.group.visibilityUsers) {
                // Sorts by lowercase last name, then first name. Example: leaders "smith, Ann",
                // "Adams, Zoe" and "Smith, al" come out as Adams Zoe, Smith al, Smith Ann.
                val leaders = leaderGroup.leaders.sortedWith(compareBy({ it.lname.lowercase(Locale.getDefault()) }, { it.fname.lowercase(Locale.getDefault()) }))

                for (leader in leaders) {
                    // Leaders become Person rows that keep only the names and uid; the other
                    // constructor fields are zeros, false and empty strings.
                    var person = Person(
                            leader.fname,
                            leader.preferredName,
                            leader.lname,
                            leader.uid,
                            0,
                            false,
                            0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                    )
                    // The second argument is true for leaders and false for members, so the
                    // adapter can tell the roles apart.
                    var groupMemberWithRole = GroupMemberWithRole(person, true)
                    groupMembersWithRole.add(groupMemberWithRole)
                }
                val sortedMembers = people?.sortedWith(compareBy({ it.lastName.lowercase(Locale.getDefault()) }, { it.firstName.lowercase(Locale.getDefault()) }))
                if (sortedMembers != null) {
                    for (member in sortedMembers) {
                        var groupMemberWithRole = GroupMemberWithRole(member, false)
                        groupMembersWithRole.add(groupMemberWithRole)
                    }
                }
            }
        }
        // The container is rebuilt around the loaded group even when no rows were added, so the
        // header and group data still show.
        groupContainer = GroupContainer(leaderGroup, groupMembersWithRole)
        addHeaderItem()
        setupRecyclerView()
    }

    private fun addHeaderItem() {
        // Inserts a blank placeholder person at index 0 as the header row, which shifts every real
        // row down by one; forwardClick relies on that offset.
        groupContainer.groupMembersWithRoles.add(0,GroupMemberWithRole(Person("","","",0,0,false,0,"","","","","","","",""),false))
    }
    /**
     * Expects a group row for selectedGroupId; a null result from the loader throws inside the IO
     * block, and the exception reaches the launching coroutine.
     */
    internal suspend fun getGroupFromDatabase(): GroupWithLeaders {
        return withContext(Dispatchers.IO) {
             val database = DataBaseDatasource(context)
             database.loadGroupWithLeadersById(selectedGroupId)!!
         }
     }

    private fun setupRecyclerView() {

        // A group without selfAdd can only be requested, so the button text changes to match.
        if(fromGroupToJoin) {
            if(!groupContainer.group.group.selfAdd)
                view!!.findViewById<Button>(R.id.joinButton).text = getString(R.string.request_to_join)
        }

        if(view?.findViewById<Button>(R.id.joinButton) != null) {
            // The listener is attached whenever the layout has a join button, in either mode.
            view!!.findViewById<Button>(R.id.joinButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val currentUserUid: String = Settings.load(activity!!).currentUserUID.toString()
                    // Builds a multipart body from the current user's uid and the group id.
                    val requestBody: MultipartBody = PersonActionAddToGroupProvider.buildRequestBody(currentUserUid,selectedGroupId.toString())
                    // Both branches send the same request and differ only in what success does: a
                    // self-add opens the directory, while a request to join shows a confirmation.
                    if(groupContainer.group.group.selfAdd) {
                        PersonActionAddToGroupProvider(requestBody).requestData(object : Function1<CallState<*>, Unit> {
                            override fun invoke(callState: CallState<*>) {
                                when (callState) {
                                    is CallState.Loading -> {
                                    }
                                    is CallState.Error -> {
                                        displayDialogError(callState.error)
                                    }
                                    is CallState.Success -> {
                                        navigateToMyGroups()
                                    }
                                }
                            }
                        })
                    } else {
                        PersonActionAddToGroupProvider(requestBody).requestData(object : Function1<CallState<*>, Unit> {
                            override fun invoke(callState: CallState<*>) {
                                when (callState) {
                                    is CallState.Loading -> {
                                    }
                                    is CallState.Error -> {
                                        displayDialogError(callState.error)
                                    }
                                    is CallState.Success -> {
                                        // getString needs an attached fragment, so the success
                                        // dialog is skipped once the activity is gone.
                                        if (activity != null) displayDialogSuccess(getString(R.string.request_to_join_success))
                                    }
                                }
                            }
                        })
                    }
                }
            })
        }

        // Runs only when people is non-null and a context exists; the layout manager and divider
        // are set once, together with the adapter.
        if (people != null && context != null) {
            if (adapter == null) {
                val config: AppConfigObjectV2 = mConfigProvider.configObject
                adapter = GroupDetailsPeopleListAdapter(context!!,config,this)
                mRecyclerView?.layoutManager = LinearLayoutManager(context)
                val dividerDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
                mRecyclerView?.addItemDecoration(dividerDecoration)
                mRecyclerView?.adapter = adapter
            }
            // Pushes the current container on every call, including the header row and the
            // join-mode flag.
            adapter?.setPeople(groupContainer, fromGroupToJoin)
        }
    }

    internal fun displayDialogError(error: String) {
        val title = "Oh No!"
        val message = "Something went wrong. Please try again later."
        // Returns without a dialog when the fragment is detached; the text shown is fixed.
        MaterialDialog.Builder(activity ?: return)
                .title(title)
                .content(message)
                .positiveText("OK")
                .show()
    }

    internal fun displayDialogSuccess(message: String) {
        // Like displayDialogError, shows nothing when no activity is attached.
        MaterialDialog.Builder(activity ?: return)
            .content(message)
            .positiveText("OK")
            .show()
    }

    /**
     * Uses the same directory menu search as performBack, but has no join-mode branch. It does
     * nothing when no directory entry exists or the activity is not a GenesisBaseActivity.
     */
    internal fun navigateToMyGroups() {
        var menuIndex = -1
        if(activity is GenesisBaseActivity) {

            val config = mConfigProvider.configObject
            val mActivity: GenesisBaseActivity = activity as GenesisBaseActivity

            val menus = config.getSortedMenuWithModules(mActivity.keepPeople())

            if (menus != null) {
                for (i in 0 until menus.size) {
                    if (menus[i].subType.equals(Constants.FEATURE_DIRECTORY_ID)) {
                        menuIndex = i
                    }
                }
            }
            if (menuIndex > -1) {
                (activity as GenesisBaseActivity).setCurrentMenuObject(menuIndex)

                if (activity is GenesisNavigationActivity) {
                    (activity as GenesisNavigationActivity).showFragmentForCurrentModule(null, false)
                    PeopleNavigationUtil.setLoadFromDirectoryDetails(false)
                    // Show the tool bar layout
                    if (activity is TiledNavigationActivity) {
                        (activity as TiledNavigationActivity).showToolbarLayout()
                    }
                    if (activity is DrawerNavigationActivity) {
                        (activity as DrawerNavigationActivity).showToolbarLayout()
                    }
                }
            }
        }
    }

    /**
     * Converts the group id to Long for the query and runs it on the IO dispatcher.
     */
    internal suspend fun getPeopleFromDatabase(): List<Person> {
        return withContext(Dispatchers.IO) {
            val database = DataBaseDatasource(context)
            database.getPeopleInGroup(selectedGroupId.toLong())
        }
    }

    /**
     * Synchronized on the fragment, so overlapping clicks cannot build transactions at the same
     * time. Clicks that arrive with no view or no activity are ignored.
     */
    @Synchronized
    fun onPersonClicked(uid: Long?) {
        val selectedFragment = PeopleDetailsFragment.newInstance(uid,selectedGroupId.toLong())
        activity?.let {
            if(view!=null) {
                // Hides this fragment through its tag and then the activity's current fragment,
                // and records the details fragment as the new current one.
                val myFragment: Fragment? = activity!!.supportFragmentManager.findFragmentByTag(PEOPLE_GROUP_DETAILS_FRAGMENT_TAG)
                val fragmentTransaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
                if(myFragment != null){
                    fragmentTransaction.hide(myFragment)
                }
                if(activity is GenesisNavigationActivity) {
                    if((activity as GenesisNavigationActivity).currentFragment != null){
                        fragmentTransaction.hide((activity as GenesisNavigationActivity).currentFragment!!)
                    }
                    (activity as GenesisNavigationActivity).currentFragment = selectedFragment
                }
                // Uses add rather than replace, so this fragment stays hidden underneath and
                // popping the back stack brings it back.
                fragmentTransaction.add(R.id.frameContainer, selectedFragment, PeopleDetailsFragment.PEOPLE_DETAILS_FRAGMENT_TAG)
                        .addToBackStack(PeopleDetailsFragment.PEOPLE_DETAILS_FRAGMENT_TAG)
                        .commit()
                hideTabLayout()
            }
        }
    }

    override fun forwardClick(view: View, position: Int) {
        // Position 0 is the header row from addHeaderItem and opens nothing. Example: tapping
        // position 2 opens groupMembersWithRoles[2], which is the second real person.
        if(position != 0) {
            onPersonClicked(groupContainer.groupMembersWithRoles[position].person.userId.toLong())
        }
    }

    override fun backButtonPressed() {
        performBack()
    }

    fun MyGroupsDetailsFragment() {}

    companion object {
        const val PEOPLE_GROUP_DETAILS_FRAGMENT_TAG = "PersonGroupDetails"
        const val SELECTED_GROUP_ID = "SELECTED_GROUP_ID"
        const val FROM_GROUPS_TO_JOIN = "FROM_GROUPS_TO_JOIN"

        /**
         * Stores the group id and the join flag as arguments under the companion keys, which
         * onCreate reads back; fromGroupToJoin defaults to false.
         */
        fun newInstance(gid: Int, fromGroupToJoin: Boolean = false): MyGroupsDetailsFragment {
            return MyGroupsDetailsFragment().apply {
                arguments = bundleOf(
                    SELECTED_GROUP_ID to gid,
                    FROM_GROUPS_TO_JOIN to fromGroupToJoin
                )
            }
        }
    }
}
