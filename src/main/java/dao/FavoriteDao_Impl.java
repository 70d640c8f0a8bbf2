/*
 * Room-style data access for the favorite table. Inserts and the delete by photo_id each run
 * inside their own transaction on the shared database. Reads are wrapped as RxJava sources: a
 * Single that queries when subscribed, and a Flowable that queries again whenever the table is
 * invalidated. Both reads go through one private helper that turns a cursor into FavoriteEntity
 * objects and then frees the cursor and the statement.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.FavoriteEntity;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Favorite table access; favourites are keyed by photo_id.
 */
public final class FavoriteDao_Impl implements WallpaperDao {
    /**
     * One database shared by the insertion adapter, the delete statement, the queries and the
     * invalidation tracker.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

    public FavoriteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0, the entity default, into NULL, and OR REPLACE
                // overwrites a row that clashes on a unique column instead of failing.
                return "INSERT OR REPLACE INTO `favorite` (`id`,`photo_id`,`album`,`created`,`path`,`thumb`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
                // Binding order must match the column list above: id, photo_id, album, created,
                // path, thumb.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getPhotoId());
                stmt.bindString(3, value.getAlbum());
                stmt.bindString(4, value.getCreated());
                stmt.bindString(5, value.getPath());
                stmt.bindString(6, value.getThumb());
            }
        };
        // Compiled once and reused through acquire and release.
        this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM favorite WHERE photo_id = ?";
            }
        };
    }

    @Override
    public void insert(final FavoriteEntity model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // row back.
            __insertionAdapterOfFavoriteEntity.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final Iterable<? extends FavoriteEntity> models) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All models go in one transaction, so a failure partway through leaves none of them
            // stored; an empty iterable commits nothing.
            __insertionAdapterOfFavoriteEntity.insert(models);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<FavoriteEntity>> findByKey(final String key) {
        // Deferred: the query runs on whichever thread subscribes, and runs again on each
        // subscription.
        return Single.fromCallable(new Callable<List<FavoriteEntity>>() {
            @Override
            public List<FavoriteEntity> call() {
                // One bound argument; a key with no favourite gives an empty list, not an error.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE photo_id = ?", 1);
                _statement.bindString(1, key);
                return query(_statement);
            }
        });
    }

    @Override
    public void deleteByKey(final String key) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is freed for the next call even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
        _stmt.bindString(1, key);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByKey.release(_stmt);
        }
    }

    /**
     * Emits every favourite, and again each time the favorite table changes.
     */
    @Override
    public Flowable<List<FavoriteEntity>> observeAll() {
        // LATEST keeps only the newest list when the subscriber falls behind, so a slow reader
        // skips stale lists.
        return Flowable.create(new FlowableOnSubscribe<List<FavoriteEntity>>() {
            @Override
            public void subscribe(final FlowableEmitter<List<FavoriteEntity>> emitter) {
                // Watches the favorite table by name; any insert, replace or delete there triggers
                // a fresh full query.
                final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("favorite") {
                    @Override
                    public void onInvalidated(Set<String> tables) {
                        emitter.onNext(query(RoomSQLiteQuery.acquire("SELECT * FROM favorite", 0)));
                    }
                };
                // Registered before the first query, so a change made right after subscription
                // still causes an emission.
                __db.getInvalidationTracker().addObserver(_observer);
                // Disposal removes the observer, so the tracker stops querying for a subscriber
                // that is gone.
                emitter.setCancellable(() -> __db.getInvalidationTracker().removeObserver(_observer));
                emitter.onNext(query(RoomSQLiteQuery.acquire("SELECT * FROM favorite", 0)));
            }
        }, BackpressureStrategy.LATEST);
    }

    private List<FavoriteEntity> query(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
            final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new FavoriteEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfPhotoId),
                        _cursor.getString(_cursorIndexOfAlbum), _cursor.getString(_cursorIndexOfCreated),
                        _cursor.getString(_cursorIndexOfPath), _cursor.getString(_cursorIndexOfThumb)));
            }
            return _result;
        } finally {
            // Closing and releasing in finally frees the cursor and the query object even when
            // getColumnIndexOrThrow throws on a missing column.
            _cursor.close();
            _statement.release();
        }
    }
}
