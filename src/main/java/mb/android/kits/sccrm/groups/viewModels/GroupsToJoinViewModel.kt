/*
 * Provides groups-to-join data to the UI as LiveData, backed by the shared GroupsToJoinRepository
 * cache and the global filter objects for text, location, day and time. getGroupsToJoinDetails
 * either fetches through the provider and stores the list in the repository, or reuses the cached
 * list, and both paths emit filtered results. The filter state lives in those shared objects, so
 * it outlives this ViewModel until resetState clears it. Injection in init must run before the
 * provider is built.
 */
package mb.android.kits.sccrm.groups.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.groups.AddressTypes
import mb.android.kits.sccrm.groups.FilterOptionDay
import mb.android.kits.sccrm.groups.FilterOptionLocation
import mb.android.kits.sccrm.groups.FilterOptionTime
import mb.android.kits.sccrm.groups.FilterOptionsText
import mb.android.kits.sccrm.groups.GroupsToJoinProvider
import mb.android.kits.sccrm.groups.GroupsToJoinRepository
import mb.android.kits.sccrm.groups.viewState.GroupsToJoinViewState
import mb.android.kits.sccrm.network.ConnectivityChecker

class GroupsToJoinViewModel : ViewModel() {

    /**
     * Filled by the netComponent injection in init, and reading it before then throws.
     */
    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    private val mutableLiveData = MutableLiveData<GroupsToJoinViewState>()

    private val provider: GroupsToJoinProvider

    /**
     * Injection must come first because the provider is constructed with the injected
     * connectivityChecker.
     */
    init {
        SimpleChurchApplication.netComponent.inject(this)
        provider = GroupsToJoinProvider(connectivityChecker)
    }

    /**
     * Exposes the mutable source read-only, so only this class posts states.
     */
    val viewState: LiveData<GroupsToJoinViewState>
        get() = mutableLiveData

    /**
     * Seeds the location filter with the default point only while sortActive() is false, so a
     * chosen origin is kept on later calls.
     */
    fun initialize(defaultLat: Double, defaultLon: Double) {
        if (!FilterOptionLocation.sortActive()) {
            FilterOptionLocation.lat = defaultLat
            FilterOptionLocation.lon = defaultLon
        }
    }

    fun getLatLng(): LatLng {
        return LatLng(FilterOptionLocation.lat, FilterOptionLocation.lon)
    }

    /**
     * Fetches only when forced or when the repository has no list yet, otherwise the cached list
     * is re-filtered and posted at once without a request.
     */
    fun getGroupsToJoinDetails(forceRefresh: Boolean) {
        if (forceRefresh || GroupsToJoinRepository.groupsToJoin == null) {

            // Each CallState maps to a view state: Loading shows progress, Error carries its
            // error, and Success caches the data and posts the filtered list.
            provider.requestData { state ->
                mutableLiveData.value = when (state) {
                    CallState.Loading -> GroupsToJoinViewState.GroupsToJoinCallInProgress
                    is CallState.Error -> GroupsToJoinViewState.ShowError(state.error)
                    is CallState.Success -> handleSuccess(state.data as List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>)
                }
            }
        } else {
            mutableLiveData.value = GroupsToJoinViewState.GroupsToJoinCallSuccess(GroupsToJoinRepository.getFilteredResults())
        }
    }

    /**
     * Stores the new list before filtering, so getFilteredResults works on the fresh data rather
     * than the old cache.
     */
    private fun handleSuccess(data: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>): GroupsToJoinViewState {
        GroupsToJoinRepository.groupsToJoin = data
        return GroupsToJoinViewState.GroupsToJoinCallSuccess(GroupsToJoinRepository.getFilteredResults())
    }

    /**
     * Writes into the shared text filter and returns the re-filtered list, without posting to
     * viewState.
     */
    fun updateSearchText(searchText: String): List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> {
        FilterOptionsText.searchText = searchText
        return getFilteredGroups()
    }

    fun getSearchText(): String = FilterOptionsText.searchText

    fun getFilteredGroups() = GroupsToJoinRepository.getFilteredResults()

    fun getGroupsToAddPinsToMap() = GroupsToJoinRepository.groupsWithNonZeroLatAndLon()

    /**
     * Picks the origin label for distance text: the church name for a church location, otherwise a
     * fixed word.
     */
    fun getFromLocationText(churchName: String) = when (FilterOptionLocation.addressType) {
        is AddressTypes.ChurchLocation -> churchName
        AddressTypes.PhoneLocation -> "you"
        AddressTypes.AddressLocation -> "address"
    }

    /**
     * True when any of the four filters is active, text included, while hasNonTextFiltersApplied
     * delegates to the repository instead.
     */
    fun groupsAreFiltered() = (FilterOptionsText.filterActive() ||
            FilterOptionLocation.filterActive() ||
            FilterOptionDay.filterActive() ||
            FilterOptionTime.filterActive())

    fun hasNonTextFiltersApplied() = GroupsToJoinRepository.nonTextFiltersActive()

    /**
     * Clears all four shared filter objects, which outlive any ViewModel instance and so need an
     * explicit reset.
     */
    companion object {
        fun resetState() {
            FilterOptionsText.resetState()
            FilterOptionLocation.resetState()
            FilterOptionDay.resetState()
            FilterOptionTime.resetState()
        }
    }
}
