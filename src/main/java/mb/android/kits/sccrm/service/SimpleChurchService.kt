/*
 * Declares the app's Retrofit endpoints for sign-in, organization lookup, people and family
 * records, groups, child and self check-in, and giving. Each method only describes a request, and
 * the returned Call sends it once a caller runs execute() or enqueue(). Every method carries the
 * static Domain-Name: SCCRM header. Most calls identify the user with a session id in the
 * X-SessionId header. Login, password reset, admin notes and contact lookup send an API key
 * instead, self check-in storage sends both, and sendOTC, loginWithOTC, getCheckInActive and
 * addPerson send neither.
 */
package mb.android.kits.sccrm.service

import mb.android.kits.sccrm.checkin.net.response.CheckInActiveResponse
import mb.android.kits.sccrm.checkin.net.response.CheckedInFamilyResponse
import mb.android.kits.sccrm.checkin.net.response.CheckinFamilyResponse
import mb.android.kits.sccrm.checkin.net.response.GroupsForPersonResponse
import mb.android.kits.sccrm.checkin.net.response.PeopleForGroupResponse
import mb.android.kits.sccrm.checkin.net.response.SmartGroupsForPersonResponse
import mb.android.kits.sccrm.checkin.net.response.StationsResponse
import mb.android.kits.sccrm.directory.net.request.CreateFamilyRequest
import mb.android.kits.sccrm.directory.net.response.AddPersonResponse
import mb.android.kits.sccrm.directory.net.response.GetPersonResponse
import mb.android.kits.sccrm.directory.net.response.InTheseNotThoseResponse
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.giving.net.response.GivingResponse
import mb.android.kits.sccrm.groups.net.response.PersonActionAddPersonResponse
import mb.android.kits.sccrm.network.BaseResponse
import mb.android.kits.sccrm.network.SimpleSuccessBaseResponse
import mb.android.kits.sccrm.network.SuccessOrFailureOnlyResponse
import mb.android.kits.sccrm.signin.net.response.CreateFamilyResponse
import mb.android.kits.sccrm.signin.net.response.LoginDataResponse
import mb.android.kits.sccrm.signin.net.response.MatchedFoundUserResponse
import mb.android.kits.sccrm.signin.net.response.OrganizationResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Used for both Directory
 * and check in stuff
 */
@Suppress("UndocumentedPublicFunction")
interface SimpleChurchService {

  @GET("api/organization")
  @Headers("Domain-Name: SCCRM")
  fun getOrganization(@Header(SESSION_ID) token: String ): Call<OrganizationResponse>

  /**
   * The leading slash makes Retrofit resolve this path from the host root, so any path segment in
   * the base URL is dropped, unlike the relative paths used by most other methods. uid fills the
   * {uid} segment, and the body is serialized by the converter registered on the Retrofit
   * instance.
   */
  @POST("/api/v2/families/create_family_for_user/{uid}")
  @Headers("Domain-Name: SCCRM")
  fun createFamily(
    @Header(SESSION_ID) token: String,
    @Path("uid") uid: String,
    @Body body: CreateFamilyRequest
  ): Call<CreateFamilyResponse>

  @GET("api/childcheckin/kids_in_family/{userId}")
  @Headers("Domain-Name: SCCRM")
  fun getCheckinFamily(
    @Header(SESSION_ID) token: String,
    @Path("userId") userId: String
  ): Call<CheckinFamilyResponse>

  /**
   * The includeVisitors=true query is fixed in the path, so every call sends it and callers cannot
   * turn it off.
   */
  @GET("api/childcheckin/my_kids?includeVisitors=true")
  @Headers("Domain-Name: SCCRM")
  fun getCheckedInFamily(@Header(SESSION_ID) token: String): Call<CheckedInFamilyResponse>

  /**
   * Same path as getCheckedInFamily but sent as a form POST. The people list goes out as a JSON
   * string in the json field, and the reply is parsed into the same CheckedInFamilyResponse type.
   */
  @FormUrlEncoded
  @POST("api/childcheckin/my_kids")
  @Headers("Domain-Name: SCCRM")
  fun checkinPeople(
    @Header(SESSION_ID) token: String,
    @Field("json") peopleListJsonString: String
  ): Call<CheckedInFamilyResponse>

