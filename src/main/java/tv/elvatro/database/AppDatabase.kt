/*
 * Declares the Room database with a single PlaybackState entity at schema version 1, exposing its
 * data through playbackStateDao.
 */
package tv.elvatro.database

import androidx.room.Database
import androidx.room.RoomDatabase
import daos.PlaybackStateDao
import entities.PlaybackState

@Database(
    entities = [
        PlaybackState::class,
    ],
    version = 1,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    // Daos
    abstract fun playbackStateDao(): PlaybackStateDao
}
