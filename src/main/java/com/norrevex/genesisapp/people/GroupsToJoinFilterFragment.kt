/*
 * Edits the filter for the list of groups to join: meeting day, meeting time and a location, which
 * can be the device location, geocoded text or the church default from config. onCreateView
 * inflates the binding, creates the location client and hides the host navigation chrome,
 * onViewCreated binds the view model and shows its errors as toasts, and onStart themes the views
 * and fills them from view-model state. Save resolves the location into the view model, stores the
 * spinner and text values, then replaces this screen with GroupsToJoinFragment. The binding exists
 * only from onCreateView until onDestroy.
 */
package com.norrevex.genesisapp.people

import android.Manifest
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.databinding.FragmentPeopleGroupJoinFilterBinding
import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.navigation.DrawerNavigationActivity
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity
import com.norrevex.genesisapp.navigation.TabbedNavigationActivity
import com.norrevex.genesisapp.navigation.TiledNavigationActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment

import mb.android.kits.sccrm.groups.AddressTypes
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinFilterViewModel
import mb.android.kits.sccrm.groups.viewState.GroupsToJoinFilterViewState

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class GroupsToJoinFilterFragment : GenesisBaseFragment() {
    private var _binding: FragmentPeopleGroupJoinFilterBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears _binding.
     */
    private val binding get() = _binding!!

    /**
     * Created once in onCreateView and kept across view recreation, so checkLocationPermissions
     * can dereference it with !!.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private lateinit var viewModel: GroupsToJoinFilterViewModel
    val SCREEN_NAME: String = "People - Join Groups List Groups Filter"
    override fun onResume() {
        super.onResume()
        AnalyticsUtils.trackScreenView(this, SCREEN_NAME)
        // Runs on every resume so the root view takes focus again, which it needs to receive key
        // events.
        setupBackButton()
    }

    private fun setupBackButton() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // The listener returns true for every key, so the root view consumes all keys. Back acts
        // only on ACTION_DOWN, so one press navigates once and its ACTION_UP is swallowed.
        view?.setOnKeyListener { _, keyCode, event ->
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        performBack()
                    }
                }
            }
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        _binding = FragmentPeopleGroupJoinFilterBinding.inflate(inflater, container, false)
        // activity!! throws if the fragment is not attached when the view is created.
        if(fusedLocationClient == null) fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        val view = binding.getRoot()
        // Every activity type hides its toolbar, only the tabbed one also hides its bottom
        // navigation, and any other activity is left unchanged.
        hideNavigation()
        return view
    }

    private fun hideNavigation() {
        activity?.let {
            when(it){
                is TabbedNavigationActivity -> { it.hideToolbarLayout(); it.hideBottomNavigation() }
                is DrawerNavigationActivity -> { it.hideToolbarLayout() }
                is TiledNavigationActivity -> { it.hideToolbarLayout() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so the selected positions and address text held by the view
        // model outlive a recreated view.
        viewModel = ViewModelProviders.of(this).get(GroupsToJoinFilterViewModel::class.java)
        // Observes with the fragment's view lifecycle owner, so the observer follows this
        // fragment's view lifecycle.
        viewModel.viewState.observe(viewLifecycleOwner, object : Observer<GroupsToJoinFilterViewState> {
            override fun onChanged(newState: GroupsToJoinFilterViewState) {
                viewStateChanged(newState)
            }
        })
    }

    private fun viewStateChanged(newState: GroupsToJoinFilterViewState){
        // Only ShowError is handled, and any other state is ignored.
        when(newState){
            is GroupsToJoinFilterViewState.ShowError -> showError(newState.message)
        }
    }

    private fun showError(message: String){
        Toast.makeText(activity, "Error: " + message, Toast.LENGTH_LONG).show()
    }

    /**
     * Back does not pop the back stack; it always pushes a fresh groups list through
     * loadGroupsToJoinFragment.
     */
    private fun performBack(): Boolean {
        loadGroupsToJoinFragment()
        return true // consume the event
    }


    override fun onStart() {
        super.onStart()
        // Runs on each start, so adapters and listeners are rebuilt and the selections are
        // restored from the view model every time the screen becomes visible.
        initUIAndsetupList()
    }

    private fun initUIAndsetupList(){
        themeUI()
        val context = activity!!
        //setup drop downs
        var days = viewModel.days
        val adapterDays = ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, days)
        binding.meetingDaySpinner.let {spinner ->
            spinner.adapter = adapterDays
            setupSpinner(spinner)
            // The stored position must lie within the days list the adapter was built from.
            spinner.setSelection(viewModel.meetingDaySelectedPosition)
        }

        var times = viewModel.time
        val adapterTime = ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, times)
        binding.meetingTimeSpinner.let {spinner ->
            spinner.adapter = adapterTime
            setupSpinner(spinner)
            spinner.setSelection(viewModel.meetingTimeSelectedPosition)
        }

        binding.locationEditText.setText(viewModel.addressText)

        binding.cancelButton.setOnClickListener { loadGroupsToJoinFragment() }
        // Reset only changes the widgets; position 0 is the placeholder entry that setupSpinner
        // greys out, and the view model is not updated until Save.
        binding.resetButton.setOnClickListener {
            binding.meetingDaySpinner.let { spinner ->
                spinner.setSelection(0)
            }

            binding.meetingTimeSpinner.let { spinner ->
                spinner.setSelection(0)
            }

            binding.locationEditText.setText("")
        }
        // Order matters: the location is resolved, the filter options are saved, then the screen
        // navigates away. For "My Location", setLocation happens later in the lastLocation success
        // callback, which can run after saveFilterOptions and performBack.
        binding.save.setOnClickListener {
            // Whitespace-only text counts as empty, for example "   " trims to "" and selects the
            // church location.
            if(binding.locationEditText.text.toString().trim() != ""
                ){
                // This comparison is not trimmed, so " My Location" is geocoded as text rather
                // than using the device.
                if (binding.locationEditText.text.toString() == MY_LOCATION){
                    getDeviceLocation()
                }
                else{
                    searchTextForLocation()
                }
            }
            else{
                setToDefaultChurchLocation()
            }

            viewModel.saveFilterOptions(
                binding.meetingDaySpinner.selectedItem.toString(),
                binding.meetingTimeSpinner.selectedItem.toString(),
                binding.locationEditText.text.toString())

            performBack()
        }

        binding.locationEditText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Hit-tests the right compound drawable that themeUI sets before this listener
                // exists. With right = 1000 and an icon 72 wide, a tap at rawX 928 or more fetches
                // the device location and is consumed. Other touches return false, so the EditText
                // handles them as usual.
                if (event.rawX >= (binding.locationEditText.right - binding.locationEditText.compoundDrawables[2].bounds.width())) {
                    getDeviceLocation()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    private fun searchTextForLocation(){
        // The coordinates are passed as zero and the text carries the query; the result is used
        // only when it reports coordinates and a non-null LatLng.
        val lon = LatAndLon(this.activity!!, 0.0, 0.0, binding.locationEditText.text.toString())
        if(lon.hasCoordinates && lon.latLng != null){
            viewModel.setLocation(lon.latLng!!, AddressTypes.AddressLocation, binding.locationEditText.text.toString())
        }else{
            setToDefaultChurchLocation()
        }
    }

    private fun setToDefaultChurchLocation(){
        // The church coordinates come from app config; the address text is stored empty and the
        // type marks it as the church default.
        val chanLat: Double = mConfigProvider.configObject.app.churchLatitude
        val chanLng: Double = mConfigProvider.configObject.app.churchLongitude
        val lng: LatLng = LatLng(chanLat, chanLng)
        viewModel.setLocation(lng, AddressTypes.ChurchLocation, "")
    }

    private fun themeUI(){
        // In the Light theme, the black location icon is chosen below.
        val isLight = mConfigProvider.configObject.appearance.themeStyle === KitUtils.ViewStyle.Light

        binding.home.setBackgroundColor(mAppearanceProvider.backgroundColor)
        binding.joinsGroupsTitle.setTextColor(mAppearanceProvider.textColor)
        binding.cancelButton.setTextColor(mAppearanceProvider.textColor)
        binding.resetButton.setTextColor(mAppearanceProvider.textColor)
        binding.save.setBackgroundColor(mAppearanceProvider.colorAction)
        binding.save.setTextColor(mAppearanceProvider.mainButtonTextColor)

        binding.locationEditText.setHintTextColor(mAppearanceProvider.secondaryTextColor)

        // States are matched in order, so an enabled field always gets secondaryTextColor. The
        // second entry applies only to a disabled field that is not active.
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_active)),  // enabled
            intArrayOf(mAppearanceProvider.secondaryTextColor, mAppearanceProvider.primaryTextColor)
        )

        var resIcon : Int = R.drawable.ic_location_on_24dp
        if (isLight){
            resIcon = R.drawable.ic_location_on_black_24dp
        }

        binding.locationEditText.backgroundTintList = colorStateList
        binding.locationEditText.setTextColor(mAppearanceProvider.primaryTextColor)
        // Puts the icon in the right (index 2) slot, which the touch listener in
        // initUIAndsetupList measures.
        binding.locationEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIcon, 0)
    }


    private fun getDeviceLocation() {
        checkLocationPermissions()
    }

    /**
     * Does nothing when detached. It hides the fragment tagged FRAGMENT_TAG and the activity's
     * tracked current fragment, records the new list as current, then replaces frameContainer and
     * adds a back-stack entry, one per call.
     */
    private fun loadGroupsToJoinFragment(){
        if (activity != null){
            val newFragment = GroupsToJoinFragment.newInstance()
            val activity: FragmentActivity = activity!!
            val currentPersonGroup: Fragment? = activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            if (currentPersonGroup != null){
                transaction.hide(currentPersonGroup)
            }

            if (activity is GenesisNavigationActivity) {
                activity.currentFragment?.let { transaction.hide(it) }
                activity.currentFragment = newFragment
            }

            "PersonGroupJoinList".let { transaction.replace(R.id.frameContainer, newFragment, it).addToBackStack(it).commit() }
        }
    }

    // Setup spinners to handle onItemSelectedListener
    private fun setupSpinner(spinner: Spinner) {
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                // Position 0 is treated as no choice: grey tint and grey text. Any later position
                // gets the primary tint.
                if(pos > 0){
                    ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(mAppearanceProvider.primaryTextColor))
                }
                else{
                    ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(mAppearanceProvider.secondaryTextColor))
                    // The selected item's view is child 0; the !! throws if the callback gets a
                    // null parent.
                    val textview: TextView = parent?.getChildAt(0)!! as TextView
                    textview.setTextColor(mAppearanceProvider.secondaryTextColor)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Override for handling permission response - required for use easy permissions wrapper for requesting run time permissions
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result is what lets EasyPermissions call the @AfterPermissionGranted
        // method once the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        hideNavigation()
    }

    /**
     * After a grant under request code LOCATION, EasyPermissions calls this method again, and that
     * call takes the granted branch and reads the location.
     */
    @AfterPermissionGranted(LOCATION)
    private fun checkLocationPermissions() {
        val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // let returns null when detached, so the !! throws instead of treating a missing activity
        // as no permission.
        if (activity?.let { EasyPermissions.hasPermissions(it, *perms) }!!) {
            //Get location and set fragment location
            fusedLocationClient!!.lastLocation
                .addOnSuccessListener(activity!!, OnSuccessListener<Location?> { location: Location? ->
                    if (location != null) {
                        // Runs only when a cached location exists; with none, the field and view
                        // model are left unchanged. The text is set to MY_LOCATION, which the Save
                        // handler checks for.
                        binding.locationEditText.setText(MY_LOCATION)
                        binding.locationEditText.clearFocus()
                        binding.locationEditText.isCursorVisible = false
                        viewModel.setLocation(LatLng(location.latitude, location.longitude), AddressTypes.PhoneLocation, MY_LOCATION)
                    }
                })
        } else {
            // Shows the rationale dialog and requests the permission under LOCATION, the same code
            // the annotation above listens for.
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, LOCATION, *perms)
                    .setRationale(R.string.permission_location_rationale_groups)
                    .setPositiveButtonText("OK")
                    .setNegativeButtonText("CANCEL")
                    .setTheme(R.style.AppThemeLight)
                    .build()
            )
            hideNavigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared here rather than when the view is destroyed, so the last view's
        // binding is held until the fragment itself goes.
        _binding = null
    }

    fun GroupsToJoinFilterFragment() {
    }

    companion object {
        /**
         * MY_LOCATION serves both as the text shown in the field and as the marker Save compares
         * against, and LOCATION is the permission request code.
         */
        const val FRAGMENT_TAG = "PersonGroupJoinFilterList"
        const val MY_LOCATION = "My Location"
        const val LOCATION = 1

    }
}
