/*
 * Keeps the app's session and feature settings in one object backed by a private SharedPreferences
 * file, and answers permission questions from a stored JSON user-meta string. Building an instance
 * runs reload, which fills every persisted field from preferences. Callers change fields and then
 * call save to persist them. logout clears the session fields, saves and reloads. updateSession
 * stores a Moshi-serialized User, and setUserMeta stores the raw meta JSON and copies its
 * permission flags into fields. Most permission checks parse userMeta again on each call, and
 * isAdmin makes most of them return true at once.
 */
package mb.android.kits.sccrm.session.entities

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Exposes the session information to the rest of the application, i.e. session upkeep.
 */
class Settings(context: Context) {

    companion object {
        /**
         * Builds a new instance, so the state is read fresh from preferences through init. It does
         * not refresh an existing object; the member load below behaves the same way.
         */
        fun load(context: Context): Settings {
            return Settings(context)
        }

        /**
         * A -1 sentinel that reload uses as the default for directoryID and both version codes
         * when their keys are absent.
         */
        val DOESNT_EXIST = -1
        private val PERMISSION_FIELD_NAME = "perms"
        private val PREFS_NAME = "SimpleChurchPrefs"
        /**
         * These permission names are looked up as keys inside the nested "perms" object of the
         * user meta.
         */
        val ADD_GROUPS = "add groups"
        val EDIT_GROUPS = "edit groups"
        val EDIT_GROUP_MEMBERSHIP = "edit group memberships"
        val ADD_EDIT_MEMBERS = "add/edit members"
        val SEARCH_ALL_ADD_TO_GROUP = "search all add to group"
        val GROUP_VISIBILITY = "view group views"
    }

    /** Each property generally matches up with how it's persisted.
     */
    var subdomain: String? = null
    /**
     * reload runs in init and overwrites this value with the stored hostname, or with
     * "crmhost.example" when none is stored.
     */
    var hostname: String? = ".crmhost.example"
    var directoryEnabled: Boolean = false
    var directoryID: Int = DOESNT_EXIST
    var isInDirectory: Boolean = false
    var calendarEnabled: Boolean = false
    var childCheckinSelfEnabled: Boolean = false
    var twilioEnabled: Boolean = false
    var hgsEnabled: Boolean = false
    /**
     * Persisted as a single pipe-joined string, for example "age|mail", and split back into a list
     * by reload.
     */
    var allowedDirectoryFields: ArrayList<String> = ArrayList()
    /**
     * Filled only by extractPermissions as a JSON array string. save does not write it; it
     * persists the pipe-joined groupLeaderOnlyGids instead.
     */
    protected var groupLeaderOnlyGidsJSON: String? = null
    var groupLeaderOnlyGids: ArrayList<Long> = ArrayList()

    var username: String? = null
    var isAdmin: Boolean = false
    var currentVersionCode: Int = DOESNT_EXIST
    var previousVersionCode: Int = DOESNT_EXIST
    var lastSuccessfulSync: Long = 0
    var preferredName: String? = null
    var sessionID: String? = null
    /**
     * Moshi JSON of the current User; reload decodes it into session, but only when it is
     * non-blank.
     */
    protected var sessionJSON: String? = null
    /**
     * Raw JSON of the user meta. getUserMeta_2 parses it again for every permission, term and
     * location lookup.
     */
    protected var userMeta: String? = null
    var session: User? = null
    var subdomainFromManifest: Boolean = false

    /**
     * Every instance starts from the persisted state, so a fresh object always reflects the last
     * save.
     */
    init {
        reload(context)
    }

    /**
     * Each keyName is compared against the entries of allowedDirectoryFields in
     * canViewDirectoryField.
     */
    enum class AllowedFields(val keyName: String) {
        AGE("age"),
        ADDRESS("address"),
        DATE_BIRTH("dateBirth"),
        FAMILY("family"),
        MAIL("mail"),
        PHONE_CELL("phoneCell"),
        PHONE_HOME("phoneHome"),
        PHOTO("photo")
    }

    fun load(context: Context): Settings {
        return Settings(context)
    }

