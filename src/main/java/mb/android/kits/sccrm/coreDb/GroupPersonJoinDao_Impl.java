/*
 * Stores person-to-group links as (uid, gid) rows in GroupPersonJoinTable on a Room database, and
 * reads back the people, user ids or link rows for one group. Each write opens a transaction on
 * the shared __db, runs one prebuilt adapter or statement, marks success and ends the transaction
 * in finally, so an exception rolls the write back. Reads either query once on the caller's thread
 * or return LiveData that the invalidation tracker reruns whenever a watched table changes. The
 * adapters and the clear statement are built once in the constructor and reused by every call.
 */
package mb.android.kits.sccrm.coreDb;

import android.database.Cursor;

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
import java.util.concurrent.Callable;

import mb.android.kits.sccrm.directory.entities.GroupPersonJoin;
import mb.android.kits.sccrm.directory.entities.Person;

@SuppressWarnings("unchecked")
public final class GroupPersonJoinDao_Impl extends GroupPersonJoinDao {
  /**
   * Database shared by all adapters and queries; the blocking methods check it is not inside a
   * suspending transaction before they touch it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter, used by insertOrIgnore and insertRecords: a row that breaks a table
   * constraint is skipped instead of failing the call.
   */
  private final EntityInsertionAdapter<GroupPersonJoin> __insertionAdapterOfGroupPersonJoin;

  /**
   * INSERT OR REPLACE adapter, used only by insertOrReplace: a conflicting existing row is removed
   * and the new one written in its place.
   */
  private final EntityInsertionAdapter<GroupPersonJoin> __insertionAdapterOfGroupPersonJoin_1;

  /**
   * Deletes match on both uid and gid, so only the exact pair is removed and other links of the
   * same person or group stay.
   */
  private final EntityDeletionOrUpdateAdapter<GroupPersonJoin> __deletionAdapterOfGroupPersonJoin;

