/*
 * Reads and writes the link rows that pair a person uid with a group gid. Member lookups join
 * PEOPLE on userId = uid and filter by one gid, returning either a plain list or LiveData that
 * emits again when the tables change. Writes add links, remove given links, or drop the links of a
 * list of groups or of the whole table.
 */
package mb.android.kits.sccrm.coreDb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import mb.android.kits.sccrm.directory.entities.GroupPersonJoin
import mb.android.kits.sccrm.directory.entities.Person

/**
 * Room DAO for the GroupPersonJoinTable link table (person uid, group gid).
 */
@Dao
abstract class GroupPersonJoinDao : BaseDao<GroupPersonJoin>() {

    /**
     * A link that conflicts with a stored row is skipped rather than making the whole batch fail.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertRecords(records: List<GroupPersonJoin>)

    @Delete
    abstract fun deleteRecords(records: ArrayList<GroupPersonJoin>)

    @Query("DELETE FROM GroupPersonJoinTable")
    abstract fun clearTable()

    @Query("SELECT * FROM PEOPLE INNER JOIN GroupPersonJoinTable ON PEOPLE.userId = GroupPersonJoinTable.uid WHERE GroupPersonJoinTable.gid = :gid")
    abstract fun getPeopleInGroupLiveData(gid: Long): LiveData<List<Person>>

    @Query("SELECT * FROM PEOPLE INNER JOIN GroupPersonJoinTable ON PEOPLE.userId = GroupPersonJoinTable.uid WHERE GroupPersonJoinTable.gid = :gid")
    abstract fun getPeopleInGroup(gid: Long): List<Person>

    @Query("SELECT uid FROM GroupPersonJoinTable where GroupPersonJoinTable.gid = :gid")
    abstract fun getPeopleUIDsInGroup(gid: Long): LiveData<List<Long>>

    @Query("SELECT g.* FROM GroupPersonJoinTable g WHERE g.gid = :gid")
    abstract fun getAllPeopleInGroup(gid: Long): LiveData<List<GroupPersonJoin>>

    /**
     * COUNT(gid) counts every link row whose gid is not NULL across all groups, not the number of
     * distinct groups.
     */
    @Query("SELECT COUNT(gid) FROM GroupPersonJoinTable")
    abstract fun getCount(): Int

    @Query("DELETE FROM GroupPersonJoinTable WHERE gid in (:gids)")
    abstract fun deleteByGroups(gids: List<Long>)
}
