package mb.android.kits.sccrm.coreDb

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Shared writes of the core DAOs. insertOrIgnore reports -1 for a row that was already present,
 * one result per entry in the order given.
 */
abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrIgnore(t: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrIgnore(t: List<T>): List<Long>

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so the returned row id belongs
     * to the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplace(t: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplace(t: List<T>): List<Long>

    /**
     * Matches rows by primary key; an entity with no stored row is skipped, not inserted.
     */
    @Update
    abstract fun update(t: T)

    @Update
    abstract fun update(t: List<T>)
}
