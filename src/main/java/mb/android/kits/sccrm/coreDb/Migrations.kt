package mb.android.kits.sccrm.coreDb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 2 added the unsynced flag of the Groups table (groups changed locally and not yet sent).
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column to a table that already has rows.
        // Existing groups get 0, so they count as synced.
        database.execSQL("ALTER TABLE Groups ADD COLUMN unsynced INTEGER NOT NULL DEFAULT 0")
    }
}
