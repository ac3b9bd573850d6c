/*
 * Room database implementation backing ElvatroAppDb. It hands out one DAO instance per type, each
 * created lazily and cached in a volatile field under double-checked locking on this object. It
 * names sixteen tables, and the list appears twice: once for change tracking in
 * createInvalidationTracker and once for wiping in clearAllTables. Schema creation and migration
 * are delegated through a RoomOpenHelper built in createOpenHelper.
 */
package com.elvatro.db;

import users.UserDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import bookmarks.BookmarkDao;

import com.elvatro.ElvatroAppDbDelegate;

import categories.CategoryDao;

import playlists.ItemDao;
import playlists.PlaylistDao;

import storage.SettingsDao;
import storage.SourceDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import streams.StreamDao;

import tracks.TrackDao;

import cache.CacheDao;
import convertible.ConvertibleDao;
import favorites.FavoriteDao;
import history.HistoryDao;
import network.NetworkDao;
import subtitles.SubtitleDao;
import tags.TagDao;

/**
 * The unchecked suppression covers the raw HashMap and Map types built in
 * getRequiredTypeConverters and createInvalidationTracker.
 */
@SuppressWarnings("unchecked")
public final class ElvatroAppDb_Impl extends ElvatroAppDb {
    /**
     * Every DAO field starts null and is set at most once by its getter. Because the fields are
     * volatile, the unlocked first null check in a getter sees a fully built instance published by
     * another thread.
     */
    public volatile StreamDao streamDao;
    public volatile PlaylistDao playlistDao;
    public volatile CategoryDao categoryDao;
    public volatile TagDao tagDao;
    public volatile UserDao userDao;
    public volatile HistoryDao historyDao;
    public volatile SourceDao sourceDao;
    /**
     * In spite of its name, this field caches the ConvertibleDao returned by getConvertibleDao.
     */
    public volatile ConvertibleDao favoriteDao;
    /**
     * This field caches the TrackDao returned by getTrackDao.
     */
    public volatile TrackDao mediaDao;
    public volatile SettingsDao settingsDao;
    public volatile SubtitleDao subtitleDao;
    public volatile CacheDao cacheDao;
    /**
     * This field caches the FavoriteDao returned by getFavoriteDao, not a TrackDao.
     */
    public volatile FavoriteDao trackDao;
    public volatile NetworkDao networkDao;
    public volatile ItemDao itemDao;
    public volatile BookmarkDao bookmarkDao;


