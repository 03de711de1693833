/*
 * Runs an incremental people-and-groups sync. After a person fetch succeeds, it requests one
 * combined people, groups and membership payload covering changes since the stored last-sync time.
 * It writes that payload into the local database on a background coroutine and moves the stored
 * sync time forward only when none of the save steps flagged an error. On non-initial syncs it
 * then pushes local changes: it fetches the people who are in unsynced groups but not in synced
 * ones, stores them, and then posts the unsynced group ids. The companion flag and listeners are
 * shared by every instance and coordinate callers while a sync is in flight.
 */
package mb.android.kits.sccrm.signin.net

import android.util.Log

import java.util.AbstractMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.coreDb.CoreDatabase
import mb.android.kits.sccrm.coreDb.DataBaseDatasource
import mb.android.kits.sccrm.coreDb.dto.GroupIdsAndUnsyncedStatus
import mb.android.kits.sccrm.directory.GetPersonProvider
import mb.android.kits.sccrm.directory.entities.GroupPersonJoin
import mb.android.kits.sccrm.directory.net.response.InTheseNotThoseResponse
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.session.entities.Settings

/**
 * Entry point is requestData; the other public and internal methods are steps it chains together,
 * and all database access goes through CoreDatabase.getDatabase on the application context.
 */
class MuxCallProvider(private val connectivityChecker: ConnectivityChecker) : DataProvider {

    /**
     * Companion members are shared across all instances, so a second MuxCallProvider sees the same
     * isRunning flag and listeners as the first.
     */
    companion object {
        /**
         * Each registered listener gets onFailure on every error exit of requestData and
         * onComplete once the background save finishes, whether or not individual save steps
         * failed.
         */
        interface SyncListener {
            fun onComplete()
            fun onFailure()
        }

        /**
         * Two independent slots receive identical notifications; a null slot is skipped through
         * the safe call.
         */
        var listenerDirectory: SyncListener? = null
        var listenerGroups: SyncListener? = null
        /**
         * Set true just before the person fetch and cleared on each failure exit and after the
         * background save block, whether or not that block caught an exception.
         */
        var isRunning = false
    }

