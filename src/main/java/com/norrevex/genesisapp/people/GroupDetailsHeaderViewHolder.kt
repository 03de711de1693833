/*
 * Shows one group's details in a header row: the title, an HTML description with clickable links,
 * the meeting day and time, the address, a member or leader count, and an embedded map of the
 * group's coordinates. The constructor requests the map asynchronously, and setGroup binds the
 * data. Both onMapReady and setGroup call setMapLocation, which draws only once the map and the
 * coordinates both exist, so the two can arrive in either order. Map visibility follows the shared
 * MapVisibilityChange.visible flag, and a listener registered at construction re-applies it
 * whenever a list refresh is requested.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.norrevex.fmskit.utils.CompatUtils
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.view_holders.GenesisGroupViewHolder

import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.groups.GroupItem

class GroupDetailsHeaderViewHolder(val context: Context,
                                   val view: View,
                                   private val appearanceProvider: IAppearanceProvider,
                                   private val isLightTheme: Boolean,
                                   val fromGroupToJoin: Boolean,
                                   val parent: MyGroupsDetailsFragment?)

        : GenesisGroupViewHolder(view, appearanceProvider), OnMapReadyCallback {

    /**
     * Built in setGroup from the group's lat, lon and address, so every reader checks
     * isInitialized before using it.
     */
    private lateinit var latAndLon: LatAndLon

    /**
     * Assigned only in onMapReady and only when a non-null map arrives, which is why
     * setMapLocation checks isInitialized.
     */
    private lateinit var map: GoogleMap
    private var group: Group = Group()
    private val groupTitle: TextView = view.findViewById(R.id.groupTitle)
    private val groupDescription: TextView = view.findViewById(R.id.groupDescription)
    private val groupTime: TextView = view.findViewById(R.id.groupTime)
    private val groupLocation: TextView = view.findViewById(R.id.groupLocation)

    private val groupMemberCount: TextView = view.findViewById(R.id.groupMemberCount)
    private val groupMemberCountBorder: View = view.findViewById(R.id.groupMemberCountBorder)

    private val groupLocationIcon: ImageView = view.findViewById(R.id.groupLocationIcon)

    private val groupLocationBorder: View = view.findViewById(R.id.groupLocationBorder)
    private val entireCell: ConstraintLayout = view.findViewById(R.id.scrollableBody) //needed for animation
    private val mapView: MapView = view.findViewById(R.id.mapView)

    init {
        // Create the map view and request the map; setup continues in onMapReady
        mapView.onCreate(null)
        mapView.getMapAsync(this)

        // Re-apply the map visibility whenever a list refresh is requested
        MapVisibilityChange.refreshListListeners.add(object: InterfaceRefreshList {
            override fun refreshListRequest() {
                // Passing false skips the fade transition, so the map snaps straight to the
                // visibility the shared flag gives.
                fadeMapVisibility(false)
            }
        })
    }

    /**
     * When fadeInMap is true, an 800 ms Fade aimed only at mapView is started on entireCell before
     * the visibility changes, so the change animates. The map becomes VISIBLE only when the shared
     * flag is on and a bound group has coordinates; otherwise it is GONE.
     */
    private fun fadeMapVisibility(fadeInMap: Boolean) {
        if (fadeInMap) {
            val transition = TransitionSet().apply {
                addTransition(Fade())
                duration = 800
                addTarget(mapView)
            }
            TransitionManager.beginDelayedTransition(entireCell, transition)
        }

        // The isInitialized check is needed because a refresh request can arrive before any group
        // has been bound.
        val visibleState = if (MapVisibilityChange.visible && ::latAndLon.isInitialized && latAndLon.hasCoordinates) { View.VISIBLE } else { View.GONE }
        mapView.visibility = visibleState

    }

    /**
     * Runs from both onMapReady and setGroup, and does nothing until the map and coordinates are
     * both present. Whichever call comes second does the drawing.
     */
    private fun setMapLocation() {
        if (!::map.isInitialized || !::latAndLon.isInitialized) {
            return
        }
        // latAndLon is set only in setGroup, so a map ready before any group has been bound
        // returns above.
        if (!latAndLon.hasCoordinates) {
            return
        }

        // Set only after real coordinates are known, so the shared toggle button is offered only
        // when there is a map to toggle.
        MapVisibilityChange.showToggleVisibilityButton = true

        val iconDrawableId = R.drawable.circular_group_icon
        val iconBitmapDescriptor = MapHelper.bitmapDescriptorFromVector(context, iconDrawableId, null)

        // The raw style resource is chosen by theme: mb_map_style for light and night_map_style
        // otherwise.
        if (isLightTheme) map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.mb_map_style))
            else map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.night_map_style))

        // Zoom level 16 centres the camera on the group's point, and the marker is placed at that
        // same point.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latAndLon.latLng, 16f))
        map.addMarker(MarkerOptions()
                .icon(iconBitmapDescriptor)
                .position(latAndLon.latLng!!)
        )
        map.mapType = GoogleMap.MAP_TYPE_NORMAL

        // tapping on the map does nothing
        map.setOnMapClickListener {}
        // MapView needs its lifecycle calls, and onResume here lets it start rendering once it is
        // set up.
        mapView.onResume()

    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // Initialized before the map is used. If googleMap is null, map stays unset and
        // setMapLocation stays a no-op.
        MapsInitializer.initialize(context)
        if (googleMap != null) {
            map = googleMap
            setMapLocation()
        }
    }

    override fun setGroup(groupItem: GroupItem) {

        group = groupItem.group.group
        // Parts are joined without checks, so address "A", city "B", state "C" and zipcode "D"
        // give "A, B, C D". Empty parts still leave their commas.
        val address:String = "${group.address}, ${group.city}, ${group.state} ${group.zipcode}"
        latAndLon = LatAndLon(context, group.lat, group.lon, address)
        if (latAndLon.hasCoordinates) {
            mapView.visibility = if (MapVisibilityChange.visible) { View.VISIBLE } else { View.GONE }
            // The tag links this MapView back to the holder that owns it.
            mapView.tag = this
            // If the map is already ready it is drawn now; otherwise onMapReady draws it later.
            setMapLocation()
        } else {
            mapView.visibility = View.GONE
        }

        groupTitle.text = group.name

        groupDescription.text = CompatUtils.fromHtml(group.description,
                HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST)

        groupDescription.isClickable = true
        groupDescription.movementMethod = LinkMovementMethod.getInstance()

        // An empty description, or HTML that renders to no text, hides the description view.
        if (groupDescription.text.isEmpty()) {
            groupDescription.visibility = View.GONE
        }

        // The helper also sets groupTime's visibility, hiding it when both day and time are empty.
        groupTime.text = getGroupDayTimeText(group.meetingDay, group.meetingTime, groupTime)
        groupTime.setTextColor(appearanceProvider.getSecondaryTextColor())

        groupLocation.text = address
        ImageViewCompat.setImageTintList(groupLocationIcon, ColorStateList.valueOf((appearanceProvider.getTextColor())))

        // An empty street address hides the location text, icon and border, and attaches no
        // listeners.
        if (group.address.isEmpty()) {
            groupLocation.visibility = View.GONE
            groupLocationIcon.visibility = View.GONE
            groupLocationBorder.visibility = View.GONE
        } else {
            groupLocation.setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(v: View)
                {
                    openMaps(context, address)
                }

            })
            // Focus moves to the whole cell on ACTION_DOWN. Returning false lets the click
            // listener still receive the tap.
            groupLocation.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        view.requestFocus()

                    }
                    return false
                }

            })
            // A back key press goes to the parent fragment when one exists. Returning true
            // consumes every key event that reaches this view.
            groupLocation.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (event != null) {
                        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                            if (parent != null) parent.backButtonPressed()
                        }
                    }
                    return true
                }
            })
        }

        groupMemberCount.visibility = View.VISIBLE
        groupMemberCountBorder.visibility = View.VISIBLE
        // In join mode the row shows a "leaders" label and is hidden when the group has no
        // leaders. Otherwise it shows a pluralised member count.
        if (fromGroupToJoin) {
            groupMemberCount.text = context.getString(R.string.leaders)
            if (groupItem.group.leaders.size <= 0) {
                groupMemberCount.visibility = View.GONE
                groupMemberCountBorder.visibility = View.GONE
            }

        } else {
            val application = GenesisAppApplication.getInstance()!!
            // peopleCount is both the plural quantity and the format argument, so 3 picks the
            // plural form for 3 and fills in "3".
            groupMemberCount.text = application.resources.getQuantityString(
                    R.plurals.members_count_plural,
                    group.peopleCount,
                    group.peopleCount)
        }

        // The light theme uses the toolbar colour as the background; other themes use the plain
        // background colour.
        if (isLightTheme) entireCell.setBackgroundColor(appearanceProvider.getToolbarBackgroundColor())
        else entireCell.setBackgroundColor(appearanceProvider.getBackgroundColor())

    }

    /**
     * Removes markers and sets MAP_TYPE_NONE. The map is lateinit, so onMapReady must have run
     * first.
     */
    fun clearView() {
        map.clear()
        map.mapType = GoogleMap.MAP_TYPE_NONE
    }

    private fun openMaps(context: Context, address: String) {
        // The address goes into a geo:0,0?q= search URI, and setPackage restricts the intent to
        // the Google Maps app.
        val gmmIntentUri = Uri.parse("geo:0,0?q=$address")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        ContextCompat.startActivity(context, mapIntent, null);
    }

    companion object {
        /**
         * Examples: day "Monday" and time "7pm" give "Mondays at 7pm"; only the day gives
         * "Mondays"; only the time gives "7pm"; both empty give "" and hide the view. The view is
         * set VISIBLE first, so a reused view is shown again.
         */
        fun getGroupDayTimeText(meetingDay: String, meetingTime: String, textView: TextView): String {
            var day = meetingDay
            val time = meetingTime
            var returnText = day

            textView.visibility = View.VISIBLE

            if (day.isNotEmpty() && time.isNotEmpty())
                returnText += "s at $time"
            else if (day.isNotEmpty())
                returnText += "s"
            else if (time.isNotEmpty())
                returnText = time
            else
                textView.visibility = View.GONE

            return returnText
        }
    }


}
