/*
 * Looks up a user by email and cell phone and, separately, requests a password reset. Each
 * provider's CallState becomes a LinkUsingEmailAndPhoneViewState on one LiveData. The lookup
 * provider is built once in init and given new inputs on every getCode call, while passwordReset
 * builds a fresh provider for each call. A successful lookup ends as either UniqueUserFound,
 * carrying the contact channels, or UniqueUserNotFound. Both flows write to the same stream, so
 * observers see only the latest state of whichever flow ran last.
 */
package mb.android.kits.ministryid.viewmodels

import android.app.Application
import android.util.Patterns

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import mb.android.kits.ministryid.MinistryIdApplication
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.MatchedFoundUser
import mb.android.kits.ministryid.entities.OtcContactType
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.providers.MatchedFoundUserProvider
import mb.android.kits.ministryid.providers.PasswordResetProvider

class LinkUsingEmailAndPhoneViewModel(application: Application) : AndroidViewModel (application) {

    private val mutableLiveData = MutableLiveData<LinkUsingEmailAndPhoneViewState>()
    val viewState: LiveData<LinkUsingEmailAndPhoneViewState> = mutableLiveData

    @Inject lateinit var connectivityChecker: ConnectivityChecker

    private val provider: MatchedFoundUserProvider

    init {
        // Injection must run before the provider is built, because reading the lateinit
        // connectivityChecker any earlier throws UninitializedPropertyAccessException.
        MinistryIdApplication.netComponent.inject(this)
        provider = MatchedFoundUserProvider(connectivityChecker, "", "")
    }

    fun getCode(email: String, phone: String) {
        // The inputs are set on the shared provider instead of being passed in, so they have to be
        // assigned before requestData runs.
        provider.email = email
        provider.cellPhoneNumber = phone

        provider.requestData { state ->
            mutableLiveData.value = when (state) {
                CallState.Loading -> LinkUsingEmailAndPhoneViewState.MatchedFoundUserInProgress

                is CallState.Error -> LinkUsingEmailAndPhoneViewState.ShowError(state.error)

                is CallState.Success -> handleResponse(state.data)
            }
        }
    }

    fun passwordReset(email: String) {
        val passwordResetProvider = PasswordResetProvider(connectivityChecker, email)
        passwordResetProvider.requestData { state ->
            mutableLiveData.value = when (state) {
                CallState.Loading -> LinkUsingEmailAndPhoneViewState.ResetPasswordLoading()

                is CallState.Error -> LinkUsingEmailAndPhoneViewState.ShowPasswordResetError(state.error)

                is CallState.Success -> LinkUsingEmailAndPhoneViewState.ResetPasswordSuccess()

            }

        }
    }

    fun validInputs(email: String, phone: String): Boolean {
        // Either input is enough: phone "12" passes with any email, while phone "5" with email "x"
        // fails both tests.
        return phone.length > 1 || Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun handleResponse(matchedFoundUser: MatchedFoundUser): LinkUsingEmailAndPhoneViewState {
        // Needs both the "unique" match type and a positive uid, so a "unique" match with uid 0
        // still gives UniqueUserNotFound.
        return if (matchedFoundUser.matchType == "unique" && matchedFoundUser.uid > 0) {
            val contactType = getContactType(matchedFoundUser)
            LinkUsingEmailAndPhoneViewState.UniqueUserFound(matchedFoundUser.uid, contactType)

        } else {
            LinkUsingEmailAndPhoneViewState.UniqueUserNotFound()
        }
    }

    // Chooses the contact channels known for the matched user; falls back to mail.
    private fun getContactType(matchedFoundUser: MatchedFoundUser): OtcContactType {
        // The results hold uid as a string, so uid 42 matches an entry with "42". With no match,
        // or with both fields empty, the code falls through to the JustMail default.
        val result = matchedFoundUser.results.firstOrNull() {
            it.uid == matchedFoundUser.uid.toString()
        }

        if (result != null) {
            if (result.mail.isNotEmpty() && result.phoneCell.isNotEmpty()) {
                return OtcContactType.PhoneCellAndMail()
            } else if (result.phoneCell.isNotEmpty()) {
                return OtcContactType.JustPhoneCell()
            } else if (result.mail.isNotEmpty()) {
                return OtcContactType.JustMail()
            }
        }

        return OtcContactType.JustMail()
    }
}
