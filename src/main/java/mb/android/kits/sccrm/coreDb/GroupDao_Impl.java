/*
 * Stores, changes, deletes and reads rows of the Groups table through a Room database, and for
 * three of the reads also attaches each group's leaders from the Leaders table. The constructor
 * builds five reusable statement holders: two insert adapters that differ only in their conflict
 * policy, one update adapter keyed on groupId, and two fixed statements. Every write method runs
 * its one statement inside a transaction on the shared database handle. Reads bind their
 * arguments, look up column indexes by name and rebuild Group objects, turning stored 1/0 integers
 * back into booleans. Relation reads walk their cursor twice: first to collect group ids, then,
 * after a private helper has filled a leader list per id, to pair each Group with its list.
 */
package mb.android.kits.sccrm.coreDb;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders;
import mb.android.kits.sccrm.checkin.entities.Leader;
import mb.android.kits.sccrm.coreDb.dto.GroupIdsAndUnsyncedStatus;

/**
 * Concrete data access object for Group rows; every public method overrides an abstract one in
 * GroupDao, and all of them share the single database handle passed to the constructor, so their
 * transactions and the LiveData invalidation tracking run against the same database.
 */
public final class GroupDao_Impl extends GroupDao {
  /**
   * Database handle used by every method for transactions, plain queries, statement compilation
   * and the invalidation tracker behind the two LiveData reads; it is set once in the constructor
   * and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement uses OR IGNORE, so a Group whose groupId conflicts with an
   * existing row leaves that row untouched; insertOrIgnore, insertAllGroups and insertGroup all go
   * through this one.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  /**
   * Insert adapter whose statement uses OR REPLACE, so a conflicting row is removed and the new
   * values written in its place; only the two insertOrReplace overloads use it.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup_1;

  /**
   * Update adapter that rewrites all 26 columns of the row whose groupId matches the Group passed
   * in; update and updateAllGroups both go through it.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  /**
   * Reusable statement that clears the unsynced flag on the whole table; setAllToSyncCompleted
   * acquires it and must release it after every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetAllToSyncCompleted;

  /**
   * Reusable statement that empties the Groups table; clearTable acquires and releases it around
   * each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Builds each adapter and shared statement up front; none of them touches the database here,
   * they only hold their SQL and binding logic until a method first uses them.
   */
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 26 placeholders must stay in the same order as the bind calls
        // below, because binding is by position: index 1 is name, index 2 is groupId, and so on up
        // to index 26 for unsynced.
        return "INSERT OR IGNORE INTO `Groups` (`name`,`groupId`,`visibleMembership`,`visibilityUsers`,`individual`,`presentAttendanceOnly`,`selfCheckin`,`childCheckin`,`labelFormat`,`description`,`address`,`city`,`state`,`zipcode`,`lat`,`lon`,`selfAdd`,`selfRequest`,`meetingDay`,`meetingTime`,`maxSize`,`active`,`checkinChildLabelCnt`,`checkinGuardianLabelCnt`,`peopleCount`,`unsynced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Nullable text columns are bound as SQL NULL when the getter returns null, since
        // bindString cannot take a null value; the same pattern repeats for description, address,
        // city, state, zipcode, meetingDay and meetingTime.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // groupId is bound as a long even though the rows are later read back with getInt, so the
        // column holds plain integers either way.
        stmt.bindLong(2, value.getGroupId());
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The read paths
        // reverse this with a non-zero test, and numberOfGroupsWithVisibleMembership relies on the
        // stored value being exactly 1.
        _tmp = value.getVisibleMembership() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getVisibilityUsers() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIndividual() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        // presentAttendanceOnly is an int on the Group, not a boolean, so it is bound directly
        // with no 1/0 conversion.
        stmt.bindLong(6, value.getPresentAttendanceOnly());
        final int _tmp_3;
        _tmp_3 = value.getSelfCheckin() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getChildCheckin() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        // labelFormat is bound as its raw int value.
        stmt.bindLong(9, value.getLabelFormat());
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getZipcode());
        }
        // Latitude and longitude are bound as doubles and come back through getDouble, so they
        // keep their fractional parts.
        stmt.bindDouble(15, value.getLat());
        stmt.bindDouble(16, value.getLon());
        final int _tmp_5;
        _tmp_5 = value.getSelfAdd() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getSelfRequest() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        if (value.getMeetingDay() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMeetingDay());
        }
        if (value.getMeetingTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMeetingTime());
        }
        // maxSize and the three counts that follow are plain ints bound without conversion.
        stmt.bindLong(21, value.getMaxSize());
        final int _tmp_7;
        _tmp_7 = value.getActive() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        stmt.bindLong(23, value.getCheckinChildLabelCnt());
        stmt.bindLong(24, value.getCheckinGuardianLabelCnt());
        stmt.bindLong(25, value.getPeopleCount());
        final int _tmp_8;
        // The unsynced flag is written as 1/0 like the other booleans; setAllToSyncCompleted later
        // resets it to 0 on every row at once.
        _tmp_8 = value.getUnsynced() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
      }
    };
    this.__insertionAdapterOfGroup_1 = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // Identical column list to the ignore adapter; only the conflict clause differs, so with
        // REPLACE an existing row with the same groupId is deleted and this Group's values
        // inserted instead.
        return "INSERT OR REPLACE INTO `Groups` (`name`,`groupId`,`visibleMembership`,`visibilityUsers`,`individual`,`presentAttendanceOnly`,`selfCheckin`,`childCheckin`,`labelFormat`,`description`,`address`,`city`,`state`,`zipcode`,`lat`,`lon`,`selfAdd`,`selfRequest`,`meetingDay`,`meetingTime`,`maxSize`,`active`,`checkinChildLabelCnt`,`checkinGuardianLabelCnt`,`peopleCount`,`unsynced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // This bind body must match the ignore adapter's position by position; a change to the
        // Group columns has to be made in all three adapters and in every read below.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getGroupId());
        final int _tmp;
        _tmp = value.getVisibleMembership() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getVisibilityUsers() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIndividual() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getPresentAttendanceOnly());
        final int _tmp_3;
        _tmp_3 = value.getSelfCheckin() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getChildCheckin() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        stmt.bindLong(9, value.getLabelFormat());
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getZipcode());
        }
        stmt.bindDouble(15, value.getLat());
        stmt.bindDouble(16, value.getLon());
        final int _tmp_5;
        _tmp_5 = value.getSelfAdd() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getSelfRequest() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        if (value.getMeetingDay() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMeetingDay());
        }
        if (value.getMeetingTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMeetingTime());
        }
        stmt.bindLong(21, value.getMaxSize());
        final int _tmp_7;
        _tmp_7 = value.getActive() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        stmt.bindLong(23, value.getCheckinChildLabelCnt());
        stmt.bindLong(24, value.getCheckinGuardianLabelCnt());
        stmt.bindLong(25, value.getPeopleCount());
        final int _tmp_8;
        _tmp_8 = value.getUnsynced() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // The SET list has 26 placeholders in the same order as the insert column list, and the
        // 27th placeholder in the WHERE clause selects the row to change by groupId. OR ABORT
        // makes a constraint failure stop this statement.
        return "UPDATE OR ABORT `Groups` SET `name` = ?,`groupId` = ?,`visibleMembership` = ?,`visibilityUsers` = ?,`individual` = ?,`presentAttendanceOnly` = ?,`selfCheckin` = ?,`childCheckin` = ?,`labelFormat` = ?,`description` = ?,`address` = ?,`city` = ?,`state` = ?,`zipcode` = ?,`lat` = ?,`lon` = ?,`selfAdd` = ?,`selfRequest` = ?,`meetingDay` = ?,`meetingTime` = ?,`maxSize` = ?,`active` = ?,`checkinChildLabelCnt` = ?,`checkinGuardianLabelCnt` = ?,`peopleCount` = ?,`unsynced` = ? WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Positions 1 to 26 are bound exactly as in the insert adapters, so the stored
        // representation of each field is the same whether a row was inserted or updated.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getGroupId());
        final int _tmp;
        _tmp = value.getVisibleMembership() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getVisibilityUsers() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIndividual() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getPresentAttendanceOnly());
        final int _tmp_3;
        _tmp_3 = value.getSelfCheckin() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getChildCheckin() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        stmt.bindLong(9, value.getLabelFormat());
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getZipcode());
        }
        stmt.bindDouble(15, value.getLat());
        stmt.bindDouble(16, value.getLon());
        final int _tmp_5;
        _tmp_5 = value.getSelfAdd() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getSelfRequest() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        if (value.getMeetingDay() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMeetingDay());
        }
        if (value.getMeetingTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMeetingTime());
        }
        stmt.bindLong(21, value.getMaxSize());
        final int _tmp_7;
        _tmp_7 = value.getActive() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        stmt.bindLong(23, value.getCheckinChildLabelCnt());
        stmt.bindLong(24, value.getCheckinGuardianLabelCnt());
        stmt.bindLong(25, value.getPeopleCount());
        final int _tmp_8;
        _tmp_8 = value.getUnsynced() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
        // The 27th binding is the WHERE key. It is taken from the same getter as position 2, so
        // the update always targets the row whose groupId equals the Group's own id; a Group with
        // no matching row changes nothing.
        stmt.bindLong(27, value.getGroupId());
      }
    };
    this.__preparedStmtOfSetAllToSyncCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row's unsynced flag becomes 0 whatever its previous value.
        final String _query = "UPDATE Groups SET unsynced = 0";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every group row is deleted.
        final String _query = "DELETE FROM Groups";
        return _query;
      }
    };
  }

  @Override
  public long insertOrIgnore(final Group t) {
    // Fails straight away if the calling thread is inside a suspending transaction, where this
    // blocking call could not join it safely.
    __db.assertNotSuspendingTransaction();
    // Starting the transaction before the insert means the write and its commit happen as one
    // unit; if the insert throws, setTransactionSuccessful is never reached and endTransaction in
    // the finally block rolls back.
    __db.beginTransaction();
    try {
      // Returns the new row id; when OR IGNORE skips a row because its groupId already exists, the
      // returned id is -1 rather than the id of the existing row.
      long _result = __insertionAdapterOfGroup.insertAndReturnId(t);
      // Marking success before returning lets the finally block commit; the return value is
      // already held in a local, so committing afterwards cannot change it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrIgnore(final List<? extends Group> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned list has one id per input Group in the same order, with -1 in each slot whose
      // insert was ignored; an empty input gives an empty list.
      List<Long> _result = __insertionAdapterOfGroup.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrReplace(final Group t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE a Group whose groupId is already stored overwrites that row, and the
      // returned id is that of the newly written row.
      long _result = __insertionAdapterOfGroup_1.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrReplace(final List<? extends Group> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGroup_1.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllGroups(final List<Group> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each Group in the list is bound and executed through the same compiled statement, within
      // the single transaction opened above.
      __insertionAdapterOfGroup.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroup(final Group group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroup.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Group t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is discarded here; the caller cannot tell
      // whether a matching row existed.
      __updateAdapterOfGroup.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Group> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update statement once per Group; Groups with no stored
      // row are skipped silently by SQLite.
      __updateAdapterOfGroup.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllGroups(final List<Group> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setAllToSyncCompleted() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after it
    // ends, so the prepared statement is not handed to another caller while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllToSyncCompleted.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the UPDATE; its count of changed rows is not passed back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in the finally block returns the statement to its holder even when the update
      // throws, so the next caller can reuse it.
      __preparedStmtOfSetAllToSyncCompleted.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; the number of deleted rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<GroupWithLeaders> loadAllGroupsAndLeadersNonDirectoryGroups(final int groupID) {
    // The <> filter excludes exactly one groupId; a groupID that matches no row means every group
    // is returned.
    final String _sql = "SELECT * FROM Groups g WHERE g.groupId <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupID);
    __db.assertNotSuspendingTransaction();
    // The transaction spans both the group query and the leader lookup run by the helper, which
    // does not open a transaction of its own.
    __db.beginTransaction();
    try {
      // This cursor is read twice: once to gather the group ids and, after rewinding, once to
      // build the results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indexes are looked up by column name once, before any row is read; getColumnIndexOrThrow
        // throws if the table lacks one of these columns, so a schema change surfaces here rather
        // than as wrongly placed values.
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
        final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
        final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
        final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
        final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
        final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
        final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
        final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
        final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
        final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
        final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
        final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
        final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
        final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
        final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
        final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
        final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
        final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
        final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
        // Maps each groupId to the list its leaders will be added to; the helper fills these same
        // list objects, and the second pass reads them back by the same key.
        final LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>> _collectionLeaders = new LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>>();
        // First pass: make sure every returned groupId has an empty list waiting before the
        // leaders are fetched.
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
          ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeadersCollection = _collectionLeaders.get(_tmpKey);
          // Only one list is created per id, so if two rows shared a groupId they would also share
          // one leader list.
          if (_tmpLeadersCollection == null) {
            _tmpLeadersCollection = new ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>();
            _collectionLeaders.put(_tmpKey, _tmpLeadersCollection);
          }
        }
        // Rewinds to before the first row so that the moveToNext loop further down starts again at
        // row 0.
        _cursor.moveToPosition(-1);
        // Fills each list in the map with the leaders whose groupCreatorId matches its key; this
        // has to happen after the first pass, which decides which keys are queried.
        __fetchRelationshipLeadersAsmbAndroidKitsSccrmCheckinEntitiesLeader(_collectionLeaders);
        // The result is sized to the row count, giving one GroupWithLeaders per row.
        final List<GroupWithLeaders> _result = new ArrayList<GroupWithLeaders>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final GroupWithLeaders _item;
          final Group _tmpGroup;
          // A Group is built unless every one of the 26 columns is NULL. For example, a row with a
          // NULL name but groupId 5 still produces a Group, while a row of all NULLs yields a
          // GroupWithLeaders whose group is null.
          if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfVisibleMembership) && _cursor.isNull(_cursorIndexOfVisibilityUsers) && _cursor.isNull(_cursorIndexOfIndividual) && _cursor.isNull(_cursorIndexOfPresentAttendanceOnly) && _cursor.isNull(_cursorIndexOfSelfCheckin) && _cursor.isNull(_cursorIndexOfChildCheckin) && _cursor.isNull(_cursorIndexOfLabelFormat) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfSelfAdd) && _cursor.isNull(_cursorIndexOfSelfRequest) && _cursor.isNull(_cursorIndexOfMeetingDay) && _cursor.isNull(_cursorIndexOfMeetingTime) && _cursor.isNull(_cursorIndexOfMaxSize) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfCheckinChildLabelCnt) && _cursor.isNull(_cursorIndexOfCheckinGuardianLabelCnt) && _cursor.isNull(_cursorIndexOfPeopleCount) && _cursor.isNull(_cursorIndexOfUnsynced))) {
            final String _tmpName;
            // getString gives null for a NULL column, so nullable text fields arrive on the Group
            // as null.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpGroupId;
            // The id is read as an int for the Group, while the map lookups below read the same
            // column as a long.
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final boolean _tmpVisibleMembership;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
            // Any non-zero stored value counts as true, so both 1 and, say, 2 become true and only
            // 0 becomes false.
            _tmpVisibleMembership = _tmp != 0;
            final boolean _tmpVisibilityUsers;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
            _tmpVisibilityUsers = _tmp_1 != 0;
            final boolean _tmpIndividual;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
            _tmpIndividual = _tmp_2 != 0;
            final int _tmpPresentAttendanceOnly;
            _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
            final boolean _tmpSelfCheckin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
            _tmpSelfCheckin = _tmp_3 != 0;
            final boolean _tmpChildCheckin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
            _tmpChildCheckin = _tmp_4 != 0;
            final int _tmpLabelFormat;
            _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpZipcode;
            _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final boolean _tmpSelfAdd;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
            _tmpSelfAdd = _tmp_5 != 0;
            final boolean _tmpSelfRequest;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
            _tmpSelfRequest = _tmp_6 != 0;
            final String _tmpMeetingDay;
            _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
            final String _tmpMeetingTime;
            _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
            final int _tmpMaxSize;
            _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            final int _tmpCheckinChildLabelCnt;
            _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
            final int _tmpCheckinGuardianLabelCnt;
            _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
            final int _tmpPeopleCount;
            _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
            final boolean _tmpUnsynced;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
            _tmpUnsynced = _tmp_8 != 0;
            // The 26 values are passed positionally in column order; the argument order has to
            // match the Group constructor exactly.
            _tmpGroup = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
          } else {
            _tmpGroup = null;
          }
          // Looks up the leader list by the row's groupId; after the first pass every returned id
          // has a list, so the fallback below would only apply to an id missing from the map.
          final ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeadersCollection_1 = _collectionLeaders.get(_cursor.getLong(_cursorIndexOfGroupId));
          final ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeaders;
          // An empty list is used rather than null, so the caller can always iterate over the
          // leaders.
          if(_tmpLeadersCollection_1 != null) {
            _tmpLeaders = _tmpLeadersCollection_1;
          } else {
            _tmpLeaders = new ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>();
          }
          _item = new GroupWithLeaders(_tmpGroup,_tmpLeaders);
          _result.add(_item);
        }
        // Marking the transaction successful commits nothing new, since this method only reads,
        // but it lets endTransaction finish normally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query statement released before the transaction
        // ends; the outer finally then ends the transaction even if mapping threw.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GroupWithLeaders> groupsInSet(final List<Integer> groupIDs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The IN list is built at call time because the number of placeholders depends on how many ids
    // are passed.
    _stringBuilder.append(" FROM Groups WHERE groupId in (");
    final int _inputSize = groupIDs.size();
    // Appends one comma-separated placeholder per id; for example three ids give "(?,?,?)". An
    // empty list leaves "()", which SQLite accepts as an empty set matching no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per placeholder, so the acquired query has room for exactly as many values
    // as were appended.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the list order starting at index 1; a null Integer is bound as NULL, which
    // never equals any groupId and so matches nothing.
    for (Integer _item : groupIDs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // As in the non-directory variant, the transaction covers the group query and the leader query
    // together.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
        final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
        final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
        final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
        final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
        final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
        final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
        final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
        final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
        final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
        final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
        final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
        final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
        final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
        final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
        final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
        final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
        final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
        final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
        // Same two-pass scheme as loadAllGroupsAndLeadersNonDirectoryGroups: collect ids, fetch
        // leaders once for all of them, then rewind and build the results.
        final LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>> _collectionLeaders = new LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
          ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeadersCollection = _collectionLeaders.get(_tmpKey);
          if (_tmpLeadersCollection == null) {
            _tmpLeadersCollection = new ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>();
            _collectionLeaders.put(_tmpKey, _tmpLeadersCollection);
          }
        }
        // Rewind is required here too, otherwise the second loop would start past the last row and
        // return an empty list.
        _cursor.moveToPosition(-1);
        __fetchRelationshipLeadersAsmbAndroidKitsSccrmCheckinEntitiesLeader(_collectionLeaders);
        final List<GroupWithLeaders> _result = new ArrayList<GroupWithLeaders>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final GroupWithLeaders _item_1;
          final Group _tmpGroup;
          // Same all-columns-NULL test as the other relation query: only a row where all 26
          // columns are NULL gives a null group.
          if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfVisibleMembership) && _cursor.isNull(_cursorIndexOfVisibilityUsers) && _cursor.isNull(_cursorIndexOfIndividual) && _cursor.isNull(_cursorIndexOfPresentAttendanceOnly) && _cursor.isNull(_cursorIndexOfSelfCheckin) && _cursor.isNull(_cursorIndexOfChildCheckin) && _cursor.isNull(_cursorIndexOfLabelFormat) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfSelfAdd) && _cursor.isNull(_cursorIndexOfSelfRequest) && _cursor.isNull(_cursorIndexOfMeetingDay) && _cursor.isNull(_cursorIndexOfMeetingTime) && _cursor.isNull(_cursorIndexOfMaxSize) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfCheckinChildLabelCnt) && _cursor.isNull(_cursorIndexOfCheckinGuardianLabelCnt) && _cursor.isNull(_cursorIndexOfPeopleCount) && _cursor.isNull(_cursorIndexOfUnsynced))) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final boolean _tmpVisibleMembership;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
            _tmpVisibleMembership = _tmp != 0;
            final boolean _tmpVisibilityUsers;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
            _tmpVisibilityUsers = _tmp_1 != 0;
            final boolean _tmpIndividual;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
            _tmpIndividual = _tmp_2 != 0;
            final int _tmpPresentAttendanceOnly;
            _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
            final boolean _tmpSelfCheckin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
            _tmpSelfCheckin = _tmp_3 != 0;
            final boolean _tmpChildCheckin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
            _tmpChildCheckin = _tmp_4 != 0;
            final int _tmpLabelFormat;
            _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpZipcode;
            _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final boolean _tmpSelfAdd;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
            _tmpSelfAdd = _tmp_5 != 0;
            final boolean _tmpSelfRequest;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
            _tmpSelfRequest = _tmp_6 != 0;
            final String _tmpMeetingDay;
            _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
            final String _tmpMeetingTime;
            _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
            final int _tmpMaxSize;
            _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            final int _tmpCheckinChildLabelCnt;
            _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
            final int _tmpCheckinGuardianLabelCnt;
            _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
            final int _tmpPeopleCount;
            _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
            final boolean _tmpUnsynced;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
            _tmpUnsynced = _tmp_8 != 0;
            _tmpGroup = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
          } else {
            _tmpGroup = null;
          }
          // Leaders are matched by the row's groupId read as a long, the same key type used when
          // the map was filled.
          final ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeadersCollection_1 = _collectionLeaders.get(_cursor.getLong(_cursorIndexOfGroupId));
          final ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeaders;
          if(_tmpLeadersCollection_1 != null) {
            _tmpLeaders = _tmpLeadersCollection_1;
          } else {
            _tmpLeaders = new ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>();
          }
          // The results keep the cursor's row order, one entry per returned group.
          _item_1 = new GroupWithLeaders(_tmpGroup,_tmpLeaders);
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GroupWithLeaders loadGroupWithLeadersById(final int groupId) {
    // groupId is matched with =, so the cursor holds zero or one row when ids are unique.
    final String _sql = "SELECT g.* FROM Groups g WHERE g.groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
      final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
      final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
      final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
      final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
      final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
      final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
      final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
      final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
      final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
      final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
      final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
      final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
      final LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>> _collectionLeaders = new LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>>();
      // Even for a single-row lookup the full first pass runs, so the helper receives the id to
      // query leaders for.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
        ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeadersCollection = _collectionLeaders.get(_tmpKey);
        if (_tmpLeadersCollection == null) {
          _tmpLeadersCollection = new ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>();
          _collectionLeaders.put(_tmpKey, _tmpLeadersCollection);
        }
      }
      // Rewinds so that moveToFirst below reads the same row again.
      _cursor.moveToPosition(-1);
      __fetchRelationshipLeadersAsmbAndroidKitsSccrmCheckinEntitiesLeader(_collectionLeaders);
      final GroupWithLeaders _result;
      // moveToFirst fails on an empty cursor, which is how a missing id becomes a null result
      // rather than an exception.
      if(_cursor.moveToFirst()) {
        final Group _tmpGroup;
        // The same all-NULL test as in the list queries, written the other way round: the null
        // branch comes first here.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfVisibleMembership) && _cursor.isNull(_cursorIndexOfVisibilityUsers) && _cursor.isNull(_cursorIndexOfIndividual) && _cursor.isNull(_cursorIndexOfPresentAttendanceOnly) && _cursor.isNull(_cursorIndexOfSelfCheckin) && _cursor.isNull(_cursorIndexOfChildCheckin) && _cursor.isNull(_cursorIndexOfLabelFormat) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfSelfAdd) && _cursor.isNull(_cursorIndexOfSelfRequest) && _cursor.isNull(_cursorIndexOfMeetingDay) && _cursor.isNull(_cursorIndexOfMeetingTime) && _cursor.isNull(_cursorIndexOfMaxSize) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfCheckinChildLabelCnt) && _cursor.isNull(_cursorIndexOfCheckinGuardianLabelCnt) && _cursor.isNull(_cursorIndexOfPeopleCount) && _cursor.isNull(_cursorIndexOfUnsynced)) {
          _tmpGroup = null;
        } else {
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          final boolean _tmpVisibleMembership;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
          _tmpVisibleMembership = _tmp != 0;
          final boolean _tmpVisibilityUsers;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
          _tmpVisibilityUsers = _tmp_1 != 0;
          final boolean _tmpIndividual;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
          _tmpIndividual = _tmp_2 != 0;
          final int _tmpPresentAttendanceOnly;
          _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
          final boolean _tmpSelfCheckin;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
          _tmpSelfCheckin = _tmp_3 != 0;
          final boolean _tmpChildCheckin;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
          _tmpChildCheckin = _tmp_4 != 0;
          final int _tmpLabelFormat;
          _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          final String _tmpCity;
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpZipcode;
          _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
          final double _tmpLat;
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
          final double _tmpLon;
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
          final boolean _tmpSelfAdd;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
          _tmpSelfAdd = _tmp_5 != 0;
          final boolean _tmpSelfRequest;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
          _tmpSelfRequest = _tmp_6 != 0;
          final String _tmpMeetingDay;
          _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
          final String _tmpMeetingTime;
          _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
          final int _tmpMaxSize;
          _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
          final boolean _tmpActive;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
          _tmpActive = _tmp_7 != 0;
          final int _tmpCheckinChildLabelCnt;
          _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
          final int _tmpCheckinGuardianLabelCnt;
          _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
          final int _tmpPeopleCount;
          _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
          final boolean _tmpUnsynced;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
          _tmpUnsynced = _tmp_8 != 0;
          _tmpGroup = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
        }
        // Finds the leader list for this group; the empty-list fallback keeps the leaders
        // non-null.
        final ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeadersCollection_1 = _collectionLeaders.get(_cursor.getLong(_cursorIndexOfGroupId));
        final ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpLeaders;
        if(_tmpLeadersCollection_1 != null) {
          _tmpLeaders = _tmpLeadersCollection_1;
        } else {
          _tmpLeaders = new ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>();
        }
        _result = new GroupWithLeaders(_tmpGroup,_tmpLeaders);
      } else {
        // No matching row: the method returns null instead of a GroupWithLeaders holding a null
        // group.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group> loadAllGroups() {
    final String _sql = "SELECT * FROM Groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Every row becomes a Group; unlike the relation reads there is no all-NULL check, so NULL
    // numeric columns come back as 0 and NULL booleans as false.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
      final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
      final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
      final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
      final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
      final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
      final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
      final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
      final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
      final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
      final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
      final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
      final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final boolean _tmpVisibleMembership;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
        _tmpVisibleMembership = _tmp != 0;
        final boolean _tmpVisibilityUsers;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
        _tmpVisibilityUsers = _tmp_1 != 0;
        final boolean _tmpIndividual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
        _tmpIndividual = _tmp_2 != 0;
        final int _tmpPresentAttendanceOnly;
        _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
        final boolean _tmpSelfCheckin;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
        _tmpSelfCheckin = _tmp_3 != 0;
        final boolean _tmpChildCheckin;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
        _tmpChildCheckin = _tmp_4 != 0;
        final int _tmpLabelFormat;
        _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpZipcode;
        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final boolean _tmpSelfAdd;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
        _tmpSelfAdd = _tmp_5 != 0;
        final boolean _tmpSelfRequest;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
        _tmpSelfRequest = _tmp_6 != 0;
        final String _tmpMeetingDay;
        _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
        final String _tmpMeetingTime;
        _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
        final int _tmpMaxSize;
        _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        final int _tmpCheckinChildLabelCnt;
        _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
        final int _tmpCheckinGuardianLabelCnt;
        _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
        final int _tmpPeopleCount;
        _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
        final boolean _tmpUnsynced;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
        _tmpUnsynced = _tmp_8 != 0;
        _item = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Group>> loadAllGroupsLiveData() {
    final String _sql = "SELECT * FROM Groups";
    // The query is acquired once here and reused by every run of the callable, which is why it is
    // released in finalize rather than after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The String array lists the tables whose changes trigger a re-query; the false flag means
    // each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Groups"}, false, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        // Each run opens a fresh cursor on the shared statement and closes it in the finally
        // block, but leaves the statement itself acquired for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
          final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
          final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
          final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
          final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
          final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
          final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
          final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
          final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
          final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
          final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
          final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
          final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
          final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
          // Each run builds a new list, so observers receive a fresh list object per change rather
          // than a mutated old one.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Group _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final boolean _tmpVisibleMembership;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
            _tmpVisibleMembership = _tmp != 0;
            final boolean _tmpVisibilityUsers;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
            _tmpVisibilityUsers = _tmp_1 != 0;
            final boolean _tmpIndividual;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
            _tmpIndividual = _tmp_2 != 0;
            final int _tmpPresentAttendanceOnly;
            _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
            final boolean _tmpSelfCheckin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
            _tmpSelfCheckin = _tmp_3 != 0;
            final boolean _tmpChildCheckin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
            _tmpChildCheckin = _tmp_4 != 0;
            final int _tmpLabelFormat;
            _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpZipcode;
            _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final boolean _tmpSelfAdd;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
            _tmpSelfAdd = _tmp_5 != 0;
            final boolean _tmpSelfRequest;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
            _tmpSelfRequest = _tmp_6 != 0;
            final String _tmpMeetingDay;
            _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
            final String _tmpMeetingTime;
            _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
            final int _tmpMaxSize;
            _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            final int _tmpCheckinChildLabelCnt;
            _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
            final int _tmpCheckinGuardianLabelCnt;
            _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
            final int _tmpPeopleCount;
            _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
            final boolean _tmpUnsynced;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
            _tmpUnsynced = _tmp_8 != 0;
            _item = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing here returns the statement once the callable is no longer reachable, since the
        // LiveData may call it any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public List<Group> loadAllGroupsNonDirectoryGroups(final int groupID) {
    final String _sql = "SELECT * FROM Groups g WHERE g.groupId <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupID);
    __db.assertNotSuspendingTransaction();
    // Every matching row is mapped to a Group without an all-NULL check, as in loadAllGroups.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
      final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
      final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
      final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
      final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
      final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
      final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
      final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
      final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
      final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
      final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
      final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
      final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final boolean _tmpVisibleMembership;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
        _tmpVisibleMembership = _tmp != 0;
        final boolean _tmpVisibilityUsers;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
        _tmpVisibilityUsers = _tmp_1 != 0;
        final boolean _tmpIndividual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
        _tmpIndividual = _tmp_2 != 0;
        final int _tmpPresentAttendanceOnly;
        _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
        final boolean _tmpSelfCheckin;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
        _tmpSelfCheckin = _tmp_3 != 0;
        final boolean _tmpChildCheckin;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
        _tmpChildCheckin = _tmp_4 != 0;
        final int _tmpLabelFormat;
        _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpZipcode;
        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final boolean _tmpSelfAdd;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
        _tmpSelfAdd = _tmp_5 != 0;
        final boolean _tmpSelfRequest;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
        _tmpSelfRequest = _tmp_6 != 0;
        final String _tmpMeetingDay;
        _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
        final String _tmpMeetingTime;
        _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
        final int _tmpMaxSize;
        _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        final int _tmpCheckinChildLabelCnt;
        _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
        final int _tmpCheckinGuardianLabelCnt;
        _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
        final int _tmpPeopleCount;
        _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
        final boolean _tmpUnsynced;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
        _tmpUnsynced = _tmp_8 != 0;
        _item = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Group> loadGroupById(final int groupId) {
    final String _sql = "SELECT g.* FROM Groups g WHERE g.groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    // Any change to the Groups table re-runs this query, not only changes to the row with this id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Groups"}, false, new Callable<Group>() {
      @Override
      public Group call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
          final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
          final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
          final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
          final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
          final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
          final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
          final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
          final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
          final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
          final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
          final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
          final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
          final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
          final Group _result;
          // Only the first row is read; an empty cursor gives null, which observers receive as the
          // LiveData value.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final boolean _tmpVisibleMembership;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
            _tmpVisibleMembership = _tmp != 0;
            final boolean _tmpVisibilityUsers;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
            _tmpVisibilityUsers = _tmp_1 != 0;
            final boolean _tmpIndividual;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
            _tmpIndividual = _tmp_2 != 0;
            final int _tmpPresentAttendanceOnly;
            _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
            final boolean _tmpSelfCheckin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
            _tmpSelfCheckin = _tmp_3 != 0;
            final boolean _tmpChildCheckin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
            _tmpChildCheckin = _tmp_4 != 0;
            final int _tmpLabelFormat;
            _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpZipcode;
            _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final boolean _tmpSelfAdd;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
            _tmpSelfAdd = _tmp_5 != 0;
            final boolean _tmpSelfRequest;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
            _tmpSelfRequest = _tmp_6 != 0;
            final String _tmpMeetingDay;
            _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
            final String _tmpMeetingTime;
            _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
            final int _tmpMaxSize;
            _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            final int _tmpCheckinChildLabelCnt;
            _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
            final int _tmpCheckinGuardianLabelCnt;
            _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
            final int _tmpPeopleCount;
            _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
            final boolean _tmpUnsynced;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
            _tmpUnsynced = _tmp_8 != 0;
            _result = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is collected, for the same reason as in
        // loadAllGroupsLiveData: the bound statement is reused across runs.
        _statement.release();
      }
    });
  }

  @Override
  public Group loadGroupByIdNotLive(final int groupId) {
    final String _sql = "SELECT g.* FROM Groups g WHERE g.groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfVisibleMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleMembership");
      final int _cursorIndexOfVisibilityUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityUsers");
      final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
      final int _cursorIndexOfPresentAttendanceOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "presentAttendanceOnly");
      final int _cursorIndexOfSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckin");
      final int _cursorIndexOfChildCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "childCheckin");
      final int _cursorIndexOfLabelFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "labelFormat");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSelfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAdd");
      final int _cursorIndexOfSelfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRequest");
      final int _cursorIndexOfMeetingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDay");
      final int _cursorIndexOfMeetingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTime");
      final int _cursorIndexOfMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSize");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCheckinChildLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinChildLabelCnt");
      final int _cursorIndexOfCheckinGuardianLabelCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinGuardianLabelCnt");
      final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleCount");
      final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
      final Group _result;
      // moveToFirst returns false when no row matches, giving a null result instead of an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final boolean _tmpVisibleMembership;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisibleMembership);
        _tmpVisibleMembership = _tmp != 0;
        final boolean _tmpVisibilityUsers;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisibilityUsers);
        _tmpVisibilityUsers = _tmp_1 != 0;
        final boolean _tmpIndividual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIndividual);
        _tmpIndividual = _tmp_2 != 0;
        final int _tmpPresentAttendanceOnly;
        _tmpPresentAttendanceOnly = _cursor.getInt(_cursorIndexOfPresentAttendanceOnly);
        final boolean _tmpSelfCheckin;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelfCheckin);
        _tmpSelfCheckin = _tmp_3 != 0;
        final boolean _tmpChildCheckin;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfChildCheckin);
        _tmpChildCheckin = _tmp_4 != 0;
        final int _tmpLabelFormat;
        _tmpLabelFormat = _cursor.getInt(_cursorIndexOfLabelFormat);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpZipcode;
        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final boolean _tmpSelfAdd;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSelfAdd);
        _tmpSelfAdd = _tmp_5 != 0;
        final boolean _tmpSelfRequest;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSelfRequest);
        _tmpSelfRequest = _tmp_6 != 0;
        final String _tmpMeetingDay;
        _tmpMeetingDay = _cursor.getString(_cursorIndexOfMeetingDay);
        final String _tmpMeetingTime;
        _tmpMeetingTime = _cursor.getString(_cursorIndexOfMeetingTime);
        final int _tmpMaxSize;
        _tmpMaxSize = _cursor.getInt(_cursorIndexOfMaxSize);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        final int _tmpCheckinChildLabelCnt;
        _tmpCheckinChildLabelCnt = _cursor.getInt(_cursorIndexOfCheckinChildLabelCnt);
        final int _tmpCheckinGuardianLabelCnt;
        _tmpCheckinGuardianLabelCnt = _cursor.getInt(_cursorIndexOfCheckinGuardianLabelCnt);
        final int _tmpPeopleCount;
        _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
        final boolean _tmpUnsynced;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUnsynced);
        _tmpUnsynced = _tmp_8 != 0;
        _result = new Group(_tmpName,_tmpGroupId,_tmpVisibleMembership,_tmpVisibilityUsers,_tmpIndividual,_tmpPresentAttendanceOnly,_tmpSelfCheckin,_tmpChildCheckin,_tmpLabelFormat,_tmpDescription,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpLat,_tmpLon,_tmpSelfAdd,_tmpSelfRequest,_tmpMeetingDay,_tmpMeetingTime,_tmpMaxSize,_tmpActive,_tmpCheckinChildLabelCnt,_tmpCheckinGuardianLabelCnt,_tmpPeopleCount,_tmpUnsynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupIdsAndUnsyncedStatus> loadGroupIdsAndUnsyncedStatus() {
    // Only two columns are selected, so only those two index lookups are made below.
    final String _sql = "SELECT groupId, unsynced FROM Groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUnsynced = CursorUtil.getColumnIndexOrThrow(_cursor, "unsynced");
      final List<GroupIdsAndUnsyncedStatus> _result = new ArrayList<GroupIdsAndUnsyncedStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupIdsAndUnsyncedStatus _item;
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final boolean _tmpUnsynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUnsynced);
        // The stored 1/0 flag becomes a boolean with the same non-zero rule used for Groups.
        _tmpUnsynced = _tmp != 0;
        _item = new GroupIdsAndUnsyncedStatus(_tmpGroupId,_tmpUnsynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int numberOfGroupsWithVisibleMembership() {
    // COUNT(g.groupId) counts only rows with a non-NULL groupId that meet the filter.
    final String _sql = "SELECT COUNT(g.groupId) FROM Groups g WHERE g.visibleMembership = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row, so the 0 fallback only covers an unexpectedly
      // empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> loadAllGroupGids() {
    final String _sql = "SELECT groupId from Groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL groupId is kept in the list as null rather than skipped, so the list length
        // equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(groupId) FROM Groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteGroups(final Set<Long> groupIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The placeholder count depends on the set size, so the statement is compiled for each call
    // rather than held in a shared holder.
    _stringBuilder.append("DELETE FROM Groups WHERE groupId in (");
    final int _inputSize = groupIds.size();
    // One placeholder per id, for example two ids give "(?,?)"; an empty set gives "()", which
    // matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiling before the transaction means a SQL error is thrown before anything is opened.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binding follows the set's iteration order, which does not matter for an IN test; a null
    // element is bound as NULL and matches nothing.
    for (Long _item : groupIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction wraps only the execution; the count of deleted rows is not returned.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void __fetchRelationshipLeadersAsmbAndroidKitsSccrmCheckinEntitiesLeader(
      final LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>> _map) {
    // An empty map means there are no group ids to look up, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // A map with more keys than the bind parameter limit is split into chunks of at most that
    // size, each handled by a recursive call. For example, with a limit of 999 and 2100 keys, the
    // calls get 999, 999 and 102 keys.
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>> _tmpInnerMap = new LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as the full map, so leaders added during the
        // recursive call land in the lists the caller will read.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A chunk is sent as soon as it is full, and a fresh map is started for the next keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipLeadersAsmbAndroidKitsSccrmCheckinEntitiesLeader(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<mb.android.kits.sccrm.checkin.entities.Leader>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing more is queried.
      if(_tmpIndex > 0) {
        __fetchRelationshipLeadersAsmbAndroidKitsSccrmCheckinEntitiesLeader(_tmpInnerMap);
      }
      // Returning here prevents a second, over-long query for the whole map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Leaders are matched by groupCreatorId, not by a groupId column, so a leader is attached to
    // the group whose id equals its groupCreatorId.
    _stringBuilder.append("SELECT `primaryId`,`groupCreatorId`,`uid`,`fname`,`preferredName`,`lname`,`email`,`secondaryEmail` FROM `Leaders` WHERE `groupCreatorId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's key order starting at index 1, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No transaction is opened here; the callers that need a consistent view open one around both
    // queries.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 rather than throwing when a column is absent; without the key
      // column no leader can be matched, so the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupCreatorId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndex(_cursor, "primaryId");
      final int _cursorIndexOfGroupCreatorId = CursorUtil.getColumnIndex(_cursor, "groupCreatorId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfFname = CursorUtil.getColumnIndex(_cursor, "fname");
      final int _cursorIndexOfPreferredName = CursorUtil.getColumnIndex(_cursor, "preferredName");
      final int _cursorIndexOfLname = CursorUtil.getColumnIndex(_cursor, "lname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
      final int _cursorIndexOfSecondaryEmail = CursorUtil.getColumnIndex(_cursor, "secondaryEmail");
      while(_cursor.moveToNext()) {
        // The key is read as a long to match the map's key type.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<mb.android.kits.sccrm.checkin.entities.Leader> _tmpRelation = _map.get(_tmpKey);
        // A leader whose groupCreatorId is not in the map is skipped; with the IN filter this only
        // happens if the query returns ids outside the bound set.
        if (_tmpRelation != null) {
          final mb.android.kits.sccrm.checkin.entities.Leader _item_1;
          final long _tmpPrimaryId;
          // Each column missing from the cursor falls back to 0 for numbers or null for text
          // instead of failing, so a partial column set still produces Leader objects.
          if (_cursorIndexOfPrimaryId == -1) {
            _tmpPrimaryId = 0;
          } else {
            _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
          }
          final int _tmpGroupCreatorId;
          if (_cursorIndexOfGroupCreatorId == -1) {
            _tmpGroupCreatorId = 0;
          } else {
            _tmpGroupCreatorId = _cursor.getInt(_cursorIndexOfGroupCreatorId);
          }
          final int _tmpUid;
          if (_cursorIndexOfUid == -1) {
            _tmpUid = 0;
          } else {
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
          }
          final String _tmpFname;
          if (_cursorIndexOfFname == -1) {
            _tmpFname = null;
          } else {
            _tmpFname = _cursor.getString(_cursorIndexOfFname);
          }
          final String _tmpPreferredName;
          if (_cursorIndexOfPreferredName == -1) {
            _tmpPreferredName = null;
          } else {
            _tmpPreferredName = _cursor.getString(_cursorIndexOfPreferredName);
          }
          final String _tmpLname;
          if (_cursorIndexOfLname == -1) {
            _tmpLname = null;
          } else {
            _tmpLname = _cursor.getString(_cursorIndexOfLname);
          }
          final String _tmpEmail;
          if (_cursorIndexOfEmail == -1) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpSecondaryEmail;
          if (_cursorIndexOfSecondaryEmail == -1) {
            _tmpSecondaryEmail = null;
          } else {
            _tmpSecondaryEmail = _cursor.getString(_cursorIndexOfSecondaryEmail);
          }
          // Arguments follow the selected column order; this must match the Leader constructor's
          // parameter order.
          _item_1 = new mb.android.kits.sccrm.checkin.entities.Leader(_tmpPrimaryId,_tmpGroupCreatorId,_tmpUid,_tmpFname,_tmpPreferredName,_tmpLname,_tmpEmail,_tmpSecondaryEmail);
          // Appending to the list found in the map is what makes the leader visible to the
          // caller's second pass.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even after the early return above; the query statement acquired here
      // is not released in this method.
      _cursor.close();
    }
  }
}
