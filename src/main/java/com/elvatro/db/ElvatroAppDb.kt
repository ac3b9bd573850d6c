/*
 * Declares a Room database with fourteen entity tables at schema version 30, using Converters for
 * column types Room cannot store directly. Room generates the bodies of the abstract DAO getters.
 * initialize() loads a Settings object, wraps it and each of the fourteen DAOs through DaoWrapper,
 * and stores the results in the lateinit reference fields. It then returns the same database
 * instance. A caller must run initialize() before reading any of those fields, since none of them
 * has a value until then.
 */
package com.elvatro.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import bookmarks.FavoriteEntity
import cache.CacheDao
import cache.SearchDao
import caching.CacheEntity
import config.SettingsEntity
import converters.Converters
import data.FavoriteDao
import downloads.DownloadDao
import entities.MediaEntity
import entities.RemoteEntity
import history.HistoryEntity
import kotlinx.coroutines.sync.Mutex
import media.MediaDao
import media.TagDao
import playlistmodel.PlaylistEntity
import playlists.PlaylistDao
import prefs.Settings
import radio.StationEntity
import recents.HistoryDao
import refs.DaoRef
import remote.RemoteDao
import search.SearchEntity
import settings.SettingsDao
import sources.SourceDao
import sources.SourceEntity
import stations.StationDao
import statistics.StatsDao
import stats.StatsEntity
import tags.TagEntity
import trackdata.TrackDao
import tracks.TrackEntity
import transfers.DownloadEntity
import wrappers.DaoWrapper

/**
 * Changing any entity in this list means raising the version and giving Room a migration. Because
 * exportSchema is true, Room writes out the schema of each version.
 */
@Database(
    entities = [FavoriteEntity::class, HistoryEntity::class, PlaylistEntity::class, SourceEntity::class, StationEntity::class,
        MediaEntity::class, TrackEntity::class, StatsEntity::class, TagEntity::class, DownloadEntity::class, RemoteEntity::class,
        SearchEntity::class, CacheEntity::class, SettingsEntity::class],
    version = 30, exportSchema = true
)
/**
 * Room applies these converters to entity fields and DAO parameters whose types have no built-in
 * column mapping.
 */
@TypeConverters(Converters::class)
abstract class ElvatroAppDb : RoomDatabase() {
    /**
     * Every field from here through trackDaoRef stays unset until initialize() runs. Reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var settingsRef: DaoRef<Settings>
    lateinit var settings: Settings
    lateinit var cacheDaoRef: DaoRef<CacheDao>
    lateinit var downloadDaoRef: DaoRef<DownloadDao>
    lateinit var favoriteDaoRef: DaoRef<FavoriteDao>
    lateinit var historyDaoRef: DaoRef<HistoryDao>
    lateinit var mediaDaoRef: DaoRef<MediaDao>
    lateinit var playlistDaoRef: DaoRef<PlaylistDao>
    lateinit var remoteDaoRef: DaoRef<RemoteDao>
    lateinit var searchDaoRef: DaoRef<SearchDao>
    lateinit var settingsDaoRef: DaoRef<SettingsDao>
    lateinit var sourceDaoRef: DaoRef<SourceDao>
    lateinit var statsDaoRef: DaoRef<StatsDao>
    lateinit var stationDaoRef: DaoRef<StationDao>
    lateinit var tagDaoRef: DaoRef<TagDao>
    lateinit var trackDaoRef: DaoRef<TrackDao>

    /**
     * Each getter returns the Room-generated DAO bound to this database. initialize() calls each
     * one once and keeps only the wrapped result.
     */
    abstract fun getCacheDao(): CacheDao
    abstract fun getDownloadDao(): DownloadDao

    abstract fun getFavoriteDao(): FavoriteDao

    abstract fun getHistoryDao(): HistoryDao

    abstract fun getMediaDao(): MediaDao

    abstract fun getPlaylistDao(): PlaylistDao

    abstract fun getRemoteDao(): RemoteDao

    abstract fun getSearchDao(): SearchDao

    abstract fun getSettingsDao(): SettingsDao

    abstract fun getSourceDao(): SourceDao

    abstract fun getStatsDao(): StatsDao

    abstract fun getStationDao(): StationDao

    abstract fun getTagDao(): TagDao

    abstract fun getTrackDao(): TrackDao

    /**
     * Suspends while Settings().load() runs. The wrapping calls that follow only happen after that
     * load completes.
     */
    suspend fun initialize(): ElvatroAppDb {
        // This assignment must come first, because settingsRef further down wraps this loaded
        // instance. Moving it below that line would read an unset lateinit property.
        settings = Settings().load()
        historyDaoRef = DaoWrapper.wrap(getHistoryDao())
        favoriteDaoRef = DaoWrapper.wrap(getFavoriteDao())
        stationDaoRef = DaoWrapper.wrap(getStationDao())
        sourceDaoRef = DaoWrapper.wrap(getSourceDao())
        searchDaoRef = DaoWrapper.wrap(getSearchDao())
        tagDaoRef = DaoWrapper.wrap(getTagDao())
        trackDaoRef = DaoWrapper.wrap(getTrackDao())
        statsDaoRef = DaoWrapper.wrap(getStatsDao())
        cacheDaoRef = DaoWrapper.wrap(getCacheDao())
        downloadDaoRef = DaoWrapper.wrap(getDownloadDao())
        remoteDaoRef = DaoWrapper.wrap(getRemoteDao())
        settingsDaoRef = DaoWrapper.wrap(getSettingsDao())
        mediaDaoRef = DaoWrapper.wrap(getMediaDao())
        // Unlike its neighbours, this wraps the settings object rather than a DAO, so
        // DaoWrapper.wrap is used here with a non-DAO type.
        settingsRef = DaoWrapper.wrap(settings)
        playlistDaoRef = DaoWrapper.wrap(getPlaylistDao())
        return this
    }

    companion object {
        @Volatile
        private var instance: ElvatroAppDb? = null
        private val mutex = Mutex()
    }
}