    /**
     * Example: subdomain "qa3" gives "qa3.devhost.example". Subdomain "grace" with hostname
     * "crmhost.example" gives "grace.crmhost.example". A null subdomain is formatted as the text
     * "null".
     */
    val fullDomain: String get() {
        return if (isDevDomain) String.format(Locale.US,"%s.devhost.example", subdomain) else String.format(Locale.US,"%s.%s", subdomain, hostname)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val profilePicturePath get() = getProfilePicturePath("orig")

    val isDevDomain: Boolean get() {
        return handleIsDevDomain()
    }

    fun handleIsDevDomain(): Boolean {
        if (subdomain != null) {
            // The regex matches a subdomain ending in "dev" or "qa", optionally followed by
            // digits: "stagingqa2" and "mydev" match, while "devteam" and "qa2x" do not. Only the
            // "mobdev" comparison ignores case.
            return subdomain!!.lowercase(Locale.US) == "mobdev" || "((dev|qa)(\\d+|$))$".toRegex().containsMatchIn(subdomain!!)
        }
        return false
    }

    private fun getProfilePicturePath(size: String): String {
        val path = String.format(Locale.US,"%s://%s/upload/%s/profilePictures", "https", fullDomain, subdomain)
        return path + "/%d_"+ size + ".jpg?%d"
    }

    /**
     * The timestamp goes into the query string, so uid 42 and timestamp 1000 give
     * ".../42_orig.jpg?1000". A different timestamp yields a different URL for the same picture.
     */
    fun getProfilePictureUri(uid: Long, updateTimestamp: Long = System.currentTimeMillis()): Uri {
        val format = profilePicturePath
        val path = String.format(Locale.US, format, uid, updateTimestamp)
        return Uri.parse(path)
    }

    fun getProfilePictureUri(uid: Long, size: String, updateTimestamp: Long = System.currentTimeMillis()): Uri {
        val format = getProfilePicturePath(size)
        val path = String.format(Locale.US, format, uid, updateTimestamp)
        return Uri.parse(path)
    }

    /**
     * Clears only the user-specific fields. The domain, feature flags, directory fields,
     * group-leader list and version codes stay as they are. save then reload writes the cleared
     * values and rereads everything.
     */
    fun logout(context: Context) {
        sessionID =  null
        sessionJSON =  null
        userMeta = null
        username = null
        isAdmin = false
        lastSuccessfulSync = 0
        groupLeaderOnlyGidsJSON = null
        preferredName = null
        isInDirectory = false

        save(context)
        reload(context)
    }

    @Synchronized
    fun reload(context: Context) {
        // Both reload and save are synchronized on the instance, so a save and a reload on the
        // same object cannot interleave.
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Splitting "" yields one empty entry, and dropLastWhile removes it, so an unset key gives
        // an empty list instead of [""].
        allowedDirectoryFields = ArrayList(prefs.getString("allowedDirectoryFields", "")!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() })

        calendarEnabled = prefs.getBoolean("calendarEnabled", false)
        childCheckinSelfEnabled = prefs.getBoolean("childCheckinSelfEnabled", false)
        directoryEnabled = prefs.getBoolean("directoryEnabled", false)
        directoryID = prefs.getInt("directoryID", DOESNT_EXIST)
        isInDirectory = prefs.getBoolean("isInDirectory", false)
        hostname = prefs.getString("hostname", "crmhost.example")
        isAdmin = prefs.getBoolean("isAdmin", false)
        sessionID =  prefs.getString("session_id", null)
        sessionJSON = prefs.getString("sessionJSON", null)

        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter<User>(User::class.java)
        // When sessionJSON is null or blank, session is left unassigned and keeps whatever value
        // it already held.
        if (sessionJSON != null && !sessionJSON!!.isBlank()) {
            session = adapter.fromJson(sessionJSON!!)
        }

        // The existing list is cleared and refilled in place. For example, "12|34" becomes [12,
        // 34]. A non-numeric entry makes toLong throw NumberFormatException out of reload.
        groupLeaderOnlyGids.clear()
        prefs.getString("groupLeaderOnlyGids", "")!!.split("\\|".toRegex())
            .dropLastWhile { it.isEmpty() }
            .forEach {
                groupLeaderOnlyGids.add(it.toLong())
            }

        subdomain =  prefs.getString("subdomain", null)
        twilioEnabled = prefs.getBoolean("twilioEnabled", false)
        hgsEnabled = prefs.getBoolean("hgsEnabled", false)
        userMeta = prefs.getString("userMeta", null)
        username = prefs.getString("username", null)
        currentVersionCode = prefs.getInt("currentVersionCode", DOESNT_EXIST)
        previousVersionCode = prefs.getInt("previousVersionCode", DOESNT_EXIST)
        lastSuccessfulSync = prefs.getLong("lastSuccessfulSync", 0)
        preferredName = prefs.getString("preferredName", null)
    }

