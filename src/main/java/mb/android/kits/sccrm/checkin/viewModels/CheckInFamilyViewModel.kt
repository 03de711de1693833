/*
 * Drives the family check-in screen. It fetches the family, merges it with the check-in data
 * already stored for the current station, and publishes the merged list as a
 * CheckinFamilyViewState. On construction it also asks for the organization to learn whether
 * self-registration is allowed. It can also post a self check-in, whose returned code is kept for
 * QR display. All outcomes share one LiveData stream, so an observer must tell states apart by
 * their type. The merge reads the stored check-in list, rewrites it and saves it back.
 */
package mb.android.kits.sccrm.checkin.viewModels

import android.app.Application
import android.graphics.Color
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList
import java.util.Random
import javax.inject.Inject
import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.ManageCurrentCheckingInPeople
import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember
import mb.android.kits.sccrm.checkin.entities.CurrentCheckingInPeople
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.CheckinFamilyProvider
import mb.android.kits.sccrm.checkin.net.StoreSelfCheckinProvider
import mb.android.kits.sccrm.checkin.net.request.StoreSelfCheckinRequest
import mb.android.kits.sccrm.checkin.viewStates.CheckinFamilyViewState
import mb.android.kits.sccrm.network.BaseResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.service.QrCodeService
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.session.entities.User
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.net.OrganizationProvider

class CheckInFamilyViewModel(application: Application) : AndroidViewModel(application) {


    private val mutableLiveData: MutableLiveData<CheckinFamilyViewState> = MutableLiveData()
    private val checkinFamilyProvider: CheckinFamilyProvider

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    /**
     * Injection must come first, because both the provider below and the organization request read
     * the lateinit connectivityChecker.
     */
    init {
        SimpleChurchApplication.netComponent.inject(this)
        checkinFamilyProvider = CheckinFamilyProvider(connectivityChecker)
        setOrgSelfAdd()
        CurrentCheckinManager.selectedStation.stationId
    }

    fun getCheckinFamilyViewState(): LiveData<CheckinFamilyViewState> {
        return mutableLiveData
    }

    /**
     * Null means unknown: the organization request is loading or has failed. True or false comes
     * only from a successful organization lookup.
     */
    var selfSignUpEnabledForOrg: Boolean? = null

    private fun setOrgSelfAdd() {
        val organizationProvider = OrganizationProvider(connectivityChecker)
        organizationProvider.requestData { callState ->
            when (callState) {

                CallState.Loading -> {
                    selfSignUpEnabledForOrg = null
                }
                is CallState.Error -> selfSignUpEnabledForOrg = null

                is CallState.Success -> handleGetOrgSuccess(callState.data as Organization)
            }
        }


    }

    private fun handleGetOrgSuccess(org: Organization) {
        Log.d(TAG, "selfRegistration = [${org.selfRegistration.enabled}]")
        selfSignUpEnabledForOrg = org.selfRegistration.enabled
        // This state carries no flag of its own, so the field has to be set before the state is
        // posted.
        mutableLiveData.value = CheckinFamilyViewState.AddPersonButtonVisibility()
    }


    /**
     * If the shared-prefs data cannot build a request, an error state is posted and no call is
     * made. When the QR service holds a code stored within its time limit, that code becomes the
     * request name and the provider gets false as its third argument. Otherwise the provider gets
     * true and the name stays as built.
     */
    fun storeSelfCheckin(loggedInUid: Int) {
        val qrCodeService = QrCodeService()
        val storeSelfCheckinRequest = StoreSelfCheckinRequest.populateWithSharedPrefsData(loggedInUid)
        if (storeSelfCheckinRequest != null) {
            Log.d(TAG, storeSelfCheckinRequest.toString())
            val storeSelfCheckinProvider: StoreSelfCheckinProvider
            if (qrCodeService.hasStoredCodeWithinTimeLimit()) {
                Log.d("CheckInFamilyView751", qrCodeService.getCodeFromSharedPrefs())

                storeSelfCheckinRequest.name = qrCodeService.getCodeFromSharedPrefs()
                storeSelfCheckinProvider = StoreSelfCheckinProvider(connectivityChecker, storeSelfCheckinRequest, false)
            } else {
                storeSelfCheckinProvider = StoreSelfCheckinProvider(connectivityChecker, storeSelfCheckinRequest, true)
            }
            storeSelfCheckinProvider.requestData { callState ->
                val state = when (callState) {

                    CallState.Loading -> CheckinFamilyViewState.StoreSelfCheckinPostInProgress()
                    is CallState.Error -> CheckinFamilyViewState.ShowError(callState.error, callState.authFailure)
                    is CallState.Success -> {
                        storeSelfCheckinCallWasSuccessful(callState.data as BaseResponse)
                    }
                }
                mutableLiveData.value = state
            }
        } else {
            mutableLiveData.value = CheckinFamilyViewState.ShowError("Error with saved checkin data")
        }
    }

    /**
     * Saves the returned data string both as the stored code and as a generated QR image. A later
     * storeSelfCheckin within the time limit then reuses that code.
     */
    private fun storeSelfCheckinCallWasSuccessful(response: BaseResponse): CheckinFamilyViewState {
        val qrCodeService = QrCodeService()
        qrCodeService.saveCodeToSharedPrefs(response.data.toString())
        qrCodeService.createAndStoreQrCodeImage(response.data.toString())
        Log.d(TAG, "response = [" + response.data + "]")
        return CheckinFamilyViewState.StoreSelfCheckinSuccessful(response)
    }

