/*
 * Backs the app's Room database, a schema at version 1 with two tables, photo and favorite, that
 * share the same six columns. createOpenHelper wraps a RoomOpenHelper delegate that creates and
 * drops the tables, checks the schema after migrations, and forwards create and open events to any
 * registered callbacks. Opening also hands the database to the invalidation tracker, which watches
 * both tables. Each of the two DAO getters builds one instance on first use and returns it
 * afterwards. clearAllTables empties both tables in a single transaction and then compacts the
 * file.
 */
package com.valtania.wallpaperforboys.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dao.CategoryDao;
import dao.FavoriteDao_Impl;
import dao.PhotoDao_Impl;
import dao.WallpaperDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked read in getWallpaperDao sees a fully built instance published
     * by another thread.
     */
    private volatile WallpaperDao favoriteDao;

    private volatile CategoryDao photoDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and only the two listed tables
        // are tracked for changes.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "photo","favorite");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version that the helper compares with the
        // version stored in the file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_id` TEXT NOT NULL, `album` TEXT NOT NULL, `created` TEXT NOT NULL, `path` TEXT NOT NULL, `thumb` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_id` TEXT NOT NULL, `album` TEXT NOT NULL, `created` TEXT NOT NULL, `path` TEXT NOT NULL, `thumb` TEXT NOT NULL)");
                // Room's bookkeeping table holds one row with id 42. Its hash is the same string
                // given to the helper below as the identity hash, which the helper checks when the
                // file is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '623b925b453249f9d2574282e515f613')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `photo`");
                _db.execSQL("DROP TABLE IF EXISTS `favorite`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker is set up before user
                // callbacks run, so callbacks that query the database see a ready instance.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected layout of photo and compares it with what TableInfo.read
                // finds in the file. Each Column takes a name, a type, a not-null flag and a
                // primary key position, so id is key column 1 and the rest are 0.
                final HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(6);
                _columnsPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPhoto.put("photo_id", new TableInfo.Column("photo_id", "TEXT", true, 0));
                _columnsPhoto.put("album", new TableInfo.Column("album", "TEXT", true, 0));
                _columnsPhoto.put("created", new TableInfo.Column("created", "TEXT", true, 0));
                _columnsPhoto.put("path", new TableInfo.Column("path", "TEXT", true, 0));
                _columnsPhoto.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhoto = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPhoto = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPhoto = new TableInfo("photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
                final TableInfo _existingPhoto = TableInfo.read(_db, "photo");
                // Any difference, such as a missing column or a changed type, stops the open with
                // an exception that prints both layouts.
                if (!_infoPhoto.equals(_existingPhoto)) {
                    throw new IllegalStateException("Migration didn't properly handle photo(com.valtania.wallpaperforboys.data.db.entity.PhotoEntity).\n"
                            + " Expected:\n" + _infoPhoto + "\n"
                            + " Found:\n" + _existingPhoto);
                }
                // favorite is checked the same way, with an identical column set, under its own
                // entity name in the message.
                final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(6);
                _columnsFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFavorite.put("photo_id", new TableInfo.Column("photo_id", "TEXT", true, 0));
                _columnsFavorite.put("album", new TableInfo.Column("album", "TEXT", true, 0));
                _columnsFavorite.put("created", new TableInfo.Column("created", "TEXT", true, 0));
                _columnsFavorite.put("path", new TableInfo.Column("path", "TEXT", true, 0));
                _columnsFavorite.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
                final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
                if (!_infoFavorite.equals(_existingFavorite)) {
                    throw new IllegalStateException("Migration didn't properly handle favorite(com.valtania.wallpaperforboys.data.db.entity.FavoriteEntity).\n"
                            + " Expected:\n" + _infoFavorite + "\n"
                            + " Found:\n" + _existingFavorite);
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "623b925b453249f9d2574282e515f613", "1d2c9a076bc7547b6e916ee16b38b003");
        // The helper built from this configuration uses the callback above for every create, open
        // and migration, under the database name from the config.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Deleting rows and vacuuming are blocking work, so calls from the main thread are
        // rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `photo`");
            _db.execSQL("DELETE FROM `favorite`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file. VACUUM then shrinks it, but only when no outer transaction is still open,
            // since SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public WallpaperDao getWallpaperDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and entering the block.
                if(favoriteDao == null) {
                    favoriteDao = new FavoriteDao_Impl(this);
                }
                return favoriteDao;
            }
        }
    }

    @Override
    public CategoryDao getCategoryDao() {
        if (photoDao != null) {
            return photoDao;
        } else {
            synchronized(this) {
                // Same double-checked creation as getWallpaperDao, guarded by the same lock on
                // this database.
                if(photoDao == null) {
                    photoDao = new PhotoDao_Impl(this);
                }
                return photoDao;
            }
        }
    }
}
