/*
 * Keeps the local Groups table in line with a people/groups sync response and offers Room queries
 * over it. upsert first reads each stored group id and unsynced flag, then turns every response
 * group into a Group row with defaults for missing fields. It inserts new rows, rewrites existing
 * ones, deletes stored groups the response no longer lists, and finally hands the collected
 * leaders to the leader DAO. The unsynced flag is kept for known groups, set true for new ones and
 * forced false on an initial sync, and setAllToSyncCompleted later clears it on every row.
 */
package mb.android.kits.sccrm.coreDb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders
import mb.android.kits.sccrm.checkin.entities.Leader
import mb.android.kits.sccrm.coreDb.dto.GroupIdsAndUnsyncedStatus
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse

@Dao
abstract class GroupDao : BaseDao<Group>() {


    /**
     * Returns the ids of stored groups that were deleted because the response omitted them. The
     * set is empty when the table held no groups before the call, and a null gid in the response
     * throws at the !! below.
     */
    fun upsert(
        groups: PeopleGroupsMuxResponse.Data.Groups,
        isInitialSync: Boolean
    ): Set<Long> {

        //First check unsynced flag. If the group was already saved to the DB, get it's
            //unsynced status here

        val currentGroups = this.loadGroupIdsAndUnsyncedStatus()
        // The snapshot above has to be taken before any write, because it drives both the unsynced
        // flags and the deletion diff; groupGids collects every response gid for that diff.
        val groupGids = ArrayList<Long>()
        val entries = ArrayList<Group>()
        val leaders = ArrayList<Leader>()
        groups.data.forEach { groupJson ->
            // check unsynced
            val initialUnsyncedVal = if(!isInitialSync) getUnsyncedValue(currentGroups, groupJson) else false

            // Missing fields fall back to empty strings, false, 0 or 0.0, so a partial response
            // still yields a full row.
            val groupDao = Group(
                groupJson.name.orEmpty(),
                groupJson.gid!!,
                groupJson.visibleMembership ?: false,
                groupJson.visibilityUsers ?: false,
                groupJson.individual ?: false,
                groupJson.presentAttendanceOnly ?: 0,
                groupJson.selfCheckin ?: false,
                groupJson.childCheckin ?: false,
                groupJson.labelFormat ?: 0,
                groupJson.description.orEmpty(),
                groupJson.address.orEmpty(),
                groupJson.city.orEmpty(),
                groupJson.state.orEmpty(),
                groupJson.zipcode.orEmpty(),
                groupJson.lat ?: 0.0,
                groupJson.lon ?: 0.0,
                groupJson.selfAdd ?: false,
                groupJson.selfRequest ?: false,
                groupJson.meetingDay.orEmpty(),
                groupJson.meetingTime.orEmpty(),
                groupJson.maxSize ?: 0,
                groupJson.active ?: false,
                groupJson.checkinChildLabelCnt ?: 0,
                groupJson.checkinGuardianLabelCnt ?: 0,
                groupJson.peopleCount ?: 0,
                initialUnsyncedVal
            )
            entries.add(groupDao)
            groupGids.add(groupJson.gid!!.toLong())

            // wrap leaders up from the same response
            groupJson.leaders.forEach { leader ->
                leaders.add(
                    Leader(
                        groupCreatorId = groupDao.groupId,
                        uid = leader.uid ?: 0,
                        fname = leader.fname.orEmpty(),
                        preferredName = leader.preferredName.orEmpty(),
                        lname = leader.lname.orEmpty(),
                        email = leader.email.orEmpty(),
                        secondaryEmail = leader.secondaryEmail.orEmpty()
                    )
                )
            }
        }
        // New gids become rows here, while rows whose key already exists are left untouched and
        // are handled in the loop below.
        val insertResults = this.insertOrIgnore(entries)

        // groups that already existed are updated and keep their stored unsynced flag
        val groupsToUpdate = ArrayList<Group>()
        for (i in insertResults.indices) {
            if(wasNotInserted(insertResults, i)){
                // Rows already present are written again with the unsynced flag computed for them
                // above.
                groupsToUpdate.add(entries[i])
            }
        }
        if(groupsToUpdate.isNotEmpty()) {
            this.update(groupsToUpdate)
        }

        //Now delete groups that have been deleted.
        var groupsToDelete = setOf<Long>()
        // Example: stored {1, 2, 3} and response {2, 3, 4} give the delete set {1}. On a
        // non-initial sync, 4 was inserted with unsynced true, while 2 and 3 were rewritten
        // keeping their stored flags.
        if (currentGroups.isNotEmpty()) {
            groupsToDelete = currentGroups.map {
                it.groupId.toLong()
            }.subtract(groupGids)
            this.deleteGroups(groupsToDelete)
        }

        // Leaders of all response groups go over in one list after the group rows are written,
        // each tagged with its group's id through groupCreatorId.
        CoreDatabase
            .getDatabase(SimpleChurchApplication.application)
            .leaderDao()
            .resyncLeaders(leaders)

        return groupsToDelete

    }