    fun getCheckInFamily() {
        checkinFamilyProvider.requestData { callState ->
            val state = when (callState) {

                CallState.Loading -> CheckinFamilyViewState.CheckinFamilyInRetrieveInProgress
                is CallState.Error -> CheckinFamilyViewState.ShowError(callState.error, callState.authFailure)
                is CallState.Success -> mapAndSendFamily(callState.data as List<CheckinFamilyMember>)
            }
            mutableLiveData.value = state
        }
    }

    /**
     * With stored data present, each fetched member is matched by uid against the stored station
     * people. A match yields a new member carrying the stored groups, note and icon colour. An
     * unmatched member gets a fresh colour and is also appended to the stored list with no groups.
     * Without stored data, the fetched list is returned unchanged.
     */
    private fun mapAndSendFamily(data: List<CheckinFamilyMember>): CheckinFamilyViewState {
        //return self checkin state with this data, but find data in SavedCheckins to see if this family group already has storedCheckin
        val checkinFamilyMembersWithStoredCheckinData = ArrayList<CheckinFamilyMember>()
        val savedCheckins: CurrentCheckingInPeople? = CurrentCheckinManager.currentlyCheckingIn
        val notesAndGroupsFoundByUidCheckinFamilyMembers = data.toMutableList()

        // When the fetched family is empty and a session exists, the list falls back to the last
        // signed-in user alone. That user has no groups, no picture and an empty note.
        if (data.size <= 0) {
            val lastLoggedInUser: User? = Settings.load(getApplication<Application>()).session

            if (lastLoggedInUser != null) {

                // get logged in user data
                //add the current user to the list of family members
                notesAndGroupsFoundByUidCheckinFamilyMembers.add(CheckinFamilyMember(
                        lastLoggedInUser.fname, emptyList(),
                        false, lastLoggedInUser.lname, "",
                        "", generateRandomPastelColor(), lastLoggedInUser.uid))

            }
        }
        if (savedCheckins != null) {

            for (person in notesAndGroupsFoundByUidCheckinFamilyMembers) {
                // Groups from the server are dropped here. Only groups held in the stored check-in
                // reach the result.
                person.groups = emptyList()
                var foundUidInSavedCheckin = false

                for (checkinPerson in savedCheckins.station.checkInPeople) {
                    if (person.uid == checkinPerson.uid) {
                        //found the person in the self checkin response in stored data and will only need to assign note and groups to this person
                        foundUidInSavedCheckin = true
                        val groups = checkinPerson.groups
                        checkinFamilyMembersWithStoredCheckinData.add(CheckinFamilyMember(person.firstName,
                                groups, person.hasPicture, person.lastName, //prepopulate this self checkin with stored checkin data
                                checkinPerson.checkinNote, person.preferredName, checkinPerson.iconColor, person.uid))
                    }
                }

                if (!foundUidInSavedCheckin) {
                    person.iconColor = generateRandomPastelColor()

                    checkinFamilyMembersWithStoredCheckinData.add(person)
                    // Appending the person to the stored list lets later calls match them by uid.
                    savedCheckins.station.checkInPeople.add(CurrentCheckingInPeople.CurrentStation.CheckinPeople(
                            person.uid, person.firstName, person.lastName,
                            person.hasPicture, person.note, generateRandomPastelColor(), ArrayList<Group>()))

                }
            }

            // Stored people whose uid is zero or below are added to the result even though no
            // fetched member matched them.
            for (person in savedCheckins.station.checkInPeople) {
                if (person.uid <= 0) {
                    val groups = person.groups

                    checkinFamilyMembersWithStoredCheckinData.add(CheckinFamilyMember(
                            person.firstName, groups, person.hasPicture, person.lastName, person.checkinNote, "",
                            person.iconColor, person.uid))

                }
            }
            // Persists the stored list, including everyone appended in the loop above.
            ManageCurrentCheckingInPeople().saveCurrentCheckingins(savedCheckins)

        } else {
            checkinFamilyMembersWithStoredCheckinData.addAll(notesAndGroupsFoundByUidCheckinFamilyMembers)
        }

        return CheckinFamilyViewState.CheckinFamilyShowFamily(checkinFamilyMembersWithStoredCheckinData)
    }

    /**
     * Averages each channel of LTGRAY (204) with a random value from 0 to 255, so every channel
     * lands between 102 and 229. For example, (204 + 100) / 2 = 152. The generator is seeded from
     * the current millisecond.
     */
    fun generateRandomPastelColor(): Int {
        val random = Random(System.currentTimeMillis())
        val baseColor = Color.LTGRAY
        val red = Color.red(baseColor)
        val green = Color.green(baseColor)
        val blue = Color.blue(baseColor)

        val newRed = (red + random.nextInt(256)) / 2
        val newGreen = (green + random.nextInt(256)) / 2
        val newBlue = (blue + random.nextInt(256)) / 2

        return Color.rgb(newRed, newGreen, newBlue)
    }

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        private val TAG = "CheckInFamilyViewModel"
    }
}