    @Synchronized
    fun save(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("allowedDirectoryFields", allowedDirectoryFields.joinToString("|"))

        editor.putBoolean("calendarEnabled", calendarEnabled)
        editor.putBoolean("childCheckinSelfEnabled", childCheckinSelfEnabled)
        editor.putBoolean("directoryEnabled", directoryEnabled)
        editor.putInt("directoryID", directoryID)
        editor.putBoolean("isInDirectory", isInDirectory)
        editor.putString("hostname", hostname)
        editor.putBoolean("isAdmin", isAdmin)
        editor.putString("session_id", sessionID)
        editor.putString("sessionJSON", sessionJSON)

        editor.putString("groupLeaderOnlyGids", groupLeaderOnlyGids.joinToString("|"))
        editor.putString("subdomain", subdomain)
        editor.putBoolean("twilioEnabled", twilioEnabled)
        editor.putBoolean("hgsEnabled", hgsEnabled)
        editor.putString("userMeta", userMeta)
        editor.putString("username", username)
        editor.putInt("currentVersionCode", currentVersionCode)
        editor.putInt("previousVersionCode", previousVersionCode)
        editor.putLong("lastSuccessfulSync", lastSuccessfulSync)
        editor.putString("preferredName", preferredName)
        editor.putBoolean("isInDirectory", isInDirectory)

        editor.commit()
    }

    /**
     * Truncates each Double toward zero (3.9 becomes 3). A null input gives an empty list.
     */
    private fun groupLeaderOnlyGidsLongValue(tempGroupLeaderList: ArrayList<Double>?): ArrayList<Long> {
        val tmp = arrayListOf<Long>()
        tempGroupLeaderList?.let { list ->
            list.forEach {
                tmp.add(it.toLong())
            }
        }
        return tmp
    }

    /**
     * isAdmin becomes true only when the User's flag is exactly true, so null counts as false. The
     * change is saved at once.
     */
    fun updateSession(updatedSession: User, context: Context) {
        Log.d("SESSION", updatedSession.toString())
        sessionID =  updatedSession.session_id

        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter<User>(User::class.java)
        sessionJSON = adapter.toJson(updatedSession)
        session = updatedSession
        isAdmin = updatedSession.isAdmin == true

        save(context)
    }

    override fun toString(): String {
        return String.format(Locale.US, "Username: %s\n Domain: %s\n Session: %s", username, fullDomain, sessionID)
    }


    /** Permission helpers...
     */
    fun canViewDirectoryField(fieldName: AllowedFields): Boolean {
        // Access is granted to an admin, to anyone holding the "view members" permission, or when
        // this field's keyName was granted in allowedDirectoryFields.
        return isAdmin || canViewMembers() || (fieldName.keyName in allowedDirectoryFields)
    }

    fun canViewMembers(): Boolean {
        // Only the presence of the key is checked, so any value, whether "ALL" or a list of
        // groups, counts.
        return userCanAccess("view members")
    }




    /**
     * Reads the "permissions" object, not its nested "perms" object. It replaces both lists with
     * new instances and does not touch directoryID or childCheckinSelfEnabled. It also does not
     * save, so the caller must call save to persist the result.
     */
    protected fun extractPermissions(permissions: JSONObject) {
        allowedDirectoryFields = arrayListOf()
        permissions.optJSONArray("allowedDirectoryFields")?.let { fields ->
            for (i in 0 until fields.length()) {
                allowedDirectoryFields.add(fields.optString(i))
            }
        }

        calendarEnabled = permissions.optBoolean("calendarEnabled", false)
        directoryEnabled = permissions.optBoolean("directoryEnabled", false)
        isInDirectory = permissions.optBoolean("directoryEnabled", false)
        isAdmin = permissions.optBoolean("isAdmin", false)
        twilioEnabled = permissions.optBoolean("twilioEnabled", false)
        hgsEnabled = permissions.optBoolean("hgsEnabled", false)

        groupLeaderOnlyGids = arrayListOf()
        permissions.optJSONArray("groupLeaderOnlyGids")?.let { gids ->
            for (i in 0 until gids.length()) {
                try {
                    // Entries not held as Int in the JSONArray throw ClassCastException. The
                    // exception is logged and that entry is skipped, so the loop goes on.
                    groupLeaderOnlyGids.add((gids[i] as Int).toLong())
                } catch (ex: Exception) {
                    Log.e("Permission", ex.message ?: ex::class.java.simpleName)
                }
            }
        }

        // The adapter is built for the raw List type and writes the ids as a JSON array, so [12,
        // 34] becomes "[12,34]".
        val leaderGroupAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter<List<Long>?>(List::class.java)
        groupLeaderOnlyGidsJSON = leaderGroupAdapter.toJson(groupLeaderOnlyGids)
    }