  /**
   * Update adapter whose statement binds the same entity to both SET and WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<GroupPersonJoin> __updateAdapterOfGroupPersonJoin;

  /**
   * Shared statement for clearTable; each use must acquire it and release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public GroupPersonJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupPersonJoin = new EntityInsertionAdapter<GroupPersonJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `GroupPersonJoinTable` (`uid`,`gid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupPersonJoin value) {
        // Placeholders are 1-based and follow the column list, uid first and gid second.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getGid());
      }
    };
    this.__insertionAdapterOfGroupPersonJoin_1 = new EntityInsertionAdapter<GroupPersonJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GroupPersonJoinTable` (`uid`,`gid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupPersonJoin value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getGid());
      }
    };
    this.__deletionAdapterOfGroupPersonJoin = new EntityDeletionOrUpdateAdapter<GroupPersonJoin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GroupPersonJoinTable` WHERE `uid` = ? AND `gid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupPersonJoin value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getGid());
      }
    };
    this.__updateAdapterOfGroupPersonJoin = new EntityDeletionOrUpdateAdapter<GroupPersonJoin>(__db) {
      @Override
      public String createQuery() {
        // Uses OR ABORT, so a constraint conflict aborts the statement and raises an exception.
        return "UPDATE OR ABORT `GroupPersonJoinTable` SET `uid` = ?,`gid` = ? WHERE `uid` = ? AND `gid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupPersonJoin value) {
        // For a record with uid 5 and gid 9 this runs SET uid = 5, gid = 9 WHERE uid = 5 AND gid =
        // 9.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getGid());
        stmt.bindLong(3, value.getUid());
        stmt.bindLong(4, value.getGid());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every link row for every group is deleted.
        final String _query = "DELETE FROM GroupPersonJoinTable";
        return _query;
      }
    };
  }

  @Override
  public long insertOrIgnore(final GroupPersonJoin checkinGroupJoin) {
    // Throws if the caller is inside a suspending transaction, since this method blocks the
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGroupPersonJoin.insertAndReturnId(checkinGroupJoin);
      // Success must be set before endTransaction for the commit; if the insert throws, this line
      // is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrIgnore(final List<? extends GroupPersonJoin> checkinGroupJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element undoes the earlier
      // ones; the ids come back in list order.
      List<Long> _result = __insertionAdapterOfGroupPersonJoin.insertAndReturnIdsList(checkinGroupJoin);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrReplace(final GroupPersonJoin checkinGroupJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGroupPersonJoin_1.insertAndReturnId(checkinGroupJoin);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrReplace(final List<? extends GroupPersonJoin> checkinGroupJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGroupPersonJoin_1.insertAndReturnIdsList(checkinGroupJoin);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRecords(final List<GroupPersonJoin> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same ignore-on-conflict adapter as insertOrIgnore, but the row ids are discarded.
      __insertionAdapterOfGroupPersonJoin.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecords(final ArrayList<GroupPersonJoin> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per record inside the single transaction; a record with no matching
      // row removes nothing.
      __deletionAdapterOfGroupPersonJoin.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GroupPersonJoin record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns nothing, so a caller cannot tell whether any row matched.
      __updateAdapterOfGroupPersonJoin.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends GroupPersonJoin> record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupPersonJoin.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Person>> getPeopleInGroupLiveData(final long gid) {
    // SELECT * returns the columns of both tables; Person is built from the PEOPLE columns looked
    // up by name, and only people whose userId appears as a uid linked to this gid are included.
    final String _sql = "SELECT * FROM PEOPLE INNER JOIN GroupPersonJoinTable ON PEOPLE.userId = GroupPersonJoinTable.uid WHERE GroupPersonJoinTable.gid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gid);
    // Watches both PEOPLE and the join table, so an edit to a person or to any link reruns call();
    // the query is bound once here and reused on every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PEOPLE","GroupPersonJoinTable"}, false, new Callable<List<Person>>() {
      @Override
      public List<Person> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name on each run; getColumnIndexOrThrow throws if the
          // query result lacks one of these columns.
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfPreferredName = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfHasPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPicture");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "fId");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
          final int _cursorIndexOfPhoneCell = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneCell");
          final int _cursorIndexOfPhoneHome = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneHome");
          final int _cursorIndexOfCheckinNote = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinNote");
          // Sized to the row count so the list does not grow while filling.
          final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Person _item;
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpPreferredName;
            _tmpPreferredName = _cursor.getString(_cursorIndexOfPreferredName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpUpdated;
            _tmpUpdated = _cursor.getInt(_cursorIndexOfUpdated);
            final boolean _tmpHasPicture;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPicture);
            // The flag is stored as an integer: 0 reads as false and any other value, such as 1,
            // as true.
            _tmpHasPicture = _tmp != 0;
            final int _tmpFId;
            _tmpFId = _cursor.getInt(_cursorIndexOfFId);
            final String _tmpRelationship;
            _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpZipcode;
            _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
            final String _tmpPhoneCell;
            _tmpPhoneCell = _cursor.getString(_cursorIndexOfPhoneCell);
            final String _tmpPhoneHome;
            _tmpPhoneHome = _cursor.getString(_cursorIndexOfPhoneHome);
            final String _tmpCheckinNote;
            _tmpCheckinNote = _cursor.getString(_cursorIndexOfCheckinNote);
            _item = new Person(_tmpFirstName,_tmpPreferredName,_tmpLastName,_tmpUserId,_tmpUpdated,_tmpHasPicture,_tmpFId,_tmpRelationship,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpPhoneCell,_tmpPhoneHome,_tmpCheckinNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query must outlive each single run, so it is released only when the callable itself is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Person> getPeopleInGroup(final long gid) {
    // Same join as getPeopleInGroupLiveData, but run once on the calling thread and returned as a
    // plain list.
    final String _sql = "SELECT * FROM PEOPLE INNER JOIN GroupPersonJoinTable ON PEOPLE.userId = GroupPersonJoinTable.uid WHERE GroupPersonJoinTable.gid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfPreferredName = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfHasPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPicture");
      final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "fId");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
      final int _cursorIndexOfPhoneCell = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneCell");
      final int _cursorIndexOfPhoneHome = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneHome");
      final int _cursorIndexOfCheckinNote = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinNote");
      final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Person _item;
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpPreferredName;
        _tmpPreferredName = _cursor.getString(_cursorIndexOfPreferredName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpUpdated;
        _tmpUpdated = _cursor.getInt(_cursorIndexOfUpdated);
        final boolean _tmpHasPicture;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasPicture);
        _tmpHasPicture = _tmp != 0;
        final int _tmpFId;
        _tmpFId = _cursor.getInt(_cursorIndexOfFId);
        final String _tmpRelationship;
        _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpZipcode;
        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
        final String _tmpPhoneCell;
        _tmpPhoneCell = _cursor.getString(_cursorIndexOfPhoneCell);
        final String _tmpPhoneHome;
        _tmpPhoneHome = _cursor.getString(_cursorIndexOfPhoneHome);
        final String _tmpCheckinNote;
        _tmpCheckinNote = _cursor.getString(_cursorIndexOfCheckinNote);
        _item = new Person(_tmpFirstName,_tmpPreferredName,_tmpLastName,_tmpUserId,_tmpUpdated,_tmpHasPicture,_tmpFId,_tmpRelationship,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpPhoneCell,_tmpPhoneHome,_tmpCheckinNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, both even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Long>> getPeopleUIDsInGroup(final long gid) {
    // Reads only the uid column, so the value is taken from cursor column 0.
    final String _sql = "SELECT uid FROM GroupPersonJoinTable where GroupPersonJoinTable.gid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gid);
    // Only the join table is watched, so edits to PEOPLE do not refire this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"GroupPersonJoinTable"}, false, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // A NULL uid becomes a null list entry rather than 0.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<GroupPersonJoin>> getAllPeopleInGroup(final long gid) {
    // Returns the raw link rows for the group, with no join to PEOPLE.
    final String _sql = "SELECT g.* FROM GroupPersonJoinTable g WHERE g.gid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gid);
    return __db.getInvalidationTracker().createLiveData(new String[]{"GroupPersonJoinTable"}, false, new Callable<List<GroupPersonJoin>>() {
      @Override
      public List<GroupPersonJoin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
          final List<GroupPersonJoin> _result = new ArrayList<GroupPersonJoin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupPersonJoin _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpGid;
            _tmpGid = _cursor.getLong(_cursorIndexOfGid);
            // Each row is rebuilt from its uid and gid, read as longs.
            _item = new GroupPersonJoin(_tmpUid,_tmpGid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getCount() {
    // Counts link rows with a non-null gid across all groups, not per group.
    final String _sql = "SELECT COUNT(gid) FROM GroupPersonJoinTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty cursor falls back to 0.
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
  public void deleteByGroups(final List<Long> gids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call with one placeholder per id: for gids [3, 7] it becomes DELETE
    // FROM GroupPersonJoinTable WHERE gid in (?,?), bound as 3 then 7.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM GroupPersonJoinTable WHERE gid in (");
    final int _inputSize = gids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh instead of shared because the placeholder count changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : gids) {
      // A null id is bound as SQL NULL; gid = NULL is never true, so that entry matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction wraps only the execution; building and binding happen before it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
