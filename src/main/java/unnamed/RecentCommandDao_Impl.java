/*
 * Implements the DAO against a RoomDatabase. insert runs a prepared INSERT inside a transaction,
 * and getAll runs the SELECT and turns each cursor row into a RecentCommand. The insertion adapter
 * is built once in the constructor and reused for every insert.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecentCommandDao_Impl implements RecentCommandDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentCommand> __insertionAdapterOfRecentCommand;

  public RecentCommandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentCommand = new EntityInsertionAdapter<RecentCommand>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an unset id of 0 into NULL so that SQLite generates the key. OR ABORT makes
        // a clash with an existing id fail the statement.
        return "INSERT OR ABORT INTO `RecentCommands` (`id`,`command`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentCommand value) {
        stmt.bindLong(1, value.id);
        // Positions 1 to 3 follow the column list in the query. Null text is bound with bindNull,
        // since bindString does not take null.
        if (value.command == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.command);
        }
        if (value.time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.time);
        }
      }
    };
  }

  @Override
  public void insert(final RecentCommand recentCommand) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful runs. If the insert throws, that
    // step is skipped and endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentCommand.insert(recentCommand);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecentCommand> getAll() {
    final String _sql = "SELECT * FROM RecentCommands ORDER BY id DESC";
    // The query has no arguments to bind, so the pooled statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "command");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<RecentCommand> _result = new ArrayList<RecentCommand>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentCommand _item;
        _item = new RecentCommand(_cursor.getString(_cursorIndexOfCommand), _cursor.getString(_cursorIndexOfTime));
        // The constructor does not take the id, so it is set afterwards.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
