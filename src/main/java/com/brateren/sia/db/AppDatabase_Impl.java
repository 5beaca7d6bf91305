/*
 * Implements the Room database. It builds the SQLite open helper whose callbacks create, drop,
 * open and validate the RecentCommands table, registers that table with the invalidation tracker,
 * wipes it on request and lazily creates one DAO. When the database opens, onOpen stores it and
 * starts the invalidation tracker before any registered callbacks run. Validation compares a
 * hand-built TableInfo against what SQLite reports. The identity hash written into
 * room_master_table and the one passed to RoomOpenHelper are the same string and must stay equal.
 */
package com.brateren.sia.db;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.RecentCommandDao;
import unnamed.RecentCommandDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in getDao sees a DAO published by another thread.
   */
  public volatile RecentCommandDao _dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version; the two trailing strings are the identity hash and a
    // legacy hash that RoomOpenHelper checks.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentCommands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `command` TEXT, `timestamp` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the same identity hash that is passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f30eb75d8a172d792a3b23b7f6001e17')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped before each entry in mCallbacks is called; a null mCallbacks skips the loop.
        _db.execSQL("DROP TABLE IF EXISTS `RecentCommands`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is initialised so the tracker and later queries use this open
        // database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table schema with the one found in the database
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecentCommands = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, type, notNull, primary-key position, default and created-from flag,
        // so id is the single key column and every column is nullable, as in the CREATE TABLE.
        _columnsRecentCommands.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsRecentCommands.put("command", new TableInfo.Column("command", "TEXT", false, 0, null, 1));
        _columnsRecentCommands.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentCommands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentCommands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentCommands = new TableInfo("RecentCommands", _columnsRecentCommands, _foreignKeysRecentCommands, _indicesRecentCommands);
        final TableInfo _existingRecentCommands = TableInfo.read(_db, "RecentCommands");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // prints both schemas.
        if (! _infoRecentCommands.equals(_existingRecentCommands)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentCommands(com.brateren.sia.db.RecentCommand).\n"
                  + " Expected:\n" + _infoRecentCommands + "\n"
                  + " Found:\n" + _existingRecentCommands);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f30eb75d8a172d792a3b23b7f6001e17", "a0152b34cf108dcef036c5b997dfd55b");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The configured factory builds the helper, so the SiaDB name and the callback above take
    // effect.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // RecentCommands is the only observed table; with no shadow tables or views, both maps stay
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentCommands");
  }

  @Override
  public void clearAllTables() {
    // Required even though the builder allows other main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecentCommands`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run even if the delete throws; VACUUM is skipped while an outer
      // transaction is open, because SQLite rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecentCommandDao getDao() {
    // Double-checked locking: once the DAO exists no lock is taken, and the second check inside
    // the lock keeps two threads from each creating one.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new RecentCommandDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
