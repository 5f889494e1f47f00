/*
 * Stores and reads PostDetail rows in the PostDetail table of a Room database. Writes go through
 * prepared statements: an insert adapter and an update adapter bind all 38 columns, and shared
 * DELETE statements remove rows by category or by the four flag columns isFeatured, isQurbanis,
 * isSadqa and isFarm. Each write method checks it is not inside a suspending transaction, opens a
 * transaction, runs one statement, marks it successful and ends it in a finally block. The read
 * methods bind their arguments once into a RoomSQLiteQuery and return a paging DataSource.Factory.
 * Every data source that factory creates reuses that query and turns cursor rows back into
 * PostDetail objects.
 */
package com.rallevio.qurbaniapps.qurbani.room;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

import java.util.ArrayList;
import java.util.List;

public final class PostDetailDaoImpl implements PostDetailDao {
    /**
     * The database all adapters, statements and data sources are built on. It is also the object
     * whose begin, set-successful and end transaction calls bracket every write here.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and the binding of one PostDetail into its 38
     * placeholders. insertAll is the only method here that uses it.
     */
    private final EntityInsertionAdapter<PostDetail> __insertionAdapterOfPostDetail;

    /**
     * Holds the UPDATE OR REPLACE statement keyed on id, with 39 placeholders. updatePost is the
     * only method here that uses it.
     */
    private final EntityDeletionOrUpdateAdapter<PostDetail> __updateAdapterOfPostDetail;

