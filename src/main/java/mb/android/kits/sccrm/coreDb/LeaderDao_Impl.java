/*
 * Stores and loads Leader records in a `Leaders` table through a Room database. The constructor
 * builds four reusable statement helpers once: two inserts that differ only in conflict policy
 * (skip or overwrite), an update matched on primaryId, and a delete of every row. Each write
 * method runs one helper inside its own transaction, marks it successful only after the statement
 * returns, and ends it in a finally block, so an exception rolls the write back. The read runs a
 * plain query and maps each row back into a Leader, closing the cursor and releasing the query
 * even when mapping throws.
 */
package mb.android.kits.sccrm.coreDb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.checkin.entities.Leader;

public final class LeaderDao_Impl extends LeaderDao {
  /**
   * Shared by every helper and method; all calls go through it for transactions and queries.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper with OR IGNORE: a row whose key already exists is left untouched and the new
   * Leader is dropped.
   */
  private final EntityInsertionAdapter<Leader> __insertionAdapterOfLeader;

  /**
   * Same column binding as the ignore helper, but with OR REPLACE, so a conflicting existing row
   * is replaced by the new values.
   */
  private final EntityInsertionAdapter<Leader> __insertionAdapterOfLeader_1;

  /**
   * Update helper that rewrites all eight columns of the row whose primaryId matches the given
   * Leader.
   */
  private final EntityDeletionOrUpdateAdapter<Leader> __updateAdapterOfLeader;

  /**
   * Shared statement for emptying the table; it is acquired and released per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public LeaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeader = new EntityInsertionAdapter<Leader>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a primaryId of 0 into NULL, so an unset id is not stored as a literal 0,
        // while a nonzero id such as 42 is inserted as given.
        return "INSERT OR IGNORE INTO `Leaders` (`primaryId`,`groupCreatorId`,`uid`,`fname`,`preferredName`,`lname`,`email`,`secondaryEmail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Leader value) {
        // Slots 1 to 8 must follow the column order in the query text; reordering either side
        // silently writes values into the wrong columns.
        stmt.bindLong(1, value.getPrimaryId());
        stmt.bindLong(2, value.getGroupCreatorId());
        stmt.bindLong(3, value.getUid());
        // Nullable text fields must go through bindNull, so each one is checked before binding.
        if (value.getFname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFname());
        }
        if (value.getPreferredName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPreferredName());
        }
        if (value.getLname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLname());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getSecondaryEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSecondaryEmail());
        }
      }
    };
    this.__insertionAdapterOfLeader_1 = new EntityInsertionAdapter<Leader>(__db) {
      @Override
      public String createQuery() {
        // A Leader whose key matches an existing row overwrites that row instead of being skipped.
        return "INSERT OR REPLACE INTO `Leaders` (`primaryId`,`groupCreatorId`,`uid`,`fname`,`preferredName`,`lname`,`email`,`secondaryEmail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Leader value) {
        // Binding is identical to the ignore helper; keep both in step if a column is added.
        stmt.bindLong(1, value.getPrimaryId());
        stmt.bindLong(2, value.getGroupCreatorId());
        stmt.bindLong(3, value.getUid());
        if (value.getFname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFname());
        }
        if (value.getPreferredName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPreferredName());
        }
        if (value.getLname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLname());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getSecondaryEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSecondaryEmail());
        }
      }
    };
    this.__updateAdapterOfLeader = new EntityDeletionOrUpdateAdapter<Leader>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, and the enclosing transaction
        // then rolls back.
        return "UPDATE OR ABORT `Leaders` SET `primaryId` = ?,`groupCreatorId` = ?,`uid` = ?,`fname` = ?,`preferredName` = ?,`lname` = ?,`email` = ?,`secondaryEmail` = ? WHERE `primaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Leader value) {
        stmt.bindLong(1, value.getPrimaryId());
        stmt.bindLong(2, value.getGroupCreatorId());
        stmt.bindLong(3, value.getUid());
        if (value.getFname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFname());
        }
        if (value.getPreferredName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPreferredName());
        }
        if (value.getLname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLname());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getSecondaryEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSecondaryEmail());
        }
        // Slot 9 feeds the WHERE clause; a Leader whose primaryId matches no row changes nothing
        // and raises no error.
        stmt.bindLong(9, value.getPrimaryId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Leaders";
        return _query;
      }
    };
  }

  @Override
  public long insertOrIgnore(final Leader leader) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLeader.insertAndReturnId(leader);
      // Success must be flagged before endTransaction runs in the finally block; if the insert
      // throws, this is skipped and the transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrIgnore(final List<? extends Leader> leaders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing Leader undoes the entire
      // batch; returned ids follow the list order.
      List<Long> _result = __insertionAdapterOfLeader.insertAndReturnIdsList(leaders);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrReplace(final Leader leader) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE helper, so an existing row with the same key is overwritten.
      long _result = __insertionAdapterOfLeader_1.insertAndReturnId(leader);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrReplace(final List<? extends Leader> leaders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfLeader_1.insertAndReturnIdsList(leaders);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllLeaders(final List<Leader> leaders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR IGNORE helper and discards the row ids; Leaders that conflict with existing
      // rows are skipped without notice.
      __insertionAdapterOfLeader.insert(leaders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Leader leader) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows that handle returns is not passed back to the caller.
      __updateAdapterOfLeader.handle(leader);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Leader> leaders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All Leaders are updated in one transaction; a failure on any of them rolls back the rest.
      __updateAdapterOfLeader.handleMultiple(leaders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, in the finally
    // block, so it is returned for reuse even when the delete fails.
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
  public List<Leader> loadAllLeaders() {
    final String _sql = "SELECT * FROM Leaders";
    // The query has no bind arguments, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the column order of SELECT * does
      // not matter; a missing column throws here.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryId");
      final int _cursorIndexOfGroupCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCreatorId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFname = CursorUtil.getColumnIndexOrThrow(_cursor, "fname");
      final int _cursorIndexOfPreferredName = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredName");
      final int _cursorIndexOfLname = CursorUtil.getColumnIndexOrThrow(_cursor, "lname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfSecondaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryEmail");
      // An empty table yields an empty list, never null.
      final List<Leader> _result = new ArrayList<Leader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Leader _item;
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        final int _tmpGroupCreatorId;
        _tmpGroupCreatorId = _cursor.getInt(_cursorIndexOfGroupCreatorId);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpFname;
        // getString returns null for NULL cells, so text fields written with bindNull come back as
        // null.
        _tmpFname = _cursor.getString(_cursorIndexOfFname);
        final String _tmpPreferredName;
        _tmpPreferredName = _cursor.getString(_cursorIndexOfPreferredName);
        final String _tmpLname;
        _tmpLname = _cursor.getString(_cursorIndexOfLname);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpSecondaryEmail;
        _tmpSecondaryEmail = _cursor.getString(_cursorIndexOfSecondaryEmail);
        // Constructor argument order must match the Leader constructor's parameter order, not the
        // column order in the cursor.
        _item = new Leader(_tmpPrimaryId,_tmpGroupCreatorId,_tmpUid,_tmpFname,_tmpPreferredName,_tmpLname,_tmpEmail,_tmpSecondaryEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even if building a Leader
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