    /**
     * Once settingsDao is set, the fast path returns it with no lock. On first use the lock is
     * taken and the field is checked again, because another thread may have created the DAO while
     * this one waited. That way two racing callers both get the same single instance.
     */
    @Override
    public final SettingsDao getSettingsDao() {
        SettingsDao dao;
        if (this.settingsDao != null) {
            return this.settingsDao;
        } else {
            // Every DAO getter locks on this same database object, so the first creation of one
            // DAO briefly blocks the first creation of any other.
            synchronized(this) {
                if(this.settingsDao == null) {
                    this.settingsDao = new SettingsDao(this);
                }
                dao = this.settingsDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern as getSettingsDao, caching into the field named
     * favoriteDao.
     */
    @Override
    public final ConvertibleDao getConvertibleDao() {
        ConvertibleDao dao;
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        } else {
            synchronized(this) {
                if(this.favoriteDao == null) {
                    this.favoriteDao = new ConvertibleDao(this);
                }
                dao = this.favoriteDao;
            }
        }

        return dao;
    }

    /**
     * Maps each DAO class to the type converter classes it requires. Every list is empty, so Room
     * has no converter to supply for any of them. The sixteen entries correspond one to one with
     * the sixteen DAO fields above.
     */
    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(StreamDao.class, Collections.emptyList());
        map.put(UserDao.class, Collections.emptyList());
        map.put(ConvertibleDao.class, Collections.emptyList());
        map.put(CategoryDao.class, Collections.emptyList());
        map.put(SourceDao.class, Collections.emptyList());
        map.put(PlaylistDao.class, Collections.emptyList());
        map.put(HistoryDao.class, Collections.emptyList());
        map.put(FavoriteDao.class, Collections.emptyList());
        map.put(SettingsDao.class, Collections.emptyList());
        map.put(NetworkDao.class, Collections.emptyList());
        map.put(TagDao.class, Collections.emptyList());
        map.put(TrackDao.class, Collections.emptyList());
        map.put(ItemDao.class, Collections.emptyList());
        map.put(BookmarkDao.class, Collections.emptyList());
        map.put(CacheDao.class, Collections.emptyList());
        map.put(SubtitleDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables() {
        // The sixteen deletes below block on disk I/O, so this check makes Room throw if the
        // method is called on the main thread.
        this.assertNotMainThread();
        SupportSQLiteDatabase database = this.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction. If any statement throws, setTransactionSuccessful
            // is skipped and endTransaction rolls everything back, so the tables are either all
            // emptied or all left unchanged.
            this.beginTransaction();
            database.execSQL("DELETE FROM `descendant`");
            database.execSQL("DELETE FROM `drawn`");
            database.execSQL("DELETE FROM `recorder`");
            database.execSQL("DELETE FROM `storage`");
            database.execSQL("DELETE FROM `convertible`");
            database.execSQL("DELETE FROM `mute`");
            database.execSQL("DELETE FROM `interval`");
            database.execSQL("DELETE FROM `exported`");
            database.execSQL("DELETE FROM `local`");
            database.execSQL("DELETE FROM `connections`");
            database.execSQL("DELETE FROM `resolve`");
            database.execSQL("DELETE FROM `speaker`");
            database.execSQL("DELETE FROM `alternate`");
            database.execSQL("DELETE FROM `expand`");
            database.execSQL("DELETE FROM `idempotent`");
            database.execSQL("DELETE FROM `freeze`");
            this.setTransactionSuccessful();
        } finally {
            this.endTransaction();
            // This runs in finally, even after a rollback. A FULL write-ahead-log checkpoint
            // copies the log back into the main file. VACUUM then runs only when no outer
            // transaction is still open, since SQLite refuses VACUUM inside a transaction.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    /**
     * No shadow or view tables are mapped. Observers registered with the tracker are notified for
     * these sixteen table names, which are the same ones clearAllTables empties.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "descendant", "drawn", "recorder", "storage", "convertible", "mute", "interval", "exported", "local", "connections", "resolve", "speaker", "alternate", "expand", "idempotent", "freeze");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper checks these two hash strings against the ones recorded in the database.
        // They must be regenerated together with any schema change. Schema callbacks come from
        // ElvatroAppDbDelegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new ElvatroAppDbDelegate(this), "e0e7d853c033722a6fd1f54a296cf50c", "ec0bb1720d985765fbd97fe5cac7c761");
        // RoomOpenHelper is the callback, so its create, upgrade and open hooks run schema setup,
        // migrations and the hash check against the file named by config.name.
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        // The concrete SQLite helper comes from whatever factory the Room configuration carries,
        // so this class does not fix the SQLite implementation.
        SupportSQLiteOpenHelper sqlOpenhelper = config.sqliteOpenHelperFactory.create(sqlConfig);
        return sqlOpenhelper;
    }

    /**
     * Lazily creates and caches the single BookmarkDao, using the same double-checked locking as
     * the other getters.
     */
    @Override
    public final BookmarkDao getBookmarkDao() {
        BookmarkDao dao;
        if (this.bookmarkDao != null) {
            return this.bookmarkDao;
        } else {
            synchronized(this) {
                if(this.bookmarkDao == null) {
                    this.bookmarkDao = new BookmarkDao(this);
                }
                dao = this.bookmarkDao;
            }
        }

        return dao;
    }


    /**
     * Same lazy single-instance pattern, cached in sourceDao.
     */
    @Override
    public final SourceDao getSourceDao() {
        SourceDao dao;
        if (this.sourceDao != null) {
            return this.sourceDao;
        } else {
            synchronized(this) {
                if(this.sourceDao == null) {
                    this.sourceDao = new SourceDao(this);
                }
                dao = this.sourceDao;
            }
        }

        return dao;
    }

    /**
     * Same pattern, but cached in the field named mediaDao, because trackDao holds the
     * FavoriteDao.
     */
    @Override
    public final TrackDao getTrackDao() {
        TrackDao dao;
        if (this.mediaDao != null) {
            return this.mediaDao;
        } else {
            synchronized(this) {
                if(this.mediaDao == null) {
                    this.mediaDao = new TrackDao(this);
                }
                dao = this.mediaDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for CategoryDao.
     */
    @Override
    public final CategoryDao getCategoryDao() {
        CategoryDao dao;
        if (this.categoryDao != null) {
            return this.categoryDao;
        } else {
            synchronized(this) {
                if(this.categoryDao == null) {
                    this.categoryDao = new CategoryDao(this);
                }
                dao = this.categoryDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for ItemDao.
     */
    @Override
    public final ItemDao getItemDao() {
        ItemDao dao;
        if (this.itemDao != null) {
            return this.itemDao;
        } else {
            synchronized(this) {
                if(this.itemDao == null) {
                    this.itemDao = new ItemDao(this);
                }
                dao = this.itemDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for PlaylistDao.
     */
    @Override
    public final PlaylistDao getPlaylistDao() {
        PlaylistDao dao;
        if (this.playlistDao != null) {
            return this.playlistDao;
        } else {
            synchronized(this) {
                if(this.playlistDao == null) {
                    this.playlistDao = new PlaylistDao(this);
                }
                dao = this.playlistDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for TagDao.
     */
    @Override
    public final TagDao getTagDao() {
        TagDao dao;
        if (this.tagDao != null) {
            return this.tagDao;
        } else {
            synchronized(this) {
                if(this.tagDao == null) {
                    this.tagDao = new TagDao(this);
                }
                dao = this.tagDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for StreamDao.
     */
    @Override
    public final StreamDao getStreamDao() {
        StreamDao dao;
        if (this.streamDao != null) {
            return this.streamDao;
        } else {
            synchronized(this) {
                if(this.streamDao == null) {
                    this.streamDao = new StreamDao(this);
                }
                dao = this.streamDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for NetworkDao.
     */
    @Override
    public final NetworkDao getNetworkDao() {
        NetworkDao dao;
        if (this.networkDao != null) {
            return this.networkDao;
        } else {
            synchronized(this) {
                if(this.networkDao == null) {
                    this.networkDao = new NetworkDao(this);
                }
                dao = this.networkDao;
            }
        }

        return dao;
    }

    /**
     * Same pattern, cached in the field named trackDao.
     */
    @Override
    public final FavoriteDao getFavoriteDao() {
        FavoriteDao dao;
        if (this.trackDao != null) {
            return this.trackDao;
        } else {
            synchronized(this) {
                if(this.trackDao == null) {
                    this.trackDao = new FavoriteDao(this);
                }
                dao = this.trackDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for SubtitleDao.
     */
    @Override
    public final SubtitleDao getSubtitleDao() {
        SubtitleDao dao;
        if (this.subtitleDao != null) {
            return this.subtitleDao;
        } else {
            synchronized(this) {
                if(this.subtitleDao == null) {
                    this.subtitleDao = new SubtitleDao(this);
                }
                dao = this.subtitleDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for CacheDao.
     */
    @Override
    public final CacheDao getCacheDao() {
        CacheDao dao;
        if (this.cacheDao != null) {
            return this.cacheDao;
        } else {
            synchronized(this) {
                if(this.cacheDao == null) {
                    this.cacheDao = new CacheDao(this);
                }
                dao = this.cacheDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for UserDao.
     */
    @Override
    public final UserDao getUserDao() {
        UserDao dao;
        if (this.userDao != null) {
            return this.userDao;
        } else {
            synchronized(this) {
                if(this.userDao == null) {
                    this.userDao = new UserDao(this);
                }
                dao = this.userDao;
            }
        }

        return dao;
    }

    /**
     * Same lazy single-instance pattern for HistoryDao.
     */
    @Override
    public final HistoryDao getHistoryDao() {
        HistoryDao dao;
        if (this.historyDao != null) {
            return this.historyDao;
        } else {
            synchronized(this) {
                if(this.historyDao == null) {
                    this.historyDao = new HistoryDao(this);
                }
                dao = this.historyDao;
            }
        }

        return dao;
    }

}