    /**
     * "view members" holds either the string "ALL" or an array of group ids. For an array,
     * optString returns its text, such as "[5,9]", which is not "ALL", so the array branch runs;
     * with [5,9], group 9 gives true and group 7 gives false.
     */
    fun canViewGroup(viewGroupId: Long): Boolean {
        if (isAdmin) {
            return true
        }

        val permissions = getUserPermissions(getUserMeta_2())

        val isPermInited = permissions != null && permissions.has(PERMISSION_FIELD_NAME)
        val perms = if (isPermInited) permissions?.optJSONObject(PERMISSION_FIELD_NAME) else null
        val perm = perms?.optString("view members") ?: ""
        val blnAllowed = perms != null && perm.isNotBlank() && "ALL" == perm

        if (!blnAllowed) {
            val groups = perms?.optJSONArray("view members")
            if (groups != null) {
                groups.let {
                    for (i in 0 until it.length()) {
                        val gid = it.optInt(i).toLong()
                        if (gid == viewGroupId) {
                            return true
                        }
                    }
                }
            }
        }

        return blnAllowed
    }

    fun canEditGroups(gid: Long): Boolean {
        // True if the group id is listed under "add/edit members" or "edit group memberships", or
        // if "add/edit members" is "ALL".
        return checkGroupPermission(gid, ADD_EDIT_MEMBERS) || checkGroupPermission(gid, EDIT_GROUP_MEMBERSHIP) || canEditMembersOfAllGroups()
    }

    /**
     * Checks only the array form of a permission. If the permission value is a string such as
     * "ALL", optJSONArray returns null and the result is false unless the user is an admin.
     */
    fun checkGroupPermission(groupIdToCheck: Long, permission: String): Boolean {
        if (isAdmin) {
            return true
        }

        val permissions = getUserPermissions(getUserMeta_2())

        val isPermInited = permissions != null && permissions.has(PERMISSION_FIELD_NAME)
        val perms = if (isPermInited) permissions?.optJSONObject(PERMISSION_FIELD_NAME) else null
            val groups = perms?.optJSONArray(permission)
            if (groups != null) {
                groups.let {
                    for (i in 0 until it.length()) {
                        val gid = it.optInt(i).toLong()
                        if (gid == groupIdToCheck) {
                            return true
                        }
                    }
                }
            }

        return false
    }

    /**
     * True only when the "add/edit members" value is exactly "ALL"; a list of group ids does not
     * count here.
     */
    fun canEditMembersOfAllGroups(): Boolean {
        if (isAdmin) {
            return true
        }

        val permissions = getUserPermissions(getUserMeta_2())

        val isPermInited = permissions != null && permissions.has(PERMISSION_FIELD_NAME)
        val perms = if (isPermInited) permissions?.optJSONObject(PERMISSION_FIELD_NAME) else null
        var perm = perms?.optString(ADD_EDIT_MEMBERS) ?: ""
        var blnAllowed = perms != null && perm.isNotBlank() && "ALL" == perm

        return blnAllowed
    }

    /**
     * The expected shape is meta {"permissions": {"perms": {...}, "allowedDirectoryFields": [...],
     * ...}}. This returns the outer "permissions" object, and callers then dig into "perms".
     */
    fun getUserPermissions(meta: JSONObject?): JSONObject? {
        return meta?.optJSONObject("permissions")
    }

