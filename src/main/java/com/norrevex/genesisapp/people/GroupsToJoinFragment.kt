/*
 * Shows the groups a user can join as a searchable list, with a map of pins above it inside a
 * collapsible MotionLayout. GroupsToJoinViewModel holds the groups, search text and filters.
 * Whenever data arrives, the query changes or the fragment resumes, the fragment reads the
 * filtered groups and pushes them to the list adapter, the count label and the map pins. Map
 * visibility is shared through MapVisibilityChange: the toggle button writes its visible flag, and
 * listeners registered in onStart update the button and the layout. The view model is created in
 * onViewCreated, data is requested in onStart, and the adapter is built in onResume, so list
 * updates wait until the adapter exists.
 */
package com.norrevex.genesisapp.people

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.databinding.FragmentPeopleGroupJoinBinding
import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.navigation.DrawerNavigationActivity
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity
import com.norrevex.genesisapp.navigation.TabbedNavigationActivity
import com.norrevex.genesisapp.navigation.TiledNavigationActivity
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.norrevex.genesisapp.utils.PeopleNavigationUtil

import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel
import mb.android.kits.sccrm.groups.viewState.GroupsToJoinViewState

private const val SHOW_MAP = "SHOW MAP"
private const val HIDE_MAP = "HIDE MAP"

class GroupsToJoinFragment : GenesisBaseFragment(), OnMapReadyCallback, SearchView.OnQueryTextListener {
    /**
     * The binding exists from onCreateView until onDestroy. Reading binding outside that span
     * throws on the non-null assertion.
     */
    private var _binding: FragmentPeopleGroupJoinBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: GroupsToJoinViewModel

    /**
     * Null until onMapReady delivers a map and again after onDestroyView, so every map method
     * checks it first.
     */
    private var map: GoogleMap? = null
    private lateinit var adapter: GroupsToJoinListAdapter
    /**
     * Holds only the listeners this fragment added to the shared MapVisibilityChange list, so
     * onStop can remove exactly those.
     */
    private val mapListeners = mutableListOf<InterfaceRefreshList>()
    val SCREEN_NAME = "People - Join Groups List Groups Fragment"


    /**
     * A new adapter is built and filled on every resume. The map view is resumed here only after a
     * map has been delivered, because setMapLocation resumes it the first time.
     */
    override fun onResume() {
        super.onResume()
        hideNavigation()

        AnalyticsUtils.trackScreenView(this, SCREEN_NAME)

        setupRecyclerView()
        handleFilteredGroupsUI()
        setupBackButton()
        if (map != null) binding.mapView.onResume()
    }

    override fun onPause() {
        // Uses _binding so a pause after the binding is gone does not throw.
        _binding?.mapView?.onPause()
        super.onPause()
    }