    override fun requestData(callback: ((CallState<*>) -> Unit)) {
        // The connectivity check comes before the isRunning check, so an offline call reports an
        // error even while another sync is still running.
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
        } else {
            // A call made during a running sync returns silently, and its callback receives
            // neither Loading nor a result.
            if (isRunning) return
            callback(CallState.Loading)

            isRunning = true
            // The mux request starts only after the person fetch reports Success; any other
            // non-error state matches neither branch, so nothing happens and isRunning stays true.
            GetPersonProvider(connectivityChecker).requestData { groupResponse ->
                if (groupResponse is CallState.Error) {
                    callback(CallState.Error("Error without data"))
                    listenerDirectory?.onFailure()
                    listenerGroups?.onFailure()
                    isRunning = false
                } else if (groupResponse is CallState.Success) {
                    // lastSuccessfulSync is sent as the since-value of the request; a stored 0
                    // makes this an initial sync.
                    val settings = Settings.load(SimpleChurchApplication.application)
                    // Seconds since the epoch, taken before the request is sent, so the next sync
                    // starts from this earlier moment rather than from when saving finished; for
                    // example, 1700000000123 ms gives 1700000000.
                    val currentSyncTime = System.currentTimeMillis()/1000
                    SimpleChurchApi.muxPeopleGroups(settings.lastSuccessfulSync).enqueue(object : Callback<PeopleGroupsMuxResponse> {
                        override fun onFailure(call: Call<PeopleGroupsMuxResponse>, t: Throwable) {
                            callback(CallState.Error(t.localizedMessage))
                            listenerDirectory?.onFailure()
                            listenerGroups?.onFailure()
                            isRunning = false
                        }

                        override fun onResponse(call: Call<PeopleGroupsMuxResponse>, response: Response<PeopleGroupsMuxResponse>) {
                            // A successful HTTP status with null data is treated the same as a
                            // failed status.
                            if (!response.isSuccessful || response.body()?.data == null) {
                                callback(CallState.Error("Error with data"))
                                listenerDirectory?.onFailure()
                                listenerGroups?.onFailure()
                                isRunning = false
                            } else {
                                // The value is captured once, so every isInitialSync check below
                                // agrees even though settingsLocal later gets a new sync time.
                                val lastSuccessfulSync = settings.lastSuccessfulSync
                                // Set by either of the first two save steps; it is read only after
                                // both of them have run.
                                var errorSavingFirstPartOfSync = false

                                response.body()?.let { body ->
                                    GlobalScope.launch(Dispatchers.Default) {
                                        try {
                                            // Insert / Update people first
                                            try {
                                                // People are stored before groups and memberships,
                                                // because membership processing later keeps only
                                                // pairs whose uid is already in the person table.
                                                CoreDatabase.getDatabase(SimpleChurchApplication.application).personDao()
                                                    .upsertIgnoreAndHandlePeopleDeletions(
                                                        body.data.people.data,
                                                        isInitialSync(lastSuccessfulSync)
                                                    )
                                            } catch (ex: Exception) {
                                                errorSavingFirstPartOfSync = true
                                                Log.e("Mux", ex.localizedMessage)
                                            }

                                            // Save groups
                                            try {
                                                // The third argument is the directory id from the
                                                // settings loaded before the request, converted to
                                                // Long.
                                                DataBaseDatasource(SimpleChurchApplication.application).upsert(
                                                    body.data.groups,
                                                    isInitialSync(lastSuccessfulSync),
                                                    settings.directoryID.toLong()
                                                )
                                            } catch (ex: Exception) {
                                                errorSavingFirstPartOfSync = true
                                                Log.e("Mux", ex.localizedMessage)
                                            }

                                            // Add directory group if enabled
                                            val groupDb = CoreDatabase.getDatabase(SimpleChurchApplication.application).groupDao()
                                            // Settings are reloaded here, so the sync time saved
                                            // below is written onto an up-to-date copy rather than
                                            // the one loaded before the request.
                                            val settingsLocal = Settings.load(SimpleChurchApplication.application)
                                            if (settingsLocal.directoryEnabled) {
                                                val groupDirectory = groupDb.loadGroupByIdNotLive(settingsLocal.directoryID)
                                                // A placeholder group named "Directory" is inserted
                                                // when no row exists for the directory id or when
                                                // its name is blank; a stored group with a real name
                                                // is left unchanged.
                                                if (groupDirectory?.name.isNullOrBlank()) {
                                                    groupDb.insertGroup(
                                                        Group(
                                                            "Directory",
                                                            settingsLocal.directoryID
                                                        )
                                                    )
                                                }
                                            }

                                            // Save GroupPersonJoins and inserts deletes, etc'
                                            val errorSavingGidUids =
                                                (body.data.groupMembership.data as? AbstractMap<*, *>)?.run {
                                                    // If the membership data is not a map, the cast
                                                    // yields null and the result becomes false, so a
                                                    // non-map payload does not block the sync-time
                                                    // update.
                                                    processGidUidJson(this)
                                                } ?: false

                                            // If successful then update sync time
                                            if (successfulFirstPartOfSync(
                                                    errorSavingFirstPartOfSync,
                                                    errorSavingGidUids
                                                )
                                            ) {
                                                // Saved only when both flags are false; after any
                                                // error the old value stays, so the next sync
                                                // requests again from the same point.
                                                settingsLocal.lastSuccessfulSync = currentSyncTime
                                                settingsLocal.save(SimpleChurchApplication.application)
                                            }

                                            // Update online
                                            try {
                                                // Initial syncs skip the upload step entirely, even
                                                // when some groups are marked unsynced.
                                                if (!isInitialSync(lastSuccessfulSync)) {
                                                    val unsyncedGroups = DataBaseDatasource(
                                                        SimpleChurchApplication.application
                                                    ).loadGroupIdsAndUnsyncedStatus()

                                                    // Only the people step is called here;
                                                    // handleUnsyncedPeople starts the join upload itself
                                                    // after its own database write.
                                                    handleUnsyncedPeople(unsyncedGroups)
                                                }
                                            } catch (ex: Exception) {
                                                Log.e(
                                                    "Mux",
                                                    ex.localizedMessage
                                                )
                                            }
                                        } catch (ex: Exception) {
                                            // Exceptions from the directory-group, membership or
                                            // settings-save steps end up here, and the block still
                                            // continues to report completion.
                                            Log.e("Mux", ex.localizedMessage)
                                        }

                                        // Cleared on the background thread before the main-thread
                                        // notification, so a new request from inside a listener is
                                        // not rejected.
                                        isRunning = false

                                        launch(Dispatchers.Main) {
                                            // response.isSuccessful is always true on this branch
                                            // because of the check above, so callers get Success
                                            // even when a save step logged an error.
                                            callback(CallState.Success(response.isSuccessful))
                                            listenerDirectory?.onComplete()
                                            listenerGroups?.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }


    /**
     * Returns true only when both flags are false; either error alone makes the result false.
     */
    fun successfulFirstPartOfSync(errorSavingFirstPartOfSync: Boolean, errorSavingGidUids: Boolean): Boolean {
        return !errorSavingFirstPartOfSync && !errorSavingGidUids
    }

    /**
     * A stored time of 0 means no sync has ever completed.
     */
    fun isInitialSync(lastSuccessfulSyncTime: Long): Boolean = lastSuccessfulSyncTime == 0L

    /**
     * Posts the unsynced group ids, saves any membership the server returns, and then marks every
     * group as sync-completed.
     */
    internal fun handleUnsyncedJoins(
        groupIdsAndUnsyncedStatus: List<GroupIdsAndUnsyncedStatus>
    ) {
        if (groupIdsAndUnsyncedStatus.any { it.unsynced }) {
            // Example: statuses (3, unsynced), (5, synced), (7, unsynced) give the form value
            // "[3,7]".
            val gidsList = groupIdsAndUnsyncedStatus.filter { it.unsynced }
                .joinToString(separator = ",", prefix = "[", postfix = "]") { it.groupId.toString() }

            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("gids", gidsList)
                .build()

            // The reply is parsed as a GroupMembership object, whose data field is processed like
            // the membership part of the mux payload.
            SimpleChurchApi.joinPeopleGroups(body, 0L).enqueue(object : Callback<PeopleGroupsMuxResponse.Data.GroupMembership> {
                override fun onResponse(
                    call: Call<PeopleGroupsMuxResponse.Data.GroupMembership>,
                    response: Response<PeopleGroupsMuxResponse.Data.GroupMembership>
                ) {
                    // Save uids and gids returned as well
                    response.body()?.run {
                        var errorSavingGidUids = false

                        // If data is not a map, nothing is saved and the groups are not marked as
                        // completed.
                        val json = data as? AbstractMap<*, *>
                        if (json != null) {
                            GlobalScope.launch(Dispatchers.Default) {
                                try {
                                    errorSavingGidUids = try {
                                        processGidUidJson(json)
                                    } catch (ex: Exception) {
                                        Log.e("Mux", ex.localizedMessage)
                                        true
                                    }

                                    // This runs even when processGidUidJson reported malformed
                                    // records or threw, because that error is caught and turned
                                    // into true; it is skipped only when the group update itself
                                    // throws.
                                    CoreDatabase.getDatabase(SimpleChurchApplication.application).groupDao()
                                        .setAllToSyncCompleted()
                                } catch (ex: Exception) {
                                    Log.e("Mux", ex.localizedMessage)
                                }
                            }
                        }
                    }
                }

                // On a network failure the groups keep their unsynced status, because
                // setAllToSyncCompleted is never reached.
                override fun onFailure(
                    call: Call<PeopleGroupsMuxResponse.Data.GroupMembership>,
                    t: Throwable
                ) {
                    // Do nothing for now
                }
            })

        }
    }

    /**
     * Asks the server for people in the unsynced groups who are not in the synced ones, stores
     * them, and then uploads the unsynced joins.
     */
    internal fun handleUnsyncedPeople(
        groupIdsAndUnsyncedStatus: List<GroupIdsAndUnsyncedStatus>
    ) {
        if (groupIdsAndUnsyncedStatus.any { it.unsynced }) {
            // Synced groups become the exclusion list; if every group is unsynced, this list is
            // empty and is sent as "[]".
            val syncedNot = groupIdsAndUnsyncedStatus.filter { !it.unsynced }

            // Example: (3, unsynced), (5, synced), (7, unsynced) give in "[3,7]" and notIn "[5]".
            val gidsListIn = groupIdsAndUnsyncedStatus.filter { it.unsynced }
                .joinToString(separator = ",", prefix = "[", postfix = "]") { it.groupId.toString() }
            val gidsListNotIn = syncedNot
                .joinToString(separator = ",", prefix = "[", postfix = "]") { it.groupId.toString() }

            val body = buildInTheseNotThoseForm(gidsListIn, gidsListNotIn)

            SimpleChurchApi.inTheseButNotThoseGroups(body).enqueue(object : Callback<InTheseNotThoseResponse> {
                override fun onResponse(
                    call: Call<InTheseNotThoseResponse>,
                    response: Response<InTheseNotThoseResponse>
                ) {
                    // This try only covers starting the coroutine. Exceptions inside the launched
                    // block are caught within that block.
                    try {
                        // A null body skips both the people write and the join upload.
                        response.body()?.let { body ->

                            GlobalScope.launch(Dispatchers.Default) {
                                try {
                                    // false marks this write as not initial. The join upload below
                                    // runs only if this write completes without throwing.
                                    CoreDatabase.getDatabase(SimpleChurchApplication.application)
                                        .personDao()
                                        .upsertIgnoreAndHandlePeopleDeletions(
                                            InTheseNotThoseResponse.mapToPeople(body.data),
                                            false
                                        )

                                    //This has been updated locally, now send it up to the server
                                    handleUnsyncedJoins(groupIdsAndUnsyncedStatus)
                                } catch (ex: Exception) {
                                    Log.e("Mux", ex.localizedMessage)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        Log.e("Mux", ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<InTheseNotThoseResponse>, t: Throwable) {
                    // Do nothing for now
                }
            })
        }
    }

    /**
     * Both strings are sent as plain form fields in the bracketed, comma-separated format built by
     * the callers.
     */
    private fun buildInTheseNotThoseForm(
        gidIn: String,
        gidNotIn: String
    ): MultipartBody {
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("in", gidIn)
            .addFormDataPart("notIn", gidNotIn)
            .build()
    }

    /**
     * Expects a map keyed by group id strings, where each value is a map with optional "updated"
     * and "deleted" lists of maps; the first value in each entry map is the person id as a Double.
     * Returns true if any record was malformed, and still applies the valid joins. A null map
     * writes nothing and returns false.
     */
    fun processGidUidJson(records: AbstractMap<*, *>?): Boolean {
        var errorProcessing = false

        //Get all uids and gids from the database to know if they should be added to the new join table
        val uids =
            CoreDatabase.getDatabase(SimpleChurchApplication.application).personDao()
                .loadAllPersonUids()
        val gids =
            CoreDatabase.getDatabase(SimpleChurchApplication.application).groupDao()
                .loadAllGroupGids()

        // The known ids are copied into hash sets so that each membership pair is checked in
        // constant time.
        val dbGidsHashSet = HashSet<Long>()
        val dbUidsHashSet = HashSet<Long>()

        gids?.let { dbGidsHashSet.addAll(it) }
        uids?.let { dbUidsHashSet.addAll(it) }

        val groupPersonJoinsUpdated = ArrayList<GroupPersonJoin>()
        val groupPersonJoinsDeleted = ArrayList<GroupPersonJoin>()

        records?.let { keys ->
            keys.keys.forEach { key ->
                when (keys[key]) {
                    is AbstractMap<*, *> -> {
                        val record = keys[key] as AbstractMap<*, *>
                        // A non-numeric key throws NumberFormatException, which is not caught in
                        // this method and goes to the caller.
                        val gid = (key as String).toLong()

                        if (record["updated"] != null) {
                            try {
                                (record["updated"] as java.util.ArrayList<AbstractMap<*, *>>).forEach { entry ->
                                    //Only add the ones we have the uid and gid for
                                    val pid = entry.entries.elementAt(0).value as Double
                                    // Example: 42.0 becomes uid 42; any fractional part is
                                    // dropped.
                                    val uid = pid.toLong()
                                    // Pairs whose group or person is not stored locally are
                                    // dropped silently and do not set the error flag.
                                    if (dbGidsHashSet.contains(gid) && dbUidsHashSet.contains(uid)) {
                                        groupPersonJoinsUpdated.add(
                                            GroupPersonJoin(
                                                uid = uid,
                                                gid = gid
                                            )
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("Group Join", e.message, e)
                                // If a later entry fails its cast, the entries of this list that
                                // were already accepted stay in the pending list.
                                errorProcessing = true
                            }
                        }

                        if (record["deleted"] != null) {
                            try {
                                (record["deleted"] as java.util.ArrayList<AbstractMap<*, *>>).forEach { entry ->
                                    //Only add the ones we have the uid and gid for
                                    val pid = entry.entries.elementAt(0).value as Double
                                    val uid = pid.toLong()
                                    if (dbGidsHashSet.contains(gid) && dbUidsHashSet.contains(uid)) {
                                        groupPersonJoinsDeleted.add(
                                            GroupPersonJoin(
                                                uid = uid,
                                                gid = gid
                                            )
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("Group Join", e.message, e)
                                errorProcessing = true
                            }
                        }
                    }
                    else -> {
                        // A record whose value is not a map is logged with its class name and
                        // flagged, and the remaining records are still processed.
                        Log.e(
                            "record type: ",
                            keys[key]?.javaClass?.canonicalName ?: "unknown"
                        )
                        errorProcessing = true
                    }
                }
            }
        }

        // The collected joins are written even when errorProcessing is true.
        processGroupPersonRecords(groupPersonJoinsUpdated, groupPersonJoinsDeleted)

        return errorProcessing
    }

    private fun processGroupPersonRecords(
        groupPersonJoinsUpdated: ArrayList<GroupPersonJoin>,
        groupPersonJoinsDeleted: ArrayList<GroupPersonJoin>
    ) {
        // Deletions run before inserts, so a pair that appears in both lists is removed and then
        // inserted again.
        if (groupPersonJoinsDeleted.isNotEmpty()) {
            CoreDatabase.getDatabase(SimpleChurchApplication.application)
                .groupPersonJoionDao()
                .deleteRecords(groupPersonJoinsDeleted)
        }

        if (groupPersonJoinsUpdated.isNotEmpty()) {
            CoreDatabase.getDatabase(SimpleChurchApplication.application)
                .groupPersonJoionDao()
                .insertRecords(groupPersonJoinsUpdated)
        }
    }
}
