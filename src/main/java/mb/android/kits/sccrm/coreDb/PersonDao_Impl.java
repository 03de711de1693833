/*
 * Maps Person objects to and from the PEOPLE table of the RoomDatabase passed to the constructor.
 * The constructor builds six reusable statement holders: two insert adapters that differ only in
 * conflict handling (ignore or replace), two update adapters (abort or replace) and two shared
 * delete statements. Each write method first checks that it is not inside a suspending
 * transaction, then runs one of those holders. Reads compile a RoomSQLiteQuery, bind any argument,
 * walk a Cursor and build a Person from each row by column index. getAllPeople hands that same row
 * mapping to a LiveData that reruns it whenever PEOPLE changes.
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

import mb.android.kits.sccrm.directory.entities.Person;

/**
 * Room DAO implementation for the PEOPLE table, keyed by userId. Every write runs inside its own
 * transaction, so a list operation either fully applies or rolls back.
 */
@SuppressWarnings("unchecked")
public final class PersonDao_Impl extends PersonDao {
  /**
   * Database that every adapter and statement below is bound to; all transactions begin and end on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * OR IGNORE insert, used by insertOrIgnore and insertAllPeople: a row that conflicts with a
   * stored one, for example with the same userId, is skipped and the stored values stay.
   */
  private final EntityInsertionAdapter<Person> __insertionAdapterOfPerson;

  /**
   * OR REPLACE insert, used by insertOrReplace: a conflicting stored row is removed and the new
   * one is written in its place.
   */
  private final EntityInsertionAdapter<Person> __insertionAdapterOfPerson_1;

  /**
   * OR ABORT update, used by both update overloads: a constraint conflict throws, so
   * setTransactionSuccessful is never reached and the whole call rolls back.
   */
  private final EntityDeletionOrUpdateAdapter<Person> __updateAdapterOfPerson;

  /**
   * OR REPLACE update, used only by updateAllPeople: a row that would collide with the updated
   * values is removed instead of failing the call.
   */
  private final EntityDeletionOrUpdateAdapter<Person> __updateAdapterOfPerson_1;