    private fun setupBackButton() {
        // The listener returns true for every key event, so the focused view consumes all keys.
        // Only a back key-down calls performBack.
        if (view != null) {
            view!!.isFocusableInTouchMode = true
            view!!.requestFocus()
            view!!.setOnKeyListener { _, keyCode, event ->
                if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    performBack()
                }
                true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPeopleGroupJoinBinding.inflate(inflater, container, false)
        // Navigation is hidden here and again in onResume, so returning to the fragment hides it
        // even if another screen showed it.
        hideNavigation()
        return binding.root
    }

    private fun hideNavigation() {
        // The type checks are independent, so an activity matching more than one type gets each
        // matching toolbar hidden.
        activity?.let{ activity ->
            if (activity is TabbedNavigationActivity) {
                activity.hideToolbarLayout()
                activity.hideBottomNavigation()
            }

            if (activity is DrawerNavigationActivity) {
                activity.hideToolbarLayout()

            }
            if (activity is TiledNavigationActivity) {
                activity.hideToolbarLayout()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        binding.mapView.run {
            // MapView needs its lifecycle calls forwarded by hand. Passing null restores no saved
            // map state, and getMapAsync later calls onMapReady on this fragment.
            onCreate(null)
            getMapAsync(this@GroupsToJoinFragment)
        }
    }

    private fun logAnalyticsForScreen() {
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.GROUP_FINDER)
        } catch (ex: Exception) {
            Logging.logException(ex)
        }
    }

    private fun setupViewModel() {
        // The view model is scoped to this fragment, so search text and filters survive view
        // recreation while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(GroupsToJoinViewModel::class.java)
        // The observer is tied to this fragment's view lifecycle, so it is removed when the view
        // is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner, Observer<GroupsToJoinViewState> { viewState ->
            viewState?.let { state ->
                viewStateChanged(state)
            }
        })
        // The church coordinates are handed to the view model, which later supplies them through
        // getLatLng for the camera and the adapter.
        viewModel.initialize(
            mConfigProvider.configObject.app.churchLatitude,
            mConfigProvider.configObject.app.churchLongitude)
    }

    private fun viewStateChanged(newState: GroupsToJoinViewState) {
        when (newState) {
            // While a request is in progress the list keeps whatever it last showed.
            GroupsToJoinViewState.GroupsToJoinCallInProgress -> {
                // do nothing
            }
            is GroupsToJoinViewState.GroupsToJoinCallSuccess -> {
                showGroups(newState.groups)
            }
            is GroupsToJoinViewState.ShowError -> {
                showError(newState.message)
            }
        }
    }

    private fun showError(message: String) {
        // Errors are shown only as a long toast; the list and map are left unchanged.
        Toast.makeText(activity, "Error: $message", Toast.LENGTH_LONG).show()
    }

    private fun showGroups(groups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>) {
        // The list always reads viewModel.getFilteredGroups(), so the current search text and filters
        // apply to the new groups too.
        handleFilteredGroupsUI()
    }

    /**
     * Removes every marker and adds one per group from the view model. Groups with a null latitude
     * or longitude are pinned at 0.0 on that axis. The icon is built once and shared by all
     * markers.
     */
    private fun setMapIcons() {
        if (map == null) return
        map!!.clear()
        val groupsToAddPinsToMap = viewModel.getGroupsToAddPinsToMap()
        // activity!! throws if the fragment is detached when this runs.
        val pinIcon  = MapHelper.bitmapDescriptorFromVector(activity!!, R.drawable.circular_group_icon, null)
        Log.d("GroupsToJoinFragment", "${groupsToAddPinsToMap.size}")
        groupsToAddPinsToMap.forEach {pinGroup ->
            Log.d("GroupsToJoinFragment", "pinGroup = [${pinGroup}]")
            map!!.addMarker(MarkerOptions().icon(pinIcon).position(LatLng(pinGroup.lat ?: 0.0, pinGroup.lon ?: 0.0)))
        }
    }

    private fun setupRecyclerView() {
        // The home coordinates and the from-location text are fixed into each new adapter. They
        // change only when onResume builds the next adapter.
        val latLng = viewModel.getLatLng()
        adapter = GroupsToJoinListAdapter(
            activity!!,
            mConfigProvider.configObject,
            this,
            latLng,
            viewModel.getFromLocationText(mConfigProvider
                .configObject.app.organizationName))

        // Sets the layout manager, adds a vertical divider decoration and attaches the new
        // adapter, replacing any previous one.
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(this@GroupsToJoinFragment.context)
            val dividerItemDecoration = DividerItemDecoration(this@GroupsToJoinFragment.context, DividerItemDecoration.VERTICAL)
            addItemDecoration(dividerItemDecoration)
            adapter = this@GroupsToJoinFragment.adapter
        }
    }


    /**
     * Returns to the directory module. It finds the last sorted menu entry whose subType is the
     * directory feature, makes it current, and asks a GenesisNavigationActivity to show that
     * module. It also clears the load-from-directory-details flag and restores the tiled or drawer
     * toolbar, then returns true. If there is no such entry or the activity types do not match,
     * nothing changes and it returns false.
     */
    private fun performBack(): Boolean {
        if (activity is GenesisBaseActivity) {
            val homeObject = mConfigProvider.configObject
            val indexPeople =
                homeObject.getSortedMenuWithModules((activity as GenesisBaseActivity).keepPeople())?.indexOfLast { it.subType == Constants.FEATURE_DIRECTORY_ID } ?: -1
            if (indexPeople > -1)
            {
                (activity as GenesisBaseActivity).setCurrentMenuObject(indexPeople)
                if (activity is GenesisNavigationActivity)
                {
                    // A null fragment and refresh false are passed through to
                    // showFragmentForCurrentModule.
                    val fragment = null
                    val refresh = false
                    (activity as GenesisNavigationActivity).showFragmentForCurrentModule(fragment, refresh)
                    PeopleNavigationUtil.setLoadFromDirectoryDetails(false)

                    if (activity is TiledNavigationActivity) {
                        (activity as TiledNavigationActivity).showToolbarLayout()
                    }

                    if (activity is DrawerNavigationActivity) {
                        (activity as DrawerNavigationActivity).showToolbarLayout()
                    }

                    return true
                }
           }
        }
        return false
    }


    /**
     * Runs after onViewCreated, so the view model exists. initUIAndsetupList requests data, and
     * setupMap registers the shared visibility listeners that onStop removes.
     */
    override fun onStart() {
        super.onStart()
        initUIAndsetupList()

        setupMap()

        setupMotionListener()
        logAnalyticsForScreen()
    }

    override fun onStop() {
        // Unregistering only this fragment's listeners keeps other registrants in the shared list,
        // and clearing the local list stops repeated onStart calls from piling up duplicates.
        MapVisibilityChange.refreshListListeners.removeAll(mapListeners)
        mapListeners.clear()
        super.onStop()
    }

    private fun setupMotionListener() {
        // Keeps the toggle label in step with the layout. Ending in the collapsed state shows
        // "SHOW MAP", and any other end state shows "HIDE MAP".
        binding.motionLayoutContainer.setTransitionListener(
            object : MotionLayout.TransitionListener
            {
                override fun onTransitionCompleted(
                    motionLayout: MotionLayout?,
                    currentId: Int
                ) {
                    if (currentId == R.id.collapsed) {
                        binding.toggleMapVisibility.text = "SHOW MAP"
                    } else {
                        // Expanded
                        binding.toggleMapVisibility.text = "HIDE MAP"
                    }
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {

                }

                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
    }

    /**
     * Registers two listeners. When refreshListRequest is called, one shows or hides the toggle
     * button from showToggleVisibilityButton and sets its label from visible. The other moves the
     * MotionLayout and enables or locks its collapse transition from visible.
     */
    private fun setupMap() {
        // These listeners are added to a shared list on every onStart and removed again in
        // onStop.
        mapListeners.add(
            object: InterfaceRefreshList
            {
                override fun refreshListRequest() {
                    binding.toggleMapVisibility.visibility = if (MapVisibilityChange.showToggleVisibilityButton) View.VISIBLE else View.GONE

                    if (MapVisibilityChange.visible) {
                        binding.toggleMapVisibility.text = "HIDE MAP"
                    } else {
                        binding.toggleMapVisibility.text = "SHOW MAP"
                    }
                }
            })

        mapListeners.add(
            object : InterfaceRefreshList
            {
                override fun refreshListRequest()
                {
                    if (MapVisibilityChange.visible)
                    {
                        // Map shown: allow collapsing and expand the layout
                        binding.motionLayoutContainer.enableTransition(R.id.collaptionTransition, true)
                        // Progress 0 puts the layout at the transition's start state; the
                        // transition is enabled first so the move is allowed.
                        binding.motionLayoutContainer.setProgress(0f);
                    }
                    else
                    {
                        // Map hidden: collapse the layout and lock the transition
                        binding.motionLayoutContainer.setProgress(1f);
                        // Locks the transition after moving to progress 1 so the user cannot drag
                        // the map back open.
                        binding.motionLayoutContainer.enableTransition(R.id.collaptionTransition, false)
                    }
                }
            })
        MapVisibilityChange.refreshListListeners.addAll(mapListeners)
    }

    /**
     * Themes the views and asks the view model for fresh group details on every start. It then
     * wires the toggle, filter, cancel and search controls.
     */
    private fun initUIAndsetupList() {
        themeUI()
        viewModel.getGroupsToJoinDetails(true)
        // The label sets the new state: a click while it reads "SHOW MAP" sets visible to true,
        // and any other label sets it to false.
        binding.toggleMapVisibility.setOnClickListener { _ ->
            MapVisibilityChange.visible = binding.toggleMapVisibility.text == "SHOW MAP"
        }

        // The filter button reads "Edit Filters" only when filters other than the search text are
        // active.
        if (viewModel.hasNonTextFiltersApplied()) {
            binding.filters.text = "Edit Filters"
        }
        else {
            binding.filters.text = "Filters"
        }
        binding.cancelButton.setOnClickListener {
            performBack()
        }
        binding.filters.setOnClickListener {
            openFiltersFragment()
        }
        // The inner text field of the AppCompat SearchView is looked up by its library id so its
        // hint and colors can be themed; the cast throws if that view is not an EditText.
        val searchEditText = binding.groupsSearchView.findViewById(androidx.appcompat.R.id.search_src_text) as EditText
        searchEditText.hint = resources.getString(R.string.search_groups_hint)
        searchEditText.setHintTextColor(mAppearanceProvider.secondaryTextColor)
        searchEditText.setTextColor(mAppearanceProvider.primaryTextColor)
        // The saved search text is restored before the query listener is attached, so restoring it
        // does not call onQueryTextChange.
        searchEditText.setText(viewModel.getSearchText())
        binding.groupsSearchView.setOnQueryTextListener(this)
    }

    private fun themeUI() {
        binding.home.setBackgroundColor(mAppearanceProvider.toolbarBackgroundColor)
        binding.joinsGroupsTitle.setTextColor(mAppearanceProvider.textColor)
        binding.cancelButton.setTextColor(mAppearanceProvider.textColor)
        binding.toggleMapVisibility.setTextColor(mAppearanceProvider.textColor)
        binding.groupsCountLayout.setBackgroundColor(mAppearanceProvider.backgroundColor)
        binding.groupsCountText.setTextColor(mAppearanceProvider.secondaryTextColor)
        binding.filters.setTextColor(mAppearanceProvider.colorAction)
    }

    /**
     * Opens the filter screen. It hides the fragment tagged FRAGMENT_TAG and the navigation
     * activity's current fragment, and records the filter fragment as current. It then adds the
     * filter fragment with slide transitions onto the back stack. Nothing happens while detached.
     */
    private fun openFiltersFragment() {

        if (activity != null) {

            val groupsToJoinFilterFragment =
                GroupsToJoinFilterFragment()

            val fragment =
                activity!!.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            if (fragment != null) {
                fragmentTransaction.hide(fragment)
            }

            if (activity is GenesisNavigationActivity) {
                val genesisNavigationActivity = (activity as GenesisNavigationActivity)
                val currentFragment = genesisNavigationActivity.currentFragment
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment)
                }
                // currentFragment is updated before commit, so the activity already treats the
                // filter screen as current while the transaction is pending.
                genesisNavigationActivity.currentFragment = groupsToJoinFilterFragment
            }




            val tag = "PersonGroupJoinFilterList"
            groupsToJoinFilterFragment.enterTransition = Slide()
            groupsToJoinFilterFragment.exitTransition = Slide()
            fragmentTransaction.add(R.id.frameContainer, groupsToJoinFilterFragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    /**
     * Destroys the map view and drops the map reference, so map code returns early until a new map
     * arrives. The binding itself is cleared only in onDestroy.
     */
    override fun onDestroyView() {
        _binding?.mapView?.onDestroy()
        map = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Synchronized on this fragment, so two click callbacks cannot build transactions at the same
     * time.
     */
    @Synchronized
    fun onGroupClicked(gid: Long) {
        if (activity != null) {

            val myGroupsDetailsFragment =
                MyGroupsDetailsFragment.newInstance(gid.toInt(), true)

            val fragment =
                activity!!.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            if (fragment != null) {
                fragmentTransaction.hide(fragment)
            }

            if (activity is GenesisNavigationActivity) {
                val genesisNavigationActivity = (activity as GenesisNavigationActivity)
                val currentFragment = genesisNavigationActivity.currentFragment
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment)
                }
                // The details fragment becomes the activity's current fragment before the add
                // transaction commits.
                genesisNavigationActivity.currentFragment = myGroupsDetailsFragment
            }



            val tag = "PersonGroupDetails"
            fragmentTransaction.add(R.id.frameContainer, myGroupsDetailsFragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }


    /**
     * Only a non-null map is stored and configured; a null callback leaves map unset, so pins and
     * camera are never applied.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        MapsInitializer.initialize(context)
        if (googleMap != null) {
            map = googleMap
            setMapLocation()
        }
    }

    /**
     * Configures a newly delivered map. It marks the toggle button as showable and redraws pins,
     * and it shows the user's location only when both fine and coarse location are granted. It
     * then applies the light or night style from the theme and centres the camera on the view
     * model's coordinates at zoom 7.2, then resumes the map view.
     */
    private fun setMapLocation()
    {
        if (map == null) return
        val latLng = viewModel.getLatLng()
        MapVisibilityChange.showToggleVisibilityButton = true
        val mapStyleRawRes = if (mConfigProvider.configObject.appearance.themeStyle == KitUtils.ViewStyle.Light) R.raw.mb_map_style else R.raw.night_map_style
        setMapIcons()
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            map!!.isMyLocationEnabled = true
        }
        map!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(
            context, mapStyleRawRes))
        map!!.moveCamera(
            CameraUpdateFactory.newLatLngZoom(latLng, 7.2f))
        map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        // An empty click listener takes map taps without doing anything.
        map!!.setOnMapClickListener {
        }

        binding.mapView.onResume()
    }

    /**
     * Returning false leaves submit handling to the SearchView, since filtering already happens on
     * each text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Filters on every keystroke. For example, "  youth " is stored as "youth", and a null query
     * is stored as "". Returning true marks the change as handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        val filter = newText?.trim()

        viewModel.updateSearchText(filter ?: "")
        handleFilteredGroupsUI()

        return true
    }

    /**
     * The adapter is lateinit and built in onResume, so data or query changes before that are
     * skipped here. The next resume applies the current filtered groups.
     */
    private fun handleFilteredGroupsUI() {
        if (::adapter.isInitialized) {
            adapter.setGroups(viewModel.getFilteredGroups())
            binding.groupsCountText.text = filteredQuantityText()
            setMapIcons()
        }
    }

    /**
     * The count is taken from the adapter just filled, and the filtered plural is used when any
     * filter narrows the list. For example, 1 selects the singular form, and 5 selects the plural
     * form with 5 in the text.
     */
    private fun filteredQuantityText(): String {
        val resKey = if (viewModel.groupsAreFiltered()) R.plurals.groups_count_plural_filtered else R.plurals.groups_count_plural
        return  resources.getQuantityString(resKey, adapter.getItemCount(), adapter.getItemCount())
    }

    fun GroupsToJoinFragment() {}

    companion object {
        /**
         * Used as the lookup tag when hiding this screen before opening the filter or details
         * screen.
         */
        const val FRAGMENT_TAG = "PersonGroupJoinList"


        fun newInstance(): GroupsToJoinFragment {
            val fragment = GroupsToJoinFragment()
            return fragment
        }

    }
}