    /**
     * Scans the pre-sync snapshot once per response group, so the cost grows with stored groups
     * times response groups.
     */
    private fun getUnsyncedValue(
        currentDatabaseGroupsBeforeNewData: List<GroupIdsAndUnsyncedStatus>,
        groupsData: PeopleGroupsMuxResponse.Data.Groups.DataGroup
    ): Boolean {
        val currentDatabaseGroup =
            currentDatabaseGroupsBeforeNewData.find {
                it.groupId == groupsData.gid
            }

        //If this is a new group, it should be unsynced. so true.
        //If it is not new, get the current status
        return currentDatabaseGroup?.unsynced ?:
            true
    }

    // insertOrIgnore reports -1 for rows that were already present
    private fun wasNotInserted(insertResult: List<Long>, i: Int): Boolean {
        return insertResult[i] == -1L
    }


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertGroup(group: Group)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAllGroups(groups: List<Group>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateAllGroups(groups: List<Group>)

    @Query("SELECT g.* FROM Groups g WHERE g.groupId = :groupId")
    abstract fun loadGroupById(groupId: Int): LiveData<Group>

    /**
     * Unlike loadGroupById, this answers once and gives null when no row has that id.
     */
    @Query("SELECT g.* FROM Groups g WHERE g.groupId = :groupId")
    abstract fun loadGroupByIdNotLive(groupId: Int): Group?

    @Query("SELECT g.* FROM Groups g WHERE g.groupId = :groupId")
    abstract fun loadGroupWithLeadersById(groupId: Int): GroupWithLeaders?

    @Query("DELETE FROM Groups WHERE groupId IN(:idList)")
    abstract fun deleteGroups(idList: Set<Long>)

    /**
     * Rows come back with their leaders attached, and ids with no row are simply absent from the
     * result.
     */
    @Query("SELECT * FROM Groups WHERE groupId IN(:idList)")
    abstract fun groupsInSet(idList: List<Int>) : List<GroupWithLeaders>

    @Query("SELECT * FROM Groups")
    abstract fun loadAllGroups() :List<Group>

    @Query("SELECT * FROM Groups")
    abstract fun loadAllGroupsLiveData(): LiveData<List<Group>>

    @Query("SELECT COUNT(g.groupId) FROM Groups g WHERE g.visibleMembership = 1")
    abstract fun numberOfGroupsWithVisibleMembership(): Int

    @Query("SELECT groupId from Groups")
    abstract fun loadAllGroupGids(): List<Long>

    @Query("DELETE FROM Groups")
    abstract fun clearTable()

    @Query("SELECT COUNT(groupId) FROM Groups")
    abstract fun getCount() : Int

    /**
     * Returns every group except the one whose id equals directoryId, each with its leaders. The
     * Transaction annotation lets Room read the group rows and their related leader rows
     * consistently.
     */
    @Transaction
    @Query("SELECT * FROM Groups g WHERE g.groupId <> :directoryId")
    abstract fun loadAllGroupsAndLeadersNonDirectoryGroups(directoryId: Int) : List<GroupWithLeaders>

    @Transaction
    @Query("SELECT * FROM Groups g WHERE g.groupId <> :directoryId")
    abstract fun loadAllGroupsNonDirectoryGroups(directoryId: Int) : List<Group>

    /**
     * Read by upsert before any write to build the unsynced flags and the deletion diff.
     */
    @Query("SELECT groupId, unsynced FROM Groups")
    abstract fun loadGroupIdsAndUnsyncedStatus() : List<GroupIdsAndUnsyncedStatus>

    /**
     * Clears the unsynced flag on every row, including groups that upsert just marked as new.
     */
    @Query("UPDATE Groups SET unsynced = 0")
    abstract fun setAllToSyncCompleted()

}
