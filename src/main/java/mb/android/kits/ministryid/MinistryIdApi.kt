/*
 * Wraps a Retrofit interface for the ministry id service and exposes one method per endpoint, each
 * returning an unexecuted Call for the caller to run. All requests carry the Domain-Name header,
 * which RetrofitUrlManager uses to swap in the host registered under MINISTRYID. The object's
 * first access needs MinistryIdApplication.initWith to have run, because the init block injects
 * retrofit through the net component. Most endpoints add the fixed SCCRM-APIKEY header, and
 * several send their payload as Moshi-encoded JSON in a single form field.
 */
package mb.android.kits.ministryid

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import javax.inject.Inject

import mb.android.kits.ministryid.network.SuccessOrFailureOnlyResponse
import mb.android.kits.ministryid.network.request.AddPersonRequest
import mb.android.kits.ministryid.network.request.CreateAdminNoteRequest
import mb.android.kits.ministryid.network.request.LoginWithOTCRequest
import mb.android.kits.ministryid.network.request.SendOTCRequest
import mb.android.kits.ministryid.network.response.AddPersonResponse
import mb.android.kits.ministryid.network.response.BaseResponse
import mb.android.kits.ministryid.network.response.BooleanBaseResponse
import mb.android.kits.ministryid.network.response.LoginDataResponse
import mb.android.kits.ministryid.network.response.LoginWithAuth0TokenResponse
import mb.android.kits.ministryid.network.response.MatchedFoundUserResponse
import mb.android.kits.ministryid.network.response.OrganizationResponse

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

object MinistryIdApi {

    /**
     * Filled by the Dagger injection in init, so it must never be read before that injection
     * completes.
     */
    lateinit var retrofit: Retrofit
        @Inject set

    var retrofitDomain = ""

    private val ministryIdService: MinistryIdService

    /**
     * The injection must come before create, since create reads the lateinit retrofit and would
     * throw while it is unset.
     */
    init {
        MinistryIdApplication.netComponent.inject(this)
        ministryIdService = retrofit.create(MinistryIdService::class.java)
    }

    const val SCCRM_API_KEY = "SCCRM-APIKEY"
    const val SCCRM_API_KEY_VALUE = "YOUR_SCCRM_API_KEY"
    const val SESSION_ID = "X-SessionId"
    private var token = ""

    /**
     * An empty value is stored but not registered, so RetrofitUrlManager keeps whatever MINISTRYID
     * host it had before.
     */
    fun initRetrofitDomain(newRetrofitDomain: String) {
        retrofitDomain = newRetrofitDomain
        if(retrofitDomain.isNotEmpty()) {
            setNewRetrofitUrl()
        }
    }

    /**
     * The key must match the Domain-Name header on every service method, or requests keep
     * Retrofit's base URL.
     */
    private fun setNewRetrofitUrl() {
        RetrofitUrlManager.getInstance()
            .putDomain("MINISTRYID", "https://$retrofitDomain")
    }

    fun loginWithCredentials(email: String, password: String): Call<LoginDataResponse> {
        return ministryIdService.sendLogin(SCCRM_API_KEY_VALUE, email, password)
    }

    fun passwordReset(emailOrUsername: String): Call<BaseResponse> {
        return ministryIdService.passwordReset(SCCRM_API_KEY_VALUE, emailOrUsername)
    }

    fun getUserContactInfo(email: String, cellPhoneNumber: String): Call<MatchedFoundUserResponse> {
        return ministryIdService.getUserByContactInfo(SCCRM_API_KEY_VALUE, email, cellPhoneNumber)
    }