    /**
     * Returns null for a null, empty or malformed userMeta string. In the malformed case it prints
     * the stack trace instead of throwing.
     */
    fun getUserMeta_2(): JSONObject? {
        if (userMeta == null || userMeta == "") {
            return null
        }
        try {
            return JSONObject(userMeta)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Compares the new text with the old text before overwriting, and returns true when they
     * differ. If meta has no "permissions" object, the !! throws after userMeta has already been
     * replaced. The change is not saved here.
     */
    fun setUserMeta(meta: JSONObject): Boolean? {
        val metaStr = meta.toString()
        val isDifferent = metaStr != userMeta
        userMeta = metaStr
        val permissions = getUserPermissions(meta)
        extractPermissions(permissions!!)
        return isDifferent
    }

    /**
     * Returns an empty array when access is denied or the area's value is not an array (for
     * example "ALL"). An entry that getInt cannot read stays 0, so ["7","x"] gives [7, 0].
     */
    fun permittedGroupIDsFor(area: String): IntArray {
        val access = userCanAccess(area)
        if (access) {
            val jsonPerms = getUserPermissions(getUserMeta_2())
            if (jsonPerms != null && jsonPerms.has(PERMISSION_FIELD_NAME)) {
                jsonPerms.optJSONObject(PERMISSION_FIELD_NAME).let { json ->
                    val permissions = json.optJSONArray(area) ?: return IntArray(0)
                    val ids = IntArray(permissions.length())
                    for (i in 0 until ids.size) {
                        try {
                            ids[i] = permissions.getInt(i)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                    return ids
                }
            }
        }
        return IntArray(0)
    }

    /**
     * Grants access when the area key exists under "perms", whatever its value is.
     */
    fun userCanAccess(area: String): Boolean {
        if (isAdmin) {
            return true
        }

        val meta = getUserMeta_2()
        val perms = getUserPermissions(meta)

        val isPermInited = perms != null && perms.has(PERMISSION_FIELD_NAME)
        val allowedAction = if (isPermInited) perms?.optJSONObject(PERMISSION_FIELD_NAME) else null

        return allowedAction != null && allowedAction.has(area)
    }

    /**
     * Looks for directoryID among the "view group views" ids. getJSONArray throws JSONException
     * when that key holds something other than an array. Unreadable entries count as 0, and an
     * unset directoryID of -1 matches only a -1 entry.
     */
    @Throws(JSONException::class)
    fun canUserSeeDirectory(): Boolean {
        if (isAdmin) {
            return true
        }
        val meta = getUserMeta_2()
        val perms = getUserPermissions(meta)
        val isPermInited = perms != null && perms.has(PERMISSION_FIELD_NAME)
        val allowedAction = if (isPermInited) perms?.optJSONObject(PERMISSION_FIELD_NAME) else null
        val requestDirectoryVisibility = allowedAction != null && allowedAction.has(GROUP_VISIBILITY)
        if (requestDirectoryVisibility) {
            val jsonDirectoryGroup: JSONArray? = allowedAction?.getJSONArray(GROUP_VISIBILITY)
            if (jsonDirectoryGroup != null) {
                for (i in 0 until jsonDirectoryGroup.length()) {
                    if (jsonDirectoryGroup.optInt(i, 0) == directoryID) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * For example, displayTerms {"groups":"Ministries"} makes getTermFor("groups", "Groups")
     * return "Ministries". A missing meta, displayTerms object or term returns the default.
     */
    fun getTermFor(term: String, defaultTerm: String): String {
        val meta = getUserMeta_2()
        val terms = meta?.optJSONObject("displayTerms")
        return terms?.optString(term, defaultTerm) ?: defaultTerm
    }
    /**
     * Returns 0 when the meta, the key or a numeric value is missing.
     */
    val givingChurchId: Int get() {
        val meta = getUserMeta_2()
        return meta?.optInt("givingChurchId", 0) ?: 0
    }

    /**
     * Falls back to 0.5 when the meta, the "childCheckin" object or the key is missing.
     */
    fun getMinimumDistanceToCheckin(): Double {
        val meta = getUserMeta_2()
        val childCheckin = meta?.optJSONObject("childCheckin")
        return childCheckin?.optDouble("minimum_distance_to_checkin", 0.5) ?: 0.5
    }

    /**
     * Returns [lat, lon]. Each value is 0.0 when the "location" object or that key is missing.
     */
    fun getLocationCoordinates(): Array<Double> {
        var defaultCoordinates = arrayOf<Double>(0.0, 0.0)
        val meta = getUserMeta_2()
        val location = meta?.optJSONObject("location") ?: return defaultCoordinates
        defaultCoordinates[0] = location.optDouble("lat", 0.0) ?: 0.0
        defaultCoordinates[1] = location.optDouble("lon", 0.0) ?: 0.0
        return defaultCoordinates
    }

    fun getTermForGroups(): String {
        return getTermFor("groups", "Groups")
    }

    fun getTermForMembers(): String {
        return getTermFor("members", "People")
    }

    fun getProfilePictureUri(uid: Long) = getProfilePictureUri(uid, System.currentTimeMillis())

    fun getProfilePictureUri(uid: Long, size: String) = getProfilePictureUri(uid, size, System.currentTimeMillis())

    /**
     * Checks only that hostname and subdomain are non-empty. It does not check sessionID;
     * isLoggedIn does that.
     */
    fun isValidSession(): Boolean {
        return !(hostname.isNullOrEmpty() || hostname == "")
                && !(subdomain.isNullOrEmpty() || subdomain == "")
    }

    fun isLoggedIn(): Boolean {
        // Only null counts as logged out, so an empty sessionID still reports as logged in.
        return null != sessionID
    }

    /**
     * Returns 0 when there is no session or its uid is null.
     */
    val currentUserUID: Int get() {
        return session?.uid ?: 0
    }
}