    /**
     * Shared statement whose SQL deletes by the category column, not by user_id. deleteByUserId is
     * the only method here that uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    /**
     * Shared statement that deletes rows matching a category and all four flags at once.
     * updatePostFlags is the only method here that uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFilter;

    /**
     * Shared statement that deletes by the isFeatured column alone. updateFeatured is the only
     * method here that uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFeatured;

    /**
     * Shared statement that deletes by the isQurbanis column alone. deleteSold is the only method
     * here that uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteQurbanis;

    /**
     * Shared statement that deletes by the isSadqa column alone. deleteNonSadqa is the only method
     * here that uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSadqa;

    /**
     * Shared statement that deletes by the isFarm column alone. updateQurbani is the only method
     * here that uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFarm;

    /**
     * Builds every adapter and shared statement up front against the same database. No SQL runs
     * here. Each createQuery is only called when a statement is first compiled, so a mistake in
     * the SQL text shows up at the first use, not at construction.
     */
    public PostDetailDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The insertion adapter pairs createQuery's column list with bind's positional values.
        // Both must change together whenever a column is added, removed or reordered, or values
        // land in the wrong columns.
        this.__insertionAdapterOfPostDetail = new EntityInsertionAdapter<PostDetail>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any row that would break a uniqueness constraint
                // and then insert the new one, so inserting a post that is already stored
                // overwrites it instead of failing. There are 38 placeholders, one per listed
                // column, in the same order as the positions used in bind.
                return "INSERT OR REPLACE INTO `PostDetail` (`id`,`imagekey`,`description`,`category`,`user_id`,`post_type`,`likes`,`views`,`checklike`,`phonenNo`,`comments`,`nickname`,`breedname`,`contactNo`,`weight`,`weightUnit`,`price`,`city`,`sale`,`thumbnail`,`imagePosition`,`noOfImages`,`range`,`doubleRange`,`soldStatus`,`farm_name`,`isFeatured`,`isQurbanis`,`isSadqa`,`isFarm`,`pageCounter`,`createdAt`,`userImage`,`userToken`,`videoURL`,`sub_category`,`likescount`,`commentscount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostDetail value) {
                // Position 1 is the id column. It is always bound as a number, because getId
                // returns a primitive here and cannot be null.
                stmt.bindLong(1, value.getId());
                // Every String field gets the same two-way branch: a null field is stored as SQL
                // NULL through bindNull, and any other value through bindString. This keeps
                // bindString from ever receiving null.
                if (value.getImagekey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImagekey());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory());
                }
                if (value.getUser_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUser_id());
                }
                if (value.getPost_type() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPost_type());
                }
                // likes and views are bound as integers at positions 7 and 8 with no null branch,
                // since their getters return primitives.
                stmt.bindLong(7, value.getLikes());
                stmt.bindLong(8, value.getViews());
                // SQLite has no boolean type, so checklike is stored as 1 for true and 0 for
                // false. The read side turns any nonzero value back into true.
                final int _tmp = value.isChecklike() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                if (value.getPhonenNo() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPhonenNo());
                }
                // comments is bound as a number at position 11. The separate commentscount column
                // at position 38 is a string, so the two are different columns and are not kept in
                // step here.
                stmt.bindLong(11, value.getComments());
                if (value.getNickname() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getNickname());
                }
                if (value.getBreedname() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getBreedname());
                }
                if (value.getContactNo() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getContactNo());
                }
                if (value.getWeight() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWeight());
                }
                if (value.getWeightUnit() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getWeightUnit());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPrice());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getCity());
                }
                if (value.getSale() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSale());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbnail());
                }
                // imagePosition, noOfImages and range fill positions 21 to 23 as integers.
                // doubleRange follows at 24 as 1 or 0.
                stmt.bindLong(21, value.getImagePosition());
                stmt.bindLong(22, value.getNoOfImages());
                stmt.bindLong(23, value.getRange());
                final int _tmp_1 = value.isDoubleRange() ? 1 : 0;
                stmt.bindLong(24, _tmp_1);
                if (value.getSoldStatus() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getSoldStatus());
                }
                if (value.getFarm_name() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getFarm_name());
                }
                // Positions 27 to 30 hold the four flags as 1 or 0. These are the columns the
                // delete statements and the paged queries filter on. For example, a post with
                // isFeatured true and the rest false is stored as 1, 0, 0, 0 and matches only
                // getPostsByFlags(true, false, false, false).
                final int _tmp_2 = value.isFeatured() ? 1 : 0;
                stmt.bindLong(27, _tmp_2);
                final int _tmp_3 = value.isQurbanis() ? 1 : 0;
                stmt.bindLong(28, _tmp_3);
                final int _tmp_4 = value.isSadqa() ? 1 : 0;
                stmt.bindLong(29, _tmp_4);
                final int _tmp_5 = value.isFarm() ? 1 : 0;
                stmt.bindLong(30, _tmp_5);
                // pageCounter is stored as a plain integer at position 31. It is read back into
                // the constructor's pageCounter argument.
                stmt.bindLong(31, value.getPageCounter());
                if (value.getCreatedAt() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getCreatedAt());
                }
                if (value.getUserImage() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUserImage());
                }
                if (value.getUserToken() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getUserToken());
                }
                if (value.getVideoURL() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getVideoURL());
                }
                if (value.getSub_category() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getSub_category());
                }
                if (value.getLikescount() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getLikescount());
                }
                // Position 38 is the last one and must match the 38th placeholder. Adding a column
                // means appending both a name in createQuery and a bind call with the next
                // position.
                if (value.getCommentscount() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getCommentscount());
                }
            }
        };
        // A delete-by-id adapter is created with the same database. Its single placeholder is
        // filled from getId at position 1.
        new EntityDeletionOrUpdateAdapter<PostDetail>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PostDetail` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostDetail value) {
                // Only the id is bound, so a delete through this query removes at most the rows
                // whose id equals the post's id, whatever its other fields hold.
                stmt.bindLong(1, value.getId());
            }
        };
        // The update adapter repeats the insert's 38 column bindings and adds one more position
        // for the WHERE clause. The two bind methods must stay aligned column for column.
        this.__updateAdapterOfPostDetail = new EntityDeletionOrUpdateAdapter<PostDetail>(__db) {
            @Override
            public String createQuery() {
                // The SET list covers all 38 columns, so an update overwrites every stored field
                // with the object's current values, including nulls. OR REPLACE turns a uniqueness
                // conflict during the update into a replacement of the conflicting row instead of
                // an error.
                return "UPDATE OR REPLACE `PostDetail` SET `id` = ?,`imagekey` = ?,`description` = ?,`category` = ?,`user_id` = ?,`post_type` = ?,`likes` = ?,`views` = ?,`checklike` = ?,`phonenNo` = ?,`comments` = ?,`nickname` = ?,`breedname` = ?,`contactNo` = ?,`weight` = ?,`weightUnit` = ?,`price` = ?,`city` = ?,`sale` = ?,`thumbnail` = ?,`imagePosition` = ?,`noOfImages` = ?,`range` = ?,`doubleRange` = ?,`soldStatus` = ?,`farm_name` = ?,`isFeatured` = ?,`isQurbanis` = ?,`isSadqa` = ?,`isFarm` = ?,`pageCounter` = ?,`createdAt` = ?,`userImage` = ?,`userToken` = ?,`videoURL` = ?,`sub_category` = ?,`likescount` = ?,`commentscount` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostDetail value) {
                // Position 1 sets id itself. Because position 39 uses the same getId value, the id
                // is written back unchanged, and the row is found and rewritten in place.
                stmt.bindLong(1, value.getId());
                if (value.getImagekey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImagekey());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory());
                }
                if (value.getUser_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUser_id());
                }
                if (value.getPost_type() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPost_type());
                }
                stmt.bindLong(7, value.getLikes());
                stmt.bindLong(8, value.getViews());
                // Booleans are stored here the same way as on insert, 1 or 0, so an updated row
                // reads back identically to a freshly inserted one.
                final int _tmp = value.isChecklike() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                if (value.getPhonenNo() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPhonenNo());
                }
                stmt.bindLong(11, value.getComments());
                if (value.getNickname() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getNickname());
                }
                if (value.getBreedname() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getBreedname());
                }
                if (value.getContactNo() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getContactNo());
                }
                if (value.getWeight() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWeight());
                }
                if (value.getWeightUnit() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getWeightUnit());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPrice());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getCity());
                }
                if (value.getSale() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSale());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbnail());
                }
                stmt.bindLong(21, value.getImagePosition());
                stmt.bindLong(22, value.getNoOfImages());
                stmt.bindLong(23, value.getRange());
                final int _tmp_1 = value.isDoubleRange() ? 1 : 0;
                stmt.bindLong(24, _tmp_1);
                if (value.getSoldStatus() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getSoldStatus());
                }
                if (value.getFarm_name() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getFarm_name());
                }
                // The four flag positions 27 to 30 can move a post between filters. For example,
                // updating a post with isFeatured changed from false to true makes it appear in
                // queries bound with isFeatured 1 and disappear from those bound with 0.
                final int _tmp_2 = value.isFeatured() ? 1 : 0;
                stmt.bindLong(27, _tmp_2);
                final int _tmp_3 = value.isQurbanis() ? 1 : 0;
                stmt.bindLong(28, _tmp_3);
                final int _tmp_4 = value.isSadqa() ? 1 : 0;
                stmt.bindLong(29, _tmp_4);
                final int _tmp_5 = value.isFarm() ? 1 : 0;
                stmt.bindLong(30, _tmp_5);
                stmt.bindLong(31, value.getPageCounter());
                if (value.getCreatedAt() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getCreatedAt());
                }
                if (value.getUserImage() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUserImage());
                }
                if (value.getUserToken() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getUserToken());
                }
                if (value.getVideoURL() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getVideoURL());
                }
                if (value.getSub_category() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getSub_category());
                }
                if (value.getLikescount() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getLikescount());
                }
                if (value.getCommentscount() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getCommentscount());
                }
                // Position 39 fills the WHERE id = ? placeholder. For a post with id 42, positions
                // 1 and 39 both get 42. If no row has id 42, nothing is changed and no error is
                // raised.
                stmt.bindLong(39, value.getId());
            }
        };
        // Despite the field name, this statement matches on category. Since `category = NULL` is
        // never true in SQL, a null argument deletes nothing.
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PostDetail WHERE category=?";
                return _query;
            }
        };
        // All five conditions are joined with AND, so a row is deleted only when its category and
        // every flag match exactly. For example, category "x" with flags false, true, false, false
        // binds "x", 0, 1, 0, 0 and leaves rows with any other flag combination alone.
        this.__preparedStmtOfDeleteFilter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PostDetail WHERE category=? AND isFeatured=? AND isQurbanis=? AND isSadqa=? AND isFarm=?";
                return _query;
            }
        };
        // The argument is compared with 1 or 0, so true deletes every featured row and false
        // deletes every non-featured row. The other columns play no part.
        this.__preparedStmtOfDeleteFeatured = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PostDetail WHERE isFeatured=?";
                return _query;
            }
        };
        // Deletes every row whose isQurbanis column equals the bound 1 or 0, regardless of
        // category or other flags.
        this.__preparedStmtOfDeleteQurbanis = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PostDetail WHERE isQurbanis=?";
                return _query;
            }
        };
        // Deletes every row whose isSadqa column equals the bound 1 or 0, regardless of category
        // or other flags.
        this.__preparedStmtOfDeleteSadqa = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PostDetail WHERE isSadqa=?";
                return _query;
            }
        };
        // Deletes every row whose isFarm column equals the bound 1 or 0, regardless of category or
        // other flags.
        this.__preparedStmtOfDeleteFarm = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PostDetail WHERE isFarm=?";
                return _query;
            }
        };
        // A statement that empties the whole PostDetail table is created against the same
        // database. It has no WHERE clause and no placeholders.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PostDetail";
                return _query;
            }
        };
    }

    /**
     * Takes any number of posts as varargs. An empty call still opens and commits a transaction,
     * but writes nothing. Because every post goes in inside one transaction, other readers see
     * either all of the batch or none of it.
     */
    @Override
    public void insertAll(PostDetail... posts) {
        // Fails fast if the caller is inside a suspending transaction, where this blocking call
        // could deadlock. The check runs before any transaction is opened, so a failure here
        // leaves the database untouched.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // setTransactionSuccessful() is reached only if every insert succeeds. endTransaction() in finally always runs, so a failure
        // part way through an array does not skip it.
        try {
          // Each post is bound and run through the same compiled INSERT OR REPLACE in array order.
          // When two posts in one call conflict on a unique column, the later one is the row that
          // remains.
          this.__insertionAdapterOfPostDetail.insert(posts);
          this.__db.setTransactionSuccessful();
        } finally {
          this.__db.endTransaction();
        }
    }

    /**
     * Rewrites one stored post, matched by id, with all of the object's current fields. The number
     * of rows affected is dropped, so the caller cannot tell an update that found no row from one
     * that did.
     */
    @Override
    public void updatePost(PostDetail post) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
          // handle binds the 39 values and runs the UPDATE. If it throws, setTransactionSuccessful
          // is skipped and endTransaction rolls the change back.
          this.__updateAdapterOfPostDetail.handle(post);
          this.__db.setTransactionSuccessful();
        } finally {
          this.__db.endTransaction();
        }
    }

    /**
     * Deletes rows by the isFeatured column only, using the argument as the value to match. For
     * example, updateFeatured(true) removes every featured post and updateFeatured(false) removes
     * every non-featured post. No row is updated.
     */
    @Override
    public void updateFeatured(boolean category) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement when it is free, or a fresh one when
        // another thread holds it. Each acquire must be paired with the release in the finally
        // block.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFeatured.acquire();
        int _argIndex = 1;
        // The boolean becomes 1 or 0 to match how the flags were stored by the insert and update
        // adapters.
        final int _tmp = category ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        this.__db.beginTransaction();
        try {
          // The delete runs inside the transaction, and the number of deleted rows is ignored.
          // Zero matches is not an error.
          _stmt.executeUpdateDelete();
          this.__db.setTransactionSuccessful();
        } finally {
          // endTransaction() runs before release(), so the shared statement goes back to its owner only after
          // that call, even when executeUpdateDelete() throws.
          this.__db.endTransaction();
          this.__preparedStmtOfDeleteFeatured.release(_stmt);
        }
    }

    /**
     * Despite its name, this method uses the isFarm delete statement, so it removes every row
     * whose isFarm equals the argument. For example, true removes all farm posts. Nothing is
     * updated.
     */
    @Override
    public void updateQurbani(boolean category) {
        this.__db.assertNotSuspendingTransaction();
        // The statement comes from __preparedStmtOfDeleteFarm and must be released to that same
        // field. Mixing acquire and release between different shared statements would break their
        // in-use tracking.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFarm.acquire();
        int _argIndex = 1;
        final int _tmp = category ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        this.__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          this.__db.setTransactionSuccessful();
        } finally {
          this.__db.endTransaction();
          this.__preparedStmtOfDeleteFarm.release(_stmt);
        }
    }

    /**
     * Deletes every row whose category column equals the argument. Despite the name, user_id is
     * not consulted.
     */
    @Override
    public void deleteByUserId(String category) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        // A null category is bound as SQL NULL. Because `category = NULL` never matches, the call
        // then deletes nothing while still committing an empty transaction.
        if (category == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, category);
        }
        this.__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          this.__db.setTransactionSuccessful();
        } finally {
          this.__db.endTransaction();
          this.__preparedStmtOfDeleteByUserId.release(_stmt);
        }
    }

    /**
     * Deletes, not updates, the rows that match the category and all four flag values exactly.
     * Rows matching only some of the five conditions are kept.
     */
    @Override
    public void updatePostFlags(String category, boolean isFeatured, boolean isQurbanis,
                                boolean isSadqa, boolean isFarm) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFilter.acquire();
        int _argIndex = 1;
        if (category == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, category);
        }
        // Placeholders 2 to 5 take the flags in the order isFeatured, isQurbanis, isSadqa, isFarm,
        // matching the column order in the statement's WHERE clause. Reordering the parameters
        // without reordering the SQL would filter the wrong columns.
        _argIndex = 2;
        final int _tmp = isFeatured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        final int _tmp_1 = isQurbanis ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 4;
        final int _tmp_2 = isSadqa ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        _argIndex = 5;
        final int _tmp_3 = isFarm ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_3);
        // Binding happens before the transaction starts. Only the delete itself and the success
        // mark fall inside the try block whose finally ends the transaction and releases the
        // statement.
        this.__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          this.__db.setTransactionSuccessful();
        } finally {
          this.__db.endTransaction();
          this.__preparedStmtOfDeleteFilter.release(_stmt);
        }
    }

    /**
     * Uses the isQurbanis delete statement, so it removes every row whose isQurbanis equals the
     * argument. soldStatus is not read. For example, deleteSold(false) deletes every row stored
     * with isQurbanis 0.
     */
    @Override
    public void deleteSold(boolean category) {
        this.__db.assertNotSuspendingTransaction();
        // Acquired from __preparedStmtOfDeleteQurbanis and released back to the same field in the
        // finally block.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteQurbanis.acquire();
        int _argIndex = 1;
        final int _tmp = category ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        this.__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          this.__db.setTransactionSuccessful();
        } finally {
          this.__db.endTransaction();
          this.__preparedStmtOfDeleteQurbanis.release(_stmt);
        }
    }

    /**
     * Removes every row whose isSadqa equals the argument. With false it deletes all non-sadqa
     * rows, and with true all sadqa rows.
     */
    @Override
    public void deleteNonSadqa(boolean category) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteSadqa.acquire();
        int _argIndex = 1;
        // The argument maps to 1 for true and 0 for false. Only rows stored with exactly that
        // value in isSadqa are deleted.
        final int _tmp = category ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        this.__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          this.__db.setTransactionSuccessful();
        } finally {
          this.__db.endTransaction();
          this.__preparedStmtOfDeleteSadqa.release(_stmt);
        }
    }

    /**
     * Returns a factory for paged lists of the newest matching posts, capped at five rows. The SQL
     * only runs when the paging library asks a created data source to load, not when this method
     * is called.
     */
    @Override
    public DataSource.Factory<Integer, PostDetail> getFilteredPosts(boolean isFeatured,
                                                                    boolean isQurbanis, boolean isSadqa, boolean isFarm) {
        // ORDER BY id DESC then LIMIT 5 keeps the five highest ids among rows matching all four
        // flags. For example, if ids 1 to 12 match, only 12, 11, 10, 9 and 8 can ever be returned.
        final String _sql = "select * from PostDetail WHERE isFeatured=? AND isQurbanis=? AND isSadqa=? AND isFarm=? ORDER BY id DESC LIMIT 5";
        // Takes a pooled query sized for four arguments and binds them once, right here. Every
        // data source the factory creates shares this one bound query, so later calls to create
        // see the same flag values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        final int _tmp = isFeatured ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = isQurbanis ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2 = isSadqa ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        _argIndex = 4;
        final int _tmp_3 = isFarm ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_3);
        // create may be called many times: once per invalidation of the table, whenever the paging
        // library needs a fresh source after PostDetail changes.
        return new DataSource.Factory<Integer, PostDetail>() {
            @Override
            public LimitOffsetDataSource<PostDetail> create() {
                // The table name registers the source with Room's invalidation tracking, so any
                // write to PostDetail invalidates it. LimitOffsetDataSource counts and pages by
                // wrapping this query with its own LIMIT and OFFSET, so the inner LIMIT 5 caps the
                // total at five rows. false means loads are not run in a transaction.
                return new LimitOffsetDataSource<PostDetail>(__db, _statement, false, "PostDetail") {
                    @Override
                    protected List<PostDetail> convertRows(Cursor cursor) {
                        // Column indexes are looked up once per page, by name rather than
                        // position, so the order of columns in `select *` does not matter. A
                        // missing column makes getColumnIndexOrThrow throw instead of reading the
                        // wrong field.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfImagekey = CursorUtil.getColumnIndexOrThrow(cursor, "imagekey");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(cursor, "post_type");
                        final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(cursor, "likes");
                        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                        final int _cursorIndexOfChecklike = CursorUtil.getColumnIndexOrThrow(cursor, "checklike");
                        final int _cursorIndexOfPhonenNo = CursorUtil.getColumnIndexOrThrow(cursor, "phonenNo");
                        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
                        final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                        final int _cursorIndexOfBreedname = CursorUtil.getColumnIndexOrThrow(cursor, "breedname");
                        final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(cursor, "contactNo");
                        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                        final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(cursor, "weightUnit");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                        final int _cursorIndexOfSale = CursorUtil.getColumnIndexOrThrow(cursor, "sale");
                        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(cursor, "imagePosition");
                        final int _cursorIndexOfNoOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "noOfImages");
                        final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(cursor, "range");
                        final int _cursorIndexOfDoubleRange = CursorUtil.getColumnIndexOrThrow(cursor, "doubleRange");
                        final int _cursorIndexOfSoldStatus = CursorUtil.getColumnIndexOrThrow(cursor, "soldStatus");
                        final int _cursorIndexOfFarmName = CursorUtil.getColumnIndexOrThrow(cursor, "farm_name");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(cursor, "isFeatured");
                        final int _cursorIndexOfQurbanis = CursorUtil.getColumnIndexOrThrow(cursor, "isQurbanis");
                        final int _cursorIndexOfSadqa = CursorUtil.getColumnIndexOrThrow(cursor, "isSadqa");
                        final int _cursorIndexOfFarm = CursorUtil.getColumnIndexOrThrow(cursor, "isFarm");
                        final int _cursorIndexOfPageCounter = CursorUtil.getColumnIndexOrThrow(cursor, "pageCounter");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(cursor, "userImage");
                        final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(cursor, "userToken");
                        final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(cursor, "videoURL");
                        final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "sub_category");
                        final int _cursorIndexOfLikescount = CursorUtil.getColumnIndexOrThrow(cursor, "likescount");
                        final int _cursorIndexOfCommentscount = CursorUtil.getColumnIndexOrThrow(cursor, "commentscount");
                        // The list is presized to the rows in this page's cursor, which for a
                        // paged load is at most the page size the wrapping LIMIT asked for.
                        final List<PostDetail> _result = new ArrayList<PostDetail>(cursor.getCount());
                        // Rows are read in cursor order, which follows ORDER BY id DESC. The list
                        // keeps that order, newest id first.
                        while(cursor.moveToNext()) {
                            final PostDetail _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpImagekey;
                            _tmpImagekey = cursor.getString(_cursorIndexOfImagekey);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final String _tmpCategory;
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                            final String _tmpUser_id;
                            _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
                            final String _tmpPost_type;
                            _tmpPost_type = cursor.getString(_cursorIndexOfPostType);
                            final int _tmpLikes;
                            _tmpLikes = cursor.getInt(_cursorIndexOfLikes);
                            final int _tmpViews;
                            _tmpViews = cursor.getInt(_cursorIndexOfViews);
                            final boolean _tmpChecklike;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfChecklike);
                            // Integer columns are turned back into booleans with != 0, so any
                            // nonzero value reads as true. For example, a stored 1 and a stored 2
                            // both give true, and only 0 gives false.
                            _tmpChecklike = _tmp_4 != 0;
                            final String _tmpPhonenNo;
                            _tmpPhonenNo = cursor.getString(_cursorIndexOfPhonenNo);
                            final int _tmpComments;
                            _tmpComments = cursor.getInt(_cursorIndexOfComments);
                            final String _tmpNickname;
                            _tmpNickname = cursor.getString(_cursorIndexOfNickname);
                            final String _tmpBreedname;
                            _tmpBreedname = cursor.getString(_cursorIndexOfBreedname);
                            final String _tmpContactNo;
                            _tmpContactNo = cursor.getString(_cursorIndexOfContactNo);
                            final String _tmpWeight;
                            _tmpWeight = cursor.getString(_cursorIndexOfWeight);
                            final String _tmpWeightUnit;
                            _tmpWeightUnit = cursor.getString(_cursorIndexOfWeightUnit);
                            final String _tmpPrice;
                            _tmpPrice = cursor.getString(_cursorIndexOfPrice);
                            final String _tmpCity;
                            _tmpCity = cursor.getString(_cursorIndexOfCity);
                            final String _tmpSale;
                            _tmpSale = cursor.getString(_cursorIndexOfSale);
                            final String _tmpThumbnail;
                            _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            final int _tmpImagePosition;
                            _tmpImagePosition = cursor.getInt(_cursorIndexOfImagePosition);
                            final int _tmpNoOfImages;
                            _tmpNoOfImages = cursor.getInt(_cursorIndexOfNoOfImages);
                            final int _tmpRange;
                            _tmpRange = cursor.getInt(_cursorIndexOfRange);
                            final boolean _tmpDoubleRange;
                            final int _tmp_5;
                            _tmp_5 = cursor.getInt(_cursorIndexOfDoubleRange);
                            _tmpDoubleRange = _tmp_5 != 0;
                            final String _tmpSoldStatus;
                            _tmpSoldStatus = cursor.getString(_cursorIndexOfSoldStatus);
                            final boolean _tmpFeatured;
                            final int _tmp_6;
                            _tmp_6 = cursor.getInt(_cursorIndexOfFeatured);
                            _tmpFeatured = _tmp_6 != 0;
                            final boolean _tmpQurbanis;
                            final int _tmp_7;
                            _tmp_7 = cursor.getInt(_cursorIndexOfQurbanis);
                            _tmpQurbanis = _tmp_7 != 0;
                            final boolean _tmpSadqa;
                            final int _tmp_8;
                            _tmp_8 = cursor.getInt(_cursorIndexOfSadqa);
                            _tmpSadqa = _tmp_8 != 0;
                            final int _tmpPageCounter;
                            _tmpPageCounter = cursor.getInt(_cursorIndexOfPageCounter);
                            final String _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            final String _tmpUserToken;
                            _tmpUserToken = cursor.getString(_cursorIndexOfUserToken);
                            // The constructor takes 32 values by position: contactNo comes before
                            // weightUnit, which comes before weight, and range, doubleRange and
                            // pageCounter come after userToken. Any change to PostDetail's
                            // constructor parameter order must be mirrored here, or values go into
                            // the wrong fields without a compile error, since many are Strings.
                            _item = new PostDetail(_tmpId,_tmpImagekey,_tmpDescription,_tmpCategory,_tmpUser_id,_tmpPost_type,_tmpLikes,_tmpViews,_tmpChecklike,_tmpPhonenNo,_tmpComments,_tmpNickname,_tmpContactNo,_tmpWeightUnit,_tmpWeight,_tmpPrice,_tmpCity,_tmpSale,_tmpThumbnail,_tmpImagePosition,_tmpNoOfImages,_tmpCreatedAt,_tmpUserImage,_tmpUserToken,_tmpRange,_tmpDoubleRange,_tmpPageCounter,_tmpFeatured,_tmpQurbanis,_tmpSadqa,_tmpSoldStatus,_tmpBreedname);
                            // farm_name, isFarm, videoURL, sub_category, likescount and
                            // commentscount are not constructor arguments. They are set through
                            // setters right after construction, so a field the constructor also
                            // assigns would be overwritten here.
                            final String _tmpFarm_name;
                            _tmpFarm_name = cursor.getString(_cursorIndexOfFarmName);
                            _item.setFarm_name(_tmpFarm_name);
                            final boolean _tmpFarm;
                            final int _tmp_9;
                            _tmp_9 = cursor.getInt(_cursorIndexOfFarm);
                            _tmpFarm = _tmp_9 != 0;
                            _item.setFarm(_tmpFarm);
                            final String _tmpVideoURL;
                            _tmpVideoURL = cursor.getString(_cursorIndexOfVideoURL);
                            _item.setVideoURL(_tmpVideoURL);
                            final String _tmpSub_category;
                            _tmpSub_category = cursor.getString(_cursorIndexOfSubCategory);
                            _item.setSub_category(_tmpSub_category);
                            final String _tmpLikescount;
                            _tmpLikescount = cursor.getString(_cursorIndexOfLikescount);
                            _item.setLikescount(_tmpLikescount);
                            final String _tmpCommentscount;
                            _tmpCommentscount = cursor.getString(_cursorIndexOfCommentscount);
                            _item.setCommentscount(_tmpCommentscount);
                            // Each row yields one new PostDetail. There is no check for
                            // duplicates, since a table row maps to exactly one object.
                            _result.add(_item);
                        }
                        // An empty cursor returns an empty list rather than null, which the paging
                        // library treats as no more rows.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Despite its name and parameter, this matches the argument against the id column with LIKE,
     * not against user_id or category. Results come back in ascending id order.
     */
    @Override
    public DataSource.Factory<Integer, PostDetail> getPostsByUserId(String categoryValue) {
        // LIKE compares the id as text and treats % and _ as wildcards. For example, "1%" matches
        // ids 1, 10, 15 and 100, and "7" matches only id 7.
        final String _sql = "select * from PostDetail WHERE id LIKE  ? order by id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as SQL NULL. `id LIKE NULL` is never true, so the factory then
        // yields no rows.
        if (categoryValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryValue);
        }
        // As with the other readers, the bound query is captured once and shared by every data
        // source the factory creates.
        return new DataSource.Factory<Integer, PostDetail>() {
            @Override
            public LimitOffsetDataSource<PostDetail> create() {
                return new LimitOffsetDataSource<PostDetail>(__db, _statement, false, "PostDetail") {
                    @Override
                    protected List<PostDetail> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfImagekey = CursorUtil.getColumnIndexOrThrow(cursor, "imagekey");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(cursor, "post_type");
                        final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(cursor, "likes");
                        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                        final int _cursorIndexOfChecklike = CursorUtil.getColumnIndexOrThrow(cursor, "checklike");
                        final int _cursorIndexOfPhonenNo = CursorUtil.getColumnIndexOrThrow(cursor, "phonenNo");
                        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
                        final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                        final int _cursorIndexOfBreedname = CursorUtil.getColumnIndexOrThrow(cursor, "breedname");
                        final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(cursor, "contactNo");
                        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                        final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(cursor, "weightUnit");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                        final int _cursorIndexOfSale = CursorUtil.getColumnIndexOrThrow(cursor, "sale");
                        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(cursor, "imagePosition");
                        final int _cursorIndexOfNoOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "noOfImages");
                        final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(cursor, "range");
                        final int _cursorIndexOfDoubleRange = CursorUtil.getColumnIndexOrThrow(cursor, "doubleRange");
                        final int _cursorIndexOfSoldStatus = CursorUtil.getColumnIndexOrThrow(cursor, "soldStatus");
                        final int _cursorIndexOfFarmName = CursorUtil.getColumnIndexOrThrow(cursor, "farm_name");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(cursor, "isFeatured");
                        final int _cursorIndexOfQurbanis = CursorUtil.getColumnIndexOrThrow(cursor, "isQurbanis");
                        final int _cursorIndexOfSadqa = CursorUtil.getColumnIndexOrThrow(cursor, "isSadqa");
                        final int _cursorIndexOfFarm = CursorUtil.getColumnIndexOrThrow(cursor, "isFarm");
                        final int _cursorIndexOfPageCounter = CursorUtil.getColumnIndexOrThrow(cursor, "pageCounter");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(cursor, "userImage");
                        final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(cursor, "userToken");
                        final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(cursor, "videoURL");
                        final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "sub_category");
                        final int _cursorIndexOfLikescount = CursorUtil.getColumnIndexOrThrow(cursor, "likescount");
                        final int _cursorIndexOfCommentscount = CursorUtil.getColumnIndexOrThrow(cursor, "commentscount");
                        final List<PostDetail> _result = new ArrayList<PostDetail>(cursor.getCount());
                        // ORDER BY id with no DESC makes this list run from the smallest id up,
                        // unlike the other readers here, which list newest first.
                        while(cursor.moveToNext()) {
                            final PostDetail _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpImagekey;
                            _tmpImagekey = cursor.getString(_cursorIndexOfImagekey);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final String _tmpCategory;
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                            final String _tmpUser_id;
                            _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
                            final String _tmpPost_type;
                            _tmpPost_type = cursor.getString(_cursorIndexOfPostType);
                            final int _tmpLikes;
                            _tmpLikes = cursor.getInt(_cursorIndexOfLikes);
                            final int _tmpViews;
                            _tmpViews = cursor.getInt(_cursorIndexOfViews);
                            final boolean _tmpChecklike;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfChecklike);
                            _tmpChecklike = _tmp != 0;
                            final String _tmpPhonenNo;
                            _tmpPhonenNo = cursor.getString(_cursorIndexOfPhonenNo);
                            final int _tmpComments;
                            _tmpComments = cursor.getInt(_cursorIndexOfComments);
                            final String _tmpNickname;
                            _tmpNickname = cursor.getString(_cursorIndexOfNickname);
                            final String _tmpBreedname;
                            _tmpBreedname = cursor.getString(_cursorIndexOfBreedname);
                            final String _tmpContactNo;
                            _tmpContactNo = cursor.getString(_cursorIndexOfContactNo);
                            final String _tmpWeight;
                            _tmpWeight = cursor.getString(_cursorIndexOfWeight);
                            final String _tmpWeightUnit;
                            _tmpWeightUnit = cursor.getString(_cursorIndexOfWeightUnit);
                            final String _tmpPrice;
                            _tmpPrice = cursor.getString(_cursorIndexOfPrice);
                            final String _tmpCity;
                            _tmpCity = cursor.getString(_cursorIndexOfCity);
                            final String _tmpSale;
                            _tmpSale = cursor.getString(_cursorIndexOfSale);
                            final String _tmpThumbnail;
                            _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            final int _tmpImagePosition;
                            _tmpImagePosition = cursor.getInt(_cursorIndexOfImagePosition);
                            final int _tmpNoOfImages;
                            _tmpNoOfImages = cursor.getInt(_cursorIndexOfNoOfImages);
                            final int _tmpRange;
                            _tmpRange = cursor.getInt(_cursorIndexOfRange);
                            final boolean _tmpDoubleRange;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfDoubleRange);
                            _tmpDoubleRange = _tmp_1 != 0;
                            final String _tmpSoldStatus;
                            _tmpSoldStatus = cursor.getString(_cursorIndexOfSoldStatus);
                            final boolean _tmpFeatured;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfFeatured);
                            _tmpFeatured = _tmp_2 != 0;
                            final boolean _tmpQurbanis;
                            final int _tmp_3;
                            _tmp_3 = cursor.getInt(_cursorIndexOfQurbanis);
                            _tmpQurbanis = _tmp_3 != 0;
                            final boolean _tmpSadqa;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfSadqa);
                            _tmpSadqa = _tmp_4 != 0;
                            final int _tmpPageCounter;
                            _tmpPageCounter = cursor.getInt(_cursorIndexOfPageCounter);
                            final String _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            final String _tmpUserToken;
                            _tmpUserToken = cursor.getString(_cursorIndexOfUserToken);
                            // The same positional argument order as the other readers is used
                            // here. Any change to PostDetail's constructor must be applied to all
                            // five row converters alike.
                            _item = new PostDetail(_tmpId,_tmpImagekey,_tmpDescription,_tmpCategory,_tmpUser_id,_tmpPost_type,_tmpLikes,_tmpViews,_tmpChecklike,_tmpPhonenNo,_tmpComments,_tmpNickname,_tmpContactNo,_tmpWeightUnit,_tmpWeight,_tmpPrice,_tmpCity,_tmpSale,_tmpThumbnail,_tmpImagePosition,_tmpNoOfImages,_tmpCreatedAt,_tmpUserImage,_tmpUserToken,_tmpRange,_tmpDoubleRange,_tmpPageCounter,_tmpFeatured,_tmpQurbanis,_tmpSadqa,_tmpSoldStatus,_tmpBreedname);
                            final String _tmpFarm_name;
                            _tmpFarm_name = cursor.getString(_cursorIndexOfFarmName);
                            _item.setFarm_name(_tmpFarm_name);
                            final boolean _tmpFarm;
                            final int _tmp_5;
                            _tmp_5 = cursor.getInt(_cursorIndexOfFarm);
                            _tmpFarm = _tmp_5 != 0;
                            _item.setFarm(_tmpFarm);
                            final String _tmpVideoURL;
                            _tmpVideoURL = cursor.getString(_cursorIndexOfVideoURL);
                            _item.setVideoURL(_tmpVideoURL);
                            final String _tmpSub_category;
                            _tmpSub_category = cursor.getString(_cursorIndexOfSubCategory);
                            _item.setSub_category(_tmpSub_category);
                            final String _tmpLikescount;
                            _tmpLikescount = cursor.getString(_cursorIndexOfLikescount);
                            _item.setLikescount(_tmpLikescount);
                            final String _tmpCommentscount;
                            _tmpCommentscount = cursor.getString(_cursorIndexOfCommentscount);
                            _item.setCommentscount(_tmpCommentscount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Pages through every post whose category equals the argument exactly, newest id first, with
     * no row cap.
     */
    @Override
    public DataSource.Factory<Integer, PostDetail> getPostsByCategory(String categoryValue) {
        // The match is exact and case-sensitive, as = is in SQLite for text by default, and there
        // is no LIMIT. The wrapping LIMIT and OFFSET of the data source decide how many rows each
        // page loads.
        final String _sql = "select * from PostDetail WHERE category=? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null category is bound as NULL and then matches no rows, because `category = NULL` is
        // never true.
        if (categoryValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryValue);
        }
        return new DataSource.Factory<Integer, PostDetail>() {
            @Override
            public LimitOffsetDataSource<PostDetail> create() {
                // Invalidation is tied to the PostDetail table, so any insert, update or delete
                // through this DAO causes this source to be replaced on the next load.
                return new LimitOffsetDataSource<PostDetail>(__db, _statement, false, "PostDetail") {
                    @Override
                    protected List<PostDetail> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfImagekey = CursorUtil.getColumnIndexOrThrow(cursor, "imagekey");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(cursor, "post_type");
                        final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(cursor, "likes");
                        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                        final int _cursorIndexOfChecklike = CursorUtil.getColumnIndexOrThrow(cursor, "checklike");
                        final int _cursorIndexOfPhonenNo = CursorUtil.getColumnIndexOrThrow(cursor, "phonenNo");
                        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
                        final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                        final int _cursorIndexOfBreedname = CursorUtil.getColumnIndexOrThrow(cursor, "breedname");
                        final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(cursor, "contactNo");
                        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                        final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(cursor, "weightUnit");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                        final int _cursorIndexOfSale = CursorUtil.getColumnIndexOrThrow(cursor, "sale");
                        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(cursor, "imagePosition");
                        final int _cursorIndexOfNoOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "noOfImages");
                        final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(cursor, "range");
                        final int _cursorIndexOfDoubleRange = CursorUtil.getColumnIndexOrThrow(cursor, "doubleRange");
                        final int _cursorIndexOfSoldStatus = CursorUtil.getColumnIndexOrThrow(cursor, "soldStatus");
                        final int _cursorIndexOfFarmName = CursorUtil.getColumnIndexOrThrow(cursor, "farm_name");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(cursor, "isFeatured");
                        final int _cursorIndexOfQurbanis = CursorUtil.getColumnIndexOrThrow(cursor, "isQurbanis");
                        final int _cursorIndexOfSadqa = CursorUtil.getColumnIndexOrThrow(cursor, "isSadqa");
                        final int _cursorIndexOfFarm = CursorUtil.getColumnIndexOrThrow(cursor, "isFarm");
                        final int _cursorIndexOfPageCounter = CursorUtil.getColumnIndexOrThrow(cursor, "pageCounter");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(cursor, "userImage");
                        final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(cursor, "userToken");
                        final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(cursor, "videoURL");
                        final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "sub_category");
                        final int _cursorIndexOfLikescount = CursorUtil.getColumnIndexOrThrow(cursor, "likescount");
                        final int _cursorIndexOfCommentscount = CursorUtil.getColumnIndexOrThrow(cursor, "commentscount");
                        // Only the rows of the current page are converted. The full match count
                        // comes from LimitOffsetDataSource's own COUNT query over the same bound
                        // statement.
                        final List<PostDetail> _result = new ArrayList<PostDetail>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final PostDetail _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpImagekey;
                            _tmpImagekey = cursor.getString(_cursorIndexOfImagekey);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final String _tmpCategory;
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                            final String _tmpUser_id;
                            _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
                            final String _tmpPost_type;
                            _tmpPost_type = cursor.getString(_cursorIndexOfPostType);
                            final int _tmpLikes;
                            _tmpLikes = cursor.getInt(_cursorIndexOfLikes);
                            final int _tmpViews;
                            _tmpViews = cursor.getInt(_cursorIndexOfViews);
                            final boolean _tmpChecklike;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfChecklike);
                            _tmpChecklike = _tmp != 0;
                            final String _tmpPhonenNo;
                            _tmpPhonenNo = cursor.getString(_cursorIndexOfPhonenNo);
                            final int _tmpComments;
                            _tmpComments = cursor.getInt(_cursorIndexOfComments);
                            final String _tmpNickname;
                            _tmpNickname = cursor.getString(_cursorIndexOfNickname);
                            final String _tmpBreedname;
                            _tmpBreedname = cursor.getString(_cursorIndexOfBreedname);
                            final String _tmpContactNo;
                            _tmpContactNo = cursor.getString(_cursorIndexOfContactNo);
                            final String _tmpWeight;
                            _tmpWeight = cursor.getString(_cursorIndexOfWeight);
                            final String _tmpWeightUnit;
                            _tmpWeightUnit = cursor.getString(_cursorIndexOfWeightUnit);
                            final String _tmpPrice;
                            _tmpPrice = cursor.getString(_cursorIndexOfPrice);
                            final String _tmpCity;
                            _tmpCity = cursor.getString(_cursorIndexOfCity);
                            final String _tmpSale;
                            _tmpSale = cursor.getString(_cursorIndexOfSale);
                            final String _tmpThumbnail;
                            _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            final int _tmpImagePosition;
                            _tmpImagePosition = cursor.getInt(_cursorIndexOfImagePosition);
                            final int _tmpNoOfImages;
                            _tmpNoOfImages = cursor.getInt(_cursorIndexOfNoOfImages);
                            final int _tmpRange;
                            _tmpRange = cursor.getInt(_cursorIndexOfRange);
                            final boolean _tmpDoubleRange;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfDoubleRange);
                            _tmpDoubleRange = _tmp_1 != 0;
                            final String _tmpSoldStatus;
                            _tmpSoldStatus = cursor.getString(_cursorIndexOfSoldStatus);
                            final boolean _tmpFeatured;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfFeatured);
                            _tmpFeatured = _tmp_2 != 0;
                            final boolean _tmpQurbanis;
                            final int _tmp_3;
                            _tmp_3 = cursor.getInt(_cursorIndexOfQurbanis);
                            _tmpQurbanis = _tmp_3 != 0;
                            final boolean _tmpSadqa;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfSadqa);
                            _tmpSadqa = _tmp_4 != 0;
                            final int _tmpPageCounter;
                            _tmpPageCounter = cursor.getInt(_cursorIndexOfPageCounter);
                            final String _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            final String _tmpUserToken;
                            _tmpUserToken = cursor.getString(_cursorIndexOfUserToken);
                            // contactNo, weightUnit and weight are passed in that order, matching
                            // the other converters. Changing the order in only one converter would
                            // make the same row read differently depending on which query loaded
                            // it.
                            _item = new PostDetail(_tmpId,_tmpImagekey,_tmpDescription,_tmpCategory,_tmpUser_id,_tmpPost_type,_tmpLikes,_tmpViews,_tmpChecklike,_tmpPhonenNo,_tmpComments,_tmpNickname,_tmpContactNo,_tmpWeightUnit,_tmpWeight,_tmpPrice,_tmpCity,_tmpSale,_tmpThumbnail,_tmpImagePosition,_tmpNoOfImages,_tmpCreatedAt,_tmpUserImage,_tmpUserToken,_tmpRange,_tmpDoubleRange,_tmpPageCounter,_tmpFeatured,_tmpQurbanis,_tmpSadqa,_tmpSoldStatus,_tmpBreedname);
                            final String _tmpFarm_name;
                            _tmpFarm_name = cursor.getString(_cursorIndexOfFarmName);
                            _item.setFarm_name(_tmpFarm_name);
                            final boolean _tmpFarm;
                            final int _tmp_5;
                            _tmp_5 = cursor.getInt(_cursorIndexOfFarm);
                            _tmpFarm = _tmp_5 != 0;
                            _item.setFarm(_tmpFarm);
                            final String _tmpVideoURL;
                            _tmpVideoURL = cursor.getString(_cursorIndexOfVideoURL);
                            _item.setVideoURL(_tmpVideoURL);
                            final String _tmpSub_category;
                            _tmpSub_category = cursor.getString(_cursorIndexOfSubCategory);
                            _item.setSub_category(_tmpSub_category);
                            final String _tmpLikescount;
                            _tmpLikescount = cursor.getString(_cursorIndexOfLikescount);
                            _item.setLikescount(_tmpLikescount);
                            final String _tmpCommentscount;
                            _tmpCommentscount = cursor.getString(_cursorIndexOfCommentscount);
                            _item.setCommentscount(_tmpCommentscount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Pages through every post whose four flags all equal the arguments, newest id first. It
     * shares its WHERE and ORDER BY with getFilteredPosts, but has no five-row cap.
     */
    @Override
    public DataSource.Factory<Integer, PostDetail> getPostsByFlags(boolean isFeatured,
                                                                   boolean isQurbanis, boolean isSadqa, boolean isFarm) {
        // Each flag argument is compared to 1 or 0. For example, true, false, false, false selects
        // only rows stored with 1, 0, 0, 0 in the four flag columns.
        final String _sql = "select * from PostDetail WHERE isFeatured=? AND isQurbanis=? AND isSadqa=? AND isFarm=? ORDER BY id DESC ";
        // The query is sized for four arguments, and placeholders 1 to 4 are filled in the order
        // isFeatured, isQurbanis, isSadqa, isFarm before the factory is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        final int _tmp = isFeatured ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = isQurbanis ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2 = isSadqa ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        _argIndex = 4;
        final int _tmp_3 = isFarm ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_3);
        // A refresh after a table change creates a new source through create, but reuses the flag
        // values bound above. Other flags need a new call to this method.
        return new DataSource.Factory<Integer, PostDetail>() {
            @Override
            public LimitOffsetDataSource<PostDetail> create() {
                return new LimitOffsetDataSource<PostDetail>(__db, _statement, false, "PostDetail") {
                    @Override
                    protected List<PostDetail> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfImagekey = CursorUtil.getColumnIndexOrThrow(cursor, "imagekey");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(cursor, "post_type");
                        final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(cursor, "likes");
                        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                        final int _cursorIndexOfChecklike = CursorUtil.getColumnIndexOrThrow(cursor, "checklike");
                        final int _cursorIndexOfPhonenNo = CursorUtil.getColumnIndexOrThrow(cursor, "phonenNo");
                        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
                        final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                        final int _cursorIndexOfBreedname = CursorUtil.getColumnIndexOrThrow(cursor, "breedname");
                        final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(cursor, "contactNo");
                        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                        final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(cursor, "weightUnit");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                        final int _cursorIndexOfSale = CursorUtil.getColumnIndexOrThrow(cursor, "sale");
                        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(cursor, "imagePosition");
                        final int _cursorIndexOfNoOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "noOfImages");
                        final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(cursor, "range");
                        final int _cursorIndexOfDoubleRange = CursorUtil.getColumnIndexOrThrow(cursor, "doubleRange");
                        final int _cursorIndexOfSoldStatus = CursorUtil.getColumnIndexOrThrow(cursor, "soldStatus");
                        final int _cursorIndexOfFarmName = CursorUtil.getColumnIndexOrThrow(cursor, "farm_name");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(cursor, "isFeatured");
                        final int _cursorIndexOfQurbanis = CursorUtil.getColumnIndexOrThrow(cursor, "isQurbanis");
                        final int _cursorIndexOfSadqa = CursorUtil.getColumnIndexOrThrow(cursor, "isSadqa");
                        final int _cursorIndexOfFarm = CursorUtil.getColumnIndexOrThrow(cursor, "isFarm");
                        final int _cursorIndexOfPageCounter = CursorUtil.getColumnIndexOrThrow(cursor, "pageCounter");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(cursor, "userImage");
                        final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(cursor, "userToken");
                        final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(cursor, "videoURL");
                        final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "sub_category");
                        final int _cursorIndexOfLikescount = CursorUtil.getColumnIndexOrThrow(cursor, "likescount");
                        final int _cursorIndexOfCommentscount = CursorUtil.getColumnIndexOrThrow(cursor, "commentscount");
                        // Page conversion works like the other readers: column indexes are
                        // resolved once, then one PostDetail is built per row.
                        final List<PostDetail> _result = new ArrayList<PostDetail>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final PostDetail _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpImagekey;
                            _tmpImagekey = cursor.getString(_cursorIndexOfImagekey);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final String _tmpCategory;
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                            final String _tmpUser_id;
                            _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
                            final String _tmpPost_type;
                            _tmpPost_type = cursor.getString(_cursorIndexOfPostType);
                            final int _tmpLikes;
                            _tmpLikes = cursor.getInt(_cursorIndexOfLikes);
                            final int _tmpViews;
                            _tmpViews = cursor.getInt(_cursorIndexOfViews);
                            final boolean _tmpChecklike;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfChecklike);
                            _tmpChecklike = _tmp != 0;
                            final String _tmpPhonenNo;
                            _tmpPhonenNo = cursor.getString(_cursorIndexOfPhonenNo);
                            final int _tmpComments;
                            _tmpComments = cursor.getInt(_cursorIndexOfComments);
                            final String _tmpNickname;
                            _tmpNickname = cursor.getString(_cursorIndexOfNickname);
                            final String _tmpBreedname;
                            _tmpBreedname = cursor.getString(_cursorIndexOfBreedname);
                            final String _tmpContactNo;
                            _tmpContactNo = cursor.getString(_cursorIndexOfContactNo);
                            final String _tmpWeight;
                            _tmpWeight = cursor.getString(_cursorIndexOfWeight);
                            final String _tmpWeightUnit;
                            _tmpWeightUnit = cursor.getString(_cursorIndexOfWeightUnit);
                            final String _tmpPrice;
                            _tmpPrice = cursor.getString(_cursorIndexOfPrice);
                            final String _tmpCity;
                            _tmpCity = cursor.getString(_cursorIndexOfCity);
                            final String _tmpSale;
                            _tmpSale = cursor.getString(_cursorIndexOfSale);
                            final String _tmpThumbnail;
                            _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            final int _tmpImagePosition;
                            _tmpImagePosition = cursor.getInt(_cursorIndexOfImagePosition);
                            final int _tmpNoOfImages;
                            _tmpNoOfImages = cursor.getInt(_cursorIndexOfNoOfImages);
                            final int _tmpRange;
                            _tmpRange = cursor.getInt(_cursorIndexOfRange);
                            final boolean _tmpDoubleRange;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfDoubleRange);
                            _tmpDoubleRange = _tmp_1 != 0;
                            final String _tmpSoldStatus;
                            _tmpSoldStatus = cursor.getString(_cursorIndexOfSoldStatus);
                            final boolean _tmpFeatured;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfFeatured);
                            _tmpFeatured = _tmp_2 != 0;
                            final boolean _tmpQurbanis;
                            final int _tmp_3;
                            _tmp_3 = cursor.getInt(_cursorIndexOfQurbanis);
                            _tmpQurbanis = _tmp_3 != 0;
                            final boolean _tmpSadqa;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfSadqa);
                            _tmpSadqa = _tmp_4 != 0;
                            final int _tmpPageCounter;
                            _tmpPageCounter = cursor.getInt(_cursorIndexOfPageCounter);
                            final String _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            final String _tmpUserToken;
                            _tmpUserToken = cursor.getString(_cursorIndexOfUserToken);
                            // Values follow the same positional constructor order as the other
                            // converters, with the six setter-only columns applied right after.
                            _item = new PostDetail(_tmpId,_tmpImagekey,_tmpDescription,_tmpCategory,_tmpUser_id,_tmpPost_type,_tmpLikes,_tmpViews,_tmpChecklike,_tmpPhonenNo,_tmpComments,_tmpNickname,_tmpContactNo,_tmpWeightUnit,_tmpWeight,_tmpPrice,_tmpCity,_tmpSale,_tmpThumbnail,_tmpImagePosition,_tmpNoOfImages,_tmpCreatedAt,_tmpUserImage,_tmpUserToken,_tmpRange,_tmpDoubleRange,_tmpPageCounter,_tmpFeatured,_tmpQurbanis,_tmpSadqa,_tmpSoldStatus,_tmpBreedname);
                            final String _tmpFarm_name;
                            _tmpFarm_name = cursor.getString(_cursorIndexOfFarmName);
                            _item.setFarm_name(_tmpFarm_name);
                            final boolean _tmpFarm;
                            final int _tmp_5;
                            _tmp_5 = cursor.getInt(_cursorIndexOfFarm);
                            _tmpFarm = _tmp_5 != 0;
                            _item.setFarm(_tmpFarm);
                            final String _tmpVideoURL;
                            _tmpVideoURL = cursor.getString(_cursorIndexOfVideoURL);
                            _item.setVideoURL(_tmpVideoURL);
                            final String _tmpSub_category;
                            _tmpSub_category = cursor.getString(_cursorIndexOfSubCategory);
                            _item.setSub_category(_tmpSub_category);
                            final String _tmpLikescount;
                            _tmpLikescount = cursor.getString(_cursorIndexOfLikescount);
                            _item.setLikescount(_tmpLikescount);
                            final String _tmpCommentscount;
                            _tmpCommentscount = cursor.getString(_cursorIndexOfCommentscount);
                            _item.setCommentscount(_tmpCommentscount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Pages through posts that match one category and all four flag values together, newest id
     * first.
     */
    @Override
    public DataSource.Factory<Integer, PostDetail> getPostsByCategoryAndFlags(String categoryValue,
                                                                              boolean isFeatured, boolean isQurbanis, boolean isSadqa, boolean isFarm) {
        // Five conditions joined by AND: a row must match the exact category and every flag. For
        // example, category "x" with flags false, true, false, false finds only rows stored as
        // "x", 0, 1, 0, 0.
        final String _sql = "select * from PostDetail WHERE category=? AND isFeatured=? AND isQurbanis=? AND isSadqa=? AND isFarm=? ORDER BY id DESC";
        // Sized for five arguments. Placeholder 1 is the category, and 2 to 5 are the flags in
        // WHERE-clause order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // A null category is bound as NULL, and then no rows match whatever the flags are.
        if (categoryValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryValue);
        }
        _argIndex = 2;
        final int _tmp = isFeatured ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        final int _tmp_1 = isQurbanis ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 4;
        final int _tmp_2 = isSadqa ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        _argIndex = 5;
        final int _tmp_3 = isFarm ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_3);
        // The factory captures this five-argument query, and every source it creates reuses those
        // bound values.
        return new DataSource.Factory<Integer, PostDetail>() {
            @Override
            public LimitOffsetDataSource<PostDetail> create() {
                return new LimitOffsetDataSource<PostDetail>(__db, _statement, false, "PostDetail") {
                    @Override
                    protected List<PostDetail> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfImagekey = CursorUtil.getColumnIndexOrThrow(cursor, "imagekey");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(cursor, "post_type");
                        final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(cursor, "likes");
                        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                        final int _cursorIndexOfChecklike = CursorUtil.getColumnIndexOrThrow(cursor, "checklike");
                        final int _cursorIndexOfPhonenNo = CursorUtil.getColumnIndexOrThrow(cursor, "phonenNo");
                        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
                        final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                        final int _cursorIndexOfBreedname = CursorUtil.getColumnIndexOrThrow(cursor, "breedname");
                        final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(cursor, "contactNo");
                        final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                        final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(cursor, "weightUnit");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                        final int _cursorIndexOfSale = CursorUtil.getColumnIndexOrThrow(cursor, "sale");
                        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(cursor, "imagePosition");
                        final int _cursorIndexOfNoOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "noOfImages");
                        final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(cursor, "range");
                        final int _cursorIndexOfDoubleRange = CursorUtil.getColumnIndexOrThrow(cursor, "doubleRange");
                        final int _cursorIndexOfSoldStatus = CursorUtil.getColumnIndexOrThrow(cursor, "soldStatus");
                        final int _cursorIndexOfFarmName = CursorUtil.getColumnIndexOrThrow(cursor, "farm_name");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(cursor, "isFeatured");
                        final int _cursorIndexOfQurbanis = CursorUtil.getColumnIndexOrThrow(cursor, "isQurbanis");
                        final int _cursorIndexOfSadqa = CursorUtil.getColumnIndexOrThrow(cursor, "isSadqa");
                        final int _cursorIndexOfFarm = CursorUtil.getColumnIndexOrThrow(cursor, "isFarm");
                        final int _cursorIndexOfPageCounter = CursorUtil.getColumnIndexOrThrow(cursor, "pageCounter");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(cursor, "userImage");
                        final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(cursor, "userToken");
                        final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(cursor, "videoURL");
                        final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "sub_category");
                        final int _cursorIndexOfLikescount = CursorUtil.getColumnIndexOrThrow(cursor, "likescount");
                        final int _cursorIndexOfCommentscount = CursorUtil.getColumnIndexOrThrow(cursor, "commentscount");
                        // The page list is presized from the cursor count and filled in
                        // id-descending order.
                        final List<PostDetail> _result = new ArrayList<PostDetail>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final PostDetail _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpImagekey;
                            _tmpImagekey = cursor.getString(_cursorIndexOfImagekey);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final String _tmpCategory;
                            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                            final String _tmpUser_id;
                            _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
                            final String _tmpPost_type;
                            _tmpPost_type = cursor.getString(_cursorIndexOfPostType);
                            final int _tmpLikes;
                            _tmpLikes = cursor.getInt(_cursorIndexOfLikes);
                            final int _tmpViews;
                            _tmpViews = cursor.getInt(_cursorIndexOfViews);
                            final boolean _tmpChecklike;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfChecklike);
                            _tmpChecklike = _tmp != 0;
                            final String _tmpPhonenNo;
                            _tmpPhonenNo = cursor.getString(_cursorIndexOfPhonenNo);
                            final int _tmpComments;
                            _tmpComments = cursor.getInt(_cursorIndexOfComments);
                            final String _tmpNickname;
                            _tmpNickname = cursor.getString(_cursorIndexOfNickname);
                            final String _tmpBreedname;
                            _tmpBreedname = cursor.getString(_cursorIndexOfBreedname);
                            final String _tmpContactNo;
                            _tmpContactNo = cursor.getString(_cursorIndexOfContactNo);
                            final String _tmpWeight;
                            _tmpWeight = cursor.getString(_cursorIndexOfWeight);
                            final String _tmpWeightUnit;
                            _tmpWeightUnit = cursor.getString(_cursorIndexOfWeightUnit);
                            final String _tmpPrice;
                            _tmpPrice = cursor.getString(_cursorIndexOfPrice);
                            final String _tmpCity;
                            _tmpCity = cursor.getString(_cursorIndexOfCity);
                            final String _tmpSale;
                            _tmpSale = cursor.getString(_cursorIndexOfSale);
                            final String _tmpThumbnail;
                            _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            final int _tmpImagePosition;
                            _tmpImagePosition = cursor.getInt(_cursorIndexOfImagePosition);
                            final int _tmpNoOfImages;
                            _tmpNoOfImages = cursor.getInt(_cursorIndexOfNoOfImages);
                            final int _tmpRange;
                            _tmpRange = cursor.getInt(_cursorIndexOfRange);
                            final boolean _tmpDoubleRange;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfDoubleRange);
                            _tmpDoubleRange = _tmp_1 != 0;
                            final String _tmpSoldStatus;
                            _tmpSoldStatus = cursor.getString(_cursorIndexOfSoldStatus);
                            final boolean _tmpFeatured;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfFeatured);
                            _tmpFeatured = _tmp_2 != 0;
                            final boolean _tmpQurbanis;
                            final int _tmp_3;
                            _tmp_3 = cursor.getInt(_cursorIndexOfQurbanis);
                            _tmpQurbanis = _tmp_3 != 0;
                            final boolean _tmpSadqa;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfSadqa);
                            _tmpSadqa = _tmp_4 != 0;
                            final int _tmpPageCounter;
                            _tmpPageCounter = cursor.getInt(_cursorIndexOfPageCounter);
                            final String _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            final String _tmpUserToken;
                            _tmpUserToken = cursor.getString(_cursorIndexOfUserToken);
                            // The constructor arguments keep the same positions as the other
                            // converters. farm_name, isFarm, videoURL, sub_category, likescount
                            // and commentscount are applied afterwards through setters.
                            _item = new PostDetail(_tmpId,_tmpImagekey,_tmpDescription,_tmpCategory,_tmpUser_id,_tmpPost_type,_tmpLikes,_tmpViews,_tmpChecklike,_tmpPhonenNo,_tmpComments,_tmpNickname,_tmpContactNo,_tmpWeightUnit,_tmpWeight,_tmpPrice,_tmpCity,_tmpSale,_tmpThumbnail,_tmpImagePosition,_tmpNoOfImages,_tmpCreatedAt,_tmpUserImage,_tmpUserToken,_tmpRange,_tmpDoubleRange,_tmpPageCounter,_tmpFeatured,_tmpQurbanis,_tmpSadqa,_tmpSoldStatus,_tmpBreedname);
                            final String _tmpFarm_name;
                            _tmpFarm_name = cursor.getString(_cursorIndexOfFarmName);
                            _item.setFarm_name(_tmpFarm_name);
                            final boolean _tmpFarm;
                            final int _tmp_5;
                            _tmp_5 = cursor.getInt(_cursorIndexOfFarm);
                            _tmpFarm = _tmp_5 != 0;
                            _item.setFarm(_tmpFarm);
                            final String _tmpVideoURL;
                            _tmpVideoURL = cursor.getString(_cursorIndexOfVideoURL);
                            _item.setVideoURL(_tmpVideoURL);
                            final String _tmpSub_category;
                            _tmpSub_category = cursor.getString(_cursorIndexOfSubCategory);
                            _item.setSub_category(_tmpSub_category);
                            final String _tmpLikescount;
                            _tmpLikescount = cursor.getString(_cursorIndexOfLikescount);
                            _item.setLikescount(_tmpLikescount);
                            final String _tmpCommentscount;
                            _tmpCommentscount = cursor.getString(_cursorIndexOfCommentscount);
                            _item.setCommentscount(_tmpCommentscount);
                            // Each converted row is appended in cursor order, so the returned page
                            // keeps the newest-first order the query asked for.
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }
}
