/*
 * A fragment that lists the user's groups from a local database and refreshes them through a
 * remote sync started by MuxCallProvider. onCreate reads the makeMuxCall flag and onCreateView
 * builds and wires the views. onStart registers a static sync listener, then calls reloadData,
 * which draws the current list and, if an sccrm domain is configured, reloads it from the database
 * on a background thread. onResume and pull-to-refresh start a sync. A finished sync reloads the
 * list, and a failed one shows a toast. Tapping a group or the join link pushes a new fragment
 * onto the back stack, and onDestroy cancels the coroutine job.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity
import com.norrevex.genesisapp.navigation.MenuHelper
import com.norrevex.genesisapp.shared.GenesisBaseFragment

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.coreDb.DataBaseDatasource
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.signin.net.MuxCallProvider

class MyGroupsFragment : GenesisBaseFragment() {
    private var mRecyclerView: RecyclerView? = null
    private var mNoItemsTextView: TextView? = null
    /**
     * Stays null until the database load or setGroups fills it, and setupRecyclerView draws
     * nothing while it is null.
     */
    private var groups: List<GroupWithLeaders>? = null
    private var adapter: GroupsListAdapter? = null
    /**
     * Gates performMuxCall. It is restored from arguments or saved state, and this class otherwise
     * only sets it to true, in onResume and on swipe refresh.
     */
    private var makeMuxCall = false
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Set by the sync listener. When the list is empty, it decides whether the error message
     * replaces the placeholder.
     */
    private var wasAnError = false
    private var groupsCountLayout: LinearLayout? = null
    private var groupsCountText: TextView? = null
    private var groupsJoinText: TextView? = null
    private var alreadyClickedGroup = false
    /**
     * Screen name passed to analytics when the fragment becomes visible.
     */
    var SCREEN_NAME = "People - Groups List Fragment"
    /**
     * The job ties every uiScope coroutine to this fragment, so onDestroy can cancel a database
     * load that is still pending.
     */
    private var job: CompletableJob = Job()
    /**
     * Dispatchers.Main makes the code after withContext in reloadData run on the UI thread, where
     * touching views is allowed.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Replaces the list without redrawing it; the change shows up on the next setupRecyclerView
     * call.
     */
    fun setGroups(groups: List<GroupWithLeaders>?) {
        this.groups = groups
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Tracks the view only when the fragment turns visible, not when it is hidden.
        if (isVisibleToUser) {
            //track view event
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // if there is a passed in arguments, grab them
        // otherwise, let's try and grab it from savedInstance
        val args = arguments ?: savedInstanceState
        // Arguments take priority, so savedInstanceState is ignored whenever arguments exist; with
        // neither, the flag stays false.
        if (args != null) {
            makeMuxCall = args.getBoolean(MAKE_MUX_CALL)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Stores the flag so onCreate can read it back when the fragment is recreated.
        bundle.putBoolean(MAKE_MUX_CALL, makeMuxCall)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setupGroupsView(inflater, container)
    }


    override fun onStart() {
        super.onStart()
        mSwipeRefreshLayout!!.requestFocus()
        // The listener is stored in a static slot on MuxCallProvider, so sync results go to
        // whichever instance ran onStart most recently.
        MuxCallProvider.listenerGroups = (object : MuxCallProvider.Companion.SyncListener {
            override fun onComplete() {
                // Clears the error before reloading, so a successful sync brings back the normal
                // empty-list placeholder.
                wasAnError = false
                reloadData()
            }

            override fun onFailure() {
                wasAnError = true
                showErrorText()
            }
        })
        // Reloads on every start, so data written while the fragment was stopped gets shown.
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and setting it to null makes the next setupRecyclerView on a new
        // view build a fresh adapter, layout manager and divider.
        mRecyclerView!!.adapter = null
        adapter = null
        mRecyclerView = null
    }

    override fun onDestroy() {
        // Cancels pending coroutines before the fragment is torn down.
        job.cancel()
        super.onDestroy()
    }

    companion object {
        const val RECYCLERVIEW_CACHE_SIZE = 20
        private const val MAKE_MUX_CALL = "MAKE_MUX_CALL"

        /**
         * Returns a new instance of the Fragment
         */
        @JvmStatic
        fun newInstance(
            makeMuxCall: Boolean
        ): MyGroupsFragment {
            val fragment = MyGroupsFragment()
            //Set the bundle
            val args = Bundle()
            args.putBoolean(MAKE_MUX_CALL, makeMuxCall)
            fragment.arguments = args
            return fragment
        }

        /**
         * Tag used to find this list fragment and hide it when another screen is pushed.
         */
        var MY_GROUPS_FRAGMENT_TAG = "19"

    }

    /*
    ------------------------------Private methods-------------------------------
     */
    /**
     * Sets up the groups list view
     */
    private fun setupGroupsView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Create a new layout for the Fragment based off of the inflater
        val inflatedView = inflater.inflate(
            R.layout.fragment_people_group_list, container,
            false
        )
        // Each cast throws if its id is missing from the inflated layout.
        mSwipeRefreshLayout =
            inflatedView.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        mRecyclerView =
            inflatedView.findViewById<View>(R.id.groupsList) as RecyclerView
        groupsCountLayout =
            inflatedView.findViewById<View>(R.id.groups_count_layout) as LinearLayout
        groupsCountText =
            inflatedView.findViewById<View>(R.id.groups_count_text) as TextView
        groupsJoinText =
            inflatedView.findViewById<View>(R.id.join_a_group) as TextView
        mNoItemsTextView =
            inflatedView.findViewById<View>(R.id.noItemsTextView) as TextView

        //set colors for layout
        groupsCountLayout!!.setBackgroundColor(mAppearanceProvider.getBackgroundColor())
        groupsCountText!!.setTextColor(mAppearanceProvider.getSecondaryTextColor())
        groupsJoinText!!.setTextColor(mAppearanceProvider.getColorAction());
        groupsJoinText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateToJoinAGroup()
            }
        })
        mSwipeRefreshLayout!!.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Forces the flag so performMuxCall actually starts a sync. The spinner is later
                // updated by setupRecyclerView through isSyncRunning.
                makeMuxCall = true
                performMuxCall()
            }
        })
        val config = mConfigProvider.getConfigObject()
        // check if shouldShowGroups, if not hide the join a group button
        if (MenuHelper.shouldShowGroupFinder(config) == false) {
            groupsJoinText!!.visibility = View.GONE
        }
        //set the item view cache size
        mRecyclerView!!.setItemViewCacheSize(RECYCLERVIEW_CACHE_SIZE)
        return inflatedView
    }

    private fun navigateToJoinAGroup() {
        // Resets the join-list view model's state before its screen is created.
        GroupsToJoinViewModel.resetState();
        // Does nothing when the fragment is detached, because every step needs the activity's
        // fragment manager.
        if (activity != null) {
            var fragment = GroupsToJoinFragment()
            val prev =
                activity!!.supportFragmentManager.findFragmentByTag(
                    MY_GROUPS_FRAGMENT_TAG
                )
            // The transaction hides this list and the activity's current fragment, then adds the
            // new one on top in frameContainer. Because it goes on the back stack, Back removes it
            // and shows the hidden fragments again.
            val ft =
                activity!!.supportFragmentManager.beginTransaction()
            // if there was a previous fragment, hide this
            if (prev != null) {
                ft.hide(prev)
            }
            if (activity is GenesisNavigationActivity) {
                if ((activity as GenesisNavigationActivity).currentFragment
                    != null
                ) {
                    ft.hide(
                        (activity as GenesisNavigationActivity)
                            .currentFragment!!
                    )
                }
                (activity as GenesisNavigationActivity)
                    .setCurrentFragment(fragment!!)
            }
            // add the fragment
            ft.add(
                R.id.frameContainer, fragment,
                "PersonGroupJoinList"
            )
                .addToBackStack("PersonGroupJoinList")
                .commit()
        }
    }

    /**
     * Sets the RecyclerView
     * Sets the NoItemsTextView message with error if wasAnError
     */
    private fun setupRecyclerView() {
        // Skips drawing when the groups are not loaded yet, the view is destroyed or the fragment
        // is detached.
        if (groups != null && mRecyclerView != null && context != null) {
            // Picks the plural form for the size and fills in the number; for 3 groups this uses
            // the plural's form for 3, with 3 as its argument.
            groupsCountText!!.text = resources
                .getQuantityString(
                    R.plurals.groups_count_plural, groups!!.size,
                    groups!!.size
                )
            // check to see if have items
            if (groups!!.size == 0) { // is running, show refresh and no items
                if (!isSyncRunning) {
                    mSwipeRefreshLayout!!.isRefreshing = isSyncRunning
                    mNoItemsTextView!!.text = getString(R.string.no_items_placeholder)
                } else { // just show refresh, if there is an error will show toast and
                    // then stop refreshing
                    mSwipeRefreshLayout!!.isRefreshing = isSyncRunning
                    mNoItemsTextView!!.text = ""
                }
                mNoItemsTextView!!.visibility = View.VISIBLE
                // Runs after the branch above, so the final message depends on wasAnError, not on
                // the sync state.
                if (wasAnError) { // there was an error, show the error
                    mNoItemsTextView!!.setText(R.string.error_people_groups_text)
                } else { // nothing specific happened, show not items
                    mNoItemsTextView!!.setText(R.string.no_items_placeholder)
                }
                mRecyclerView!!.visibility = View.GONE
                groupsCountLayout!!.visibility = View.VISIBLE
            } else { // we have items, show them no matter if sync is still running or not
                mNoItemsTextView!!.visibility = View.GONE
                mRecyclerView!!.visibility = View.VISIBLE
                groupsCountLayout!!.visibility = View.VISIBLE
                // The adapter, layout manager and divider are created once per view, so repeated
                // reloads do not stack extra dividers.
                if (adapter == null) { // setup adapter
                    adapter = GroupsListAdapter(
                        context!!,
                        mConfigProvider.getConfigObject(),
                        this
                    )
                    mRecyclerView!!.layoutManager = LinearLayoutManager(
                        context
                    )
                    mRecyclerView!!.addItemDecoration(
                        DividerItemDecoration(
                            context,
                            DividerItemDecoration.VERTICAL
                        )
                    )
                    mRecyclerView!!.adapter = adapter
                }
                // Every call passes the latest list to the adapter, even when the adapter already
                // existed.
                adapter!!.setGroups(groups!!)

                // The spinner keeps turning while a sync is still running, even though cached
                // items are already shown.
                mSwipeRefreshLayout!!.isRefreshing = isSyncRunning
            }
        }
    }

    /**
     * Calls setupRecyclerView(), then, if sccrm is active and the context exists,
     * loads the groups from the database and shows them with setupRecyclerView()
     */
    private fun reloadData() {
        // Draws whatever list is already held, such as one passed to setGroups, before the
        // database load starts.
        setupRecyclerView()
        // Loads from the database only when sccrmActive finds a non-blank sccrm domain.
        if (sccrmActive() && context != null) {
            // setupRecyclerView later sets the spinner to match isSyncRunning, so it stops after
            // the load unless a sync is running.
            mSwipeRefreshLayout!!.isRefreshing = true
            uiScope.launch {
                // Runs back on the main thread after the IO work, so the assignment and the redraw
                // happen where views can be touched.
                groups = getGroupsFromDatabase()
                setupRecyclerView()
            }
        }
    }

    internal suspend fun getGroupsFromDatabase(): List<GroupWithLeaders> {
        // Reading settings and the database happens on the IO dispatcher, so the UI thread is not
        // blocked.
        return withContext(Dispatchers.IO) {
            val settings = Settings.load(activity!!)
            val directoryID = settings.directoryID
            //need to first fetch datbase information
            var datasource: DataBaseDatasource = DataBaseDatasource(context)
            Log.d(
                "MyGroupsFragment",
                " directoryId: " + directoryID
            )
            // Returns whatever the datasource loads for these settings; directoryID is only
            // logged.
            return@withContext datasource.loadAllGroupsAndLeadersNonDirectoryGroups(
                settings
            )
        }
    }

    /**
     * Do some mux calls for getting latest data
     */
    fun performMuxCall() {
        // Does nothing unless the flag is set.
        if (makeMuxCall) {
            try {
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val muxCallProvider =
                    MuxCallProvider(ConnectivityChecker(connectivityManager))
                // The callback only logs errors. Success reaches the list through the static
                // listenerGroups set in onStart, not through this callback.
                val cb: (CallState<*>) -> Unit = { callState ->
                    when (callState) {
                        CallState.Loading -> {
                        }
                        is CallState.Error -> {
                            Logging.log("Error getting white label info")
                        }
                        is CallState.Success -> {
                        }
                    }
                }
                muxCallProvider.requestData(cb)
            } catch (e: Exception) {
                Log.d("ERROR", "performMuxCall: ")
            }
        }
    }

    @Synchronized
    fun onGroupClicked(gid: Long) {
        if (activity != null) {
            // Converting Long to Int keeps only the low 32 bits of the id.
            var fragment = MyGroupsDetailsFragment.newInstance(gid.toInt())
            val prev =
                activity!!.supportFragmentManager.findFragmentByTag(
                    MY_GROUPS_FRAGMENT_TAG
                )
            val ft =
                activity!!.supportFragmentManager.beginTransaction()
            // if there was a previous fragment, hide this
            if (prev != null) {
                ft.hide(prev)
            }
            if (activity is GenesisNavigationActivity) {
                if ((activity as GenesisNavigationActivity).currentFragment
                    != null
                ) {
                    ft.hide(
                        (activity as GenesisNavigationActivity)
                            .currentFragment!!
                    )
                }
                (activity as GenesisNavigationActivity)
                    .setCurrentFragment(fragment!!)
            }
            // add the fragment
            ft.add(R.id.frameContainer, fragment, "PersonGroupDetails")
                .addToBackStack("PersonGroupDetails")
                .commit()
        }
    }

    /**
     * Shows error with Toast and sets No Items message
     */
    private fun showErrorText() {
        if (activity != null) {
            // Only the toast is posted to the UI thread; the redraw and spinner stop below run on
            // the thread that called this method.
            activity!!.runOnUiThread {
                Toast.makeText(
                    activity,
                    "Error syncing data. Please try again later",
                    Toast.LENGTH_LONG
                ).show()
            }
            setupRecyclerView()
            mSwipeRefreshLayout!!.isRefreshing = false
        }
    }

    /**
     * Performs mux call
     */
    override fun onResume() {
        super.onResume()
        // Every resume requests a fresh sync, whatever value the flag had before.
        makeMuxCall = true
        performMuxCall()
    }

    /**
     * Calls Mux Call Provider to see if it's is running
     */
    private val isSyncRunning: Boolean
        get() = MuxCallProvider.isRunning

    /**
     * Returns true if the app is configured to use sccrm.
     */
    private fun sccrmActive(): Boolean {
        // Returns false when the domain is null, empty or blank, or when reading the config
        // throws, for example when app is null.
        var boo: Boolean
        try {
            val config = mConfigProvider.getConfigObject()
            val sccrmDomain =
                config.app!!.sccrmDomain
            boo = !KitUtils.isNullOrEmptyOrWhitespace(sccrmDomain)
        } catch (ex: Exception) {
            boo = false
        }
        return boo
    }
}