  @GET
  @Headers("Domain-Name: SCCRM")
  fun getProfileBitmap(
    @Header(SESSION_ID) token: String,
    @Url url: String
  ): Call<ResponseBody>

  @GET("api/people/{userId}")
  @Headers("Domain-Name: SCCRM")
  fun getPerson(
    @Header(SESSION_ID) token: String,
    @Path("userId") userId: String,
  ): Call<GetPersonResponse>

  @GET("api/childcheckin/all_checkin_groups")
  @Headers("Domain-Name: SCCRM")
  fun getAllGroups(
    @Header(SESSION_ID) token: String,
  ): Call<GroupsForPersonResponse>

  /**
   * The selfAdd=1 and selfRequest=1 query is fixed. The reply is parsed straight into the nested
   * Groups type that also appears inside PeopleGroupsMuxResponse.
   */
  @GET("api/v2/groups?selfAdd=1&selfRequest=1")
  @Headers("Domain-Name: SCCRM")
  fun getGroupsToJoin(
    @Header(SESSION_ID) token: String,
  ): Call<PeopleGroupsMuxResponse.Data.Groups>

  /**
   * Returns the check in groups for a person.
   */
  @GET("api/childcheckin/groups_for_kid/{userId}")
  @Headers("Domain-Name: SCCRM")
  fun getGroupsForCheckinPerson(
    @Header(SESSION_ID) token: String,
    @Path("userId") userId: String,
  ): Call<GroupsForPersonResponse>

  /**
   * Returns check in groups that smart search believes a person might be a good fit.
   */
  @POST("api/v2/checkin/suggest/{stationId}/{uid}?includeGroupNames=true")
  @Headers("Domain-Name: SCCRM")
  fun getSmartGroupsForPersonCheckin(
    @Header(SESSION_ID) token: String,
    @Path("stationId") stationId: String,
    @Path("uid") personUid: String,
  ): Call<SmartGroupsForPersonResponse>

  /**
   * Kotlin callers that omit isSelfCheckInEnabled send selfCheckinEnabled=true, and passing false
   * sends selfCheckinEnabled=false.
   */
  @GET("api/childcheckin/stations")
  @Headers("Domain-Name: SCCRM")
  fun getStations(
    @Header(SESSION_ID) token: String,
    @Query("selfCheckinEnabled") isSelfCheckInEnabled: Boolean = true
  ): Call<StationsResponse>

  /**
   * Sends both the API key and the session id. The check-in data travels as a JSON string in the
   * json form field.
   */
  @FormUrlEncoded
  @POST("api/v2/checkin/store_self_checkin")
  @Headers("Domain-Name: SCCRM")
  fun storeSelfCheckin(
    @Header(SCCRM_API_KEY) userApiKey: String,
    @Header(SESSION_ID) token: String,
    @Field("json") json: String
  ): Call<BaseResponse>

  /**
   * Matches storeSelfCheckin in path, headers and fields; only the HTTP method differs, PUT
   * instead of POST.
   */
  @FormUrlEncoded
  @PUT("api/v2/checkin/store_self_checkin")
  @Headers("Domain-Name: SCCRM")
  fun storeSelfCheckinPut(
    @Header(SCCRM_API_KEY) userApiKey: String,
    @Header(SESSION_ID) token: String,
    @Field("json") json: String
  ): Call<BaseResponse>

  /**
   * Whether or not the organization is setup and ready to handle self check-in.
   */
  @GET("api/v2/checkin/self_checkin_status")
  @Headers("Domain-Name: SCCRM", "Cache-Control: no-cache")
  fun getCheckInActive(): Call<CheckInActiveResponse>

