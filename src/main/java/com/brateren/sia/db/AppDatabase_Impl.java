package com.brateren.sia.db;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.RecentCommandDao;
import unnamed.RecentCommandDao_Impl;
import unnamed.ee;
import unnamed.ge;
import unnamed.ke;
import unnamed.ld;
import unnamed.le;
import unnamed.qd;
import unnamed.vd;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile RecentCommandDao _dao;

  @Override
  public le f(ld configuration) {
    final vd _openCallback = new vd(configuration, new vd.a(1) {
      @Override
      public void a(ke _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentCommands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `command` TEXT, `timestamp` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the same identity hash literal that is passed to the callback below, so
        // edit both together whenever the schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f30eb75d8a172d792a3b23b7f6001e17')");
      }

      @Override
      public void b(ke _db) {
        // The table is dropped before each entry in g is called; a null g skips the loop.
        _db.execSQL("DROP TABLE IF EXISTS `RecentCommands`");
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(ke _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(ke _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.m(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(ke _db) {
      }

      @Override
      public void f(ke _db) {
        ee.a(_db);
      }

      // Compares the expected table schema with the one found in the database
      @Override
      public vd.b g(ke _db) {
        final HashMap<String, ge.a> _columnsRecentCommands = new HashMap<String, ge.a>(3);
        // These columns mirror the CREATE TABLE statement above; any mismatch makes the check
        // below return false with both schemas in the message.
        _columnsRecentCommands.put("id", new ge.a("id", "INTEGER", false, 1, null, 1));
        _columnsRecentCommands.put("command", new ge.a("command", "TEXT", false, 0, null, 1));
        _columnsRecentCommands.put("timestamp", new ge.a("timestamp", "TEXT", false, 0, null, 1));
        final HashSet<ge.b> _foreignKeysRecentCommands = new HashSet<ge.b>(0);
        final HashSet<ge.d> _indicesRecentCommands = new HashSet<ge.d>(0);
        final ge _infoRecentCommands = new ge("RecentCommands", _columnsRecentCommands, _foreignKeysRecentCommands, _indicesRecentCommands);
        final ge _existingRecentCommands = ge.a(_db, "RecentCommands");
        if (! _infoRecentCommands.equals(_existingRecentCommands)) {
          return new vd.b(false, "RecentCommands(com.brateren.sia.db.RecentCommand).\n"
                  + " Expected:\n" + _infoRecentCommands + "\n"
                  + " Found:\n" + _existingRecentCommands);
        }
        return new vd.b(true, null);
      }
    }, "f30eb75d8a172d792a3b23b7f6001e17", "a0152b34cf108dcef036c5b997dfd55b");
    final le.b.a _sqliteConfigBuilder = le.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final le.b _sqliteConfig = _sqliteConfigBuilder.a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public qd e() {
    // There are no shadow tables or views, and RecentCommands is the only table passed on.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new qd(this, _shadowTablesMap, _viewTables, "RecentCommands");
  }

  @Override
  public RecentCommandDao getDao() {
    // _dao is volatile, so the unlocked fast path only ever sees a fully built instance; the
    // locked recheck ensures a single RecentCommandDao_Impl per database.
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
