package mb.android.kits.sccrm.groups.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import mb.android.kits.sccrm.groups.AddressTypes
import mb.android.kits.sccrm.groups.FilterOptionDay
import mb.android.kits.sccrm.groups.FilterOptionLocation
import mb.android.kits.sccrm.groups.FilterOptionTime
import mb.android.kits.sccrm.groups.GroupsToJoinRepository
import mb.android.kits.sccrm.groups.viewState.GroupsToJoinFilterViewState

/**
 * Backs the filter screen of the groups to join: the day, time and location choices live in the
 * shared filter objects, so they outlast this view model.
 */
class GroupsToJoinFilterViewModel : ViewModel() {

    private val mutableLiveData = MutableLiveData<GroupsToJoinFilterViewState>()

    val viewState: LiveData<GroupsToJoinFilterViewState>
        get() = mutableLiveData

    /**
     * The repository's own lists, so spinner positions line up with the indexes the filter objects
     * check.
     */
    val days: List<String> = GroupsToJoinRepository.days

    val time: List<String> = GroupsToJoinRepository.time

    /**
     * Position of the saved day in days; 0 (the prompt) when nothing was chosen.
     */
    val meetingDaySelectedPosition: Int
        get() = days.indexOf(FilterOptionDay.selectedText).coerceAtLeast(0)

    /**
     * An unknown time gives -1, which is raised to 0, the prompt.
     */
    val meetingTimeSelectedPosition: Int
        get() = time.indexOf(FilterOptionTime.selectedText).coerceAtLeast(0)

    val addressText: String
        get() = FilterOptionLocation.addressText

    /**
     * Writes straight to the app-wide filter objects. A day that is not in days reads as an
     * inactive filter.
     */
    fun saveFilterOptions(day: String, time: String, addressText: String) {
        FilterOptionDay.selectedText = day
        FilterOptionTime.selectedText = time
        FilterOptionLocation.addressText = addressText
    }

    /**
     * Sets the coordinates, type and text together, so the location filter never pairs one place's
     * text with another's coordinates.
     */
    fun setLocation(latLng: LatLng, addressType: AddressTypes, addressText: String) {
        FilterOptionLocation.lat = latLng.latitude
        FilterOptionLocation.lon = latLng.longitude
        FilterOptionLocation.addressType = addressType
        FilterOptionLocation.addressText = addressText
    }
}