  /**
   * groupId is placed into the {gid} segment, path-encoded by Retrofit.
   */
  @GET("api/groups/{gid}/people")
  @Headers("Domain-Name: SCCRM")
  fun getPeopleForGroup(
    @Header(SESSION_ID) token: String,
    @Path("gid") groupId: String
  ): Call<PeopleForGroupResponse>

  /**
   * Credentials go as username and password form fields next to the API key header, and the
   * return_perms=true query is fixed on every login.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: SCCRM")
  @POST("api/user/login?return_perms=true")
  fun sendLogin(
    @Header(SCCRM_API_KEY) userApiKey: String,
    @Field("username") email: String,
    @Field("password") password: String
  ): Call<LoginDataResponse>

  @FormUrlEncoded
  @Headers("Domain-Name: SCCRM")
  @POST("api/user/password")
  fun passwordReset(
    @Header(SCCRM_API_KEY) userApiKey: String,
    @Field("username") email: String
  ): Call<BaseResponse>

  /**
   * No session or key header is sent, so the whole request is the json form field.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: SCCRM")
  @POST("api/v2/user/send_otc")
  fun sendOTC(
    @Field("json") json: String
  ): Call<BaseResponse>

  /**
   * Like sendOTC it carries only the json field. Like sendLogin it fixes return_perms=true and
   * returns LoginDataResponse.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: SCCRM")
    @POST("api/v2/user/login_with_otc?return_perms=true")
  fun loginWithOTC(@Field("json") json: String): Call<LoginDataResponse>


  /**
   * The reply is declared as a plain String, so the converter set on the Retrofit instance must be
   * able to produce String bodies.
   */
  @GET("api/user/get_meta_data")
  @Headers("Domain-Name: SCCRM")
  fun getMetaData(
    @Header(SESSION_ID) token: String
  ): Call<String>

  /**
   * Sends no session or key header. gender is nullable, and when it is null Retrofit leaves the
   * male field out of the form instead of sending an empty value.
   */
  @FormUrlEncoded
  @POST("api/people")
  @Headers("Domain-Name: SCCRM")
  fun addPerson(
    @Field("fname") firstName: String,
    @Field("lname") lastName: String,
    @Field("male") gender: Int?,
    @Field("dateBirth") birthDate: String,
    @Field("phoneCell") cellPhoneNumber: String,
    @Field("mail") emailAddress: String,
    @Field("address") address: String,
    @Field("city") city: String,
    @Field("state") state: String,
    @Field("zipcode") zipcode: String,
  ): Call<AddPersonResponse>

  /**
   * Posts to the same endpoint as addPerson and adds the session header plus the fid and
   * relationship fields. Kotlin callers that omit familyId send fid=0.
   */
  @FormUrlEncoded
  @POST("api/people")
  @Headers("Domain-Name: SCCRM")
  fun addPersonWithFamily(
    @Header(SESSION_ID) token: String,
    @Field("fname") firstName: String,
    @Field("lname") lastName: String,
    @Field("male") gender: Int?,
    @Field("dateBirth") birthDate: String,
    @Field("phoneCell") cellPhoneNumber: String,
    @Field("mail") emailAddress: String,
    @Field("address") address: String,
    @Field("city") city: String,
    @Field("state") state: String,
    @Field("zipcode") zipcode: String,
    @Field("fid") familyId: Int = 0,
    @Field("relationship") relationship: String
  ): Call<AddPersonResponse>

  /**
   * Every field is a non-null String, so each call sends all of them. A caller changing one value
   * must still pass the rest, and an empty string goes out as an empty field.
   */
  @FormUrlEncoded
  @POST("api/people/{userId}")
  @Headers("Domain-Name: SCCRM")
  fun editPerson(
    @Header(SESSION_ID) token: String,
    @Path("userId") userId: String,
    @Field("fname") firstName: String,
    @Field("lname") lastName: String,
    @Field("preferredName") preferredName: String,
    @Field("phoneCell") cellPhoneNumber: String,
    @Field("phoneHome") phoneNumber: String,
    @Field("mail") emailAddress: String,
    @Field("address") address: String,
    @Field("city") city: String,
    @Field("state") state: String,
    @Field("zipcode") zipcode: String,
    @Field("country") country: String,
    @Field("addressStartDate") addressStartDate: String,
    @Field("addressEndDate") addressEndDate: String,
    @Field("addressLabel") addressLabel: String,
    @Field("address2") address2: String,
    @Field("city2") city2: String,
    @Field("state2") state2: String,
    @Field("zipcode2") zipcode2: String,
    @Field("country2") country2: String,
    @Field("address2StartDate") address2StartDate: String,
    @Field("address2EndDate") address2EndDate: String,
    @Field("address2Label") address2Label: String
  ): Call<BaseResponse>