    /**
     * The request object is serialized to JSON and sent as one form field named json rather than
     * as separate fields.
     */
    fun userSendOTC(sendOneTimeCode: SendOTCRequest): Call<BaseResponse> {
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SendOTCRequest::class.java).toJson(sendOneTimeCode)
        return ministryIdService.sendOTC(json)
    }

    fun loginWithOTC(loginWithOTCRequest: LoginWithOTCRequest): Call<LoginDataResponse> {
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LoginWithOTCRequest::class.java).toJson(loginWithOTCRequest)
        return ministryIdService.loginWithOTC(json)
    }

    fun addPerson(addPersonRequest: AddPersonRequest): Call<AddPersonResponse> {
        return ministryIdService.addPerson(
            addPersonRequest.fname,
            addPersonRequest.lname,
            addPersonRequest.male,
            addPersonRequest.dateBirth,
            addPersonRequest.cell,
            addPersonRequest.mail,
            addPersonRequest.address,
            addPersonRequest.city,
            addPersonRequest.state,
            addPersonRequest.zipcode
        )
    }

    /**
     * Unlike the other JSON endpoints, this one also sends the API key header alongside the json
     * field.
     */
    fun createAdminNote(createAdminNoteRequest: CreateAdminNoteRequest): Call<SuccessOrFailureOnlyResponse> {
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CreateAdminNoteRequest::class.java).toJson(createAdminNoteRequest)
        return ministryIdService.createAdminNote(SCCRM_API_KEY_VALUE, json)
    }

    /**
     * Sends the private token field as the X-SessionId header, with no API key header.
     */
    fun getOrganization(): Call<OrganizationResponse> {
        return ministryIdService.getOrganization(token)
    }

    /**
     * The caller's key is sent in the X-SessionId header, and the fixed API key goes in
     * SCCRM-APIKEY.
     */
    fun linkAuth0User(usersSimpleChurchApiKey: String, accessToken: String): Call<BooleanBaseResponse> {
        return ministryIdService.linkAuth0User(usersSimpleChurchApiKey, SCCRM_API_KEY_VALUE, accessToken)
    }

    /**
     * Passes return_perms as a query parameter here, while sendLogin and loginWithOTC embed it in
     * their paths.
     */
    fun loginWithAuth0Token(accessToken: String): Call<LoginWithAuth0TokenResponse> {
        return ministryIdService.loginWithAuth0Token(SCCRM_API_KEY_VALUE, accessToken, "true")
    }

    /**
     * Every method carries the same Domain-Name header, which lets RetrofitUrlManager rewrite the
     * host per request.
     */
    interface MinistryIdService {

        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/user/login?return_perms=true")
        fun sendLogin(
            @Header(SCCRM_API_KEY) sccrmApiKey: String,
            @Field("username") email: String,
            @Field("password") password: String
        ): Call<LoginDataResponse>

        /*
        * Request a password reset
        * */
        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/user/password")
        fun passwordReset(
            @Header(SCCRM_API_KEY) sccrmApiKey: String,
            @Field("username") email: String
        ): Call<BaseResponse>

        @GET("api/v2/user/find_user_by_contact_method")
        @Headers("Domain-Name: MINISTRYID")
        fun getUserByContactInfo(
            @Header(SCCRM_API_KEY) sccrmApiKey: String,
            @Query("mail") emailAddress: String,
            @Query("phoneCell") cellPhoneNumber: String
        ): Call<MatchedFoundUserResponse>

        /**
         * Takes no API key header; the only payload is the JSON string in the json field.
         */
        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/v2/user/send_otc")
        fun sendOTC(@Field("json") json: String): Call<BaseResponse>

        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/v2/user/login_with_otc?return_perms=true")
        fun loginWithOTC(@Field("json") json: String): Call<LoginDataResponse>

        /**
         * Takes no API key or session header; the person data goes out as plain form fields.
         */
        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/people")
        fun addPerson(
            @Field("fname") fname: String,
            @Field("lname") lname: String,
            @Field("male") male: Int?,
            @Field("dateBirth") dateBirth: String,
            @Field("phoneCell") phoneCell: String,
            @Field("mail") mail: String,
            @Field("address") address: String,
            @Field("city") city: String,
            @Field("state") state: String,
            @Field("zipcode") zipcode: String
        ): Call<AddPersonResponse>

        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/v2/admin/create_admin_note")
        fun createAdminNote(
            @Header(SCCRM_API_KEY) sccrmApiKey: String,
            @Field("json") json: String
        ): Call<SuccessOrFailureOnlyResponse>

        @GET("api/organization")
        @Headers("Domain-Name: MINISTRYID")
        fun getOrganization(@Header(SESSION_ID) token: String): Call<OrganizationResponse>

        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/v2/user/link_auth0_user")
        fun linkAuth0User(
            @Header(SESSION_ID) token: String,
            @Header(SCCRM_API_KEY) sccrmApiKey: String,
            @Field("accessToken") accessToken: String
        ): Call<BooleanBaseResponse>

        @FormUrlEncoded
        @Headers("Domain-Name: MINISTRYID")
        @POST("api/v2/user/login_with_auth0_token")
        fun loginWithAuth0Token(
            @Header(SCCRM_API_KEY) sccrmApiKey: String,
            @Field("accessToken") accessToken: String,
            @Query("return_perms") returnPerms: String
        ): Call<LoginWithAuth0TokenResponse>

    }
}
