/*
 * A singleton that wraps the Retrofit service for the church CRM backend and adds the cached
 * session token, logged-in user id or API key to each request. On first access, init injects
 * Retrofit, creates the service and reads Settings, pointing the "SCCRM" domain at the stored full
 * domain when a subdomain exists. Most methods return an unexecuted Call that the caller must
 * enqueue or execute. Several of them serialize request objects to JSON strings with Moshi first.
 * Token and uid are read only in init and reloadUserInfo, so later changes to Settings reach
 * requests only after reloadUserInfo runs.
 */
package mb.android.kits.sccrm.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.request.CheckinPeopleRequest
import mb.android.kits.sccrm.checkin.net.request.StoreSelfCheckinRequest
import mb.android.kits.sccrm.checkin.net.response.CheckInActiveResponse
import mb.android.kits.sccrm.checkin.net.response.CheckedInFamilyResponse
import mb.android.kits.sccrm.checkin.net.response.CheckinFamilyResponse
import mb.android.kits.sccrm.checkin.net.response.GroupsForPersonResponse
import mb.android.kits.sccrm.checkin.net.response.PeopleForGroupResponse
import mb.android.kits.sccrm.checkin.net.response.SmartGroupsForPersonResponse
import mb.android.kits.sccrm.checkin.net.response.StationsResponse
import mb.android.kits.sccrm.directory.net.request.AddPersonRequest
import mb.android.kits.sccrm.directory.net.request.CreateFamilyRequest
import mb.android.kits.sccrm.directory.net.request.EditPersonRequest
import mb.android.kits.sccrm.directory.net.response.AddPersonResponse
import mb.android.kits.sccrm.directory.net.response.GetPersonResponse
import mb.android.kits.sccrm.directory.net.response.InTheseNotThoseResponse
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.giving.net.response.GivingResponse
import mb.android.kits.sccrm.groups.net.response.PersonActionAddPersonResponse
import mb.android.kits.sccrm.network.BaseResponse
import mb.android.kits.sccrm.network.SimpleSuccessBaseResponse
import mb.android.kits.sccrm.network.SuccessOrFailureOnlyResponse
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.signin.net.request.CreateAdminNoteRequest
import mb.android.kits.sccrm.signin.net.request.LoginWithOTCRequest
import mb.android.kits.sccrm.signin.net.request.SendOTCRequest
import mb.android.kits.sccrm.signin.net.response.CreateFamilyResponse
import mb.android.kits.sccrm.signin.net.response.LoginDataResponse
import mb.android.kits.sccrm.signin.net.response.MatchedFoundUserResponse
import mb.android.kits.sccrm.signin.net.response.OrganizationResponse
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

object SimpleChurchApi {

    /**
     * Passed to the service calls that take an API key, including sign-in calls made before any
     * session token exists.
     */
    private const val SCCRM_API_KEY_VALUE = "YOUR_SCCRM_API_KEY"

    /**
     * Stays empty when Settings holds no sessionID, and that empty string is then sent as the
     * token.
     */
    private var token = ""
    /**
     * -1 until Settings is loaded; calls that use it turn it into the string "-1".
     */
    private var loggedInUid = -1

    /**
     * Filled by the injector in init; it is lateinit, so it must not be read before inject runs.
     */
    @set:Inject lateinit var retrofit: Retrofit
    private val simpleChurchService: SimpleChurchService

    init {
        // Must come before retrofit.create, because reading the lateinit retrofit first throws
        // UninitializedPropertyAccessException.
        SimpleChurchApplication.netComponent.inject(this)
        simpleChurchService = retrofit.create(SimpleChurchService::class.java)
        // Runs after the service exists, so the domain switch and cached user are set before any
        // request is built.
        initLoggedInUser()
    }

    private fun initLoggedInUser() {
        val settings = Settings.load(SimpleChurchApplication.context)
        token = settings.sessionID ?: ""
        loggedInUid = settings.currentUserUID
        // When there is no subdomain, the domain mapping is left alone and requests use the
        // default base URL.
        getFullDomain().let {
            if(it.isNotEmpty()) {
                setNewRetrofitUrl(it)
            }
        }
    }