  /**
   * The body is a prebuilt RequestBody sent as is, so the caller chooses its content type and
   * encoding, such as a multipart or image body.
   */
  @POST("api/people/{userId}/profile_picture")
  @Headers("Domain-Name: SCCRM")
  fun saveProfilePicture(
    @Header(SESSION_ID) token: String,
    @Path("userId") userId: String,
    @Body body: RequestBody
  ): Call<SimpleSuccessBaseResponse>

  /**
   * The request JSON goes in the json form field. The reply is parsed into
   * PeopleGroupsMuxResponse, whose nested Data types are also the return types of getGroupsToJoin
   * and joinPeopleGroups.
   */
  @FormUrlEncoded
  @POST("api/mux")
  @Headers("Domain-Name: SCCRM")
  fun muxPeopleGroups(
    @Header(SESSION_ID) token: String,
    @Field("json") requestJsonString: String
  ): Call<PeopleGroupsMuxResponse>

  /**
   * Takes a raw RequestBody, so the caller builds and encodes the group lists itself.
   */
  @POST("api/people/in_these_but_not_those_gids")
  @Headers("Domain-Name: SCCRM")
  fun inTheseButNotThoseGroups(
    @Header(SESSION_ID) token: String,
    @Body body: RequestBody
  ): Call<InTheseNotThoseResponse>

  /**
   * The leading slash resolves from the host root. The Long timestamp is written as its decimal
   * text, so 1700 gives /api/people/gid_uid_table/1700.
   */
  @POST("/api/people/gid_uid_table/{timestamp}")
  @Headers("Domain-Name: SCCRM")
  fun joinPeopleGroups(
    @Header(SESSION_ID) token: String,
    @Body body: RequestBody,
    @Path("timestamp") timestamp: Long,
  ): Call<PeopleGroupsMuxResponse.Data.GroupMembership>

  @POST("api/v2/personaction/add_to_group")
  @Headers("Domain-Name: SCCRM")
  fun personActionAddPerson(
    @Header(SESSION_ID) token: String,
    @Body body: RequestBody
  ): Call<PersonActionAddPersonResponse>


  /**
   * Authenticated only by the site API key, with no session id.
   */
  @FormUrlEncoded
  @POST("api/v2/admin/create_admin_note")
  @Headers("Domain-Name: SCCRM")
  fun createAdminNote(
    @Header(SCCRM_API_KEY) siteApiKey: String,
    @Field("json") json: String
  ): Call<SuccessOrFailureOnlyResponse>

  /**
   * Get a user given their phone number and email address.
   */
  @GET("api/v2/user/find_user_by_contact_method")
  @Headers("Domain-Name: SCCRM")
  fun getUserByContactInfo(
    @Header(SCCRM_API_KEY) sccrmApiKey: String,
    @Query("mail") emailAddress: String,
    @Query("phoneCell") cellPhoneNumber: String
  ): Call<MatchedFoundUserResponse>

  /**
   * userUid fills the {userId} segment, and the session header is sent with it.
   */
  @GET("api/people/{userId}/giving")
  @Headers("Domain-Name: SCCRM")
  fun getGifts(
    @Header(SESSION_ID) token: String,
    @Path("userId") userUid: String,
  ): Call<GivingResponse>

  companion object {
    const val SCCRM_API_KEY = "SCCRM-APIKEY"
    const val SESSION_ID = "X-SessionId"
  }
}
