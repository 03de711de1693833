/*
 * Handles the sign-up form: on creation it injects its dependencies, builds a reusable add-person
 * provider and fetches the organization to learn whether self registration is enabled. addPerson
 * routes each submission on that flag. If it is still unknown it posts an error. If enabled, it
 * validates and adds the person, then links accounts. If disabled, it validates and sends an admin
 * note asking for an account instead. Every outcome is written to one LiveData as a
 * SignUpViewState, so a successful self sign-up shows SignUpCallInProgress, then
 * SignUpCallSuccess, then an AccountsLinked state.
 */
package mb.android.kits.ministryid.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.MinistryIdApplication
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.AddPersonResult
import mb.android.kits.ministryid.entities.Organization
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.CreateAdminNoteProvider
import mb.android.kits.ministryid.network.MinistryIdToken
import mb.android.kits.ministryid.network.request.AddPersonRequest
import mb.android.kits.ministryid.network.request.CreateAdminNoteRequest
import mb.android.kits.ministryid.network.response.BooleanBaseResponse
import mb.android.kits.ministryid.providers.AddPersonProvider
import mb.android.kits.ministryid.providers.OrganizationProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled by the inject call in init, which must run before anything reads it, because reading
     * an unset lateinit property throws.
     */
    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    /**
     * Stays null until the organization request succeeds; the Loading and Error branches of
     * setOrgSelfAdd leave it untouched, so after a failed load every addPerson call posts an
     * error.
     */
    private var selfSignUpEnabledForOrg: Boolean? = null

    private val TAG = SignUpViewModel::class.qualifiedName

    private val INVALID_INPUTS =
        "Invalid inputs, please look over your form and submit again."

    /**
     * Single backing store for viewState; every request callback in this class writes its result
     * here.
     */
    private val mutableLiveData = MutableLiveData<SignUpViewState>()
    val viewState: LiveData<SignUpViewState>
        get() = mutableLiveData

    /**
     * Reused across submissions; addSelfSigninPerson assigns the caller's request to it before
     * each requestData call.
     */
    private val provider: AddPersonProvider

    init
    {
        MinistryIdApplication.netComponent.inject(this)

        var ar = AddPersonRequest()
        provider = AddPersonProvider(connectivityChecker, ar)
        // Starts the organization fetch at construction, so an addPerson call made before that
        // response arrives takes the null branch.
        setOrgSelfAdd()
    }

    fun addPerson(addPersonRequest: AddPersonRequest)
    {
        // Exhaustive over the nullable Boolean, so null, true and false each pick exactly one
        // route.
        when (selfSignUpEnabledForOrg)
        {
            null ->
            {
                mutableLiveData.value = SignUpViewState.ShowError("Error loading church details. Please refresh screen")
            }
            true ->
            {
                addSelfSigninPerson(addPersonRequest)
            }
            false ->
            {
                sendAdminMessage(addPersonRequest)
            }
        }




    }

    /**
     * Accepts only when first and last name are non-blank and either cell is non-blank or
     * isEmailValid holds; for example "Ann", "Lee", blank cell and an invalid email fail.
     */
    private fun sendAdminMessage(addPersonRequest: AddPersonRequest)
    {
        //send a message instead of adding
        if (addPersonRequest.fname.isNotBlank() && addPersonRequest.lname.isNotBlank() && (addPersonRequest.cell.isNotBlank() || addPersonRequest.isEmailValid()))
        {
            composeAndSendNote(addPersonRequest)
        }
        else
        {
            mutableLiveData.value = SignUpViewState.ShowError(INVALID_INPUTS)
        }
    }

    private fun composeAndSendNote(addPersonRequest: AddPersonRequest)
    {

        // Fixed subject; the body carries all of the applicant's entered details, so the note
        // works without an account existing.
        val carnReq = CreateAdminNoteRequest(subject = "MinistryOne User Creation Requested", message = messageBody(addPersonRequest))
        val carnProvider = CreateAdminNoteProvider(connectivityChecker, carnReq)

        // Success carries no data into the view state, unlike the self sign-up path.
        carnProvider.requestData { state ->
            mutableLiveData.value =
                when (state)
                {
                    is CallState.Loading -> SignUpViewState.SignUpCallInProgress
                    is CallState.Error -> SignUpViewState.ShowError(state.error)
                    is CallState.Success -> SignUpViewState.CreateAdminNoteSuccess()
                }
        }
    }

    /**
     * Continuation lines keep their eight leading spaces inside the string literal, and blank
     * fields still print their label with nothing after it.
     */
    private fun messageBody(apr: AddPersonRequest): String
    {
        return "${apr.fname} ${apr.lname} would like to create an account to use MinistryOne. You will find their information below. After you have created an account, please contact them with their login credentials.\n" +
                "        Email: ${apr.mail}\n" +
                "        Cell Phone: ${apr.cell}\n" +
                "        Address: ${apr.address} ${apr.city} ${apr.state} ${apr.zipcode} \n" +
                "        Gender: ${apr.genderText()}\n" +
                "        Birthday: ${apr.dateBirth}"

    }


    private fun addSelfSigninPerson(addPersonRequest: AddPersonRequest) {
        // Same validation rule as sendAdminMessage, so both routes reject the same forms.
        if (addPersonRequest.fname.isNotBlank() && addPersonRequest.lname.isNotBlank() && (addPersonRequest.cell.isNotBlank() || addPersonRequest.isEmailValid())) {
            provider.request = addPersonRequest
            provider.requestData { state ->
                mutableLiveData.value = when (state) {
                    CallState.Loading -> SignUpViewState.SignUpCallInProgress
                    is CallState.Error -> SignUpViewState.ShowError(state.error)
                    is CallState.Success -> handleSuccess(state.data)
                }
            }
        }
        else
        {
            mutableLiveData.value = SignUpViewState.ShowError(INVALID_INPUTS)
        }
    }

    /**
     * linkAccounts only enqueues its call, so SignUpCallSuccess is posted first and the
     * AccountsLinked state arrives later from that callback.
     */
    private fun handleSuccess(perms: AddPersonResult): SignUpViewState {

        linkAccounts(perms)

        return SignUpViewState.SignUpCallSuccess(perms)
    }

    private fun linkAccounts(perms: AddPersonResult) {
        // Uses the session_id returned by the add-person call together with the current token.
        val call = MinistryIdApi.linkAuth0User(
            perms.session_id,
            MinistryIdToken.getMinistryIdToken()
        )
        call.enqueue(object : Callback<BooleanBaseResponse> {
            override fun onFailure(
                call: Call<BooleanBaseResponse>?,
                t: Throwable?
            ) {
                // A null throwable or null message falls back to the generic text.
                Log.d("retrofit", "call failed")
                mutableLiveData.value =
                    SignUpViewState.AccountsLinkedFailure(
                        t?.localizedMessage ?: "Error linking accounts"
                    )
            }

            override fun onResponse(
                call: Call<BooleanBaseResponse>?,
                response: Response<BooleanBaseResponse>?
            ) {
                Log.d("retrofit", "call success ${response?.body()}")
                // A missing response or body posts a failure state.
                if (response?.body()?.success == true) {
                    mutableLiveData.value =
                        SignUpViewState.AccountsLinkedSuccess(perms)
                } else {
                    mutableLiveData.value =
                        SignUpViewState.AccountsLinkedFailure("Error linking accounts")
                }
            }
        })
    }

    /**
     * This local provider shadows the add-person field and lives only for this request.
     */
    private fun setOrgSelfAdd() {

        val provider = OrganizationProvider(connectivityChecker)

        provider.requestData { state ->
            when (state) {
                CallState.Loading -> {
                    Log.d(TAG, "Loading Org Data from web")
                }
                is CallState.Error -> {
                    Log.e(TAG, "Error loading Org Data")
                }
                is CallState.Success -> {
                    handleGetOrgSuccess(state.data)
                }
            }
        }
    }

    /**
     * Posting GetOrgDataSuccess tells the screen that addPerson can now route by the flag.
     */
    private fun handleGetOrgSuccess(organization: Organization) {
        Log.d(
            "SignUpViewModel",
            "selfRegistration = [${organization.selfRegistration.enabled}]"
        )
        selfSignUpEnabledForOrg = organization.selfRegistration.enabled

        mutableLiveData.value =
            SignUpViewState.GetOrgDataSuccess()
    }


}
