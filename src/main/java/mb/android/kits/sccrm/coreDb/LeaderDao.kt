package mb.android.kits.sccrm.coreDb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import mb.android.kits.sccrm.checkin.entities.Leader

/**
 * Room DAO for the Leaders table; leaders come with each group sync and replace the stored ones.
 */
@Dao
abstract class LeaderDao : BaseDao<Leader>() {

    /**
     * Drops every stored leader and writes the ones of the latest group sync.
     */
    fun resyncLeaders(leaders: List<Leader>) {
        // Clearing first matters because insertAllLeaders ignores key clashes, so a stored leader
        // would otherwise keep its old values. An empty list leaves the table empty.
        this.clearTable()
        this.insertAllLeaders(leaders)
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAllLeaders(leaders: List<Leader>)

    @Query("DELETE FROM Leaders")
    abstract fun clearTable()

    @Query("SELECT * FROM Leaders")
    abstract fun loadAllLeaders(): List<Leader>
}
