/*
 * Loads a person's groups, a person's smart groups for a station, or all groups, and exposes each
 * result as its own observable view state. Each public call hands a callback to one of three
 * providers built once in init. That callback maps every CallState it receives to a
 * GroupsCheckInViewState stored in the matching LiveData. Successful lists pass through
 * groupsReturned, which drops the stored organization's directory group before publishing.
 */
package mb.android.kits.sccrm.checkin.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.SmartGroupsForPersonProvider
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.net.AllGroupsProvider
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.GroupsForPersonProvider
import mb.android.kits.sccrm.checkin.viewStates.GroupsCheckInViewState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

/**
 * The view model is responsible for making the calls and translating the data into view states.
 */
class PersonCheckInViewModel: ViewModel() {

    /**
     * Filled in by the inject call in init, and reading it before then throws because it is
     * lateinit.
     */
    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    // MutableLiveData wraps GroupsCheckInViewState and lets us set the value.
    // LiveData simply depends and observes (will return to the observer any change made).
    // Post value will set off the LiveData and anyone observing - can be called on any thread.
    // Set value is similar, but needs to be called on the main thread.
    private val mutableGroupsLiveData = MutableLiveData<GroupsCheckInViewState>()
    /**
     * Each request type writes only to its own LiveData, so observers of one list never see
     * another request's progress or errors.
     */
    private val mutableSmartGroupsLiveData = MutableLiveData<GroupsCheckInViewState>()
    private val mutableAllGroupsLiveData = MutableLiveData<GroupsCheckInViewState>()

    private val groupsProvider: GroupsForPersonProvider
    private val smartGroupsProvider: SmartGroupsForPersonProvider
    private val allGroupsProvider: AllGroupsProvider

    val groupsViewState: LiveData<GroupsCheckInViewState>
        get() = mutableGroupsLiveData
    val smartGroupsViewState: LiveData<GroupsCheckInViewState>
        get() = mutableSmartGroupsLiveData
    val allGroupsViewState: LiveData<GroupsCheckInViewState>
        get() = mutableAllGroupsLiveData

    init {
        // Must run before the providers below are built, because each one is handed
        // connectivityChecker.
        SimpleChurchApplication.netComponent.inject(this)
        groupsProvider = GroupsForPersonProvider(connectivityChecker)
        smartGroupsProvider = SmartGroupsForPersonProvider(connectivityChecker)
        allGroupsProvider = AllGroupsProvider(connectivityChecker)
    }

    fun makeGroupsForPersonCall(uid: String){
        // The provider keeps uid between calls, so it is set before each request and a later call
        // replaces it.
        groupsProvider.uid = uid

        groupsProvider.requestData{
            // A request may emit Loading before its result, so observers first get
            // GroupRetrieveInProgress and then either the error or the filtered list.
            mutableGroupsLiveData.value = when(it) {
                CallState.Loading -> GroupsCheckInViewState.GroupRetrieveInProgress
                is CallState.Error -> GroupsCheckInViewState.ShowError(it.error, it.authFailure)
                is CallState.Success -> groupsReturned(it.data as List<Group>)
            }
        }
    }

    fun makeAllGroupsCall(){
        allGroupsProvider.requestData{
            mutableAllGroupsLiveData.value = when(it) {
                CallState.Loading -> GroupsCheckInViewState.GroupRetrieveInProgress
                is CallState.Error -> GroupsCheckInViewState.ShowError(it.error, it.authFailure)
                is CallState.Success -> groupsReturned(it.data as List<Group>)
            }
        }
    }

    fun makeSmartGroupsForPersonCall(stationId: String, uid: String){
        // Both ids are stored on the provider before requesting, since requestData takes only the
        // callback.
        smartGroupsProvider.stationId = stationId
        smartGroupsProvider.uid = uid

        smartGroupsProvider.requestData{
            mutableSmartGroupsLiveData.value = when(it) {
                CallState.Loading -> GroupsCheckInViewState.GroupRetrieveInProgress
                is CallState.Error -> GroupsCheckInViewState.ShowError(it.error, it.authFailure)
                is CallState.Success -> groupsReturned(it.data as List<Group>)
            }
        }
    }

    private fun groupsReturned(groups: List<Group>): GroupsCheckInViewState {
        // Leave out the stored organization's directory group.
        val sp = SharedPreferencesUtil.sharedPreferences
        val organization = SharedPreferencesUtil.getFromSharedPreferences(sp, Organization())
        // Falls back to -1 when no organization is stored or it has no directory, so the list is
        // left whole unless a group has id -1.
        val directoryGid = organization?.directory?.gid ?: -1

        // For example, groups with ids 5 and 9 and a directory gid of 9 yield a list holding only
        // group 5.
        return GroupsCheckInViewState.GroupsReturned(groups.filter { it.groupId != directoryGid })
    }
}
