package mb.android.kits.sccrm.checkin.viewModels

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.CheckedinManager
import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember
import mb.android.kits.sccrm.checkin.entities.Station
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.CheckedInFamilyProvider
import mb.android.kits.sccrm.checkin.net.StationsProvider
import mb.android.kits.sccrm.checkin.viewStates.StationsViewState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.service.QrCodeService

/**
 * The view model is responsible for making the calls and translating the data into view states.
 */
class StationCheckInViewModel: ViewModel() {

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    // MutableLiveData wraps StationsViewState and lets us set the value.
    // LiveData simply depends and observes (will return to the observer any change made).
    // Post value will set off the LiveData and anyone observing - can be called on any thread.
    // Set value is similar, but needs to be called on the main thread.
    private val mutableLiveData = MutableLiveData<StationsViewState>()
    val stationsViewState: LiveData<StationsViewState>
        get() = mutableLiveData

    private val stationsProvider: StationsProvider

    /**
     * Injection runs before the provider is built, because it needs connectivityChecker.
     */
    init {
        SimpleChurchApplication.netComponent.inject(this)
        stationsProvider = StationsProvider(connectivityChecker)
    }

    fun handleActiveQRCodeOrActiveCheckedIns() {
        makeMyKidsCall()
    }

    private fun makeMyKidsCall() {
        Log.e("TEST741", "1")
        // A new provider is made on each call, unlike the stations provider kept in a field.
        CheckedInFamilyProvider(connectivityChecker).requestData {
            when(it) {
                // Loading posts no state here, so the screen keeps what it showed until the result
                // or an error arrives.
                CallState.Loading -> {}
                is CallState.Error -> mutableLiveData.value = StationsViewState.ShowError(it.error, it.authFailure)
                is CallState.Success -> checkedInKidsReturned(it.data as List<CheckedInFamilyMember>)
            }
        }
    }

    fun makeStationsCall(){
        stationsProvider.requestData{
            mutableLiveData.value =  when(it) {
                CallState.Loading -> StationsViewState.StationsRetrieveInProgress
                is CallState.Error -> StationsViewState.ShowError(it.error, it.authFailure)
                is CallState.Success -> StationsViewState.StationsReturned(it.data as List<Station>)
            }
        }
    }

    private fun checkedInKidsReturned(myCheckInFamilyMembers: List<CheckedInFamilyMember>){
        Log.e("TEST741", "2")
        val qrCodeService = QrCodeService()

        // If there is no active code - we move the regular flow
        if (!qrCodeService.hasStoredCodeWithinTimeLimit() || qrCodeService.getQrCodeImageCodeOrNull() == null){
            qrCodeService.clearCodeSharedPrefs() // It's not valid any more
            qrCodeService.deleteAnyPreexistingImages() // and, get rid of the images, keep things clean
            Log.e("TEST741", "3b")
            // no active qrCode - check to see if we still have checked in kids (that we haven't picked up).
            if (myCheckInFamilyMembers.size > 0){
                Log.e("TEST741", "4b")
                // Please don't go anywhere else until you pick up your kids. See details and allow pick up.
                mutableLiveData.value = StationsViewState.LoadBadgeScreen()
            } else {
                // no active qrCode and no checked in kids go through regular flow for choosing a station.
                mutableLiveData.value = StationsViewState.ContinueToStations()
                // The stations call only starts after ContinueToStations is posted, so observers
                // see that state before the in-progress state.
                makeStationsCall()
            }
        } else {
            Log.e("TEST741", "3a")
            // We have an active code
            if (CheckedinManager.allCurrentlyCheckingInMembersAreCheckedIn(myCheckInFamilyMembers)){
                Log.e("TEST741", "4a1")
                // everyone currently checking in is already checked in.
                qrCodeService.clearCodeSharedPrefs() // It's not valid any more
                qrCodeService.deleteAnyPreexistingImages() // and, get rid of the images, keep things clean
                CurrentCheckinManager.clearCurrentCheckinginGroups()
                mutableLiveData.value = StationsViewState.LoadBadgeScreen()
            } else {
                Log.e("TEST741", "4a2")
                // there is still an active code and a check in in progress, see code screen
                mutableLiveData.value = StationsViewState.LoadQRCodeScreen()
            }
        }
    }
}
