/*
 * Implements MessagesDao on top of one RoomDatabase. The constructor builds one insertion adapter
 * and four shared statements, and every write reuses them: it acquires a statement, binds the id
 * if there is one, runs it inside a transaction, and releases it in a finally block. Each read
 * builds one RoomSQLiteQuery with its argument bound and hands a Callable to the invalidation
 * tracker, which runs readMessages again after each write to Messages. The time arguments from
 * MessagesDao are accepted and never bound into any SQL. deleteAll is the only blocking write; the
 * others suspend their callers.
 */
package com.norrevex.genesisapp.messages.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for the Messages table. The list queries return LiveData that Room's
 * invalidation tracker re-runs whenever the table changes; the suspend writes run through
 * CoroutinesRoom on Room's transaction executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagesDao_Impl implements MessagesDao {
  // The one database that every statement, transaction and invalidation notice here goes through.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and runs it for each upsert, binding through the bind
  // method below.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  // A SharedSQLiteStatement lends out its cached compiled statement. Each acquire must be matched
  // by a release in a finally block, or later callers keep compiling a new statement instead of
  // reusing it.
  private final SharedSQLiteStatement __preparedStmtOfSetAllMessagesToRead;

  private final SharedSQLiteStatement __preparedStmtOfSetSingleMessageToRead;

  private final SharedSQLiteStatement __preparedStmtOfSetSingleMessageToUnread;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes a stored row with the same id and inserts this one in its place.
        return "INSERT OR REPLACE INTO `Messages` (`isRead`,`body`,`dateCreated`,`dateModified`,`id`,`isDeleted`,`organizationId`,`profileId`,`scheduled`,`scheduledTime`,`sent`,`subject`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // The bind order must match the column list in createQuery; booleans are stored as 0/1.
        final int _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // The Kotlin properties are non-null, so these bindNull branches are reached only if a
        // null comes in from Java. The NOT NULL columns would then make the insert throw.
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateCreated());
        }
        if (value.getDateModified() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateModified());
        }
        // id is the primary key, so this value decides which stored row REPLACE overwrites.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        final int _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getOrganizationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrganizationId());
        }
        if (value.getProfileId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProfileId());
        }
        final int _tmp_2 = value.getScheduled() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getScheduledTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScheduledTime());
        }
        final int _tmp_3 = value.getSent() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.getSubject() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubject());
        }
        // The Int type is widened to a long because SQLite binds only 64-bit integers.
        stmt.bindLong(13, value.getType());
      }
    };
    // WHERE isRead = 0 rewrites only the rows that change. Deleted rows are updated too, because
    // there is no isDeleted filter.
    this.__preparedStmtOfSetAllMessagesToRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Messages SET isRead = 1 WHERE isRead = 0";
        return _query;
      }
    };
    // The single placeholder is bound per call in setSingleMessageToRead. An id that matches no
    // row updates zero rows without an error.
    this.__preparedStmtOfSetSingleMessageToRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Messages SET isRead = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSingleMessageToUnread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Messages SET isRead = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Messages";
        return _query;
      }
    };
  }

  // Upserting id "m1" twice leaves one row holding the second message's fields. If the insert
  // throws, setTransactionSuccessful is skipped, endTransaction rolls the change back, and the
  // exception reaches the suspended caller.
  @Override
  public Object upsert(final Message message, final Continuation<? super Unit> continuation) {
    // The true flag runs the Callable on Room's transaction executor, so the caller's thread is
    // never blocked.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessage.insert(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object setAllMessagesToRead(final String time, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released only after it ends,
        // so it is returned to the pool even when the update fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllMessagesToRead.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetAllMessagesToRead.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setSingleMessageToRead(final String messageId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSingleMessageToRead.acquire();
        int _argIndex = 1;
        // A null id binds NULL. In SQL, id = NULL is never true, so no row is updated.
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        // The id is bound before the transaction opens, so the transaction covers only the update.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetSingleMessageToRead.release(_stmt);
        }
      }
    }, continuation);
  }

  // Marks a message unread again. The invalidation that follows brings it back into
  // getUnreadMessages.
  @Override
  public Object setSingleMessageToUnread(final String messageId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSingleMessageToUnread.acquire();
        int _argIndex = 1;
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetSingleMessageToUnread.release(_stmt);
        }
      }
    }, continuation);
  }

  // This write does not suspend. beginTransaction runs Room's main-thread check, and the builder
  // in MessagesDatabase does not allow main-thread queries, so callers must be on a background
  // thread.
  @Override
  public void deleteAll() {
    // Rejects a call made from inside a suspending transaction, where this blocking write could
    // not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The query is built once and reused each time the LiveData recomputes. scheduledTime is
  // compared as text, so uniform ISO strings sort newest first: "2020-03-09T10:00" comes before
  // "2020-03-08T23:00".
  @Override
  public LiveData<List<Message>> getAllMessages(final String time) {
    final String _sql = "SELECT * FROM Messages WHERE isDeleted = 0 ORDER BY scheduledTime DESC";
    // Takes a pooled query with zero arguments. It is returned to the pool in finalize below, once
    // the Callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any Room write to Messages marks the query stale. The false flag runs the read outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        return readMessages(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Message> getSingleMessage(final String time, final String messageId) {
    // The id is bound once, here. Every recompute reuses the same bound id.
    final String _sql = "SELECT * FROM Messages WHERE id = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the LiveData emits null.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Messages"}, false, new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        // No matching row gives null, which the detail screen treats as "close".
        final List<Message> _rows = readMessages(_statement);
        // id is the primary key, so at most one row can match and taking the first row loses
        // nothing.
        return _rows.isEmpty() ? null : _rows.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Message>> getUnreadMessages(final String time) {
    // Rows that are read or deleted are both left out. Marking a message read drops it from the
    // next emission.
    final String _sql = "SELECT * FROM Messages WHERE isRead = 0 AND isDeleted = 0 ORDER BY scheduledTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        return readMessages(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs one of the SELECT * queries and builds a Message per row; columns are found by name.
   */
  private List<Message> readMessages(final RoomSQLiteQuery _statement) {
    // The false flag means no copy of the result is made and no cancellation signal is passed; the
    // cursor is read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before the loop. A column missing from the result
      // throws IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled");
      final int _cursorIndexOfScheduledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledTime");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The capacity is the row count. A query with no matches returns an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        // Any nonzero integer reads as true, matching the 0/1 values that bind writes.
        final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        final String _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        final String _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        final String _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        final String _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final boolean _tmpScheduled = _cursor.getInt(_cursorIndexOfScheduled) != 0;
        final String _tmpScheduledTime = _cursor.getString(_cursorIndexOfScheduledTime);
        final boolean _tmpSent = _cursor.getInt(_cursorIndexOfSent) != 0;
        final String _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        // The arguments follow the parameter order of Message's constructor, which is not the same
        // as the order of the column lookups in every case. Keep the two in step when a field is
        // added.
        _item = new Message(_tmpIsRead,_tmpBody,_tmpDateCreated,_tmpDateModified,_tmpId,_tmpIsDeleted,_tmpOrganizationId,_tmpProfileId,_tmpScheduled,_tmpScheduledTime,_tmpSent,_tmpSubject,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when building a row throws.
      _cursor.close();
    }
  }

  // No type converters are needed, because every column maps to a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
