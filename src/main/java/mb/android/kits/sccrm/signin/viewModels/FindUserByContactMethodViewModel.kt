/*
 * Looks up a user from an email or phone number and turns the answer into a view state that the
 * screen observes through viewState. getCode puts both inputs on one long-lived provider, starts
 * the request and maps each reported call state (loading, error or success) to a view state. A
 * successful answer becomes UniqueUserFound only when the match is unique and has a positive uid.
 * For that uid, getContactType picks how a one-time code can be sent, falling back to mail.
 */
package mb.android.kits.sccrm.signin.viewModels

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.signin.entities.MatchedFoundUser
import mb.android.kits.sccrm.signin.entities.MatchedUserResult
import mb.android.kits.sccrm.signin.entities.OtcContactType
import mb.android.kits.sccrm.signin.net.MatchedFoundUserProvider
import mb.android.kits.sccrm.signin.viewState.MatchedFoundUserViewState

class FindUserByContactMethodViewModel : ViewModel() {

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    /**
     * Built once with empty contact fields; getCode overwrites both fields before every request,
     * so a new lookup reuses this instance.
     */
    private val provider: MatchedFoundUserProvider


    private val mutableLiveData = MutableLiveData<MatchedFoundUserViewState>()

    init {

        // Injection has to run before the provider is built, because the provider needs
        // connectivityChecker and reading it earlier would fail.
        SimpleChurchApplication.netComponent.inject(this)
        provider = MatchedFoundUserProvider(connectivityChecker, "", "")
    }
    val viewState : LiveData<MatchedFoundUserViewState>
        get() = mutableLiveData


    /**
     * Each state the provider reports replaces the current value, so an observer first sees the
     * in-progress state and then either an error or the result of handleResponse.
     */
    fun getCode(email: String, phone: String) {

        provider.email = email
        provider.cellPhoneNumber = phone

        provider.requestData{
            mutableLiveData.value = when(it) {
                CallState.Loading -> {
                    MatchedFoundUserViewState.MatchedFoundUserInProgress

                }

                is CallState.Error -> {
                    MatchedFoundUserViewState.ShowError(it.error)
                }

                is CallState.Success -> {
                    // The success payload is cast without a check, so any other payload type
                    // throws here.
                    handleResponse(it.data as MatchedFoundUser)
                }
            }
        }
    }

    /**
     * Either input is enough: phone "12" passes with any email, while phone "5" with email ""
     * fails because neither test holds.
     */
    fun validInputs(email: String, phone: String) : Boolean {
        return (phone.length > 1 || Patterns.EMAIL_ADDRESS.matcher(email).matches())
    }

    /**
     * Both conditions must hold; for example matchType "unique" with uid 0 gives
     * UniqueUserNotFound, and so does a positive uid with any other matchType.
     */
    private fun handleResponse(matchedFoundUser: MatchedFoundUser): MatchedFoundUserViewState {

        return when(matchedFoundUser.matchType == "unique" && matchedFoundUser.uid > 0){
            true -> {
                val contactMethod = getContactType(matchedFoundUser)
                MatchedFoundUserViewState.UniqueUserFound(matchedFoundUser.uid, contactMethod)
            }
            false ->
                MatchedFoundUserViewState.UniqueUserNotFound()
        }


    }

    /**
     * The result uids are strings, so the numeric uid is turned into text for the match; uid 42
     * matches a result whose uid is "42".
     */
    private fun getContactType(matchedFoundUser: MatchedFoundUser): OtcContactType {

        if (matchedFoundUser.results.isNotEmpty()) {
            val contact = matchedFoundUser.results.firstOrNull { result : MatchedUserResult ->
                result.uid == matchedFoundUser.uid.toString()
            }

            if (contact != null) {
                return when {
                    (contact.mail.isNotEmpty() && contact.phoneCell.isNotEmpty()) -> {

                        OtcContactType.PhoneCellAndMail()

                    }
                    (contact.phoneCell.isNotEmpty()) -> {

                        OtcContactType.JustPhoneCell()

                    }
                    (contact.mail.isNotEmpty()) -> {

                        OtcContactType.JustMail()

                    }
                    else -> {

                        // A contact with neither mail nor cell phone still gets the mail option,
                        // the same as when no result matches.
                        OtcContactType.JustMail()

                    }
                }
            }
        }
        // Reached when results are empty or no result carries the matched uid.
        return OtcContactType.JustMail()
    }
}
