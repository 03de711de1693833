/*
 * Opens the database file through the configured helper factory, using a RoomOpenHelper whose
 * delegate creates, drops and checks the four tables, and builds the invalidation tracker over the
 * same table names. Each DAO is created lazily on first request and then reused. clearAllTables
 * deletes every row of the four tables in one transaction, then checkpoints the write-ahead log
 * and vacuums the file. The SQL in createAllTables and the expected columns in onValidateSchema
 * describe the same schema, so a change to one needs the same change to the other.
 */
package mb.android.kits.sccrm.coreDb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation of CoreDatabase (schema version 3): the PEOPLE, Groups, Leaders and
 * GroupPersonJoinTable tables, with the columns the DAO implementations read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
  // Volatile, so the lock-free first read in each DAO getter sees a fully built DAO that another
  // thread published inside the lock; the other three DAO fields follow the same rule.
  private volatile PersonDao _personDao;

  private volatile GroupDao _groupDao;

  private volatile LeaderDao _leaderDao;

  private volatile GroupPersonJoinDao _groupPersonJoinDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(3) is the schema version. The two hex strings after the delegate are the identity
    // hash and the legacy hash; on open Room compares the hash stored in room_master_table with
    // them, and a mismatch at the same version stops the open instead of reading a schema it does
    // not know.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is the primary key, so two people with the same id cannot both be stored, and
        // every column is NOT NULL. IF NOT EXISTS keeps the statement harmless when the table is
        // already there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PEOPLE` (`firstName` TEXT NOT NULL, `preferredName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `userId` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `hasPicture` INTEGER NOT NULL, `fId` INTEGER NOT NULL, `relationship` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `zipcode` TEXT NOT NULL, `phoneCell` TEXT NOT NULL, `phoneHome` TEXT NOT NULL, `checkinNote` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // One row per groupId; lat and lon are the only REAL columns in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Groups` (`name` TEXT NOT NULL, `groupId` INTEGER NOT NULL, `visibleMembership` INTEGER NOT NULL, `visibilityUsers` INTEGER NOT NULL, `individual` INTEGER NOT NULL, `presentAttendanceOnly` INTEGER NOT NULL, `selfCheckin` INTEGER NOT NULL, `childCheckin` INTEGER NOT NULL, `labelFormat` INTEGER NOT NULL, `description` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `zipcode` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `selfAdd` INTEGER NOT NULL, `selfRequest` INTEGER NOT NULL, `meetingDay` TEXT NOT NULL, `meetingTime` TEXT NOT NULL, `maxSize` INTEGER NOT NULL, `active` INTEGER NOT NULL, `checkinChildLabelCnt` INTEGER NOT NULL, `checkinGuardianLabelCnt` INTEGER NOT NULL, `peopleCount` INTEGER NOT NULL, `unsynced` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        // primaryId is an autoincrement key of its own, so uid is not unique here: the same uid
        // can appear in many rows, for example once per groupCreatorId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Leaders` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupCreatorId` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `fname` TEXT NOT NULL, `preferredName` TEXT NOT NULL, `lname` TEXT NOT NULL, `email` TEXT NOT NULL, `secondaryEmail` TEXT NOT NULL)");
        // The composite key on (uid, gid) stores each person-group pair once; inserting the same
        // pair again is a conflict, settled by the DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupPersonJoinTable` (`uid` INTEGER NOT NULL, `gid` INTEGER NOT NULL, PRIMARY KEY(`uid`, `gid`))");
        // Room's bookkeeping table; the single row with id 42 holds the identity hash, and INSERT
        // OR REPLACE keeps it to that one row when the tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c4e3b1f0a9d28e65f1c2b7d9e0a4f31')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all four tables for a destructive migration; registered callbacks are told through
        // onDestructiveMigration only after the tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `PEOPLE`");
        _db.execSQL("DROP TABLE IF EXISTS `Groups`");
        _db.execSQL("DROP TABLE IF EXISTS `Leaders`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupPersonJoinTable`");
        // mCallbacks is null when no callback was registered on the builder, so each notify loop
        // is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after createAllTables on a new file; here it only passes the event on to the
      // registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and callbacks run, so both can already use this
        // connection.
        mDatabase = _db;
        // Sets up the tracking that lets observers of the four tables learn about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration step; none of the
        // tables created above are full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the four tables in a fixed order (PEOPLE, Groups, Leaders, then
      // GroupPersonJoinTable) and returns at the first one that differs, with a message naming the
      // entity class and showing the expected and found descriptions; Room then fails the open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized for 15 entries, the PEOPLE column count. Each Column takes the name, the type
        // affinity, NOT NULL, the position in the primary key (0 when not part of it), no default
        // value, and that it came from the entity.
        final HashMap<String, TableInfo.Column> _columnsPEOPLE = new HashMap<String, TableInfo.Column>(15);
        _columnsPEOPLE.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("preferredName", new TableInfo.Column("preferredName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId is position 1 of the key, matching PRIMARY KEY(`userId`) in createAllTables.
        _columnsPEOPLE.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("hasPicture", new TableInfo.Column("hasPicture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("fId", new TableInfo.Column("fId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("relationship", new TableInfo.Column("relationship", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("zipcode", new TableInfo.Column("zipcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("phoneCell", new TableInfo.Column("phoneCell", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("phoneHome", new TableInfo.Column("phoneHome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEOPLE.put("checkinNote", new TableInfo.Column("checkinNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPEOPLE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPEOPLE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPEOPLE = new TableInfo("PEOPLE", _columnsPEOPLE, _foreignKeysPEOPLE, _indicesPEOPLE);
        // TableInfo.read takes the actual columns, foreign keys and indices from SQLite for the
        // named table.
        final TableInfo _existingPEOPLE = TableInfo.read(_db, "PEOPLE");
        // Any difference fails, for example a device file whose PEOPLE table lacks checkinNote, or
        // one where a column allows NULL.
        if (! _infoPEOPLE.equals(_existingPEOPLE)) {
          return new RoomOpenHelper.ValidationResult(false, "PEOPLE(mb.android.kits.sccrm.directory.entities.Person).\n"
                  + " Expected:\n" + _infoPEOPLE + "\n"
                  + " Found:\n" + _existingPEOPLE);
        }
        // 26 entries, one per Groups column; groupId is the only key column.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(26);
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("visibleMembership", new TableInfo.Column("visibleMembership", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("visibilityUsers", new TableInfo.Column("visibilityUsers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("individual", new TableInfo.Column("individual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("presentAttendanceOnly", new TableInfo.Column("presentAttendanceOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("selfCheckin", new TableInfo.Column("selfCheckin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("childCheckin", new TableInfo.Column("childCheckin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("labelFormat", new TableInfo.Column("labelFormat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("zipcode", new TableInfo.Column("zipcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lat and lon must read back with REAL affinity; an INTEGER column here would fail the
        // comparison.
        _columnsGroups.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("selfAdd", new TableInfo.Column("selfAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("selfRequest", new TableInfo.Column("selfRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("meetingDay", new TableInfo.Column("meetingDay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("meetingTime", new TableInfo.Column("meetingTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("maxSize", new TableInfo.Column("maxSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("checkinChildLabelCnt", new TableInfo.Column("checkinChildLabelCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("checkinGuardianLabelCnt", new TableInfo.Column("checkinGuardianLabelCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("peopleCount", new TableInfo.Column("peopleCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("unsynced", new TableInfo.Column("unsynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("Groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(_db, "Groups");
        if (! _infoGroups.equals(_existingGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "Groups(mb.android.kits.sccrm.checkin.entities.Group).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // Eight Leaders columns; primaryId is key position 1 and uid is an ordinary column, so
        // validation does not require uid to be unique.
        final HashMap<String, TableInfo.Column> _columnsLeaders = new HashMap<String, TableInfo.Column>(8);
        _columnsLeaders.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaders.put("groupCreatorId", new TableInfo.Column("groupCreatorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaders.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaders.put("fname", new TableInfo.Column("fname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaders.put("preferredName", new TableInfo.Column("preferredName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaders.put("lname", new TableInfo.Column("lname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaders.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaders.put("secondaryEmail", new TableInfo.Column("secondaryEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaders = new TableInfo("Leaders", _columnsLeaders, _foreignKeysLeaders, _indicesLeaders);
        final TableInfo _existingLeaders = TableInfo.read(_db, "Leaders");
        if (! _infoLeaders.equals(_existingLeaders)) {
          return new RoomOpenHelper.ValidationResult(false, "Leaders(mb.android.kits.sccrm.checkin.entities.Leader).\n"
                  + " Expected:\n" + _infoLeaders + "\n"
                  + " Found:\n" + _existingLeaders);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupPersonJoinTable = new HashMap<String, TableInfo.Column>(2);
        // uid is key position 1 and gid position 2, the order of PRIMARY KEY(`uid`, `gid`);
        // swapping the order in either place breaks validation.
        _columnsGroupPersonJoinTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupPersonJoinTable.put("gid", new TableInfo.Column("gid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupPersonJoinTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupPersonJoinTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupPersonJoinTable = new TableInfo("GroupPersonJoinTable", _columnsGroupPersonJoinTable, _foreignKeysGroupPersonJoinTable, _indicesGroupPersonJoinTable);
        final TableInfo _existingGroupPersonJoinTable = TableInfo.read(_db, "GroupPersonJoinTable");
        if (! _infoGroupPersonJoinTable.equals(_existingGroupPersonJoinTable)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupPersonJoinTable(mb.android.kits.sccrm.directory.entities.GroupPersonJoin).\n"
                  + " Expected:\n" + _infoGroupPersonJoinTable + "\n"
                  + " Found:\n" + _existingGroupPersonJoinTable);
        }
        // All four tables match, so the open continues with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7c4e3b1f0a9d28e65f1c2b7d9e0a4f31", "e2a95c0d7b3f41a86c0e5d2f9b1a7c43");
    // The helper configuration carries the file name from the Room configuration and the callback
    // above, where creation, upgrades and validation happen; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the builder decides which SQLite
    // implementation opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow tables and no views; the tracker watches exactly the four table names below, which
  // must match the names in the SQL for change notifications to reach observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PEOPLE","Groups","Leaders","GroupPersonJoinTable");
  }

  @Override
  public void clearAllTables() {
    // Room's check that throws when called on the main thread, unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either every table is emptied or, if one delete
      // fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PEOPLE`");
      _db.execSQL("DELETE FROM `Groups`");
      _db.execSQL("DELETE FROM `Leaders`");
      _db.execSQL("DELETE FROM `GroupPersonJoinTable`");
      // Without this mark, endTransaction below rolls all four deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when a delete failed; the full checkpoint moves the
      // write-ahead log back into the main file before the vacuum.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open; it rebuilds the file to give back the space freed by the
      // deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list: none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PersonDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GroupDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LeaderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GroupPersonJoinDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, and getAutoMigrations below returns an empty list, so no
  // automatic migration step is registered.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @androidx.annotation.NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked creation: the first null test skips the lock once the DAO exists, and the
  // second test inside synchronized(this) keeps two racing threads from building two instances.
  // The lock is the database object itself.
  @Override
  public PersonDao personDao() {
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  // Same lazy, locked creation as personDao; one GroupDao per database instance.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  // Same pattern, one LeaderDao per database instance.
  @Override
  public LeaderDao leaderDao() {
    if (_leaderDao != null) {
      return _leaderDao;
    } else {
      synchronized(this) {
        if(_leaderDao == null) {
          _leaderDao = new LeaderDao_Impl(this);
        }
        return _leaderDao;
      }
    }
  }

  // Same pattern for the join-table DAO; one instance per database.
  @Override
  public GroupPersonJoinDao groupPersonJoionDao() {
    if (_groupPersonJoinDao != null) {
      return _groupPersonJoinDao;
    } else {
      synchronized(this) {
        if(_groupPersonJoinDao == null) {
          _groupPersonJoinDao = new GroupPersonJoinDao_Impl(this);
        }
        return _groupPersonJoinDao;
      }
    }
  }
}
