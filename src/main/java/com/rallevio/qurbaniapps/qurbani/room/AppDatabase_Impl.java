package com.rallevio.qurbaniapps.qurbani.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.t.f_2;

import b.t.a.b_2;
import b.t.a.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so the unsynchronized first read in postDetailDao sees a fully built DAO published by
  // another thread.
  private volatile PostDetailDao _postDetailDao;

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the PostDetail table is tracked, so observers are told of changes to that table alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PostDetail");
  }

  @Override
  protected c_2 f(DatabaseConfiguration configuration) {
    // Schema version 8; the identity hash passed below must match the one written into
    // room_master_table, or the open is rejected.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void a(b_2 _db) {
        // Column list and types must stay in step with the expectations in g; any change needs a
        // new version and hash.
        _db.x("CREATE TABLE IF NOT EXISTS `PostDetail` (`id` INTEGER NOT NULL, `imagekey` TEXT, `description` TEXT, `category` TEXT, `user_id` TEXT, `post_type` TEXT, `likes` INTEGER NOT NULL, `views` INTEGER NOT NULL, `checklike` INTEGER NOT NULL, `phonenNo` TEXT, `comments` INTEGER NOT NULL, `nickname` TEXT, `breedname` TEXT, `contactNo` TEXT, `weight` TEXT, `weightUnit` TEXT, `price` TEXT, `city` TEXT, `sale` TEXT, `thumbnail` TEXT, `imagePosition` INTEGER NOT NULL, `noOfImages` INTEGER NOT NULL, `range` INTEGER NOT NULL, `doubleRange` INTEGER NOT NULL, `soldStatus` TEXT, `farm_name` TEXT, `isFeatured` INTEGER NOT NULL, `isQurbanis` INTEGER NOT NULL, `isSadqa` INTEGER NOT NULL, `isFarm` INTEGER NOT NULL, `pageCounter` INTEGER NOT NULL, `createdAt` TEXT, `userImage` TEXT, `userToken` TEXT, `videoURL` TEXT, `sub_category` TEXT, `likescount` TEXT, `commentscount` TEXT, PRIMARY KEY(`id`))");
        _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single slot Room reads the schema identity hash from.
        _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6928d80f0506898efc6fcd21ed6bf24f')");
      }

      @Override
      public void b(b_2 _db) {
        // Called on destructive recreation: the table is dropped, then every registered callback
        // is told.
        _db.x("DROP TABLE IF EXISTS `PostDetail`");
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b_2 _db) {
        // The open database is stored before callbacks run, so callbacks can already use it.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.n(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b_2 _db) {
      }

      @Override
      public void f(b_2 _db) {
        // Runs after migrations, before the schema is validated.
        androidx.room.t.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(b_2 _db) {
        // 38 matches the column count, so the map never needs to resize.
        final HashMap<String, f_2.a_2> _columnsPostDetail = new HashMap<String, f_2.a_2>(38);
        // id is the only primary-key column (position 1) and is NOT NULL; other INTEGER columns
        // are NOT NULL because they map primitive fields.
        _columnsPostDetail.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPostDetail.put("imagekey", new f_2.a_2("imagekey", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("description", new f_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("category", new f_2.a_2("category", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("user_id", new f_2.a_2("user_id", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("post_type", new f_2.a_2("post_type", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("likes", new f_2.a_2("likes", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("views", new f_2.a_2("views", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("checklike", new f_2.a_2("checklike", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("phonenNo", new f_2.a_2("phonenNo", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("comments", new f_2.a_2("comments", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("nickname", new f_2.a_2("nickname", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("breedname", new f_2.a_2("breedname", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("contactNo", new f_2.a_2("contactNo", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("weight", new f_2.a_2("weight", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("weightUnit", new f_2.a_2("weightUnit", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("price", new f_2.a_2("price", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("city", new f_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("sale", new f_2.a_2("sale", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("thumbnail", new f_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("imagePosition", new f_2.a_2("imagePosition", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("noOfImages", new f_2.a_2("noOfImages", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("range", new f_2.a_2("range", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("doubleRange", new f_2.a_2("doubleRange", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("soldStatus", new f_2.a_2("soldStatus", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("farm_name", new f_2.a_2("farm_name", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("isFeatured", new f_2.a_2("isFeatured", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("isQurbanis", new f_2.a_2("isQurbanis", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("isSadqa", new f_2.a_2("isSadqa", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("isFarm", new f_2.a_2("isFarm", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("pageCounter", new f_2.a_2("pageCounter", "INTEGER", true, 0, null, 1));
        _columnsPostDetail.put("createdAt", new f_2.a_2("createdAt", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("userImage", new f_2.a_2("userImage", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("userToken", new f_2.a_2("userToken", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("videoURL", new f_2.a_2("videoURL", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("sub_category", new f_2.a_2("sub_category", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("likescount", new f_2.a_2("likescount", "TEXT", false, 0, null, 1));
        _columnsPostDetail.put("commentscount", new f_2.a_2("commentscount", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysPostDetail = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesPostDetail = new HashSet<f_2.d_2>(0);
        final f_2 _infoPostDetail = new f_2("PostDetail", _columnsPostDetail, _foreignKeysPostDetail, _indicesPostDetail);
        final f_2 _existingPostDetail = f_2.a(_db, "PostDetail");
        // Any difference in columns, types, nullability, keys or indices fails the open with both
        // schemas in the message.
        if (! _infoPostDetail.equals(_existingPostDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "PostDetail(com.rallevio.qurbaniapps.qurbani.model.PostDetail).\n"
                  + " Expected:\n" + _infoPostDetail + "\n"
                  + " Found:\n" + _existingPostDetail);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6928d80f0506898efc6fcd21ed6bf24f", "0b9eabb9b4a6dc150d30acf40a2324cf");
    final c_2.b_2.a_2 _sqliteConfigBuilder = c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public PostDetailDao postDetailDao() {
    // Double-checked creation: the fast path skips the lock once the DAO exists, and the second
    // check stops two threads each building one.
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
