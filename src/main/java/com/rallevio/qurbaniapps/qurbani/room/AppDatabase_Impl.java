/*
 * Implements AppDatabase on Room's RoomOpenHelper for a single table, PostDetail, at schema
 * version 8. Room calls createOpenHelper once. The delegate it builds creates the table and the
 * room_master_table row on first open, drops the table on a destructive migration, and on each
 * open checks that the live schema still matches the expected column set.
 * createInvalidationTracker registers PostDetail so that queries observing it are re-run after
 * writes to it. The DAO is built lazily and shared, and clearAllTables empties PostDetail inside a
 * transaction.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked read in postDetailDao sees a fully built DAO once another thread
  // has published it.
  private volatile PostDetailDao _postDetailDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so both maps are empty and PostDetail is the only tracked
    // table name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PostDetail");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 8 passed to the delegate is the schema version; if the file on disk has another version
    // and no migration exists, the destructive fallback set in AppDatabase leads to dropAllTables
    // followed by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column list and types must stay in step with the expectations in onValidateSchema; any
        // change needs a new version and hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PostDetail` (`id` INTEGER NOT NULL, `imagekey` TEXT, `description` TEXT, `category` TEXT, `user_id` TEXT, `post_type` TEXT, `likes` INTEGER NOT NULL, `views` INTEGER NOT NULL, `checklike` INTEGER NOT NULL, `phonenNo` TEXT, `comments` INTEGER NOT NULL, `nickname` TEXT, `breedname` TEXT, `contactNo` TEXT, `weight` TEXT, `weightUnit` TEXT, `price` TEXT, `city` TEXT, `sale` TEXT, `thumbnail` TEXT, `imagePosition` INTEGER NOT NULL, `noOfImages` INTEGER NOT NULL, `range` INTEGER NOT NULL, `doubleRange` INTEGER NOT NULL, `soldStatus` TEXT, `farm_name` TEXT, `isFeatured` INTEGER NOT NULL, `isQurbanis` INTEGER NOT NULL, `isSadqa` INTEGER NOT NULL, `isFarm` INTEGER NOT NULL, `pageCounter` INTEGER NOT NULL, `createdAt` TEXT, `userImage` TEXT, `userToken` TEXT, `videoURL` TEXT, `sub_category` TEXT, `likescount` TEXT, `commentscount` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed as the first hash argument below; on
        // later opens RoomOpenHelper compares the two, and a mismatch means the stored schema
        // differs from what this class expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6928d80f0506898efc6fcd21ed6bf24f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Registered callbacks are notified after the drop, so their onDestructiveMigration sees
        // the database with PostDetail already gone.
        _db.execSQL("DROP TABLE IF EXISTS `PostDetail`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables, so callbacks can seed
        // data into a table that already exists.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker initialised before any user
        // callback runs, so callbacks that query or observe tables find the tracker ready.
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
        // Removes any triggers Room uses to keep FTS tables in sync that may remain after a
        // migration; createAllTables here creates none of its own.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected layout lists all 38 columns; each Column takes the name, declared type, NOT
        // NULL flag, primary-key position (1 for id only, 0 for the rest), default value and a
        // source marker.
        final HashMap<String, TableInfo.Column> _columnsPostDetail = new HashMap<String, TableInfo.Column>(38);
        _columnsPostDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPostDetail.put("imagekey", new TableInfo.Column("imagekey", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("post_type", new TableInfo.Column("post_type", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("likes", new TableInfo.Column("likes", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("checklike", new TableInfo.Column("checklike", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("phonenNo", new TableInfo.Column("phonenNo", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("comments", new TableInfo.Column("comments", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("breedname", new TableInfo.Column("breedname", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("contactNo", new TableInfo.Column("contactNo", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("weightUnit", new TableInfo.Column("weightUnit", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("sale", new TableInfo.Column("sale", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("imagePosition", new TableInfo.Column("imagePosition", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("noOfImages", new TableInfo.Column("noOfImages", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("range", new TableInfo.Column("range", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("doubleRange", new TableInfo.Column("doubleRange", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("soldStatus", new TableInfo.Column("soldStatus", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("farm_name", new TableInfo.Column("farm_name", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("isQurbanis", new TableInfo.Column("isQurbanis", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("isSadqa", new TableInfo.Column("isSadqa", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("isFarm", new TableInfo.Column("isFarm", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("pageCounter", new TableInfo.Column("pageCounter", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("userImage", new TableInfo.Column("userImage", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("userToken", new TableInfo.Column("userToken", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("videoURL", new TableInfo.Column("videoURL", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("sub_category", new TableInfo.Column("sub_category", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("likescount", new TableInfo.Column("likescount", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("commentscount", new TableInfo.Column("commentscount", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostDetail = new TableInfo("PostDetail", _columnsPostDetail, _foreignKeysPostDetail, _indicesPostDetail);
        // TableInfo.read gets the actual columns, foreign keys and indices of PostDetail from the
        // open file, and equals compares them with the expected set, so one extra, missing or
        // retyped column fails the check.
        final TableInfo _existingPostDetail = TableInfo.read(_db, "PostDetail");
        if (! _infoPostDetail.equals(_existingPostDetail)) {
          // Returning false makes Room fail the open with this message, which shows the expected
          // and found layouts side by side.
          return new RoomOpenHelper.ValidationResult(false, "PostDetail(com.rallevio.qurbaniapps.qurbani.model.PostDetail).\n"
                  + " Expected:\n" + _infoPostDetail + "\n"
                  + " Found:\n" + _existingPostDetail);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6928d80f0506898efc6fcd21ed6bf24f", "0b9eabb9b4a6dc150d30acf40a2324cf");
    // The callback is wrapped in a Configuration and handed to the factory from the
    // DatabaseConfiguration, so the name given in AppDatabase becomes the SQLite file name.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this on a background executor
    // such as the disk executor in AppExecutors.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so observers are notified once; endTransaction in
      // finally rolls back if setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PostDetail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public PostDetailDao postDetailDao() {
    // Double-checked creation: the first caller builds the DAO under the instance lock, and later
    // callers return the cached one without locking.
    if (_postDetailDao != null) {
      return _postDetailDao;
    } else {
      synchronized(this) {
        if(_postDetailDao == null) {
          _postDetailDao = new PostDetailDaoImpl(this);
        }
        return _postDetailDao;
      }
    }
  }
}