  /**
   * Compiled once and lent out through acquire and release, so repeated clears reuse one
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Single-parameter delete that is reused the same way; its placeholder is bound again on each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePeopleById;

  /**
   * Stores the database and creates every statement holder up front; each method then uses the
   * holder whose SQL and conflict clause it needs.
   */
  public PersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPerson = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: firstName is 1, userId
        // 4, hasPicture 6 and checkinNote 15. The column list and bind must change together.
        return "INSERT OR IGNORE INTO `PEOPLE` (`firstName`,`preferredName`,`lastName`,`userId`,`updated`,`hasPicture`,`fId`,`relationship`,`address`,`city`,`state`,`zipcode`,`phoneCell`,`phoneHome`,`checkinNote`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        // A text column gets an explicit bindNull when its getter returns null, because bindString
        // does not accept a null value.
        if (value.getFirstName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFirstName());
        }
        if (value.getPreferredName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPreferredName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        // userId, updated and fId are bound as integers with no null branch, so these three
        // columns always receive a number.
        stmt.bindLong(4, value.getUserId());
        stmt.bindLong(5, value.getUpdated());
        final int _tmp;
        // SQLite has no boolean type, so hasPicture is stored as 1 or 0; getPersonById and
        // getAllPeople turn it back with != 0.
        _tmp = value.getHasPicture() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getFId());
        if (value.getRelationship() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelationship());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZipcode());
        }
        if (value.getPhoneCell() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhoneCell());
        }
        if (value.getPhoneHome() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhoneHome());
        }
        if (value.getCheckinNote() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckinNote());
        }
      }
    };
    this.__insertionAdapterOfPerson_1 = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // Same binding as the ignore adapter; only the conflict clause differs. If userId 7 is
        // stored and a Person with userId 7 arrives, the old row is deleted and the new values are
        // inserted.
        return "INSERT OR REPLACE INTO `PEOPLE` (`firstName`,`preferredName`,`lastName`,`userId`,`updated`,`hasPicture`,`fId`,`relationship`,`address`,`city`,`state`,`zipcode`,`phoneCell`,`phoneHome`,`checkinNote`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        if (value.getFirstName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFirstName());
        }
        if (value.getPreferredName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPreferredName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        stmt.bindLong(4, value.getUserId());
        stmt.bindLong(5, value.getUpdated());
        final int _tmp;
        _tmp = value.getHasPicture() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getFId());
        if (value.getRelationship() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelationship());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZipcode());
        }
        if (value.getPhoneCell() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhoneCell());
        }
        if (value.getPhoneHome() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhoneHome());
        }
        if (value.getCheckinNote() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckinNote());
        }
      }
    };
    this.__updateAdapterOfPerson = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // userId appears in SET as well as in WHERE. Both take getUserId, so the matched row's key
        // is written back unchanged.
        return "UPDATE OR ABORT `PEOPLE` SET `firstName` = ?,`preferredName` = ?,`lastName` = ?,`userId` = ?,`updated` = ?,`hasPicture` = ?,`fId` = ?,`relationship` = ?,`address` = ?,`city` = ?,`state` = ?,`zipcode` = ?,`phoneCell` = ?,`phoneHome` = ?,`checkinNote` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        if (value.getFirstName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFirstName());
        }
        if (value.getPreferredName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPreferredName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        stmt.bindLong(4, value.getUserId());
        stmt.bindLong(5, value.getUpdated());
        final int _tmp;
        _tmp = value.getHasPicture() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getFId());
        if (value.getRelationship() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelationship());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZipcode());
        }
        if (value.getPhoneCell() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhoneCell());
        }
        if (value.getPhoneHome() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhoneHome());
        }
        if (value.getCheckinNote() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckinNote());
        }
        // Parameter 16 picks the row to update by the object's own userId. If no row has that
        // userId, the update changes nothing and raises no error.
        stmt.bindLong(16, value.getUserId());
      }
    };
    this.__updateAdapterOfPerson_1 = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // Identical to the abort update apart from OR REPLACE, which resolves a uniqueness
        // conflict by deleting the conflicting row.
        return "UPDATE OR REPLACE `PEOPLE` SET `firstName` = ?,`preferredName` = ?,`lastName` = ?,`userId` = ?,`updated` = ?,`hasPicture` = ?,`fId` = ?,`relationship` = ?,`address` = ?,`city` = ?,`state` = ?,`zipcode` = ?,`phoneCell` = ?,`phoneHome` = ?,`checkinNote` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        if (value.getFirstName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFirstName());
        }
        if (value.getPreferredName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPreferredName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        stmt.bindLong(4, value.getUserId());
        stmt.bindLong(5, value.getUpdated());
        final int _tmp;
        _tmp = value.getHasPicture() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getFId());
        if (value.getRelationship() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelationship());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZipcode());
        }
        if (value.getPhoneCell() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhoneCell());
        }
        if (value.getPhoneHome() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhoneHome());
        }
        if (value.getCheckinNote() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckinNote());
        }
        stmt.bindLong(16, value.getUserId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of PEOPLE goes.
        final String _query = "DELETE FROM PEOPLE";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePeopleById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PEOPLE WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertOrIgnore(final Person t) {
    // Refuses to run this blocking call inside a suspending transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because it conflicted.
      long _result = __insertionAdapterOfPerson.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the insert
      // skips that call, so the transaction rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrIgnore(final List<? extends Person> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input Person, in input order. For example, inserting three people where only
      // the second conflicts gives a list whose second entry is -1.
      List<Long> _result = __insertionAdapterOfPerson.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrReplace(final Person t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the id SQLite reports for the written row. A conflict does not produce -1 here,
      // because the old row is replaced instead of the new one being skipped.
      long _result = __insertionAdapterOfPerson_1.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrReplace(final List<? extends Person> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfPerson_1.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllPeople(final List<Person> people) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ignore adapter and returns no ids, so people already stored keep their current
      // values and the caller cannot tell which ones were skipped.
      __insertionAdapterOfPerson.insert(people);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Person t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which this method discards.
      __updateAdapterOfPerson.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Person> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per element, all inside this one
      // transaction.
      __updateAdapterOfPerson.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllPeople(final List<Person> people) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replace-on-conflict update for the whole list. A person with no matching userId is not
      // added, since an UPDATE never inserts.
      __updateAdapterOfPerson_1.handleMultiple(people);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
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

  /**
   * Deletes the person with this userId through the shared statement, which is acquired and
   * released around the transaction as in clearTable.
   */
  @Override
  public void deletePeopleById(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePeopleById.acquire();
    int _argIndex = 1;
    // userId is widened from int to long for binding; a delete that matches no row changes
    // nothing.
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePeopleById.release(_stmt);
    }
  }

  @Override
  public void deletePeople(final List<Integer> idList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id. For [3, 8, 11] the SQL becomes DELETE FROM PEOPLE
    // WHERE userId IN(?,?,?), with 3, 8 and 11 bound to positions 1 to 3.
    _stringBuilder.append("DELETE FROM PEOPLE WHERE userId IN(");
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the number of placeholders depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : idList) {
      // A null id binds SQL NULL, which equals no userId, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> loadAllPersonUids() {
    // There is no ORDER BY, so the ids come back in whatever order SQLite returns them.
    final String _sql = "select userId from PEOPLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count, so the list does not need to grow while it fills.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL cell becomes a null Long rather than 0.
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
  public Person getPersonById(final int userId) {
    // Looks up a single person; the result is null when no row has this userId.
    final String _sql = "Select * from PEOPLE where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before reading. getColumnIndexOrThrow throws
      // if the result lacks any of these columns.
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
      final Person _result;
      // Only the first row is read; the cursor is not advanced any further.
      if(_cursor.moveToFirst()) {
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
        // Any nonzero stored value counts as true, so the 1 written by bind maps to true and 0
        // maps to false.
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
        // The constructor arguments follow the same column order as the INSERT statements, with
        // firstName first and checkinNote last.
        _item = new Person(_tmpFirstName,_tmpPreferredName,_tmpLastName,_tmpUserId,_tmpUpdated,_tmpHasPicture,_tmpFId,_tmpRelationship,_tmpAddress,_tmpCity,_tmpState,_tmpZipcode,_tmpPhoneCell,_tmpPhoneHome,_tmpCheckinNote);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen in finally, so both run even if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Person>> getAllPeople() {
    // Sorted by firstName, then by lastName for equal first names. The asc applies to lastName,
    // and firstName uses SQLite's default ascending order. Rows (b, a), (a, z), (a, c) come back
    // as (a, c), (a, z), (b, a).
    final String _sql = "Select * from PEOPLE order by firstName, lastName asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the PEOPLE table. Each time Room reports a change to that table while
    // the LiveData is active, the Callable below runs again and posts a fresh list. The false
    // argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PEOPLE"}, false, new Callable<List<Person>>() {
      @Override
      public List<Person> call() throws Exception {
        // Each run reuses the same _statement, which is why it is released in finalize rather than
        // after a single run.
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
          // An empty table yields an empty list, not null.
          final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
          // Rows are mapped in cursor order, so the list keeps the ORDER BY of the query.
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
          // Only the cursor is closed here; the query stays alive for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query once the Callable itself is collected, since until then the LiveData
        // may still rerun it.
        _statement.release();
      }
    });
  }
}
