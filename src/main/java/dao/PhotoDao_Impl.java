/*
 * Room-style data access for the photo table, read by album. Inserts run in their own transaction.
 * The album count is a Single that queries when subscribed. The album observer is a Flowable that
 * emits the album's rows at once and again after every change to the table. The private query
 * helper binds the album, maps each row to a PhotoEntity and frees the cursor and statement in
 * finally.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.PhotoEntity;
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
 * Photo table access; photos are keyed by album.
 */
public final class PhotoDao_Impl implements CategoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PhotoEntity> __insertionAdapterOfPhotoEntity;

    public PhotoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhotoEntity = new EntityInsertionAdapter<PhotoEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL, and OR REPLACE replaces a row that clashes on a
                // unique column instead of failing.
                return "INSERT OR REPLACE INTO `photo` (`id`,`photo_id`,`album`,`created`,`path`,`thumb`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhotoEntity value) {
                // Order follows the column list: id, photo_id, album, created, path, thumb.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getPhotoId());
                stmt.bindString(3, value.getAlbum());
                stmt.bindString(4, value.getCreated());
                stmt.bindString(5, value.getPath());
                stmt.bindString(6, value.getThumb());
            }
        };
    }

    @Override
    public void insert(final PhotoEntity model) {
        // Insert and commit go together; a throw skips setTransactionSuccessful, so the row is
        // rolled back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPhotoEntity.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final Iterable<? extends PhotoEntity> models) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction for the whole batch: if any row fails, endTransaction rolls every
            // row back.
            __insertionAdapterOfPhotoEntity.insert(models);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<Integer> countByKey(final String key) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM photo WHERE album = ?", 1);
                _statement.bindString(1, key);
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) yields one row, so the 0 fallback covers only a cursor with no
                    // first row; three rows under album "x" give 3.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    // Released in finally, so the statement and cursor are freed whether or not
                    // reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }

    /**
     * Emits the album's photos, and again each time the photo table changes.
     */
    @Override
    public Flowable<List<PhotoEntity>> observeByKey(final String key) {
        // With LATEST, a subscriber that lags gets only the newest list.
        return Flowable.create(new FlowableOnSubscribe<List<PhotoEntity>>() {
            @Override
            public void subscribe(final FlowableEmitter<List<PhotoEntity>> emitter) {
                // Watches the whole photo table, not one album: saving photos for album B also
                // re-emits album A's unchanged list.
                final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("photo") {
                    @Override
                    public void onInvalidated(Set<String> tables) {
                        emitter.onNext(queryByKey(key));
                    }
                };
                // Added before the first emission, so no change after subscription is lost.
                __db.getInvalidationTracker().addObserver(_observer);
                // Unsubscribing removes the observer; without this, the tracker would keep
                // querying for a dead emitter.
                emitter.setCancellable(() -> __db.getInvalidationTracker().removeObserver(_observer));
                emitter.onNext(queryByKey(key));
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Acquires a fresh query on each call, so each emission reads the current rows for the key.
     */
    private List<PhotoEntity> queryByKey(final String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM photo WHERE album = ?", 1);
        _statement.bindString(1, key);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
            final List<PhotoEntity> _result = new ArrayList<PhotoEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new PhotoEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfPhotoId),
                        _cursor.getString(_cursorIndexOfAlbum), _cursor.getString(_cursorIndexOfCreated),
                        _cursor.getString(_cursorIndexOfPath), _cursor.getString(_cursorIndexOfThumb)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