    /**
     * Switch retrofit "domain" from the base, to the SCCRM specific
     */
    private fun setNewRetrofitUrl(fullDomain: String) {
        // Only the https scheme is added; fullDomain is expected to hold a host without a scheme.
        val passedDomain = "https://$fullDomain"
        // HttpUrl.parse returns null for a string it cannot parse, and in that case the previous
        // mapping stays.
        if(HttpUrl.parse(passedDomain) != null) {
            // Requests that the service marks with the "SCCRM" domain name are rewritten by
            // RetrofitUrlManager to this base URL.
            RetrofitUrlManager.getInstance().putDomain("SCCRM", passedDomain)
        }
    }

    fun reloadSubdomain() {
        setNewRetrofitUrl(getFullDomain())
    }

    private fun getFullDomain(): String {
        // Settings is loaded again on each call, so this reflects the latest saved subdomain.
        return Settings.load(SimpleChurchApplication.context).let {
            // The check is on subdomain, but the value returned is fullDomain.
            if(it.subdomain.isNullOrEmpty()) {
                ""
            } else {
                it.fullDomain
            }
        }
    }

    /**
     * Call after sign-in or sign-out saves new Settings, because every request method reads the
     * cached token and loggedInUid fields.
     */
    fun reloadUserInfo() {
        val settings = Settings.load(SimpleChurchApplication.context)
        Log.d("SimpleChurchApi", settings.toString())
        token = settings.sessionID ?: ""
        loggedInUid = settings.currentUserUID
    }

    /**
     * Uses the token passed in, not the cached one, so it works before the session is stored.
     */
    fun getMetaData(passedToken: String) : Call<String> = simpleChurchService.getMetaData(passedToken)

    /**
     * Runs asynchronously and always ends in onComplete, with null on network failure, a bad
     * response or bytes that are not an image.
     */
    fun getProfileBitmap(personId: Int, instanceName: String, cachedTimStamp: Long = System.currentTimeMillis(), onComplete: (Bitmap?) -> Unit) {
        simpleChurchService.getProfileBitmap(token, proileImageThumbUrl(personId, instanceName, cachedTimStamp)).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onComplete(null)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Needs success, a body and no error body, so a 404 page is never decoded.
                if(response.isSuccessful && response.body() != null && response.errorBody() == null) {
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // passed on.
                    response.body()?.bytes().let { bytes ->
                        onComplete(BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size))
                    }
                } else {
                    onComplete(null)
                }
            }
        })
    }

    /**
     * Builds a relative path; personId 42, instanceName "demo" and timestamp 1000 give
     * "upload/demo/profilePictures/42_thumb.jpg?1000". The default timestamp is the current time,
     * so the query changes on each call unless the caller passes a fixed value.
     */
    private fun proileImageThumbUrl(personId: Int, instanceName: String, cachedTimStamp: Long): String {
        // The logged URL uses the current time, not cachedTimStamp, so it can differ from the
        // returned URL.
        val newUrl = String.format("%s%s%s%d%s%d", "upload/", instanceName, "/profilePictures/", personId, "_thumb.jpg?", System.currentTimeMillis())
        Log.d("ProfileImageURL", newUrl)
        return String.format("%s%s%s%d%s%d", "upload/", instanceName, "/profilePictures/", personId, "_thumb.jpg?", cachedTimStamp)
    }

    //Checkin Section
    fun storeSelfCheckin(storeSelfCheckinRequest: StoreSelfCheckinRequest): Call<BaseResponse> {
        // Overwrites the caller's request object with the logged-in uid before serializing it.
        storeSelfCheckinRequest.checkinUid = loggedInUid
        // A new Moshi instance is built on each call, and the request is sent as a JSON string
        // along with the API key and token.
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(StoreSelfCheckinRequest::class.java).toJson(storeSelfCheckinRequest).let {
            simpleChurchService.storeSelfCheckin(SCCRM_API_KEY_VALUE, token, it)
        }
    }

    /**
     * Same as storeSelfCheckin, but it goes to the service's put variant.
     */
    fun storeSelfCheckinPut(storeSelfCheckinRequest: StoreSelfCheckinRequest): Call<BaseResponse> {
        storeSelfCheckinRequest.checkinUid = loggedInUid
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(StoreSelfCheckinRequest::class.java).toJson(storeSelfCheckinRequest).let {
            simpleChurchService.storeSelfCheckinPut(SCCRM_API_KEY_VALUE, token, it)
        }
    }

    //Giving Section
    fun getGifts(): Call<GivingResponse> = simpleChurchService.getGifts(token, loggedInUid.toString())

    /**
     * Always asks for the family of the logged-in user.
     */
    fun checkInFamily(): Call<CheckinFamilyResponse> = simpleChurchService.getCheckinFamily(token, loggedInUid.toString())

    fun checkedInFamily(): Call<CheckedInFamilyResponse> = simpleChurchService.getCheckedInFamily(token)

    fun stations(): Call<StationsResponse> = simpleChurchService.getStations(token)

    /**
     * The uid is passed through as given, so it can be any family member, not only the logged-in
     * user.
     */
    fun groupsForCheckinPerson(selectedPersonUid: String): Call<GroupsForPersonResponse> {
        return simpleChurchService.getGroupsForCheckinPerson(token, selectedPersonUid)
    }

    fun smartGroupsForPersonCheckin(stationId: String, uid: String): Call<SmartGroupsForPersonResponse> {
        return simpleChurchService.getSmartGroupsForPersonCheckin(token, stationId, uid)
    }

    fun allGroups(): Call<GroupsForPersonResponse> = simpleChurchService.getAllGroups(token)

    /**
     * Sends the serialized request with the token only; no API key is passed.
     */
    fun checkinPeople(checkinPeopleRequest: CheckinPeopleRequest): Call<CheckedInFamilyResponse> {
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CheckinPeopleRequest::class.java).toJson(checkinPeopleRequest).let {
            simpleChurchService.checkinPeople(token, it)
        }
    }

    //Signin Section
    fun getUserContactInfo(email: String, cellPhoneNumber: String): Call<MatchedFoundUserResponse> {
        // Takes no token, so it can run before sign-in.
        return simpleChurchService.getUserByContactInfo(SCCRM_API_KEY_VALUE, email, cellPhoneNumber)
    }

    /**
     * Sends neither token nor API key, only the serialized request.
     */
    fun userSendOTC(sendOneTimeCode: SendOTCRequest): Call<BaseResponse> {
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SendOTCRequest::class.java).toJson(sendOneTimeCode).let {
            simpleChurchService.sendOTC(it)
        }
    }

    /**
     * The session data it returns must be saved to Settings and followed by reloadUserInfo before
     * later calls carry the new token.
     */
    fun loginWithOTC(loginWithOTCRequest: LoginWithOTCRequest): Call<LoginDataResponse> {
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LoginWithOTCRequest::class.java).toJson(loginWithOTCRequest).let {
            simpleChurchService.loginWithOTC(it)
        }
    }

    fun passwordReset(emailOrUsername: String): Call<BaseResponse> {
        return simpleChurchService.passwordReset(SCCRM_API_KEY_VALUE, emailOrUsername)
    }

    fun loginWithCredentials(email: String, password: String): Call<LoginDataResponse> {
        return simpleChurchService.sendLogin(SCCRM_API_KEY_VALUE, email, password)
    }

    //Directory Section
    fun getOrganization(): Call<OrganizationResponse> = simpleChurchService.getOrganization(token)

    /**
     * Fetches the logged-in user; getPersonByUid hits the same endpoint with any uid.
     */
    fun getPerson(): Call<GetPersonResponse> = simpleChurchService.getPerson(token, loggedInUid.toString())

    fun getPersonByUid(uid: Long): Call<GetPersonResponse> = simpleChurchService.getPerson(token, uid.toString())

    /**
     * The multipart body is built by the caller and forwarded unchanged.
     */
    fun saveProfilePicture(saveProfilePictureRequest: MultipartBody, uid: String): Call<SimpleSuccessBaseResponse> = simpleChurchService.saveProfilePicture(token, uid, saveProfilePictureRequest)

    fun addPerson(addPersonRequest: AddPersonRequest): Call<AddPersonResponse> {
        with(simpleChurchService) {
            // A fid above 0 means an existing family, so the token-authenticated endpoint also
            // gets fid and relationship; fid 0 or below uses the endpoint without a token, and
            // those two fields are dropped.
            return if(addPersonRequest.fid > 0) {
                addPersonWithFamily(
                        token, addPersonRequest.fname,
                        addPersonRequest.lname,
                        addPersonRequest.male,
                        addPersonRequest.dateBirth,
                        addPersonRequest.cell,
                        addPersonRequest.mail,
                        addPersonRequest.address,
                        addPersonRequest.city,
                        addPersonRequest.state,
                        addPersonRequest.zipcode,
                        addPersonRequest.fid,
                        addPersonRequest.relationship)
            } else {
                addPerson(
                        addPersonRequest.fname,
                        addPersonRequest.lname,
                        addPersonRequest.male,
                        addPersonRequest.dateBirth,
                        addPersonRequest.cell,
                        addPersonRequest.mail,
                        addPersonRequest.address,
                        addPersonRequest.city,
                        addPersonRequest.state,
                        addPersonRequest.zipcode)
            }
        }
    }

    fun editPerson(editPersonRequest: EditPersonRequest): Call<BaseResponse> {
        with(editPersonRequest) {
            // Always edits the logged-in user's record, whatever person the request was built for.
            return simpleChurchService.editPerson(token, loggedInUid.toString(), fname, lname, preferredName, phoneCell, phoneHome, mail, address, city,
                    state, zipcode, country, addressStartDate, addressEndDate, addressLabel, address2, city2,
                    state2, zipcode2, country2, address2StartDate, address2EndDate, address2Label)
        }
    }

    fun createAdminNote(createAdminNoteRequest: CreateAdminNoteRequest): Call<SuccessOrFailureOnlyResponse> {
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CreateAdminNoteRequest::class.java).toJson(createAdminNoteRequest).let {
            simpleChurchService.createAdminNote(SCCRM_API_KEY_VALUE, it)
        }
    }

    //Groups Section
    fun muxPeopleGroups(lastSync: Long = 0L) : Call<PeopleGroupsMuxResponse> {
        // 0 for a first sync and 100000 for an incremental one; see getRowNumber.
        val rowNumber = getRowNumber(lastSync)
        // trimMargin strips everything up to each "|", leaving a JSON array of three sub-requests
        // sent in a single call. lastSync filters people and membership, but groups are always
        // fetched in full; with lastSync 0 the people URI ends in "rows=0".
        val requestQuery = """[
                |{"id":"people","uri":"/api/people/sync/$lastSync?includeAllAndDirectory=true&includeAddress=true&includePhones=true&includeCheckinNote=true&rows=$rowNumber"},
                |{"id":"groups","uri":"/api/groups/sync"},
                |{"id":"groupMembership","uri":"/api/people/gid_uid_table/$lastSync"}]""".trimMargin()
        return simpleChurchService.muxPeopleGroups(token, requestQuery)
    }

    /**
     * Sent with no token and no API key.
     */
    fun checkInActive(): Call<CheckInActiveResponse> = simpleChurchService.getCheckInActive()

    /**
     * The family owner is taken from the request's primary person, not from the logged-in user.
     */
    fun createFamily(request: CreateFamilyRequest): Call<CreateFamilyResponse> = simpleChurchService.createFamily(token, request.primary.uid.toString(), request)

    fun peopleForGroup(gid: String): Call<PeopleForGroupResponse> {
        return simpleChurchService.getPeopleForGroup(token, gid)
    }

    fun inTheseButNotThoseGroups(inTheseButNotThoseRequest: MultipartBody): Call<InTheseNotThoseResponse> = simpleChurchService.inTheseButNotThoseGroups(token, inTheseButNotThoseRequest)

    /**
     * lastSync is forwarded to the service together with the multipart group ids.
     */
    fun joinPeopleGroups(gids: MultipartBody, lastSync: Long = 0L): Call<PeopleGroupsMuxResponse.Data.GroupMembership> = simpleChurchService.joinPeopleGroups(token, gids, lastSync)

    fun getGroupsToJoin(): Call<PeopleGroupsMuxResponse.Data.Groups> = simpleChurchService.getGroupsToJoin(token)

    fun personActionAddPerson(personActionAddPersonRequest: MultipartBody): Call<PersonActionAddPersonResponse> = simpleChurchService.personActionAddPerson(token, personActionAddPersonRequest)

    /**
     * Any positive timestamp gives 100000 and zero or a negative value gives 0, so 5 becomes
     * 100000 and -1 becomes 0.
     */
    fun getRowNumber(lastUpdated: Long): Int {
        return if(lastUpdated > 0) {
            100000
        } else {
            0
        }
    }
}
